/*
 * Checks the first-run path under Robolectric. With the app's singletons cleared, the end of the
 * splash video must start IntroScreen. Tapping the start button on the last pager page must then
 * start PhoneNumberVerification.
 */
package com.garranex.datax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.garranex.datax.ui.activities.introScreens.IntroScreen;
import com.garranex.datax.ui.activities.verification.PhoneNumberVerification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: a fresh install launched at the splash reaches IntroScreen, whose last page leads on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallGoesFromSplashThroughIntroToPhoneVerification() throws Exception {
        // Clears singletons left by earlier tests, which would otherwise still hold an earlier
        // test's Application.
        Host.reset();
        Intent next = Host.launch();
        assertEquals(IntroScreen.class.getName(), next.getComponent().getClassName());

        // IntroScreen is built from the Intent the splash produced, so it sees the same extras as
        // in the app.
        IntroScreen intro = Robolectric.buildActivity(IntroScreen.class, next).setup().get();
        ViewPager pager = intro.findViewById(R.id.pager);
        // The index of the last page is the adapter's count minus one.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Idles the main looper so the page change and any work it posts run before the click.
        Host.idle();
        intro.findViewById(R.id.btn_lets_get_started).performClick();
        assertEquals(PhoneNumberVerification.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
