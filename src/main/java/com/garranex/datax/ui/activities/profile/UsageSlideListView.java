/*
 * Full-screen picker that slides in and lists the countries passed in the "Countries" extra, then
 * returns the chosen one to the caller. The row matching "SelectedCountry" is scrolled into view
 * after creation. A tap on a row stores that row's text in itemname. The done control returns that
 * name as "country", plus an "isoCode" value that MyPlansController looks up for the country and
 * the "planId" extra, through setResult(RESULT_OK).
 */
package com.garranex.datax.ui.activities.profile;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.controller.MyPlansController;
import com.garranex.datax.controller.utility.Item;
import com.garranex.datax.ui.activities.myplan.ListViewAdapter;

import java.util.ArrayList;

public class UsageSlideListView extends AppCompatActivity {
    ListView listview;
    String itemname;
    private ListViewAdapter adapter;
    private ArrayList itemList;
    private int selected_index;

    private LinearLayout back;
    private LinearLayout done;

    private String planId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The entry animation is set before the layout, so the screen slides down into place.
        overridePendingTransition(R.anim.slide_in_down, R.anim.stay);
        setContentView(R.layout.activity_usage_slide_ountry);
        listview = (ListView) findViewById(R.id.countries_plan_can_be_activated_in);
        done = (LinearLayout) findViewById(R.id.my_plan_usage_linearLayout_btn);

        // The loop below calls size() on this list, so the caller must always supply the
        // "Countries" extra.
        ArrayList<String> countries = getIntent().getStringArrayListExtra("Countries");
        planId = getIntent().getStringExtra("planId");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));

        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Each country is wrapped in an Item with the flag false. The preselected country is
        // passed to the adapter separately.
        itemList = new ArrayList();

        for (int i = 0; i < countries.size(); i++) {
            itemList.add(new Item(countries.get(i),
                    false));

        }

        // indexOf gives -1 when "SelectedCountry" is absent or not in the list.
        selected_index = countries.indexOf(getIntent().getStringExtra("SelectedCountry"));
        itemname = getIntent().getStringExtra("SelectedCountry");

        adapter = new ListViewAdapter(this, R.layout.list_item, itemList, getIntent().getStringExtra("SelectedCountry"));
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long l) {
                // Get the selected item text from ListView
                TextView tv = (TextView) view.findViewById(R.id.name);
                // The name is read from the tapped row's displayed text, not from itemList.
                // itemname starts as the preselected country and is replaced by a row tap.
                itemname = tv.getText().toString();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent();
                in.putExtra("country", itemname);

                // The returned values are derived from the last tapped row's name (or the preselected country) together with
                // the planId received in the intent.
                in.putExtra("isoCode", MyPlansController.getMyPlansController(getApplicationContext()).getIsoCodeOfSelectedCountry(itemname, planId));
                setResult(RESULT_OK, in);
                finish();
                // The exit animation is applied after finish() so this screen slides up while the
                // previous one stays in place.
                overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
            }
        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The selection is applied in onPostCreate, after the adapter was attached in onCreate, so
        // the list can scroll to the preselected country.
        listview.setSelection(selected_index);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
}
