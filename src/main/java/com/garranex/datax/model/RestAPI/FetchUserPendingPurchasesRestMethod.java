/*
 * Requests the user's pending purchases with a GET to the user-pending-purchases endpoint and
 * wraps the reply in a PendingPurchasesResource. Every request part is captured in the constructor
 * and read back unchanged by buildRequest. The caller must therefore supply the final headers and
 * payload before construction.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.PendingPurchasesResource;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class FetchUserPendingPurchasesRestMethod extends AbstractRestMethod {
    private Context mContext;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private URI FETCH_USER_PENDING_PURCHASES_URI;


    public FetchUserPendingPurchasesRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.payload = payload;
        this.headers = headers;
        // With additionaParams "page=1" the URI ends "&page=1". Characters that are illegal in a
        // URI make URI.create throw IllegalArgumentException from the constructor.
        this.FETCH_USER_PENDING_PURCHASES_URI = URI.create("https://backend.example:8443/data-x/user-pending-purchases?version=a1.1&retailerIdentifier=&"+ additionaParams);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, FETCH_USER_PENDING_PURCHASES_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        return new PendingPurchasesResource(response);
    }
}
