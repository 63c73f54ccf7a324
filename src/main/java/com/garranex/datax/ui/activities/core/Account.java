/*
 * Shows the account tab as one of two layouts, a sign-in/create-account panel or a signed-in menu,
 * chosen by asking the Despatcher whether a user is logged in, first in onCreateView and again on
 * every onResume. Menu buttons open the related activities through one shared onClick. Sign-out
 * needs a network connection and a confirmation. It then shows a progress dialog and hands
 * mHandleLogout to Despatcher.doLogout. That callback moves back to the main thread, closes the
 * dialog, and either returns to Home or shows the no-internet dialog.
 */
package com.garranex.datax.ui.activities.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.profile.InviteFriends;
import com.garranex.datax.ui.activities.profile.NotificationSettings;
import com.garranex.datax.ui.activities.profile.ProfileSettings;
import com.garranex.datax.ui.activities.profile.RedeemCode;
import com.garranex.datax.ui.activities.profile.UsageHistory;
import com.garranex.datax.ui.activities.signup.Login;
import com.garranex.datax.ui.activities.signup.Registration;
import com.garranex.datax.ui.activities.transactions.TransactionHistory;

import java.util.ArrayList;

public class Account extends Fragment implements View.OnClickListener {

    private Despatcher mDespatcher;
    private Context context;
    private RelativeLayout mAccountLayout;
    private RelativeLayout mLoginLayout;
    private TextView tvUserName;
    /**
     * Holds the one progress dialog opened for sign-out; null means none is showing, and
     * cancelDialog resets it to null.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Refilled from the Despatcher in manageLayoutDisplay; only element 0 is read, as the name in
     * the greeting.
     */
    private ArrayList<String> userDetail = new ArrayList<String>();
    /**
     * Built in onCreate so it exists before any sign-out click can pass it to doLogout.
     */
    private HandleResponseRecieved mHandleLogout;
    private static android.app.AlertDialog logoutAlertDialog = null;

    final static String TAG = Account.class.getSimpleName();

    public Account() {
	// Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	mDespatcher = Despatcher.getmDespatcher(getActivity().getApplicationContext());
	// Holds the application context until onCreateView replaces it with the activity; onResume
	// later uses it for the local broadcast.
	context = getActivity().getApplicationContext();

	mHandleLogout = new HandleResponseRecieved() {

	    @Override
	    public void responseRecieved(int responseCode, Bundle resultData) {

		Logger.d(TAG, "Response Code :" + responseCode + "Result status :" + resultData.getString("result_status"));

		// Copied into final locals so the anonymous Runnable can read them.
		final int responsCode = responseCode;

		final Bundle lresultData = resultData;

		// When the fragment is already detached, no UI work is posted.
		if (getActivity() != null) {

		    // Posting to the main looper lets the dialog and activity calls below run on the UI
		    // thread, whichever thread delivers the response.
		    Handler mHandler = new Handler(getActivity().getApplicationContext().getMainLooper());

		    mHandler.post(new Runnable() {
			@Override
			public void run() {
			    // Checked again because the fragment can detach between posting and running.
			    if (getActivity() == null) {
				return;
			    }
			    String resultStatus = lresultData.getString("result_status");

			    // Only 200 with a "success" status counts as a successful logout; anything else
			    // closes the progress dialog and shows the no-internet dialog.
			    if (responsCode == 200 && "success".equals(resultStatus)) {

				Intent intent = new Intent(getActivity(), Home.class);
				// Home is started with go_to_home set to 2, and CLEAR_TOP removes activities above
				// an existing Home instance in the task.
				intent.putExtra("go_to_home", 2);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				cancelDialog();

				Logger.d(TAG, "Logout process complete = " + responsCode);

			    } else {
				cancelDialog();

				CustomNoInternetDialog dialog = new CustomNoInternetDialog(getActivity());

				dialog.show();

				Logger.d(TAG, "Server Responseresult_status");
			    }

			}

		    });
		}

	    }
	};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	// From here on the activity, not the application context, backs later calls that use this
	// field.
	context = getActivity();
	View rootView = inflater.inflate(R.layout.fragment_account, container, false);
	mAccountLayout = (RelativeLayout) rootView.findViewById(R.id.rl_account);
	mLoginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loginlayout);
	// Sets the first visibility; manageLayoutDisplay repeats this check on resume and also fills
	// the greeting.
	if (Despatcher.getmDespatcher(getActivity().getApplicationContext()).isUserLoggedIn()) {
	    mLoginLayout.setVisibility(View.GONE);
	    mAccountLayout.setVisibility(View.VISIBLE);
	} else {
	    mAccountLayout.setVisibility(View.GONE);
	    mLoginLayout.setVisibility(View.VISIBLE);
	}

