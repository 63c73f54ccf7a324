/*
 * Shows one past purchase in detail and lets the user ask for an emailed receipt for it. onCreate
 * turns the JSON that the caller put in the intent under "transaction_details" into a
 * TransactionHistoryContent. It fills the labels with that record's volume, prices, VAT, duration
 * and card details, and builds the email response handler. Tapping the receipt label opens a
 * progress dialog and sends the transaction id through Despatcher. The handler later closes that
 * dialog on the main thread and shows the server's result_status message.
 */
package com.garranex.datax.ui.activities.transactions;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.CountryCurrency;
import com.garranex.datax.model.rest.TransactionHistoryContent;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.verification.CustomDialog;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The activity is its own click listener, so onClick below serves the receipt label.
 */
public class Transaction_history_plan_details extends AppCompatActivity implements View.OnClickListener{

    /**
     * Kept so that the handler's Runnable and onClick can reach the activity as a Context.
     */
    private Context mContext;
    private DataXSharedPreferences mDataXSharedPreferences;
    /**
     * Set once in onCreate from the intent JSON and read by onClick for the transaction id; it
     * stays null when getIntent() returns null.
     */
    private TransactionHistoryContent transactionHistory = null;
    /**
     * Created by showDialog on each receipt request and cancelled by the response handler; each
     * new click replaces the reference.
     */
    private CustomProgressDialog dialog=null;

