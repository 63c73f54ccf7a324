/*
 * Uploads app-usage data to the server: the caller's parameter map is URL-encoded, passed to the
 * factory's REST method 35 with the shared header, and executed, and the callback hears back only
 * on success.
 */
package com.garranex.datax.model.processor;

import android.content.Context;

import com.garranex.datax.model.rest.AppUsageResponse;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;

import java.util.HashMap;

public class AppUsageProcessor {

    private Context mContext;

    public AppUsageProcessor(Context ctx){
        this.mContext=ctx;
    }

    public void uploadAppUsage(final IProcessorCallBack iProcessorCallBack, HashMap<String, String> appUsagePostDataParams) {


        String appUsageEncodedData = RestUtil.getPostDataURLEndodedString(appUsagePostDataParams);

        final RestMethod<AppUsageResponse> appUsageRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(35,Method.GET,RestUtil.getHeader(),null,appUsageEncodedData);

        final RestMethodResult<AppUsageResponse> result = appUsageRestMethod.execute();

        // Only a 200 response whose resource carries a type reaches the callback; every other
        // outcome returns silently, so a caller must not wait for a reply.
        if(result.getStatusCode() == 200) {
            if (result.getResource() != null && result.getResource().getType() != null) {
                iProcessorCallBack.send(result.getStatusCode(), result.getResource().getType());
            }
        }
    }

}
