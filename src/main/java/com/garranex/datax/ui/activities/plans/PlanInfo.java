/*
 * Shows the details of one purchased plan, chosen by the "myPlanId" intent extra. onCreate styles
 * the action bar and inflates the layout, then initViews fetches the purchase record through the
 * Despatcher and fills every view from it. The volume is scaled from MB to GB and the currency
 * symbol is taken from stored currency data, with a Utils lookup when none is stored. Service
 * plans get a fixed 24-hour label, no currency and no expiry date. Other plans get validity,
 * expiry or remaining time, and three formatted description paragraphs.
 */
package com.garranex.datax.ui.activities.plans;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.util.Log;

import com.garranex.datax.FiGO;
import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.RestAPI.Constants;
import com.garranex.datax.model.rest.CountryCurrency;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Only the three description views are kept as fields; every other view is a local in initViews.
 */
public class PlanInfo extends AppCompatActivity {
    private static final String TAG = PlanInfo.class.getSimpleName();
    private Context mContext;
    private TextView desc_txt3;
    private TextView desc_txt4;
    private TextView desc_txt5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_plan_info);
        mContext = getApplicationContext();
        // The returned instance is not kept; initViews asks for it again.
        Despatcher.getmDespatcher(mContext);
        // Must follow setContentView, because findViewById needs the inflated layout.
        initViews();

    }

    private void initViews() {
        desc_txt3 = (TextView) findViewById(R.id.textView3);
        desc_txt4 = (TextView) findViewById(R.id.textView4);
        desc_txt5 = (TextView) findViewById(R.id.textView5);
        TextView tvPlanVolume  = (TextView)findViewById(R.id.txt_selected_plan_data);
        TextView tvPrice       = (TextView) findViewById(R.id.txt_selected_plan_cost);
        TextView tvNetworkType = (TextView) findViewById(R.id.txt_selected_plan_connection_type);
        TextView tvPlanSize       = (TextView) findViewById(R.id.txt_selected_plan_size);
        TextView tvSelectedPlanCurrencyUnit        = (TextView) findViewById(R.id.txt_selected_plan_currency_unit);
        TextView tvSelectedPLanExpiryDate               = (TextView) findViewById(R.id.txt_selected_plan_expiry_date);
        TextView tvPlanprovider        = (TextView) findViewById(R.id.txt_selected_plan_provider);
        TextView tvSelectedPlaninfo    = (TextView) findViewById(R.id.txt_selected_plan_info);
        TextView tv_planDetails        = (TextView)findViewById(R.id.txt_selected_plan_desc);
        TextView tvDurationDays    = (TextView) findViewById(R.id.textView_days_plan_details);
        ImageView ivProviderImage      = (ImageView) findViewById(R.id.imv_selected_provider_plan);
        TextView mDateTxt              = (TextView) findViewById(R.id.textView_expires_on);
        // These keep 0 and null for service plans, whose branch never assigns them.
        int validatity_term         = 0;
        String term_unit            =null;
        if(getIntent()!=null) {
            // This purchase record supplies every value shown below, including the image hash,
            // volume, currency, validity and texts.
            final UserPurchaseItems userPurchaseItems = Despatcher.getmDespatcher(getApplicationContext()).getMyPlanByPurchaseIDfromDB(getIntent().
                    getStringExtra("myPlanId"));
            // Defaults to false when the extra is absent, so a plan counts as not expired unless
            // the caller says otherwise.
            boolean isExpired = getIntent().getBooleanExtra("isPlanExpired", false);
            // A failure while loading the provider image is only logged, so the rest of the screen
            // is still filled.
            try{
                //Set Image
                FiGO.initImageLoader(getApplicationContext());
                ImageLoader imageLoader = ImageLoader.getInstance();
                // The request address ends with the provider's image hash; displayImage loads the
                // picture into ivProviderImage.
                imageLoader.displayImage("https://api.example:8443/service/get-image?version=a1.1&retailerIdentifier=&hash="
                        + userPurchaseItems.getDataXPlan().getDataXProvider().getImageHash(), ivProviderImage);
            }catch (Exception e){
                Logger.d(TAG, "Exception occured = "+Log.getStackTraceString(e));
            }

            String planSize          = getResources().getString(R.string.mb);
            long planVol =  userPurchaseItems.getDataXPlan().getVolume();
            // Values above 1000 MB are shown in GB, rounded to the nearest whole GB: 2500 becomes
            // 2500/1000.0 = 2.5, which Math.round makes 3, so "3 GB". Exactly 1000 stays "1000
            // MB".
            if( planVol>1000){
             planVol  = Math.round(planVol / 1000.0);
             planSize =  getResources().getString(R.string.gb);
            }

            tvPlanVolume.setText(planVol+"");
            tvPlanSize.setText(planSize);
            String cur="";
            String duration="";
            // The symbol comes from the first stored record for the plan's user currency; a null
            // or empty result falls back to the currency-code lookup in Utils.
            ArrayList<CountryCurrency> currency_data = Despatcher.getmDespatcher(getApplicationContext()).getCurrencyDataFromDB(userPurchaseItems.getDataXPlan().getUserCurrency());
            if(currency_data!=null && currency_data.size()>0)
                cur = currency_data.get(0).getCurrencySymbol();
            else {
                cur = Utils.getSymbloFromCurrencyCode(userPurchaseItems.getDataXPlan().getUserCurrency());
            }

            // Non-service plans show validity, expiry and descriptions; service plans skip all of
            // that.
            if(userPurchaseItems.getPlanType()!=Constants.Plan_Type.SERVICE_PLAN) {
                validatity_term = userPurchaseItems.getDataXPlan().getValidityTerm();
                term_unit = userPurchaseItems.getDataXPlan().getValidityTermUnit();
                // A term of 1 uses the singular format. The days label set in the plural case is
                // overwritten after this branch, when tvDurationDays receives duration.
                if(validatity_term==1)
                    duration = getResources().getString(R.string.duration_day, validatity_term, term_unit);
                else {
                    duration = getResources().getString(R.string.duration_days, validatity_term, term_unit);
                    tvDurationDays.setText(getResources().getString(R.string.days));
                }

                // The formatted expiration date is shown first; it is replaced by the remaining
                // time when the plan is enabled or activated and not expired.
                tvSelectedPLanExpiryDate.setText(Utils.getDate(userPurchaseItems.getExpirationDate(), "yyyy-MM-dd HH:mm"));
                // Expired shows "expired on" with the date; enabled or activated shows "expires
                // in" with the remaining time; otherwise "activate by" with the date.
                if (isExpired) {
                    mDateTxt.setText(R.string.expired_on);
                } else if (userPurchaseItems.isCheckEnabled() || userPurchaseItems.isCheckActivated()) {
                    if (isExpired) {
                        mDateTxt.setText(R.string.activateby);
                    } else {
                        mDateTxt.setText(R.string.expires_in);
                        // The first two entries of the returned list are joined with a space, for
                        // example an amount and its unit.
                        ArrayList<String> remainingTime = Utils.getRemainingTime(userPurchaseItems.getExpirationDate(), mContext);
                        tvSelectedPLanExpiryDate.setText(remainingTime.get(0) + " " + remainingTime.get(1));
                    }
                } else {
                    mDateTxt.setText(R.string.activateby);
                }
                ((LinearLayout)findViewById(R.id.linear_layout1)).setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.linear_layout2)).setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.linear_layout3)).setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.linear_layout4)).setVisibility(View.VISIBLE);
                // The fifth row is shown only for unlimited plans, on top of the four rows every
                // non-service plan shows.
                if(userPurchaseItems.getPlanType()==Constants.Plan_Type.UNLIMITED_PLAN)
                    ((LinearLayout)findViewById(R.id.linear_layout5)).setVisibility(View.VISIBLE);

                // For a term of 3 with unit "Days", this fills "3 days" and the lowercased
                // duration followed by " (72 hours)". The hours are always term times 24, whatever
                // the unit.
                String text3 = String.format(getResources().getString(R.string.description_text31),
                                              String.valueOf(validatity_term)+" "+term_unit.toLowerCase(),
                                              duration.toLowerCase()+" ("+(validatity_term*24)+" hours)");
                desc_txt3.setText(text3);

                //Check for USA name
                String country_title = null;
                // "USA" in any case gets "the " in front of the stored name. Other names are
                // title-cased, so "fRANCE" becomes "France".
                if( userPurchaseItems.getDataXPlan().getCountryName().equalsIgnoreCase("USA")){
                    country_title = "the "+ userPurchaseItems.getDataXPlan().getCountryName();
                } else {
                    country_title =  userPurchaseItems.getDataXPlan().getCountryName().substring(0, 1).toUpperCase() + userPurchaseItems.getDataXPlan().getCountryName().substring(1).toLowerCase();
                }
                String text4 = String.format(getResources().getString(R.string.description_text41), country_title,userPurchaseItems.getDataXPlan().getProviderTitle());
                desc_txt4.setText(text4);

                // Only the volume is taken from the plan, for example " 2 GB "; the speed and both
                // 24-hour values are fixed.
                String text5 = String.format(getResources().getString(R.string.description_text51), " 156kbps ",
                        " "+ planVol+" "+ planSize+" ","24 hour","24 hour" );
                desc_txt5.setText(text5);
            }else{
                // Service plans always show a fixed 24-hour duration built from three string
                // resources.
                duration = getResources().getString(R.string.twenty_four)+getResources().getString(R.string.space)+getResources().getString(R.string.HOURS);
                // Emptying the symbol makes the price below show the free label.
                cur="";
                tvSelectedPLanExpiryDate.setText(getResources().getString(R.string.NA));
            }

            tvDurationDays.setText(duration);

            String price = null;
            // Any plan whose symbol ends up empty shows the free label instead of its rounded user
            // price.
            if((cur!=null)  && (cur.isEmpty())){
                price = getResources().getString(R.string.free);
            }else{
                price
                 = Utils.getRoundedStringValue(userPurchaseItems.getDataXPlan().getUserPrice());}
            tvPrice.setText(price);
            userPurchaseItems.getDataXPlan().getCurrency();
            tvNetworkType.setText(userPurchaseItems.getDataXPlan().getNetworkType());

            tv_planDetails.setText(userPurchaseItems.getDataXPlan().getTitle());
            tvSelectedPlanCurrencyUnit.setText(cur);
            tvSelectedPlaninfo.setText(userPurchaseItems.getDataXPlan().getDescription());
            tvPlanprovider.setText(userPurchaseItems.getDataXPlan().getProviderTitle());
        }
    }

    /**
     * Up behaves like Back; true is returned for every item, so no item is passed on for further
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button

            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }
}
