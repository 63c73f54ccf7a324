/*
 * Shows one data plan passed in as a JSON intent extra, lists its top-ups, lets the user change
 * their home currency and starts the purchase flow. onCreate builds the response handlers and then
 * calls initViews, which parses the plan, fills the views and loads top-ups from the local
 * database. If the database has none, it fetches them through the despatcher. A currency picked in
 * RadioMainActivity is saved, directly or after a server update, and broadcast to the app. The buy
 * button copies plan fields into shared preferences, then opens either registration or checkout.
 * currencyCode is static, so every instance of this screen shares it.
 */
package com.garranex.datax.ui.activities.plans;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garranex.datax.FiGO;
import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.CountryCurrency;
import com.garranex.datax.model.rest.PlansAndTopUps;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.core.RadioMainActivity;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.purchase.PaymentCheckoutSummary;
import com.garranex.datax.ui.activities.signup.Registration;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PlanDetails extends AppCompatActivity implements View.OnClickListener
{
	private static final String TAG = PlanDetails.class.getSimpleName();
	/**
	 * Base for provider and plan image requests; initViews appends a "&hash=" parameter with the
	 * image hash to it.
	 */
	private static final String GET_IMAGE_URL = "https://api.plans.example:8443/data-x/get-image?version=a1.1&retailerIdentifier=";

	private ImageView planDetailImage;
	private String planId;
	/**
	 * Holds the chosen home currency. It starts from the saved "home_currency_pref" and may
	 * briefly differ from it while a server update is pending.
	 */
	private static String currencyCode;
	private static String countryName;
	private static String countryIso;
	/**
	 * Request code that ties the RadioMainActivity result back to onActivityResult.
	 */
	private static final int CHANGE_CURRENCY = 49;
	private LinearLayout planDetailsTopUpOptions;
	private Despatcher mDespatcher;
	private HandleResponseRecieved mHandleResponseRecieved;
	private HandleResponseRecieved mHandleTopUpsRecieved;
	private PlansAndTopUps plan;
	private HandleResponseRecieved mHandleUpdateCurrencyResponseRecieved;
	/**
	 * Bound to the same view id as planDetailsTopUpOptions. This reference controls the section's
	 * visibility, and the other one holds the rows.
	 */
	private LinearLayout linearLayouttopUps;
	private View currencyDilouge;
	private LinearLayout mCurrencyLayout;
	private TextView mCurrencyCodeTxt;
	private String planString;
	private TextView desc_txt3, desc_txt4, desc_txt5;
	/**
	 * Stay 0.0 until initViews reads a plan. onClick stores them as strings, so an unloaded plan
	 * is saved as "0.0".
	 */
	private double operatorCost = 0.0, localCost = 0.0, operatorVat = 0.0, userVat = 0.0;
	private String planDesc;
	private String sPlanVol, planVolUnit;
	private String operatorCurrencySym;
	private String userCurrencySym;
	private TextView tvTopuptxt;
	private String localCurrencyCode;
	private String homeCurrencyCode;
	private String mPassword = null;
	/**
	 * Replaced on each load, either from the database or after a network fetch. It is not merged
	 * with earlier lists.
	 */
	private ArrayList<PlansAndTopUps> mTopUpList = null;
	private TextView tvSelectedPlaninfo2;
	/**
	 * The progress dialog showDialog opened most recently. A new call overwrites this reference
	 * without dismissing the older dialog.
	 */
	private CustomProgressDialog dialog = null;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_details);
		plan = null;

		mCurrencyLayout = (LinearLayout) findViewById(R.id.currency_layout);
		currencyDilouge = (ImageView) findViewById(R.id.register_down_arrow);
		mCurrencyCodeTxt = (TextView) findViewById(R.id.select_currency);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mCurrencyLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), RadioMainActivity.class);
				startActivityForResult(i, CHANGE_CURRENCY);
			}
		});

		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
		Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);

		// An empty default means no currency has been chosen yet, which shows the "select" text
		// instead of a code.
		currencyCode = DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).readStringPreference("home_currency_pref", "");

		if(!currencyCode.isEmpty()){
			mCurrencyCodeTxt.setText(currencyCode);
		}else
		    mCurrencyCodeTxt.setText(R.string.select);

		mDespatcher = Despatcher.getmDespatcher(getApplicationContext());

		// Handles the one-click purchase response. A 200 status shows the server's status text,
		// then restarts Home as the root of a new, cleared task and closes this screen. Any other
		// code is only logged.
		mHandleResponseRecieved = new HandleResponseRecieved()
		{
			@Override public void responseRecieved(int responseCode, final Bundle resultData)
			{
				final int responsCode = responseCode;
				final Bundle lresultData = resultData;
				// The response may arrive on any thread, so the work is posted to the main looper
				// before views or activities are touched.
				Handler mHandler = new Handler(PlanDetails.this.getMainLooper());
				mHandler.post(new Runnable() {
					@Override public void run() {
						String resultStatus = lresultData.getString("result_status");
						if (responsCode == 200)
						{
							if (resultStatus != null)
							{
								Logger.d(TAG, "Server Response = " + resultStatus);
							}
							Toast.makeText(PlanDetails.this, resultStatus, Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(PlanDetails.this, Home.class);
							// With FLAG_ACTIVITY_NEW_TASK, CLEAR_TASK drops every activity in the
							// task, so Back from Home does not return here.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PlanDetails.this.startActivity(intent);
							finish();
						} else
						{
							Logger.d(TAG, "Server Response " + resultStatus);
						}
					}
				});
			}
		};

		// Handles the server's answer to a logged-in user's currency change. It relies on
		// showDialog having set dialog before the request was sent. Only a 200 code with status
		// "success" saves the new code. Anything else rolls both currencyCode and the label back
		// to the saved preference. It then shows an error whose wording depends on whether the
		// device is online.
		mHandleUpdateCurrencyResponseRecieved = new HandleResponseRecieved()
		{
			@Override public void responseRecieved(int responseCode, Bundle resultData)
			{
				Logger.d(TAG, "Response Code :" + responseCode + ", Result status :" + resultData.getString("result_status"));
				final int responsCode = responseCode;
				final Bundle lresultData = resultData;
				Handler mHandler = new Handler(getApplicationContext().getMainLooper());
				mHandler.post(new Runnable() {
						@Override
						public void run() {

							String resultStatus = lresultData.getString("result_status");
							dialog.cancel();
							if ( (responsCode == 200) && resultStatus.equals("success")) {
								// This opens a second progress dialog. It stays up until
								// cancelDialog runs, for example in onNewIntent.
								handleSuccessfulUpdationOfCurrency(currencyCode);
							}else{

								String prev_currency = DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).readStringPreference("home_currency_pref", "");
								currencyCode = prev_currency;

								if(!prev_currency.isEmpty()){
									mCurrencyCodeTxt.setText(prev_currency);
								}else
									mCurrencyCodeTxt.setText(R.string.select);

								String query;
								String header;
								if(!Utils.isConnectedToInternet(PlanDetails.this)) {
									query = getResources().getString(R.string.no_internet_error_msg);
									header = getResources().getString(R.string.no_internet_error_header);
								}
								else{
									query = getResources().getString(R.string.general_error_msg);
									header = getResources().getString(R.string.general_error_header);
								}

								final CustomAlertMessageDialog custom_dialog = new CustomAlertMessageDialog(PlanDetails.this, header,query, CustomAlertMessageDialog.NotificationMode.INFO);
								custom_dialog.show();
								Button btnOkay = (Button)custom_dialog.findViewById(R.id.btn_okay);

								// The custom dialog's own OK button only closes it; the rollback
								// above has already happened.
								btnOkay.setOnClickListener(new View.OnClickListener() {
									public void onClick(View view) {
										custom_dialog.cancel();
									}
								});

							}
						}
					});


			}
		};

		// Handles the network fetch of top-ups, which is issued only when the local database had
		// none for this plan. "success" means the rows are now stored, so the list is read back
		// from the database by planId. "no_top_ups" hides the section. Any other status
		// is only logged.
		mHandleTopUpsRecieved = new HandleResponseRecieved()
		{
			@Override public void responseRecieved(int responseCode, final Bundle resultData)
			{
				final Bundle lresultData = resultData;
				Handler mHandler = new Handler(PlanDetails.this.getMainLooper());
				mHandler.post(new Runnable() {
					@Override public void run() {

						String result = lresultData.getString("result_status");

						if (result.equals("no_top_ups"))
						{
							Logger.d(TAG, "Count is " + result);
							linearLayouttopUps.setVisibility(View.GONE);
						} else if (result.equals("success"))
						{
							if (!isFinishing())
							{
								mTopUpList = mDespatcher.getTopUpsfromDb(planId);
								if(mTopUpList.isEmpty()){
									tvTopuptxt.setText(PlanDetails.this.getResources().getString(R.string.no_top_up_msg));
								}
								else{
									tvTopuptxt.setText(PlanDetails.this.getResources().getString(R.string.top_up_you_can_top_up));
								}

								setTopUps(mTopUpList);
								Logger.d(TAG, "Result from my plan Api call " + result);
							}
						} else
							{
								Logger.d(TAG, "Result from my plan Api call " + result);
							}

					}
				});
			}
		};

		// Runs last because initViews may pass mHandleTopUpsRecieved to the despatcher, and that
		// handler must already exist.
		initViews(getIntent());
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on a CHANGE_CURRENCY result that carries a code different from the current
		// one. Picking the same currency does nothing. A logged-in user's choice goes to the
		// server first and is saved only when the server reports success. A guest's choice is
		// saved locally at once, but only while online.
		if(requestCode == CHANGE_CURRENCY && data != null && data.hasExtra("currency_code") && !currencyCode.equals(data.getStringExtra("currency_code")))
		{
			currencyCode = data.getStringExtra("currency_code");
			mCurrencyCodeTxt.setText(currencyCode);
			if(mDespatcher.isUserLoggedIn()) {
				// Must come before updateUserCurrency, because the response handler cancels dialog
				// without a null check.
				showDialog(this,"Please wait...");
				mDespatcher.updateUserCurrency(mHandleUpdateCurrencyResponseRecieved, currencyCode);
			}
			else{

				if (Utils.isConnectedToInternet(this)) {
					handleSuccessfulUpdationOfCurrency(currencyCode);
				}else{

					// Offline guest: the label set just above is reverted to the saved preference.
					// currencyCode goes back to it as well.
					String prev_currency = DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).readStringPreference("home_currency_pref", "");
					currencyCode = prev_currency;

					if(!prev_currency.isEmpty()){
						mCurrencyCodeTxt.setText(prev_currency);
					}else
						mCurrencyCodeTxt.setText(R.string.select);

					CustomNoInternetDialog dialog = new CustomNoInternetDialog(this);
					dialog.show();

				}
			}

		}
	}

	/**
	 * Makes a currency change take effect locally. It saves the code as the home preference and
	 * updates the label. It clears the top-up rows, whose prices were in the old currency. Then it
	 * sends CURRENCY_PREF_CHANGED with the code through LocalBroadcastManager, so only receivers
	 * in this process get it. The parameter shadows the static field of the same name.
	 */
	private void handleSuccessfulUpdationOfCurrency(String currencyCode){
		showDialog(this,"Please wait...");
		DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).savePreference("home_currency_pref", currencyCode);
		mCurrencyCodeTxt.setText(currencyCode);
		planDetailsTopUpOptions.removeAllViews();
		Intent intent = new Intent();
		intent.setAction("CURRENCY_PREF_CHANGED");
		intent.putExtra("currency_code", currencyCode);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
	}

	@Override protected void onResume()
	{
		super.onResume();
		// Written on every resume. The false that onClick stores before opening registration lasts
		// only while this screen is in the background.
		DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("go_to_home", true);
	}

	/**
	 * A new intent reuses this instance. Any pending progress dialog is dismissed, and the screen
	 * is refilled from the new extras.
	 */
	@Override protected void onNewIntent(Intent intent)
	{
		cancelDialog();
		initViews(intent);
	}

	/**
	 * Shared by onCreate and onNewIntent. It looks up the views again, parses the "plan_details"
	 * JSON with Gson and fills every field from the plan. A missing extra makes fromJson return
	 * null, which leaves the views as they are. Top-ups are shown from the database when present.
	 * Otherwise the "no top-up" text is shown while a network fetch runs, and
	 * mHandleTopUpsRecieved finishes that path.
	 */
	private void initViews(Intent intent)
	{
		TextView tvPlanVolume = (TextView) findViewById(R.id.txt_selected_plan_data);
		TextView tvPrice = (TextView) findViewById(R.id.txt_selected_plan_cost);
		linearLayouttopUps = (LinearLayout) findViewById(R.id.lv_plan_details_top_up_options);
		TextView tvDuration = (TextView) findViewById(R.id.txt_selected_plan_duration);
		TextView tvNetworkType = (TextView) findViewById(R.id.txt_selected_plan_connection_type);
		TextView tvPlanCountry = (TextView) findViewById(R.id.txt_plan_details_country);
		TextView tvPlanSize = (TextView) findViewById(R.id.txt_selected_plan_size);
		TextView tvSelectedPlanCurrencyUnit = (TextView) findViewById(R.id.txt_selected_plan_currency_unit);
		TextView tvSelectedPLanExpiryDate = (TextView) findViewById(R.id.txt_selected_plan_expiry_date);
		TextView tvPlanprovider = (TextView) findViewById(R.id.txt_selected_plan_provider);
		planDetailImage = (ImageView) findViewById(R.id.img_plan_details_country);
		TextView tvSelectedPlaninfo = (TextView) findViewById(R.id.txt_selected_plan_info);
		TextView tv_planDetails = (TextView) findViewById(R.id.txt_selected_plan_desc);
		ImageView ivProviderImage = (ImageView) findViewById(R.id.imv_selected_provider_plan);
		RelativeLayout relativeLayoutBuyPlan = (RelativeLayout) findViewById(R.id.rl_buy_selected_plan);
		relativeLayoutBuyPlan.setOnClickListener(this);
		tvTopuptxt = (TextView) findViewById(R.id.txtView_selected_plan_you_can_buy);
		planDetailsTopUpOptions = (LinearLayout) findViewById(R.id.lv_plan_details_top_up_options);
		desc_txt3 = (TextView) findViewById(R.id.textView3);
		desc_txt4 = (TextView) findViewById(R.id.textView4);
		desc_txt5 = (TextView) findViewById(R.id.textView5);

		if (intent != null)
			{
				planString = intent.getStringExtra("plan_details");
				countryName = intent.getStringExtra("country_name");
				countryIso = intent.getStringExtra("isoCode");
				Gson gson = new Gson();
				plan = gson.fromJson(planString, PlansAndTopUps.class);
				Bundle bundle = this.getIntent().getExtras();
				Logger.d(TAG, planString);
				if (plan != null)
				{

					String ImageUrl = GET_IMAGE_URL + "&hash=" + plan.getProviderImageHash();
					FiGO.initImageLoader(getApplicationContext());
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage(ImageUrl, ivProviderImage);
					String image_url = GET_IMAGE_URL + "&hash=" + plan.getImageHash();
					imageLoader.displayImage(image_url, planDetailImage);

					planId = plan.getId();
					localCurrencyCode = plan.getUserCurrency();
					homeCurrencyCode = plan.getCurrency();
					// Set top ups
					planDetailsTopUpOptions.removeAllViews();
					mTopUpList = mDespatcher.getTopUpsfromDb(planId);

					if (!mTopUpList.isEmpty() && mTopUpList != null)
						{
							tvTopuptxt.setText(getResources().getString(R.string.top_up_plan_details_msg));
							setTopUps(mTopUpList);
						} else
						{
							tvTopuptxt.setText(getResources().getString(R.string.no_top_up_msg));
							// countryIso is passed twice, and the user's currency decides which
							// prices come back.
							mDespatcher.getTopupsForPlan(mHandleTopUpsRecieved, "", true, true, planId, "", "", countryIso, countryIso, localCurrencyCode);
						}
					String planSize = getResources().getString(R.string.mb);
					long planVol = plan.getVolume();
					// Volume is in MB. It is rounded to the nearest whole GB, and exactly 1000
					// stays 1000 MB.
					if (planVol > 1000)
					{
						planVol = Math.round(planVol / 1000.0);
						planSize = getResources().getString(R.string.gb);
					}

					tvPlanCountry.setText(countryName);
					tvPlanVolume.setText("" + planVol);
					tvPlanSize.setText(planSize);
					// Currency symbols come from the local currency table first. Utils derives one
					// from the code only when the table has no row. This applies to both the
					// operator and user currencies.
					ArrayList<CountryCurrency> operatorCurrency = mDespatcher.getCurrencyDataFromDB(plan.getCurrency());
					if (operatorCurrency != null && !operatorCurrency.isEmpty() && operatorCurrency.size() > 0)
						operatorCurrencySym = operatorCurrency.get(0).getCurrencySymbol();
					else
						operatorCurrencySym = Utils.getSymbloFromCurrencyCode(plan.getCurrency());

					ArrayList<CountryCurrency> userCurrency = mDespatcher.getCurrencyDataFromDB(plan.getUserCurrency());
					if (userCurrency != null && !userCurrency.isEmpty() && userCurrency.size() > 0)
						userCurrencySym = userCurrency.get(0).getCurrencySymbol();
					else
						userCurrencySym = Utils.getSymbloFromCurrencyCode(plan.getUserCurrency());

					sPlanVol = planVol + "";
					planVolUnit = planSize;

					operatorCost = plan.getPrice();
					localCost = plan.getUserPrice();
					operatorVat = plan.getVat();
					planDesc = plan.getTitle();
					userVat = plan.getUserVat();

					int validity_term = plan.getValidityTerm();
					String term_unit = plan.getValidityTermUnit();
					String duration;
					// A term of exactly 1 uses the singular string resource, and any other value,
					// including 0, uses the plural one.
					if (validity_term == 1)
					{
						 duration = getResources().getString(R.string.duration_day, validity_term, term_unit);
					} else
					{
						 duration = getResources().getString(R.string.duration_days, validity_term, term_unit);
					}
					tvDuration.setText(duration);

					String currencyUnit = plan.getCurrency();
					tvNetworkType.setText(plan.getNetworkType());
					tv_planDetails.setText(plan.getTitle());
					tvSelectedPlanCurrencyUnit.setText(userCurrencySym);

					// Without both activation fields the expiry text falls back to "0 DAY". When
					// they are present, a count above 1 gets an "S" added to the unit: "3" with
					// "DAY" shows "3 DAYS". The count must be a whole number, or parseInt throws
					// NumberFormatException.
					String no_of_day = "0";
					term_unit = "DAY";
					if (plan.getActivationValidityTerm() != null && plan.getActivationValidityTermUnit() != null)
					{
						no_of_day = plan.getActivationValidityTerm();
						if (Integer.parseInt(no_of_day) > 1)
						{
							term_unit = plan.getActivationValidityTermUnit() + "S";
						} else
						{
							term_unit = plan.getActivationValidityTermUnit();
						}

						tvSelectedPLanExpiryDate.setText(no_of_day + " " + term_unit);
					} else
					{
						tvSelectedPLanExpiryDate.setText(no_of_day + " " + term_unit);
					}
					tvSelectedPlaninfo.setText(plan.getDescription());

					tvPlanprovider.setText(plan.getProviderTitle());
					String planPrice = Utils.getRoundedStringValue(plan.getUserPrice());
					tvPrice.setText(planPrice);

					// Hours are computed as validity term times 24 whatever the term unit is, so a
					// term of 7 shows "(168 hours)".
					String text = String.format(getResources().getString(R.string.description_text31), no_of_day + " " + term_unit.toLowerCase(),
							duration.toLowerCase() + " (" + (plan.getValidityTerm() * 24) + " hours" + ")");
					desc_txt3.setText(text);
					String country_title;
					// "USA" in any case gets "the" in front and keeps its casing. Other names get
					// a leading capital and a lowercase remainder, so "UNITED KINGDOM" becomes
					// "United kingdom". An empty name would make substring(0, 1) throw.
					if (plan.getCountryName().equalsIgnoreCase("USA"))
					{
						country_title = "the" + " " + plan.getCountryName();
					} else
					{
						country_title = plan.getCountryName().substring(0, 1).toUpperCase() + plan.getCountryName().substring(1).toLowerCase();
					}
					String text2 = String.format(getResources().getString(R.string.description_text41), country_title, plan.getProviderTitle());
					desc_txt4.setText(text2);
					// The speed and period values are fixed text. Only the volume and its unit
					// come from the plan.
					String text3 = String.format(getResources().getString(R.string.description_text51), " 156kbps ", " " + sPlanVol + " " + planVolUnit + " ", "24 hour", "24 hour");

					desc_txt5.setText(text3);

					// The unlimited-plan explanation block is shown only for unlimited plans.
					if (!plan.isUnlimitedPlan())
						{
							LinearLayout layout = (LinearLayout) findViewById(R.id.linear_layout5);
							layout.setVisibility(View.GONE);
						}
				}
			}
	}

	/**
	 * Drops the references to the response handlers and plan when the screen is destroyed.
	 */
	@Override protected void onDestroy()
	{
		super.onDestroy();
		mHandleResponseRecieved = null;
		mHandleTopUpsRecieved = null;
		planDetailImage = null;
		plan = null;
	}

	/**
	 * Registered only on the buy button, so the clicked view is not checked. Every plan field is
	 * written to shared preferences first for later screens to read. Then a guest is sent to
	 * Registration, with the raw plan JSON and ISO code saved so the plan can be rebuilt there. A
	 * logged-in user goes to PaymentCheckoutSummary with the buy flag and merchant account.
	 */
	@Override public void onClick(View v)
	{

				DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("country_name", countryName);
				DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("id", planId);
				DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("pt_desc", planDesc);
				DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("pt_cost", String.valueOf(operatorCost));
				DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("pt_localcost", String.valueOf(localCost));
				DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("pt_vat", String.valueOf(operatorVat));
				DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("pt_vol", sPlanVol);
				DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("pt_vol_unit", planVolUnit);
				DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("pt_currency", userCurrencySym);
				DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("pt_localcurrencycode", localCurrencyCode);
				DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("pt_currencycode", homeCurrencyCode);
				DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("pt_uservat", String.valueOf(userVat));
				// plan must be non-null here. A click before a plan has been parsed would fail on
				// this call.
				DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("merchant_account", plan.getMerchantAccount());

				if (!mDespatcher.isUserLoggedIn())
				{
					// Cleared so that the next screen does not return home. onResume sets it back
					// to true when this screen is shown again.
					DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("go_to_home", false);
					DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("plan_details", planString);
					DataXSharedPreferences.getDataXSharedPreferences(PlanDetails.this).savePreference("isoCode", countryIso);
					Intent i = new Intent(PlanDetails.this, Registration.class);
					PlanDetails.this.startActivity(i);
				} else
				{
					mDespatcher.saveBooleanInPreference("buy_plan", true);
					Intent cardIntent = new Intent(PlanDetails.this, PaymentCheckoutSummary.class);
					cardIntent.putExtra("buy_plan", true);
					cardIntent.putExtra("merchant_account", plan.getMerchantAccount());
					PlanDetails.this.startActivity(cardIntent);
				}

	}

	/**
	 * Asks for a password in a non-cancelable dialog. A trimmed, non-empty value starts a
	 * one-click purchase of the current plan, and mHandleResponseRecieved takes the result. An
	 * empty entry closes the dialog without sending anything.
	 */
	private void showAlertDialog()
	{
		LayoutInflater li = LayoutInflater.from(PlanDetails.this);
		View promptsView = li.inflate(R.layout.dialog_password, null);
		android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptsView);
		final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
		alertDialogBuilder.setCancelable(false).setPositiveButton(getResources().getString(R.string.caps_ok), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				mPassword = userInput.getText().toString().trim();
				if (mPassword != null && !mPassword.isEmpty())
				{
					mDespatcher.buyDataxPlanOneClick(planId, mPassword, mHandleResponseRecieved);
				}
			}
		}).setNegativeButton(getResources().getString(R.string.negative_button_text), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		android.app.AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Only the toolbar up arrow navigates back. Every item is reported as handled.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
			super.onBackPressed();
		return true;
	}

	/**
	 * Appends one inflated row per top-up to the options layout without clearing it; callers
	 * remove the old rows first. It also makes the section visible, even for an empty list. Each
	 * row's currency symbol is resolved like the plan's, from the database first and then from the
	 * currency code.
	 */
	private void setTopUps(ArrayList<PlansAndTopUps> mTopUpList)
	{
		this.linearLayouttopUps.setVisibility(View.VISIBLE);

		for (int i = 0; i < mTopUpList.size(); i++)
		{

			LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mCustomListView = mInflater.inflate(R.layout.plan_top_up_list_item, null);
			TextView topUpdata = (TextView) mCustomListView.findViewById(R.id.txt_top_up_list_item_data);
			TextView topUpSize = (TextView) mCustomListView.findViewById(R.id.txt_top_up_list_item_size);
			TextView topUpPrice = (TextView) mCustomListView.findViewById(R.id.txt_top_up_list_item_cost);
			TextView topUpCurrencySym = (TextView) mCustomListView.findViewById(R.id.textView_topup_list_item_unit);
			String size;
			long vol;

			vol = mTopUpList.get(i).getVolume();
			size = getResources().getString(R.string.mb);
			// Top-up volumes switch to GB at 1024 MB, rounded to the nearest whole GB: 1536 shows
			// as 2 GB.
			if (vol >= 1024)
			{
				size = getResources().getString(R.string.gb);
				vol = Math.round(vol / 1024.0);
			}

			topUpdata.setText(vol + "");
			topUpSize.setText(size);
			// Shows the price in the user's currency, rounded by Utils.
			topUpPrice.setText(Utils.getRoundedStringValue(mTopUpList.get(i).getUserPrice()));

			ArrayList<CountryCurrency> topupCurrency = mDespatcher.getCurrencyDataFromDB(mTopUpList.get(i).getUserCurrency());
			if (topupCurrency != null && !topupCurrency.isEmpty() && topupCurrency.size() > 0)
				topUpCurrencySym.setText(topupCurrency.get(0).getCurrencySymbol());
			else
				topUpCurrencySym.setText(Utils.getSymbloFromCurrencyCode(mTopUpList.get(i).getUserCurrency()));

			this.planDetailsTopUpOptions.addView(mCustomListView);
		}

	}

	/**
	 * Shows a progress dialog that a touch outside cannot dismiss. The reference is kept in dialog
	 * so that the currency handler or cancelDialog can close it later.
	 */
	private void showDialog(final Context context, final String title){
		dialog = new CustomProgressDialog(context, title);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Safe to call when no dialog is showing. It clears the reference so that a later call will
	 * not cancel the same dialog twice.
	 */
	private void cancelDialog(){
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}

	}
}
