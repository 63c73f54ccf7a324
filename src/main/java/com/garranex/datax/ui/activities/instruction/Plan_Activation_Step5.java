/*
 * Shows the Wi-Fi step with a single layout. It bolds and blackens one fixed range in each of two
 * instruction texts and wires a button that opens the system Wi-Fi settings. The view field set in
 * onCreateView must exist before initViews looks up its children.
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

public class Plan_Activation_Step5 extends Fragment {

    private View view;
    private TextView textView_wifi_step_one,textView_wifi_step_two;
    private customFontTxtView txtview_take_me_there;
    public Plan_Activation_Step5() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One layout for all screens, inflated without attaching because the fragment framework
        // adds the returned view.
        view = inflater.inflate(R.layout.fragment_plan__activation__step5, container, false);
        initViews();
        return view;
    }

    private void initViews() {

        textView_wifi_step_one =(TextView) view.findViewById(R.id.textView_wifi_step_one);
        textView_wifi_step_two =(TextView) view.findViewById(R.id.textView_wifi_step_two);


        txtview_take_me_there =(customFontTxtView) view.findViewById(R.id.txtview_take_me_there);
        txtview_take_me_there.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A plain settings intent with no extras; if nothing handles it, startActivity
                // throws ActivityNotFoundException.
                Intent i= new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(i);

            }
        });
        // Offsets are end exclusive: 20 to 25 styles 5 characters, so the text must be at least 25
        // long or setSpan throws.
        final Spannable wifi_step_one = new SpannableString(textView_wifi_step_one.getText().toString());
        wifi_step_one.setSpan(new StyleSpan(Typeface.BOLD), 20, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wifi_step_one.setSpan(new ForegroundColorSpan(Color.BLACK), 20, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_wifi_step_one.setText(wifi_step_one);

        final Spannable wifi_step_two = new SpannableString(textView_wifi_step_two.getText().toString());
        // 8 to 11 styles 3 characters. The spans go onto a fresh copy of the text, and setText
        // then replaces the view's plain text with that styled copy.
        wifi_step_two.setSpan(new StyleSpan(Typeface.BOLD), 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wifi_step_two.setSpan(new ForegroundColorSpan(Color.BLACK), 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_wifi_step_two.setText(wifi_step_two);


    }
}
