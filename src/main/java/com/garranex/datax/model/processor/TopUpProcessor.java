/*
 * Fetches the top-ups for a plan through the REST layer, writes them into the local top-ups table
 * through the content resolver, and reports the outcome to a callback. getTopupsForPlan runs the
 * request and the database writes on the calling thread. A success reply with items goes to
 * insertTopUpsinDB. A non-success reply carrying code 200 triggers an automatic login through
 * LoginProcessor, followed by one call to itself with the new token. mRetried is set before that
 * call and never cleared, so each instance takes the re-login path at most once.
 */
package com.garranex.datax.model.processor;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.PlansAndTopUps;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.rest.TopUpResource;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.statehandler.DataXStateHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TopUpProcessor {

    private static String TAG = TopUpProcessor.class.getSimpleName();

    private Context mContext;
    /**
     * Set to true before the nested retry so that call cannot log in again; it stays true for the
     * whole life of the instance.
     */
    private boolean mRetried;

    public TopUpProcessor(Context context) {
        mContext = context;
    }

    /**
     * Makes a call to RestMethod for topups for given planid
     *
     * @param topUpProcessorCallBack callback receiving the status code and result
     * @param planIdParam            request parameters
     */
    public void getTopupsForPlan(IProcessorCallBack topUpProcessorCallBack, String planIdParam) {
        String planIdParams = RestUtil.getPostDataURLEndodedString(planIdParam);

        // Sends the shared RestUtil header and the encoded parameters with no body; execute hands
        // back the status code and the parsed resource together.
        RestMethod<TopUpResource> getTopUpRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(18, Method.GET, RestUtil.getHeader(), null, planIdParams);
        RestMethodResult<TopUpResource> result = getTopUpRestMethod.execute();
        TopUpResource topUpResource = result.getResource();

        // Only a 200 status with a resource is looked at further, and everything else goes to
        // RestUtil.handleErrorResponse.
        if (result.getStatusCode() == 200) {
            if (topUpResource != null) {
                if (topUpResource.getType().equals("success")) {
                    try {
                        // A count of zero sends "no_top_ups" and leaves the table untouched.
                        if (topUpResource.getDataXTopups().getCount() == 0) {
                            topUpProcessorCallBack.send(result.getStatusCode(), "no_top_ups");
                        } else {
                            // The insert result is only logged; the callback receives the reply
                            // type "success" whether or not any rows were written.
                            boolean wasTopUpInserted = insertTopUpsinDB(topUpResource);
                            Logger.d(TAG, "inserting into my plan table" + wasTopUpInserted);
                            topUpProcessorCallBack.send(result.getStatusCode(), topUpResource.getType());
                        }
                    } catch (Exception e) {
                        // Exceptions here are printed, and the callback receives the resource text.
                        e.printStackTrace();
                        topUpProcessorCallBack.send(result.getStatusCode(), topUpResource.getText());
                    }
                } else if (topUpResource.getCode() == 200 && !mRetried) {

                    LoginProcessor lp = new LoginProcessor(mContext);
                    boolean status = lp.doAutoLogin();

                    if (status) {
                        // The raw parameters are parsed back into a map, and the token entry is
                        // set to the one that doAutoLogin left in preferences. The map is then
                        // turned into a string again for the nested call.
                        HashMap<String, String> paramMap = Utils.getMapFromString(planIdParam);
                        paramMap.put("token", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));

                        mRetried = true;
                        getTopupsForPlan(topUpProcessorCallBack, Utils.getParamsStringFromMap(paramMap));
                    } else {
                        // When login fails, the callback gets nothing; only the global state is
                        // moved to Login.
                        DataXStateHandler.getDataXStateHandler().setDataXState(DataXStateHandler.Login);
                    }
                } else {
                    // Also reached on a second non-success reply once mRetried is set.
                    topUpProcessorCallBack.send(result.getStatusCode(), topUpResource.getText());
                }
            } else {
                RestUtil.handleErrorResponse(topUpProcessorCallBack, result.getStatusCode(), mContext);
            }
        } else {
            RestUtil.handleErrorResponse(topUpProcessorCallBack, result.getStatusCode(), mContext);
        }

    }

    /**
     * Inserts topups into LOCAL TABLE
     *
     * @param topUpResource resource holding the topups
     * @return false if there was nothing to insert or inserting failed
     */
    private boolean insertTopUpsinDB(TopUpResource topUpResource) {
        // Starts true and turns false only in the catch; a null or empty list returns false early
        // without logging a count.
        boolean inserted = true;
        int rows = 0;
        try {
            ArrayList<PlansAndTopUps> topUpsList = topUpResource.getDataXTopups().getCollection();

            if (topUpsList != null && !topUpsList.isEmpty()) {
                Iterator<PlansAndTopUps> itr = topUpsList.iterator();
                while (itr.hasNext()) {
                    rows++;
                    PlansAndTopUps topUp = itr.next();

                    ContentValues cv = new ContentValues();
                    // Null strings are stored as "" so that text columns hold empty text instead
                    // of null.
                    cv.put("top_up_id", (topUp.getId() != null) ? topUp.getId() : "");
                    cv.put("plan_id", (topUp.getDataXPlanId() != null) ? topUp.getDataXPlanId() : "");
                    cv.put("volume", topUp.getVolume());
                    cv.put("price", topUp.getPrice());
                    cv.put("currency", (topUp.getCurrency() != null) ? topUp.getCurrency() : "");
                    cv.put("description", (topUp.getDescription() != null) ? topUp.getDescription() : "");
                    cv.put("title", (topUp.getTitle() != null) ? topUp.getTitle() : "");
                    cv.put("popularity_rating", (topUp.getPopularityRating() != null) ? topUp.getPopularityRating() : "");
                    cv.put("network_type", (topUp.getNetworkType() != null) ? topUp.getNetworkType() : "");
                    // Booleans are stored as 1 or 0.
                    cv.put("purchase_allowed", topUp.isPurchaseAllowed() ? 1 : 0);
                    cv.put("purchase_start_date", (topUp.getPurchaseStartDate() != null) ? topUp.getPurchaseStartDate() : "");
                    cv.put("purchase_end_date", (topUp.getPurchaseEndDate() != null) ? topUp.getPurchaseEndDate() : "");
                    cv.put("inactive", topUp.isInactive() ? 1 : 0);
                    cv.put("subcribed", topUp.isSubscribed() ? 1 : 0);
                    cv.put("validity_term", topUp.getValidityTerm());
                    cv.put("activation_start_date", (topUp.getActivationStartDate() != null) ? topUp.getActivationStartDate() : "");
                    cv.put("activation_end_date", (topUp.getActivationEndDate() != null) ? topUp.getActivationEndDate() : "");
                    // Any exception inside the loop jumps to the catch and ends it, so rows
                    // inserted before it remain in the table while the method returns false.
                    cv.put("data_x_provider_image_hash", (topUp.getDataXProvider().getImageHash() != null) ? topUp.getDataXProvider().getImageHash() : "");
                    cv.put("data_x_provider_description", (topUp.getDataXProvider().getDescription() != null) ? topUp.getDataXProvider().getDescription() : "");
                    cv.put("data_x_provider_user_name", (topUp.getDataXProvider().getUserName() != null) ? topUp.getDataXProvider().getUserName() : "");
                    cv.put("user_currency", topUp.getUserCurrency());
                    cv.put("user_price", topUp.getUserPrice());
                    cv.put("user_vat", topUp.getUserVat());
                    cv.put("vat", topUp.getVat());
                    cv.put("merchant_account", topUp.getMerchantAccount());

                    // One insert per top-up; the returned Uri is only logged.
                    Uri uri = mContext.getContentResolver().insert(DataXLocalDBContract.CONTENT_URI_TOPUPS_TABLE, cv);
                    Logger.d(TAG, "TopUps table uri : " + uri);
                }
            } else {
                return false;
            }

        } catch (Exception e) {
            Logger.e(TAG, "Error while insertin into PLans Table" + e.getMessage());
            e.printStackTrace();
            inserted = false;
            return inserted;
        }
        // rows counts the items the loop started, which equals the inserts made when no exception
        // occurred.
        Logger.d(TAG, "rows inserted PlansAndTopUps table : " + rows);
        return inserted;
    }
}
