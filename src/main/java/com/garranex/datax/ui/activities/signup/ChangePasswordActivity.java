/*
 * Lets the user set a new password. The button handler validates both entered fields and, when
 * every check passes, sends them with the stored "token" through Despatcher. The callback built in
 * onCreate receives the result, hands it to the main thread, closes the progress dialog, and then
 * finishes, routes to Home, or shows the server's status text. A separate eye button switches both
 * fields between masked and plain display. In state 5, back finishes the screen instead of using
 * normal back handling.
 */
package com.garranex.datax.ui.activities.signup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.garranex.datax.ui.activities.verification.CustomDialog;
import com.garranex.datax.statehandler.DataXStateHandler;

public class ChangePasswordActivity extends AppCompatActivity {


    private static String TAG = ChangePasswordActivity.class.getSimpleName();
    /**
     * This is the application context, not the activity. It is used for preferences, the
     * Despatcher and the main looper, while dialogs and toasts use the activity itself.
     */
    private Context mContext;
    private Despatcher mDespatcher;
    private HandleResponseRecieved mHandleChangePasswordResponseRecieved;

    private EditText  edtNewPassword, edtConfirmPassword;
    private ImageView imgPasswordEye;
    /**
     * Created by showDialog just before each request; the response callback and onDestroy cancel
     * it.
     */
    private CustomProgressDialog dialog = null;
    private AlertDialog changePasswordDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));

        mContext = getApplicationContext();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_change_passwd);
        edtNewPassword = (EditText) findViewById(R.id.et_new_password);
        edtConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        imgPasswordEye = (ImageView) findViewById(R.id.imv_change_password_eye);
        mDespatcher = Despatcher.getmDespatcher(mContext);
        mHandleChangePasswordResponseRecieved = new HandleResponseRecieved() {

            @Override
            public void responseRecieved(int responseCode, Bundle resultData) {
                Logger.d(TAG, "Response Code :" + responseCode
                        + " ,Result status :"
                        + resultData.getString("result_status"));
                // Copies into final locals so the anonymous Runnable can capture them.
                final int responsCode = responseCode;
                final Bundle lresultData = resultData;
                // responseRecieved may arrive off the UI thread, so all toasts, dialogs and
                // activity starts are posted to the main looper.
                Handler mHandler = new Handler(mContext.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog == null) {
                            return;
                        }
                        String resultStatus = null;
                        resultStatus = lresultData.getString("result_status");
                        // Success requires both HTTP 200 and result_status "success". Any other
                        // status text with a 200 is shown to the user as-is in a CustomDialog.
                        if (responsCode == 200) {
                            if (resultStatus.equals("success")) {
                                // State 5: password change requested during payment flow; move to state 3 and go home
                                if (DataXSharedPreferences.getDataXSharedPreferences(mContext).readIntPreference("datax-state") == DataXStateHandler.CHANGE_PASSWORD) {
                                    DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("datax-state", DataXStateHandler.HOME);
                                    Toast.makeText(ChangePasswordActivity.this, "Password changed successfully", Toast.LENGTH_SHORT).show();
                                    Intent i = new Intent(ChangePasswordActivity.this, Home.class);
                                    i.putExtra("go_to_home", 2);
                                    // CLEAR_TASK together with NEW_TASK empties the current task,
                                    // so Home becomes its only activity and back cannot return to
                                    // this screen.
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                    finish();
                                } else {
                                    // Non-null here, because doChangePassword always calls
                                    // showDialog before sending the request.
                                    dialog.cancel();
                                    Toast.makeText(ChangePasswordActivity.this, "Password changed successfully", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                dialog.cancel();
                                CustomDialog cd = new CustomDialog(ChangePasswordActivity.this, resultStatus);
                                cd.show();
                            }
                        } else {
                            // For a non-200 code, the progress dialog closes and only a log entry
                            // is written; no message is shown to the user.
                            dialog.cancel();
                            //Server status code returning something other than OK
                            Logger.e(TAG, "Server Response = result_status");

                        }
                    }
                });
            }
        };
    }

    /**
     * Checks run in this order, stopping at the first failure: length, the empty checks, match,
     * Utils.validatePassword, then connectivity. For example, "abc12345" and "abc12346" both pass
     * the length check but fail the match, so "Passwords Do Not Match" is shown.
     */
    public void changePasswordbtnClickEvent(View view) {

        String newPassword = edtNewPassword.getText().toString();
        String confirmPassword = edtConfirmPassword.getText().toString();

        // Either field shorter than 8 characters, including empty, shows invalid_password and
        // nothing else runs.
        if ((newPassword.length() >= 8) && (confirmPassword.length() >= 8)) {

            if ((null == newPassword.trim()) ||
                    (newPassword.equals(""))) {

                CustomDialog cd = new CustomDialog(ChangePasswordActivity.this, "Please enter New Password");
                cd.show();
            } else if ((null == confirmPassword.trim()) || (confirmPassword.equals(""))) {

                CustomDialog cd = new CustomDialog(ChangePasswordActivity.this, "Please enter confirm Password");
                cd.show();
            } else if (!newPassword.equals(confirmPassword)) {

                CustomDialog cd = new CustomDialog(ChangePasswordActivity.this, "Passwords Do Not Match");
                cd.show();
            } else if(!Utils.validatePassword(newPassword)){
                CustomDialog cd = new CustomDialog(ChangePasswordActivity.this, getString(R.string.register_invalid_password));
                cd.show();
            } else {
                // Connectivity is checked here and again inside doChangePassword before the
                // request goes out.
                if (Utils.isConnectedToInternet(this)) {

                    doChangePassword(newPassword, confirmPassword);

                } else {
                    CustomNoInternetDialog dialog = new CustomNoInternetDialog(this);
                    dialog.show();
                }
            }
        } else {
            CustomDialog cd = new CustomDialog(this, getString(R.string.invalid_password));
            cd.show();

        }
    }

    /**
     * Shows a progress dialog, then passes the stored "token" and both values to Despatcher. The
     * result comes back only through mHandleChangePasswordResponseRecieved.
     */
    private void doChangePassword(String newPassword, String confirmPassword){

        if (Utils.isConnectedToInternet(this)) {
            showDialog(ChangePasswordActivity.this,"Please wait...");
            mDespatcher.changePassword(DataXSharedPreferences.getDataXSharedPreferences(mContext)
                    .readStringPreference("token"), newPassword, confirmPassword, mHandleChangePasswordResponseRecieved);

        } else {
            CustomNoInternetDialog dialog = new CustomNoInternetDialog(this);
            dialog.show();
        }
    }

    /**
     * 0 means both fields are masked and 1 means plain text; each click of the eye button flips
     * it.
     */
    private int clickPwView = 0;

    public void changePasswordEyebtnClickEvent(View view) {
        if (clickPwView == 0) {
            clickPwView = 1;
            imgPasswordEye.setImageResource(R.drawable.show_pw);
            // A null transformation method shows the text unmasked. setSelection puts the cursor
            // back at the end after the display changes.
            edtNewPassword.setTransformationMethod(null);
            edtNewPassword.setSelection(edtNewPassword.getText().length());

            edtConfirmPassword.setTransformationMethod(null);
            edtConfirmPassword.setSelection(edtConfirmPassword.getText().length());
        } else {
            clickPwView = 0;
            imgPasswordEye.setImageResource(R.drawable.hide_pw);
            // A new PasswordTransformationMethod masks the text again; both fields always change
            // together so they stay in the same mode.
            edtNewPassword.setTransformationMethod(new PasswordTransformationMethod());
            edtNewPassword.setSelection(edtNewPassword.getText().length());


            edtConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
            edtConfirmPassword.setSelection(edtConfirmPassword.getText().length());
        }
    }

    /**
     * Up navigation calls super.onBackPressed directly, so the state 5 check in this class's
     * onBackPressed does not apply here. Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;

        }
        return true;
    }

    /**
     * Outside touches cannot dismiss the dialog, so it stays up until the response callback or
     * onDestroy cancels it.
     */
    private void showDialog(Context context, String message)
    {
        dialog = new CustomProgressDialog(context, message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // In state 5 the activity simply finishes; any other state uses the default back
        // behaviour.
        if(DataXSharedPreferences.getDataXSharedPreferences(mContext).readIntPreference("datax-state") == DataXStateHandler.CHANGE_PASSWORD)
			finish();
        else
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels any showing dialogs so they do not outlive the activity's window, and clears the
        // callback field.
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }


        if(changePasswordDialog != null) {
            changePasswordDialog.cancel();
            changePasswordDialog = null;
        }

        mHandleChangePasswordResponseRecieved = null;
    }
}
