/*
 * Wraps the plan-usage reply: ErrorResource reads the JSON, then a second Gson pass keeps the
 * userPurchases collection.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with userPurchases from the body.
 */
public class MyPlanUsageResource extends ErrorResource {

    private ResourceCollection<UserPurchaseItems> userPurchases;

    public MyPlanUsageResource(String jsonString) {
        super(jsonString);
        // The spare instance comes from Gson without calling this constructor; missing
        // userPurchases stays null.
        this.userPurchases = new Gson().fromJson(jsonString, MyPlanUsageResource.class).userPurchases;
    }

    public ResourceCollection<UserPurchaseItems> getUserPurchases() {
        return userPurchases;
    }
}
