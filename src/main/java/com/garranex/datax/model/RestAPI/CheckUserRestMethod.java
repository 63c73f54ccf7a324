/*
 * Asks the server whether a user exists. The constructor keeps the context, body and headers,
 * builds a user-exists URI from a fixed address plus params, and logs it. buildRequest wraps the
 * stored values in a GET Request. parseResponseBody returns the reply text inside a
 * CheckUserResource, which callers read for the answer.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.CheckUserResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class CheckUserRestMethod extends AbstractRestMethod {
    /**
     * Resolves to "CheckUserRestMethod" for log output.
     */
    private static String TAG = CheckUserRestMethod.class.getSimpleName();
    private byte[] payload;
    private Map<String, List<String>> headers;
    private URI CHECKUSER_URI;

    private Context mContext;

    public CheckUserRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String params) {
        mContext = context;
        this.payload = payload;
        this.headers = headers;
        // The user being checked is identified only through params, the body or the headers;
        // params is concatenated unencoded, so illegal URI characters throw
        // IllegalArgumentException.
        CHECKUSER_URI = URI.create("https://rest.service.example:8443/data-x/user-exists?version=a1.1&retailerIdentifier=&"
                + params);
        // Logs the full URI, including any identifying values in params.
        Logger.d(TAG, "Check user URI = " + CHECKUSER_URI);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, CHECKUSER_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // The reply is not inspected here; CheckUserResource reads it.
        return new CheckUserResource(responseBody);
    }
}
