/*
 * Turns each incoming Intent into one call on a matching processor, on the single worker thread
 * that IntentService gives it. onHandleIntent reads three extras (an integer resource type, an
 * HTTP-style method string and an optional ResultReceiver), saves the intent and the receiver in
 * instance fields, and switches on the resource type. Most branches copy named string or boolean
 * extras into arguments or a HashMap, then pass a callback built by makeProcessorCallBack. That
 * callback, and each direct rejection, sends a Bundle that carries a status string and the
 * original request intent back through the saved receiver. Because the request intent and the
 * receiver live in fields, each new intent replaces them, and every result Bundle is built from
 * whatever values they hold at the moment it is sent.
 */
package com.garranex.datax.model.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.processor.AppUsageProcessor;
import com.garranex.datax.model.processor.CountryProcessor;
import com.garranex.datax.model.processor.CurrencyProcessor;
import com.garranex.datax.model.processor.ForgotPasswordProcessor;
import com.garranex.datax.model.processor.IProcessorCallBack;
import com.garranex.datax.model.processor.LoginProcessor;
import com.garranex.datax.model.processor.NetworkProcessor;
import com.garranex.datax.model.processor.NotificationProcessor;
import com.garranex.datax.model.processor.OTPVerifyProcessor;
import com.garranex.datax.model.processor.PaymentProcessor;
import com.garranex.datax.model.processor.PlanProcessor;
import com.garranex.datax.model.processor.PurchaseProcessor;
import com.garranex.datax.model.processor.RegistrationProcessor;
import com.garranex.datax.model.processor.TicketProcessor;
import com.garranex.datax.model.processor.TopUpProcessor;
import com.garranex.datax.model.processor.TransactionProcessor;
import com.garranex.datax.model.processor.VerifyMsisdnProcessor;
import com.garranex.datax.model.processor.VoucherProcessor;

import java.util.HashMap;

/**
 * IntentService queues the intents it is started with and hands them to onHandleIntent one at a
 * time on its own background thread, so no two branches of the switch run at once within this
 * service.
 */
public class GTService extends IntentService{
	
	private static String TAG = GTService.class.getSimpleName();
	
	/**
	 * Request codes a caller puts under RESOURCE_TYPE_EXTRA; each value picks one case of the
	 * switch in onHandleIntent. Every value must stay distinct, or two constants would collide as
	 * case labels and the class would no longer compile.
	 */
	public static final int RESOURCE_TYPE_VERIFY_MSISDN = 1;
	public static final int RESOURCE_TYPE_LOGIN = 2;
	public static final int RESOURCE_TYPE_GETPLANS = 3;
	public static final int RESOURCE_TYPE_VERIFY_OTP = 4;
	public static final int RESOURCE_TYPE_GETCOUNTRIES = 5;
	public static final int RESOURCE_TYPE_CREATE_ACCOUNT = 6;
	public static final int RESOURCE_TYPE_FORGOT_PASSWORD = 7;
	public static final int RESOURCE_TYPE_LOGOUT = 8;
	public static final int RESOURCE_TYPE_CHECKUSER = 9;
	public static final int RESOURCE_TYPE_UPDATE_USER_DATA = 10;
	public static final int RESOURCE_TYPE_USER_NOTIFICATION = 11;
	public static final int RESOURCE_TYPE_UPDATE_USER_ADDRESS = 12;
	public static final int RESOURCE_TYPE_PING = 13;
	public static final int RESOURCE_TYPE_CHANGE_EMAIL = 14;
	public static final int RESOURCE_TYPE_CHANGE_PASSWORD = 15;
	public static final int RESOURCE_TYPE_ACTIVATE_NETWORK = 16;
	public static final int RESOURCE_TYPE_GET_IMAGE = 18;
	public static final int RESOURCE_TYPE_BUY_PLAN = 20;
	public static final int RESOURCE_TYPE_BUY_TOPUP = 21;
	public static final int RESOURCE_TYPE_BUY_PLAN_ONE_CLICK = 22;
	public static final int RESOURCE_TYPE_BUY_TOPUP_ONE_CLICK = 23;
	public static final int RESOURCE_TYPE_GET_TOP_UPS_FOR_PLAN = 24;
	public static final int RESOURCE_TYPE_GET_COUNTRIES_FOR_REGISTRATION = 25;
	public static final int RESOURCE_TYPE_MY_PLAN_USAGE = 30;
	public static final int RESOURCE_TYPE_ENABLE_USERPURCHASE = 31;
	public static final int RESOURCE_TYPE_DISABLE_USERPURCHASE = 32;
	public static final int RESOURCE_TYPE_TICKET = 33;
	public static final int RESOURCE_TYPE_PAY_AGREEMENT = 34;
	public static final int RESOURCE_TYPE_GET_USER_TRANSACTIONS = 35;
	public static final int RESOURCE_TYPE_APP_USAGE = 36;
	public static final int RESOURCE_TYPE_GET_ITEMISED_BILL = 37;
	public static final int RESOURCE_TYPE_GET_EMAIL_RECIEPT = 38;
	public static final int RESOURCE_TYPE_DISABLE_USERPURCHASE_PENDING = 39;
	public static final int RESOURCE_TYPE_SEND_WAITLIST_DETAILS = 40;
	public static final int RESOURCE_TYPE_REDEEM_REGISTRATION_PROMO_VOUCHER = 42;
	public static final int RESOURCE_TYPE_REDEEM_PLAN_VOUCHER = 43;
	public static final int RESOURCE_TYPE_VALIDATE_PROMO_CODE_VOUCHER = 44;
	public static final int RESOURCE_TYPE_GET_SUPPORTED_CURRENCIES = 45;
	public static final int RESOURCE_TYPE_SET_USER_CURRENCY = 46;
	public static final int RESOURCE_TYPE_GET_COUNTRY_CURRENCY_CONFIG = 47;
	public static final int RESOURCE_TYPE_BUY_PLAN_WITH_VOUCHER_CODE = 48;
	public static final int RESOURCE_TYPE_REDEEM_DATAX_VOUCHER = 49;
	public static final int RESOURCE_TYPE_INITIATE_GATEWAY_PURCHASE = 50;
	public static final int RESOURCE_TYPE_CONFIRM_GATEWAY_PURCHASE = 51;
	public static final int RESOURCE_TYPE_FETCH_USER_PENDING_PURCHASES = 53;
	
