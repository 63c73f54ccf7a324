package com.garranex.datax.model.rest;

/**
 * A purchase opened through the payment gateway; type stays "pending" until it completes.
 */
public class UserPendingPurchaseItems {

    private String type;
    private boolean paymentPerformed;

    public String getType() {
        return type;
    }

    public boolean isPaymentPerformed() {
        return paymentPerformed;
    }
}
