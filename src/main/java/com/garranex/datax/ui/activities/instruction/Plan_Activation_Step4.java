/*
 * Shows the step about switching data, using one layout for every screen. It bolds and blackens
 * two ranges in each of two instruction texts and wires a button that opens the system data
 * roaming settings. onCreateView assigns the view field before initViews, which reads it for every
 * lookup.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.ui.activities.customfonts.customFontTxtView;

public class Plan_Activation_Step4 extends Fragment {

    private View view;
    private TextView textView_switch_step_one,textView_switch_step_two;
    private customFontTxtView txtview_take_me_there;
    public Plan_Activation_Step4() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // Inflated without attaching to the container, because the fragment framework adds the
         // returned view itself.
         view = inflater.inflate(R.layout.fragment_plan__activation__step4, container, false);
        initViews();
        return view;
    }

    private void initViews() {

        textView_switch_step_one =(TextView) view.findViewById(R.id.textView_switch_step_one);
        textView_switch_step_two =(TextView) view.findViewById(R.id.textView_switch_step_two);

        txtview_take_me_there =(customFontTxtView) view.findViewById(R.id.txtview_take_me_there);
        txtview_take_me_there.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same settings action as the roaming step, launched with no extras; an unhandled
                // action makes startActivity throw ActivityNotFoundException.
                Intent i= new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(i);

            }
        });


        // The first text needs at least 85 characters: 46 to 60 styles 14 characters and 63 to 85
        // styles 22, end exclusive, which leaves the three characters from 60 to 63 plain.
        final Spannable switch_step_one = new SpannableString(textView_switch_step_one.getText().toString());
        switch_step_one.setSpan(new StyleSpan(Typeface.BOLD), 46, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        switch_step_one.setSpan(new ForegroundColorSpan(Color.BLACK), 46, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        switch_step_one.setSpan(new StyleSpan(Typeface.BOLD), 63, 85, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        switch_step_one.setSpan(new ForegroundColorSpan(Color.BLACK), 63, 85, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_switch_step_one.setText(switch_step_one);

        final Spannable switch_step_two = new SpannableString(textView_switch_step_two.getText().toString());
        // In the second text, 23 to 31 covers 8 characters and 34 to 39 covers 5, so that text
        // must be at least 39 long.
        switch_step_two.setSpan(new StyleSpan(Typeface.BOLD), 23, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        switch_step_two.setSpan(new ForegroundColorSpan(Color.BLACK), 23, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        switch_step_two.setSpan(new StyleSpan(Typeface.BOLD), 34, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        switch_step_two.setSpan(new ForegroundColorSpan(Color.BLACK), 34, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_switch_step_two.setText(switch_step_two);
    }
}
