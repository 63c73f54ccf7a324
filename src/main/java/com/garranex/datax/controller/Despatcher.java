/*
 * Serves as the single entry point that screens call for data and account tasks. It hands each
 * request to the matching controller (countries, login, payment, plans, top-ups, transactions,
 * vouchers, currencies, tickets, network) and returns whatever request id or local result that
 * controller gives; network replies reach the caller only through the HandleResponseRecieved it
 * passes in. One shared instance, built from the first Context supplied, uses that Context for all
 * controller lookups, preference reads, content resolver writes and activity launches. The
 * instance also observes the shared state handler: on each change it stores the new state and
 * restarts the app at the screen that state names. A few methods do local work themselves: putting
 * the user's country first in the country list, matching network MCCs, filling transaction rows
 * from purchased plans, and signing support tickets.
 */
package com.garranex.datax.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.processor.LoginProcessor;
import com.garranex.datax.model.rest.Country;
import com.garranex.datax.model.rest.CountryCurrency;
import com.garranex.datax.model.rest.CountryDetails;
import com.garranex.datax.model.rest.HomeCountry;
import com.garranex.datax.model.rest.PlansAndTopUps;
import com.garranex.datax.model.rest.TransactionHistoryContent;
import com.garranex.datax.model.rest.User;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.statehandler.DataXStateHandler;
import com.garranex.datax.statehandler.StateObservers;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.quickstart.QuickStart;
import com.garranex.datax.ui.activities.signup.ChangePasswordActivity;
import com.garranex.datax.ui.activities.signup.Login;
import com.garranex.datax.ui.activities.verification.PhoneNumberVerification;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements StateObservers so that notifications from the state handler reach OnStateChanged and
 * moveToState below.
 */
public class Despatcher implements StateObservers{

	/**
	 * The one shared instance. getmDespatcher creates it lazily and never replaces it, so its
	 * Context is whichever one was passed first.
	 */
	private static Despatcher mDespatcher;
	/**
	 * Used for every controller lookup, preference access, content resolver call and
	 * startActivity. Because moveToState launches with FLAG_ACTIVITY_NEW_TASK, this may be an
	 * application Context rather than an Activity.
	 */
	private Context mContext;
	private static String TAG="Despatcher";
	/**
	 * Fetched once when the class loads; getmDespatcher registers the singleton with it.
	 */
	private static DataXStateHandler dataXStateHandler=DataXStateHandler.getDataXStateHandler();

	
	
	/**
	 * @param context
	 */
	private Despatcher(Context context) {
		super();
		this.mContext=context;
	}
	
	/**
	 * Creation is lazy and unsynchronized: the first caller's Context is kept and later Contexts
	 * are ignored. Registration with the state handler runs on every call, not only when the
	 * instance is created.
	 */
	public static Despatcher getmDespatcher(Context context){
		if(mDespatcher==null)
			mDespatcher = new Despatcher(context);
		dataXStateHandler.registerStateListeners(mDespatcher);
		return mDespatcher;
	}
	
	

	/**
	 * Passes the login state as it stands at call time, together with the currency, and returns
	 * the request id that CountriesController gives back.
	 */
	public long getCountries(HandleResponseRecieved mHandleResponse,String currency){
			CountriesController mCountriesController=CountriesController.getCountriesController(mContext);
			return mCountriesController.getCountries(mHandleResponse,currency,isUserLoggedIn());
	}
	
	/**
	 * Reads the countries from the local store through HomeController, then reorders them so the
	 * user's own country comes first.
	 */
	public ArrayList<Country> getCountries(){
		return sortItemsISO(HomeController.getHomeController(mContext).getCountries());
	}
	/**
	 * Moves the country that matches the device's ISO code to the front. The input list is changed
	 * in place: matching entries are removed from it, and the rest are appended after the match.
	 * Example: [us, in, gb] with ISO "in" becomes [in, us, gb]. When the ISO code is empty,
	 * ordering falls back to network MCC matching.
	 */
	private ArrayList<Country> sortItemsISO(ArrayList<Country> countries){
		Logger.d(TAG, "sortItemsISO Called");
		String isoCode=Utils.getCountryISO(mContext);
		final HomeCountry country=Utils.getCountryFromIso(isoCode);
		Logger.d("Network Country iso :",isoCode);
		Iterator<Country> i=countries.iterator();
	    Country countryToReplace=null;
	    ArrayList<Country> tempList=new ArrayList<Country>();
	    int pos=0;
	    if(!isoCode.isEmpty()){
	    	while(i.hasNext()){
	    		Country c=i.next();
	    		Logger.d(TAG, "Country iso :"+c.getIsocode());
	    		// A country matches on its two-letter code, lower-cased here and compared with the
	    		// ISO string as returned, or else on the home country's three-letter code; the
	    		// second test runs only when the first fails. If several entries match, each is
	    		// removed but only the last one is put at the front.
	    		if(c.getIsocode().toLowerCase().equals(isoCode) || c.getIsocode().toLowerCase().equals(country.getCode3().toLowerCase())){
	    			countryToReplace=c;
	    			i.remove();
	    		}
	    		pos++;
	    	}
	    	
	    	// With no match the list keeps its original order.
	    	if(countryToReplace!=null)
	    		tempList.add(0,countryToReplace);
	    	
	    	// The remaining countries keep their relative order behind the matched one.
	    	tempList.addAll(countries);
	    	return tempList;
	    }else{
	    	return sortCountriesByMccMnc(countries);
	    }
	}
	
	/**
	 * Fallback ordering by mobile country code. The first three characters of each country's
	 * MCC-MNC are compared with every MCC of the home country; for example, MCC-MNC "40410" gives
	 * "404". When no home country is found, the list is returned untouched.
	 */
	private ArrayList<Country> sortCountriesByMccMnc(ArrayList<Country> countries){
		// getHomeCountry also fills the home country's MCC list, which the inner loop below reads.
		// This call must come first, or that list would not hold the parsed codes.
		HomeCountry hc=getHomeCountry();
		if(hc!=null){
			Iterator<Country> i=countries.iterator();
		    Country countryToReplace=null;
		    ArrayList<Country> tempList=new ArrayList<Country>();
		    int pos=0;
	    	while(i.hasNext()){
	    		Country c=i.next();
	    		for(int j=0;j<hc.getMcc_array().size();j++){
	    			// Every MCC in the home country's list is tried, because that list can hold
	    			// several codes.
	    			if(c.getMccmnc().substring(0, 3).equals(hc.getMcc_array().get(j))){
		    			countryToReplace=c;
		    			i.remove();
	    			}
	    		}
	    		pos++;
	    	}
	    	
	    	if(countryToReplace!=null)
	    		tempList.add(0,countryToReplace);
	    	
	    	tempList.addAll(countries);
	    	return tempList;
		}else{
			return countries;
		}
	}
	
