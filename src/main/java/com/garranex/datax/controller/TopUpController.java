/*
 * Process-wide controller that fetches top-ups for a plan from the server and reads or clears the
 * cached top-ups in the local database. getTopupsForPlan builds the request parameters and returns
 * GTServiceHelper's long, with the outcome delivered to the handler. getTopUpsfromDb and
 * clearToUpDataFromDB work on DataXLocalDBContract.CONTENT_URI_TOPUPS_TABLE filtered by plan_id.
 * Only the Context from the first getTopUpController call is kept.
 */
package com.garranex.datax.controller;

import android.content.Context;
import android.database.Cursor;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.controller.servicehelper.GTServiceHelper;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.PlansAndTopUps;

import java.util.ArrayList;
import java.util.HashMap;

public class TopUpController {

    private static String TAG = TopUpController.class.getSimpleName();
    private Context   mContext;
    private static TopUpController   mTopUpsController;



    private TopUpController(Context context) {
        mContext = context;
    }


    public static TopUpController getTopUpController(Context context) {
        if (mTopUpsController == null) {
            mTopUpsController = new TopUpController(context);
        }

        return mTopUpsController;
    }

    /**
     * Builds the query from the arguments and serializes it with Utils.getParamsStringFromMap.
     * Booleans become the strings true or false, and some keys differ from the argument names; for
     * example, planID goes out as dataXPlanId and rommingCountry as surfingIsoCode.
     */
    public long getTopupsForPlan(HandleResponseRecieved mHandleResponse, String token, boolean purchaseAllowed, boolean activationAllowed, String planID, String providerID, String topupID, String country, String rommingCountry, String userCurrency) {
        final GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleResponse);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("purchaseAllowed", purchaseAllowed ? "true" : "false");
        params.put("activationAllowed", activationAllowed ? "true" : "false");
        params.put("dataXPlanId", planID);
        params.put("dataXProviderId", providerID);
        params.put("dataXTopupId", topupID);
        // The networkMccMnc value is read from the device through Utils.getSimMccMnc, not taken
        // from the arguments.
        params.put("networkMccMnc", Utils.getSimMccMnc(mContext));
        params.put("isoCode", country);
        params.put("surfingIsoCode", rommingCountry);
        params.put("currency", userCurrency);
        return gtServiceHelper.getTopupsForPlan(Utils.getParamsStringFromMap(params));
    }

    /**
     * Returns the cached top-ups whose plan_id equals plan_ID, one PlansAndTopUps per row in
     * cursor order; a null or empty cursor gives an empty list, never null.
     */
    public ArrayList<PlansAndTopUps> getTopUpsfromDb(String plan_ID) {

        String mSelectionClause = "plan_id = ?";
        String[] mSelectionArgs = {""};
        // Bound as a selection argument rather than joined into the clause text.
        mSelectionArgs[0] = plan_ID;
        Cursor c = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_TOPUPS_TABLE, DataXLocalDBContract.TOPUPS_PROJECTION, mSelectionClause, mSelectionArgs, null);
        ArrayList<PlansAndTopUps> topUpList = new ArrayList<>();
        try {
            if (null != c && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        PlansAndTopUps topUps = new PlansAndTopUps();
                        topUps.setId(c.getString(c.getColumnIndexOrThrow("top_up_id")));
                        topUps.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
                        topUps.setPrice(c.getDouble(c.getColumnIndexOrThrow("price")));
                        topUps.setVolume(c.getInt(c.getColumnIndexOrThrow("volume")));
                        topUps.setValidityTerm(c.getInt(c.getColumnIndexOrThrow("validity_term")));
                        topUps.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                        topUps.setPurchaseEndDate(c.getString(c.getColumnIndexOrThrow("purchase_end_date")));
                        topUps.setPurchaseStartDate(c.getString(c.getColumnIndexOrThrow("purchase_start_date")));
                        topUps.setActivationStartDate(c.getString(c.getColumnIndexOrThrow("activation_start_date")));
                        topUps.setActivationEndDate(c.getString(c.getColumnIndexOrThrow("activation_end_date")));
                        topUps.setCurrency(c.getString(c.getColumnIndexOrThrow("currency")));
                        topUps.setProviderTitle(c.getString(c.getColumnIndexOrThrow("data_x_provider_user_name")));
                        // inactive is true only for 1, whereas subscribed below is true for any
                        // value above 0, so a stored 2 counts as subscribed but not as inactive.
                        topUps.setInactive(c.getInt(c.getColumnIndexOrThrow("inactive")) == 1);
                        topUps.setProviderImageHash(c.getString(c.getColumnIndexOrThrow("data_x_provider_image_hash")));
                        topUps.setProviderDecsription(c.getString(c.getColumnIndexOrThrow("data_x_provider_description")));
                        topUps.setSubscribed(c.getInt(c.getColumnIndexOrThrow("subcribed")) > 0);
                        topUps.setPopularityRating(c.getString(c.getColumnIndexOrThrow("popularity_rating")));
                        topUps.setUserCurrency(c.getString(c.getColumnIndexOrThrow("user_currency")));
                        topUps.setUserPrice(c.getDouble(c.getColumnIndexOrThrow("user_price")));
                        topUps.setUserVat(c.getDouble(c.getColumnIndexOrThrow("user_vat")));
                        topUps.setVat(c.getDouble(c.getColumnIndexOrThrow("vat")));
                        topUps.setMerchantAccount(c.getString(c.getColumnIndexOrThrow("merchant_account")));
                        topUpList.add(topUps);
                    } while (c.moveToNext());
                }

            }
            if (c != null) {
                c.close();
            }
        } catch (NullPointerException ex) {
            // Only NullPointerException is caught, and rows added before it stay in the returned
            // list; any other exception, such as a missing column from getColumnIndexOrThrow,
            // reaches the caller.
            Logger.e(TAG, "Exception while fetching TOP-UPS from DB" + ex.getMessage());
            ex.printStackTrace();
        }
        return topUpList;

    }


    /**
     * Deletes the cached top-ups for one plan, or every cached top-up when plan_ID is null, so
     * passing null clears the top-ups of all plans.
     */
    public void clearToUpDataFromDB(String plan_ID) {
        if(plan_ID!=null) {
            String mSelectionClause = "plan_id = ?";
            String[] mSelectionArgs = {""};
            mSelectionArgs[0] = plan_ID;
            mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_TOPUPS_TABLE, mSelectionClause, mSelectionArgs);
        }else{
            mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_TOPUPS_TABLE, null, null);
        }
    }

}
