/*
 * Shows the top-up options for one plan and lets the user pick one and go on to payment. onCreate
 * reads the plan from the launching intent. It shows top-ups cached in the local database when
 * their user currency matches the saved home currency; otherwise it clears that cache and asks the
 * server, and the reply callback reloads the list from the database. A row click stores the chosen
 * option's prices, currency symbols and row text in fields, and the buy button copies these into
 * shared preferences before opening the payment summary. Each server request is paired with a
 * progress dialog that its callback cancels.
 */
package com.garranex.datax.ui.activities.myplantopup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.purchase.PaymentCheckoutSummary;
import com.garranex.datax.ui.activities.verification.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Activity for topup options.
 */
public class MyPlanTopUp extends AppCompatActivity {


	/**
	 * Static, so the text read from the last clicked row is shared by every instance of this
	 * activity in the process and stays until the next click overwrites it.
	 */
	private static String cost;
	private static String volume;
	private static String volumeUnits;
	private static String TAG = MyPlanTopUp.class.getSimpleName();
	/**
	 * Taken from the intent and used both as the screen title and to look up the country ISO code
	 * sent with the top-up request.
	 */
	private static String countryName;
	private static String homeCurrencySym;
	private static String userCurrencySym;
	private static String homeCurrencyCode;
	private static String topupDesc;
	private ListView listViewTopUpOption;
	private ArrayList<PlansAndTopUps> mTopUpList = null;
	private TopUpOptionsAdapter mTopUpAdapter;
	/**
	 * Index of the chosen row in mTopUpList, or -1 when nothing is chosen; the buy button and
	 * setBtnLayout treat -1 as no selection.
	 */
	private int selectedItem = -1;
	private Despatcher mDespatcher;
	private String mPassword = null;
	/**
	 * Holds the latest dialog created by showDialog; the response callbacks and onDestroy cancel
	 * whichever one this points to.
	 */
	private CustomProgressDialog dialog = null;
	private HandleResponseRecieved mHandleTopUpsRecieved;
	private HandleResponseRecieved mHandleResponseRecieved;
	private RelativeLayout relativeLayoutBuyTopUp;
	private TextView mBuyTxt, mTopupMsg;
	private PlansAndTopUps mTopUps;
	/**
	 * The last clicked row view, kept so loadValues can read its text again later.
	 */
	private View mView;
	private long[] vol;
	private  int[] price;
	private String planID, planPurchaseID;
	private double operatorVat;
	/**
	 * From the is_active extra and false when absent; only an active plan can be topped up,
	 * otherwise the buy button shows a message instead.
	 */
	private boolean isActive = false;
	/**
	 * Price of the selected option in the option's own currency, while userPrice holds the price
	 * in the user's home currency.
	 */
	private double dCost = 0;
	private TextView txtSelecteOption;
	private String imageHash;
	private double userPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each extra that is absent leaves its field null, or false for isActive.
		if (getIntent() != null) {
			Intent i = getIntent();
			planID = i.getStringExtra("myPlanId");
			planPurchaseID = i.getStringExtra("myPlanPurchaseId");
			countryName = i.getStringExtra("my_plan_country_name");
			imageHash = i.getStringExtra("hash");
			topupDesc = i.getStringExtra("description");
			isActive = i.getBooleanExtra("is_active", false);
		}

		setTitle(countryName);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
		setContentView(R.layout.activity_my_plan_top_up);
		mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
		// Reset so a new activity starts with no option chosen and the button in its select-option
		// state.
		selectedItem = -1;

		/**
		 * Recieves data Topup
		 */
		mHandleTopUpsRecieved = new HandleResponseRecieved() {

			// The work is posted to a Handler on the main looper because views may only be changed
			// on the UI thread, and the reply is not assumed to arrive there.
			@Override
			public void responseRecieved(int responseCode, Bundle resultData) {
				final Bundle lresultData = resultData;
				Handler mHandler = new Handler(getMainLooper());
				mHandler.post(new Runnable() {

					@Override
					public void run() {

						// "no_top_ups" shows the empty message. "success" reads the list back from
						// the database by planID rather than from the bundle. Any other status
						// only closes the dialog and leaves the list as it was.
						String result = lresultData.getString("result_status");
						if(result.equals("no_top_ups")) {
							dialog.cancel();
							mTopupMsg.setText(getResources().getString(R.string.no_top_up_msg));
							Logger.d(TAG, "Count is " + result);
						} else if(result.equals("success")) {
							dialog.cancel();
							mTopUpList = mDespatcher.getTopUpsfromDb(planID);
							// An empty result still reaches setTopUps, so the list view gets an
							// adapter with no rows.
							if(mTopUpList.isEmpty()) {
								mTopupMsg.setText(getResources().getString(R.string.no_top_up_msg));
							} else {
								mTopupMsg.setText(getResources().getString(R.string.top_up_you_can_top_up));
							}

							setTopUps(mTopUpList);
						} else {
							dialog.cancel();
						}
					}
				});
			}
		};

