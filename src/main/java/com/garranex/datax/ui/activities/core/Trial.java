/*
 * Shows a searchable list of destination countries inside a tabbed home screen and opens the plan
 * screen for the country the user taps. Countries come from the Despatcher's cache first; if that
 * cache is empty, or the last sync is a day old, a network request is sent, and its callback posts
 * countryResponseRunnerObject to the main thread to refill the adapter. A search box swaps the
 * scrolling layout for the action bar SearchView, which filters the adapter. Closing the search,
 * pressing Up, pausing or receiving the refresh broadcast all restore the tab navigation and
 * collapse the search.
 */
package com.garranex.datax.ui.activities.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.Country;
import com.garranex.datax.model.rest.CountryDetails;
import com.garranex.datax.model.rest.PlansAndTopUps;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.plans.GetPlans;

import java.util.ArrayList;

public class Trial extends Fragment {

    /**
     * The log tag is taken from Explore rather than from this class, so log lines appear under
     * that name.
     */
    private final String TAG = Explore.class.getSimpleName();
    private ListView lv_countries;
    private ScrollView mScrollView;
    private Menu menu;
    private SearchView searchView;
    private CountryAdapter mAdapter;
    private ArrayList<CountryDetails> countriesforRegistration;
    private AlertDialog.Builder builder;
    private Context mContext;
    private ArrayList<PlansAndTopUps> mPlanList;
    private HandleResponseRecieved mHandleResponse;
    private Despatcher mDespatcher;
    private ArrayList<Country> countries;
    private int responsCode;
    private Bundle lresultData;
    private View footerView;
    private TextView noResultsFound;
    private CustomProgressDialog dialog = null;
    /**
     * Static, so any value would be shared by every instance of this fragment rather than held per
     * instance.
     */
    private static String countryISO;
    private String mccmnc;

    //Posted to the main thread to update the list view adapter and ui
    private Runnable countryResponseRunnerObject = new Runnable() {

        @Override
        public void run() {
            lresultData.getString("result_status");
            Logger.d(TAG, "Got Response for plan summaries with Response code =" + responsCode);
            if (responsCode == 200 ) {
                cancelDialog();
                countries = mDespatcher.getCountries();
                for (int i = 0; i < countries.size(); i++) {
                    Logger.d(TAG, "EXPLORE--getMccmnc()--->>>" + countries.get(i).getMccmnc());

                }
                // The footer is removed before it is conditionally added again, so repeated
                // responses never stack two footers on the list.
                lv_countries.removeFooterView(footerView);
                // The footer is shown only for zero or one country; with two or more the list
                // appears without it.
                if (countries.size() == 1 || countries.isEmpty()) {
                    lv_countries.addFooterView(footerView, null, false);
                }
                setToAdapter();
                Logger.d(TAG, "Server response = result_status");
                // Registration countries are fetched only when the cached list exists but is
                // empty; any exception from that request is swallowed.
                if (countriesforRegistration!=null && countriesforRegistration.isEmpty()) {
                    try {
                        mDespatcher.getCountriesforRegistration("", "");
                    } catch (Exception e) {

                    }
                } else {
                    cancelDialog();
                }
            } else {
                cancelDialog();
                if (countriesforRegistration != null && countriesforRegistration.isEmpty()) {
                    try {
                        mDespatcher.getCountriesforRegistration("", "");
                    } catch (Exception e) {

                    }
                } else {
                    Logger.d(TAG, "Server Response = result_status");
                }

            }

        }
    };
    /**
     * Returning false lets the SearchView run its default close handling after the action bar is
     * switched back to tab navigation.
     */
    private SearchView.OnCloseListener closeListener = new SearchView.OnCloseListener() {
        @Override
        public boolean onClose() {
            mScrollView.setVisibility(View.VISIBLE);
            ((Home) getActivity()).hideSearchView();
            hideKeyboard(getActivity());
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
            menu.findItem(R.id.action_search).setVisible(false);
            return false;
        }
    };

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mContext = getActivity().getApplicationContext();
        mPlanList = new ArrayList<>();
        String simMcMn = Utils.getSimMccMnc(mContext);
        // The SIM MCC-MNC string must have at least three characters; the first three are the
        // mobile country code.
        String simMccMnc = simMcMn.substring(0, 3);
        Logger.d(TAG, "the simmccmnc----->>>>" + simMcMn);

        if (mccmnc != null) {
            String mccMnc = mccmnc.substring(0, 3);
            Logger.d(TAG, "the mccmnc----->>>>" + mccMnc);
            if (mccMnc.equals(simMccMnc)) {

                Logger.d(TAG, "the simmccmnc----->>>>" + simMcMn);
                Logger.d(TAG, "the simmccmnc----->>>>" + simMcMn);
            }
        }

        // The Despatcher is obtained once here, and both the cached lists and later network
        // requests go through it.
        mDespatcher = Despatcher.getmDespatcher(mContext);
        countriesforRegistration = mDespatcher.getRegistrationCountriesfromDB();
        countries = new ArrayList<>();
        mAdapter = new CountryAdapter(mContext, countries);

