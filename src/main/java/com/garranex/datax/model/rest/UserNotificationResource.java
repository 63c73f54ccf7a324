package com.garranex.datax.model.rest;

/**
 * A body with only type, text and code.
 */
public class UserNotificationResource extends ErrorResource {

    public UserNotificationResource(String jsonString) {
        super(jsonString);
    }
}
