/*
 * Registers the device with the server: sendDeviceDetails gathers the given token, the device
 * IMEI, the push registration key saved under GCMRegKey and the fixed value android, encodes them
 * and executes REST method 7 without a header. The response is only logged by status code; nothing
 * is returned or reported.
 */
package com.garranex.datax.model.processor;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.ErrorResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.HashMap;

public class DeviceConfigProcessor {

    private static String TAG = DeviceConfigProcessor.class.getSimpleName();

    private Context mContext;

    /**
     * The constructor is package-private, so instances come only from this package.
     */
    DeviceConfigProcessor(Context ctx){
        this.mContext = ctx;
    }

    public void sendDeviceDetails(String token) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("imei",getIMEI());
        params.put("deviceToken", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("GCMRegKey"));
        params.put("device","android");


        String paramString = RestUtil.getPostDataURLEndodedString(params);

        final RestMethod<ErrorResource> deviceInfoRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(7, Method.GET, null, null, paramString);

        final RestMethodResult<ErrorResource> result = deviceInfoRestMethod.execute();

        ErrorResource resource = result.getResource();

        Logger.d(TAG,"Send Device Details " + result.getStatusCode());

    }


    private String getIMEI() {

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission, and its result can be null, which is
        // then put into the map as is.
        String imei_number = tm.getDeviceId();

        return imei_number;
    }



}
