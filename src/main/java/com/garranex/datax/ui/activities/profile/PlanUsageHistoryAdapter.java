/*
 * Binds a list of purchased plans to rows showing provider, first surfing country, plan title,
 * activation date and data used against the total. At most one row is marked selected. getView
 * builds or reuses a row through a ViewHolder, derives used data from Utils.getPlanAndTopUpData
 * and formats it in MB or GB. setSelected stores the chosen position and redraws the list so the
 * highlight and radio button follow it. getSelectedItem returns that purchase.
 */
package com.garranex.datax.ui.activities.profile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.Country;
import com.garranex.datax.model.rest.UserPurchaseItems;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PlanUsageHistoryAdapter extends ArrayAdapter<UserPurchaseItems> {
    private Context mContext;
    /**
     * Holds the radio button of whichever row was bound most recently; every getView overwrites
     * it.
     */
    private RadioButton radioButtonPlanUsageHistory;
    private View converViewNew;
    private RelativeLayout rl_plan_usage_items;

    /**
     * Caches a row's text views in the row's tag so reused rows skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView providerName;
        TextView countryName;
        TextView planTitle;
        TextView purchaseDate;
        TextView txtDataUsedData;
        TextView txtDataTotalQuntity;
    }

    private ArrayList<UserPurchaseItems> myPlanUsageHistoryData;

    /**
     * -1 means nothing is selected; getSelectedItem returns null in that state.
     */
    private int selectedPosition = -1;

    public PlanUsageHistoryAdapter(Context context, ArrayList<UserPurchaseItems> objects) {
        // The -1 resource is never inflated, because getView is overridden and inflates its own
        // row layout.
        super(context, -1, objects);
        this.mContext = context;
        myPlanUsageHistoryData = objects;
    }

    @Override
    public int getCount() {
        // Counts the same list passed to super, so changes to it show after notifyDataSetChanged.
        return myPlanUsageHistoryData.size();
    }

    @Override
    public UserPurchaseItems getItem(int position) {
        return (UserPurchaseItems)myPlanUsageHistoryData.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.plan_usage_list, parent, false);
            converViewNew = convertView;
            holder = new ViewHolder();
            holder.countryName = (TextView) convertView.findViewById(R.id.tv_plan_usage_history_country_name);
            holder.providerName = (TextView) convertView.findViewById(R.id.tv_plan_usage_history_provider);
            holder.planTitle = (TextView) convertView.findViewById(R.id.tv_plan_usage_history_plan_name);
            holder.purchaseDate = (TextView) convertView.findViewById(R.id.tv_plan_usage_history_purchse_date);
            rl_plan_usage_items = (RelativeLayout) convertView.findViewById(R.id.rl_plan_usage_items);
            holder.txtDataUsedData = (TextView) convertView.findViewById(R.id.have_to_see);
            holder.txtDataTotalQuntity = (TextView) convertView.findViewById(R.id.total_data_of_plan);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String providerName = (myPlanUsageHistoryData.get(position).getDataXPlan().getProviderTitle());
        // Only the first surfing country is shown. A plan with no surfing countries would throw
        // here, so each plan needs at least one.
        String countryName = ((Country) myPlanUsageHistoryData.get(position).getDataXPlan().getSurfingCountries().get(0)).getName();
        String dspPlanTitle = myPlanUsageHistoryData.get(position).getDataXPlan().getTitle();
        String purchaseDate = Utils.getDateInFormat(myPlanUsageHistoryData.get(position).getActivationDate(), "yyyy-MMM-dd");
        // Index 0 holds the plan total and index 1 the remaining amount; used data is their
        // difference.
        ArrayList<Long> list = Utils.getPlanAndTopUpData(myPlanUsageHistoryData.get(position));
        long totalData = list.get(0);
        long remainingData = list.get(1);
        long usedData=totalData- remainingData;
        DecimalFormat df = new DecimalFormat("#.##");
        float vol;
        // Values below 1024 get an MB suffix as whole numbers. From 1024 up they are divided by
        // 1024 and shown with at most two decimals: 1536 gives "1.5GB" and 2048 gives "2GB".
        if (usedData >= 1024) {
            vol = (float) (usedData / 1024.0);
            holder.txtDataUsedData.setText(df.format(vol) + "GB");
        } else {
            holder.txtDataUsedData.setText(usedData + "MB");
        }
        if (totalData >= 1024) {
            vol = (float) (totalData / 1024.0);

            holder.txtDataTotalQuntity.setText(df.format(vol) + "GB");
        } else {
            holder.txtDataTotalQuntity.setText(totalData + "MB");
        }
        // The background is set in both branches because a recycled row may still carry the
        // highlight of an earlier position.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(this.mContext.getResources().getColor(R.color.usage_history_list_bg));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.providerName.setText(providerName);
        holder.countryName.setText(countryName);
        holder.planTitle.setText(dspPlanTitle);
        holder.purchaseDate.setText(purchaseDate);
        // Looked up on every bind rather than cached in the holder. The tag carries this row's
        // position.
        radioButtonPlanUsageHistory = (RadioButton) convertView.findViewById(R.id.plan_usage_radio_button);
        radioButtonPlanUsageHistory.setChecked(position == selectedPosition);
        radioButtonPlanUsageHistory.setTag(Integer.valueOf(position));
        return convertView;
    }

    public void setSelected(int position) {
        selectedPosition = position;
        // The comparison is always true right after the assignment, so this checks whichever row's
        // button was bound last. notifyDataSetChanged then rebinds every visible row, so each
        // button and background matches the new selection.
        radioButtonPlanUsageHistory.setChecked(position == selectedPosition);
        radioButtonPlanUsageHistory.setTag(Integer.valueOf(position));
        notifyDataSetChanged();
    }

    public UserPurchaseItems getSelectedItem() {
        // Reads the list at call time, so the stored position must still be in range if items were
        // removed.
        return ((selectedPosition != -1) ? myPlanUsageHistoryData.get(selectedPosition) : null);
    }
}
