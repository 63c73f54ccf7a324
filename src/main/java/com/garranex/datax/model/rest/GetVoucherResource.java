/*
 * Wraps the voucher reply: the JSON goes to ErrorResource, then a second Gson pass extracts the
 * userVoucherCodes collection.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with userVoucherCodes from the body.
 */
public class GetVoucherResource extends ErrorResource {

    private ResourceCollection<UserVoucherItems> userVoucherCodes;

    public GetVoucherResource(String jsonString) {
        super(jsonString);
        // Gson allocates the spare instance without this constructor, so there is no recursion; a
        // missing key leaves the collection null.
        this.userVoucherCodes = new Gson().fromJson(jsonString, GetVoucherResource.class).userVoucherCodes;
    }

    public ResourceCollection<UserVoucherItems> getUserVoucherCodes() {
        return userVoucherCodes;
    }
}
