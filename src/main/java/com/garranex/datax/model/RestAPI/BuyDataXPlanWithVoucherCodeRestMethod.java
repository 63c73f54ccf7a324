/*
 * Buys a plan with a voucher code. The constructor stores the context, body and headers and builds
 * the request URI from a fixed address plus the caller's params. buildRequest sends these as a GET
 * Request, and parseResponseBody wraps the reply in a BuyPlanResource.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.BuyPlanResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class BuyDataXPlanWithVoucherCodeRestMethod extends AbstractRestMethod {
    private byte[] payload;
    private Map<String, List<String>> headers;

    private URI BUY_DATAX_PLAN_WITH_VOUCHER_URI;
    private Context mContext;

    public BuyDataXPlanWithVoucherCodeRestMethod(Context mContext, byte[] body,
            Map<String, List<String>> headers, String params) {
        this.mContext = mContext;
        this.payload = body;
        this.headers = headers;
        // Voucher data reaches the server only through params, the body or the headers, because
        // the fixed part of the query holds just version and retailerIdentifier.
        BUY_DATAX_PLAN_WITH_VOUCHER_URI = URI.create("https://rest.service.example:8443/data-x/buy-data-x-plan-with-voucher?version=a1.1&retailerIdentifier=&"
                + params);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, BUY_DATAX_PLAN_WITH_VOUCHER_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // BuyPlanRestMethod and BuyPlanOneClickRestMethod also return BuyPlanResource, so voucher,
        // one-click and standard plan purchases yield replies of the same type.
        return new BuyPlanResource(responseBody);
    }
}
