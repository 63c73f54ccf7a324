/*
 * Forwards voucher and promo-code operations to the server: validating a promo code, redeeming a
 * registration promo voucher, redeeming a plan voucher, and redeeming a DataX voucher with a
 * token. Every call except the last logs at debug level. Each call builds a fresh GTServiceHelper
 * bound to the given callback and passes its arguments through unchanged. One instance per process
 * holds the Context from the first getVoucherController call.
 */
package com.garranex.datax.controller;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.controller.servicehelper.GTServiceHelper;

public class VoucherController {
    private static String TAG = "VoucherController";
    private static VoucherController voucherController = null;
    private Context mContext;


    private VoucherController(Context context) {
        mContext = context;
    }

    /**
     * Lazy singleton with no locking; once the instance exists, later Context arguments are
     * ignored.
     */
    public static VoucherController getVoucherController(Context context) {
        if (voucherController == null) {
            voucherController = new VoucherController(context);
        }
        return voucherController;
    }

    public long validatePromoCodeVoucher(final String code, HandleResponseRecieved mHandleResponseRecieved) {
        Logger.d(TAG, "validatePromoCodeVoucher Called");
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleResponseRecieved);
        return gtServiceHelper.validatePromoCodeVoucher(code);
    }

    public long redeemRegistrationPromoVoucher(final String voucherCode, HandleResponseRecieved mHandleResponseRecieved) {
        Logger.d(TAG, "redeemRegistrationPromoVoucher Called");
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleResponseRecieved);
        return gtServiceHelper.redeemRegistrationPromoVoucher(voucherCode);
    }

    /**
     * isProtectedPurchase is passed through as is, and the returned long comes straight from the
     * helper.
     */
    public long redeemPlanVoucherCode(final String voucherCode, boolean isProtectedPurchase, HandleResponseRecieved mHandleResponseRecieved) {
        Logger.d(TAG, "redeemPlanVoucherCode Called");
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mHandleResponseRecieved);
        return gtServiceHelper.redeemPlanVoucherCode(voucherCode, isProtectedPurchase);
    }

    /**
     * Takes the token from the caller and returns nothing, unlike the other three calls.
     */
    public void redeemDataXVoucherCode(final String voucherCode, boolean isProtectedPurchase, final String token, HandleResponseRecieved redeemDataXVoucherCodeCallback) {
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, redeemDataXVoucherCodeCallback);
        gtServiceHelper.redeemDataXVoucherCode(voucherCode, isProtectedPurchase, token);
    }
}
