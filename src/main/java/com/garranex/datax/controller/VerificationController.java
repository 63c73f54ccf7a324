/*
 * Process-wide entry point for phone-number verification: asking the server to verify an MSISDN,
 * checking the OTP sent for it, and posting wait-list details. Each call builds a new
 * GTServiceHelper bound to the caller's callback. The first Context passed to
 * getVerificationController serves every later call.
 */
package com.garranex.datax.controller;

import android.content.Context;

import com.garranex.datax.controller.servicehelper.GTServiceHelper;

public class VerificationController {

    private static VerificationController mVerificationController = null;
    private Context mContext;

    private VerificationController(Context context) {
        this.mContext = context;
    }

    public static VerificationController getVerificationController(Context context) {
        if (mVerificationController == null) {
            mVerificationController = new VerificationController(context);
        }
        return mVerificationController;
    }


    public long verifyMSISDN(String msisdn, HandleResponseRecieved mHandleResponse) {
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleResponse);

        return gtServiceHelper.verifyMSISDN(msisdn);
    }

    /**
     * Returns the helper's long result unchanged.
     */
    public long verifyOTP(final String otp, final String msisdn, HandleResponseRecieved mHandleResponse) {
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleResponse);
        return gtServiceHelper.verifyOTP(otp, msisdn);
    }

    /**
     * Unlike the two verify calls, the helper's result is not returned to the caller.
     */
    public void sendWaitListDetails(HandleResponseRecieved mHandleResponseHandler,String firstName, String lastName, String email, String msisdn, String mccMnc){
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext,mHandleResponseHandler);
        gtServiceHelper.sendWaitListDetails(firstName,lastName,email,msisdn,mccMnc);
    }
}
