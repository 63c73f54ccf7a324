/*
 * Shows the data plans for one country in a parallax list, reading them from the local store
 * through Despatcher and asking Despatcher.getPlans for fresh ones when the store is empty or the
 * last sync is a day old. onCreate reads the country and ISO code from the launching intent and
 * the home currency from shared preferences, then sets up two response handlers: one reloads the
 * plans after a fetch, and one follows a currency update for a logged-in user. setToSimpleAdapter
 * turns plans into string maps and setToAdapter binds them to row views. Tapping a row sends that
 * plan as JSON to PlanDetails. A currency change, from the picker (request code 49) or a local
 * broadcast, clears the stored plans and fetches them again.
 */
package com.garranex.datax.ui.activities.plans;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garranex.datax.ui.activities.core.MySimpleAdapter;
import com.garranex.datax.ui.activities.core.RadioMainActivity;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.google.gson.Gson;
import com.nirhart.parallaxscroll.views.ParallaxListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetPlans extends AppCompatActivity {

    /**
     * Keys of the per-row maps built for the list adapter; the same map can also carry keys that
     * setToAdapter does not bind to a view.
     */
    public static final String SELECTED_PLAN_IMG_HASH="selectedImageHash";
    private static final String SELECTED_PLAN_PROVIDER_TITLE = "selectedPlanProviderTitle";
    private static final String SELECTED_PLAN_SPEED = "selectedPlanSpeed";
    private static final String SELECTED_PLAN_DATA = "selectedPlanData";
    private static final String SELECTED_PLAN_SIZE = "selectedPlanSize";
    private static final String SELECTED_PLAN_DAYS = "selectedPlanDays";
    private static final String SELECTED_PLAN_PRICE = "selectedPlanPrice";
    private static final String SELECTED_PLAN_EXPIRY = "selectedPlanExpiry";
    private static final String SELECTED_PLAN_CURRENCY_UNIT = "selectedPlanCurrencyUnit";
    private static final String SELECTED_PLAN_DURATION = "selectedPlanDuration";

    private static final String SELECTED_PLAN_TITLE = "selectedPlanTitle";
    private static final String SELECTED_PLAN_DESC = "selectedPlanDesc";
    private static final String SELECTED_PLAN_NO_DAYS = "selectedPlanNoDays";
    private static final String SELECTED_PLAN_POPULARITY_RATING = "selectedPlanPopularityRating";

    private static final String TAG = GetPlans.class.getSimpleName();
    /**
     * Static, so the country, ISO code, currency and the row lists below are shared by every
     * instance of this activity and outlive a single screen.
     */
    private static String countryName;
    private static String currencyCode;
    private Despatcher mDespatcher;
    private Map<String, Object> planItem;

    private ArrayList<PlansAndTopUps> mPlanList;

    private ParallaxListView lvPLans;
    private LinearLayout mCurrencyLayout;

    private LinearLayout mNoPlansLayout;
    private TextView mCurrencyTxt;
    private HandleResponseRecieved mHandleResponse;
    private ImageView planListImage;
    private static String countryISO;
    /**
     * The row maps currently bound to the list. After setToAdapter runs, it is the same list
     * object that was passed in, usually selectedPlanList.
     */
    private static List<Map<String, Object>> adapterObject;
    private static List<Map<String, Object>> listForSorting;
    /**
     * The click handler reads from this list instead of mPlanList only when selectedSorting is
     * true.
     */
    private static ArrayList<PlansAndTopUps> sortedPlanList = new ArrayList<PlansAndTopUps>();
    private boolean selectedSorting = false;
    private static List<Map<String, Object>> selectedPlanList;
    private static int selectedValue = -1;
    private CustomProgressDialog dialog = null;
    private View currencyDilouge, rl_plan_list_country;
    private TextView txtPlanData,tvPlanListCountry;
    private AlertDialog.Builder builder;
    private final CharSequence[] items = {"Price(High to Low)", "Price(Low to High)", "Data Amount(High to Low)", "Data Amount(Low to High)", "Popularity"};
	/**
	 * Returned by onOptionsItemSelected for any menu item other than the home button.
	 */
	private boolean isItemClicked=false;
    private Menu sortMenu;
    /**
     * The list that launchPlanDetails indexes into; it must be assigned before that call.
     */
    private ArrayList<PlansAndTopUps> listSend;
    private HandleResponseRecieved mHandleUpdateCurrencyResponseRecieved;
    /**
     * List position of the last tapped row, or -1 when none. If it is 0 or more when a successful
     * fetch completes, the details screen is opened again for that position. onCreate, onResume
     * and onDestroy reset it to -1.
     */
    private int mSelectdPlanIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The intent must carry country_name and isoCode, because the lines below dereference
        // countryName and countryISO without a null check.
        final Bundle extras = getIntent().getExtras();
        // An empty string means no currency has been saved yet; the label then shows the "select"
        // text.
        currencyCode = DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext())
                .readStringPreference("home_currency_pref", "");
        if (extras != null) {
            countryName = extras.getString("country_name");
            countryISO = extras.getString("isoCode");
        }

        // Every name except the string matching R.string.usa is rewritten with only its first
        // letter upper case, so "NEW ZEALAND" becomes "New zealand". substring(0, 1) needs a
        // non-empty name.
        if(!countryName.equals(getResources().getString(R.string.usa))){
            countryName = countryName.substring(0, 1).toUpperCase() + countryName.substring(1).toLowerCase();// to uppercase first charactor
        }
        setTitle(countryName);
        Logger.d(TAG, "contry name is " + countryName.toLowerCase());
        setContentView(R.layout.get_my_plans);

        currencyDilouge = (ImageView) findViewById(R.id.register_down_arrow);
        mSelectdPlanIndex = -1;
        mCurrencyTxt = (TextView) findViewById(R.id.currency);
        mCurrencyLayout = (LinearLayout) findViewById(R.id.currency_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Opens the currency picker with request code 49; onActivityResult handles only that code.
        mCurrencyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), RadioMainActivity.class);
                startActivityForResult(i, 49);
            }
        });

        // No need to switch for drop down selection
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        selectedValue = -1;
        // The image loader is initialised here, before setToSimpleAdapter uses
        // ImageLoader.getInstance() to load the header image.
        FiGO.initImageLoader(getApplicationContext());

        // instance of Despatcher
        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
        // The static lists are replaced on each create so that rows left by an earlier instance
        // are not shown again.
        adapterObject = new ArrayList<Map<String, Object>>();
        mPlanList = new ArrayList<PlansAndTopUps>();
        listSend = new ArrayList<>();
        selectedPlanList = new ArrayList<Map<String, Object>>();
        listForSorting = new ArrayList<>();


        // Adding header to list view
        lvPLans = (ParallaxListView) findViewById(R.id.lv_plans);
        mNoPlansLayout = (LinearLayout) findViewById(R.id.no_plans_linearlayout);
        View mHeader = View.inflate(this, R.layout.get_plan_header, null);

        // header items
        planListImage = (ImageView) mHeader.findViewById(R.id.img_plan_list_country);
        tvPlanListCountry = (TextView) mHeader.findViewById(R.id.txt_plan_list_country);
        // The header takes list position 0, so a tapped position is one higher than the plan's
        // index in the list.
        lvPLans.addParallaxedHeaderView(mHeader, null, false);

        if (!currencyCode.isEmpty()) {
            mCurrencyTxt.setText(currencyCode);
        } else {
            mCurrencyTxt.setText(R.string.select);
        }
        //BroadcastReceiver to updation of currency_pref
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("CURRENCY_PREF_CHANGED"));

        // Called by Despatcher when a plan fetch ends. Its work is posted to a Handler on the main
        // looper because it changes views and the dialog. Every branch cancels the progress
        // dialog.
        mHandleResponse = new HandleResponseRecieved() {
            @Override
            public void responseRecieved(int responsCode, final Bundle resultData) {
                Logger.d(TAG, "GET MY PLANS PROCESS COMPLETE" + responsCode);

                final int lresponsCode = responsCode;
                final Bundle lresultData = resultData;
                Handler mHandler = new Handler(getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String resultStatus = lresultData.getString("result_status");
                        // Success needs both HTTP 200 and a result_status of "success". The plans
                        // are then read again from the store using the upper-case ISO code.
                        if (lresponsCode == 200) {

                            if (resultStatus.equals("success")) {
                                mPlanList = Despatcher.getmDespatcher(getApplicationContext())
                                        .getPlansfromDb(countryISO.toUpperCase());


                                // adapterObject is the same object as selectedPlanList, and
                                // setToSimpleAdapter only appends to that list. Clearing it here
                                // keeps the old rows from appearing twice.
                                if (adapterObject != null) {
                                    adapterObject.clear();
                                }

                                setToSimpleAdapter(mPlanList);
                                // Reopens the details screen for a row tapped before this refresh
                                // finished, now using the freshly loaded list.
                                if (mSelectdPlanIndex >= 0) {
                                    listSend = mPlanList;
                                    launchPlanDetails(mSelectdPlanIndex);
                                }
                                cancelDialog();
                                Logger.d(TAG, "Server Response = " + resultStatus);
                            } else {
                                // A 200 response with any other status hides the list, shows the
                                // no-plans layout and disables the sort menu item.
                                if (sortMenu != null) {
                                    sortMenu.findItem(R.id.action_sort).setEnabled(false);
                                }
                                lvPLans.setVisibility(View.GONE);
                                mNoPlansLayout.setVisibility(View.VISIBLE);
                                cancelDialog();


                                Logger.d(TAG, "Server Response = " + resultStatus);
                            }

                        } else {
                            // For other response codes, a list already on screen stays visible.
                            // The no-plans layout replaces it only when mPlanList is empty.
                            if (sortMenu != null) {
                                sortMenu.findItem(R.id.action_sort).setEnabled(false);
                            }
                            cancelDialog();

                           if(mPlanList!=null)if(mPlanList.isEmpty()){

                            lvPLans.setVisibility(View.GONE);
                            mNoPlansLayout.setVisibility(View.VISIBLE);}
                            Logger.d(TAG, "Server Response = " + resultStatus);
                        }

                    }
                });

            }
        };

        // Follows the server-side currency update for a logged-in user. On success, the new
        // currency is applied and plans are fetched again. Otherwise, the label and currencyCode
        // go back to the saved preference and an alert is shown.
        mHandleUpdateCurrencyResponseRecieved = new HandleResponseRecieved() {
            @Override
            public void responseRecieved(final int responseCode, final Bundle resultData) {

                Logger.d(TAG, "Response Code :" + responseCode + ", Result status :" + resultData.getString("result_status"));
                final int lresponsCode = responseCode;
                final Bundle lresultData = resultData;
                Handler mHandler = new Handler(getApplicationContext().getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String resultStatus = lresultData.getString("result_status");
                        // dialog may already have been cleared by a plan refresh or onDestroy, so
                        // it is cancelled through cancelDialog.
                        cancelDialog();
                        // currencyCode was set optimistically in onActivityResult before this
                        // call, so on success it already holds the chosen code.
                        if (lresponsCode == 200 && resultStatus.equals("success")) {
                            handleSuccessfulUpdationOfCurrency(currencyCode);
                        } else {
                            String prev_currency = DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext())
                                    .readStringPreference("home_currency_pref", "");
                            if (!prev_currency.isEmpty()) {
                                mCurrencyTxt.setText(prev_currency);
                            } else {
                                mCurrencyTxt.setText(R.string.select);
                            }
                            currencyCode = prev_currency;
                            String query;
                            String header;
                            // The alert text depends on connectivity at the moment the response
                            // arrives: a no-internet message when offline, a general error
                            // otherwise.
                            if (!Utils.isConnectedToInternet(GetPlans.this)) {

                                query = getResources().getString(R.string.no_internet_error_msg);
                                header = getResources().getString(R.string.no_internet_error_header);
                            } else {
                                query = getResources().getString(R.string.general_error_msg);
                                header = getResources().getString(R.string.general_error_header);

                            }
                            // custom dialog
                            final CustomAlertMessageDialog custom_dialog = new CustomAlertMessageDialog(GetPlans.this, header, query, CustomAlertMessageDialog.NotificationMode.INFO);
                            custom_dialog.show();
                            // The OK button is looked up by id in the dialog's layout and only
                            // closes the dialog.
                            Button btnOkay = (Button) custom_dialog.findViewById(R.id.btn_okay);
                            btnOkay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    custom_dialog.cancel();
                                }
                            });


                        }

                    }
                });
            }
        };

        // Stored plans are read first so that cached data can be shown at once, without waiting
        // for the network.
        mPlanList = Despatcher.getmDespatcher(getApplicationContext()).getPlansfromDb(countryISO.toUpperCase());
        // The sync time is stored under "plan_" plus the lower-cased, trimmed country name, so
        // "India" reads "plan_india". A missing value defaults to 0, which makes the elapsed time
        // very large and triggers a refresh.
        long lastSync = DataXSharedPreferences.getDataXSharedPreferences(this)
                .getLongPreference("plan_" + countryName.toLowerCase().trim(), 0L);
        long planSyncTime = (System.currentTimeMillis() - lastSync);

        // With an empty store, getPlansFromDB fetches with a progress dialog. Otherwise the cached
        // plans are shown and may be refreshed in the background.
        if (mPlanList.size() == 0) {
            getPlansFromDB(currencyCode);
        } else {

            setToSimpleAdapter(mPlanList);

            // refresh plans from the server once a day
            if (planSyncTime >= 86400000L) {
                // A sync age of at least 86,400,000 ms (24 hours) triggers this refresh, which
                // runs without a progress dialog. It takes the currency from the preference,
                // defaulting to "USD", rather than from the currencyCode field.
                Despatcher.getmDespatcher(getApplicationContext())
                        .getPlans(mHandleResponse, countryISO, countryName, getResources().getString(R.string.str_true), getResources().getString(R.string.str_true), "", "", "", countryISO,
                                DataXSharedPreferences
                                .getDataXSharedPreferences(this)
                                .readStringPreference("home_currency_pref", "USD"));

            }
        }

        // on click event handling through List view
        lvPLans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The tapped position refers to the list that is currently bound, so the same list
                // must be handed to launchPlanDetails.
                if (!selectedSorting || sortedPlanList == null) {
                    listSend = mPlanList;
                } else {
                    listSend = sortedPlanList;
                }

                // Any exception from launching the details screen is printed and the tap is
                // ignored.
                try {
                    mSelectdPlanIndex = position;
                    launchPlanDetails(position);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Serialises the plan at position - 1 with Gson, so position 1 sends the first plan. It passes
     * the country_name from the launching intent, not the recapitalised countryName.
     */
    private void launchPlanDetails(int position) {
        Intent i = new Intent(this, PlanDetails.class);
        i.putExtra("plan_details", new Gson().toJson(listSend.get(position -1))); //-1 beacouse of index 0 header
        i.putExtra("isoCode", countryISO);
        i.putExtra("country_name", getIntent().getStringExtra("country_name"));
        startActivity(i);
    }

    /**
     * When online, shows the progress dialog and asks Despatcher for the plans in the given
     * currency; mHandleResponse later closes the dialog. When offline, it only shows the
     * no-internet dialog and requests nothing.
     */
    private void getPlansFromDB(String currencyCode) {
        if (Utils.isConnectedToInternet(this)) {
            //show progress dialog
            showDialog(this, "Please wait...");
            Despatcher.getmDespatcher(getApplicationContext())
                    .getPlans(mHandleResponse, countryISO, countryName, getResources().getString(R.string.str_true), getResources().getString(R.string.str_true), "", "", "", countryISO, currencyCode);
        } else {
            // showing alert dialogue if device has no internet connectivity
            CustomNoInternetDialog dialog = new CustomNoInternetDialog(this);
            dialog.show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's request code and only when the returned currency differs from
        // the current one.
        if (requestCode == 49) {
            if (data != null && data.hasExtra("currency_code")) {
                if (!currencyCode.equals(data.getStringExtra("currency_code"))) {
                    currencyCode = data.getStringExtra("currency_code");
                    mCurrencyTxt.setText(currencyCode);
                    // A logged-in user's currency is updated through Despatcher, and
                    // mHandleUpdateCurrencyResponseRecieved finishes the change. For a user who is
                    // not logged in, the change is applied locally, but only when online.
                    if (mDespatcher.isUserLoggedIn()) {
                        showDialog(this, "Please wait...");
                        mDespatcher.updateUserCurrency(mHandleUpdateCurrencyResponseRecieved, currencyCode);
                    } else {

                        if (Utils.isConnectedToInternet(this)) {
                            handleSuccessfulUpdationOfCurrency(currencyCode);
                        } else {
                            // Offline, the label and currencyCode go back to the saved preference,
                            // and the no-plans layout appears if nothing is loaded.
                            String prev_currency = DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext())
                                    .readStringPreference("home_currency_pref", "");
                            if (!prev_currency.isEmpty()) {
                                mCurrencyTxt.setText(prev_currency);
                            } else {
                                mCurrencyTxt.setText(R.string.select);
                            }
                            currencyCode = prev_currency;
                            CustomNoInternetDialog dialog = new CustomNoInternetDialog(this);
                            dialog.show();
                            if(mPlanList!=null)if(mPlanList.isEmpty()){
                                lvPLans.setVisibility(View.GONE);
                                mNoPlansLayout.setVisibility(View.VISIBLE);}
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the currency, removes this country's stored plans and all top-up data, then sets the
     * refresh_my_plans and country_sync_time preferences before starting a new fetch. The stored
     * plans are removed before the fetch begins. The parameter shadows the static field, so
     * currencyCode itself is not changed here.
     */
    private void handleSuccessfulUpdationOfCurrency(String currencyCode) {
        DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext())
                .savePreference("home_currency_pref", currencyCode);
        mCurrencyTxt.setText(currencyCode);
            /*
            * Clear plans from DBService
            * */
        mDespatcher.removePlansFromDb(countryISO);
        mDespatcher.clearToUpDataFromDB(null);//clear topup data
        DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext())
                .savePreference("refresh_my_plans", true);

        DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext())
                .savePreference("country_sync_time", 86400000L);// 24hurs


        /*
        * Get Plans from server
        * */
        getPlansFromDB(currencyCode);

    }

    /**
     * An empty list disables sort and shows the no-plans layout. Otherwise the header shows the
     * first plan's image hash and the country name. One map per plan is appended to
     * selectedPlanList, which is then bound to the list. Callers must clear the earlier rows
     * first.
     */
    private void setToSimpleAdapter(ArrayList<PlansAndTopUps> plans) {
        if (plans.isEmpty()) {
            if (sortMenu != null) {
                sortMenu.findItem(R.id.action_sort).setEnabled(false);
            }
            lvPLans.setVisibility(View.GONE);
            mNoPlansLayout.setVisibility(View.VISIBLE);
        } else {

            //Set Country Image and Name
            if (planListImage != null) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage("https://images.example:8443/app/get-image?version=a1.1&retailerIdentifier=&hash=" + plans.get(0).getImageHash(), planListImage);
            }
            tvPlanListCountry.setText(countryName);

            if (sortMenu != null) {
                sortMenu.findItem(R.id.action_sort).setEnabled(true);
            }
            lvPLans.setVisibility(View.VISIBLE);
            mNoPlansLayout.setVisibility(View.INVISIBLE);
            for (int i = 0; i < plans.size(); i++) {
                planItem = new HashMap<String, Object>();

                long planVol = plans.get(i).getVolume();
                String planSize = getResources().getString(R.string.mb);
                // Volumes above 1000 are shown in GB, rounded to the nearest whole GB. For
                // example, 2500 becomes 3 GB and 1000 stays 1000 MB.
                if (planVol > 1000) {
                    planVol = Math.round(planVol / 1000.0);
                    planSize = getResources().getString(R.string.gb);
                }

                plans.get(i).getId();

                planItem.put(SELECTED_PLAN_DATA, "" + planVol);
                planItem.put(SELECTED_PLAN_SIZE, planSize);

                planItem.put(SELECTED_PLAN_TITLE, plans.get(i).getTitle());

                planItem.put(SELECTED_PLAN_DURATION, plans.get(i).getValidityTerm());

                // The shown price is the plan's user price, rounded by
                // Utils.getRoundedStringValue.
                planItem.put(SELECTED_PLAN_PRICE,
                        Utils.getRoundedStringValue(plans.get(i).getUserPrice()));

                String currencySymbol;
                // The currency symbol comes from the store's entry for the plan's user currency.
                // If the store has none, it falls back to Utils' code-to-symbol lookup.
                ArrayList<CountryCurrency> CurrencyData = mDespatcher.getCurrencyDataFromDB(plans.get(i).getUserCurrency());
                if (CurrencyData != null && !CurrencyData.isEmpty() && CurrencyData.size() > 0) { // else to handle the Currency Symbol if empty symbol string
                    currencySymbol = CurrencyData.get(0).getCurrencySymbol();
                } else {
                    currencySymbol = Utils.getSymbloFromCurrencyCode(plans.get(i).getUserCurrency());
                }

                planItem.put(SELECTED_PLAN_CURRENCY_UNIT, "" + currencySymbol);
                Logger.d(TAG, " CURRENCY SYMBOL:::--->>>" + Utils.getSymbloFromCurrencyCode(plans.get(i).getCurrency()));

                planItem.put(SELECTED_PLAN_POPULARITY_RATING, "" + plans.get(i).getPopularityRating());

                /*
                * Expiry Day
                * */

                if (plans.get(i).getActivationValidityTerm() != null && plans.get(i).getActivationValidityTermUnit() != null) {
                    planItem.put(SELECTED_PLAN_EXPIRY, plans.get(i).getActivationValidityTerm());

                    // The expiry count must be an integer string for parseInt. A count above 1
                    // adds "S" to the unit, so "3" with "DAY" gives "DAYS". Without both a term
                    // and a unit, the row shows "0" and "Day".
                    String s = Integer.parseInt(plans.get(i).getActivationValidityTerm()) > 1
                            ? plans.get(i).getActivationValidityTermUnit() + "S"   //to handle the plural cases
                            : plans.get(i).getActivationValidityTermUnit();
                    planItem.put(SELECTED_PLAN_NO_DAYS, s);
                } else {
                    planItem.put(SELECTED_PLAN_EXPIRY, "0");
                    planItem.put(SELECTED_PLAN_NO_DAYS, "Day");
                }
                /*
                * Validity period of plan
                * */

                String days = getResources().getString(R.string.space)+getResources().getString(R.string.days);
                // Validity text is a space followed by "days", or by "day" when the validity term
                // is exactly 1.
                if (plans.get(i).getValidityTerm() == 1)
                    days = getResources().getString(R.string.space)+getResources().getString(R.string.day);
                planItem.put(SELECTED_PLAN_DAYS, days);

                planItem.put(SELECTED_PLAN_PROVIDER_TITLE, plans.get(i).getProviderTitle());
                planItem.put(SELECTED_PLAN_SPEED, "" + plans.get(i).getNetworkType());

                planItem.put(SELECTED_PLAN_IMG_HASH, plans.get(i).getProviderImageHash());

                // Appended, not replaced: the caller must clear selectedPlanList (through
                // adapterObject) before a reload.
                selectedPlanList.add(planItem);

            }


            //Set adapter to Listview
            setToAdapter(selectedPlanList);
        }
    }


    /*
    * Required For Sorting
    * */
    private void setSortedList(List<Map<String, Object>> setSortedPlanList) {

        // Changes each map's data value in place from a String to an Integer. Values above 1000
        // are divided by 1000, rounded, and marked as GB, so "2500" becomes 3 GB and "800" stays
        // 800 with its existing size.
        for (int i = 0; i < setSortedPlanList.size(); i++) {

            Integer data = Integer.parseInt((String) setSortedPlanList.get(i).get(SELECTED_PLAN_DATA));
            String size = (String) setSortedPlanList.get(i).get(SELECTED_PLAN_SIZE);

            if (data > 1000) {
                data = Math.round(data / 1000f);
                size = getResources().getString(R.string.gb);
            }
            setSortedPlanList.get(i).put(SELECTED_PLAN_DATA, data);
            setSortedPlanList.get(i).put(SELECTED_PLAN_SIZE, size);

        }
    }

    /*
    * required for sort
    * */
    private List<Map<String, Object>> getPlanListForSorting(ArrayList<PlansAndTopUps> plans) {


        // Builds a new local list; it shadows the static field of the same name. Volumes stay in
        // MB here, and the price is the plan's list price with the symbol of its own currency, not
        // the user currency used for the displayed rows.
        List<Map<String, Object>> listForSorting = new ArrayList<>();

        for (int i = 0; i < plans.size(); i++) {

            planItem = new HashMap<String, Object>();

            long planVol = plans.get(i).getVolume();
            String planSize = getResources().getString(R.string.mb);

            planItem.put(SELECTED_PLAN_DATA, "" + planVol);
            planItem.put(SELECTED_PLAN_SIZE, planSize);

            planItem.put(SELECTED_PLAN_PRICE,
                    Utils.getRoundedStringValue(plans.get(i).getPrice()));

            // to display the plan name
            planItem.put(SELECTED_PLAN_TITLE, plans.get(i).getTitle());


            planItem.put(SELECTED_PLAN_DURATION, "" + plans.get(i).getValidityTerm());

            planItem.put(SELECTED_PLAN_CURRENCY_UNIT,
                    "" + Utils.getSymbloFromCurrencyCode(plans.get(i).getCurrency()).trim());

            planItem.put(SELECTED_PLAN_IMG_HASH, plans.get(i).getProviderImageHash());

            //Popularity ratings
            planItem.put(SELECTED_PLAN_POPULARITY_RATING, "" + plans.get(i).getPopularityRating());

            if (plans.get(i).getActivationValidityTerm() != null && plans.get(i).getActivationValidityTerm() != null) {
                planItem.put(SELECTED_PLAN_EXPIRY, plans.get(i).getActivationValidityTerm());

                String s = Integer.parseInt(plans.get(i).getActivationValidityTerm()) > 1
                        ? plans.get(i).getActivationValidityTermUnit()
                        : plans.get(i).getActivationValidityTermUnit() + "S";
                planItem.put(SELECTED_PLAN_NO_DAYS, s);
            }else {
                planItem.put(SELECTED_PLAN_EXPIRY, "0");
                planItem.put(SELECTED_PLAN_NO_DAYS, "Day");
            }

            //Network type (speed)
            planItem.put(SELECTED_PLAN_SPEED, "" + plans.get(i).getNetworkType());

            String days = getResources().getString(R.string.space)+getResources().getString(R.string.days);
            if (plans.get(i).getValidityTerm() == 1)
                days = getResources().getString(R.string.day);
            planItem.put(SELECTED_PLAN_DAYS, days);
            planItem.put(SELECTED_PLAN_PROVIDER_TITLE, plans.get(i).getProviderTitle());

            listForSorting.add(planItem);

        }


        return listForSorting;
    }


    /**
     * Keeps the given list as adapterObject, so clearing adapterObject later empties the caller's
     * list as well. Keys map to view ids by position, so both arrays must keep the same length and
     * order. The image hash and popularity keys are not bound to any view.
     */
    private void setToAdapter(List<Map<String, Object>> selectedPlanListObj) {

        adapterObject = selectedPlanListObj;
        MySimpleAdapter mSelectedPlanAdapter = new MySimpleAdapter(this, adapterObject, R.layout.plans_list_item,
                new String[]{
                        SELECTED_PLAN_DATA,
                        SELECTED_PLAN_SIZE,
                        SELECTED_PLAN_PRICE,
                        SELECTED_PLAN_DURATION,
                        SELECTED_PLAN_TITLE,
                        SELECTED_PLAN_NO_DAYS,
                        SELECTED_PLAN_DAYS,
                        SELECTED_PLAN_SPEED,
                        SELECTED_PLAN_PROVIDER_TITLE,
                        SELECTED_PLAN_EXPIRY,
                        SELECTED_PLAN_CURRENCY_UNIT,
                },

                new int[]{
                        R.id.txt_plan_data,
                        R.id.txt_plan_size,
                        R.id.txt_plan_cost,
                        R.id.txt_plan_list_duration,
                        R.id.txt_plan_desc,//tvPlanDescription
                        R.id.txt_view_no_days,
                        R.id.txt_view_days,
                        R.id.txt_plan_connection_type,
                        R.id.txt_plan_provider,
                        R.id.txt_plan_expiry_date,//tv_plan_expiration_date
                        R.id.txt_plan_currency_unit,
                });
        lvPLans.setAdapter(mSelectedPlanAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on return to this screen, so a fetch finishing after the user comes back from
        // PlanDetails does not reopen it.
        mSelectdPlanIndex = -1;
    }

    /*
     * handling the home (up) button
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the activity and reports the event as handled; other items
        // return isItemClicked.
        boolean out = isItemClicked;
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                out = true;
                break;
        }

        return out;
    }


    /**
     * Receives the local CURRENCY_PREF_CHANGED broadcast registered in onCreate and unregistered
     * in onDestroy. It applies the currency from the intent's currency_code extra.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "CURRENCY_PREF_CHANGED":
                    String currencyCode = intent.getStringExtra("currency_code");
                    Logger.d(TAG, "currencyCode: " + currencyCode);

                    // This calls handleSuccessfulUpdationOfCurrency directly, so it saves the
                    // currency and fetches plans without a server-side update.
                    handleSuccessfulUpdationOfCurrency(currencyCode);
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open dialog, drops the handler and header image references, clears the shared
        // static currency, and unregisters the receiver.
        cancelDialog();
        mHandleResponse = null;
        planListImage = null;
        currencyCode = null;
        mSelectdPlanIndex = -1;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }


    /**
     * Keeps the dialog in a field so that cancelDialog can close it later; touches outside it do
     * not dismiss it.
     */
    private void showDialog(Context context, String message) {
        dialog = new CustomProgressDialog(context, message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Nulls the field after cancelling, so repeated calls from the handlers and from onDestroy do
     * nothing once the dialog is closed.
     */
    private void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
