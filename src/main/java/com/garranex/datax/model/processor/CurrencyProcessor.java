/*
 * Fetches and updates currency settings through the REST layer. getSupportedCurrencies (method 45)
 * forwards the response value to the callback, updateUserCurrency (method 46) reports the server's
 * answer, and getCountryCurrencyConfig (method 47) replaces the local currency-config table before
 * reporting. The last two share one expired-session path: auto-login, write the new token into the
 * caller's map, and call themselves again. Their common mRetried field limits that to one
 * auto-login per instance.
 */
package com.garranex.datax.model.processor;

import android.content.ContentValues;
import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.CountryCurrency;
import com.garranex.datax.model.rest.CountryCurrencyResoource;
import com.garranex.datax.model.rest.CurrenciesResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.RegistrationResource;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is used for processing the details for Currency
 */
public class CurrencyProcessor {

    private static String TAG = "CurrencyProcessor";
    private Context mContext;
    /**
     * Shared by updateUserCurrency and getCountryCurrencyConfig and set before each retry; nothing
     * in this class clears it, so after the first retry any later session expiry on this instance
     * goes straight to the failure callback.
     */
    private boolean mRetried;

    public CurrencyProcessor(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Method used for making supported currency API calls
     *
     * @param iProcessorCallBack
     */
    public void getSupportedCurrencies(IProcessorCallBack iProcessorCallBack) {

        // Method 45 is requested with no header and no parameters.
        final RestMethod<CurrenciesResource> getSupportedCurrenyMethod = RestMethodFactory.getInstance(mContext).getRestMethod(45, Method.GET, null, null, null);

        final RestMethodResult<CurrenciesResource> result = getSupportedCurrenyMethod.execute();


        // With a null callback the request is still made but its result, including any error, is
        // dropped; RestUtil.handleErrorResponse is not called either.
        if (iProcessorCallBack != null) {
            if (result.getStatusCode() == 200 && result.getResource() != null) {


                if (iProcessorCallBack != null) {
                    // A 200 response reaches here only when it carries a resource.
                    iProcessorCallBack.send(result.getStatusCode(), result.getResource().getValue());
                }
            } else {
                RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
            }
        }
    }

    /**
     * Method used for making user currency update API calls
     *
     * @param iProcessorCallBack
     * @param updateUserCurrencyPostDataParam
     */
    public void updateUserCurrency(final IProcessorCallBack iProcessorCallBack, HashMap<String, String> updateUserCurrencyPostDataParam) {
        Logger.d(TAG, "updateUserCurrency Called");

        String jsonParamString = RestUtil.getPostDataURLEndodedString(updateUserCurrencyPostDataParam);

        // Method 46 carries the shared header and the encoded map; the map itself is kept so a
        // retry can add a fresh token to it.
        final RestMethod<RegistrationResource> updateUserCurrencyRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(46, Method.GET, RestUtil.getHeader(), null, jsonParamString);

        final RestMethodResult<RegistrationResource> result = updateUserCurrencyRestMethod.execute();

        RegistrationResource resultResource = result.getResource();

        // A non-200 status or a missing resource goes to RestUtil.handleErrorResponse; only a
        // success type is reported as the type string.
        if (result.getStatusCode() == 200 && resultResource != null) {


            // A session expiry is detected by exact text match, and a null text would throw.
            if (result.getResource().getType().equals("success")) {
                if (iProcessorCallBack != null) {
                    iProcessorCallBack.send(result.getStatusCode(), resultResource.getType());
                }
            } else {

                if (result.getResource().getText().equals("The session expired, please log on again")) {

                    LoginProcessor lp = new LoginProcessor(mContext);

                    // With mRetried already true the && short-circuits, so no second auto-login is
                    // tried.
                    boolean status = !mRetried && lp.doAutoLogin();

                    if (status) {
                        mRetried = true;

                        try {
                            // The token is written into the caller's own map, so after this method
                            // returns the caller's parameters hold the new token.
                            updateUserCurrencyPostDataParam.put("token",
                                    DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));

                            // The nested call reports its own outcome through the same callback,
                            // so this invocation sends nothing further.
                            updateUserCurrency(iProcessorCallBack, updateUserCurrencyPostDataParam);

                        } catch (StackOverflowError e) {

                        }
                    } else {
                        // If auto-login fails or is skipped, the callback receives the
                        // expired-session text itself.
                        iProcessorCallBack.send(result.getStatusCode(), resultResource.getText());
                    }
                    // Returning here keeps the general failure send below from also firing for an
                    // expired session.
                    return;
                }


                // The callback is not null-checked here.
                iProcessorCallBack.send(result.getStatusCode(), resultResource.getText());
            }
        } else {

            RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
        }
    }

