/*
 * Robolectric tests that drive Home, its Explore tab, GetPlans, PlanDetails and the currency
 * picker against a backend that each test starts and then stops. The device's telephony is set to
 * the UK before every test. Each test opens a screen through Host, lets pending work run with
 * Host.runServices, then reads list rows through row and titles or looks for dialogs in
 * ShadowDialog. A screen started by a tap is picked up afterwards with next or started, so the tap
 * must come first. Currency changes go through pickCurrency, which hands the picker's result back
 * to the calling screen through receiveResult.
 */
package com.garranex.datax.browse;

import static com.garranex.datax.Host.next;
import static com.garranex.datax.Host.open;
import static com.garranex.datax.Host.started;
import static com.garranex.datax.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garranex.datax.Host;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.ui.activities.core.Explore;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.core.RadioMainActivity;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.plans.GetPlans;
import com.garranex.datax.ui.activities.plans.PlanDetails;
import com.garranex.datax.ui.activities.transactions.TransactionHistory;
import com.garranex.datax.ui.activities.verification.OTPVerification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Home and browsing: Home's tabs, the countries, a country's plans, their details and the display currency. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    @Before
    public void setUp() throws Exception {
        // The backend must be running before any screen opens; inTheUk is called again inside a
        // test to get the telephony shadow back and change it.
        Host.startBackend();
        Host.inTheUk();
    }

    @After
    public void tearDown() {
        // Stopping after every test keeps backend state, such as a saved currency, from carrying
        // into the next test's startBackend.
        backend.Backend.stop();
    }

    @Test
    public void exploreListsTheBackendsCountriesWithTheDevicesCountryFirst() throws Exception {
        // The state is saved before Home is built, so Home sees it when it is created.
        Host.prefs().savePreference("datax-state", 3);
        // explore runs the services before it looks up the list, so the adapter already holds the
        // backend's countries.
        ListView list = explore(open(Home.class, Host.launch()));
        assertEquals(4, list.getAdapter().getCount());
        // Row 0 is the UK because setUp placed the device there, even though Germany is also among
        // the four.
        assertEquals("United Kingdom", row(list, 0, R.id.txt_datax_country));
        assertEquals("$7.59/7days", row(list, 0, R.id.txt_datax_country_plan_cost));
        assertEquals("Germany", row(list, 3, R.id.txt_datax_country));

        // Without a network country ISO the network's MCC picks the country to put first.
        ShadowTelephonyManager tm = Host.inTheUk();
        // Blanking the ISO makes the operator code the only source of the device's country.
        tm.setNetworkCountryIso("");
        tm.setNetworkOperator("310260");
        // Home is not reopened, so this holds only if getCountries reads the telephony state on
        // each call.
        assertEquals("United States", Despatcher.getmDespatcher(RuntimeEnvironment.getApplication()).getCountries().get(0).getName());
    }

    @Test
    public void goToHomePicksTheTabAndTheSearchFiltersCountries() throws Exception {
        // Tabs 0 to 3 each get a fresh Home, and the pager and the action bar's navigation index
        // must agree on the tab.
        for (int tab = 0; tab <= 3; tab++) {
            Home home = open(Home.class, new Intent().putExtra("go_to_home", tab));
            assertEquals(tab, ((ViewPager) home.findViewById(R.id.home_pager)).getCurrentItem());
            assertEquals(tab, home.getSupportActionBar().getSelectedNavigationIndex());
        }
        Home home = open(Home.class, new Intent());
        ListView list = explore(home);
        View searchBox = home.findViewById(R.id.search_box);
        // A bare ACTION_DOWN at 0,0 is enough; after it the action bar has left tab navigation for
        // standard mode.
        searchBox.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, home.getSupportActionBar().getNavigationMode());
        // searchView is private, so reflection reads it from fragment 0, which must be Explore
        // when Home opens on its default tab.
        Field field = Explore.class.getDeclaredField("searchView");
        field.setAccessible(true);
        SearchView search = (SearchView) field.get(home.getSupportFragmentManager().getFragments().get(0));
        // Upper case with a trailing space still narrows the list to France alone.
        search(search, "FRA ");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("France", row(list, 0, R.id.txt_datax_country));
        search(search, "zz");
        // A query with no match leaves the list empty and shows the no-results text.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_view_no_results_found).getVisibility());
        search(search, "");
        // Clearing the query restores all four countries.
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void aCountryListsItsPlansAndAPlanShowsItsDetails() throws Exception {
        Home home = open(Home.class, new Intent());
        ListView countries = explore(home);
        // Row 1 leads to France's plans, as the titles checked below show.
        shadowOf(countries).performItemClick(1);
        GetPlans plans = next(home, GetPlans.class);
        Host.runServices();
        ListView list = plans.findViewById(R.id.lv_plans);
        // titles skips row 0, so the three plans are rows 1 to 3, the last one a regional plan.
        assertEquals("[France 500 MB, France 2 GB, Europe 5 GB]", titles(list));
        // Row 3 is Europe 5 GB; the symbol and the amount sit in separate views, so they are
        // joined before comparing.
        assertEquals("$27.17", row(list, 3, R.id.txt_plan_currency_unit) + row(list, 3, R.id.txt_plan_cost));
        shadowOf(list).performItemClick(3);
        PlanDetails details = next(plans, PlanDetails.class);
        Host.runServices();
        assertEquals("Europe 5 GB", text(details, R.id.txt_selected_plan_desc));
        assertEquals("$27.17", text(details, R.id.txt_selected_plan_currency_unit) + text(details, R.id.txt_selected_plan_cost));
        // linear_layout5 stays hidden for a capped plan; the next test shows it visible for an
        // unlimited one.
        assertEquals(View.GONE, details.findViewById(R.id.linear_layout5).getVisibility());
    }

    @Test
    public void unlimitedPlansAreShownAsSuchAndACountryWithoutPlansShowsTheEmptyState() throws Exception {
        // GetPlans is opened straight from its extras, skipping Home and the country tap.
        GetPlans us = open(GetPlans.class, plansOf("US", "United States"));
        Host.runServices();
        ListView list = us.findViewById(R.id.lv_plans);
        assertEquals("[USA 3 GB, USA Unlimited]", titles(list));
        // Position 2 is USA Unlimited, because row 0 is not a plan.
        shadowOf(list).performItemClick(2);
        PlanDetails details = next(us, PlanDetails.class);
        assertEquals(View.VISIBLE, details.findViewById(R.id.linear_layout5).getVisibility());

        GetPlans germany = open(GetPlans.class, plansOf("DE", "Germany"));
        Host.runServices();
        // Germany has no plans, so the empty layout shows and the list itself is gone.
        assertEquals(View.VISIBLE, germany.findViewById(R.id.no_plans_linearlayout).getVisibility());
        assertEquals(View.GONE, germany.findViewById(R.id.lv_plans).getVisibility());
    }

    @Test
    public void changingTheCurrencyRepricesThePlansAndSavesItForTheUser() throws Exception {
        // Logging in first lets the chosen currency be saved against this user on the backend.
        Host.login("demo@example.com");
        GetPlans plans = open(GetPlans.class, plansOf("FR", "France"));
        Host.runServices();
        ListView list = plans.findViewById(R.id.lv_plans);
        // Row 1 is France 500 MB at its starting dollar price.
        assertEquals("$5.43", row(list, 1, R.id.txt_plan_currency_unit) + row(list, 1, R.id.txt_plan_cost));

        pickCurrency(plans, "EUR");
        // The backend keeps the user's choice, not only the screen.
        assertEquals("EUR", backend.Backend.userCurrency("demo@example.com"));
        assertEquals("EUR", text(plans, R.id.currency));
        // The same row is now priced in euros without reopening the screen.
        assertEquals("€5.00", row(list, 1, R.id.txt_plan_currency_unit) + row(list, 1, R.id.txt_plan_cost));
    }

    @Test
    public void changingTheCurrencyOnAPlansDetailsRepricesTheSameDetailsScreen() throws Exception {
        Host.login("demo@example.com");
        // An ActivityController is kept so the list can be paused and stopped later; setClass
        // gives the Intent its component.
        ActivityController<GetPlans> list = Robolectric.buildActivity(GetPlans.class, plansOf("FR", "France").setClass(RuntimeEnvironment.getApplication(), GetPlans.class)).setup();
        GetPlans plans = list.get();
        Host.runServices();
        shadowOf((ListView) plans.findViewById(R.id.lv_plans)).performItemClick(1);
        list.pause().stop(); // as Android does once PlanDetails covers the list
        ActivityController<PlanDetails> controller = Robolectric.buildActivity(PlanDetails.class, started(plans, PlanDetails.class)).setup();
        PlanDetails details = controller.get();
        Host.runServices();
        // Row 1 of the list was France 500 MB, so the details open at the same dollar price.
        assertEquals("$5.43", text(details, R.id.txt_selected_plan_currency_unit) + text(details, R.id.txt_selected_plan_cost));

        pickCurrency(details, "EUR");
        // The stopped list is asked again for a started PlanDetails, so the currency change is
        // expected to have the list start it a second time.
        Intent reopened = started(plans, PlanDetails.class);
        // Android hands the Intent to the PlanDetails on top only when the manifest makes it singleTop.
        ActivityInfo info = details.getPackageManager().getActivityInfo(reopened.getComponent(), 0);
        // When the activity is not singleTop, no new Intent is delivered and the screen already on
        // top must reprice itself from the picker's result.
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) controller.newIntent(reopened);
        Host.runServices();
        assertEquals("€5.00", text(details, R.id.txt_selected_plan_currency_unit) + text(details, R.id.txt_selected_plan_cost));
        LinearLayout topUps = details.findViewById(R.id.lv_plan_details_top_up_options);
        // Exactly one top-up row after repricing, so the options are rebuilt rather than added
        // again.
        assertEquals(1, topUps.getChildCount());
        assertEquals("€3.00", ((TextView) topUps.getChildAt(0).findViewById(R.id.textView_topup_list_item_unit)).getText().toString()
                + ((TextView) topUps.getChildAt(0).findViewById(R.id.txt_top_up_list_item_cost)).getText());
        // No progress dialog may be left showing once repricing is over.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof CustomProgressDialog && dialog.isShowing());
        }
    }

    /** Picks the currency in the picker that {@code from}'s currency control opens, and returns it to {@code from}. */
    private static void pickCurrency(Activity from, String code) throws Exception {
        // Tapping the currency control starts the picker; started then reads that Intent.
        from.findViewById(R.id.currency_layout).performClick();
        Intent pick = started(from);
        // The picker is built from the same Intent that is passed to receiveResult below, so the
        // result matches the request.
        RadioMainActivity picker = open(RadioMainActivity.class, pick);
        Host.runServices();
        ListView currencies = picker.findViewById(R.id.currency_list);
        // Scans rows by their code text; a code not in the list runs the index past the adapter's
        // end and getView fails.
        int position = 0;
        while (!code.equals(((TextView) currencies.getAdapter().getView(position, null, currencies).findViewById(R.id.code)).getText().toString())) position++;
        shadowOf(currencies).performItemClick(position);
        // Choosing a currency finishes the picker by itself.
        assertTrue(picker.isFinishing());
        // The picker's result code and data are delivered to the caller here, then its services
        // run so the new prices load.
        shadowOf(from).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.runServices();
    }

    @Test
    public void offlineTheScreensThemselvesShowTheNoInternetDialog() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is what the screens take as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Home home = open(Home.class, new Intent());
        // Home shows the dialog on its own, with no tap.
        assertTrue(noInternetShownOn(home));
        OTPVerification otp = open(OTPVerification.class, new Intent().putExtra("msisdn", "7700900003").putExtra("country_code", "+44"));
        // On the OTP screen the dialog comes only after the resend tap.
        otp.findViewById(R.id.btn_resend_otp).performClick();
        assertTrue(noInternetShownOn(otp));

        // Back online so the login and the history load can succeed.
        shadowOf(cm).setActiveNetworkInfo(online);
        Host.login("demo@example.com");
        TransactionHistory history = open(TransactionHistory.class, new Intent());
        // The pause comes before the services run; the history must be loaded before the network
        // is dropped again.
        Thread.sleep(500);
        Host.runServices();
        // Going offline only now leaves the idle scroll as the only trigger for the check.
        shadowOf(cm).setActiveNetworkInfo(null);
        ListView transactions = history.findViewById(R.id.transaction_history_list_view);
        // Calling the scroll listener with SCROLL_STATE_IDLE stands in for a user ending a scroll.
        shadowOf(transactions).getOnScrollListener().onScrollStateChanged(transactions, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Polls up to 50 times, 100 ms apart, about five seconds, since the dialog does not appear
        // at once.
        for (int i = 0; i < 50 && !noInternetShownOn(history); i++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertTrue(noInternetShownOn(history));
    }

    /**
     * Walks each dialog's context down through ContextWrapper base contexts until it reaches the
     * activity or a plain context, so a dialog built on a wrapped context still counts for its
     * activity; false when no shown dialog matches.
     */
    private static boolean noInternetShownOn(Activity activity) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context != activity && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            if (dialog instanceof CustomNoInternetDialog && dialog.isShowing() && context == activity) return true;
        }
        return false;
    }

    /**
     * Sets the query without submitting, then gives the filter twenty rounds of 20 ms sleeps with
     * Host.idle, and finally moves the main looper's clock 100 ms ahead for work posted with a
     * delay.
     */
    private static void search(SearchView search, String text) throws Exception {
        search.setQuery(text, false);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            Host.idle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Services run before the lookup so the countries list is filled when returned.
     */
    private static ListView explore(Home home) throws Exception {
        Host.runServices();
        return home.findViewById(R.id.destination_country_list_view);
    }

    /**
     * Builds the extras under which the tests open GetPlans for one country, an ISO code and a
     * display name.
     */
    private static Intent plansOf(String iso, String name) {
        return new Intent().putExtra("isoCode", iso).putExtra("country_name", name);
    }

    /**
     * Joins rows 1 onward as "[a, b, c]", skipping row 0; a list of one row or none yields just
     * "]".
     */
    private static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            titles.append(titles.length() == 0 ? "[" : ", ").append(row(list, i, R.id.txt_plan_desc));
        }
        return titles.append("]").toString();
    }

    /**
     * getView with a null convertView inflates a new row, so this reads what the adapter binds
     * now, not what is laid out on screen.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
