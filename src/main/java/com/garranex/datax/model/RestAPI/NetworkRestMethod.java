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
 * Builds a GET to the ping endpoint, forwarding the caller's headers and body.
 */
public class NetworkRestMethod extends AbstractRestMethod {

    private URI PING_URI;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private Context mContext;

    /**
     * @param body  request body
     * @param requestParams additional parameters needed to to form request uri
     */
    public NetworkRestMethod(Context context, byte[] body, Map<String, List<String>> header, String requestParams) {
        mContext = context;
        payload = body;
        headers = header;
        // requestParams is concatenated verbatim after "&"; it must be valid, already-encoded
        // query text, or URI.create throws IllegalArgumentException.
        PING_URI = URI.create("https://api.provider.example:8443/service/ping?version=a1.1&retailerIdentifier=&" +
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
        // The headers map and body array are passed through by reference, not copied.
        return new Request(Method.GET, PING_URI, headers, payload);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call.
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // The reply is parsed as a NetworkResource; exceptions propagate.
        return new NetworkResource(responseBody);
    }
}
