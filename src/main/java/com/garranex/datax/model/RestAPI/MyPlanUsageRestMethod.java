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

/**
 * Builds a GET to user-purchases and parses the reply as MyPlanUsageResource.
 */
public class MyPlanUsageRestMethod extends AbstractRestMethod {

    private URI MY_PLAN_USAGE_URI;
    private static String TAG = MyPlanUsageRestMethod.class.getSimpleName();
    private Context mContext;

    /**
     * @param payload request body (not sent by this request)
     * @param requestParams additional parameters needed to to form request uri
     */
    public MyPlanUsageRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String requestParams) {
        mContext = context;
        // The payload and headers arguments are dropped; only requestParams shapes the request,
        // appended after "&". For example, "a=1" gives "...&retailerIdentifier=&a=1".
        MY_PLAN_USAGE_URI = URI.create("https://api.provider.example:8443/service/user-purchases?version=a1.1&retailerIdentifier=&" +
                requestParams);
        // Logs the full URI, including every query parameter passed in requestParams.
        Logger.d(TAG, "My Plan URI = " + MY_PLAN_USAGE_URI);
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
        // Sends no headers and no body.
        return new Request(Method.GET, MY_PLAN_USAGE_URI, null, null);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call.
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // Parse failures in MyPlanUsageResource propagate out of this method.
        return new MyPlanUsageResource(responseBody);
    }
}
