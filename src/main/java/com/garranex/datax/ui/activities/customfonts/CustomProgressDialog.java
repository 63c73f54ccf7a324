/*
 * Replaces the stock progress content with a custom layout in onCreate, sets the window background
 * from a colour value and shows an optional message. The three-argument constructor also switches
 * to the platform Theme and makes the message text black. updateProgressMessage changes the text
 * after the dialog is shown.
 */
package com.garranex.datax.ui.activities.customfonts;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.garranex.datax.R;

public class CustomProgressDialog extends ProgressDialog {


    private TextView mProgressMessage;

    String progressMessage;
    private boolean changeTextColor = false;
    /**
     * Colour for the window background; it stays 0, a fully transparent ARGB value, unless the
     * three-argument constructor sets it.
     */
    int color = 0;
    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, String progressMessage) {
        super(context);
        this.progressMessage = progressMessage;
        this.changeTextColor = false;
    }

    public CustomProgressDialog(Context context, String progressMessage, int color) {
        super(context, android.R.style.Theme);
        this.progressMessage = progressMessage;
        this.color = color;
        this.changeTextColor = true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_progress_dialog_layout);
        // Runs in onCreate, so the layout and background are applied when the dialog is first
        // shown, not when it is constructed.
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
        if(progressMessage!=null){
            mProgressMessage=(TextView)findViewById(R.id.progress_message);
            mProgressMessage.setText(progressMessage);
        }
        // Only the three-argument constructor sets this flag to true.
        if(changeTextColor){
            mProgressMessage.setTextColor(Color.BLACK);
        }
    }


    /**
     * A null message is ignored and the current text is kept; the view is looked up on every call,
     * so this works even when onCreate skipped the lookup.
     */
    public void updateProgressMessage(String progressMessage){
        if(progressMessage!=null){
            this.progressMessage=progressMessage;
            mProgressMessage=(TextView)findViewById(R.id.progress_message);
            mProgressMessage.setText(progressMessage);
        }
    }
}
