/*
 * Resource that keeps the constructor's string unparsed and returns it as is from getValue.
 */
package com.garranex.datax.model.rest;

public class CurrenciesResource implements Resource {

	String	supported_currencies;

	public CurrenciesResource(String string) {
		supported_currencies = string;
	}

	public String getValue() {
		return supported_currencies;
	}

}