	/**
	 * Finds the home country whose MCC list contains the network MCC
	 */
	public HomeCountry getHomeCountry(){
		// The home countries come from Utils. Each one's MCC field is JSON array text, and its
		// entries are compared as strings with the network MCC.
		ArrayList<HomeCountry> homeCountries=Utils.getHomeCountries();
		String mcc=Utils.getNetworkMccMnc(mContext);
		boolean ishomeCountryPresent=false;
		HomeCountry homeCountry=null;
		// An empty network MCC-MNC skips the search, and the method returns null.
		if(!mcc.isEmpty() && !"".equals(mcc)){
			Logger.d(TAG,"getHomeCountry -- mcc = "+mcc);
			// Keeps only the three-digit country part, so MCC-MNC "310260" becomes "310".
			mcc=mcc.substring(0, 3);
			for(HomeCountry hc : homeCountries){
				try {
					// The MCC text is parsed again on every call; nothing is cached between calls.
					JSONArray jsonArray=new JSONArray(hc.getMcc());
					if(jsonArray!=null){
						int len=jsonArray.length();
						for (int i=0; i<len; i++){
							// Each parsed entry is appended to the home country's MCC list, which
							// sortCountriesByMccMnc reads later. This runs for every country
							// visited, up to and including the one that matches.
							hc.getMcc_array().add(jsonArray.get(i).toString());
						}
						for (int i=0; i<len; i++){
							if(mcc.equals(jsonArray.get(i).toString())){
								homeCountry = hc;
								ishomeCountryPresent = true;
								break;
							}
								
						}
						
					}
					// Stops at the first home country whose MCC list contains the network MCC, so
					// the order of the list decides ties.
					if(ishomeCountryPresent){
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return homeCountry;
	}
	/**
	 * The password is encrypted before it goes into the request map, so LoginController only ever
	 * receives the encrypted form. Returns the request id from LoginController.
	 */
	public Long doLogin(String email,String password,HandleResponseRecieved mHandleResponseRecieved){
		HashMap<String, String> hashMap=new HashMap<String, String>();
		hashMap.put("email", email);
		hashMap.put("password", getEncryptPassword(password));
		return LoginController.getLoginController(mContext).doLogin(hashMap,mHandleResponseRecieved);
	}
	/**
	 * @param token
	 * @param planId
	 * @param payAgreement
	 * @param card
	 * @param saveCard
	 * @param mHandleResponseRecieved
	 */
	public Long buyDataxPlan(String token,String planId,boolean payAgreement,String card,Boolean saveCard, HandleResponseRecieved mHandleResponseRecieved){
		// Card purchases pass straight through. Each returns the request id the payment controller
		// gives, and the reply arrives on the supplied callback.
		return PaymentController.getPaymentController(mContext).buyPlan(token,planId, payAgreement,card,saveCard,mHandleResponseRecieved);
	}
	/**
	 * @param token
	 * @param planId
	 * @param payAgreement
	 * @param card
	 * @param saveCard
	 * @param mHandleResponseRecieved
	 */
	public Long buyDataxTopup(String token,String planId,boolean payAgreement,String card,Boolean saveCard, HandleResponseRecieved mHandleResponseRecieved){
		return PaymentController.getPaymentController(mContext).buyTopup(token, planId, payAgreement, card, saveCard, mHandleResponseRecieved);
	}
	/**
	 * @param planId
	 * @param password
	 * @param mHandleResponseRecieved
	 */
	public Long buyDataxPlanOneClick(String planId,String password, HandleResponseRecieved mHandleResponseRecieved){
		// One-click purchases read the session token from the "token" preference instead of taking
		// it from the caller, and they send the password encrypted.
		return PaymentController.getPaymentController(mContext).buyPlanOneClick(getStringFromPreference("token"),planId,getEncryptPassword(password),mHandleResponseRecieved);
	}
	/**
	 * @param planId
	 * @param password
	 * @param mHandleResponseRecieved
	 */
	public Long buyDataxTopupOneClick(String planId,String password, HandleResponseRecieved mHandleResponseRecieved){
		return PaymentController.getPaymentController(mContext).buyTopupOneClick(getStringFromPreference("token"),planId,getEncryptPassword(password),mHandleResponseRecieved);
	}
	
	/**
	 * @param planId
	 * @param voucherCode
	 * @param mHandleResponseRecieved
	 */
	public Long buyDataxPlanWithVoucherCode(String planId,String voucherCode, HandleResponseRecieved mHandleResponseRecieved){
		// The token again comes from the "token" preference.
		return PaymentController.getPaymentController(mContext).buyDataxPlanWithVoucherCode(getStringFromPreference("token"),planId,voucherCode,mHandleResponseRecieved);
	}
	/**
	 * This method is used to call the PlanUsage details API
	 * @param token
	 * @param userPurchaseType
	 * @param userPurchaseId
	 * @param isBackgroundService
	 * @param mHandleResponseRecieved
	 */
	public Long dataxPlanUsageDetails(String token,String userPurchaseType,String userPurchaseId,boolean isBackgroundService, HandleResponseRecieved mHandleResponseRecieved){
		return MyPlansController.getMyPlansController(mContext).myPlanUsageDetails(token,userPurchaseType,userPurchaseId, isBackgroundService,mHandleResponseRecieved);
	}
	/**
	 * @param token
	 * @param lowData
	 * @param noData
	 * @param isNotifyDataExpiry
	 * @param isNotifyDataActivation
	 * @param mHandleResponseRecieved
	 */
	public Long updateUserNotification(String token,boolean lowData, boolean noData,boolean isNotifyDataExpiry,boolean isNotifyDataActivation, HandleResponseRecieved mHandleResponseRecieved){
		return NotificationController.getNotificationController(mContext).updateUserNotification(token, lowData, noData, isNotifyDataExpiry, isNotifyDataActivation, mHandleResponseRecieved);
	}
	
	
	/**
	 * @param password
	 * @return (String) Encrypted password
	 */
	public String getEncryptPassword(String password){
	// Passwords sent from this class pass through here. The exceptions are doAutoLogin and the
	// three-argument changePassword, which send the stored "password" preference as it is.
	return LoginController.getLoginController(mContext).getEncryptPassword(password);
	}
	/**
	 * @param countryISO
	 * @return plans for the country
	 */
	public ArrayList<PlansAndTopUps> getPlansfromDb(String countryISO){
		MyPlansController plansController=MyPlansController.getMyPlansController(mContext);
		return plansController.getPlansfromDb(countryISO);
	}
	/** 
	 * @param countryISO
	 * @return Int
	 */
	public int removePlansFromDb(String countryISO){
		MyPlansController plansController=MyPlansController.getMyPlansController(mContext);
		return plansController.removePlansFromDb(countryISO);
	}
	/**
	 * Used for getting the Plans object items
	 * @param planID
	 * @return PlansAndTopUps
	 */
	public PlansAndTopUps getPlansForIDfromDb(String planID){
		MyPlansController plansController=MyPlansController.getMyPlansController(mContext);
		return plansController.getPlansForIDfromDb(planID);
	}

	/**
	 * @param planID
	 * @return
	 */
	public ArrayList<PlansAndTopUps> getTopUpsfromDb(String planID){
		TopUpController topUpController=TopUpController.getTopUpController(mContext);
		return topUpController.getTopUpsfromDb(planID);
	}
	/**
	 * Used to Get the Transaction from the DB
	 * @return ArrayList<TransactionHistoryContent>
	 */
	public ArrayList<TransactionHistoryContent> getTransactionFromDb(int offsetStart,int offsetEnd){
		// The two offsets select which stored rows are returned.
		TransactionController mTransactionController=TransactionController.getTopUpController(mContext);
		return mTransactionController.getTransactionFromDb(offsetStart, offsetEnd);
	}
	/**
	 * @param token
	 * @param limit
	 * @param offset
	 * @param mHandleResponse
	 * @return
	 */
	public ArrayList<TransactionHistoryContent> getTransactions(String token,int limit, int offset, HandleResponseRecieved mHandleResponse,int offsetStart,int offsetEnd){
		// Resets the stored insert counter to 20 on every call, before the local page is read.
		DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("transaction_logs_inserted_count", 20);
		TransactionController mTransactionController=TransactionController.getTopUpController(mContext);
		// Goes through the shared instance, which is this object once getmDespatcher has run.
		ArrayList<TransactionHistoryContent> transactionHistoryList=mDespatcher.getTransactionFromDb(offsetStart, offsetEnd);
		// The network is queried only when the local page is empty or null; offline, the calling
		// screen shows the no-internet dialog. The method returns the local result either way, so
		// the fetched data arrives only through mHandleResponse.
		if(transactionHistoryList == null || transactionHistoryList.isEmpty()){
			if(Utils.isConnectedToInternet(mContext))
				mTransactionController.getTransactionForPlan(token, String.valueOf(limit), String.valueOf(offset), mHandleResponse);
		}
		return transactionHistoryList;
	}
	
	/**
	 * Unlike getTransactions, this always goes to the network and checks neither connectivity nor
	 * the local store. Results arrive only through mHandleResponse.
	 */
	public void getMoreTransactions(String token,int limit, int offset, HandleResponseRecieved mHandleResponse){
		
		TransactionController mTransactionController=TransactionController.getTopUpController(mContext);
	
			mTransactionController.getTransactionForPlan(token, String.valueOf(limit), String.valueOf(offset), mHandleResponse);

	}
	
	
	public void clearTransactions(){
		TransactionController mTransactionController=TransactionController.getTopUpController(mContext);
		mTransactionController.clearTransaction();
	}
	
	public User getUserProfilefromDB(){
		return LoginController.getLoginController(mContext).getUserProfile();
	}

	public UserPurchaseItems getMyPlanByPurchaseIDfromDB(String purchaseID){
		Logger.i(TAG, "getMyPlanByPurchaseIDfromDB Called");
		return MyPlansController.getMyPlansController(mContext).getMyPlanByPurchaseIDfromDB(purchaseID);
	}
	
	public ArrayList<UserPurchaseItems> getMyPlanByCountryPurchasedfromDB(String countryName){
		Logger.i(TAG, "getMyPlanByCountryPurchasedfromDB Called");
		return MyPlansController.getMyPlansController(mContext).getMyPlanByCountryPurchasedfromDB(countryName);
	}
	
	public void updateDisabledPlanStatus(String purchaseID){
		MyPlansController.getMyPlansController(mContext).updateDisabledPlanStatus(purchaseID);
	}


	/**
	 * Used for deleting the Plans from the DB
	 */
	public int clearPlansFromDb(){
		MyPlansController plansController=MyPlansController.getMyPlansController(mContext);
		return plansController.clearPlansFromDB();
	}
	
	/**
	 * Used for deleting the Countries from the DB
	 */
	public int clearCountriesFromDb(){
		CountriesController countriessController=CountriesController.getCountriesController(mContext);
		return countriessController.clearCountriesFromDb();
	}
	
	/**
	 * Used for deleting the Countries for Registration from the DB
	 */
	public int clearCountriesForRegistrationFromDb(){
		CountriesController countriessController=CountriesController.getCountriesController(mContext);
		return countriessController.clearCountriesForRegistrationFromDb();
	}
	
	/**
	 * @return purchased plans
	 */
	public ArrayList<UserPurchaseItems> getMyPlanPurchasefromDb(){
		MyPlansController plansController=MyPlansController.getMyPlansController(mContext);
		return plansController.getMyPlanPurchasefromDb();
	}
	
	/**
	 * @return ArrayList<UserPurchaseItems> -- sorted list of MyPlans
	 */
	public ArrayList<UserPurchaseItems> getSortedMyPlans(final ArrayList<UserPurchaseItems> myPlanList){
		MyPlansController plansController=MyPlansController.getMyPlansController(mContext);
		return plansController.getSortedMyPlans(myPlanList);
	}
	/**
	 * @param mHandleResponse
	 * @param isoCode
	 * @param countryName
	 * @param purchaseAllowed
	 * @param activationAllowed
	 */
	public void getPlans(HandleResponseRecieved mHandleResponse,String isoCode,String countryName,String purchaseAllowed,String activationAllowed,String dataXPlanId,String dataXProviderId,String token,String surfingISO,String currency){
		MyPlansController.getMyPlansController(mContext).getPlans(mHandleResponse, isoCode, countryName, purchaseAllowed, activationAllowed,dataXPlanId,dataXProviderId,token,surfingISO,currency);
	}
	/**
	 * @param mHandleResponse
	 * @param isoCode
	 * @param purchaseAllowed
	 * @param activationAllowed
	 */
	public void getTopupsForPlan(HandleResponseRecieved mHandleResponse,String token,boolean purchaseAllowed,boolean activationAllowed,String dataXPlanId,String dataXProviderId,String dataXTopupId,String isoCode,String surfingIsoCode,String currency){
		TopUpController.getTopUpController(mContext).getTopupsForPlan(mHandleResponse, token, purchaseAllowed, activationAllowed, dataXPlanId, dataXProviderId,dataXTopupId,isoCode,surfingIsoCode,currency);
	}
	
	public void verifyOTP(String otp,String msisdn,HandleResponseRecieved mHandleResponse){
		VerificationController.getVerificationController(mContext).verifyOTP(otp,msisdn,mHandleResponse);
	}
	/**
	 * @param mPhoneNumber
	 * @param handleResendOtpResponse
	 */
	public long verifyMSISDN(String mPhoneNumber, HandleResponseRecieved handleResendOtpResponse) {
		return VerificationController.getVerificationController(mContext).verifyMSISDN(mPhoneNumber,handleResendOtpResponse);
	}

	
	public boolean isUserLoggedIn(){
		return LoginController.getLoginController(mContext).isUserLoggedIn();
	}
	
	/**
	 * @param hashMap
	 * @param address
	 * @param mHandleCreateAccountResponse
	 */
	public void createAccount(HashMap<String, String> hashMap,String address,HandleResponseRecieved mHandleCreateAccountResponse){
		RegistrationController.getRegistrationController(mContext).createAccount(hashMap,address,mHandleCreateAccountResponse);
	}
	
	/**
	 * @param mHandleLogout
	 */
	public void doLogout(HandleResponseRecieved mHandleLogout){
		LoginController.getLoginController(mContext).doLogout(mHandleLogout);
	}
	
	public long getPassword(String email,HandleResponseRecieved handleResponseRecieved){
		return LoginController.getLoginController(mContext).getPassword(email,handleResponseRecieved);
	}
	
	/**
	 * Callback used by doAutoLogin; it only logs the outcome. The log call is posted to the main
	 * looper, so it runs on the UI thread whichever thread delivers the response.
	 */
	private HandleResponseRecieved mAutoLoginResponse=new HandleResponseRecieved() {
		
		@Override
		public void responseRecieved(final int responseCode,Bundle resultData) {
			Handler handler=new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                	Logger.d(TAG, "Auto Login response "+responseCode+":"+resultData.getString("result_status"));
                }
            });
		}
	};
	/**
	 * Replays the stored "email" and "password" preference values. Unlike doLogin, the password is
	 * not passed through getEncryptPassword here. The outcome only reaches the log, through
	 * mAutoLoginResponse.
	 */
	public long doAutoLogin(){
		HashMap<String, String> hashMap=new HashMap<String, String>();
		hashMap.put("email", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("email"));
		hashMap.put("password",DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("password"));
		return LoginController.getLoginController(mContext).doLogin(hashMap, mAutoLoginResponse);
	}

	@Override
	public void OnStateChanged(boolean isChanged) {
		moveToState(DataXStateHandler.getDataXStateHandler().getDataXState());
		
	}

	@Override
	public void moveToState(int state) {
		DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("datax-state", state);
		switch (state) {
		case DataXStateHandler.HOME:
			Intent simSwapintent=new Intent(mContext,Home.class);
			// setFlags first replaces any existing flags, then the addFlags calls OR in the rest.
			// Every case uses the same three flags: CLEAR_TASK and CLEAR_TOP drop the existing
			// back stack, and NEW_TASK lets the launch work from a Context that is not an
			// Activity.
			simSwapintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			simSwapintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			simSwapintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(simSwapintent);
			break;
		case DataXStateHandler.Login:
			Intent sessionTimeoutIntent=new Intent(mContext,Login.class);
			sessionTimeoutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			sessionTimeoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			sessionTimeoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(sessionTimeoutIntent);
			break;
		case DataXStateHandler.CHANGE_PASSWORD:
			Intent changepasswordIntent=new Intent(mContext,ChangePasswordActivity.class);
			changepasswordIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			changepasswordIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			changepasswordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(changepasswordIntent);
			break;
			 
		case DataXStateHandler.MSISDN_VERIFICATION:
			Intent registerIntent = new Intent(mContext, PhoneNumberVerification.class);
			registerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			registerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			registerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(registerIntent);
			break;
			
		case DataXStateHandler.NEW:
			Intent quckstart = new Intent(mContext, QuickStart.class);
			quckstart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			quckstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			quckstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(quckstart);
			break;
			
	
		default:
			break;
		}
		
	}
	
	
	/**
	 * used to check the email address availability
	 * @param email
	 * @param mHandleResponseRecieved
	 * @return code
	 */
	public long checkUserExists(String email,HandleResponseRecieved mHandleResponseRecieved){
		// The request carries the email with an empty msisdn.
		HashMap<String,String>hmap=new HashMap<String,String>();
		hmap.put("email", email);
		hmap.put("msisdn","");
		return RegistrationController.getRegistrationController(mContext).checkUserExists(hmap, mHandleResponseRecieved);
	}
	/**
	 * @param firstName
	 * @param lastName
	 * @param DOB
	 * @param mHandleResponseRecieved
	 */
	public Long updateUserData(String firstName, String lastName,String DOB,HandleResponseRecieved mHandleResponseRecieved ){
		return RegistrationController.getRegistrationController(mContext).updateUserData(firstName,lastName,DOB,mHandleResponseRecieved);
	}
	
	/**
	 * @param token
	 * @param address
	 * @param Street
	 * @param City
	 * @param State
	 * @param Country
	 * @param zipCode
	 * @param mHandleResponseRecieved
	 */
	public Long updateUserAddress(String token, String address, String Street, String City, String State, String Country,String zipCode, HandleResponseRecieved mHandleResponseRecieved ){
		return RegistrationController.getRegistrationController(mContext).updateUserAddress(token,address, Street, City, State, Country,zipCode,mHandleResponseRecieved);
	}
	
	/**
	 * @return ArrayList<String>
	 */
	public ArrayList<String> getUserDetails(){
		return RegistrationController.getRegistrationController(mContext).getUserDetails();
	}
	/**
	 * @param dataXNetwork
	 * @param mHandleResponseRecieved
	 * @return
	 */
	public long ping(Boolean dataXNetwork, HandleResponseRecieved mHandleResponseRecieved){
		return NetworkController.getNetworkController(mContext).ping(dataXNetwork, mHandleResponseRecieved);
	}
	/**
	 * @return int
	 */
	public int deleteUserProfile(){
		// Deletes the local profile directly through a new LoginProcessor rather than through a
		// controller, and returns its int result.
		LoginProcessor obj=new LoginProcessor(mContext);
		return obj.deleteUserProfile();
	}
	
	/**
	 * @param token
	 * @param email
	 * @param repeatedEmail
	 * @param mHandleResponseRecieved
	 * @return
	 */
	public long changeEmail(String token,String email,String repeatedEmail, HandleResponseRecieved mHandleResponseRecieved){
		return RegistrationController.getRegistrationController(mContext).changeEmail(token, email, repeatedEmail, mHandleResponseRecieved);
	}
	
	
	/**
	 * @param token
	 * @param code 
	 * @param mHandleResponseRecieved
	 * @return
	 */
	public long verifyChangeEmail(String token,String code, HandleResponseRecieved mHandleResponseRecieved){
		return RegistrationController.getRegistrationController(mContext).verifyChangeEmail(token, code, mHandleResponseRecieved);
	}
	
	/**
	 * @param token
	 * @param currentPassword
	 * @param newPassword
	 * @param repeatedNewPassword
	 * @param mHandleResponseRecieved
	 * @return
	 */
	public long changePassword(String token,String currentPassword, String newPassword, String repeatedNewPassword,HandleResponseRecieved mHandleResponseRecieved) {
		// All three passwords are encrypted before they are sent.
		return RegistrationController.getRegistrationController(mContext).changePassword(token,getEncryptPassword(currentPassword), getEncryptPassword(newPassword), getEncryptPassword(repeatedNewPassword), mHandleResponseRecieved);
	}
	
	
	public long changePassword(String token, String newPassword, String repeatedNewPassword, HandleResponseRecieved mHandleResponseRecieved){
		// Variant for flows without a typed current password. The stored "password" preference is
		// sent as the current password without passing through getEncryptPassword, while the two
		// new values are encrypted.
		return RegistrationController.getRegistrationController(mContext).changePassword(token,DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("password"), getEncryptPassword(newPassword), getEncryptPassword(repeatedNewPassword), mHandleResponseRecieved);
	}
	
	/**
	 * @param columnname
	 * @param sortOrder
	 * @param countryName
	 * @return
	 */
	public ArrayList<PlansAndTopUps> getSortedPlansfromDB(String columnname,int sortOrder,String countryName){
		MyPlansController plansController=MyPlansController.getMyPlansController(mContext);
		return plansController.getSortedPlansfromDB(columnname,sortOrder, countryName);
	}
	
	/**
	 * @param isChecked
	 */
	public void updateSaveCardPreference(Boolean isChecked){
		// Update the pay agreement (whether the user wants card details saved)
		LoginController.getLoginController(mContext).updatePayAgreement(isChecked);
						
		// Update sharedpreference
		DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("saveCard", isChecked.booleanValue());
		
	}
	
	/**
	 * @param Key
	 * @param val
	 */
	public void saveStringInPreference(String Key,String val){
		DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference(Key, val);
	}
	
	/**
	 * @param Key
	 * @param val
	 */
	public void saveBooleanInPreference(String Key,boolean val){
		DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference(Key, val);
	}
	
	
	public String getStringFromPreference(String Key){
		return DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference(Key);
	}
	
	
	public boolean getBooleanFromPreference(String Key){
		// A missing key reads as false.
		return DataXSharedPreferences.getDataXSharedPreferences(mContext).getBooleanPreference(Key,false);
	}
	/**
	 * Reads the pay agreement from the profile held in the database, not from the "saveCard"
	 * preference that updateSaveCardPreference also writes. updateSaveCardPreference writes both
	 * sources in one call.
	 */
	public boolean isSaveCard(){
		User user=getUserProfilefromDB();
		return user.isPayAgreement();
	}
	
	
	public void generateGcmKey(){
		// Registration runs only when no key is stored. A missing "GCMRegKey" and an empty one
		// both count as absent, because of the empty default.
		if(DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("GCMRegKey", "").equals("")){
		// AsyncTask moves the token request off the calling thread, since InstanceID.getToken does
		// network work and blocks.
		new AsyncTask<Void, Void, String>() {
		    GoogleCloudMessaging gcm;
		    String regId;
		     @Override
		    protected String doInBackground(Void... params) {
		        String msg = "";
		        try {
		            InstanceID instanceID = InstanceID.getInstance(mContext);
		            // On success the token is saved, so later calls skip registration. On any
		            // exception nothing is saved, and the next call tries again.
		            regId = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM");
		            
		            	msg = "Device registered";
		            	Logger.d("GCM", msg);
		            	DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("GCMRegKey", regId);
		        } catch (Exception ex) {
		            msg = "Error :" + ex.getMessage();
		        }
		        return msg;
		    }
	
		     @Override
		    protected void onPostExecute(String msg) {
		    	// Logs either the success text or the exception message, whichever doInBackground
		    	// returned.
		    	Logger.d("GCM KEY", msg);
		    }
		}.execute(null, null, null);
		}
	}
	
	public long getCountriesforRegistration(String msisdn,String iso){
		CountriesController mCountriesController=CountriesController.getCountriesController(mContext);
		return mCountriesController.getCountriesforRegistration(msisdn,iso);
	}
	
	public ArrayList<CountryDetails> getRegistrationCountriesfromDB(){
		return CountriesController.getCountriesController(mContext).getRegistrationCountriesfromDB();
	}
	
	
	/**
	 * Finds the ISO code for a three-digit MCC among the stored registration countries by
	 * comparing the first three characters of each MCC-MNC. For example, mcc "404" matches an
	 * entry with MCC-MNC "40445". The scan does not stop early, so the last match wins; with no
	 * match the result is "" rather than null.
	 */
	public String getCountryIsoForRegistration(String mcc){
		ArrayList<CountryDetails> countryDetails=getRegistrationCountriesfromDB();
		String iso=null;
		for(int i=0;i<countryDetails.size();i++){
			if(countryDetails.get(i).getCountry().getMccmnc().substring(0, 3).equals(mcc)){
				iso=countryDetails.get(i).getCountry().getIsocode();
			}
		}
		if(iso==null)
			iso = "";
		return iso;
	}
	/**
	 * The same scan, keyed on the exact, case-sensitive country name. The last match wins, and no
	 * match gives "".
	 */
	public String getCountryIsoForCountry(String countryName){
		ArrayList<CountryDetails> countryDetails=getRegistrationCountriesfromDB();
		String iso=null;
		for(int i=0;i<countryDetails.size();i++){
			if(countryDetails.get(i).getCountry().getName().equals(countryName)){
				iso=countryDetails.get(i).getCountry().getIsocode();
			}
		}
		if(iso==null)
			iso = "";
		return iso;
	}
	
	/**
	 * @param purchaseId
	 * @return
	 */
	public long activateNetwork(String token,String mccMnc,String purchaseId,String networkGroupId,HandleResponseRecieved activateResponseHandler){
		NetworkController networkController=NetworkController.getNetworkController(mContext);
		return networkController.activateNetwork(token,mccMnc,purchaseId,networkGroupId,activateResponseHandler);
	}
	
	/**
	 * Enable the user purchase with the above mentioned user purchase id
	 * @param token
	 * @param userPurchaseId
	 * @return
	 */
	public long enableUserPurchase(String token,String userPurchaseId,HandleResponseRecieved mResponseHandler){
		PurchaseController purchaseController=PurchaseController.getPurchaseController(mContext);
		return purchaseController.enableUserPurchase(token,userPurchaseId,mResponseHandler);
	}
	
	/**
	 * Disable the user purchase with the above mentioned user purchase id
	 * @param token
	 * @param userPurchaseId
	 * @return
	 */
	public long disableUserPurchase(String token,String userPurchaseId,HandleResponseRecieved mResponseHandler){
		PurchaseController purchaseController=PurchaseController.getPurchaseController(mContext);
		return purchaseController.disableUserPurchase(token,userPurchaseId,mResponseHandler);
	}
	
	
/**
 * Overload without a callback; returns whatever the controller's two-argument call returns.
 */
public long disableUserPurchase(String token,String userPurchaseId){
	PurchaseController purchaseController=PurchaseController.getPurchaseController(mContext);
		return purchaseController.disableUserPurchase(token,userPurchaseId);
	}
	
	/**
	 * @param subject
	 * @param name
	 * @param contents
	 * @param email
	 * @param departmentId
	 * @param ticketStatusId
	 * @param ticketTypeId
	 * @param ticketPriority
	 * @param staffId
	 */
	public Long raiseTicket(String subject, String name, String contents, String email, String departmentId, String ticketStatusId, String ticketTypeId,
				String ticketPriority, String staffId,HandleResponseRecieved mHandleResponseRecieved) {
		
		// format all the parameters and send them
		HashMap <String, String> params = new HashMap <String, String> ();
		
		// Every field except staffId is trimmed here, so a null in any of them throws before the
		// request is built.
		params.put("subject", subject.trim());
		params.put("fullname", name.trim());
		params.put("email", email.trim());
		params.put("contents", contents.trim());
		params.put("departmentid", departmentId.trim());
		params.put("ticketstatusid", ticketStatusId.trim());
		params.put("ticketpriorityid", ticketPriority.trim());
		params.put("tickettypeid", ticketTypeId.trim());
		params.put("staffid", staffId);
		// The API key is sent as a plain field, alongside a salt and a signature computed from
		// that salt.
		params.put("apikey", "YOUR_TICKET_API_KEY");
		Random rand = new Random();
		// A fresh random int for each ticket, sent as decimal text; it can be negative, for
		// example "-1583".
		String salt = Integer.toString(rand.nextInt());
		params.put("salt", salt);
		// The signature covers only the salt, not the ticket fields.
		params.put("signature", generateHmacSHA256Signature(salt, "YOUR_TICKET_API_KEY"));
		
		return TicketController.getTicketController(mContext).raiseTicket(params, mHandleResponseRecieved);
	}
	
	/**
	 * Computes HMAC-SHA256 of the salt's UTF-8 bytes with the signing secret, then Base64-encodes
	 * the result. The 32-byte digest becomes 44 Base64 characters, and Android's DEFAULT flags end
	 * the text with a newline. Any of the listed exceptions is printed and an empty string is
	 * returned, so the ticket is still sent with an empty signature.
	 */
	private static String generateHmacSHA256Signature(String salt, String key) {
		String signature="";
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			SecretKeySpec secret = new SecretKeySpec("YOUR_TICKET_SIGNING_SECRET".getBytes(), "HmacSHA256");
			mac.init(secret);
			signature = new String(Base64.encode(mac.doFinal(salt.getBytes("UTF-8")), Base64.DEFAULT));
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return signature;
	}
	
	/**Update the plan Activation status to the local DB
	 * @param purchaseId
	 * @param isActive
	 * @param isEnabled
	 */
	public void updatePlanActivatedState(String purchaseId,boolean isActive,boolean isEnabled){
		PurchaseController purchaseController=PurchaseController.getPurchaseController(mContext);
		purchaseController.updatePlanActivatedState(purchaseId,isActive,isEnabled);
	}
	
	/**
	 * 
	 * @param id
	 * @return
	 */
	public PlansAndTopUps getPlansById(String id){
		MyPlansController myPlansController = MyPlansController.getMyPlansController(mContext);
		return myPlansController.getPlansById(id);
	}
	/**
	 * @param token
	 * @param responseReciever
	 */
	public void getPayAgreement(String token,HandleResponseRecieved responseReciever){
		PaymentController paymentController=PaymentController.getPaymentController(mContext);
		paymentController.getPayAgreement(token,responseReciever);
	}
	
	/**
	 *API to combine plan Details with the corresponding transaction details
	 * @return ArrayList<TransactionHistoryContent> transactionList
	 */
	public ArrayList<TransactionHistoryContent> getTransactionList(ArrayList<TransactionHistoryContent> transactionList){
		// Loads the purchased plans once. Each transaction row is then matched against them and
		// filled in place, and the same list object is returned.
		ArrayList<UserPurchaseItems> myPlanList =mDespatcher.getMyPlanPurchasefromDb();
		
		
			// An index loop is used rather than an iterator because rows without a purchase id are
			// removed during the pass.
			for (int k=0;k<transactionList.size()&&transactionList.size()!=0&&transactionList.size()!=k;k++){
				if(transactionList.get(k).getUserPurchaseId()!=null){
						for(int i=0;i<myPlanList.size();i++){
							
							// A transaction whose purchase id equals a plan's id is filled as a
							// PLAN row from that plan's details; the country is taken from the
							// plan's first surfing country.
							if(transactionList.get(k).getUserPurchaseId().equals(myPlanList.get(i).getId())){
								transactionList.get(k).setCountryName(myPlanList.get(i).getDataXPlan().getSurfingCountries().get(0).getName());
								transactionList.get(k).setProviderTitle(myPlanList.get(i).getDataXPlan().getDataXProvider().getDescription());
								transactionList.get(k).setPurchaseDate(myPlanList.get(i).getPurchaseDate());
								transactionList.get(k).setDescription(myPlanList.get(i).getDataXPlan().getDescription());
								transactionList.get(k).setDuration(myPlanList.get(i).getDataXPlan().getValidityTerm());
								transactionList.get(k).setNetworkType(myPlanList.get(i).getDataXPlan().getNetworkType());
								long vol=myPlanList.get(i).getDataXPlan().getVolume();
								// Volumes of 1024 or more are shown in GB with at most one
								// decimal, using "#.#"; smaller values keep the MB suffix. For
								// example, 1536 gives "1.5GB", 2048 gives "2GB" and 500 gives
								// "500MB".
								if(vol>=1024){
									DecimalFormat df = new DecimalFormat("#.#");
									float gb = (float) (vol/1024.0);
									transactionList.get(k).setVolume(df.format(gb)+"GB");
								}else{
									transactionList.get(k).setVolume(vol+"MB");
								}
								// The price text is the raw value with a "$" prefix; no currency
								// lookup is done here.
								transactionList.get(k).setPrice("$"+myPlanList.get(i).getDataXPlan().getPrice());
								transactionList.get(k).setPlanTopup("PLAN");
							}
								
								// Top-ups are checked for every plan, whether or not the plan
								// itself matched. A row matching a top-up purchase id is then
								// filled as TOPUP, overwriting any PLAN values, while its network
								// type still comes from the parent plan.
								if(myPlanList.get(i).getDataXPlan().getPurchasedTopUps()!=null){
									
									for(int j=0;j<myPlanList.get(i).getDataXPlan().getPurchasedTopUps().size();j++){
										// Matches on each top-up's own purchase id, not on the
										// plan id.
										if(transactionList.get(k).getUserPurchaseId().equals(myPlanList.get(i).getDataXPlan().getPurchasedTopUps().get(j).getTopUpPurchaseID())){
										    transactionList.get(k).setCountryName(myPlanList.get(i).getDataXPlan().getPurchasedTopUps().get(j).getSurfingCountries().get(0).getName());
											transactionList.get(k).setProviderTitle(myPlanList.get(i).getDataXPlan().getPurchasedTopUps().get(j).getDataXProvider().getDescription());
											transactionList.get(k).setPurchaseDate(myPlanList.get(i).getDataXPlan().getPurchasedTopUps().get(j).getPurchaseDate());
											transactionList.get(k).setDescription(myPlanList.get(i).getDataXPlan().getPurchasedTopUps().get(j).getDescription());
											transactionList.get(k).setNetworkType(myPlanList.get(i).getDataXPlan().getNetworkType());
											long vol=myPlanList.get(i).getDataXPlan().getPurchasedTopUps().get(j).getVolume();
											transactionList.get(k).setDuration(myPlanList.get(i).getDataXPlan().getPurchasedTopUps().get(j).getValidityTerm());
											// Same MB/GB formatting as for plans; for example,
											// 3072 gives "3GB".
											if(vol>=1024){
												DecimalFormat df = new DecimalFormat("#.#");
												float gb = (float) (vol/1024.0);
												transactionList.get(k).setVolume(df.format(gb)+"GB");
											}else{
												transactionList.get(k).setVolume(vol+"MB");
											}
											transactionList.get(k).setPrice("$"+myPlanList.get(i).getDataXPlan().getPurchasedTopUps().get(j).getPrice());
											transactionList.get(k).setPlanTopup("TOPUP");
										}
									}
								
							}
					}
				}else{
						// Rows without a purchase id are dropped. Stepping k back makes the next
						// pass revisit the same index, which now holds the following row.
						transactionList.remove(k);
						k--;
						
			}
				
		}
		return transactionList;
	}
	
	/**
	 * Requests a usage refresh for the given plan or top-up
	 * @param token
	 * @param userPurchaseItems
	 * @param mHandleResponse
	 */
	public boolean refreshPlanUsage(String token,final UserPurchaseItems userPurchaseItems, boolean isBackgroundService,HandleResponseRecieved mHandleResponse){
		// Returns false only for a null item; both branches request usage and return true.
		boolean status = false;
		if(userPurchaseItems!=null){
			// When Utils.planOrTopUpRefresh is false, usage is requested for this purchase id
			// alone; otherwise an empty id is sent. Results arrive through mHandleResponse.
			if(!Utils.planOrTopUpRefresh(userPurchaseItems)){
				status = true;
				// Goes through the shared instance, which is this object once it has been created.
				mDespatcher.dataxPlanUsageDetails(token,"", userPurchaseItems.getId(), isBackgroundService, mHandleResponse);
			}else{
				status = true;
				mDespatcher.dataxPlanUsageDetails(token,"","", isBackgroundService, mHandleResponse);
			}
			
		}
		return status;
	}
	
	/**
	 * @param token
	 * @param userPurchaseID
	 * @param outputType
	 * @param transactionId
	 * @param mItemBillResponseRecieved
	 */
	public void getItemisedBill(String token,String userPurchaseID,String outputType,String transactionId,HandleResponseRecieved mItemBillResponseRecieved){
		PurchaseController purchaseController=PurchaseController.getPurchaseController(mContext);
		purchaseController.getItemisedBill(token,userPurchaseID,outputType,transactionId,mItemBillResponseRecieved);
	}
	/**
	 * @param token
	 * @param outputType
	 * @param period
	 * @param emailResponseHandler
	 */
	public void getEmailReciept(String token,String outputType,String period,long transactionId,HandleResponseRecieved emailResponseHandler){
		PurchaseController purchaseController=PurchaseController.getPurchaseController(mContext);
		purchaseController.getEmailReciept(token,outputType,period, transactionId,emailResponseHandler);
	}
	
	
	/**
	 *used for clearing the sync time of the countries and their plans.
	 */
	public void refresh(){
		// Forces a resync by zeroing the stored sync times: the country timestamp and one "plan_"
		// key for each country.
		DataXSharedPreferences dataXSharedPreferences = DataXSharedPreferences.getDataXSharedPreferences(mContext);
		dataXSharedPreferences.savePreference("country_sync_time", 0L);
		ArrayList<Country> countries = getCountries();
		for(Country c :countries){
			// The key uses the lower-cased, trimmed name, so "United Kingdom " gives "plan_united
			// kingdom". Only countries already in the local store are reset, because getCountries
			// reads from there.
			dataXSharedPreferences.savePreference("plan_"+c.getName().toLowerCase().trim(), 0L);
		}
	}
	
	public void saveCard(boolean payagreement,String number,String valid,String card){
		ContentValues contentValues=new ContentValues();
        // The pay agreement and the card fields are written together in one update.
        contentValues.put("payAgreement",payagreement);
        contentValues.put("card", card);
        contentValues.put("number", number);
        contentValues.put("valid", valid);
        // No selection or arguments are passed, so the update is not limited to a single row of
        // the profile table.
        mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE, contentValues, null,null);
	}
	/**
	 * @param mHandleResponseHandler
	 * @param firstName
	 * @param lastName
	 * @param email
	 * @param msisdn
	 * @param mccMnc
	 */
	public void sendWaitListDetails(HandleResponseRecieved mHandleResponseHandler,String firstName,String lastName,String email,String msisdn,String mccMnc){
		VerificationController verificationController=VerificationController.getVerificationController(mContext);
		verificationController.sendWaitListDetails(mHandleResponseHandler, firstName, lastName, email, msisdn, mccMnc);
	}
	
