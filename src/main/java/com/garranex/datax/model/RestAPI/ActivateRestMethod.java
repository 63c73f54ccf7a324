/*
 * Wraps one call to the network-activation endpoint as an AbstractRestMethod. The constructor
 * stores the context, body and headers and builds the full URI from a fixed address plus the
 * caller's params. buildRequest packs these into a GET Request, and parseResponseBody maps the
 * reply JSON onto a NetworkResource with Gson. The URI is fixed for the life of each instance.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.NetworkResource;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;
import com.google.gson.Gson;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class ActivateRestMethod extends AbstractRestMethod {
    private byte[] payload;
    private Map<String, List<String>> headers;

    private URI ACTIVATE_NETWORK_URI;
    private Context mContext;

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, ACTIVATE_NETWORK_URI, headers, payload);
    }

    public ActivateRestMethod(Context context, byte[] payload,
                           Map<String, List<String>> headers, String params) {
        mContext = context;
        this.payload = payload;
        this.headers = headers;
        // params is appended unencoded after the fixed query's final ampersand, so "a=1&b=2" adds
        // two query parameters; a space or other character illegal in a URI makes URI.create throw
        // IllegalArgumentException here, in the constructor.
        ACTIVATE_NETWORK_URI = URI.create("https://rest.service.example:8443/data-x/activate-network?version=a1.1&retailerIdentifier=&"
                + params);
    }

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // Mapping JSON response to the REST Resource
        Gson gson = new Gson();
        // Gson fills NetworkResource fields whose names match the JSON keys; malformed JSON throws
        // JsonSyntaxException, which leaves through the method's throws clause.
        NetworkResource resource = gson.fromJson(responseBody, NetworkResource.class);
        return resource;
    }
}
