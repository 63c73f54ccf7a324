/*
 * Shows one deactivation instruction step: inflates its layout, bolds and blackens fixed character
 * ranges in two instruction texts, and wires a button that opens the system network operator
 * settings. initViews depends on onCreateView having already set the view field, since every
 * lookup goes through it.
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

public class Plan_Deactivation_Step4 extends Fragment {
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view =  inflater.inflate(R.layout.fragment_plan__deactivation__step4, container, false);
        initViews();
        return  view;
    }

    private void initViews() {
        textView_instructions_step_one = (TextView) view.findViewById(R.id.textView_network_selection);
        textView_instructions_step_two = (TextView) view.findViewById(R.id.textView_network_selection_chooser);

        btn_take_me_there = (customFontTxtView) view.findViewById(R.id.txtview_take_me_there);
        btn_take_me_there.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends no extras, and startActivity throws ActivityNotFoundException on a device
                // without a matching settings activity.
                Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                startActivity(intent);
            }
        });


        // The offsets are end-exclusive character indexes, so 46 to 66 styles 20 characters. They
        // must stay within the string's length, or setSpan throws.
        Spannable instruction_step_one = new SpannableString(textView_instructions_step_one.getText().toString());
        instruction_step_one.setSpan(new StyleSpan(Typeface.BOLD), 46, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instruction_step_one.setSpan(new ForegroundColorSpan(Color.BLACK), 46, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_instructions_step_one.setText(instruction_step_one);

        Spannable instruction_step_two = new SpannableString(textView_instructions_step_two.getText().toString());
        // 10 to 30 covers 20 characters near the start of the second text; bold and colour use the
        // same range so they line up.
        instruction_step_two.setSpan(new StyleSpan(Typeface.BOLD), 10, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instruction_step_two.setSpan(new ForegroundColorSpan(Color.BLACK), 10, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_instructions_step_two.setText(instruction_step_two);
    }

}
