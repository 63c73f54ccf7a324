/*
 * Requests a temporary password for an e-mail address. initView gets the Despatcher, fills in and
 * locks the stored e-mail when "is_payment" is true, wires the submit button and builds the
 * response callback. Submit validates the address, shows a progress dialog and calls getPassword.
 * The callback moves to the main thread, closes the progress dialog, and then shows either a
 * confirmation alert or the server's status text. The OK button's action depends on the
 * "isLoggedIn" value.
 */
package com.garranex.datax.ui.activities.signup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.profile.ChangePassword;
import com.garranex.datax.ui.activities.verification.CustomDialog;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvEmail;
    /**
     * Set by showDialog just before getPassword. The callback cancels it without a null check, so
     * that request path must always create it first.
     */
    private CustomProgressDialog dialog = null;
    private static String TAG = ForgotPasswordActivity.class.getSimpleName();
    private HandleResponseRecieved mHandleResponseRecieved;
    private Despatcher mDespatcher;
    /**
     * The success alert; its OK button and onDestroy cancel it.
     */
    private AlertDialog ad = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_forgot_password);
        initView();
    }

    private void initView() {

        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
        tvEmail = (TextView) findViewById(R.id.et_forgot_email);

        // During payment the stored e-mail is used and cannot be edited
        if(DataXSharedPreferences.getDataXSharedPreferences(this).getBooleanPreference("is_payment", false))
        {
            tvEmail.setText(DataXSharedPreferences.getDataXSharedPreferences(this).readStringPreference("email"));
            // Disabling, clicks and focus are all turned off so the prefilled address is the one
            // submitted.
            tvEmail.setEnabled(false);
            tvEmail.setClickable(false);
            tvEmail.setFocusable(false);
        }


        Button btnSubmit = (Button) findViewById(R.id.btn_submit_email);
        btnSubmit.setOnClickListener(this);

        mHandleResponseRecieved = new HandleResponseRecieved() {

            @Override
            public void responseRecieved(int responseCode, Bundle resultData) {
                Logger.d(TAG, "Response Code :" + responseCode
                        + " ,Result status :"
                        + resultData.getString("result_status"));
                final int responsCode = responseCode;
                final Bundle lresultData = resultData;
                // The response may arrive on another thread, so the dialog work is posted to this
                // activity's main looper.
                Handler mHandler = new Handler(getMainLooper());
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        String resultStatus = null;
                        resultStatus = lresultData.getString("result_status");

                        // Cancelled before any branching, so every response, whatever its code,
                        // clears the progress dialog.
                        dialog.cancel();



                        if (responsCode == 200) {
                            //Response OK
                            if (resultStatus.equals("success")) {

                                //Response SUCCESS

                                AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActivity.this);

                                View dialogView = getLayoutInflater().inflate(R.layout.forgot_password_custom_dialog, null);


                                TextView msg = (TextView)dialogView.findViewById(R.id.txt_dialog_string);
                                Button btnOK = (Button) dialogView.findViewById(R.id.btn_custom_dialog_ok);

                                builder.setView(dialogView);



                                //Converting string into spannable
                                String alertMessage = getResources().getString(R.string.an_email_has_been_sent)+"\n"+tvEmail.getText().toString()+"\n"+
                                        getResources().getString(R.string.with_temp_password);
                                // If not logged in, OK finishes this screen. If logged in, it
                                // opens ChangePassword on top and keeps this activity. The alert
                                // is cancelled in both cases.
                                btnOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(!mDespatcher.getBooleanFromPreference("isLoggedIn")) {
                                            finish();
                                        }else{
                                            Intent i = new Intent(ForgotPasswordActivity.this,ChangePassword.class);
                                            startActivity(i);
                                        }

                                        // ad is assigned by builder.create() before the alert is
                                        // shown, so it is set by the time OK can be clicked.
                                        ad.cancel();
                                    }
                                });

                                Spannable wordToSpan = new SpannableString(alertMessage);

                                // The span runs from 0 to the full message length, so the whole
                                // text, including the entered e-mail, takes the support text
                                // colour.
                                wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.suppport_phone_text_clr)), 0, alertMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                msg.setText(wordToSpan);


                                Spannable wordOk = new SpannableString(getResources().getString(R.string.caps_ok));

                                // Only the first two characters of caps_ok are coloured. That
                                // string must be at least two characters long, or setSpan throws
                                // IndexOutOfBoundsException.
                                wordOk.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pop_dialog_txt_green)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                ad = builder.create();

                                btnOK.setText(wordOk);

                                if (!isFinishing()) {
                                    ad.show();
                                }
                            } else {

                                //Response FAILURE
                                if (!isFinishing()) {
                                    // Skipped while the activity is finishing, because a dialog
                                    // needs a live activity window.
                                    CustomDialog cd = new CustomDialog(ForgotPasswordActivity.this, resultStatus);
                                    cd.show();
                                }
                            }
                        } else {
                            // A non-200 response still shows result_status to the user, guarded
                            // the same way against a finishing activity.
                            if (!isFinishing()) {
                                //Server status code returning something other than OK - report error to user
                                CustomDialog cd = new CustomDialog(ForgotPasswordActivity.this, resultStatus);
                                cd.show();

                            }

                        }
                    }
                });
            }
        };

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation just finishes, unlike ChangePasswordActivity, which calls back
                // handling.
                finish();
                break;
        }
        return true;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_submit_email:
                String email = tvEmail.getText().toString().trim();

                // An empty or invalid address shows enter_valid_email and sends no request.
                if (!email.isEmpty() && Utils.isValidEmail(email)) {
                    showDialog(ForgotPasswordActivity.this,"Please wait...");
                    mDespatcher.getPassword(email, mHandleResponseRecieved);

                } else {

                    CustomDialog cd = new CustomDialog(this, getResources().getString(R.string.enter_valid_email));
                    cd.show();

                }

                break;
        }

    }

    /**
     * Touches not consumed by a child view hide the soft keyboard. If no view has focus,
     * getCurrentFocus returns null and the resulting exception is caught and printed. The method
     * always returns true, consuming the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        InputMethodManager imm;
        try {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }
    /**
     * Each call replaces the dialog field with a new progress dialog that ignores outside touches.
     */
    private void showDialog(Context context, String message)
    {
        dialog = new CustomProgressDialog(context, message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {


        // Cancels any open progress or success dialog and clears the callback field.
        super.onDestroy();

        if (dialog != null) {
            dialog.cancel();

        }

        if(ad != null){
            ad.cancel();
        }

        mHandleResponseRecieved = null;
    }

}
