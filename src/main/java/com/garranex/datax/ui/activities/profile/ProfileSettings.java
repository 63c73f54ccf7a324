/*
 * Shows the user's name, phone number, email and home currency, and opens the screens that edit
 * them. Row taps start EditName (passing first name, last name and birth date from userDetail),
 * ChangePassword, ResetEmail, or RadioMainActivity for a result with request code 49. onResume
 * reloads details from Despatcher and preferences, so edits made on those screens appear on
 * return. A currency returned from the picker is shown at once; if it differs from the saved one,
 * it is sent to the server behind a progress dialog. The callback then either commits it and
 * clears the stored countries and plans, or restores the saved value, and it always ends with an
 * info dialog.
 */
package com.garranex.datax.ui.activities.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.core.RadioMainActivity;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ProfileSettings extends AppCompatActivity {

    private static String TAG = ProfileSettings.class.getSimpleName();
    private RelativeLayout layoutAlternateContactNumber, layoutChangePassword, layoutEmail, layoutCurrencyPref;
    private String[] title;
    private RelativeLayout layoutName;
    private ArrayAdapter<String> itemsAdapter;
    private TextView txtName, txtEmail, txtHomeCurrency;
    private TextView txtPhoneNumber;
    private CustomProgressDialog progressDialog = null;
    private static AlertDialog logoutAlertDialog = null;
    private static AlertDialog currencyAlertDialog = null;
    private AlertDialog ad = null;
    /**
     * Replaced in initViews by Despatcher's user details. Indices 0, 1 and 2 are passed to
     * EditName as first name, last name and birth date.
     */
    private ArrayList<String> userDetail = new ArrayList<String>();
    private Despatcher mDespatcher;
    private HandleResponseRecieved mHandleUpdateCurrencyResponseRecieved;
    /**
     * The currency picked by the user, possibly not yet accepted by the server. It starts as the
     * saved value and reaches preferences only on a successful reply.
     */
    private String mSelectedCurrency = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_personal_details);

        title = getResources().getStringArray(R.array.title);

        txtPhoneNumber = (TextView) findViewById(R.id.tv_personal_details_phone_number);
        txtName = (TextView) findViewById(R.id.tv_personal_details_username);
        txtEmail = (TextView) findViewById(R.id.tv_personal_details_useremail);
        txtHomeCurrency = (TextView) findViewById(R.id.txt_home_currency);
        layoutName = (RelativeLayout) findViewById(R.id.personal_detail_username);
        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
        layoutEmail = (RelativeLayout) findViewById(R.id.personal_detail_email);
        layoutChangePassword = (RelativeLayout) findViewById(R.id.change_password_layout);
        layoutCurrencyPref = (RelativeLayout) findViewById(R.id.currency_pref_layout);
        mSelectedCurrency = DataXSharedPreferences.getDataXSharedPreferences(ProfileSettings.this.getApplicationContext()).readStringPreference("home_currency_pref", "");
        layoutName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editNameIntent = new Intent(ProfileSettings.this.getApplicationContext(), EditName.class);
                // Requires userDetail to hold at least three entries; onResume replaces it before
                // this row can be used.
                editNameIntent.putExtra(getResources().getString(R.string.first_name), userDetail.get(0));
                editNameIntent.putExtra(getResources().getString(R.string.last_name), userDetail.get(1));
                editNameIntent.putExtra(getResources().getString(R.string.dob), userDetail.get(2));
                startActivity(editNameIntent);
            }
        });

        layoutChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent changePasswordIntent = new Intent(ProfileSettings.this, ChangePassword.class);
                startActivity(changePasswordIntent);
            }
        });

        layoutCurrencyPref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ProfileSettings.this.getApplicationContext(), RadioMainActivity.class);
                // 49 identifies the currency picker's result in onActivityResult.
                startActivityForResult(in, 49);
            }
        });
        layoutEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent changeIntent = new Intent(ProfileSettings.this, ResetEmail.class);
                startActivity(changeIntent);
            }
        });

        mHandleUpdateCurrencyResponseRecieved = new HandleResponseRecieved() {
            @Override
            public void responseRecieved(int statusCode, final Bundle resultBundle) {
                // resultBundle is read without a null check, so a non-null bundle is expected.
                Logger.d(TAG, "Response Code :" + statusCode + ",Result status :" + resultBundle.getString("result_status"));
                final int responseStatus = statusCode;
                final Bundle resultData = resultBundle;
                // Handled on the main looper because the dialogs and text views are changed from
                // here.
                Handler mHandler = new Handler(ProfileSettings.this.getApplicationContext().getMainLooper());
                mHandler.post(new Runnable() {
                    public void run() {
                        String errorMsg = null;
                        String errorHeader = null;
                        String resultStatus = resultData.getString("result_status");
                        if (responseStatus == 200) {
                            if (resultStatus.equals("success")) {
                                // Only this success branch writes home_currency_pref. It also
                                // clears the stored countries and plans and sets refresh_my_plans.
                                mDespatcher.clearCountriesFromDb();
                                mDespatcher.clearPlansFromDb();
                                DataXSharedPreferences.getDataXSharedPreferences(ProfileSettings.this.getApplicationContext()).savePreference("home_currency_pref", mSelectedCurrency);
                                errorHeader=getResources().getString(R.string.personal_details_updation_msg);
                                DataXSharedPreferences.getDataXSharedPreferences(ProfileSettings.this.getApplicationContext()).savePreference("refresh_my_plans", true);
                                // 24 * 60 * 60 * 1000L is 86,400,000 ms, one day. The L suffix
                                // keeps the product a long, so a long value is saved.
                                DataXSharedPreferences.getDataXSharedPreferences(ProfileSettings.this.getApplicationContext()).savePreference("country_sync_time", 24 * 60 * 60 * 1000L);
                                txtHomeCurrency.setText(mSelectedCurrency);
                            } else {
                                // Code 200 with any other status is a general failure. The view
                                // goes back to the saved currency, undoing the early display in
                                // onActivityResult.
                                errorMsg = getResources().getString(R.string.general_error_msg);
                                errorHeader = getResources().getString(R.string.general_error_header);
                                setSelectedCurrencyInView();
                            }
                            // progressDialog was created by showDialog before the request was
                            // sent, so it is set by the time this runs.
                            progressDialog.cancel();
                        } else {
                            progressDialog.cancel();
                            // For non-200 replies the message depends on connectivity: with no
                            // connection the no-internet text is shown, otherwise the general
                            // error.
                            if (!Utils.isConnectedToInternet(ProfileSettings.this)) {
                                errorMsg = getResources().getString(R.string.no_internet_error_msg);
                                errorHeader = getResources().getString(R.string.no_internet_error_header);
                            } else {
                                errorMsg = getResources().getString(R.string.general_error_msg);
                                errorHeader = getResources().getString(R.string.general_error_header);
                            }
                            setSelectedCurrencyInView();
                            Logger.d(TAG, "Server Response = result_status");
                        }
                        // On success errorMsg stays null and only the update header shows. The
                        // dialog appears for every outcome, unless the screen has been left, and
                        // closes on its okay button.
                        if (isFinishing()) {
                            return;
                        }
                        final CustomAlertMessageDialog custom_dialog = new CustomAlertMessageDialog(ProfileSettings.this, errorHeader, errorMsg, CustomAlertMessageDialog.NotificationMode.INFO);
                        custom_dialog.show();
                        Button btnOkay = (Button) custom_dialog.findViewById(R.id.btn_okay);
                        btnOkay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                custom_dialog.cancel();
                            }
                        });
                    }
                });
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        initViews();
    }

    private void initViews() {
        // Reloaded on every resume, so a name changed in EditName shows on return.
        userDetail = mDespatcher.getUserDetails();
        String countryCode = DataXSharedPreferences.getDataXSharedPreferences(ProfileSettings.this).readStringPreference("sim_country_code_pref", "");
        String msisdn = DataXSharedPreferences.getDataXSharedPreferences(ProfileSettings.this).readStringPreference("msisdn", "");
        String email = DataXSharedPreferences.getDataXSharedPreferences(ProfileSettings.this).readStringPreference("email", "");
        // Strips the country code's length from the front of msisdn. For example, code "44" and
        // msisdn "447700" display "+44 7700". msisdn must be at least as long as the code.
        String phoneNumber = msisdn.substring(countryCode.length(), msisdn.length());
        // Phone, name and email are filled only when user details exist; the currency row is
        // refreshed either way.
        if (userDetail != null) {
            this.txtPhoneNumber.setText("+" + countryCode + " " + phoneNumber);
            txtName.setText(userDetail.get(0).trim() + getResources().getString(R.string.space) + userDetail.get(1).trim());
            txtEmail.setText(email);
        }
        setSelectedCurrencyInView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens when the picker returns no data or no currency_code.
        if (requestCode == 49 && data != null) {
            if (data.hasExtra("currency_code")) {
                String currentCurrencyCode = DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).readStringPreference("home_currency_pref", "");
                mSelectedCurrency = data.getStringExtra("currency_code");
                // Shown before the server answers; the callback restores the saved value on
                // failure.
                txtHomeCurrency.setText(mSelectedCurrency);
                // Comparing with the saved value skips the request and the progress dialog when
                // the same currency is picked again.
                if (currentCurrencyCode.equals(mSelectedCurrency)) {
                    //No need to do anything as similar currency is already set.
                } else {
                    // The dialog is created before the request, so progressDialog is set when the
                    // callback cancels it.
                    showDialog(this, "Please wait...");
                    mDespatcher.updateUserCurrency(mHandleUpdateCurrencyResponseRecieved, mSelectedCurrency);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any dialog still open is cancelled as the activity is destroyed.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (logoutAlertDialog != null) {
            logoutAlertDialog.cancel();
        }
        if (currencyAlertDialog != null) {
            currencyAlertDialog.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up cancels the progress dialog before finishing. Every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                finish();
                break;
        }
        return true;
    }

    public void showDialog(Context context, String message) {
        progressDialog = new CustomProgressDialog(context, message);
        // Outside touches do not dismiss it; the reply callback, Up or onDestroy cancel it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void setSelectedCurrencyInView() {
        String homeCurrency = DataXSharedPreferences.getDataXSharedPreferences(this).readStringPreference("home_currency_pref", "");
        // An empty saved value shows the R.string.select text instead.
        if (homeCurrency.length() > 0) {
            this.txtHomeCurrency.setText(homeCurrency);
        } else {
            this.txtHomeCurrency.setText(R.string.select);
        }
    }
}
