/*
 * Runs background work requests on the IntentService worker thread, one intent at a time, and
 * chooses a processor by the integer resource type and the string method in the intent's extras.
 * Each handled intent replaces the stored result receiver and original intent. The callback handed
 * to the processor reads both when it fires, and sends back the status, an optional code and the
 * original intent in a Bundle. Unknown resource types are dropped with no reply.
 */
package com.garranex.datax.model.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.processor.AppUsageProcessor;
import com.garranex.datax.model.processor.IProcessorCallBack;
import com.garranex.datax.model.processor.PlanProcessor;

import java.util.HashMap;

public class GTBackGroundIntentService extends IntentService {

    //Incoming Intent Extras for background service
    public static final String METHOD_EXTRA = "com.garranex.datax.model.service.METHOD_EXTRA";
    public static final String RESOURCE_TYPE_EXTRA = "com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA";
    public static final String SERVICE_CALLBACK = "com.garranex.datax.model.service.SERVICE_CALLBACK";

    private static final int REQUEST_INVALID = -1;
    //Request Resource Type for wrapper service
    public static final int RESOURCE_TYPE_MY_PLAN_USAGE = 30;
    public static final int RESOURCE_TYPE_APP_USAGE = 36;

    //Request Types
    private static final String METHOD_GET = "GET";

    //Callback Information
    private static ResultReceiver mCallback;
    private static String TAG = GTBackGroundIntentService.class.getSimpleName();
    private static final String ORIGINAL_INTENT_EXTRA = "com.garranex.datax.model.service.extra.ORIGINAL_INTENT_EXTRA";
    private Intent mOriginalRequestIntent;

    @SuppressWarnings("unused")
    public GTBackGroundIntentService() {
        super("GTBackGroundIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String method;
        int resourceType;
        mOriginalRequestIntent = intent;
        method = intent.getStringExtra(METHOD_EXTRA);
        // A missing resource type reads as REQUEST_INVALID, which no case matches, so the intent
        // is ignored without a reply.
        resourceType = intent.getIntExtra(RESOURCE_TYPE_EXTRA, REQUEST_INVALID);
        mCallback = intent.getParcelableExtra(SERVICE_CALLBACK);

        switch (resourceType) {
            case RESOURCE_TYPE_MY_PLAN_USAGE:
                // Only GET is accepted, compared case-insensitively. Any other method replies at
                // once with code -1 and status invalid_request.
                if (method.equalsIgnoreCase(METHOD_GET)) {
                    PlanProcessor myPlanProcessor = new PlanProcessor(getApplicationContext());
                    myPlanProcessor.getMyPlans(makeProcessorCallBack(),
                            intent.getStringExtra("token"),
                            intent.getStringExtra("userPurchaseType"),
                            intent.getStringExtra("userPurchaseId"));

                } else {
                    mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
                }
                break;

            case RESOURCE_TYPE_APP_USAGE:
                if (method.equalsIgnoreCase(METHOD_GET)) {
                    AppUsageProcessor appUsageProcessor = new AppUsageProcessor(getApplicationContext());
                    // The extra_app_usage extra is passed on under the "data" key, next to the
                    // token, so the processor receives both in one map.
                    HashMap<String, String> headerData = new HashMap<String, String>();

                    headerData.put("token", intent.getStringExtra("token"));
                    headerData.put("data", intent.getStringExtra("extra_app_usage"));
                    appUsageProcessor.uploadAppUsage(makeProcessorCallBack(), headerData);
                } else {
                    mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
                }

            default:
                break;
        }


    }

    //Creating ProcessorCallBack class instance for receiving result from processors
    private IProcessorCallBack makeProcessorCallBack() {
        // Both overloads check mCallback for null before replying, so an intent sent without a
        // receiver is still processed but gets no result.
        IProcessorCallBack iprocessorCallBack = new IProcessorCallBack() {
            @Override
            public void send(int resultcode, String resultStatus) {
                if (mCallback != null) {
                    mCallback.send(resultcode, getOriginalIntentBundle(resultStatus));
                }
            }

            @Override
            public void send(int resultcode, String resultStatus, String code) {
                if (mCallback != null) {
                    mCallback.send(resultcode, getOriginalIntentBundle(resultStatus, code));
                }
            }
        };
        return iprocessorCallBack;
    }

    /**
     * Puts the status under result_status and the handled intent under ORIGINAL_INTENT_EXTRA, so
     * the receiver can tell which request the result answers. The two-argument form also adds
     * code.
     */
    private Bundle getOriginalIntentBundle(String resultStatus) {
        Bundle originalRequest = new Bundle();
        originalRequest.putString("result_status", resultStatus);
        originalRequest.putParcelable(ORIGINAL_INTENT_EXTRA, mOriginalRequestIntent);
        return originalRequest;
    }

    private Bundle getOriginalIntentBundle(String resultStatus, String code) {
        Bundle originalRequest = new Bundle();
        originalRequest.putString("result_status", resultStatus);
        originalRequest.putString("code", code);
        originalRequest.putParcelable(ORIGINAL_INTENT_EXTRA, mOriginalRequestIntent);
        return originalRequest;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy Called");
    }

}
