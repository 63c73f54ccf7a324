/*
 * Shows a static layout under an action bar titled who_we_are, coloured action_bar_bg and with an
 * Up arrow. Up finishes the screen, returning the user to whatever opened it.
 */
package com.garranex.datax.ui.activities.core;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.garranex.datax.R;

/**
 * Static page about the company, opened from About.
 */
public class WhoWeAre extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.who_we_are);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_who_we_are);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up acts, yet every item is reported as handled because true is returned.
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }
}
