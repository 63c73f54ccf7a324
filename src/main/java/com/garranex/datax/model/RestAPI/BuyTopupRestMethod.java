/*
 * Buys a top-up through the standard endpoint. The constructor forms the URI from a fixed address
 * plus params, logs it, and keeps it along with the context. buildRequest sends a GET with no
 * headers or body, and parseResponseBody wraps the reply text in a BuyTopupResource.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.BuyTopupResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class BuyTopupRestMethod extends AbstractRestMethod {
    /**
     * Evaluates to "BuyTopupRestMethod", used as the log tag.
     */
    private static String TAG = BuyTopupRestMethod.class.getSimpleName();
    /**
     * This field is set in the constructor. Each instance uses its own URI.
     */
    private URI BUY_TOPUP_URI;

    private Context mContext;

    public BuyTopupRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String params) {
        mContext = context;
        // Concatenation puts params straight after the fixed query's ampersand, so "a=1" becomes
        // one more query pair; a malformed result fails here in the constructor, not when the
        // request is sent.
        BUY_TOPUP_URI = URI.create("https://rest.service.example:8443/data-x/buy-data-x-topup?version=a1.1&retailerIdentifier=&"
                + params);
        // Logs the full URI, so any values in params appear in the log.
        Logger.d(TAG, "URI :" + BUY_TOPUP_URI.toString());
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, BUY_TOPUP_URI, null, null);
    }

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // Reply parsing is left entirely to the BuyTopupResource constructor.
        return new BuyTopupResource(responseBody);
    }
}
