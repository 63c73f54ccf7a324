/*
 * Process-wide controller for account creation and account changes. Sign-up, existence checks,
 * name and birth date, address, email and password changes are each sent through a new
 * GTServiceHelper bound to the caller's handler, which returns the helper's long. getUserDetails
 * reads through RegistrationProcessor, and updateUserProfileAddress writes the address straight
 * into the local profile table that LoginController.getUserProfile reads. Only the Context from
 * the first getRegistrationController call is kept.
 */
package com.garranex.datax.controller;

import android.content.ContentValues;
import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.controller.servicehelper.GTServiceHelper;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.processor.RegistrationProcessor;

import java.util.ArrayList;
import java.util.HashMap;

public class RegistrationController {
    private static String TAG = RegistrationController.class.getSimpleName();
    private Context   mContext;
    private static RegistrationController mRegistrationController;

    private RegistrationController(Context context) {
        mContext = context;
    }

    public static RegistrationController getRegistrationController(Context context) {

        if (mRegistrationController == null) {
            mRegistrationController = new RegistrationController(context);
        }
        return mRegistrationController;
    }

    /**
     * The map and address are handed to the helper unserialized, unlike checkUserExists, which
     * turns its map into a parameter string first.
     */
    public long createAccount(HashMap<String, String> hashMap, String address, HandleResponseRecieved mHandleCreateAccountResponse) {

        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleCreateAccountResponse);
        return gtServiceHelper.createAccount(hashMap, address);
    }

    public long checkUserExists(HashMap<String, String> hmap, HandleResponseRecieved handleResponse) {
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, handleResponse);
        String paramString = Utils.getParamsStringFromMap(hmap);
        return gtServiceHelper.checkUserExist(paramString);
    }

    public long updateUserData(String firstName, String lastName, String dob, HandleResponseRecieved mHandleResponseRecieved) {
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleResponseRecieved);
        return gtServiceHelper.updateUserData(firstName, lastName, dob);
    }


    public long updateUserAddress(String token, String firstLine, String streetLine, String city, String state, String country, String zipCode, HandleResponseRecieved mHandleResponseRecieved) {
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleResponseRecieved);
        return gtServiceHelper.updateUserAddress(token, firstLine, streetLine, city, state, country, zipCode);
    }


    /**
     * Both newEmail and repeatedEmail are forwarded; this class does not compare them.
     */
    public long changeEmail(String token, String newEmail, String repeatedEmail, HandleResponseRecieved mHandleResponseRecieved) {
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleResponseRecieved);
        return gtServiceHelper.changeEmail(token, newEmail, repeatedEmail);
    }

    public long verifyChangeEmail(String token, String verificationCode, HandleResponseRecieved mHandleResponseRecieved) {
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleResponseRecieved);
        return gtServiceHelper.verifyChangeEmail(token, verificationCode);
    }

    /**
     * All three password strings go to the helper as given; no match check or md5 step is done
     * here.
     */
    public long changePassword(String token, String currentPassword, String newPassword, String repeatNewPassword, HandleResponseRecieved mHandleResponseRecieved) {
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleResponseRecieved);
        return gtServiceHelper.changePassword(token, currentPassword, newPassword, repeatNewPassword);
    }

    /**
     * Returns the list that RegistrationProcessor builds; the order and meaning of its entries are
     * set there.
     */
    public ArrayList<String> getUserDetails(){
        RegistrationProcessor registerationProcessor=new RegistrationProcessor(mContext);
        return registerationProcessor.getUserDetails();
    }

    /**
     * Writes the address fields into the local profile table under the same column names
     * getUserProfile reads, for example address into mailing_address and zip into zip. The update
     * has no selection, so it applies to every row, and with no rows nothing is inserted.
     */
    public void updateUserProfileAddress(String token, String address, String streetNo, String city, String state, String country, String zip) {
        ContentValues values = new ContentValues();
        values.put("mailing_address", address);
        values.put("streetNo", streetNo);
        values.put("state", state);
        values.put("city", city);
        values.put("zip", zip);
        values.put("country", country);
        int iRowsUpdated = mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE, values, null, null);
        // Logs the number of rows changed, which is 0 when the profile table is empty.
        Logger.d("Row Updated",""+iRowsUpdated);
    }
}
