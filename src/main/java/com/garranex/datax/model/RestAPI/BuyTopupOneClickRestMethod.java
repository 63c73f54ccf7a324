/*
 * Buys a top-up in one click. The constructor keeps the context and a URI formed from a fixed
 * address plus params. buildRequest issues a GET with only that URI, and parseResponseBody wraps
 * the reply in a BuyTopupResource. Nothing is logged here, unlike BuyTopupRestMethod.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.BuyTopupResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class BuyTopupOneClickRestMethod extends AbstractRestMethod {

    private Context mContext;
    /**
     * This field is set by the constructor. Each instance requests its own URI.
     */
    private URI BUY_TOPUP_ONE_CLICK_URI;

    public BuyTopupOneClickRestMethod(Context context, byte[] payload,
                              Map<String, List<String>> headers, String params) {
        mContext = context;
        // Top-up details must travel in params, the only varying part of the request; params is
        // not encoded, so characters illegal in a URI throw IllegalArgumentException.
        BUY_TOPUP_ONE_CLICK_URI = URI.create("https://rest.service.example:8443/data-x/buy-data-x-topup-one-click?version=a1.1&retailerIdentifier=&"
                + params);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, BUY_TOPUP_ONE_CLICK_URI, null, null);
    }

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // BuyTopupRestMethod returns the same BuyTopupResource type, so both top-up paths yield
        // replies callers can treat alike.
        return new BuyTopupResource(responseBody);
    }
}