	/**
	 * @param code
	 * @param mHandleResponseRecieved
	 * @return
	 */
	public long validatePromoCodeVoucher(String code,HandleResponseRecieved mHandleResponseRecieved){
		Logger.d(TAG, "validatePromoCodeVoucher Called");
		return VoucherController.getVoucherController(mContext).validatePromoCodeVoucher(code, mHandleResponseRecieved);
	}
	
	/**
	 * @param voucherCode
	 * @param mHandleResponseRecieved
	 * @return
	 */
	public long redeemRegistrationPromoVoucher(String voucherCode,HandleResponseRecieved mHandleResponseRecieved){
		Logger.d(TAG, "redeemRegistrationPromoVoucher Called");
		return VoucherController.getVoucherController(mContext).redeemRegistrationPromoVoucher(voucherCode, mHandleResponseRecieved);
	}
	
	
	/**
	 * 
	 * @param voucherCode
	 * @param isProtectedPurchase
	 * @param mHandleResponseRecieved
	 * @return
	 */
	public long redeemPlanVoucherCode(String voucherCode,boolean isProtectedPurchase,HandleResponseRecieved mHandleResponseRecieved){
		Logger.d(TAG, "redeemPlanVoucherCode Called");
		return VoucherController.getVoucherController(mContext).redeemPlanVoucherCode(voucherCode, isProtectedPurchase, mHandleResponseRecieved);

	}
	
