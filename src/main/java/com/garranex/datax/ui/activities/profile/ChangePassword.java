/*
 * Lets the signed-in user change their password. changePasswordbtnClickEvent reads the three
 * fields, runs its checks in order and asks for confirmation. doChangePassword then shows a
 * progress dialog and sends the request through the Despatcher with the stored "token". The
 * response callback runs on the main thread, cancels the progress dialog and reports success or a
 * general error, closing the screen only on success. The eye icons switch the fields between
 * masked and plain text, and onDestroy releases the dialog and the callback.
 */
package com.garranex.datax.ui.activities.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.verification.CustomDialog;
import com.garranex.datax.statehandler.DataXStateHandler;

public class ChangePassword extends AppCompatActivity {

    private static String TAG = ChangePassword.class.getSimpleName();
    private Despatcher mDespatcher;
    private EditText edtCurrentPassword;
    private EditText edtNewPassword;
    private EditText edtConfirmPassword;
    private ImageView imgPasswordEye;
    private ImageView imgPasswordEye1;
    /**
     * Copied from the fields on each button click and read later by the confirmation's yes
     * handler. Because they are static, all instances of this activity share them.
     */
    private static String currentPassword;
    private static String newPassword;
    private static String confirmPassword;
    private Context mContext;
    private static AlertDialog changePasswordDialog = null;
    /**
     * Progress dialog created by showDialog; cancelled by the response callback and by onDestroy.
     */
    private CustomProgressDialog dialog = null;
    /**
     * 0 means the new and confirm fields are masked, 1 means shown; clickPwView1 does the same for
     * the current-password field.
     */
    private int clickPwView = 0;
    private int clickPwView1 = 0;
    private HandleResponseRecieved mHandleChangePasswordResponseRecieved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        mContext = getApplicationContext();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_change_password);

        edtCurrentPassword = (EditText) findViewById(R.id.user_profile_et_current_password);
        edtNewPassword = (EditText) findViewById(R.id.user_profile_et_new_password);
        edtConfirmPassword = (EditText) findViewById(R.id.user_profile_et_confirm_password);
        imgPasswordEye = (ImageView) findViewById(R.id.imv_change_password_eye);
        imgPasswordEye1 = (ImageView) findViewById(R.id.imv_current_password_eye);
        mDespatcher = Despatcher.getmDespatcher(mContext);
        // The work is reposted to the main looper, so dialog and view calls run on the UI thread
        // whichever thread delivers the response.
        mHandleChangePasswordResponseRecieved = new HandleResponseRecieved() {
            @Override
            public void responseRecieved(int responseCode, Bundle resultData) {
                Logger.d(TAG, "Response Code :" + responseCode + ", Result status :" + resultData.getString("result_status"));

                // Final copies let the anonymous Runnable capture these values.
                final int responsCode = responseCode;
                final Bundle lresultData = resultData;

                Handler mHandler = new Handler(mContext.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog == null) return;
                        String resultStatus = lresultData.getString("result_status");
                        // A 200 response with status "success" gets the success header and no
                        // message. Any other status on a 200 gets the general error text. Non-200
                        // responses only close the progress dialog and log.
                        if (responsCode == 200) {
                            String query = null;
                            String header ;
                            if (resultStatus.equals("success")) {
                                header = getResources().getString(R.string.personal_details_updation_msg);
                            } else {
                                query = getResources().getString(R.string.general_error_msg);
                                header = getResources().getString(R.string.general_error_header);
                            }
                            // Relies on showDialog having set dialog before the request was sent.
                            dialog.cancel();
                            final CustomAlertMessageDialog custom_dialog = new CustomAlertMessageDialog(ChangePassword.this, header, query, CustomAlertMessageDialog.NotificationMode.INFO);
                            custom_dialog.show();
                            Button btnOkay = (Button) custom_dialog.findViewById(R.id.btn_okay);
                            btnOkay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    custom_dialog.cancel();
                                    // Only a successful change closes the screen; after an error
                                    // the user stays on it and can retry.
                                    if (resultStatus.equals("success"))
                                        finish();
                                }
                            });
                        } else {
                            dialog.cancel();
                            Logger.d(TAG, "Server Response = result_status");
                        }
                    }
                });

            }

        };
    }

    /**
     * The checks run in order and the first failure shows its own message, so later checks never
     * run. For example, a new password "abc" gets the length message even when the current field
     * is empty. Only once every check passes, and the device is online, is a yes/no confirmation
     * shown.
     */
    public void changePasswordbtnClickEvent(View view) {

        currentPassword = edtCurrentPassword.getText().toString();
        newPassword = edtNewPassword.getText().toString();
        confirmPassword = edtConfirmPassword.getText().toString();

        // An empty new or confirm field already fails here, because its length is 0.
        if (newPassword.length() < 8 || confirmPassword.length() < 8) {
            CustomDialog cd = new CustomDialog(this, getString(R.string.invalid_password));
            cd.show();
        } else if (currentPassword == null || currentPassword.equals("")) {
            CustomDialog cd = new CustomDialog(this, getResources().getString(R.string.please_enter_current_pwd));
            cd.show();
        } else if (newPassword == null || newPassword.equals("")) {
            CustomDialog cd = new CustomDialog(this, getResources().getString(R.string.please_enter_new_pwd));
            cd.show();
        } else if (confirmPassword == null || confirmPassword.equals("")) {
            CustomDialog cd = new CustomDialog(this, getResources().getString(R.string.please_enter_cnfrm_pwd));
            // Only the new password is checked against Utils.validatePassword; the confirm field
            // just has to equal it.
            cd.show();
        } else if (Utils.validatePassword(newPassword) == false) {

            CustomDialog cd = new CustomDialog(this, getString(R.string.register_invalid_password));
            cd.show();
        } else if (newPassword.equals(confirmPassword) == false) {

            CustomDialog cd = new CustomDialog(this, getResources().getString(R.string.pwds_donot_match));
            cd.show();
        } else if (Utils.isConnectedToInternet(this)) {

            final String message = getResources().getString(R.string.are_you_sure_to_change_pwd);

            // This local dialog is the yes/no confirmation and hides the progress-dialog field of
            // the same name inside this block.
            final CustomAlertMessageDialog dialog = new CustomAlertMessageDialog(this, null, message, CustomAlertMessageDialog.NotificationMode.OPTION);
            Button yes_button = (Button) dialog.findViewById(R.id.yes_button);
            Button no_button = (Button) dialog.findViewById(R.id.no_button);
            yes_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the static values captured when the button was clicked, not what the
                    // fields hold now.
                    doChangePassword(currentPassword, newPassword, confirmPassword);
                    dialog.cancel();
                }
            });
            no_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            dialog.show();

        } else {
            CustomNoInternetDialog dialog = new CustomNoInternetDialog(this);
            dialog.show();
        }
    }

    /**
     * Connectivity is checked again, since it can change while the confirmation is open. The
     * progress dialog is shown before the request so the callback has one to cancel.
     */
    private void doChangePassword(final String currentPassword, String newPassword, String confirmPassword) {

        if (Utils.isConnectedToInternet(this)){
            showDialog(this, "Please wait...");
            mDespatcher.changePassword(DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"), currentPassword, newPassword, confirmPassword, mHandleChangePasswordResponseRecieved);
        }
        else {
            CustomNoInternetDialog dialog = new CustomNoInternetDialog(this);
            dialog.show();
        }
    }

    /**
     * Toggles the new and confirm fields together. A null transformation shows plain text, and
     * setSelection puts the cursor back at the end after the text is re-rendered.
     */
    public void changePasswordEyebtnClickEvent(View view) {
        if (clickPwView == 0) {
            clickPwView = 1;
            imgPasswordEye.setImageResource(R.drawable.show_pw);
            edtNewPassword.setTransformationMethod(null);
            edtNewPassword.setSelection(edtNewPassword.getText().length());
            edtConfirmPassword.setTransformationMethod(null);
            edtConfirmPassword.setSelection(edtConfirmPassword.getText().length());

        } else {
            clickPwView = 0;
            imgPasswordEye.setImageResource(R.drawable.hide_pw);
            edtNewPassword.setTransformationMethod(new PasswordTransformationMethod());
            edtNewPassword.setSelection(edtNewPassword.getText().length());
            edtConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
            edtConfirmPassword.setSelection(edtConfirmPassword.getText().length());
        }
    }

    /**
     * Same toggle for the current-password field, with its own flag and icon.
     */
    public void currentPasswordEyebtnClickEvent(View view) {
        if (clickPwView1 == 0) {
            clickPwView1 = 1;
            imgPasswordEye1.setImageResource(R.drawable.show_pw);
            edtCurrentPassword.setTransformationMethod(null);
            edtCurrentPassword.setSelection(edtCurrentPassword.getText().length());
        } else {
            clickPwView1 = 0;
            imgPasswordEye1.setImageResource(R.drawable.hide_pw);
            edtCurrentPassword.setTransformationMethod(new PasswordTransformationMethod());
            edtCurrentPassword.setSelection(edtCurrentPassword.getText().length());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button

            case android.R.id.home:
                // Calls the superclass directly, so the "datax-state" check in this class's
                // onBackPressed is bypassed for Up.
                super.onBackPressed();
                break;
            default:
                break;

        }
        return true;
    }

    /**
     * Replaces this.dialog each time. Touching outside does not dismiss it, so it stays until the
     * response callback or onDestroy cancels it.
     */
    private void showDialog(Context context, String message){
        this.dialog = new CustomProgressDialog(context, message);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
    }

    @Override
    public void onBackPressed() {

        // When the stored "datax-state" equals 5 the activity just finishes; otherwise the default
        // Back handling runs.
        if(DataXSharedPreferences.getDataXSharedPreferences(mContext).readIntPreference("datax-state") == DataXStateHandler.CHANGE_PASSWORD){
            finish();
        }else {

            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialog != null) {
            dialog.cancel();
            dialog = null;
        }

        if (changePasswordDialog != null) {
            changePasswordDialog.cancel();
            changePasswordDialog = null;
        }

        // Clearing the field does not affect the reference already passed to changePassword.
        mHandleChangePasswordResponseRecieved = null;
    }

}
