/*
 * Records user actions such as navigation, clicks and purchases as rows in the app-usage table
 * through the content provider, then hands them back as a JSON array for upload. Each record call
 * writes its row on its own background thread. getAppUsageData loads every stored row into the
 * shared appUsageList and serialises it. clearAppUsage then uses that same list to delete exactly
 * the uploaded ids. Each read starts the list afresh, so rows kept after a failed upload are sent
 * once on the next one.
 */
package com.garranex.datax.appusage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Class to record click info in app for app usage purpose
 */
public class AppUsageDBWrapper {
    /**
     * Created lazily on the first getInstance call; the context passed by that first caller is the
     * one used for all later database access.
     */
    private static AppUsageDBWrapper instance = null;
    private Context mContext;
    private static final String TAG = AppUsageDBWrapper.class.getSimpleName();
    /**
     * Filled by getAppUsageData and kept until clearAppUsage, so the ids that were sent can be
     * deleted afterwards.
     */
    private ArrayList<AppUsage> appUsageList = new ArrayList<>();
    private static final String NAVIGATION      = "navigation";
    private static final String CLICK           = "click";
    private static final String PURCHASE        = "purchase";
    private static final String DATA_X_PLAN     = "data-x-plan";
    private static final String DATA_X_TOPUP    = "data-x-topup";
    /**
     * Navigation and click records carry this subtype together with empty price and currency.
     */
    private static final String NO_SUBTYPE      = "";
    /*Unique Category values to be used while storing navigation and click record*/
    public static final String CATEGORY1 = "CATEGORY1";
    public static final String CATEGORY2 = "CATEGORY2";
    public static final String CATEGORY3 = "CATEGORY3";
    public static final String CATEGORY4 = "CATEGORY4";


    /**
     * Constructor for AppUsageDBWrapper
     * @param context
     */
    private AppUsageDBWrapper(Context context){
        mContext = context;
    }


    /**
     * To get the single instance of class AppUsageDBWrapper
     * @param context
     * @return AppUsageDBWrapper instance
     */
    public static AppUsageDBWrapper getInstance(Context context){
        // Later calls return the existing instance and ignore their context argument.
        if(instance == null){
            instance = new AppUsageDBWrapper(context);
        }
        return instance;
    }


    /**
     * To store the navigation clicks
     * @param category
     */
    public void appUsageNavigationRecord(String category){
        recordAppUsage(category,NAVIGATION, NO_SUBTYPE,"","");
    }

    /**
     * To store other clicks
     * @param category
     */
    public void appUsageClickRecord(String category){
        recordAppUsage(category,CLICK, NO_SUBTYPE,"","");
    }


    /**
     * Purchase records keep the caller's price and currency; the subtype tells a plan purchase
     * from a top-up.
     */
    public void appUsagePurchaseXPlanRecord(String category, String price, String currency){
        recordAppUsage(category,PURCHASE, DATA_X_PLAN, price, currency);
    }

    public void appUsagePurchaseXTopUpRecord(String category, String price, String currency){
        recordAppUsage(category,PURCHASE, DATA_X_TOPUP, price, currency);
    }

