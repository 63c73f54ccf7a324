/*
 * Validates and redeems voucher and promo codes against REST endpoints, reporting each outcome to
 * an IProcessorCallBack. Each method URL-encodes its parameters and gets a GET rest method from
 * RestMethodFactory by numeric id. It executes that method synchronously and branches on the HTTP
 * status and on the parsed resource's type. Most methods return true for any 200 that carries a
 * parsed resource, even when the server's type is not "success". Successful redemptions then build
 * a PlanProcessor and call getMyPlans with the token stored in DataXSharedPreferences. The
 * mRetried flag lives on the instance, so it carries over between calls.
 */
package com.garranex.datax.model.processor;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.RegistrationResource;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.HashMap;

public class VoucherProcessor {
	private static String TAG = VoucherProcessor.class.getSimpleName();
	private Context mContext;
	/**
	 * Starts false and is only ever set to true, in redeemDataXVoucherCode, so each instance
	 * performs at most one login-and-retry over its whole lifetime.
	 */
	private boolean mRetried;

	public VoucherProcessor(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Sends the promo code as the single parameter "code" and, unlike the other calls, passes null
	 * instead of RestUtil.getHeader() for headers. On a 200 with a resource, type "success" sends
	 * code, type and promo code; any other type sends code and the server text. Both cases return
	 * true; otherwise the error handler runs and false is returned.
	 */
	public boolean validatePromoCodeVoucher(IProcessorCallBack voucherITemProcessorCallBack,
			String promoCode) {
		HashMap<String ,String > hmap = new HashMap<String, String>();
		boolean isSuccess = false;
		Logger.d(TAG, "validatePromoCodeVoucher Called");

		hmap.put("code", promoCode);

		String paramString = RestUtil.getPostDataURLEndodedString(hmap);
		RestMethod<RegistrationResource> validatePromoCodeRestMethod = RestMethodFactory
				.getInstance(mContext).getRestMethod(
						44,
						Method.GET, null, null, paramString);
		RestMethodResult<RegistrationResource> result = validatePromoCodeRestMethod
				.execute();
		if (result.getStatusCode() == 200 && result.getResource() != null) {
			Logger.d(TAG, "status code = " + result.getStatusCode()
					+ " Status Message = " + result.getStatusMsg()+" Text Message = "+result.getResource().getText());
			// The comparison is exact and case-sensitive, so "Success" takes the text branch.
			if(result.getResource().getType().equals("success")){
				voucherITemProcessorCallBack.send(result.getStatusCode(), result
						.getResource().getType(), promoCode);
			}else{
				voucherITemProcessorCallBack.send(result.getStatusCode(),
						result.getResource().getText());
			}
			isSuccess = true;
		} else {
			RestUtil.handleErrorResponse(voucherITemProcessorCallBack,
					result.getStatusCode(), mContext);
		}
		return isSuccess;
	}


	/**
	 * Unlike the other redemptions, any 200 with a parsed resource counts as success whatever its
	 * type: the callback gets the type and the plan refresh always runs.
	 */
	public boolean redeemRegistrationPromoVoucher(
			IProcessorCallBack redeemVoucherProcessorCallBack,
			HashMap<String, String> parms) {
		String jsonParamString = RestUtil.getPostDataURLEndodedString(parms);
		boolean isSuccess = false;
		Logger.d(TAG, "redeemRegistrationPromoVoucher Called");
		RestMethod<RegistrationResource> redeemRegistrationPormoVoucherRestMethod = RestMethodFactory
				.getInstance(mContext).getRestMethod(
						42,
						Method.GET, RestUtil.getHeader(), null,
						jsonParamString);
		RestMethodResult<RegistrationResource> result = redeemRegistrationPormoVoucherRestMethod
				.execute();
		// String.valueOf turns a missing resource into the text "null", so this log line works
		// even when parsing failed.
		Logger.d(TAG,"redeemRegistrationPromoVoucher -- result"+ String.valueOf(result.getResource()));
		// With a null callback the request still runs, but neither the success path nor the error
		// handler is reached. The method then returns false even after a 200, and no plan refresh
		// happens.
		if (redeemVoucherProcessorCallBack != null) {
			if (result.getStatusCode() == 200 && result.getResource() != null) {
				redeemVoucherProcessorCallBack.send(result.getStatusCode(),
						result.getResource().getType());
				isSuccess = true;
				// the following should only get called after redeeming voucher
				PlanProcessor myPlanProcessor = new PlanProcessor(mContext);
				// The plan refresh happens after the callback has already been told of success,
				// using whatever token is stored in preferences at this moment.
				myPlanProcessor.getMyPlans(DataXSharedPreferences
						.getDataXSharedPreferences(mContext)
						.readStringPreference("token"), "", "");
			} else {
				RestUtil.handleErrorResponse(redeemVoucherProcessorCallBack,
						result.getStatusCode(), mContext);
			}
		}
		return isSuccess;
	}

	/**
	 * A 200 with no parsed resource goes to the error handler; only type "success" triggers the
	 * plan refresh.
	 */
	public boolean redeemPlanVoucherCode(IProcessorCallBack processorCallBack,
			HashMap<String, String> parms) {
		String jsonParamString = RestUtil.getPostDataURLEndodedString(parms);
		boolean isSuccess = false;
		Logger.d(TAG, "redeemPlanVoucherCode Called");
		RestMethod<RegistrationResource> redeemPlanVoucherCodeRestMethod = RestMethodFactory
				.getInstance(mContext).getRestMethod(
						43,
						Method.GET, RestUtil.getHeader(), null,
						jsonParamString);
		RestMethodResult<RegistrationResource> result = redeemPlanVoucherCodeRestMethod
				.execute();
		if (result.getStatusCode() == 200 && result.getResource() != null) {
			if(result.getResource().getType().equals("success")){
			processorCallBack.send(result.getStatusCode(), result.getResource()
					.getType());

			// the following should only get called after redeeming voucher
			PlanProcessor myPlanProcessor = new PlanProcessor(mContext);
			myPlanProcessor.getMyPlans(DataXSharedPreferences
					.getDataXSharedPreferences(mContext)
					.readStringPreference("token"), "", "");
			}else{
				processorCallBack.send(result.getStatusCode(),
						result.getResource().getText());
			}
			// Set for every 200 with a resource, so callers also see true when the server rejected
			// the code and only its text was forwarded.
			isSuccess = true;
		} else {
			RestUtil.handleErrorResponse(processorCallBack,
					result.getStatusCode(), mContext);
		}
		return isSuccess;

	}

	

	/**
	 * Three outcomes after a 200: "success" refreshes plans; an inner code of 200 logs in again
	 * and retries; anything else forwards the server text.
	 */
	public boolean redeemDataXVoucherCode(IProcessorCallBack redeemVoucherProcessorCallBack,
			HashMap<String, String> parms) {
		String jsonParamString = RestUtil.getPostDataURLEndodedString(parms);
		boolean isSuccess = false;
		Logger.d(TAG, "redeemDataXVoucherCode Called");
		RestMethod<RegistrationResource> redeemDataXVoucherCodeRestMethod = RestMethodFactory
				.getInstance(mContext).getRestMethod(
						51,
						Method.GET, RestUtil.getHeader(), null,
						jsonParamString);
		RestMethodResult<RegistrationResource> result = redeemDataXVoucherCodeRestMethod
				.execute();
		// With a null callback this test fails, so even a 200 response is routed to
		// RestUtil.handleErrorResponse, which receives the null callback.
		if (result.getStatusCode() == 200 && result.getResource()!=null
				&& redeemVoucherProcessorCallBack != null) {
				if(result.getResource().getType().equals("success")){
					redeemVoucherProcessorCallBack.send(result.getStatusCode(),
							result.getResource().getType());
				// the following should only get called after redeeming voucher
				PlanProcessor myPlanProcessor = new PlanProcessor(mContext);
				myPlanProcessor.getMyPlans(DataXSharedPreferences
						.getDataXSharedPreferences(mContext)
						.readStringPreference("token"), "", "");
				}else if(result.getResource().getCode()==200){
					// log in again and retry with the new token
					LoginProcessor lp = new LoginProcessor(mContext);
					// mRetried is tested first, so doAutoLogin is not called at all once this
					// instance has retried. status is then false and the server text is forwarded
					// instead.
					boolean status = !mRetried && lp.doAutoLogin();
				if(status){
					mRetried = true;
					// The caller's map is changed in place: its "token" entry is overwritten with
					// the token now in preferences, and the recursive call re-encodes the whole
					// map.
					parms.put("token", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
					// The recursive result is ignored and this call still returns true; the retry
					// reports its own outcome to the same callback. Example: the first reply is
					// 200 with a non-"success" type and inner code 200, and login succeeds, so a
					// retry is made. If the retry gets the same reply, mRetried is already true,
					// so the text is sent and both calls return true.
					redeemDataXVoucherCode(redeemVoucherProcessorCallBack,	parms);	
					}else{
						redeemVoucherProcessorCallBack.send(result.getStatusCode(),
								result.getResource().getText());
					}
				}
				else{
					redeemVoucherProcessorCallBack.send(result.getStatusCode(),
							result.getResource().getText());
				}
				isSuccess = true;
		} else {
			RestUtil.handleErrorResponse(redeemVoucherProcessorCallBack,
					result.getStatusCode(), mContext);
		}
		return isSuccess;
	}

}
