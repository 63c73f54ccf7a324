/*
 * Holds a list of HomeCountry objects. The getter returns the stored list itself, which is null
 * until it is set.
 */
package com.garranex.datax.model.rest;

import java.util.ArrayList;

public class HomeCountries {

	private ArrayList<HomeCountry>	countries;

	public ArrayList<HomeCountry> getCountries() {
		return countries;
	}

	public void setCountries(ArrayList<HomeCountry> countries) {
		this.countries = countries;
	}
}
