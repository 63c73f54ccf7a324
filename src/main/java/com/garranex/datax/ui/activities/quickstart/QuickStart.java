package com.garranex.datax.ui.activities.quickstart;

import com.garranex.datax.ui.activities.introScreens.IntroScreen;
import com.garranex.datax.ui.activities.introScreens.IntroScreenAdapter;

/**
 * The tutorial: the intro carousel over the three quick-start pages. In state 0 its start button
 * leads on to phone number verification; later it is shown for viewing only.
 */
public class QuickStart extends IntroScreen {

    @Override
    protected IntroScreenAdapter newAdapter() {
        return new IntroScreenAdapter(getSupportFragmentManager(),
                new QuickStart_Fragment_1(), new QuickStart_Fragment_2(), new QuickStart_Fragment_3());
    }
}
