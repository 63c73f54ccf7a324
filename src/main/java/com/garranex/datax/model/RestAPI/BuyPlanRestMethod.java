/*
 * Buys a plan through the standard purchase endpoint. The constructor builds and logs a URI from a
 * fixed address plus the caller's params, and keeps it along with the context. buildRequest sends
 * a bare GET to that URI, and parseResponseBody returns a BuyPlanResource.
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

public class BuyPlanRestMethod extends AbstractRestMethod {

    private Context mContext;
    /**
     * This field is set by the constructor. Each instance builds requests with its own URI.
     */
    private URI BUY_PLAN_URI;
    /**
     * Holds "BuyPlanRestMethod" as the log tag.
     */
    private static String TAG = BuyPlanRestMethod.class.getSimpleName();
    public BuyPlanRestMethod(Context context, byte[] payload,
                         Map<String, List<String>> headers, String params) {
        mContext = context;
        // params is appended after the fixed query's last ampersand as-is, so "planId=7" would end
        // the query with that pair; unencoded illegal characters make URI.create throw.
        BUY_PLAN_URI = URI.create("https://rest.service.example:8443/data-x/buy-data-x-plan?version=a1.1&retailerIdentifier=&"
                + params);
        Logger.d(TAG, "BUY PLAN  URI" + BUY_PLAN_URI);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        // The request carries no headers and no body, so the URI alone carries the purchase
        // details.
        return new Request(Method.GET, BUY_PLAN_URI, null, null);
    }

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // The raw body is handed unparsed to BuyPlanResource.
        return new BuyPlanResource(responseBody);
    }

}
