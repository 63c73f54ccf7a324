/*
 * Shows the first activation step. It picks one of two layouts from the screen's physical dpi,
 * fills a text view with the stored provider name in upper case, and bolds and blackens a fixed
 * character range in each of two instruction texts. It also wires a button that opens the system
 * network operator settings. onCreateView must set both the view field and mDespatcher before
 * initViews runs, because initViews reads both. toPixel turns dp into whole pixels using the
 * display's logical density factor.
 */
package com.garranex.datax.ui.activities.instruction;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.ui.activities.customfonts.customFontTxtView;

public class Plan_Activation_Step1 extends Fragment {
    private View view;
    private TextView textView_instructions_step_two,textView_instructions_step_one ,txtSelectNetworkName;
    private customFontTxtView textView_activate_step_one,btn_take_me_there ;
    /**
     * Obtained in onCreateView through Despatcher.getmDespatcher with the hosting activity;
     * initViews uses it to read the provider name from preferences.
     */
    private Despatcher mDespatcher;

    public Plan_Activation_Step1() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // xdpi and ydpi are physical pixels per inch along each axis, truncated to int here; the
        // layout choice below rests on those two values alone.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int density = dm.densityDpi;
        int xPixel = (int) dm.xdpi;
        int yPixel = (int) dm.ydpi;

        // High-density screens get the full layout, others a compact one
        if (xPixel >= 420 && yPixel >= 420) {
            view = inflater.inflate(R.layout.fragment_plan__activation__step1, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_plan_activation_step1_low_density, container, false);
        }

        // Fetched before initViews because initViews calls getStringFromPreference on it.
        mDespatcher = Despatcher.getmDespatcher(getActivity());

        initViews();
        return view;
    }

    private void initViews() {

        textView_activate_step_one = (customFontTxtView) view.findViewById(R.id.textView_activate_step_one);
        textView_instructions_step_one =(TextView) view.findViewById(R.id.textView_instructions_step_one);
        textView_instructions_step_two =(TextView) view.findViewById(R.id.textView_instructions_step_two);
        txtSelectNetworkName =(TextView) view.findViewById(R.id.textView_instructions_step_three);

        // The stored "activate_plan_provider_name" value must be non-null, since toUpperCase is
        // called on it directly; uppercasing follows the default locale.
        txtSelectNetworkName.setText((mDespatcher.getStringFromPreference("activate_plan_provider_name")).toUpperCase());

        btn_take_me_there =(customFontTxtView) view.findViewById(R.id.btn_take_me_there);

        btn_take_me_there.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();

                // If no activity handles this settings action, startActivity throws
                // ActivityNotFoundException, and nothing here catches it.
                intent.setAction(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);

                startActivity(intent);
            }
        });


        // Spans use fixed, end-exclusive character offsets into the layout's text: 47 to 64 styles
        // 17 characters. A text shorter than 64 characters makes setSpan throw, so the offsets
        // must stay in step with the string used by both layouts.
        final Spannable instruction_step_one = new SpannableString(textView_instructions_step_one.getText().toString());
        instruction_step_one.setSpan(new StyleSpan(Typeface.BOLD), 47, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instruction_step_one.setSpan(new ForegroundColorSpan(Color.BLACK), 47, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_instructions_step_one.setText(instruction_step_one);

        final Spannable instruction_step_two = new SpannableString(textView_instructions_step_two.getText().toString());
        // 10 to 26 covers 16 characters, and the same offsets apply whichever layout was inflated.
        instruction_step_two.setSpan(new StyleSpan(Typeface.BOLD), 10, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instruction_step_two.setSpan(new ForegroundColorSpan(Color.BLACK), 10, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_instructions_step_two.setText(instruction_step_two);


    }
    /**
     * Needs an attached activity, since it reaches the display through getActivity();
     * getRealMetrics fills the metrics for the whole display.
     */
    public int toPixel(float dp) {
        DisplayMetrics metrics = new DisplayMetrics();

        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getRealMetrics(metrics);

        int xPixel = (int) metrics.xdpi;
        int yPixel = (int) metrics.ydpi;
        int density = (xPixel + yPixel) / 2;

        density = metrics.densityDpi;

        // The result depends only on dp and the logical density factor; the dpi values read above
        // do not feed into it. Example: dp 10 at density 2.0 gives 10 * 2 = 20.
        return (int) (dp * metrics.density);
    }

}
