/*
 * Lists country currencies as single-choice rows, each with a radio button, an ISO code and a
 * country title, and filters them by a search string. The constructor keeps the given list as the
 * live data and copies it into a second list that serves as the full set. filter rebuilds the live
 * list from that copy and then notifies the view. The live list is the caller's own list and also
 * the one handed to the superclass, so filtering changes it in place.
 */
package com.garranex.datax.ui.activities.myplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.model.rest.CountryCurrency;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomAdapter extends ArrayAdapter<CountryCurrency> {
    Context mContext;
    LayoutInflater inflater;
    /**
     * Live list read by getCount, getItem and getView; it is the constructor argument itself, so
     * filter empties and refills the caller's list.
     */
    private List<CountryCurrency> saveItems = null;
    /**
     * Copy taken once at construction; every filter searches this full set, so clearing the live
     * list loses nothing.
     */
    private ArrayList<CountryCurrency> arraylist;
    /**
     * Position in the current, possibly filtered, list whose radio is checked; -1 means none, and
     * filter does not remap it.
     */
    int selectedIndex = -1;

    public CustomAdapter(Context context, int resource, ArrayList<CountryCurrency> savedItems) {
        super(context, resource,  savedItems);

        mContext = context;
        this.saveItems = savedItems;
        inflater = LayoutInflater.from(mContext);

        this.arraylist = new ArrayList<CountryCurrency>();
        this.arraylist.addAll(savedItems);
    }

    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
    }

    @Override
    public int getCount() {
        return saveItems.size();
    }

    @Override
    public CountryCurrency getItem(int position) {
        return saveItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        View v =row;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.list_currency_selection, null);
        }

        RadioButton rbSelect = (RadioButton)v.findViewById(R.id.radio);
        // The radio is set both ways because a recycled row keeps the state of the item it showed
        // before.
        if(selectedIndex == position)
        {
            rbSelect.setChecked(true);
        }
        else
        {
            rbSelect.setChecked(false);
        }

        CountryCurrency currencyItem = getItem(position);
        if (currencyItem != null) {

            TextView textCode = (TextView) v.findViewById(R.id.code);
            TextView textName = (TextView) v.findViewById(R.id.name);


            textCode.setText(currencyItem.getCurrencyIsoCode());
            textName.setText(firstLetterCaps(currencyItem.getCountryTitle()));

        }
        return v;


    }

    private String firstLetterCaps(String data)
    {

        // "USA" is kept as written; any other title gets an upper-case first letter and lower-case
        // rest, e.g. "UNITED KINGDOM" gives "United kingdom".
        if(!data.equals("USA")) {
          String firstLetter = data.substring(0, 1).toUpperCase();
            String restLetters = data.substring(1).toLowerCase();
           data = firstLetter + restLetters;
          }
          return data;

    }


    public void filter(String charText) {
        // Lower-casing both sides with the default locale makes the match case-insensitive; an
        // empty query restores the full copy, otherwise titles containing the query are kept in
        // their original order.
        charText = charText.toLowerCase(Locale.getDefault());
        saveItems.clear();
        if (charText.length() == 0) {
            saveItems.addAll(arraylist);
        }
        else
        {
            for (CountryCurrency wp : arraylist)
            {
                if (wp.getCountryTitle().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    saveItems.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
