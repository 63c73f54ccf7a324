/*
 * Supplies AbstractRestMethod with the three pieces it asks subclasses for: the context, a GET
 * Request built from the stored URI, headers and payload, and a parser that wraps the response
 * body in a NetworkResource.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.NetworkResource;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Builds a GET request against the disable-user-purchase endpoint and turns the response body
 * into a NetworkResource.
 */
public class DisableNetworkRestMethod extends AbstractRestMethod {
    private Context mContext;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private URI DISABLE_NETWORK_URI;


    public DisableNetworkRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.payload = payload;
        this.headers = headers;
        // additionaParams is appended as it is after '&', so it must already be an encoded
        // key=value query fragment; a space or other illegal character makes URI.create throw
        // IllegalArgumentException here, in the constructor.
        this.DISABLE_NETWORK_URI = URI.create("https://backend.example:8443/data-x/disable-user-purchase?version=a1.1&retailerIdentifier=&"+ additionaParams);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, DISABLE_NETWORK_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        return new NetworkResource(response);
    }
}
