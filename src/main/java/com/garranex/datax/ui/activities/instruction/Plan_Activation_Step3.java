/*
 * Shows the data roaming step with a single layout. It bolds and blackens one range in the first
 * instruction text and three ranges in the second, and wires a button that opens the system data
 * roaming settings. The view field must be set in onCreateView before initViews reads it. The
 * nested OnFragmentInteractionListener interface declares one callback that takes a Uri.
 */
package com.garranex.datax.ui.activities.instruction;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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

public class Plan_Activation_Step3 extends Fragment {
    private OnFragmentInteractionListener mListener;
    private View view;

    private TextView textView_dataroaming_step_one,textView_dataroaming_step_two;
    private customFontTxtView txtview_take_me_there;
    public Plan_Activation_Step3() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No dpi check here, unlike the first two steps: one layout serves every screen, inflated
        // without attaching because the fragment framework adds the returned view.
        view = inflater.inflate(R.layout.fragment_plan__activation__step3, container, false);
        initViews();
        return view;
    }

    private void initViews() {

        textView_dataroaming_step_one =(TextView) view.findViewById(R.id.textView_dataroaming_step_one);
        textView_dataroaming_step_two =(TextView) view.findViewById(R.id.textView_dataroaming_step_two);





        txtview_take_me_there =(customFontTxtView) view.findViewById(R.id.txtview_take_me_there);
        txtview_take_me_there.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Launched with no extras; if no activity handles the action, startActivity
                    // throws ActivityNotFoundException.
                    Intent intent= new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                    startActivity(intent);

            }
        });

        // 29 to 44 styles 15 characters of the first text, end exclusive, so that text must be at
        // least 44 characters long.
        final Spannable data_roaming_one = new SpannableString(textView_dataroaming_step_one.getText().toString());
        data_roaming_one.setSpan(new StyleSpan(Typeface.BOLD), 29, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        data_roaming_one.setSpan(new ForegroundColorSpan(Color.BLACK), 29, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_dataroaming_step_one.setText(data_roaming_one);

        final Spannable data_roaming_two = new SpannableString(textView_dataroaming_step_two.getText().toString());
        // Three ascending, non-overlapping ranges: 13 to 25, 30 to 43 and 55 to 57, the last
        // covering 2 characters. The text must be at least 57 characters or setSpan throws. Each
        // range gets its own StyleSpan and ForegroundColorSpan, because setting one span object
        // again would move it rather than add a second mark.
        data_roaming_two.setSpan(new StyleSpan(Typeface.BOLD), 13, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        data_roaming_two.setSpan(new ForegroundColorSpan(Color.BLACK), 13, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        data_roaming_two.setSpan(new StyleSpan(Typeface.BOLD), 30, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        data_roaming_two.setSpan(new ForegroundColorSpan(Color.BLACK), 30, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        data_roaming_two.setSpan(new StyleSpan(Typeface.BOLD), 55, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        data_roaming_two.setSpan(new ForegroundColorSpan(Color.BLACK), 55, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_dataroaming_step_two.setText(data_roaming_two);


    }

    public interface OnFragmentInteractionListener {
       public void onFragmentInteraction(Uri uri);
    }

}
