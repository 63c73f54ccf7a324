/*
 * Data holder for a string id, a numeric network group id and a list of Country entries.
 */
package com.garranex.datax.model.rest;

import java.util.ArrayList;

public class NetworkGroupMappings {

	
	private String		id;
	private int			networkGroupId;
	private ArrayList<Country>	surfingCountries;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setNetworkGroupId(int networkGroupId) {
		this.networkGroupId = networkGroupId;
	}

	public int getNetworkGroupId() {
		return networkGroupId;
	}

    /**
     * Creates and stores an empty list on the first call when none is set, so callers can add to
     * the returned list and the additions stay in this object.
     */
    public ArrayList<Country> getSurfingCountries() {
		if (surfingCountries == null) {
            surfingCountries = new ArrayList<Country>();
        }
		return surfingCountries;
	}

    public void setSurfingCountries(ArrayList<Country> surfingCountries) {
		this.surfingCountries = surfingCountries;
	}
}
