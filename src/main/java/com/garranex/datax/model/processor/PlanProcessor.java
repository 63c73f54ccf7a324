/*
 * Fetches the plan catalogue and the user's purchases through the REST layer, stores them in
 * content-provider tables, and reports each outcome to an IProcessorCallBack. getPlans and both
 * getMyPlans overloads run a request and branch on the HTTP status and then on the resource's type
 * field. When the type is not success but the code is 200 and the user is logged in, they try one
 * auto-login through LoginProcessor and call themselves again with the new token. getMyPlans
 * either rebuilds all purchase tables, merging in expired purchases from getExpiredPlans, or
 * updates a single purchase row and inserts it when no row matched. The row builders write
 * surfing-country child rows as a side effect and return the parent row, so children are always
 * written before their parent is inserted or updated.
 */
package com.garranex.datax.model.processor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.RestAPI.Constants;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.Country;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.MyPlanUsageResource;
import com.garranex.datax.model.rest.NetworkGroupMappings;
import com.garranex.datax.model.rest.PlanResource;
import com.garranex.datax.model.rest.PlansAndTopUps;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PlanProcessor {

    /**
     * Log tag used by every Logger call here except the outer catch of insertMyPlan, which logs
     * under "ERROR".
     */
    private  static String TAG = "PlanProcessor";
    /**
     * Source of the content resolver, the shared preferences, string resources and the REST
     * factory; every database read and write in this class goes through its content resolver.
     */
    private Context mContext;
    /**
     * Becomes true only after doAutoLogin has succeeded once; getPlans, getMyPlans and
     * getExpiredPlans all check it first, and nothing here clears it. A failed auto-login leaves
     * it false, so only a successful one uses up this instance's single retry, for every request
     * method together.
     */
    private boolean mRetried;

    /**
     * Only stores the context; mRetried starts false, so a new instance may retry after auto-login
     * once.
     */
    public PlanProcessor(Context context)
    {
        this.mContext = context;
    }

    /**
     * Synchronous catalogue fetch: paramString is URL-encoded by RestUtil and sent as the query.
     * On a success type the plans are stored for coutryName, and the callback gets the HTTP status
     * with the type. On a failure reported by the server it gets the resource text. When the
     * status is not 200 or nothing was parsed, RestUtil.handleErrorResponse handles the error.
     * Unlike getMyPlans, this method is not synchronized and needs a non-null callback.
     */
    public void getPlans(IProcessorCallBack iProcessorCallBack,String paramString,String coutryName) {
        String params =   RestUtil.getPostDataURLEndodedString(paramString);
        RestMethod<PlanResource> getPlanMethod = RestMethodFactory.getInstance(mContext).getRestMethod(3, Method.GET, RestUtil.getHeader(), null, params);

        RestMethodResult<PlanResource> result = getPlanMethod.execute();

        PlanResource planResource =  result.getResource();
        // A null resource goes to the generic error handler even when the status is 200, so the
        // type checks below never see a null resource.
        if (planResource != null)
        {
            if (result.getStatusCode() == 200) {
                //Inserting data into DB here
                if (planResource.getType().equals("success"))
                {
                    // The callback gets the same status and type whether insertPlans stored rows
                    // or returned false; the sync time was already saved inside insertPlans in
                    // either case.
                    if (insertPlans(planResource, coutryName))
                    {
                        iProcessorCallBack.send(result.getStatusCode(), planResource.getType());
                    } else {
                        iProcessorCallBack.send(result.getStatusCode(), planResource.getType());
                    }
                } else
                {
                    // The auto-login retry runs only for a non-success type that carries code 200
                    // while the isLoggedIn preference is true. Any other failure passes the
                    // server's text straight to the callback.
                    if (planResource.getCode() == 200 && DataXSharedPreferences.getDataXSharedPreferences(mContext).getBooleanPreference("isLoggedIn")) {

                        LoginProcessor lp = new LoginProcessor(mContext);
                        // Short-circuit order: once mRetried is true, doAutoLogin is not called at
                        // all, so this method recurses at most one level per instance.
                        boolean status = !mRetried && lp.doAutoLogin();
                        if (status) {
                            mRetried = true;
                            // The query string is parsed back into a map so that only the token
                            // entry is replaced with the one auto-login saved. Every other
                            // parameter is sent again unchanged.
                            HashMap<String,String> hmap = Utils.getMapFromString(paramString);
                            hmap.put("token",DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
                            // The outer call sends nothing itself after recursing, so the caller
                            // hears only from the inner call.
                            getPlans(iProcessorCallBack, Utils.getParamsStringFromMap(hmap), coutryName);
                        }else
                        {
                            iProcessorCallBack.send(result.getStatusCode(), planResource.getText());

                        }
                    }else
                    {
                        iProcessorCallBack.send(result.getStatusCode(), planResource.getText());

                    }
                }
            } else
            {
                // A non-200 status and a missing resource both go to RestUtil.handleErrorResponse
                // with the raw status code.
                RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
            }
        } else{
            RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
        }

    }

    /**
     * An empty userPurchaseId asks for a full refresh; any other value asks for a refresh of that
     * one purchase. userPurchaseId must not be null, because equals and isEmpty are called on it.
     * iProcessorCallBack may be null, since every send below checks for it. The method is
     * synchronized, like getExpiredPlans, the other overload and deleteMyPlans, so their table
     * rewrites on one instance do not interleave. The retry re-enters the same lock, which Java
     * monitors allow.
     */
    public synchronized void getMyPlans(IProcessorCallBack iProcessorCallBack,String token,String userPurchaseType,String userPurchaseId)
    {

        Logger.d(TAG, "getMyPlans Called - userPurchaseId =  "+userPurchaseId);


        // Parameters are collected in a map and encoded by RestUtil, unlike getPlans, which
        // receives a ready string.
        HashMap<String,String> param = new HashMap<>();
        param.put("token",token);
        param.put("userPurchaseType",userPurchaseType);
        param.put("userPurchaseId",String.valueOf(userPurchaseId));

        String params =   RestUtil.getPostDataURLEndodedString(param);



        RestMethod<MyPlanUsageResource> myPlanUsageRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(31, Method.GET, RestUtil.getHeader(), null, params);

        RestMethodResult<MyPlanUsageResource> result = myPlanUsageRestMethod.execute();

        MyPlanUsageResource myPlanUsageResource =  result.getResource();

        // Only the HTTP status chooses between local handling and handleErrorResponse. A 200 with
        // a null resource or null type skips every branch but still reaches updateFreePlansTable
        // at the end.
        if (result.getStatusCode() == 200)
        {
            if (myPlanUsageResource != null && myPlanUsageResource.getType() != null)
            {
                if (myPlanUsageResource.getType().equals("success"))
                {
                    // The purchase id itself is the preference key, so each refreshed purchase
                    // stores the time of its own last refresh.
                    if(!userPurchaseId.equals("")){
                        DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference(userPurchaseId, System.currentTimeMillis());
                    }

                    // For a full refresh the cached tables are wiped and refresh_my_plans is
                    // cleared here. This happens before the expired plans are fetched or anything
                    // is inserted, so a failure further down leaves the tables empty.
                    if (userPurchaseId.equals(""))
                    {
                        deleteMyPlans();
                        DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("refresh_my_plans", false);
                    }
                    // Counts items that carry a plan id or a bonus-pack id, and an item with both
                    // counts twice. Top-ups are not counted. The total is used only in the log
                    // line below, next to the count the server reports.
                    int count = 0;
                    for(int i=0;i<myPlanUsageResource.getUserPurchases().getCollection().size();i++)
                    {
                        if(myPlanUsageResource.getUserPurchases().getCollection().get(i).getDataXPlan() != null && myPlanUsageResource.getUserPurchases().getCollection().get(i).getDataXPlan().getId() != null) {
                            count++;
                        }
                        if(myPlanUsageResource.getUserPurchases().getCollection().get(i).getDataXBonusPack() != null && myPlanUsageResource.getUserPurchases().getCollection().get(i).getDataXBonusPack().getId() != null){
                            count++;
                        }
                    }

                    Logger.d(TAG,"getMyPlans - count = "+count+" myPlanUsageResource.getUserPurchases().getCount() = "+myPlanUsageResource.getUserPurchases().getCount());

                    try {
                        // A purchase id asks for a single-purchase refresh. That row is updated in
                        // place, and expired plans are not fetched.
                        if (!userPurchaseId.isEmpty())
                        {
                            Logger.d(TAG,"Updating");
                            updateMyPlan(myPlanUsageResource);


                            if (iProcessorCallBack != null) {

                                iProcessorCallBack.send(result.getStatusCode(), myPlanUsageResource.getType());
                            }

                        } else {

                            // Expired purchases come from a second request with the same token.
                            // getExpiredPlans gives an empty list when that request fails. Its
                            // items are appended to the live collection, so insertMyPlan handles
                            // current and expired purchases in one pass.
                            ArrayList<UserPurchaseItems> expiredPlanslist =getExpiredPlans(token);
                            myPlanUsageResource.getUserPurchases().getCollection().addAll(expiredPlanslist);

                            // The check comes after the merge, so no_plans is sent only when
                            // neither current nor expired purchases exist. The tables were cleared
                            // above, so the local store is then empty too.
                            if (myPlanUsageResource.getUserPurchases().getCollection().isEmpty())
                            {
                                Logger.d(TAG, "NO Plans");
                                if (iProcessorCallBack != null) {
                                    iProcessorCallBack.send(result.getStatusCode(), "no_plans");
                                }
                            } else
                            {
                                Logger.d(TAG, "PLANS INSERTING");
                                // Passing true makes insertMyPlan clear the four tables again
                                // before inserting, on top of the deleteMyPlans call above.
                                insertMyPlan(myPlanUsageResource, true);
                                if (iProcessorCallBack != null) {
                                    iProcessorCallBack.send(result.getStatusCode(), myPlanUsageResource.getType());
                                }

                            }
                        }
                    } catch (Exception ex) {
                        // An exception in either path is only printed; the callback may then never
                        // be called, and updateFreePlansTable still runs below.
                        ex.printStackTrace();
                    }
                } else
                {
                    // Same retry rule as in getPlans. Here the retry keeps the purchase type and
                    // id and takes the token that auto-login saved in preferences.
                    if (myPlanUsageResource.getCode() == 200 && DataXSharedPreferences.getDataXSharedPreferences(mContext).getBooleanPreference("isLoggedIn")) {

                        LoginProcessor lp = new LoginProcessor(mContext);
                        boolean status = !mRetried && lp.doAutoLogin();
                        if(status){
                            mRetried = true;
                            getMyPlans(iProcessorCallBack, DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"), userPurchaseType, userPurchaseId);
                        }else
                        {
                            if(iProcessorCallBack != null)
                            iProcessorCallBack.send(result.getStatusCode(), myPlanUsageResource.getText());

                        }
                    }else
                    {
                        if(iProcessorCallBack != null)
                        {
                        iProcessorCallBack.send(result.getStatusCode(), myPlanUsageResource.getText());
                        }
                    }
                }
            }
            // Runs after every 200 response, whichever branch ran. After a retry it therefore runs
            // once in the inner call and once in the outer call. Repeated runs add rows only for
            // free plans that are not yet in free_plan_extradata.
            updateFreePlansTable();
        }else
        {
            if(iProcessorCallBack != null)
            {
            RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
            }
        }


    }



    /**
     * Returns the expired purchases for token. It returns an empty list when the status is not
     * 200, when the resource or its type is missing, or when the type is not success and no retry
     * happens. No callback is involved, so failures are silent. Because mRetried is shared, a
     * retry already made by getMyPlans on this instance means a session failure here just gives
     * the empty list.
     */
    public synchronized ArrayList<UserPurchaseItems> getExpiredPlans(String token)
    {
        Logger.d(TAG, "getExpiredPlans Called ");


        HashMap<String,String> param = new HashMap<>();
        param.put("token",token);
        ArrayList<UserPurchaseItems> expiredPlansList = new ArrayList<>();

        String params =   RestUtil.getPostDataURLEndodedString(param);
        RestMethod<MyPlanUsageResource> expiredPlansRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(48, Method.GET, RestUtil.getHeader(), null, params);

        RestMethodResult<MyPlanUsageResource> result = expiredPlansRestMethod.execute();
        MyPlanUsageResource myPlanUsageResource = result.getResource();
        Logger.d(TAG,"Entering expired plans");
        if(result.getStatusCode()== 200 && myPlanUsageResource != null && myPlanUsageResource.getType() != null)
        {
            if(myPlanUsageResource.getType().equals("success"))
            {
                Logger.d(TAG,"fetiching expired plans");
                // On success the resource's own collection replaces the empty default list and is
                // handed back to getMyPlans for merging.
                expiredPlansList = myPlanUsageResource.getUserPurchases().getCollection();
            }else{
                if(myPlanUsageResource.getCode() == 200 && DataXSharedPreferences.getDataXSharedPreferences(mContext).getBooleanPreference("isLoggedIn"))
                {
                    LoginProcessor lp = new LoginProcessor(mContext);
                    boolean status = !mRetried && lp.doAutoLogin();
                    if(status){
                        mRetried = true;
                        // The result of the recursive call replaces the empty list. The recursion
                        // re-enters the instance lock, which synchronized allows.
                        expiredPlansList = getExpiredPlans(DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
                    }

                }
            }
        }


        return expiredPlansList;
    }

    /**
     * Callback-free form for callers that only want the tables refreshed; the main method checks
     * every send for a null callback.
     */
    public synchronized void getMyPlans(String token,String userPurchaseType,String userPurchaseId)
    {
        Logger.d(TAG, "getMyPlans2 Called -- userPurchaseId = "+userPurchaseId);

        // Runs inside this method's lock and then takes the same lock again in the four-argument
        // overload.
        getMyPlans(null,token,userPurchaseType,userPurchaseId);
    }


    /*
    Inserts the purchased plans, top-ups and bonus packs.
    When toRefreshTable is set, the previous records are deleted first.
     */

    private boolean insertMyPlan(MyPlanUsageResource myPlanUsageResource,boolean toRefreshTable)
    {
        // Each item is sorted by what it carries. An item with a plan id goes to the plan table as
        // a service, unlimited or normal plan. Otherwise an item with a top-up id goes to the
        // top-up table. Anything else is stored as a bonus pack with type FREE_PLAN in the plan
        // table. The method returns false for a null or empty list or an exception outside the
        // loop. Only on true is refresh_my_plans saved as false.
        Logger.d(TAG, "insertMyPlan Called");
        try {



            // These are the same four tables that deleteMyPlans clears.
            if(toRefreshTable)
            {

                mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE, null, null);
                mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE, null, null);
                mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_MY_TOPUP_PURCHASE_TABLE, null, null);
                mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TOPUPS_TABLE, null, null);
            }


            ArrayList<UserPurchaseItems> myPlanList = myPlanUsageResource.getUserPurchases().getCollection();

            // The emptiness check comes after the optional deletes, so a refresh with no items
            // leaves the tables empty and returns false.
            if (myPlanList != null && !myPlanList.isEmpty()) {
                int count = 0;

                for (Iterator<UserPurchaseItems> itr = myPlanList.iterator(); itr.hasNext(); ) {
                    count++;
                    try
                    {
                    UserPurchaseItems userPurchaseItems = itr.next();
                    if(userPurchaseItems.getDataXPlan() != null && userPurchaseItems.getDataXPlan().getId() != null){

                        // Service-data plans get the fixed service-plan title from resources in
                        // place of the server's title before the row is built, so data_x_title
                        // stores the local string.
                        if (userPurchaseItems.getDataXPlan().isServiceData()) {
                            userPurchaseItems.setPlanType(Constants.Plan_Type.SERVICE_PLAN);
                            userPurchaseItems.getDataXPlan().setTitle(mContext.getResources().getString(R.string.service_plan_title));
                        } else if (userPurchaseItems.getDataXPlan().isUnlimitedPlan()) {
                            userPurchaseItems.setPlanType(Constants.Plan_Type.UNLIMITED_PLAN);
                        } else {
                            userPurchaseItems.setPlanType(Constants.Plan_Type.NORMAL);
                        }
                        // The builder has already deleted and bulk-inserted this purchase's
                        // surfing countries when the plan row is inserted here.
                        ContentValues content = valuesToInsertInMyPlansDB(userPurchaseItems);
                            mContext.getContentResolver().insert(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE, content);

                    }else
                    {
                        // An item with neither a plan id nor a top-up id is taken to be a bonus
                        // pack. If it has no bonus pack either, the builder throws on the null
                        // pack and the per-item catch skips the item.
                        if(userPurchaseItems.getDataXTopup() != null && userPurchaseItems.getDataXTopup().getId() != null){

                            userPurchaseItems.setPlanType(Constants.Plan_Type.NORMAL);
                            ContentValues content = valuesToInsertInMyTopUpsDB(userPurchaseItems);
                                mContext.getContentResolver().insert(DataXLocalDBContract.CONTENT_URI_MY_TOPUP_PURCHASE_TABLE, content);

                        }else
                        {
                            userPurchaseItems.setPlanType(Constants.Plan_Type.FREE_PLAN);
                            ContentValues content = insertBonusPackValuesToMyPlansDB(userPurchaseItems);
                            mContext.getContentResolver().insert(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE, content);
                        }


                    }


                    }catch (Exception ee)
                    {

                        // The per-item catch lets one bad record, for example a non-numeric id
                        // rejected by Integer.parseInt, be logged and skipped while the loop goes
                        // on. Country rows the builder wrote before the failure stay in place.
                        Logger.e(TAG, "Error while   inserting single record into My plan table or My Top Up table" + ee.getMessage());

                        ee.printStackTrace();


                    }



                }


            }else
            {
                return false;
            }

        } catch (Exception e) {

            // Reached only for failures outside the per-item catch, such as the deletes or reading
            // the collection. It returns false before refresh_my_plans is saved.
            Logger.e("ERROR", "Error while inserting record into My plan table or surfing country table" + e.getMessage());
            e.printStackTrace();

            return false;

        }
        DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("refresh_my_plans", false);

        return true;
    }

    /**
     * Builds the top-up purchase row and, while doing so, inserts one row per surfing country into
     * the top-up country table, keyed by the top-up id rather than the purchase id. It deletes no
     * earlier country rows for that id, so each call adds a new set of them, including calls from
     * updateMyPlan.
     */
    private ContentValues valuesToInsertInMyTopUpsDB(UserPurchaseItems userPurchaseItems)
    {
        ArrayList<Country> surfingCountriesPlans = new ArrayList<Country>();

        ContentValues content = new ContentValues();

        // Integer.parseInt throws NumberFormatException on a non-numeric or null id. insertMyPlan
        // and updateMyPlan both catch it, so the record is skipped.
        int topUpId =  Integer.parseInt(userPurchaseItems.getDataXTopup().getId());


        int planPurchaseId = Integer.parseInt(userPurchaseItems.getId());

        content.put("my_topup_purchase_id", userPurchaseItems.getId());


        content.put("my_topup_id", topUpId);//must be integer
        content.put("type_entry_id", userPurchaseItems.getTypeEntryId());
        content.put("type", userPurchaseItems.getType());

        content.put("type_entry_name", userPurchaseItems.getTypeEntryName());
        content.put("expiration_date", userPurchaseItems.getExpirationDate());

        content.put("recurring", userPurchaseItems.getRecurring());
        content.put("payment_refuse_date", userPurchaseItems.getPaymentRefuseDate());

        content.put("payment_retry_count", userPurchaseItems.getPaymentRetryCount());

        content.put("volume", userPurchaseItems.getVolume());
        content.put("start_volume", userPurchaseItems.getStartVolume());

        // Activated and enabled arrive as text: only the exact string "true" stores 1. "TRUE", "1"
        // or null all store 0.
        content.put("activated", (userPurchaseItems.getActivated() != null && userPurchaseItems.getActivated().equals("true")) ? 1 : 0);

        content.put("enabled", (userPurchaseItems.getEnabled() != null && userPurchaseItems.getEnabled().equals("true")) ? 1 : 0);

        // Only top-up rows reformat the purchase date through Utils.getDate with this pattern.
        // Plan and bonus-pack rows store the raw value under purchased_date.
        content.put("purchase_date", (Utils.getDate(userPurchaseItems.getPurchaseDate(),"yyyy-MM-dd hh:mm:ss")));

        content.put("data_x_plan_purchase_id", userPurchaseItems.getPrimaryUserPurchaseId());

        content.put("data_x_plan_id", userPurchaseItems.getDataXTopup().getDataXPlanId());
        content.put("data_x_volume", userPurchaseItems.getDataXTopup().getVolume());
        content.put("data_x_price", userPurchaseItems.getDataXTopup().getPrice());

        content.put("data_x_currency", userPurchaseItems.getDataXTopup().getCurrency());
        content.put("data_x_title", userPurchaseItems.getDataXTopup().getTitle());
        content.put("data_x_description", userPurchaseItems.getDataXTopup().getDescription());

        content.put("data_x_purchase_start_date", userPurchaseItems.getDataXTopup().getPurchaseStartDate());
        content.put("data_x_purchase_end_date", userPurchaseItems.getDataXTopup().getPurchaseEndDate());
        content.put("data_x_inactive", (userPurchaseItems.getDataXTopup().isInactive()) ? 1 : 0);
        content.put("data_x_subcribed", (userPurchaseItems.getDataXTopup().isSubscribed()) ? 1 : 0);

        content.put("data_x_validity_term", userPurchaseItems.getDataXTopup().getValidityTerm());
        content.put("data_x_network_type", userPurchaseItems.getDataXTopup().getNetworkType());
        content.put("data_x_popularity_rating", userPurchaseItems.getDataXTopup().getPopularityRating());

        content.put("data_x_activation_start_date", userPurchaseItems.getDataXTopup().getActivationStartDate());
        content.put("data_x_activation_end_date", userPurchaseItems.getDataXTopup().getActivationEndDate());

        // The provider is read without a null check, so a top-up without a provider throws here
        // and the whole record is skipped.
        content.put("data_x_provider_hash_img", userPurchaseItems.getDataXTopup().getDataXProvider().getImageHash());
        content.put("data_x_provider_description", userPurchaseItems.getDataXTopup().getDataXProvider().getDescription());
        content.put("data_x_provider_user_name", userPurchaseItems.getDataXTopup().getDataXProvider().getUserName());



        surfingCountriesPlans =userPurchaseItems.getDataXTopup().getSurfingCountries();



        // An empty country list writes no child rows; the parent row is still returned.
        if(!surfingCountriesPlans.isEmpty()) {

                for (int i = 0; i < surfingCountriesPlans.size(); i++) {
                    ContentValues contentSurfingCountries = new ContentValues();

                    // Null text fields in a country are stored as empty strings; enabled becomes 1
                    // or 0.
                    contentSurfingCountries.put("provider_title", (surfingCountriesPlans.get(i).getProviderTitle() != null) ? surfingCountriesPlans.get(i).getProviderTitle() : "");
                    contentSurfingCountries.put("name", (surfingCountriesPlans.get(i).getName() != null) ? surfingCountriesPlans.get(i).getName() : "");
                    contentSurfingCountries.put("mcc_mnc", (surfingCountriesPlans.get(i).getMccmnc() != null) ? surfingCountriesPlans.get(i).getMccmnc() : "");
                    contentSurfingCountries.put("iso_code", (surfingCountriesPlans.get(i).getIsocode() != null) ? surfingCountriesPlans.get(i).getIsocode() : "");
                    contentSurfingCountries.put("provider_image_url", (surfingCountriesPlans.get(i).getImageHash() != null) ? surfingCountriesPlans.get(i).getImageHash() : "");
                    contentSurfingCountries.put("pmn", (surfingCountriesPlans.get(i).getPmn() != null) ? surfingCountriesPlans.get(i).getPmn() : "");
                    contentSurfingCountries.put("enabled", (surfingCountriesPlans.get(i).isEnabled()) ? 1 : 0);
                    contentSurfingCountries.put("list_image_hash", (surfingCountriesPlans.get(i).getListImageHash() != null) ? surfingCountriesPlans.get(i).getListImageHash() : "");
                    // Because country rows point at the top-up id, two purchases of the same
                    // top-up add to one shared set of rows.
                    contentSurfingCountries.put("topup_id", topUpId);

                    mContext.getContentResolver().insert(DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TOPUPS_TABLE, contentSurfingCountries);
                }


        }




        return content;

    }

    /**
     * This builds the plan row and bulk-inserts its surfing countries, keyed by the purchase id,
     * in place of the rows stored for it before.
     */
    private ContentValues valuesToInsertInMyPlansDB(UserPurchaseItems userPurchaseItems)
    {
        // Plan-table row for an ordinary, unlimited or service plan purchase. The parent row also
        // takes country, iso_code and background image from the first surfing country.
        ArrayList<Country> surfingCountriesPlans = new ArrayList<Country>();

        ContentValues content = new ContentValues();

        // Fails with NumberFormatException on a non-numeric plan id, and the caller's catch then
        // skips the record.
        int planId =  Integer.parseInt(userPurchaseItems.getDataXPlan().getId());


        // The numeric purchase id keys the surfing-country rows under plan_id, so countries belong
        // to the purchase and not to the plan. Two purchases of one plan each get their own set.
        int planPurchaseId = Integer.parseInt(userPurchaseItems.getId());

        content.put("my_plan_purchase_id", userPurchaseItems.getId());


        content.put("my_plan_id", planId);//must be integer
        content.put("type_entry_id", userPurchaseItems.getTypeEntryId());
        content.put("type", userPurchaseItems.getType());

        content.put("type_entry_name", userPurchaseItems.getTypeEntryName());
        content.put("expiration_date", userPurchaseItems.getExpirationDate());

        // Plan and bonus-pack rows keep an expired flag from isExpired, which is how expired
        // purchases merged in by getMyPlans stay apart from live ones in the same table.
        content.put("expired", (userPurchaseItems.isExpired()) ? 1 : 0);

        content.put("recurring", userPurchaseItems.getRecurring());
        content.put("payment_refuse_date", userPurchaseItems.getPaymentRefuseDate());

        content.put("payment_retry_count", userPurchaseItems.getPaymentRetryCount());

        content.put("volume", userPurchaseItems.getVolume());
        content.put("start_volume", userPurchaseItems.getStartVolume());

        content.put("activated", (userPurchaseItems.getActivated() != null && userPurchaseItems.getActivated().equals("true")) ? 1 : 0);



        // A missing activation date is stored as an empty string rather than SQL NULL.
        content.put("activated_date", (userPurchaseItems.getActivationDate() != null) ? userPurchaseItems.getActivationDate() : "");

        content.put("enabled", (userPurchaseItems.getEnabled() != null && userPurchaseItems.getEnabled().equals("true")) ? 1 : 0);

        content.put("purchased_date", (userPurchaseItems.getPurchaseDate()));


        content.put("data_x_volume", userPurchaseItems.getDataXPlan().getVolume());
        content.put("data_x_price", userPurchaseItems.getDataXPlan().getPrice());

        content.put("data_x_currency", userPurchaseItems.getDataXPlan().getCurrency());
        content.put("data_x_title", userPurchaseItems.getDataXPlan().getTitle());
        content.put("data_x_description", userPurchaseItems.getDataXPlan().getDescription());

        content.put("data_x_purchase_start_date", userPurchaseItems.getDataXPlan().getPurchaseStartDate());
        content.put("data_x_purchase_end_date", userPurchaseItems.getDataXPlan().getPurchaseEndDate());
        content.put("data_x_inactive", (userPurchaseItems.getDataXPlan().isInactive()) ? 1 : 0);
        content.put("data_x_subcribed", (userPurchaseItems.getDataXPlan().isSubscribed()) ? 1 : 0);

        content.put("data_x_validity_term", userPurchaseItems.getDataXPlan().getValidityTerm());
        content.put("data_x_network_type", userPurchaseItems.getDataXPlan().getNetworkType());
        content.put("data_x_popularity_rating", userPurchaseItems.getDataXPlan().getPopularityRating());

        content.put("data_x_activation_start_date", userPurchaseItems.getDataXPlan().getActivationStartDate());
        content.put("data_x_activation_end_date", userPurchaseItems.getDataXPlan().getActivationEndDate());

        content.put("data_x_provider_hash_img", userPurchaseItems.getDataXPlan().getDataXProvider().getImageHash());
        content.put("data_x_provider_title", userPurchaseItems.getDataXPlan().getDataXProvider().getDescription());

        // The caller must set plan_type before calling this builder, because name() is called on
        // it. insertMyPlan and updateMyPlan both set it just before the call.
        content.put("plan_type", userPurchaseItems.getPlanType().name());

        content.put("user_currency", userPurchaseItems.getDataXPlan().getUserCurrency());
        content.put("user_price", userPurchaseItems.getDataXPlan().getUserPrice());

        content.put("data_x_validity_term_unit", userPurchaseItems.getDataXPlan().getValidityTermUnit());


            // insert into database

        surfingCountriesPlans =userPurchaseItems.getDataXPlan().getSurfingCountries();
        content.put("country", surfingCountriesPlans.get(0).getName());
        content.put("iso_code", surfingCountriesPlans.get(0).getIsocode());
        if(!surfingCountriesPlans.isEmpty()) {

                ContentValues[] arrContValues = new ContentValues[surfingCountriesPlans.size()];
                for (int i = 0; i < surfingCountriesPlans.size(); i++) {

                    arrContValues[i] = new ContentValues();
                    // Only the first country supplies the parent row's background image hash; null
                    // becomes an empty string.
                    if(i == 0)
                    {
                        content.put("data_x_background_hash_img", (surfingCountriesPlans.get(i).getBackgroundImageHash() != null) ? surfingCountriesPlans.get(i).getBackgroundImageHash() : "");
                    }

                    arrContValues[i].put("provider_title", (surfingCountriesPlans.get(i).getProviderTitle() != null) ? surfingCountriesPlans.get(i).getProviderTitle() : "");

                    arrContValues[i].put("name", (surfingCountriesPlans.get(i).getName() != null) ? surfingCountriesPlans.get(i).getName() : "");

                    arrContValues[i].put("mcc_mnc", (surfingCountriesPlans.get(i).getMccmnc() != null) ? surfingCountriesPlans.get(i).getMccmnc() : "");

                    arrContValues[i].put("iso_code", (surfingCountriesPlans.get(i).getIsocode() != null) ? surfingCountriesPlans.get(i).getIsocode() : "");

                    arrContValues[i].put("provider_image_url", (surfingCountriesPlans.get(i).getImageHash() != null) ? surfingCountriesPlans.get(i).getImageHash() : "");

                    arrContValues[i].put("pmn", (surfingCountriesPlans.get(i).getPmn() != null) ? surfingCountriesPlans.get(i).getPmn() : "");

                    arrContValues[i].put("enabled", (surfingCountriesPlans.get(i).isEnabled()) ? 1 : 0);

                    arrContValues[i].put("list_image_hash", (surfingCountriesPlans.get(i).getListImageHash() != null) ? surfingCountriesPlans.get(i).getListImageHash() : "");

                    // Every country row gets the numeric purchase id, which is also the value the
                    // delete below matches on.
                    arrContValues[i].put("plan_id", planPurchaseId);

                }
                 // The delete runs only after every value has been built, so an exception in the
                 // loop above leaves the stored country rows untouched.
                 mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE, "plan_id = ?", new String[]{"" + planPurchaseId});
                 mContext.getContentResolver().bulkInsert(DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE, arrContValues);

        }




        return content;

    }


    /**
     * Builds a plan-table row for a bonus-pack purchase. Its surfing countries come grouped by
     * network group: each NetworkGroupMappings adds one bulk insert of its countries, tagged with
     * that group's networkgroupid. Like ordinary plans, the country rows are keyed by the numeric
     * purchase id. A null bonus pack or provider throws, which callers turn into a skipped record.
     */
    private ContentValues insertBonusPackValuesToMyPlansDB(UserPurchaseItems userPurchaseItems)
    {
        ContentValues content = new ContentValues();

        int planId =  Integer.parseInt(userPurchaseItems.getDataXBonusPack().getId());


        int planPurchaseId = Integer.parseInt(userPurchaseItems.getId());

        content.put("my_plan_purchase_id", userPurchaseItems.getId());


        content.put("my_plan_id", planId);//must be integer

        content.put("data_x_volume", userPurchaseItems.getDataXBonusPack().getVolume());

        content.put("data_x_description", userPurchaseItems.getDataXBonusPack().getDescription());

        content.put("data_x_validity_term", userPurchaseItems.getDataXBonusPack().getValidityTerm());
        content.put("data_x_inactive", (userPurchaseItems.getDataXBonusPack().isInactive()) ? 1 : 0);
        content.put("data_x_subcribed", (userPurchaseItems.getDataXBonusPack().isSubscribed()) ? 1 : 0);
        content.put("data_x_network_type", userPurchaseItems.getDataXBonusPack().getNetworkType());
        content.put("data_x_popularity_rating", userPurchaseItems.getDataXBonusPack().getPopularityRating());

        content.put("data_x_activation_start_date", userPurchaseItems.getDataXBonusPack().getActivationStartDate());
        content.put("data_x_activation_end_date", userPurchaseItems.getDataXBonusPack().getActivationEndDate());

        content.put("data_x_provider_hash_img", userPurchaseItems.getDataXBonusPack().getDataXProvider().getImageHash());
        content.put("data_x_provider_title", userPurchaseItems.getDataXBonusPack().getDataXProvider().getDescription());




        content.put("volume", userPurchaseItems.getVolume());

        content.put("type_entry_id", userPurchaseItems.getTypeEntryId());
        content.put("data_x_title", userPurchaseItems.getDataXBonusPack().getTitle());
        content.put("type", userPurchaseItems.getType());

        content.put("type_entry_name", userPurchaseItems.getTypeEntryName());
        content.put("expiration_date", userPurchaseItems.getExpirationDate());

        content.put("expired", (userPurchaseItems.isExpired()) ? 1 : 0);

        content.put("recurring", userPurchaseItems.getRecurring());
        content.put("payment_refuse_date", userPurchaseItems.getPaymentRefuseDate());

        content.put("payment_retry_count", userPurchaseItems.getPaymentRetryCount());


        content.put("start_volume", userPurchaseItems.getStartVolume());

        content.put("activated", (userPurchaseItems.getActivated() != null && userPurchaseItems.getActivated().equals("true")) ? 1 : 0);



        content.put("activated_date", (userPurchaseItems.getActivationDate() != null) ? userPurchaseItems.getActivationDate() : "");

        content.put("enabled", (userPurchaseItems.getEnabled() != null && userPurchaseItems.getEnabled().equals("true")) ? 1 : 0);

        content.put("purchased_date", (userPurchaseItems.getPurchaseDate()));

        // The caller must already have set plan_type, or name() throws.
        content.put("plan_type", userPurchaseItems.getPlanType().name());

        ArrayList<NetworkGroupMappings> networkGroupMappingses =userPurchaseItems.getDataXBonusPack().getNetworkGroupMappings();
        ArrayList<Country> surfingCountriesPlans;

        // An empty mapping list keeps any country rows stored earlier for this purchase and sets
        // no background image. A non-empty list deletes them once, before the first group is
        // written.
        if(!networkGroupMappingses.isEmpty()) {
            mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE, "plan_id = ?", new String[]{"" + planPurchaseId});


            for(int i = 0 ;i<networkGroupMappingses.size();i++) {
                surfingCountriesPlans = new ArrayList<Country>();
                surfingCountriesPlans = networkGroupMappingses.get(i).getSurfingCountries();
                int netWorkGroupId = networkGroupMappingses.get(i).getNetworkGroupId();



                ContentValues[] arrContValues = new ContentValues[surfingCountriesPlans.size()];

                for (int j = 0; j < surfingCountriesPlans.size(); j++) {

                    arrContValues[j] = new ContentValues();
                    // j == 0 occurs once per group and each put replaces the last one. With groups
                    // A then B, the stored background image is the one from B's first country.
                    if (j == 0) {
                        content.put("data_x_background_hash_img", (surfingCountriesPlans.get(j).getBackgroundImageHash() != null) ? surfingCountriesPlans.get(j).getBackgroundImageHash() : "");
                    }

                    arrContValues[j].put("provider_title", (surfingCountriesPlans.get(j).getProviderTitle() != null) ? surfingCountriesPlans.get(j).getProviderTitle() : "");

                    arrContValues[j].put("name", (surfingCountriesPlans.get(j).getName() != null) ? surfingCountriesPlans.get(j).getName() : "");

                    arrContValues[j].put("mcc_mnc", (surfingCountriesPlans.get(j).getMccmnc() != null) ? surfingCountriesPlans.get(j).getMccmnc() : "");

                    arrContValues[j].put("iso_code", (surfingCountriesPlans.get(j).getIsocode() != null) ? surfingCountriesPlans.get(j).getIsocode() : "");

                    arrContValues[j].put("provider_image_url", (surfingCountriesPlans.get(j).getImageHash() != null) ? surfingCountriesPlans.get(j).getImageHash() : "");

                    arrContValues[j].put("pmn", (surfingCountriesPlans.get(j).getPmn() != null) ? surfingCountriesPlans.get(j).getPmn() : "");

                    arrContValues[j].put("enabled", (surfingCountriesPlans.get(j).isEnabled()) ? 1 : 0);

                    arrContValues[j].put("list_image_hash", (surfingCountriesPlans.get(j).getListImageHash() != null) ? surfingCountriesPlans.get(j).getListImageHash() : "");

                    arrContValues[j].put("plan_id", planPurchaseId);
                    arrContValues[j].put("networkgroupid", netWorkGroupId);

                }
                // One bulk insert per group. A later group that throws leaves the earlier groups'
                // rows written.
                mContext.getContentResolver().bulkInsert(DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE, arrContValues);
            }



              }



        return content;

    }

    /**
     * Refreshes one purchase, and only the first item of the response is used. The table is chosen
     * as in insertMyPlan, but a plan only needs a non-null getDataXPlan; its id is not checked.
     * When the update matches no row, or the plan or top-up builder threw, count stays 0 and
     * insertMyPlan runs without clearing tables, inserting every item of the response. The
     * bonus-pack branch has no catch, so its exceptions reach getMyPlans and skip that insert.
     */
    private int updateMyPlan(MyPlanUsageResource myPlanUsageResource)
    {
        Logger.d(TAG,"updateMyPlan Called");
        ArrayList<UserPurchaseItems> myPlanList = myPlanUsageResource.getUserPurchases().getCollection();
        // An empty collection throws IndexOutOfBoundsException here, which the catch in getMyPlans
        // absorbs.
        UserPurchaseItems userPurchaseItems = myPlanList.get(0);


        int count=0;
        if(userPurchaseItems.getDataXPlan() != null)
        {

            // Rows are matched on the purchase id string exactly as the server sent it.
            String mSelectionClause = "my_plan_purchase_id = ?";
            String[] mSelectionArgs={""};
            mSelectionArgs[0] = userPurchaseItems.getId();
            try {
                if (userPurchaseItems.getDataXPlan().isServiceData()) {
                    userPurchaseItems.setPlanType(Constants.Plan_Type.SERVICE_PLAN);
                    userPurchaseItems.getDataXPlan().setTitle(mContext.getResources().getString(R.string.service_plan_title));
                } else if (userPurchaseItems.getDataXPlan().isUnlimitedPlan()) {
                    userPurchaseItems.setPlanType(Constants.Plan_Type.UNLIMITED_PLAN);
                } else {
                    userPurchaseItems.setPlanType(Constants.Plan_Type.NORMAL);
                }
                // The builder rewrites this purchase's surfing-country rows before the update
                // runs, so those child rows change even when the update then matches nothing.
                ContentValues content = valuesToInsertInMyPlansDB(userPurchaseItems);

                count =     mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE, content, mSelectionClause, mSelectionArgs);

                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }

        }else
        {
            if(userPurchaseItems.getDataXTopup() != null && userPurchaseItems.getDataXTopup().getId() != null) {
                // Top-ups are matched on their own purchase-id column in the top-up table.
                String mSelectionClause = "my_topup_purchase_id = ?";
                String[] mSelectionArgs={""};
                mSelectionArgs[0] = userPurchaseItems.getId();

                try{

                    userPurchaseItems.setPlanType(Constants.Plan_Type.NORMAL);
                    ContentValues content = valuesToInsertInMyTopUpsDB(userPurchaseItems);
                    count =   mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_MY_TOPUP_PURCHASE_TABLE, content, mSelectionClause, mSelectionArgs);

                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }



            }else
            {
                String mSelectionClause = "my_plan_purchase_id = ?";
                String[] mSelectionArgs={""};
                mSelectionArgs[0] = userPurchaseItems.getId();

                // Free-plan rows live in the plan table, so they are matched on
                // my_plan_purchase_id like ordinary plans.
                userPurchaseItems.setPlanType(Constants.Plan_Type.FREE_PLAN);
                ContentValues content = insertBonusPackValuesToMyPlansDB(userPurchaseItems);

                count = mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE, content, mSelectionClause, mSelectionArgs);


            }
        }

        // count is the number of rows the provider reports as updated; 0 means nothing was stored
        // for this purchase.
        if(count == 0)
        {
            insertMyPlan(myPlanUsageResource,false);
        }
        return count;
    }




    /*
    Stores the received plans for the given country
    and records the plan sync time in the shared preferences.
     */
    private boolean insertPlans(PlanResource planResource,String coutryName)
    {
        // The sync time is saved first, so it is recorded even when the list is empty or the
        // insert fails. Rows are only appended to the plans table; nothing here deletes earlier
        // rows for this country.
        Logger.d(TAG, "insertPlans Called");
        updatePlanUpdateSyncTime(coutryName);
        int count = 0;
        try
        {
            ArrayList<PlansAndTopUps> plansList = planResource.getDataXplan().getCollection();

            if (plansList != null && !plansList.isEmpty()) {

                for (Iterator<PlansAndTopUps> itr = plansList.iterator(); itr.hasNext(); ) {
                    count++;
                    PlansAndTopUps plan = itr.next();
                    ContentValues content = new ContentValues();
                    // Most text fields turn null into an empty string, while volume, price, vat
                    // and the validity fields are stored as received.
                    content.put("plan_id", (plan.getId() != null) ? plan.getId() : "");
                    content.put("volume", plan.getVolume());
                    content.put("price", plan.getPrice());
                    content.put("currency", (plan.getCurrency() != null) ? plan.getCurrency() : "");
                    content.put("description", (plan.getDescription() != null) ? plan.getDescription() : "");
                    content.put("title", (plan.getTitle() != null) ? plan.getTitle() : "");
                    content.put("popularity_rating", (plan.getPopularityRating() != null) ? plan.getPopularityRating() : "");
                    content.put("network_type", (plan.getNetworkType() != null) ? plan.getNetworkType() : "");
                    content.put("provider_image_hash", (plan.getDataXProvider().getImageHash() != null) ? plan.getDataXProvider().getImageHash() : "");
                    content.put("provider_title", (plan.getDataXProvider().getDescription() != null) ? plan.getDataXProvider().getDescription() : "");
                    content.put("image_hash", (plan.getImageHash() != null) ? plan.getImageHash() : "");
                    // list_image_hash and iso come from the first surfing country. A plan without
                    // surfing countries throws, and the outer catch returns false while keeping
                    // the rows already inserted for earlier plans.
                    content.put("list_image_hash", (plan.getSurfingCountries().get(0).getListImageHash() != null) ? plan.getSurfingCountries().get(0).getListImageHash() : "");
                    content.put("vat", plan.getVat());
                    content.put("user_vat", plan.getUserVat());
                    content.put("merchant_account", plan.getMerchantAccount());

                    Constants.Plan_Type plan_type;
                    if(plan.isUnlimitedPlan())
                    {
                        plan_type = Constants.Plan_Type.UNLIMITED_PLAN;
                    }else{
                        plan_type =  Constants.Plan_Type.NORMAL;
                    }
                    // Plan type is stored by enum name. The catalogue only tells unlimited plans
                    // from normal ones, with no service or free type.
                    content.put("plan_type",plan_type.name());
                    content.put("activation_validity_term",plan.getActivationValidityTerm());
                    content.put("activation_validity_term_unit",plan.getActivationValidityTermUnit());
                    if(plan.isPurchaseAllowed()){
                        content.put("purchaseAllowed",1);
                    }else{
                        content.put("purchaseAllowed",0);
                    }
                    content.put("purchase_start_date",(plan.getPurchaseStartDate() != null)?plan.getPurchaseStartDate():"");
                    content.put("purchase_end_date",(plan.getPurchaseEndDate() != null)?plan.getPurchaseEndDate():"");
                    if(plan.isInactive()){
                        content.put("inactive",0);
                    }else{
                        content.put("inactive",1);
                    }
                    if(plan.isSubscribed()){
                        content.put("subcribed",1);
                    }else{
                        content.put("subcribed",0);
                    }
                    content.put("validity_term",plan.getValidityTerm());
                    content.put("validity_term_unit",plan.getValidityTermUnit());
                    content.put("iso",plan.getSurfingCountries().get(0).getIsocode());
                    content.put("user_currency",plan.getUserCurrency());
                    content.put("user_price",plan.getUserPrice());
                    content.put("user_vat",plan.getUserVat());
                    content.put("vat",plan.getVat());

                    ArrayList<Country> purchaseCountryList = plan.getSurfingCountries();
                    // Matching ignores case: with coutryName "spain", a surfing country named
                    // "SPAIN" sets country_name and enabled. If several countries match, the last
                    // one wins. If none match, neither column is put.
                    if (!purchaseCountryList.isEmpty() && purchaseCountryList != null) {
                        for (int i = 0; i < purchaseCountryList.size(); i++) {
                                if(purchaseCountryList.get(i).getName().toUpperCase().equals(coutryName.toUpperCase()))
                                {
                                    content.put("country_name", (purchaseCountryList.get(i).getName() != null) ? purchaseCountryList.get(i).getName() : "");
                                    content.put("enabled", (purchaseCountryList.get(i).isEnabled()) ? 1 : 0);
                                }

                        }
                    }else{
                        content.put("country_name","");
                        content.put("enabled",0);
                    }


                    // Plans are inserted one at a time, so a failure midway leaves the earlier
                    // rows in place.
                    mContext.getContentResolver().insert(DataXLocalDBContract.CONTENT_URI_PLANS_TABLE, content);

                }

            }else
            {
                return false;
            }

        } catch (Exception e) {
            Logger.e(TAG, "Error while insertin into PLans Table "+e.getMessage());

            e.printStackTrace();
            return false;

        }
        Logger.d(TAG,"rows inserted PlansAndTopUps table : "+count);

        return true;
    }

    /**
     * The key is "plan_" followed by the lower-cased, trimmed country. " Spain " and "spain" both
     * write plan_spain, so they share one timestamp.
     */
    private void updatePlanUpdateSyncTime(String coutryName)
    {
        DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("plan_"+coutryName.toLowerCase().trim(), System.currentTimeMillis());

    }

    /**
     * Clears the same four tables as insertMyPlan's refresh step. Because it is synchronized, it
     * cannot run while getMyPlans on this instance is rewriting them.
     */
    public synchronized void deleteMyPlans()
    {
        Logger.d(TAG, "deleteMyPlans Called");
        mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE, null, null);
        mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_MY_TOPUP_PURCHASE_TABLE, null, null);
        mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TOPUPS_TABLE, null, null);
        mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_SURFING_COUNTRIES_TABLE, null, null);

    }

    /**
     * Copies purchase id, country and ISO code of every FREE_PLAN row in the plan purchase table
     * that has no entry yet in free_plan_extradata, using one bulk insert. The NOT IN subquery
     * makes repeated calls add only newly seen free plans. The selection is built by string
     * concatenation of the enum name and passes no selection args.
     */
    public void updateFreePlansTable()
    {
        Logger.d(TAG, "updateFreePlansTable Called");
        String[] mSelectedColumns = {"my_plan_purchase_id","country","iso_code"};
        String mSelectionClause = "plan_type = " +"\""+ Constants.Plan_Type.FREE_PLAN.name()+   "\"  AND my_plan_purchase_id NOT IN ( SELECT free_plan_extradata.plan_id FROM free_plan_extradata )" ;
        Cursor c = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE,mSelectedColumns,mSelectionClause,null,null);

        // When moveToFirst fails, because no row matched, nothing is inserted; the cursor is
        // closed below either way.
        if(c != null && c.moveToFirst())
        {
            // The array is sized by getCount, and the do-while visits each row exactly once, so
            // every slot is filled.
            ContentValues[] contentValues = new ContentValues[c.getCount()];
            Logger.d(TAG,"cursor size = "+c.getCount());
            int index = 0;
            do
            {
                contentValues[index] = new ContentValues();
                // getColumnIndex finds these names because they are the requested projection. The
                // purchase id is stored as plan_id, which the subquery checks on the next call.
                contentValues[index].put("plan_id",c.getString(c.getColumnIndex("my_plan_purchase_id")));
                contentValues[index].put("country",c.getString(c.getColumnIndex("country")));
                contentValues[index].put("country_iso_code",c.getString(c.getColumnIndex("iso_code")));
                index++;
            }while (c.moveToNext());
            mContext.getContentResolver().bulkInsert(DataXLocalDBContract.CONTENT_URI_FREE_PLAN_EXTRADATA_TABLE, contentValues);

        }
        if(c != null)
        {
            c.close();
        }


    }
}
