package com.garranex.datax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.garranex.datax.ui.activities.DataXSplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, as the README says: launches DataXSplashScreen under Robolectric, ends
 * the splash video as the player would, and prints the screen the app reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Activity splash = Robolectric.buildActivity(DataXSplashScreen.class).setup().get();
        System.out.println("Started: " + splash.getClass().getName());
        VideoView video = splash.findViewById(R.id.video_view);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        Host.runServices();
        System.out.println("Screen reached: " + screen.getClass().getName());
    }
}
