/*
 * Shows the app version and four support actions: replaying the intro screens, triggering a
 * Despatcher refresh, mailing the device log, and opening WhoWeAre. Mailing the log runs as a
 * chain. saveLogcatToFile starts logcat writing into the external cache and records the path in
 * the static filePath, and onClick then attaches that path. sendEmail picks a mail app, and
 * sendEmailUsingSelectedEmailApp builds and launches the send intent. All three helpers are static
 * and catch their own exceptions, so a failure is logged and the screen stays as it is.
 */
package com.garranex.datax.ui.activities.core;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.ui.activities.introScreens.IntroScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class About extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = Account.class.getSimpleName();
    private Button mTutorial, mRefresh, mSendAppLogs, mWhoWeAre;
    private Despatcher mDespatcher;
    private TextView tvAppVersion;

    /**
     * One comma-separated string; it is appended to the mailto URI unchanged and is also passed as
     * the single element of EXTRA_EMAIL.
     */
    private static final String email_address = "dev.one@mail.example,dev.two@mail.example,dev.three@mail.example";
    private static final String subject = "FiGO-App Log";
    private static final String message_body = "Sending App Logs";
    private static final String filename = "logcat.txt";
    /**
     * Static, so the path from an earlier log capture survives across About instances; it changes
     * only when logcat starts without throwing.
     */
    private static String filePath = "";
    private ArrayList<String> attachments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getResources().getString(R.string.title_activity_about));

        // The action bar is styled before setContentView; these calls require the activity theme
        // to supply a support action bar.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_about);

        mTutorial = (Button) findViewById(R.id.btn_support_about_tutorial);
        mRefresh = (Button) findViewById(R.id.btn_refresh);
        mSendAppLogs = (Button) findViewById(R.id.btn_send_app_logs);
        mWhoWeAre = (Button) findViewById(R.id.btn_who_we_are);

        mTutorial.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mSendAppLogs.setOnClickListener(this);
        mWhoWeAre.setOnClickListener(this);

        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
        tvAppVersion = (TextView) findViewById(R.id.tv_appversion);
        PackageInfo pInfo;
        try {
            // versionName comes from the installed package; if the lookup fails, the TextView
            // keeps the text from the layout.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvAppVersion.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }else if (id == android.R.id.home) {
            // After going back and finishing, control still reaches super.onOptionsItemSelected,
            // so the up item returns the parent's result rather than true.
            onBackPressed();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_support_about_tutorial) {
            startActivity(new Intent(About.this, IntroScreen.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }

        if (v.getId() == R.id.btn_refresh) {
            Toast.makeText(About.this, "Please wait...", Toast.LENGTH_SHORT).show();
            mDespatcher.refresh();
        }

        if (v.getId() == R.id.btn_send_app_logs) {
            saveLogcatToFile(this);
            // Empty only if logcat has never started successfully; otherwise the last recorded
            // path is attached.
            if (!filePath.isEmpty()) {
                // Cleared first so the list holds exactly the one current log file.
                attachments.clear();
                attachments.add(filePath);
                sendEmail(this, attachments);
            }
        }

        if (v.getId() == R.id.btn_who_we_are) {
            Intent i = new Intent(this, WhoWeAre.class);
            startActivity(i);
        }
    }

    private static void sendEmail(final Context p_context, final ArrayList<String> p_attachments) {
        try {
            PackageManager pm = p_context.getPackageManager();
            List<ResolveInfo> emailActivities;
            ResolveInfo selectedEmailActivity = null;

            //Find the application to email the logs
            // First try to find app that's registered to send email
            Intent emailDummyIntent = new Intent(Intent.ACTION_SENDTO);
            emailDummyIntent.setData(Uri.parse(p_context.getResources().getString(R.string.mail_to) + email_address));
            // The first pass asks for apps that handle a mailto URI, built from the
            // R.string.mail_to prefix plus the recipients.
            emailActivities = pm.queryIntentActivities(emailDummyIntent, 0);

            if (null == emailActivities || emailActivities.size() == 0) // No app specific to mail
            {
                // Fallback when no mailto handler exists: apps accepting ACTION_SEND_MULTIPLE with
                // the MIME type in R.string.mail_message_format.
                Intent emailDummyIntentRFC822 = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailDummyIntentRFC822.setType(p_context.getResources().getString(R.string.mail_message_format));
                emailActivities = pm.queryIntentActivities(emailDummyIntentRFC822, 0);
            }

            if (null == emailActivities || emailActivities.size() == 0) {
                // A null selection makes the sender show the system chooser instead of targeting
                // one app.
                sendEmailUsingSelectedEmailApp(p_context, subject, message_body, p_attachments, null);
            } else {
                if (emailActivities.size() == 1) // found only one email activity
                {
                    selectedEmailActivity = emailActivities.get(0);
                } else // otherwise check for the preferred one
                {
                    // There is no break, so if several entries are flagged isDefault the last one
                    // wins; if none is flagged, the selection stays null.
                    for (ResolveInfo currAvailableEmailActivity : emailActivities) {
                        if (currAvailableEmailActivity.isDefault) {
                            selectedEmailActivity = currAvailableEmailActivity;
                        }
                    }
                }

                if (selectedEmailActivity != null) {
                    sendEmailUsingSelectedEmailApp(p_context, subject, message_body, p_attachments, selectedEmailActivity);
                } else {
                    // Reached when the list has two or more entries and none is a default.
                    final List<ResolveInfo> emailActivitiesForDialog = emailActivities;
                    String[] availableEmailAppsName = new String[emailActivitiesForDialog.size()];

                    for (int iEmailIndex = 0; iEmailIndex < emailActivitiesForDialog.size(); iEmailIndex++) {
                        // Names are built in list order, so the clicked index maps back to the
                        // same ResolveInfo.
                        availableEmailAppsName[iEmailIndex] = emailActivitiesForDialog.get(iEmailIndex).activityInfo.applicationInfo.loadLabel(pm).toString();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(p_context);
                    builder.setTitle(R.string.choose_email);
                    builder.setItems(availableEmailAppsName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            sendEmailUsingSelectedEmailApp(p_context, subject, message_body, p_attachments, emailActivitiesForDialog.get(item));
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        } catch (Exception ex) {
            Logger.e(TAG, "Exception occured = " + Log.getStackTraceString(ex));
        }
    }

    private static void sendEmailUsingSelectedEmailApp(final Context p_context, final String p_subject, final String p_body, final ArrayList<String> p_attachments, final ResolveInfo p_selectedEmailApp) {
        try {
            // Send email using the email app
            Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

            // Set email address
            String[] aEmailList = {email_address};
            // EXTRA_EMAIL gets a one-element array that holds the whole comma-separated recipient
            // string.
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);

            // Set subject
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, (null == p_subject) ? "" : p_subject);

            // Set body
            emailIntent.putExtra(Intent.EXTRA_TEXT, (null == p_body) ? "" : p_body);

            // Add attachments
            if (null != p_attachments && p_attachments.size() > 0) {
                ArrayList<Uri> attachmentsUris = new ArrayList<>();
                for (String currAttachemntPath : p_attachments) {
                    File fileIn = new File(currAttachemntPath);
                    // Each path becomes a file-scheme Uri that points at the absolute path of the
                    // log file.
                    Uri currAttachemntUri = Uri.fromFile(fileIn);
                    attachmentsUris.add(currAttachemntUri);
                }
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentsUris);
            }

            if (p_selectedEmailApp != null) {
                Logger.d(TAG, "Sending email using " + p_selectedEmailApp);
                // setComponent makes the intent explicit, so the chosen activity opens directly
                // without a chooser.
                emailIntent.setComponent(new ComponentName(p_selectedEmailApp.activityInfo.packageName, p_selectedEmailApp.activityInfo.name));
                p_context.startActivity(emailIntent);
            } else {
                // With no chosen app, the system chooser titled "Select Email app" lets the user
                // pick one.
                Intent emailAppChooser = Intent.createChooser(emailIntent, "Select Email app");
                p_context.startActivity(emailAppChooser);
            }
        } catch (Exception ex) {
            Logger.e(TAG, "Error sending email" + Log.getStackTraceString(ex));
            Toast.makeText(p_context, "Unable to send email", Toast.LENGTH_SHORT).show();
        }
    }

    private static void saveLogcatToFile(Context context) {
        try {
            // Any failure removing the old file is printed and ignored, so a new capture is still
            // attempted.
            new File(filePath).delete();
        } catch (Exception fe) {
            fe.printStackTrace();
        }
        try {
            // Let logcat write its output into the external cache directory
            File outputFile = new File(context.getExternalCacheDir(), "logcat.txt");
            // -d dumps the current log and exits, -v time prefixes each line with a timestamp and
            // -f writes to the given file; waitFor blocks until the dump is complete.
            Runtime.getRuntime().exec("logcat -d -v time -f " + outputFile.getAbsolutePath()).waitFor();
            // Set only after exec succeeds, so a failed start leaves the previous path in place.
            filePath = outputFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
