package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with user from the body.
 */
public class LoginResource extends ErrorResource {

    private User user;

    public LoginResource(String jsonString) {
        super(jsonString);
        this.user = new Gson().fromJson(jsonString, LoginResource.class).user;
    }

    public User getUser() {
        return user;
    }
}
