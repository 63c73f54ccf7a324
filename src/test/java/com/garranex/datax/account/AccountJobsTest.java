/*
 * Drives onboarding and account flows end to end under Robolectric. Each test starts a new backend
 * through Host, gives the device a ready UK SIM, and launches the app with a stored state. It then
 * types, taps and runs started services as a user and the platform would. Screens are chained by
 * taking the Intent each one starts and setting up its target, and picker results come back
 * through receiveResult. Services run only when Host.runServices is called, so any assertion made
 * before that call sees the state before the request.
 */
package com.garranex.datax.account;

import static com.garranex.datax.Host.dialogText;
import static com.garranex.datax.Host.logIn;
import static com.garranex.datax.Host.next;
import static com.garranex.datax.Host.prefs;
import static com.garranex.datax.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garranex.datax.Host;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.CountryDetails;
import com.garranex.datax.statehandler.DataXStateHandler;
import com.garranex.datax.ui.activities.core.Account;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.core.MyPlans;
import com.garranex.datax.ui.activities.core.RadioMainActivity;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.introScreens.IntroScreen;
import com.garranex.datax.ui.activities.signup.ChangePasswordActivity;
import com.garranex.datax.ui.activities.signup.Login;
import com.garranex.datax.ui.activities.signup.RegisterCountries;
import com.garranex.datax.ui.activities.signup.Registration;
import com.garranex.datax.ui.activities.verification.HomeCountryList;
import com.garranex.datax.ui.activities.verification.OTPVerification;
import com.garranex.datax.ui.activities.verification.PhoneNumberVerification;
import com.garranex.datax.ui.activities.verification.WaitListPhoneNumber;
import com.garranex.datax.ui.activities.verification.WaitListPhoneVerificationSuccess;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Onboarding and account jobs, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        // startBackend also clears the app's singletons and sets the datax.server property to the
        // new server's URL, so each test begins against an empty server and fresh app objects.
        Host.startBackend();
        // A ready UK SIM gives the phone verification screen its preset country; the first test
        // expects "+44" from it.
        Host.inTheUk().setSimState(TelephonyManager.SIM_STATE_READY);
    }

    @After
    public void tearDown() {
        // Stopping after each test lets the next startBackend get a fresh server.
        backend.Backend.stop();
    }

    /** The launcher with the given stored state; the video ends; the screen it routes to. */
    static Activity launch(int state) {
        // The launcher routes by the value stored under "datax-state". The tests use 1 for
        // PhoneNumberVerification and 3 for Home, and the DataXStateHandler constants elsewhere.
        prefs().savePreference("datax-state", state);
        // Host.launch ends the splash video and returns the Intent the splash started; start sets
        // up that screen so the caller gets the routed Activity.
        return Host.start(Host.launch()).get();
    }

    /**
     * setText fires the field's text watchers as typing would. The OTP test relies on this,
     * submitting a code with no tap.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void phoneNumberIsVerifiedByCodeAndTheNextLaunchGoesHome() throws Exception {
        Activity phone = launch(1);
        assertTrue(phone instanceof PhoneNumberVerification);
        assertEquals("+44", text(phone, R.id.txt_country_code));
        // The UK number is typed without its leading zero. With the +44 code the app forms
        // 447700900123, the MSISDN checked later.
        type(phone, R.id.et_phone_number, "7700900123");
        phone.findViewById(R.id.btn_submit_phonenumber).performClick();
        Host.runServices();
        // The preset country is saved once the verification request has run, not on typing.
        assertEquals("United Kingdom", prefs().readStringPreference("country"));
        Activity otp = next(phone);
        assertTrue(otp instanceof OTPVerification);

        // Types a code that is sure to be wrong: 11111 if the last code sent was 00000, otherwise
        // 00000.
        type(otp, R.id.et_otp, "00000".equals(code("447700900123")) ? "11111" : "00000");
        Host.runServices();
        assertEquals(otp.getString(R.string.incorrect_otp), dialogText());

        // A resend makes the backend send a new message, and code() reads the newest one, so the
        // earlier code is not reused.
        otp.findViewById(R.id.btn_resend_otp).performClick();
        Host.runServices();
        assertEquals(otp.getString(R.string.new_otp_code_msg), dialogText());
        type(otp, R.id.et_otp, code("447700900123"));
        Host.runServices();
        // The correct code alone moves on to Home and stores the number without a plus sign.
        assertTrue(next(otp) instanceof Home);
        assertEquals("447700900123", prefs().readStringPreference("msisdn"));
        // Relaunching with whatever state the app saved must skip onboarding and open Home.
        assertTrue(launch(prefs().readIntPreference("datax-state", 0)) instanceof Home);
    }

    @Test
    public void anUnsupportedNumberJoinsTheWaitList() throws Exception {
        Activity phone = launch(1);
        phone.findViewById(R.id.et_get_country).performClick();
        // The country picker is started for a result. The test sets it up from that Intent and
        // later hands its result back with receiveResult, as Android would on return.
        Intent pick = shadowOf(phone).getNextStartedActivity();
        Activity countries = Robolectric.buildActivity(HomeCountryList.class, pick).setup().get();
        type(countries, R.id.home_country_search, "Australia");
        ListView list = countries.findViewById(R.id.home_country_list_view);
        // The test expects the "Australia" filter to leave that country in row 0; the +61
        // assertion confirms the pick.
        shadowOf(list).performItemClick(0);
        shadowOf(phone).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        assertEquals("+61", text(phone, R.id.txt_country_code));
        type(phone, R.id.et_phone_number, "412345678");
        // The Australian number is expected to be unsupported, so the app must route to the wait
        // list instead of code verification.
        phone.findViewById(R.id.btn_submit_phonenumber).performClick();
        Host.runServices();

        Activity waitList = next(phone);
        assertTrue(waitList instanceof WaitListPhoneNumber);
        type(waitList, R.id.cv_first_name, "Ann");
        type(waitList, R.id.cv_last_name, "Lee");
        // An address with no dot after the @ must be refused on the device with a toast, before
        // any request.
        type(waitList, R.id.cv_email, "ann@example");
        waitList.findViewById(R.id.cv_submit).performClick();
        assertEquals(waitList.getString(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast());
        type(waitList, R.id.cv_email, "ann@example.com");
        waitList.findViewById(R.id.cv_submit).performClick();
        Host.runServices();
        assertTrue(next(waitList) instanceof WaitListPhoneVerificationSuccess);
        // The backend's wait-list entry holds the dial code and number joined without a plus: 61
        // and 412345678 give 61412345678.
        assertEquals("61412345678", backend.Backend.waitList().get(0).get("msisdn"));
        assertEquals("ann@example.com", backend.Backend.waitList().get(0).get("email"));
    }

    /** Home, the tab (1 My Plans, 2 Account), its "Sign in": the Login screen. */
    static Activity signIn(int tab) throws Exception {
        // State 3 opens Home with no user signed in.
        Home home = (Home) launch(3);
        home.getSupportActionBar().getTabAt(tab).select();
        Host.runServices();
        // Tab 1 is My Plans; any other value is treated as Account.
        Class<?> type = tab == 1 ? MyPlans.class : Account.class;
        // Looks through the added fragments for the one of the tab's type. Its view, with the
        // sign-in button, exists once the tab is selected and the looper has run.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                fragment.getView().findViewById(R.id.btn_signin).performClick();
            }
        }
        // The sign-in tap starts Login, and next sets it up.
        return next(home);
    }

    @Test
    public void loginFromMyPlansStoresProfileAndTokenAndGoesHome() throws Exception {
        Activity login = signIn(1);
        // A wrong password must show the backend's error text in a dialog.
        logIn(login, "demo@example.com", "Wrong1234");
        assertEquals("Invalid e-mail or password", dialogText());

        logIn(login, "demo@example.com", "Demo1234");
        Home home = (Home) next(login);
        Host.runServices();
        // After a good login, Home greets the user by first name from the profile the request
        // stored.
        assertEquals("Hello Demo!", text(home, R.id.tv_user_name));
        assertTrue(Despatcher.getmDespatcher(home).isUserLoggedIn());
        // The session token must be saved in preferences, not just kept in memory.
        assertFalse(prefs().readStringPreference("token").isEmpty());
    }

    @Test
    public void afterASessionTimeoutTheLauncherOpensLoginAndALoginGoesBackHome() throws Exception {
        // The Login state stands for an ended session; the launcher must send it straight to
        // Login.
        Activity login = launch(DataXStateHandler.Login);
        assertTrue(login instanceof Login);
        logIn(login, "demo@example.com", "Demo1234");
        assertTrue(next(login) instanceof Home);
        assertTrue(launch(prefs().readIntPreference("datax-state", 0)) instanceof Home);
    }

    @Test
    public void aForgottenPasswordIsReplacedThroughTheTemporaryOne() throws Exception {
        Activity login = signIn(2);
        login.findViewById(R.id.btn_forgot_password).performClick();
        Activity forgot = next(login);
        type(forgot, R.id.et_forgot_email, "nobody@example.com");
        forgot.findViewById(R.id.btn_submit_email).performClick();
        Host.runServices();
        // An unknown address must show the backend's message, and the screen stays open for
        // another try.
        assertEquals("No account uses this e-mail address", dialogText());
        type(forgot, R.id.et_forgot_email, "demo@example.com");
        forgot.findViewById(R.id.btn_submit_email).performClick();
        Host.runServices();
        // OK on the confirmation dialog must finish the forgot-password screen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_custom_dialog_ok).performClick();
        assertTrue(forgot.isFinishing());

        // The temporary password is the backend's last message to the address with its fixed
        // prefix removed.
        String temp = backend.Backend.lastMessage("demo@example.com").replace("Your temporary password is ", "");
        logIn(login, "demo@example.com", temp);
        assertTrue(login.isFinishing());
        // Signing in with the temporary password finishes Login and starts ChangePasswordActivity
        // on the Application, so the started Intent is read there and not from Login.
        Activity change = next(RuntimeEnvironment.getApplication());
        assertTrue(change instanceof ChangePasswordActivity);
        type(change, R.id.et_new_password, "Fresh5678");
        type(change, R.id.et_confirm_password, "Fresh5678");
        click(change, "Change password");
        Host.runServices();
        assertTrue(next(change) instanceof Home);
        // After the change the saved state is 3, so the next launch opens Home.
        assertEquals(3, prefs().readIntPreference("datax-state", 0));

        // A fresh sign-in from Home with the new password proves that the backend stored it.
        Activity again = signIn(2);
        logIn(again, "demo@example.com", "Fresh5678");
        assertTrue(next(again) instanceof Home);
    }

    @Test
    public void logoutFromAccountClearsProfileTokenAndTables() throws Exception {
        Activity login = signIn(2);
        logIn(login, "demo@example.com", "Demo1234");
        Home home = (Home) next(login);
        Host.runServices();
        home.getSupportActionBar().getTabAt(1).select();
        Host.runServices();
        ContentResolver db = home.getContentResolver();
        // Opening My Plans after login fills the plan-purchase table, so the logout below has rows
        // to clear.
        assertTrue(count(db, DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE) > 0);

        home.getSupportActionBar().getTabAt(2).select();
        Host.idle();
        home.findViewById(R.id.btn_sign_out).performClick();
        // Confirms the sign-out dialog; the logout request runs on the next runServices.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        Host.runServices();
        // A successful sign-out starts a new Home, which must show the login layout again.
        Home after = (Home) next(home);
        Host.runServices();
        // The profile and plan-purchase tables are emptied and the token is reset to the empty
        // string.
        assertEquals(0, count(db, DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE));
        assertEquals(0, count(db, DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE));
        assertEquals("", prefs().readStringPreference("token"));
        assertEquals(View.VISIBLE, after.findViewById(R.id.rl_loginlayout).getVisibility());
    }

    @Test
    public void aServerSideLogoutFailureKeepsTheUserSignedIn() throws Exception {
        Activity login = signIn(2);
        logIn(login, "demo@example.com", "Demo1234");
        Home home = (Home) next(login);
        home.getSupportActionBar().getTabAt(2).select();
        Host.runServices();
        // Ending every session on the backend makes the logout call fail.
        backend.Backend.endSessions();
        home.findViewById(R.id.btn_sign_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        Host.runServices();
        // On that failure no screen is started, and the user stays logged in with the token kept.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(Despatcher.getmDespatcher(home).isUserLoggedIn());
        assertFalse(prefs().readStringPreference("token").isEmpty());
    }

    @Test
    public void registrationWithCurrencyAndPromoCodeLogsTheNewUserInAndTheyCanSignInAgain() throws Exception {
        // A number saved beforehand counts as verified, and the form shows it as "+44 7700900123".
        prefs().savePreference("msisdn", "447700900123");
        Home home = (Home) launch(3);
        Host.runServices();
        home.getSupportActionBar().getTabAt(2).select();
        Host.idle();
        home.findViewById(R.id.btn_create_account).performClick();
        Registration reg = (Registration) next(home);
        assertEquals("+44 7700900123", text(reg, R.id.txt_verified_number));
        type(reg, R.id.et_first_name, "Ann");
        type(reg, R.id.et_last_name, "Lee");
        type(reg, R.id.et_email_id_registration, "demo@example.com");
        reg.findViewById(R.id.et_password_registration).requestFocus();
        Host.runServices();
        assertEquals(reg.getString(R.string.email_exists_alert), ((EditText) reg.findViewById(R.id.et_email_id_registration)).getError().toString());
        type(reg, R.id.et_email_id_registration, "ann@example.com");
        reg.findViewById(R.id.et_first_name).requestFocus();
        Host.runServices();
        // After a free address the test expects imageView to be shown.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.imageView).getVisibility());
        type(reg, R.id.et_password_registration, "Secret123");
        type(reg, R.id.et_confirm_password, "Secret123");
        click(reg, "Continue");
        // Continue with all fields valid but no currency chosen stops on the currency dialog.
        assertEquals(reg.getString(R.string.Select_currency), dialogText());

        reg.findViewById(R.id.txt_currency_value).performClick();
        Intent pick = shadowOf(reg).getNextStartedActivity();
        Activity currencies = Robolectric.buildActivity(RadioMainActivity.class, pick).setup().get();
        // Runs whatever the currency screen started before its list is searched.
        Host.runServices();
        type(currencies, R.id.currency_search, "France");
        shadowOf((ListView) currencies.findViewById(R.id.currency_list)).performItemClick(0);
        shadowOf(reg).receiveResult(pick, Activity.RESULT_OK, shadowOf(currencies).getResultIntent());
        // The chosen currency is shown as its symbol and code.
        assertEquals("€ EUR", text(reg, R.id.txt_currency_value));
        type(reg, R.id.promo_code_txtbox, "WELCOME10");
        reg.findViewById(R.id.promocode_apply_button).performClick();
        Host.runServices();
        // A valid promo code shows the success layout.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.relative_layout_success).getVisibility());

        click(reg, "Continue");
        Activity terms = next(reg);
        click(terms, "Agree");
        Host.runServices();
        // Agreeing to the terms creates the account, confirms with a toast and opens Home signed
        // in.
        assertEquals("Your account has been created.", ShadowToast.getTextOfLatestToast());
        Home after = (Home) next(terms);
        Host.runServices();
        assertEquals("Hello Ann!", text(after, R.id.tv_user_name));
        // The backend records the currency picked at registration.
        assertEquals("EUR", backend.Backend.userCurrency("ann@example.com"));
        // Walks the stored registration countries and keeps the last one with ISO code GB; if none
        // matches, uk stays null and the next line fails.
        CountryDetails uk = null;
        for (CountryDetails country : RegisterCountries.getRegisterCountryList()) {
            uk = country.getCountry().getIsocode().equals("GB") ? country : uk;
        }
        assertEquals("2", uk.getId());
        assertTrue(uk.getCountry().isEnabled());

        // Signed out, the new user signs in again and lands on Home.
        after.findViewById(R.id.btn_sign_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        Host.runServices();
        Home out = (Home) next(after);
        Host.runServices();
        out.findViewById(R.id.btn_signin).performClick();
        Activity login = next(out);
        logIn(login, "ann@example.com", "Secret123");
        assertTrue(next(login) instanceof Home);
    }

    @Test
    public void theLauncherRoutesByTheStoredState() {
        // Each DataXStateHandler value must open its own screen from the launcher.
        assertTrue(launch(DataXStateHandler.NEW) instanceof IntroScreen);
        assertTrue(launch(DataXStateHandler.MSISDN_VERIFICATION) instanceof PhoneNumberVerification);
        assertTrue(launch(DataXStateHandler.HOME) instanceof Home);
        assertTrue(launch(DataXStateHandler.Login) instanceof Login);
        assertTrue(launch(DataXStateHandler.CHANGE_PASSWORD) instanceof ChangePasswordActivity);
    }

    @Test
    public void phoneNumbersAreCheckedBeforeAnythingIsSent() {
        Activity phone = launch(1);
        // An empty field, six digits, a hyphenated number and fourteen digits each get the same
        // dialog.
        for (String number : new String[]{"", "770090", "7700-900123", "77009001234567"}) {
            type(phone, R.id.et_phone_number, number);
            phone.findViewById(R.id.btn_submit_phonenumber).performClick();
            assertEquals("Please enter a valid phone number", dialogText());
        }
        ConnectivityManager cm = (ConnectivityManager) phone.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app must show its no-internet dialog and start no service.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(phone, R.id.et_phone_number, "7700900123");
        phone.findViewById(R.id.btn_submit_phonenumber).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomNoInternetDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void loginAndForgotPasswordCheckTheEmailAndPasswordFirst() throws Exception {
        Activity login = signIn(2);
        // Checks run in order: e-mail present, then e-mail form, then password. A password of
        // spaces counts as blank.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.please_enter_email), dialogText());
        type(login, R.id.et_user_email, "demo@example");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.enter_valid_email), dialogText());
        type(login, R.id.et_user_email, "demo@example.com");
        type(login, R.id.et_password, "  ");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.enter_password), dialogText());
        login.findViewById(R.id.btn_forgot_password).performClick();
        Activity forgot = next(login);
        type(forgot, R.id.et_forgot_email, "demo.example.com");
        forgot.findViewById(R.id.btn_submit_email).performClick();
        assertEquals(login.getString(R.string.enter_valid_email), dialogText());
        // None of the refused inputs may start a service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void registrationChecksItsFieldsInOrder() throws Exception {
        Home home = (Home) launch(3);
        home.getSupportActionBar().getTabAt(2).select();
        Host.runServices();
        home.findViewById(R.id.btn_create_account).performClick();
        Activity reg = next(home);
        // The short-password message is two strings joined by a newline.
        String shortPassword = reg.getString(R.string.please_enter_password) + "\n" + reg.getString(R.string.that_is_atleast_eight_characters);
        // Each row holds first name, last name, e-mail, password, confirmation and the expected
        // dialog. Each row fills one more field or changes one value, so each check fires in turn.
        // The last two rows expect a letters-only or a digits-only password to be refused.
        String[][] steps = {
                {"", "", "", "", "", reg.getString(R.string.enter_first_name)},
                {"Ann", "", "", "", "", reg.getString(R.string.enter_last_name)},
                {"Ann", "Lee", "", "", "", reg.getString(R.string.enter_email)},
                {"Ann", "Lee", "ann@", "", "", reg.getString(R.string.enter_valid_email)},
                {"Ann", "Lee", "ann@example.com", "Sec123", "Sec123", shortPassword},
                {"Ann", "Lee", "ann@example.com", "Secret123", "", reg.getString(R.string.enter_confirm_password)},
                {"Ann", "Lee", "ann@example.com", "Secret123", "Secret124", reg.getString(R.string.password_do_not_match)},
                {"Ann", "Lee", "ann@example.com", "secretpass", "secretpass", reg.getString(R.string.register_invalid_password)},
                {"Ann", "Lee", "ann@example.com", "12345678", "12345678", reg.getString(R.string.register_invalid_password)}};
        int[] fields = {R.id.et_first_name, R.id.et_last_name, R.id.et_email_id_registration, R.id.et_password_registration,
                R.id.et_confirm_password};
        for (String[] step : steps) {
            // Every field is retyped each round, so values from an earlier row cannot carry over.
            for (int i = 0; i < fields.length; i++) {
                type(reg, fields[i], step[i]);
            }
            click(reg, "Continue");
            assertEquals(step[5], dialogText());
        }
        // No row may get past validation to start another screen.
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void aForcedPasswordChangeChecksTheNewPassword() {
        prefs().savePreference("password", "ca6682e7eb792db2be7254d039253e0e");
        Activity change = launch(DataXStateHandler.CHANGE_PASSWORD);
        // A short new password, a mismatched confirmation and a letters-only password each stop at
        // their own message. The mismatch text is compared as a literal.
        String[][] steps = {{"Short1", "Short1", change.getString(R.string.invalid_password)},
                {"Fresh5678", "Fresh5679", "Passwords Do Not Match"},
                {"freshpass", "freshpass", change.getString(R.string.register_invalid_password)}};
        for (String[] step : steps) {
            type(change, R.id.et_new_password, step[0]);
            type(change, R.id.et_confirm_password, step[1]);
            click(change, "Change password");
            assertEquals(step[2], dialogText());
        }
        // None of the refused passwords may start a service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    static int count(ContentResolver db, Uri table) {
        // Counts every row of the table through the content resolver and closes the cursor after
        // reading the count.
        Cursor cursor = db.query(table, null, null, null, null);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    static void click(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches views whose text contains the given text, ignoring case.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only an exact match is clicked, so "Continue" does not hit a longer label. If
            // nothing matches, no click happens, and the fault shows only in a later assertion.
            if (text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
    }

    static String code(String msisdn) {
        String text = backend.Backend.lastMessage(msisdn);
        // The code is the last five characters of the backend's last message to the number.
        return text.substring(text.length() - 5);
    }
}
