/*
 * Builds a title-less alert dialog whose layout depends on the mode: INFO inflates the info layout
 * and OPTION the two-button layout. The query and message lines are filled when non-null and set
 * to GONE otherwise, so a caller can pass null to drop either line. One touch listener is shared
 * by both buttons, and it only acts in OPTION mode. Subclasses attach their own click handling
 * after this constructor has set the content view.
 */
package com.garranex.datax.ui.activities.customfonts;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garranex.datax.R;

public class CustomAlertMessageDialog extends Dialog {


    /**
     * Selects which layout the constructor inflates; the stored int is only assigned in the enum
     * constructor.
     */
    public enum NotificationMode{
        INFO(0), OPTION(1);
        private int value;
        NotificationMode(int value){
            this.value = value;
        }
    }
    private String mAlertQuery;
    private String mAlertMessage;

    private Button no_button;
    private Button yes_button;

    private View.OnTouchListener mAlertButtonTouchListener;

    public CustomAlertMessageDialog(final Context context,String alertQuery,String alertMessage,final NotificationMode notificationMode) {
        super(context);
        mAlertQuery=alertQuery;
        mAlertMessage=alertMessage;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(notificationMode== NotificationMode.INFO){
            setContentView(R.layout.custom_alert_dialog_info);
        }else if(notificationMode== NotificationMode.OPTION){
            setContentView(R.layout.custom_alert_dialog);
            no_button=(Button)findViewById(R.id.no_button);
            yes_button=(Button)findViewById(R.id.yes_button);
        }
        // Both layouts need alert_query and alert_message views, because they are looked up here
        // whatever the mode.
        if(alertQuery!=null) {
            ((TextView) findViewById(R.id.alert_query)).setText(alertQuery);
        }else{
            ((TextView) findViewById(R.id.alert_query)).setVisibility(View.GONE);
        }
        if(alertMessage!=null) {
            ((TextView) findViewById(R.id.alert_message)).setText(alertMessage);
        }else{
            ((TextView) findViewById(R.id.alert_message)).setVisibility(View.GONE);
        }
        // Looked up for either mode; if the inflated layout has no such ids the fields stay null,
        // which is why the listener is attached only after the null checks below.
        no_button=(Button)findViewById(R.id.no_button);
        yes_button=(Button)findViewById(R.id.yes_button);
        mAlertButtonTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN && notificationMode== NotificationMode.OPTION)
                {
                    // The theme-aware getDrawable overload exists from API 21, so older devices
                    // fall back to the one-argument form.
                    if (Build.VERSION.SDK_INT >= 21)
                        yes_button.setBackground(getContext().getResources().getDrawable(R.drawable.left_alert_button_selector,context.getTheme()));

                    else
                        yes_button.setBackground(getContext().getResources().getDrawable(R.drawable.left_alert_button_selector));


                    // The theme-aware getColorStateList overload exists from API 23.
                    if (Build.VERSION.SDK_INT >= 23) {
                        yes_button.setTextColor(getContext().getResources().getColorStateList(R.color.left_alertbutton_text_color,context.getTheme()));
                    }
                    else {
                        yes_button.setTextColor(getContext().getResources().getColorStateList(R.color.left_alertbutton_text_color));
                    }
                }
                // Returning false leaves the event unconsumed, so the button's own pressed state
                // and click listeners still run after the restyling.
                return false;
            }
        };
        if(no_button!=null)
            no_button.setOnTouchListener(mAlertButtonTouchListener);
        if(yes_button!=null)
            yes_button.setOnTouchListener(mAlertButtonTouchListener);
    }
}
