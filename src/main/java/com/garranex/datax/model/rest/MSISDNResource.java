/*
 * Resource parsed from a JSON string. Gson builds a temporary MSISDNResource, and the constructor
 * copies its type, text and code into this instance through the setters.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

public class MSISDNResource implements Resource {

	private String	type;
	private String	text;
	/**
	 * An int, so it reads 0 when the JSON omits the code field.
	 */
	private int		code;

	/**
	 * Constructor
	 * 
	 * @param jsonString
	 *            the JSON to parse
	 */
	public MSISDNResource(String jsonString) {
		// parse the json string
		Gson gson = new Gson();

		MSISDNResource msisdn = gson.fromJson(jsonString, MSISDNResource.class);
		setType(msisdn.getType());
		setText(msisdn.getText());
		setCode(msisdn.getCode());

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
