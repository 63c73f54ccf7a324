package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.GetVoucherResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Builds a GET to the user-voucher-codes endpoint and wraps the reply in a GetVoucherResource.
 */
public class GetVoucherCodeRestMethod extends AbstractRestMethod {

    private URI GET_VOUCHER_CODE_URI;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private Context mContext;

    /**
     * @param payload  request body
     * @param requestParams additional parameters needed to to form request uri
     */
    public GetVoucherCodeRestMethod(Context context, byte[] payload, Map<String, List<String>> header, String requestParams) {
        mContext = context;
        this.payload = payload;
        headers = header;
        // requestParams goes after "&" unchanged, so it must already be encoded key=value pairs;
        // "a=1" gives "...retailerIdentifier=&a=1". Spaces or other illegal characters make
        // URI.create throw IllegalArgumentException here.
        GET_VOUCHER_CODE_URI = URI.create("https://api.provider.example:8443/service/user-voucher-codes?version=a1.1&retailerIdentifier=&" +
                requestParams);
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
        // Headers and payload are passed on as the same references the constructor received, not
        // copies.
        return new Request(Method.GET, GET_VOUCHER_CODE_URI, headers, payload);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call.
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // Any exception from parsing the body propagates to the caller of this method.
        return new GetVoucherResource(responseBody);
    }
}
