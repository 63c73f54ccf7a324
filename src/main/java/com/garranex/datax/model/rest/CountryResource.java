/*
 * Wraps a country summary reply: after ErrorResource reads the JSON, a second Gson pass takes the
 * summaries collection.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with summaries from the body.
 */
public class CountryResource extends ErrorResource {

    private ResourceCollection<CountryDetails> summaries;

    public CountryResource(String jsonString) {
        super(jsonString);
        // The spare instance is built by Gson without this constructor; absent summaries stay
        // null.
        this.summaries = new Gson().fromJson(jsonString, CountryResource.class).summaries;
    }

    public ResourceCollection<CountryDetails> getSummaries() {
        return summaries;
    }
}
