/*
 * Carries one plan, top-up or bonus offer between the REST layer, the local tables and the
 * screens. With no annotations, Gson maps fields by their exact names, so renaming a field changes
 * the JSON key it reads; absent keys leave Java defaults (null, 0, false). App-built objects use
 * the setters, including the flat provider and country fields and the purchased top-ups list.
 * Utils reads purchasedTopUps and the top-up volume strings from it. surfingCountries and
 * networkGroupMappings are created on first get so callers can iterate without null checks;
 * purchasedTopUps is not.
 */
package com.garranex.datax.model.rest;

import java.util.ArrayList;

/**
 * A plan, top-up or bonus pack, as the server sends it (with its provider and surfing countries)
 * or as the app rebuilds it from its tables (flat provider and country fields, purchased top-ups).
 */
public class PlansAndTopUps {

    /**
     * String identifier of the offer; the purchase id of a bought top-up is held separately in
     * topUpPurchaseID.
     */
    private String id;
    private String title;
    private String description;
    /**
     * A plain long, unlike topUpVolume and topUpStartVolume below, which are held as strings.
     */
    private long volume;
    /**
     * price, currency and vat form one price set and userPrice, userCurrency and userVat a second;
     * doubles absent from the JSON stay 0.0.
     */
    private double price;
    private String currency;
    private double vat;
    private double userPrice;
    private String userCurrency;
    private double userVat;
    /**
     * A count read together with validityTermUnit; activationValidityTerm below is held as a
     * String instead.
     */
    private int validityTerm;
    private String validityTermUnit;
    private String activationValidityTerm;
    private String activationValidityTermUnit;
    private String networkType;
    private String popularityRating;
    private String imageHash;
    private String merchantAccount;
    /**
     * Has no setter, like serviceData and dataXPlanId, so in an object built by the app it keeps
     * its default unless deserialization sets it.
     */
    private boolean purchaseAllowed;
    private String purchaseStartDate;
    private String purchaseEndDate;
    private String activationStartDate;
    private String activationEndDate;
    private boolean inactive;
    private boolean subscribed;
    private boolean unlimitedPlan;
    private boolean serviceData;
    /**
     * The nested provider of the server form; the app-built form uses the four provider fields
     * below instead.
     */
    private DataXProvider dataXProvider;
    private ArrayList<Country> surfingCountries;
    private String dataXPlanId;
    private ArrayList<NetworkGroupMappings> networkGroupMappings;
    /**
     * Flat country fields of the app-built form, kept next to the server's surfingCountries list.
     */
    private String countryName;
    private String countryIsoCode;
    private String providerTitle;
    private String providerImageHash;
    private String providerDecsription;
    private boolean providerEnabled;
    /**
     * Kept as text and not parsed in this class.
     */
    private String purchaseDate;
    /**
     * May be null: the getter does not create it, and Utils.planOrTopUpRefresh treats null and
     * empty alike.
     */
    private ArrayList<PlansAndTopUps> purchasedTopUps;
    private String topUpPurchaseID;
    private String topUpExpirationDate;
    private String topUpRecurring;
    /**
     * Utils.getPlanAndTopUpData turns these into longs, so each must hold a whole decimal number
     * or be null/empty, else NumberFormatException.
     */
    private String topUpVolume;
    private String topUpStartVolume;
    /**
     * Both top-up flags default to false until a setter or the JSON sets them.
     */
    private boolean topUpActivated;
    private boolean topUpEnabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getVat() {
        return vat;
    }

    public void setVat(double vat) {
        this.vat = vat;
    }

    public double getUserPrice() {
        return userPrice;
    }

    public void setUserPrice(double userPrice) {
        this.userPrice = userPrice;
    }

    public String getUserCurrency() {
        return userCurrency;
    }

    public void setUserCurrency(String userCurrency) {
        this.userCurrency = userCurrency;
    }

    public double getUserVat() {
        return userVat;
    }

    public void setUserVat(double userVat) {
        this.userVat = userVat;
    }

    public int getValidityTerm() {
        return validityTerm;
    }

    public void setValidityTerm(int validityTerm) {
        this.validityTerm = validityTerm;
    }

    public String getValidityTermUnit() {
        return validityTermUnit;
    }

    public void setValidityTermUnit(String validityTermUnit) {
        this.validityTermUnit = validityTermUnit;
    }

    public String getActivationValidityTerm() {
        return activationValidityTerm;
    }

    /**
     * Writes activationValidityTerm, which getActivationValidityTerm reads back.
     */
    public void setActivationValidatyTerm(String activationValidityTerm) {
        this.activationValidityTerm = activationValidityTerm;
    }

    public String getActivationValidityTermUnit() {
        return activationValidityTermUnit;
    }

    public void setActivationValidityTermUnit(String activationValidityTermUnit) {
        this.activationValidityTermUnit = activationValidityTermUnit;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPopularityRating() {
        return popularityRating;
    }

    public void setPopularityRating(String popularityRating) {
        this.popularityRating = popularityRating;
    }

    public String getImageHash() {
        return imageHash;
    }

    public void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }

    public String getMerchantAccount() {
        return merchantAccount;
    }

    public void setMerchantAccount(String merchantAccount) {
        this.merchantAccount = merchantAccount;
    }

