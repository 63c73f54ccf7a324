/*
 * Backs a list of countries that shows each name with a "+"-prefixed dial code, and narrows that
 * list as the user types. The constructor keeps the caller's list as the displayed list and a
 * separate copy of every entry as the full set. filter rebuilds the displayed list from that copy
 * and notifies the view, so getCount, getItem and getView read the filtered contents.
 */
package com.garranex.datax.ui.activities.verification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.model.rest.HomeCountry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegisterCountriesAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * This is the displayed list, and it is the same list object passed to the constructor, so
     * filter clears and refills the caller's list in place.
     */
    private List<HomeCountry> mRegisterCountryList = null;
    /**
     * This is the unfiltered copy taken at construction. filter reads it as its source and never
     * changes it.
     */
    private ArrayList<HomeCountry> arraylist;

    public RegisterCountriesAdapter(Context context, List<HomeCountry> registerCountryList) {
        mContext = context;
        this.mRegisterCountryList = registerCountryList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<HomeCountry>();
        this.arraylist.addAll(mRegisterCountryList);
    }

    @Override
    public int getCount() {
        return mRegisterCountryList.size();
    }

    @Override
    public HomeCountry getItem(int position) {
        return mRegisterCountryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so the same country can get a different
        // id after filtering.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Recycled rows carry their ViewHolder as the tag, so only a new row is inflated and
        // searched for its TextViews.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.home_country_list_item, null);
            // Locate the TextViews in home_country_list_item.xml
            holder.countryName = (TextView) view.findViewById(R.id.homeCountryName);
            holder.countryCode = (TextView) view.findViewById(R.id.homeCountryCode);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        holder.countryName.setText((mRegisterCountryList.get(position).getName()));
        holder.countryCode.setText("+" + mRegisterCountryList.get(position).getDial_code());
        return view;
    }

    // Filter the list by country name or dial code
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // A leading "+" is dropped because the row adds the "+" itself, so a search for "+44"
        // becomes "44" and keeps any country whose dial code contains "44".
        if(charText.startsWith("+")){
            charText = charText.substring(1);
        }
        mRegisterCountryList.clear();
        // An empty query, including a lone "+", restores every country.
        if (charText.length() == 0) {
            mRegisterCountryList.addAll(arraylist);
        } else {
            for (HomeCountry hc : arraylist) {
                // Name matching ignores case in the default locale, while dial-code matching is a
                // plain substring test.
                if (hc.getName().toLowerCase(Locale.getDefault()).contains(charText) || hc.getDial_code().contains(charText)) {
                    mRegisterCountryList.add(hc);
                }
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView countryName;
        TextView countryCode;
    }
}
