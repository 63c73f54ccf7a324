/*
 * Shows a single message in the shared alert dialog in INFO mode, with no second text, and makes
 * its okay button close the dialog. Callers only construct it with the message and then call show.
 */
package com.garranex.datax.ui.activities.verification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.garranex.datax.R;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;

/**
 * This class is responsible for creating custom alerts
 */
public class CustomDialog extends CustomAlertMessageDialog implements View.OnClickListener {

    private Context context;
    private Dialog d;
    private String dialogText;

    public CustomDialog(Activity activity, String dialogText) {
        super(activity, dialogText, null, CustomAlertMessageDialog.NotificationMode.INFO);
        this.context = activity;
        this.dialogText = dialogText;

        // Routes okay-button presses to onClick below, which cancels the dialog. No other view is
        // handled.
        Button btnOK = (Button) findViewById(R.id.btn_okay);
        btnOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_okay:

            cancel();
            break;

        default:
            break;
        }
    }
}
