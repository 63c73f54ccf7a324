/*
 * Shows the user's activated plan purchases and lets them request an itemised bill by email for
 * one of them. onCreate loads purchases from Despatcher's local store, and setToAdapter keeps only
 * activated entries and binds them to a PlanUsageHistoryAdapter. Tapping a row marks it selected
 * in the adapter and, on the first tap, relabels and recolours the mail button. The button sends
 * the selected purchase id with the stored token through Despatcher, and mItemBillResponseRecieved
 * reports the outcome in an alert on the main thread.
 */
package com.garranex.datax.ui.activities.profile;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;

import java.util.ArrayList;

public class UsageHistory extends AppCompatActivity {

    private Context mContext;
    private Button btnMailUsageHistory;
    private RelativeLayout usageTitle;

    private static String TAG = UsageHistory.class.getSimpleName();

    private PlanUsageHistoryAdapter planUsageAdapter;
    private ArrayList<UserPurchaseItems> myPlanUsageHistoryList;

    private ListView planUsageHistory;

    private HandleResponseRecieved mItemBillResponseRecieved;
    private TextView tvComingSoon;
    private CustomProgressDialog dialog = null;
    private Despatcher mDespatcher;

    /**
     * Stays -1 until the first row tap, then becomes 0 and never changes again. It serves as an "a
     * row has been chosen" flag, not as a list index.
     */
    private int selectedItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_usage_history);

        tvComingSoon = (TextView) findViewById(R.id.txt_view_coming_soon);
        usageTitle = (RelativeLayout) findViewById(R.id.relativeLayout3);
        planUsageHistory = (ListView) findViewById(R.id.lv_usage_history);

        mContext = this;

        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());

        btnMailUsageHistory = (Button) findViewById(R.id.btn_usage_history);

        mItemBillResponseRecieved = new HandleResponseRecieved() {

            @Override
            public void responseRecieved(final int responseCode, final Bundle resultData) {

                final int responsCode = responseCode;
                final Bundle lresultData = resultData;

                Handler mHandler = new Handler(mContext.getMainLooper());

                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The progress dialog is dismissed first, whatever the response code.
                        cancelDialog();

                        String resultStatus = lresultData.getString("result_status");

                        // A non-200 code only dismisses the dialog; no alert is shown.
                        if (responsCode == 200) {

                            String header = null, query = null;
                            // Any status other than exactly "error" is reported as the email
                            // having been sent.
                            if (!resultStatus.equals("error")) {
                                header = getResources().getString(R.string.email_has_been_sent_to_regd_address);
                            } else {
                                query = getResources().getString(R.string.general_error_msg);
                                header = getResources().getString(R.string.general_error_header);
                            }

                            final CustomAlertMessageDialog dialog = new CustomAlertMessageDialog(UsageHistory.this, header, query, CustomAlertMessageDialog.NotificationMode.INFO);
                            dialog.show();
                            Button btnOkay = (Button) dialog.findViewById(R.id.btn_okay);
                            btnOkay.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    dialog.cancel();
                                }
                            });
                        }
                    }
                });
            }
        };

        myPlanUsageHistoryList = mDespatcher.getMyPlanPurchasefromDb();
        setToAdapter(myPlanUsageHistoryList);

        planUsageHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is told which row is selected using the row id supplied with the
                // click. The mail button later asks the adapter for that item.
                planUsageAdapter.setSelected((int) id);
                Logger.d(TAG,"position is"+position);

                // Only the first tap enables the button's label and colour. Later taps just move
                // the selection inside the adapter.
                if(selectedItem==-1) {
                    selectedItem = 0;
                    btnMailUsageHistory.setText(getResources().getString(R.string.email_usage_history));
                    btnMailUsageHistory.setBackgroundResource(R.color.submit_green);
                }
            }

        });

        btnMailUsageHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Nothing is sent until a row has been tapped, or if there are no purchases.
                if(selectedItem == -1 || myPlanUsageHistoryList.isEmpty())
                    return;

                String actId = planUsageAdapter.getSelectedItem().getId();

                showDialog(mContext, "Please wait...");
                mDespatcher.getItemisedBill(mDespatcher.getStringFromPreference("token"), actId, "", "", mItemBillResponseRecieved);
            }
        });

    }

    /**
     * Works on a copy, so the list loaded from Despatcher is left unchanged. Non-activated entries
     * are removed in place, and i is stepped back so the element that shifts into slot i is
     * checked too. Example: [A active, B off, C off]. At i=1, B is removed and C moves to index 1.
     * i drops to 0 and then rises back to 1, so C is checked and removed, leaving [A].
     */
    private void setToAdapter(ArrayList<UserPurchaseItems> myPlanUsageHistoryList) {

        ArrayList<UserPurchaseItems> activeUsageHistoryList = new ArrayList<UserPurchaseItems>();

        activeUsageHistoryList.addAll(myPlanUsageHistoryList);

        for(int i =0; i<activeUsageHistoryList.size(); i++)
        {
            if(!activeUsageHistoryList.get(i).isCheckActivated())
            {
                activeUsageHistoryList.remove(i);
                i--;
            }
        }

        // With no activated plans, the mail button and list header are hidden and a message is
        // shown instead. No adapter is created in this case.
        if(activeUsageHistoryList.isEmpty())
        {


            btnMailUsageHistory.setVisibility(View.GONE);
            usageTitle.setVisibility(View.GONE);
            tvComingSoon.setVisibility(View.VISIBLE);
            tvComingSoon.setText(getResources().getString(R.string.no_active_plan_avbl));

        }
        else
        {

            planUsageAdapter = new PlanUsageHistoryAdapter(mContext, activeUsageHistoryList);
            planUsageHistory.setAdapter(planUsageAdapter);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: // This is the Back Arrow Button in the Top Left of the ActionBar
                finish();
        }

        return true;
    }

    private void showDialog(Context context, String message) {
        if (dialog == null) {
            dialog = new CustomProgressDialog(context, message);
            dialog.setCanceledOnTouchOutside(false);
        }

        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * The dialog is cancelled whether or not it is showing, and the field is cleared so showDialog
     * builds a new one.
     */
    private void cancelDialog() {

        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Clearing the callback drops this activity's reference to it. Resetting the flag returns the
     * selection state to its start value.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        selectedItem = -1;
        mItemBillResponseRecieved = null;
    }
}
