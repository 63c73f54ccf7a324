/*
 * Sends an OTP check with the headers from RestUtil.getHeader() and reports the outcome through
 * the callback. Only a reply marked both successful and verified stores the given msisdn in
 * preferences. A non-200 code and a missing resource both give the fixed message "Server Error",
 * with no use of RestUtil.handleErrorResponse.
 */
package com.garranex.datax.model.processor;

import android.content.ContentValues;
import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.OTPResource;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.HashMap;

public class OTPVerifyProcessor {

	private Context mContext;

	private static String TAG = OTPVerifyProcessor.class.getSimpleName();

	public OTPVerifyProcessor(Context context) {
		mContext = context;
	}

	public void verifyOTP(IProcessorCallBack otpverifyProcessorCallBack,
			HashMap<String, String> params, String msisdn) {

		String encodedParams = RestUtil.getPostDataURLEndodedString(params);
		RestMethod<OTPResource> verifyOTPRestMethod = RestMethodFactory
				.getInstance(mContext).getRestMethod(
						4, Method.GET,
						RestUtil.getHeader(), null, encodedParams);

		RestMethodResult<OTPResource> result = verifyOTPRestMethod.execute();
		// The resource is read before the status check; it is null-checked together with the code
		// below.
		OTPResource otpResource = result.getResource();
		Logger.d(TAG, "OTP verify Response" + result.getStatusMsg());

		if (result.getStatusCode() == 200 && otpResource != null) {
			if (otpResource.getType().equals("success")) {
				// success
				if (otpResource.getData().isVerified()) {
					otpverifyProcessorCallBack.send(result.getStatusCode(),
							otpResource.getType());
					// The msisdn is saved after the callback, and only when verification passed.
					DataXSharedPreferences.getDataXSharedPreferences(mContext)
							.savePreference(
									"msisdn",
									msisdn);
				} else {
					otpverifyProcessorCallBack
							.send(result.getStatusCode(),
									"You've entered incorrect code, please try again.");
				}

			} else {
				// error
				otpverifyProcessorCallBack.send(result.getStatusCode(),
						otpResource.getType());
			}
		} else {
			otpverifyProcessorCallBack.send(result.getStatusCode(),
					"Server Error");
		}

	}

	// Updates the verification status
	private void updateOTPVerificationStatus(String msisdn) {
		ContentValues values = new ContentValues();
		values.put("msisdn", msisdn);
		values.put("otp_status", 1);

		mContext.getContentResolver().insert(
				DataXLocalDBContract.CONTENT_URI_VERIFICATION_TABLE, values);

	}

}