    private Despatcher mDespatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Up arrow turned on here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.transaction_renew);

        mContext = this;

        // Getting text views from layout XML
        TextView txtCountryName = (TextView) findViewById(R.id.tv_plan_usage_history_country_name);
        TextView txtProviderTitle = (TextView) findViewById(R.id.tv_plan_usage_history_provider);
        TextView txtDesc = (TextView) findViewById(R.id.tv_plan_usage_history_plan_name);
        TextView txtVolume = (TextView) findViewById(R.id.txt_selected_plan_data);
        TextView txtCost = (TextView) findViewById(R.id.the_price);
        TextView txtDuration = (TextView) findViewById(R.id.used_duration);
        TextView txtSpeed = (TextView) findViewById(R.id.data_speed);
        TextView taxamount = (TextView) findViewById(R.id.taxamount);
        TextView totalpay = (TextView) findViewById(R.id.totalpay);
        TextView emailReceipt = (TextView)findViewById(R.id.transaction_history_topup_details_txt_email_receipt);
        mDataXSharedPreferences = DataXSharedPreferences.getDataXSharedPreferences(this);
        String currentCountryId = mDataXSharedPreferences.readStringPreference("user_cost");
        TextView tv_cost_local_currency=(TextView)findViewById(R.id.tv_cost_local_currency);
        TextView payment_method_name = (TextView)findViewById(R.id.method_name);


        // The same Despatcher serves both the currency lookup below and the receipt request in
        // onClick.
        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());

        emailReceipt.setOnClickListener(this);

        // Here if condition check to avoid NPE
        if (getIntent() != null) {
            Gson gson = new Gson();
            // The caller must put the transaction as a JSON string under "transaction_details";
            // Gson maps it onto the TransactionHistoryContent fields.
            transactionHistory =  gson.fromJson(getIntent().getStringExtra("transaction_details"), TransactionHistoryContent.class);

            String countryName = transactionHistory.getCountryName();
            String planName = getResources().getString(R.string.sample_plan_name);
            long volume;
            int cost;

            // An empty volume unit means data is in bytes, cut to whole megabytes by integer
            // division, e.g. 1,500,000 / 1,048,576 = 1 MB; otherwise the value is used as
            // megabytes.
            if(transactionHistory.getVolumeUnit().isEmpty())
                volume = transactionHistory.getData()/(1024 * 1024);
            else
                volume = transactionHistory.getData();

            if(transactionHistory.getPrice().isEmpty())
               cost = (int) transactionHistory.getAmount();
            else
                cost = (int)Double.parseDouble(transactionHistory.getPrice());

            // Any purchase type other than data_x_plan is treated as a top-up.
            if(!transactionHistory.getPurchaseType().equals("data_x_plan"))
                planName = getResources().getString(R.string.topup);

            // When the record has no country name, one is derived from its ISO code.
            if(countryName.isEmpty())
                countryName = Utils.getCountryIsoInfo(transactionHistory.getIso());


            // Volumes of 1024 MB or more are shown in GB with at most two decimals and no trailing
            // zeros, e.g. 1536 gives "1.5" and 5120 gives "5"; smaller ones show the whole MB
            // count.
            if (volume >= 1024) {
                float vol = (float) (volume / 1024.0);
                DecimalFormat df = new DecimalFormat("#.##");
                String v = df.format(vol);
                txtVolume.setText(v + getResources().getString(R.string.gb));
            }
            else
                {
                txtVolume.setText(volume + getResources().getString(R.string.mb));
                }

            String Duration = getIntent().getStringExtra("volume");

            txtCountryName.setText(countryName);
            txtProviderTitle.setText(transactionHistory.getProviderTitle());

            // The symbol for the user's currency comes from the local DB first, and only when that
            // gives no rows does it fall back to the Utils code-to-symbol mapping.
            ArrayList<CountryCurrency> currency_data = mDespatcher.getCurrencyDataFromDB(transactionHistory.getUserCurrency());
            String userCurrencySym = "";
            if(currency_data!=null && currency_data.size()>0){
                 userCurrencySym = currency_data.get(0).getCurrencySymbol();
            } else {
                userCurrencySym = Utils.getSymbloFromCurrencyCode(transactionHistory.getUserCurrency());
            }

            // userPrice is shown as the total and userVat as the tax, so the net cost is their
            // difference; with 12.00 and 2.00 the labels read 10.00, 2.00 and 12.00.
            double userCost = transactionHistory.getUserPrice();
            double userVat = transactionHistory.getUserVat();

            // "#0.00" keeps at least one integer digit and exactly two decimals, so 0.5 prints as
            // "0.50".
            DecimalFormat df = new DecimalFormat("#0.00");
            String actualCost = df.format(userCost-userVat);

            txtCost.setText(userCurrencySym+String.valueOf(actualCost));
            taxamount.setText(userCurrencySym+df.format(userVat));
            totalpay.setText(userCurrencySym+df.format(userCost));

            // The singular day label is set first and is replaced by the plural one only when the
            // duration is above 1, so both 0 and 1 read as day.
            txtDuration.setText(transactionHistory.getDuration() + getResources().getString(R.string.space)+getResources().getString(R.string.day));
            if(transactionHistory.getDuration() > 1){
                txtDuration.setText(transactionHistory.getDuration() + getResources().getString(R.string.space)+getResources().getString(R.string.days));
            }

            txtSpeed.setText(transactionHistory.getNetworkType());
            txtDesc.setText(transactionHistory.getPurchaseTitle().toUpperCase());

            // This label shows the raw price string with its currency code, unformatted, beside
            // the user-currency amounts above.
            tv_cost_local_currency.setText(transactionHistory.getCurrency()+" "+transactionHistory.getPrice());
            // The card appears as its type in upper case, then the card number in brackets after
            // an asterisk.
            payment_method_name.setText(transactionHistory.getCardType().toUpperCase()+" "+"(*"+transactionHistory.getCardNumber()+")");

            // Built inside the intent check, so it exists only when a transaction was parsed;
            // onClick hands it to getEmailReciept.
            emailResponseHandler = new HandleResponseRecieved() {

                @Override
                public void responseRecieved(final int responseCode, final Bundle resultData) {
                    final int responsCode=responseCode;
                    final Bundle lresultData=resultData;
                    // Posting to the main looper lets the dialog work run on the UI thread,
                    // whatever thread calls responseRecieved.
                    Handler mHandler = new Handler(mContext.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Closes the progress dialog that onClick opened, before the result is
                            // shown.
                            dialog.cancel();
                            String resultStatus = "";
                            resultStatus = lresultData.getString("result_status");

                            // Success and failure both show a CustomDialog with the server's
                            // result_status text; the isFinishing check keeps it from opening over
                            // an activity that is closing.
                            if(responsCode == 200) {
                                if (!isFinishing()) {
                                    CustomDialog cd = new CustomDialog(Transaction_history_plan_details.this, resultStatus);
                                    cd.show();
                                }
                            } else {
                                if (!isFinishing()) {
                                    CustomDialog cd = new CustomDialog(Transaction_history_plan_details.this, resultStatus);
                                    cd.show();
                                }
                            }

                        }
                    });

                }
            };
        }

    }
    /**
     * The dialog is kept in the field so the response handler can cancel it; outside touches
     * cannot dismiss it, so it stays until the response arrives.
     */
    private  void showDialog(Context context,String message){
         dialog=new CustomProgressDialog(context,message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    private HandleResponseRecieved emailResponseHandler;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field lets go of the anonymous handler, which holds a reference to this
        // activity.
        emailResponseHandler = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so ids other than home are consumed as well.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.transaction_history_topup_details_txt_email_receipt)
        {
            // The progress dialog must exist before the request is sent, because the response
            // handler cancels it.
            showDialog(mContext,"Please wait...");
            // The request sends the stored token, an empty output type and period, and the
            // transaction id parsed from its string form, which must be numeric or parseLong
            // throws.
            String token=mDespatcher.getStringFromPreference("token");
            String outputType="";
            String period = "";

            long transactionId = Long.parseLong(transactionHistory.getId());
            mDespatcher.getEmailReciept(token, outputType, period, transactionId, emailResponseHandler);
        }
    }
}
