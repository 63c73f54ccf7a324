/*
 * Lets the user type a promo code and submit it for redemption. Pressing the keyboard action and
 * tapping the apply button both run the same click handler. That handler hides the three result
 * panels, checks connectivity and the code, shows a progress dialog and passes the code to
 * Despatcher with mHandleValidateResponse as the callback. The callback may arrive off the UI
 * thread, so it posts its work to the main looper before touching any view. A success status opens
 * RedeemSuccess and closes this screen; any other status dismisses the progress dialog and reveals
 * one of the other two panels.
 */
package com.garranex.datax.ui.activities.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;

public class RedeemCode extends AppCompatActivity {
    private static String TAG = RedeemCode.class.getSimpleName();
    ImageView responseImage;
    TextView friendName, expireCode, successCode, invalidCode;
    EditText promoCode;
    Button applyBtn;
    RelativeLayout expireText;
    RelativeLayout succestxt;
    TextView invalidText;
    /**
     * Callback handed to Despatcher on every apply. It is built once in onCreate, before the click
     * listener that uses it is attached.
     */
    private HandleResponseRecieved mHandleValidateResponse;
    /**
     * Progress dialog shared by showDialog and cancelDialog. It is null whenever none is held, so
     * the next showDialog builds a fresh one.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        setTitle(R.string.redeem_code);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_redeem_code);
        // Declared final so the anonymous click listener can capture it; the same instance serves
        // every apply.
        final Despatcher mDespatcher = Despatcher.getmDespatcher(getApplicationContext());

        friendName = (TextView) findViewById(R.id.friend_name);
        promoCode = (EditText) findViewById(R.id.promo_code);
        applyBtn = (Button) findViewById(R.id.apply_code);

        promoCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // When the keyboard reports action id 6, the event is forwarded to the apply
                // button, so typing and tapping share one validation path. Returning true consumes
                // the event; other actions fall through with false.
                if (actionId == 6) {
                    applyBtn.performClick();
                    handled = true;
                }

                return handled;
            }
        });

        mHandleValidateResponse = new HandleResponseRecieved() {

            @Override
            public void responseRecieved(final int responseCode, final Bundle resultData) {

                Logger.d(TAG, "onClickResponse of promo code apply button Called - data = " + resultData);

                final Bundle lresultData = resultData;
                final int resCode = responseCode;

                final RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relative_layout1);
                final RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.relative_layout2);
                final RelativeLayout relativeLayout3 = (RelativeLayout) findViewById(R.id.relative_layout3);
                // The response may be delivered on a worker thread, and views can only be changed
                // on the UI thread. This handler moves the panel updates onto the main looper.
                final Handler mHandler = new Handler(getApplicationContext().getMainLooper());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Only code 200 leads to reading result_status. Any other code only
                        // dismisses the progress dialog and is logged.
                        if (resCode == 200) {


                            String resultStatus = lresultData.getString("result_status");
                            Logger.d(TAG, "resultStatus = " + resultStatus);

                            // Statuses are matched by exact, case-sensitive string. "success"
                            // shows panel 1, "Invalid voucher code" shows panel 2, and anything
                            // else shows panel 3.
                            if (resultStatus.equals("success")) {
                                relativeLayout1.setVisibility(View.VISIBLE);
                                relativeLayout2.setVisibility(View.GONE);
                                relativeLayout3.setVisibility(View.GONE);
                                Logger.d(TAG, "Success");
                                // RedeemSuccess is started before finish(), so going back from it
                                // does not return here.
                                cancelDialog();
                                Intent redeemSuccessIntent = new Intent(RedeemCode.this, RedeemSuccess.class);
                                startActivity(redeemSuccessIntent);
                                finish();
                            } else if (resultStatus.equals("Invalid voucher code")) {
                                cancelDialog();
                                relativeLayout2.setVisibility(View.VISIBLE);
                                relativeLayout1.setVisibility(View.GONE);
                                relativeLayout3.setVisibility(View.GONE);
                                Logger.d(TAG, "Invalid");
                            } else {
                                cancelDialog();
                                relativeLayout3.setVisibility(View.VISIBLE);
                                relativeLayout1.setVisibility(View.GONE);
                                relativeLayout2.setVisibility(View.GONE);
                            }

                        } else {
                            cancelDialog();
                            Logger.d(TAG, "Failure");
                        }
                    }
                });
            }

        };

        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three panels are hidden first, so the result of a previous attempt is not on
                // screen while the new check runs or after it is rejected.
                final RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relative_layout1);
                final RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.relative_layout2);
                final RelativeLayout relativeLayout3 = (RelativeLayout) findViewById(R.id.relative_layout3);

                relativeLayout1.setVisibility(View.GONE);
                relativeLayout2.setVisibility(View.GONE);
                relativeLayout3.setVisibility(View.GONE);

                if (!Utils.isConnectedToInternet(RedeemCode.this)) {
                    CustomNoInternetDialog dialog = new CustomNoInternetDialog(RedeemCode.this);
                    dialog.show();
                } else {
                    String code = promoCode.getText().toString();

                    // An empty code is rejected, and so is a code equal to the voucher code
                    // Utils.getUserVoucherCode reads for this user. Both cases only show a toast
                    // and send nothing.
                    if (code.length() <= 0 || code.equals(Utils.getUserVoucherCode(getApplicationContext()))) {
                        Toast.makeText(RedeemCode.this, "Please enter a valid code!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog goes up before the request so it covers the wait. The
                        // callback dismisses it on every status; on success the activity also
                        // finishes.
                        showDialog(RedeemCode.this, "Verifying...");
                        mDespatcher.redeemDataXVoucherCode(code, true, mHandleValidateResponse);
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) arrow is consumed and behaves like back. Other items return false so they
        // are not treated as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * If a dialog is already held it is reused, and its message is not changed. It is only shown
     * again if it is hidden.
     */
    private void showDialog(Context context, String message) {
        if (dialog == null) {
            dialog = new CustomProgressDialog(context, message);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * The field is set to null even when the dialog is not showing, so the next showDialog creates
     * a new dialog.
     */
    private void cancelDialog() {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.cancel();

            dialog = null;
        }
    }
}