	/**
	 * Declared apart from the others, but its value sits between the two gateway purchase codes
	 * and is matched like any other code in the switch.
	 */
	public static final int RESOURCE_TYPE_VERIFY_CHANGE_EMAIL = 52;
	
	/**
	 * Extra keys a caller must use when building the request intent: the integer resource type,
	 * the method string and the ResultReceiver that gets the results.
	 */
	public static final String RESOURCE_TYPE_EXTRA = "com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA";
	public static final String METHOD_EXTRA = "com.garranex.datax.model.service.METHOD_EXTRA";
	public static final String SERVICE_CALLBACK = "com.garranex.datax.model.service.SERVICE_CALLBACK";
	
	/**
	 * Only a method equal to GET, ignoring case, is accepted by the branches; each branch compares
	 * against the literal text rather than against this constant.
	 */
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	
	/**
	 * Key under which every result Bundle carries the request intent, so a receiver can tell which
	 * request a result belongs to.
	 */
	private final static String ORIGINAL_INTENT_EXTRA = "com.garranex.datax.model.service.extra.ORIGINAL_INTENT_EXTRA";
	
	
	/**
	 * Receiver for the current request, replaced at the start of each onHandleIntent and read
	 * again by the callbacks when a processor reports.
	 */
	private ResultReceiver mCallback;
	/**
	 * Result code sent for a rejected request: a method other than GET, or a resource type that no
	 * case matches.
	 */
	private static final int REQUEST_INVALID = -1;
	/**
	 * Intent now being handled; both getOriginalIntentBundle overloads read it at send time, not
	 * at the time the callback was made.
	 */
	private Intent mOriginalRequestIntent;

	/**
	 * IntentService uses the name passed to super to name its worker thread.
	 */
	public GTService() {
		super("GTService");
	}
	
