/*
 * Drives the app's account-tab screens under Robolectric against a local backend started for each
 * test, and checks both what the screens show and what the backend holds afterwards. setUp starts
 * the backend, keeps its base URL in the static server field that call and ProfileRulesTest share,
 * and signs in through loggedInHome, so every test begins on a signed-in Home. Tests follow the
 * user's path: open clicks a view and builds the activity that click started, answer clicks a
 * button of the latest dialog, and Host.runServices lets queued service work finish before dialogs
 * or backend state are checked. Backend state is read back through call, login and purchases,
 * which send md5-hashed passwords.
 */
package com.garranex.datax.profile;

import static com.garranex.datax.Host.dialogText;
import static com.garranex.datax.Host.prefs;
import static com.garranex.datax.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garranex.datax.Host;
import com.garranex.datax.R;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.core.RadioMainActivity;
import com.garranex.datax.ui.activities.myplan.CustomAdapter;
import com.garranex.datax.ui.activities.profile.RedeemSuccess;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

/** The profile and history jobs, each from Home's Account tab after a login, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Static so the helper methods and ProfileRulesTest read one base URL; setUp here and in
     * ProfileRulesTest overwrites it, and call prepends it to every request path.
     */
    static String server;
    Home home;

    @Before
    public void setUp() throws Exception {
        // The backend has to be running before loggedInHome, because signing in goes through it.
        server = Host.startBackend();
        home = loggedInHome();
    }

    @After
    public void tearDown() {
        // Stopping after each test lets the next setUp start a fresh backend.
        backend.Backend.stop();
    }

    @Test
    public void editNameFromProfileSettings() throws Exception {
        // The controller is kept, not just the activity, so the profile screen can be paused and
        // resumed later to make it show the updated details.
        ActivityController<Activity> profile = open(home, R.id.btn_profile_settings);
        assertEquals("Demo User", text(profile.get(), R.id.tv_personal_details_username));
        assertEquals("demo@example.com", text(profile.get(), R.id.tv_personal_details_useremail));
        assertEquals("+44 7700900001", text(profile.get(), R.id.tv_personal_details_phone_number));

        Activity edit = open(profile.get(), R.id.personal_detail_username).get();
        ((EditText) edit.findViewById(R.id.et_first_name)).setText("Anna");
        ((EditText) edit.findViewById(R.id.et_last_name)).setText("Smith");
        // The click only opens a confirmation dialog; the yes answer sends the change, and
        // runServices processes the request and its reply before the result dialog is read.
        edit.findViewById(R.id.btn_edit_name).performClick();
        answer(R.id.yes_button);
        Host.runServices();
        assertEquals("Your details have been updated", dialogText());
        answer(R.id.btn_okay);
        // Dismissing the success dialog closes the edit screen.
        assertTrue(edit.isFinishing());
        // Reads the first name from the backend's login reply, so the update is checked apart from
        // what the UI shows.
        assertEquals("Anna", login("demo@example.com", "Demo1234").get("firstName"));
        // Pausing and resuming makes the profile screen show the new name, joined as first and
        // last name.
        profile.pause().resume();
        assertEquals("Anna Smith", text(profile.get(), R.id.tv_personal_details_username));
    }

    @Test
    public void changePasswordFromProfileSettings() throws Exception {
        Activity profile = open(home, R.id.btn_profile_settings).get();
        Activity change = open(profile, R.id.change_password_layout).get();
        ((EditText) change.findViewById(R.id.user_profile_et_current_password)).setText("Demo1234");
        ((EditText) change.findViewById(R.id.user_profile_et_new_password)).setText("Newpass123");
        ((EditText) change.findViewById(R.id.user_profile_et_confirm_password)).setText("Newpass123");
        withText(change, "Change password").performClick();
        answer(R.id.yes_button);
        Host.runServices();
        assertEquals("Your details have been updated", dialogText());
        // The new password logs in and the old one is refused; login returns an empty map on
        // refusal, so isEmpty is the refusal test.
        assertNotNull(login("demo@example.com", "Newpass123").get("token"));
        assertTrue(login("demo@example.com", "Demo1234").isEmpty());
    }

    @Test
    public void changeEmailFromProfileSettings() throws Exception {
        ActivityController<Activity> profile = open(home, R.id.btn_profile_settings);
        Activity reset = open(profile.get(), R.id.personal_detail_email).get();
        EditText email = reset.findViewById(R.id.et_newEmail);
        assertEquals("demo@example.com", email.getText().toString());
        email.setText("anna@example.com");
        // Unlike the name and password changes, Save here opens no confirmation dialog, so no
        // answer call comes before runServices.
        withText(reset, "Save").performClick();
        Host.runServices();
        assertEquals("Your details have been updated", dialogText());
        // The backend records the last message sent to each address; the code mail must go to the
        // new address.
        assertTrue(backend.Backend.lastMessage("anna@example.com").startsWith("Your e-mail change code is"));
        assertNotNull(login("anna@example.com", "Demo1234").get("token"));
        profile.pause().resume();
        assertEquals("anna@example.com", text(profile.get(), R.id.tv_personal_details_useremail));
    }

    @Test
    public void changeCurrencyFromProfileSettings() throws Exception {
        Activity profile = open(home, R.id.btn_profile_settings).get();
        pickCurrency(profile, "EUR");
        Host.runServices();
        assertEquals("Your details have been updated", dialogText());
        assertEquals("EUR", text(profile, R.id.txt_home_currency));
        // The currency is stored both on screen and in preferences under home_currency_pref.
        assertEquals("EUR", prefs().readStringPreference("home_currency_pref"));
        // After a currency change the local country list table is expected to be empty.
        Cursor countries = home.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_COUNTRY_LIST_TABLE, null, null, null, null);
        assertEquals(0, countries.getCount());
        countries.close();
        String token = (String) login("demo@example.com", "Demo1234").get("token");
        // Plans asked for country FR with the new token come back tagged with the user's new
        // currency; the first entry of the collection is checked.
        Map<?, ?> plans = (Map<?, ?>) call("/data-x/data-x-plans", "isoCode=FR&token=" + token).get("dataXPlans");
        assertEquals("EUR", ((Map<?, ?>) ((List<?>) plans.get("collection")).get(0)).get("userCurrency"));
    }

    @Test
    public void repliesThatComeAfterTheScreenIsLeftShowNoDialog() throws Exception {
        // Up while the currency change is pending: the reply still saves the currency.
        Activity profile = open(home, R.id.btn_profile_settings).get();
        pickCurrency(profile, "EUR");
        // Up is pressed before runServices, so the reply arrives after the profile screen has been
        // left.
        shadowOf(profile).clickMenuItem(android.R.id.home);
        Host.runServices();
        assertEquals("EUR", prefs().readStringPreference("home_currency_pref"));
        // The reply may still save data, but the latest dialog must not be showing once the screen
        // is gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Back dismisses the e-mail change's progress dialog and Up closes the screen before the replies.
        Activity reset = open(open(home, R.id.btn_profile_settings).get(), R.id.personal_detail_email).get();
        ((EditText) reset.findViewById(R.id.et_newEmail)).setText("anna@example.com");
        withText(reset, "Save").performClick();
        // Back on the progress dialog dismisses it before Up leaves the screen; the e-mail change
        // must still reach the backend.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(reset).clickMenuItem(android.R.id.home);
        Host.runServices();
        assertNotNull(login("anna@example.com", "Demo1234").get("token"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void notificationSettingsAreKeptAfterANewLogin() throws Exception {
        Activity settings = open(home, R.id.btn_notification_settings).get();
        // runServices loads the current settings before the toggle's state is read.
        Host.runServices();
        ToggleButton lowData = settings.findViewById(R.id.notification_toggle_Button_80_perc);
        assertTrue(lowData.isChecked());
        // Turning the low-data toggle off sends the change; both backend flags are then checked,
        // showing only the threshold flag changed.
        lowData.performClick();
        Host.runServices();
        assertEquals(false, login("demo@example.com", "Demo1234").get("thresholdNotification"));
        assertEquals(true, login("demo@example.com", "Demo1234").get("outOfDataNotification"));

        // Signing out asks for confirmation, and the signed-out Home is a new activity picked up
        // with Host.next.
        home.findViewById(R.id.btn_sign_out).performClick();
        answer(R.id.yes_button);
        Host.runServices();
        Home out = Host.next(home, Home.class);
        Host.runServices();
        // A visible login layout shows the session really ended.
        assertEquals(View.VISIBLE, out.findViewById(R.id.rl_loginlayout).getVisibility());
        Home again = signIn(out, "demo@example.com", "Demo1234");
        settings = open(again, R.id.btn_notification_settings).get();
        // After a fresh sign-in the screen still shows low data off and out of data on.
        assertFalse(((ToggleButton) settings.findViewById(R.id.notification_toggle_Button_80_perc)).isChecked());
        assertTrue(((ToggleButton) settings.findViewById(R.id.notification_toggle_Button_100_perc)).isChecked());
    }

    @Test
    public void redeemACode() throws Exception {
        // Purchases are counted before and after, so the check holds whatever the backend already
        // held.
        int before = purchases("Welcome 100 MB");
        Activity redeem = open(home, R.id.btn_redeem_code).get();
        ((EditText) redeem.findViewById(R.id.promo_code)).setText("WELCOME10");
        redeem.findViewById(R.id.apply_code).performClick();
        Host.runServices();
        // A valid code starts the success screen and finishes the redeem screen.
        assertEquals(RedeemSuccess.class.getName(), shadowOf(redeem).getNextStartedActivity().getComponent().getClassName());
        assertTrue(redeem.isFinishing());
        assertEquals(before + 1, purchases("Welcome 100 MB"));
    }

    @Test
    public void usageHistoryEmailsTheItemisedBill() throws Exception {
        Activity usage = open(home, R.id.btn_usage_history).get();
        ListView list = usage.findViewById(R.id.lv_usage_history);
        assertTrue(list.getAdapter().getCount() > 0);
        // The row view is built straight from the adapter at position 0, without waiting for the
        // list's own layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("424MB", ((TextView) row.findViewById(R.id.have_to_see)).getText().toString());
        // The usage screen reuses the id btn_usage_history for its e-mail button; a row is
        // selected first so the bill is for that purchase.
        shadowOf(list).performItemClick(0);
        usage.findViewById(R.id.btn_usage_history).performClick();
        Host.runServices();
        assertEquals("An email has been sent to your registered address", dialogText());
        // The bill mail names the selected purchase by number and plan.
        assertTrue(backend.Backend.lastMessage("demo@example.com").startsWith("Itemised bill for purchase 5001 (UK 1 GB)"));
    }

    @Test
    public void transactionHistoryDetailsEmailTheReceipt() throws Exception {
        Activity history = open(home, R.id.btn_transaction_history).get();
        ListView list = history.findViewById(R.id.transaction_history_list_view);
        // The list fills from its own thread, so awaitRows polls until four rows are there.
        awaitRows(list, 4);
        // The row is taken before the click so its description can be compared with the details
        // screen.
        View row = list.getAdapter().getView(0, null, list);
        shadowOf(list).performItemClick(0);
        Activity details = Host.next(history);
        // The details screen shows the row's description upper-cased as the plan name.
        assertEquals(((TextView) row.findViewById(R.id.transaction_history_txt_country_nam_plan_desc)).getText().toString().toUpperCase(),
                text(details, R.id.tv_plan_usage_history_plan_name));
        details.findViewById(R.id.transaction_history_topup_details_txt_email_receipt).performClick();
        Host.runServices();
        assertEquals("An email has been sent to demo@example.com with this invoice", dialogText());
        assertTrue(backend.Backend.lastMessage("demo@example.com").startsWith("Invoice 700"));
    }

    @Test
    public void inviteFriendsHandsTheOwnCodeToTheShareTargets() throws Exception {
        // Registers a resolver entry for ACTION_SEND with text/plain under the Facebook package,
        // so the share code finds a matching app for the Facebook button.
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "com.facebook.katana.ShareActivity";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);
        Activity invite = open(home, R.id.btn_invite_friends).get();
        // The screen shows the user's own referral code, which every share message must carry.
        assertEquals("REF1001", text(invite, R.id.btn_promo_code));
        String message = "Invite Message - Example Telecom -- Promo Code REF1001";

        invite.findViewById(R.id.email_symbol).performClick();
        // The e-mail, Facebook and more buttons start a chooser, and the real share intent sits in
        // its EXTRA_INTENT extra.
        Intent email = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(message, email.getStringExtra(Intent.EXTRA_TEXT));
        invite.findViewById(R.id.sms_text).performClick();
        // SMS and WhatsApp intents are started directly, so their extras are read from the started
        // intent itself.
        assertEquals(message, shadowOf(invite).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        invite.findViewById(R.id.whatsapp_symbol).performClick();
        Intent whatsapp = shadowOf(invite).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(message, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        invite.findViewById(R.id.facebook_symbol).performClick();
        Intent fb = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", fb.getPackage());
        invite.findViewById(R.id.more_text).performClick();
        Intent more = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(message, more.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- the user's way in, and what they see ---------------------------------------------------

    /** A verified device (a touch screen) launched at the splash; Home -> Account -> Sign in; back on Home's Account tab. */
    static Home loggedInHome() throws Exception {
        // Touch mode is set before anything is launched, and the preferences are saved so the app
        // starts with them already stored.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        prefs().savePreference("datax-state", 3);
        prefs().savePreference("msisdn", "447700900001");
        prefs().savePreference("sim_country_code_pref", "44");
        Home home = Host.open(Home.class, Host.launch());
        // Tabs are selected by index, so changing the tab order changes which screen these tests
        // sign in from.
        home.getSupportActionBar().getTabAt(2).select();
        Host.runServices();
        return signIn(home, "demo@example.com", "Demo1234");
    }

    /**
     * Returns the Home started after the login screen, not the Home passed in, and runs its
     * services first so callers see its data loaded.
     */
    static Home signIn(Home home, String email, String password) throws Exception {
        Activity login = open(home, R.id.btn_signin).get();
        Host.logIn(login, email, password);
        Home next = Host.next(login, Home.class);
        Host.runServices();
        return next;
    }

    /** Clicks the view and starts the screen it opens. */
    static ActivityController<Activity> open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        // Host.started reads the intent the click started and Host.start builds that activity,
        // returning the controller so callers can pause and resume it.
        return Host.start(Host.started(from));
    }

    /** Taps the currency row, picks the code in the picker it opens and hands the choice back. */
    static void pickCurrency(Activity profile, String code) throws Exception {
        profile.findViewById(R.id.currency_pref_layout).performClick();
        // The picker is requested for a result; the recorded intent is needed again later to hand
        // the result back.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Robolectric records started activities without launching them, so the picker is built by
        // hand from the recorded intent.
        Activity picker = Robolectric.buildActivity(RadioMainActivity.class, pick).setup().get();
        Host.runServices();
        ListView list = picker.findViewById(R.id.currency_list);
        CustomAdapter adapter = (CustomAdapter) list.getAdapter();
        int position = 0;
        while (!code.equals(adapter.getItem(position).getCurrencyIsoCode())) position++;
        shadowOf(list).performItemClick(position);
        assertTrue(picker.isFinishing());
        // receiveResult delivers the picker's result code and data to the profile screen as if the
        // picker had returned.
        shadowOf(profile).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Depth-first search for the first TextView, which includes Button, whose text equals the
     * given string exactly; null when none matches, so a renamed label fails with a
     * NullPointerException at the click.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static View withText(Activity activity, String text) {
        // Starting at the decor view covers the whole window, not just the content layout.
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks a button of the dialog shown last. */
    static void answer(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        // Host.idle runs the work the click queued, so the next dialog is in place before the
        // caller reads it.
        Host.idle();
    }

    static boolean progressShowing() {
        // Scans every dialog shown so far and returns true only if a ProgressDialog is still
        // showing; dismissed ones are ignored.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof ProgressDialog && dialog.isShowing()) return true;
        return false;
    }

    /** TransactionHistory loads on its own thread: runs the services until the list has the rows. */
    static void awaitRows(ListView list, int rows) throws Exception {
        // Polls for at most 100 rounds of 50 ms, about five seconds; the final assertion wants the
        // exact count, so more rows fail as well as fewer.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < rows); i++) {
            Thread.sleep(50);
            Host.runServices();
        }
        assertEquals(rows, list.getAdapter().getCount());
    }

    // ---- what the stand-in holds, asked through its own API -------------------------------------

    static Map<String, Object> call(String path, String query) throws Exception {
        // The query is appended unencoded, so callers pass values that need no escaping; Gson
        // parses into a Map, where JSON booleans become Boolean and numbers Double.
        try (InputStreamReader in = new InputStreamReader(new URL(server + path + "?" + query).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Map.class);
        }
    }

    /** The stand-in's login answer's user, or an empty map when it refuses. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> login(String email, String password) throws Exception {
        // The password is hashed before it is sent; a reply without a user becomes an empty map
        // rather than null.
        Map<String, Object> user = (Map<String, Object>) call("/service/login", "email=" + email + "&password=" + md5(password)).get("user");
        return user == null ? new java.util.HashMap<String, Object>() : user;
    }

    /** The user's purchases of the titled item, as the stand-in holds them. */
    static int purchases(String title) throws Exception {
        // Always logs in as the demo user with the starting password to get a token for the
        // purchases request.
        String token = (String) login("demo@example.com", "Demo1234").get("token");
        int count = 0;
        for (Object p : (List<?>) ((Map<?, ?>) call("/service/user-purchases", "token=" + token).get("userPurchases")).get("collection"))
            if (title.equals(((Map<?, ?>) p).get("typeEntryName"))) count++;
        return count;
    }

    static String md5(String plain) throws Exception {
        // Appends a fixed suffix to the password and takes the MD5 digest of the UTF-8 bytes.
        byte[] d = MessageDigest.getInstance("MD5").digest((plain + "hgDFf#ehf!546dPu").getBytes(StandardCharsets.UTF_8));
        // The signum of 1 keeps the digest positive, and %032x pads to 32 hex digits so leading
        // zero bytes are kept.
        return String.format("%032x", new BigInteger(1, d));
    }
}
