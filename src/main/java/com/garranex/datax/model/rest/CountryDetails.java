/*
 * Data holder grouping a Country and a PlansAndTopUps plan with an id, a currency string, a
 * merchant account and six boolean settings. It only stores and returns values. Nothing here
 * validates them or keeps them consistent, so all the flags read false until set.
 */
package com.garranex.datax.model.rest;

public class CountryDetails {

	
	  
		/**
		 * plan and country are held by reference: their getters return the stored objects, so
		 * changes made through them show up in this instance.
		 */
		private PlansAndTopUps plan ;  
		private String		id;
		private Country		country;
		/**
		 * Independent of the nested Country's own currency field; setting one does not change the
		 * other.
		 */
		private String		currency;
		private boolean		extendedCreditCardData;
		private boolean		externalVatCode;
		private String		merchantAccount;
		private boolean		multiStepVerification;
		private boolean		sendVerificationEmail;
		private boolean		skipMinAgeRestriction;
		private boolean		verificationLogic;
		public PlansAndTopUps getPlan() {
			return plan;
		}
		public void setPlan(PlansAndTopUps plan) {
			this.plan = plan;
		}
		public Country getCountry() {
			return country;
		}
		public void setCountry(Country country) {
			this.country = country;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getCurrency() {
			return currency;
		}
		public void setCurrency(String currency) {
			this.currency = currency;
		}
		public boolean isExtendedCreditCardData() {
			return extendedCreditCardData;
		}
		public void setExtendedCreditCardData(boolean extendedCreditCardData) {
			this.extendedCreditCardData = extendedCreditCardData;
		}
		public boolean isExternalVatCode() {
			return externalVatCode;
		}
		public void setExternalVatCode(boolean externalVatCode) {
			this.externalVatCode = externalVatCode;
		}
		public String getMerchantAccount() {
			return merchantAccount;
		}
		public void setMerchantAccount(String merchantAccount) {
			this.merchantAccount = merchantAccount;
		}
		public boolean isMultiStepVerification() {
			return multiStepVerification;
		}
		public void setMultiStepVerification(boolean multiStepVerification) {
			this.multiStepVerification = multiStepVerification;
		}
		public boolean isSendVerificationEmail() {
			return sendVerificationEmail;
		}
		public void setSendVerificationEmail(boolean sendVerificationEmail) {
			this.sendVerificationEmail = sendVerificationEmail;
		}
		public boolean isSkipMinAgeRestriction() {
			return skipMinAgeRestriction;
		}
		public void setSkipMinAgeRestriction(boolean skipMinAgeRestriction) {
			this.skipMinAgeRestriction = skipMinAgeRestriction;
		}
		public boolean isVerificationLogic() {
			return verificationLogic;
		}
		public void setVerificationLogic(boolean verificationLogic) {
			this.verificationLogic = verificationLogic;
		}
		
}
