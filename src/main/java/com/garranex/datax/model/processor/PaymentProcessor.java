/*
 * Runs purchase-related server calls synchronously and reports each outcome through an
 * IProcessorCallBack. Every public method builds a URL-encoded parameter string with RestUtil,
 * asks RestMethodFactory for a RestMethod by numeric id, executes it on the calling thread and
 * then branches on the HTTP status and on the resource's type and code. Purchases that succeed
 * refresh the user's plans through PlanProcessor, and a fetched pay agreement is written into the
 * local profile table. When the body reports code 200 without success, the method runs
 * LoginProcessor.doAutoLogin and, if that succeeds, calls itself again with the token stored in
 * shared preferences, guarded by the instance-wide mRetried flag.
 */
package com.garranex.datax.model.processor;

import android.content.ContentValues;
import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.BuyPlanResource;
import com.garranex.datax.model.rest.BuyTopupResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.PayAgreement;
import com.garranex.datax.model.rest.PayAgreementResource;
import com.garranex.datax.model.rest.PendingPurchasesResource;
import com.garranex.datax.model.rest.RegistrationResource;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.rest.UserPendingPurchaseItems;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/** Processes payment requests. */
public class PaymentProcessor {
	
	/**
	 * Log tag passed to Logger.d by the voucher purchase and the profile update.
	 */
	private static final String TAG = "PaymentProcessor";

	/**
	 * Used to reach RestMethodFactory, DataXSharedPreferences and the content resolver, and to
	 * build the PlanProcessor and LoginProcessor helpers.
	 */
	private Context mContext;
	/**
	 * Shared by every method of this instance and set to true just before an auto-login retry.
	 * While it is true no method retries, so each request re-runs itself at most once, and a
	 * method called later on the same instance also skips its retry.
	 */
	private boolean mRetried;
	public PaymentProcessor(Context context) {
		mContext = context;
	}

	/**
	 * Buys a plan by id, optionally paying with a card; payagreement is sent as the
	 * removePayAgreement flag and saveCard as "true" or "false". Blocks until the request
	 * completes and then reports either directly through the callback or through
	 * RestUtil.handleErrorResponse.
	 */
	public void buyDataxPlan(final IProcessorCallBack iProcessorCallBack,
			String token, String id, boolean payagreement, String card,
			Boolean saveCard) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("token", token);
		param.put("id", id);
		// Concatenating with an empty string turns the boolean into "true" or "false", the same
		// text Boolean.toString gives for saveCard below.
		param.put("removePayAgreement", payagreement+"");
		param.put("card", card);
		param.put("saveCard", Boolean.toString(saveCard));
		String params = RestUtil.getPostDataURLEndodedString(param);    
				
		// The factory chooses the endpoint from the numeric id; the encoded parameters go in the
		// last argument, and the two middle arguments are left null.
		RestMethod<BuyPlanResource> buyPlanRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(20, Method.GET, null, null, params);
    	RestMethodResult<BuyPlanResource> result = buyPlanRestMethod.execute();
		BuyPlanResource buyPlanResource = result.getResource();

