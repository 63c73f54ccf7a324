/*
 * Shows a searchable list of destination countries and opens the plans screen for the country the
 * user taps. Countries come from the Despatcher's cache. When that cache is empty or more than a
 * day old, getCountries or onResume requests a fresh list through mHandleResponse, and
 * countryResponseRunnerObject then rebuilds the list on the main thread. onCreate compares the
 * SIM's country code with the network's to offer either a roaming prompt or a welcome-back prompt
 * through dialog. Search runs through the host Home activity's action bar: touching the search box
 * swaps the scroll view for the SearchView, and the close listener, the up button, onPause and a
 * local broadcast switch it back.
 */
package com.garranex.datax.ui.activities.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.util.Log;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.MyPlansController;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.Country;
import com.garranex.datax.model.rest.CountryCurrency;
import com.garranex.datax.model.rest.CountryDetails;
import com.garranex.datax.model.rest.HomeCountry;
import com.garranex.datax.model.rest.PlansAndTopUps;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.plans.GetPlans;

import java.util.ArrayList;

public class Explore extends Fragment {

    private final String TAG = Explore.class.getSimpleName();

    private ListView lv_countries;
    private View  footerView;
    private SearchView searchView;
    private Menu menu;
    private Context mContext;
    private CountryAdapter mAdapter;
    private HandleResponseRecieved mHandleResponse;
    private Despatcher mDespatcher;
    private ScrollView mScrollView;
    private ArrayList<CountryDetails> countriesforRegistration;
    private static String countryISO;
    private String mccmnc;
    private TextView noResultsFound;
    private ArrayList<Country> countries;
    private ArrayList<PlansAndTopUps> mPlanList;
    private AlertDialog.Builder builder;
    /**
     * Response code and Bundle passed from mHandleResponse to countryResponseRunnerObject; the
     * runnable reads whatever the most recent callback stored here.
     */
    private int responsCode;
    private Bundle resultData;
    /**
     * Network MCC-MNC; it is set in onCreate only when a SIM is present and the device is roaming.
     */
    private String RoamingNwMccMnc="";


