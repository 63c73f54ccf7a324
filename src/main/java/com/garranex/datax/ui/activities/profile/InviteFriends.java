/*
 * Shows the user's voucher code on a button and offers share targets (Facebook, WhatsApp, SMS,
 * email and a general chooser), each reachable through its icon or its label. Every click first
 * runs copy, which puts the button's text on the clipboard and reads it back. That returned text
 * is what each share branch puts into its invite message, and an empty result gives a no-promocode
 * toast instead. Tapping the code itself copies it and shows a notice that hides itself after one
 * second. Up and Back both end the activity.
 */
package com.garranex.datax.ui.activities.profile;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.utility.Utils;

import java.util.List;

public class InviteFriends extends AppCompatActivity implements android.view.View.OnClickListener  {
	private static String TAG = InviteFriends.class.getSimpleName();
 Button btnPromoCode;
	ImageView facebook,whatsapp,sms,email,more;
	TextView emailTxt,smsTxt,facebookTxt,moreTxt,whatsappTxt;
	Context mContext= this;
	String text,promoCode,clippedText;
	InviteFriends dialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
		setTitle("Invite Friends");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dens=metrics.densityDpi;
        int xDens=(int) metrics.xdpi;
        int yDens=(int) metrics.ydpi;
        // The full layout needs both horizontal and vertical density of at least 420 dpi; for
        // example, xdpi 440 with ydpi 440 selects account_invite_friends, while 440 by 400 falls
        // back to the low-density layout.
        if(xDens >=420 && yDens >=420 ) {
            setContentView(R.layout.account_invite_friends);
        }
        else {
            setContentView(R.layout.account_invite_friends_low_density);
        }


		btnPromoCode = (Button) findViewById(R.id.btn_promo_code);
		facebook = (ImageView) findViewById(R.id.facebook_symbol);
		whatsapp = (ImageView) findViewById(R.id.whatsapp_symbol);
		sms = (ImageView) findViewById(R.id.sms_symbol);
		email = (ImageView) findViewById(R.id.email_symbol);
		more = (ImageView) findViewById(R.id.more_symbol);
		emailTxt = (TextView) findViewById(R.id.email_text);
		smsTxt = (TextView) findViewById(R.id.sms_text);
		facebookTxt = (TextView) findViewById(R.id.facebook_text);
		whatsappTxt = (TextView) findViewById(R.id.whatsapp_text);
		moreTxt = (TextView) findViewById(R.id.more_text);
		// The email row's container shares the listener, but its id falls to the default case, so
		// a tap there only refreshes the clipboard.
		LinearLayout emailLayout = (LinearLayout) findViewById(R.id.email_layout);

