package com.garranex.datax.model.rest;

/**
 * A body with only type, text and code.
 */
public class ItemisedBillResource extends ErrorResource {

    public ItemisedBillResource(String jsonString) {
        super(jsonString);
    }
}
