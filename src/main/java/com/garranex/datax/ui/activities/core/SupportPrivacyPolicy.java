/*
 * Shows a remote privacy page in a WebView with JavaScript and automatic image loading turned on,
 * and covers the load with a progress dialog. The WebViewClient callbacks share the dialog field
 * with showDialog and onDestroy. A page start creates the dialog, and a finish, a load error or
 * the activity's destruction dismisses it. The Up button in the action bar closes the activity.
 */
package com.garranex.datax.ui.activities.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garranex.datax.R;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;

public class SupportPrivacyPolicy extends AppCompatActivity{
	
	private WebView webviewSupportPrivacyPolicy  = null;
	private WebSettings supportPrivacyPolicyWebSettings = null;
	private CustomProgressDialog dialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.action_bar_bg)));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);	
		setContentView(R.layout.activity_support_privacy_policy);		
		
		webviewSupportPrivacyPolicy = (WebView) findViewById(R.id.support_privacy_policy);
		
		// Load web content
		
		supportPrivacyPolicyWebSettings = webviewSupportPrivacyPolicy.getSettings();
		supportPrivacyPolicyWebSettings.setJavaScriptEnabled(true);
		supportPrivacyPolicyWebSettings.setLoadsImagesAutomatically(true);
		
		// The dialog is built only while the field is null, and the field is never reset. So only
		// the first page start shows a dialog, and later loads in this activity show none.
		webviewSupportPrivacyPolicy.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if(dialog == null) {
					showDialog(SupportPrivacyPolicy.this, "Please wait...");
				}
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				if(dialog != null){
					dialog.dismiss();
				}
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				if(dialog != null){
					dialog.dismiss();
				}
			}
			
		});
		webviewSupportPrivacyPolicy.loadUrl("http://www.appsite.example/privacy");		
	}
	
	 /**
	  * Returns true for every item, so no item falls through to the superclass. Only home has an
	  * action.
	  */
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        if (item.getItemId() == android.R.id.home)
	           finish();  
	        return true;
	    }

	@Override
	protected void onDestroy() {
		// Dismisses the dialog here so that one still showing when the activity goes away mid-load
		// is not left behind.
		if(dialog != null){
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Stores the dialog in the field, which lets the client callbacks and onDestroy dismiss it. A
	 * touch outside will not close it.
	 */
	private void showDialog(Context context, String message) {
		dialog = new CustomProgressDialog(context, message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
