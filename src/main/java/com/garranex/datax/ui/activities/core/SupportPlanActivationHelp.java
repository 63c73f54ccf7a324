/*
 * Inflates the activation help screen and restyles fixed character ranges in three of its text
 * views as bold black. It uses a separate layout when the display reports exactly 240 dpi. Both
 * branches look up the same view ids and apply the same ranges, so both layouts must contain those
 * ids and text long enough for every range. The fragment keeps no state between calls, and all of
 * its work happens in onCreateView.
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

public class SupportPlanActivationHelp extends Fragment{


	/**
	 * Empty public no-argument constructor, which the fragment framework needs to re-create this
	 * fragment after a restore.
	 */
	public SupportPlanActivationHelp(){}



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	
    	View view =null;
    	DisplayMetrics m = new DisplayMetrics();
    	// Fills m from the default display. The fragment must be attached here, because
    	// getActivity() returns null otherwise.
    	getActivity().getWindowManager().getDefaultDisplay().getMetrics(m);
    	// Only an exact match with 240 (the value of DisplayMetrics.DENSITY_HIGH) selects the hdpi
    	// layout. A 160 or 320 dpi device takes the else branch.
    	if(m.densityDpi == 240)
    	{
    		  view = inflater.inflate(R.layout.activity_support_plan_activation_help_hdpi, container, false);
    		  
    		  
    		  TextView txtSearchNetwork = (TextView) view.findViewById(R.id.txt_activation_help_network_search);
    		  TextView txtSelectFigo = (TextView) view.findViewById(R.id.tv_activation_help_second_or_option);
          	 
		   
		      
		      
		      // Converting to a String first drops any spans the layout text carried, so the spans
		      // set below are the only styling left.
		      Spannable spSearchNetwork=new SpannableString(txtSearchNetwork.getText().toString());
		      // Characters 85 through 100 become bold, since the end index 101 is exclusive.
		      // setSpan throws IndexOutOfBoundsException if the text is shorter than 101
		      // characters.
		      spSearchNetwork.setSpan(new StyleSpan(Typeface.BOLD), 85, 101,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      spSearchNetwork.setSpan(new ForegroundColorSpan(Color.BLACK), 85, 101,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		      txtSearchNetwork.setText(spSearchNetwork);
    	  
          
		
		      
		      TextView txtWiFiOffMsg = (TextView) view.findViewById(R.id.tv_turn_off_wifi);
		      Spannable spWifioff=new SpannableString(txtWiFiOffMsg.getText().toString());

		      // Two separate ranges, 10–14 and 16–18, leave the character at index 15 unstyled
		      // between them.
		      spWifioff.setSpan(new StyleSpan(Typeface.BOLD), 10, 15,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      spWifioff.setSpan(new ForegroundColorSpan(Color.BLACK), 10, 15,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      spWifioff.setSpan(new StyleSpan(Typeface.BOLD), 16, 19,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      spWifioff.setSpan(new ForegroundColorSpan(Color.BLACK), 16, 19,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      txtWiFiOffMsg.setText(spWifioff);
		      
		      
		   // For the select network option msg//
		      Spannable orSelect=new SpannableString(txtSelectFigo.getText().toString());
		      // Styles only the first two characters, indices 0 and 1.
		      orSelect.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      orSelect.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      txtSelectFigo.setText(orSelect);
		      
    	}
    	else
    	{
    		 // Default layout for every density other than 240. The spans below repeat the hdpi
    		 // ones index for index, so both layouts' texts must fit the same ranges.
    		 view = inflater.inflate(R.layout.activity_support_plan_activation_help, container, false);
    		 
		      TextView txtSearchNetwork = (TextView) view.findViewById(R.id.txt_activation_help_network_search);
		      TextView txtSelectFigo = (TextView) view.findViewById(R.id.tv_activation_help_second_or_option);
		      
      	      Spannable spSearchNetwork=new SpannableString(txtSearchNetwork.getText().toString());
      	      spSearchNetwork.setSpan(new StyleSpan(Typeface.BOLD), 85, 101,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      	      spSearchNetwork.setSpan(new ForegroundColorSpan(Color.BLACK), 85, 101,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      txtSearchNetwork.setText(spSearchNetwork);

		      
	      
		      TextView txtWiFiOffMsg = (TextView) view.findViewById(R.id.tv_turn_off_wifi);
		      Spannable spWifioff=new SpannableString(txtWiFiOffMsg.getText().toString());

		      spWifioff.setSpan(new StyleSpan(Typeface.BOLD), 10, 15,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      spWifioff.setSpan(new ForegroundColorSpan(Color.BLACK), 10, 15,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      spWifioff.setSpan(new StyleSpan(Typeface.BOLD), 16, 19,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      spWifioff.setSpan(new ForegroundColorSpan(Color.BLACK), 16, 19,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      txtWiFiOffMsg.setText(spWifioff);
		      
		      
		   // For the select network option msg//
		      Spannable orSelect=new SpannableString(txtSelectFigo.getText().toString());
		      orSelect.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      orSelect.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      txtSelectFigo.setText(orSelect);
		      
		      
    	}
          return view;
    }
    

}
