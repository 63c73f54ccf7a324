/*
 * Process-wide controller that forwards each purchase action to a new GTServiceHelper bound to the
 * caller's handler. It covers plan and top-up purchases by card, one-click purchases with a
 * password, voucher purchases, payment-gateway purchases and pending-purchase lookups. Every
 * method except getPayAgreement returns the helper's long, and results otherwise arrive only
 * through the handler. Only the Context from the first getPaymentController call is kept.
 */
package com.garranex.datax.controller;

import android.content.Context;

import com.garranex.datax.controller.servicehelper.GTServiceHelper;

public class PaymentController {

    private Context   mContext;
    private static PaymentController paymentController;

    private PaymentController(Context context) {
        mContext = context;
    }

    public static PaymentController getPaymentController(Context context) {

        if (paymentController == null) {
            paymentController = new PaymentController(context);
        }
        return paymentController;
    }

    /**
     * card and saveCard are passed through; this class neither checks nor stores them.
     */
    public long  buyPlan(String token, String planID, boolean isPayAgreement, String card, boolean saveCard, HandleResponseRecieved handleResponseRecieved) {

        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, handleResponseRecieved);
        return serviceHelper.buyPlan(token, planID, isPayAgreement, card, saveCard);
    }

    public long  buyTopup(String token, String topUpID, boolean isPayAgreement, String card, boolean saveCard, HandleResponseRecieved handleResponseRecieved) {

        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, handleResponseRecieved);
        return serviceHelper.buyTopup(token, topUpID, isPayAgreement, card, saveCard);
    }

    /**
     * Takes a password in place of card details and the pay-agreement flag, and passes it on with
     * no md5 step in this class.
     */
    public long  buyPlanOneClick(String token, String planID,String password, HandleResponseRecieved handleResponseRecieved) {

        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, handleResponseRecieved);
        return serviceHelper.buyPlanOneClick(token, planID,password);
    }

    public long  buyTopupOneClick(String token, String topUpID,String password, HandleResponseRecieved handleResponseRecieved) {

        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, handleResponseRecieved);
        return serviceHelper.buyTopupOneClick(token, topUpID,password);
    }

    /**
     * Returns nothing, so the pay agreement reaches the caller only through responseReciever.
     */
    public void  getPayAgreement( String token, HandleResponseRecieved responseReciever) {

        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, responseReciever);
        serviceHelper.getPayAgreement(token);
    }

    public long buyDataxPlanWithVoucherCode(String token, String planID, String voucherCode, HandleResponseRecieved handleResponseRecieved) {

        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, handleResponseRecieved);
        return serviceHelper.buyDataxPlanWithVoucherCode(token, planID, voucherCode);
    }


    /**
     * The purchase is identified by purchaseID and purchaseType and is tagged with reference.
     */
    public long initiatePaymentGatewayPurchase(String token, String purchaseID, String purchaseType, String paymentMethodType, String reference, HandleResponseRecieved responseHandler) {

        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, responseHandler);
        return serviceHelper.initiatePaymentGatewayPurchase(token, purchaseID, purchaseType, paymentMethodType, reference);
    }

    /**
     * Takes only token and reference, so the purchase is identified by the reference value alone.
     */
    public long confirmPaymentGatewayPurchase( String token,  String reference,HandleResponseRecieved responseHandler) {

        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, responseHandler);
        return serviceHelper.confirmPaymentGatewayPurchase(token, reference);
    }

    public long fetchUserPendingPurchases(String token, HandleResponseRecieved responseHandler) {

        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, responseHandler);
        return serviceHelper.fetchUserPendingPurchases(token);
    }

}
