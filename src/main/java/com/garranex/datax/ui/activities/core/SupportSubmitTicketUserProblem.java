/*
 * Shows a ticket form whose subject comes from the "user_problem_msg" extra and is locked unless
 * the extra is "other". The submit button answers with an info dialog showing the
 * help-desk-not-available string, and nothing is sent. Touches on the root view hide the soft
 * keyboard.
 */
package com.garranex.datax.ui.activities.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.garranex.datax.R;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;

public class SupportSubmitTicketUserProblem extends AppCompatActivity implements View.OnClickListener {
    private Button btnSupportSubmit;
    private EditText etSupportDescription, txtSupportSubject;
    private String msgUserProblem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.help_desk));
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(
                        R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_support_submit_ticket_user_problem);

        // Attaches the keyboard-hiding listener to the root view only, so child views keep their
        // own touch handling.
        setupUI(findViewById(R.id.parent));

        btnSupportSubmit = (Button) findViewById(R.id.btn_support_user_problem_submit);
        etSupportDescription = (EditText) findViewById(R.id.et_submit_ticket_description_content);
        txtSupportSubject = (EditText) findViewById(R.id.tv_submit_ticket_subject_content);

        // Even when this check passes, the extra must be present. A missing extra gives null, and
        // toLowerCase would then throw a NullPointerException.
        if (getIntent() != null) {
            msgUserProblem = getIntent().getStringExtra("user_problem_msg");

            // The match ignores case, so "Other" or "OTHER" also leaves the field editable. The
            // text is filled in on either path.
            if (msgUserProblem.toLowerCase().equals("other")) {
                txtSupportSubject.setText(msgUserProblem);
                txtSupportSubject.setHintTextColor(getResources().getColor(R.color.inactive_state_color));
            } else {
                txtSupportSubject.setText(msgUserProblem);
                // Any other topic becomes a fixed subject that the user cannot focus or edit.
                txtSupportSubject.setFocusable(false);
                txtSupportSubject.setClickable(false);
            }
        }
        btnSupportSubmit.setOnClickListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }


    @Override
    public void onClick(View v) {
        // Submitting only shows an info notice. The text in the subject and description fields is
        // not used by this method.
        if (v.getId() == R.id.btn_support_user_problem_submit) {
            final String msg_desc = getResources()
                    .getString(R.string.help_desk_not_available);
            // The okay button is rewired to cancel the dialog.
            final CustomAlertMessageDialog customAlertMessageDialog = new CustomAlertMessageDialog(this, msg_desc, null, CustomAlertMessageDialog.NotificationMode.INFO);
            Button okay_button = (Button) customAlertMessageDialog.findViewById(R.id.btn_okay);
            okay_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    customAlertMessageDialog.cancel();
                }
            });
            customAlertMessageDialog.show();
        }

    }


    /**
     * Builds and shows a progress dialog that a touch outside will not close. The instance is held
     * only in a local variable, so this class keeps no handle to it.
     */
    public void showDialog(Context context, String message) {
        CustomProgressDialog dialog = new CustomProgressDialog(context,
                message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * If the given view is an EditText, no listener is set, so tapping a text box keeps the
     * keyboard up.
     */
    private void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(SupportSubmitTicketUserProblem.this);
                    // Returning false leaves the event unconsumed, so the view still handles the
                    // touch normally after the keyboard is hidden.
                    return false;
                }
            });
        }
    }


    private void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs the focused view's window token. If no view has focus, or the
        // focused view has no token yet, the call is skipped.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null)
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
    }

}
