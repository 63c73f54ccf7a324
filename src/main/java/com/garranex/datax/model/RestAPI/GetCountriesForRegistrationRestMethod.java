package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.CountryResourceForRegistration;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Loads the list of countries offered at registration and parses it into a
 * CountryResourceForRegistration.
 */
public class GetCountriesForRegistrationRestMethod extends AbstractRestMethod {
    private Context mContext;
    private URI GET_COUNTRIES_FOR_REGISTRATION;
    private static String TAG = GetCountriesForRegistrationRestMethod.class.getSimpleName();
    private Map<String, List<String>> headers;

    /**
     * Constructor
     *
     * @param context Context
     * @param payload Payload
     * @param headers Rest headers
     */
    public GetCountriesForRegistrationRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.headers=headers;
        // Stored per instance: each instance keeps the URI that its own buildRequest reads.
        // additionaParams must already be a valid query fragment or
        // URI.create throws IllegalArgumentException.
        this.GET_COUNTRIES_FOR_REGISTRATION = URI.create("https://backend.example:8443/data-x/get-registration-countries?version=a1.1&retailerIdentifier=&"+ additionaParams);
        Logger.d(TAG, "get countries for registraytion api"+ this.GET_COUNTRIES_FOR_REGISTRATION);
    }

    @Override
    protected Context getContext() {
        return this.mContext;
    }

    @Override
    protected Request buildRequest() {
        // The payload argument is not kept, so the request body is always null.
        return new Request(Method.GET, GET_COUNTRIES_FOR_REGISTRATION, this.headers, null);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        return new CountryResourceForRegistration(response);

    }
}
