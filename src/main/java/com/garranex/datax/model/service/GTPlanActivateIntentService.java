/*
 * Handles network activation, ping and purchase-disable requests on the IntentService worker
 * thread, dispatching on the resource type and method extras to NetworkProcessor or
 * PurchaseProcessor. For each intent it lowers the worker thread to background priority and stores
 * the receiver and the intent. It then hands the processor a callback that replies through the
 * receiver with a Bundle carrying the status, an optional code and the original intent. The
 * pending-disable request is sent without a callback, and unknown resource types are ignored.
 */
package com.garranex.datax.model.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.os.ResultReceiver;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.processor.IProcessorCallBack;
import com.garranex.datax.model.processor.NetworkProcessor;
import com.garranex.datax.model.processor.PurchaseProcessor;

import java.util.HashMap;

public class GTPlanActivateIntentService extends IntentService {

    public static final String METHOD_EXTRA = "com.garranex.datax.model.service.METHOD_EXTRA";
    public static final String RESOURCE_TYPE_EXTRA = "com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA";
    public static final String SERVICE_CALLBACK = "com.garranex.datax.model.service.SERVICE_CALLBACK";
    private static final int REQUEST_INVALID = -1;
    private static final String ORIGINAL_INTENT_EXTRA = "com.garranex.datax.model.service.extra.ORIGINAL_INTENT_EXTRA";



    /**
     * Resource type codes expected in RESOURCE_TYPE_EXTRA. They differ from
     * GTBackGroundIntentService's codes, so an intent carrying one of that service's codes falls
     * to default here and is ignored.
     */
    public static final int RESOURCE_TYPE_ACTIVATE_NETWORK  = 16;
    public static final int RESOURCE_TYPE_PING              = 13;
    public static final int RESOURCE_TYPE_DISABLE_USERPURCHASE     = 32;
    public static final int RESOURCE_TYPE_DISABLE_USERPURCHASE_PENDING      = 39;
    public static final String METHOD_GET = "GET";

    private static final String TAG = "GTActivateService";

    /**
     * Instance fields, unlike the static receiver in GTBackGroundIntentService. Each handled
     * intent overwrites both, and the callbacks read them at the moment they reply.
     */
    private ResultReceiver mCallback;
    private Intent mOriginalRequestIntent;

    @SuppressWarnings("unused")
    public GTPlanActivateIntentService() {
        super("GTPlanActivateIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Sets the priority of the calling thread, which is the service's worker thread, so it
        // stays lowered for every intent that thread handles afterwards.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        mOriginalRequestIntent = intent;
        String method = intent.getStringExtra(METHOD_EXTRA);
        int resourceType = intent.getIntExtra(RESOURCE_TYPE_EXTRA, REQUEST_INVALID);
        mCallback = intent.getParcelableExtra(SERVICE_CALLBACK);

        switch (resourceType) {
            case RESOURCE_TYPE_ACTIVATE_NETWORK:

                if (method.equalsIgnoreCase(METHOD_GET)) {
                    NetworkProcessor networkProcessor = new NetworkProcessor(getApplicationContext());
                    HashMap<String, String> headerData = new HashMap<String, String>();
                    headerData.put("token", intent.getStringExtra("token"));
                    headerData.put("mccMnc", intent.getStringExtra("mccMnc"));
                    headerData.put("userPurchaseId", intent.getStringExtra("userPurchaseId"));
                    // selectedNetworkGroupId is added only when the extra exists, so without it
                    // the map has no such key rather than a null value.
                    if (intent.hasExtra("selectedNetworkGroupId")) {
                        headerData.put("selectedNetworkGroupId", intent.getStringExtra("selectedNetworkGroupId"));
                    }
                    networkProcessor.activateNetwork(makeProcessorCallBack(),headerData);

                } else {
                    // Non-GET methods reply at once with code -1 and status invalid_request,
                    // without calling a processor.
                    mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
                }

                break;
            case RESOURCE_TYPE_PING:

                if (method.equalsIgnoreCase(METHOD_GET)) {
                    NetworkProcessor networkProcessor = new NetworkProcessor(getApplicationContext());
                    // A missing dataXNetwork extra reads as false.
                    networkProcessor.ping(makeProcessorCallBack(),intent.getBooleanExtra("dataXNetwork",false));

                } else {
                    mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
                }

                break;

            case RESOURCE_TYPE_DISABLE_USERPURCHASE:
                if (method.equalsIgnoreCase(METHOD_GET)) {

                    PurchaseProcessor purchaseProcessor = new PurchaseProcessor(getApplicationContext());
                    HashMap<String,String> requestParam = new HashMap<String, String>();
                    requestParam.put("token",intent.getStringExtra("token"));
                    requestParam.put("userPurchaseId",intent.getStringExtra("userPurchaseId"));
                    // The overload that takes a callback is used here, so the caller hears the
                    // outcome; the pending case below uses the overload without one.
                    purchaseProcessor.disableUserPurchase(makeProcessorCallBack(),requestParam);

                }else {

                    mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
                }

                break;

            case RESOURCE_TYPE_DISABLE_USERPURCHASE_PENDING:
                if (method.equalsIgnoreCase(METHOD_GET)) {

                    PurchaseProcessor purchaseProcessor = new PurchaseProcessor(getApplicationContext());
                    HashMap<String,String> requestParam = new HashMap<String, String>();
                    requestParam.put("token",intent.getStringExtra("token"));
                    requestParam.put("userPurchaseId",intent.getStringExtra("userPurchaseId"));
                    // No callback is passed, so no result reaches the receiver for this request,
                    // and a non-GET method is dropped silently instead of answering
                    // invalid_request.
                    purchaseProcessor.disableUserPurchase(requestParam);

                }

                break;

            default:
                break;
        }
    }

    //Creating ProcessorCallBack class instance for receiving result from processors
    private IProcessorCallBack makeProcessorCallBack() {
        // Each overload skips the reply when no receiver came with the intent, so the processor's
        // work still runs but nobody is told the result.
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
     * Builds the reply Bundle, with the status under result_status and the handled intent under
     * ORIGINAL_INTENT_EXTRA; the second overload also adds code.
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
        Logger.d(TAG, "GTPlanActivateIntentService Destroyed");
    }

}
