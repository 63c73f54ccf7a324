package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.OTPResource;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Builds a GET to verify-code with the caller's headers and payload, and parses the reply as
 * OTPResource.
 */
public class OTPRestMethod extends AbstractRestMethod {

    private URI VERIFYOTP_URI;
    private Context mContext;
    private byte[] payload;
    private static String TAG = OTPRestMethod.class.getSimpleName();
    private Map<String, List<String>> headers;

    /**
     *
     * @param context application context
     * @param payload request body
     * @param list headers related to request
     * @param requestParams additional parameters needed to to form request uri
     */
    public OTPRestMethod(Context context, byte[] payload, Map<String, List<String>> list, String requestParams) {
        mContext = context;
        this.payload = payload;
        this.headers = list;
        // requestParams is appended after "&" unchanged. For example, "code=1" gives
        // "...retailerIdentifier=&code=1". Unencoded illegal characters make URI.create throw.
        VERIFYOTP_URI = URI.create("https://api.provider.example:8443/service/verify-code?version=a1.1&retailerIdentifier=&" +
                requestParams);
        // Logs the whole URI, so everything placed in requestParams appears in the log.
        Logger.d(TAG, "OTP URI = " + VERIFYOTP_URI);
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
        // The header map and payload are the exact objects given to the constructor.
        return new Request(Method.GET, VERIFYOTP_URI, headers, payload);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call.
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // Parse exceptions from OTPResource propagate to the caller.
        return new OTPResource(responseBody);
    }
}
