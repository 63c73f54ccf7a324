/*
 * Adapts a list of Country plans for a list view and lets it be filtered by country name. Each row
 * shows the name, a price with its validity period, and an image loaded by hash. A marker appears
 * when the plan's MCC/MNC starts with one of the home country's MCCs. The home country comes from
 * the Despatcher, or else from the device's country ISO through Utils, and is read once in the
 * constructor. Filtering always starts from originalList and swaps the list that getCount, getItem
 * and getView read.
 */
package com.garranex.datax.ui.activities.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garranex.datax.FiGO;
import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.Country;
import com.garranex.datax.model.rest.HomeCountry;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends ArrayAdapter<Country> {

    private static final String TAG = "CountryAdapter";
    /**
     * The list currently shown, which the filter replaces. It starts as the same list object as
     * originalList.
     */
    private ArrayList<Country> countries;
    /**
     * The unfiltered list that every filter pass searches.
     */
    private ArrayList<Country> originalList;
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Size of the last published filter result; it stays 0 until a filter has run.
     */
    private int resultCount;
    private HomeCountry homeCountry = null;
    private ArrayList<String> homeCountryMcc = null;

    public CountryAdapter(Context context, ArrayList<Country> objects) {
	// The -1 layout id is never inflated, because getView inflates its own row layout.
	super(context, -1, objects);

	this.mContext = context;
	this.countries = objects;
	this.originalList = objects;

	// Sets up the image loader before getInstance is read from it.
	FiGO.initImageLoader(context);
	imageLoader = ImageLoader.getInstance();

	// Get the home country Mcc
	homeCountry = Despatcher.getmDespatcher(mContext).getHomeCountry();
	if (homeCountry == null) {

	    // Falls back to the device country when the Despatcher has no home country. If this is
	    // also null, no row gets the marker.
	    homeCountry = Utils.getCountryFromIso(Utils.getCountryISO(mContext));

	}
	if (homeCountry != null) {
	    homeCountryMcc = homeCountry.getMcc_array();
	}

    }

    @Override
    public Filter getFilter() {
	// Android runs performFiltering on a worker thread and publishResults on the UI thread.
	Filter filter = new Filter() {

	    @SuppressWarnings("unchecked")
	    @Override
	    protected void publishResults(CharSequence constraint, FilterResults results) {
		// After this, getCount, getItem and getView all use the filtered list.
		countries = (ArrayList<Country>) results.values; // has the filtered values
		resultCount = countries.size();
		if (results.count > 0) {
		    notifyDataSetChanged(); // notifies the data with new filtered values
		} else {
		    // An empty result invalidates the data instead of only notifying a change.
		    notifyDataSetInvalidated(); // invalidates the data
		}
	    }

	    @Override
	    protected FilterResults performFiltering(CharSequence constraint) {

		// Lower-cased so matching ignores case. "LAND" matches "Finland" because contains matches
		// anywhere in the name.
		CharSequence searchText = constraint.toString().toLowerCase();

		FilterResults results = new FilterResults();

		if (searchText.toString().length() > 0) {

		    List<Country> founded = new ArrayList<Country>();

		    for (Country item : originalList) {
			if (item.getName().toLowerCase().startsWith((String) searchText)
				|| item.getName().toLowerCase().contains(searchText)) {

			    founded.add(item);

			}
		    }

		    // Adds names that contain the text and are not yet in the result, checking by name so
		    // no country is listed twice.
		    for (Country item : originalList) {
			if (item.getName().toLowerCase().contains(searchText)
				&& !contains(founded, item.getName()))
			    founded.add(item);
		    }
		    results.values = founded;
		    results.count = founded.size();

		} else {
		    // An empty constraint restores the full original list.
		    results.values = originalList;
		    results.count = originalList.size();
		}
		return results;

	    }
	};
	return filter;
    }

    /**
     * Linear scan comparing names exactly, case included.
     */
    private boolean contains(List<Country> list, String name) {
	boolean temp = false;

	for (Country item : list) {
	    if (item.getName().equals(name)) {
		temp = true;
		break;
	    }
	}

	return temp;
    }

    public int getResultCount() {
	return resultCount;
    }

    @Override
    public int getCount() {
	return countries.size();
    }

    @Override
    public Country getItem(int position) {
	return countries.get(position);
    }

    private class ViewHolder {
	TextView countryName;
	TextView planCost;
	ImageView countryImage, currentLocationImage;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {

	View row = convertview;

	// A new row is inflated only when no recycled view is given. Its holder is stored as the tag
	// so later bindings skip findViewById.
	if (row == null) {
	    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    row = inflater.inflate(R.layout.plan_country_list_view_item, parent, false);
	    ViewHolder holder = new ViewHolder();
	    holder.countryName = (TextView) row.findViewById(R.id.txt_datax_country);
	    holder.planCost = (TextView) row.findViewById(R.id.txt_datax_country_plan_cost);
	    holder.countryImage = (ImageView) row.findViewById(R.id.img_datax_country);
	    holder.currentLocationImage = (ImageView) row.findViewById(R.id.current_location);
	    row.setTag(holder);
	}

	if (countries.isEmpty())
	    Logger.d(TAG, "Country List is null");

	ViewHolder holder = (ViewHolder) row.getTag();

	holder.countryName.setText(countries.get(position).getName());

	// A validity term of 30 gives the forward-slash string, then "30", then the days string. Terms
	// 0 and 1 use the singular day string instead.
	String duration = mContext.getResources().getString(R.string.forward_slash)
		+ countries.get(position).getValidityTerm() + mContext.getResources().getString(R.string.days);

	if (countries.get(position).getValidityTerm() == 1 || countries.get(position).getValidityTerm() == 0) {
	    duration = mContext.getResources().getString(R.string.forward_slash)
		    + mContext.getResources().getString(R.string.day);
	}
	// Currency symbol, then the rounded user price, then the duration, for example "$" + "5" +
	// "/30 days".
	String pricePlan = countries.get(position).getCurrencySymbol()
		+ Utils.getRoundedStringValue(countries.get(position).getUserPrice()) + duration;
	holder.planCost.setText(pricePlan);

	String img_url = "https://api.service.example:8443/data-x/get-image?version=a1.1&retailerIdentifier=&hash="
		+ countries.get(position).getImageHash();
	imageLoader.displayImage(img_url, holder.countryImage);

	// Compare the home country mcc with the mcc of the plan's country
	if (homeCountryMcc != null) {
	    for (String mcc : homeCountryMcc) {

		// For the country which is the same as home country
		if (countries.get(position).getMccmnc().startsWith(mcc, 0)) {
		    holder.currentLocationImage.setVisibility(View.VISIBLE);
		    break;
		} else {
		    holder.currentLocationImage.setVisibility(View.INVISIBLE);
		}
	    }
	} else {
	    // Case when the mcc of home country is not present

	    holder.currentLocationImage.setVisibility(View.INVISIBLE);
	}

	return row;
    }
}