	public long getSupportedCurrencies(HandleResponseRecieved mHandleResponseRecieved){
		Logger.d(TAG,"getSupportedCurrencies Called");
		return CurrencyController.getCurrencyController(mContext).getSupportedCurrencies(mHandleResponseRecieved);
	}
	/**
	 * @param mHandleResponseRecieved
	 * @param currency
	 * @return
	 */
	public long updateUserCurrency(HandleResponseRecieved mHandleResponseRecieved,String currency){
		Logger.d(TAG,"getSupportedCurrencies Called");
		return CurrencyController.getCurrencyController(mContext).updateUserCurrency(mHandleResponseRecieved, currency);
	}
	
	public String getIdOfActivePlans(){
		Logger.d(TAG,"getIdOfActivePlans Called");
		return MyPlansController.getMyPlansController(mContext).getIdOfActivePlans();
	}
	
	/**
	 * @param mHandleResponseRecieved
	 * @return
	 */
	public long getCountryCurrencyConfig(HandleResponseRecieved mHandleResponseRecieved){
		Logger.d(TAG,"getCountryCurrencyConfig Called");
		return CurrencyController.getCurrencyController(mContext).getCountryCurrencyConfig(mHandleResponseRecieved);
	}
	
	/**
	 * Method to get the currency configuration from the DB
	 * @return ArrayList<CountryCurrency>
	 */
	public ArrayList<CountryCurrency> getCurrencyConfigFromDB(){
		Logger.d(TAG,"getCurrencyConfigFromDB Called");
		return CurrencyController.getCurrencyController(mContext).getCurrencyConfigFromDB();
	}
	
