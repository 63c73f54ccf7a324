/*
 * Holds one app-usage record read from the local database. The row id and category stay as plain
 * fields for bookkeeping, while type, subtype, timestamp, price and currency go into a string map,
 * so each record can be turned straight into one JSON object for upload.
 */
package com.garranex.datax.appusage;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to store fields which required in app usage
 */
public class AppUsage {

    private int id;
    private String category;
    /**
     * Keyed by the constants below, so the JSON keys come out as type, subType, timestamp, price
     * and currency.
     */
    private Map<String, String> appUsageMap;
    private static final String TYPE = "type";
    private static final String SUBTYPE = "subType";
    private static final String TIMESTAMP = "timestamp";
    private static final String PRICE = "price";
    private static final String CURRENCY = "currency";

    /**
     * Constructor for creating a single object of AppUsage
     * @param id
     * @param category
     * @param type
     * @param subType
     * @param timestamp
     * @param price
     * @param currency
     */
    public AppUsage(int id, String category, String type, String subType, String timestamp, String price, String currency){
        this.id = id;
        this.category = category;

        appUsageMap = new HashMap<>();

        appUsageMap.put(TYPE, type);
        appUsageMap.put(SUBTYPE, subType);
        appUsageMap.put(TIMESTAMP, timestamp);
        appUsageMap.put(PRICE, price);
        appUsageMap.put(CURRENCY, currency);

    }

    public int getId() { return id; }

    public String getCategory() {
        return category;
    }

    public Map<String, String> getAppUsageMap(){
        return appUsageMap;
    }

    @Override
    public boolean equals(Object obj) {
        // Two records count as equal when their ids match; category and map contents are ignored.
        return this.getId() == ((AppUsage)obj).getId();
    }

}
