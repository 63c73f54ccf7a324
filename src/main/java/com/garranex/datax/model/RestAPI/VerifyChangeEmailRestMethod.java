/*
 * Describes one GET call to a fixed endpoint. The constructor stores the context, headers and body
 * and builds the target URI once. The three overrides hand these to AbstractRestMethod and turn
 * the response text into a RegistrationResource.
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

public class VerifyChangeEmailRestMethod extends AbstractRestMethod {


    private byte[] payload;
    private URI VERIFY_CHANGE_EMAIL_URI;
    private Map<String, List<String>> headers;
    private Context mContext;

    public VerifyChangeEmailRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String params) {
        mContext = context;
        this.payload = payload;
        this.headers = headers;
        // params goes after a trailing "&", so it must already be encoded query text such as
        // "a=1&b=2". URI.create throws IllegalArgumentException on illegal characters, and a null
        // params becomes the literal text "null".
        VERIFY_CHANGE_EMAIL_URI = URI.create("https://api.example:8443/data-x/verify-change-email-code?version=a1.1&retailerIdentifier=&" + params);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, VERIFY_CHANGE_EMAIL_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        return new RegistrationResource(response);
    }
}