    public boolean isPurchaseAllowed() {
        return purchaseAllowed;
    }

    public String getPurchaseStartDate() {
        return purchaseStartDate;
    }

    public void setPurchaseStartDate(String purchaseStartDate) {
        this.purchaseStartDate = purchaseStartDate;
    }

    public String getPurchaseEndDate() {
        return purchaseEndDate;
    }

    public void setPurchaseEndDate(String purchaseEndDate) {
        this.purchaseEndDate = purchaseEndDate;
    }

    public String getActivationStartDate() {
        return activationStartDate;
    }

    public void setActivationStartDate(String activationStartDate) {
        this.activationStartDate = activationStartDate;
    }

    public String getActivationEndDate() {
        return activationEndDate;
    }

    public void setActivationEndDate(String activationEndDate) {
        this.activationEndDate = activationEndDate;
    }

    public boolean isInactive() {
        return inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isUnlimitedPlan() {
        return unlimitedPlan;
    }

    /**
     * Writes unlimitedPlan, the flag isUnlimitedPlan returns.
     */
    public void setUnlimited(boolean unlimitedPlan) {
        this.unlimitedPlan = unlimitedPlan;
    }

    public boolean isServiceData() {
        return serviceData;
    }

    public DataXProvider getDataXProvider() {
        return dataXProvider;
    }

    /**
     * Stores the reference given, so later changes to that DataXProvider show through
     * getDataXProvider.
     */
    public void setDataXProvider(DataXProvider dataXProvider) {
        this.dataXProvider = dataXProvider;
    }

    /**
     * Passing null makes the next getSurfingCountries call create a new empty list.
     */
    public void setSurfingCountries(ArrayList<Country> surfingCountries) {
        this.surfingCountries = surfingCountries;
    }

    public String getDataXPlanId() {
        return dataXPlanId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public void setCountryIsoCode(String countryIsoCode) {
        this.countryIsoCode = countryIsoCode;
    }

    public String getProviderTitle() {
        return providerTitle;
    }

    public void setProviderTitle(String providerTitle) {
        this.providerTitle = providerTitle;
    }

    public String getProviderImageHash() {
        return providerImageHash;
    }

    public void setProviderImageHash(String providerImageHash) {
        this.providerImageHash = providerImageHash;
    }

    public String getProviderDecsription() {
        return providerDecsription;
    }

    public void setProviderDecsription(String providerDecsription) {
        this.providerDecsription = providerDecsription;
    }

    public void setProviderEnabled(boolean providerEnabled) {
        this.providerEnabled = providerEnabled;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    /**
     * Returns the stored list itself, or null; adding to it changes this object.
     */
    public ArrayList<PlansAndTopUps> getPurchasedTopUps() {
        return purchasedTopUps;
    }

    /**
     * Keeps the caller's list by reference without copying it.
     */
    public void setPurchasedTopUps(ArrayList<PlansAndTopUps> purchasedTopUps) {
        this.purchasedTopUps = purchasedTopUps;
    }

    public String getTopUpPurchaseID() {
        return topUpPurchaseID;
    }

    public void setTopUpPurchaseID(String topUpPurchaseID) {
        this.topUpPurchaseID = topUpPurchaseID;
    }

    /**
     * Held as raw text and not parsed here.
     */
    public String getTopUpExpirationDate() {
        return topUpExpirationDate;
    }

    public void setTopUpExpirationDate(String topUpExpirationDate) {
        this.topUpExpirationDate = topUpExpirationDate;
    }

    public String getTopUpRecurring() {
        return topUpRecurring;
    }

    public void setTopUpRecurring(String topUpRecurring) {
        this.topUpRecurring = topUpRecurring;
    }

    /**
     * Returns the raw string; a value that is not a whole number breaks getPlanAndTopUpData when
     * it sums the volumes.
     */
    public String getTopUpVolume() {
        return topUpVolume;
    }

    public void setTopUpVolume(String topUpVolume) {
        this.topUpVolume = topUpVolume;
    }

    public String getTopUpStartVolume() {
        return topUpStartVolume;
    }

    public void setTopUpStartVolume(String topUpStartVolume) {
        this.topUpStartVolume = topUpStartVolume;
    }

    public boolean isTopUpActivated() {
        return topUpActivated;
    }

    public void setTopUpActivated(boolean topUpActivated) {
        this.topUpActivated = topUpActivated;
    }

    public boolean isTopUpEnabled() {
        return topUpEnabled;
    }

    public void setTopUpEnabled(boolean topUpEnabled) {
        this.topUpEnabled = topUpEnabled;
    }

    /**
     * Created on first call and kept, so repeated calls return the same list and items added to it
     * stay with the object.
     */
    public ArrayList<Country> getSurfingCountries() {
        if (surfingCountries == null) {
            surfingCountries = new ArrayList<Country>();
        }
        return surfingCountries;
    }

    /**
     * Same lazy creation; with no setter, app code fills this by adding to the list returned here.
     */
    public ArrayList<NetworkGroupMappings> getNetworkGroupMappings() {
        if (networkGroupMappings == null) {
            networkGroupMappings = new ArrayList<NetworkGroupMappings>();
        }
        return networkGroupMappings;
    }
}
