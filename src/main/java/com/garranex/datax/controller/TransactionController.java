/*
 * Wraps transaction-history work behind one process-wide instance: a server request for a page of
 * transactions, a wipe of the local transaction-log table, and a read of a run of rows from that
 * table by _id. Server calls go through a new GTServiceHelper bound to the caller's callback, and
 * the helper's long result is handed back unchanged. Local reads and deletes go through the
 * ContentResolver of the stored Context. Which rows are read depends on counts kept in
 * DataXSharedPreferences.
 */
package com.garranex.datax.controller;

import android.content.Context;
import android.database.Cursor;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.controller.servicehelper.GTServiceHelper;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.TransactionHistoryContent;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionController {
    private static String TAG = TransactionController.class.getSimpleName();
    /**
     * Created on the first call to getTopUpController and kept for the life of the process.
     */
    private static TransactionController mTransactionController = null;
    /**
     * Context from the first caller only; contexts passed to later getTopUpController calls are
     * ignored.
     */
    private Context mContext;

    private TransactionController(Context context) {
        this.mContext = context;
    }

    /**
     * Lazy singleton accessor with no locking; returns the same instance on every call once it is
     * built.
     */
    public static TransactionController getTopUpController(Context context) {
        if (mTransactionController == null) {
            mTransactionController = new TransactionController(context);
        }
        return mTransactionController;
    }

    /**
     * Sends token, limit and offset as one parameter string built by Utils.getParamsStringFromMap,
     * using a helper bound to mHandleResponse, and returns the long from
     * GTServiceHelper.getTransactionForPlan as is.
     */
    public long getTransactionForPlan(String token, String limit, String offset, HandleResponseRecieved mHandleResponse) {
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleResponse);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("limit", limit);
        params.put("offset", offset);
        return gtServiceHelper.getTransactionForPlan(Utils.getParamsStringFromMap(params));
    }

    public int clearTransaction() {
        // Null selection and arguments pass no row filter, so the provider is asked to delete the
        // whole transaction-log table; the result is the row count the provider reports.
        int count = mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_TRANSACTION_LOGS_TABLE,null,null);
        return count;
    }

    /**
     * Reads rows with consecutive _id values into TransactionHistoryContent objects, in the
     * provider's default order since no sort order is passed; the list is empty, not null, when
     * nothing matches.
     */
    public ArrayList<TransactionHistoryContent> getTransactionFromDb(int offsetStart, int offsetEnd) {
        Cursor cursor = null;
        // With fewer than 20 inserted logs, reads from offsetStart up to the stored total
        // transaction_logs_count and ignores offsetEnd.
        if (DataXSharedPreferences.getDataXSharedPreferences(mContext).readIntPreference("transaction_logs_inserted_count") < 20) {
            int totalCount = DataXSharedPreferences.getDataXSharedPreferences(mContext).readIntPreference("transaction_logs_count");
            // Number of ids from offsetStart to totalCount inclusive; for example offsetStart 1
            // and totalCount 5 give 5.
            int diff = totalCount - (offsetStart - 1);
            String mSelectionClause = "_id = ?";
            // Adds totalCount - offsetStart more placeholders, so the clause holds diff of them,
            // one per argument below; with 1 and 5 that is five, for _id 1 through 5.
            for (int i = offsetStart; i < totalCount; i++) {
                mSelectionClause += " OR _id = ?";
            }
            String[] mSelectionArgs = new String[diff];
            for (int i = 0; i < diff; i++) {
                mSelectionArgs[i] = (offsetStart + i) + "";
            }
            cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_TRANSACTION_LOGS_TABLE, DataXLocalDBContract.TRANSACTION_LOGS_PROJECTION, mSelectionClause, mSelectionArgs, null);
        } else {

            // Otherwise reads a fixed window of 20 ids starting at offsetStart.
            String mSelectionClause = "_id = ?";
            // Builds offsetEnd - offsetStart + 1 placeholders, which matches the 20 arguments only
            // when offsetEnd is offsetStart + 19, for example 21 and 40 for _id 21 through 40.
            for (int i = offsetStart; i < offsetEnd; i++) {
                mSelectionClause += " OR _id = ?";
            }
            String[] mSelectionArgs = new String[20];
            for (int i = 0; i < 20; i++) {
                mSelectionArgs[i] = (offsetStart + i) + "";
            }
            cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_TRANSACTION_LOGS_TABLE, DataXLocalDBContract.TRANSACTION_LOGS_PROJECTION, mSelectionClause, mSelectionArgs, null);

        }

        TransactionHistoryContent transactionHistoryContent;
        ArrayList<TransactionHistoryContent> transactionList = new ArrayList<TransactionHistoryContent>();
        // Each row becomes one object: amount, vat and duration are read as int, volume as long
        // into setData, user price and user VAT as double, and every other field as a string.
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        transactionHistoryContent = new TransactionHistoryContent();

                        // getColumnIndexOrThrow throws if the column is absent from the query
                        // result.
                        transactionHistoryContent.setUserPurchaseId(cursor.getString(cursor.getColumnIndexOrThrow("user_purchase_id")));
                        transactionHistoryContent.setId(cursor.getString(cursor.getColumnIndexOrThrow("transaction_id")));

                        transactionHistoryContent.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));

                        transactionHistoryContent.setAmount(cursor.getInt(cursor.getColumnIndexOrThrow("amount")));

                        transactionHistoryContent.setCardType(cursor.getString(cursor.getColumnIndexOrThrow("card_type")));

                        transactionHistoryContent.setCardNumber(cursor.getString(cursor.getColumnIndexOrThrow("card_number")));

                        transactionHistoryContent.setVat(cursor.getInt(cursor.getColumnIndexOrThrow("vat")));

                        transactionHistoryContent.setCurrency(cursor.getString(cursor.getColumnIndexOrThrow("currency")));

                        transactionHistoryContent.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));


                        transactionHistoryContent.setPurchaseTitle(cursor.getString(cursor.getColumnIndexOrThrow("purchase_title")));
                        transactionHistoryContent.setProviderTitle(cursor.getString(cursor.getColumnIndexOrThrow("provider_title")));
                        transactionHistoryContent.setIso(cursor.getString(cursor.getColumnIndexOrThrow("iso")));
                        transactionHistoryContent.setActivationDate(cursor.getString(cursor.getColumnIndexOrThrow("activation_date")));
                        transactionHistoryContent.setPurchaseType(cursor.getString(cursor.getColumnIndexOrThrow("purchase_type")));
                        transactionHistoryContent.setConsumptionStartDate(cursor.getString(cursor.getColumnIndexOrThrow("consumption_start_date")));
                        transactionHistoryContent.setConsumptionEndDate(cursor.getString(cursor.getColumnIndexOrThrow("consumption_end_date")));

                        transactionHistoryContent.setData(cursor.getLong(cursor.getColumnIndexOrThrow("volume")));
                        transactionHistoryContent.setVolumeUnit(cursor.getString(cursor.getColumnIndexOrThrow("volume_unit")));
                        transactionHistoryContent.setPrice(cursor.getString(cursor.getColumnIndexOrThrow("price")));
                        transactionHistoryContent.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
                        transactionHistoryContent.setNetworkType(cursor.getString(cursor.getColumnIndexOrThrow("network_type")));
                        transactionHistoryContent.setCountryName(cursor.getString(cursor.getColumnIndexOrThrow("country_name")));
                        transactionHistoryContent.setUserCurrency(cursor.getString(cursor.getColumnIndexOrThrow("user_currency")));
                        transactionHistoryContent.setUserPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("user_price")));
                        transactionHistoryContent.setUserVat(cursor.getDouble(cursor.getColumnIndexOrThrow("user_vat")));
                        transactionList.add(transactionHistoryContent);

                    } while (cursor.moveToNext());
                }
            }
            // A null cursor from the provider skips both the reading and the close.
            if (cursor != null) {
                cursor.close();
            }
        } catch (NullPointerException ex) {
            // Only a NullPointerException is caught here; it is logged, and the rows read before
            // it are still returned.
            Logger.e(TAG,"Exception while fetching TOP-UPS from DB" + ex.getMessage());
            ex.printStackTrace();
        }
        return transactionList;
    }
}
