package com.garranex.datax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.DataXSplashScreen;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.signup.Login;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The host's part under Robolectric: the backend stand-in on a free loopback port, the started
 * services run with their Intents (Android would run them), and the main looper idled so that
 * posted results reach the screen.
 */
public final class Host {

    private Host() {
    }

    /** The app's singletons keep the first Application they saw; each test has a new one. */
    public static void reset() throws Exception {
        String[] singletons = {"controller.Despatcher", "controller.PurchaseController", "controller.NotificationController",
                "controller.CountriesController", "controller.MyPlansController", "controller.TransactionController",
                "controller.CurrencyController", "controller.NetworkController", "controller.RegistrationController",
                "controller.VerificationController", "controller.LoginController", "controller.TicketController",
                "controller.VoucherController", "controller.HomeController", "controller.PaymentController",
                "model.rest.RestMethodFactory", "model.sharedpreferences.DataXSharedPreferences", "appusage.AppUsageDBWrapper",
                "model.contentprovider.DataXLocalDBHelper"};
        for (String name : singletons) {
            Class<?> type = Class.forName("com.garranex.datax." + name);
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Starts a fresh backend stand-in, points the app at it and clears the app's singletons. */
    public static String startBackend() throws Exception {
        reset();
        backend.Backend.stop();
        String url = backend.Backend.start();
        System.setProperty("datax.server", url);
        return url;
    }

    /** Runs every service started so far, and those they start, then idles the main looper. */
    public static void runServices() throws Exception {
        Intent intent;
        idle();
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            IntentService service = (IntentService) Robolectric.buildService(type.asSubclass(IntentService.class), intent).create().get();
            Method handle = type.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to the row and taps it, as a user would. */
    public static void tapItem(ListView list, int position) {
        list.setSelection(position);
        idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** Launches the app at DataXSplashScreen and ends its video as the player would; the Intent of the screen it starts. */
    public static Intent launch() {
        DataXSplashScreen splash = Robolectric.buildActivity(DataXSplashScreen.class).setup().get();
        shadowOf((VideoView) splash.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        return started(splash);
    }

    /** The Intent of the screen {@code from} has just started; there must be one. */
    public static Intent started(Context from) {
        Intent intent = shadowOf((ContextWrapper) from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    /** As {@link #started(Context)}, and the started screen must be a {@code type}. */
    public static Intent started(Context from, Class<? extends Activity> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the Intent names, set up. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> start(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen {@code from} has just started, set up. */
    public static Activity next(Context from) {
        return start(started(from)).get();
    }

    /** As {@link #next(Context)}, and the started screen must be a {@code type}. */
    public static <T extends Activity> T next(Context from, Class<T> type) {
        return open(type, started(from, type));
    }

    /** The {@code type} screen started with the Intent, set up. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Types the e-mail and password on the Login screen, taps Sign in and runs the request. */
    public static void logIn(Activity login, String email, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_user_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        runServices();
    }

    /** Logs in through a fresh Login screen; the Intent of the Home it starts. */
    public static Intent login(String email) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        logIn(login, email, "Demo1234");
        return started(login, Home.class);
    }

    /** The device has a UK SIM and is on a UK network (MCC-MNC 234 15). */
    public static ShadowTelephonyManager inTheUk() {
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
        tm.setSimCountryIso("gb");
        tm.setSimOperator("23415");
        tm.setNetworkCountryIso("gb");
        tm.setNetworkOperator("23415");
        return tm;
    }

    public static DataXSharedPreferences prefs() {
        return DataXSharedPreferences.getDataXSharedPreferences(RuntimeEnvironment.getApplication());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The title line of the dialog shown last. */
    public static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_query)).getText().toString();
    }
}
