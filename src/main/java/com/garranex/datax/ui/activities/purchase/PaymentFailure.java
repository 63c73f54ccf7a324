/*
 * Shows why a payment failed, based on the "mode" and "error" extras from the launching intent. A
 * declined card, a voucher problem and any other mode each map to their own string resource, and
 * both the up arrow and paymentFailureClickEvent go back to the previous screen.
 */
package com.garranex.datax.ui.activities.purchase;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garranex.datax.R;

public class PaymentFailure extends AppCompatActivity{

    private TextView mFailureMsgTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_payment_failure);

        mFailureMsgTxt = (TextView)findViewById(R.id.problem_processing);

        String mode = getIntent().getStringExtra("mode");
        String errorMsg = getIntent().getStringExtra("error");

        // A null mode would throw here, because switching on a String calls hashCode on it.
        switch (mode) {
            case "mode_card_details":

                mFailureMsgTxt.setText(getResources().getString(R.string.payment_declined));
                break;

            case "mode_voucher_code":

                // Only the exact text "Invalid voucher code" gets the invalid-voucher message; any
                // other or null error gets the general voucher failure text.
                if(errorMsg!=null && errorMsg.equals("Invalid voucher code")) {
                    mFailureMsgTxt.setText(getResources().getString(R.string.invalid_voucher_code_error_msg));
                }
                else {
                    mFailureMsgTxt.setText(getResources().getString(R.string.voucher_code_payment_failed));
                }
                break;

            default:
                mFailureMsgTxt.setText(getResources().getString(R.string.general_payment_failure_message));
                break;

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== android.R.id.home)
        {
            // Goes back directly, then still passes the item to the superclass handler and returns
            // its result.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Public with a single View parameter, the signature an XML onClick attribute needs.
     */
    public void paymentFailureClickEvent(View view) {
        super.onBackPressed();
    }
}
