/*
 * Collects the user's phone number and asks the server to verify it. The country name and dial
 * code are prefilled from the home-country ISO, and the number from the SIM line number.
 * HomeCountryList can be opened to change the country. On submit, the dial code without its "+"
 * plus the number goes to Despatcher.verifyMSISDN. The reply callback stores the code and status
 * in fields and posts phoneverificationRunner to the main looper. The runner parses the status and
 * opens OTPVerification, opens WaitListPhoneNumber for code 903, or shows a message. Back asks for
 * confirmation before finishing.
 */
package com.garranex.datax.ui.activities.verification;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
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
import com.garranex.datax.model.rest.HomeCountry;
import com.garranex.datax.model.rest.MSISDNResource;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;

public class PhoneNumberVerification extends AppCompatActivity {

    private EditText etPhoneNumber;
    private EditText etCountry;
    private TextView tvCountryCode;
    private Despatcher mDespatcher;
    private HandleResponseRecieved mHandleResponse;
    private CustomProgressDialog dialog = null;
    private static String TAG = PhoneNumberVerification.class.getSimpleName();
    /**
     * Trimmed number without the dial code; set on submit and forwarded to the next screen.
     */
    private String mPhoneNumber;
    /**
     * Reply status and code stored by the callback and read by phoneverificationRunner on the main
     * thread.
     */
    private String lresultData;
    private int responsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));

        setContentView(R.layout.activity_phone_number_verification);

        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etCountry = (EditText) findViewById(R.id.et_get_country);
        tvCountryCode = (TextView) findViewById(R.id.txt_country_code);
        Button submit = (Button) findViewById(R.id.btn_submit_phonenumber);

        // If the ISO or the matching country is unavailable, both fields keep their layout
        // defaults.
        String iso = Utils.getHomeCountryISO(PhoneNumberVerification.this);
        HomeCountry homeCountry = null;
        if (iso != null) {
            homeCountry = Utils.getCountryFromIso(iso);
        }
        if (homeCountry != null) {
            // The dial code is displayed with a "+" prefix, which later uses strip with
            // substring(1).
            tvCountryCode.setText("+" + homeCountry.getDial_code());
            etCountry.setText(homeCountry.getName());
        }

        if (Utils.isSimPresent(PhoneNumberVerification.this)) {
            String simLineNumber = Utils.getLineNumber(PhoneNumberVerification.this);

            // Strip the country code from the line number read from the sim
            if (simLineNumber != null && !simLineNumber.isEmpty()) {
                // Example: dial code "+1" and SIM line "+15550100" leave "5550100". A SIM line
                // without the plus, such as "15550100", does not match and is kept whole.
                String dialCode = tvCountryCode.getText().toString();
                if (simLineNumber.startsWith(dialCode)) {
                    simLineNumber = simLineNumber.substring(dialCode.length());
                }
                etPhoneNumber.setText(simLineNumber);
            }
        }

        // The progress dialog is closed first, then the reply is handed to the runner through the
        // two fields.
        mHandleResponse = new HandleResponseRecieved() {


            @Override
            public void responseRecieved(int responseCode, Bundle resultData) {
                Logger.d(TAG,
                        "Response Code : " + responseCode + " ,Result status :" + resultData.getString("result_status"));
                cancelDialog();
                responsCode = responseCode;
                lresultData = resultData.getString("result_status");
                Handler mHandler = new Handler(getMainLooper());

                mHandler.post(phoneverificationRunner);
            }
        };

        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());

        etCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1000 is the one matched in onActivityResult.
                Intent i = new Intent(getApplicationContext(), HomeCountryList.class);
                startActivityForResult(i, 1000);
            }
        });
    }


    private Runnable phoneverificationRunner = new Runnable() {
        @Override
        public void run() {
            // Every non-200 reply takes the error-alert branch; 200 replies are parsed and branch
            // on their type and code.
            if (responsCode == 200) {
                MSISDNResource msisdnResource = new MSISDNResource(lresultData);
                Logger.d(TAG, "verify process complete" + responsCode);

                // Saves the chosen country name before moving on to code entry.
                if (msisdnResource.getType().equals("success")) {

                    DataXSharedPreferences.getDataXSharedPreferences(PhoneNumberVerification.this)
                            .savePreference(
                                    "country",
                                    etCountry.getText().toString());

                    Intent i = new Intent(PhoneNumberVerification.this, OTPVerification.class);
                    // These extra keys are the ones OTPVerification reads. The dial code is passed
                    // with its "+", which OTPVerification strips.
                    i.putExtra("msisdn", mPhoneNumber);
                    i.putExtra("country_code", tvCountryCode.getText().toString());
                    startActivity(i);
                } else if (msisdnResource.getCode() == 903) {
                    Intent intent = new Intent(PhoneNumberVerification.this, WaitListPhoneNumber.class);
                    intent.putExtra("msisdn", tvCountryCode.getText().toString().substring(1) + mPhoneNumber);
                    startActivity(intent);
                } else {
                    // Skips the dialog while the activity is finishing, since it could not be
                    // shown on a closing window.
                    if (!isFinishing()) {
                        CustomDialog cd = new CustomDialog(PhoneNumberVerification.this, msisdnResource.getText());
                        cd.show();
                    }
                }
            } else {
                if (!isFinishing()) {
                    showErrorAlert();
                    Logger.d(TAG, "Server Response = " + "result_status");
                }

            }
        }
    };

    /**
     * OnClick listener method for the submit button
     *
     * @param view
     */
    public void submitPhoneNumber(View view) {
        // Public method with a View parameter for the submit button. A number shorter than seven
        // characters is rejected here, for example "12345". Otherwise the combined number is
        // checked again in verifyPhoneNumber.
        if (Utils.isConnectedToInternet(getApplicationContext())) {
            mPhoneNumber = etPhoneNumber.getText().toString().trim();
            String countryCode = tvCountryCode.getText().toString().trim();

            if (mPhoneNumber.equals("") || mPhoneNumber.length() < 7) {

                CustomDialog cd = new CustomDialog(PhoneNumberVerification.this,
                        "Please enter a valid phone number");
                cd.show();

            } else {
                verifyPhoneNumber(countryCode.substring(1) + mPhoneNumber, mHandleResponse);
            }
        } else {

            CustomNoInternetDialog cid = new CustomNoInternetDialog(this);
            cid.show();
        }
    }


    /**
     * The text depends on connectivity at the moment the reply is handled: a no-internet message
     * if offline, a general error otherwise.
     */
    private void showErrorAlert() {

        String query;
        String header;

        if (!Utils.isConnectedToInternet(getApplicationContext())) {

            query = getResources().getString(R.string.no_internet_error_msg);
            header = getResources().getString(R.string.no_internet_error_header);

        } else {
            query = getResources().getString(R.string.general_error_msg);
            header = getResources().getString(R.string.general_error_header);
        }

        final CustomAlertMessageDialog custom_dialog = new CustomAlertMessageDialog(PhoneNumberVerification.this,
                header, query, CustomAlertMessageDialog.NotificationMode.INFO);
        custom_dialog.show();
        // The okay button only closes the alert.
        Button btnOkay = (Button) custom_dialog.findViewById(R.id.btn_okay);

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                custom_dialog.cancel();
            }
        });

    }


    /*
     * This function is responsible for verifying the
     * phone number entered by the user
     */
    private void verifyPhoneNumber(String phoneNumber, HandleResponseRecieved handleResponse) {

        // Checks the full number, dial code included. The keyboard-hiding step throws when nothing
        // has focus; that failure is ignored, so the request still goes out.
        if (Utils.isValidPhoneNumber(phoneNumber)) {
            showDialog(this, "Please wait...");
            mDespatcher.verifyMSISDN(phoneNumber, handleResponse);

            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {

            }
        } else {

            CustomDialog cd = new CustomDialog(PhoneNumberVerification.this, "Please enter a valid phone number");
            cd.show();
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, such as when the list is closed without a choice, leaves the fields
        // untouched. On a pick, the number is cleared since it was entered for the previous
        // country.
        if (data != null) {
            if (requestCode == 1000) {
                etCountry.setText(data.getStringExtra("countryName"));
                tvCountryCode.setText(data.getStringExtra("countryCode"));
                etPhoneNumber.setText(null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCurrentFocus can return null; the exception is caught and every touch is still
        // reported as handled.
        try {
            // Hide keyboard on touching outside activity
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus().getWindowToken() != null)
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Closes any open progress dialog before the activity is torn down.
        cancelDialog();
        super.onDestroy();
        mHandleResponse = null;
    }

    /**
     * Reuses an existing dialog; the message is used only when a new one is built.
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
     * Nulling the field lets the next showDialog create a fresh dialog.
     */
    private void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Replaces the default back behaviour: the screen finishes only when the exit option in the
     * confirmation dialog is pressed, and cancel just closes that dialog.
     */
    @Override
    public void onBackPressed() {

        final CustomAlertMessageDialog exitdialog = new CustomAlertMessageDialog(PhoneNumberVerification.this,
                getResources().getString(R.string.exit), null, CustomAlertMessageDialog.NotificationMode.OPTION);
        exitdialog.show();

        Button exit = (Button) exitdialog.findViewById(R.id.yes_button);
        Button cancel = (Button) exitdialog.findViewById(R.id.no_button);
        exit.setText(getResources().getString(R.string.exit_option));
        cancel.setText(getResources().getString(R.string.negative_button_text));

        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitdialog.cancel();
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitdialog.cancel();
            }
        });

    }
}
