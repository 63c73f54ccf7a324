/*
 * Uploads app usage data through an AbstractRestMethod subclass. The constructor keeps the
 * context, body and headers and fixes the send-app-usage URI with the caller's params appended.
 * buildRequest turns the stored values into a GET Request. parseResponseBody returns the reply
 * text wrapped in an AppUsageResponse.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.AppUsageResponse;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class AppUsageRestMethod extends AbstractRestMethod {
    private byte[] payload;
    private Map<String, List<String>> headers;

    private URI UPLOAD_APP_USAGE_URI;
    private Context mContext;

    public AppUsageRestMethod(Context context, byte[] payload,
            Map<String, List<String>> headers, String params) {
        mContext = context;
        this.payload = payload;
        this.headers = headers;
        // The params text joins the query after its trailing ampersand with no encoding, so it
        // must already be valid URI syntax or URI.create throws IllegalArgumentException.
        UPLOAD_APP_USAGE_URI = URI.create("https://rest.service.example:8443/data-x/send-app-usage?version=a1.1&retailerIdentifier=&"
                + params);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, UPLOAD_APP_USAGE_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String responseBody) throws Exception {
        // No parsing happens here: the raw body goes to the AppUsageResponse constructor, which
        // decides how to read it or fail.
        return new AppUsageResponse(responseBody);
    }
}
