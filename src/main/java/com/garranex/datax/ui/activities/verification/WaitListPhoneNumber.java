/*
 * Collects a first name, last name and email for a waiting list and checks them. It then sends
 * them through the Despatcher together with the phone number from the "msisdn" extra and the value
 * from Utils.getSimMccMnc. The reply arrives through a callback built in onCreate, which closes
 * the progress dialog and moves its handling onto the main thread. A 200 response whose parsed
 * type is "success" opens the success screen and finishes this one. Any other 200 response shows
 * its text in a dialog, while other codes only close the progress dialog.
 */
package com.garranex.datax.ui.activities.verification;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.WaitListResource;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;

public class WaitListPhoneNumber extends AppCompatActivity implements View.OnClickListener {

    private HandleResponseRecieved mHandleResponseHandler;
    private Despatcher mDespatcher;
    private EditText mFirstName, mLastName, mEmailAddress;
    /**
     * Stays null when the intent has no "msisdn" extra, and is then passed on unchanged.
     */
    private String mMsisdn;
    /**
     * This is the progress dialog shown while a request is pending. cancelDialog resets it to null
     * so the next showDialog builds a fresh one.
     */
    private CustomProgressDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.white_list_phone_number);
        mFirstName = (EditText) findViewById(R.id.cv_first_name);
        mLastName = (EditText) findViewById(R.id.cv_last_name);
        mEmailAddress = (EditText) findViewById(R.id.cv_email);
        Button mSubmit_btn = (Button) findViewById(R.id.cv_submit);
        mSubmit_btn.setOnClickListener(this);
        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
        if (getIntent() != null) {
            mMsisdn = getIntent().getStringExtra("msisdn");
        }

        mHandleResponseHandler = new HandleResponseRecieved() {
            @Override
            public void responseRecieved(final int responseCode, Bundle resultData) {
                cancelDialog();
                final String result = resultData.getString("result_status");

                // The callback may arrive off the UI thread, so the dialog and navigation work is
                // posted to the main looper.
                Handler mHandler = new Handler(getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (responseCode == 200) {
                            cancelDialog();
                            WaitListResource waitListResource = new WaitListResource(result);
                            if (waitListResource.getType().equals("success")) {
                                Intent i = new Intent(WaitListPhoneNumber.this, WaitListPhoneVerificationSuccess.class);
                                startActivity(i);
                                finish();
                            } else {
                                // Skips the dialog when the activity is already finishing, so no
                                // dialog is attached to a closing window.
                                if (!isFinishing()) {
                                    CustomDialog cd = new CustomDialog(WaitListPhoneNumber.this, waitListResource.getText());
                                    cd.show();
                                }
                            }
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void onDestroy() {
        cancelDialog();
        super.onDestroy();
        mHandleResponseHandler = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        // The action-bar up arrow behaves like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cv_submit) {
            String fn = mFirstName.getText().toString();
            String ln = mLastName.getText().toString();
            String email = mEmailAddress.getText().toString();

            // Checks run in order: all three fields must be non-empty, then the email format must
            // be valid, then a connection must exist. The progress dialog is shown and the request
            // sent only when all of them pass.
            if (!fn.isEmpty() && !ln.isEmpty() && !email.isEmpty()) {
                if (!Utils.isValidEmail(email)) {
                    Toast.makeText(this, getResources().getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
                } else if (Utils.isConnectedToInternet(this)) {
                    showDialog(this, "Please wait...");
                    // The callback built in onCreate receives the result of this request.
                    mDespatcher.sendWaitListDetails(mHandleResponseHandler, fn, ln, email, mMsisdn, Utils.getSimMccMnc(this));
                } else {
                    // This local dialog shadows the progress-dialog field and is shown only when
                    // there is no connection.
                    CustomNoInternetDialog dialog = new CustomNoInternetDialog(this);
                    dialog.show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_fields_can_be_empty), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void showDialog(Context context, String message) {
        // An existing dialog is reused and shown only if hidden, so repeated submits don't stack
        // dialogs. The message is used only when a new dialog is created.
        if (dialog == null) {
            dialog = new CustomProgressDialog(context, message);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Both the response callback and onDestroy call this, so it can run more than once. After the
     * first call the null field makes later calls do nothing.
     */
    private void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
