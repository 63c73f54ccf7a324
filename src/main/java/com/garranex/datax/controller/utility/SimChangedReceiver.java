package com.garranex.datax.controller.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

public class SimChangedReceiver extends BroadcastReceiver {
    private static String TAG = SimChangedReceiver.class.getSimpleName();
    /**
     * Held per receiver instance, so it survives only as long as this receiver object does.
     */
    private int oldState = 0;
    private Runnable simChangeRunner = new Runnable() {
        @Override
        public void run() {
            TelephonyManager telephoneMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
            // Stays empty unless the SIM is ready, and an empty serial is never treated as a
            // change.
            String currentSimSerialNumber = "";
            int state = DataXSharedPreferences.getDataXSharedPreferences(context).
                readIntPreference("datax-state", 0);
            if (telephoneMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
                currentSimSerialNumber =
                    (telephoneMgr.getSimSerialNumber() == null) ? "" : telephoneMgr
                        .getSimSerialNumber();
            }
            String registeredSimSerialNumber = DataXSharedPreferences.
                getDataXSharedPreferences(context)
                    .readStringPreference("sim_serial");
            // A new, non-empty serial that differs from the registered one sets state 1 and keeps
            // the previous state in oldState.
            if (!currentSimSerialNumber.equals(registeredSimSerialNumber) && !currentSimSerialNumber
                .isEmpty()) {
                Logger.d(TAG,"Received SIM_CHANGED : SIMCHANGED");
                Logger.d(TAG, " SIM state changed <--");
                Logger.d(TAG,"Received SIM_CHANGED SIMCHANGED state  : " + state);
                Logger.d(TAG,
                    "Received SIM_CHANGED currentSimSerialNumber  : " + currentSimSerialNumber);
                oldState = state;
                DataXSharedPreferences.getDataXSharedPreferences(context)
                    .savePreference("datax-state", 1);
            } else {

                Logger.d(TAG, "Received SIM_CHANGED : Using old SIM : SIMCHANGED");
                Logger.d(TAG,"Received SIM_CHANGED SIMCHANGED state  : " + state);
                // When the SIM matches again and the state differs from oldState, the state
                // becomes 3, and oldState is updated so this runs once per change.
                if (oldState != DataXSharedPreferences.getDataXSharedPreferences(context)
                    .readIntPreference("datax-state", 0)) {
                    DataXSharedPreferences.getDataXSharedPreferences(context)
                        .savePreference("datax-state", 3);
                    Logger.d(TAG,"Received SIM_CHANGED : Using old SIM : oldstate  : " + oldState);
                    oldState = DataXSharedPreferences.getDataXSharedPreferences(context)
                        .readIntPreference("datax-state", 0);
                }
            }
        }
    };
    /**
     * Created on the thread that builds the receiver, which needs a Looper.
     */
    private Handler handler = new Handler();
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG,"Received SIM_CHANGED : SIMCHANGED");
        // Stored for the delayed runnable; a later broadcast replaces it before an earlier run
        // fires.
        this.context = context;
        // The SIM check runs 3s after the broadcast
        handler.postDelayed(simChangeRunner, 3 * 1000);
    }
}
