/*
 * Retrieves country currency configurations through a GET to the get-country-currency-configs
 * endpoint, parsing the reply into a CountryCurrencyResoource. The constructor stores the context,
 * headers and payload and fixes the URI. buildRequest reuses all of them on every call, so
 * repeated calls on one instance give equal requests.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.CountryCurrencyResoource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class GetCountryCurrencyConfigRestMethod extends AbstractRestMethod {
    private Context mContext;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private URI GET_COUNTRY_CURRENCY_CONFIG_URI;


    public GetCountryCurrencyConfigRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.payload = payload;
        this.headers = headers;
        // additionaParams joins the query after '&' unencoded, so "country=FR" gives a query
        // ending "&country=FR". Invalid characters throw IllegalArgumentException.
        this.GET_COUNTRY_CURRENCY_CONFIG_URI = URI.create("https://backend.example:8443/data-x/get-country-currency-configs?version=a1.1&retailerIdentifier=&"+ additionaParams);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, GET_COUNTRY_CURRENCY_CONFIG_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        return new CountryCurrencyResoource(response);
    }
}
