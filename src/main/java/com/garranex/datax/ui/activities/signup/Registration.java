/*
 * Collects sign-up details for a phone number verified earlier and hands them to the terms screen
 * as a map. onCreate wires the field listeners: an email-availability check runs against the
 * server when the password field is touched or changes focus, the promo code is validated through
 * the Apply button, and the currency is picked in a separate activity whose result comes back
 * through onActivityResult. Server replies arrive through HandleResponseRecieved callbacks, which
 * post their view updates to the main looper. continueRegistrationClickEvent runs the final
 * validation chain and, on success, starts TermsConditions with every field under the "hash"
 * extra. One shared progress dialog is opened by showDialog and closed by cancelDialog, onResume
 * or onDestroy.
 */
package com.garranex.datax.ui.activities.signup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.CountryCurrency;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.core.RadioMainActivity;
import com.garranex.datax.ui.activities.customfonts.CustomDialogPromoCode;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.customfonts.customFontTxtView;
import com.garranex.datax.ui.activities.verification.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class Registration extends AppCompatActivity {

    private static String countryISO;
    private static String TAG = "Registration";
    /**
     * Backs getInstance(); set in onCreate and reset in onDestroy only when it still points at the
     * activity being destroyed.
     */
    private static Registration loginObj;
    private ImageView responseImage,imgGreenTickMark;
    private StringBuilder userAddress;
    private EditText etFirstName,etLastName,etEmail,etConfirmPassword,etCurrecyVal,etPromo_Code_Txtbox;
    private String userState;
    private EditText etPassword;
    private Despatcher despatcher;
    private RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3;
    private ScrollView scroll_view_registration;
    private HandleResponseRecieved mHandleResponseRecieved;
    private boolean checkUserExists;
    private Button btn_continue_registration,bPromoCode_Apply_Button;
    /**
     * ISO country code resolved from the home MCC in onCreate and sent as the "country" field of
     * the registration map.
     */
    private String countryISOCode;
    private RelativeLayout validationLayout;
    /**
     * Holds the code returned by a successful voucher validation, otherwise null; onCreate resets
     * it so a code from an earlier screen never carries over, and it is sent as "promo_code".
     */
    private static String mValidPromoCode = null;
    private static AlertDialog currencyAlertDialog = null;
    /**
     * Phone number read from the "msisdn" preference; it is shown in the header and sent as both
     * "msisdn" and "contactMsisdn".
     */
    private String verifiedPhoneNumber;

    /**
     * Variables specific to Custom Dialog Layout
     */
    private CustomProgressDialog dialog = null;

    private AlertDialog ad = null;

    /**
     * Callback for voucher validation, kept in a field so the Apply button listener can pass the
     * same instance to every request.
     */
    private HandleResponseRecieved mHandleValidateResponse;

    /**
     * May return null when no Registration is currently alive, so callers must check the result.
     */
    public static Registration getInstance() {
        return loginObj;
    }

    /**
     * Finishes this activity, so code holding it through getInstance() can close the screen.
     */
    public void clearRegistration(Context mContext){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        int color = res.getColor(R.color.action_bar_bg);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_registration);
        // getInstance() returns whichever Registration ran onCreate most recently. The reference
        // is static and is cleared when this activity is destroyed.
        loginObj = this;
        RegisterCountries.getRegisterCountryList();
        DataXSharedPreferences dataXSharedPreferences=DataXSharedPreferences.getDataXSharedPreferences(this);
        verifiedPhoneNumber = dataXSharedPreferences.readStringPreference("msisdn");
        dataXSharedPreferences.readStringPreference("country");
        ScrollView view1 = (ScrollView) findViewById(R.id.scroll_view_registration);
        TextView txtVerifiedNumber = (TextView) findViewById(R.id.txt_verified_number);
        // The number is shown as "+" plus its first two digits, then a space, then the rest; for
        // example "441234567890" is shown as "+44 1234567890". A non-empty value shorter than two
        // characters would make substring(0, 2) throw.
        if(verifiedPhoneNumber != null && !verifiedPhoneNumber.equals("")) {
            txtVerifiedNumber.setText("+" + verifiedPhoneNumber.substring(0, 2) + " " + verifiedPhoneNumber.substring(2));
        }
        etCurrecyVal = (EditText) findViewById(R.id.txt_currency_value);
        etFirstName = (EditText) findViewById(R.id.et_first_name);
        etLastName = (EditText) findViewById(R.id.et_last_name);
        etEmail = (EditText) findViewById(R.id.et_email_id_registration);
        imgGreenTickMark = (ImageView) findViewById(R.id.imageView);
        etPassword = (EditText) findViewById(R.id.et_password_registration);
        etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        bPromoCode_Apply_Button = (Button)findViewById(R.id.promocode_apply_button);
        etPromo_Code_Txtbox = (EditText) findViewById(R.id.promo_code_txtbox);
        relativeLayout1=(RelativeLayout)findViewById(R.id.relative_layout_success);
        relativeLayout2=(RelativeLayout)findViewById(R.id.relative_layout_invalid);
        relativeLayout3=(RelativeLayout)findViewById(R.id.relative_layout3);
        mValidPromoCode = null;
        scroll_view_registration = (ScrollView)findViewById(R.id.scroll_view_registration);
        // Despatcher is obtained with the application context and captured as final so the
        // listeners below can use it. The device token sent at sign-up is later read from the
        // "GCMRegKey" preference.
        final Despatcher mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
        mDespatcher.generateGcmKey();

        String mcc = Utils.getHomeMCC(this);
        countryISOCode = mDespatcher.getCountryIsoForRegistration(mcc);
        customFontTxtView btnSignIn = (customFontTxtView)findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(new
                View.OnClickListener() {
                    @Override
                    public void onClick (View v){
                        // The soft keyboard is hidden before switching screens. This screen is
                        // then finished, so Back from Login does not return here.
                        View view = Registration.this.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) Registration.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }

                        Intent i = new Intent(Registration.this,
                                Login.class);
                        startActivity(i);
                        finish();
                    }
                });

        // The default of "" keeps isEmpty() safe when no currency was ever chosen. In that case
        // the field shows the "select" placeholder, which continueRegistrationClickEvent treats as
        // no currency.
        String homeCurrencyCode = DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).readStringPreference("home_currency_pref", "");
        if (!homeCurrencyCode.isEmpty()) {
            updateCurrencyCodeInView(homeCurrencyCode);
        } else {
            etCurrecyVal.setText(R.string.select);
        }

        etCurrecyVal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getApplicationContext(), RadioMainActivity.class);
                // Request code 49 must match the check in onActivityResult, which stores the
                // returned currency and refreshes this field.
                startActivityForResult(in, 49);
            }
        });


        // Answers the email-availability request. The callback posts to the main looper because it
        // updates views (tick mark, error text).
        mHandleResponseRecieved = new HandleResponseRecieved() {
            @Override
            public void responseRecieved(final int responseCode, final Bundle resultData) {

                final int responsCode = responseCode;
                final Bundle lresultData = resultData;

                Handler mHandler = new Handler(getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // This local shadows the field of the same name. It stays false unless
                        // result_status parses as "true", ignoring case, so a missing or different
                        // status counts as "email is free".
                        Boolean checkUserExists = false;

                        final String resultStatus = lresultData.getString("result_status");
                        Logger.d(TAG, "RESPONSE CODE:----" + responsCode);
                        Logger.d(TAG, "RESULT STATUS:----" + resultStatus);

                        if(resultStatus != null) {

                            checkUserExists = Boolean.parseBoolean(resultStatus);
                            Logger.d(TAG, "checkUserExists::---->>>" + checkUserExists);
                        }

                        // Only a 200 response changes the UI. Any other code leaves the tick
                        // hidden, since the callers hid it before sending the request.
                        if (responsCode == 200) {
                            if(checkUserExists) {
                                final String resultMessage = lresultData.getString("result_status");
                                Logger.d(TAG, "CHECK USER EMAIL EXISTS :----->>>>" + resultMessage);
                                imgGreenTickMark.setVisibility(View.INVISIBLE);
                                etEmail.setError(getResources().getString(R.string.email_exists_alert));
                            } else {
                                imgGreenTickMark.setVisibility(View.VISIBLE);
                                Logger.d(TAG, "CHECK USER EMAIL DOESNT EXISTS :----->>>>");
                            }
                        }
                    }
                });
            }
        };

        // Each touch event on the password field, not only ACTION_UP, first re-validates the email
        // and, when it looks valid, sends another availability request. After that, the icon
        // toggle is handled.
        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch (View v, MotionEvent event){

                if(etEmail.getText().toString().trim().equalsIgnoreCase("")) {

                    etEmail.setError(getResources().getString(R.string.enter_email));
                } else {

                    if (!Utils.isValidEmail(etEmail.getText().toString().trim())) {

                        etEmail.setError(getResources().getString(R.string.enter_valid_email));
                    } else {

                        final String email = etEmail.getText().toString().trim();
                        imgGreenTickMark.setVisibility(View.INVISIBLE);

                        long checkUserExists = mDespatcher.checkUserExists(email, mHandleResponseRecieved);
                        Logger.d(TAG, "CHECK USER EXISTS :------->>>>" + checkUserExists);
                    }
                }

                boolean bRetVal = false;

                // The toggle reacts only on ACTION_UP inside the right-hand compound drawable,
                // index 2 of getCompoundDrawables(). For example, with a field 600 px wide and an
                // icon 48 px wide, x must be at least 552. Touches elsewhere return false so
                // normal cursor and keyboard handling still runs.
                if(event.getAction() == MotionEvent.ACTION_UP) {

                    // Touch on the right-hand drawable toggles password visibility
                    if(event.getX() >= etPassword.getWidth() - etPassword.getCompoundDrawables()[2].getBounds().width()) {

                        // clickPwView 0 means masked and 1 means visible. Both password fields
                        // switch together, so the confirm field always matches the main field. A
                        // null transformation method shows plain text.
                        if (clickPwView == 0){
                            clickPwView = 1;
                            etPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.show_pw, 0);
                            etPassword.setTransformationMethod(null);
                            etConfirmPassword.setTransformationMethod(null);
                            etPassword.requestFocus();
                        } else {

                            clickPwView = 0;
                            etPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hide_pw, 0);
                            etPassword.setTransformationMethod(new PasswordTransformationMethod());
                            etConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
                            etPassword.requestFocus();
                        }

                        // Consuming the event keeps the icon tap from also moving the cursor or
                        // reopening the keyboard.
                        bRetVal = true;
                    }
                }

                return bRetVal;
            }
        });

        // The boolean focus flag is not read, so this check runs both when the field gains focus
        // and when it loses it. Each pass with a valid email clears the email error and sends
        // another availability request.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                Logger.d(TAG, "PASSWORD LISTENER--->>>");

                if(etEmail.getText().toString().trim().equalsIgnoreCase("")) {

                    etEmail.setError(getResources().getString(R.string.enter_email));
                    imgGreenTickMark.setVisibility(View.INVISIBLE);
                } else {

                    if (!Utils.isValidEmail(etEmail.getText().toString().trim())) {

                        etEmail.setError(getResources().getString(R.string.enter_valid_email));
                        imgGreenTickMark.setVisibility(View.INVISIBLE);
                    } else {

                        final String email = etEmail.getText().toString().trim();
                        imgGreenTickMark.setVisibility(View.INVISIBLE);
                        etEmail.setError(null);

                        long checkUserExists = mDespatcher.checkUserExists(email, mHandleResponseRecieved);
                        Logger.d(TAG, "CHECK USER EXISTS :------->>>>" + checkUserExists);
                    }
                }
            }
        });

        // If the user touches an empty email field, the stale error and tick are cleared.
        // Returning false lets the EditText handle the touch normally.
        etEmail.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if(etEmail.getText().toString().length() < 1) {

                    etEmail.setError(null);
                    imgGreenTickMark.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });

        // Touching the confirm field warns on the password field when it holds fewer than 8
        // characters; for example "abc123" (6 characters) shows the two-line "at least eight
        // characters" message. Returning false keeps normal input handling.
        etConfirmPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch (View v, MotionEvent event){

                if(etPassword.getText().toString().length() < 8) {

                    etPassword.setError(getResources().getString(R.string.please_enter_password) + "\n" + getResources().getString(R.string.that_is_atleast_eight_characters));
                } else if(etPassword.getText().toString().trim().equalsIgnoreCase("")) {

                    etPassword.setError(getResources().getString(R.string.enter_password));
                }

                return false;
            }
        });

        // The same length warning runs on every focus change of the confirm field, whether it
        // gains or loses focus.
        etConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                Logger.d(TAG, "CONFIRMPASSWORD LISTENER--->>>");

                if(etPassword.getText().toString().length() < 8) {

                    etPassword.setError(getResources().getString(R.string.please_enter_password) + "\n" + getResources().getString(R.string.that_is_atleast_eight_characters));
                } else if(etPassword.getText().toString().trim().equalsIgnoreCase("")) {

                    etPassword.setError(getResources().getString(R.string.enter_password));
                }
            }
        });

        // Handles the voucher validation reply. It always closes the progress dialog first, even
        // for non-200 codes, so the spinner never stays up after a reply.
        mHandleValidateResponse = new HandleResponseRecieved(){

            @Override
            public void responseRecieved(final int responseCode, final Bundle resultData) {

                Logger.d(TAG,"onClickResponse of promo code apply button Called - data = " + resultData);

                final Bundle lresultData = resultData;
                final int resCode = responseCode;
                Handler mHandler = new Handler(getApplicationContext().getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        cancelDialog();

                        if(resCode == 200) {

                            String resultStatus = lresultData.getString("result_status");
                            Logger.d(TAG, "resultStatus = " + resultStatus + " Code = " + lresultData.getString("code"));

                            // Exactly one of the three result panels is made visible: success
                            // (layout 1), "Invalid voucher code" (layout 2), or any other status
                            // (layout 3). Each branch scrolls down so the shown panel is on
                            // screen.
                            if (resultStatus.equals("success")) {

                                // Only this branch sets mValidPromoCode. A later invalid attempt
                                // leaves the previous value in place.
                                mValidPromoCode = lresultData.getString("code");
                                relativeLayout1.setVisibility(View.VISIBLE);
                                relativeLayout2.setVisibility(View.GONE);
                                relativeLayout3.setVisibility(View.GONE);
                                CustomDialogPromoCode promo = new CustomDialogPromoCode(Registration.this);
                                promo.show();
                                scrollDown();
                                Logger.d(TAG, "Success");

                            } else if (resultStatus.equals("Invalid voucher code")) {

                                relativeLayout2.setVisibility(View.VISIBLE);
                                relativeLayout1.setVisibility(View.GONE);
                                relativeLayout3.setVisibility(View.GONE);
                                scrollDown();
                                Logger.d(TAG, "Invalid");
                            } else {

                                relativeLayout2.setVisibility(View.GONE);
                                relativeLayout1.setVisibility(View.GONE);
                                relativeLayout3.setVisibility(View.VISIBLE);
                                scrollDown();
                                Logger.d(TAG, "Failure");
                            }
                        }
                    }
                });
            }
        };

        // Apply button

        bPromoCode_Apply_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked before anything else, so offline taps show the
                // no-internet dialog and send no request.
                if (!Utils.isConnectedToInternet(Registration.this)) {

                    CustomNoInternetDialog dialog = new CustomNoInternetDialog(Registration.this);
                    dialog.show();
                } else {

                    String promoCode = etPromo_Code_Txtbox.getText().toString();
                    // An empty code shows a toast and sends no request. A non-empty code opens the
                    // progress dialog, which mHandleValidateResponse closes.
                    if(promoCode.length() > 0) {
                        showDialog(Registration.this, "Verifying...");
                        mDespatcher.validatePromoCodeVoucher(promoCode, mHandleValidateResponse);
                    } else {
                        Toast.makeText(Registration.this, "Please enter a code!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 49 with a "currency_code" extra are used. A cancelled
        // picker (null data) leaves both the preference and the field unchanged.
        if (requestCode == 49) {
            if (null != data) {
                if (data.hasExtra("currency_code")) {
                    String currencyCode = data.getStringExtra("currency_code");
                    // The choice is saved to "home_currency_pref" because that preference, not the
                    // field text, supplies the "currency" value sent at sign-up.
                    DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).savePreference("home_currency_pref", currencyCode);
                    updateCurrencyCodeInView(currencyCode);
                }
            }
        }
    }

    /**
     * Shows "<symbol> <code>". The symbol comes from the first database row for the code, or from
     * Utils when the lookup returns nothing. For example, with "EUR" and symbol "€" the field
     * reads "€ EUR".
     */
    private void updateCurrencyCodeInView(String currencyCode) {
        ArrayList<CountryCurrency> currency_data = Despatcher.getmDespatcher(getApplicationContext()).getCurrencyDataFromDB(currencyCode);
        String currencySymbol;
        if (null != currency_data && currency_data.size() > 0) {
            currencySymbol = currency_data.get(0).getCurrencySymbol();
        } else {//just in case the DB call fails return a symbol from utility class using currency code
            currencySymbol = Utils.getSymbloFromCurrencyCode(currencyCode);
        }
        etCurrecyVal.setText(currencySymbol + " " + currencyCode);
    }

    /**
     * Scrolling is posted to the view's queue so it runs after pending layout changes, such as a
     * result panel just made visible, and reaches the true bottom.
     */
    public void scrollDown(){
        scroll_view_registration.post(new Runnable() {
            @Override
            public void run() {
                scroll_view_registration.fullScroll(View.FOCUS_DOWN);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The static reference is cleared only if it still points here. A newer Registration that
        // has already run onCreate keeps its own reference.
        if(loginObj == this) {
            loginObj = null;
        }

        // Cancelling the dialog stops it from outliving the destroyed activity window.
        if(dialog != null) {
            dialog.cancel();
        }

    }

    /**
     * Touches that no child view consumes reach this method and hide the soft keyboard. When
     * nothing has focus, getCurrentFocus() is null; the resulting exception is caught and printed.
     * Returning true marks every such touch as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            // Hide the soft keyboard for the currently focused view
            if (getCurrentFocus().getWindowToken() != null) {

                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return true;
    }

    public String checkUser(final String userEmail){
        return userEmail;
    }
    /**
     * Checks run in order, and the first one that fails shows its message in a CustomDialog and
     * stops. The order is: first name, last name, email present, email format, password length of
     * at least 8, password present, confirm present, passwords match, password rules from Utils,
     * and currency chosen. Any exception is logged rather than thrown.
     */
    public void continueRegistrationClickEvent(View view) {

        try {
            if (etFirstName.getText().toString().trim().equalsIgnoreCase("")) {

                final CustomDialog cd = new CustomDialog(Registration.this, getString(R.string.enter_first_name));
                cd.show();
            } else if (etLastName.getText().toString().trim().equalsIgnoreCase("")) {

                final CustomDialog cd = new CustomDialog(Registration.this, getString(R.string.enter_last_name));
                cd.show();
            } else if (etEmail.getText().toString().trim().equalsIgnoreCase("")) {

                final CustomDialog cd = new CustomDialog(Registration.this, getString(R.string.enter_email));
                cd.show();
            } else if (!Utils.isValidEmail(etEmail.getText().toString().trim())) {

                final CustomDialog cd = new CustomDialog(Registration.this, getString(R.string.enter_valid_email));
                cd.show();
            } else if (etPassword.getText().toString().length() < 8) {

                final CustomDialog cd = new CustomDialog(Registration.this, getResources().getString(R.string.please_enter_password) + "\n" + getResources().getString(R.string.that_is_atleast_eight_characters));
                cd.show();
            } else if (etPassword.getText().toString().trim().equalsIgnoreCase("")) {

                final CustomDialog cd = new CustomDialog(Registration.this, getString(R.string.enter_password));
                cd.show();
            } else if (etConfirmPassword.getText().toString().trim().equalsIgnoreCase("")) {

                final CustomDialog cd = new CustomDialog(Registration.this, getString(R.string.enter_confirm_password));
                cd.show();
            } else if (!Utils.checkPassWordAndConfirmPassword(etPassword.getText().toString(), etConfirmPassword.getText().toString())) {

                final CustomDialog cd = new CustomDialog(Registration.this, getString(R.string.password_do_not_match));
                cd.show();
            } else if (!Utils.validatePassword(etPassword.getText().toString())) {

                final CustomDialog cd = new CustomDialog(Registration.this, getString(R.string.register_invalid_password));
                cd.show();
            } else if (etCurrecyVal.getText().toString().trim().equalsIgnoreCase("") || etCurrecyVal.getText().toString().equals(getString(R.string.select))) {

                final CustomDialog cd = new CustomDialog(Registration.this, getString(R.string.Select_currency));
                cd.show();
            } else {

                // The progress dialog shown here stays up while TermsConditions opens; onResume
                // cancels it when the user comes back to this screen.
                showDialog(Registration.this, "Please wait...");

                // The map is passed as a Serializable extra under "hash". Raw, untrimmed field
                // text is sent, while the validation above tests trimmed copies. Device, birth
                // date, marketing flag and the empty fields are fixed values.
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("email", etEmail.getText().toString());
                hashMap.put("password", etPassword.getText().toString());
                hashMap.put("firstName", etFirstName.getText().toString());
                hashMap.put("msisdn", verifiedPhoneNumber);
                hashMap.put("contactMsisdn", verifiedPhoneNumber);
                hashMap.put("lastName", etLastName.getText().toString());
                hashMap.put("device", "Android");
                hashMap.put("imei", "");
                hashMap.put("deviceToken", DataXSharedPreferences.getDataXSharedPreferences(this).readStringPreference("GCMRegKey"));
                hashMap.put("imsi", Utils.getImsi(getApplicationContext()));
                hashMap.put("birthDate", "1990-01-01");
                hashMap.put("state", "");
                hashMap.put("country", countryISOCode);
                hashMap.put("marketingEmail", "1");
                hashMap.put("timeZoneDiff", "");
                hashMap.put("promo_code", mValidPromoCode);
                // Currency comes from the saved preference, which onActivityResult keeps in step
                // with the field.
                hashMap.put("currency", DataXSharedPreferences.getDataXSharedPreferences(this).readStringPreference("home_currency_pref", ""));


                final Intent intent = new Intent(this, TermsConditions.class);
                intent.putExtra("hash", hashMap);
                startActivity(intent);
            }
        } catch (Exception ex) {

            Logger.e(TAG, "Exception occured = " + Log.getStackTraceString(ex));
        }
    }

    private void clearAllErrors() {

        etFirstName.setError(null);
        etLastName.setError(null);
        etEmail.setError(null);
        etConfirmPassword.setError(null);
        etPassword.setError(null);
    }

    public static void setDate(Calendar calendar) {
        String myFormat = "yyyy-MM-dd";
        new SimpleDateFormat(myFormat, Locale.US);

        //Current date
        Calendar currentCalendar = Calendar.getInstance();

        //Check the time difference and subtract to get age in year format
        long timeDiff = currentCalendar.getTimeInMillis() - calendar.getTimeInMillis();
        if (timeDiff >= 0) {

            int age = 0;
            age = currentCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);

            int diffMonth = currentCalendar.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
            if (diffMonth < 0 || (diffMonth == 0 && currentCalendar.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH))) {

                age = age - 1;
            }
        }
    }

    /**
     * When the "go_to_home" preference is true, Home is started with extra "go_to_home" = 2 in a
     * new task that replaces the current one. In every case, this activity finishes.
     */
    @Override
    public void onBackPressed(){
        DataXSharedPreferences dataXSharedPreferences = DataXSharedPreferences.getDataXSharedPreferences(this);
        boolean goToHomeStatus = dataXSharedPreferences.getBooleanPreference("go_to_home");
        if(goToHomeStatus){
            Intent intent=new Intent(this,Home.class);
            intent.putExtra("go_to_home",2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_registration, menu);
        return true;
    }

    /**
     * The action-bar Up arrow behaves like Back. Every item returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            onBackPressed();
            finish();
        }

        return true;
    }
    /**
     * Password visibility state for the toggle in the password touch listener: 0 masked, 1
     * visible.
     */
    private int clickPwView = 0;
    private int clickPwView1 = 0;

    /**
     * The dialog is built only when none exists, so msg applies only at creation. While an
     * instance is kept, later calls show it again with the message it was built with. show() is
     * skipped if the dialog is already visible.
     */
    private void showDialog(Context context, String msg){
        //<-- Create Instance-->
        if(dialog == null) {

            dialog = new CustomProgressDialog(context, msg);
            dialog.setCanceledOnTouchOutside(false);
        }


        if(!dialog.isShowing()) {

            dialog.show();
        }
    }

    /**
     * Nulling the reference makes the next showDialog build a new dialog with its new message.
     */
    private void cancelDialog() {

        if(dialog != null) {

            dialog.cancel();
            dialog = null;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(dialog != null){
            dialog.cancel();
        }
    }
}
