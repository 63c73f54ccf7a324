/*
 * Shows the terms page in a WebView and, once the user agrees, creates the account from the
 * sign-up fields passed in the "hash" extra, then logs in with the same email and password. Two
 * response handlers chain these steps. The create-account handler starts the login on success. The
 * login handler then sends the user either to Home or to the payment checkout, depending on the
 * stored go_to_home flag. Both handlers post their work to the main looper, and the single dialog
 * field holds whichever progress loader is currently showing.
 */
package com.garranex.datax.ui.activities.signup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.garranex.datax.ui.activities.purchase.PaymentCheckoutSummary;
import com.garranex.datax.ui.activities.verification.CustomDialog;

import java.util.HashMap;

/**
 * Terms & Condition class to view the terms and conditions.
 */
public class TermsConditions extends AppCompatActivity{
	private final static String TAG = TermsConditions.class.getSimpleName();
	/**
	 * Handler for the create-account response; it is passed to createAccount in
	 * agreeTermsClickEvent and set to null in onDestroy.
	 */
	private HandleResponseRecieved mHandleResponseCreateAccount;
	private Despatcher mDespatcher;
	/**
	 * Current progress loader; null until the first showDialog call, and never set back to null in
	 * this class after a dismiss.
	 */
	private CustomProgressDialog dialog = null;
	private String email;
	private String password;
	private HandleResponseRecieved mHandleAutoLogin;
	private String promo_code;
	/**
	 * Sign-up fields from the previous screen; agreeTermsClickEvent adds the currency and
	 * agreement flag to this same map before sending it.
	 */
	private HashMap<String, String> hashMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setContentView(R.layout.activity_terms_conditions);
		mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
		
		/*
		 * To view terms & condition
		 */
		WebView webviewRegistrationTermsCondition = (WebView) findViewById(R.id.registration_terms_condition);
		WebSettings registrationTermsCondWebSettings = webviewRegistrationTermsCondition
				.getSettings();
		registrationTermsCondWebSettings.setJavaScriptEnabled(true);
		registrationTermsCondWebSettings.setLoadsImagesAutomatically(true);
		webviewRegistrationTermsCondition.setWebViewClient(new WebViewClient() {
			
			/**
			 * Display custom loader to show progress on the screen.
			 */
			public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
				// A loader appears only if none has been created yet; the dismiss calls below
				// leave the field set, so later page starts in the WebView show no new loader.
				if(dialog == null){
				showDialog(TermsConditions.this, "Please wait...");
				}
            }
			
			/**
			 * Hides the currently displayed progress loader
			 */
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// The loader is also dismissed on error, so a failed load does not leave it
				// covering the screen.
				if(dialog!=null){
					dialog.dismiss();
				}
			}
			
