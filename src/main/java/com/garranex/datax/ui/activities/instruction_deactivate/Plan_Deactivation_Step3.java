/*
 * Shows one deactivation instruction step: inflates its layout, bolds and blackens fixed character
 * ranges in two instruction texts, and wires a button that opens the system APN settings.
 * onCreateView inflates the layout before calling initViews, because every view lookup in
 * initViews goes through the view field that the inflation sets.
 */
package com.garranex.datax.ui.activities.instruction_deactivate;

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

public class Plan_Deactivation_Step3 extends Fragment {
    private View view;
    private TextView textView_instructions_step_one;
    private TextView textView_instructions_step_two;
    private TextView textView_instructions_step_three;

    private customFontTxtView btn_take_me_there;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view =  inflater.inflate(R.layout.fragment_plan__deactivation__step3, container, false);
        initViews();
        return  view;
    }

    private void initViews() {
        textView_instructions_step_one = (TextView) view.findViewById(R.id.apn_step_one);
        textView_instructions_step_two = (TextView) view.findViewById(R.id.apn_step_two);

        btn_take_me_there = (customFontTxtView) view.findViewById(R.id.txtview_take_me_there);
        btn_take_me_there.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity throws ActivityNotFoundException if no activity on the device
                // handles this settings action.
                Intent intent = new Intent(Settings.ACTION_APN_SETTINGS);
                intent.putExtra("sub_id", 1);
                startActivity(intent);
            }
        });


        // Span offsets are character indexes into the layout's text, start inclusive and end
        // exclusive, so 46 to 65 styles 19 characters. If the text is shorter than an end offset,
        // setSpan throws IndexOutOfBoundsException, so these numbers must change whenever the
        // string changes.
        Spannable instruction_step_one = new SpannableString(textView_instructions_step_one.getText().toString());
        instruction_step_one.setSpan(new StyleSpan(Typeface.BOLD), 46, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instruction_step_one.setSpan(new ForegroundColorSpan(Color.BLACK), 46, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_instructions_step_one.setText(instruction_step_one);

        // Two ranges get the same bold-and-black pair: 53 to 61 (8 characters) and 64 to 80 (16
        // characters). The 3 characters between them keep the default style.
        Spannable instruction_step_two = new SpannableString(textView_instructions_step_two.getText().toString());
        instruction_step_two.setSpan(new StyleSpan(Typeface.BOLD), 53, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instruction_step_two.setSpan(new ForegroundColorSpan(Color.BLACK), 53, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instruction_step_two.setSpan(new StyleSpan(Typeface.BOLD), 64, 80, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instruction_step_two.setSpan(new ForegroundColorSpan(Color.BLACK), 64, 80, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_instructions_step_two.setText(instruction_step_two);
    }


}
