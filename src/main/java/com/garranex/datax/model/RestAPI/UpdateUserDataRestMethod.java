/*
 * Describes one GET call to the update-user-data service endpoint. The constructor keeps the
 * context, headers and body and fixes the URI once; buildRequest hands those to a Request, and
 * parseResponseBody wraps the returned text in a RegistrationResource.
 */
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

public class UpdateUserDataRestMethod extends AbstractRestMethod {

    private URI UPDATE_USER_URI;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private Context mContext;

    /**
     * @param payload request body
     * @param requestParams additional parameters needed to to form request uri
     */
    public UpdateUserDataRestMethod(Context context, byte[] payload, Map<String, List<String>>  headers, String requestParams) {
        mContext = context;
        this.payload = payload;
        this.headers = headers;
        // requestParams is appended as is, so it must already be query text: "userId=5" yields
        // "...retailerIdentifier=&userId=5"; URI.create throws IllegalArgumentException on an
        // unencoded space.
        UPDATE_USER_URI = URI.create("https://api.provider.example:8443/service/update-user-data?version=a1.1&retailerIdentifier=&" + requestParams);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        // Headers and payload pass through unchanged, including null.
        return new Request(Method.GET, UPDATE_USER_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        return new RegistrationResource(responseBody);
    }
}
