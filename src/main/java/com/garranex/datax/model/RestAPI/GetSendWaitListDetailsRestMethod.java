/*
 * Sends a GET to the send-invitation-list-request endpoint using the caller's headers, payload and
 * query text, and parses the reply as a WaitListResource. Everything is fixed at construction, so
 * changing any parameter needs a new instance.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;
import com.garranex.datax.model.rest.WaitListResource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class GetSendWaitListDetailsRestMethod extends AbstractRestMethod {
    private Context mContext;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private URI GET_SEND_WAITLIST_URI;


    public GetSendWaitListDetailsRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.payload = payload;
        this.headers = headers;
        // additionaParams is appended after '&' with no encoding or null check. A null value gives
        // "&null", and malformed text throws IllegalArgumentException.
        this.GET_SEND_WAITLIST_URI = URI.create("https://backend.example:8443/data-x/send-invitation-list-request?version=a1.1&retailerIdentifier=&"+ additionaParams);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, GET_SEND_WAITLIST_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        // Exceptions thrown while building the WaitListResource propagate out of parseResponseBody
        // unchanged.
        return new WaitListResource(response);
    }
}
