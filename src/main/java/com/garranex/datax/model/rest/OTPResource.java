/*
 * Wraps an OTP check reply: after ErrorResource reads the JSON, a second Gson pass keeps the
 * nested data object.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with data.verified from the body.
 */
public class OTPResource extends ErrorResource {

    /**
     * Null when the body has no data object, so check it before calling isVerified.
     */
    private OTPData data;

    public OTPResource(String jsonString) {
        super(jsonString);
        this.data = new Gson().fromJson(jsonString, OTPResource.class).data;
    }

    public OTPData getData() {
        return data;
    }

    public static class OTPData {

        /**
         * Stays false when the verified key is absent.
         */
        private boolean verified;

        public boolean isVerified() {
            return verified;
        }
    }
}
