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

/**
 * Builds a GET to validate-data-x-registration-promo-voucher with the caller's headers and
 * payload, and parses the reply as RegistrationResource.
 */
public class ValidatePromoCodeRestMethod extends AbstractRestMethod
{

    private URI VALIDATE_PROMOCODE_URI;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private Context mContext;
    private static String TAG = ValidatePromoCodeRestMethod.class.getSimpleName();


    /**
     * @param payload  request body
     * @param requestParams additional parameters needed to to form request uri
     */
    public ValidatePromoCodeRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String requestParams)
    {
        // This log line runs before any field is set, so it appears even if URI.create below
        // throws.
        Logger.d(TAG, "ValidatePromoCodeRestMethod Called");
        mContext = context;
        this.payload = payload;
        this.headers = headers;
        // requestParams is concatenated after "&" unchanged. For example, "p=1" gives
        // "...retailerIdentifier=&p=1". Illegal characters make URI.create throw
        // IllegalArgumentException.
        VALIDATE_PROMOCODE_URI = URI.create("https://api.provider.example:8443/service/validate-data-x-registration-promo-voucher?version=a1.1&retailerIdentifier=&" + requestParams);
        // Logs the complete URI, including every query parameter.
        Logger.d(TAG, "ValidatePromoCodeRestMethod Called - URI = " + VALIDATE_PROMOCODE_URI);
    }

    /**
     * @return Context of the app
     */
    @Override
    protected Context getContext()
    {
        return mContext;
    }

    /**
     * @return Framework indepenent Request object to be executed
     */
    @Override
    protected Request buildRequest()
    {
        // Headers and payload are the exact objects passed to the constructor.
        return new Request(Method.GET, VALIDATE_PROMOCODE_URI, headers, payload);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call.
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception
    {
        // The response must fit what RegistrationResource parses; parse exceptions propagate.
        return new RegistrationResource(responseBody);
    }

}
