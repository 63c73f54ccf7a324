/*
 * Shows the locally stored currency configuration as a list whose radio mark follows the saved
 * home currency, narrows it as the user types, and finishes with the tapped row's code. onCreate
 * builds the adapter from the database first. Only when that gives no rows does it start a server
 * fetch, or show the no-internet dialog. The response callback dismisses the progress dialog and
 * rebuilds the adapter from the database. mAdapter is replaced on each rebuild, and the click
 * listener and search watcher read the field when they run, so they act on the newest adapter.
 */
package com.garranex.datax.ui.activities.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.myplan.CustomAdapter;

/**
 * Currency picker, started for a result: the tapped row's ISO code is returned as
 * "currency_code"; leaving without a choice returns no data. The list is the stored currency
 * configuration, fetched from the server when none is stored yet.
 */
public class RadioMainActivity extends AppCompatActivity {

    private static final String TAG = RadioMainActivity.class.getSimpleName();
    private Despatcher mDespatcher;
    private ListView lvCurrencies;
    private EditText etSearch;
    private CustomAdapter mAdapter;
    private String selectedCurrency;
    private CustomProgressDialog dialog = null;

    private HandleResponseRecieved mHandleCurrencyConfigResponse = new HandleResponseRecieved() {
        @Override
        public void responseRecieved(final int responseCode, final Bundle resultData) {
            // The work is posted to the main looper because it touches views and the dialog, and
            // the callback's calling thread is not relied on.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "Currency config response: " + responseCode);
                    cancelDialog();
                    // If the user has already left, the dialog is still cancelled but the list is
                    // not rebuilt.
                    if (!isFinishing()) {
                        setToAdapter();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_currency);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_radio_main);
        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
        // With the empty default no row's code matches, so markSelected leaves every radio
        // unchecked.
        selectedCurrency = DataXSharedPreferences.getDataXSharedPreferences(this).readStringPreference("home_currency_pref", "");

        lvCurrencies = (ListView) findViewById(R.id.currency_list);
        etSearch = (EditText) findViewById(R.id.currency_search);
        lvCurrencies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // position indexes the adapter's current, possibly filtered, rows, so the code
                // returned is that of the row the user sees.
                result.putExtra("currency_code", mAdapter.getItem(position).getCurrencyIsoCode());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // mAdapter is first set by setToAdapter at the end of onCreate, so a text change
                // before then would otherwise dereference null.
                if (mAdapter != null) {
                    mAdapter.filter(s.toString().trim());
                    // Filtering shifts row indices, so the mark is recomputed. For example, a
                    // saved currency at row 5 may become row 0 after typing a few letters.
                    markSelected();
                }
            }
        });

        setToAdapter();
        // The check relies on setToAdapter having just assigned mAdapter. Zero rows means nothing
        // is stored yet, which is the only case that triggers a fetch.
        if (mAdapter.getCount() == 0) {
            if (Utils.isConnectedToInternet(this)) {
                showDialog(this, "Please wait...");
                mDespatcher.getCountryCurrencyConfig(mHandleCurrencyConfigResponse);
            } else {
                new CustomNoInternetDialog(this).show();
            }
        }
    }

    private void setToAdapter() {
        mAdapter = new CustomAdapter(this, R.layout.list_currency_selection, mDespatcher.getCurrencyConfigFromDB());
        lvCurrencies.setAdapter(mAdapter);
        markSelected();
    }

    /** Checks the radio button of the saved home currency among the rows shown. */
    private void markSelected() {
        // The mark is reset first so that no row stays checked when the saved currency has been
        // filtered out of view.
        mAdapter.setSelectedIndex(-1);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (selectedCurrency.equals(mAdapter.getItem(i).getCurrencyIsoCode())) {
                mAdapter.setSelectedIndex(i);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDialog(Context context, String message) {
        dialog = new CustomProgressDialog(context, message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps the progress dialog from outliving its window when the activity
        // closes mid-fetch.
        cancelDialog();
        super.onDestroy();
    }
}
