/*
 * Fetches country data from the REST layer and mirrors it into local content-provider tables.
 * getCountries sends the caller's encoded parameters as method 5, replaces the country list and
 * plans tables with the response, and reports through the callback. On an expired-session reply it
 * auto-logs in once and calls itself again with the refreshed token. getCountriesforRegistration
 * requests method 32 without a header and adds the result to the registration countries table,
 * reporting nothing. The mRetried field is the only state kept between calls, and it limits the
 * recursion to one retry.
 */
package com.garranex.datax.model.processor;

import android.content.ContentValues;
import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.Country;
import com.garranex.datax.model.rest.CountryDetails;
import com.garranex.datax.model.rest.CountryResource;
import com.garranex.datax.model.rest.CountryResourceForRegistration;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.PlansAndTopUps;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class is used for processing the details for Countries
 */
public class CountryProcessor {

    private static String TAG = CountryProcessor.class.getSimpleName();
    private Context mContext;
    /**
     * True only while the single post-login retry of getCountries is running; the nested call sees
     * it and will not auto-login again, and the finally block clears it once the retry returns.
     */
    private boolean mRetried;

    public CountryProcessor(Context ctx) {
        this.mContext = ctx;
    }

    /**
     * Method to process get Countries API calls
     *
     * @param iProcessorCallBack
     * @param paramJsonString
     */
    public void getCountries(final IProcessorCallBack iProcessorCallBack, String paramJsonString) {

        // The parameter string is encoded before the request, and the original string is kept
        // because a retry rebuilds its parameters from it.
        String params = RestUtil.getPostDataURLEndodedString(paramJsonString);

        final RestMethod<CountryResource> getCountryMethod = RestMethodFactory.getInstance(mContext).getRestMethod(5, Method.GET, RestUtil.getHeader(), null, params);

        final RestMethodResult<CountryResource> result = getCountryMethod.execute();

        // A non-200 status or a missing resource goes to RestUtil.handleErrorResponse, a success
        // type refreshes the tables, and other types are either retried after auto-login or sent
        // to the callback.
        if (result.getStatusCode() == 200) {

            CountryResource countryResource = result.getResource();
            if (countryResource != null) {
                if (countryResource.getType().equals("success")) {

                    if (countryResource == null) {
                        iProcessorCallBack.send(result.getStatusCode(), result.getStatusMsg());
                        return;
                    } else {
                        // The callback gets the same status and message whether the insert
                        // succeeded or not; a failed insert shows only in the unchanged
                        // country_sync_time preference.
                        if (insertCountryDetails(countryResource)) {
                            iProcessorCallBack.send(result.getStatusCode(), result.getStatusMsg());
                        } else {
                            iProcessorCallBack.send(result.getStatusCode(), result.getStatusMsg());
                            return;
                        }
                    }

                } else if (countryResource.getText().equals("The session expired, please log on again")) {

                    // This branch runs when the reply text matches the expired-session message
                    // exactly; any other wording falls to the plain callback below.
                    LoginProcessor lp = new LoginProcessor(mContext);

                    // With mRetried already true the && short-circuits, so doAutoLogin is never
                    // called from inside a retry.
                    boolean status = !mRetried && lp.doAutoLogin();

                    if (status) {

                        try {
                            // Rebuilds the request from the original parameter string, overwriting
                            // token with the one the auto-login stored in preferences; every other
                            // parameter is sent again unchanged.
                            HashMap<String, String> hmap = Utils.getMapFromString(paramJsonString);
                            hmap.put("token", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
                            // The retry calls this method again once; if the server still reports
                            // an expired session, the callback receives the failure.
                            mRetried = true;
                            getCountries(iProcessorCallBack, Utils.getParamsStringFromMap(hmap));

                        } catch (StackOverflowError e) {

                        } finally {
                            // Clearing the flag in finally lets a later call on this instance
                            // retry again, even if the nested call throws.
                            mRetried = false;
                        }
                    } else {
                        // When auto-login fails or a retry already ran, the callback gets the
                        // resource's type rather than its text.
                        iProcessorCallBack.send(result.getStatusCode(), countryResource.getType());
                    }

                } else {
                    iProcessorCallBack.send(result.getStatusCode(), countryResource.getType());
                }
            } else {
                RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
            }

        } else {
            RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
        }

    }

    /**
     * Method to process get Countries for Registration API calls
     *
     * @param isocode
     * @param msisdn
     */
    public void getCountriesforRegistration(String msisdn, String isocode) {

        // Both values are encoded under the keys msisdn and isoCode.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("msisdn", msisdn);
        param.put("isoCode", isocode);
        String params = RestUtil.getPostDataURLEndodedString(param);

        // Unlike getCountries this request carries no header, and there is no callback, so the
        // caller learns nothing of the outcome.
        final RestMethod<CountryResourceForRegistration> userNotificationRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(32, Method.GET, null, null, params);

        final RestMethodResult<CountryResourceForRegistration> result = userNotificationRestMethod.execute();

        CountryResourceForRegistration countryResourceForRegistration = result.getResource();

        // Only a 200 with a resource whose type is success writes anything; every other case
        // returns without effect, and the insert's boolean result is not used.
        if (result.getStatusCode() == 200 && countryResourceForRegistration != null) {
            if (countryResourceForRegistration.getType().equals("success")) {
                insertCountriesForRegistration(countryResourceForRegistration);
            }
        }
    }

    /**
     * Method to Insert data from Countries API calls to database
     *
     * @param countryResource
     */
    private boolean insertCountryDetails(CountryResource countryResource) {

        try {
            // Selection "1" matches every row, so both the country list and the plans table are
            // cleared before anything is read from the response; if the list then proves empty or
            // an exception follows, both tables stay empty.
            mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_COUNTRY_LIST_TABLE, "1", null);
            mContext.getContentResolver().delete(DataXLocalDBContract.CONTENT_URI_PLANS_TABLE, "1", null);

            // The reported count is only logged; the rows inserted follow the collection's size,
            // so a count of 10 with 8 entries inserts 8 rows.
            int countNew = countryResource.getSummaries().getCount();

            Logger.d(TAG, "count of countries" + countNew);

            ArrayList<CountryDetails> countryLists = countryResource.getSummaries().getCollection();
            ContentValues[] currencyConfigs;

            if (countryLists == null || countryLists.isEmpty()) {
                return false;
            }

            if (countryLists != null) {

                Iterator<CountryDetails> itr = countryLists.iterator();

                // One ContentValues per country, filled in list order with i as the array index.
                currencyConfigs = new ContentValues[countryLists.size()];

                int i = 0;
                while (itr.hasNext()) {

                    currencyConfigs[i] = new ContentValues();

                    CountryDetails countryDetail = itr.next();
                    com.garranex.datax.model.rest.Country country = countryDetail.getCountry();
                    PlansAndTopUps plan = countryDetail.getPlan();

                    currencyConfigs[i].put("name", country.getName());
                    currencyConfigs[i].put("iso_code", country.getIsocode());
                    currencyConfigs[i].put("mcc_mnc", country.getMccmnc());
                    currencyConfigs[i].put("pmn", country.getPmn());
                    currencyConfigs[i].put("provider_title", country.getProviderTitle());
                    currencyConfigs[i].put("provider_image_url", country.getImageHash());
                    // A country without a plan still gets a row, with zero prices and empty
                    // currency strings in place of the plan fields.
                    if (plan != null) {
                        currencyConfigs[i].put("price", plan.getPrice());
                        currencyConfigs[i].put("validity_term", plan.getValidityTerm());
                        currencyConfigs[i].put("currency", plan.getCurrency());
                        currencyConfigs[i].put("user_price", plan.getUserPrice());
                        currencyConfigs[i].put("user_currency", plan.getUserCurrency());
                    } else {
                        currencyConfigs[i].put("price", 0);
                        currencyConfigs[i].put("validity_term", 0);
                        currencyConfigs[i].put("currency", "");
                        currencyConfigs[i].put("user_price", 0);
                        currencyConfigs[i].put("user_currency", "");
                    }


                    if (country.isEnabled()) {
                        currencyConfigs[i].put("enabled", 1);
                    } else {
                        currencyConfigs[i].put("enabled", 0);
                    }

                    i++;
                }

                // All rows go in through one bulkInsert call after the loop, so nothing is written
                // to this table until every entry has been built.
                mContext.getContentResolver().bulkInsert(DataXLocalDBContract.CONTENT_URI_COUNTRY_LIST_TABLE, currencyConfigs);


            }
        } catch (Exception e) {
            // Any exception, including one from an entry whose Country object is null, returns
            // false and leaves the sync time unsaved.
            e.printStackTrace();

            return false;
        }

        // The sync time, in milliseconds since the epoch, is recorded only after the tables were
        // rewritten without error.
        DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("country_sync_time", System.currentTimeMillis());

        return true;
    }