	Button btnSignIn = (Button) rootView.findViewById(R.id.btn_signin);
	btnSignIn.setOnClickListener(this);

	Button btnCreateAccount = (Button) rootView.findViewById(R.id.btn_create_account);
	btnCreateAccount.setOnClickListener(this);

	tvUserName = (TextView) rootView.findViewById(R.id.tv_user_name);

	// These buttons sit in the signed-in layout, but all of them and the sign-in buttons share
	// this fragment's onClick.
	Button btnProfileSettings = (Button) rootView.findViewById(R.id.btn_profile_settings);
	Button btnUsageHistory = (Button) rootView.findViewById(R.id.btn_usage_history);
	Button btnInviteFriends = (Button) rootView.findViewById(R.id.btn_invite_friends);
	Button btnRedeemCode = (Button) rootView.findViewById(R.id.btn_redeem_code);
	Button btnTransactionHistory = (Button) rootView.findViewById(R.id.btn_transaction_history);
	Button btnNotificationSettings = (Button) rootView.findViewById(R.id.btn_notification_settings);
	Button btnSignOut = (Button) rootView.findViewById(R.id.btn_sign_out);

	btnProfileSettings.setOnClickListener(this);
	btnUsageHistory.setOnClickListener(this);
	btnTransactionHistory.setOnClickListener(this);
	btnNotificationSettings.setOnClickListener(this);
	btnSignOut.setOnClickListener(this);
	btnInviteFriends.setOnClickListener(this);
	btnRedeemCode.setOnClickListener(this);

