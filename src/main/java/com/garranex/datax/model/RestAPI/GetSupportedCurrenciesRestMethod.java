/*
 * Lists supported currencies by sending a GET to the get-currencies endpoint and wrapping the
 * reply in a CurrenciesResource. The constructor stores the context, headers and payload and
 * builds the URI once. The overrides only return these values or wrap the response, and keep no
 * other state.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.CurrenciesResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class GetSupportedCurrenciesRestMethod extends AbstractRestMethod {
    private Context mContext;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private URI GET_SUPPORTED_CURRENCIES_URI;


    public GetSupportedCurrenciesRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.payload = payload;
        this.headers = headers;
        // For additionaParams "lang=en" the URI ends "&lang=en". The text is not encoded, so
        // invalid characters throw IllegalArgumentException here.
        this.GET_SUPPORTED_CURRENCIES_URI = URI.create("https://backend.example:8443/data-x/get-currencies?version=a1.1&retailerIdentifier=&"+ additionaParams);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, GET_SUPPORTED_CURRENCIES_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        return new CurrenciesResource(response);
    }
}
