/*
 * Lets the user change the account email in two server round trips. handleResetEmail checks
 * connectivity and the address format, shows a progress dialog and asks Despatcher whether the
 * address is already registered. mHandleValidateEmailReposne receives that answer and, if the
 * address is free, sends the change request with the stored token; mHangleChangeEmailResponse then
 * reports the result. Both callbacks post to the main looper before touching views. onResume
 * refills the field from the stored profile each time the screen returns.
 */
package com.garranex.datax.ui.activities.profile;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class ResetEmail extends AppCompatActivity{

    private EditText mEmailEditTxt;
    /**
     * Progress dialog shown during both requests. cancelDialog resets it to null; the change-email
     * callback cancels it without clearing the field.
     */
    private CustomProgressDialog dialog = null;

    private Despatcher mDespatcher;
    /**
     * Application context, used for the callbacks' main-looper Handler and for reading the token
     * preference.
     */
    private Context mContext;

    private static String TAG = ResetEmail.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.reset_email);

        mContext = getApplicationContext();

        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());

        mEmailEditTxt = (EditText) findViewById(R.id.et_newEmail);


        // Assigned before either request can be sent. It is only used by the validation callback
        // after the address is found to be free.
        mHangleChangeEmailResponse = new HandleResponseRecieved() {

            @Override
            public void responseRecieved(final int responseCode, final Bundle resultData) {
                Logger.d(TAG, "Response Code :"+responseCode+", Result status :"+resultData.getString("result_status"));
                final int responsCode = responseCode;
                final Bundle lresultData = resultData;

                Handler mHandler = new Handler(mContext.getMainLooper());

                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        final String resultStatus = lresultData.getString("result_status");

                        // On 200 an alert is shown while the screen is open. A success status
                        // gives just the update header; any other status gives the general error
                        // header and message.
                        if (responsCode == 200) {

                            String header = null , query = null;
                            if (resultStatus.equals("success")) {
                                header =  getResources().getString(R.string.personal_details_updation_msg);
                            } else {
                                query = getResources().getString(R.string.general_error_msg);
                                header = getResources().getString(R.string.general_error_header);
                            }

                            // The progress dialog is cancelled here directly, so the field still
                            // holds the old instance. showDialog cancels and replaces it on the
                            // next attempt.
                            dialog.cancel();
                            // No alert once the screen has been left.
                            if (isFinishing()) {
                                return;
                            }
                            final  CustomAlertMessageDialog custom_dialog = new CustomAlertMessageDialog(ResetEmail.this, header, query, CustomAlertMessageDialog.NotificationMode.INFO);
                            custom_dialog.show();
                            Button btnOkay = (Button) custom_dialog.findViewById(R.id.btn_okay);
                            btnOkay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    custom_dialog.cancel();

                                    // Only a successful change closes the screen when OK is
                                    // tapped. After an error the user stays on the screen and can
                                    // try again.
                                    if (resultStatus.equals("success") ) {

                                        finish();
                                    }
                                }
                            });
                        } else {

                            // A non-200 change response only dismisses the progress dialog and
                            // logs; no alert is shown.
                            dialog.cancel();
                            Logger.d(TAG, "Server Response = result_status");
                        }
                    }
                });
            }
        };

        mHandleValidateEmailReposne = new HandleResponseRecieved() {

            @Override
            public void responseRecieved(final int responseCode, final Bundle resultData) {

                final int responsCode = responseCode;
                final Bundle lresultData = resultData;

                Handler mHandler = new Handler(getMainLooper());

                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Boolean.parseBoolean is true only for "true" in any letter case. A
                        // missing status or any other text counts as the address being free, which
                        // lets the change request go ahead.
                        Boolean checkUserExists = false;

                        String resultStatus = lresultData.getString("result_status");
                        if(resultStatus != null)
                            checkUserExists = Boolean.parseBoolean(resultStatus);

                        if (responsCode == 200) {

                            // The address is taken, so the dialog is dismissed, the user is
                            // alerted and the field is cleared for another entry.
                            if (checkUserExists) {
                                cancelDialog();

                                String emailAlert = getResources().getString(R.string.email_exists_alert);
                                showError(emailAlert);
                                mEmailEditTxt.setText("");
                            } else {
                                // The address is read again from the field at response time. The
                                // progress dialog stays up until the change-email callback handles
                                // it.
                                String newEmail = mEmailEditTxt.getText().toString();

                                mDespatcher.changeEmail(DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"), newEmail, newEmail, mHangleChangeEmailResponse);
                            }
                        } else {
                            cancelDialog();
                        }
                    }
                });
            }
        };
    }

    /**
     * Puts the profile email from the local store into the field and moves the cursor to the end,
     * so the user can edit it directly.
     */
    private void initView() {
        String email = mDespatcher.getUserProfilefromDB().getEmail();
        mEmailEditTxt.setText(email);
        mEmailEditTxt.setSelection(mEmailEditTxt.getText().length());
    }

    /**
     * Entry point for the submit action, taking the tapped view. It checks are ordered:
     * connectivity, then a blank address, then the format check. Only a value that passes all
     * three triggers the server existence check.
     */
    public void handleResetEmail(View view) {
        if (Utils.isConnectedToInternet(this)) {
            String newEmail = mEmailEditTxt.getText().toString();
            if (newEmail.trim().equalsIgnoreCase("")) {
                showError(getResources().getString(R.string.enter_email));
            } else if (!Utils.isValidEmail(newEmail.trim())) {
                showError(getResources().getString(R.string.enter_valid_email));
            } else {

                showDialog(this, "Please wait...");
                mDespatcher.checkUserExists(newEmail, mHandleValidateEmailReposne);
            }
        } else {
            final CustomNoInternetDialog dialog = new CustomNoInternetDialog(this);
            dialog.show();
        }
    }

    private void showError(String errorMsg) {
        // A reply that comes after the screen was left shows nothing.
        if (isFinishing()) {
            return;
        }
        final CustomDialog messageDialog = new CustomDialog(this, errorMsg);
        messageDialog.show();
    }

    /**
     * initView runs on every resume, not only the first. Text typed before leaving the screen is
     * replaced by the stored email when it comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true. Only home has an effect, which is closing the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Any existing dialog is always discarded and a new one is built, so the dialog shows the
     * message passed in this time.
     */
    private void showDialog(Context context, String message) {
        if (dialog != null)
            cancelDialog();

        dialog = new CustomProgressDialog(context, message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void cancelDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.cancel();

        dialog = null;
    }

    private HandleResponseRecieved mHangleChangeEmailResponse;
    private HandleResponseRecieved mHandleValidateEmailReposne;
}
