/*
 * Buys a plan in one click. The constructor keeps only the context and a URI built from a fixed
 * address plus params, and logs that URI. buildRequest issues a GET carrying nothing but that URI.
 * parseResponseBody wraps the reply text in a BuyPlanResource.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.BuyPlanResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class BuyPlanOneClickRestMethod extends AbstractRestMethod {
    private Context mContext;
    /**
     * This field is set by the constructor. buildRequest reads the URI of its own instance.
     */
    private URI BUY_PLAN_ONE_CLICK_URI;
    /**
     * Resolves to "BuyPlanOneClickRestMethod", the tag under which the constructor logs.
     */
    private static String TAG = BuyPlanOneClickRestMethod.class.getSimpleName();

    public BuyPlanOneClickRestMethod(Context context, byte[] payload,
                           Map<String, List<String>> headers, String params) {
        mContext = context;
        // Everything the server receives for this purchase has to be encoded in params, since
        // buildRequest adds no headers and no body; an illegal URI character in params throws
        // IllegalArgumentException.
        BUY_PLAN_ONE_CLICK_URI = URI.create("https://rest.service.example:8443/data-x/buy-data-x-plan-one-click?version=a1.1&retailerIdentifier=&"
                + params);
        // Logs the complete URI, including every value passed in params.
        Logger.d(TAG, "BUY PLAN ONE CLICK URI" + BUY_PLAN_ONE_CLICK_URI);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, BUY_PLAN_ONE_CLICK_URI, null, null);
    }

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // Any reading of the reply, and any failure to read it, happens in the BuyPlanResource
        // constructor.
        return new BuyPlanResource(responseBody);
    }
}
