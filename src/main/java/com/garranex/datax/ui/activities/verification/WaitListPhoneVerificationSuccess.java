/*
 * Shows the wait-list confirmation layout under an app-coloured action bar with an Up arrow. The
 * OK button and Up both finish the screen, so the user lands on the screen that started it. It
 * keeps no state and passes nothing back.
 */
package com.garranex.datax.ui.activities.verification;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.garranex.datax.R;

/**
 * Tells the user they are on the wait list; OK, Up and Back return to phone number verification.
 */
public class WaitListPhoneVerificationSuccess extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_wait_list_phone_verification_success);

        // Finishing returns to the previous screen rather than starting a new copy of it.
        findViewById(R.id.btn_wait_list_success_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true, but only Up acts.
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }
}