		/**
		 * Buys Topup
		 */
		mHandleResponseRecieved = new HandleResponseRecieved() {
			@Override
			public void responseRecieved(final int responsCode, final Bundle resultData) {
				final Bundle lresultData = resultData;
				Handler mHandler = new Handler(getMainLooper());
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						String resultStatus = lresultData.getString("result_status");
						if(responsCode == 200) {
							dialog.cancel();
							Intent intent = new Intent(MyPlanTopUp.this, Home.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();
							Logger.d(TAG, "Server Response = " + resultStatus);
						} else {
							dialog.cancel();
							Logger.d(TAG, "Server Response = " + resultStatus);
						}
					}
				});
			}
		};
		ImageView ivProviderImage = (ImageView) findViewById(R.id.img_view_top_up_provider);
		// initImageLoader is called before getInstance because Universal Image Loader must be
		// configured before displayImage is used; the image is chosen by the hash from the intent.
		FiGO.initImageLoader(getApplicationContext());
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage("https://media.example:8443/data-x/get-image?version=a1.1&retailerIdentifier=" + "&hash=" + imageHash, ivProviderImage);
		listViewTopUpOption = (ListView) findViewById(R.id.lv_top_up_options);
		relativeLayoutBuyTopUp = (RelativeLayout) findViewById(R.id.relative_layout_my_plan_top_up_button);
		mBuyTxt = (TextView) findViewById(R.id.txtView_buy);
		mTopupMsg = (TextView) findViewById(R.id.textViewYouCanTopUP);
		txtSelecteOption = (TextView) findViewById(R.id.txt_inactive_selected);
		TextView txtTopUpDesc = (TextView) findViewById(R.id.txt_top_up_plan_title);
		txtTopUpDesc.setText(topupDesc);
		// Puts the button into the select-option look before any data loads.
		setBtnLayout(selectedItem, 0, null);

		/**
		 * Loads Topup
		 */
		mTopUpList = mDespatcher.getTopUpsfromDb(planID);

		// The cache is kept only when its first entry's user currency equals the saved home
		// currency. For example, rows cached with user currency EUR while the preference now reads
		// GBP are deleted for planID, and getTopupsForPlan is called again with GBP.
		String homeCurrencyPref = DataXSharedPreferences.getDataXSharedPreferences(this).readStringPreference("home_currency_pref", "");
		if(mTopUpList != null && !mTopUpList.isEmpty()) {
			// Only the first row is checked; the rows of one plan are treated as sharing one user
			// currency.
			if(mTopUpList.get(0).getUserCurrency().equals(homeCurrencyPref)) {
				setTopUps(mTopUpList);
			} else {
				mDespatcher.clearToUpDataFromDB(planID);
				mTopupMsg.setText(getResources().getString(R.string.top_up_you_can_top_up));
				String countryIso = mDespatcher.getCountryIsoForCountry(countryName);
				// The progress dialog is shown before the request so the callback's dialog.cancel
				// has a dialog to close.
				showDialog(MyPlanTopUp.this, "Please wait...");
				mDespatcher.getTopupsForPlan(mHandleTopUpsRecieved, "", true, true, planID, "", "", countryIso, countryIso, homeCurrencyPref);
			}
		} else {
			// When the cache is null or empty a server fetch always follows; the message shown
			// meanwhile differs only by whether the database gave an empty list or null.
			if(mTopUpList != null && mTopUpList.isEmpty()) {
				mTopupMsg.setText(getResources().getString(R.string.no_top_up_msg));
			} else {
				mTopupMsg.setText(getResources().getString(R.string.top_up_you_can_top_up));
			}
			String countryIso = mDespatcher.getCountryIsoForCountry(countryName);
			showDialog(MyPlanTopUp.this, "Please wait...");
			mDespatcher.getTopupsForPlan(mHandleTopUpsRecieved, "", true, true, planID, "", "", countryIso, countryIso, homeCurrencyPref);
		}
		listViewTopUpOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Values are read from mTopUpList at position, which matches the rows on screen
				// because setTopUps is always given this same field.
				selectedItem = position;
				dCost = mTopUpList.get(position).getPrice();
				// Only stores the position; notifyDataSetChanged then redraws the rows so the
				// adapter swaps in the selected layout at this index.
				mTopUpAdapter.selectedItem(position);
				mTopUpAdapter.notifyDataSetChanged();
				operatorVat = mTopUpList.get(position).getVat();
				userPrice = mTopUpList.get(position).getUserPrice();
				// userCurrencySym follows the saved home currency, with a default of USD, while
				// homeCurrencySym and homeCurrencyCode hold the option's own currency. Each symbol
				// comes from the database first and from Utils when no row is found.
				ArrayList<CountryCurrency> userCurrency = mDespatcher.getCurrencyDataFromDB(DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).readStringPreference("home_currency_pref", "USD"));
				if(userCurrency != null && !userCurrency.isEmpty() && userCurrency.size() > 0) {
					userCurrencySym = userCurrency.get(0).getCurrencySymbol();
				} else {
					userCurrencySym = Utils.getSymbloFromCurrencyCode(DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).readStringPreference("home_currency_pref", "USD"));
				}
				ArrayList<CountryCurrency> homeCurrency = mDespatcher.getCurrencyDataFromDB(mTopUpList.get(position).getCurrency());
				if(homeCurrency != null && !homeCurrency.isEmpty() && homeCurrency.size() > 0) {
					homeCurrencySym = homeCurrency.get(0).getCurrencySymbol();
				} else {
					homeCurrencySym = Utils.getSymbloFromCurrencyCode(mTopUpList.get(position).getCurrency());
				}
				homeCurrencyCode = mTopUpList.get(position).getCurrency();
				setBtnLayout(selectedItem, userPrice, userCurrencySym);
				if (view != null) {
					try {
						// The text is copied as displayed, so cost is the rounded display string.
						// Clicking the row already highlighted gives the selected layout, whose
						// ids differ; the lookup then throws, and the catch keeps the previous
						// cost, volume and units.
						cost = (((TextView) view.findViewById(R.id.txt_top_up_list_item_cost)).getText()).toString();
						volume = (((TextView) view.findViewById(R.id.txt_top_up_list_item_data)).getText()).toString();
						volumeUnits = (((TextView) view.findViewById(R.id.txt_top_up_list_item_size)).getText()).toString();
						mView = view;
					} catch (Exception e) {
					}

				}
				setBtnLayout(selectedItem, userPrice, userCurrencySym);
			}

		});
	}

	/**
	 * displays Topup list in the listview
	 *
	 * @param mTopUpList
	 */
	private void setTopUps(ArrayList<PlansAndTopUps> mTopUpList) {
		// A fresh adapter is built on each call, and it starts with no highlighted row.
		mTopUpAdapter = new TopUpOptionsAdapter(MyPlanTopUp.this, mTopUpList);
		listViewTopUpOption.setAdapter(mTopUpAdapter);
	}

	/**
	 * Displays topup summary page.
	 *
	 * @param view
	 */
	public void buyTopUpBtnClickEvent(View view) {

		// Does nothing until a row is chosen.
		if (selectedItem != -1) {
			if (isActive) {
				// Only the purchase id, the buy_plan flag and the merchant account travel as
				// extras; the option details are written to shared preferences under pt_ keys
				// before the activity starts.
				Intent i = new Intent(this, PaymentCheckoutSummary.class);
				i.putExtra("myPlanPurchaseId", planPurchaseID);
				i.putExtra("buy_plan", false);
				i.putExtra("merchant_account", mTopUpList.get(selectedItem).getMerchantAccount());
				mDespatcher.saveBooleanInPreference("buy_plan", false);
				DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("id", mTopUpList.get(selectedItem).getId());
				DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("country_name", countryName);
				DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("pt_desc", mTopUpList.get(selectedItem).getDescription());
				// pt_cost is dCost in the option's currency and pt_localcost is userPrice; an
				// option priced 10 with a user price of 12.5 stores "10.0" and "12.5".
				DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("pt_cost", String.valueOf(dCost));
				// volume and volumeUnits are read from the selected row when an option is clicked.
				DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("pt_vol", volume);
				DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("pt_vol_unit", volumeUnits);
				DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("pt_currency", userCurrencySym);
				DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("pt_currencycode", homeCurrencyCode);
				DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("pt_localcurrencycode", DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).readStringPreference("home_currency_pref", "USD"));
				DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("pt_vat", String.valueOf(operatorVat));
				DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("pt_localcost", String.valueOf(userPrice));
				startActivity(i);
			} else {
				CustomDialog cd = new CustomDialog(this, getResources().getString(R.string.top_only_active_plan));
				cd.show();
			}
		}
	}

	/**
	 * Puts the selected topup details into the intent and starts it.
	 *
	 * @param i
	 */
	private void loadValues(Intent i) {
		// Re-reads the last clicked row when there is one, otherwise keeps the static values from
		// earlier clicks; selectedItem must be a valid index for the lookups below.
		if (mView != null) {
			cost = (((TextView) mView.findViewById(R.id.txt_top_up_list_item_cost)).getText()).toString();
			volume = (((TextView) mView.findViewById(R.id.txt_top_up_list_item_data)).getText()).toString();
			volumeUnits = (((TextView) mView.findViewById(R.id.txt_top_up_list_item_size)).getText()).toString();
		}
		mDespatcher.saveBooleanInPreference("buy_plan", false);
		i.putExtra("id", mTopUpList.get(selectedItem).getId());
		i.putExtra("country_name", countryName);
		i.putExtra("hash", mTopUpList.get(selectedItem).getProviderImageHash());
		i.putExtra("provider_name", mTopUpList.get(selectedItem).getProviderDecsription());
		i.putExtra("description", mTopUpList.get(selectedItem).getDescription());
		i.putExtra("cost", cost);
		i.putExtra("currency", userCurrencySym);
		i.putExtra("volume", volume);
		i.putExtra("volume_units", volumeUnits);
		startActivity(i);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home (up) button is handled, and true is returned for every item.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
		}
		return true;
	}

	/**
	 * Show password diaolg
	 */
	private void showAlertDialog() {
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.dialog_password, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptsView);
		final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
		// setCancelable(false) stops back presses and outside touches from closing the prompt, so
		// it closes only through OK or Cancel.
		alertDialogBuilder.setCancelable(false).setPositiveButton(getResources().getString(R.string.caps_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int id) {
				// Input is trimmed, and blank input just closes the prompt without a request. The
				// progress dialog is shown first so mHandleResponseRecieved has one to cancel.
				mPassword = userInput.getText().toString().trim();

				if (mPassword != null && !mPassword.isEmpty()) {
					showDialog(MyPlanTopUp.this, "Please wait...");
					mDespatcher.buyDataxTopupOneClick(mTopUpList.get(selectedItem).getId(), mPassword, mHandleResponseRecieved);
				}
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int id) {
				dialogInterface.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * set button layout
	 *
	 * @param selectedItem
	 */
	private void setBtnLayout(int selectedItem, double price, String currencySym) {
		// Only selectedItem decides the look: -1 shows the select-option border and text, and any
		// other value shows the buy label.
		if (selectedItem == -1) {
			relativeLayoutBuyTopUp.setBackground(getResources().getDrawable(R.drawable.button_border_select_option));
			mBuyTxt.setVisibility(View.GONE);
			txtSelecteOption.setVisibility(View.VISIBLE);
		} else {
			relativeLayoutBuyTopUp.setBackground(getResources().getDrawable(R.drawable.button_border));
			mBuyTxt.setVisibility(View.VISIBLE);
			txtSelecteOption.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {

		// Cancelled before super.onDestroy so the progress dialog is not left attached to a window
		// that is going away.
		if (dialog != null) {
			dialog.cancel();
		}
		super.onDestroy();
		mHandleResponseRecieved = null;
		mHandleTopUpsRecieved = null;
	}

	/**
	 * Show progress dialog
	 *
	 * @param context
	 * @param message
	 */
	private void showDialog(Context context, String message) {

		// Each call creates a new dialog, and the field keeps only the latest one, which is the
		// one the callbacks cancel.
		dialog = new CustomProgressDialog(context, message);
		// Outside touches do not close it, so it stays up until a response arrives.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
