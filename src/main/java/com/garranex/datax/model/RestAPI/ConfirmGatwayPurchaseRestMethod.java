/*
 * Confirms to the server that a payment was performed. The constructor stores the context, body
 * and headers and builds the confirm-payment URI from a fixed address plus params. buildRequest
 * sends them as a GET Request. parseResponseBody wraps the reply in a RegistrationResource.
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

public class ConfirmGatwayPurchaseRestMethod extends AbstractRestMethod {

    private byte[] payload;
    private Map<String, List<String>> headers;

    private URI CONFIRM_GATEWAY_PURCHASE_URI;
    private Context mContext;

    public ConfirmGatwayPurchaseRestMethod(Context mContext, byte[] body,
                                   Map<String, List<String>> headers, String params) {
        this.mContext = mContext;
        this.payload = body;
        this.headers = headers;
        // params is appended after the fixed query's trailing ampersand as given, so a value such
        // as "a=1&b=2" adds two pairs; unencoded illegal characters make URI.create throw.
        CONFIRM_GATEWAY_PURCHASE_URI = URI.create("https://rest.service.example:8443/data-x/confirm-payment-performed?version=a1.1&retailerIdentifier=&"
                + params);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, CONFIRM_GATEWAY_PURCHASE_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // Returns a RegistrationResource, the same type as the email and password changes, so
        // callers read this confirmation's reply the same way.
        return new RegistrationResource(responseBody);
    }
}
