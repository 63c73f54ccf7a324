/*
 * Reads the cached country list from the local database for the home screen. Each row becomes a
 * Country carrying its name, ISO code, provider image hash, operator code and two price pairs: the
 * base price and currency, and a price and currency for the user. The controller is a lazily
 * created singleton bound to the first context it receives.
 */
package com.garranex.datax.controller;

import android.content.Context;
import android.database.Cursor;

import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.Country;

import java.util.ArrayList;

/**
 * This class is for handling all country list requests
 */
public class HomeController {

    private Context mContext;

    private static HomeController homeController = null;

    private HomeController(Context context) {
        mContext = context;
    }

    public static HomeController getHomeController(Context context) {
        if (homeController == null)
            homeController = new HomeController(context);

        return homeController;
    }

    public ArrayList<Country> getCountries() {
        // No projection, so all columns are returned and each one below is looked up by name.
        Cursor cursor = mContext.getContentResolver().query(
                DataXLocalDBContract.CONTENT_URI_COUNTRY_LIST_TABLE, null, null, null, null
        );
        ArrayList<Country> countries = new ArrayList<>();
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                Country country;
                do {
                    country = new Country();
                    country.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    country.setIsocode(cursor.getString(cursor.getColumnIndexOrThrow("iso_code")));
                    // The base price is read as an int, while user_price below is read as a
                    // double.
                    country.setPrice(cursor.getInt(cursor.getColumnIndexOrThrow("price")));
                    country.setValidityTerm(cursor.getInt(cursor.getColumnIndexOrThrow("validity_term")));
                    country.setCurrency(cursor.getString(cursor.getColumnIndexOrThrow("currency")));
                    country.setMccmnc(cursor.getString(cursor.getColumnIndexOrThrow("mcc_mnc")));
                    // The provider_image_url column is stored in Country as its image hash.
                    country.setImageHash(cursor.getString(cursor.getColumnIndexOrThrow("provider_image_url")));
                    country.setUserPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("user_price")));
                    country.setUserCurrency(cursor.getString(cursor.getColumnIndexOrThrow("user_currency")));
                    countries.add(country);
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return countries;
    }

}