			/**
			 * Hides the currently displayed progress loader
			 */
			public void onPageFinished(WebView view, String url) {
				if(dialog!=null){
				dialog.dismiss();
            	}
			}
        });
		webviewRegistrationTermsCondition.loadUrl("https://www.mobile-data.example/terms/");
		
		/**
		 * mHandleResponse to process the account creation request response.
		 */
		mHandleResponseCreateAccount = new HandleResponseRecieved() {
			@Override
			public void responseRecieved(int responseCode, Bundle resultData) {
				// The loader shown by agreeTermsClickEvent is closed before the result is
				// examined.
				dialog.cancel();
				Logger.d(TAG,
						"Response Code : " + responseCode + " ,Result status :"
								+ resultData.getString("result_status"));

				final Bundle lresultData = resultData;
				final int responsCode = responseCode;
				
				// Posting to the main looper runs the toast, the dialogs and the login call on the
				// UI thread, whatever thread delivered the response; the arguments are copied to
				// finals so the runnable can use them.
				Handler mHandler = new Handler(getMainLooper());
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						String resultStatus = lresultData.getString("result_status");
						if (responsCode == 200) {
							// Success is recognised only by this exact status text; any other text
							// arriving with code 200 is shown to the user in a CustomDialog.
							if (resultStatus.equals("Your account has been created.")) {
								Logger.d(TAG, "verify process complete. ResponseCode = " +responsCode);
							
								// The login below reads the mHandleAutoLogin field when this
								// response arrives, so that handler, assigned later in onCreate,
								// is already set by then.
								Toast.makeText(TermsConditions.this,resultStatus,Toast.LENGTH_SHORT).show();
								//make auto login
								mDespatcher.doLogin(email, password,mHandleAutoLogin);
							} else {
								CustomDialog cd = new CustomDialog(TermsConditions.this,resultStatus);
								cd.show();
							}
						} else {
							CustomDialog cd = new CustomDialog(TermsConditions.this,resultStatus);
							cd.show();
							Logger.d(TAG, "Server Response = result_status");
						}
					}
				});
				
			}
		};

		/**
		 * mHandleAutoLogin auto login process response recieved.This will be
		 * executed when responce recieved after auto login.
		 */
		mHandleAutoLogin = new HandleResponseRecieved() {
			@Override
			public void responseRecieved(int responseCode, Bundle resultData) {
				Logger.d(TAG, "Response Code :" + responseCode
						+ " ,Result status :"
						+ resultData.getString("result_status"));

				final int responsCode = responseCode;
				final Bundle lresultData = resultData;
				
				Handler mHandler = new Handler(getMainLooper());
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						String resultStatus = lresultData.getString("result_status");
						// Login counts as successful only with code 200 and status "success";
						// comparing from the literal's side means a null status cannot throw here.
						if (responsCode == 200 && "success".equals(resultStatus)) {
							

							/**
							 * The go_to_home preference decides where to go.
							 */
							if(DataXSharedPreferences.getDataXSharedPreferences(TermsConditions.this).getBooleanPreference("go_to_home",true)){
								// go_to_home defaults to true, so the first successful sign-up
								// login lands on Home and sets the flag to false; a later pass
								// through this screen with the flag false goes to
								// PaymentCheckoutSummary instead.
								DataXSharedPreferences.getDataXSharedPreferences(TermsConditions.this).savePreference("go_to_home", false);
								
								Intent intent=new Intent(TermsConditions.this,Home.class);
								intent.putExtra("go_to_home", 2);
								
								/**
								 * Also Clear all opened activities from the stack after going home screen.
								 */
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
								// CLEAR_TASK takes effect only together with NEW_TASK; together
								// they empty the task, so Home is left alone on the stack and Back
								// cannot return to sign-up.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								
								startActivity(intent);
								finish();
								
								// A promo code from sign-up is redeemed after Home is started,
								// with a null handler, so no redemption result is handled in this
								// class.
								if(promo_code!=null){
									mDespatcher.redeemDataXVoucherCode(promo_code,true,null);
								}
								
								}else{
									/**
									 * else go to payment screen.
									 */
									mDespatcher.saveBooleanInPreference("buy_plan", true);
									// The checkout screen is filled from plan values stored in
									// preferences (the pt_* keys, id and merchant_account), not
									// from this screen's state.
									Intent cardIntent = new Intent(TermsConditions.this,PaymentCheckoutSummary.class);
									cardIntent.putExtra("id", DataXSharedPreferences.getDataXSharedPreferences(TermsConditions.this).readStringPreference("id"));
									cardIntent.putExtra("country_name", DataXSharedPreferences.getDataXSharedPreferences(TermsConditions.this).readStringPreference("id"));
									// pt_cost must hold a number as text; parseDouble throws on
									// null or non-numeric text, ending this runnable before the
									// checkout starts.
									cardIntent.putExtra("cost", Double.parseDouble(DataXSharedPreferences.getDataXSharedPreferences(TermsConditions.this).readStringPreference("pt_cost")));
									cardIntent.putExtra("volume", DataXSharedPreferences.getDataXSharedPreferences(TermsConditions.this).readStringPreference("pt_vol"));
									cardIntent.putExtra("volume_units", DataXSharedPreferences.getDataXSharedPreferences(TermsConditions.this).readStringPreference("pt_vol_unit"));
									cardIntent.putExtra("description", DataXSharedPreferences.getDataXSharedPreferences(TermsConditions.this).readStringPreference("pt_desc"));
									cardIntent.putExtra("pt_localcurrencycode", DataXSharedPreferences.getDataXSharedPreferences(TermsConditions.this).readStringPreference("pt_localcurrencycode"));
									
									cardIntent.putExtra("description", DataXSharedPreferences.getDataXSharedPreferences(TermsConditions.this).readStringPreference("pt_currencycode"));
									cardIntent.putExtra("merchant_account", DataXSharedPreferences.getDataXSharedPreferences(TermsConditions.this).readStringPreference("merchant_account"));
									
									
									// This extra mirrors the buy_plan preference saved just above.
									cardIntent.putExtra("buy_plan", true);
									
									startActivity(cardIntent);
									finish();
								}
						} else {
							// Any failed login is reported by showing the server's status text.
							CustomDialog cd = new CustomDialog(TermsConditions.this,resultStatus);
							cd.show();
							Logger.d(TAG, "Server Response = result_status");
						}
					}
				});
				
			}
		};

		// The map is read once here; agreeTermsClickEvent later writes into this same map, so the
		// "hash" extra must be present.
		if (getIntent() != null) {
			hashMap = (HashMap<String, String>) getIntent()
					.getSerializableExtra("hash");
			email = hashMap.get("email");
			password = hashMap.get("password");
			promo_code = hashMap.get("promo_code");
		}
	}

	/**
	 * cancelling the dialog on destroy call back.
	 */
	public void onDestroy() {
		// The loader is cancelled before the window goes away, so it does not outlive the
		// activity.
		if(dialog!=null){
			dialog.cancel();
		}
		super.onDestroy();
		// Clearing the fields drops this activity's references; a request already sent keeps the
		// handler reference it was given.
		mHandleResponseCreateAccount=null;
		mHandleAutoLogin=null;
	}

	/**
	 * Finishes the activity after disagree button is clicked.
	 * @param view
	 */
	public void disagreeTermsClickEvent(View view){
		finish();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			finish();
		}
		// True is returned for every item, so every menu selection is treated as handled here.
		return true;
	}


	/**
	 * Called on agree with terms and conditions button click.And then create API call to create an account
	 * @param view
	 */
	public void agreeTermsClickEvent(View view){
		// The currency comes from home_currency_pref, falling back to an empty string when unset,
		// and the agreement flag is "1"; repeated clicks overwrite the same keys.
		hashMap.put("currency", DataXSharedPreferences.getDataXSharedPreferences(this).readStringPreference("home_currency_pref", ""));
		hashMap.put("agreeTermsAndConditions", "1");
		
		// When offline, no request is sent and a no-internet dialog appears instead; this local
		// dialog does not replace the loader field.
		if (Utils.isConnectedToInternet(this)) {
			showDialog(this, "Please wait...");
			// The response goes to mHandleResponseCreateAccount, which cancels the loader shown
			// just above.
			mDespatcher.createAccount(hashMap,"",mHandleResponseCreateAccount);
			
		} else {
			CustomNoInternetDialog dialog = new CustomNoInternetDialog(this);
			dialog.show();
			
		}
	}


	private void showDialog(Context context, String msg) {
		// Each call replaces the field with a new loader that cannot be closed by touching outside
		// it.
		dialog = new CustomProgressDialog(context,msg);
        dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