    /**
     * Method used for making country currency configuration API calls
     *
     * @param iProcessorCallBack
     * @param updateUserCurrencyPostDataParam
     */
    public void getCountryCurrencyConfig(final IProcessorCallBack iProcessorCallBack, HashMap<String, String> updateUserCurrencyPostDataParam) {
        Logger.d(TAG, "getCountryCurrencyConfig Called");

        String jsonParamString = RestUtil.getPostDataURLEndodedString(updateUserCurrencyPostDataParam);

        // Method 47 uses the same header and encoding as updateUserCurrency.
        final RestMethod<CountryCurrencyResoource> getCountryCurrencyConfigRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(47, Method.GET, RestUtil.getHeader(), null, jsonParamString);

        final RestMethodResult<CountryCurrencyResoource> result = getCountryCurrencyConfigRestMethod.execute();

        if (result.getStatusCode() == 200) {


            // The constant-first equals keeps a null type from throwing; a null resource or a
            // non-success type falls to the else branch.
            if (result.getResource() != null && "success".equals(result.getResource().getType())) {
                // The table is rewritten before the callback runs, and the callback gets the
                // status message, not the resource type; the insert's return value is not checked.
                insertCurrencyConfigData(result.getResource());
                if (iProcessorCallBack != null) {
                    iProcessorCallBack.send(result.getStatusCode(), result.getStatusMsg());
                }
            } else {
                if (result.getResource() != null && "The session expired, please log on again".equals(result.getResource().getText())) {

                    LoginProcessor lp = new LoginProcessor(mContext);

                    boolean status = !mRetried && lp.doAutoLogin();

                    if (status) {
                        mRetried = true;

                        try {
                            updateUserCurrencyPostDataParam.put("token",
                                    DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));

                            getCountryCurrencyConfig(iProcessorCallBack, updateUserCurrencyPostDataParam);

                        } catch (StackOverflowError e) {

                        }
                    } else {
                        if (iProcessorCallBack != null) {
                            // Unlike updateUserCurrency, a failed auto-login here reports the
                            // status message rather than the resource text.
                            iProcessorCallBack.send(result.getStatusCode(), result.getStatusMsg());
                        }

                    }
                    return;
                }
                // The error handler runs on every non-success path other than a session expiry.
                RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
            }

        } else {
            RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
        }
    }

    /**
     * Method for inserting currency related data to database
     *
     * @param countryCurrencyResoource
     */
    private int insertCurrencyConfigData(CountryCurrencyResoource countryCurrencyResoource) {
        Logger.d(TAG, "insertCurrencyConfigData Called");

        int count = 0;
        // The delete passes no selection and runs before the empty check, so an empty collection
        // leaves the currency-config table empty.
        mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_CURRENCY_CONFIG_TABLE, null, null);

        ArrayList<CountryCurrency> currencyConfig = countryCurrencyResoource.getCountriesCurrency().getCollection();
        ContentValues[] currencyConfigs;

        if (currencyConfig == null || currencyConfig.isEmpty()) {
            return count;
        }

        if (currencyConfig != null) {
            // Each config entry becomes one row with six columns copied as returned, and all rows
            // go in through a single bulkInsert.
            currencyConfigs = new ContentValues[currencyConfig.size()];
            for (int i = 0; i < currencyConfig.size(); i++) {
                currencyConfigs[i] = new ContentValues();

                currencyConfigs[i].put("countryTitle", currencyConfig.get(i).getCountryTitle());
                currencyConfigs[i].put("countryIsoCode", currencyConfig.get(i).getCountryIsoCode());
                currencyConfigs[i].put("currencyIsoCode", currencyConfig.get(i).getCurrencyIsoCode());
                currencyConfigs[i].put("currencyDescription", currencyConfig.get(i).getCurrencyDescription());
                currencyConfigs[i].put("currencySymbol", currencyConfig.get(i).getCurrencySymbol());
                currencyConfigs[i].put("countryId", currencyConfig.get(i).getCountryId());
            }

            mContext.getContentResolver().bulkInsert(DataXLocalDBContract.CONTENT_URI_CURRENCY_CONFIG_TABLE, currencyConfigs);
        }

        return count;
    }

}
