/*
 * Wraps a top-up purchase reply: ErrorResource gets the JSON, then a second Gson pass picks out
 * dataXTopupPurchase.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with dataXTopupPurchase from the body.
 */
public class BuyTopupResource extends ErrorResource {

    private DataXTopupPurchase dataXTopupPurchase;

    public BuyTopupResource(String jsonString) {
        super(jsonString);
        // Gson builds the spare instance without calling this constructor, so there is no
        // recursion; an absent key leaves null.
        this.dataXTopupPurchase = new Gson().fromJson(jsonString, BuyTopupResource.class).dataXTopupPurchase;
    }

    public DataXTopupPurchase getDataXTopupPurchase() {
        return dataXTopupPurchase;
    }
}
