/*
 * Requests an invoice generation token with a GET to get-invoice-generation-token and parses the
 * reply as an ItemisedBillResource, the same type GetItemisedBillRestMethod uses for its token.
 * The context, headers, payload and URI are set once in the constructor. The overrides return them
 * unchanged.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.ItemisedBillResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class GetEmailRecieptRestMethod extends AbstractRestMethod {
    private Context mContext;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private URI GET_EMAIL_RECIEPT_URI;


    public GetEmailRecieptRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.payload = payload;
        this.headers = headers;
        // additionaParams is concatenated raw after '&'. A null value yields "&null", and illegal
        // URI characters throw IllegalArgumentException.
        this.GET_EMAIL_RECIEPT_URI = URI.create("https://backend.example:8443/data-x/get-invoice-generation-token?version=a1.1&retailerIdentifier=&"+ additionaParams);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, GET_EMAIL_RECIEPT_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        return new ItemisedBillResource(response);
    }
}
