/*
 * Checks, 3s after each broadcast, whether the inserted SIM is the registered one, and moves the
 * saved datax-state to match. A different SIM sends the state to MSISDN verification and remembers
 * the state it replaced. The return of the registered SIM restores that remembered state.
 * onReceive only records the Context and posts the runnable, which does every preference read and
 * write on the Handler's thread.
 */
package com.garranex.datax.controller.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.statehandler.DataXStateHandler;

public class SimChangedReceiver extends BroadcastReceiver {
    private static String TAG = SimChangedReceiver.class.getSimpleName();
    /**
     * Reads the context field when it runs, so it uses the Context from the most recent onReceive.
     */
    private Runnable simChangeRunner = new Runnable() {
        @Override
        public void run() {
            TelephonyManager telephoneMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
            // Stays empty when the SIM is not ready or reports no serial; an empty serial leaves
            // the state untouched in both branches below.
            String currentSimSerialNumber = "";
            int state = DataXSharedPreferences.getDataXSharedPreferences(context).
                readIntPreference("datax-state", DataXStateHandler.NEW);
            if (telephoneMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
                currentSimSerialNumber =
                    (telephoneMgr.getSimSerialNumber() == null) ? "" : telephoneMgr
                        .getSimSerialNumber();
            }
            String registeredSimSerialNumber = DataXSharedPreferences.
                getDataXSharedPreferences(context)
                    .readStringPreference("sim_serial");
            // A new, non-empty serial that differs from the registered one sets state 1 and keeps
            // the previous state in the preference sim_old_state.
            if (!currentSimSerialNumber.equals(registeredSimSerialNumber) && !currentSimSerialNumber
                .isEmpty()) {
                Logger.d(TAG,"Received SIM_CHANGED : SIMCHANGED");
                Logger.d(TAG, " SIM state changed <--");
                Logger.d(TAG,"Received SIM_CHANGED SIMCHANGED state  : " + state);
                Logger.d(TAG,
                    "Received SIM_CHANGED currentSimSerialNumber  : " + currentSimSerialNumber);
                // Not overwritten while the state is already 1: registered A in state 3, then B
                // saves 3, then C keeps 3, and A restores 3.
                if (state != 1)
                    DataXSharedPreferences.getDataXSharedPreferences(context).savePreference("sim_old_state", state);
                DataXSharedPreferences.getDataXSharedPreferences(context)
                    .savePreference("datax-state", DataXStateHandler.MSISDN_VERIFICATION);
            } else {

                Logger.d(TAG, "Received SIM_CHANGED : Using old SIM : SIMCHANGED");
                Logger.d(TAG,"Received SIM_CHANGED SIMCHANGED state  : " + state);
                // Back on the registered SIM while a change had sent the app to verification: the
                // state the change replaced returns. Any other state is kept.
                if (state == 1 && !currentSimSerialNumber.isEmpty()) {
                    int oldState = DataXSharedPreferences.getDataXSharedPreferences(context)
                        .readIntPreference("sim_old_state", 3);
                    DataXSharedPreferences.getDataXSharedPreferences(context)
                        .savePreference("datax-state", oldState);
                    Logger.d(TAG,"Received SIM_CHANGED : Using old SIM : oldstate  : " + oldState);
                }
            }
        }
    };
    /**
     * Bound to the looper of the thread that constructs the receiver, which is where
     * simChangeRunner runs.
     */
    private Handler handler = new Handler();
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG,"Received SIM_CHANGED : SIMCHANGED");
        this.context = context;
        // The SIM check runs 3s after the broadcast
        handler.postDelayed(simChangeRunner, 3 * 1000);
    }
}
