/*
 * Wraps a plan-purchase reply: ErrorResource gets the JSON, then a second Gson pass picks out
 * dataXPlanPurchase.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with dataXPlanPurchase from the body.
 */
public class BuyPlanResource extends ErrorResource {

    private DataXPlanPurchase dataXPlanPurchase;

    public BuyPlanResource(String jsonString) {
        super(jsonString);
        // Gson builds the spare instance without calling this constructor, so there is no
        // recursion; an absent key leaves null.
        this.dataXPlanPurchase = new Gson().fromJson(jsonString, BuyPlanResource.class).dataXPlanPurchase;
    }

    public DataXPlanPurchase getDataXPlanPurchase() {
        return dataXPlanPurchase;
    }
}
