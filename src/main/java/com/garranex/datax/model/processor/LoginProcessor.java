/*
 * Logs a user in, re-logs in from stored credentials, and logs out, mirroring each server answer
 * into the local content provider and shared preferences. Each request URL-encodes its parameters,
 * gets a RestMethod from RestMethodFactory, runs it on the calling thread, and branches first on
 * HTTP 200 and then on the resource type "success". A successful login saves the token, writes one
 * profile row through insertProfileDetails, sets the login flags, calls back and then sends device
 * details. isUserLoggedIn only counts profile rows, and doAutoLogin is what the other processors
 * call to get a fresh token.
 */
package com.garranex.datax.model.processor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.LoginResource;
import com.garranex.datax.model.rest.LogoutResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.rest.User;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.statehandler.DataXStateHandler;

import java.util.HashMap;

public class LoginProcessor {

	/**
	 * Source of the content resolver and of the preferences instance; every method depends on it.
	 */
	private Context mContext;
	private static String TAG = LoginProcessor.class.getSimpleName();

	public LoginProcessor(Context context) {
		mContext = context;
	}

	// login method
	public synchronized void doLogin(IProcessorCallBack iProcessorCallBack,
			String jsonString) {
		String params;

		// The purchase and surfing-country tables are emptied before the request is sent, so they
		// stay empty even when login then fails or returns an error type.
		clearAllTables();

		// The caller's JSON string is encoded as it is; doAutoLogin instead builds its parameters
		// from the stored email and password.
		params = RestUtil.getPostDataURLEndodedString(jsonString);
		RestMethod<LoginResource> LoginMethod = RestMethodFactory.getInstance(
				mContext).getRestMethod(
				1, Method.GET, null,
				null, params);

		// execute blocks until the reply arrives; synchronized stops two logins on the same
		// instance from interleaving table clears and profile inserts.
		RestMethodResult<LoginResource> result = LoginMethod.execute();
		// Only a 200 reply is parsed; any other code is passed to RestUtil.handleErrorResponse
		// along with the callback.
		if (result.getStatusCode() == 200) {
			LoginResource loginResource = result.getResource();
			if (loginResource != null
					&& loginResource.getType().equals("success")) {

				// success
				User user = loginResource.getUser();
				// A success reply without a user object ends here without calling the callback.
				if (user != null) {
					// The token is stored before the profile insert, so it is kept even when
					// insertProfileDetails catches an exception and returns false, since that
					// result is not checked.
					DataXSharedPreferences.getDataXSharedPreferences(
							mContext).savePreference(
							"token", user.getToken());

					Logger.d(TAG, "Token saved");

					this.insertProfileDetails(user);
					
					// With a temporary password the callback still gets "success", but the state
					// becomes CHANGE_PASSWORD, isLoggedIn is stored as false and the state is
					// persisted under "datax-state".
					if (user.isTempPassword()) {
						iProcessorCallBack.send(result.getStatusCode(),
								loginResource.getType());
						DataXStateHandler.getDataXStateHandler()
								.setDataXState(DataXStateHandler.CHANGE_PASSWORD);
						DataXSharedPreferences
								.getDataXSharedPreferences(mContext)
								.savePreference(
										"isLoggedIn",
										false);
						DataXSharedPreferences
								.getDataXSharedPreferences(mContext)
								.savePreference(
										"datax-state",
										DataXStateHandler.CHANGE_PASSWORD);
					} else {
						iProcessorCallBack.send(result.getStatusCode(),
								loginResource.getType());
						// Only the normal path sets isLoggedIn to true and raises
						// "refresh_my_plans".
						DataXSharedPreferences
								.getDataXSharedPreferences(mContext)
								.savePreference(
										"isLoggedIn",
										true);
						DataXSharedPreferences
								.getDataXSharedPreferences(mContext)
								.savePreference(
										"refresh_my_plans",
										true);
					}
					// Device details are sent on both branches, after the callback, using the
					// token just received.
					DeviceConfigProcessor deviceConfigProcessor = new DeviceConfigProcessor(
							mContext);
					deviceConfigProcessor.sendDeviceDetails(user.getToken());
				}
			} else {
				// A 200 reply whose type is not "success" reports the server text; a null resource
				// reports a null message.
				iProcessorCallBack.send(result.getStatusCode(),
						loginResource != null ? loginResource.getText() : null);
			}
		} else {

			RestUtil.handleErrorResponse(iProcessorCallBack,
					result.getStatusCode(), mContext);

		}
	}

