/*
 * Keeps one process-wide controller that sends login, password recovery and logout requests to
 * GTServiceHelper, and reads or updates the locally stored profile through the content provider.
 * Each network method builds a new GTServiceHelper bound to the caller's response handler and
 * returns the long that helper gives back, so results reach the caller through that handler.
 * Profile reads and writes use DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE with no selection.
 */
package com.garranex.datax.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garranex.datax.controller.servicehelper.GTServiceHelper;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.processor.LoginProcessor;
import com.garranex.datax.model.rest.User;
import com.garranex.datax.model.security.AESSecurity;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.HashMap;

public class LoginController {
    private Context   mContext;
    /**
     * Created on the first getLoginController call and kept for the life of the process, holding
     * the Context passed on that call.
     */
    private static LoginController loginController;

    private LoginController(Context context) {
        mContext = context;
    }

    public static LoginController getLoginController(Context context) {

        // Only the first caller's Context is kept; a Context passed on any later call is ignored.
        if (loginController == null) {
            loginController = new LoginController(context);
        }
        return loginController;
    }

    public long doLogin(HashMap<String, String> hmap, HandleResponseRecieved handleResponseRecieved) {
        DataXSharedPreferences dataXSharedPreferences = DataXSharedPreferences.getDataXSharedPreferences(mContext);
        // Email and password are written to shared preferences before the request is sent, so they
        // are already saved when the response arrives.
        dataXSharedPreferences.savePreference("email", hmap.get("email"));
        dataXSharedPreferences.savePreference("password", hmap.get("password"));
        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, handleResponseRecieved);
        // The whole map, including the two keys saved above, is turned into one parameter string
        // by Utils.getParamsStringFromMap.
        return serviceHelper.doLogin(Utils.getParamsStringFromMap(hmap));
    }


    /**
     * Returns AESSecurity.md5 of the text; nothing is stored and no request is made.
     */
    public String getEncryptPassword(String text) {
        return AESSecurity.md5(text);
    }

    public long getPassword(String emailAdress, HandleResponseRecieved handleResponseRecieved) {

        GTServiceHelper serviceHelper = new GTServiceHelper(mContext, handleResponseRecieved);

        HashMap<String, String> params = new HashMap<>();
        // The request carries only the email key.
        params.put("email", emailAdress);
        return serviceHelper.getPassword(Utils.getParamsStringFromMap(params));
    }

    public long doLogout(HandleResponseRecieved mHandleLogout) {
        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, mHandleLogout);
        return serviceHelper.doLogout();

    }

    public boolean isUserLoggedIn() {
        LoginProcessor loginProcessor = new LoginProcessor(mContext);
        // A new LoginProcessor is made on each call, so the answer comes from its check at call
        // time and is not cached here.
        return loginProcessor.isUserLoggedIn();
    }

    /**
     * Builds a User from the first row of the profile table. With a null cursor or no rows, the
     * user gets an empty token and payAgreement false, and its other fields stay at User's
     * defaults.
     */
    public User getUserProfile() {
        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE, null, null, null, null);
        User user = new User();
        try {
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                user.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("mailing_address")));
                user.setStreetNo(cursor.getString(cursor.getColumnIndexOrThrow("streetNo")));
                user.setToken(cursor.getString(cursor.getColumnIndexOrThrow("token")));
                user.setState(cursor.getString(cursor.getColumnIndexOrThrow("state")));
                user.setCard(cursor.getString(cursor.getColumnIndexOrThrow("card")));
                user.setZip(cursor.getString(cursor.getColumnIndexOrThrow("zip")));
                user.setCity(cursor.getString(cursor.getColumnIndexOrThrow("city")));
                user.setCountry(cursor.getString(cursor.getColumnIndexOrThrow("country")));
                user.setValid(cursor.getString(cursor.getColumnIndexOrThrow("valid")));
                user.setNumber(cursor.getString(cursor.getColumnIndexOrThrow("number")));
                // Stored as an integer: only 1 maps to true, so 0 or, for example, 2 both give
                // false.
                user.setPayAgreement(cursor.getInt(cursor.getColumnIndexOrThrow("payAgreement")) == 1);
                user.setUid(cursor.getString(cursor.getColumnIndexOrThrow("uid")));
                user.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
            } else {
                user.setToken("");
                user.setPayAgreement(false);
            }
        } catch (Exception ex) {
            // A missing column makes getColumnIndexOrThrow throw; it is printed here and the
            // partly filled User is still returned.
            ex.printStackTrace();
        }

        // Closed after the try, so the cursor is released on both the normal path and the
        // exception path.
        if (cursor != null) {
            cursor.close();
        }

        return user;
    }

    /**
     * Writes the pay-agreement flag as 1 or 0, but only when the profile table already has a row,
     * so an empty table stays empty. The update has no selection, so every row gets the new value.
     */
    public void updatePayAgreement(boolean isPayAgreement) {
        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE, null, null, null, null);
        try {
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ContentValues cont = new ContentValues();
                cont.put("payAgreement", isPayAgreement ? 1 : 0);
                mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE, cont, null, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }

    }
}
