/*
 * Shows the user's transaction history in a list that loads 20 rows at a time. The first page is
 * fetched on a background thread. Scrolling to the last row while idle advances the static offsets
 * by 20 and fetches the next page. Each fetch returns a list that the loading thread adds on the
 * UI thread, and also reports through mHandleTransactionsRecieved, which cancels the loader and
 * reads the same range back from the local database. The dialog field doubles as a busy flag:
 * paging starts only while it is null, and totalTransactionList mirrors the adapter so a tapped
 * position maps to its transaction.
 */
package com.garranex.datax.ui.activities.transactions;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.util.Log;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.TransactionHistoryContent;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TransactionHistory extends AppCompatActivity {
	
	private final static String TAG = TransactionHistory.class.getSimpleName();
	private CustomProgressDialog dialog = null;
	/**
	 * The last list returned by getTransactions; the loading threads write it and the runnables
	 * they post read it.
	 */
	private ArrayList<TransactionHistoryContent> transactionList;
	private Despatcher mDespatcher;
	private HandleResponseRecieved mHandleTransactionsRecieved;
	private ListView transactionHistoryListView;
	private TransactionsAdapter transactionsAdapter;
	/**
	 * Every row shown so far, in adapter order; used to find the transaction behind a tapped
	 * position.
	 */
	private ArrayList<TransactionHistoryContent> totalTransactionList;
	private int pageCount=0;
	/**
	 * These paging values are static, so all instances share them, and onCreate resets them; for
	 * page n counted from 0, offset is 20n and the row range is 20n+1 to 20n+20.
	 */
	private static int offset;
	private static int offsetStart;
	private static int offsetEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.activity_transaction_history);
		mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
		mDespatcher.clearTransactions();//dont delete this
		transactionHistoryListView = (ListView) findViewById(R.id.transaction_history_list_view);
		
		transactionHistoryListView.setOnScrollListener(onScrollListener());
		// The loader is shown before any request, so a scroll during the first load finds dialog
		// set and starts nothing.
		showDialog(this, "Please wait...");
		
		totalTransactionList = new ArrayList<TransactionHistoryContent>();
		
		/**
		 * On success or failure response Alert Dialog is being process.
		 */
		mHandleTransactionsRecieved = new HandleResponseRecieved() {

			@Override
			public void responseRecieved(int responseCode, Bundle resultData) {
				final Bundle lresultData = resultData;
				Handler mHandler = new Handler(getMainLooper());
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						String resultStatus = lresultData.getString("result_status");

						// Either this callback or the loading thread may close the loader first;
						// setting the field to null lets the other one skip it and allows paging
						// again.
						if(dialog != null) {
							dialog.cancel();
							dialog = null;
						}
						// "No Transactions Available" is not treated as an error: the list stays
						// as it is and no dialog appears.
						if(resultStatus.equalsIgnoreCase("No Transactions Available")){

						}else{
							if (resultStatus.equals("success")) {

								// Offset 0 means the first page, so rows 1 to 20 replace the
								// adapter; later pages add rows offsetStart..offsetEnd, for
								// example 21..40 after one scroll. The rows go to a local page, not
								// to transactionList: the loading thread adds what it finds there,
								// so a page put there too would be added twice.
								if(offset==0){
									ArrayList<TransactionHistoryContent> page = mDespatcher.getTransactionFromDb(1,20);
									setToAdapter(page);
								}else{
									ArrayList<TransactionHistoryContent> page = mDespatcher.getTransactionFromDb(offsetStart, offsetEnd);
									if(page.size()>0){
										addToAdapter(page);
									}

								}
								Logger.d(TAG, "Server Response = " + resultStatus);

							} else {
								// The error dialog is built only while the activity is not
								// finishing, because a dialog needs a live window.
								if(!isFinishing()){
								String message = getResources().getString(R.string.general_error_msg);
								String header = getResources().getString(R.string.general_error_header);
								final CustomAlertMessageDialog customdialog = new CustomAlertMessageDialog(TransactionHistory.this,header, message, CustomAlertMessageDialog.NotificationMode.INFO);
								Button okay_button = (Button) customdialog.findViewById(R.id.btn_okay);
								// The okay button is wired before the dialog is shown and closes
								// only this dialog.
								okay_button.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
									customdialog.cancel();
									}
								});
								customdialog.show();
								}
								Logger.d(TAG, "Server Response = " + resultStatus);
							}
						}
					}
				});
			}
		};
		
		// The offsets are reset before getUserTransaction starts, because its thread reads offset,
		// and the static values may still hold a page from an earlier visit.
		offset = 0;
		offsetStart = 1;
		offsetEnd = 20;

		if (Utils.isConnectedToInternet(this)) {
			getUserTransaction();
		}else {
			cancelDialog();
			// This local variable shadows the field, so the no-internet dialog is not counted as a
			// loader and does not block paging.
			CustomNoInternetDialog dialog = new CustomNoInternetDialog(this);
			dialog.show();
		}

		transactionHistoryListView.setOnItemClickListener(new ListView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				try{
					TextView view_transaction_plan_topup = (TextView) view.findViewById(R.id.transaction_history_txt_plan_topup);
					TextView volume = (TextView) view.findViewById(R.id.transaction_history_data);
					Intent intent = new Intent(TransactionHistory.this,Transaction_history_plan_details.class);
					// position indexes totalTransactionList, which is kept in step with the
					// adapter; a tap outside its range is caught and only logged. The details
					// screen receives the whole transaction as JSON plus the row's volume text.
					intent.putExtra("transaction_details", new Gson().toJson(totalTransactionList.get(position)));
					intent.putExtra("volume", volume.getText().toString());
					startActivity(intent);
				}catch(IndexOutOfBoundsException ex){
					Logger.d(TAG,"IndexOutOfBoudException Occured = "+Log.getStackTraceString(ex));
				}
			}

		});
	}

	private AbsListView.OnScrollListener onScrollListener(){
		AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				// With a threshold of 1, the next page loads once the last row is visible: with 20
				// rows the count is 20, and last position 19 >= 19.
				int threshold = 1;

				int count = transactionHistoryListView.getCount();

				if (scrollState == SCROLL_STATE_IDLE) 
				{
					if (transactionHistoryListView.getLastVisiblePosition() >= count
							- threshold) 
					{

						// A shown dialog means a load is in progress, so no second request starts
						// and the offsets stay where they are.
						if (dialog == null) {
	
							// For example, the first scroll moves offset from 0 to 20 and the
							// range from 1..20 to 21..40, which is the range the callback then
							// reads from the database.
							offset = offset+20;
							offsetStart += 20;
							offsetEnd += 20;
							// The loader is shown before the request, so another idle scroll
							// during this load finds dialog set.
							showDialog(TransactionHistory.this, "Please wait...");
							
							getMoreUserTransaction();
	
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {

			}
		};

		return onScrollListener;
	}
	
	private void getUserTransaction() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				
		        // Fetches the first 20 rows from offset 0 (range 1..20); the call returns a list
		        // here and also answers through mHandleTransactionsRecieved.
		        transactionList = mDespatcher.getTransactions(mDespatcher.getStringFromPreference("token"), 20, offset, mHandleTransactionsRecieved,1,20);
		        Handler mHandler = new Handler(getMainLooper());
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						// An empty list leaves the loader for the callback to close; the
						// no-internet dialog appears only when the device is offline.
						if(transactionList.size() > 0) {
							
							//loading first 20 records
							setToAdapter(transactionList);
							if(dialog != null) {
								dialog.cancel();
								dialog = null;
							}
						}
						else if (!Utils.isConnectedToInternet(TransactionHistory.this))
							new CustomNoInternetDialog(TransactionHistory.this).show();

					}
				});
				
			}
		}).start();
	}

	private void getMoreUserTransaction() {


		new Thread(new Runnable() {

			@Override
			public void run() {

				mDespatcher.getUserProfilefromDB();

				// The same request as the first load, but with the current offset and row range.
				transactionList = mDespatcher.getTransactions(mDespatcher.getStringFromPreference("token"), 20, offset, mHandleTransactionsRecieved,offsetStart,offsetEnd);

				// Filtering is skipped for an empty list, which then falls through to the offline
				// check below.
				if(transactionList.size()>0){
					transactionList = mDespatcher.getTransactionList(transactionList);//get filtered list
				}

				// update UI as this is not a asynchronous task 
				runOnUiThread(new Runnable() 
				{
					public void run() 
					{

						// A non-empty page is appended to both the adapter and
						// totalTransactionList before the loader is cleared.
						if(transactionList.size() > 0) {
								addToAdapter(transactionList);
							if(dialog != null) {
								dialog.cancel();
								dialog = null;
							}
						}
						else if (!Utils.isConnectedToInternet(TransactionHistory.this))
							new CustomNoInternetDialog(TransactionHistory.this).show();

					}
				});

			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dialog!=null){
			dialog.cancel();
		}
		// Clearing the field drops this activity's reference; a request already sent keeps the
		// handler it was given.
		mHandleTransactionsRecieved = null;
	}

	/**
	 * set the adpter to list view
	 */
	private void setToAdapter(ArrayList<TransactionHistoryContent> transactionList){
		// Replaces all shown rows, and the new adapter is built on the given list; this must run
		// before addToAdapter, which needs transactionsAdapter to be set.
		totalTransactionList.clear();
		totalTransactionList.addAll(transactionList);
		transactionsAdapter = new TransactionsAdapter(this, transactionList);
		transactionHistoryListView.setAdapter(transactionsAdapter);
	}

	private void addToAdapter(ArrayList<TransactionHistoryContent> transactionList){
		totalTransactionList.addAll(transactionList);
		// The adapter and totalTransactionList receive the same rows in the same order, so tapped
		// positions still match.
		transactionsAdapter.addAll(transactionList);
		transactionsAdapter.notifyDataSetChanged();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			finish();
		}
		// True is returned for every item, so every menu selection is treated as handled here.
		return true;
	}
	
	private void showDialog(Context context, String msg) {
		// Dropping the reference does not dismiss an earlier loader; the callers in this class
		// call it only when dialog is already null.
		if(dialog != null) {
			dialog = null;
		}
		dialog = new CustomProgressDialog(context,msg);
        dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	private void cancelDialog() {
		if(dialog != null) {
			// Setting the field to null after cancelling lets the scroll listener request pages
			// again.
			dialog.cancel();
			dialog = null;
		}
	}
}
