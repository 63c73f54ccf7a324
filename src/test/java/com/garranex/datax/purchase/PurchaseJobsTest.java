/*
 * Robolectric tests that walk a logged-in user through buying a plan on the app's own screens,
 * with the backend from backend.Backend started before each test and stopped after it. The static
 * helpers chain into one route, used here and by PurchaseRulesTest: checkout goes from Home to a
 * France plan's checkout summary, enterAddress fills the billing address and continues,
 * selectMethod clicks a payment option, and enterCard fills the card form. Host.runServices is
 * called between a click and any read of what that click led to. Results are checked through the
 * charges recorded by pay and through the plans kept in the local database.
 */
package com.garranex.datax.purchase;

import static com.garranex.datax.Host.login;
import static com.garranex.datax.Host.next;
import static com.garranex.datax.Host.open;
import static com.garranex.datax.Host.started;
import static com.garranex.datax.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garranex.datax.Host;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.MyPlansController;
import com.garranex.datax.model.rest.PlansAndTopUps;
import com.garranex.datax.model.rest.User;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.core.PlanUsage;
import com.garranex.datax.ui.activities.plans.GetPlans;
import com.garranex.datax.ui.activities.plans.PlanDetails;
import com.garranex.datax.ui.activities.plans.PlanInfo;
import com.garranex.datax.ui.activities.purchase.AdyenGateway;
import com.garranex.datax.ui.activities.purchase.PaymentCheckoutSummary;
import com.garranex.datax.ui.activities.purchase.PaymentFailure;
import com.garranex.datax.ui.activities.purchase.PaymentProcess;
import com.garranex.datax.ui.activities.purchase.PaymentSuccess;
import com.garranex.datax.ui.activities.purchase.SelectPaymentMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Buying a plan: a country's plans, checkout with a billing address, payment, the result screen. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    /**
     * Each charge accepted by the callback from pay, as "email item amount currency"; JUnit makes
     * a new test instance per test method, so the list starts empty in each.
     */
    private final List<String> charges = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.startBackend();
    }

    @After
    public void tearDown() {
        // Backend.stop also puts the payment decision back to refusing, so a callback set by pay
        // does not carry into the next test.
        backend.Backend.stop();
    }

    @Test
    public void cardPaymentShowsTheBrandAndIsRefusedByDefault() throws Exception {
        // No pay() here, so the backend's payment decision refuses the charge, which is the
        // refusal this test expects.
        login("new@example.com");
        PaymentProcess pay = next(selectMethod("101", R.id.opt_credit_card), PaymentProcess.class);
        // A number starting with 4 gets the pgw_visa icon, as PurchaseRulesTest checks prefix by
        // prefix.
        enterCard(pay, "4111111111111111");
        ImageView brand = pay.findViewById(R.id.card_type);
        // getCreatedFromResId gives the resource the shown drawable was loaded from, so icons are
        // compared by resource id.
        assertEquals(R.drawable.pgw_visa, shadowOf(brand.getDrawable()).getCreatedFromResId());
        pay.findViewById(R.id.btn_pay).performClick();
        Host.runServices();
        PaymentFailure failure = next(pay, PaymentFailure.class);
        assertEquals(failure.getString(R.string.payment_declined), text(failure, R.id.problem_processing));
        // The refused charge must leave no plan in the local database.
        assertTrue(myPlanIds().isEmpty());
    }

    @Test
    public void paidCardPaymentLandsOnSuccessShowsThePlanAndSavesTheCard() throws Exception {
        // Installed before login so the charge made by the Pay click is accepted and recorded in
        // charges.
        pay();
        login("new@example.com");
        PaymentProcess pay = next(selectMethod("101", R.id.opt_credit_card), PaymentProcess.class);
        // The number is entered in groups with spaces; the test expects it to be paid like the
        // unbroken digits.
        enterCard(pay, "5555 5555 5555 4444");
        ((ToggleButton) pay.findViewById(R.id.chkbx_remember_card)).setChecked(true);
        pay.findViewById(R.id.btn_pay).performClick();
        Host.runServices();
        assertEquals(PaymentSuccess.class.getName(), started(pay).getComponent().getClassName());
        // A single entry proves one charge: the user's e-mail, the plan's title, 5.0 as Java
        // prints the double, and the plan's currency.
        assertEquals("[new@example.com France 500 MB 5.0 EUR]", charges.toString());
        assertTrue(myPlanIds().contains("101"));
        User user = Despatcher.getmDespatcher(RuntimeEnvironment.getApplication()).getUserProfilefromDB();
        assertTrue(user.isPayAgreement());
        // The saved card keeps the brand "mc" and the last four digits of the number entered
        // above.
        assertEquals("mc 4444", user.getCard() + " " + user.getNumber());
    }

    @Test
    public void savedCardAsksThePasswordThenBillingAnswers() throws Exception {
        pay();
        login("demo@example.com");
        SelectPaymentMethod select = selectMethod("401", R.id.btn_pay_with_saved_card);
        // The demo account already has a saved card, so the saved-card button exists and its last
        // digits show before the payment screen opens.
        assertEquals("1111", text(select, R.id.txt_saved_card_number));
        PaymentProcess pay = next(select, PaymentProcess.class);
        ((EditText) pay.findViewById(R.id.et_payment_password)).setText("Demo1234");
        // The saved-card payment is paid with only the account password entered, no card fields.
        pay.findViewById(R.id.btn_pay).performClick();
        Host.runServices();
        assertEquals(PaymentSuccess.class.getName(), started(pay).getComponent().getClassName());
        assertEquals("[demo@example.com Europe 5 GB 25.0 EUR]", charges.toString());
        assertTrue(myPlanIds().contains("401"));
    }

    @Test
    public void voucherPaysForItsPlan() throws Exception {
        login("new@example.com");
        PaymentProcess pay = next(selectMethod("101", R.id.opt_voucher_code), PaymentProcess.class);
        ((EditText) pay.findViewById(R.id.et_payment_voucher)).setText("FREEPLAN");
        // The payment decision still refuses here, yet the plan is bought, since the voucher route
        // never asks it to charge.
        pay.findViewById(R.id.btn_pay).performClick();
        Host.runServices();
        assertEquals(PaymentSuccess.class.getName(), started(pay).getComponent().getClassName());
        // Exactly one plan, 101, shows the voucher bought only its own plan.
        assertEquals("[101]", myPlanIds().toString());
    }

    @Test
    public void planInfoShowsABoughtPlanFromTheLocalDatabase() throws Exception {
        login("demo@example.com");
        // Home is opened and its work run first so the account's purchases are stored locally;
        // PlanUsage then finds purchase 5003 through the extra.
        open(Home.class, new Intent(RuntimeEnvironment.getApplication(), Home.class));
        Host.runServices();
        PlanUsage usage = open(PlanUsage.class, new Intent(RuntimeEnvironment.getApplication(), PlanUsage.class)
                .putExtra("myPlanPurchaseId", "5003"));
        usage.findViewById(R.id.btn_plan_usage_info).performClick();
        PlanInfo info = next(usage, PlanInfo.class);
        assertEquals("France 500 MB", text(info, R.id.txt_selected_plan_desc));
        assertEquals("500 MB in France for 7 days", text(info, R.id.txt_selected_plan_info));
        assertEquals("DemoTel", text(info, R.id.txt_selected_plan_provider));
        // The volume's amount and unit sit in separate views, joined here with a space.
        assertEquals("500 MB", text(info, R.id.txt_selected_plan_data) + " " + text(info, R.id.txt_selected_plan_size));
    }

    @Test
    public void gatewayOpensThePendingPurchaseThenStopsAtTheMissingMerchantKey() throws Exception {
        login("new@example.com");
        // The opt_pay_pal option leads to AdyenGateway, not to the card form.
        AdyenGateway gateway = next(selectMethod("101", R.id.opt_pay_pal), AdyenGateway.class);
        NumberFormatException stop = null;
        // The gateway's background work ends in a NumberFormatException, caught here so it can be
        // checked instead of failing the test.
        try {
            Host.runServices();
        } catch (NumberFormatException e) {
            stop = e;
        }
        // String.valueOf(stop) makes the caught exception the failure message; its stack must pass
        // through HMACSignature.getHMACSignature, so the stop happens while building the
        // signature.
        assertTrue(String.valueOf(stop), Arrays.toString(stop.getStackTrace()).contains("HMACSignature.getHMACSignature"));
        // The web view has loaded no URL, so no payment page was opened.
        assertNull(shadowOf((WebView) gateway.findViewById(R.id.webview_paypal)).getLastLoadedUrl());
    }

    private void pay() {
        // ArrayList.add returns true, so this callback accepts every charge while recording it.
        backend.Backend.setPayment((email, item, amount, currency) -> charges.add(email + " " + item + " " + amount + " " + currency));
    }

    /** Checkout with a new billing address -> click a payment option. */
    static SelectPaymentMethod selectMethod(String planId, int option) throws Exception {
        // enterAddress returns the same checkout screen, so next can follow the screen that
        // Continue started from it.
        SelectPaymentMethod select = next(enterAddress(checkout(planId)), SelectPaymentMethod.class);
        // Lets the payment-method screen's work finish before the option is clicked.
        Host.runServices();
        select.findViewById(option).performClick();
        return select;
    }

    /** Home's Explore tab -> France -> the plan -> Buy. */
    static PaymentCheckoutSummary checkout(String planId) throws Exception {
        Home home = open(Home.class, new Intent(RuntimeEnvironment.getApplication(), Home.class));
        Host.runServices();
        ListView countries = home.findViewById(R.id.destination_country_list_view);
        // Scans the laid-out rows for the one reading "France"; if none does, getChildAt gives
        // null past the last row and the loop throws.
        int country = 0;
        while (!"France".equals(((TextView) countries.getChildAt(country).findViewById(R.id.txt_datax_country)).getText().toString())) country++;
        shadowOf(countries).performItemClick(country);
        GetPlans plans = next(home, GetPlans.class);
        Host.runServices();
        // The plans the app stored for FR give the list's order, so the wanted plan's row is found
        // by id.
        List<PlansAndTopUps> shown = Despatcher.getmDespatcher(RuntimeEnvironment.getApplication()).getPlansfromDb("FR");
        int row = 0;
        while (!shown.get(row).getId().equals(planId)) row++;
        // The plan list has one row ahead of the plans, so the click position is the stored index
        // plus one.
        shadowOf((ListView) plans.findViewById(R.id.lv_plans)).performItemClick(row + 1);
        PlanDetails details = next(plans, PlanDetails.class);
        Host.runServices();
        details.findViewById(R.id.rl_buy_selected_plan).performClick();
        return next(details, PaymentCheckoutSummary.class);
    }

    static PaymentCheckoutSummary enterAddress(PaymentCheckoutSummary checkout) throws Exception {
        ((EditText) checkout.findViewById(R.id.et_address_line_one)).setText("1 Rue de Rivoli");
        ((EditText) checkout.findViewById(R.id.et_city)).setText("Paris");
        ((EditText) checkout.findViewById(R.id.et_zip)).setText("75001");
        checkout.findViewById(R.id.billing_country).performClick();
        Host.idle();
        // The billing-country picker is the latest AlertDialog; its first country is chosen.
        AlertDialog countries = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf((ListView) countries.findViewById(R.id.home_country_list_view)).performItemClick(0);
        checkout.findViewById(R.id.btn_payment_continue).performClick();
        // Running the work after Continue lets the address update finish before the caller moves
        // on.
        Host.runServices();
        return checkout;
    }

    /**
     * Opens the expiry field's date dialog and presses its positive button, accepting the date it
     * starts on; CVC and name are fixed, so tests vary only the number, and an empty number fills
     * every other field.
     */
    static void enterCard(PaymentProcess pay, String number) {
        ((EditText) pay.findViewById(R.id.et_card_number_one)).setText(number);
        pay.findViewById(R.id.et_expiry_date).performClick();
        Host.idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        ((EditText) pay.findViewById(R.id.et_cvc)).setText("737");
        ((EditText) pay.findViewById(R.id.et_name_on_the_card)).setText("New User");
    }

    static List<String> myPlanIds() {
        List<String> ids = new ArrayList<>();
        // Plan ids come from the purchases in the local database, not from the backend.
        for (UserPurchaseItems item : MyPlansController.getMyPlansController(RuntimeEnvironment.getApplication()).getMyPlanPurchasefromDb())
            ids.add(item.getDataXPlan().getId());
        return ids;
    }
}
