package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with userExists from the body.
 */
public class CheckUserResource extends ErrorResource {

    private boolean userExists;

    public CheckUserResource(String jsonString) {
        super(jsonString);
        this.userExists = new Gson().fromJson(jsonString, CheckUserResource.class).userExists;
    }

    public boolean isUserExists() {
        return userExists;
    }
}
