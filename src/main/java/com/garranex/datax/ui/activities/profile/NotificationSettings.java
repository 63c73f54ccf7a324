/*
 * Lets the user switch four notification kinds on and off, keeping the server and local
 * preferences in step with the toggles. onCreate restores each toggle from saved preferences
 * (default on), sends the full set once, then attaches one shared listener so any change resends
 * all four states through Despatcher. Each reply comes back through the HandleResponseRecieved
 * callback and is handled on the main thread. There, a counter of pending requests decides whether
 * a failure rolls the toggles back to the saved values. Preferences are written only after a
 * successful reply, so they hold the last state the server accepted.
 */
package com.garranex.datax.ui.activities.profile;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import java.util.LinkedList;
import java.util.Queue;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

public class NotificationSettings extends AppCompatActivity {
    private static String TAG = NotificationSettings.class.getSimpleName();
    private Context mContext;

    private ToggleButton btnToggle80Perc;
    private ToggleButton btnToggle100Perc;
    private ToggleButton btnPlanExpiry;
    private ToggleButton btnPlanActivation;

    private Despatcher mDespatcher;
    private HandleResponseRecieved mHandleResponseRecieved;
    /**
     * One listener serves all four toggles; it ignores which button changed and always sends every
     * state.
     */
    private CompoundButton.OnCheckedChangeListener mHandleToggleStateChangeListener;

    /**
     * Number of updates sent but not yet answered. It is incremented after each dispatch and
     * decremented as each reply is handled, both on the main thread.
     */
    private int mServerUpdationCount = 0;

