/*
 * Plays a bundled splash video and then routes the user to the screen that matches the saved flow
 * state. onCreate reads the int stored under "datax-state", defaulting to DataXStateHandler.NEW,
 * and that one value picks both the video and the next activity. When playback completes, or if
 * setting up the video throws, jump starts the target activity and finishes the splash so it does
 * not stay on the back stack.
 */
package com.garranex.datax.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.statehandler.DataXStateHandler;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.introScreens.IntroScreen;
import com.garranex.datax.ui.activities.signup.ChangePasswordActivity;
import com.garranex.datax.ui.activities.signup.Login;
import com.garranex.datax.ui.activities.verification.PhoneNumberVerification;

public class DataXSplashScreen extends Activity {

    /**
     * Loaded once in onCreate and never refreshed, so a state change during playback does not
     * alter the route.
     */
    private int state;
    private static String TAG = DataXSplashScreen.class.getSimpleName();
    private VideoView video;
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            jump();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_xsplash_screen);

        state = DataXSharedPreferences.getDataXSharedPreferences(this).
                readIntPreference("datax-state", DataXStateHandler.NEW);

        videoViewSplashScreen();
    }

    private void videoViewSplashScreen() {

        try {
            video = (VideoView) findViewById(R.id.video_view);

            if (state == DataXStateHandler.NEW) {
                video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.first_transaction));//For first launch we need to play full video
            } else {
                video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.first_transaction_without_sms));//for normal start we need to play video without sms animation.
            }

            video.setOnCompletionListener(completionListener);
            video.start();
        } catch (Exception e) {

            // A failure while finding the view or setting up the video skips playback and routes
            // straight away.
            jump();
        }
    }

    private void jump() {

        // switchActivity already calls finish for the states it handles; this call also closes the
        // splash for states that have no case.
        switchActivity();
        finish();
    }

    private void switchActivity() {
        // NEW, MSISDN_VERIFICATION, HOME, Login and CHANGE_PASSWORD start an activity.
        // OTP_VERIFICATION or any other stored value falls to default and starts nothing.
        switch (state) {
            case DataXStateHandler.NEW:
                Intent splashIntent = new Intent(DataXSplashScreen.this, IntroScreen.class);
                // Every branch uses this same flag set, so changing how the next screen is
                // launched means editing every case.
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(splashIntent);
                finish();
                break;

            case DataXStateHandler.MSISDN_VERIFICATION:
                Intent msisdnIntent = new Intent(DataXSplashScreen.this, PhoneNumberVerification.class);
                msisdnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(msisdnIntent);
                finish();
                break;

            case DataXStateHandler.HOME:
                Intent homeIntent = new Intent(DataXSplashScreen.this, Home.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(homeIntent);
                finish();
                break;

            case DataXStateHandler.Login:
                Intent loginIntent = new Intent(DataXSplashScreen.this, Login.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(loginIntent);
                finish();
                break;

            case DataXStateHandler.CHANGE_PASSWORD:

                Intent changePasswordIntent = new Intent(DataXSplashScreen.this, ChangePasswordActivity.class);
                changePasswordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(changePasswordIntent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // stopPlayback ends the video, and the fields are cleared so the destroyed activity keeps
        // no video references.
        completionListener = null;
        if (video != null) {
            video.stopPlayback();
        }
        video = null;

        Logger.d(TAG, "onDestroy called");
    }
}
