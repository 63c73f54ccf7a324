/*
 * Confirmation screen with the redeem_code title, the app's action bar colour and an Up arrow. The
 * OK button and Up both finish it, leaving the user on the screen beneath. No data comes in and
 * none is returned.
 */
package com.garranex.datax.ui.activities.profile;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.garranex.datax.R;

/**
 * Confirmation shown after a voucher code was redeemed; OK, Up and Back return to the account.
 */
public class RedeemSuccess extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the theme supplying an action bar, since getSupportActionBar returns null when
        // there is none.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        setTitle(R.string.redeem_code);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_redeem_success);

        // OK does the same as Up: it finishes the screen rather than starting one, so nothing new
        // is stacked.
        findViewById(R.id.btn_redeem_success_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        // Returns true for every item, including any it does not act on.
        return true;
    }
}
