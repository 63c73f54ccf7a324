/*
 * Response resource built from JSON. The constructor has Gson parse the string into a temporary
 * AppUsageResponse and copies its type, text and code into this instance.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

public class AppUsageResponse implements Resource {


    private String type;
    private String text;
    /**
     * Gson leaves this int at 0 when the JSON has no code field.
     */
    private int code;

	/**
	 * Constructor
	 * 
	 * @param jsonString
	 *            the JSON to parse
	 */
	public AppUsageResponse(String jsonString) {
		// parse the json string
		Gson gson = new Gson();

        AppUsageResponse appUsageResource = gson.fromJson(jsonString,
				AppUsageResponse.class);
        this.type  = appUsageResource.getType();
        this.text = appUsageResource.getText();
        this.code = appUsageResource.getCode();

	}

    public String getType() {
        return type;
    }

    /**
     * getText and getCode are private, so other classes can set text and code but can only read
     * type.
     */
    private String getText() {
        return text;
    }

    private int getCode() {
        return code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
