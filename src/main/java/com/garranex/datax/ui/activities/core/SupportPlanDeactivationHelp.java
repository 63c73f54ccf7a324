/*
 * Inflates the deactivation help screen and styles one range of its reset text as bold black. It
 * picks the hdpi layout only when the display reports exactly 240 dpi. The two layouts use
 * different view ids and different ranges, so each branch's indices belong to its own layout's
 * text.
 */
package com.garranex.datax.ui.activities.core;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garranex.datax.R;

public class SupportPlanDeactivationHelp extends Fragment {

	public SupportPlanDeactivationHelp() {
	}

	/**
	 * Holds the reset text view from whichever layout was inflated, and is reassigned on every
	 * onCreateView.
	 */
	private TextView reset_default;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = null;
		DisplayMetrics m = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(m);
		if (m.densityDpi == 240) {
			view = inflater.inflate(
					R.layout.activity_support_plan_deactivation_help_hdpi,
					container, false);
			reset_default = (TextView) view
					.findViewById(R.id.reset_to_default_hdpi);
			
			Spannable resetDefault=new SpannableString(reset_default.getText().toString());
			// Styles indices 35 through 50 of the hdpi text. The string must be at least 51
			// characters long, or setSpan throws.
			resetDefault.setSpan(new StyleSpan(Typeface.BOLD), 35, 51,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			resetDefault.setSpan(new ForegroundColorSpan(Color.BLACK), 35, 51,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			reset_default.setText(resetDefault);
		} else {
			view = inflater.inflate(
					R.layout.activity_support_plan_deactivation_help, container,
					false);
	
		    reset_default = (TextView) view
					.findViewById(R.id.reset_to_default);
			
			Spannable resettoDefault=new SpannableString(reset_default.getText().toString());
			// The default layout's text places a 16-character range of the same length earlier, at
			// indices 20 through 35.
			resettoDefault.setSpan(new StyleSpan(Typeface.BOLD), 20, 36,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			resettoDefault.setSpan(new ForegroundColorSpan(Color.BLACK), 20, 36,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			reset_default.setText(resettoDefault);
		}
		

		return view;
	}

}
