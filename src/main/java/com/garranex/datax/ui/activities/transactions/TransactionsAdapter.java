/*
 * Turns a list of TransactionHistoryContent records into rows of the transaction history list.
 * getView inflates a row once and keeps its labels in a ViewHolder stored as the view's tag. For
 * each position it works out the data volume in MB or GB and picks the amount and currency to
 * show. It then finds a currency symbol from the Despatcher DB, with a Utils fallback, and fills
 * the country, title, date and plan/top-up labels. Both the row count and the row data come from
 * the list passed to the constructor.
 */
package com.garranex.datax.ui.activities.transactions;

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
import com.garranex.datax.model.rest.TransactionHistoryContent;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TransactionsAdapter extends ArrayAdapter<TransactionHistoryContent> {
	private static final String ADAPTER_TAG = "TransactionsAdapter";

	private Context mContext;
	private	ArrayList<TransactionHistoryContent> transactionList;

	public TransactionsAdapter(Context context,
			ArrayList<TransactionHistoryContent> objects) {

		// -1 is passed as the resource id because getView inflates the row layout itself instead
		// of using ArrayAdapter's default view.
		super(context, -1, objects);
		mContext = context;
		transactionList = objects;
	}

	/**
	 * Holds the row's label lookups so that a recycled view can skip findViewById.
	 */
	private class ViewHolder {
		TextView cost;
		TextView countryName;
		TextView expirationDate;
		TextView data;
		TextView plan_desc;
		TextView providerTitle;
		TextView plan_topup;
	}

	@Override
	public int getCount() {
		// Counts the constructor's list directly, the same list that getView indexes.
		return transactionList.size();
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
        // A null convertView means a fresh row: inflate it, find the labels once and attach the
        // holder as its tag; recycled rows reuse that tag.
        if (view == null) {
            final LayoutInflater infalInflater =
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.item_transation_history_list, parent, false);
            holder = new ViewHolder();
            holder.countryName = (TextView) view.findViewById(R.id.transaction_history_txt_country_name);
            holder.expirationDate = (TextView) view.findViewById(R.id.transaction_history_txt_date);
            holder.data = (TextView) view.findViewById(R.id.transaction_history_data);
            holder.cost = (TextView) view.findViewById(R.id.transaction_history_cost);
            holder.plan_topup = (TextView) view.findViewById(R.id.transaction_history_txt_plan_topup);
            holder.plan_desc = (TextView) view.findViewById(R.id.transaction_history_txt_country_nam_plan_desc);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String countryName = transactionList.get(position).getCountryName();
        String planName = mContext.getResources().getString(R.string.sample_plan_name);
        long volume;
        double cost = 0;
        double amount = 0;

        // An empty volume unit means data is in bytes, cut to whole MB by integer division, e.g.
        // 3,221,225,472 bytes gives 3072 MB.
        if(transactionList.get(position).getVolumeUnit().isEmpty())
            volume = transactionList.get(position).getData()/(1024 * 1024);
        else
            volume = transactionList.get(position).getData();

        double userPrice = transactionList.get(position).getUserPrice();

        // The price is parsed only when a price string exists; otherwise cost stays 0 until the
        // branch below sets it.
        if(transactionList.get(position).getPrice()!=null && !transactionList.get(position).getPrice().isEmpty())
            cost = Double.parseDouble(transactionList.get(position).getPrice());
        amount = transactionList.get(position).getAmount();

        String currencySym ="";
        // With a price string, the row shows that price in the transaction currency and uses
        // amount when the price is 0 or less, e.g. "0" with amount 4.5 shows 4.50. Without a price
        // string it shows userPrice in the user's currency.
        if((transactionList.get(position).getPrice()!=null) && !(transactionList.get(position).getPrice().isEmpty()) ){
            cost = (cost > 0) ? cost : amount;
            // The symbol lookup tries the local currency DB first and uses the Utils code mapping
            // when no row comes back.
            ArrayList<CountryCurrency> currency_data = Despatcher.getmDespatcher(mContext).getCurrencyDataFromDB(transactionList.get(position).getCurrency());
            if(currency_data!=null && currency_data.size()>0){
                  currencySym = currency_data.get(0).getCurrencySymbol();
            } else {
                currencySym = Utils.getSymbloFromCurrencyCode(transactionList.get(position).getCurrency());
            }
        } else {
            cost = userPrice;
            ArrayList<CountryCurrency> currency_data = Despatcher.getmDespatcher(mContext).getCurrencyDataFromDB(transactionList.get(position).getUserCurrency());
            if(currency_data!=null && currency_data.size()>0){
                  currencySym = currency_data.get(0).getCurrencySymbol();
            } else {
                currencySym = Utils.getSymbloFromCurrencyCode(transactionList.get(position).getUserCurrency());
            }
        }

        // Anything other than data_x_plan is labelled as a top-up in the plan/top-up column.
        if(!transactionList.get(position).getPurchaseType().equals("data_x_plan"))
            planName = mContext.getResources().getString(R.string.topup);

        if(countryName.isEmpty())
            countryName = Utils.getCountryIsoInfo(transactionList.get(position).getIso());

        // From 1024 MB up, the volume is shown in GB with at most two decimals, e.g. 3072 gives
        // "3" and 1536 gives "1.5".
        if (volume >= 1024) {
            float vol = (float) (volume / 1024.0);
            DecimalFormat df = new DecimalFormat("#.##");
            String v = df.format(vol);
            holder.data.setText(v + mContext.getResources().getString(R.string.gb));
        }
        else
            holder.data.setText(volume + mContext.getResources().getString(R.string.mb));

        holder.countryName.setText(countryName);
        holder.plan_desc.setText(transactionList.get(position).getPurchaseTitle());
        // The date is shown with the yyyy-MMM-dd pattern: year, then abbreviated month name, then
        // day.
        holder.expirationDate.setText(Utils.getDateInFormat(transactionList.get(position).getDate(),"yyyy-MMM-dd"));

        // "#0.00" always prints two decimals, so a cost of 7 shows as 7.00 after the symbol.
        DecimalFormat df = new DecimalFormat("#0.00");
        holder.cost.setText(currencySym+df.format(cost));
        holder.plan_topup.setText(planName);
		return view;
	}

}