	/**
	 * Logs out using the stored token; on success it deletes the profile row, clears the same
	 * tables as doLogin, marks the user logged out and removes token, email, password and voucher
	 * code before calling back. Unlike doLogin it is not synchronized.
	 */
	public void doLogout(IProcessorCallBack logoutProcessorCallBack) {
		HashMap<String, String> hmap = new HashMap<String, String>();
		String params;
		String userToken = DataXSharedPreferences.getDataXSharedPreferences(
				mContext).readStringPreference("token");
		hmap.put("token", userToken);
		params = RestUtil.getPostDataURLEndodedString(hmap);
		RestMethod<LogoutResource> LogoutMethod = RestMethodFactory
				.getInstance(mContext).getRestMethod(
						9, Method.GET, null,
						null, params);

		RestMethodResult<LogoutResource> result = LogoutMethod.execute();
		if (result.getStatusCode() == 200) {
			LogoutResource logoutResource = result.getResource();
			if (logoutResource != null
					&& logoutResource.getType().equals("success")) {
				// success

				// Delete all entries
				deleteUserProfile();
				clearAllTables();

				DataXSharedPreferences.getDataXSharedPreferences(mContext)
						.savePreference("isLoggedIn", false);

				// clear data from shared preference
				DataXSharedPreferences.getDataXSharedPreferences(mContext)
						.removePreference("token");
				DataXSharedPreferences.getDataXSharedPreferences(mContext)
						.removePreference("email");
				DataXSharedPreferences.getDataXSharedPreferences(mContext)
						.removePreference("password");
				DataXSharedPreferences.getDataXSharedPreferences(mContext)
						.removePreference(
								"user_voucher_code");

				// The callback fires only after all local cleanup, so a listener already sees the
				// cleared state.
				logoutProcessorCallBack.send(result.getStatusCode(),
						logoutResource.getType());

			} else {
				// error
				logoutProcessorCallBack.send(result.getStatusCode(),
						logoutResource != null ? logoutResource.getText() : null);

			}
		} else {

			RestUtil.handleErrorResponse(logoutProcessorCallBack,
					result.getStatusCode(), mContext);

		}

	}

	/**
	 * Builds one profile row from the User, storing booleans as 1 or 0, and inserts it; on the way
	 * it also saves the notification toggles, first name and voucher code to preferences. Any
	 * exception is logged and gives false, but steps already done stay done: if getClientType()
	 * returned null, the toggles are not yet written, yet the token the caller saved remains.
	 */
	private boolean insertProfileDetails(User user) {
		try {
			ContentValues values = new ContentValues();
			values.put("uid", user.getUid());
			values.put("firstname",
					user.getFirstName());
			values.put("lastname", user.getLastName());
			values.put("email", user.getEmail());
			// The column takes the "password" preference value as stored; nothing here transforms
			// it.
			values.put(
					"encrypted_password",
					DataXSharedPreferences.getDataXSharedPreferences(mContext)
							.readStringPreference("password"));
			values.put("dob",
					user.getBirthday());
			values.put("countryIsoCode",
					user.getCountryIsoCode());
			values.put("accountType",
					user.getAccountType());
			values.put("imsi", user.getImsi());
			values.put("msisdn", user.getMsisdn());
			values.put("payAgreement",
					(user.isPayAgreement() ? 1 : 0));
			values.put("needRegister",
					(user.isNeedRegister() ? 1 : 0));
			values.put("advancedRegistration",
					(user.getClientType().isAdvancedRegistration() ? 1 : 0));
			values.put("selfiePicture",
					(user.getClientType().isSelfiePicture() ? 1 : 0));
			values.put("language", user
					.getClientType().getLanguage());
			values.put("minAgeForRegistration",
					user.getClientType().getMinAgeForRegistration());
			values.put("verificationStatus",
					user.getVerificationStatus());
			values.put("env", user.getEnv());
			values.put("notificationUuid",
					user.getNotificationUuid());
			values.put("token", user.getToken());
			values.put("activeNetworkMccMnc",
					user.getActiveNetworkMccMnc());
			if (user.isTempPassword()) { // temp = 1 else 0
				values.put("tempPassword", 1);
			} else {
				values.put("tempPassword", 0);
			}
			if (user.isThresholdNotification()) { // toggle_80_perc = 1 else 0
				values.put("thresholdNotification",
						1);
			} else {
				values.put("thresholdNotification",
						0);
			}
			if (user.isOutOfDataNotification()) { // toggle_100_perc = 1 else 0
				values.put(
						"outOfDataNotification",
						1);
			} else {
				values.put(
						"outOfDataNotification",
						0);
			}
			
			// These toggle preferences are written before the insert, so they remain even if the
			// insert throws.
			DataXSharedPreferences
					.getDataXSharedPreferences(mContext)
					.savePreference(
							"toggle_state_80_perc",
							user.isThresholdNotification());
			DataXSharedPreferences
					.getDataXSharedPreferences(mContext)
					.savePreference(
							"toggle_state_100_perc",
							user.isOutOfDataNotification());			
			DataXSharedPreferences
					.getDataXSharedPreferences(mContext)
					.savePreference(
							"toggle_state_plan_expiry",
							user.isDataXDataExpirationNotificationEnabled());
			DataXSharedPreferences
					.getDataXSharedPreferences(mContext)
					.savePreference(
							"toggle_state_plan_activation",
							user.isDataXDataActivationNotificationEnabled());

			values.put("card", user.getCard());
			values.put("number", user.getNumber());
			values.put("valid", user.getValid());
			values.put("mailing_address",
					user.getAddress());
			values.put("city", user.getCity());
			values.put("country", user.getCountry());
			values.put("visitNetwork",
					(user.isVisitNetwork() ? 1 : 0));
			values.put("simStatus",
					user.getSimStatus());
			values.put("state", user.getState());
			values.put("streetNo",
					user.getStreetNo());
			values.put("zip", user.getZip());
			values.put("personalId",
					user.getPersonalId());
			values.put("paymentRefused",
					(user.isPaymentRefused() ? 1 : 0));

			values.put("deviceToken",
					user.getDeviceToken());
			values.put("device",
					user.getDevice());

			values.put("imei", user.getImei());

			// verification_id = 1
			values.put("verification_id", 1);

			// Storing user first name in Shared Preferences
			DataXSharedPreferences.getDataXSharedPreferences(mContext)
					.savePreference("firstName",
							user.getFirstName());

			// The voucher code below is saved only if this insert returns without throwing.
			mContext.getContentResolver().insert(
					DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE, values);

			// Storing user's voucher in Shared Preferences
			DataXSharedPreferences.getDataXSharedPreferences(mContext)
					.savePreference("user_voucher_code",
							user.getRegistrationVoucherCode());

		} catch (Exception e) {
			Logger.e(TAG, "Exception occurec = " + Log.getStackTraceString(e));
			return false;
		}
		return true;
	}

