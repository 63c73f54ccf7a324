package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.LogoutResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Builds a GET to the logout endpoint; the headers and payload arguments are not used.
 */
public class LogoutRestMethod extends AbstractRestMethod {

    private URI LOGOUT_URI;
    private Context mContext;

    /**
     * @param payload request body (not sent by this request)
     * @param requestParams additional parameters needed to to form request uri
     */
    public LogoutRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String requestParams) {
        mContext = context;
        // requestParams must be pre-encoded query pairs. An empty string leaves a trailing "&",
        // and illegal characters make URI.create throw.
        LOGOUT_URI = URI.create("https://api.provider.example:8443/service/logout?version=a1.1&retailerIdentifier=&" +
                requestParams);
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
        // No headers or body are sent, whatever the constructor was given.
        return new Request(Method.GET, LOGOUT_URI, null, null);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call.
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // The body is parsed as a LogoutResource; parse exceptions reach the caller.
        return new LogoutResource(responseBody);
    }
}
