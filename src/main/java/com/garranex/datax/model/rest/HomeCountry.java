package com.garranex.datax.model.rest;

import java.util.ArrayList;

/**
 * An entry of the home-country table: name, dialling code, ISO codes and the MCCs as a JSON array
 * string. mcc_array is filled by the app and is never null.
 */
public class HomeCountry {

    private String name;
    private String dial_code;
    private String code;
    private String code3;
    private String mcc;
    private ArrayList<String> mcc_array;

    public String getName() {
        return name;
    }

    public String getDial_code() {
        return dial_code;
    }

    public String getCode() {
        return code;
    }

    public String getCode3() {
        return code3;
    }

    public String getMcc() {
        return mcc;
    }

    public ArrayList<String> getMcc_array() {
        if (mcc_array == null) {
            mcc_array = new ArrayList<String>();
        }
        return mcc_array;
    }
}
