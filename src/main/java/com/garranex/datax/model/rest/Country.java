/*
 * Mutable data holder for one country entry: identifier strings, a name, price and currency,
 * validity term, image hashes, a bitmap URL, and a separate user price and currency. Fields
 * without an access modifier are package-private, so classes in this package can read and write
 * them without the accessors. An entry can also nest another Country in countryElement. getCountry
 * creates that nested instance on first use, while getCountryElement returns whatever is stored,
 * possibly null.
 */
package com.garranex.datax.model.rest;

public class Country {

	
	String					pmn;
	String					mccmnc;
	String					name;
	/**
	 * Unset numeric fields stay 0 and enabled stays false; no setter checks ranges.
	 */
	double					price;
	int						validityTerm;
	String					providerTitle;
	String					currency;
	String					isocode;
	boolean					enabled;
	String					listImageHash;
	String					imageHash;
	String					bitMapUrl;
	String					backgroundImageHash;
	String					currencySymbol;
	/**
	 * Nested Country of the same type; it is null until it is set or until getCountry creates one.
	 */
	Country					countryElement;
	/**
	 * Kept apart from currency and price; no method converts between the two pairs.
	 */
	private String userCurrency;
	private double userPrice;
	
	
	/**
	 * Never returns null: it creates, stores and returns an empty Country the first time, then
	 * returns that same instance on every later call. Example: on a fresh object
	 * getCountryElement() is null, but after getCountry() it returns the new empty instance.
	 */
	public Country getCountry(){
		if(this.countryElement==null){
			this.countryElement=new Country();
		}
		return countryElement;
	}
	public String getListImageHash() {
		return listImageHash;
	}

	public void setListImageHash(String listImageHash) {
		this.listImageHash = listImageHash;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getValidityTerm() {
		return validityTerm;
	}

	public void setValidityTerm(int validityTerm) {
		this.validityTerm = validityTerm;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getIsocode() {
		return isocode;
	}

	public void setIsocode(String isocode) {
		this.isocode = isocode;
	}

	public String getMccmnc() {
		return mccmnc;
	}

	public void setMccmnc(String mccmnc) {
		this.mccmnc = mccmnc;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPmn() {
		return pmn;
	}

	public void setPmn(String pmn) {
		this.pmn = pmn;
	}

	public String getProviderTitle() {
		return providerTitle;
	}

	public void setProviderTitle(String providerTitle) {
		this.providerTitle = providerTitle;
	}
	public String getImageHash() {
		return imageHash;
	}
	public void setImageHash(String imageHash) {
		this.imageHash = imageHash;
	}
	public String getBitMapUrl() {
		return bitMapUrl;
	}
	public void setBitMapUrl(String bitMapUrl) {
		this.bitMapUrl = bitMapUrl;
	}
	public String getCurrencySymbol() {
		return currencySymbol;
	}
	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}
	public String getBackgroundImageHash() {
		return backgroundImageHash;
	}
	public void setBackgroundImageHash(String backgroundImageHash) {
		this.backgroundImageHash = backgroundImageHash;
	}
	public Country getCountryElement() {
		return countryElement;
	}
	public void setCountryElement(Country countryElement) {
		this.countryElement = countryElement;
	}
	public String getUserCurrency() {
		return userCurrency;
	}
	public void setUserCurrency(String userCurrency) {
		this.userCurrency = userCurrency;
	}
	public double getUserPrice() {
		return userPrice;
	}
	public void setUserPrice(double userPrice) {
		this.userPrice = userPrice;
	}
	
}