    /**
     * Method to Insert data from CountriesForRegistration API calls to database
     *
     * @param countryResourceForRegistration
     */
    private boolean insertCountriesForRegistration(CountryResourceForRegistration countryResourceForRegistration) {

        try {
            int countNew = countryResourceForRegistration.getCountries().getCount();

            Logger.d(TAG, "count of countries for refistration" + countNew);

            ArrayList<CountryDetails> countryLists = countryResourceForRegistration.getCountries().getCollection();

            // Unlike insertCountryDetails, no rows are deleted first, so each successful call adds
            // rows beside those already in the registration table.
            if (countryLists == null || countryLists.isEmpty()) {
                return false;
            }

            if (countryLists != null) {

                Iterator<CountryDetails> itr = countryLists.iterator();

                int i = 0;
                while (itr.hasNext()) {


                    i = i + 1;

                    CountryDetails countryDetail = itr.next();
                    Country country = countryDetail.getCountry();

                    ContentValues CountryContent = new ContentValues();
                    CountryContent.put("country_id", countryDetail.getId());
                    CountryContent.put("currency", countryDetail.getCurrency());
                    CountryContent.put("extendedCreditCardData", countryDetail.isExtendedCreditCardData() ? 1 : 0);
                    CountryContent.put("externalVatCode", countryDetail.isExternalVatCode() ? 1 : 0);
                    CountryContent.put("multiStepVerification", countryDetail.isMultiStepVerification() ? 1 : 0);
                    CountryContent.put("sendVerificationEmail", countryDetail.isSendVerificationEmail() ? 1 : 0);
                    CountryContent.put("skipMinAgeRestriction", countryDetail.isSkipMinAgeRestriction() ? 1 : 0);
                    CountryContent.put("merchantAccount", countryDetail.getMerchantAccount());
                    CountryContent.put("verificationLogic", countryDetail.isVerificationLogic() ? 1 : 0);


                    CountryContent.put("name", country.getName());
                    CountryContent.put("isocode", country.getIsocode());
                    CountryContent.put("mccmnc", country.getMccmnc());
                    CountryContent.put("pmn", country.getPmn());
                    CountryContent.put("providerTitle", country.getProviderTitle());
                    CountryContent.put("imageHash", country.getImageHash());
                    // A missing list image hash is stored as an empty string; the other string
                    // fields are put as returned.
                    CountryContent.put("listImageHash", country.getListImageHash() != null ? country.getListImageHash() : "");
                    CountryContent.put("enabled", country.isEnabled() ? 1 : 0);

                    // Rows are inserted one call at a time, so an exception partway through leaves
                    // the earlier rows in place and returns false.
                    mContext.getContentResolver().insert(DataXLocalDBContract.CONTENT_URI_COUNTRIES_FOR_REGISTRATION_TABLE, CountryContent);


                }

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }


}
