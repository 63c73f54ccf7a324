/*
 * Checks the refusals and failure paths of the same account screens, reusing ProfileJobsTest's
 * helpers and its static server field, which setUp here writes before signing in. Each refusal
 * case checks the shown message and then that nothing reached the backend: no service started, no
 * message recorded, or the old login still working. Other tests push the backend into a state
 * through its own hooks, such as many approved purchases, ended sessions, a stopped server or a
 * password changed elsewhere, and check how the app recovers.
 */
package com.garranex.datax.profile;

import static com.garranex.datax.Host.dialogText;
import static com.garranex.datax.Host.prefs;
import static com.garranex.datax.Host.text;
import static com.garranex.datax.profile.ProfileJobsTest.answer;
import static com.garranex.datax.profile.ProfileJobsTest.awaitRows;
import static com.garranex.datax.profile.ProfileJobsTest.call;
import static com.garranex.datax.profile.ProfileJobsTest.loggedInHome;
import static com.garranex.datax.profile.ProfileJobsTest.login;
import static com.garranex.datax.profile.ProfileJobsTest.md5;
import static com.garranex.datax.profile.ProfileJobsTest.open;
import static com.garranex.datax.profile.ProfileJobsTest.progressShowing;
import static com.garranex.datax.profile.ProfileJobsTest.purchases;
import static com.garranex.datax.profile.ProfileJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.garranex.datax.Host;
import com.garranex.datax.R;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.core.RadioMainActivity;
import com.garranex.datax.ui.activities.myplan.CustomAdapter;
import com.garranex.datax.ui.activities.profile.RedeemSuccess;
import com.garranex.datax.ui.activities.signup.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The rules and error paths the profile and history jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {

    Home home;

    @Before
    public void setUp() throws Exception {
        // call reads ProfileJobsTest.server, so it has to be set here before any helper talks to
        // the backend.
        ProfileJobsTest.server = Host.startBackend();
        home = loggedInHome();
    }

    @After
    public void tearDown() {
        backend.Backend.stop();
    }

    @Test
    public void passwordRulesRefuseShortPlainMismatchedAndWrongCurrent() throws Exception {
        Activity change = open(open(home, R.id.btn_profile_settings).get(), R.id.change_password_layout).get();
        // Each row holds the new password, its confirmation and the message expected.
        String[][] refused = {{"short1", "short1", "Password must be at least 8 characters"},
                {"onlyletters", "onlyletters", "Password must contain letters and numbers"},
                {"Newpass123", "Newpass124", "Passwords do not match"}};
        ((EditText) change.findViewById(R.id.user_profile_et_current_password)).setText("Demo1234");
        for (String[] r : refused) {
            ((EditText) change.findViewById(R.id.user_profile_et_new_password)).setText(r[0]);
            ((EditText) change.findViewById(R.id.user_profile_et_confirm_password)).setText(r[1]);
            withText(change, "Change password").performClick();
            assertEquals(r[2], dialogText());
            // No service was started, so these refusals happen on the device before anything is
            // sent.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        }
        ((EditText) change.findViewById(R.id.user_profile_et_current_password)).setText("Wrong1234");
        ((EditText) change.findViewById(R.id.user_profile_et_confirm_password)).setText("Newpass123");
        withText(change, "Change password").performClick();
        // A wrong current password passes the local checks, so the confirmation dialog appears and
        // the server is asked.
        answer(R.id.yes_button);
        Host.runServices();
        // The server's refusal shows Error, the screen stays open and the old password still logs
        // in.
        assertEquals("Error", dialogText());
        assertFalse(change.isFinishing());
        assertFalse(login("demo@example.com", "Demo1234").isEmpty());
    }

    @Test
    public void emailRulesRefuseEmptyMalformedAndTakenAddresses() throws Exception {
        Activity reset = open(open(home, R.id.btn_profile_settings).get(), R.id.personal_detail_email).get();
        EditText email = reset.findViewById(R.id.et_newEmail);
        // A space-only entry counts as empty; the taken address is refused only after runServices
        // asks the server.
        String[][] refused = {{" ", "Please enter your email"}, {"anna@", "Please enter a valid email address"},
                {"new@example.com", "This email address is already registered"}};
        for (String[] r : refused) {
            email.setText(r[0]);
            withText(reset, "Save").performClick();
            Host.runServices();
            assertEquals(r[1], dialogText());
            assertFalse(progressShowing());
        }
        // After the last refusal, the taken address, the field ends empty.
        assertEquals("", email.getText().toString());
        // No code mail went to the taken address.
        assertNull(backend.Backend.lastMessage("new@example.com"));
        assertFalse(login("demo@example.com", "Demo1234").isEmpty());
    }

    @Test
    public void redeemRefusesAnInvalidCodeAndTheUsersOwnCode() throws Exception {
        int before = purchases("Welcome 100 MB");
        Activity redeem = open(home, R.id.btn_redeem_code).get();
        EditText code = redeem.findViewById(R.id.promo_code);
        code.setText("EXPIRED1");
        redeem.findViewById(R.id.apply_code).performClick();
        Host.runServices();
        // An invalid code makes relative_layout2 visible and leaves no progress dialog open.
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.relative_layout2).getVisibility());
        assertFalse(progressShowing());

        code.setText("REF1001");
        redeem.findViewById(R.id.apply_code).performClick();
        // The user's own code is refused with a toast before any service starts, and the purchase
        // count is unchanged.
        assertEquals("Please enter a valid code!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(before, purchases("Welcome 100 MB"));
    }

    @Test
    public void transactionHistoryPagesByTwentyWhenScrolledToTheEnd() throws Exception {
        // The payment hook approves every payment, so all 21 one-click purchases succeed.
        backend.Backend.setPayment((email, item, amount, currency) -> true);
        String token = (String) login("demo@example.com", "Demo1234").get("token");
        for (int i = 0; i < 21; i++)
            call("/data-x/buy-data-x-plan-one-click", "token=" + token + "&id=101&password=" + md5("Demo1234"));
        // With these purchases the history holds 25 rows: a first page of 20, then the last 5
        // after the scroll.
        Activity history = open(home, R.id.btn_transaction_history).get();
        ListView list = history.findViewById(R.id.transaction_history_list_view);
        awaitRows(list, 20);
        // Selecting row 19 puts the last loaded row in view; idle lets the list lay out.
        list.setSelection(19);
        Host.idle();
        // Robolectric does not scroll, so the list's own scroll listener is called directly with
        // the idle state.
        scrollListener(list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        awaitRows(list, 25);
        assertFalse(progressShowing());
    }

    @Test
    public void afterASessionExpiryEachCallRetriesOnceWithTheNewToken() throws Exception {
        ToggleButton activation = open(home, R.id.btn_notification_settings).get().findViewById(R.id.plan_activation_notification_toggle_button);
        Host.runServices();
        // Ending every session makes the app's stored token fail; each request must log in again
        // and retry.
        backend.Backend.endSessions();
        activation.performClick();
        Host.runServices();
        // The retried toggle reaches the backend and the local preference, whose default here is
        // true.
        assertEquals(false, login("demo@example.com", "Demo1234").get("dataXDataActivationNotificationEnabled"));
        assertFalse(prefs().getBooleanPreference("toggle_state_plan_activation", true));

        backend.Backend.endSessions();
        Activity redeem = open(home, R.id.btn_redeem_code).get();
        ((EditText) redeem.findViewById(R.id.promo_code)).setText("WELCOME10");
        redeem.findViewById(R.id.apply_code).performClick();
        Host.runServices();
        assertEquals(RedeemSuccess.class.getName(), shadowOf(redeem).getNextStartedActivity().getComponent().getClassName());

        Activity profile = open(home, R.id.btn_profile_settings).get();
        Activity reset = open(profile, R.id.personal_detail_email).get();
        ((EditText) reset.findViewById(R.id.et_newEmail)).setText("anna@example.com");
        backend.Backend.endSessions();
        withText(reset, "Save").performClick();
        Host.runServices();
        assertEquals("Your details have been updated", dialogText());
        assertFalse(login("anna@example.com", "Demo1234").isEmpty());

        profile.findViewById(R.id.currency_pref_layout).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(RadioMainActivity.class, pick).setup().get();
        Host.runServices();
        ListView list = picker.findViewById(R.id.currency_list);
        int usd = 0;
        while (!"USD".equals(((CustomAdapter) list.getAdapter()).getItem(usd).getCurrencyIsoCode())) usd++;
        shadowOf(list).performItemClick(usd);
        // The session ends after the pick but before the result is delivered, so the currency
        // request is the one that must retry.
        backend.Backend.endSessions();
        int dialogs = ShadowDialog.getShownDialogs().size();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Host.runServices();
        // Exactly two new dialogs appear, so the retry adds no extra dialogs.
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
        assertEquals("Your details have been updated", dialogText());
        assertEquals("USD", text(profile, R.id.txt_home_currency));
    }

    @Test
    public void progressDialogsEndWhenTheServerFailsOrTheSessionCannotBeRenewed() throws Exception {
        Activity profile = open(home, R.id.btn_profile_settings).get();
        // With the backend stopped, both requests fail and their progress dialogs must still
        // close.
        backend.Backend.stop();
        Activity redeem = open(home, R.id.btn_redeem_code).get();
        ((EditText) redeem.findViewById(R.id.promo_code)).setText("WELCOME10");
        redeem.findViewById(R.id.apply_code).performClick();
        Host.runServices();
        assertFalse(progressShowing());
        Activity reset = open(profile, R.id.personal_detail_email).get();
        ((EditText) reset.findViewById(R.id.et_newEmail)).setText("anna@example.com");
        withText(reset, "Save").performClick();
        Host.runServices();
        assertFalse(progressShowing());

        // The password was changed on another device; the stored one no longer logs in.
        ProfileJobsTest.server = backend.Backend.start();
        System.setProperty("datax.server", ProfileJobsTest.server);
        String token = (String) login("demo@example.com", "Demo1234").get("token");
        // The password is changed straight through the API, so the password the app stored no
        // longer logs in.
        call("/data-x/change-password", "token=" + token + "&currentPassword=" + md5("Demo1234")
                + "&newPassword=" + md5("Other1234") + "&repeatedNewPassword=" + md5("Other1234"));
        Activity edit = open(profile, R.id.personal_detail_username).get();
        // No name is typed; the click only has to start a request.
        edit.findViewById(R.id.btn_edit_name).performClick();
        answer(R.id.yes_button);
        Host.runServices();
        assertFalse(progressShowing());
        assertEquals("Error", dialogText());
        // When the session cannot be renewed, the app shows Error and starts the Login screen.
        assertEquals(Login.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Activity history = open(home, R.id.btn_transaction_history).get();
        // History loads on its own thread, so this waits up to about five seconds for its progress
        // dialog to close.
        for (int i = 0; i < 100 && progressShowing(); i++) {
            Thread.sleep(50);
            Host.runServices();
        }
        assertFalse(progressShowing());
    }

    static AbsListView.OnScrollListener scrollListener(ListView list) throws Exception {
        // Reads AbsListView's private mOnScrollListener field by reflection, so it depends on that
        // framework field name.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        return (AbsListView.OnScrollListener) field.get(list);
    }
}
