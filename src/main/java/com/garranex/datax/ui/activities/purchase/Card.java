/*
 * Immutable card record built through Card.Builder. The builder stamps a UTC generation time,
 * collects number, cvc, expiry month and year, and holder name in a LinkedHashMap, and build
 * copies that map into the Card. toString serialises the map with Gson, so the JSON keys keep
 * insertion order with generationTime first. Fields that were never set are absent from the JSON.
 */
package com.garranex.datax.ui.activities.purchase;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Card details entered for a payment; toString gives them as the JSON text that is encrypted.
 */
public class Card {

    private final Map<String, String> fields;

    private Card(Map<String, String> fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return new Gson().toJson(fields);
    }

    public static class Builder {

        private final Map<String, String> fields = new LinkedHashMap<String, String>();

        public Builder(Date generationTime) {
            // The pattern writes millisecond time with a literal Z. Setting the zone to UTC makes
            // that Z correct, so a moment at 12:00:00.000 UTC is written as T12:00:00.000Z
            // whatever the device zone is.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            fields.put("generationTime", format.format(generationTime));
        }

        public Builder number(String number) {
            // Calling a setter again overwrites the value but keeps the key's first position in
            // the map.
            fields.put("number", number);
            return this;
        }

        public Builder cvc(String cvc) {
            fields.put("cvc", cvc);
            return this;
        }

        public Builder expiryMonth(String expiryMonth) {
            fields.put("expiryMonth", expiryMonth);
            return this;
        }

        public Builder expiryYear(String expiryYear) {
            fields.put("expiryYear", expiryYear);
            return this;
        }

        public Builder holderName(String holderName) {
            fields.put("holderName", holderName);
            return this;
        }

        public Card build() {
            // Copying the map means later builder calls do not change a Card already built.
            return new Card(new LinkedHashMap<String, String>(fields));
        }
    }
}
