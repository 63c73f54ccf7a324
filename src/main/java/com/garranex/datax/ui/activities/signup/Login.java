/*
 * Sign-in screen that checks the typed email and password, hides the keyboard, shows a progress
 * dialog and hands the credentials to the shared Despatcher together with a response callback. The
 * callback reposts its work onto the main looper, closes the progress dialog and routes by HTTP
 * code and the "result_status" string. A success either closes the screen, opens Home as a fresh
 * task, or opens the checkout summary filled from stored plan preferences. Any other result shows
 * the status text in a dialog. The dialog field is shared by showDialog, cancelDialog and
 * onDestroy, and a touch listener on the password field toggles its visibility.
 */
package com.garranex.datax.ui.activities.signup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.purchase.PaymentCheckoutSummary;
import com.garranex.datax.ui.activities.verification.CustomDialog;
import com.garranex.datax.statehandler.DataXStateHandler;

import java.net.HttpURLConnection;

/**
 * Serves as its own click listener for the login button and the forgot-password text, and onClick
 * tells them apart by view id.
 */
public class Login extends AppCompatActivity implements View.OnClickListener {

    private Despatcher mDespatcher;
    private EditText edtEmail, edtPassword;

    /**
     * Built in onCreate, passed to every doLogin call and cleared in onDestroy.
     */
    private HandleResponseRecieved mHandleResponseRecieved;
    private static String TAG = Login.class.getSimpleName();
    /**
     * 0 means the password is masked with the hide_pw icon, 1 means it is shown as plain text with
     * the show_pw icon; only ontouchListener flips it.
     */
    private int clickPwView = 0;
    /**
     * Holds the progress dialog while a login request is pending and is null otherwise, so
     * cancelDialog and onDestroy can test it before cancelling.
     */
    private CustomProgressDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.sign_activity_title));
        setTitleColor(getResources().getColor(R.color.sign_in_gray));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
		// The Up arrow enabled here is handled in onOptionsItemSelected through android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_login);

        final Button btnLogin = (Button) findViewById(R.id.btn_login);
        edtEmail = (EditText) findViewById(R.id.et_user_email);
        edtPassword = (EditText) findViewById(R.id.et_password);
        final TextView tvForgotPassword = (TextView) findViewById(R.id.btn_forgot_password);

        btnLogin.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);

        // Resets "login_back_press" to false every time this screen is created.
        DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("login_back_press", false);

        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
        // Runs once per creation, before any doLogin call can be made from the button.
        mDespatcher.generateGcmKey();

        mHandleResponseRecieved = new HandleResponseRecieved() {
            @Override
            public void responseRecieved(final int responseCode, final Bundle resultData) {

                Logger.d(TAG, "Response Code :" + responseCode + " ,Result status :" + resultData.getString("result_status"));

                // The arguments are copied into finals so the posted Runnable can read them.
                final int responsCode = responseCode;
                final Bundle lresultData = resultData;
                // Posting through a main-looper Handler runs the dialog and activity launches on
                // the UI thread, whichever thread delivered the response.
                final Handler mHandler = new Handler(getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String resultStatus = lresultData.getString("result_status");
                        // The progress dialog is closed first on every outcome, success or
                        // failure.
                        cancelDialog();
                        if (responsCode == HttpURLConnection.HTTP_OK) {
                            // Only HTTP 200 together with a "success" status counts as a login.
                            if (resultStatus.equals("success")) {

                                // Marks the plan list to be reloaded after a successful login.
                                DataXSharedPreferences.getDataXSharedPreferences(
                                        Login.this).savePreference(
                                        "refresh_my_plans", true);

                                // When the stored "datax-state" is 5, the screen only finishes and
                                // returns to whatever started it. An unset value reads as 0 and
                                // skips this branch.
                                if(DataXSharedPreferences.getDataXSharedPreferences(Login.this).readIntPreference("datax-state", DataXStateHandler.NEW) == DataXStateHandler.CHANGE_PASSWORD){
                                    finish();
                                } else{
                                    DataXSharedPreferences.getDataXSharedPreferences(Login.this).savePreference("datax-state", DataXStateHandler.HOME);
                                    // "go_to_home" defaults to true, so Home is chosen unless
                                    // false was stored earlier.
                                    if(DataXSharedPreferences.getDataXSharedPreferences(Login.this).getBooleanPreference("go_to_home", true)){
                                        Logger.d(TAG, "Login process complete. Response Code = " + responsCode);
                                        Intent intent = new Intent(Login.this, Home.class);
                                        intent.putExtra("go_to_home", 2);
                                        // CLEAR_TASK together with NEW_TASK makes Home the root of
                                        // a new task, so Back from Home cannot return to this
                                        // login screen.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // Otherwise a pending purchase continues: buy_plan is
                                        // saved, and the checkout intent is built from the stored
                                        // pt_* plan values.
                                        mDespatcher.saveBooleanInPreference("buy_plan", true);
                                        Intent cardIntent = new Intent(Login.this, PaymentCheckoutSummary.class);

                                        cardIntent.putExtra("id" , DataXSharedPreferences.getDataXSharedPreferences(Login.this).readStringPreference("id"));
                                        cardIntent.putExtra("country_name", DataXSharedPreferences.getDataXSharedPreferences(Login.this).readStringPreference("id"));
                                        // pt_cost is stored as a string and parsed here. A missing
                                        // or non-numeric value makes parseDouble throw, so the
                                        // checkout screen is not started.
                                        cardIntent.putExtra("cost", Double.parseDouble(DataXSharedPreferences.getDataXSharedPreferences(Login.this).readStringPreference("pt_cost")));
                                        cardIntent.putExtra("volume", DataXSharedPreferences.getDataXSharedPreferences(Login.this).readStringPreference("pt_vol"));
                                        cardIntent.putExtra("volume_units", DataXSharedPreferences.getDataXSharedPreferences(Login.this).readStringPreference("pt_vol_unit"));
                                        cardIntent.putExtra("currency", DataXSharedPreferences.getDataXSharedPreferences(Login.this).readStringPreference("pt_currency"));
                                        cardIntent.putExtra("description", DataXSharedPreferences.getDataXSharedPreferences(Login.this).readStringPreference("pt_desc"));
                                        cardIntent.putExtra("pt_localcurrencycode", DataXSharedPreferences.getDataXSharedPreferences(Login.this).readStringPreference("pt_localcurrencycode"));
                                        cardIntent.putExtra("description", DataXSharedPreferences.getDataXSharedPreferences(Login.this).readStringPreference("pt_currencycode"));
                                        cardIntent.putExtra("buy_plan", true);
                                        cardIntent.putExtra("merchant_account", DataXSharedPreferences.getDataXSharedPreferences(Login.this).readStringPreference("merchant_account"));
                                        startActivity(cardIntent);
                                        finish();
                                    }
                                }

                            } else {
                                // A 200 response with any status other than "success" shows that
                                // status text to the user.
                                CustomDialog cd = new CustomDialog(Login.this, resultStatus);
                                cd.show();
                            }
                        } else {
                            // Non-200 codes show the same dialog and also log the status as an
                            // error.
                            CustomDialog cd = new CustomDialog(Login.this, resultStatus);
                            cd.show();
                            Logger.e(TAG, "Server Response = " + resultStatus);
                        }
                    }

                });
            }
        };
        // The toggle listener is attached only after the layout has been inflated.
        edtPassword.setOnTouchListener(ontouchListener);
    }

    private View.OnTouchListener ontouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
            // icon.
            final int DRAWABLE_RIGHT = 2;
            boolean consumed = false;

            // Acting only on ACTION_UP toggles once per tap rather than on both press and release.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Touch on the right drawable toggles password visibility
                if (event.getX() >= (edtPassword.getWidth() - edtPassword.getCompoundDrawables()[DRAWABLE_RIGHT]
                        .getBounds().width())) {
                    // For example, the first icon tap sets 1, switches to show_pw and removes the
                    // transformation so the text reads plainly. The next tap sets 0 and masks it
                    // again.
                    if (clickPwView == 0) {
                        clickPwView = 1;
                        edtPassword.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.show_pw, 0);
                        edtPassword
                                .setTransformationMethod(null);
                        // Keeps the field focused after its drawable and transformation are
                        // swapped.
                        edtPassword.requestFocus();
                    } else {
                        clickPwView = 0;
                        edtPassword
                                .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                        R.drawable.hide_pw,
                                        0);
                        edtPassword
                                .setTransformationMethod(new PasswordTransformationMethod());
                        edtPassword.requestFocus();
                    }
                    // Consuming only icon taps stops the EditText from also handling them. Touches
                    // elsewhere return false, so normal cursor placement still works.
                    consumed = true;
                }
            }
            return consumed;
        }
    };


    /**
     * Touches that reach the activity hide the soft keyboard. When no view has focus,
     * getCurrentFocus returns null, and the resulting exception is caught and printed. The method
     * returns true in every case.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (getCurrentFocus().getWindowToken() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_login:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Both inputs are trimmed, so input made only of spaces counts as empty, and
                // leading or trailing spaces in the password are not sent.
                final String email = edtEmail.getText().toString().trim();
                final String password = edtPassword.getText().toString().trim();

                // The checks run in order: empty email, malformed email, then empty password. The
                // first failure shows its message and returns before any network call.
                if (email == null || email.equals("")) {
                    CustomDialog cd = new CustomDialog(this, getResources()
                            .getString(R.string.please_enter_email));
                    cd.show();
                    return;
                }

                if (!Utils.isValidEmail(email)) {
                    CustomDialog cd = new CustomDialog(this, getResources()
                            .getString(R.string.enter_valid_email));
                    cd.show();
                    return;
                }
                if (password.trim() == null || password.equals("")) {
                    CustomDialog cd = new CustomDialog(this, getResources()
                            .getString(R.string.enter_password));
                    cd.show();
                    return;
                }

                // The progress dialog opens before the request, and the callback closes it through
                // cancelDialog.
                if (Utils.isConnectedToInternet(this)) {
                    showDialog(this, "Please wait...");
                    mDespatcher.doLogin(email, password,
                            mHandleResponseRecieved);
                } else {
                    // When offline, no request is sent and no progress dialog is opened.
                    CustomNoInternetDialog dialog = new CustomNoInternetDialog(this);
                    dialog.show();
                }
                break;

            case R.id.btn_forgot_password:
                Intent forgotPasswordIntent = new Intent(this, ForgotPasswordActivity.class);
                startActivity(forgotPasswordIntent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen.
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every menu item, including ones not matched above.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog still open if the screen is destroyed while a request is
        // pending.
        if (dialog != null) {
            dialog.cancel();
        }
        // This clears only this activity's field. The object already passed to doLogin is not
        // changed by this.
        mHandleResponseRecieved = null;
    }


    /**
     * Each call replaces the field, and touches outside the dialog do not dismiss it.
     */
    private void showDialog(Context context, String msg) {
        dialog = new CustomProgressDialog(context, msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The null check makes this a no-op when no dialog is open. Resetting the field keeps
     * onDestroy from cancelling the same dialog again.
     */
    private void cancelDialog(){
        if(dialog!=null){
            dialog.cancel();
            dialog = null;
        }
    }
}
