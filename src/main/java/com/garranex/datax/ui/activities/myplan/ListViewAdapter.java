/*
 * Shows a list of named items and draws as checked the row whose name matches the current country
 * selection. That selection lives in a static field shared by every instance, and the constructor
 * replaces it only when a non-null title is given. getView inflates a row once, caches its child
 * views in a holder stored as the view tag, and reapplies the selection state on every bind.
 */
package com.garranex.datax.ui.activities.myplan;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.utility.CheckableLinearLayout;
import com.garranex.datax.controller.utility.Item;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter<Item> {

    private static String TAG = ListViewAdapter.class.getSimpleName();
    private Activity activity;
    private List<Item> myFriends;
    private int selectedPosition = -1;
    /**
     * Static, so a value set through one adapter stays in effect for later adapters built with a
     * null title; "none" is the starting value.
     */
    public static String selected_country = "none";
    public static String selected_state = "none";

    /**
     * Holds the tick image and name text found once per inflated row, so rebinding a recycled row
     * skips those lookups.
     */
    private static class ViewHolder {
        private CheckBox checkBox;
        private ImageView check;
        private TextView country;

        public ViewHolder(View v) {
            this.check = (ImageView) v.findViewById(R.id.check);
            this.country=(TextView)v.findViewById(R.id.name);
        }
    }
    public ListViewAdapter(Activity activity, int textViewResourceId, List<Item> objects, String selected_country_title) {
        super(activity, textViewResourceId, objects);
        this.activity = activity;
        this.myFriends = objects;
        // A null title leaves the earlier shared selection in place instead of clearing it.
        if(selected_country_title !=null) {
            this.selected_country = selected_country_title;
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;

        // Only a fresh inflation creates and tags a holder; a recycled row gets its holder back
        // from the tag.
        if  (convertView == null) {
            convertView = vi.inflate(R.layout.list_item, parent,false);
            TextView txt = (TextView)convertView.findViewById(R.id.name);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            final String str = getItem(position).toString();
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Looked up on every bind because the holder does not cache it.
        final CheckableLinearLayout cl = (CheckableLinearLayout)convertView.findViewById(R.id.checkable_linear_layout);

        holder.country.setText(getItem(position).getName());
        holder.country.setText(getItem(position).getName());
        Logger.d(TAG, "Adapter Value " + getItem(position).getName());
        // The match against selected_country ignores case. Rows that do not match are reset,
        // so a recycled row does not keep the checked state from the item it showed before.
        if(getItem(position).getName().equalsIgnoreCase(selected_country)) {
            cl.setChecked(true);
            convertView.setSelected(true);
            holder.check.setSelected(true);
        } else {
            cl.setChecked(false);
            convertView.setSelected(false);
            holder.check.setSelected(false);
        }

        return convertView;



    }

}
