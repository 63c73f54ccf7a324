/*
 * Supplies the rows of the top-up list, one per PlansAndTopUps entry, each showing the volume in
 * MB or GB, the rounded user price and a currency symbol. The activity sets the highlighted
 * position with selectedItem and then calls notifyDataSetChanged. getView fills a recycled or new
 * row through a ViewHolder. For the highlighted position it drops that row and inflates a separate
 * selected layout filled with the same values.
 */
package com.garranex.datax.ui.activities.myplantopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.CountryCurrency;
import com.garranex.datax.model.rest.PlansAndTopUps;

import java.util.ArrayList;

/**
 * Adapter for topup listview
 */

// This class is using view holder to increase performance.
public class TopUpOptionsAdapter extends ArrayAdapter<PlansAndTopUps> {

	private ArrayList<PlansAndTopUps> mTopUpList;
	private static final String ADAPTER_TAG = "TopUpOptionsAdapter";
	private LayoutInflater infalInflater;
	private Context mContext;
	/**
	 * Highlighted row index, or -1 for none; each new adapter starts unhighlighted.
	 */
	private int position = -1;

	public TopUpOptionsAdapter(Context context, ArrayList<PlansAndTopUps> objects) {
		// The -1 resource id is never used, since getView inflates its own layouts and does not
		// call ArrayAdapter's default view.
		super(context, -1, objects);
		this.mContext = context;
		this.mTopUpList = objects;

	}

	@Override
	public int getCount() {
		return mTopUpList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The selected layout is returned without a tag, so when such a view comes back for reuse
		// the null-tag check inflates a normal row instead of reading a missing holder.
		if(convertView == null || convertView.getTag() == null) {
			// infalInflater is assigned only here; the highlighted branch below relies on an
			// earlier call having set it.
			infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.plan_top_up_list_item, parent, false);
			holder = new ViewHolder();
			holder.topUpdata = (TextView) convertView.findViewById(R.id.txt_top_up_list_item_data);
			holder.topUpSize = (TextView) convertView.findViewById(R.id.txt_top_up_list_item_size);
			holder.topUpPrice = (TextView) convertView.findViewById(R.id.txt_top_up_list_item_cost);
			holder.topUpCurrecySym = (TextView) convertView.findViewById(R.id.textView_topup_list_item_unit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Volumes of 1024 or more are shown in GB, otherwise in MB. For example, 2048 shows as "2"
		// GB, rounded to the nearest whole GB, so 1536 shows as "2".
		long vol = mTopUpList.get(position).getVolume();
		String size = mContext.getResources().getString(R.string.mb);
		if(vol >= 1024) {
			size = mContext.getResources().getString(R.string.gb);
			vol = Math.round(vol / 1024.0);
		}
		/** Formatting to show GB or MB **/
		holder.topUpdata.setText(vol + "");
		holder.topUpSize.setText(size);
		holder.topUpPrice.setText(Utils.getRoundedStringValue(mTopUpList.get(position).getUserPrice()));

		// The symbol is looked up by the entry's user currency; when the database has no row,
		// Utils derives it from the entry's own currency code instead.
		ArrayList<CountryCurrency> topupCurrency = Despatcher.getmDespatcher(mContext).getCurrencyDataFromDB(mTopUpList.get(position).getUserCurrency());
		if(topupCurrency != null && !topupCurrency.isEmpty() && topupCurrency.size() > 0) {
			holder.topUpCurrecySym.setText(topupCurrency.get(0).getCurrencySymbol());
		} else {
			holder.topUpCurrecySym.setText(Utils.getSymbloFromCurrencyCode(mTopUpList.get(position).getCurrency()));
		}
		/**
		 * Inflates list item for particular position
		 */
		if(this.position == position) {
			// A new view is inflated on every redraw of the highlighted row and is not cached;
			// size keeps the unit chosen above for the same volume.
			convertView = infalInflater.inflate(R.layout.plan_top_up_selected_list_item, parent, false);
			final TextView selectedTopUpData = (TextView) convertView.findViewById(R.id.txt_top_up_selected_list_item_data);
			final TextView selectedTopUpSize = (TextView) convertView.findViewById(R.id.txt_top_up_selected_list_item_size);
			final TextView selectedTopUpCost = (TextView) convertView.findViewById(R.id.txt_top_up_selected_list_item_cost);
			final TextView topUpCurrencySym = (TextView) convertView.findViewById(R.id.textView_topup_selected_list_item_unit);
			vol = mTopUpList.get(position).getVolume();
			mContext.getResources().getString(R.string.mb);
			// vol is read again from the list item, so it is scaled here the same way as above.
			if(vol >= 1024) {
				size = mContext.getResources().getString(R.string.gb);
				vol = Math.round(vol / 1024.0);
			}
			selectedTopUpData.setText(vol + "");
			selectedTopUpSize.setText(size);
			topupCurrency = Despatcher.getmDespatcher(mContext).getCurrencyDataFromDB(mTopUpList.get(position).getUserCurrency());
			if(topupCurrency != null && !topupCurrency.isEmpty() && topupCurrency.size() > 0) {
				topUpCurrencySym.setText(topupCurrency.get(0).getCurrencySymbol());
			} else {
				topUpCurrencySym.setText(Utils.getSymbloFromCurrencyCode(mTopUpList.get(position).getCurrency()));
			}
			selectedTopUpCost.setText(Utils.getRoundedStringValue(mTopUpList.get(position).getUserPrice()));
		}
		return convertView;
	}

	/**
	 * Only stores the position; the caller must call notifyDataSetChanged for rows to redraw.
	 */
	public void selectedItem(int position) {
		this.position = position;
	}

	/**
	 * Holds the four TextViews found once when a normal row is inflated; the selected layout never
	 * gets one.
	 */
	private class ViewHolder {

		TextView topUpdata, topUpSize, topUpPrice, topUpCurrecySym;

	}
}
