/*
 * Tests of the Support tab, which Home opens at index 3, and of the screens it reaches: help
 * pages, the help-desk form, About and the tutorial. A backend is started before each test and
 * stopped after it. Screens started by a tap are found with Host.next, which returns the screen,
 * or Host.started, which only gives the Intent's component to check. The last test reaches the
 * tutorial through Despatcher.moveToState rather than through a screen.
 */
package com.garranex.datax.browse;

import static com.garranex.datax.Host.next;
import static com.garranex.datax.Host.open;
import static com.garranex.datax.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.garranex.datax.Host;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.ui.activities.core.About;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.core.Support;
import com.garranex.datax.ui.activities.core.SupportPlanDeactivationHelp;
import com.garranex.datax.ui.activities.core.SupportPrivacyPolicy;
import com.garranex.datax.ui.activities.core.SupportSubmitTicket;
import com.garranex.datax.ui.activities.core.SupportSubmitTicketUserProblem;
import com.garranex.datax.ui.activities.core.SupportTermsCondition;
import com.garranex.datax.ui.activities.core.WhoWeAre;
import com.garranex.datax.ui.activities.introScreens.IntroScreen;
import com.garranex.datax.ui.activities.quickstart.QuickStart;
import com.garranex.datax.ui.activities.quickstart.QuickStart_Fragment_3;
import com.garranex.datax.ui.activities.verification.PhoneNumberVerification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Support and about: the Support tab's pages, the help desk form, About and the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every test needs the backend up before Home opens.
        Host.startBackend();
    }

    @After
    public void tearDown() {
        // Stopped after each test so no state carries into the next.
        backend.Backend.stop();
    }

    @Test
    public void submittingATicketTellsTheHelpDeskIsNotAvailable() throws Exception {
        Home home = supportTab();
        home.findViewById(R.id.btn_support_help_desk).performClick();
        // The help-desk button leads to a topic list before any form.
        SupportSubmitTicket topics = next(home, SupportSubmitTicket.class);
        topics.findViewById(R.id.btn_activating_a_plan).performClick();
        SupportSubmitTicketUserProblem form = next(topics, SupportSubmitTicketUserProblem.class);
        // The form's subject is the string of the topic tapped before it.
        assertEquals(form.getString(R.string.activating_a_plan), Host.text(form, R.id.tv_submit_ticket_subject_content));
        form.findViewById(R.id.btn_support_user_problem_submit).performClick();
        // Submitting shows a dialog instead of sending, and its okay button closes it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(form.getString(R.string.help_desk_not_available), Host.dialogText());
        dialog.findViewById(R.id.btn_okay).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void supportTabOpensHelpLegalPagesAboutAndTheTutorial() throws Exception {
        // The state is saved before Home opens so Home starts from it.
        Host.prefs().savePreference("datax-state", 3);
        Home home = supportTab();
        home.findViewById(R.id.btn_support_deactivation_help).performClick();
        // Idling lets the fragment transaction commit before the child fragment manager is
        // searched.
        Host.idle();
        Fragment support = null;
        // Support is found by type among Home's fragments; the last match wins, and with none the
        // next line fails on null.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof Support) support = f;
        assertTrue(support.getChildFragmentManager().findFragmentById(R.id.support_help_container) instanceof SupportPlanDeactivationHelp);
        home.findViewById(R.id.btn_support_privacy_policy).performClick();
        // Privacy and terms are checked only by the component started, without building those
        // screens.
        assertEquals(SupportPrivacyPolicy.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.btn_support_terms).performClick();
        assertEquals(SupportTermsCondition.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.btn_support_about).performClick();
        // About is a full screen; next both checks its type and returns it for the following taps.
        About about = next(home, About.class);
        about.findViewById(R.id.btn_who_we_are).performClick();
        next(about, WhoWeAre.class);

        about.findViewById(R.id.btn_support_about_tutorial).performClick();
        // The tutorial button on About starts IntroScreen.
        assertEquals(IntroScreen.class.getName(), started(about).getComponent().getClassName());
    }

    @Test
    public void movingBackToTheFirstStateOpensTheTutorialWhichLeadsToPhoneVerification() throws Exception {
        // State 0 starts QuickStart from the application context, so next looks for it there
        // rather than on an activity.
        Despatcher.getmDespatcher(RuntimeEnvironment.getApplication()).moveToState(0);
        QuickStart tutorial = next(RuntimeEnvironment.getApplication(), QuickStart.class);
        ViewPager pager = tutorial.findViewById(R.id.pager);
        // Paging to index 2 and idling lets the pager create its third page before the adapter is
        // checked.
        pager.setCurrentItem(2);
        Host.idle();
        assertEquals(3, pager.getAdapter().getCount());
        // Three pages, and page index 2 is QuickStart_Fragment_3.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof QuickStart_Fragment_3);
        tutorial.findViewById(R.id.btn_lets_get_started).performClick();
        // The tutorial's last button leads on to phone verification.
        assertEquals(PhoneNumberVerification.class.getName(), started(tutorial).getComponent().getClassName());
    }

    /**
     * Opens Home on tab index 3 and idles so the Support fragment is in place before its buttons
     * are tapped.
     */
    private static Home supportTab() {
        Home home = open(Home.class, new Intent().putExtra("go_to_home", 3));
        Host.idle();
        return home;
    }
}
