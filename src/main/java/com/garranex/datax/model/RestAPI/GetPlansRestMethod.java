package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.PlanResource;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Loads available plans and parses the body into a PlanResource.
 */
public class GetPlansRestMethod extends AbstractRestMethod {

    private Context mContext;
    private URI GETPLANS;
    private static String TAG = GetPlansRestMethod.class.getSimpleName();
    private Map<String, List<String>> headers;

    /**
     * Constructor
     *  @param context Context
     * @param payload Payload
     * @param headers Rest headers
     */
    public GetPlansRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.headers=headers;
        // The URI is held per instance, so each instance sends its own parameters.
        // additionaParams must already be encoded or URI.create throws
        // IllegalArgumentException.
        this.GETPLANS = URI.create("https://backend.example:8443/data-x/data-x-plans?version=a1.1&retailerIdentifier=&"+ additionaParams);
        Logger.d(TAG, "GET PLANS URI = "+GETPLANS);
    }

    @Override
    protected Context getContext() {
        return this.mContext;
    }

    @Override
    protected Request buildRequest() {
        // The payload argument is not kept; the body is always null.
        return new Request(Method.GET, GETPLANS, this.headers, null);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        return new PlanResource(response);

    }
}
