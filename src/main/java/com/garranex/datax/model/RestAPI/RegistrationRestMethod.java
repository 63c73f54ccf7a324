package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.RegistrationResource;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * RestMethod for making create account API call
 */
public class RegistrationRestMethod extends AbstractRestMethod {

    /**
     * Set once in the constructor from requestParams and reused for every buildRequest call.
     */
    private URI CREATE_ACCOUNT_URI;
    private Context mContext;
    private byte[] payload;
    private static String TAG = RegistrationRestMethod.class.getSimpleName();
    private Map<String, List<String>> headers;

    /**
     * @param context Application context
     * @param payload request body
     * @param list Http headers related to request
     * @param requestParams additional parameters needed to to form request uri
     */
    public RegistrationRestMethod(Context context, byte[] payload, Map<String, List<String>> list, String requestParams) {
        mContext = context;
        this.payload = payload;
        this.headers = list;
        // requestParams must be pre-encoded key=value pairs joined by "&". For example, "a=1&b=2"
        // gives "...retailerIdentifier=&a=1&b=2". Bad characters make URI.create throw.
        CREATE_ACCOUNT_URI = URI.create("https://api.provider.example:8443/service/register?version=a1.1&retailerIdentifier=&" + requestParams);
        // Logs the full URI, including all query parameters supplied.
        Logger.d(TAG, "Create Account URI = " + CREATE_ACCOUNT_URI);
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
        // The headers map and payload array are passed by reference; the caller must not change
        // them before the request runs.
        return new Request(Method.GET, CREATE_ACCOUNT_URI, headers, payload);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // Parse exceptions from RegistrationResource propagate to the caller.
        return new RegistrationResource(responseBody);
    }

}
