/*
 * Calls the update-device-config endpoint with a GET that carries the caller's headers and no
 * body, and parses the reply as an ErrorResource. The payload constructor argument is never
 * stored, so only the headers and the URI reach the request.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.ErrorResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class GetDeviceInfoRestMethod extends AbstractRestMethod {
    private Context mContext;
    private Map<String, List<String>> headers;
    private URI GET_DEVICE_INFO;


    public GetDeviceInfoRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.headers = headers;
        // The URI is fixed here, with additionaParams appended unencoded. Malformed text throws
        // IllegalArgumentException before any request is built.
        this.GET_DEVICE_INFO = URI.create("https://backend.example:8443/data-x/update-device-config?version=a1.1&retailerIdentifier=&"+ additionaParams);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, GET_DEVICE_INFO, headers, null);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        return new ErrorResource(response);
    }
}
