/*
 * Wraps the server calls that switch a user's purchase on or off, plus a local write of a plan
 * purchase's activated and enabled flags. Each network method runs its REST call synchronously
 * through RestMethodFactory and then branches on the HTTP status and the returned NetworkResource.
 * When the body type is not "success" but its code is 200, the method tries
 * LoginProcessor.doAutoLogin, puts the stored token into the params and repeats itself once. The
 * mRetried flag is shared by all methods of one instance and limits that retry.
 */
package com.garranex.datax.model.processor;

import android.content.ContentValues;
import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.NetworkResource;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.HashMap;

public class PurchaseProcessor {
    private static String TAG = PurchaseProcessor.class.getSimpleName();
    private Context mContext;
    /**
     * Set to true before the first auto-login replay and never cleared in this class, so one
     * instance replays at most once across every method and call it serves.
     */
    private boolean mRetried;

    public PurchaseProcessor(Context context){
        mContext = context;
    }

    /**
     * Runs synchronously and reports through iProcessorCallBack, except on the auto-login replay
     * path, where the recursive call does the reporting.
     */
    public void enableUserPurchase(IProcessorCallBack iProcessorCallBack, final HashMap<String,String> params){
        String paramString;
        // The params map is URL-encoded once here, so the replay must rebuild this string from the
        // updated map.
        paramString = RestUtil.getPostDataURLEndodedString(params);
        RestMethod<NetworkResource> enableUserPurchaseRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(24, Method.GET, null, null, paramString);
        RestMethodResult<NetworkResource> result=  enableUserPurchaseRestMethod.execute();
        NetworkResource networkResource = result.getResource();

        if(networkResource!=null){
            if(result.getStatusCode()==  200){
                // getType() is compared directly here, unlike in the callback variant of
                // disableUserPurchase, which checks it for null first.
                if( networkResource.getType().equals("success")){
                    try {
                        PlanProcessor myPlanProcessor = new PlanProcessor(mContext);
                        // The callback gets the status and "success" before the plan list is
                        // refetched with the stored token and two empty strings. An exception from
                        // either call is caught below and reported nowhere.
                        iProcessorCallBack.send(result.getStatusCode(), networkResource.getType());
                        myPlanProcessor.getMyPlans(DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"),"","");
                    }catch (Exception e){

                    }

                }else if(networkResource.getCode() ==200){
                    // A 200 response whose body type is not "success" but whose code is 200 leads
                    // to an automatic login and one replay of the same request.
                    LoginProcessor lp = new LoginProcessor(mContext);
                    // Short-circuit evaluation means doAutoLogin is never called once mRetried is
                    // true, so a second failure goes straight to the callback with the server
                    // text.
                    boolean status = !mRetried && lp.doAutoLogin();
                    if(status){
                        mRetried = true;
                        // This writes the refreshed token into the caller's own map, because
                        // params is not copied, so the caller sees the new token afterwards.
                        params.put("token",DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
                        enableUserPurchase(iProcessorCallBack, params);
                    }else{
                        iProcessorCallBack.send(result.getStatusCode(), networkResource.getText());
                    }
                }else{
                    iProcessorCallBack.send(result.getStatusCode(), networkResource.getText());
                }



            }else{
                // Non-200 statuses go to RestUtil.handleErrorResponse, which receives the callback
                // and the context.
                RestUtil.handleErrorResponse(iProcessorCallBack,result.getStatusCode(),mContext);
            }
        }else{
            // A missing resource is handled like a bad status, through handleErrorResponse.
            RestUtil.handleErrorResponse(iProcessorCallBack,result.getStatusCode(),mContext);
        }
    }

    /**
     * Same flow as enableUserPurchase without the plan refresh. A null resource, or a null body
     * type on a 200, is reported as "Server Error" with the HTTP status instead of going through
     * handleErrorResponse.
     */
    public void disableUserPurchase(IProcessorCallBack iProcessorCallBack, final HashMap<String,String> params){
        String paramString;
        paramString = RestUtil.getPostDataURLEndodedString(params);
        RestMethod<NetworkResource> disableUserPurchaseRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(25, Method.GET, null, null, paramString);
        RestMethodResult<NetworkResource> result=  disableUserPurchaseRestMethod.execute();
        NetworkResource networkResource = result.getResource();
        if(networkResource!=null){
            if(result.getStatusCode()==  200) {
                if (networkResource.getType() != null) {
                    if (networkResource.getType().equals("success")) {
                        iProcessorCallBack.send(result.getStatusCode(), networkResource.getType());
                    } else if (networkResource.getCode() == 200) {
                        LoginProcessor lp = new LoginProcessor(mContext);
                        boolean status = !mRetried && lp.doAutoLogin();
                        if (status) {
                            mRetried = true;
                            params.put("token", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
                            disableUserPurchase(iProcessorCallBack, params);
                        } else {
                            iProcessorCallBack.send(result.getStatusCode(), networkResource.getText());
                        }

                    } else {
                        iProcessorCallBack.send(result.getStatusCode(), networkResource.getText());
                    }
                } else {
                    // Reached when the status is 200 and a resource exists but its type is null.
                    iProcessorCallBack.send(result.getStatusCode(), "Server Error");
                }
            }else{
                RestUtil.handleErrorResponse(iProcessorCallBack,result.getStatusCode(),mContext);
            }
        }else{
            // Unlike the non-200 branch, a null resource sends "Server Error" directly.
            iProcessorCallBack.send(result.getStatusCode(), "Server Error");
        }
    }

    /**
     * Variant with no callback. Success clears the pending-deactivation state, and every other
     * outcome ends without a report.
     */
    public void disableUserPurchase(final HashMap<String,String> params){
        String paramString;
        paramString = RestUtil.getPostDataURLEndodedString(params);
        RestMethod<NetworkResource> disableUserPurchaseRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(25, Method.GET, null, null, paramString);
        RestMethodResult<NetworkResource> result=  disableUserPurchaseRestMethod.execute();
        NetworkResource networkResource = result.getResource();
        // All three checks must pass. Any failed check, including a non-200 status, leaves the
        // pending deactivation and the stored purchase id untouched.
        if(result.getStatusCode()==  200 && networkResource!=null && networkResource.getType()!=null){
            if( networkResource.getType().equals("success")){
                // The pending flag is cleared and the stored deactivation purchase id is removed
                // together, so both stay set when the call fails.
                Despatcher.getmDespatcher(mContext).saveBooleanInPreference("deactivate_pending_service",false);
                DataXSharedPreferences.getDataXSharedPreferences(mContext).removePreference("deactivation_purchase_id");
            }else if(networkResource.getCode() ==200){
                LoginProcessor lp = new LoginProcessor(mContext);
                boolean status = !mRetried && lp.doAutoLogin();
                if(status){
                    mRetried = true;
                    params.put("token",DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
                    // The replay uses this same callback-free variant, so only a successful replay
                    // clears the pending state.
                    disableUserPurchase(params);
                }
            }

        }
    }

    /**
     * Updates each row of the my-plan-purchase table whose my_plan_purchase_id equals purchaseId.
     * A missing id updates zero rows and only the log shows it.
     */
    public void updatePlanActivatedState(String purchaseId,boolean isActive,boolean isEnabled){

        String mSelectionClause = "my_plan_purchase_id = ?";
        String[] mSelectionArgs = { "" };

        mSelectionArgs[ 0 ] = purchaseId;

        ContentValues values = new ContentValues();

        // The booleans are stored as integers. For example, isActive true and isEnabled false
        // write activated=1 and enabled=0.
        values.put("activated", isActive ? 1 : 0);
        values.put("enabled", isEnabled ? 1 : 0);
        // The returned count is only logged. The caller gets nothing back.
        int iRowsUpdated = mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_MY_PLAN_PURCHASE_TABLE,
                values, mSelectionClause, mSelectionArgs);
        Logger.d(TAG, "update iRowsUpdated - " + iRowsUpdated);

    }



}
