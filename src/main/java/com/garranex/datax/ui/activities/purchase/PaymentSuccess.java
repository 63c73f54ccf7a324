/*
 * Confirms a finished purchase or top-up and then sends the user on to plan usage or home. In
 * onCreate the "buy_plan" extra picks the top-up or plan wording, and a deactivation flagged in
 * preferences is sent through the despatcher. The plan button and the back key both end in goBack.
 * The plan button may first ask once whether to turn notifications on. goBack chooses its target
 * by whether a purchase id arrived in the intent.
 */
package com.garranex.datax.ui.activities.purchase;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.core.PlanUsage;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;

public class PaymentSuccess extends AppCompatActivity {

    private TextView mSupportTxt, mInfoTextView1;
    /**
     * Defaults to true, the same default used when reading "buy_plan", so plan wording is kept
     * unless the caller passes false.
     */
    private boolean isBuyPlan = true;
    /**
     * Null when the caller sent no "myPlanPurchaseId"; goBack then falls back to the home screen.
     */
    private String planPurchaseID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setContentView(R.layout.activity_payment_success);
        final Despatcher mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
        mSupportTxt = (TextView) findViewById(R.id.payment_successful_supporttxt);
        mInfoTextView1 = (TextView) findViewById(R.id.textView1);

        if(getIntent() != null) {
            planPurchaseID = getIntent().getStringExtra("myPlanPurchaseId");
            isBuyPlan = getIntent().getBooleanExtra("buy_plan", true);
        }
        // for topup
        if(!isBuyPlan){
            mSupportTxt.setText(R.string.topup_success_header_support_txt);
            mInfoTextView1.setText(R.string.topup_helptext_1);
        }
        // finish a deactivation that was left pending
        if (Despatcher.getmDespatcher(getApplicationContext()).getBooleanFromPreference("deactivate_pending_service")) {
            mDespatcher.disableUserPurchase(mDespatcher.getStringFromPreference("token"), mDespatcher.getStringFromPreference("deactivation_purchase_id"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // Consumes every menu selection without acting, and the up arrow is hidden in onCreate.
        return true;
    }


    public void takeMeToPlanClickEvent(View v) {
        // Only a stored true skips the prompt. Answering No stores false, so the prompt shows
        // again on the next visit.
        if (Despatcher.getmDespatcher(this).getBooleanFromPreference("pref_notification_turnon")) {
            goBack();
        } else {
            String message = getResources().getString(R.string.notification_msg_on_successful_purchase);
            String header = getResources().getString(R.string.notification_header_on_successful_purchase);
            final CustomAlertMessageDialog customDialog = new CustomAlertMessageDialog(this, header, message, CustomAlertMessageDialog.NotificationMode.OPTION);

            customDialog.show();
            // The buttons are looked up after show() so that the dialog's layout exists by then.
            Button yes_button = (Button) customDialog.findViewById(R.id.yes_button);
            Button no_button = (Button) customDialog.findViewById(R.id.no_button);

            yes_button.setText(R.string.notify_me);
            no_button.setText(R.string.no_thanks);
            yes_button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Both buttons dismiss the dialog, save the answer and then navigate, so
                    // either answer leaves this screen.
                    customDialog.cancel();
                    Despatcher.getmDespatcher(PaymentSuccess.this).saveBooleanInPreference("pref_notification_turnon", true);

                    PaymentSuccess.this.goBack();
                    // OK button action
                }
            });

            no_button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    customDialog.cancel();
                    Despatcher.getmDespatcher(PaymentSuccess.this).saveBooleanInPreference("pref_notification_turnon", false);

                    PaymentSuccess.this.goBack();
                    // Cancel button action
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; goBack then still starts the target screen.
        super.onBackPressed();
        goBack();
    }

    private void goBack() {
        // With a purchase id, PlanUsage opens with "purchase_successful" and that id. Without one,
        // Home opens with "go_to_home" = 1.
        if (planPurchaseID != null){
            Intent i = new Intent(this, PlanUsage.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TASK together with NEW_TASK replaces the whole task, so back cannot return to
            // the purchase screens.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("purchase_successful", true);
            i.putExtra("myPlanPurchaseId", planPurchaseID);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(this, Home.class);
            i.putExtra("go_to_home", 1);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }
    }


}
