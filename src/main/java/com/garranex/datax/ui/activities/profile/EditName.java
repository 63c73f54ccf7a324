/*
 * Lets the user edit a first and last name, prefilled from the launching intent, and sends both
 * with the stored date of birth through Despatcher.updateUserData. The update button checks both
 * fields and connectivity, then asks for confirmation; only Yes reaches doChangeName, which opens
 * the progress dialog kept in the dialog field and starts the request. The response callback moves
 * to the main thread, closes that progress dialog and shows a result dialog whose OK button closes
 * the screen only after success. Because the callback cancels dialog, showDialog must run before
 * the request is sent.
 */
package com.garranex.datax.ui.activities.profile;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.verification.CustomDialog;

public class EditName extends AppCompatActivity {
	private static String TAG = EditName.class.getSimpleName();

	private EditText firstName;
	private EditText lastName;
	private Button btnUpdateUserName;
	private Context mContext;
	private Despatcher mDespatcher;
	private HandleResponseRecieved mHandleEditNameResponseRecieved;
	/**
	 * Progress dialog for the pending update; showDialog creates it and the response callback
	 * cancels it on both the 200 and the non-200 path.
	 */
	private CustomProgressDialog dialog = null;
	/**
	 * Date of birth taken from the launching intent; it is never edited here, but it is sent with
	 * every name update.
	 */
	private String DOB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_edit_name);
		mContext = getApplicationContext();

		// Fetching views association
		firstName = (EditText) findViewById(R.id.et_first_name);
		lastName = (EditText) findViewById(R.id.et_last_name);
		btnUpdateUserName = (Button) findViewById(R.id.btn_edit_name);
		// Each extra is looked up by a key read from string resources, so the sender must use the
		// same resource strings; names are trimmed for display, while DOB is kept as received.
		if (getIntent() != null){
			firstName.setText(getIntent().getExtras().getString(getResources().getString(R.string.first_name)).trim());
			lastName.setText(getIntent().getExtras().getString(getResources().getString(R.string.last_name)).trim());
			DOB = getIntent().getExtras().getString(getResources().getString(R.string.dob));
		}

		mDespatcher = Despatcher.getmDespatcher(mContext);

		// Handling the response for the name updation
		mHandleEditNameResponseRecieved = new HandleResponseRecieved() {
			@Override
			public void responseRecieved(int responseCode, Bundle resultData) {
				Logger.d(TAG, "Response Code :" + responseCode + ", Result status :" + resultData.getString("result_status"));
				final int responsCode = responseCode;
				final Bundle lresultData = resultData;
				// The callback may arrive off the main thread, so all dialog and view work is
				// posted to a Handler on the main looper.
				Handler mHandler = new Handler(mContext.getMainLooper());
				mHandler.post(new Runnable() {
					public void run() {
						String resultStatus = lresultData.getString("result_status");
						// Only response code 200 produces a visible result; a 200 whose status is
						// anything other than success shows the generic error header and message.
						if (responsCode == 200) {
							String header = null;
							String bodyMessage = null;
							if (resultStatus.equals("success")) {
								header = getResources().getString(R.string.personal_details_updation_msg);
							} else {
								bodyMessage = getResources().getString(R.string.general_error_msg);
								header = getResources().getString(R.string.general_error_header);
							}
							dialog.cancel();
							final CustomAlertMessageDialog custom_dialog = new CustomAlertMessageDialog(EditName.this, header, bodyMessage, CustomAlertMessageDialog.NotificationMode.INFO);
							custom_dialog.show();
							Button btnOkay = (Button) custom_dialog.findViewById(R.id.btn_okay);
							btnOkay.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									custom_dialog.cancel();
									// Finishing only on success leaves the typed names on screen,
									// so the user can try again after an error.
									if (resultStatus.equals("success"))
									finish();
								}
							});
						} else {
							// Any code other than 200 only dismisses the progress dialog, so the
							// user sees no message and stays on the form.
							dialog.cancel();
							Logger.d(TAG, "Server Response = result_status");
						}

					}
				});

			}
		};

		// Listener on update name button
		btnUpdateUserName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String updatedFirstName = EditName.this.firstName.getText().toString();
				String updatedLastName = EditName.this.lastName.getText().toString();

				// The first name is checked before the last name, so only one prompt appears even
				// when both are blank.
				if (updatedFirstName.trim() != null && !updatedFirstName.trim().equals("")) {
					if (updatedLastName.trim() != null && !updatedLastName.trim().equals("")) {

						/*
						*Asks for confirmation when the internet is available, otherwise shows the no-internet dialog
						*/
						if(Utils.isConnectedToInternet(EditName.this)){
							showConfirmationDialog(updatedFirstName,updatedLastName);
						}else{
							CustomNoInternetDialog dialog = new CustomNoInternetDialog(
									EditName.this);
							dialog.show();
						}
					} else {
						CustomDialog cd = new CustomDialog(EditName.this, getResources().getString(R.string.please_enter_last_name));
						cd.show();
					}
				} else {
					CustomDialog cd = new CustomDialog(EditName.this, getResources().getString(R.string.please_enter_first_name));
					cd.show();
				}

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandleEditNameResponseRecieved = null;
	}

	private void showConfirmationDialog(final String updatedFirstName, final String updatedLastName) {
			final String message = getResources().getString(R.string.are_you_sure_to_change_name);
			// Yes starts the update with the names captured when the button was tapped and then
			// closes the confirmation; No only closes it.
			final CustomAlertMessageDialog dialog = new CustomAlertMessageDialog(EditName.this,message, null, CustomAlertMessageDialog.NotificationMode.OPTION);
			final Button yes_button = (Button) dialog.findViewById(R.id.yes_button);
			Button no_button = (Button) dialog.findViewById(R.id.no_button);
			yes_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					doChangeName(updatedFirstName, updatedLastName);
					dialog.cancel();
				}
			});

			no_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.cancel();
				}
			});

			dialog.show();

	}

	private void doChangeName(String updatedFirstName, String updatedLastName) {
		showDialog(this, "Please wait...");
		// An empty DOB is replaced by a fixed default before sending, while a null DOB from a
		// missing extra is passed on unchanged.
		if("".equals(DOB)) {
			DOB = "1990-10-01";
		}
		mDespatcher.updateUserData(updatedFirstName, updatedLastName ,DOB, mHandleEditNameResponseRecieved);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up closes the screen, and the method returns true for every item, so no selection is
		// passed on to the superclass.
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button

			case android.R.id.home:
				finish();
			default:
				break;
		}

		return true;
	}

	/**
	 * Each call replaces the dialog field; touches outside do not dismiss it, so it stays until
	 * the response callback cancels it.
	 */
	private void showDialog(Context context, String message) {
		dialog = new CustomProgressDialog(context,message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

}
