/*
 * Shows the first deactivation instruction page inside the pager. onCreateView inflates the layout
 * and then initViews wires its children. initViews makes one text button open the system data
 * roaming settings and styles fixed character ranges of the two instruction texts bold and black.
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

public class Plan_Deactivation_Step1 extends Fragment {

	/**
	 * Kept as a field so initViews can look up children of the inflated layout after onCreateView
	 * assigns it.
	 */
	private View view;
	private TextView textView_instructions_step_one, textView_instructions_step_two;
	private customFontTxtView btn_take_me_there;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_plan__deactivation__step1, container, false);

		initViews();

		return view;
	}
	private void initViews() 
	{

		textView_instructions_step_one = (TextView) view.findViewById(R.id.disable_roaming_step_one);
		
		textView_instructions_step_two = (TextView) view.findViewById(R.id.disable_roaming_step_two);

		btn_take_me_there = (customFontTxtView) view.findViewById(R.id.btn_take_me_there);

		btn_take_me_there.setOnClickListener(new View.OnClickListener() {
			private Intent intent;

			@Override
			public void onClick(View v) {
				// This opens the system settings screen through the standard data roaming settings
				// action.
				intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
				startActivity(intent);
			}
		});
		

		// The copy uses the plain string of the layout text, so any styling already in the layout
		// is replaced by these spans.
		Spannable instruction_step_one = new SpannableString(textView_instructions_step_one.getText().toString());
		// The range 29 to 44 covers 15 characters, with the end excluded; the text must be at
		// least 44 characters long or setSpan throws IndexOutOfBoundsException.
		instruction_step_one.setSpan(new StyleSpan(Typeface.BOLD), 29, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		instruction_step_one.setSpan(new ForegroundColorSpan(Color.BLACK), 29, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView_instructions_step_one.setText(instruction_step_one);


		Spannable instruction_step_two = new SpannableString(textView_instructions_step_two.getText().toString());
		// Two separate ranges are styled here: 7 to 19 (12 characters) and 23 to 26 (3
		// characters), so this text must reach at least 26 characters.
		instruction_step_two.setSpan(new StyleSpan(Typeface.BOLD), 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		instruction_step_two.setSpan(new ForegroundColorSpan(Color.BLACK), 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		instruction_step_two.setSpan(new StyleSpan(Typeface.BOLD), 23, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		instruction_step_two.setSpan(new ForegroundColorSpan(Color.BLACK), 23, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		textView_instructions_step_two.setText(instruction_step_two);
		
	}
}
