package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.CountryResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Loads the country plan summaries and parses them into a CountryResource.
 */
public class GetCountriesRestMethod extends AbstractRestMethod {
    private Context mContext;
    private URI GET_COUNTRIES;
    private static String TAG = GetCountriesRestMethod.class.getSimpleName();
    private Map<String, List<String>> headers;

    /**
     * Constructor
     *
     * @param context Context
     * @param payload Payload
     * @param headers Rest headers
     */
    public GetCountriesRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.headers=headers;
        // Instance field, so each construction decides the URI its own instance sends.
        // additionaParams goes in after '&' without encoding; invalid characters make URI.create
        // throw IllegalArgumentException.
        this.GET_COUNTRIES = URI.create("https://backend.example:8443/data-x/get-country-plan-summaries?version=a1.1&retailerIdentifier=&"+ additionaParams);
        Logger.d(TAG, "get countries  "+ this.GET_COUNTRIES);
    }

    @Override
    protected Context getContext() {
        return this.mContext;
    }

    @Override
    protected Request buildRequest() {
        // Request body is always null; the constructor's payload is dropped.
        return new Request(Method.GET, GET_COUNTRIES, this.headers, null);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        return new CountryResource(response);

    }
}
