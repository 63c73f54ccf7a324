/*
 * Robolectric tests for the app's background work, each driving screens, broadcasts and alarms the
 * way the device would and then checking shared preferences, the local app-usage table and the
 * local test backend. Every test starts the backend and puts the device on Wi-Fi in setUp, and
 * stops the backend in tearDown. The tests share the application and its preference store through
 * two fields. Private helpers at the end log in through the real Login screen, walk to the
 * plan-usage or edit-name screens, fake network, SIM and roaming state, and poll for work the app
 * finishes on its own threads.
 */
package com.garranex.datax.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garranex.datax.FiGO;
import com.garranex.datax.Host;
import com.garranex.datax.R;
import com.garranex.datax.appusage.AppUsageIntentService;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.core.PlanUsage;
import com.garranex.datax.ui.activities.instruction.PlanActivationSteps;
import com.garranex.datax.ui.activities.instruction_deactivate.PlanDeactivationSteps;
import com.garranex.datax.ui.activities.profile.EditName;
import com.garranex.datax.ui.activities.profile.ProfileSettings;
import com.garranex.datax.ui.activities.signup.Login;
import com.garranex.datax.ui.activities.verification.PhoneNumberVerification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Background jobs: receivers get broadcasts as Android sends them, the alarm's Intent runs its service. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * The Robolectric application; it is also cast to FiGO to record screen views directly.
     */
    private Application app;
    /**
     * Preference store the tests read to see what broadcasts and services left behind, and write
     * to set up a starting state.
     */
    private DataXSharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The backend is started before anything in the app can send a request to it.
        Host.startBackend();
        app = RuntimeEnvironment.getApplication();
        prefs = DataXSharedPreferences.getDataXSharedPreferences(app);
        // Each test begins online on Wi-Fi; a test that needs to be offline switches it off
        // itself.
        network(true);
    }

    @After
    public void tearDown() {
        // Stops the backend so no server outlives the test that started it.
        Backend.stop();
    }

    // ---- the jobs ----------------------------------------------------------------------------

    @Test
    public void networkBackSendsPendingDeactivationAndArmsHourlyUsageAlarm() throws Exception {
        // Purchase "5001" is picked from the Home plan list by its id.
        PlanUsage usage = planUsage(login(), "5001");
        // Going offline before the tap means the deactivation request cannot go out and has to be
        // kept as pending.
        network(false);
        usage.findViewById(R.id.btn_plan_usage_activate).performClick();
        Host.next(usage, PlanDeactivationSteps.class);
        // Runs main-looper tasks posted up to 2 seconds ahead, so the deactivation screen's
        // delayed work has happened before the pending flag is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(prefs.getBooleanPreference("deactivate_pending_service"));

        network(true);
        // A connectivity broadcast with Wi-Fi back up is what sends the pending deactivation; the
        // next asserts check that the flag is cleared and the backend shows purchase 5001
        // disabled.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.runServices();
        assertFalse(prefs.getBooleanPreference("deactivate_pending_service"));
        assertFalse(Backend.purchaseEnabled(5001));
        ShadowAlarmManager.ScheduledAlarm alarm = usageAlarm();
        // INTERVAL_HOUR is 3,600,000 ms, so the usage alarm repeats every hour.
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        assertEquals(AppUsageIntentService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void screenViewsAreStoredAndTheAlarmUploadsAndClearsThem() throws Exception {
        PlanUsage usage = planUsage(login(), "5003");
        usage.findViewById(R.id.btn_plan_usage_activate).performClick();
        Host.next(usage, PlanActivationSteps.class);
        // Opening the activation steps records a single screen view, stored as one row.
        waitFor(() -> appUsageRows() == 1);

        // The connectivity broadcast arms the usage alarm that usageAlarm() then reads.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.runServices();
        // Sending the alarm's PendingIntent fires it at once, instead of waiting an hour.
        usageAlarm().operation.send();
        Host.runServices();
        List<Object> sent = Backend.appUsage();
        assertEquals(1, sent.size());
        // The uploaded record carries the navigation type of a screen view.
        assertTrue(sent.get(0).toString().contains("type=navigation"));
        // Rows are cleared off the main thread, so the test polls until the table is empty.
        waitFor(() -> appUsageRows() == 0);
    }

    @Test
    public void roamingIsStoredOnConnectivityChangeWithSimReadyAndDataRoamingOn() throws Exception {
        TelephonyManager tm = telephony();
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setIsNetworkRoaming(true);
        // Data roaming must also be on in global settings, besides SIM ready and a roaming
        // network.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DATA_ROAMING, 1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        assertTrue(prefs.getBooleanPreference("datax_roaming_active"));
    }

    @Test
    public void newSimSendsTheNextLaunchToPhoneVerification() throws Exception {
        // Stored serial ending 001 against an inserted SIM ending 002 is the case of a new SIM.
        prefs.savePreference("sim_serial", "8944000000000000001");
        prefs.savePreference("datax-state", 3);
        simBroadcast("8944000000000000002");
        // State 3 drops to 1, and the next launch goes to phone verification.
        assertEquals(1, prefs.readIntPreference("datax-state"));
        assertEquals(PhoneNumberVerification.class.getName(), Host.launch().getComponent().getClassName());
    }

    @Test
    public void loginRegistersForPushOnceAndTheDeviceConfigCarriesTheToken() throws Exception {
        login();
        String key = prefs.readStringPreference("GCMRegKey");
        assertFalse(key.isEmpty());
        assertEquals(key, Backend.deviceToken("demo@example.com"));
        // Clears the Google Play services instance-ID preference file before a second Login, so a
        // registration cached there cannot hide a second registration; the key must stay the same.
        app.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE).edit().clear().commit();
        Robolectric.buildActivity(Login.class).setup();
        // Gives any background registration started by the second Login time to finish before the
        // key is compared.
        Thread.sleep(100);
        assertEquals(key, prefs.readStringPreference("GCMRegKey"));
    }

    @Test
    public void expiredSessionLogsInAgainAndRetriesWithTheNewToken() throws Exception {
        EditName edit = editName(login());
        String token = prefs.readStringPreference("token");
        // Ends every session on the backend, so the next request from the app meets an expired
        // token.
        Backend.endSessions();
        confirm(edit);
        assertEquals(edit.getString(R.string.personal_details_updation_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_query)).getText().toString());
        // After the retry succeeds, the stored token has been replaced.
        assertFalse(token.equals(prefs.readStringPreference("token")));
    }

    @Test
    public void failedReLoginMovesToLoginAndTheNextLaunchShowsLogin() throws Exception {
        EditName edit = editName(login());
        Backend.endSessions();
        // With the stored password changed, the automatic re-login fails.
        prefs.savePreference("password", "changed-elsewhere");
        confirm(edit);
        // A failed re-login leaves state 4, and the next launch opens Login.
        assertEquals(4, prefs.readIntPreference("datax-state"));
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
        // The screens behind are cleared, so Back cannot return to them signed out.
        int clear = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking with the three flags checks that each is set, whatever other flags the intent
        // also has.
        assertEquals(clear, toLogin.getFlags() & clear);
        assertEquals(Login.class.getName(), Host.launch().getComponent().getClassName());
    }

    // ---- the rules they rest on ----------------------------------------------------------------

    @Test
    public void roamingFlagFollowsTheNetworkOnlyWithSimReadyAndDataRoamingOn() throws Exception {
        TelephonyManager tm = telephony();
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DATA_ROAMING, 1);
        // Setting the flag true first shows that the broadcast clears it, not merely that it never
        // gets set.
        prefs.savePreference("datax_roaming_active", true);
        // Case 1: SIM ready and data roaming on, but the network is not roaming.
        shadowOf(tm).setIsNetworkRoaming(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        assertFalse(prefs.getBooleanPreference("datax_roaming_active"));

        shadowOf(tm).setIsNetworkRoaming(true);
        // Case 2: roaming network, but data roaming is off in settings.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DATA_ROAMING, 0);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        assertFalse(prefs.getBooleanPreference("datax_roaming_active"));

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DATA_ROAMING, 1);
        // Case 3: data roaming back on, but the SIM is absent.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        assertFalse(prefs.getBooleanPreference("datax_roaming_active"));
    }

    @Test
    public void registeredSimKeepsEveryStateAndItsReturnRestoresTheOneTheChangeReplaced() throws Exception {
        prefs.savePreference("sim_serial", "8944000000000000001");
        // For each of states 3, 4 and 5, the registered SIM is reported twice, and a repeated
        // broadcast must not move the state.
        for (int state : new int[]{3, 4, 5}) {
            prefs.savePreference("datax-state", state);
            simBroadcast("8944000000000000001");
            simBroadcast("8944000000000000001");
            assertEquals(state, prefs.readIntPreference("datax-state"));
        }
        // Two different foreign SIMs in a row: the state falls to 1 once and stays there.
        simBroadcast("8944000000000000002");
        simBroadcast("8944000000000000003");
        assertEquals(1, prefs.readIntPreference("datax-state"));
        // The registered SIM comes back and state 5, the one before the first change, is restored,
        // not the 1 set after the second.
        simBroadcast("8944000000000000001");
        assertEquals(5, prefs.readIntPreference("datax-state"));

        prefs.removePreference("sim_serial");
        prefs.savePreference("datax-state", 1);
        // With no stored serial and no SIM, state 1 is left unchanged.
        simBroadcast(null);
        assertEquals(1, prefs.readIntPreference("datax-state"));
    }

    @Test
    public void usageRowsAreSentOnceAfterAFailedUploadAndClearedOnlyAfterSuccess() throws Exception {
        login();
        ((FiGO) app).trackScreenView("A");
        ((FiGO) app).trackScreenView("B");
        // The two screen views become two rows, written on the app's own threads.
        waitFor(() -> appUsageRows() == 2);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.runServices();

        String server = System.getProperty("datax.server");
        // Pointing the server property at loopback port 1 makes the upload fail; the old value is
        // restored before the asserts.
        System.setProperty("datax.server", "http://127.0.0.1:1");
        usageAlarm().operation.send();
        Host.runServices();
        System.setProperty("datax.server", server);
        // A failed upload keeps both rows.
        assertEquals(2, appUsageRows());
        usageAlarm().operation.send();
        Host.runServices();
        // The retry sends both rows exactly once, so the backend holds 2 records and none from the
        // failed try.
        assertEquals(2, Backend.appUsage().size());
        waitFor(() -> appUsageRows() == 0);

        ((FiGO) app).trackScreenView("C");
        waitFor(() -> appUsageRows() == 1);
        // With the session ended the upload is refused, so row C stays and the backend count stays
        // 2.
        Backend.endSessions();
        usageAlarm().operation.send();
        Host.runServices();
        // Time for a wrongly started clear to happen, so that the count of 1 actually shows the
        // row was kept.
        Thread.sleep(100);
        assertEquals(1, appUsageRows());
        assertEquals(2, Backend.appUsage().size());
    }

    // ---- the user's and the device's part ------------------------------------------------------

    /** Logs in through the Login screen (after its push registration ran) and opens the Home it leads to. */
    private Home login() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Login is sent only after push registration has stored a non-empty key.
        waitFor(() -> !prefs.readStringPreference("GCMRegKey", "").isEmpty());
        Host.logIn(login, "demo@example.com", "Demo1234");
        // Opens Home with the extra the Login flow passes (go_to_home = 1), then runs the services
        // it started.
        Home screen = Host.open(Home.class, Host.started(login).putExtra("go_to_home", 1));
        Host.runServices();
        return screen;
    }

    /** Account tab, Profile settings, the name row: the EditName screen with a new name typed. */
    private static EditName editName(Home home) throws Exception {
        // Tab index 2 is the Account tab.
        home.getSupportActionBar().getTabAt(2).select();
        Host.runServices();
        home.findViewById(R.id.btn_profile_settings).performClick();
        ProfileSettings profile = Host.next(home, ProfileSettings.class);
        profile.findViewById(R.id.personal_detail_username).performClick();
        EditName edit = Host.next(profile, EditName.class);
        ((EditText) edit.findViewById(R.id.et_first_name)).setText("Dana");
        // The update button opens the confirmation dialog that confirm() answers.
        edit.findViewById(R.id.btn_edit_name).performClick();
        return edit;
    }

    /** Yes in the confirmation the update button opened, then the started services run. */
    private static void confirm(EditName edit) throws Exception {
        // The latest dialog is the one the update button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        Host.runServices();
    }

    /**
     * Scans the plan list adapter for the item whose id matches, taps it, and returns the
     * PlanUsage it opens; fails the test with an AssertionError if no item matches.
     */
    private static PlanUsage planUsage(Home home, String purchaseId) {
        ListView list = home.findViewById(R.id.my_plan_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((UserPurchaseItems) list.getAdapter().getItem(i)).getId().equals(purchaseId)) {
                Host.tapItem(list, i);
                return Host.next(home, PlanUsage.class);
            }
        }
        throw new AssertionError("no purchase " + purchaseId);
    }

    /**
     * Wi-Fi is connected or disconnected as asked, and mobile data stays disconnected in both
     * cases; offline, the active network is null, as on a device with no connection.
     */
    private void network(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo w = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, wifi, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        NetworkInfo m = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, m);
        shadowOf(cm).setActiveNetworkInfo(wifi ? w : null);
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The SIM in the slot (null: none) and the broadcast Android sends; the receiver checks 3 s later. */
    private void simBroadcast(String serial) {
        // A null serial means no SIM, so the state is ABSENT; otherwise READY with that serial.
        shadowOf(telephony()).setSimState(serial == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony()).setSimSerialNumber(serial);
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        // Running three seconds of main-looper time lets the receiver's delayed check happen
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private ShadowAlarmManager.ScheduledAlarm usageAlarm() {
        // Only the next scheduled alarm is looked at; the assert fails the test if none is
        // scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertNotNull(alarm);
        return alarm;
    }

    private int appUsageRows() {
        // Counts every row of the app-usage table; try-with-resources closes the cursor.
        try (Cursor c = app.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_APP_USAGE_TABLE, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** Waits for work the app runs on its own threads (record and clear of usage rows, push registration). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 10 ms between tries, so it gives up after about 5 seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        // Runs pending main-looper work before the final check, which fails the test on a timeout.
        Host.idle();
        assertTrue(done.getAsBoolean());
    }
}
