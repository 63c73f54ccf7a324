/*
 * Fetches the user's expired purchases with a GET to the expired-user-purchases endpoint and
 * parses the reply as a MyPlanUsageResource. The constructor accepts payload and headers but
 * stores neither. As a result buildRequest sends the URI with null headers and a null body,
 * whatever the caller passed.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.MyPlanUsageResource;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class ExpiredPlansRestMethod extends AbstractRestMethod {
    private Context mContext;
    private URI EXPIRED_PLANS_URI;
    private static String TAG = ExpiredPlansRestMethod.class.getSimpleName();

    public ExpiredPlansRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        // The URI is held per instance, so buildRequest reads the one built here;
        // additionaParams must already be query-encoded.
        this.EXPIRED_PLANS_URI = URI.create("https://backend.example:8443/data-x/data-x-expired-user-purchases?version=a1.1&retailerIdentifier=&"+ additionaParams);
        // Logs the finished URI at debug level, including whatever additionaParams carried.
        Logger.d(TAG, "My Plan URI" + this.EXPIRED_PLANS_URI);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, this.EXPIRED_PLANS_URI, null, null);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        // Each response string becomes a new MyPlanUsageResource, and any exception its
        // construction throws propagates, as the throws clause allows.
        return new MyPlanUsageResource(response);
    }
}
