/*
 * Sends the forgot-password call as a GET built from the caller's headers, payload and extra query
 * text, and parses the reply into an ErrorResource. The constructor builds and logs the URI. The
 * three overrides just return or wrap that stored state.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.ErrorResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class ForGotPasswordRestMethod extends AbstractRestMethod {
    private Context mContext;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private URI FORGOTPASSWORD_URI;
    private static String TAG = ForGotPasswordRestMethod.class.getSimpleName();


    public ForGotPasswordRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.payload = payload;
        this.headers = headers;
        // Query text is concatenated without encoding. A null additionaParams becomes the literal
        // "null", and malformed text throws IllegalArgumentException here.
        this.FORGOTPASSWORD_URI = URI.create("https://backend.example:8443/data-x/forgot-password?version=a1.1&retailerIdentifier=&"+ additionaParams);
        Logger.d(TAG, "Forgotpassword URI = " + FORGOTPASSWORD_URI);
    }

    @Override
    protected Context getContext() {
        return this.mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, FORGOTPASSWORD_URI, this.headers, this.payload);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        // Any response body handed to this method is wrapped in an ErrorResource, with no check of
        // its content first.
        return new ErrorResource(response);
    }
}