	return rootView;
    }

    @Override
    public void onResume() {
	super.onResume();
	Logger.d(TAG, "onResume of AccountsFragment");

	/* Sending broadcast to refresh the SearchView */
	Intent intent = new Intent();
	intent.setAction("com.garranex.datax.refreshsearchview");
	LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

	/* Disabling home as up and styling the action bar for this screen */
	if (getActivity() != null) {
	    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	    ((AppCompatActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	    ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(
		    new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
	}

	// Runs on each resume so the layout reflects a login, registration or sign-out that happened
	// in another activity.
	manageLayoutDisplay();
    }

    @Override
    public void onDestroy() {
	// Closes any sign-out progress dialog so it does not outlive the fragment.
	cancelDialog();
	super.onDestroy();
    }

    /**
     * Shows the layout that matches the login state and, when signed in, writes the greeting from
     * the stored name.
     */
    private void manageLayoutDisplay() {
	if (Despatcher.getmDespatcher(getActivity().getApplicationContext()).isUserLoggedIn()) {
	    mLoginLayout.setVisibility(View.GONE);
	    mAccountLayout.setVisibility(View.VISIBLE);

	    userDetail = mDespatcher.getUserDetails();
	    // For "anna" the first letter is upper-cased and the rest trimmed, giving the hello string
	    // plus " Anna!". A one-letter name such as "a" is upper-cased whole, giving " A!".
	    if (userDetail.get(0).length() > 1) {
		tvUserName.setText(getResources().getString(R.string.hello) + " "
			+ userDetail.get(0).substring(0, 1).toUpperCase().trim() + userDetail.get(0).substring(1).trim() + "!");
	    } else {
		tvUserName.setText(getResources().getString(R.string.hello) + " " + userDetail.get(0).toUpperCase() + "!");
	    }

	} else {
	    mAccountLayout.setVisibility(View.GONE);
	    mLoginLayout.setVisibility(View.VISIBLE);
	}
    }

    @Override
    public void onClick(View v) {

	// Dispatches on the clicked view's id; every case except sign-out just starts the matching
	// activity.
	switch (v.getId()) {

	case R.id.btn_usage_history:
	    Intent usageHistoryIntent = new Intent(getActivity(), UsageHistory.class);
	    startActivity(usageHistoryIntent);
	    break;

	case R.id.btn_signin:
	    Intent i = new Intent(getActivity(), Login.class);
	    startActivity(i);
	    break;

	case R.id.btn_create_account:
	    Intent reg = new Intent(getActivity(), Registration.class);
	    startActivity(reg);
	    break;

	case R.id.btn_profile_settings:

	    Intent profileSettingsIntent = new Intent(getActivity(), ProfileSettings.class);
	    startActivity(profileSettingsIntent);

	    break;

	case R.id.btn_transaction_history:
	    Intent transactionHistoryintent = new Intent(getActivity(), TransactionHistory.class);
	    startActivity(transactionHistoryintent);
	    break;

	case R.id.btn_invite_friends:
	    Intent inviteIntent = new Intent(getActivity(), InviteFriends.class);
	    startActivity(inviteIntent);
	    break;

	case R.id.btn_redeem_code:
	    Intent redeemIntent = new Intent(getActivity(), RedeemCode.class);
	    startActivity(redeemIntent);
	    break;

	case R.id.btn_notification_settings:

	    Intent notificationSettingsIntent = new Intent(getActivity(), NotificationSettings.class);
	    startActivity(notificationSettingsIntent);

	    break;

	case R.id.btn_sign_out:
	    // Offline, the no-internet dialog is shown at once and the confirmation is skipped.
	    if (Utils.isConnectedToInternet(getActivity())) {

		final String message = getResources().getString(R.string.logout_message);
		final CustomAlertMessageDialog dialog = new CustomAlertMessageDialog(getActivity(), message, null,
			CustomAlertMessageDialog.NotificationMode.OPTION);
		// The dialog's own yes/no buttons are looked up so their labels and listeners can be
		// replaced for sign-out.
		Button yes_button = (Button) dialog.findViewById(R.id.yes_button);
		Button no_button = (Button) dialog.findViewById(R.id.no_button);
		yes_button.setText(getResources().getString(R.string.sign_out));
		no_button.setText(getResources().getString(R.string.cancel));

		yes_button.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {

			// The progress dialog is shown before the request starts, so the callback always has
			// one to cancel. The confirmation closes afterwards.
			showDialog(getActivity());
			Despatcher.getmDespatcher(getActivity().getApplicationContext()).doLogout(mHandleLogout);
			dialog.cancel();
		    }
		});

		no_button.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			dialog.cancel();
		    }
		});

		dialog.show();
	    } else {
		// Internet not available, show dialog
		CustomNoInternetDialog dialog = new CustomNoInternetDialog(getActivity());

		dialog.show();
	    }
	    break;

	}

    }

    /**
     * Cancels any existing dialog before making a new one, so the field tracks only the latest. A
     * touch outside it does not dismiss it.
     */
    private void showDialog(Context context) {
	if (progressDialog != null) {
	    progressDialog.cancel();
	}
	progressDialog = new CustomProgressDialog(context, "Please wait...");
	progressDialog.setCanceledOnTouchOutside(false);
	progressDialog.show();
    }

    private void cancelDialog() {
	if (progressDialog != null) {
	    progressDialog.cancel();
	    // Reset to null so a second call, for example from onDestroy after the logout response,
	    // does nothing.
	    progressDialog = null;
	}

    }
}