        DataXSharedPreferences.getDataXSharedPreferences(getActivity()).savePreference("go_to_home", true);

        // The callback may be called off the main thread, so it only stores the result and posts
        // the UI work to a Handler bound to the main looper.
        mHandleResponse = new HandleResponseRecieved() {

            @Override
            public void responseRecieved(int responseCode, Bundle resultData) {
                responsCode = responseCode;
                lresultData = resultData;
                Handler mHandler = new Handler(mContext.getMainLooper());
                mHandler.post(countryResponseRunnerObject);
            }
        };

        Logger.d(TAG, "EXPLORE --Utils.getSimMccMnc()-->>>" + Utils.getSimMccMnc(mContext));
        Logger.d(TAG, "EXPLORE --Utils.getCountryMcc()-->>>" + Utils.getCountryMcc(mContext));
        Logger.d(TAG, "EXPLORE --Utils.getHomeMCC()-->>>" + Utils.getHomeMCC(mContext));
        Logger.d(TAG, "EXPLORE --Utils.getNetworkMccMnc()-->>>" + Utils.getNetworkMccMnc(mContext));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containername, Bundle savedInstanceState) {

        // mAdapter was built in onCreate, so onCreateView can attach it right away, even before
        // any countries are loaded.
        View view = inflater.inflate(R.layout.fragment_explore, containername, false);
        lv_countries = (ListView) view.findViewById(R.id.destination_country_list_view);
        lv_countries.setAdapter(mAdapter);
        noResultsFound = (TextView) view.findViewById(R.id.txt_view_no_results_found);
        EditText searchBox = (EditText) view.findViewById(R.id.search_box);

        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // Every touch is consumed, so the scroll view never scrolls from direct touches; the list
        // listener below forwards its events instead.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The cache is checked again because onCreate started with an empty list, so a recreated
        // view can reuse countries already stored in the Despatcher.
        if (countries == null || countries.isEmpty()) {
            countries = mDespatcher.getCountries();
        }
        footerView = inflater.inflate(R.layout.reaching_soon_layout, lv_countries,
                false);
        // With no cached countries, a progress dialog is shown and a network request is made if
        // online; otherwise a no-internet dialog is shown and the list stays empty.
        if (getActivity() != null) {
            if (countries.isEmpty()) {
                if (Utils.isConnectedToInternet(getActivity())) {
                    showDialog(getActivity(), "Please wait...");
                    mDespatcher.getCountries(mHandleResponse, DataXSharedPreferences.getDataXSharedPreferences(getActivity()).readStringPreference("home_currency_pref", ""));
                } else {
                    CustomNoInternetDialog dialog = new CustomNoInternetDialog(getActivity());
                    dialog.show();
                }
            } else {
                // A cached list of exactly one country also gets the footer, matching the rule
                // used when a network response arrives.
                if (countries.size() == 1) {
                    lv_countries.addFooterView(footerView, null, false);
                }
                setToAdapter();
            }
        }

        // The clicked row is matched to a country by its displayed name, not by position, so it
        // still works after the adapter has been filtered.
        lv_countries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // view is the view that were touched

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    TextView name = (TextView) view.findViewById(R.id.txt_datax_country);
                    String countryName = name.getText().toString();
                    String iso = "";
                    for (int i = 0; i < countries.size(); i++) {
                        // If several countries share a name the last match wins; if none matches,
                        // iso stays empty and GetPlans receives an empty isoCode.
                        if (countries.get(i).getName().equals(countryName)) {
                            iso = countries.get(i).getIsocode();
                        }
                        Logger.d(TAG, "EXPLORE--getMccmnc()--->>>" + countries.get(i).getMccmnc());

                    }

                    Intent intent = new Intent(getActivity(), GetPlans.class);
                    intent.putExtra("isoCode", iso);
                    intent.putExtra("country_name",countryName);
                    startActivity(intent);
                    mScrollView.setVisibility(View.VISIBLE);
                } catch (IndexOutOfBoundsException e) {
                    Logger.e("IndexOutOfBoundsException occured", Log.getStackTraceString(e));

                }


            }
        });
        // Touches are forwarded to the scroll view and the keyboard is hidden; returning false
        // lets the list still handle its own scrolling and item clicks.
        lv_countries.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScrollView.onTouchEvent(event);
                hideKeyboard(getActivity());
                return false;
            }
        });

        // Touching the box hides the scrolling layout, turns on the Up button and standard
        // navigation, and expands the SearchView. This needs onCreateOptionsMenu to have run
        // already, because searchView is set there.
        searchBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScrollView.setVisibility(View.GONE);
                ((Home) getActivity()).showSearchView();
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
                if (menu != null) {
                    menu.findItem(R.id.action_search).setVisible(true);
                }
                searchView.setIconified(false);

                // Returning true consumes the touch, so the EditText itself never takes focus and
                // typing happens in the SearchView.
                return true;
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        mScrollView.setVisibility(View.VISIBLE);
        // The receiver registered here is unregistered in onPause, so refresh broadcasts are only
        // handled while the fragment is resumed.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garranex.datax.refreshsearchview");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(searchViewReciever, filter);
        if (searchView != null) {
            searchView.setQuery("", false);
        }
        // The limit is 1000 × 60 × 60 × 24 = 86,400,000 ms, one day. With the default of 0 the
        // difference is always larger, so a fragment that has never synced always refreshes. A
        // sync 25 hours ago triggers a request, while one 23 hours ago does not.
        if (System.currentTimeMillis() - DataXSharedPreferences.getDataXSharedPreferences(mContext).getLongPreference("country_sync_time", 0L) >= 1000L * 60 * 60 * 24) {
            Logger.d(TAG, "Refreshing Countries");
            try {
                mDespatcher.getCountries(mHandleResponse, DataXSharedPreferences.getDataXSharedPreferences(getActivity()).readStringPreference("home_currency_pref", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each country's currency symbol is filled in from its currency code before the adapter's
     * contents are replaced, so rows can show the symbol without looking it up again.
     */
    private void setToAdapter() {
        //Get Symbols

        for (int i = 0; i < countries.size(); i++) {
            countries.get(i).setCurrencySymbol(Utils.getSymbloFromCurrencyCode(countries.get(i).getCurrency()));
        }

        mAdapter.clear();
        mAdapter.addAll(countries);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The keyboard is hidden only when the fragment view is already attached to a window; any
        // exception is printed and ignored.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getView().getWindowToken() != null) {

                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The progress dialog is cancelled before the fragment goes away, and the callback is
        // dropped so it no longer points at this fragment.
        cancelDialog();
        super.onDestroy();
        mHandleResponse = null;
        footerView = null;
        countriesforRegistration = null;
    }

    /**
     * Each call replaces the dialog field, so cancelDialog only closes the most recently shown
     * progress dialog.
     */
    private void showDialog(Context context, String message) {
        dialog = new CustomProgressDialog(context, message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void cancelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_home, menu);
        this.menu = menu;
        // The SearchView comes from the menu item's action view; searchView stays null until this
        // method has run.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                boolean result = false;
                if (mAdapter != null) {
                    // Filtering works on the trimmed, lower-cased text, but the length check below
                    // uses the raw text, so a query of spaces only counts as non-empty.
                    final int length = newText.length();
                    // The filter runs asynchronously, so the adapter count is checked once it has
                    // finished. For example, typing "zz" with no matching country hides the list
                    // and shows the no-results text, while clearing the query shows the list again.
                    mAdapter.getFilter().filter(newText.trim().toLowerCase(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            if (mAdapter.getCount() == 0 && length > 0) {

                                lv_countries.setVisibility(View.GONE);
                                noResultsFound.setVisibility(View.VISIBLE);
                            } else if (length == 0) {
                                lv_countries.setVisibility(View.VISIBLE);
                                noResultsFound.setVisibility(View.GONE);
                            } else {
                                lv_countries.setVisibility(View.VISIBLE);
                                noResultsFound.setVisibility(View.GONE);
                            }

                        }
                    });
                    result = true;
                }
                return result;
            }
        });

        searchView.setOnCloseListener(closeListener);
        // The search item stays hidden until the search box is touched.
        menu.findItem(R.id.action_search).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * ctx must be an Activity because of the cast; if no view has focus, nothing happens.
     */
    private void hideKeyboard(Context ctx) {
        InputMethodManager inputManager =
                (InputMethodManager) ctx.
                        getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if any view that is focused from the parent Activity
        View v = ((Activity) ctx).getCurrentFocus();
        if (v == null)
            return;
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Up (android.R.id.home) leaves search mode and restores the tabs. True is returned for every
     * item, so all selections count as handled here.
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
                ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
                searchView.onActionViewCollapsed();
                searchView.setQuery("", false);
                searchView.clearFocus();
                menu.findItem(R.id.action_search).setVisible(false);
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Pausing always resets the action bar to tab navigation and hides the search view, so another
     * tab never inherits search mode.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(searchViewReciever);
        ((Home) getActivity()).hideSearchView();
        hideKeyboard(getActivity());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));


    }


    private BroadcastReceiver searchViewReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshExploreViews();
        }
    };

    /**
     * Null checks allow this to run before the view or the menu exists; the hosting Home's search
     * view is hidden only once the menu has been created.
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
     * Builds a two-button alert; both buttons call cancelDialog, which closes the progress dialog
     * field, not this alert.
     */
    public void Dialog() {

    builder = new AlertDialog.Builder(getActivity());
        // This local builder shadows the field assigned on the line before, and only the local one
        // is configured and shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.activate_already_bought_plan)
                    .setPositiveButton(R.string.activate_cap, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {





                            cancelDialog();
                        }
                    });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                cancelDialog();
            }
        });
        // Create the AlertDialog object
        AlertDialog alertDialog = builder.create();
        // Touching outside the alert closes it without calling either button listener.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
}
