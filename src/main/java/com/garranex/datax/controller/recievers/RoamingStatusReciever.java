/*
 * Keeps the preference datax_roaming_active in step with the network's roaming state when
 * connectivity-change broadcasts arrive.
 */
package com.garranex.datax.controller.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

public class RoamingStatusReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager telephony =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Acts only when the SIM is ready and Utils.isDataRoamingEnabled is true; otherwise the
        // preference keeps its last value.
        if (telephony.getSimState() == TelephonyManager.SIM_STATE_READY && Utils.isDataRoamingEnabled(context)) {
            // Any other broadcast action reaching this receiver changes nothing.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Saves true while TelephonyManager reports roaming, and false otherwise.
                if(telephony.isNetworkRoaming()){
                    DataXSharedPreferences.getDataXSharedPreferences(context).savePreference("datax_roaming_active",true);
                }
                else {
                    DataXSharedPreferences.getDataXSharedPreferences(context).savePreference("datax_roaming_active",false);
                }
            }
        }
    }
}
