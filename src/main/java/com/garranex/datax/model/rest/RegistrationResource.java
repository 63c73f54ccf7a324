package com.garranex.datax.model.rest;

/**
 * A body with only type, text and code.
 */
public class RegistrationResource extends ErrorResource {

    public RegistrationResource(String jsonString) {
        super(jsonString);
    }
}
