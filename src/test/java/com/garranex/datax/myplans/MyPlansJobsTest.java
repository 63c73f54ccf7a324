/*
 * Tests of the My Plans tab of Home and the screens it leads to: plan usage, activation and
 * deactivation steps, top-up with payment, and the country picker of a multi-country plan. Each
 * test starts a backend, sets a UK mobile network and turns Wi-Fi off; tests then change network
 * and Wi-Fi through onNetwork and wifi. Purchases are named by the ids the backend serves, read
 * from the list with ids, and a purchase's kept copy is read back through Despatcher with stored.
 * Here next also runs the services, so a screen reached by a tap is ready to read.
 */
package com.garranex.datax.myplans;

import static com.garranex.datax.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garranex.datax.Host;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.model.RestAPI.Constants;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.model.service.GTBackGroundIntentService;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.core.PlanUsage;
import com.garranex.datax.ui.activities.instruction.ActivationConnectedActivity;
import com.garranex.datax.ui.activities.instruction.PlanActivationSteps;
import com.garranex.datax.ui.activities.instruction_deactivate.DeactivationDoneActivity;
import com.garranex.datax.ui.activities.instruction_deactivate.PlanDeactivationSteps;
import com.garranex.datax.ui.activities.myplantopup.MyPlanTopUp;
import com.garranex.datax.ui.activities.profile.RedeemCode;
import com.garranex.datax.ui.activities.profile.UsageSlideListView;
import com.garranex.datax.ui.activities.purchase.PaymentCheckoutSummary;
import com.garranex.datax.ui.activities.purchase.PaymentProcess;
import com.garranex.datax.ui.activities.purchase.PaymentSuccess;
import com.garranex.datax.ui.activities.purchase.SelectPaymentMethod;
import com.garranex.datax.ui.activities.signup.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** My plans jobs: the tab, plan usage, activation, deactivation, top-up and country choice. */
@RunWith(RobolectricTestRunner.class)
public class MyPlansJobsTest {

    @Before
    public void setUp() throws Exception {
        // The backend must run before any login or screen.
        Host.startBackend();
        // Each test starts on a UK network; tests needing another call onNetwork again.
        onNetwork("23415", "gb", "Globex Mobile");
        // Wi-Fi off is the default, so activation is blocked only where a test turns it back on.
        wifi().setWifiEnabled(false);
    }

    @After
    public void tearDown() {
        backend.Backend.stop();
    }

