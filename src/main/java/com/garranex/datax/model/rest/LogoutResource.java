package com.garranex.datax.model.rest;

/**
 * A body with only type, text and code.
 */
public class LogoutResource extends ErrorResource {

    public LogoutResource(String jsonString) {
        super(jsonString);
    }
}