    /**
     * States sent with each pending update, in dispatch order; one is taken as each reply is
     * handled.
     */
    private final Queue<boolean[]> mSentStates = new LinkedList<boolean[]>();

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_notification_settings);
        mContext = getApplicationContext();
        mServerUpdationCount = 0;
        btnToggle80Perc = (ToggleButton) findViewById(R.id.notification_toggle_Button_80_perc);
        btnToggle100Perc = (ToggleButton) findViewById(R.id.notification_toggle_Button_100_perc);
        btnPlanExpiry = (ToggleButton) findViewById(R.id.plan_expiry_notification_toggle_button);
        btnPlanActivation = (ToggleButton) findViewById(R.id.plan_activation_notification_toggle_button);

        // A default of true means a first run shows every notification enabled. No listener is
        // attached yet, so these setChecked calls send nothing.
        btnToggle80Perc.setChecked(DataXSharedPreferences.getDataXSharedPreferences(mContext).getBooleanPreference("toggle_state_80_perc", true));
        btnToggle100Perc.setChecked(DataXSharedPreferences.getDataXSharedPreferences(mContext).getBooleanPreference("toggle_state_100_perc", true));
        btnPlanExpiry.setChecked(DataXSharedPreferences.getDataXSharedPreferences(mContext).getBooleanPreference("toggle_state_plan_expiry", true));
        btnPlanActivation.setChecked(DataXSharedPreferences.getDataXSharedPreferences(mContext).getBooleanPreference("toggle_state_plan_activation", true));

        mDespatcher = Despatcher.getmDespatcher(this.getApplicationContext());
        mHandleResponseRecieved = new HandleResponseRecieved() {
            @Override
            public void responseRecieved(final int responseCode, final Bundle resultData) {
                // resultData is read without a null check, so the callback expects a non-null
                // bundle.
                Logger.d(TAG, "Response Code :" + responseCode + "Result status :" + resultData.getString("result_status"));
                final int statusCode = responseCode;
                final Bundle resultBundle = resultData;
                // All handling is posted to the main looper, so toggle reads, preference writes
                // and the counter change run on the UI thread whatever thread delivers the reply.
                Handler mHandler = new Handler(NotificationSettings.this.getMainLooper());
                mHandler.post(new Runnable() {
                    public void run() {
                        boolean stausOfReturn = true;
                        String resultStatus = resultBundle.getString("result_status");
                        // Decremented before the outcome is checked, so every reply, success or
                        // failure, closes one pending request.
                        mServerUpdationCount--;
                        boolean[] sentStates = mSentStates.poll();
                        // Success needs both code 200 and a result_status of "success". Any other
                        // code counts as failure without the status being compared.
                        if (statusCode == 200) {
                            stausOfReturn = resultStatus.equals("success") ? true : false;
                        } else {
                            stausOfReturn = false;
                        }
                        if (stausOfReturn) {
                            // Saves the toggles as they were sent with this request, not as they
                            // are now, so a later unanswered change is not saved early.
                            DataXSharedPreferences.getDataXSharedPreferences(NotificationSettings.this).savePreference("toggle_state_80_perc", sentStates[0]);
                            DataXSharedPreferences.getDataXSharedPreferences(NotificationSettings.this).savePreference("toggle_state_100_perc", sentStates[1]);
                            DataXSharedPreferences.getDataXSharedPreferences(NotificationSettings.this).savePreference("toggle_state_plan_expiry", sentStates[2]);
                            DataXSharedPreferences.getDataXSharedPreferences(NotificationSettings.this).savePreference("toggle_state_plan_activation", sentStates[3]);
                        } else {
                            //There might be some scenario of async when NO server request is left pending and not all the server request are success.
                            if (mServerUpdationCount <= 0) {
                                // Rollback runs only when no request is pending, so a failed older
                                // request does not undo a newer one still in flight. Each toggle
                                // takes its saved value, and when nothing is saved the default
                                // turns the toggle on. Any toggle whose state changes here fires the
                                // listener and sends a new update.
                                btnToggle80Perc.setChecked(DataXSharedPreferences.getDataXSharedPreferences(mContext).getBooleanPreference("toggle_state_80_perc", true));
                                btnToggle100Perc.setChecked(DataXSharedPreferences.getDataXSharedPreferences(mContext).getBooleanPreference("toggle_state_100_perc", true));
                                btnPlanExpiry.setChecked(DataXSharedPreferences.getDataXSharedPreferences(mContext).getBooleanPreference("toggle_state_plan_expiry", true));
                                btnPlanActivation.setChecked(DataXSharedPreferences.getDataXSharedPreferences(mContext).getBooleanPreference("toggle_state_plan_activation", true));
                            }
                        }
                    }
                });
            }
        };

        mHandleToggleStateChangeListener = new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                Logger.d(TAG, "state is SELECTED" + isChecked);
                // Two quick taps produce two requests, and the counter tracks both.
                updateUserNotificationSettingsToServer();
            }
        };
        // Sent before the listeners are attached, so the startup state reaches the server exactly
        // once.
        updateUserNotificationSettingsToServer();
        //Register Toggle Button state change listener.
        btnToggle80Perc.setOnCheckedChangeListener(mHandleToggleStateChangeListener);
        btnToggle100Perc.setOnCheckedChangeListener(mHandleToggleStateChangeListener);
        btnPlanExpiry.setOnCheckedChangeListener(mHandleToggleStateChangeListener);
        btnPlanActivation.setOnCheckedChangeListener(mHandleToggleStateChangeListener);
    }

    /**
     * Update the settings to server.
     */
    private void updateUserNotificationSettingsToServer() {
        boolean Data80Percentage = btnToggle80Perc.isChecked();
        boolean Data100Percentage = btnToggle100Perc.isChecked();
        boolean planExpiry = btnPlanExpiry.isChecked();
        boolean planActivation = btnPlanActivation.isChecked();

        String token = DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token");
        mDespatcher.updateUserNotification(token, Data80Percentage, Data100Percentage, planExpiry, planActivation, mHandleResponseRecieved);
        mSentStates.add(new boolean[]{Data80Percentage, Data100Percentage, planExpiry, planActivation});
        // Counted after dispatch. Because the decrement runs in a main-thread post, it cannot run
        // before this increment.
        mServerUpdationCount++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandleResponseRecieved = null;
        mServerUpdationCount = 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar Up button is handled, and it closes the screen. Returning true marks
        // every item as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
