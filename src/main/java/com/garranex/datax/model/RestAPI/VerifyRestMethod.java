/*
 * Builds a GET request to a fixed endpoint whose query ends with caller-supplied params, and turns
 * the reply text into an MSISDNResource. All state is set once in the constructor, which also logs
 * the finished URI. buildRequest and parseResponseBody only read that state.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.MSISDNResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class VerifyRestMethod extends AbstractRestMethod {


    private byte[] payload;
    /**
     * This URI belongs to each instance; buildRequest uses the one set by this instance's
     * constructor.
     */
    private URI VERIFYMSISDN_URI;
    private static String TAG = VerifyRestMethod.class.getSimpleName();
    private Map<String, List<String>> headers;
    private Context mContext;

    public VerifyRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String params) {
        mContext = context;
        this.payload = payload;
        this.headers = headers;
        VERIFYMSISDN_URI = URI.create("https://api.example:8443/data-x/send-verification-code?version=a1.1&retailerIdentifier=&" + params);
        // Logs the whole URI, params included, at debug level through Logger every time an
        // instance is constructed, before any request is built.
        Logger.d(TAG, "API CALL Resend Otp URL " + VERIFYMSISDN_URI);
    }


    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, VERIFYMSISDN_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        // response is the body as a String; any exception the MSISDNResource constructor throws
        // passes straight out through the declared throws Exception.
        return new MSISDNResource(response);
    }
}