	/**
	 * A null selection deletes every profile row; the count is 0 if the delete throws, since the
	 * exception is caught here.
	 */
	public int deleteUserProfile() {
		int delete_count = 0;
		try {
			delete_count = mContext.getContentResolver().delete(
					DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE, null, null);
			Logger.d(TAG, "Count deleting profile - Delete count  = "
					+ delete_count);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return delete_count;

	}

	/**
	 * Returns the total number of rows deleted across the four tables; unlike deleteUserProfile it
	 * catches nothing, so a failing delete reaches the caller. The profile table is not touched.
	 */
	private int clearAllTables() {
		int retval = 0;
		retval += mContext.getContentResolver().delete(
				DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE, null,
				null);
		retval += mContext.getContentResolver().delete(
				DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE,
				null, null);

		retval += mContext.getContentResolver().delete(
				DataXLocalDBContract.CONTENT_URI_MY_TOPUP_PURCHASE_TABLE, null,
				null);
		retval += mContext.getContentResolver().delete(
				DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TOPUPS_TABLE,
				null, null);
		return retval;
	}

	/**
	 * Counts profile rows and ignores the "isLoggedIn" preference, so after a temporary-password
	 * login (isLoggedIn false) this still returns true because the row exists.
	 */
	public boolean isUserLoggedIn() {
		// Return all entries in the profile table
		Cursor profile_data_cursor = mContext.getContentResolver().query(
				DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE,
				DataXLocalDBContract.PROFILE_PROJECTION, null, null, null);
		profile_data_cursor.moveToFirst();
		int numberOfRows = profile_data_cursor.getCount();
		profile_data_cursor.close();

		if (numberOfRows == 0) {
			return false;
		} else
			return true;
	}

	/**
	 * Replays the login request with the stored email and password; on success it replaces the
	 * profile row and the token and returns true. It returns false on a non-200 code, a null
	 * resource, a non-success type or a missing user. It leaves the other tables, the login flags
	 * and device details alone and has no callback.
	 */
	public boolean doAutoLogin() {
		String params;

		HashMap<String, String> hmap = new HashMap<String, String>();
		hmap.put("email", DataXSharedPreferences.getDataXSharedPreferences(
				mContext).readStringPreference("email"));
		hmap.put("password",
				DataXSharedPreferences.getDataXSharedPreferences(mContext)
						.readStringPreference("password"));
		params = RestUtil.getPostDataURLEndodedString(hmap);

		RestMethod<LoginResource> LoginMethod = RestMethodFactory.getInstance(
				mContext).getRestMethod(
				1, Method.GET, null,
				null, params);

		RestMethodResult<LoginResource> result = LoginMethod.execute();

		if (result.getStatusCode() == 200) {
			LoginResource loginResource = result.getResource();
			if (loginResource != null) {

				if (loginResource.getType().equals("success")) {

					// success
					User user = loginResource.getUser();
					if (user != null) {

						// First delete the existing data
						deleteUserProfile();

						// The token is replaced before the insert, so a caller that reads "token"
						// after a true result gets the new value.
						DataXSharedPreferences.getDataXSharedPreferences(
								mContext).removePreference(
								"token");
						DataXSharedPreferences.getDataXSharedPreferences(
								mContext).savePreference(
								"token", user.getToken());

						// Insert into the database
						this.insertProfileDetails(user);

						return true;

					} else {
						return false;
					}

				} else {

					// error
					return false;
				}

			} else {
				// error
				return false;

			}
		} else {
			return false;
		}
	}

}
