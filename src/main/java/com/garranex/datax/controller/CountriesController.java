/*
 * Entry point for country data. Network requests for countries, registration countries and images
 * are delegated to a new GTServiceHelper on each call, and each call returns the helper's long
 * result. The same controller can also wipe the cached country tables. It rebuilds registration
 * countries from the provider as CountryDetails objects that each wrap a Country. Results of the
 * network calls reach the caller through the HandleResponseRecieved callback it passes in.
 */
package com.garranex.datax.controller;

import android.content.Context;
import android.database.Cursor;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.controller.servicehelper.GTServiceHelper;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.Country;
import com.garranex.datax.model.rest.CountryDetails;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is for handling all country related requests
 */
public class CountriesController {

    private Context mContext;

    /**
     * Single shared instance, created lazily; the first context passed in is kept for all later
     * calls.
     */
    private static CountriesController countriesController = null;

    private CountriesController(Context context) {
        mContext = context;
    }

    public static CountriesController getCountriesController(Context context) {
        if (countriesController == null)
            countriesController = new CountriesController(context);

        return countriesController;
    }

    /**
     * userLoggedIN is not read here; the request depends only on the stored token, the SIM and the
     * currency passed in.
     */
    public long getCountries(HandleResponseRecieved handleResponseRecieved, String currency, boolean userLoggedIN) {

        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, handleResponseRecieved);

        HashMap<String, String> params = new HashMap<>();
        //Adding empty string to send blank value to server.
        params.put("msisdn", "");
        // Token saved in shared preferences under "token".
        params.put("token",
                DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
        params.put("isoCode", "");
        // Operator code taken from the SIM, so the server can tailor the list to the current
        // network.
        params.put("networkMccMnc", Utils.getSimMccMnc(mContext));
        params.put("currency", currency);


        Logger.d("Request params", "" + params);


        // The map is flattened into one parameter string by Utils before the request is made.
        return gtServiceHelper.getCountries(Utils.getParamsStringFromMap(params));

    }

    public long getCountriesforRegistration(String msidsn, String iso) {
        // Built without a callback, unlike the other requests here.
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext);

        return gtServiceHelper.getCountriesforRegistration(msidsn, iso);

    }



    public long getImage(String hash, HandleResponseRecieved handleResponseRecieved, int count) {

        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, handleResponseRecieved);

        // count is passed through unchanged to the helper together with the image hash.
        return gtServiceHelper.getImage(hash, count);
    }


    public int clearCountriesFromDb() {

        // Removes every row, since the selection is null, and returns how many were deleted.
        return mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_COUNTRY_LIST_TABLE, null, null);
    }

    public int clearCountriesForRegistrationFromDb() {

        // Same as above for the registration-countries table.
        return mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_COUNTRIES_FOR_REGISTRATION_TABLE, null, null);
    }


    public ArrayList<CountryDetails> getRegistrationCountriesfromDB() {
        // Reads only the registration projection, so every column named below must be in
        // COUNTRIES_FOR_REGISTRATION_PROJECTTION or getColumnIndexOrThrow fails.
        Cursor cursor = mContext.getContentResolver().query(
                DataXLocalDBContract.CONTENT_URI_COUNTRIES_FOR_REGISTRATION_TABLE,
                DataXLocalDBContract.COUNTRIES_FOR_REGISTRATION_PROJECTTION,
                null,
                null,
                null
        );
        ArrayList<CountryDetails> countryDetailsList = new ArrayList<>();
        try {
            // An empty table or null cursor gives an empty list, never null.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    CountryDetails countryDetails = new CountryDetails();
                    Country country = new Country();


                    // Details-level fields come from the same row as the nested Country fields
                    // read below.
                    countryDetails.setId(cursor.getString(cursor.getColumnIndexOrThrow("country_id")));
                    countryDetails.setCurrency(cursor.getString(cursor.getColumnIndexOrThrow("currency")));
                    countryDetails.setExtendedCreditCardData((cursor.getInt(cursor.getColumnIndexOrThrow("extendedCreditCardData")) > 0)); //Assign True if value in cursor is positive.
                    countryDetails.setExternalVatCode((cursor.getInt(cursor.getColumnIndexOrThrow("externalVatCode")) > 0)); //Assign True if value in cursor is positive.
                    countryDetails.setMerchantAccount(cursor.getString(cursor.getColumnIndexOrThrow("merchantAccount")));
                    countryDetails.setMultiStepVerification((cursor.getInt(cursor.getColumnIndexOrThrow("multiStepVerification")) > 0)); //Assign True if value in cursor is positive.
                    countryDetails.setSendVerificationEmail((cursor.getInt(cursor.getColumnIndexOrThrow("sendVerificationEmail")) > 0)); //Assign True if value in cursor is positive.
                    countryDetails.setVerificationLogic((cursor.getInt(cursor.getColumnIndexOrThrow("verificationLogic")) > 0)); //Assign True if value in cursor is positive.



                    country.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    country.setEnabled((cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) > 0)); //Assign True if value in cursor is positive.
                    country.setIsocode(cursor.getString(cursor.getColumnIndexOrThrow("isocode")));
                    country.setMccmnc(cursor.getString(cursor.getColumnIndexOrThrow("mccmnc")));
                    country.setPmn(cursor.getString(cursor.getColumnIndexOrThrow("pmn")));
                    country.setProviderTitle(cursor.getString(cursor.getColumnIndexOrThrow("providerTitle")));
                    country.setImageHash(cursor.getString(cursor.getColumnIndexOrThrow("imageHash")));
                    countryDetails.setCountry(country);
                    countryDetailsList.add(countryDetails);
                } while (cursor.moveToNext());//Until last row reached
            }

            if (cursor != null) {
                cursor.close();

            }
        } catch (NullPointerException ex) {
            Logger.e("Exception while fetching PLans from DB" + ex.getMessage());
            ex.printStackTrace();
        }
        return countryDetailsList;
    }

}
