/*
 * Lists home countries from Utils.getHomeCountries in a RegisterCountriesAdapter and filters them
 * as the user types. A tap returns the chosen country to the caller and finishes. Leaving by Up or
 * Back sets no result, so the caller receives RESULT_CANCELED. The click listener and the text
 * watcher share mAdapter, so a tapped position is read from the adapter's current, possibly
 * filtered, rows.
 */
package com.garranex.datax.ui.activities.verification;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.garranex.datax.R;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.HomeCountry;

import java.util.ArrayList;

/**
 * Home country picker, started for a result: returns the tapped country as "countryName" and its
 * dial code with a leading "+" as "countryCode". The search box filters by name or dial code.
 */
public class HomeCountryList extends AppCompatActivity {

    private RegisterCountriesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_your_country);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.country_list);

        ListView list = (ListView) findViewById(R.id.home_country_list_view);
        EditText search = (EditText) findViewById(R.id.home_country_search);
        // The adapter gets its own ArrayList copy of the home countries.
        mAdapter = new RegisterCountriesAdapter(this, new ArrayList<HomeCountry>(Utils.getHomeCountries()));
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the tapped row from the adapter, not from the original list, keeps the
                // tap on the right country after filtering. When a filter leaves one row, position
                // 0 is that row.
                HomeCountry country = mAdapter.getItem(position);
                Intent result = new Intent();
                result.putExtra("countryName", country.getName());
                // Concatenation prefixes the dial code, so a code of 61 is returned as "+61".
                result.putExtra("countryCode", "+" + country.getDial_code());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged sees the whole new text. trim drops surrounding spaces, so " 61
                // " filters the same as "61".
                mAdapter.filter(s.toString().trim());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up finishes the screen, and without setting a result; every item returns true.
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }
}
