/*
 * Wraps the country-currency reply: ErrorResource gets the JSON, and a second Gson pass extracts
 * the countriesCurrency collection.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with countriesCurrency from the body.
 */
public class CountryCurrencyResoource extends ErrorResource {

    private ResourceCollection<CountryCurrency> countriesCurrency;

    public CountryCurrencyResoource(String jsonString) {
        super(jsonString);
        // Lacking a no-arg constructor, the spare object is allocated by Gson directly, so this
        // does not recurse; a missing key gives null.
        this.countriesCurrency = new Gson().fromJson(jsonString, CountryCurrencyResoource.class).countriesCurrency;
    }

    public ResourceCollection<CountryCurrency> getCountriesCurrency() {
        return countriesCurrency;
    }
}
