package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with dataXTopups from the body.
 */
public class TopUpResource extends ErrorResource {

    private DataXPlanTopUp dataXTopups;

    public TopUpResource(String jsonString) {
        super(jsonString);
        this.dataXTopups = new Gson().fromJson(jsonString, TopUpResource.class).dataXTopups;
    }

    public DataXPlanTopUp getDataXTopups() {
        return dataXTopups;
    }
}
