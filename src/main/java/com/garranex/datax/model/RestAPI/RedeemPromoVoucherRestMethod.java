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

/**
 * Builds a GET to redeem-data-x-registration-promo-voucher with the caller's headers and payload.
 */
public class RedeemPromoVoucherRestMethod extends AbstractRestMethod
{

    private URI REDEEM_PROMO_VOUCHER_RESTMETHOD;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private Context mContext;

    /**
     * @param payload  request body
     * @param requestParams additional parameters needed to to form request uri
     */
    public RedeemPromoVoucherRestMethod(Context context, byte[] payload, Map<String, List<String>> header, String requestParams)
    {
        mContext = context;
        this.payload = payload;
        headers = header;
        // requestParams is concatenated after "&" as-is. An empty string leaves a trailing "&", a
        // null becomes "null", and illegal characters make URI.create throw.
        REDEEM_PROMO_VOUCHER_RESTMETHOD = URI.create("https://api.provider.example:8443/service/redeem-data-x-registration-promo-voucher?version=a1.1&retailerIdentifier=&"
                + requestParams);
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
        // Headers and payload are the same objects the constructor received.
        return new Request(Method.GET, REDEEM_PROMO_VOUCHER_RESTMETHOD, headers, payload);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call.
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception
    {
        // The reply is parsed with RegistrationResource, so the response must fit that class;
        // parse errors propagate.
        return new RegistrationResource(responseBody);
    }
}
