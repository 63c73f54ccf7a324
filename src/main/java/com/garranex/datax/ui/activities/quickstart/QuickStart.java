package com.garranex.datax.ui.activities.quickstart;

import com.garranex.datax.ui.activities.introScreens.IntroScreen;

/**
 * Quick start shown when the app is moved back to its first state: the intro carousel, whose
 * start button leads on to phone number verification.
 */
public class QuickStart extends IntroScreen {
}