    /**
     * Sets operator code, country ISO and operator name on the TelephonyManager shadow; ISO is
     * given in lower case.
     */
    static void onNetwork(String mccMnc, String iso, String operator) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperator(mccMnc);
        shadowOf(tm).setNetworkCountryIso(iso);
        shadowOf(tm).setNetworkOperatorName(operator);
    }

    static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Logs in through the Login screen and opens the My Plans tab of the Home it leads to. */
    static Home myPlans(String email) throws Exception {
        // Host.login returns an Intent for Home; go_to_home 1 opens the My Plans tab.
        Home home = Host.open(Home.class, Host.login(email).putExtra("go_to_home", 1));
        Host.runServices();
        return home;
    }

    /** The screen {@code from} has just started, which must be a {@code type}, with the services it started run. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Running the services after the lookup means the screen has loaded its data when
        // returned.
        T screen = Host.next(from, type);
        Host.runServices();
        return screen;
    }

    /**
     * Space-separated ids in adapter order, trimmed, so an empty list gives an empty string.
     */
    static String ids(ListView list) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.append(((UserPurchaseItems) list.getAdapter().getItem(i)).getId()).append(' ');
        }
        return ids.toString().trim();
    }

    /** Taps the purchase in the My Plans list and opens the PlanUsage screen it starts. */
    static PlanUsage planUsage(Home home, String purchaseId) throws Exception {
        ListView list = home.findViewById(R.id.my_plan_list);
        // Divides the offset by 5, which holds only while every id before it is four digits plus a
        // space: "5001 5003" gives offset 5 and position 1; an id not in the list gives -1, which
        // divides to 0, so row 0 is tapped.
        int position = ids(list).indexOf(purchaseId) / 5;
        Host.tapItem(list, position);
        return next(home, PlanUsage.class);
    }

    /**
     * Joins the latest dialog's query and message; either may be empty, so a check on one text
     * still matches.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.alert_query)).getText() + "" + ((TextView) dialog.findViewById(R.id.alert_message)).getText();
    }

    /**
     * Reads the kept copy of a purchase, so tests see its saved flags and countries, not what is
     * on screen.
     */
    static UserPurchaseItems stored(String purchaseId) {
        return Despatcher.getmDespatcher(RuntimeEnvironment.getApplication()).getMyPlanByPurchaseIDfromDB(purchaseId);
    }

    @Test
    public void myPlansTabListsPurchasesActiveFirstThenHereThenElsewhereThenExpired() throws Exception {
        // A French network decides which inactive plans count as here and which as elsewhere.
        onNetwork("20801", "fr", "DemoTel");
        Home home = myPlans("demo@example.com");
        ListView list = home.findViewById(R.id.my_plan_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // 5001 is active, 5003 is a French plan, 5005 a plan for elsewhere, 5004 expired.
        assertEquals("5001 5003 5005 5004", ids(list));
        assertEquals(Constants.Plan_Type.NORMAL, ((UserPurchaseItems) list.getAdapter().getItem(0)).getPlanType());
        assertEquals(Constants.Plan_Type.FREE_PLAN, ((UserPurchaseItems) list.getAdapter().getItem(2)).getPlanType());
        // getChildAt reads the laid-out row, the percentage shown for the active plan.
        assertEquals("28", ((TextView) list.getChildAt(0).findViewById(R.id.perc_progress)).getText().toString());
        assertTrue(((UserPurchaseItems) list.getAdapter().getItem(3)).isExpired());
    }

    @Test
    public void plansElsewhereSortUnnamedFirstThenByCountryOnAnyNetwork() throws Exception {
        onNetwork("310260", "us", "Globex Mobile");
        myPlans("demo@example.com");
        // Redeeming the code adds a bonus purchase whose id the backend assigns.
        RedeemCode redeem = Robolectric.buildActivity(RedeemCode.class).setup().get();
        ((EditText) redeem.findViewById(R.id.promo_code)).setText("WELCOME10");
        redeem.findViewById(R.id.apply_code).performClick();
        Host.runServices();
        // The new bonus has no country name and is newer than the French plan; with no network
        // country the order is the same.
        for (String iso : new String[] {"us", ""}) {
            // The order must be the same with a US ISO and with none at all.
            onNetwork("310260", iso, "Globex Mobile");
            // A fresh Home each round so the list is loaded again for that network.
            Home home = Robolectric.buildActivity(Home.class, new Intent().putExtra("go_to_home", 1)).setup().get();
            Host.runServices();
            String shown = ids((ListView) home.findViewById(R.id.my_plan_list));
            // The bonus id is matched by \d+ since it is not known ahead.
            assertTrue(shown, shown.matches("5001 \\d+ 5005 5003 5004"));
        }
    }

    @Test
    public void activePlanIsRefreshedEveryTenSecondsAndItsLabelTicksOnceASecond() throws Exception {
        // A controller is kept so the screen can be paused and resumed below.
        ActivityController<Home> screen = Robolectric.buildActivity(Home.class, Host.login("demo@example.com").putExtra("go_to_home", 1)).setup();
        Home home = screen.get();
        Host.runServices();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // After ten seconds of looper time a GTBackGroundIntentService start must be waiting.
        looper.idleFor(Duration.ofSeconds(10));
        assertEquals(GTBackGroundIntentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
        Host.runServices();
        // Double spaces are folded before comparing, as the label may hold them.
        assertEquals("Updated just now", text(home, R.id.textView_update_time).replace("  ", " "));

        // Offline the timers keep going; the "Updated ..." label re-runs once a second, so a
        // minute takes a few dozen runs, not endless ones at the same instant.
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Runs single tasks up to 300 times until the clock passes a minute; reaching the end
        // within 300 shows each task moves the clock forward.
        long end = SystemClock.uptimeMillis() + 60000;
        for (int i = 0; i < 300 && SystemClock.uptimeMillis() < end; i++) {
            looper.runOneTask();
        }
        assertTrue(SystemClock.uptimeMillis() >= end);

        // Paused while the offline retry waits its 2 s, the screen refreshes nothing, even online.
        while (home.findViewById(R.id.custom_refresh_dialog).getVisibility() != View.VISIBLE) looper.runOneTask();
        // Paused during that wait and then back online, a minute passes with no service started.
        screen.pause();
        shadowOf(cm).setActiveNetworkInfo(online);
        looper.idleFor(Duration.ofMinutes(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        // Once resumed, ten seconds bring a service start again.
        screen.resume();
        looper.idleFor(Duration.ofSeconds(10));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    @Test
    public void signedOutAndEmptyStatesThenOnePurchaseIsStoredOnce() throws Exception {
        Home out = Robolectric.buildActivity(Home.class, new Intent().putExtra("go_to_home", 1)).setup().get();
        // Without a login the tab shows its signed-out layout with a sign-in button.
        assertEquals(View.VISIBLE, out.findViewById(R.id.linear_layout_no_plan_notloggedin).getVisibility());
        out.findViewById(R.id.btn_signin).performClick();
        assertEquals(Login.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        // A user with no purchases gets the empty layout instead.
        Home empty = myPlans("new@example.com");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.linear_layout_no_plan).getVisibility());

        // One purchase: a full refresh stores it with its two countries once, and so does a refresh of it alone.
        RedeemCode redeem = Robolectric.buildActivity(RedeemCode.class).setup().get();
        ((EditText) redeem.findViewById(R.id.promo_code)).setText("WELCOME10");
        redeem.findViewById(R.id.apply_code).performClick();
        Host.runServices();
        // A fresh Home so the list includes the bonus just redeemed.
        Home one = Robolectric.buildActivity(Home.class, new Intent().putExtra("go_to_home", 1)).setup().get();
        ListView list = one.findViewById(R.id.my_plan_list);
        assertEquals(1, list.getAdapter().getCount());
        String bonus = ((UserPurchaseItems) list.getAdapter().getItem(0)).getId();
        // The bonus is kept with two surfing countries after the full refresh.
        assertEquals(2, stored(bonus).getDataXPlan().getSurfingCountries().size());
        // Opening PlanUsage for this purchase with purchase_successful true refreshes it alone.
        Robolectric.buildActivity(PlanUsage.class, new Intent().putExtra("myPlanPurchaseId", bonus)
                .putExtra("purchase_successful", true)).setup();
        Host.runServices();
        // Still two countries, so that refresh does not add them again.
        assertEquals(2, stored(bonus).getDataXPlan().getSurfingCountries().size());
    }

    @Test
    public void planUsageShowsRemainingVolumeAndTimeOfEachStateAndBackGoesHome() throws Exception {
        Home home = myPlans("demo@example.com");
        PlanUsage active = planUsage(home, "5001");
        assertEquals("UK 1 GB", text(active, R.id.plan_usage_title));
        assertEquals("Globex Mobile", text(active, R.id.plan_usage_provider));
        assertEquals("United Kingdom", text(active, R.id.plan_usage_country));
        assertEquals("Active", text(active, R.id.plan_usage_state));
        // 1024 MB plan with 424 used, plus a 500 MB top-up: 1100 of 1524 MB left.
        assertEquals("1.07 GB", text(active, R.id.plan_usage_remaining).replace("  ", " "));
        // 424 of 1524 MB used is 0.278, shown as 28; the 1100 MB left is 1100 / 1024 = 1.074 GB,
        // shown as 1.07 GB above.
        assertEquals("28", text(active, R.id.plan_usage_percent));
        // The pattern allows any spacing around the day count.
        assertTrue(text(active, R.id.plan_usage_validity).matches("Expires in\\s+4\\s+days"));
        active.onBackPressed();
        // Back starts Home instead of only finishing.
        assertEquals(Home.class.getName(), shadowOf(active).getNextStartedActivity().getComponent().getClassName());

        PlanUsage inactive = planUsage(home, "5003");
        assertEquals("Inactive", text(inactive, R.id.plan_usage_state));
        assertEquals("500 MB", text(inactive, R.id.plan_usage_remaining).replace("  ", " "));
        // An inactive plan shows its full 500 MB and an activate prompt in place of an expiry.
        assertTrue(text(inactive, R.id.plan_usage_validity).startsWith("Activate"));

        PlanUsage expired = planUsage(home, "5004");
        assertEquals("Expired", text(expired, R.id.plan_usage_state));
        // An expired plan shows 100 percent used.
        assertEquals("100", text(expired, R.id.plan_usage_percent));
    }

    @Test
    public void activatePlanThroughFiveStepsReplacesTheActiveOne() throws Exception {
        // 5003 is the French plan, so a French network lets it activate.
        onNetwork("20801", "fr", "DemoTel");
        PlanUsage usage = planUsage(myPlans("demo@example.com"), "5003");
        usage.findViewById(R.id.btn_plan_usage_activate).performClick();
        PlanActivationSteps steps = next(usage, PlanActivationSteps.class);
        assertEquals(5, ((ViewPager) steps.findViewById(R.id.pager_plan_activation)).getAdapter().getCount());
        // Five taps of next walk the five pages; the last one asks to confirm deactivating the
        // plan now active.
        for (int i = 0; i < 5; i++) {
            steps.findViewById(R.id.activation_btn_step_nxt).performClick();
            Host.idle();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.deactivation_confirmation), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        Host.runServices();
        // Confirming runs the services, then the connected screen names the plan's country.
        ActivationConnectedActivity connected = next(steps, ActivationConnectedActivity.class);
        assertEquals("France", text(connected, R.id.txtview_country));
        // 5001, active before, is no longer enabled in its kept copy.
        assertFalse(stored("5001").isCheckEnabled());
        connected.findViewById(R.id.button_start_using_plan).performClick();
        PlanUsage after = next(connected, PlanUsage.class);
        assertEquals("Active", text(after, R.id.plan_usage_state));
        after.onBackPressed();
        assertEquals(Home.class.getName(), shadowOf(after).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activationNeedsWifiOffAndANetworkOfThePlan() throws Exception {
        Home home = myPlans("demo@example.com");
        // Wi-Fi is on and the network is French, so only the Wi-Fi check can block activation.
        wifi().setWifiEnabled(true);
        onNetwork("20801", "fr", "DemoTel");
        PlanActivationSteps steps = Robolectric.buildActivity(PlanActivationSteps.class,
                new Intent().putExtra("myPlanPurchaseId", "5003")).setup().get();
        // Five taps with no idle between them still reach the Wi-Fi message.
        for (int i = 0; i < 5; i++) {
            steps.findViewById(R.id.activation_btn_step_nxt).performClick();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wifi_disable_msg), dialogText());

        wifi().setWifiEnabled(false);
        // Wi-Fi off but a US network: the French plan is refused as soon as the screen is created.
        onNetwork("310260", "us", "Globex Mobile");
        PlanActivationSteps abroad = Robolectric.buildActivity(PlanActivationSteps.class,
                new Intent().putExtra("myPlanPurchaseId", "5003")).setup().get();
        assertTrue(dialogText().startsWith(RuntimeEnvironment.getApplication().getString(R.string.cant_activate_other_countries)));
        ((ViewPager) abroad.findViewById(R.id.pager_plan_activation)).setCurrentItem(4);
        // On the last page the next button is disabled, so the user cannot go on.
        assertFalse(abroad.findViewById(R.id.activation_btn_step_nxt).isEnabled());
        // No service was started and the kept copy is not marked activated.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(stored("5003").isCheckActivated());
    }

    @Test
    public void deactivatePlanThroughFourStepsButNotAnExpiredOne() throws Exception {
        Home home = myPlans("demo@example.com");
        PlanUsage usage = planUsage(home, "5001");
        // On an active plan the same button reads deactivate.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.deactivate_plan), text(usage, R.id.btn_plan_usage_activate));
        usage.findViewById(R.id.btn_plan_usage_activate).performClick();
        PlanDeactivationSteps steps = next(usage, PlanDeactivationSteps.class);
        assertEquals(4, ((ViewPager) steps.findViewById(R.id.pager_plan_activation)).getAdapter().getCount());
        // Four taps walk the four deactivation pages.
        for (int i = 0; i < 4; i++) {
            steps.findViewById(R.id.deactivation_btn_step_nxt).performClick();
            Host.idle();
        }
        DeactivationDoneActivity done = next(steps, DeactivationDoneActivity.class);
        assertEquals("United Kingdom", text(done, R.id.txtview_country));
        // Back from the done screen leads to the plan's usage, now inactive.
        done.onBackPressed();
        PlanUsage after = next(done, PlanUsage.class);
        assertEquals("Inactive", text(after, R.id.plan_usage_state));
        assertFalse(stored("5001").isCheckEnabled());

        // An expired plan cannot be deactivated from PlanUsage, and opening the steps from support
        // for it starts no service.
        assertFalse(planUsage(home, "5004").findViewById(R.id.btn_plan_usage_activate).isEnabled());
        Robolectric.buildActivity(PlanDeactivationSteps.class, new Intent().putExtra("myPlanPurchaseId", "5004")
                .putExtra("is_launched_from_support", true)).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void topUpActivePlanWithSavedCardGrowsItsVolume() throws Exception {
        // The backend approves every payment, so the flow reaches success.
        backend.Backend.setPayment((email, item, amount, currency) -> true);
        PlanUsage usage = planUsage(myPlans("demo@example.com"), "5001");
        usage.findViewById(R.id.btn_plan_usage_topup).performClick();
        MyPlanTopUp topUp = next(usage, MyPlanTopUp.class);
        ListView options = topUp.findViewById(R.id.lv_top_up_options);
        // The active plan offers a single top-up, the one tapped below.
        assertEquals(1, options.getAdapter().getCount());
        shadowOf(options).performItemClick(0);
        topUp.findViewById(R.id.relative_layout_my_plan_top_up_button).performClick();
        PaymentCheckoutSummary summary = next(topUp, PaymentCheckoutSummary.class);
        assertTrue(text(summary, R.id.tv_plan_desc).endsWith("\n500MB Plan"));
        ((EditText) summary.findViewById(R.id.et_address_line_one)).setText("1 High Street");
        ((EditText) summary.findViewById(R.id.et_city)).setText("London");
        ((EditText) summary.findViewById(R.id.et_zip)).setText("SW1A 1AA");
        ((TextView) summary.findViewById(R.id.billing_country)).setText("United Kingdom");
        summary.findViewById(R.id.btn_payment_continue).performClick();
        SelectPaymentMethod method = next(summary, SelectPaymentMethod.class);
        // The saved-card path asks only for the password before paying.
        method.findViewById(R.id.btn_pay_with_saved_card).performClick();
        PaymentProcess pay = next(method, PaymentProcess.class);
        ((EditText) pay.findViewById(R.id.et_payment_password)).setText("Demo1234");
        pay.findViewById(R.id.btn_pay).performClick();
        Host.runServices();
        PaymentSuccess success = next(pay, PaymentSuccess.class);
        success.onBackPressed();
        // 1100 MB left plus 500 MB is 1600 MB, and 1600 / 1024 = 1.5625, shown as 1.56 GB.
        PlanUsage after = next(success, PlanUsage.class);
        // The bought top-up is 2011, another 500 MB on top of the 1100 MB left.
        assertEquals("1.56 GB", text(after, R.id.plan_usage_remaining).replace("  ", " "));
    }

    @Test
    public void topUpIsRefusedForAnInactivePlan() throws Exception {
        PlanUsage usage = planUsage(myPlans("demo@example.com"), "5003");
        usage.findViewById(R.id.btn_plan_usage_topup).performClick();
        MyPlanTopUp topUp = next(usage, MyPlanTopUp.class);
        shadowOf((ListView) topUp.findViewById(R.id.lv_top_up_options)).performItemClick(0);
        topUp.findViewById(R.id.relative_layout_my_plan_top_up_button).performClick();
        // An inactive plan is refused at the top-up button with this message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.top_only_active_plan), dialogText());
        // No payment screen is started after the refusal.
        assertNull(shadowOf(topUp).getNextStartedActivity());
    }

    @Test
    public void chooseCountryOfMultiCountryPlan() throws Exception {
        // 5005 is the plan with more than one country.
        PlanUsage usage = planUsage(myPlans("demo@example.com"), "5005");
        usage.findViewById(R.id.plan_usage_country_layout).performClick();
        // The picker is started for a result, so its Intent is read from the for-result queue.
        Intent pick = shadowOf(usage).getNextStartedActivityForResult().intent;
        UsageSlideListView picker = Robolectric.buildActivity(UsageSlideListView.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.countries_plan_can_be_activated_in);
        // Two countries to choose from; row 1 is United Kingdom, ISO GB.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        picker.findViewById(R.id.my_plan_usage_linearLayout_btn).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("United Kingdom", result.getStringExtra("country"));
        assertEquals("GB", result.getStringExtra("isoCode"));
        // The result is delivered by hand, after which the screen, the preference and the kept
        // plan all hold the new country.
        shadowOf(usage).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("United Kingdom", text(usage, R.id.plan_usage_country));
        assertEquals("United Kingdom", Despatcher.getmDespatcher(usage).getStringFromPreference("Country_plan_usage_Name"));
        assertEquals("United Kingdom", stored("5005").getDataXPlan().getCountryName());

        // Done without a tap keeps the country that the picker opened with.
        usage.findViewById(R.id.plan_usage_country_layout).performClick();
        // A second round taps Done with no row chosen; the result keeps the country the picker
        // opened with.
        pick = shadowOf(usage).getNextStartedActivityForResult().intent;
        picker = Robolectric.buildActivity(UsageSlideListView.class, pick).setup().get();
        picker.findViewById(R.id.my_plan_usage_linearLayout_btn).performClick();
        assertEquals("United Kingdom", shadowOf(picker).getResultIntent().getStringExtra("country"));
        assertEquals("GB", shadowOf(picker).getResultIntent().getStringExtra("isoCode"));
    }
}
