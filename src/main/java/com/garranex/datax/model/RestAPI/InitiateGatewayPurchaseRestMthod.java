package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.RegistrationResource;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Builds a GET to buy-pending-purchase-item; the reply is parsed as a RegistrationResource.
 */
public class InitiateGatewayPurchaseRestMthod extends AbstractRestMethod {

    private URI INITATE_GATEWAY_PURCHASE_URI;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private Context mContext;

    /**
     * @param payload  request body
     * @param requestParams additional parameters needed to to form request uri
     */
    public InitiateGatewayPurchaseRestMthod(Context context, byte[] payload, Map<String, List<String>> header, String requestParams) {
        mContext = context;
        this.payload = payload;
        headers = header;
        // requestParams is appended as-is after "&"; a null value becomes the text "null", and
        // illegal URI characters make URI.create throw.
        INITATE_GATEWAY_PURCHASE_URI = URI.create("https://api.provider.example:8443/service/buy-pending-purchase-item?version=a1.1&retailerIdentifier=&" + requestParams);
    }

    /**
     * @return Context of the app
     */
    @Override
    protected Context getContext() {
        return mContext;
    }

    /**
     * @return Framework indepenent Request object to be executed
     */
    @Override
    protected Request buildRequest() {
        // The header map and payload array are the caller's own objects, so later changes to them
        // show up here.
        return new Request(Method.GET, INITATE_GATEWAY_PURCHASE_URI, headers, payload);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call.
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // Reuses RegistrationResource, so the reply must have the shape that class parses; parse
        // errors propagate.
        return new RegistrationResource(responseBody);
    }

}
