/*
 * Wraps the registration country list: ErrorResource reads the JSON first, and a second Gson pass
 * keeps only the countries collection.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with countries from the body.
 */
public class CountryResourceForRegistration extends ErrorResource {

    private ResourceCollection<CountryDetails> countries;

    public CountryResourceForRegistration(String jsonString) {
        super(jsonString);
        // Gson creates the spare instance without running this constructor; with no countries key
        // the field is null.
        this.countries = new Gson().fromJson(jsonString, CountryResourceForRegistration.class).countries;
    }

    public ResourceCollection<CountryDetails> getCountries() {
        return countries;
    }
}
