/*
 * Wraps the saved-card reply: ErrorResource gets the JSON first, then a second Gson pass keeps
 * paymentAgreement.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with paymentAgreement from the body.
 */
public class PayAgreementResource extends ErrorResource {

    private PayAgreement paymentAgreement;

    public PayAgreementResource(String jsonString) {
        super(jsonString);
        // Gson builds the spare instance without this constructor; an absent key leaves null.
        this.paymentAgreement = new Gson().fromJson(jsonString, PayAgreementResource.class).paymentAgreement;
    }

    public PayAgreement getPaymentAgreement() {
        return paymentAgreement;
    }
}
