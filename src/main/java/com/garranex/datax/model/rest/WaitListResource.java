package com.garranex.datax.model.rest;

/**
 * A body with only type, text and code.
 */
public class WaitListResource extends ErrorResource {

    public WaitListResource(String jsonString) {
        super(jsonString);
    }
}
