package com.garranex.datax;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * The host's part under Robolectric: the backend stand-in on a free loopback port, the started
 * services run with their Intents (Android would run them), and the main looper idled so that
 * posted results reach the screen.
 */
public final class Host {

    private Host() {
    }

    /** Starts a fresh backend stand-in and points the app at it. */
    public static String startBackend() throws Exception {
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
