/*
 * Wraps the pending-purchase reply: the JSON is handed to ErrorResource, then parsed again to keep
 * the userPendingPurchases collection.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with userPendingPurchases from the body.
 */
public class PendingPurchasesResource extends ErrorResource {

    private ResourceCollection<UserPendingPurchaseItems> userPendingPurchases;

    public PendingPurchasesResource(String jsonString) {
        super(jsonString);
        // Gson allocates the spare instance without running this constructor, so no recursion
        // occurs; with no such key the field is null.
        this.userPendingPurchases = new Gson().fromJson(jsonString, PendingPurchasesResource.class).userPendingPurchases;
    }

    public ResourceCollection<UserPendingPurchaseItems> getUserPendingPurchases() {
        return userPendingPurchases;
    }
}
