/*
 * On each broadcast it receives, logs the roaming country. Then, for a logged-in user, it retries
 * a pending purchase deactivation once a Wi-Fi or mobile connection is up. It also reschedules
 * hourly AppUsageIntentService runs, but only while Wi-Fi is connected. The alarm is cancelled
 * first and set again only on Wi-Fi, so a logged-in broadcast without Wi-Fi stops the hourly runs.
 */
package com.garranex.datax.controller.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.appusage.AppUsageIntentService;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

public class NetworkConnectivityManager extends BroadcastReceiver {
    private static String TAG = NetworkConnectivityManager.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Despatcher mDespatcher = Despatcher.getmDespatcher(context);
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager.isNetworkRoaming()) {
            String contryIso = telManager.getNetworkCountryIso();
            Logger.d(TAG, "Roaming country ISO: " + contryIso);
        } else {
            Logger.d(TAG, "Device is not in Roaming state");
        }
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        //Check if the user is logged in or not
        if (DataXSharedPreferences.getDataXSharedPreferences(context).getBooleanPreference("isLoggedIn")) {
            Intent in = new Intent(context, AppUsageIntentService.class);
            // Request code 0 and the same Intent give the same PendingIntent each time, so cancel
            // and setRepeating act on one alarm.
            PendingIntent pIntent = PendingIntent.getService(context, 0, in, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pIntent);

            // && binds tighter than ||, so this means Wi-Fi available and connected, or mobile
            // present, available and connected.
            if (wifi.isAvailable() && wifi.isConnected() || mobile != null && mobile.isAvailable() && mobile.isConnected()) {
                if (mDespatcher.getBooleanFromPreference("deactivate_pending_service")) {
                    // The token and purchase id are read from preferences through Despatcher; the
                    // deactivate_pending_service flag is not cleared here.
                    mDespatcher.disableUserPurchase(mDespatcher.getStringFromPreference("token"), mDespatcher.getStringFromPreference("deactivation_purchase_id"));
                }
            }

            // Only ever set to true here; losing Wi-Fi does not reset it.
            if (wifi.isAvailable() && wifi.isConnected())
                DataXSharedPreferences.getDataXSharedPreferences(context).savePreference("is_wifi_enabled",true);

            if (wifi.isConnected()) {
                // RTC does not wake the device, so a run that falls due during sleep waits until
                // the device wakes; the first run is due now and then every hour after.
                alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, pIntent);
            }
        }
    }

}
