/*
 * Plain data holder pairing a country title, ISO code and numeric id with a currency ISO code,
 * description and symbol, exposed only through getters and setters. No method checks or normalises
 * the values, so codes are stored exactly as given and an unset countryId reads as 0.
 */
package com.garranex.datax.model.rest;

public class CountryCurrency {
	private String	countryTitle;
	private String	countryIsoCode;
	private String	currencyIsoCode;
	private String	currencyDescription;
	private String	currencySymbol;
	private int		countryId;

	public String getCountryTitle() {
		return countryTitle;
	}

	public void setCountryTitle(String countryTitle) {
		this.countryTitle = countryTitle;
	}

	public String getCountryIsoCode() {
		return countryIsoCode;
	}

	public void setCountryIsoCode(String countryIsoCode) {
		this.countryIsoCode = countryIsoCode;
	}

	public String getCurrencyIsoCode() {
		return currencyIsoCode;
	}

	public void setCurrencyIsoCode(String currencyIsoCode) {
		this.currencyIsoCode = currencyIsoCode;
	}

	public String getCurrencyDescription() {
		return currencyDescription;
	}

	public void setCurrencyDescription(String currencyDescription) {
		this.currencyDescription = currencyDescription;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}
}
