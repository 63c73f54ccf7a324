/*
 * Shows a plan's price summary and collects or confirms a billing address before opening
 * SelectPaymentMethod. onCreate loads the plan's labels and prices from shared preferences and
 * intent extras, and initView inflates three sub-layouts without attaching them. Each onResume
 * reloads the user profile, attaches either the saved-address view or the entry form, and fills in
 * the text. The isAddrSaved flag, shared by onResume, onClick and onBackPressed, decides whether
 * Continue validates the form or reuses the stored address. Both Continue paths write the address
 * to preferences and pass the same pricing extras on.
 */
package com.garranex.datax.ui.activities.purchase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.HomeCountry;
import com.garranex.datax.model.rest.PlansAndTopUps;
import com.garranex.datax.model.rest.User;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.customfonts.customFontButtonView;
import com.garranex.datax.ui.activities.customfonts.customFontTxtView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentCheckoutSummary extends AppCompatActivity implements View.OnClickListener {

    private View viewPaySummary,viewNewAddr,viewRegdAddr;
    private ViewGroup rlPaySummary,rlBillingAddress;
    private EditText etAddressLine1,etAddressLine2,etState,etCity,etZip;
    private customFontTxtView tvPlandesc,tvPlanCost,tvCost_LocalCurrency,tvTaxes_Fees,tvTotalCost,tvChangeAddress,billingCountry;
    private customFontTxtView tvAddress,tvAddress_line_2,tvCity,tvStateZip,tvCountry;
    private customFontButtonView btnContinue;
    private String planDesc = "";
    private String planPurchaseID;
    private String userCurrencySym = "";
    private String planVol = "";
    private String volUnit = "";
    private String userCurrencyCode  = "";
    private String countryNameForAddress = "";
    private String operatorCurrencyCode = "";
    private String planId;
    private String countryName = "";
    private String merchantAcount = "";
    /**
     * Parsed from preference text in onCreate; operatorCost is in operatorCurrencyCode, while
     * userCost is in the user's currency and already includes userVat, as setValues subtracts it.
     */
    private double operatorCost = 0.00;
    private double totalCost = 0.00;
    private double operatorVat = 0.00;
    private double userCost = 0.00;
    private double userVat = 0.00;
    private boolean isBuyPlan;
    private Context mContext;
    /**
     * isAddrSaved picks the attached billing view and the Continue path; isChangeAddress is true
     * only while the form was opened from the saved-address view, so Back returns there.
     */
    private boolean isAddrSaved = false ,isChangeAddress = false;
    private  DataXSharedPreferences mDataXSharedPreferences;
    private Despatcher mDespatcher;
    private User user;
    private Utils utils;
    private PlansAndTopUps mPlansAndTopUps;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_checkout_summary);
        mDataXSharedPreferences = DataXSharedPreferences.getDataXSharedPreferences(this);
        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
        Intent i = getIntent();
        if (i != null) {
            planPurchaseID = getIntent().getStringExtra("myPlanPurchaseId") ;
            planId = mDataXSharedPreferences.readStringPreference("id");;
            countryName = mDataXSharedPreferences.readStringPreference("country_name");
            planDesc = mDataXSharedPreferences.readStringPreference("pt_desc");
            // Each parsed preference must hold numeric text or Double.parseDouble throws and the
            // activity fails to start.
            operatorCost = Double.parseDouble(mDataXSharedPreferences.readStringPreference("pt_cost"));
            planVol = mDataXSharedPreferences.readStringPreference("pt_vol");
            userCost = Double.parseDouble(mDataXSharedPreferences.readStringPreference("pt_localcost"));
            operatorVat = Double.parseDouble(mDataXSharedPreferences.readStringPreference("pt_vat"));
            volUnit = mDataXSharedPreferences.readStringPreference("pt_vol_unit");
            userCurrencySym = mDataXSharedPreferences.readStringPreference("pt_currency");
            userCurrencyCode = mDataXSharedPreferences.readStringPreference("pt_localcurrencycode");
            operatorCurrencyCode = mDataXSharedPreferences.readStringPreference("pt_currencycode");
            // The "0" default lets a missing VAT read as zero instead of failing the parse.
            userVat = Double.parseDouble(mDataXSharedPreferences.readStringPreference("pt_uservat", "0"));
            // Defaults to true when the caller sets no buy_plan extra; the value is only forwarded
            // to the next screen.
            isBuyPlan = getIntent().getBooleanExtra("buy_plan", true);
            merchantAcount = getIntent().getStringExtra("merchant_account");
        }
        mContext = getApplicationContext();
        initView();
    }

    @Override
    protected void onResume() {

        // Re-read on every resume, so an address stored while this screen was hidden is picked up
        // on return.
        user = mDespatcher.getUserProfilefromDB();
        if (user != null) {
            // A null user leaves isAddrSaved unchanged, and a null or empty address selects the
            // entry form.
            isAddrSaved = user.getAddress() != null && !user.getAddress().isEmpty();
        }
        setViews(isAddrSaved);
        setValues();
        super.onResume();
    }

    private void initView() {


        btnContinue = (customFontButtonView)findViewById(R.id.btn_payment_continue);
        rlPaySummary = (ViewGroup) findViewById(R.id.rl_pay_summary);
        rlBillingAddress = (ViewGroup) findViewById(R.id.rl_billing_address);
        // Passing the container with attachToRoot false keeps its layout params but leaves the
        // view detached; setViews attaches it later.
        viewPaySummary = LayoutInflater.from(mContext).inflate(R.layout.item_layout_pay_summary,rlPaySummary,false);
        viewNewAddr = LayoutInflater.from(mContext).inflate(R.layout.item_layout_billing_address,rlBillingAddress,false);
        viewRegdAddr = LayoutInflater.from(mContext).inflate(R.layout.item_layout_registered_adress,rlBillingAddress,false);
        tvPlandesc = (customFontTxtView)viewPaySummary.findViewById(R.id.tv_plan_desc);
        tvPlanCost = (customFontTxtView)viewPaySummary.findViewById(R.id.tv_plan_cost);
        tvTaxes_Fees = (customFontTxtView)viewPaySummary.findViewById(R.id.tv_taxes_fees);
        tvTotalCost = (customFontTxtView)viewPaySummary.findViewById(R.id.tv_total_cost);
        tvCost_LocalCurrency = (customFontTxtView)viewPaySummary.findViewById(R.id.tv_cost_local_currency);


        etAddressLine1 = (EditText)viewNewAddr.findViewById(R.id.et_address_line_one);
        etAddressLine2 = (EditText)viewNewAddr.findViewById(R.id.et_address_line_two);
        etState = (EditText)viewNewAddr.findViewById(R.id.et_state);
        etCity = (EditText)viewNewAddr.findViewById(R.id.et_city);
        etZip = (EditText)viewNewAddr.findViewById(R.id.et_zip);
        billingCountry = (customFontTxtView) viewNewAddr.findViewById(R.id.billing_country);

        tvAddress = (customFontTxtView) viewRegdAddr.findViewById(R.id.tv_address);
        tvAddress_line_2 = (customFontTxtView) viewRegdAddr.findViewById(R.id.tv_address_2);
        tvCity = (customFontTxtView) viewRegdAddr.findViewById(R.id.tv_city);
        tvStateZip = (customFontTxtView) viewRegdAddr.findViewById(R.id.tv_state_zip);
        tvCountry = (customFontTxtView) viewRegdAddr.findViewById(R.id.tv_country);
        tvChangeAddress = (customFontTxtView) viewRegdAddr.findViewById(R.id.tv_change_address);


        tvChangeAddress.setOnClickListener(this);
        billingCountry.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
    }

    private void setViews(boolean isAddrSaved){

        // Both views are removed before adding, because Android's addView throws if the child
        // still has a parent; this lets the same views be re-added on each resume or toggle.
        rlPaySummary.removeAllViews();
        rlPaySummary.addView(viewPaySummary);
        rlBillingAddress.removeAllViews();
        if(!isAddrSaved) {
            rlBillingAddress.addView(viewNewAddr);
        }
        else {
            rlBillingAddress.addView(viewRegdAddr);
        }
    }
    private void setValues() {
        // The amount forwarded as total_cost is the operator-currency price, not the user-currency
        // total shown on screen.
        totalCost = operatorCost;
        // Example: userCost 10.00 and userVat 1.50 give a plan cost of 8.50, with tax 1.50 and
        // total 10.00.
        double planActualCost = userCost - userVat;

        // The "#0.00" pattern keeps a leading zero and two decimals, so 0.5 shows as "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        String planActualCostStr = df.format(planActualCost);

        // Example: countryName "X", planDesc "Y", planVol "5" and volUnit "GB" give "X Y" on the
        // first line and "5GB Plan" on the second.
        String planDet = countryName + " " + planDesc + "\n" + planVol + volUnit + " Plan";
        tvPlandesc.setText(planDet);
        tvPlanCost.setText(userCurrencySym + planActualCostStr + "");
        tvTaxes_Fees.setText((userCurrencySym + df.format(userVat) ));
        tvTotalCost.setText((userCurrencySym + df.format(userCost)));
        tvCost_LocalCurrency.setText(operatorCurrencyCode+" "+df.format(operatorCost) + "");

        if(isAddrSaved){

            tvAddress.setText(user.getAddress());
            tvCity.setText(user.getCity());
            String state = user.getState();
            String zip = user.getZip();
            String state_zip;
            // An empty state shows only the zip, avoiding a leading space; otherwise state and zip
            // are joined by one space.
            if(state.length()>0) {
                state_zip = state + " " + zip;
            }
            else { state_zip = zip;}
            tvStateZip.setText(state_zip);
            String addressLine2 = user.getStreetNo();
            // An empty second address line hides its view; nothing in this class makes it visible
            // again.
            if(addressLine2.length()>0) { tvAddress_line_2.setText(addressLine2); }
            else {tvAddress_line_2.setVisibility(View.GONE); }

            // Capitalize each word of the country name
            String countryName = Utils.getCountryIsoInfo(user.getCountry());
            // Each word gets an upper-case first letter and a lower-case rest, so "UNITED STATES"
            // becomes "United States".
            String[] words = countryName.split(" ");
            StringBuilder sb = new StringBuilder();
            // When the first word is empty, as with an empty name or one starting with a space,
            // nothing is appended and the country shows blank.
            if (words[0].length() > 0) {
                sb.append(Character.toUpperCase(words[0].charAt(0)) + words[0].subSequence(1, words[0].length()).toString().toLowerCase());
                for (int i = 1; i < words.length; i++) {
                    sb.append(" ");
                    sb.append(Character.toUpperCase(words[i].charAt(0)) + words[i].subSequence(1, words[i].length()).toString().toLowerCase());
                }
            }

            countryName = sb.toString();
            tvCountry.setText(countryName);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it gets the same
        // return-to-saved-address behaviour as the Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, marking every menu selection as handled here.
        return true;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_payment_continue) {

            // With no saved address, the form is validated and stored before moving on; otherwise
            // the stored profile is reused as is.
            if (!isAddrSaved) {

                clearAllErrors();

                String addressLine1 = etAddressLine1.getText().toString();
                String addressLine2 = etAddressLine2.getText().toString();
                String country = billingCountry.getText().toString();
                String state = etState.getText().toString();
                String city = etCity.getText().toString();
                String zipcode = etZip.getText().toString();

                if (addressLine1!=null && !addressLine1.isEmpty()) {

                    if (city!=null && !city.isEmpty()) {

                        if (zipcode!=null && !zipcode.isEmpty()) {

                            // The billing country text is rejected when it still reads "country"
                            // in any letter case, the value used before a country is picked, or
                            // when it is empty.
                            if(!country.toLowerCase().equals("country") && !country.isEmpty()) {

                                    isChangeAddress = false;

                                    clearAllErrors();


                                    // Overwrites the "country_name" key that onCreate reads for
                                    // the plan title with the chosen billing country.
                                    mDataXSharedPreferences.savePreference("address_line1", addressLine1);
                                    mDataXSharedPreferences.savePreference("address_line2", addressLine2);
                                    mDataXSharedPreferences.savePreference("city", city);
                                    mDataXSharedPreferences.savePreference("state", state);
                                    mDataXSharedPreferences.savePreference("country_name", country);
                                    mDataXSharedPreferences.savePreference("zipCode", zipcode);

                                    // The new address goes to updateUserAddressinDB and then, with
                                    // the stored token, to updateUserAddress before the next
                                    // screen opens.
                                    mDespatcher.updateUserAddressinDB(addressLine1, addressLine2, city, state, country, zipcode);
                                    mDespatcher.updateUserAddress(mDataXSharedPreferences.readStringPreference("token"), addressLine1, addressLine2, city, state, country, zipcode, null);

                                    // Unlike the saved-address path, this intent sets no
                                    // is_address_saved extra.
                                    Intent intent = new Intent(this, SelectPaymentMethod.class);
                                    intent.putExtra("id", planId);
                                    intent.putExtra("total_cost", totalCost);
                                    intent.putExtra("myPlanPurchaseId", planPurchaseID);
                                    intent.putExtra("user_currency_symbol", userCurrencySym);
                                    intent.putExtra("user_cost", userCost);
                                    intent.putExtra("pt_localcurrencycode", userCurrencyCode);
                                    intent.putExtra("pt_currencycode", operatorCurrencyCode);
                                    intent.putExtra("buy_plan", isBuyPlan);
                                    intent.putExtra("merchant_account",merchantAcount);
                                    startActivity(intent);

                            }
                            else { billingCountry.setError(getString(R.string.select_country)); }
                        }
                        else {etZip.setError(getString(R.string.enter_zip)); }
                    }
                    else { etCity.setError(getString(R.string.enter_city));  }
                }
                else { etAddressLine1.setError( getString(R.string.enter_address)); }
            }
            else {

                // Copies the stored profile into the same preference keys the form path writes, so
                // later screens read the address the same way.
                mDataXSharedPreferences.savePreference("address_line1", user.getAddress());
                mDataXSharedPreferences.savePreference("address_line2", user.getStreetNo());
                mDataXSharedPreferences.savePreference("city", user.getCity());
                mDataXSharedPreferences.savePreference("state", user.getState());
                // Stores the profile's country value as returned, while the form path stores the
                // name picked from the country list.
                mDataXSharedPreferences.savePreference("country_name", user.getCountry());
                mDataXSharedPreferences.savePreference("zipCode", user.getZip());
                Intent intent = new Intent(this, SelectPaymentMethod.class);
                intent.putExtra("id", planId);
                intent.putExtra("total_cost", totalCost);
                intent.putExtra("is_address_saved",isAddrSaved);
                intent.putExtra("myPlanPurchaseId", planPurchaseID);
                intent.putExtra("user_currency_symbol", userCurrencySym);
                intent.putExtra("user_cost", userCost);
                intent.putExtra("pt_localcurrencycode", userCurrencyCode);
                intent.putExtra("pt_currencycode", operatorCurrencyCode);
                intent.putExtra("buy_plan", isBuyPlan);
                intent.putExtra("merchant_account",merchantAcount);
                startActivity(intent);
            }

        }
        else if (v.getId() == R.id.billing_country) {
            showCountryListDialog();

        }
        else if (v.getId() == R.id.tv_change_address) {

            // Swaps in the entry form and clears isAddrSaved, so Continue validates the form;
            // isChangeAddress lets Back restore the saved view.
            isAddrSaved = false;
            isChangeAddress = true;
            setViews(false);
        }

    }

    /**
     * Clears the error markers on every address field so that only the field failing this
     * validation round shows one.
     */
    private void clearAllErrors() {

        etAddressLine1.setError(null);
        etAddressLine2.setError(null);
        etCity.setError(null);
        etState.setError(null);
        etZip.setError(null);
        billingCountry.setError(null);
    }



    private void showCountryListDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.select_your_country));

        ArrayList<String> countryName = new ArrayList<String>();


        View dialogview = LayoutInflater.from(this).inflate(R.layout.country_list, null);
        ListView list = (ListView) dialogview.findViewById(R.id.home_country_list_view);
        EditText mCountrySearch = (EditText) dialogview.findViewById(R.id.home_country_search);
        // The search box in the shared country layout is hidden; the list shows every country
        // without filtering.
        mCountrySearch.setVisibility(View.GONE);

        final ArrayList<HomeCountry> homeCountry = Utils.getHomeCountries();
        // Names are sorted first, so list positions and homeCountry indices refer to the same
        // country.
        Collections.sort(homeCountry, new HomeListComparator());

        for (int i = 0; i < homeCountry.size(); i++) {
            countryName.add(homeCountry.get(i).getName());
        }

        // SimpleAdapter binds the "homeCountryName" key of each map to the homeCountryName view of
        // a list row.
        List<Map<String, Object>> homeCountryList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < homeCountry.size(); i++) {
            Map<String, Object> CountryItem = new HashMap<String, Object>();
            CountryItem.put("homeCountryName", countryName.get(i));
            homeCountryList.add(CountryItem);
        }

        SimpleAdapter mhomeCountryAdapter = new SimpleAdapter(this, homeCountryList, R.layout.country_list_item,
                new String[]{"homeCountryName"},
                new int[]{R.id.homeCountryName});

        list.setAdapter(mhomeCountryAdapter);
        alert.setView(dialogview);
        final AlertDialog countryDialog = alert.create();
        countryDialog.show();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView code = (TextView) view.findViewById(R.id.homeCountryCode);
                Utils.getISOforCountry(code.getText().toString());
                // The clicked position indexes the sorted homeCountry list, which is in the same
                // order as the adapter rows.
                billingCountry.setText(homeCountry.get(position).getName());
                // The colour change marks that a real country was picked.
                billingCountry.setTextColor(getResources().getColor(R.color.datax_light_black));
                countryDialog.cancel();

            }

        });
    }
    @Override
    public void onBackPressed() {
        // Back while changing the address returns to the saved-address view rather than leaving
        // the screen.
        if(isChangeAddress) {
            isAddrSaved = true;
            setViews(isAddrSaved);
            isChangeAddress = false;
        }
        else {
            finish();
        }
    }

    /**
     * Orders countries by name with String.compareTo, which is case-sensitive, so upper-case names
     * sort before lower-case ones.
     */
    class HomeListComparator implements Comparator<HomeCountry> {
        @Override
        public int compare(HomeCountry lhs, HomeCountry rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }

    }

}
