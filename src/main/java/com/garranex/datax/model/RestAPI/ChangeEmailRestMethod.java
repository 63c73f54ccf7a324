/*
 * Changes the user's email. The constructor stores the context, body and headers and builds the
 * URI from a fixed address plus params. buildRequest sends all three in a GET Request, and
 * parseResponseBody wraps the reply in a RegistrationResource, the same type used by the password
 * and gateway-confirmation calls.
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

public class ChangeEmailRestMethod extends AbstractRestMethod {

    private byte[] payload;
    private Map<String, List<String>> headers;

    private URI CHANGE_EMAIL_URI;
    private Context mContext;

    public ChangeEmailRestMethod(Context mContext, byte[] body,
                              Map<String, List<String>> headers, String params) {
        this.mContext = mContext;
        this.payload = body;
        this.headers = headers;
        // The caller supplies params already URI-encoded, for example an email's "@" as needed;
        // unencoded illegal characters make URI.create throw IllegalArgumentException.
        CHANGE_EMAIL_URI = URI.create("https://rest.service.example:8443/data-x/change-email?version=a1.1&retailerIdentifier=&"
                + params);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, CHANGE_EMAIL_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // Any failure to read the reply surfaces from the RegistrationResource constructor through
        // the throws clause.
        return new RegistrationResource(responseBody);
    }
}
