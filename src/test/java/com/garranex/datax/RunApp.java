package com.garranex.datax;

import android.app.Activity;

import com.garranex.datax.ui.activities.DataXSplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, as the README says: launches DataXSplashScreen under Robolectric, ends
 * the splash video as the player would, and prints the screen the app reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        System.out.println("Started: " + DataXSplashScreen.class.getName());
        Activity screen = Host.start(Host.launch()).get();
        Host.runServices();
        System.out.println("Screen reached: " + screen.getClass().getName());
    }
}
