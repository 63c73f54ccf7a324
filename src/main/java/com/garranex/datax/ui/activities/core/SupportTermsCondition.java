/*
 * Loads a remote terms and conditions page into a WebView with JavaScript and image loading
 * enabled, and shows a progress dialog while it loads. The dialog field ties the client callbacks
 * to showDialog and onDestroy. onPageStarted creates the dialog, and onPageFinished,
 * onReceivedError or onDestroy dismisses it. Tapping Up finishes the activity.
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

public class SupportTermsCondition extends AppCompatActivity{

	private WebView webviewSupportTermsCondition  = null;
	private WebSettings supportTermsCondWebSettings = null;
	private CustomProgressDialog dialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.action_bar_bg)));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);	
		setContentView(R.layout.activity_support_terms_condition);		
		
		webviewSupportTermsCondition = (WebView) findViewById(R.id.support_terms_condition);
		
		// Load web content
		
		supportTermsCondWebSettings = webviewSupportTermsCondition.getSettings();
		supportTermsCondWebSettings.setJavaScriptEnabled(true);
		supportTermsCondWebSettings.setLoadsImagesAutomatically(true);
		
		webviewSupportTermsCondition.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The field stays set after the first dialog is built, so a redirect or a second
				// page start will not build another one.
				if(dialog == null) {
					showDialog(SupportTermsCondition.this, "Please wait...");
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
		webviewSupportTermsCondition.loadUrl("http://www.appsite.example/terms/");		
	}
	
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Every item returns true, home or not, and only home triggers finish.
	        if (item.getItemId() == android.R.id.home)
	           finish();  
	        return true;
	    }

	@Override
	protected void onDestroy() {
		// Without this, leaving the screen while the page is still loading would leave the dialog
		// attached to a destroyed activity.
		if(dialog != null){
			dialog.dismiss();
		}
		super.onDestroy();
	}
	 
	/**
	 * Stores the new dialog in the field so the client callbacks and onDestroy can dismiss it. A
	 * touch outside will not close it.
	 */
	private void showDialog(Context context, String message) {
		dialog = new CustomProgressDialog(context, message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
}
