/*
 * Shows the confirmation screen that follows a plan deactivation and decides where the user goes
 * next. onCreate reads two flags from the launching intent: whether the flow came from support,
 * and, if it did not, whether the plan had expired. onCreate also shows the country name saved in
 * preferences, highlights part of the invite text, and greys out the invite button for users who
 * are not logged in. Both the Done button and the system back key run onBackPressed, which uses
 * those flags to choose between reopening PlanUsage in a fresh task and simply finishing.
 */
package com.garranex.datax.ui.activities.instruction_deactivate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.core.PlanUsage;
import com.garranex.datax.ui.activities.customfonts.customFontButtonView;
import com.garranex.datax.ui.activities.profile.InviteFriends;

public class DeactivationDoneActivity extends AppCompatActivity {

	private customFontButtonView deactivation_done_btn;	
	private customFontButtonView inviteFriends;
	private TextView inviteFriendsText;
	/**
	 * Together with isLaunchedFromSupport, this decides in onBackPressed whether PlanUsage is
	 * reopened; both flags start false.
	 */
	private boolean isPlanExpired=false;
	private String purchaseId;
	private Despatcher mDespatcher;
	private TextView txtview_country;
	private boolean isLaunchedFromSupport;
	private UserPurchaseItems userPurchaseItems;
	
	private RelativeLayout rlSupport;
	private ImageView support;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deactivation_done);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // These fields are reset before the intent is read, so purchaseId stays null when the
        // screen is opened from support.
        isPlanExpired=false;
       	purchaseId = null;
       	isLaunchedFromSupport = false;
       	getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    	getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
    	Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    	getSupportActionBar().setHomeAsUpIndicator(upArrow);
		
		inviteFriendsText = (TextView)findViewById(R.id.invite_text);
		// The span offsets are character positions in the layout's plain text, with the end
		// excluded, so 32 to 51 styles 19 characters bold and white; that text must be at least 51
		// characters long or setSpan throws IndexOutOfBoundsException.
		Spannable invite = new SpannableString(inviteFriendsText.getText().toString());
		invite.setSpan(new StyleSpan(Typeface.BOLD), 32, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		invite.setSpan(new ForegroundColorSpan(Color.WHITE), 32, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		inviteFriendsText.setText(invite);
		
		// The support flag is read first because it decides whether the plan extras are read at
		// all.
		isLaunchedFromSupport = getIntent().getBooleanExtra("is_launched_from_support", false);
       	if(getIntent() != null && !isLaunchedFromSupport){
       		purchaseId = getIntent().getExtras().getString("myPlanPurchaseId");
       		isPlanExpired = getIntent().getExtras().getBoolean("isPlanExpired");
       		
       	}
		deactivation_done_btn =(customFontButtonView) findViewById(R.id.deactivation_done_btn);
		txtview_country =(TextView) findViewById(R.id.txtview_country);
		rlSupport = (RelativeLayout) findViewById(R.id.rlSupport);
		mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
		String country_name = mDespatcher.getStringFromPreference("Country_plan_usage_Name");
		inviteFriends =(customFontButtonView) findViewById(R.id.invite_friends_deactivation);
		// When nobody is logged in, the invite button is disabled, so its click listener below
		// never runs.
		if(!mDespatcher.isUserLoggedIn()){
			inviteFriends.setBackgroundColor(getResources().getColor(R.color.disabled_button_color));
			inviteFriends.setEnabled(false);
			inviteFriends.setClickable(false);
		}
		
		rlSupport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// The support row restarts Home with go_to_home set to 3; CLEAR_TASK combined with
				// NEW_TASK discards the existing back stack, and finish closes this screen as
				// well.
				Intent intent = new Intent(DeactivationDoneActivity.this,Home.class);
				intent.putExtra("go_to_home", 3);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
				startActivity(intent);
				finish();
			}
		});
		
		inviteFriends.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final Intent inviteIntent = new Intent(DeactivationDoneActivity.this, InviteFriends.class);
				startActivity(inviteIntent);
				
			}
		});
		
		txtview_country.setText(country_name);
		// The Done button uses the same routing as the system back key.
		deactivation_done_btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
			});
		
	}

	
	@Override 
	public void onBackPressed() 
	{
		// Only an active plan reached outside the support flow goes back to PlanUsage, as a new
		// task that carries the purchase id and purchase_successful true; for example,
		// isPlanExpired false and isLaunchedFromSupport false opens PlanUsage, while either flag
		// set to true just finishes.
		if(!isPlanExpired && !isLaunchedFromSupport){
			Intent i = new Intent(this,PlanUsage.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("purchase_successful", true);
			i.putExtra("myPlanPurchaseId", purchaseId);
			startActivity(i);
		}
			finish();
		}		
}
