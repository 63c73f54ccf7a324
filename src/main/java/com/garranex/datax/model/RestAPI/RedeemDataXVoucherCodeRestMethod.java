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
 * Builds a GET to redeem-data-x-voucher with the caller's headers and payload.
 */
public class RedeemDataXVoucherCodeRestMethod extends AbstractRestMethod {

    private URI REDEEM_DATAX_VOUCHER_CODE_URI;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private Context mContext;

    /**
     * @param payload  request body
     * @param requestParams additional parameters needed to to form request uri
     */
    public RedeemDataXVoucherCodeRestMethod(Context context, byte[] payload, Map<String, List<String>> header, String requestParams) {
        mContext = context;
        this.payload = payload;
        headers = header;
        // requestParams is appended after "&" without encoding. For example, "v=9" gives
        // "...retailerIdentifier=&v=9". Illegal characters make URI.create throw
        // IllegalArgumentException.
        REDEEM_DATAX_VOUCHER_CODE_URI = URI.create("https://api.provider.example:8443/service/redeem-data-x-voucher?version=a1.1&retailerIdentifier=&" + requestParams);
    }

    /**
     * @return Context of the app
     */
    @Override
    protected Context getContext() {
        return mContext;
    }

    /**
     * @return Framework indepenent Request object to be executed
     */
    @Override
    protected Request buildRequest() {
        // The header map and body array are not copied before being passed on.
        return new Request(Method.GET, REDEEM_DATAX_VOUCHER_CODE_URI, headers, payload);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call.
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // The reply is parsed as a RegistrationResource; any parse exception propagates.
        return new RegistrationResource(responseBody);
    }
}
