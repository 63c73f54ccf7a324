package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.LoginResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Builds a GET to the login endpoint with no headers and no body.
 */
public class LoginRestMethod extends AbstractRestMethod {

    private URI LOGIN_URI;
    private Context mContext;

    /**
     * @param payload request body (not sent by this request)
     * @param requestParams additional parameters needed to to form request uri
     */
    public LoginRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String requestParams) {
        mContext = context;
        // The payload and headers arguments are ignored; only requestParams reaches the request,
        // appended after "&". For example, "a=1" gives "...retailerIdentifier=&a=1".
        LOGIN_URI = URI.create("https://api.provider.example:8443/service/login?version=a1.1&retailerIdentifier=&" +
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
        // Null headers and a null body are passed, so the request carries only the URI.
        return new Request(Method.GET, LOGIN_URI, null, null);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call.
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // The body is parsed as a LoginResource; exceptions propagate.
        return new LoginResource(responseBody);
    }
}
