/*
 * Lets the user choose how to pay for a plan or top-up, and forwards the purchase details to the
 * chosen payment screen. onCreate reads the plan, cost, currency and merchant extras, builds the
 * pay-agreement callback, then calls initView. initView inflates three sections into their
 * containers and fills in the two cost lines. setViews shows a saved-card section when the stored
 * user profile has a pay agreement. If that profile lacks card details, setViews fetches them from
 * the server behind a progress dialog. The callback then fills the card rows on the main thread.
 * onClick maps each option to a mode string and a target activity and passes every received extra
 * on unchanged.
 */
package com.garranex.datax.ui.activities.purchase;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.model.rest.PayAgreementResource;
import com.garranex.datax.model.rest.User;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.customfonts.customFontButtonView;
import com.garranex.datax.ui.activities.customfonts.customFontTxtView;

import java.text.DecimalFormat;

public class SelectPaymentMethod extends AppCompatActivity implements View.OnClickListener {

    private static final String Tag = SelectPaymentMethod.class.getSimpleName();
    private String planId, planPurchaseID;
    private DataXSharedPreferences mDataXSharedPreferences;
    private Despatcher mDespatcher;
    private HandleResponseRecieved getUserPayAgreementResponse;
    private CustomProgressDialog dialog = null;
    private boolean destroyed = false;
    /**
     * isCardSaved is set by setViews from the profile's pay agreement and is sent onward as
     * "saveCard".
     */
    private boolean isCardSaved = false, isAddrSaved = false, isBuyPlan = false;
    private double operatorCost = 0.0d, userCost = 0.0;
    private PaymentOptCustomView optCreditCard, optAliPay, optPayPal, optUnionPay, optVoucherCard;
    private customFontButtonView btnPayWithSavedCard;
    private customFontTxtView tvTotalCost, tvLocalCost, tvSavedCardNo, tvSavedCardExp, txt_select_payment_mtd;
    private ImageView imgSavedCard;
    private Context mContext;
    private ViewGroup rlTotalSummary, rlSavedCard, rlSelectPayment;
    private View viewTotalSummary, viewSavedCard, viewSelectPayment;
    /**
     * Start as empty strings, but onCreate replaces them with the raw extras, which are null when
     * the caller omits them.
     */
    private String userCurrencySym = "";
    private String userCurrencyCode = "";
    private String operatorCurrencyCode = "";
    private String merchantAccount = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_payment_method);
        Intent i = getIntent();
        if (i != null) {
            planId = i.getStringExtra("id");
            operatorCost = i.getDoubleExtra("total_cost", 0.0d);
            isAddrSaved = i.getBooleanExtra("is_address_saved", false);
            planPurchaseID = i.getStringExtra("myPlanPurchaseId");
            userCurrencySym = i.getStringExtra("user_currency_symbol");
            userCost = i.getDoubleExtra("user_cost", 0d);
            userCurrencyCode = i.getStringExtra("pt_localcurrencycode");
            operatorCurrencyCode = i.getStringExtra("pt_currencycode");
            isBuyPlan = i.getBooleanExtra("buy_plan", true);
            merchantAccount = i.getStringExtra("merchant_account");
        }
        mContext = this;
        // Only the server fetch in setViews uses this callback. It must exist before initView
        // runs, because setViews may pass it to getPayAgreement straight away.
        getUserPayAgreementResponse = new HandleResponseRecieved() {
            @Override
            public void responseRecieved(int responseCode, Bundle resultData) {
                final int responsCode = responseCode;
                final Bundle lresultData = resultData;
                // The response is posted to the main looper because it dismisses the dialog and
                // sets text and images on views.
                Handler mHandler = new Handler(SelectPaymentMethod.this.getMainLooper());
                mHandler.post(new Runnable() {
                    public void run() {
                        if (destroyed)
                            return;
                        String resultStatus = lresultData.getString("result_status");
                        // The dialog is dismissed for any response code. Only a 200 whose
                        // PayAgreementResource type is "success" goes on to update the card rows.
                        cancelDialog();
                        if (responsCode == 200) {
                            PayAgreementResource payAgreementResource = new PayAgreementResource(resultStatus);
                            if (payAgreementResource.getType().equals("success")) {
                                // The card rows are refilled from the profile reread from the
                                // database, not from the response. Nothing changes if that profile
                                // no longer has a pay agreement.
                                User user = mDespatcher.getUserProfilefromDB();
                                if (user != null && user.isPayAgreement()) {
                                    setCardDetails(user);
                                }
                            }
                        }
                    }
                });
            }
        };
        // mContext must be assigned before this call, because initView inflates its sections with
        // it.
        initView();
    }

    private void initView() {
        mDataXSharedPreferences = DataXSharedPreferences.getDataXSharedPreferences(this);
        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
        btnPayWithSavedCard = (customFontButtonView) findViewById(R.id.btn_pay_with_saved_card);
        btnPayWithSavedCard.setVisibility(View.GONE);
        btnPayWithSavedCard.setOnClickListener(this);
        rlTotalSummary = (ViewGroup) findViewById(R.id.rl_total_summary);
        rlSavedCard = (ViewGroup) findViewById(R.id.rl_saved_card);
        rlSelectPayment = (ViewGroup) findViewById(R.id.rl_select_payment);
        // Inflated with attachToRoot false, so the sections are added only when setViews inserts
        // them into their containers.
        viewTotalSummary = LayoutInflater.from(mContext).inflate(R.layout.item_layout_total_summary, rlTotalSummary, false);
        viewSavedCard = LayoutInflater.from(mContext).inflate(R.layout.item_layout_payment_saved_card, rlSavedCard, false);
        viewSelectPayment = LayoutInflater.from(mContext).inflate(R.layout.item_layout_select_payment_method, rlSelectPayment, false);
        tvTotalCost = (customFontTxtView) viewTotalSummary.findViewById(R.id.tv_pay_total_cost);
        tvLocalCost = (customFontTxtView) viewTotalSummary.findViewById(R.id.tv_pay_local_cost);

        tvSavedCardNo = (customFontTxtView) viewSavedCard.findViewById(R.id.txt_saved_card_number);
        tvSavedCardExp = (customFontTxtView) viewSavedCard.findViewById(R.id.txt_saved_card_exp_date);
        imgSavedCard = (ImageView) viewSavedCard.findViewById(R.id.imv_card_type);

        txt_select_payment_mtd = (customFontTxtView) viewSelectPayment.findViewById(R.id.txt_select_payment_mtd);
        optCreditCard = (PaymentOptCustomView) viewSelectPayment.findViewById(R.id.opt_credit_card);
        optAliPay = (PaymentOptCustomView) viewSelectPayment.findViewById(R.id.opt_alipay);
        optPayPal = (PaymentOptCustomView) viewSelectPayment.findViewById(R.id.opt_pay_pal);
        optUnionPay = (PaymentOptCustomView) viewSelectPayment.findViewById(R.id.opt_union_pay);
        optVoucherCard = (PaymentOptCustomView) viewSelectPayment.findViewById(R.id.opt_voucher_code);
        optCreditCard.setOnClickListener(this);
        optAliPay.setOnClickListener(this);
        optPayPal.setOnClickListener(this);
        optUnionPay.setOnClickListener(this);
        optVoucherCard.setOnClickListener(this);
        setViews();
        // "#0.00" always gives two decimals and at least one integer digit. For example, a
        // userCost of 5 shows as symbol + "5.00", and an operatorCost of 0.5 shows as code + "
        // 0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        tvTotalCost.setText(userCurrencySym + df.format(userCost));
        tvLocalCost.setText(operatorCurrencyCode + " " + df.format(operatorCost));

    }

    private void setViews() {
        // All three containers are cleared before the sections are added, so a rerun does not try
        // to add a view that already has a parent.
        rlTotalSummary.removeAllViews();
        rlSavedCard.removeAllViews();
        rlSelectPayment.removeAllViews();
        rlTotalSummary.addView(viewTotalSummary);
        rlSelectPayment.addView(viewSelectPayment);
        User user = mDespatcher.getUserProfilefromDB();
        if (user != null && user.isPayAgreement()) {
            isCardSaved = true;
            optCreditCard.setTextVal(getResources().getString(R.string.change_card));
            rlSavedCard.addView(viewSavedCard);
            rlSavedCard.setVisibility(View.VISIBLE);
            btnPayWithSavedCard.setVisibility(View.VISIBLE);
            txt_select_payment_mtd.setText("SELECT OTHER PAYMENT METHOD");
            // A profile that has an agreement but a null card triggers a server fetch with the
            // stored token. The card rows then stay empty until the callback fills them.
            if (user.getCard() != null)
                setCardDetails(user);
            else {
                // card details not cached yet, fetch them from the server
                mDespatcher.getPayAgreement(DataXSharedPreferences.getDataXSharedPreferences(this).readStringPreference("token"), getUserPayAgreementResponse);
                showDialog(this, "Please wait...");
            }

        } else {
            isCardSaved = false;
            optCreditCard.setTextVal(getResources().getString(R.string.credit_card));
            rlSavedCard.setVisibility(View.GONE);
            btnPayWithSavedCard.setVisibility(View.GONE);
            txt_select_payment_mtd.setText("SELECT PAYMENT METHOD");
        }
    }

    private void setCardDetails(User user) {
        tvSavedCardNo.setText(user.getNumber());
        // The expiry shows its first two characters and then everything from index 4, dropping
        // characters 2 and 3 (for example "ABCDEF" becomes "ABEF"). A non-empty value therefore
        // needs at least four characters.
        String expdate = user.getValid();
        if (expdate != null && expdate.length() > 0)
            tvSavedCardExp.setText(expdate.substring(0, 2) + expdate.substring(4));
        if (user.getCard() != null) {
            // "mc" and "visa" pick their card images. Any other value leaves the image untouched.
            if (user.getCard().equals("mc"))
                imgSavedCard.setImageResource(R.drawable.pgw_mastercard);
            else if (user.getCard().equals("visa"))
                imgSavedCard.setImageResource(R.drawable.pgw_visa);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        cancelDialog();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow acts, by going back. The method returns true for every item.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return true;
    }


    @Override
    public void onClick(View v) {
        String mode = null;
        Class className = null;
        // The saved-card button, the credit-card option and the voucher option open PaymentProcess
        // with their own modes. AliPay, PayPal and UnionPay open AdyenGateway, with the method
        // name as the mode.
        switch (v.getId()) {
            case R.id.btn_pay_with_saved_card:
                mode = "mode_passcode";
                className = PaymentProcess.class;
                break;
            case R.id.opt_credit_card:
                mode = "mode_card_details";
                className = PaymentProcess.class;
                break;
            case R.id.opt_alipay:
                mode = "alipay_wap";
                className = AdyenGateway.class;
                break;
            case R.id.opt_pay_pal:
                mode = "paypal";
                className = AdyenGateway.class;
                break;
            case R.id.opt_union_pay:
                mode = "unionpay";
                className = AdyenGateway.class;
                break;
            case R.id.opt_voucher_code:
                mode = "mode_voucher_code";
                className = PaymentProcess.class;
                break;
        }

        // The extras go out under the same keys this screen read, plus "mode" and "saveCard". The
        // next screen therefore gets the same purchase details.
        Intent intent = new Intent(this, className);
        intent.putExtra("id", planId);
        intent.putExtra("total_cost", operatorCost);
        intent.putExtra("saveCard", isCardSaved);
        intent.putExtra("is_address_saved", isAddrSaved);
        intent.putExtra("myPlanPurchaseId", planPurchaseID);
        intent.putExtra("user_cost", userCost);
        intent.putExtra("user_currency_symbol", userCurrencySym);
        intent.putExtra("pt_localcurrencycode", userCurrencyCode);
        intent.putExtra("pt_currencycode", operatorCurrencyCode);
        intent.putExtra("mode", mode);
        intent.putExtra("buy_plan", isBuyPlan);
        intent.putExtra("merchant_account", merchantAccount);
        startActivity(intent);
    }

    private void showDialog(Context context, String message) {
        // Only one progress dialog is held in the field. A tap outside does not dismiss it, so it
        // stays up until cancelDialog runs.
        dialog = new CustomProgressDialog(context, message, -1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void cancelDialog() {
        // The field is cleared after cancelling, so a second call does nothing.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }


}
