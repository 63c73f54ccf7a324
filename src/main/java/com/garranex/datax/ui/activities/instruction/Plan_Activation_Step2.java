/*
 * Shows the APN step. It chooses a full or compact layout from the screen's physical dpi, bolds
 * fixed ranges in three instruction texts, and lets the user copy two on-screen values to the
 * system clipboard. Tapping the app-name text or its row copies txtAppName's text, and tapping the
 * APN row copies txtApn's text. Each copy ends with a small centred dialog built by alert. A
 * button opens the system APN settings, or the data roaming settings on Motorola devices.
 * initViews needs the view field set by onCreateView before it runs.
 */
package com.garranex.datax.ui.activities.instruction;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.ui.activities.customfonts.customFontTxtView;

public class Plan_Activation_Step2 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TextView textView_instructions_apn_one,textView_instructions_apn_two,textView_instructions_apn_three ,txtApn ,txtAppName;
    private customFontTxtView txtview_take_me_there;
    private Button button_apn_id, button_name_figo;
    /**
     * Taken from the application context in initViews and shared by all three copy listeners.
     */
    private ClipboardManager myClipboard;
    /**
     * Each holds the last clip built; myClipName is overwritten by both app-name listeners.
     */
    private ClipData myClipName,myClipAPN;
    private LinearLayout copyAPN, copyAppName;
    private View view;

    public Plan_Activation_Step2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // xdpi and ydpi are truncated to int before the comparison; only these two values decide
        // the layout.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int density = dm.densityDpi;
        int xPixel = (int) dm.xdpi;
        int yPixel = (int) dm.ydpi;

        // High-density screens get the full layout, others a compact one
        if (xPixel >= 420 && yPixel >= 420) {
            view = inflater.inflate(R.layout.fragment_plan__activation__step2, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_plan_activation_step2_low_density, container, false);
        }


        initViews();
        return view;
    }

    private void initViews() {



        // Fetched before any listener is attached, since every click handler writes to it.
        myClipboard = (ClipboardManager) getActivity().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);

        textView_instructions_apn_one =(TextView) view.findViewById(R.id.textView_instructions_apn_one);
        textView_instructions_apn_two =(TextView) view.findViewById(R.id.textView_instructions_apn_two);
        textView_instructions_apn_three =(TextView) view.findViewById(R.id.textView_instructions_apn_three);


        copyAPN = (LinearLayout) view.findViewById(R.id.ll_apn_name);
        copyAppName = (LinearLayout) view.findViewById(R.id.ll_app_name);

        // txtAppName is looked up before the listeners that read it. txtApn is found later, but it
        // is read only when a click happens, after initViews has finished.
        txtAppName = (TextView) view.findViewById(R.id.textView_name);

        txtAppName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {



                // The clip label comes from R.string.text, and the content is whatever the view
                // shows at click time, so an empty view copies an empty string.
                String code = txtAppName.getText().toString(); myClipName = ClipData.newPlainText(getResources().getString(R.string.text), code);

                 myClipboard.setPrimaryClip(myClipName);

                alert("APN Name Copied");



            }
        });

        txtApn = (TextView) view.findViewById(R.id.textView_apn_name);

        // Tapping the surrounding row copies the same txtAppName text as tapping the text view
        // itself, so both targets behave alike.
        copyAppName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {



                String code = txtAppName.getText().toString(); myClipName = ClipData.newPlainText(getResources().getString(R.string.text), code);

                myClipboard.setPrimaryClip(myClipName);

                alert("APN Name Copied");



            }
        });
        copyAPN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies txtApn's current text under the same label resource as the app-name
                // copies.
                String code = txtApn.getText().toString(); myClipAPN = ClipData.newPlainText(getResources().getString(R.string.text), code);

                 myClipboard.setPrimaryClip(myClipAPN);
                alert("APN Copied");
            }
        });

        txtview_take_me_there =(customFontTxtView) view.findViewById(R.id.txtview_take_me_there);
        txtview_take_me_there.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String manufacturer = Build.MANUFACTURER;

                // Motorola devices open the roaming settings instead of the APN list
                if ("motorola".equals(manufacturer.toLowerCase())) {
                    Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                    int subscription = 1;
                    // Both branches attach the same int "sub_id" extra of 1 before starting the
                    // activity.
                    intent.putExtra("sub_id", subscription);
                    startActivity(intent);

                }else{

                    Intent intent = new Intent(Settings.ACTION_APN_SETTINGS);
                    int subscription = 1;
                    intent.putExtra("sub_id", subscription);
                    startActivity(intent);

                }

            }
        });


        // Fixed, end-exclusive offsets: 47 to 65 covers 18 characters, 10 to 25 covers 15, and 14
        // to 18 covers 4. Each text must be at least as long as its end offset, or setSpan throws.
        final Spannable instructions_apn_one = new SpannableString(textView_instructions_apn_one.getText().toString());
        instructions_apn_one.setSpan(new StyleSpan(Typeface.BOLD), 47, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instructions_apn_one.setSpan(new ForegroundColorSpan(Color.BLACK), 47, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_instructions_apn_one.setText(instructions_apn_one);

        final Spannable instructions_apn_two = new SpannableString(textView_instructions_apn_two.getText().toString());
        instructions_apn_two.setSpan(new StyleSpan(Typeface.BOLD), 10, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instructions_apn_two.setSpan(new ForegroundColorSpan(Color.BLACK), 10, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_instructions_apn_two.setText(instructions_apn_two);

        final Spannable instructions_apn_three = new SpannableString(textView_instructions_apn_three.getText().toString());
        instructions_apn_three.setSpan(new StyleSpan(Typeface.BOLD), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instructions_apn_three.setSpan(new ForegroundColorSpan(Color.BLACK), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_instructions_apn_three.setText(instructions_apn_three);


    }
    /**
     * Builds a new Dialog on every call, so each copy shows its own dialog, and it needs an
     * attached activity. requestWindowFeature must come before setContentView, or Android rejects
     * the feature request. The message goes into the R.id.text view of the clipalert layout, and
     * the window is centred before show().
     */
    private void alert(String mess) {
        final Dialog custom = new Dialog(getActivity());
        custom.requestWindowFeature(Window.FEATURE_NO_TITLE);


        custom.setContentView(R.layout.clipalert);
        TextView dialogButton = (TextView) custom
                .findViewById(R.id.text);

        Window window = custom.getWindow();

        dialogButton.setText(mess);
        window.setGravity(Gravity.CENTER);


        custom.show();

    }
}
