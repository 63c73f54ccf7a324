/*
 * Uploads stored app-usage records in the background. onHandleIntent pulls the JSON array from
 * AppUsageDBWrapper and passes it, with the saved login token, to GTServiceHelper. The helper
 * reports back through responseRecieved, which then tells the wrapper whether to delete the sent
 * rows or just reset its list.
 */
package com.garranex.datax.appusage;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.servicehelper.GTServiceHelper;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

/**
 * Class extends IntentService to do the send app usage  data in background
 */
public class AppUsageIntentService extends IntentService implements HandleResponseRecieved {
    private static final String TAG = AppUsageIntentService.class.getSimpleName();
    /**
     * Set in onHandleIntent and read later in responseRecieved, so the callback depends on
     * onHandleIntent having run first.
     */
    private AppUsageDBWrapper mAppUsageDBWrapper;

    /**
     * Constructor for AppUsageIntentService
     */
    public AppUsageIntentService() {
        super("AppUsageIntentService");
    }


    /**
     * To get app usage json String array data and sent it to the server
     * Receive the response form the server
     * @param intent
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.i(TAG, "onHandleIntent Called");
        mAppUsageDBWrapper = AppUsageDBWrapper.getInstance(getApplicationContext());
        String dataJsonArray = mAppUsageDBWrapper.getAppUsageData();

        // Get response from server about app usage data sent
        GTServiceHelper serviceHelper = new GTServiceHelper(getApplicationContext(), this);
        // The token is read from shared preferences under the key "token" on every upload.
        serviceHelper.uploadAppUsage(DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).readStringPreference("token"), dataJsonArray);
    }

    /**
     * The response about whether the app usage response sent successfully or not
     * @param responseCode
     * @param resultData
     */
    @Override
    synchronized public void responseRecieved(int responseCode, Bundle resultData) {
        Logger.d(TAG, "responseRecieved  responseCode: " + responseCode);
        final String resultStatus = resultData.getString("result_status");

        // The rows are deleted only when the code is 200 and result_status is "success". Any other
        // combination passes "error", which keeps the rows but still empties the in-memory list.
        if (responseCode == 200 && resultStatus.equals("success")) { //Success
            // The clear runs on its own thread; the wrapper's synchronized methods keep it from
            // interleaving with a concurrent getAppUsageData.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mAppUsageDBWrapper.clearAppUsage("success");
                }
            }).start();
        } else { //Failure
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mAppUsageDBWrapper.clearAppUsage("error");
                }
            }).start();
        }
    }
}
