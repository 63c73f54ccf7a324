/*
 * Shows the second deactivation instruction page inside the pager. onCreateView inflates the
 * layout and then initViews wires its children. initViews makes a text button open the system data
 * roaming settings and styles fixed character ranges of two instruction texts bold and black. It
 * also declares a callback interface with a single method that takes a Uri.
 */
package com.garranex.datax.ui.activities.instruction_deactivate;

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

public class Plan_Deactivation_Step2 extends Fragment  {

	private OnFragmentInteractionListener mListener;
	private TextView textView_instructions_step_one,textView_instructions_step_two, textView_instructions_step_three;
	private View view;
	private customFontTxtView btn_take_me_there;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// The inflated view is stored before initViews runs, because initViews finds every child
		// through it.
		view = inflater.inflate(R.layout.fragment_plan__deactivation__step2, container, false);
		initViews();

		return view;

	}
	private void initViews() 
	{
		textView_instructions_step_one = (TextView) view.findViewById(R.id.textView_instructions_4G_one);

		textView_instructions_step_two = (TextView) view.findViewById(R.id.textView_instructions_4G_two);

		btn_take_me_there = (customFontTxtView) view.findViewById(R.id.txtview_take_me_there);

		// This button opens the same system data roaming settings screen as the one on the first
		// page.
		btn_take_me_there.setOnClickListener(new View.OnClickListener() {
			private Intent intent;

			@Override
			public void onClick(View v) {
				intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);				
				startActivity(intent);
			}
		});

		// The spans apply to the plain string of the layout text, so any existing styling is
		// replaced.
		Spannable instruction_step_one = new SpannableString(textView_instructions_step_one.getText().toString());		
		// The ranges 47 to 59 (12 characters) and 63 to 85 (22 characters) exclude their end
		// offsets, so the first text must be at least 85 characters long or setSpan throws
		// IndexOutOfBoundsException.
		instruction_step_one.setSpan(new StyleSpan(Typeface.BOLD), 47, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		instruction_step_one.setSpan(new ForegroundColorSpan(Color.BLACK), 47, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		instruction_step_one.setSpan(new StyleSpan(Typeface.BOLD), 63, 85, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		instruction_step_one.setSpan(new ForegroundColorSpan(Color.BLACK), 63, 85, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView_instructions_step_one.setText(instruction_step_one);	

		Spannable instruction_step_two = new SpannableString(textView_instructions_step_two.getText().toString());		
		// Only characters 23 and 24 are styled here, so this text needs at least 25 characters.
		instruction_step_two.setSpan(new StyleSpan(Typeface.BOLD), 23, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		instruction_step_two.setSpan(new ForegroundColorSpan(Color.BLACK), 23, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView_instructions_step_two.setText(instruction_step_two);		

	}

	/**
	 * A callback contract with one method that receives a Uri.
	 */
	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

}
