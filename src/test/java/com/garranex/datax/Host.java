package com.garranex.datax;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
}
