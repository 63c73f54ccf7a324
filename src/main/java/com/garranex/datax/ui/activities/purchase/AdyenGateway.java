/*
 * Runs an Adyen hosted payment for a plan purchase or a top-up: it registers the purchase with the
 * backend, builds a signed set of payment fields and loads the provider's details page in a
 * WebView. When the WebView reaches the result page with an authorised or pending outcome, it asks
 * the backend to confirm, shows a progress dialog that cannot be dismissed, and polls the
 * pending-purchase count every five seconds. A count of zero opens the success screen. A failed or
 * exhausted poll shows an alert, and the pending flag in shared preferences records whether
 * purchases were left outstanding. The timer, the dialogs and the static retry counter are shared
 * between these callbacks, and every callback runs on the main thread.
 */
package com.garranex.datax.ui.activities.purchase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.rest.User;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AdyenGateway extends AppCompatActivity {

    private static String TAG = AdyenGateway.class.getSimpleName();

    /**
     * True for a plan purchase and false for a top-up; it is read from the "buy_plan" extra,
     * defaults to true, picks the purchase type sent to the backend and is passed on to the result
     * screens.
     */
    private boolean isBuyPlan = true;

    // Properties which should come from the actual transactions.
    private String merchantAccount, planPurchaseID, planId, mode, currencyCode, reference;

    /**
     * Amount in major currency units; it is converted to minor units when the payment fields are
     * built.
     */
    private double totalCost;

    /**
     * Base address of the details page; the encoded payment fields are appended directly after the
     * trailing '?'.
     */
    private static String urlAdyenDetails = "https://test.adyen.com/hpp/details.shtml?";

    private WebView webViewPayPal;
    private WebSettings webSettings;
    private User user_profile;
    private Context mContext;
    private HandleResponseRecieved mHandleInitiateResponse, mHandleUserPendingPurchasesResponse, mHandleConfirmResponse;
    private Despatcher mDespatcher;
    private CustomAlertMessageDialog custom_dialog;
    private CustomProgressDialog dialog = null;
    private CountDownTimer cdTimer;
    /**
     * Static, so it outlives a single instance, which is why onCreate resets it to zero; it counts
     * pending-purchase fetches and drives both the progress message and the give-up limit of
     * eight.
     */
    private static  int RETRY_STATUS_FETCH_COUNT = 0;
    /**
     * Set once the result page reports AUTHORISED or PENDING; after that, closing an error alert
     * still leads to the success screen.
     */
    private boolean isPaymentSuccessful = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //style action bar and disable home navigation
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        setContentView(R.layout.activity_payment_adeyn_gateway);

        //Reset the retry count on screen creation
        RETRY_STATUS_FETCH_COUNT = 0;
        //Reset Payment Flag to be false
        isPaymentSuccessful = false;

        Intent intent = getIntent();

        if (intent != null) {
            planPurchaseID = intent.getStringExtra("myPlanPurchaseId");
            planId = intent.getStringExtra("id");
            mode = intent.getStringExtra("mode");
            currencyCode = intent.getStringExtra("pt_currencycode");
            // A missing total defaults to 0, which becomes a paymentAmount of "0".
            totalCost = intent.getDoubleExtra("total_cost",0);
            isBuyPlan = intent.getBooleanExtra("buy_plan", true);
            merchantAccount = intent.getStringExtra("merchant_account");

        }

        mContext = getApplicationContext();

        // The WebView must exist before any backend response can call loadUrl on it.
        createWebView();


        // With its four dashes removed a UUID string has 32 hex digits; the first 16 are kept as
        // the unique part of the reference.
        String uuid = UUID.randomUUID().toString().replaceAll("-","").substring(0,16);
        Logger.d(TAG,"uuid =="+uuid);

        mDespatcher = Despatcher.getmDespatcher(mContext);
        user_profile = mDespatcher.getUserProfilefromDB();
        String uid = user_profile.getUid();
        // For uid "42" the reference is "42_" followed by 16 hex digits; the same value is used to
        // initiate, sign and confirm the payment.
        reference = uid+"_" + uuid;

		/* Purchase Type is 'data_x_plan' for a plan purchase and 'data_x_topup' for a top up.
         */
        String purchaseType;
        if(isBuyPlan)
            purchaseType = "data_x_plan";
        else
            purchaseType = "data_x_topup";

		/* Anonymous class Initialized for Purchase Response processing.
         */
        mHandleInitiateResponse = new HandleResponseRecieved() {

            @Override
            public void responseRecieved(final int responseCode, Bundle resultData) {
                // Copies go into finals so the posted Runnable can read them, and the Runnable
                // runs on the main looper because it touches the WebView and dialogs.
                final int resCode = responseCode;
                final Bundle resultDataCopy = resultData;
                Handler mHandler = new Handler(getApplicationContext().getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

					/*
						On success, load the Adyen payment page in the WebView.
					*/
                        boolean isSuccess = false;

                        // Only HTTP 200 with result_status "success" counts; any other code or a
                        // missing status shows the error alert.
                        if(resCode == 200) {
                            String resultStatus = resultDataCopy.getString("result_status");

                            if(resultStatus != null && resultStatus.equals("success")) {
                                isSuccess = true;
                            }
                        }

                        if(isSuccess) {
                            // Signs the fields with the profile's email and uid plus the reference
                            // built in onCreate.
                            SortedMap<String, String> params = generateUrlData(user_profile.getEmail(), reference, user_profile.getUid());
                            loadUrl(params);
                        } else {
                            showErrorAlert();
                        }
                    }
                });
            }

        };

        mHandleUserPendingPurchasesResponse = new HandleResponseRecieved() {

            @Override
            public void responseRecieved(final int responseCode, Bundle resultData) {
                final int resCode = responseCode;
                final Bundle resultDataCopy = resultData;
                Handler mHandler = new Handler(getApplicationContext().getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean isSuccess = false;
                        if(resCode == 200) {
                            String resultStatus = resultDataCopy.getString("result_status");

                            if(resultStatus != null && resultStatus.equals("success")) {
                                // The "code" value carries the number of purchases still pending
                                // on the backend and must be an integer string.
                                int numberOfPendingPurchases = Integer.parseInt(resultDataCopy.getString("code"));
                                isSuccess = true;
                                if(numberOfPendingPurchases > 0) {
                                    // fetchUserPurchasesList has already incremented the count
                                    // before this Runnable runs, so the eighth fetch (count 8)
                                    // fails this test and gives up, which is about 40 seconds of
                                    // polling at five seconds per fetch.
                                    if(RETRY_STATUS_FETCH_COUNT < 8) {
                                        updateProgressMessage();
                                    }else {
                                        // The pending flag stays true when polling gives up.
                                        DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).
                                                savePreference("pending_user_purchase_pref", true);
                                        showErrorAlert();
                                    }
                                }else {
                                    // Zero pending purchases clears the flag before moving to the
                                    // success screen.
                                    DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).
                                            savePreference("pending_user_purchase_pref", false);
                                    //Launch Success Screen.
                                    launchPaymentSuccessActivity();
                                    finish();
                                }
                            }
                        }
                        // Reached for non-200 codes and non-success statuses; a success status
                        // with purchases still pending sets isSuccess and is handled above.
                        if(!isSuccess) {
                            DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).
                                    savePreference("pending_user_purchase_pref", true);
                            showErrorAlert();
                        }
                    }
                });
            }

        };

        // The backend receives "alipay" for the WAP variant, while the payment fields keep
        // "alipay_wap" as brandCode.
        if (mode.equals("alipay_wap")) {
            mDespatcher.initiatePaymentGatewayPurchase(mDespatcher.getStringFromPreference("token"), planId, purchaseType, "alipay", reference, mHandleInitiateResponse);
        } else {
            mDespatcher.initiatePaymentGatewayPurchase(mDespatcher.getStringFromPreference("token"), planId, purchaseType, mode, reference, mHandleInitiateResponse);
        }



    }

    /**
     * Picks the text by state: after a successful payment only a header is shown; otherwise a
     * missing connection picks the internet message and anything else picks the general one.
     */
    private void showErrorAlert() {
        String msg = null;
        String header=null;
        //If the payment successfully done and user is waiting for mPlans Screen. At that moment,
        //there is internet or general error.
        if(isPaymentSuccessful) {
            header = getResources().getString(R.string.adyen_purchase_update_error);
        }else if(!Utils.isConnectedToInternet(mContext)) {
            msg = getResources().getString(R.string.no_internet_error_msg);
            header = getResources().getString(R.string.no_internet_error_header);
        }else {
            msg = getResources().getString(R.string.general_error_msg);
            header = getResources().getString(R.string.general_error_header);
        }

        custom_dialog = new CustomAlertMessageDialog(this,header,
                msg,
                CustomAlertMessageDialog.NotificationMode.INFO);
        custom_dialog.show();
        Button btnOkay = (Button) custom_dialog.findViewById(R.id.btn_okay);

        // Both cancelling the dialog and pressing OK lead to the same closure path.
        custom_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handleAlertMessageClosure();
            }
        });
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAlertMessageClosure();
            }
        });
    }

    /**
     * Closes the alert and the screen; when the payment already succeeded, the success screen is
     * launched before finishing.
     */
    private void handleAlertMessageClosure() {
        custom_dialog.cancel();
        //If there is an error while fetching purchases after a successful payment,
        // we still navigate to the Success Screen.
        if(isPaymentSuccessful) {
            launchPaymentSuccessActivity();
        }
        finish();
    }

    private void createWebView() {
        webViewPayPal = (WebView) findViewById(R.id.webview_paypal);
        webSettings = webViewPayPal.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webViewPayPal.getSettings().setJavaScriptEnabled(true);
        webViewPayPal.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.d(TAG, "url ===" + url);
                super.onPageFinished(view, url);
                Uri result_uri = Uri.parse(url);

                // Only the provider's result page, whose last path segment is result.shtml, is
                // acted on; other pages load without handling.
                if("result.shtml".equals(result_uri.getLastPathSegment())) {
                    boolean isSuccess = false;
                    // AUTHORISED and PENDING both count as a successful payment; any other
                    // authResult goes to the failure screen with that value as the error.
                    if (result_uri.getQueryParameter("authResult").equals("AUTHORISED") || result_uri.getQueryParameter("authResult").equals("PENDING")) {
                        isSuccess = true;
                    }
                    if (isSuccess) {
                        //Set flag to true as the payment is successfully done.
                        isPaymentSuccessful = true;
                        // No response handler is given; completion is tracked by polling pending
                        // purchases instead.
                        mDespatcher.confirmPaymentGatewayPurchase(mDespatcher.getStringFromPreference("token"), reference, null);
                        showProgressMessage();
                        // Any running timer is cancelled first, so only one countdown polls at a
                        // time.
                        cancelTimer();
                        initiateTimer();
                    } else {
                        Intent intent = new Intent(mContext, PaymentFailure.class);
                        intent.putExtra("error", result_uri.getQueryParameter("authResult"));
                        intent.putExtra("mode", mode);
                        intent.putExtra("buy_plan", isBuyPlan);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(TAG, "url ===" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Any certificate error cancels the load instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * The mode picks the signing key and skin code, and an unlisted mode leaves both null; the
     * signature covers every other field, so merchantSig must be added last.
     */
    private SortedMap<String, String>  generateUrlData(String email, String reference,  String uid) {
        HMACSignature hmacSignature = new HMACSignature();
        SortedMap<String,String> params = new TreeMap<>();

        String skinCode = null;
        String hmac_key = null;
        switch(mode) {
            case "paypal":
                if("bss_product_server".equals("bss_test_server")) {
                    hmac_key = "YOUR_TEST_HMAC_KEY_HEX";
                    skinCode = "YOUR_TEST_SKIN_CODE";
                }else {
                    hmac_key = "YOUR_LIVE_HMAC_KEY_HEX";
                    skinCode = "YOUR_LIVE_SKIN_CODE";
                }
                break;

            case "alipay_wap":
                if("bss_product_server".equals("bss_test_server")) {
                    hmac_key = "YOUR_TEST_HMAC_KEY_HEX";
                    skinCode = "YOUR_TEST_SKIN_CODE";
                }else {
                    hmac_key = "YOUR_LIVE_HMAC_KEY_HEX";
                    skinCode = "YOUR_LIVE_SKIN_CODE";
                }
                // Only the Alipay WAP mode adds a countryCode field.
                params.put("countryCode", "CN");

                break;
            case "unionpay":
                if("bss_product_server".equals("bss_test_server")) {
                    hmac_key = "YOUR_UNIONPAY_TEST_HMAC_KEY_HEX";
                    skinCode = "YOUR_UNIONPAY_TEST_SKIN_CODE";
                }else {
                    hmac_key = "YOUR_UNIONPAY_LIVE_HMAC_KEY_HEX";
                    skinCode = "YOUR_UNIONPAY_LIVE_SKIN_CODE";
                }
                break;
        }

        String merchant_reference = reference;
        params.put("merchantAccount", merchantAccount);
        params.put("currencyCode", currencyCode);
        params.put("brandCode", mode);
        // Converts to minor units with a truncating cast, e.g. a totalCost of 12.5 gives "1250".
        params.put("paymentAmount", String.valueOf((int)(totalCost * 100)));
        params.put("sessionValidity", getSessionValidity());
        params.put("shipBeforeDate", getShippingDate());
        params.put("shopperLocale", "en_GB");
        params.put("merchantReference", merchant_reference);
        params.put("skinCode", skinCode);
        params.put("shopperReference", uid);
        params.put("shopperEmail",  email);
        getSessionValidity();
        String merchantSignature =  hmacSignature.getHMACSignature(params,hmac_key);
        params.put("merchantSig", merchantSignature);

        return params;
    }

    /**
     * Serialises the map to JSON, URL-encodes it with RestUtil and appends the result to the
     * details address.
     */
    private void loadUrl(SortedMap<String, String> params) {

        String data = getParamsStringFromMap(params);

        String dataString = RestUtil.getPostDataURLEndodedString(data);

        URI adyenUri;

        if("bss_product_server".equals("bss_test_server")) {
            adyenUri = URI.create(urlAdyenDetails + dataString);
        }else {
            // replace swaps the host's "test" label for "live" to reach the live details page.
            adyenUri = URI.create(urlAdyenDetails.replace("test", "live")+ dataString);
        }

        try {
            webViewPayPal.loadUrl(adyenUri.toURL().toString());
        } catch (MalformedURLException e) {
             e.printStackTrace();
        }
    }

    /**
     * Six days from now as yyyy-MM-dd in the device's time zone, e.g. run on the 1st of a month it
     * gives the 7th.
     */
    private String getShippingDate() {
        long dateInMillis = System.currentTimeMillis();
        long shippingDateInMills = dateInMillis + TimeUnit.DAYS.toMillis(6) ;
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
        parser.setTimeZone(TimeZone.getDefault());
        return parser.format(new Date(shippingDateInMills));
    }

    /**
     * Formats now plus five minutes in local time and parses it back, which keeps the same instant
     * to the second, then renders it in UTC with a literal Z; e.g. 14:00:07.500 in UTC+2 gives a
     * time of 12:05:07Z.
     */
    private String getSessionValidity() {
        Date localDate = null;
        long dateInMillis = System.currentTimeMillis();
        long fiveMinLater = dateInMillis + TimeUnit.MINUTES.toMillis(5) ;
        SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        parser.setTimeZone(TimeZone.getDefault());
        try {
            localDate = parser.parse(parser.format(new Date(fiveMinLater)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String format = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(localDate);
    }

    /**
     * Returns escaped value for a name/value field in request
     */
    private static String escapeVal(String str) {
        return str == null ? "" : str.replace("\\", "\\\\").replace(":", "\\:");
    }

    /**
     * Gson writes the sorted map as one JSON object in key order.
     */
    public static String getParamsStringFromMap(SortedMap<String, String> params) {
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is handled as back, though onCreate hides it.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears plans stored in the database and sets refresh_my_plans, then opens the success screen
     * with the same plan extras this screen received.
     */
    private void launchPaymentSuccessActivity() {
        mDespatcher.clearPlansFromDb();
        DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).
                savePreference("refresh_my_plans", true);
        Intent intent = new Intent(mContext, PaymentSuccess.class);
        intent.putExtra("myPlanPurchaseId", planPurchaseID);
        intent.putExtra("id", planId);
        intent.putExtra("mode", mode);
        intent.putExtra("buy_plan", isBuyPlan);
        startActivity(intent);
    }

    /**
     * The count is incremented right after dispatching; the reply is posted to the main looper, so
     * its handler sees the incremented count.
     */
    private void fetchUserPurchasesList() {
       mDespatcher.fetchUserPendingPurchases(mDespatcher.getStringFromPreference("token"),mHandleUserPendingPurchasesResponse);
        RETRY_STATUS_FETCH_COUNT++;
    }

    /**
     * Neither an outside touch nor back can dismiss it, and its first message is the one for count
     * 0.
     */
    private void showProgressMessage() {
        dialog = new CustomProgressDialog(this, getProgressMessage());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    private void initiateTimer() {

        // The tick interval equals the total, so onFinish fires once after five seconds and
        // triggers a single fetch.
        cdTimer = new CountDownTimer(5000, 5000) {
            public void onTick(long millisUntilFinished) {
                Logger.d(TAG, "onTick Called");
            }

            public void onFinish() {
                // After timeout we will fetch pending purchases
				fetchUserPurchasesList();
            }
        }.start();
    }

    private void cancelTimer()  {
        if(cdTimer != null) {
            cdTimer.cancel();
            cdTimer = null;
        }
    }

    /**
     * Refreshes the dialog text for the current count and schedules the next fetch five seconds
     * later.
     */
    private void updateProgressMessage() {
        if(dialog != null && dialog.isShowing()) {
            dialog.updateProgressMessage(getProgressMessage());
        }
        cancelTimer();
        initiateTimer();
    }

    /**
     * Maps count ranges to messages: 0 gives the first, 1 to 3 the second, 4 to 7 the third, and 8
     * or more the update error.
     */
    private String getProgressMessage() {
         if(RETRY_STATUS_FETCH_COUNT == 0) {
             return getResources().getString(R.string.adyen_payment_progress_msg1);
         }else if(RETRY_STATUS_FETCH_COUNT > 0 && RETRY_STATUS_FETCH_COUNT < 4) {
             return getResources().getString(R.string.adyen_payment_progress_msg2);
         }else if(RETRY_STATUS_FETCH_COUNT > 3 && RETRY_STATUS_FETCH_COUNT < 8) {
             return getResources().getString(R.string.adyen_payment_progress_msg3);
         }else {
            return getResources().getString(R.string.adyen_purchase_update_error);
         }

    }

    private void removeProgressLoader() {
        if(dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Releases the dialogs and the timer, so the countdown cannot start another fetch, then
     * detaches the WebView client and blanks the page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(custom_dialog != null) {
            custom_dialog.cancel();
            custom_dialog = null;
        }
        cancelTimer();
        removeProgressLoader();
        webViewPayPal.setWebViewClient(null);
        webViewPayPal.loadUrl("about:blank");
        webViewPayPal = null;
    }
}