	    // The code is read once at creation, so the button does not change while the screen stays
	    // open.
	    String promoCode = Utils.getUserVoucherCode(getApplicationContext());
	    btnPromoCode.setText(promoCode);
		facebook.setOnClickListener(this);
		whatsapp.setOnClickListener(this);
		sms.setOnClickListener(this);
		email.setOnClickListener(this);
		more.setOnClickListener(this);
		emailTxt.setOnClickListener(this);
		smsTxt.setOnClickListener(this);
		facebookTxt.setOnClickListener(this);
		whatsappTxt.setOnClickListener(this);
		moreTxt.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		btnPromoCode.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// copy runs for every click, including ones that share nothing, so each tap overwrites the
		// clipboard with the button's text.
		String textFromClipBoard = copy();
		switch (v.getId()) {
			case R.id.facebook_symbol:
			case R.id.facebook_text:
				if(textFromClipBoard != null && !textFromClipBoard.isEmpty()) {
					boolean isFacebookPackageFound = false;
					Intent facebookIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					facebookIntent.setType("text/plain");
					facebookIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Invite");
					// Searches the ACTION_SEND handlers for a package name starting with the
					// Facebook app's prefix and pins the intent to the first match; with no match
					// the user only sees a toast.
					List<ResolveInfo> matches = getPackageManager().queryIntentActivities(facebookIntent, 0);
					for (ResolveInfo info : matches) {
						if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
							facebookIntent.setPackage(info.activityInfo.packageName);
							isFacebookPackageFound = true;
							break;
						}

					}
					facebookIntent.putExtra(android.content.Intent.EXTRA_TITLE,"Invite Message");
					if (isFacebookPackageFound) {
						try {
							startActivity( Intent.createChooser(facebookIntent, "Send facebook Invite"));
						} catch (android.content.ActivityNotFoundException ex) {
							Toast.makeText(this,"Facebook is not installed.", Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(this,"Facebook is not installed.", Toast.LENGTH_SHORT).show();

					}
				}else{
					Toast.makeText(this,"No promocode exists to share with friends", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.whatsapp_symbol:
			case R.id.whatsapp_text:
				if(textFromClipBoard != null && !textFromClipBoard.isEmpty()) {
					Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
					whatsappIntent.setType("text/plain");
					// Pinning the WhatsApp package makes startActivity throw
					// ActivityNotFoundException when that app is absent, and the catch turns this
					// into a toast.
					whatsappIntent.setPackage("com.whatsapp");
					whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Invite Message - Example Telecom -- Promo Code " + textFromClipBoard);
					try {
						startActivity(whatsappIntent);
					} catch (android.content.ActivityNotFoundException ex) {
						Toast.makeText(this, "Whatsapp is not installed.", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this,"No promocode exists to share with friends", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.sms_symbol:
			case R.id.sms_text:
				if(textFromClipBoard != null && !textFromClipBoard.isEmpty()) {
					final String smsBody = "Invite Message - Example Telecom -- Promo Code "+textFromClipBoard;
					Intent smsIntent = new Intent();
					// Telephony.Sms.getDefaultSmsPackage exists from API 19, so newer devices
					// target the default SMS app when one is set; older ones use the legacy
					// mms-sms view type with the sms_body extra.
					if (android.os.Build.VERSION.SDK_INT >= 19) {
						String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
						Uri sms_uri = Uri.parse("sms:");
						smsIntent.setAction(Intent.ACTION_SEND);
						smsIntent.setData(sms_uri);
						smsIntent.setType("text/plain");
						smsIntent.putExtra(android.content.Intent.EXTRA_TEXT, smsBody);
						if (defaultSmsPackageName != null)
						{
							smsIntent.setPackage(defaultSmsPackageName);
						}
					}
					else
					{
						smsIntent.setAction(Intent.ACTION_VIEW);
						smsIntent.setType("vnd.android-dir/mms-sms");
						smsIntent.putExtra("sms_body", smsBody);
					}

					startActivity(smsIntent);
				}
				else{
					Toast.makeText(this,"No promocode exists to share with friends", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.email_symbol:
			case R.id.email_text:
				if(textFromClipBoard != null && !textFromClipBoard.isEmpty()) {
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
					emailIntent.setType("text/plain");
					emailIntent.setData(Uri.parse("mailto:"));
					emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
					emailIntent.putExtra(Intent.EXTRA_TEXT, "Invite Message - Example Telecom -- Promo Code " + textFromClipBoard);

					// The chooser offers the apps that handle the mailto send-to intent, with the
					// promo code in the body text.
					startActivity(Intent.createChooser(emailIntent, "Send Email Invite"));

				}else{
					Toast.makeText(this,"No promocode exists to share with friends", Toast.LENGTH_SHORT).show();
				}
				break;



			case R.id.more_symbol:
			case R.id.more_text:
				if(textFromClipBoard != null && !textFromClipBoard.isEmpty()) {
					Intent moreIntent = new Intent(android.content.Intent.ACTION_SEND);
					moreIntent.setType("text/plain");
					moreIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Invite");
					moreIntent.putExtra(Intent.EXTRA_TEXT, "Invite Message - Example Telecom -- Promo Code " + textFromClipBoard);
					// The general option lets any ACTION_SEND text handler receive the invite
					// through the system chooser.
					startActivity(Intent.createChooser(moreIntent, "Send Invite"));
				}else{
					Toast.makeText(this,"No promocode exists to share with friends", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_promo_code:
				// The returned text is ignored here; the call is made for its clipboard effect
				// before the notice appears.
				copy();
				alert();
				break;

			default:
				break;
		}

	}

	/**
	 * Copies either the whole button text or, when the button has focus, the selected range; the
	 * selection ends are put in order and clamped at zero, so start 5 and end 2 copy characters 2
	 * to 4, and -1 with -1 copies an empty string. It then reads the primary clip back and returns
	 * the text of its first item, so callers get what the clipboard actually holds.
	 */
	public String copy()
	{
		int min = 0;
		android.content.ClipboardManager myClipboard;
		myClipboard = (android.content.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		String text;
		int max = btnPromoCode.getText().length();
		if (btnPromoCode.isFocused()) {
		     final int selStart = btnPromoCode.getSelectionStart();
		     final int selEnd = btnPromoCode.getSelectionEnd();

			 min = Math.max(0, Math.min(selStart, selEnd));
			 max = Math.max(0, Math.max(selStart, selEnd));
		 }

		final CharSequence selectedText = btnPromoCode.getText().subSequence(min, max);
		text=selectedText.toString();
		android.content.ClipData myClip = android.content.ClipData.newPlainText("text", text);
		myClipboard.setPrimaryClip(myClip);

		 ClipData abc = myClipboard.getPrimaryClip();
		 ClipData.Item item = abc.getItemAt(0);

		 String clippedText = item.getText().toString();

		Logger.d(TAG, "clipped text is "+clippedText);

		return clippedText;
		}

	private void alert(){
		// Shows the copy notice centred and without a title bar, then schedules its dismissal on a
		// Handler tied to the calling thread's looper.
		final Dialog dialog = new Dialog(this);
		//setting custom layout to dialog
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.clipalert);
		dialog.getWindow().setGravity(Gravity.CENTER);

		dialog.show();

//Control the time to dismiss the dialog.
		final Handler handler = new Handler();

		final Runnable runnable = new Runnable() {
		    public void run() {
		        // The check covers a notice the user has already closed within the second.
		        if(dialog.isShowing()){
		            dialog.dismiss();
		        }
		    }
		};

		// One second: 1 * 1000 milliseconds.
		handler.postDelayed(runnable, 1 * 1000);








	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
       finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only Up is handled; other items return false, so the framework can go on processing
		// them.
		boolean retVal = true;
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				retVal = false;
				break;
		}

		return retVal;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
