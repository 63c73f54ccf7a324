/*
 * Changes the user's password. The constructor stores the context, body and headers, builds the
 * URI from a fixed address plus params, and logs that URI. buildRequest combines them into a GET
 * Request, and parseResponseBody wraps the reply in a RegistrationResource. The URI cannot change
 * after construction.
 */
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

public class ChangePasswordRestMethod extends AbstractRestMethod {
    /**
     * Holds "ChangePasswordRestMethod" as the log tag.
     */
    private static String TAG = ChangePasswordRestMethod.class.getSimpleName();
    private byte[] payload;
    private Map<String, List<String>> headers;
    private URI CHANGE_PASSWORD_URI;

    private Context mContext;

    public ChangePasswordRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String params) {
        mContext = context;
        this.payload = payload;
        this.headers = headers;
        // params follows the fixed query's last ampersand with no encoding, so its pairs become
        // extra query parameters; an invalid character throws IllegalArgumentException before any
        // request exists.
        CHANGE_PASSWORD_URI = URI.create("https://rest.service.example:8443/data-x/change-password?version=a1.1&retailerIdentifier=&"
                + params);
        // The logged text is the whole URI, so every value passed in params is written to the log.
        Logger.d(TAG, "Change Password Uri = " + CHANGE_PASSWORD_URI);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, CHANGE_PASSWORD_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // Reuses RegistrationResource, so a password change returns the same reply type as an
        // email change.
        return new RegistrationResource(responseBody);
    }
}