    /**
     * Method to store all app usage data
     * @param category
     * @param type
     * @param subType
     * @param price
     * @param currency
     */
    private void recordAppUsage(final String category, final String type, final String subType, final String price, final String currency){
        Logger.i(TAG, "recordAppUsage Called");



        // Each record starts a fresh thread, so the insert never runs on the caller's thread. Rows
        // written by separate calls may reach the table in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("category", category);
                    contentValues.put("type", type);
                    contentValues.put("subType", subType);

                    // The timestamp is taken when the thread runs, not when the method was called,
                    // and is formatted in the device's default time zone.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    Date date = new Date();
                    String currentDateAndTime = simpleDateFormat.format(date);

                    contentValues.put("timestamp", currentDateAndTime);
                    contentValues.put("price", price);
                    contentValues.put("currency", currency);

                    mContext.getContentResolver().insert(DataXLocalDBContract.CONTENT_URI_APP_USAGE_TABLE, contentValues);
                } catch (Exception ex){
                    // A failed insert is only printed, and that record is lost.
                    ex.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Method to get app usage data in String type to sent to server
     * @return String type json array of app usage data
     */
    public synchronized String getAppUsageData(){
        // Called from AppUsageIntentService before an upload; synchronized together with
        // clearAppUsage so a clear cannot run while the list is being filled.
        Logger.i(TAG, "getAppUsageData Called");

        String appUsageJsonDataString;
        appUsageList.clear();

        // No projection or selection, so every column of every stored row is read.
        Cursor cursor = mContext.getContentResolver().query(
                DataXLocalDBContract.CONTENT_URI_APP_USAGE_TABLE,
                null,
                null,
                null,
                null
        );

        try {
            // A null or empty cursor leaves the list empty; with an empty list the JSON result
            // is "[]".
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    AppUsage appUsage = new AppUsage(
                            cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                            cursor.getString(cursor.getColumnIndexOrThrow("category")),
                            cursor.getString(cursor.getColumnIndexOrThrow("type")),
                            cursor.getString(cursor.getColumnIndexOrThrow("subType")),
                            cursor.getString(cursor.getColumnIndexOrThrow("timestamp")),
                            cursor.getString(cursor.getColumnIndexOrThrow("price")),
                            cursor.getString(cursor.getColumnIndexOrThrow("currency"))
                    );

                    // Appended to the shared field rather than a local list, because clearAppUsage
                    // needs these ids later.
                    appUsageList.add(appUsage);
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


        // For example, one click row produces
        // [{"type":"click","subType":"","timestamp":"...","price":"","currency":""}], with key
        // order set by the HashMap.
        appUsageJsonDataString = getAppUsageJsonDataString(appUsageList);

        return appUsageJsonDataString;
    }


    /**
     * Method to clear app usage data in local DB
     */
    public synchronized void clearAppUsage(String resultStatus){
        Logger.i(TAG, "clearAppUsage Called");
        Logger.d(TAG, "clearAppUsage resultStatus:" + resultStatus);

        // Rows are deleted only for the exact status "success"; any other value keeps them in the
        // table for the next upload.
        if(resultStatus.equals("success")) {
            StringBuilder where = new StringBuilder();
            where.append("_ID IN (");

            // For ids 4, 7 and 9 the loop builds "_ID IN (4,7,9)". Because equals compares ids, no
            // comma is added after the element whose id matches the last one.
            for (AppUsage appUsage : appUsageList) { //to prepare condition in where close eg: _ID in (1,2,3)
                where.append(Integer.toString(appUsage.getId()));
                if (!appUsageList.get(appUsageList.size() - 1).equals(appUsage)) //to put "," in where clause if it is applicable
                    where.append(",");
            }
            where.append(")");

            try {
                mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_APP_USAGE_TABLE,
                        where.toString(), null);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        // The list is emptied on both outcomes; after a failure the rows stay in the table.
        appUsageList.clear();

    }



    /**
     * Method to create a String type json array of app usage data
     * @param appUsageList
     * @return String type json array data
     */
    private String getAppUsageJsonDataString(ArrayList<AppUsage> appUsageList){
        String jsonArrayString;
        // Only the maps are serialised; id and category never reach the JSON.
        List<Map<String,String>> appUsageMapList = new ArrayList<Map<String,String>>();

        for(AppUsage appUsage : appUsageList)
            appUsageMapList.add(appUsage.getAppUsageMap());

        Gson gson = new Gson();
        jsonArrayString = gson.toJson(appUsageMapList);
        Logger.d(TAG, "getAppUsageJsonDataString  jsonArrayString:" + jsonArrayString);

        return jsonArrayString;
    }

}
