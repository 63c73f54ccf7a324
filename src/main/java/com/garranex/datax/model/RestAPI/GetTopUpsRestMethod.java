/*
 * Fetches the user's top-ups with a GET to the data-x-topups endpoint and parses the reply as a
 * TopUpResource. The payload and headers given to the constructor are dropped, so buildRequest
 * always sends null headers and no body. Only additionaParams, through the URI, changes what is
 * requested.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;
import com.garranex.datax.model.rest.TopUpResource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class GetTopUpsRestMethod extends AbstractRestMethod {
    private Context mContext;
    private URI GET_TOP_UPS_USAGE_URI;
    private static String TAG = GetTopUpsRestMethod.class.getSimpleName();


    public GetTopUpsRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        // Instance field: each request keeps the URI built from its own parameters.
        // additionaParams is not encoded here, so malformed text makes URI.create throw
        // IllegalArgumentException.
        this.GET_TOP_UPS_USAGE_URI = URI.create("https://backend.example:8443/data-x/data-x-topups?version=a1.1&retailerIdentifier=&"+ additionaParams);
        // Logs the full URI at debug level, once for each construction.
        Logger.d(TAG, "Get Top Ups URI" + this.GET_TOP_UPS_USAGE_URI);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, this.GET_TOP_UPS_USAGE_URI, null, null);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        // A new TopUpResource is built from each response string, and any exception thrown while
        // parsing it propagates.
        return new TopUpResource(response);
    }
}
