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
 * Builds a GET to update-user-address with the caller's headers and payload.
 */
public class UpdateUserAddressRestMethod extends AbstractRestMethod {

    private URI UPDATE_USER_ADDRESS_URI;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private Context mContext;

    /**
     * @param payload request body
     * @param requestParams additional parameters needed to to form request uri
     */
    public UpdateUserAddressRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String requestParams) {
        mContext = context;
        this.payload = payload;
        this.headers = headers;
        // requestParams is appended verbatim after "&". For example, "x=1" gives
        // "...retailerIdentifier=&x=1". Illegal URI characters make URI.create throw
        // IllegalArgumentException.
        UPDATE_USER_ADDRESS_URI = URI.create("https://api.provider.example:8443/service/update-user-address?version=a1.1&retailerIdentifier=&" + requestParams);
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
        // Headers and payload are forwarded without copying.
        return new Request(Method.GET, UPDATE_USER_ADDRESS_URI, headers, payload);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call.
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // The reply is parsed as a RegistrationResource; the response must fit that format, and
        // parse errors propagate.
        return new RegistrationResource(responseBody);
    }
}
