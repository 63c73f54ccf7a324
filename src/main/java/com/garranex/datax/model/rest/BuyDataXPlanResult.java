package com.garranex.datax.model.rest;

/**
 * Outcome of a card payment, e.g. {"message":"Authorised"}.
 */
public class BuyDataXPlanResult {

    private String message;

    public String getMessage() {
        return message;
    }
}
