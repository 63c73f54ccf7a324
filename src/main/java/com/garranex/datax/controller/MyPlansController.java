/*
 * Reads and writes the app's locally cached plan, purchase, top-up and surfing-country data
 * through the ContentResolver, and forwards plan and usage requests to GTServiceHelper. A single
 * lazily created instance holds the Context that every query, update and network call uses.
 * Purchased plans are rebuilt row by row by setUserPurchaseItems, which nests each purchase's
 * top-ups (through setTopUpItem) and surfing countries using further queries keyed by the purchase
 * id. The integer columns activated and enabled decide which purchases count as active (both 1) or
 * unused (both 0), and getPlanIdOfSelectedMCC produces the purchase ids that isFreshPlanAvailable
 * checks.
 */
package com.garranex.datax.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.controller.servicehelper.GTServiceHelper;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.RestAPI.Constants;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.Country;
import com.garranex.datax.model.rest.DataXProvider;
import com.garranex.datax.model.rest.PlansAndTopUps;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class MyPlansController {
    /**
     * Log tag for the Logger.e calls in the plan-reading catch blocks; it equals the class's
     * simple name.
     */
    private static String TAG = MyPlansController.class.getSimpleName();

    /**
     * Holds the one instance handed out by getMyPlansController; once set it is never replaced, so
     * its Context is the one passed on the first call.
     */
    private static MyPlansController myPlansController;
    /**
     * Context whose ContentResolver backs every database method here, and which is also given to
     * each GTServiceHelper created for a network request.
     */
    private Context mContext;

    /**
     * Private, so instances come only from getMyPlansController.
     */
    private MyPlansController(Context context) {
        mContext = context;
    }

    /**
     * Returns the shared instance, creating it on the first call. Later calls ignore their Context
     * argument, and the first Context stays referenced by the static field for as long as the
     * instance exists.
     */
    public static MyPlansController getMyPlansController(Context context) {
        if(myPlansController == null) {
            myPlansController = new MyPlansController(context);
        }

        return myPlansController;
    }

    /**
     * Builds the query parameters for a plan lookup and hands them, with countryName passed
     * separately, to a new GTServiceHelper that reports back through mHandleResponse; the long
     * returned is whatever GTServiceHelper.getPlans returns. Two values come from the device
     * rather than the caller: networkMccMnc from the SIM via Utils.getSimMccMnc, and msisdn as
     * last stored in shared preferences under the key msisdn.
     */
    public long getPlans(HandleResponseRecieved mHandleResponse,
                         String iso,
                         String countryName,
                         String purchaseAllowed,
                         String activationAllowed,
                         String dataXPlanId,
                         String dataXProviderId,
                         String token,
                         String surfingISO,
                         String currency) {
        // A new helper is made per request and bound to this call's handler, so responses of
        // different calls go to their own handlers.
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleResponse);
        // HashMap accepts null values, so a null argument is still put under its key; how it
        // appears in the request is decided by Utils.getParamsStringFromMap.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("surfingIsoCode", surfingISO);
        params.put("purchaseAllowed", purchaseAllowed);
        params.put("activationAllowed", activationAllowed);
        params.put("dataXPlanId", dataXPlanId);
        params.put("networkMccMnc", Utils.getSimMccMnc(mContext));
        params.put("dataXProviderId", dataXProviderId);
        params.put("msisdn", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("msisdn"));
        params.put("currency", currency);
        params.put("isoCode",iso);
        return gtServiceHelper.getPlans(Utils.getParamsStringFromMap(params), countryName);
    }

    /**
     * Requests usage details of one purchase, with results delivered to the given handler; the
     * purchase type, id and isBackgroundService flag are passed through unchanged to
     * GTServiceHelper.myPlanUsage.
     */
    public long myPlanUsageDetails(String token, String userPurchaseType,
                              String userPurchaseId, boolean isBackgroundService,
                                   HandleResponseRecieved mHandleResponseRecieved) {
        GTServiceHelper serviceHelper = new GTServiceHelper(mContext, mHandleResponseRecieved);
        return serviceHelper.myPlanUsage(token, userPurchaseType, userPurchaseId, isBackgroundService);
    }
    /**
     * Same request as the overload above, but the helper is built without a response handler, so
     * no callback object from the caller is involved.
     */
    public long myPlanUsageDetails(String token, String userPurchaseType,
                              String userPurchaseId, boolean isBackgroundService) {
        GTServiceHelper serviceHelper = new GTServiceHelper(mContext);
        return serviceHelper.myPlanUsage(token, userPurchaseType, userPurchaseId, isBackgroundService);
    }


    /**
     * Deletes every cached plan row whose iso column equals countryISO and returns the number of
     * rows the provider reports deleted; an ISO with no rows yields 0.
     */
    public int removePlansFromDb(String countryISO) {
        String mSelectionClause = "iso = ?";
        // The array is created with one slot and then filled, so the single placeholder in the
        // clause is bound to countryISO rather than the value being written into the SQL text.
        String[] mSelectionArgs = {""};
        mSelectionArgs[0] = countryISO;
        return mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_PLANS_TABLE,
                mSelectionClause, mSelectionArgs);
    }

    /**
     * Returns the purchase id of the first purchase row that is both activated and enabled (each
     * stored as 1), or null when none matches. No sort order is given, so with several matches the
     * provider's row order decides which id comes back. On an empty result moveToFirst leaves the
     * cursor past the end, reading it throws, and the catch closes the cursor and leaves id null.
     */
    public String getIdOfActivePlans() {
        String mSelectionClause = "activated = ? AND enabled =? ";

        String[] mSelectedColumns = {"my_plan_purchase_id"};

        String[] mSelectionArgs = {"1","1"};
        String id = null;

        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE,
                mSelectedColumns, mSelectionClause, mSelectionArgs, null);

        cursor.moveToFirst();
        try {
            id = cursor.getString(cursor.getColumnIndex("my_plan_purchase_id"));
            cursor.close();
        }
        catch (Exception ex) {
            if(cursor != null)
                cursor.close();
        }
        return id;
    }

    /**
     * Loads every cached plan for one country ISO into PlansAndTopUps objects, in the provider's
     * default order. Integer flags become booleans (enabled equal to 1 sets providerEnabled), and
     * an empty or null cursor gives an empty list rather than null.
     */
    public ArrayList<PlansAndTopUps> getPlansfromDb(String countryISO) {
        String mSelectionClause = "iso = ?";
        String[] mSelectionArgs = {""};
        mSelectionArgs[0] = countryISO;

        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_PLANS_TABLE,
                DataXLocalDBContract.PLANS_PROJECTION, mSelectionClause, mSelectionArgs, null);

        ArrayList<PlansAndTopUps> planList = new ArrayList<>();

        ArrayList<String> apnList = new ArrayList<>();

        try {

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        PlansAndTopUps plan = new PlansAndTopUps();
                        plan.setId(cursor.getString(cursor.getColumnIndexOrThrow("plan_id")));
                        plan.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                        plan.setPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("price")));
                        plan.setVolume(cursor.getInt(cursor.getColumnIndexOrThrow("volume")));
                        plan.setValidityTerm(cursor.getInt(cursor.getColumnIndexOrThrow("validity_term")));
                        plan.setValidityTermUnit(cursor.getString(cursor.getColumnIndexOrThrow("validity_term_unit")));
                        plan.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                        plan.setPurchaseEndDate(cursor.getString(cursor.getColumnIndexOrThrow("purchase_end_date")));
                        plan.setNetworkType(cursor.getString(cursor.getColumnIndexOrThrow("network_type")));
                        plan.setCurrency(cursor.getString(cursor.getColumnIndexOrThrow("currency")));
                        plan.setProviderTitle(cursor.getString(cursor.getColumnIndexOrThrow("provider_title")));
                        plan.setProviderEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) == 1);
                        plan.setProviderImageHash(cursor.getString(cursor.getColumnIndexOrThrow("provider_image_hash")));
                        plan.setImageHash(cursor.getString(cursor.getColumnIndexOrThrow("list_image_hash")));
                        plan.setCountryName(cursor.getString(cursor.getColumnIndexOrThrow("country_name")));
                        plan.setPopularityRating(cursor.getString(cursor.getColumnIndexOrThrow("popularity_rating")));
                        plan.setUserCurrency(cursor.getString(cursor.getColumnIndexOrThrow("user_currency")));
                        plan.setUserPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("user_price")));
                        plan.setUserVat(cursor.getDouble(cursor.getColumnIndexOrThrow("user_vat")));
                        plan.setVat(cursor.getDouble(cursor.getColumnIndexOrThrow("vat")));
                        plan.setMerchantAccount(cursor.getString(cursor.getColumnIndexOrThrow("merchant_account")));
                        // The stored text is compared with the enum constant's name:
                        // UNLIMITED_PLAN gives true, while FREE_PLAN or any other text gives
                        // false. Calling equals on a null plan_type throws NullPointerException,
                        // which the catch below logs, and the plans mapped before that row are
                        // still returned.
                        plan.setUnlimited(cursor.getString(cursor.getColumnIndexOrThrow("plan_type")).equals(Constants.Plan_Type.UNLIMITED_PLAN.name()));
                        plan.setActivationValidatyTerm(cursor.getString(cursor.getColumnIndexOrThrow("activation_validity_term")));
                        plan.setActivationValidityTermUnit(cursor.getString(cursor.getColumnIndexOrThrow("activation_validity_term_unit")));
                        planList.add(plan);
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null)
                cursor.close();
        }
        catch (NullPointerException ex) {
            Logger.e(TAG, "Exception while fetching PLans from DB" + ex.getMessage());
            ex.printStackTrace();
        }
        return planList;
    }

    /**
     * Reads the first cached plan whose plan_id matches, filling fewer fields than getPlansfromDb:
     * the list image hash, unlimited flag and activation validity fields keep their defaults. When
     * nothing matches, the result is a fresh, unfilled PlansAndTopUps rather than null, so callers
     * cannot detect absence with a null check.
     */
    public PlansAndTopUps getPlansForIDfromDb(String planID) {
        String mSelectionClause = "plan_id = ?";
        String[] mSelectionArgs = {""};
        mSelectionArgs[0] = planID;

        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_PLANS_TABLE,
                DataXLocalDBContract.PLANS_PROJECTION, mSelectionClause, mSelectionArgs, null);

        PlansAndTopUps plan = new PlansAndTopUps();

        try {

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    plan.setId(cursor.getString(cursor.getColumnIndexOrThrow("plan_id")));
                    plan.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                    plan.setPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("price")));
                    plan.setVolume(cursor.getInt(cursor.getColumnIndexOrThrow("volume")));
                    plan.setValidityTerm(cursor.getInt(cursor.getColumnIndexOrThrow("validity_term")));
                    plan.setValidityTermUnit(cursor.getString(cursor.getColumnIndexOrThrow("validity_term_unit")));
                    plan.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    plan.setPurchaseEndDate(cursor.getString(cursor.getColumnIndexOrThrow("purchase_end_date")));
                    plan.setNetworkType(cursor.getString(cursor.getColumnIndexOrThrow("network_type")));
                    plan.setCurrency(cursor.getString(cursor.getColumnIndexOrThrow("currency")));
                    plan.setProviderTitle(cursor.getString(cursor.getColumnIndexOrThrow("provider_title")));
                    plan.setProviderEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) == 1);
                    plan.setProviderImageHash(cursor.getString(cursor.getColumnIndexOrThrow("provider_image_hash")));
                    plan.setCountryName(cursor.getString(cursor.getColumnIndexOrThrow("country_name")));
                    plan.setPopularityRating(cursor.getString(cursor.getColumnIndexOrThrow("popularity_rating")));
                    plan.setUserCurrency(cursor.getString(cursor.getColumnIndexOrThrow("user_currency")));
                    plan.setUserPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("user_price")));
                    plan.setUserVat(cursor.getDouble(cursor.getColumnIndexOrThrow("user_vat")));
                    plan.setVat(cursor.getDouble(cursor.getColumnIndexOrThrow("vat")));
                    plan.setMerchantAccount(cursor.getString(cursor.getColumnIndexOrThrow("merchant_account")));
                }
            }
            if (cursor != null)
                cursor.close();
        }
        catch (NullPointerException ex) {
            Logger.e(TAG, "Exception while fetching PLans from DB" + ex.getMessage());
            ex.printStackTrace();
        }
        return plan;
    }

    /**
     * A null selection deletes every row of the plans table; the return value is the deleted row
     * count.
     */
    public int clearPlansFromDB() {
        return mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_PLANS_TABLE, null, null);
    }

    /**
     * Empties four tables: plan purchases, top-up purchases and the two surfing-country tables
     * linked to them. Only the plan-purchase deletion count is returned; the counts of the other
     * three deletes are discarded.
     */
    public int clearMyPlansFromDB() {
        int count = mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE,
                null, null);
        mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_MY_TOPUP_PURCHASE_TABLE,
                null, null);
        mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TOPUPS_TABLE,
                null, null);
        mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE,
                null, null);
        return count;
    }

    /**
     * Returns every stored plan purchase, each fully assembled by setUserPurchaseItems with its
     * top-ups and surfing countries, so every row triggers further queries. The null projection
     * asks for all columns, which setUserPurchaseItems needs because it reads each one with
     * getColumnIndexOrThrow. The finally block closes the cursor even when assembling a row
     * throws, and that exception then reaches the caller.
     */
    public ArrayList<UserPurchaseItems> getMyPlanPurchasefromDb() {
        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE,
                null, null, null, null);

        ArrayList<UserPurchaseItems> myPlanList = new ArrayList<>();

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    UserPurchaseItems userPurchaseItems = setUserPurchaseItems(cursor);
                    myPlanList.add(userPurchaseItems);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return myPlanList;
    }

    /**
     * Sorts the plans by purchase date, newest first; plans whose purchase date
     * cannot be parsed are left out.
     * @return
     */
    public ArrayList<UserPurchaseItems> getSortedMyPlans(ArrayList<UserPurchaseItems> myPlanList){
        UserPurchaseItems userPurchaseItems = new UserPurchaseItems();
        // planlist is the caller's list itself, so the parsed Date is written into the caller's
        // objects and the returned list holds those same objects.
        ArrayList<UserPurchaseItems> planlist = myPlanList;
        ArrayList<UserPurchaseItems> myPlanSortedListDateFormat = new ArrayList<UserPurchaseItems>();
        for (int i=0; i<myPlanList.size(); i++) {
            String dateOfPlan = planlist.get(i).getPurchaseDate();
            // A timestamp without its time part ends before the pattern is complete, so parse
            // throws ParseException and that plan is left out of the result. A new formatter is
            // created for each item.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(dateOfPlan);
                planlist.get(i).setPurchaseDateInDate(date);
                myPlanSortedListDateFormat.add(planlist.get(i));
            }
            catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Returning o2 compared with o1 gives descending order; plans with equal timestamps keep
        // their input order because Collections.sort is stable.
        Collections.sort(myPlanSortedListDateFormat, new Comparator<UserPurchaseItems>() {
            @Override
            public int compare(UserPurchaseItems o1, UserPurchaseItems o2) {
                return o2.getPurchaseDateInDate().compareTo(o1.getPurchaseDateInDate());
            }
        });
        return myPlanSortedListDateFormat;
    }
    /**
     * Builds one UserPurchaseItems from the row the cursor currently sits on and never moves that
     * cursor, so callers own positioning and iteration. Besides the row's own columns it issues
     * further queries keyed by the row's purchase id: the free-plan extra table when needed, the
     * top-up purchases through setTopUpItem, and the surfing countries. Every column is read with
     * getColumnIndexOrThrow, so the cursor's projection must contain all of them.
     */
    private UserPurchaseItems setUserPurchaseItems(Cursor cursor) {
        // This clause is used only for the surfing-countries query further down, where its plan_id
        // placeholder is bound to the purchase id rather than to my_plan_id.
        String mSelectionClause = "plan_id = ?";
        PlansAndTopUps planAndTopUpsItem = new PlansAndTopUps();
        UserPurchaseItems userPurchaseItems = new UserPurchaseItems();
        // my_plan_purchase_id is read here as text for the item's id, and again below as an int to
        // key the related lookups.
        userPurchaseItems.setId(cursor.getString(cursor.getColumnIndexOrThrow("my_plan_purchase_id")));
        userPurchaseItems.setTypeEntryId(cursor.getString(cursor.getColumnIndexOrThrow("type_entry_id")));
        userPurchaseItems.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
        userPurchaseItems.setTypeEntryName(cursor.getString(cursor.getColumnIndexOrThrow("type_entry_name")));
        userPurchaseItems.setExpirationDate(cursor.getString(cursor.getColumnIndexOrThrow("expiration_date")));
        userPurchaseItems.setRecurring(cursor.getString(cursor.getColumnIndexOrThrow("recurring")));
        userPurchaseItems.setPaymentRefuseDate(cursor.getString(cursor.getColumnIndexOrThrow("payment_refuse_date")));
        userPurchaseItems.setPaymentRetryCount(cursor.getString(cursor.getColumnIndexOrThrow("payment_retry_count")));
        userPurchaseItems.setVolume(cursor.getString(cursor.getColumnIndexOrThrow("volume")));
        userPurchaseItems.setStartVolume(cursor.getString(cursor.getColumnIndexOrThrow("start_volume")));
        userPurchaseItems.setCheckActivated(cursor.getInt(cursor.getColumnIndexOrThrow("activated")) == 1);
        userPurchaseItems.setActivationDate(cursor.getString(cursor.getColumnIndexOrThrow("activated_date")));
        userPurchaseItems.setCheckEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) == 1);
        userPurchaseItems.setExpired(cursor.getInt(cursor.getColumnIndexOrThrow("expired")) == 1);
        userPurchaseItems.setPurchaseDate(cursor.getString(cursor.getColumnIndexOrThrow("purchased_date")));
        // valueOf needs the stored text to equal an enum constant's name exactly; any other text
        // throws IllegalArgumentException and a null throws NullPointerException, and neither is
        // caught in this method.
        Constants.Plan_Type plan_type = Constants.Plan_Type.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("plan_type")));
        boolean isFreePlan=false;
        if(plan_type== Constants.Plan_Type.FREE_PLAN){
            isFreePlan=true;

        }
        userPurchaseItems.setPlanType(plan_type);
        int planId = cursor.getInt(cursor.getColumnIndexOrThrow("my_plan_id"));
        int planPurchaseId = cursor.getInt(cursor.getColumnIndexOrThrow("my_plan_purchase_id"));
        // If the new item carries no nested plan, one is attached so the setters below always have
        // a target.
        if(userPurchaseItems.getDataXPlan() == null)
            userPurchaseItems.setDataXPlan(new PlansAndTopUps());
        // The nested plan's id is the int value of my_plan_id turned back into text, so a stored
        // value such as 0042 comes back as 42.
        userPurchaseItems.getDataXPlan().setId(String.valueOf(planId));
        userPurchaseItems.getDataXPlan().setPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("data_x_price")));
        userPurchaseItems.getDataXPlan().setCurrency(cursor.getString(cursor.getColumnIndexOrThrow("data_x_currency")));
        userPurchaseItems.getDataXPlan().setTitle(cursor.getString(cursor.getColumnIndexOrThrow("data_x_title")));
        userPurchaseItems.getDataXPlan().setDescription(cursor.getString(cursor.getColumnIndexOrThrow("data_x_description")));
        userPurchaseItems.getDataXPlan().setPurchaseStartDate(cursor.getString(cursor.getColumnIndexOrThrow("data_x_purchase_start_date")));
        userPurchaseItems.getDataXPlan().setVolume(cursor.getLong(cursor.getColumnIndexOrThrow("data_x_volume")));
        userPurchaseItems.getDataXPlan().setPurchaseEndDate(cursor.getString(cursor.getColumnIndexOrThrow("data_x_purchase_end_date")));
        // Values above zero count as true for inactive and subscribed, unlike the equal-to-1
        // checks used for activated, enabled and expired: a stored 2 is true here but false there.
        userPurchaseItems.getDataXPlan().setInactive(cursor.getInt(cursor.getColumnIndexOrThrow("data_x_inactive"))>0);
        userPurchaseItems.getDataXPlan().setSubscribed(cursor.getInt(cursor.getColumnIndexOrThrow("data_x_subcribed"))>0);
        userPurchaseItems.getDataXPlan().setValidityTerm(cursor.getInt(cursor.getColumnIndexOrThrow("data_x_validity_term")));
        userPurchaseItems.getDataXPlan().setNetworkType(cursor.getString(cursor.getColumnIndexOrThrow("data_x_network_type")));
        userPurchaseItems.getDataXPlan().setProviderTitle(cursor.getString(cursor.getColumnIndexOrThrow("data_x_provider_title")));
        userPurchaseItems.getDataXPlan().setPopularityRating(cursor.getString(cursor.getColumnIndexOrThrow("data_x_popularity_rating")));
        userPurchaseItems.getDataXPlan().setActivationStartDate(cursor.getString(cursor.getColumnIndexOrThrow("data_x_activation_start_date")));
        // The background hash is set on the purchase item itself, not on the nested plan like the
        // surrounding fields.
        userPurchaseItems.setBackgroundImageHash(cursor.getString(cursor.getColumnIndexOrThrow("data_x_background_hash_img")));
        userPurchaseItems.getDataXPlan().setActivationEndDate(cursor.getString(cursor.getColumnIndexOrThrow("data_x_activation_end_date")));
        userPurchaseItems.getDataXPlan().setCountryName(cursor.getString(cursor.getColumnIndexOrThrow("country")));
        userPurchaseItems.getDataXPlan().setCountryIsoCode(cursor.getString(cursor.getColumnIndexOrThrow("iso_code")));
        userPurchaseItems.getDataXPlan().setUserCurrency(cursor.getString(cursor.getColumnIndexOrThrow("user_currency")));
        userPurchaseItems.getDataXPlan().setUserPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("user_price")));
        userPurchaseItems.getDataXPlan().setValidityTermUnit(cursor.getString(cursor.getColumnIndexOrThrow("data_x_validity_term_unit")));
        // Only a free plan whose country is null or empty falls back to the free-plan extra table.
        // That table is searched with plan_id equal to the purchase id and only its first matching
        // row is used; if no row matches, the country fields stay as read from the purchase row.
        if(isFreePlan&&(userPurchaseItems.getDataXPlan().getCountryName()==null||userPurchaseItems.getDataXPlan().getCountryName().isEmpty())){
            String selectionString = "plan_id = ? ";
            String[] mSelectionArguments = {"" + planPurchaseId};
            Cursor mCursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_FREE_PLAN_EXTRADATA_TABLE,
                    new String[]{"country", "country_iso_code"},
                    selectionString, mSelectionArguments, null);
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    userPurchaseItems.getDataXPlan().setCountryName(mCursor.getString(mCursor.getColumnIndex("country")));
                    userPurchaseItems.getDataXPlan().setCountryIsoCode(mCursor.getString(mCursor.getColumnIndex("country_iso_code")));
                }
            }
        }

        // The provider built here gets only an image hash and, in its description field, the
        // provider title.
        DataXProvider dataXProvider = new DataXProvider();
        dataXProvider.setImageHash(cursor.getString(cursor.getColumnIndexOrThrow("data_x_provider_hash_img")));
        dataXProvider.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("data_x_provider_title")));
        userPurchaseItems.getDataXPlan().setDataXProvider(dataXProvider);

        //Setting purchased topUp list into plan
        ArrayList<PlansAndTopUps> topUpList = setTopUpItem(planPurchaseId);
        userPurchaseItems.getDataXPlan().setPurchasedTopUps(topUpList);

        String[] mSelectionArgs = {""+planPurchaseId};
        ArrayList<Country> surfingCountryList = new ArrayList<Country>();

        // The surfing countries are queried with the plan_id clause bound to this purchase's id;
        // the query is issued before the check that follows.
        Cursor cursorSurfingCountries = mContext.getContentResolver().query(
                DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE, DataXLocalDBContract.SURFING_COUNTRIES_PROJECTION
                , mSelectionClause, mSelectionArgs, null);
        try{

            // This tests the outer purchase cursor, which the caller has already positioned on a
            // row that was read above, so it passes whenever the method gets this far; the surfing
            // cursor is tested separately inside.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursorSurfingCountries != null && cursorSurfingCountries.moveToFirst()) {
                    do {
                        Country surfingCountries = new Country();
                        surfingCountries.setIsocode(cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndexOrThrow("iso_code")));
                        surfingCountries.setProviderTitle(cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndexOrThrow("provider_title")));
                        surfingCountries.setMccmnc(cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndexOrThrow("mcc_mnc")));
                        surfingCountries.setName(cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndexOrThrow("name")));
                        surfingCountries.setImageHash(cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndexOrThrow("provider_image_url")));
                        surfingCountries.setEnabled(cursorSurfingCountries.getInt(cursorSurfingCountries.getColumnIndexOrThrow("enabled")) == 1);
                        surfingCountryList.add(surfingCountries);
                    } while (cursorSurfingCountries.moveToNext());
                }

                if (cursor != null) {
                    cursorSurfingCountries.close();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        userPurchaseItems.getDataXPlan().setSurfingCountries(surfingCountryList);
        return userPurchaseItems;
    }

    /**
     * Lists the distinct surfing-country names stored for one plan_id, sorted by name ascending,
     * and returns an empty list when the id has no rows. DISTINCT is written inside the projection
     * and the request goes to a URI with a DISTINCT suffix, so how duplicates are removed depends
     * on how the provider builds its query for that URI.
     */
    public ArrayList<String> getSupportedCountryListOfThePlanId(String planId){
        ArrayList<String> countries = new ArrayList<String>();
        String mSelectionClause = "plan_id = ? ";
        // Concatenating with an empty string turns a null planId into the text null, so the query
        // then looks for that literal text instead of failing.
        String[] mSelectionArgs = {""+planId};
        String[]  mSelectedColumns = {"DISTINCT name"};
        String orderBy = "name ASC";

        // Builds a separate URI from the table's base URI plus a DISTINCT suffix;
        // getPlanIdOfSelectedMCC uses the same form.
        Uri uri = Uri.parse(DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE+ "/DISTINCT");
        Cursor cursorSurfingCountries = mContext.getContentResolver().query(
                uri, mSelectedColumns
                , mSelectionClause, mSelectionArgs, orderBy);
                if (cursorSurfingCountries != null) {
                    if (cursorSurfingCountries.moveToFirst()) {
                        int i = 0;
                        do {
                            // Inserting at index i while i counts up from 0 appends, so the list
                            // keeps the cursor's name order.
                            countries.add(i, cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndex("name")));
                            i++;
                        } while (cursorSurfingCountries.moveToNext());
                    }
        }

        if (cursorSurfingCountries != null) {
            cursorSurfingCountries.close();
        }

        return countries;
    }

    /**
     * Returns the first non-null networkgroupid among rows for this plan and country name,
     * scanning in the provider's row order and skipping rows whose value is null. Rows holding
     * null, 7 and 9 in that order give 7; no matching row, or only null values, gives null.
     */
    public String getNetworkGroupIDOfSelectedCountry(String Country, String planId){
        String networkGroupId = null;
        String mSelectionClause = "plan_id = ? AND name = ? ";
        String[] mSelectionArgs = {""+planId, ""+Country};
        String[]  mSelectedColumns = {"networkgroupid"};

        Cursor cursorSurfingCountries = mContext.getContentResolver().query(
                DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE, mSelectedColumns
                , mSelectionClause, mSelectionArgs, null);
        if (cursorSurfingCountries != null) {
            if (cursorSurfingCountries.moveToFirst()) {
                do {
                    networkGroupId = cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndex("networkgroupid"));
                }while(networkGroupId == null && cursorSurfingCountries.moveToNext());

            }
        }

        if (cursorSurfingCountries != null) {
            cursorSurfingCountries.close();
        }

        return networkGroupId;
    }

    /**
     * Same scan as getNetworkGroupIDOfSelectedCountry, but for iso_code: the first non-null code
     * among rows matching the plan and country name, or null when there is none.
     */
    public String getIsoCodeOfSelectedCountry(String Country, String planId){
        String isoCode = null;
        String mSelectionClause = "plan_id = ? AND name = ? ";
        String[] mSelectionArgs = {""+planId, ""+Country};
        String[]  mSelectedColumns = {"iso_code"};

        Cursor cursorSurfingCountries = mContext.getContentResolver().query(
                DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE, mSelectedColumns
                , mSelectionClause, mSelectionArgs, null);
        if (cursorSurfingCountries != null) {
            if (cursorSurfingCountries.moveToFirst()) {
                do {
                    isoCode = cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndex("iso_code"));
                }while(isoCode == null && cursorSurfingCountries.moveToNext());

            }
        }

        if (cursorSurfingCountries != null) {
            cursorSurfingCountries.close();
        }

        return isoCode;
    }

    /**
     * Reports whether any surfing-country row for this plan and country name has an mcc_mnc
     * starting with Mcc, optionally limited to one network group. The trailing percent sign makes
     * LIKE a prefix match: Mcc 310 builds the pattern 310%, which matches 310260 and 3101 but not
     * 231. Percent and underscore characters inside Mcc also act as LIKE wildcards.
     */
    public boolean isMCCPresentInSurfingCountriesList(String Mcc ,String Country, String planId, String NetworkGroupId){
        boolean isPresent = false;
        String mSelectionClause = "plan_id = ? AND name = ? " +
                            "AND mcc_mnc LIKE ? ";
        String[] mSelectionArgs;
        // The network-group condition and its fourth argument are added together, keeping the
        // number of placeholders equal to the number of arguments; a null NetworkGroupId means
        // rows of any group match.
        if(NetworkGroupId!=null) {
            mSelectionClause+= " AND networkgroupid = ?";
            mSelectionArgs = new String[]{"" + planId, "" + Country,Mcc+"%", ""+NetworkGroupId};
        }
        else
            mSelectionArgs = new String[]{"" + planId, "" + Country,Mcc+"%"};
        // Only existence matters, so a single column is fetched and the first row found sets the
        // result to true.
        String[]  mSelectedColumns = {"networkgroupid"};

        Cursor cursorSurfingCountries = mContext.getContentResolver().query(
                DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE, mSelectedColumns
                , mSelectionClause, mSelectionArgs, null);
        if (cursorSurfingCountries != null) {
            if (cursorSurfingCountries.moveToFirst()) {
                    isPresent = true;
                }
        }

        if (cursorSurfingCountries != null) {
            cursorSurfingCountries.close();
        }

        return isPresent;
    }

    /**
     * Collects the distinct plan_id values of surfing-country rows whose mcc_mnc begins with Mcc,
     * in the provider's order since none is requested. setUserPurchaseItems binds this table's
     * plan_id to a purchase id, and isFreshPlanAvailable matches these same ids against
     * my_plan_purchase_id.
     */
    public ArrayList<String> getPlanIdOfSelectedMCC(String Mcc){
        ArrayList<String> planIds = new ArrayList<String>();
        String mSelectionClause = "mcc_mnc LIKE ? ";
        String[] mSelectionArgs = {Mcc+"%"};
        // As in getSupportedCountryListOfThePlanId, DISTINCT sits in the projection and the
        // request goes to the table URI with a DISTINCT suffix.
        String[]  mSelectedColumns = {"DISTINCT plan_id"};

        Uri uri = Uri.parse(DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE+ "/DISTINCT");
        Cursor cursorSurfingCountries = mContext.getContentResolver().query(
                uri, mSelectedColumns
                , mSelectionClause, mSelectionArgs, null);
        if (cursorSurfingCountries != null) {
            if (cursorSurfingCountries.moveToFirst()) {
                do {
                    planIds.add(cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndex("plan_id")));
                }while(cursorSurfingCountries.moveToNext());
            }
        }

        if (cursorSurfingCountries != null) {
            cursorSurfingCountries.close();
        }

        return planIds;
    }

    /**
     * Tells whether any purchase among the given ids has both activated and enabled equal to 0.
     * The id list both sizes the IN placeholders and supplies their bound values, so the count of
     * placeholders and arguments always agrees.
     */
    public boolean isFreshPlanAvailable(ArrayList<String> planIds){
        boolean isFreshPlanAvailable = false;
        String[]  mSelectedColumns = {"my_plan_id"};

        //Question mark params of where IN clause
        String placeHolders = TextUtils.join(",", Collections.nCopies(planIds.size(), "?"));

        String mSelectionClause = String.format("my_plan_purchase_id IN (%s)", placeHolders) + " AND activated = 0 AND enabled = 0 ";
        Cursor cursorSurfingCountries = mContext.getContentResolver().query(
                DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE, mSelectedColumns
                , mSelectionClause, planIds.toArray(new String[planIds.size()]), null);
        if (cursorSurfingCountries != null) {
            if (cursorSurfingCountries.moveToFirst()) {
                isFreshPlanAvailable = true;
            }
        }

        if (cursorSurfingCountries != null) {
            cursorSurfingCountries.close();
        }

        return isFreshPlanAvailable;
    }
    /**
     * Writes the chosen country onto the purchase row with this id and then onto the matching
     * free-plan extra row, keeping in step both places setUserPurchaseItems reads a country from.
     * planId here is a purchase id, matched against my_plan_purchase_id and against the extra
     * table's plan_id.
     */
    public void updateSelectedCountryInDB(String planId, String country){
        String mSelectionClause = "my_plan_purchase_id = ? ";
        String[] mSelectionArgs = {""+planId};
        ContentValues contentValues = new ContentValues();
        contentValues.put("country", country);
        mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE, contentValues,
                mSelectionClause, mSelectionArgs);

        updateSelectedCountryInFreePlanDB(planId,country);
    }

    /**
     * Uses the same purchase id as the plan_id key of the free-plan extra table; for a purchase
     * with no extra row the update changes nothing.
     */
    private void updateSelectedCountryInFreePlanDB(String planId, String country){
        String mSelectionClause = "plan_id = ? ";
        String[] mSelectionArgs = {""+planId};
        ContentValues contentValues = new ContentValues();
        contentValues.put("country", country);
        mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_FREE_PLAN_EXTRADATA_TABLE, contentValues,
                mSelectionClause, mSelectionArgs);
    }

    /**
     * Returns true only when the first matching free-plan extra row holds the text 1 in
     * isfirstlaunch; no row, or any other value, gives false, and a null value throws
     * NullPointerException from equals. The comparison is on text to match the 1 or 0 strings
     * written by setFirstLaunchFlagOfFreePlan.
     */
    public boolean isFirstLaunchOfFreePlan(String planId){
        boolean isFirstView = false;
        String mSelectionClause = "plan_id = ? ";
        String[] mSelectionArgs = {""+planId};
        String[] mSelectedColumns ={ "isfirstlaunch"};

        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_FREE_PLAN_EXTRADATA_TABLE,
                mSelectedColumns, mSelectionClause, mSelectionArgs, null);
        if(cursor !=null){
            if(cursor.moveToFirst()){
                if(cursor.getString(cursor.getColumnIndex("isfirstlaunch")).equals("1"))
                    isFirstView = true;
                else
                    isFirstView = false;
            }
        }

        return isFirstView;
    }

    /**
     * Stores the flag as the text 1 or 0, the form isFirstLaunchOfFreePlan compares against; an
     * update creates no rows, so a purchase id with no extra row is left without a flag.
     */
    public void setFirstLaunchFlagOfFreePlan(String planId, boolean flag){
        String mSelectionClause = "plan_id = ? ";
        String[] mSelectionArgs = {""+planId};
        ContentValues contentValues = new ContentValues();
        contentValues.put("isfirstlaunch", flag?"1":"0");
        mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_FREE_PLAN_EXTRADATA_TABLE, contentValues,
                mSelectionClause, mSelectionArgs);
    }
    /**
     * Builds the list of top-up purchases recorded against one plan purchase, each with its own
     * surfing countries. Top-ups are found by data_x_plan_purchase_id and each top-up's countries
     * by topup_id bound to that top-up's my_topup_id, so the outer cursor stays open while one
     * inner query runs per top-up. An id with no top-ups gives an empty list.
     */
    private ArrayList<PlansAndTopUps> setTopUpItem(int planPurchaseId){
        String mSelectionClause = "data_x_plan_purchase_id = ?";
        String[] mSelectionArgs = {""+planPurchaseId};
        // The named projection must include every column read below with getColumnIndexOrThrow, or
        // the first missing one throws IllegalArgumentException out of this method and out of
        // setUserPurchaseItems.
        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_MY_TOPUP_PURCHASE_TABLE,
                DataXLocalDBContract.MY_TOPUP_PURCHASE_TOPUPS_PROJECTION, mSelectionClause, mSelectionArgs, null);
        ArrayList<PlansAndTopUps> mTopUpList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    PlansAndTopUps topUps = new PlansAndTopUps();
                    topUps.setTopUpPurchaseID(cursor.getString(cursor.getColumnIndexOrThrow("my_topup_purchase_id")));
                    topUps.setTopUpExpirationDate(cursor.getString(cursor.getColumnIndexOrThrow("expiration_date")));
                    topUps.setTopUpRecurring(cursor.getString(cursor.getColumnIndexOrThrow("recurring")));
                    topUps.setTopUpVolume(cursor.getString(cursor.getColumnIndexOrThrow("volume")));
                    topUps.setTopUpStartVolume(cursor.getString(cursor.getColumnIndexOrThrow("start_volume")));
                    topUps.setTopUpActivated(cursor.getInt(cursor.getColumnIndexOrThrow("activated")) ==1);
                    topUps.setTopUpEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) == 1);
                    // my_topup_id is kept as an int to key the surfing-countries query for this
                    // top-up.
                    int topUpId = cursor.getInt(cursor.getColumnIndexOrThrow("my_topup_id"));
                    int topUpPurchaseId = cursor.getInt(cursor.getColumnIndexOrThrow("my_topup_purchase_id"));

                    topUps.setId(String.valueOf(planPurchaseId));
                    topUps.setPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("data_x_price")));
                    topUps.setCurrency(cursor.getString(cursor.getColumnIndexOrThrow("data_x_currency")));
                    topUps.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("data_x_title")));
                    topUps.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("data_x_description")));
                    topUps.setPurchaseStartDate(cursor.getString(cursor.getColumnIndexOrThrow("data_x_purchase_start_date")));
                    topUps.setVolume(cursor.getLong(cursor.getColumnIndexOrThrow("data_x_volume")));
                    topUps.setPurchaseEndDate(cursor.getString(cursor.getColumnIndexOrThrow("data_x_purchase_end_date")));
                    topUps.setInactive(cursor.getInt(cursor.getColumnIndexOrThrow("data_x_inactive"))>0);
                    topUps.setSubscribed(cursor.getInt(cursor.getColumnIndexOrThrow("data_x_subcribed"))>0);
                    topUps.setValidityTerm(cursor.getInt(cursor.getColumnIndexOrThrow("data_x_validity_term")));
                    topUps.setPurchaseDate(cursor.getString(cursor.getColumnIndexOrThrow("purchase_date")));
                    topUps.setPopularityRating(cursor.getString(cursor.getColumnIndexOrThrow("data_x_popularity_rating")));
                    topUps.setActivationStartDate(cursor.getString(cursor.getColumnIndexOrThrow("data_x_activation_start_date")));
                    topUps.setActivationEndDate(cursor.getString(cursor.getColumnIndexOrThrow("data_x_activation_end_date")));

                    DataXProvider dataXProvider = new DataXProvider();
                    dataXProvider.setImageHash(cursor.getString(cursor.getColumnIndexOrThrow("data_x_provider_hash_img")));
                    dataXProvider.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("data_x_provider_user_name")));
                    dataXProvider.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("data_x_provider_description")));
                    topUps.setDataXProvider(dataXProvider);

                    //Setting purchased SurfingCountryTopUp list into TopUp Purchase
                    mSelectionClause = "topup_id = ?";
                    String[] mSelectionArgs1 = { ""+topUpId };
                    ArrayList<Country> surfingCountryList = new ArrayList<Country>();

                    Cursor cursorSurfingCountries = mContext.getContentResolver().query(
                            DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TOPUPS_TABLE, DataXLocalDBContract.SURFING_COUNTRIES_TOPUPS_PROJECTION
                            , mSelectionClause, mSelectionArgs1, null);
                    try{

                        // This tests the outer top-up cursor, already known to hold rows here; a
                        // null inner cursor makes moveToFirst throw NullPointerException, which
                        // the catch prints, leaving that top-up with no surfing countries.
                        if (cursor != null && cursor.getCount() > 0) {
                            if (cursorSurfingCountries.moveToFirst()) {
                                do {
                                    Country surfingCountries = new Country();
                                    surfingCountries.setIsocode(cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndexOrThrow("iso_code")));
                                    surfingCountries.setProviderTitle(cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndexOrThrow("provider_title")));
                                    surfingCountries.setMccmnc(cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndexOrThrow("mcc_mnc")));
                                    surfingCountries.setName(cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndexOrThrow("name")));
                                    surfingCountries.setImageHash(cursorSurfingCountries.getString(cursorSurfingCountries.getColumnIndexOrThrow("provider_image_url")));
                                    surfingCountries.setEnabled(cursorSurfingCountries.getInt(cursorSurfingCountries.getColumnIndexOrThrow("enabled")) == 1);
                                    surfingCountryList.add(surfingCountries);
                                } while (cursorSurfingCountries.moveToNext());
                            }

                            if (cursor != null) {
                                cursorSurfingCountries.close();
                            }
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    topUps.setSurfingCountries(surfingCountryList);
                    mTopUpList.add(topUps);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return mTopUpList;
    }

    /**
     * Returns the purchase with this id, fully assembled by setUserPurchaseItems, or null. Any
     * exception during assembly, including the one raised when reading an empty result, is caught,
     * after which the cursor is closed and null returned. The query uses
     * MY_PLAN_PURCHASE_PLANS_PROJECTION instead of all columns, so that projection must list every
     * column setUserPurchaseItems reads.
     */
    public UserPurchaseItems getMyPlanByPurchaseIDfromDB(String purchaseID) {
        String mSelectionClause = "my_plan_purchase_id = ?";
        String[] mSelectionArgs = {""};
        mSelectionArgs[0] = purchaseID;
        UserPurchaseItems userPurchaseItems = null;
        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE,
                DataXLocalDBContract.MY_PLAN_PURCHASE_PLANS_PROJECTION, mSelectionClause, mSelectionArgs, null);
        cursor.moveToFirst();
        try {
            userPurchaseItems = setUserPurchaseItems(cursor);
            cursor.close();
        }
        catch (Exception ex) {
            if(cursor != null)
                cursor.close();
        }

        return userPurchaseItems;
    }

    /**
     * Returns every purchase whose country column equals countryName, each fully assembled by
     * setUserPurchaseItems; the name is bound as given, with no upper-casing as done in
     * getSortedPlansfromDB.
     */
    public ArrayList<UserPurchaseItems> getMyPlanByCountryPurchasedfromDB(String countryName) {
        String mSelectionClause = "country = ?";
        String[] mSelectionArgs = {""};
        mSelectionArgs[0] = countryName;
        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE,
                DataXLocalDBContract.MY_PLAN_PURCHASE_PLANS_PROJECTION, mSelectionClause, mSelectionArgs, null);

        ArrayList<UserPurchaseItems> myPlanList = new ArrayList<>();

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    UserPurchaseItems userPurchaseItems = setUserPurchaseItems(cursor);
                    myPlanList.add(userPurchaseItems);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return myPlanList;
    }

    /**
     * Returns the cached plans of one country ordered by the given column. countryName is
     * upper-cased before binding, so the match relies on country_name being stored in upper case,
     * and a null countryName throws NullPointerException. sortOrder 0 means ascending and any
     * other value descending: price, 1 and france bind FRANCE and order by price DESC. The column
     * name is joined into the ORDER BY text as is, so it must name a column of the plans table.
     */
    public ArrayList<PlansAndTopUps> getSortedPlansfromDB(String columnname, int sortOrder, String countryName) {

        String mSelectionClause = "country_name = ?";
        String[] mSelectionArgs = {countryName.toUpperCase()};
        String sortBy;
        if (sortOrder==0){
            sortBy=" ASC";
        }else{
            sortBy=" DESC";
        }
        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_PLANS_TABLE,
                DataXLocalDBContract.PLANS_PROJECTION, mSelectionClause, mSelectionArgs, columnname+sortBy);

        ArrayList<PlansAndTopUps> planList = new ArrayList<>();

        // Unlike getPlansfromDb, mapping here is not wrapped in a try, the image hash comes from
        // the image_hash column, and provider-enabled, country, unlimited and activation fields
        // keep their defaults.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    PlansAndTopUps plan = new PlansAndTopUps();
                    plan.setId(cursor.getString(cursor.getColumnIndexOrThrow("plan_id")));
                    plan.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                    plan.setPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("price")));
                    plan.setVolume(cursor.getInt(cursor.getColumnIndexOrThrow("volume")));
                    plan.setValidityTerm(cursor.getInt(cursor.getColumnIndexOrThrow("validity_term")));
                    plan.setValidityTermUnit(cursor.getString(cursor.getColumnIndexOrThrow("validity_term_unit")));
                    plan.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    plan.setNetworkType(cursor.getString(cursor.getColumnIndexOrThrow("network_type")));
                    plan.setProviderTitle(cursor.getString(cursor.getColumnIndexOrThrow("provider_title")));
                    plan.setPurchaseEndDate(cursor.getString(cursor.getColumnIndexOrThrow("purchase_end_date")));
                    plan.setProviderImageHash(cursor.getString(cursor.getColumnIndexOrThrow("provider_image_hash")));
                    plan.setCurrency(cursor.getString(cursor.getColumnIndexOrThrow("currency")));
                    plan.setPopularityRating(cursor.getString(cursor.getColumnIndexOrThrow("popularity_rating")));
                    plan.setImageHash(cursor.getString(cursor.getColumnIndexOrThrow("image_hash")));
                    plan.setUserCurrency(cursor.getString(cursor.getColumnIndexOrThrow("user_currency")));
                    plan.setUserPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("user_price")));
                    plan.setUserVat(cursor.getDouble(cursor.getColumnIndexOrThrow("user_vat")));
                    plan.setVat(cursor.getDouble(cursor.getColumnIndexOrThrow("vat")));
                    plan.setMerchantAccount(cursor.getString(cursor.getColumnIndexOrThrow("merchant_account")));
                    planList.add(plan);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return planList;
    }

    /**
     * Runs the same plans-table query as getSortedPlansfromDB, with the same upper-casing and
     * ascending or descending choice; the only mapping difference is that validity_term_unit is
     * not read, so that field keeps its default.
     */
    public ArrayList<PlansAndTopUps> getPurchasedPlansfromDB(String columnname, int sortOrder, String countryName) {

        String mSelectionClause = "country_name = ?";
        String[] mSelectionArgs = new String[1];
            mSelectionArgs[0] = countryName.toUpperCase();
        String sortBy;
        if (sortOrder==0){
            sortBy=" ASC";
        }else{
            sortBy=" DESC";
        }
        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_PLANS_TABLE,
                DataXLocalDBContract.PLANS_PROJECTION, mSelectionClause, mSelectionArgs, columnname+sortBy);

        ArrayList<PlansAndTopUps> planList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    PlansAndTopUps plan = new PlansAndTopUps();
                    plan.setId(cursor.getString(cursor.getColumnIndexOrThrow("plan_id")));
                    plan.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                    plan.setPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("price")));
                    plan.setVolume(cursor.getInt(cursor.getColumnIndexOrThrow("volume")));
                    plan.setValidityTerm(cursor.getInt(cursor.getColumnIndexOrThrow("validity_term")));
                    plan.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    plan.setNetworkType(cursor.getString(cursor.getColumnIndexOrThrow("network_type")));
                    plan.setProviderTitle(cursor.getString(cursor.getColumnIndexOrThrow("provider_title")));
                    plan.setPurchaseEndDate(cursor.getString(cursor.getColumnIndexOrThrow("purchase_end_date")));
                    plan.setProviderImageHash(cursor.getString(cursor.getColumnIndexOrThrow("provider_image_hash")));
                    plan.setCurrency(cursor.getString(cursor.getColumnIndexOrThrow("currency")));
                    plan.setPopularityRating(cursor.getString(cursor.getColumnIndexOrThrow("popularity_rating")));
                    plan.setImageHash(cursor.getString(cursor.getColumnIndexOrThrow("image_hash")));
                    plan.setUserCurrency(cursor.getString(cursor.getColumnIndexOrThrow("user_currency")));
                    plan.setUserPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("user_price")));
                    plan.setUserVat(cursor.getDouble(cursor.getColumnIndexOrThrow("user_vat")));
                    plan.setVat(cursor.getDouble(cursor.getColumnIndexOrThrow("vat")));
                    plan.setMerchantAccount(cursor.getString(cursor.getColumnIndexOrThrow("merchant_account")));
                    planList.add(plan);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return planList;
    }

    /**
     * Maps every cached plan whose plan_id matches, filling the same fields as
     * getPlansForIDfromDb, and returns only the first. The id must exist: with no matching row the
     * list stays empty and get(0) throws IndexOutOfBoundsException to the caller.
     */
    public PlansAndTopUps getPlansById(String id) {
        String mSelectionClause = "plan_id = ?";
        String[] mSelectionArgs = {""};
        mSelectionArgs[0] = id;
        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_PLANS_TABLE,
                DataXLocalDBContract.PLANS_PROJECTION, mSelectionClause, mSelectionArgs, null);

        ArrayList<PlansAndTopUps> planList = new ArrayList<>();

        ArrayList<String> apnList = new ArrayList<>();

        try {

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        PlansAndTopUps plan = new PlansAndTopUps();
                        plan.setId(cursor.getString(cursor.getColumnIndexOrThrow("plan_id")));
                        plan.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                        plan.setPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("price")));
                        plan.setVolume(cursor.getInt(cursor.getColumnIndexOrThrow("volume")));
                        plan.setValidityTerm(cursor.getInt(cursor.getColumnIndexOrThrow("validity_term")));
                        plan.setValidityTermUnit(cursor.getString(cursor.getColumnIndexOrThrow("validity_term_unit")));
                        plan.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                        plan.setPurchaseEndDate(cursor.getString(cursor.getColumnIndexOrThrow("purchase_end_date")));
                        plan.setNetworkType(cursor.getString(cursor.getColumnIndexOrThrow("network_type")));
                        plan.setCurrency(cursor.getString(cursor.getColumnIndexOrThrow("currency")));
                        plan.setProviderTitle(cursor.getString(cursor.getColumnIndexOrThrow("provider_title")));
                        plan.setProviderEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) == 1);
                        plan.setProviderImageHash(cursor.getString(cursor.getColumnIndexOrThrow("provider_image_hash")));
                        plan.setCountryName(cursor.getString(cursor.getColumnIndexOrThrow("country_name")));
                        plan.setPopularityRating(cursor.getString(cursor.getColumnIndexOrThrow("popularity_rating")));
                        plan.setUserCurrency(cursor.getString(cursor.getColumnIndexOrThrow("user_currency")));
                        plan.setUserPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("user_price")));
                        plan.setUserVat(cursor.getDouble(cursor.getColumnIndexOrThrow("user_vat")));
                        plan.setVat(cursor.getDouble(cursor.getColumnIndexOrThrow("vat")));
                        plan.setMerchantAccount(cursor.getString(cursor.getColumnIndexOrThrow("merchant_account")));
                        planList.add(plan);
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null)
                cursor.close();
        }
        catch (NullPointerException ex) {
            Logger.e(TAG, "Exception while fetching PLans from DB" + ex.getMessage());
            ex.printStackTrace();
        }
        return planList.get(0);
    }
    /**
     * Marks one purchase disabled by writing 0 to its enabled column and logs how many rows
     * changed. Afterwards getIdOfActivePlans no longer returns that purchase, since it needs
     * enabled equal to 1, and if the purchase was never activated isFreshPlanAvailable will count
     * it. An unknown id updates 0 rows and raises nothing.
     */
    public void updateDisabledPlanStatus(String purchaseId){
        String mSelectionClause = "my_plan_purchase_id = ?";
        String[] mSelectionArgs = {""};
        mSelectionArgs[0] = purchaseId;

        ContentValues values = new ContentValues();
        values.put("enabled", 0);

        int iRowsUpdated = mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE,
                values, mSelectionClause, mSelectionArgs);
        Logger.d("update iRowsUpdated:", ""+iRowsUpdated);

    }
}