		// Both conditions are needed: a 200 status can still arrive without a parsed resource, and
		// that case falls through to the generic error handler below.
		if (result.getStatusCode() == 200 && buyPlanResource != null) {
			if (buyPlanResource.getType().equals("success")) {
				try {
					// After a successful purchase the local plan data is refreshed before the
					// caller is told. The refresh uses the token stored in shared preferences
					// rather than the token argument.
					PlanProcessor myPlanProcessor = new PlanProcessor(mContext);
					String updatedToken = DataXSharedPreferences
							.getDataXSharedPreferences(mContext)
							.readStringPreference("token");
					myPlanProcessor.getMyPlans(updatedToken, "", "");
					iProcessorCallBack.send(result.getStatusCode(), buyPlanResource.getType());
				} catch (Exception e) {
					// If the plan refresh throws, the purchase has already succeeded, so the
					// caller still gets the status and the "success" type.
					iProcessorCallBack.send(result.getStatusCode(), buyPlanResource.getType());
					
				}
			} else if (buyPlanResource.getCode() == 200) {
				// A body code of 200 without a success type is the case handled by auto-login.
				// Because of the short-circuit, doAutoLogin is not attempted at all once mRetried
				// is set.
				LoginProcessor lp = new LoginProcessor(mContext);
				boolean status = !mRetried && lp.doAutoLogin();
				if (status) {
					// The flag is set before recursing so the nested call cannot retry again. The
					// return keeps this frame from sending a second callback after the nested call
					// has already reported.
					mRetried = true;
					buyDataxPlan(iProcessorCallBack, DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"),
							id, payagreement, card, saveCard);
					return;
				}
				// Reached when auto-login failed or was already used. It reports the message from
				// the nested purchase result, whereas the other purchase methods report the type
				// in this case.
				iProcessorCallBack.send(result.getStatusCode(),
						buyPlanResource.getDataXPlanPurchase().getResult().getMessage());				
			}
			else{
				RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
			}
		} else {
			RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
		}
	}

	/**
	 * Follows the same flow as buyDataxPlan with request id 21 and a BuyTopupResource. The
	 * differences are that non-success outcomes report the resource type, and a failed HTTP call
	 * or a missing resource reports a fixed text instead of going through
	 * RestUtil.handleErrorResponse.
	 */
	public void buyDataxTopup(final IProcessorCallBack iProcessorCallBack,
			String token, String id, boolean payagreement, String card,
			Boolean saveCard) {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("token", token);
		param.put("id", id);		
		param.put("removePayAgreement", payagreement+"");
		param.put("card", card);
		param.put("saveCard", Boolean.toString(saveCard));
		String params = RestUtil.getPostDataURLEndodedString(param);    
				
		RestMethod<BuyTopupResource> buyTopupRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(21, Method.GET, null, null, params);
		
		RestMethodResult<BuyTopupResource> result = buyTopupRestMethod.execute();
		BuyTopupResource buyTopupResource = result.getResource();

		if (result.getStatusCode() == 200 && buyTopupResource != null) {
			if (buyTopupResource.getType().equals("success")) {
				try {
					PlanProcessor myPlanProcessor = new PlanProcessor(mContext);
					String updatedToken = DataXSharedPreferences
							.getDataXSharedPreferences(mContext)
							.readStringPreference("token");
					myPlanProcessor.getMyPlans(updatedToken, "", "");
					iProcessorCallBack.send(result.getStatusCode(),
							buyTopupResource.getType());
				} catch (Exception e) {
					iProcessorCallBack.send(result.getStatusCode(),
							buyTopupResource.getType());
				}
			} else if (buyTopupResource.getCode() == 200) {
				LoginProcessor lp = new LoginProcessor(mContext);
				// The retry rule matches buyDataxPlan; when it does not apply, the type is
				// reported instead of a message.
				boolean status = !mRetried && lp.doAutoLogin();				
				if (status) {
					mRetried = true;
					buyDataxTopup(iProcessorCallBack,
							DataXSharedPreferences.getDataXSharedPreferences(
									mContext).readStringPreference("token"),
							id, payagreement, card, saveCard);
					return;
				}
				iProcessorCallBack.send(result.getStatusCode(),
						buyTopupResource.getType());
			} else {
				iProcessorCallBack.send(result.getStatusCode(),
						buyTopupResource.getType());
			}
		} else {			
			iProcessorCallBack.send(result.getStatusCode(),
					"Error in Buying TopUp");
		}
	}

	/**
	 * Buys a top-up using the account password instead of card data. Besides the shared success
	 * and auto-login branches, a body code of 10014 is reported with a fixed message asking the
	 * user to enter their credentials again, and any other code reports the resource type.
	 */
	public void buyDataxTopupOneClick(final IProcessorCallBack iProcessorCallBack, String token, String id, String password) {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("token", token);
		param.put("id", id);		
		param.put("password", password);		
		String params = RestUtil.getPostDataURLEndodedString(param);    
				
		RestMethod<BuyTopupResource> buyTopupOneClickRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(23, Method.GET, null, null, params);
		
		RestMethodResult<BuyTopupResource> result = buyTopupOneClickRestMethod.execute();
		BuyTopupResource buyTopupOneClickResource = result.getResource();
		
		if (result.getStatusCode() == 200 && buyTopupOneClickResource != null) {
			if (buyTopupOneClickResource.getType().equals("success")) {
				try {
					PlanProcessor myPlanProcessor = new PlanProcessor(mContext);
					String updatedToken = DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token");
					myPlanProcessor.getMyPlans(updatedToken, "", "");
					iProcessorCallBack.send(result.getStatusCode(), buyTopupOneClickResource.getType());
				} catch (Exception e) {
					iProcessorCallBack.send(result.getStatusCode(),
							buyTopupOneClickResource.getType());
				}
			} else if (buyTopupOneClickResource.getCode() == 200) {
				LoginProcessor lp = new LoginProcessor(mContext);
				boolean status = !mRetried && lp.doAutoLogin();
				if (status) {
					mRetried = true;
					buyDataxTopupOneClick(iProcessorCallBack, DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"), id, password);
					return;
				}
				iProcessorCallBack.send(result.getStatusCode(), buyTopupOneClickResource.getType());
			} else if(buyTopupOneClickResource.getCode() == 10014){
				iProcessorCallBack.send(result.getStatusCode(), "Your credentials were entered incorrectly, please try again");
			}else {
				iProcessorCallBack.send(result.getStatusCode(), buyTopupOneClickResource.getType());
			}
		} else {
			// Whatever the resource holds, each branch passes only the status code to
			// RestUtil.handleErrorResponse, and the null checks ensure getType is never called on
			// a missing resource.
			if(buyTopupOneClickResource != null){
				if(buyTopupOneClickResource.getType() != null){
					if( buyTopupOneClickResource.getType().equals("error")){
						RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
					}else{
						RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
					}
				}else{
					RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
				}
			}else{
				RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
			}
		}
	}

	/**
	 * Password-based plan purchase that mirrors buyDataxTopupOneClick, using request id 22 and a
	 * BuyPlanResource. Failures at the HTTP level go straight to RestUtil.handleErrorResponse.
	 */
	public void buyDataxPlanOneClick(final IProcessorCallBack iProcessorCallBack, String token, String id, String password) {
		
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("token", token);
		param.put("id", id);		
		param.put("password", password);
		String params = RestUtil.getPostDataURLEndodedString(param);    
		
		RestMethod<BuyPlanResource> buyPlanOneClickRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(22, Method.GET, null, null, params);
		
		RestMethodResult<BuyPlanResource> result = buyPlanOneClickRestMethod.execute();
		BuyPlanResource buyPlanOneClickResource = result.getResource();

		if (result.getStatusCode() == 200 && buyPlanOneClickResource != null) {
			if (buyPlanOneClickResource.getType().equals("success")) {
				try {
					PlanProcessor myPlanProcessor = new PlanProcessor(mContext);
					String updatedToken = DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token");
					myPlanProcessor.getMyPlans(updatedToken, "", "");
					iProcessorCallBack.send(result.getStatusCode(), buyPlanOneClickResource.getType());
				} catch (Exception e) {
					iProcessorCallBack.send(result.getStatusCode(), buyPlanOneClickResource.getType());
				}
			} else if (buyPlanOneClickResource.getCode() == 200) {
				LoginProcessor lp = new LoginProcessor(mContext);
				boolean status = !mRetried && lp.doAutoLogin();
				if (status) {
					mRetried = true;
					buyDataxPlanOneClick(iProcessorCallBack, DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"), id, password);
					return;
				}
				iProcessorCallBack.send(result.getStatusCode(), buyPlanOneClickResource.getType());
			}else if(buyPlanOneClickResource.getCode() == 10014) {
				iProcessorCallBack.send(result.getStatusCode(), "Your credentials were entered incorrectly, please try again");
			}else {
				iProcessorCallBack.send(result.getStatusCode(), buyPlanOneClickResource.getType());
			}
		} else {
			RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
		}
	}
	
	/**
	 * Buys a plan by redeeming a voucher code, sent as the "code" parameter. Outcomes that are
	 * neither success nor the auto-login case use the three-argument send, passing the server text
	 * along with the type.
	 */
	public void buyDataxPlanWithVoucherCode(final IProcessorCallBack iProcessorCallBack, String token, String id, String voucherCode) {
		
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("token", token);
		param.put("id", id);		
		param.put("code", voucherCode);

		// Writes the plan id and the voucher code to the debug log through Logger.
		Logger.d(TAG, "buyDataxPlanWithVoucherCode Called - id = "+id+" voucerCode = "+voucherCode );
		
		String params = RestUtil.getPostDataURLEndodedString(param);    
		
		RestMethod<BuyPlanResource> buyPlanWithVoucherCodeRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(50, Method.GET, null, null, params);
		
		RestMethodResult<BuyPlanResource> result = buyPlanWithVoucherCodeRestMethod.execute();
		BuyPlanResource buyPlanWithVoucherCodeResource = result.getResource();

		if (result.getStatusCode() == 200 && buyPlanWithVoucherCodeResource != null) {
			if (buyPlanWithVoucherCodeResource.getType().equals("success")) {
				try {
					PlanProcessor myPlanProcessor = new PlanProcessor(mContext);
					String updatedToken = DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token");
					myPlanProcessor.getMyPlans(updatedToken, "", "");
					iProcessorCallBack.send(result.getStatusCode(), buyPlanWithVoucherCodeResource.getType());
				} catch (Exception e) {
					iProcessorCallBack.send(result.getStatusCode(), buyPlanWithVoucherCodeResource.getType());
				}
			} else if (buyPlanWithVoucherCodeResource.getCode() == 200) {
				LoginProcessor lp = new LoginProcessor(mContext);
				boolean status = !mRetried && lp.doAutoLogin();
				if (status) {
					mRetried = true;
					buyDataxPlanWithVoucherCode(iProcessorCallBack, DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"), id, voucherCode);
					return;
				}
				iProcessorCallBack.send(result.getStatusCode(), buyPlanWithVoucherCodeResource.getType());
			}else if(buyPlanWithVoucherCodeResource.getCode() == 652) {
				iProcessorCallBack.send(result.getStatusCode(), buyPlanWithVoucherCodeResource.getType(), buyPlanWithVoucherCodeResource.getText());
			}else {
				iProcessorCallBack.send(result.getStatusCode(), buyPlanWithVoucherCodeResource.getType(), buyPlanWithVoucherCodeResource.getText());
			}
		} else {
			RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
		}
	}
	
	/**
	 * Fetches the user's stored payment agreement and, on success, copies it into the local
	 * profile before reporting the HTTP status message. Other outcomes report the server text
	 * rather than the type.
	 */
	public void getPayAgreement(final IProcessorCallBack iProcessorCallBack, String token) {

		HashMap<String, String> hmap = new HashMap<String, String>();
		hmap.put("token", token);
		String paramString = RestUtil.getPostDataURLEndodedString(hmap);
		
		RestMethod<PayAgreementResource> payAgreementRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(33, Method.GET, null, null, paramString);
		
		RestMethodResult<PayAgreementResource> result = payAgreementRestMethod.execute();
		PayAgreementResource payAgreementResource = result.getResource();
		
		if (result.getStatusCode() == 200 && payAgreementResource != null) {
			if (payAgreementResource.getType().equals("success")) {
				// The content resolver update completes before the callback runs, so a caller that
				// reads the profile after success sees the new card details.
				updateUserProfile(payAgreementResource.getPaymentAgreement());
				iProcessorCallBack.send(result.getStatusCode(), result.getStatusMsg());
			} else if (payAgreementResource.getCode() == 200) {
				LoginProcessor lp = new LoginProcessor(mContext);
				boolean status = !mRetried && lp.doAutoLogin();
				if (status) {
					mRetried = true;
					getPayAgreement(iProcessorCallBack, DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
					return;
				}
				iProcessorCallBack.send(result.getStatusCode(), payAgreementResource.getText());
			} else {
				iProcessorCallBack.send(result.getStatusCode(), payAgreementResource.getText());
			}
		} else {
			RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
		}
	}
	
	/**
	 * Copies card, number and validity into the profile table through the content resolver,
	 * writing an empty string for any value that is null, while the agreement value is stored as
	 * returned. A null agreement leaves the profile untouched. No selection is given, so the
	 * provider decides which rows the update reaches, and the row count is only logged.
	 */
	private void updateUserProfile(PayAgreement payAgreement) {

		ContentValues values = new ContentValues();
		if (payAgreement != null) {
			values.put("card",
					payAgreement.getCard() != null ? payAgreement.getCard()
							: "");
			values.put("number",
					payAgreement.getNumber() != null ? payAgreement
							.getNumber() : "");
			values.put("valid",
					payAgreement.getValid() != null ? payAgreement.getValid()
							: "");

			values.put("payAgreement",
					payAgreement.getAgreement());
			int iRowsUpdated = mContext
					.getContentResolver()
					.update(DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE,
							values, null, null);
			Logger.d(TAG, "Row Updated = "+iRowsUpdated);
		}
	}
	
	/**
	 * Starts a payment-gateway purchase using a parameter map built by the caller and encoded as
	 * is. Success reports the type; other outcomes report the server text.
	 */
	public void initiatePaymentGatewayPurchase(final IProcessorCallBack iProcessorCallBack, HashMap<String, String> params) {
		
		String jsonParamString = RestUtil.getPostDataURLEndodedString(params);
		

		RestMethod<RegistrationResource> initiateGatewayPurchaseRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(52, Method.GET, null, null, jsonParamString);
		RestMethodResult<RegistrationResource> result = initiateGatewayPurchaseRestMethod.execute();
		// The gateway endpoints are parsed into a RegistrationResource, of which only type, code
		// and text are read here.
		RegistrationResource initiateGatewayPurchaseResource = result.getResource();
		
		if (result.getStatusCode() == 200 && initiateGatewayPurchaseResource != null) {			
			if (initiateGatewayPurchaseResource.getType().equals("success")) {
				iProcessorCallBack.send(result.getStatusCode(), initiateGatewayPurchaseResource.getType());
			}else if (initiateGatewayPurchaseResource.getCode() == 200) {
				LoginProcessor lp = new LoginProcessor(mContext);
				boolean status = !mRetried && lp.doAutoLogin();
				if (status) {
					mRetried = true;
					// The retry writes the new token into the caller's own map, so after this
					// method returns the caller sees the replaced "token" entry.
					params.put("token", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
					initiatePaymentGatewayPurchase(iProcessorCallBack, params);
					return;
				}
				iProcessorCallBack.send(result.getStatusCode(), initiateGatewayPurchaseResource.getText());
			}  else {
				iProcessorCallBack.send(result.getStatusCode(), initiateGatewayPurchaseResource.getText());
			}
		} else {
			RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
		}
	}

	/**
	 * Confirms a payment-gateway purchase with request id 53. The flow, the result handling and
	 * the in-place token update on retry match initiatePaymentGatewayPurchase.
	 */
	public void confirmPaymentGatewayPurchase(final IProcessorCallBack iProcessorCallBack, HashMap<String, String> params) {
		
		String jsonParamString = RestUtil.getPostDataURLEndodedString(params);
		

		RestMethod<RegistrationResource> confirmGatewayPurchaseRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(53, Method.GET, null, null, jsonParamString);
		RestMethodResult<RegistrationResource> result = confirmGatewayPurchaseRestMethod.execute();
		RegistrationResource confirmGatewayPurchaseResource = result.getResource();
		
		if (result.getStatusCode() == 200 && confirmGatewayPurchaseResource != null) {			
			if (confirmGatewayPurchaseResource.getType().equals("success")) {
				iProcessorCallBack.send(result.getStatusCode(), confirmGatewayPurchaseResource.getType());
			}else if (confirmGatewayPurchaseResource.getCode() == 200) {
				LoginProcessor lp = new LoginProcessor(mContext);
				boolean status = !mRetried && lp.doAutoLogin();
				if (status) {
					mRetried = true;
					params.put("token", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
					confirmPaymentGatewayPurchase(iProcessorCallBack, params);
					return;
				}
				iProcessorCallBack.send(result.getStatusCode(), confirmGatewayPurchaseResource.getText());
			}  else {
				iProcessorCallBack.send(result.getStatusCode(), confirmGatewayPurchaseResource.getText());
			}
		} else {
			RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
		}
	}
	
	/**
	 * Fetches the user's pending purchases and, on success, sends the count from
	 * getNumberOfPendingPurchases as a decimal string in the third argument of send.
	 */
	public void fetchUserPendingPurchases(final IProcessorCallBack iProcessorCallBack, HashMap<String, String> params) {
		
		String jsonParamString = RestUtil.getPostDataURLEndodedString(params);

		//get GET URL by ID
		RestMethod<PendingPurchasesResource> fetchUserPendingPurchasesRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(56, Method.GET, null, null, jsonParamString);
		RestMethodResult<PendingPurchasesResource> result = fetchUserPendingPurchasesRestMethod.execute();
		PendingPurchasesResource pendingPurchasesResource = result.getResource();
		
		if (result.getStatusCode() == 200 && pendingPurchasesResource != null) {			
			if (pendingPurchasesResource.getType().equals("success")) {
				// A null collection counts as zero, in which case the caller receives "0".
				iProcessorCallBack.send(result.getStatusCode(), pendingPurchasesResource.getType(), String.valueOf(getNumberOfPendingPurchases(pendingPurchasesResource.getUserPendingPurchases().getCollection())));
			}else if (pendingPurchasesResource.getCode() == 200) {
				LoginProcessor lp = new LoginProcessor(mContext);
				boolean status = !mRetried && lp.doAutoLogin();
				if (status) {
					mRetried = true;
					// As in the gateway methods, the caller's map is updated with the token read
					// from shared preferences before the retry.
					params.put("token", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
					fetchUserPendingPurchases(iProcessorCallBack, params);
					return;
				}
				iProcessorCallBack.send(result.getStatusCode(), pendingPurchasesResource.getText());
			} else {
				iProcessorCallBack.send(result.getStatusCode(), pendingPurchasesResource.getText());
			}
		} else {
			RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
		}
	}

	/**
	 * Counts the items whose type is exactly "pending" and whose payment has been performed. For
	 * example, given the items (pending, performed), (pending, not performed) and (done,
	 * performed), the result is 1. A null or empty list gives 0.
	 */
	private int getNumberOfPendingPurchases(ArrayList<UserPendingPurchaseItems> userPendingPurchaseItems) {
		int pendingPayments = 0;
		
		if (userPendingPurchaseItems != null) {
			for (int i=0;i<userPendingPurchaseItems.size();i++) {
				UserPendingPurchaseItems item = userPendingPurchaseItems.get(i);
				if (item.getType().equals("pending") && item.isPaymentPerformed()) {
					pendingPayments ++;
				}
			}
		}
		
		return pendingPayments;
	}
}
