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
 * Builds a GET to update-user-currency with the caller's headers and payload.
 */
public class UpdateUserCurrencyRestMethod extends AbstractRestMethod {

    private URI UPDATE_USER_CURRENCY_URI;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private Context mContext;

    /**
     * @param payload  request body
     * @param requestParams additional parameters needed to to form request uri
     */
    public UpdateUserCurrencyRestMethod(Context context, byte[] payload, Map<String, List<String>> header, String requestParams) {
        mContext = context;
        this.payload = payload;
        headers = header;
        // requestParams must already be encoded query pairs. It is appended after "&", so an empty
        // value leaves a trailing "&" and a null becomes "null".
        UPDATE_USER_CURRENCY_URI = URI.create("https://api.provider.example:8443/service/update-user-currency?version=a1.1&retailerIdentifier=&" +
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
        // The header map and body are the caller's objects, so later changes to them are seen
        // here.
        return new Request(Method.GET, UPDATE_USER_CURRENCY_URI, headers, payload);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call.
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // Reuses RegistrationResource for parsing; exceptions propagate.
        return new RegistrationResource(responseBody);
    }
}
