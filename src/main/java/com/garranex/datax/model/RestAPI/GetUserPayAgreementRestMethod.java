/*
 * Retrieves the user's pay agreement information with a GET to the pay-agreement-info endpoint and
 * parses the reply into a PayAgreementResource. The context, headers, payload and URI are captured
 * by the constructor. The overrides read them back without change.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.PayAgreementResource;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class GetUserPayAgreementRestMethod extends AbstractRestMethod {
    private Context mContext;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private URI GET_USER_PAYAGREEMENT;


    public GetUserPayAgreementRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.payload = payload;
        this.headers = headers;
        // additionaParams is concatenated raw, so "userId=7" gives a query ending "&userId=7" and
        // null gives "&null". Illegal characters throw IllegalArgumentException.
        this.GET_USER_PAYAGREEMENT = URI.create("https://backend.example:8443/data-x/pay-agreement-info?version=a1.1&retailerIdentifier=&"+ additionaParams);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, GET_USER_PAYAGREEMENT, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        return new PayAgreementResource(response);
    }
}
