/*
 * Runs the one-time-code step of phone verification. It takes the number and dial code from the
 * launching intent, starts a fifteen-minute countdown, and sends the entered code to the server
 * through the shared Despatcher. Sending happens on the submit button or as soon as the field
 * holds five characters. An SMS receiver, registered in onResume, can fill the field from an
 * incoming message, which submits it when the extracted code is five characters long. Replies
 * arrive on the two callbacks, which close the progress dialog and post their UI work to the main
 * looper. On success the state is saved and Home opens as a new task; resending a code restarts
 * the countdown.
 */
package com.garranex.datax.ui.activities.verification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.statehandler.DataXStateHandler;

public class OTPVerification extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared despatcher obtained in onCreate; every server request on this screen goes through it.
     */
    private Despatcher mDespatcher;
    /**
     * Callbacks for the verify and resend replies, both built in onCreate and set to null in
     * onDestroy.
     */
    private HandleResponseRecieved mHandleResponse, handleResendOtpResponse;
    private Handler handler;
    private SmsBroadcastReceiver smsBroadcastReceiver;
    private static String TAG = OTPVerification.class.getSimpleName();
    /**
     * Both come from intent extras. Every use strips the first character of the dial code with
     * substring(1), so it must start with a one-character prefix. For example, "+1" and "5550100"
     * are sent as "15550100".
     */
    private String mPhoneNumber, mCountryCode;
    private Button btnSubmitOTP;
    private EditText etOTP;
    /**
     * The single active countdown: startOtpTimer replaces it, and it is cancelled before each
     * restart, after a successful verify and in onDestroy.
     */
    private CountDownTimer cdTimer;
    /**
     * Most recent CustomDialog shown by this screen, kept so onDestroy can cancel it.
     */
    private CustomDialog customDialog;
    /**
     * Progress dialog, null while none is open; showDialog creates it lazily and cancelDialog
     * discards it.
     */
    private CustomProgressDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        setContentView(R.layout.activity_otpverification);


        // The extras come from PhoneNumberVerification: the dial code as shown there, including
        // its leading "+", and the bare number.
        if (getIntent() != null) {
            mPhoneNumber = getIntent().getStringExtra("msisdn");
            mCountryCode = getIntent().getStringExtra("country_code");
        }

        btnSubmitOTP = (Button) findViewById(R.id.btn_submit_otp);
        Button btnResendOTP = (Button) findViewById(R.id.btn_resend_otp);
        Button btnCallMeInstead = (Button) findViewById(R.id.btn_call_me_instead);
        etOTP = (EditText) findViewById(R.id.et_otp);
        EditText etPhoneNumber = (EditText) findViewById(R.id.et_phonenumber);
        // Read-only display of the dial code and number, separated by the space string resource.
        etPhoneNumber.setText(mCountryCode + getResources().getString(R.string.space)+ mPhoneNumber);

        // Created here but registered only in onResume and unregistered in onDestroy.
        smsBroadcastReceiver = new SmsBroadcastReceiver();

        if (cdTimer != null) {
            cdTimer.cancel();
        }

        // 15 * 60 * 1000 = 900000 ms, so the timed-out dialog appears fifteen minutes after the
        // screen opens unless a verify succeeds first.
        startOtpTimer(15 * 60 * 1000);

        btnSubmitOTP.setOnClickListener(this);
        btnCallMeInstead.setOnClickListener(this);

        handler = new Handler();

        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
        mHandleResponse = new HandleResponseRecieved() {


            @Override
            public void responseRecieved(int responseCode, Bundle resultData) {
                // The progress dialog is closed before the result is examined, so it goes away on
                // every reply, including failures.
                cancelDialog();
                Logger.d(TAG,
                        "Response Code : " + responseCode + " ,Result status :" + resultData.getString("result_status"));
                // Copies the arguments into final locals so the anonymous Runnable below can
                // capture them.
                final int responsCode = responseCode;
                final Bundle lresultData = resultData;
                // Posting to the main looper runs the dialog, view and activity work below on the
                // UI thread, whichever thread delivers the reply.
                Handler mHandler = new Handler(getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a 200 whose result_status is "success" counts as verified. A 200
                        // with any other status is treated as a wrong code.
                        if (responsCode == 200) {

                            String resultStatus = lresultData.getString("result_status");

                            if (resultStatus.equals("success")) {
                                Logger.d(TAG, "verify process complete. Response Code = " + responsCode);

                                TelephonyManager telephoneMgr = ((TelephonyManager) getApplicationContext()
                                        .getSystemService(Context.TELEPHONY_SERVICE));

                                // The SIM serial is read only while the SIM is ready; a null
                                // serial is stored as an empty string.
                                if (telephoneMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {

                                    String simSerialNumber = telephoneMgr.getSimSerialNumber();
                                    simSerialNumber = (simSerialNumber == null ? "" : simSerialNumber);

                                    DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext())
                                            .savePreference("sim_serial", simSerialNumber);
                                }


                                // Stops the countdown so the timed-out dialog cannot appear after
                                // leaving this screen.
                                if (cdTimer != null) {
                                    cdTimer.cancel();
                                }
                                // Records that the app has moved to the HOME state.
                                DataXSharedPreferences.getDataXSharedPreferences(OTPVerification.this).savePreference(
                                        "datax-state", DataXStateHandler.HOME);

                                Intent i = new Intent(OTPVerification.this, Home.class);
                                // CLEAR_TASK together with NEW_TASK makes Home the root of a fresh
                                // task, so back cannot return to verification; finish ends this
                                // activity as well.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                            } else {
                                // Wrong code: show the message and empty the field. Once a new
                                // five-character value is entered, it is submitted again
                                // automatically.
                                customDialog = new CustomDialog(OTPVerification.this, getResources().getString(
                                        R.string.incorrect_otp));
                                customDialog.show();
                                etOTP.setText("");
                            }
                        } else {
                            // Non-200 replies show the server's status text in a short toast (0 is
                            // Toast.LENGTH_SHORT).
                            Toast.makeText(OTPVerification.this, lresultData.getString("result_status"), 0).show();
                            Logger.d(TAG, "Server Response = " + lresultData.getString("result_status"));

                        }
                    }
                });
            }
        };

        // Resend replies only produce a user message on 200; any other code is logged without
        // informing the user.
        handleResendOtpResponse = new HandleResponseRecieved() {

            @Override
            public void responseRecieved(int responseCode, Bundle resultData) {
                Logger.d(TAG,
                        "Response Code : " + responseCode + " ,Result status :" + resultData.getString("result_status"));
                cancelDialog();
                final int responsCode = responseCode;
                Handler mHandler = new Handler(getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (responsCode == 200) {

                                    customDialog = new CustomDialog(OTPVerification.this, getResources().getString( R.string.new_otp_code_msg));
                                    customDialog.show();
                            Logger.d(TAG, "verify process complete. Response Code = " + responsCode);

                        } else {
                            Logger.d(TAG, "Server Response = result_status");
                        }
                    }
                });
            }
        };

        // Text change listener for edit box to get the value of the inputted otp

        etOTP.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on any change that leaves exactly five characters: typing, pasting or the
                // SMS receiver's setText. Clearing the field to length 0 does not submit.
                if (s.length() == 5) {
                    submitOTP();
                }
            }
        });
    }


    /**
     * Same flow as the submit button, but it also hides the soft keyboard first. mCountryCode must
     * be non-null and at least one character long for substring(1).
     */
    private void submitOTP() {
        // Check for internet connection before submitting the OTP
        if (Utils.isConnectedToInternet(OTPVerification.this)) {
            String otp = etOTP.getText().toString();

            if (otp != null && !otp.isEmpty()) {
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // The progress dialog is shown before the request, and mHandleResponse closes it
                // when the reply arrives.
                showDialog(OTPVerification.this, "Please wait...");
                mDespatcher.verifyOTP(otp, mCountryCode.substring(1) + mPhoneNumber, mHandleResponse);
                // The dial code without its prefix is saved when the code is sent, before the
                // server has confirmed anything.
                DataXSharedPreferences.getDataXSharedPreferences(OTPVerification.this).savePreference(
                        "sim_country_code_pref",
                        mCountryCode.substring(1));
            } else {
                // The empty-code message is followed directly by the entered text, here empty.
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.invalid_otp) + otp,
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // With no connection nothing is sent, and the no-internet dialog is shown instead.
            CustomNoInternetDialog cid = new CustomNoInternetDialog(OTPVerification.this);
            cid.show();
        }
    }

    // Registration of broadcast receiver when app is resumed

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for the platform's SMS_RECEIVED broadcast for as long as the receiver stays
        // registered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsBroadcastReceiver, filter);
    }

    /**
     * Unregister broadcast receiver
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cdTimer != null) {
            cdTimer.cancel();
        }

        if (customDialog != null) {
            customDialog.cancel();
        }

        mHandleResponse = null;
        handleResendOtpResponse = null;

        // Pairs with the registration done in onResume.
        unregisterReceiver(smsBroadcastReceiver);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCurrentFocus can return null; the resulting exception is caught, so the touch is
        // still consumed.
        try {
            // Hide keyboard on touching outside activity
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus().getWindowToken() != null)
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returning true reports every touch reaching the activity as handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // click event for verify button
            case R.id.btn_submit_otp:

                if (Utils.isConnectedToInternet(OTPVerification.this)) {
                    String otp = etOTP.getText().toString();

                    // Same request as submitOTP, without hiding the keyboard.
                    if (otp != null && !otp.isEmpty()) {
                        showDialog(OTPVerification.this, "Please wait...");
                        mDespatcher.verifyOTP(otp, mCountryCode.substring(1) + mPhoneNumber, mHandleResponse);
                        DataXSharedPreferences.getDataXSharedPreferences(OTPVerification.this).savePreference(
                                "sim_country_code_pref",
                                mCountryCode.substring(1));
                    } else {
                        // Shows the invalid-code text, a space, then the entered text.
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.invalid_otp) + getResources().getString(R.string.space) + otp,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    CustomNoInternetDialog cid = new CustomNoInternetDialog(OTPVerification.this);
                    cid.show();
                }

                break;
            default:
                break;
        }
    }

    // Broadcast receiver class

    class SmsBroadcastReceiver extends BroadcastReceiver {
        /**
         * Extras key under which the SMS_RECEIVED intent carries the raw PDUs.
         */
        public static final String SMS_BUNDLE = "pdus";
        /**
         * Accumulates message bodies, each followed by a newline. It is appended to on every
         * broadcast and this class never clears it.
         */
        public String smsMessageBody = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle intentExtras = intent.getExtras();
            if (intentExtras != null) {
                // Each PDU is decoded separately and the bodies are joined, so a message split
                // into several PDUs is rebuilt in order.
                Object[] sms = (Object[]) intentExtras.get(SMS_BUNDLE);
                for (int j = 0; j < sms.length; j++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) sms[j]);

                    String smsBody = smsMessage.getMessageBody();
                    smsMessageBody += smsBody + "\n";
                }
                // The first 18 characters must contain the expected phrase; the code is everything
                // after index 18, minus the final newline, trimmed. For example, the phrase, a
                // space and "12345" plus the appended newline give substring(18, length - 1) =
                // "12345". That is five characters, so the field's watcher submits it.
                if (smsMessageBody.length() >= 18
                        && smsMessageBody.substring(0, 18).contains("Your FiGO code is")) {
                    etOTP.setText(smsMessageBody.substring(18, smsMessageBody.length() - 1).trim());
                }
            }
        }
    }

    /**
     * Public method with a View parameter; it only delegates to resendOtp.
     */
    public void resendOtpClickEvent(View v) {
        resendOtp();
    }

    /**
     * This function serves as event handler for resending the OTP
     */
    private void resendOtp() {
        // Clears any partly entered code before asking for a new one.
        etOTP.setText("");

        if (Utils.isConnectedToInternet(getApplicationContext())) {
            // Validates only the bare number; the dial code is added afterwards for the request.
            if (Utils.isValidPhoneNumber(mPhoneNumber)) {
                // The reply goes to handleResendOtpResponse, which shows the new-code message on
                // 200.
                mDespatcher.verifyMSISDN(
                        mCountryCode.substring(1) + mPhoneNumber,
                        handleResendOtpResponse);
                // Shown after the request is queued; handleResendOtpResponse closes it.
                showDialog(this, "Please wait...");
            } else {
                Toast.makeText(this,
                        getResources().getString(R.string.invalid_phone_number),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            CustomNoInternetDialog cid = new CustomNoInternetDialog(OTPVerification.this);
            cid.show();
        }


        // The countdown restarts even when no request was sent because the device was offline or
        // the number was invalid.
        if (cdTimer != null) {
            cdTimer.cancel();
        }

        startOtpTimer(15 * 60 * 1000);
    }

    /**
     * Ticks every 1000 ms, but onTick does nothing; only onFinish acts, replacing customDialog
     * with the timed-out dialog.
     */
    private void startOtpTimer(int countDownTime) {
        cdTimer = new CountDownTimer(countDownTime, 1000) {

            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                customDialog = new CustomDialog(OTPVerification.this,
                        getResources().getString(R.string.verification_process_timed_out));
                customDialog.show();
            }
        }.start();
    }

    /**
     * Up/home behaves like back; every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return true;
    }

    /**
     * Reuses an existing dialog, so at most one progress dialog exists; the message is used only
     * when a new one is created. Touches outside it do not close it.
     */
    private void showDialog(Context context, String message) {
        if (dialog == null) {
            dialog = new CustomProgressDialog(context, message);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Setting the field to null makes the next showDialog build a fresh dialog with its own
     * message.
     */
    private void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
