/*
 * Holds the user's account, device, address and notification data as plain fields that Gson fills
 * by name. Only uid, email, token, card, number, valid, the address fields (address, streetNo,
 * city, state, country, zip) and payAgreement have setters. A User filled only through setters
 * therefore leaves every other field at its default: null, or false for the flags.
 */
package com.garranex.datax.model.rest;

/**
 * The logged-in user as login returns it; the app also fills one from its profile table.
 */
public class User {

    /**
     * A string that Gson does not find in the JSON stays null; nothing here substitutes an empty
     * value.
     */
    private String uid;
    private String firstName;
    private String lastName;
    private String email;
    private String birthday;
    /**
     * countryIsoCode and country are separate fields; setCountry changes only country.
     */
    private String countryIsoCode;
    private String accountType;
    /**
     * imsi, msisdn and imei are getter-only strings, kept exactly as Gson reads them.
     */
    private String imsi;
    private String msisdn;
    private String verificationStatus;
    private String env;
    private String notificationUuid;
    /**
     * setToken replaces the stored value directly, without a new parse.
     */
    private String token;
    private String activeNetworkMccMnc;
    /**
     * card, number and valid form a group of settable strings; this class does not check their
     * format.
     */
    private String card;
    private String number;
    private String valid;
    /**
     * address through zip can each be set on its own, and no setter keeps them consistent with one
     * another.
     */
    private String address;
    private String streetNo;
    private String city;
    private String state;
    private String country;
    private String zip;
    private String simStatus;
    private String personalId;
    private String deviceToken;
    private String device;
    private String imei;
    private String registrationVoucherCode;
    /**
     * Gson maps the JSON string onto a ClientType constant. When the key is absent the field stays
     * null, so callers of getClientType must handle null.
     */
    private ClientType clientType;
    /**
     * Flags absent from the JSON read as false. Of all the flags, only payAgreement can be changed
     * afterwards.
     */
    private boolean payAgreement;
    private boolean needRegister;
    private boolean tempPassword;
    private boolean thresholdNotification;
    private boolean outOfDataNotification;
    private boolean dataXDataExpirationNotificationEnabled;
    private boolean dataXDataActivationNotificationEnabled;
    private boolean visitNetwork;
    private boolean paymentRefused;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public String getEnv() {
        return env;
    }

    public String getNotificationUuid() {
        return notificationUuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getActiveNetworkMccMnc() {
        return activeNetworkMccMnc;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getSimStatus() {
        return simStatus;
    }

    public String getPersonalId() {
        return personalId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDevice() {
        return device;
    }

    public String getImei() {
        return imei;
    }

    public String getRegistrationVoucherCode() {
        return registrationVoucherCode;
    }

    public ClientType getClientType() {
        return clientType;
    }

    public boolean isPayAgreement() {
        return payAgreement;
    }

    public void setPayAgreement(boolean payAgreement) {
        this.payAgreement = payAgreement;
    }

    public boolean isNeedRegister() {
        return needRegister;
    }

    public boolean isTempPassword() {
        return tempPassword;
    }

    public boolean isThresholdNotification() {
        return thresholdNotification;
    }

    public boolean isOutOfDataNotification() {
        return outOfDataNotification;
    }

    public boolean isDataXDataExpirationNotificationEnabled() {
        return dataXDataExpirationNotificationEnabled;
    }

    public boolean isDataXDataActivationNotificationEnabled() {
        return dataXDataActivationNotificationEnabled;
    }

    public boolean isVisitNetwork() {
        return visitNetwork;
    }

    /**
     * paymentRefused is also getter-only, and it is false unless the JSON sets it true.
     */
    public boolean isPaymentRefused() {
        return paymentRefused;
    }
}