	public ArrayList<CountryCurrency> getCurrencyDataFromDB(String currencyCode){
		Logger.d(TAG,"getCurrencyDataFromDB Called");
		return CurrencyController.getCurrencyController(mContext).getCurrencyDataFromDB(currencyCode);
	}
	
	/**
	 * @param planID
	 */
	public void clearToUpDataFromDB(String planID){
		TopUpController.getTopUpController(mContext).clearToUpDataFromDB(planID);
	}
	/***
	 * @param voucherCode
	 * @param isProtectedPurchase
	 */
	public void redeemDataXVoucherCode(String voucherCode, boolean isProtectedPurchase,HandleResponseRecieved redeemPlanVoucherCodeCallback){
		// The token here comes from the stored profile, unlike the one-click purchases, which read
		// the "token" preference.
		User user = getUserProfilefromDB();
		VoucherController.getVoucherController(mContext).redeemDataXVoucherCode(voucherCode,isProtectedPurchase,user.getToken(),redeemPlanVoucherCodeCallback);
	}
	
	/**This method initiates the purchase using payment Gateway
	 * @param token
	 * @param purchaseId
	 * @param purchaseType
	 * @param paymentMethodType
	 * @param reference
	 * @param initiatePaymentCallBack
	 * @return
	 */
	public long initiatePaymentGatewayPurchase(String token,String purchaseId,String purchaseType,String paymentMethodType,String reference,HandleResponseRecieved initiatePaymentCallBack){
		Logger.i(TAG, "initiatePaymentGatewayPurchase Called");
		return PaymentController.getPaymentController(mContext).initiatePaymentGatewayPurchase(token,purchaseId, purchaseType, paymentMethodType, reference, initiatePaymentCallBack);
	}
	
	/**
	 * @param token
	 * @param reference
	 * @param confirmPaymentCallback
	 * @return
	 */
	public long confirmPaymentGatewayPurchase(String token,String reference,HandleResponseRecieved confirmPaymentCallback){
		Logger.i(TAG, "confirmPaymentGatewayPurchase Called");
		return PaymentController.getPaymentController(mContext).confirmPaymentGatewayPurchase(token,reference,confirmPaymentCallback);
	}
	
	/**Method to fetch the user pending Purchases
	 * @param token
	 * @param fetchPendingPurchasesCallback
	 */
	public long fetchUserPendingPurchases(String token,HandleResponseRecieved fetchPendingPurchasesCallback){
		Logger.i(TAG, "fetchUserPendingPurchases Called");
		return PaymentController.getPaymentController(mContext).fetchUserPendingPurchases(token,fetchPendingPurchasesCallback);
	}

	public void updateUserAddressinDB(String address, String street, String city, String state, String country,String zipCode){
		// Writes the address through RegistrationController using the token from the "token"
		// preference; no callback is taken.
		RegistrationController.getRegistrationController(mContext).updateUserProfileAddress(getStringFromPreference("token"), address, street, city, state, country, zipCode);
	}
}
