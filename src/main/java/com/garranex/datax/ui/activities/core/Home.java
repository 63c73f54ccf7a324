package com.garranex.datax.ui.activities.core;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;

/**
 * Main screen: Explore, My Plans, Account and Support as action bar tabs over a pager. The int
 * extra "go_to_home" picks the tab to show (1 My Plans, 2 Account, 3 Support, none Explore).
 */
public class Home extends AppCompatActivity implements ActionBar.TabListener {

    private static final String TAG = Home.class.getSimpleName();
    private ViewPager mViewPager;
    private boolean isSearchViewShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Prices are shown with the currency symbols of the stored currency configuration.
        Despatcher despatcher = Despatcher.getmDespatcher(getApplicationContext());
        if (despatcher.getCurrencyConfigFromDB().isEmpty()) {
            despatcher.getCountryCurrencyConfig(null);
        }

        mViewPager = (ViewPager) findViewById(R.id.home_pager);
        // All four pages are created at once, so Explore's own set-up runs whichever tab is shown.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // While the search view is open the action bar has no tabs; hideSearchView syncs them.
                if (getSupportActionBar().getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
                    getSupportActionBar().setSelectedNavigationItem(position);
                }
            }
        });

        int[] titles = {R.string.explore, R.string.my_plans, R.string.account, R.string.support};
        for (int title : titles) {
            actionBar.addTab(actionBar.newTab().setText(title).setTabListener(this));
        }
        if (savedInstanceState == null) {
            showTabFromIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTabFromIntent(intent);
    }

    private void showTabFromIntent(Intent intent) {
        int goToHome = intent.getIntExtra("go_to_home", 0);
        Logger.d(TAG, "go_to_home = " + goToHome);
        if (goToHome >= 0 && goToHome <= 3) {
            setSelectedtab(goToHome);
        }
    }

    public void setSelectedtab(int position) {
        getSupportActionBar().setSelectedNavigationItem(position);
    }

    /** Explore's search box was touched: it has switched the action bar to its search view. */
    public void showSearchView() {
        isSearchViewShown = true;
    }

    /** Search closed: back to tabs, on the page shown, with the search item hidden again. */
    public void hideSearchView() {
        if (!isSearchViewShown) {
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        isSearchViewShown = false;
        actionBar.setSelectedNavigationItem(mViewPager.getCurrentItem());
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        if (isSearchViewShown) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.garranex.datax.refreshsearchview"));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        if (!isSearchViewShown) {
            mViewPager.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    private static class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return new MyPlans();
                case 2:
                    return new Account();
                case 3:
                    return new Support();
                default:
                    return new Explore();
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
