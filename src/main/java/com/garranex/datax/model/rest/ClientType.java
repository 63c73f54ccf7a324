/*
 * Plain data holder with getters and setters for a language string, a minimum registration age and
 * two boolean flags. Nothing validates the values: a fresh instance has a null language, age 0 and
 * both flags false.
 */
package com.garranex.datax.model.rest;

public class ClientType {

	private String	language;
	private int		minAgeForRegistration;
	private boolean	advancedRegistration;
	private boolean	selfiePicture;

	public boolean isAdvancedRegistration() {
		return this.advancedRegistration;
	}

	public void setAdvancedRegistration(boolean advancedRegistration) {
		this.advancedRegistration = advancedRegistration;
	}

	public boolean isSelfiePicture() {
		return this.selfiePicture;
	}

	public void setSelfiePicture(boolean selfiePicture) {
		this.selfiePicture = selfiePicture;
	}

	public String getLanguage() {
		return this.language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public int getMinAgeForRegistration() {
		return minAgeForRegistration;
	}

	public void setMinAgeForRegistration(int minAgeForRegistration) {
		this.minAgeForRegistration = minAgeForRegistration;
	}

}
