/*
 * Loads a user's transaction history into the local transaction-logs table and requests an
 * itemised bill or an emailed receipt through the REST layer, reporting each outcome to a
 * callback. Every public method runs its request on the calling thread. On a reply that is not
 * "success" but carries code 200, a method logs in again through LoginProcessor and calls itself
 * with the refreshed token. All three methods share the mRetried flag, which is never reset, so
 * once any of them has retried, no method on the same instance logs in again. Preferences supply
 * the token and email and receive the server and inserted transaction counts.
 */
package com.garranex.datax.model.processor;

import android.content.ContentValues;
import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.Country;
import com.garranex.datax.model.rest.ItemisedBillResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.rest.TransactionHistoryContent;
import com.garranex.datax.model.rest.TransactionResource;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.statehandler.DataXStateHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TransactionProcessor {

    private static String TAG = TransactionProcessor.class.getSimpleName();

    private Context mContext;
    /**
     * Shared by getTransactions, getItemisedBill and getEmailReciept; one retry by any of them
     * blocks re-login for all later calls on this instance.
     */
    private boolean mRetried;

    public TransactionProcessor(Context context) {
        mContext = context;
    }

    public void getTransactions(IProcessorCallBack transactionProcessorCallBack, String statusParam) {
        String planIdParams = RestUtil.getPostDataURLEndodedString(statusParam);

        // Unlike the bill and receipt calls, this request sends the shared RestUtil header.
        RestMethod<TransactionResource> gettransactionRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(34, Method.GET, RestUtil.getHeader(), null, planIdParams);
        RestMethodResult<TransactionResource> result = gettransactionRestMethod.execute();
        if (result.getStatusCode() == 200) {
            TransactionResource transactionResource = result.getResource();
            if (transactionResource != null) {
                if (transactionResource.getType().equals("success")) {
                    // The server's total count is saved before the list is checked, so it is
                    // written even when the list is empty and can differ from
                    // transaction_logs_inserted_count.
                    DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("transaction_logs_count", transactionResource.getTransactions().getCount());
                    // An empty collection sends the fixed "No Transactions Available" text and
                    // inserts nothing.
                    if (transactionResource.getTransactions().getCollection().size() == 0) {
                        transactionProcessorCallBack.send(result.getStatusCode(), "No Transactions Available");
                    } else {
                        // The boolean result is ignored, so the callback receives "success" even
                        // if the insert stopped on an exception.
                        insertTransactionsinDB(transactionResource);
                        Logger.d(TAG, "inserting into my plan table");
                        transactionProcessorCallBack.send(result.getStatusCode(), transactionResource.getType());
                    }
                } else if (transactionResource.getCode() == 200) {
                    LoginProcessor lp = new LoginProcessor(mContext);
                    // The short-circuit skips doAutoLogin entirely once mRetried is set, although
                    // a LoginProcessor is still constructed.
                    boolean status = !mRetried && lp.doAutoLogin();
                    if (status) {
                        mRetried = true;
                        // The raw parameters are rebuilt as a map and given the token that the
                        // fresh login stored in preferences.
                        HashMap<String, String> paramMap = Utils.getMapFromString(statusParam);
                        paramMap.put("token", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));

                        getTransactions(transactionProcessorCallBack, Utils.getParamsStringFromMap(paramMap));
                    } else {
                        // Unlike TopUpProcessor, the caller still receives the resource text
                        // before the state moves to Login.
                        transactionProcessorCallBack.send(result.getStatusCode(), transactionResource.getText());
                        DataXStateHandler.getDataXStateHandler().setDataXState(DataXStateHandler.Login);
                    }
                } else {
                    // Any other non-success reply sends the server's text with the 200 status.
                    transactionProcessorCallBack.send(result.getStatusCode(), transactionResource.getText());
                }
            } else {
                // A 200 with a null resource is passed to the error handler.
                RestUtil.handleErrorResponse(transactionProcessorCallBack, result.getStatusCode(), mContext);
            }
        } else {
            // Every status other than 200 goes to the shared error handler.
            RestUtil.handleErrorResponse(transactionProcessorCallBack, result.getStatusCode(), mContext);
        }
    }


    /**
     * Inserts transactions into LOCAL TABLE
     *
     * @param transactionResource resource holding the transactions
     * @return false if there was nothing to insert or inserting failed
     */
    private boolean insertTransactionsinDB(TransactionResource transactionResource) {
        // Starts true and turns false only in the catch; a null or empty list returns false
        // without saving the inserted count.
        boolean inserted = true;
        int rowscount = 0;
        try {
            ArrayList<TransactionHistoryContent> transactionHistoryContentArrayList = transactionResource.getTransactions().getCollection();
            if (transactionHistoryContentArrayList != null && !transactionHistoryContentArrayList.isEmpty()) {
                Iterator<TransactionHistoryContent> itr = transactionHistoryContentArrayList.iterator();

                while (itr.hasNext()) {
                    rowscount++;
                    TransactionHistoryContent transactionHistoryContent = itr.next();

                    ContentValues cv = new ContentValues();
                    // Id, date and the other nullable strings become "" when absent; the card
                    // fields and amounts are put exactly as returned.
                    cv.put("transaction_id", (transactionHistoryContent.getId() != null) ? transactionHistoryContent.getId() : "");
                    cv.put("card_number", transactionHistoryContent.getCardNumber());
                    cv.put("card_type", transactionHistoryContent.getCardType());
                    cv.put("card_expiry", transactionHistoryContent.getCardExpiry());
                    cv.put("date", (transactionHistoryContent.getDate() != null) ? transactionHistoryContent.getDate() : "");
                    cv.put("amount", transactionHistoryContent.getAmount());
                    cv.put("vat", transactionHistoryContent.getVat());
                    cv.put("amount_without_vat", transactionHistoryContent.getAmountWithoutVat());
                    cv.put("currency", (transactionHistoryContent.getCurrency() != null) ? transactionHistoryContent.getCurrency() : "");
                    cv.put("description", (transactionHistoryContent.getDescription() != null) ? transactionHistoryContent.getDescription() : "");
                    cv.put("purchase_title", (transactionHistoryContent.getPurchaseTitle() != null) ? transactionHistoryContent.getPurchaseTitle() : "");
                    cv.put("provider_title", (transactionHistoryContent.getDataXProviderTitle() != null) ? transactionHistoryContent.getDataXProviderTitle() : "");
                    cv.put("user_purchase_id", (transactionHistoryContent.getUserPurchaseId() != null) ? transactionHistoryContent.getUserPurchaseId() : "");
                    cv.put("activation_date", (transactionHistoryContent.getActivationDate() != null) ? transactionHistoryContent.getActivationDate() : "");
                    cv.put("purchase_type", (transactionHistoryContent.getPurchaseType() != null) ? transactionHistoryContent.getPurchaseType() : "");
                    cv.put("consumption_start_date", (transactionHistoryContent.getConsumptionStartDate() != null) ? transactionHistoryContent.getConsumptionStartDate() : "");
                    cv.put("consumption_end_date", (transactionHistoryContent.getConsumptionEndDate() != null) ? transactionHistoryContent.getConsumptionEndDate() : "");
                    // The first ISO code is used; an empty code list makes get(0) throw, and the
                    // catch then ends the loop with a false result.
                    cv.put("iso", (transactionHistoryContent.getCountryIsoCodes().get(0) != null) ? (String) transactionHistoryContent.getCountryIsoCodes().get(0) : "");

                    long volume;
                    String volume_unit;
                    int validity_term;
                    String network_type;
                    String surfing_countries_name;
                    String price;

                    String user_price;
                    String user_currency;
                    String user_vat;

                    // Both branches read the same purchase fields. The only difference is the
                    // first surfing country: the plan branch reads it directly, while the other
                    // branch falls back to "" when the list is null or empty.
                    if (transactionHistoryContent.getPurchaseType().equals("data_x_plan")) {
                        volume = transactionHistoryContent.getPurchaseData().getVolume();
                        volume_unit = (transactionHistoryContent.getPurchaseData().getVolumeUnit() != null) ? transactionHistoryContent.getPurchaseData().getVolumeUnit() : "";
                        validity_term = transactionHistoryContent.getPurchaseData().getValidityTerm();
                        network_type = transactionHistoryContent.getPurchaseData().getNetworkType();
                        // A plan purchase with no surfing countries throws here and ends the loop
                        // in the catch.
                        surfing_countries_name = (((Country) transactionHistoryContent.getPurchaseData().getSurfingCountries().get(0)).getName() != null) ? ((Country) transactionHistoryContent.getPurchaseData().getSurfingCountries().get(0)).getName() : "";
                        price = (transactionHistoryContent.getPurchaseData().getPrice() != null) ? transactionHistoryContent.getPurchaseData().getPrice() : "";

                        // The user price and VAT are stored as text built with String.valueOf,
                        // while the user currency is put as returned.
                        user_price = String.valueOf(transactionHistoryContent.getPurchaseData().getUserPrice());
                        user_currency = transactionHistoryContent.getPurchaseData().getUserCurrency();
                        user_vat = String.valueOf(transactionHistoryContent.getPurchaseData().getUserVat());

                    } else {
                        volume = transactionHistoryContent.getPurchaseData().getVolume();
                        volume_unit = (transactionHistoryContent.getPurchaseData().getVolumeUnit() != null) ? transactionHistoryContent.getPurchaseData().getVolumeUnit() : "";
                        validity_term = transactionHistoryContent.getPurchaseData().getValidityTerm();
                        network_type = transactionHistoryContent.getPurchaseData().getNetworkType();
                        surfing_countries_name = (transactionHistoryContent.getPurchaseData().getSurfingCountries() != null && transactionHistoryContent.getPurchaseData().getSurfingCountries().size() > 0) ? ((((Country) transactionHistoryContent.getPurchaseData().getSurfingCountries().get(0)).getName() != null) ? ((Country) transactionHistoryContent.getPurchaseData().getSurfingCountries().get(0)).getName() : "") : "";
                        price = (transactionHistoryContent.getPurchaseData().getPrice() != null) ? transactionHistoryContent.getPurchaseData().getPrice() : "";

                        user_price = String.valueOf(transactionHistoryContent.getPurchaseData().getUserPrice());
                        user_currency = transactionHistoryContent.getPurchaseData().getUserCurrency();
                        user_vat = String.valueOf(transactionHistoryContent.getPurchaseData().getUserVat());
                    }

                    // The volume goes in as a long and the validity term as an int under the
                    // column "duration".
                    cv.put("volume", volume);
                    cv.put("volume_unit", volume_unit);
                    cv.put("price", price);
                    cv.put("country_name", surfing_countries_name);
                    cv.put("network_type", network_type);
                    cv.put("duration", validity_term);
                    cv.put("user_currency", user_currency);
                    cv.put("user_price", user_price);
                    cv.put("user_vat", user_vat);

                    // One insert per transaction; the returned Uri is discarded.
                    mContext.getContentResolver().insert(DataXLocalDBContract.CONTENT_URI_TRANSACTION_LOGS_TABLE, cv);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error while insertin into TRANSACTION_LOGS Table" + e.getMessage());
            e.printStackTrace();
            inserted = false;
            return inserted;
        }
        // Reached only when the whole list was inserted without an exception; rowscount then
        // equals the list size.
        DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("transaction_logs_inserted_count", rowscount);
        Logger.d(TAG, "rows inserted TRANSACTION_LOGS table : " + rowscount);
        return inserted;
    }

    public void getItemisedBill(IProcessorCallBack iProcessorCallBack, HashMap<String, String> params) {
        String paramString = RestUtil.getPostDataURLEndodedString(params);

        // This request sends no header; the token travels only inside the encoded parameters.
        RestMethod<ItemisedBillResource> getItemisedBillRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(36, Method.GET, null, null, paramString);
        RestMethodResult<ItemisedBillResource> result = getItemisedBillRestMethod.execute();
        ItemisedBillResource itemisedBillResource = result.getResource();

        // Both a non-200 status and a 200 with no resource go to the shared error handler.
        if (result.getStatusCode() == 200 && itemisedBillResource != null) {
            if (itemisedBillResource.getType().equals("success")) {
                // The success message names the email address stored in preferences, not one taken
                // from the reply.
                iProcessorCallBack.send(result.getStatusCode(), "Plan Usage Details has been sent to " + DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("email"));
            } else if (itemisedBillResource.getCode() == 200) {
                LoginProcessor lp = new LoginProcessor(mContext);
                boolean status = !mRetried && lp.doAutoLogin();
                if (status) {
                    mRetried = true;
                    // The caller's map is changed in place, so it keeps the refreshed token after
                    // this method returns.
                    params.put("token", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
                    // The retry runs once; a second expiry goes to the state handler.
                    getItemisedBill(iProcessorCallBack, params);
                } else {
                    // When login fails or a retry already happened, the callback is not called;
                    // only the state moves to Login.
                    DataXStateHandler.getDataXStateHandler().setDataXState(DataXStateHandler.Login);
                }
            } else {
                // Sends the reply type, whereas getEmailReciept sends the reply text in the same
                // case.
                iProcessorCallBack.send(result.getStatusCode(), itemisedBillResource.getType());
            }
        } else {
            RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
        }
    }

    /**
     * Follows the same flow as getItemisedBill with request 37 and its own success message, and it
     * shares the same single retry flag.
     */
    public void getEmailReciept(IProcessorCallBack iProcessorCallBack, HashMap<String, String> params) {
        String paramString = RestUtil.getPostDataURLEndodedString(params);

        RestMethod<ItemisedBillResource> getEmailRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(37, Method.GET, null, null, paramString);
        RestMethodResult<ItemisedBillResource> result = getEmailRestMethod.execute();
        ItemisedBillResource itemisedBillResource = result.getResource();

        if (result.getStatusCode() == 200 && itemisedBillResource != null) {
            if (itemisedBillResource.getType().equals("success")) {
                iProcessorCallBack.send(result.getStatusCode(), "An email has been sent to " + DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("email") + " with this invoice");
            } else if (itemisedBillResource.getCode() == 200) {
                LoginProcessor lp = new LoginProcessor(mContext);
                boolean status = !mRetried && lp.doAutoLogin();
                if (status) {
                    mRetried = true;
                    // As in getItemisedBill, the token is written into the caller's own map before
                    // the nested call.
                    params.put("token", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
                    getEmailReciept(iProcessorCallBack, params);
                } else {
                    // The callback is not called here; only the global state moves to Login.
                    DataXStateHandler.getDataXStateHandler().setDataXState(DataXStateHandler.Login);
                }
            } else {
                // Any other non-success reply passes the server's text to the callback.
                iProcessorCallBack.send(result.getStatusCode(), itemisedBillResource.getText());
            }
        } else {
            // A non-200 status or a missing resource goes to the shared error handler.
            RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
        }
    }
}
