/*
 * Builds rows for the user's purchased plans and picks one of two layouts by plan type. Service
 * plans get an active or inactive badge and a used-out-of-total line. Every other plan type gets a
 * usage percentage with a circular progress view, a volume figure, a validity line, provider,
 * title, country and a provider image. Both paths take their two volume figures from
 * Utils.getPlanAndTopUpData and cache child views in a holder stored under a layout-specific tag
 * key. The constructor initialises the image loader before fetching its shared instance, so
 * getView can use it.
 */
package com.garranex.datax.ui.activities.myplan;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garranex.datax.FiGO;
import com.garranex.datax.R;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.RestAPI.Constants;
import com.garranex.datax.model.rest.Country;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyPlanAdapter extends ArrayAdapter<UserPurchaseItems> {
    private Context mContext;
    /**
     * Same list handed to the superclass; count and items are read from it directly.
     */
    private ArrayList<UserPurchaseItems> myPlans;


    private ImageLoader imageLoader;
    private String planState;

    public MyPlanAdapter(Context context, ArrayList<UserPurchaseItems> plans) {
        super(context, -1, plans);
        this.mContext = context;
        this.myPlans = plans;
        // Must run before getInstance so the shared loader is configured by the time displayImage
        // is called.
        FiGO.initImageLoader(context);
        this.imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return myPlans.size();
    }

    @Override
    public UserPurchaseItems getItem(int pos) {
        return myPlans.get(pos);
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {

        // Service plans take the compact layout; any other type, free plans included, uses the
        // detailed one.
        if(myPlans.get(pos).getPlanType() != Constants.Plan_Type.SERVICE_PLAN) {

            NormalViewHolder normalplan_holder;

            if ((view == null) || (view.getTag() == null)) {
                LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = infalInflater.inflate(R.layout.my_plan_list_item, parent, false);

                normalplan_holder = new NormalViewHolder();
                normalplan_holder.volume = (TextView) view.findViewById(R.id.my_plan_list_volume);
                normalplan_holder.StateActive = (TextView) view.findViewById(R.id.list_active_inactive_state);
                normalplan_holder.validityDate = (TextView) view.findViewById(R.id.txt_expiry_my_plan);
                normalplan_holder.countryName = (TextView) view.findViewById(R.id.my_list_country_name);
                normalplan_holder.providerName = (TextView) view.findViewById(R.id.txt_my_plan_provider);
                normalplan_holder.planTitle = (TextView) view.findViewById(R.id.txt_my_plan_title);
                normalplan_holder.percProgressdata = (TextView) view.findViewById(R.id.perc_progress);
                normalplan_holder.cirProgressUpdate = (MyProgress) view.findViewById(R.id.my_plan_list_data_progress);
                normalplan_holder.volumeSize = (TextView) view.findViewById(R.id.my_plan_list_volume_size);
                normalplan_holder.percent = (TextView) view.findViewById(R.id.textView_percent);
                normalplan_holder.validityString = (TextView) view.findViewById(R.id.validity_data);
                normalplan_holder.providerImg = (ImageView) view.findViewById(R.id.imv_my_plan_provider);
                normalplan_holder.noDays = (TextView) view.findViewById(R.id.txt_view_no_days);
                // Stored under a key, not as the plain tag, and each layout uses its own key.
                view.setTag(R.id.my_plan_normal_view_id, normalplan_holder);
            } else {
                normalplan_holder = (NormalViewHolder) view.getTag(R.id.my_plan_normal_view_id);
            }

            UserPurchaseItems myplan = myPlans.get(pos);

            //Check if the plan is expired or not
            boolean stateActive = myplan.isCheckActivated();
            boolean stateEnabled = myplan.isCheckEnabled();

            // Entry 0 is parsed as the time left and shown in the validity line; entry 1 goes to
            // the noDays view. A negative entry 0 counts as expired.
            ArrayList<String> remainingTime = Utils.getRemainingTime(myplan.getExpirationDate(), mContext);
            int timeLeft = Integer.parseInt(remainingTime.get(0));

            // A plan is expired when its time left is negative or it reports itself expired; e.g.
            // 0 time left with isExpired false counts as not expired.
            boolean expired = true;
            if ((timeLeft >= 0) && !myplan.isExpired()) {
                expired = false;
            }

            ArrayList<Long> list = Utils.getPlanAndTopUpData(myplan);


            long sVolume = list.get(0);
            long volume = list.get(1);

            // Active needs activated, enabled and not expired; expired takes priority over the
            // remaining case, which hides the badge and greys the row. Each branch sets the
            // progress colour and row background so a recycled row drops its previous style.
            if (stateActive && stateEnabled && !expired) {
                planState = mContext.getResources().getString(R.string.active);
                normalplan_holder.StateActive.setText(planState);
                normalplan_holder.StateActive.setTextColor(mContext.getResources().getColor(R.color.active_state_color));
                normalplan_holder.StateActive.setBackground(mContext.getResources().getDrawable(R.drawable.active_state_border));
                normalplan_holder.percProgressdata.setTextColor(mContext.getResources().getColor(R.color.submit_green));
                normalplan_holder.percent.setTextColor(mContext.getResources().getColor(R.color.submit_green));
                normalplan_holder.StateActive.setVisibility(View.VISIBLE);
                normalplan_holder.cirProgressUpdate.getmPrimaryPaint().setColor(mContext.getResources().getColor(R.color.submit_green));
                view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else if(expired){
                planState = mContext.getResources().getString(R.string.expired);
                normalplan_holder.StateActive.setText(planState);
                normalplan_holder.StateActive.setTextColor(mContext.getResources().getColor(R.color.Expired));
                normalplan_holder.StateActive.setBackground(mContext.getResources().getDrawable(R.drawable.expire_state_border));
                normalplan_holder.StateActive.setVisibility(View.VISIBLE);
                normalplan_holder.percent.setTextColor(mContext.getResources().getColor(R.color.progress_bar_inactive));
                normalplan_holder.percProgressdata.setTextColor(mContext.getResources().getColor(R.color.progress_bar_inactive));
                normalplan_holder.cirProgressUpdate.getmPrimaryPaint().setColor(mContext.getResources().getColor(R.color.progress_bar_inactive));
                view.setBackgroundColor(mContext.getResources().getColor(R.color.inactive_plan_convert_view));
            }
            else {
                    normalplan_holder.percent.setTextColor(mContext.getResources().getColor(R.color.progress_bar_inactive));
                    normalplan_holder.StateActive.setVisibility(View.INVISIBLE);
                    normalplan_holder.percProgressdata.setTextColor(mContext.getResources().getColor(R.color.progress_bar_inactive));
                    normalplan_holder.cirProgressUpdate.getmPrimaryPaint().setColor(mContext.getResources().getColor(R.color.progress_bar_inactive));
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.inactive_plan_convert_view));
            }
            // Used data is the absolute difference of the two figures, rounded as a percentage of
            // the first; e.g. 2048 and 512 give 1536 used and 75. A zero difference leaves 0
            // without dividing.
            long usedData = Math.abs(sVolume - volume);
            int percProgress = 0;
            if(usedData != 0) {
                percProgress = (int)Math.round((usedData * 100.0)/sVolume);
            }


            String dspPercProgress = String.valueOf(percProgress);
            normalplan_holder.percProgressdata.setText(dspPercProgress);
            normalplan_holder.cirProgressUpdate.setProgress(percProgress);

            // Values from 1000 up are shown in GB by dividing by 1024 with up to two decimals,
            // e.g. 1536 gives "1.5" and 1000 gives "0.98"; smaller values show the whole number in
            // MB.
            if (volume >= 1000) {
                float vol = (float) (volume / 1024.0);
                DecimalFormat df = new DecimalFormat("#.##");
                String displayVolume = String.valueOf(df.format(vol));
                normalplan_holder.volume.setText(displayVolume);
                normalplan_holder.volumeSize.setText(mContext.getResources().getString(R.string.space) + mContext.getResources().getString(R.string.gb));

            } else {
                DecimalFormat df = new DecimalFormat("#");
                String displayVolume = String.valueOf(df.format(volume));
                normalplan_holder.volume.setText(displayVolume);
                normalplan_holder.volumeSize.setText(mContext.getResources().getString(R.string.space) +mContext.getResources().getString(R.string.mb));
            }

            String providerName = myplan.getDataXPlan().getProviderTitle();
            String dspPlanTitle = myplan.getDataXPlan().getTitle();
            String countryName;
            // A non-free plan with surfing countries shows the first of them; otherwise the plan's
            // own country name if it is non-empty; otherwise a fixed prompt.
            if ((myplan.getPlanType() != Constants.Plan_Type.FREE_PLAN) && !myplan.getDataXPlan().getSurfingCountries().isEmpty()) {
                countryName = ((Country) myplan.getDataXPlan().getSurfingCountries().get(0)).getName();
            } else if((myplan.getDataXPlan().getCountryName() != null) && (myplan.getDataXPlan().getCountryName().length() > 0)) {
                countryName = myplan.getDataXPlan().getCountryName();
            } else {
                countryName = "Select a Country";
            }

            //Configure views to display expiry/open for country name and period
            if(stateActive && !expired) {
                normalplan_holder.validityString.setText(mContext.getResources().getString(R.string.space) +mContext.getResources().getString(R.string.expires_in));
                normalplan_holder.validityDate.setText(remainingTime.get(0));

                normalplan_holder.noDays.setText(remainingTime.get(1));

            } else if(expired){
                normalplan_holder.validityString.setText(mContext.getResources().getString(R.string.expired_on));
                normalplan_holder.validityDate.setText(Utils.getDate(myplan.getExpirationDate(), "yyyy-MM-dd HH:mm"));
                // The day count is cleared in both date branches so a recycled row does not keep
                // an old countdown.
                normalplan_holder.noDays.setText("");
            }else {
                normalplan_holder.validityString.setText(mContext.getResources().getString(R.string.space)+ mContext.getResources().getString(R.string.activateby));
                normalplan_holder.validityDate.setText(Utils.getDate(myplan.getExpirationDate(), "yyyy-MM-dd HH:mm"));
                normalplan_holder.noDays.setText("");
            }

            normalplan_holder.providerName.setText(providerName);

            normalplan_holder.countryName.setText(countryName);
            normalplan_holder.planTitle.setText(dspPlanTitle);
            // The image is requested by appending the provider's image hash to a fixed service
            // address; the loader fills providerImg once the image is loaded.
            this.imageLoader.displayImage(
                    "https://plans-api.example:8443/data-x/get-image?version=a1.1&retailerIdentifier=&hash="
                            + myplan.getDataXPlan().getDataXProvider().getImageHash(), normalplan_holder.providerImg);

        } else {

            ServiceViewHolder servicePlan_holder;

            if ((view == null) || (view.getTag() == null)) {
                LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = infalInflater.inflate(R.layout.my_plan_service_plan_list_item, parent, false);

                servicePlan_holder = new ServiceViewHolder();
                servicePlan_holder.planTitle = (TextView) view.findViewById(R.id.my_service_plan_name);
                servicePlan_holder.planUsage = (TextView) view.findViewById(R.id.my_service_plan_data_usage);
                servicePlan_holder.planActiveStatus = (TextView) view.findViewById(R.id.my_service_plan_active_status);
                view.setTag(R.id.my_plan_service_view_id, servicePlan_holder);
            } else {
                servicePlan_holder  = (ServiceViewHolder) view.getTag(R.id.my_plan_service_view_id);
            }

            UserPurchaseItems myplan =  myPlans.get(pos);

            //Check if the plan is expired or not
            boolean stateActive = myplan.isCheckActivated();
            boolean stateEnabled = myplan.isCheckEnabled();

            // Same two figures as the detailed row; here the second is shown as the total and the
            // absolute difference as the amount used.
            ArrayList<Long> list = Utils.getPlanAndTopUpData(myplan);


            long sVolume = list.get(0);
            long volume = list.get(1);
            long usedData = Math.abs(sVolume - volume);

            String size = mContext.getResources().getString(R.string.mb);
            // The conversion divides by 1024.0 and keeps up to two decimals. For example,
            // 1536 MB becomes "1.5" GB.
            String dspVolume = String.valueOf(volume);
            if(volume >= 1024) {
                size = mContext.getResources().getString(R.string.gb);
                dspVolume = new DecimalFormat("#.##").format(volume / 1024.0);
            }

            String total_volume = dspVolume + size;
            // Reset because the total may have switched size to GB; e.g. a total of 2048 and 512
            // used give "2" with the GB string and "512" with the MB string.
            size = mContext.getResources().getString(R.string.mb);
            String dspUsed = String.valueOf(usedData);
            if (usedData >= 1024) {
                size = mContext.getResources().getString(R.string.gb);
                dspUsed = new DecimalFormat("#.##").format(usedData / 1024.0);
            }

            String used_volume = dspUsed + size;

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Expiry plays no part here; active needs only the activated and enabled flags. Only
            // the active case colours the used amount, while the inactive case appends it as plain
            // text.
            if(stateActive && stateEnabled) {
                planState = mContext.getResources().getString(R.string.active);
                servicePlan_holder.planActiveStatus.setText(planState);
                servicePlan_holder.planActiveStatus.setTextColor(mContext.getResources().getColor(R.color.active_state_color));
                servicePlan_holder.planActiveStatus.setBackground(mContext.getResources().getDrawable(R.drawable.active_state_border));
                SpannableString data_String = new SpannableString(used_volume);
                data_String.setSpan(new ForegroundColorSpan(0xFF00FFFF), 0, data_String.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(data_String);

            } else {
                planState = mContext.getResources().getString(R.string.inactive);
                servicePlan_holder.planActiveStatus.setText(planState);
                servicePlan_holder.planActiveStatus.setTextColor(mContext.getResources().getColor(R.color.progress_bar_inactive));
                servicePlan_holder.planActiveStatus.setBackground(mContext.getResources().getDrawable(R.drawable.inactive_state_border));
                builder.append(used_volume);

            }

            // The line reads used amount, then this joining string, then the total in bold with a
            // fixed colour.
            builder.append((mContext.getResources().getString(R.string.data_used_outof)));

            SpannableString data_String = new SpannableString(total_volume);
            data_String.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, data_String.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            data_String.setSpan(new StyleSpan(Typeface.BOLD), 0, data_String.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(data_String);

            // SPANNABLE keeps the colour and bold spans attached to the text.
            servicePlan_holder.planUsage.setText(builder,TextView.BufferType.SPANNABLE);

        }
        return view;
    }

    /**
     * Caches every child view of the detailed layout so a rebind sets text and colours without
     * lookups.
     */
    private class NormalViewHolder {
        TextView volume;
        TextView StateActive;
        TextView volumeSize;
        TextView validityDate;
        TextView countryName;
        TextView noDays;
        TextView providerName;
        TextView planTitle;
        TextView percProgressdata;
        TextView percent;
        TextView validityString;
        MyProgress cirProgressUpdate;
        ImageView providerImg;
    }

    /**
     * Caches the child views of the service-plan layout.
     */
    private class ServiceViewHolder {
        TextView planUsage;
        TextView planActiveStatus;
        TextView planTitle;
    }

}
