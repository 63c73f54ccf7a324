/*
 * Gives access to currency data. Fetching supported currencies, changing the user's currency and
 * loading the country-currency configuration are each handed to a new GTServiceHelper, which
 * reports through the caller's HandleResponseRecieved and returns a long. The configuration cached
 * in the local currency-config table can then be read back as CountryCurrency lists, either all of
 * it sorted by country title or only the rows for one currency code.
 */
package com.garranex.datax.controller;

import android.content.Context;
import android.database.Cursor;

import com.garranex.datax.controller.servicehelper.GTServiceHelper;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.CountryCurrency;

import java.util.ArrayList;

/**
 * This class is for handling all currency related requests
 */
public class CurrencyController {

    private Context mContext;

    /**
     * Lazily created single instance; later calls ignore their context argument.
     */
    private static CurrencyController currencyController = null;

    private CurrencyController(Context context) {
        mContext = context;
    }

    public static CurrencyController getCurrencyController(Context context) {
        if (currencyController == null)
            currencyController = new CurrencyController(context);

        return currencyController;
    }

    public long getSupportedCurrencies(HandleResponseRecieved handleResponseRecieved) {

        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, handleResponseRecieved);

        return gtServiceHelper.getSupportedCurrencies();

    }

    /**
     * Only the currency code is passed on; the helper supplies the rest of the request.
     */
    public long updateUserCurrency(HandleResponseRecieved handleResponseRecieved,String currency) {

        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, handleResponseRecieved);

        return gtServiceHelper.updateUserCurrency(currency);

    }

    public long getCountryCurrencyConfig(HandleResponseRecieved handleResponseRecieved){

        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, handleResponseRecieved);

        return gtServiceHelper.getCountryCurrencyConfig();

    }

    /**
     * Returns every cached configuration row, one CountryCurrency per row, sorted alphabetically
     * by countryTitle.
     */
    public ArrayList<CountryCurrency> getCurrencyConfigFromDB(){

        ArrayList<CountryCurrency> currencyConfigs = new ArrayList<CountryCurrency>();

        String mSelectionClause;
        String[] mSelectionArgs = null;

        // A null selection with null arguments matches all rows.
        mSelectionClause = null;

        String orderBy = "countryTitle" + " ASC";

        Cursor cursor = mContext.getContentResolver().query(
                DataXLocalDBContract.CONTENT_URI_CURRENCY_CONFIG_TABLE,
                DataXLocalDBContract.CURRENCY_CONFIG_PROJECTION,
                mSelectionClause,
                mSelectionArgs,
                orderBy
        );

        // No rows or a null cursor yield an empty list.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                CountryCurrency currencyConfig = new CountryCurrency();

                // Uses getColumnIndex, so unlike the other controllers a missing column does not
                // throw here; the result depends on how the cursor handles index -1.
                currencyConfig.setCountryId(cursor.getInt(cursor.getColumnIndex("countryId")));
                currencyConfig.setCountryIsoCode(cursor.getString(cursor.getColumnIndex("countryIsoCode")));
                currencyConfig.setCountryTitle(cursor.getString(cursor.getColumnIndex("countryTitle")));
                currencyConfig.setCurrencyIsoCode(cursor.getString(cursor.getColumnIndex("currencyIsoCode")));
                currencyConfig.setCurrencyDescription(cursor.getString(cursor.getColumnIndex("currencyDescription")));
                currencyConfig.setCurrencySymbol(cursor.getString(cursor.getColumnIndex("currencySymbol")));

                currencyConfigs.add(currencyConfig);

            }while(cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return currencyConfigs;
    }

    public ArrayList<CountryCurrency> getCurrencyDataFromDB(String currencyCode){
        ArrayList<CountryCurrency> currencyConfigs = new ArrayList<CountryCurrency>();

        String mSelectionClause;
        // ""+currencyCode turns a null code into the text "null", which is then matched literally.
        String[] mSelectionArgs = {""+currencyCode};

        // For currencyCode "EUR" this selects rows where currencyIsoCode = "EUR"; several
        // countries can share one currency, so the list may hold more than one entry.
        mSelectionClause = "currencyIsoCode" + " = ? " ;

        // No sort order is given, so rows come back in the provider's default order.
        Cursor cursor = mContext.getContentResolver().query(
                DataXLocalDBContract.CONTENT_URI_CURRENCY_CONFIG_TABLE,
                DataXLocalDBContract.CURRENCY_CONFIG_PROJECTION,
                mSelectionClause,
                mSelectionArgs,
                null
        );

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                CountryCurrency currencyConfig = new CountryCurrency();

                currencyConfig.setCountryId(cursor.getInt(cursor.getColumnIndex("countryId")));
                currencyConfig.setCountryIsoCode(cursor.getString(cursor.getColumnIndex("countryIsoCode")));
                currencyConfig.setCountryTitle(cursor.getString(cursor.getColumnIndex("countryTitle")));
                currencyConfig.setCurrencyIsoCode(cursor.getString(cursor.getColumnIndex("currencyIsoCode")));
                currencyConfig.setCurrencyDescription(cursor.getString(cursor.getColumnIndex("currencyDescription")));
                currencyConfig.setCurrencySymbol(cursor.getString(cursor.getColumnIndex("currencySymbol")));

                currencyConfigs.add(currencyConfig);

            }while(cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return currencyConfigs;
    }
}
