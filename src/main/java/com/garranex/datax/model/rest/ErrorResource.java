/*
 * Error payload resource. The constructor has Gson parse the JSON into a temporary ErrorResource
 * and copies its type, text and code into this instance through the setters.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

public class ErrorResource implements Resource {

    private String	type;
    private String	text;
    /**
     * Reads 0 when the JSON has no code field, because Gson leaves the int default untouched.
     */
    private int		code;

	/**
	 * Constructor
	 * 
	 * @param jsonString
	 *            the JSON to parse
	 */
	public ErrorResource(String jsonString) {
		// parse the json string
		Gson gson = new Gson();

		ErrorResource errorResource = gson.fromJson(jsonString,ErrorResource.class);
		setType(errorResource.getType());
		setText(errorResource.getText());
		setCode(errorResource.getCode());

	}

	public String getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public int getCode() {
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
