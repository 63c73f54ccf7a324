/*
 * Process-wide controller for a user's existing purchases. Enabling, disabling, itemised bills and
 * email receipts go to GTServiceHelper, while the local activated state goes to PurchaseProcessor.
 * Each call builds a new helper or processor, and only the Context from the first
 * getPurchaseController call is kept.
 */
package com.garranex.datax.controller;

import android.content.Context;

import com.garranex.datax.controller.servicehelper.GTServiceHelper;
import com.garranex.datax.model.processor.PurchaseProcessor;

public class PurchaseController {

    private Context mContext;
    private static PurchaseController purchaseController;

    private PurchaseController(Context context) {
        mContext = context;
    }

    public static PurchaseController getPurchaseController(Context context) {

        if(purchaseController == null) {
            purchaseController = new PurchaseController(context);
        }
        return purchaseController;
    }

    public long enableUserPurchase(String token, String userPurchaseId, HandleResponseRecieved mResponseHandler) {
        GTServiceHelper serviceHelper = new GTServiceHelper(mContext, mResponseHandler);
        return serviceHelper.enableUserPurchase(token, userPurchaseId);
    }

    public long disableUserPurchase(String token, String userPurchaseId, HandleResponseRecieved mResponseHandler) {
        GTServiceHelper serviceHelper = new GTServiceHelper(mContext, mResponseHandler);
        return serviceHelper.disableUserPurchase(token, userPurchaseId);
    }

    /**
     * Overload with no handler: it passes null as the handler and calls disableUserPurchasePending
     * instead of disableUserPurchase, so the caller gets the returned long but no callback through
     * this class.
     */
    public long disableUserPurchase(String token, String userPurchaseId) {
        GTServiceHelper serviceHelper = new GTServiceHelper(mContext, null);
        return serviceHelper.disableUserPurchasePending(token, userPurchaseId);
    }

    /**
     * Changes only local state through PurchaseProcessor; no request is sent.
     */
    public void updatePlanActivatedState(String purchaseID, boolean active, boolean isEnabled) {
        final PurchaseProcessor purchaseProcessor = new PurchaseProcessor(mContext);
        purchaseProcessor.updatePlanActivatedState(purchaseID, active, isEnabled);
    }

    /**
     * Returns nothing, so the bill reaches the caller only through mItemBillResponseRecieved.
     * transactionId is a String here, while getEmailReciept takes it as a long.
     */
    public void getItemisedBill(String token, String userPurchaseID, String outputType, String transactionId, HandleResponseRecieved mItemBillResponseRecieved) {
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, mItemBillResponseRecieved);
        gtServiceHelper.getItemisedBill(token, userPurchaseID, outputType, transactionId);
    }

    public void getEmailReciept(String token, String outputType, String period, long transactionId, HandleResponseRecieved emailResponseHandler) {
        GTServiceHelper gtServiceHelper = new GTServiceHelper(mContext, emailResponseHandler);
        gtServiceHelper.getEmailReciept(token, outputType, period, transactionId);
    }
}