	/**
	 * Runs once per queued intent on the worker thread; each branch starts its processor call from
	 * here, and after the last queued intent IntentService stops the service by itself.
	 */
	@Override
	protected void onHandleIntent(Intent requestIntent) {
		mOriginalRequestIntent = requestIntent;
		String method = requestIntent.getStringExtra(METHOD_EXTRA);
		// A missing resource type reads as -1, which matches no case and ends in the default
		// branch, sending REQUEST_INVALID.
		int resourceType = requestIntent.getIntExtra(RESOURCE_TYPE_EXTRA, -1);
		// The receiver is optional; without this extra the fallback below is used.
		mCallback = requestIntent.getParcelableExtra(SERVICE_CALLBACK);
		// A ResultReceiver built with a null Handler runs onReceiveResult straight on the sending
		// thread, and the base class does nothing there, so results go nowhere while every send
		// call still works without a null check.
		if (mCallback == null) {
			mCallback = new ResultReceiver(null);
		}
		
		Logger.d(TAG, "onHandleIntent Called -- resourceType = " + resourceType);
		
		// Each case follows the same shape: accept GET, build the arguments from extras, call one
		// processor with a fresh callback; for any other method send REQUEST_INVALID with status
		// "invalid_request" at once. For example, resource type 2 with method "get" reaches
		// doLogin, while the same type with "POST" gets code -1 back.
		switch(resourceType){

		case RESOURCE_TYPE_VERIFY_MSISDN:
			if(method.equalsIgnoreCase("GET")){
				VerifyMsisdnProcessor msisdnProcessor = new VerifyMsisdnProcessor(getApplicationContext());
				// The processor receives the number as a one-entry map under the key "msisdn".
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("msisdn", requestIntent.getStringExtra("msisdn"));
				msisdnProcessor.doVerify(makeProcessorCallBack(), params);
			}else{
				//post not used here
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_LOGIN:
			if(method.equalsIgnoreCase("GET")){
				LoginProcessor loginProcessor = new LoginProcessor(getApplicationContext());
				// Login takes a single ready-made "params" string from the caller instead of a map
				// built here; several other branches do the same.
				loginProcessor.doLogin(makeProcessorCallBack(), requestIntent.getStringExtra("params"));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_GETPLANS:
			if(method.equalsIgnoreCase("GET")){
				PlanProcessor planProcessor = new PlanProcessor(getApplicationContext());
				// Besides the params string, the plan request also passes the country name through
				// as a separate argument.
				planProcessor.getPlans(makeProcessorCallBack(), requestIntent.getStringExtra("params"), requestIntent.getStringExtra("country_name"));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_VERIFY_OTP:
			if(method.equalsIgnoreCase("GET")){
				OTPVerifyProcessor oTPProcessor = new OTPVerifyProcessor(getApplicationContext());
				// The number is read once and used twice: inside the map next to the code, and
				// again as its own argument to verifyOTP.
				String msisdn = requestIntent.getStringExtra("msisdn");
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("msisdn", msisdn);
				params.put("code", requestIntent.getStringExtra("code"));
				oTPProcessor.verifyOTP(makeProcessorCallBack(), params, msisdn);
			}else{
				//not supported
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_GETCOUNTRIES:
			if(method.equalsIgnoreCase("GET")){
				CountryProcessor countryProcessor = new CountryProcessor(getApplicationContext());
				countryProcessor.getCountries(makeProcessorCallBack(), requestIntent.getStringExtra("params"));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_CREATE_ACCOUNT:
			// Copies sixteen string extras into the map under the same names; the postal address
			// is kept out of the map and passed on its own.
			if(method.equalsIgnoreCase("GET")){
				RegistrationProcessor registrationProcessor = new RegistrationProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("email", requestIntent.getStringExtra("email"));
				params.put("password", requestIntent.getStringExtra("password"));
				params.put("msisdn", requestIntent.getStringExtra("msisdn"));
				params.put("firstName", requestIntent.getStringExtra("firstName"));
				params.put("lastName", requestIntent.getStringExtra("lastName"));
				params.put("device", requestIntent.getStringExtra("device"));
				params.put("imei", requestIntent.getStringExtra("imei"));
				params.put("imsi", requestIntent.getStringExtra("imsi"));
				params.put("deviceToken", requestIntent.getStringExtra("deviceToken"));
				params.put("contactMsisdn", requestIntent.getStringExtra("contactMsisdn"));
				params.put("birthDate", requestIntent.getStringExtra("birthDate"));
				params.put("country", requestIntent.getStringExtra("country"));
				params.put("agreeTermsAndConditions", requestIntent.getStringExtra("agreeTermsAndConditions"));
				params.put("marketingEmail", requestIntent.getStringExtra("marketingEmail"));
				params.put("timeZoneDiff", requestIntent.getStringExtra("timeZoneDiff"));
				params.put("currency", requestIntent.getStringExtra("currency"));

				// The address extra goes in as a separate argument next to the map of account
				// fields.
				registrationProcessor.createAccount(makeProcessorCallBack(), params, requestIntent.getStringExtra("address"));
			}else{
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_FORGOT_PASSWORD:
			if(method.equalsIgnoreCase("GET")){
				ForgotPasswordProcessor forgotPasswordProcessor = new ForgotPasswordProcessor(getApplicationContext());
				forgotPasswordProcessor.getPassword(makeProcessorCallBack(), requestIntent.getStringExtra("params"));
			}else{
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_LOGOUT:
			if(method.equalsIgnoreCase("GET")){
				LoginProcessor loginProcessor = new LoginProcessor(getApplicationContext());
				// Logout needs no extras; only the callback is passed.
				loginProcessor.doLogout(makeProcessorCallBack());
			}else{
				//not supported
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		// Check-user hands over the caller's params string unchanged.
		case RESOURCE_TYPE_CHECKUSER:
			if(method.equalsIgnoreCase("GET")){
				RegistrationProcessor registerationProcessor = new RegistrationProcessor(getApplicationContext());
				registerationProcessor.checkUser(makeProcessorCallBack(), requestIntent.getStringExtra("params"));
			} else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_UPDATE_USER_DATA:
			if(method.equalsIgnoreCase("GET")){
				RegistrationProcessor registerationProcessor = new RegistrationProcessor(getApplicationContext());
				// First name, last name and birth date go in as three separate string arguments,
				// not as a map.
				registerationProcessor.updateUserData(makeProcessorCallBack(), requestIntent.getStringExtra("firstName"), 
						requestIntent.getStringExtra("lastName"), requestIntent.getStringExtra("birthDate"));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_USER_NOTIFICATION:
			if(method.equalsIgnoreCase("GET")){
				NotificationProcessor notificationProcessor = new NotificationProcessor(getApplicationContext());
				HashMap<String,String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				// The four switches are boolean extras that default to false when absent and are
				// stored as text, so a missing lowData extra becomes "false" in the map.
				params.put("lowData", Boolean.toString(requestIntent.getBooleanExtra("lowData", false)));
				params.put("noData", Boolean.toString(requestIntent.getBooleanExtra("noData", false)));
				params.put("dataXDataExpiration", Boolean.toString(requestIntent.getBooleanExtra("dataXDataExpiration", false)));
				params.put("dataXDataActivation", Boolean.toString(requestIntent.getBooleanExtra("dataXDataActivation", false)));
				notificationProcessor.updateUserNotification(makeProcessorCallBack(), params);
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_UPDATE_USER_ADDRESS:
			if(method.equalsIgnoreCase("GET")){
				RegistrationProcessor registerationProcessor = new RegistrationProcessor(getApplicationContext());
				// The token and six address parts go in as separate positional arguments, so their
				// order here must match the processor method's parameter order.
				registerationProcessor.updateUserAddress(makeProcessorCallBack(), requestIntent.getStringExtra("token"), 
						requestIntent.getStringExtra("address"), requestIntent.getStringExtra("streetNo"), 
						requestIntent.getStringExtra("city"), requestIntent.getStringExtra("state"), 
						requestIntent.getStringExtra("country"), requestIntent.getStringExtra("zipCode"));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_PING:
			if(method.equalsIgnoreCase("GET")){
				NetworkProcessor networkProcessor = new NetworkProcessor(getApplicationContext());
				// The dataXNetwork flag defaults to false when the caller leaves it out.
				networkProcessor.ping(makeProcessorCallBack(),requestIntent.getBooleanExtra("dataXNetwork", false));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_CHANGE_EMAIL:
			if(method.equalsIgnoreCase("GET")){
				RegistrationProcessor registerationProcessor = new RegistrationProcessor(getApplicationContext());
				// Both the email and its repeated copy are forwarded as given; no check here that
				// they match.
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("email", requestIntent.getStringExtra("email"));
				params.put("repeatedEmail", requestIntent.getStringExtra("repeatedEmail"));
				registerationProcessor.changeEmail(makeProcessorCallBack(), params);
			}else{
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_CHANGE_PASSWORD:
			if(method.equalsIgnoreCase("GET")){
				RegistrationProcessor registerationProcessor = new RegistrationProcessor(getApplicationContext());
				// Token, current password, new password and its repeat are passed positionally, in
				// that order.
				registerationProcessor.changePassword(makeProcessorCallBack(), requestIntent.getStringExtra("token")
						, requestIntent.getStringExtra("currentPassword")
						, requestIntent.getStringExtra("newPassword")
						, requestIntent.getStringExtra("repeatedNewPassword"));
			}else{
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_ACTIVATE_NETWORK:
			if(method.equalsIgnoreCase("GET")){
				NetworkProcessor networkProcessor = new NetworkProcessor(getApplicationContext());

				HashMap<String,String> params = new HashMap<String,String>();
				// Activation sends the token, the network code string and the purchase id, all
				// read as string extras.
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("mccMnc", requestIntent.getStringExtra("mccMnc"));
				params.put("userPurchaseId", requestIntent.getStringExtra("userPurchaseId"));

				networkProcessor.activateNetwork(makeProcessorCallBack(), params);
			} else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_BUY_PLAN:

			if(method.equalsIgnoreCase("GET")){
				PaymentProcessor buyPlanProcessor = new PaymentProcessor(getApplicationContext());
				// Plan purchase mixes string and boolean extras; both booleans, removePayAgreement
				// and saveCard, default to false when absent.
				buyPlanProcessor.buyDataxPlan(makeProcessorCallBack(), requestIntent.getStringExtra("token"),
						requestIntent.getStringExtra("id"), requestIntent.getBooleanExtra("removePayAgreement", false),
						requestIntent.getStringExtra("card"), requestIntent.getBooleanExtra("saveCard", false));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
		case RESOURCE_TYPE_BUY_TOPUP:

			if(method.equalsIgnoreCase("GET")){
				PaymentProcessor buyTopupProcessor = new PaymentProcessor(getApplicationContext());
				// Same argument order as the plan purchase above, but it calls the top-up method
				// of the payment processor.
				buyTopupProcessor.buyDataxTopup(makeProcessorCallBack(), requestIntent.getStringExtra("token"), 
						requestIntent.getStringExtra("id"), requestIntent.getBooleanExtra("removePayAgreement", false),
						requestIntent.getStringExtra("card"), requestIntent.getBooleanExtra("saveCard", false));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}

			break;

		case RESOURCE_TYPE_BUY_PLAN_ONE_CLICK:
			if(method.equalsIgnoreCase("GET")){
				PaymentProcessor buyPlanOneClickProcessor = new PaymentProcessor(getApplicationContext());
				// The one-click variant passes a password in place of the card and flag extras.
				buyPlanOneClickProcessor.buyDataxPlanOneClick(makeProcessorCallBack(), requestIntent.getStringExtra("token"), 
						requestIntent.getStringExtra("id"), requestIntent.getStringExtra("password")
						);
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_BUY_TOPUP_ONE_CLICK:
			if(method.equalsIgnoreCase("GET")){
				PaymentProcessor buyTopupOneClickProcessor = new PaymentProcessor(getApplicationContext());
				// Top-up counterpart of the one-click plan purchase, with the same token, id and
				// password arguments.
				buyTopupOneClickProcessor.buyDataxTopupOneClick(makeProcessorCallBack(), requestIntent.getStringExtra("token"), 
						requestIntent.getStringExtra("id"), requestIntent.getStringExtra("password")
						);
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_GET_TOP_UPS_FOR_PLAN:
			if(method.equalsIgnoreCase("GET")){
				// Top-ups for a plan are fetched with the caller's params string alone.
				TopUpProcessor mTopUpProcessor = new TopUpProcessor(getApplicationContext());
				mTopUpProcessor.getTopupsForPlan(makeProcessorCallBack(), requestIntent.getStringExtra("params"));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_GET_COUNTRIES_FOR_REGISTRATION:
			if(method.equalsIgnoreCase("GET")){
				CountryProcessor mCountryProcessor = new CountryProcessor(getApplicationContext());
				// This call takes no callback, and the branch has no else, so no result is sent
				// through the receiver from this case for any method.
				mCountryProcessor.getCountriesforRegistration(requestIntent.getStringExtra("msisdn"),requestIntent.getStringExtra("isoCode"));
			}

			break;

		case RESOURCE_TYPE_MY_PLAN_USAGE:
			if(method.equalsIgnoreCase("GET")){
				PlanProcessor myPlanProcessor = new PlanProcessor(getApplicationContext());
				// Purchase type and purchase id are passed with the token as three separate
				// strings.
				myPlanProcessor.getMyPlans(makeProcessorCallBack(), 
						requestIntent.getStringExtra("token"),
						requestIntent.getStringExtra("userPurchaseType"),
						requestIntent.getStringExtra("userPurchaseId"));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_ENABLE_USERPURCHASE:
			if(method.equalsIgnoreCase("GET")){
				// Enable and disable build the same two-entry map of token and purchase id and
				// differ only in the processor method they call.
				PurchaseProcessor purchaseProcessor = new PurchaseProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("userPurchaseId", requestIntent.getStringExtra("userPurchaseId"));
				purchaseProcessor.enableUserPurchase(makeProcessorCallBack(), params);
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
		case RESOURCE_TYPE_DISABLE_USERPURCHASE:
			if(method.equalsIgnoreCase("GET")){
				PurchaseProcessor purchaseProcessor = new PurchaseProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("userPurchaseId", requestIntent.getStringExtra("userPurchaseId"));
				purchaseProcessor.disableUserPurchase(makeProcessorCallBack(), params);
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_TICKET:
			// Ticket details arrive already packed into the params string.
			if(method.equalsIgnoreCase("GET")){
				TicketProcessor ticketProcessor = new TicketProcessor(getApplicationContext());
				ticketProcessor.raiseTicket(makeProcessorCallBack(), requestIntent.getStringExtra("params"));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_PAY_AGREEMENT:
			if(method.equalsIgnoreCase("GET")){
				PaymentProcessor paymentProcessor = new PaymentProcessor(getApplicationContext());
				// The pay agreement lookup needs only the token.
				paymentProcessor.getPayAgreement(makeProcessorCallBack(), requestIntent.getStringExtra("token"));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_GET_USER_TRANSACTIONS:
			if(method.equalsIgnoreCase("GET")){
				// Transactions are fetched with the caller's params string.
				TransactionProcessor transactionProcessor = 
						new TransactionProcessor(getApplicationContext());
				transactionProcessor.getTransactions(makeProcessorCallBack(), requestIntent.getStringExtra("params"));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
		case RESOURCE_TYPE_APP_USAGE:
			if(method.equalsIgnoreCase("GET")){
				AppUsageProcessor appUsageProcessor = new AppUsageProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("token", requestIntent.getStringExtra("token"));
				// The usage payload is read from the extra named "extra_app_usage" but stored in
				// the map under "data".
				params.put("data", requestIntent.getStringExtra("extra_app_usage"));
				appUsageProcessor.uploadAppUsage(makeProcessorCallBack(), params);
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_GET_ITEMISED_BILL:
			if(method.equalsIgnoreCase("GET")) {
				TransactionProcessor transactionProcessor = 
						new TransactionProcessor(getApplicationContext());
				// Builds the bill request from the token, purchase id, output type and transaction
				// id extras; period is set here instead of being read from the intent.
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("userPurchaseId", requestIntent.getStringExtra("userPurchaseId"));
				params.put("outputType", requestIntent.getStringExtra("outputType"));
				params.put("period", "");
				params.put("transactionId", requestIntent.getStringExtra("transactionId"));
				transactionProcessor.getItemisedBill(makeProcessorCallBack(), params);
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}

			break;

		case RESOURCE_TYPE_GET_EMAIL_RECIEPT:
			if(method.equalsIgnoreCase("GET")){
				TransactionProcessor transactionProcessor = new TransactionProcessor(getApplicationContext());
				// Unlike the itemised bill, the receipt request reads period from the intent and
				// carries no purchase id.
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("period", requestIntent.getStringExtra("period"));
				params.put("outputType", requestIntent.getStringExtra("outputType"));
				params.put("transactionId", requestIntent.getStringExtra("transactionId"));
				
				transactionProcessor.getEmailReciept(makeProcessorCallBack(), params);
			} else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;

		case RESOURCE_TYPE_DISABLE_USERPURCHASE_PENDING:
			if(method.equalsIgnoreCase("GET")) {
				PurchaseProcessor purchaseProcessor = new PurchaseProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("userPurchaseId", requestIntent.getStringExtra("userPurchaseId"));
				// Uses the disableUserPurchase overload without a callback, and the branch has no
				// else, so nothing is sent back through the receiver from this case.
				purchaseProcessor.disableUserPurchase(params);
			}
			break;

		case RESOURCE_TYPE_SEND_WAITLIST_DETAILS:
			if(method.equalsIgnoreCase("GET")) {
				// Waitlist details go through the same processor as number verification, as a
				// six-entry map.
				VerifyMsisdnProcessor verifyMsisdnProcessor = new VerifyMsisdnProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("firstName", requestIntent.getStringExtra("firstName"));
				params.put("lastName", requestIntent.getStringExtra("lastName"));
				params.put("email", requestIntent.getStringExtra("email"));
				params.put("msisdn", requestIntent.getStringExtra("msisdn"));
				params.put("mccMnc", requestIntent.getStringExtra("mccMnc"));
				verifyMsisdnProcessor.sendWaitListDetails(makeProcessorCallBack(), params);
				
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
			
		case RESOURCE_TYPE_REDEEM_REGISTRATION_PROMO_VOUCHER:
			if(method.equalsIgnoreCase("GET")){
				// Registration promo redemption sends only the token and the voucher code.
				VoucherProcessor voucherProcessor = new VoucherProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("code", requestIntent.getStringExtra("code"));
				voucherProcessor.redeemRegistrationPromoVoucher(makeProcessorCallBack(), params);
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
			
		case RESOURCE_TYPE_REDEEM_PLAN_VOUCHER:
			if(method.equalsIgnoreCase("GET")){
				VoucherProcessor voucherProcessor = new VoucherProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("code", requestIntent.getStringExtra("code"));
				// Plan vouchers add the protectedPurchase extra, read as a string, to the token
				// and code.
				params.put("protectedPurchase", requestIntent.getStringExtra("protectedPurchase"));
				voucherProcessor.redeemPlanVoucherCode(makeProcessorCallBack(), params);
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
			
		case RESOURCE_TYPE_VALIDATE_PROMO_CODE_VOUCHER:
			if(method.equalsIgnoreCase("GET")){
				VoucherProcessor voucherProcessor = new VoucherProcessor(getApplicationContext());
				// Validation takes the bare code string, with no token.
				voucherProcessor.validatePromoCodeVoucher(makeProcessorCallBack(), requestIntent.getStringExtra("code"));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
			
		case RESOURCE_TYPE_GET_SUPPORTED_CURRENCIES:
			if(method.equalsIgnoreCase("GET")){
				CurrencyProcessor currencyProcessor = new CurrencyProcessor(getApplicationContext());
				// The currency list needs no extras, only the callback.
				currencyProcessor.getSupportedCurrencies(makeProcessorCallBack());
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
		case RESOURCE_TYPE_SET_USER_CURRENCY:
			if(method.equalsIgnoreCase("GET")){
				CurrencyProcessor currencyProcessor = new CurrencyProcessor(getApplicationContext());
				// Sets the user's currency from the token and currency extras.
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("currency", requestIntent.getStringExtra("currency"));
				currencyProcessor.updateUserCurrency(makeProcessorCallBack(), params);
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
		case RESOURCE_TYPE_GET_COUNTRY_CURRENCY_CONFIG:
			if(method.equalsIgnoreCase("GET")){
				CurrencyProcessor currencyProcessor = new CurrencyProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				// The country currency configuration is requested with a map holding only the
				// token.
				currencyProcessor.getCountryCurrencyConfig(makeProcessorCallBack(), params);
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
			
		case RESOURCE_TYPE_BUY_PLAN_WITH_VOUCHER_CODE:
			if(method.equalsIgnoreCase("GET")){
				PaymentProcessor buyPlanProcessor = new PaymentProcessor(getApplicationContext());
				// Buys a plan by id, paying with a voucher code in place of card details.
				buyPlanProcessor.buyDataxPlanWithVoucherCode(makeProcessorCallBack(), requestIntent.getStringExtra("token"), 
						requestIntent.getStringExtra("id"), requestIntent.getStringExtra("code"));
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
		
		case RESOURCE_TYPE_REDEEM_DATAX_VOUCHER:
			if(method.equalsIgnoreCase("GET")){
				VoucherProcessor voucherProcessor = new VoucherProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("code", requestIntent.getStringExtra("code"));
				params.put("protectedPurchase", requestIntent.getStringExtra("protectedPurchase"));
				// Builds the same three-entry map as the plan voucher branch, but calls the DataX
				// voucher method.
				voucherProcessor.redeemDataXVoucherCode(makeProcessorCallBack(), params);
			}else {
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
	
		// Email change verification sends the token and the code the user received.
		case RESOURCE_TYPE_VERIFY_CHANGE_EMAIL:
			if(method.equalsIgnoreCase("GET")){
				RegistrationProcessor registerationProcessor = new RegistrationProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("code", requestIntent.getStringExtra("code"));
				registerationProcessor.verifyChangeEmail(makeProcessorCallBack(), params);
			}else{
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
			
		case RESOURCE_TYPE_INITIATE_GATEWAY_PURCHASE:
			if(method.equalsIgnoreCase("GET")){
				// Starting a gateway purchase sends five string extras; the same reference is
				// later used by the confirm and pending-purchase requests.
				PaymentProcessor paymentProcessor = new PaymentProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("purchaseId", requestIntent.getStringExtra("purchaseId"));
				params.put("purchaseType", requestIntent.getStringExtra("purchaseType"));
				params.put("paymentMethodType", requestIntent.getStringExtra("paymentMethodType"));
				params.put("reference", requestIntent.getStringExtra("reference"));
				paymentProcessor.initiatePaymentGatewayPurchase(makeProcessorCallBack(), params);
			}else{
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
			
		case RESOURCE_TYPE_CONFIRM_GATEWAY_PURCHASE:
			// Confirmation needs only the token and the reference.
			if(method.equalsIgnoreCase("GET")){
				PaymentProcessor paymentProcessor = new PaymentProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("reference", requestIntent.getStringExtra("reference"));
				paymentProcessor.confirmPaymentGatewayPurchase(makeProcessorCallBack(), params);
			}else{
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
			
		case RESOURCE_TYPE_FETCH_USER_PENDING_PURCHASES:
			if(method.equalsIgnoreCase("GET")){
				PaymentProcessor paymentProcessor = new PaymentProcessor(getApplicationContext());
				HashMap<String, String> params = new HashMap<String,String>();
				// Builds the same token and reference map as the confirm branch, but asks for the
				// user's pending purchases.
				params.put("token", requestIntent.getStringExtra("token"));
				params.put("reference", requestIntent.getStringExtra("reference"));
				paymentProcessor.fetchUserPendingPurchases(makeProcessorCallBack(), params);
			}else{
				mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			}
			break;
			
			
		// Reached for -1, for any unlisted code, and for codes declared above that have no case
		// here, such as the image request; all get REQUEST_INVALID.
		default:
			//not supported
			mCallback.send(REQUEST_INVALID, getOriginalIntentBundle("invalid_request"));
			break;

		}
	}
	
	/**
	 * Builds the callback that processors report through; it holds no request data of its own and
	 * reads mCallback and mOriginalRequestIntent only when send runs, so a report arrives tied to
	 * the request that is current at that moment.
	 */
	private IProcessorCallBack makeProcessorCallBack() {
		IProcessorCallBack iprocessorCallBack = new IProcessorCallBack() {
			
			@Override
			public void send(int resultcode, String resultStatus) {
				// After the fallback in onHandleIntent the field is never null, so this check only
				// matters if send runs before any intent has been handled.
				if (mCallback != null) {
					mCallback.send(resultcode, getOriginalIntentBundle(resultStatus));
				}
			}

			@Override
			public void send(int resultcode, String resultStatus, String code) {
				if (mCallback != null) {
					mCallback.send(resultcode, getOriginalIntentBundle(resultStatus, code));
				}
			}
		};
	return iprocessorCallBack;
	}
	
	
	/**
	 * The result Bundle holds the status under "result_status" and the request intent under
	 * ORIGINAL_INTENT_EXTRA; a direct rejection uses the status "invalid_request".
	 */
	private Bundle getOriginalIntentBundle(String resultStatus) {
		Bundle originalRequest = new Bundle();
		originalRequest.putString("result_status", resultStatus);
		originalRequest.putParcelable(ORIGINAL_INTENT_EXTRA, mOriginalRequestIntent);
		return originalRequest;
	}
	
	/**
	 * Same as the one-argument form, plus the code string under "code" for receivers that need a
	 * reason beyond the status.
	 */
	private Bundle getOriginalIntentBundle(String resultStatus, String code) {
		Bundle originalRequest = new Bundle();
		originalRequest.putString("result_status", resultStatus);
		originalRequest.putString("code", code);
		originalRequest.putParcelable(ORIGINAL_INTENT_EXTRA, mOriginalRequestIntent);
		return originalRequest;
	}
	
	
	/**
	 * Only logs that the service is going away; IntentService calls this after the last queued
	 * intent has been handled.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d("GTService", " onDestroy Called");
	}

}
