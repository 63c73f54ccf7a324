package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;
import com.garranex.datax.model.rest.UserNotificationResource;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Builds a GET to update-user-notification-config; the headers and payload arguments are not used.
 */
public class UserNotificationRestMethod extends AbstractRestMethod {

    private URI USER_NOTIFICATION_UPDATE_URI;
    private static String TAG = UserNotificationRestMethod.class.getSimpleName();
    private Context mContext;

    /**
     * @param payload request body (not sent by this request)
     * @param requestParams additional parameters needed to to form request uri
     */
    public UserNotificationRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String requestParams) {
        mContext = context;
        // Only requestParams shapes the request, appended after "&". For example, "on=1" gives
        // "...retailerIdentifier=&on=1". Illegal characters make URI.create throw.
        USER_NOTIFICATION_UPDATE_URI = URI.create("https://api.provider.example:8443/service/update-user-notification-config?version=a1.1&retailerIdentifier=&" +
                requestParams);
        // Logs the full URI, including all parameters from requestParams.
        Logger.d(TAG, "API CALL UserNotification URL " + USER_NOTIFICATION_UPDATE_URI);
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
        // Sends no headers and no body, whatever the constructor was given.
        return new Request(Method.GET, USER_NOTIFICATION_UPDATE_URI, null, null);
    }

    /**
     * @param responseBody Raw http response body received from server returned from API call.
     * @return Framework independent resource object containing parsed response
     */

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // The body is parsed as a UserNotificationResource; exceptions propagate.
        return new UserNotificationResource(responseBody);
    }
}