    /**
     * Runs on the main thread after each countries response. On 200 it rebuilds the list from the
     * Despatcher's cache. In both branches it requests registration countries when the list loaded
     * in onCreate is empty.
     */
    private Runnable countryResponseRunnerObject = new Runnable() {
        @Override
        public void run() {


            resultData.getString("result_status");
            Logger.d(TAG,"Got Response for plan summaries with Response code ="+responsCode);



            if (responsCode == 200) {  /// Success Response has been recieved
                cancelDialog();
                // The new list is read back from mDespatcher.getCountries() rather than from
                // resultData, so it reflects what the Despatcher has cached.
                countries = mDespatcher.getCountries();
                // The footer is removed before it may be added again, so repeated responses never
                // stack two footers. Passing false to addFooterView makes the footer unselectable,
                // so taps on it never reach the item click listener.
                lv_countries.removeFooterView(footerView);

                // Show the footer when at most one country is found.
                if (countries.size() == 1) {
                    lv_countries.addFooterView(footerView, null, false);
                } else if (countries.isEmpty()) {
                    lv_countries.addFooterView(footerView, null, false);
                }
                setToAdapter();
                Logger.d(TAG, "Server Response = result_status");


                // A null list, as onDestroy leaves it, skips the registration fetch in this branch
                // but triggers it in the failure branch below.
                if (countriesforRegistration != null && countriesforRegistration.isEmpty()) {

                    try {
                        mDespatcher.getCountriesforRegistration("", "");
                    } catch (Exception e) {

                    }

                } else {
                    cancelDialog();
                }

            } else // Negative response, Server Error, Client Error or Connection Timeout etc
            {
                cancelDialog();

                if (countriesforRegistration != null && !countriesforRegistration.isEmpty()) {

                    Logger.d(TAG, "Server Response = result_status");
                } else {

                    try {
                        mDespatcher.getCountriesforRegistration("", "");
                    } catch (Exception e) {

                    }

                }



            }


        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Application context, later used for the Despatcher, the main-looper Handler, preferences
        // and LocalBroadcastManager.
        mContext = getActivity().getApplicationContext();
        mDespatcher = Despatcher.getmDespatcher(mContext);


        // Read once per creation; the response runnable uses it to decide whether registration
        // countries still need fetching.
        countriesforRegistration = mDespatcher.getRegistrationCountriesfromDB();

        // Starts empty, so getCountries in onCreateView falls back to the cache or a network
        // request. The adapter only ever receives rows through setToAdapter's clear and addAll.
        countries = new ArrayList<>();
        mAdapter = new CountryAdapter(mContext, countries);

        DataXSharedPreferences.getDataXSharedPreferences(getActivity()).savePreference("go_to_home", true);

        // Stores the result in fields and posts the runnable to the main looper, so the ListView
        // and footer are only changed on the UI thread.
        mHandleResponse = new HandleResponseRecieved() {

            @Override
            public void responseRecieved(int responseCode, Bundle resultData) {
                cancelDialog();
                responsCode = responseCode;
                Explore.this.resultData = resultData;
                Handler mHandler = new Handler(mContext.getMainLooper());
                mHandler.post(countryResponseRunnerObject);

            }
        };

        // Last roaming country ISO code shown to the user; an empty string means the user was last
        // seen at home.
        String prevRoamingCountryCode = Despatcher.getmDespatcher(mContext).getStringFromPreference("pref_roaming_country_code");

        if (Utils.isSimPresent(mContext) && Utils.isNetworkRoaming(mContext)) {

            String simMcMn = Utils.getSimMccMnc(mContext);
            // The first three digits of an MCC-MNC are the mobile country code. For example, a SIM
            // "23410" gives "234" and a network "20801" gives "208", so the two differ and the
            // device is abroad.
            String simMccMnc = simMcMn.substring(0,3);
            Logger.d(TAG, "the simmccmnc----->>>>" + simMcMn);
            RoamingNwMccMnc = Utils.getNetworkMccMnc(mContext);
            String RoamingMcc = RoamingNwMccMnc.substring(0,3);
            String roamingISOCode = Utils.getNetworkCountryIsoCode( mContext);
            HomeCountry roamingCountry = Utils.getCountryFromIso(roamingISOCode);
            Logger.d(TAG, "the  RoamingNwMccMnc----->>>>" + RoamingMcc);
            ArrayList<String> planIds = MyPlansController.getMyPlansController(mContext).getPlanIdOfSelectedMCC(RoamingMcc);
            boolean isFreshPlanAvailable = MyPlansController.getMyPlansController(mContext).isFreshPlanAvailable(planIds);
            String activePlanId =  MyPlansController.getMyPlansController(mContext).getIdOfActivePlans();

            // Prompt only when the device is in another country, plans exist for the network's
            // MCC, at least one of them is fresh, and none of them is the active plan (or no plan
            // is active).
            if (!simMccMnc.equals(RoamingMcc) && planIds.size()>0 && isFreshPlanAvailable && (activePlanId==null || !planIds.contains(activePlanId))) {
                String CCode = Utils.getCountryISO(mContext);
                // Saving the code means the prompt appears once per country: recreating the
                // fragment in the same country skips it, while moving to another country prompts
                // again.
                if (prevRoamingCountryCode == null || !CCode.equalsIgnoreCase(prevRoamingCountryCode)) {
                    Despatcher.getmDespatcher(mContext).saveStringInPreference("pref_roaming_country_code", CCode);
                    Logger.d(TAG, "CountryCode----->>>" + CCode);
                    String message = getResources().getString(R.string.welcome_notification_msg_roaming,roamingCountry.getName());
                    String header = getResources().getString(R.string.welcome_notification_header_roaming, roamingCountry.getName());



                    dialog(header, message);
                }

            }
        }else if(prevRoamingCountryCode!=null && prevRoamingCountryCode.length()>0){

            String message = getResources().getString(R.string.welcome_back_home_notification_msg);
            String header = getResources().getString(R.string.welcome_back_home_notification_header);
            Despatcher.getmDespatcher(mContext).saveStringInPreference("pref_roaming_country_code","");
            dialog(header, message);

        }

        mDespatcher.getPlansfromDb("");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_explore, container, false);

        lv_countries = (ListView) view.findViewById(R.id.destination_country_list_view);
        lv_countries.setAdapter(mAdapter);

        noResultsFound = (TextView) view.findViewById(R.id.txt_view_no_results_found);
        final EditText searchBox = (EditText) view.findViewById(R.id.search_box);

        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // Returning true consumes every touch, so the ScrollView never scrolls on its own; the
        // list's touch listener forwards events to it instead.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // Reuses the Despatcher's cached list so getCountries can skip the network when data
        // already exists.
        if (countries == null || countries.isEmpty()) {

            countries = mDespatcher.getCountries();

        }


        // Inflated against the list only for layout params (attach is false); it is attached later
        // by getCountries or the response runnable.
        footerView = inflater.inflate(R.layout.reaching_soon_layout, lv_countries, false);

        getCountries();



        // Maps the tapped row's displayed name back to an ISO code by scanning countries. The last
        // matching name wins; if nothing matches, iso stays "" and is still sent to GetPlans.
        lv_countries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                try {

                    TextView name = (TextView) view.findViewById(R.id.txt_datax_country);
                    String countryName = name.getText().toString();
                    String iso = "";
                    for (int i = 0; i < countries.size(); i++) {

                        if (countries.get(i).getName().equals(countryName))
                            iso = countries.get(i).getIsocode();
                        Logger.d(TAG,"EXPLORE--getMccmnc()--->>>"+countries.get(i).getMccmnc());
                    }


                    Intent intent = new Intent(getActivity(), GetPlans.class);
                    intent.putExtra("isoCode", iso);
                    intent.putExtra("country_name", countryName);
                    startActivity(intent);
                    // Restores the scroll view in case a search had hidden it before the tap.
                    mScrollView.setVisibility(View.VISIBLE);
                } catch (IndexOutOfBoundsException ex) {
                    Logger.e(TAG,"Exception occured = "+Log.getStackTraceString(ex));
                    ex.printStackTrace();

                }


            }
        });

        // With more than two countries, touches are forwarded to the ScrollView, which otherwise
        // ignores them. Any touch hides the keyboard. Returning false lets the list still handle
        // its own scrolling and item clicks.
        lv_countries.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if (countries != null && countries.size() > 2) {

                    mScrollView.onTouchEvent(event);

                }

                hideKeyboard(getActivity());



                return false;

            }
        });

        // The search box acts as a button. Returning true keeps the EditText from taking focus;
        // instead, Home's SearchView is shown with an up arrow and expanded. searchView and menu
        // are set in onCreateOptionsMenu, which must have run before this touch arrives.
        searchBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                mScrollView.setVisibility(View.GONE);
                ((Home) getActivity()).showSearchView();
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(
                        new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));

                if (menu != null) {
                    menu.findItem(R.id.action_search).setVisible(true);
                }

                searchView.setIconified(false);


                return true;
            }
        });


        return view;
    }


    /**
     * With an empty list and a connection, shows progress and requests countries for the saved
     * home currency; the response arrives through mHandleResponse. Offline, it shows the
     * no-internet dialog and leaves the list empty. With cached data, it adds the footer for
     * exactly one country and fills the adapter.
     */
    private void getCountries() {
        if (getActivity() != null) {
            if (countries.isEmpty()) {
                if (Utils.isConnectedToInternet(getActivity())) {

                    showDialog(getActivity(), "Please wait...");

                    mDespatcher.getCountries(mHandleResponse,
                            DataXSharedPreferences.getDataXSharedPreferences(getActivity()).readStringPreference("home_currency_pref", ""));

                } else {

                    CustomNoInternetDialog dialog = new CustomNoInternetDialog(getActivity());
                    dialog.show();

                }

            } else {

                if (countries.size() == 1) {
                    lv_countries.addFooterView(footerView, null, false);
                }
                setToAdapter();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG,"onResume of ExploreFragment");
        // Undoes the GONE set when the search box was touched.
        mScrollView.setVisibility(View.VISIBLE);

        // for registering BroadcastReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garranex.datax.refreshsearchview");


        // Paired with the unregister call in onPause, so the receiver is active only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(searchViewReciever, filter);

        if (searchView != null) {
            searchView.setQuery("", false);
        }

        // Milliseconds since the last sync, using 0 when never synced. For example, a sync 25
        // hours ago gives 90,000,000, which is at least 86,400,000, so a refresh starts.
        long countrySyncTime = System.currentTimeMillis() - DataXSharedPreferences.getDataXSharedPreferences(mContext).getLongPreference("country_sync_time", 0L);

        // Only the field is replaced here. The adapter keeps what the last setToAdapter added
        // until the response runnable refills it.
        countries = mDespatcher.getCountries();


        // Refresh when no countries are cached or the last sync is at least a day old
        if (countries.isEmpty() || countrySyncTime >= 86400000L) {


            Logger.d(TAG,"Refreshing Countries");
            // showDialog does nothing while a dialog is already showing. So when getCountries has
            // just started a request on an empty cache, only one progress dialog appears even
            // though both requests run.
            showDialog(getActivity(), "Please wait...");
            try {
                mDespatcher.getCountries(mHandleResponse,
                        DataXSharedPreferences.getDataXSharedPreferences(getActivity()).readStringPreference("home_currency_pref", ""));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Gives each country a currency symbol before display. It uses the first DB currency record
     * for the country's user currency, or, when there is none, a symbol derived by Utils from the
     * country's currency code.
     */
    private void setToAdapter() {


        for (int i = 0; i < countries.size(); i++) {
            ArrayList<CountryCurrency> CurrencyData = mDespatcher.getCurrencyDataFromDB(countries.get(i).getUserCurrency());
            if (CurrencyData != null && !CurrencyData.isEmpty() && CurrencyData.size() > 0) {
                countries.get(i).setCurrencySymbol(CurrencyData.get(0).getCurrencySymbol());
            } else
                countries.get(i).setCurrencySymbol(Utils.getSymbloFromCurrencyCode(countries.get(i).getCurrency()));

        }


        // Clearing first makes repeated calls replace the rows instead of appending duplicates.
        mAdapter.clear();
        mAdapter.addAll(countries);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Hides any soft keyboard once the fragment's view exists. A failure, such as getView
            // returning null, is only printed.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getView().getWindowToken() != null)
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        // Closes the progress dialog before the fragment is destroyed, so none is left showing.
        cancelDialog();
        super.onDestroy();
        mHandleResponse = null;
        footerView = null;
        countriesforRegistration = null;
    }




    /**
     * Single progress dialog shared by showDialog and cancelDialog; null means none is currently
     * showing.
     */
    private CustomProgressDialog dialog = null;

    private void showDialog(Context context, String message) {

        // A new dialog is created only when none is showing, which keeps overlapping requests from
        // stacking dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new CustomProgressDialog(context, message);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void cancelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        // Reset even when the dialog was not showing, so the next showDialog always builds a fresh
        // one.
        dialog = null;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_home, menu);

        this.menu = menu;

        // Kept for the search box's touch listener, onResume, the up button and
        // refreshExploreViews.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default.
                return false;
            }

            // Filters on trimmed, lowercased text. For example, "zz" with no match hides the list
            // and shows noResultsFound, while clearing the text shows the list again.
            @Override
            public boolean onQueryTextChange(String newText) {
                boolean handled = false;
                if (mAdapter != null) {


                    // Length of the untrimmed text. "   " gives ct 3 but filters on "", so every
                    // row matches and the final branch keeps the list visible.
                    final int ct = newText.length();


                    // Check the result count once the filter has finished
                    mAdapter.getFilter().filter(newText.trim().toLowerCase(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {

                            if (mAdapter.getCount() == 0 && ct > 0) {

                                lv_countries.setVisibility(View.GONE);
                                noResultsFound.setVisibility(View.VISIBLE);
                            } else if (ct == 0) {
                                lv_countries.setVisibility(View.VISIBLE);
                                noResultsFound.setVisibility(View.GONE);
                            } else {
                                lv_countries.setVisibility(View.VISIBLE);
                                noResultsFound.setVisibility(View.GONE);
                            }

                        }
                    });

                    handled = true;
                }
                return handled;
            }
        });


        // Runs when the SearchView is closed and restores the non-search layout.
        searchView.setOnCloseListener(closeListener);

        // The search item stays hidden until the search box is touched.
        menu.findItem(R.id.action_search).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Uses the focused view's window token; does nothing when no view has focus. ctx must be an
     * Activity because of the cast.
     */
    private void hideKeyboard(Context ctx) {
        InputMethodManager inputManager = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        final View v = ((Activity) ctx).getCurrentFocus();
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }


    /**
     * Reverses what the search-box touch did: shows the scroll view, hides Home's SearchView and
     * the keyboard, returns the action bar to tabs without an up arrow, and hides the search item.
     * Returning false lets the SearchView also apply its default close behavior.
     */
    private SearchView.OnCloseListener closeListener = new SearchView.OnCloseListener() {


        @Override
        public boolean onClose() {


            mScrollView.setVisibility(View.VISIBLE);
            ((Home) getActivity()).hideSearchView();
            hideKeyboard(getActivity());
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(
                    new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));

            menu.findItem(R.id.action_search).setVisible(false);

            return false;
        }
    };

    /**
     * The up arrow does what the close listener does, and also collapses and clears the
     * SearchView. Every item returns true, so this fragment reports all menu selections as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                mScrollView.setVisibility(View.VISIBLE);
                ((Home) getActivity()).hideSearchView();
                hideKeyboard(getActivity());
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(
                        new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));

                searchView.onActionViewCollapsed();
                searchView.setQuery("", false);
                searchView.clearFocus();
                menu.findItem(R.id.action_search).setVisible(false);
                break;
        }
        return true;
    }

    @Override
    public void onPause() {

        super.onPause();
        // Matches the register call in onResume.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(searchViewReciever);
        ((Home) getActivity()).hideSearchView();
        hideKeyboard(getActivity());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
    }

    /**
     * Collapses the search UI whenever the local action "com.garranex.datax.refreshsearchview"
     * is broadcast while the fragment is resumed.
     */
    private BroadcastReceiver searchViewReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            refreshExploreViews();
        }


    };

    /**
     * Each step is guarded because the broadcast may arrive before onCreateView or
     * onCreateOptionsMenu has run. Unlike the close listener, this does not reset the action bar's
     * navigation mode.
     */
    private void refreshExploreViews() {
        if (mScrollView != null)
            mScrollView.setVisibility(View.VISIBLE);
        if (searchView != null) {
            searchView.onActionViewCollapsed();
            searchView.setQuery("", false);
            searchView.clearFocus();
            ((Home) getActivity()).hideSearchView();
        }
    }

    /**
     * Two-button prompt used for both the roaming and welcome-back messages. "Go to plan" restarts
     * Home with go_to_home set to 1; "later" only closes the dialog.
     */
    public void dialog(String header, String message) {

        final CustomAlertMessageDialog message_dialog = new CustomAlertMessageDialog(getActivity(),header,message,CustomAlertMessageDialog.NotificationMode.OPTION);

        Button yes_button = (Button) message_dialog.findViewById(R.id.yes_button);
        Button no_button = (Button) message_dialog.findViewById(R.id.no_button);
        yes_button.setText(getResources().getString(R.string.go_to_plan));
        no_button.setText(getResources().getString(R.string.later));
        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message_dialog.cancel();
                Intent i = new Intent(mContext,Home.class);
                i.putExtra("go_to_home",1);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK together with CLEAR_TASK clears the existing task before Home starts,
                // so Back does not return to this screen.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message_dialog.cancel();
            }
        });
        message_dialog.show();
    }



}
