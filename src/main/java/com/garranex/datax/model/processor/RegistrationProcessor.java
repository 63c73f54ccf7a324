/*
 * Drives account registration, profile edits, password and email changes and the user-existence
 * check against the server, and keeps the local profile table and shared preferences in step with
 * successful replies. Every network method runs its REST call synchronously, sends the result
 * through an IProcessorCallBack and passes non-200 or empty replies to
 * RestUtil.handleErrorResponse. When the body type is not "success" but its code is 200, the
 * methods try LoginProcessor.doAutoLogin and repeat themselves once with the stored token. The
 * mRetried flag shared by the whole instance limits that retry. The cursor helpers read the
 * profile table through the ContentResolver, and the private update helpers write every row of it.
 */
package com.garranex.datax.model.processor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.contentprovider.DataXLocalDBContract;
import com.garranex.datax.model.rest.CheckUserResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.RegistrationResource;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.statehandler.DataXStateHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class RegistrationProcessor {
    private static String TAG = RegistrationProcessor.class.getSimpleName();
    private Context mContext;
    /**
     * Set before the first auto-login replay and never reset here, so after one replay in any
     * method of this instance no later call retries.
     */
    private boolean mRetried;

    public RegistrationProcessor(Context context) {
        mContext = context;
    }

    /**
     * There is no auto-login branch: any non-"success" type on a 200 reply sends the server's text
     * to the callback.
     */
    public void createAccount(IProcessorCallBack registrationProcessorCallBack,
                              HashMap<String, String> params, String address) {
        String encodedParams = RestUtil
                .getPostDataURLEndodedString(params);
        RestMethod<RegistrationResource> createAccountRestMethod = RestMethodFactory
                .getInstance(mContext).getRestMethod(
                        6, Method.GET,
                        RestUtil.getHeader(), null, encodedParams);
        RestMethodResult<RegistrationResource> result = createAccountRestMethod
                .execute();
        RegistrationResource registrationResource = result.getResource();

        // A 200 status with no resource falls to handleErrorResponse, just as a non-200 status
        // does.
        if (result.getStatusCode() == 200 && registrationResource != null) {
            if (registrationResource.getType().equals("success")) {
                Logger.d(TAG, "Registration Response = " + registrationResource.getType());

                // On success the callback gets a fixed confirmation message instead of the body
                // type.
                registrationProcessorCallBack.send(result.getStatusCode(),
                        "Your account has been created.");

            } else {

                registrationProcessorCallBack.send(result.getStatusCode(),
                        (registrationResource.getText()));
            }
        } else {
            RestUtil.handleErrorResponse(registrationProcessorCallBack,
                    result.getStatusCode(), mContext);
        }
    }

    /**
     * The token and contact number come from shared preferences rather than from the caller.
     * Because the params are rebuilt on each call, the replay at the retry point picks up the
     * token that auto-login stored.
     */
    public void updateUserData(
            IProcessorCallBack registrationProcessorCallBack,  String firstName, String lastName, String DOB){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("token",DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
        params.put("firstName",firstName);
        params.put("lastName",lastName);
        params.put("birthDate",DOB);
        params.put("contactMsisdn",DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("msisdn"));

        String encodedParams = RestUtil
                .getPostDataURLEndodedString(params);
        RestMethod<RegistrationResource> updateUserDataRestMethod = RestMethodFactory
                .getInstance(mContext).getRestMethod(
                        11, Method.GET,
                        RestUtil.getHeader(), null, encodedParams);
        RestMethodResult<RegistrationResource> result = updateUserDataRestMethod
                .execute();
        if(result.getStatusCode()==200 && result.getResource() != null) {
            RegistrationResource registrationResource = result.getResource();
            if (registrationResource.getType().equals("success")) {
                Logger.d(TAG, "Registration Response = " + registrationResource.getType());
                // The local profile row is updated before the callback fires, so a listener that
                // reads the profile sees the new name and birth date.
                updateUserProfileData(firstName, lastName, DOB);
                registrationProcessorCallBack.send(result.getStatusCode(), registrationResource.getType());
            } else if (registrationResource.getCode() == 200) {
                LoginProcessor lp = new LoginProcessor(mContext);
                // doAutoLogin runs only when no replay has happened yet on this instance.
                boolean status = !mRetried && lp.doAutoLogin();
                if (status) {
                    mRetried = true;
                    updateUserData(registrationProcessorCallBack,firstName,lastName,DOB);
                }else{
                    registrationProcessorCallBack.send(result.getStatusCode(), registrationResource.getText());
                    // After the failure text is sent, the app state moves to Login, so the caller
                    // gets both a message and a state change.
                    DataXStateHandler.getDataXStateHandler().setDataXState(DataXStateHandler.Login);
                }
            } else {
                // Here the callback gets the body type, not the server text used in the branches
                // above.
                registrationProcessorCallBack.send(result.getStatusCode(),
                        registrationResource.getType());
            }
        }else{
            RestUtil.handleErrorResponse(registrationProcessorCallBack,
                    result.getStatusCode(), mContext);
        }
    }

    /**
     * The token is passed in by the caller. On replay it is swapped for the token stored in
     * preferences.
     */
    public void updateUserAddress(
            IProcessorCallBack registrationProcessorCallBack, String token,String address, String street, String city, String state, String country, String zipCode){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("token",token);
        params.put("address",address);
        params.put("streetNo",street);
        params.put("city",city);
        params.put("state",state);
        params.put("country",country);
        params.put("zipCode",zipCode);
        String encodedParams = RestUtil
                .getPostDataURLEndodedString(params);
        RestMethod<RegistrationResource> updateUserAddressRestMethod = RestMethodFactory
                .getInstance(mContext).getRestMethod(
                        13, Method.GET,
                        RestUtil.getHeader(), null, encodedParams);
        RestMethodResult<RegistrationResource> result = updateUserAddressRestMethod
                .execute();
        RegistrationResource registrationResource = result.getResource();

        if (result.getStatusCode() == 200 && registrationResource != null) {
            if (registrationResource.getType().equals("success")) {
                // The user is marked registered before the local address is written and before the
                // callback.
                DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("is_registered", true);
                updateUserProfileAddress(token, address, street, city, state, country, zipCode);
                registrationProcessorCallBack.send(result.getStatusCode(), registrationResource.getType());
            } else if (registrationResource.getCode() == 200) {
                LoginProcessor lp = new LoginProcessor(mContext);
                boolean status = !mRetried && lp.doAutoLogin();
                if (status) {
                    mRetried = true;
                    updateUserAddress(registrationProcessorCallBack, DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"), address,street,city,state,country,zipCode);
                }else{
                    // When auto-login fails or a replay has already happened, no callback is sent;
                    // only the app state moves to Login.
                    DataXStateHandler.getDataXStateHandler().setDataXState(DataXStateHandler.Login);
                }
            } else {
                registrationProcessorCallBack.send(result.getStatusCode(),
                        registrationResource.getType());
            }
        }else{
            RestUtil.handleErrorResponse(registrationProcessorCallBack,
                    result.getStatusCode(), mContext);
        }
    }

    /**
     * jsonString is already a flat parameter string and goes through the String overload of the
     * encoder.
     */
    public void checkUser(IProcessorCallBack iProcessorCallBack, String jsonString){
        String paramString;
        paramString = RestUtil.getPostDataURLEndodedString(jsonString);
        RestMethod<CheckUserResource> checkUserRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(10,Method.GET, null,null,paramString);
        RestMethodResult<CheckUserResource> result =  checkUserRestMethod.execute();
        CheckUserResource resource = result.getResource();
        if(result.getStatusCode() == 200 && resource != null){
            if( resource.getType().equals("success")){

                // The boolean is sent as text, "true" or "false", so the receiver must parse the
                // message.
                iProcessorCallBack.send(result.getStatusCode(), (""+resource.isUserExists()));
            }else if(resource.getCode() == 200){
                LoginProcessor lp = new LoginProcessor(mContext);
                boolean status = !mRetried && lp.doAutoLogin();
                if(status){
                    mRetried = true;
                    // For the replay the string is turned into a map, given the stored token and
                    // turned back into a string, because the replay takes the same string form.
                    HashMap<String,String> hmap = Utils.getMapFromString(jsonString);
                    hmap.put("token",DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
                    checkUser(iProcessorCallBack, Utils.getParamsStringFromMap(hmap));
                }else{
                    // As in updateUserAddress, a failed auto-login reports nothing through the
                    // callback.
                    DataXStateHandler.getDataXStateHandler().setDataXState(DataXStateHandler.Login);
                }
            }else{
                iProcessorCallBack.send(result.getStatusCode(), resource.getType());
            }
        }else{
            RestUtil.handleErrorResponse(iProcessorCallBack,result.getStatusCode(),mContext);
        }

    }

    /**
     * Scans every profile row and keeps going after a match. The comparison is exact and
     * case-sensitive, rows with a null email are skipped, and an empty table returns false.
     */
    public boolean isUserEmailExists(String emailId) {
        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE,
                DataXLocalDBContract.PROFILE_PROJECTION, null, null, null);
        boolean exists = false;
        while (cursor.moveToNext()) {
            String email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
            Logger.d(TAG, "EMAIL ID---->>>>" + email);
            if (email != null && email.equals(emailId)) {
                exists = true;
            }
        }
        cursor.close();
        return exists;

    }

    /**
     * Reads only the first profile row. It returns an empty list when the table is empty and
     * otherwise four values in the fixed order firstname, lastname, dob, mailing_address, which
     * callers index by position.
     */
    public ArrayList<String> getUserDetails() {
        ArrayList<String> UserDetails = new ArrayList<String>();
        Cursor cursor = mContext.getContentResolver().query(DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE,
                DataXLocalDBContract.PROFILE_PROJECTION, null, null, null);
        if (cursor.moveToFirst()) {
            // Reading the details also caches the first name in preferences, so this getter has a
            // side effect.
            DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("firstName",cursor.getString(cursor.getColumnIndexOrThrow("firstname")));
            UserDetails.add(cursor.getString(cursor.getColumnIndexOrThrow("firstname")));
            UserDetails.add(cursor.getString(cursor.getColumnIndexOrThrow("lastname")));
            UserDetails.add(cursor.getString(cursor.getColumnIndexOrThrow("dob")));
            UserDetails.add(cursor.getString(cursor.getColumnIndexOrThrow("mailing_address")));
        }
        if(cursor!=null){
            cursor.close();
        }
        return UserDetails;
    }

    /**
     * A null selection makes the update apply to every profile row, not just one user.
     */
    private void updateUserProfileData(  String firstName, String lastName, String DOB){
        ContentValues cv = new ContentValues();
        cv.put("firstname", firstName);
        cv.put("lastname", lastName);
        cv.put("dob", DOB);
        int iRowsUpdated = mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE, cv, null, null);
        Logger.d(TAG, "Row Updated = " + iRowsUpdated);
    }

    /**
     * Writes the email to every profile row and mirrors it in preferences, so later reads from
     * either place agree.
     */
    private void updateUserEmailAddress(String emailAddress){
        ContentValues cv = new ContentValues();
        cv.put("email", emailAddress);
        int iRowsUpdated = mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE, cv, null, null);
        DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("email", emailAddress);
        Logger.d(TAG, "Row Updated = " + iRowsUpdated);
    }

    /**
     * Writes mailing_address, state, city, zip and country to every profile row.
     */
    private void updateUserProfileAddress(  String token,String address, String street, String city, String state, String country, String zipCode){
        ContentValues cv = new ContentValues();
        cv.put("mailing_address", address);

        cv.put("state", state);
        cv.put("city", city);
        cv.put("zip", zipCode);
        cv.put("country", country);
        int iRowsUpdated = mContext.getContentResolver().update(DataXLocalDBContract.CONTENT_URI_PROFILE_TABLE, cv, null, null);
        Logger.d(TAG, "Row Updated = " + iRowsUpdated);
    }

    /**
     * Success stores the new password, marks the session logged in and sets refresh_my_plans, all
     * before the callback fires.
     */
    public void changePassword(
            IProcessorCallBack iProcessorCallBack, String token,String currentPassword, String newPassword, String repeatedNewPassword){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("token",token);
        params.put("currentPassword",currentPassword);
        params.put("repeatedNewPassword",repeatedNewPassword);
        params.put("newPassword",newPassword);
        String encodedParams = RestUtil
                .getPostDataURLEndodedString(params);
        RestMethod<RegistrationResource> changePasswordRestMethod = RestMethodFactory
                .getInstance(mContext).getRestMethod(
                        19, Method.GET,
                        RestUtil.getHeader(), null, encodedParams);
        RestMethodResult<RegistrationResource> result = changePasswordRestMethod
                .execute();
        RegistrationResource registrationResource = result.getResource();

        if (result.getStatusCode() == 200 && registrationResource != null) {
            if (registrationResource.getType().equals("success")) {
                DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("password",newPassword);
                DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("isLoggedIn", true);
                DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("refresh_my_plans", true);
                iProcessorCallBack.send(result.getStatusCode(), registrationResource.getType());

            } else if (registrationResource.getCode() == 200) {
                LoginProcessor lp = new LoginProcessor(mContext);
                boolean status = !mRetried && lp.doAutoLogin();
                if (status) {
                    mRetried = true;
                    // The replay reuses the same passwords but takes the token that auto-login
                    // saved in preferences.
                    changePassword(iProcessorCallBack,DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"), currentPassword, newPassword, repeatedNewPassword);
                }else{
                    iProcessorCallBack.send(result.getStatusCode(),registrationResource.getText());
                }
            } else {
                iProcessorCallBack.send(result.getStatusCode(),
                        registrationResource.getText());
            }
        }else{
            RestUtil.handleErrorResponse(iProcessorCallBack,
                    result.getStatusCode(), mContext);
        }
    }

    /**
     * The callback may be null; each direct send checks for it, and the error branch hands it to
     * handleErrorResponse as it is.
     */
    public void changeEmail(IProcessorCallBack iProcessorCallBack, HashMap<String,String> params){
        String encodedParams = RestUtil
                .getPostDataURLEndodedString(params);
        RestMethod<RegistrationResource> changeEmailRestMethod = RestMethodFactory
                .getInstance(mContext).getRestMethod(
                        54, Method.GET,
                        RestUtil.getHeader(), null, encodedParams);
        RestMethodResult<RegistrationResource> result = changeEmailRestMethod
                .execute();
        RegistrationResource registrationResource = result.getResource();

        if (result.getStatusCode() == 200 && registrationResource != null) {
            if (registrationResource.getType().equals("success")) {
                // The new address is read from params under "email", so the caller must supply
                // that key for the local copy to change.
                updateUserEmailAddress(params.get("email"));
                if(iProcessorCallBack!=null){
                    iProcessorCallBack.send(result.getStatusCode(), registrationResource.getType());
                }

            } else if (registrationResource.getCode() == 200) {
                LoginProcessor lp = new LoginProcessor(mContext);
                boolean status = !mRetried && lp.doAutoLogin();
                if (status) {
                    mRetried = true;
                    // The caller's map gets the refreshed token, because params is modified in
                    // place before the replay.
                    params.put("token", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
                    changeEmail(iProcessorCallBack, params);
                }else{
                    if(iProcessorCallBack!=null) {
                        iProcessorCallBack.send(result.getStatusCode(), registrationResource.getText());
                    }
                }
            } else {
                if(iProcessorCallBack!=null) {
                    iProcessorCallBack.send(result.getStatusCode(), registrationResource.getText());
                }
            }
        }else{
            RestUtil.handleErrorResponse(iProcessorCallBack,
                    result.getStatusCode(), mContext);
        }
    }

    /**
     * Same flow as changeEmail, but success changes nothing locally and only notifies the
     * callback.
     */
    public void verifyChangeEmail(IProcessorCallBack iProcessorCallBack, HashMap<String,String> params){
        String encodedParams = RestUtil
                .getPostDataURLEndodedString(params);
        RestMethod<RegistrationResource> verifyChangeEmailRestMethod = RestMethodFactory
                .getInstance(mContext).getRestMethod(
                        55, Method.GET,
                        RestUtil.getHeader(), null, encodedParams);
        RestMethodResult<RegistrationResource> result = verifyChangeEmailRestMethod
                .execute();
        RegistrationResource registrationResource = result.getResource();

        if (result.getStatusCode() == 200 && registrationResource != null) {
            if (registrationResource.getType().equals("success")) {

                if(iProcessorCallBack!=null){
                    iProcessorCallBack.send(result.getStatusCode(), registrationResource.getType());
                }

            } else if (registrationResource.getCode() == 200) {
                LoginProcessor lp = new LoginProcessor(mContext);
                boolean status = !mRetried && lp.doAutoLogin();
                if (status) {
                    mRetried = true;
                    // As in changeEmail, the refreshed token is written into the caller's map
                    // before the one replay.
                    params.put("token", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
                    verifyChangeEmail(iProcessorCallBack, params);
                }else{
                    if(iProcessorCallBack!=null) {
                        iProcessorCallBack.send(result.getStatusCode(), registrationResource.getText());
                    }

                }
            } else {

                if(iProcessorCallBack!=null) {
                    iProcessorCallBack.send(result.getStatusCode(), registrationResource.getText());
                }

            }
        }else{
            RestUtil.handleErrorResponse(iProcessorCallBack,
                    result.getStatusCode(), mContext);
        }
    }

}
