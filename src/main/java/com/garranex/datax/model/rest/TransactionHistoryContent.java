/*
 * Holds one transaction record. Gson fills its private fields by name from the server's JSON,
 * where this class is the element type of the transactions list in TransactionResource. The
 * setters let other code fill the flat fields instead. Any field the source lacks keeps its Java
 * default: null for objects, and 0 or 0.0 for numbers.
 */
package com.garranex.datax.model.rest;

import java.util.ArrayList;

/**
 * A transaction as the server sends it (with purchaseData), or as the app rebuilds it from its
 * table (flat country, data, price and duration fields).
 */
public class TransactionHistoryContent {

    private String id;
    private String date;
    /**
     * The amount fields are plain doubles, so a missing JSON value reads as 0.0 and cannot be told
     * apart from a real zero.
     */
    private double amount;
    private double vat;
    /**
     * Has a getter but no setter, so only Gson fills it; a record built through setters reports
     * 0.0.
     */
    private double amountWithoutVat;
    private String currency;
    private String description;
    private String purchaseTitle;
    /**
     * Getter only, like amountWithoutVat. providerTitle further down is the field that setters can
     * fill.
     */
    private String dataXProviderTitle;
    private String userPurchaseId;
    private String activationDate;
    private String purchaseType;
    private String consumptionStartDate;
    private String consumptionEndDate;
    /**
     * cardNumber and cardType have setters but cardExpiry below does not, so only Gson supplies
     * the expiry.
     */
    private String cardNumber;
    private String cardType;
    private String cardExpiry;
    /**
     * Null when the JSON has no such array. The getter hands out this list itself, so changes made
     * through it change the record.
     */
    private ArrayList<String> countryIsoCodes;
    /**
     * Filled only by Gson. Records built through setters leave it null, so code that reads it must
     * check for null first.
     */
    private PurchaseData purchaseData;
    private String countryName;
    private String iso;
    /**
     * The flat counterpart of PurchaseData.volume: both are long, with 0 when unset.
     */
    private long data;
    /**
     * Kept as a String here and in PurchaseData, unlike the double amount fields; this class does
     * no number parsing.
     */
    private String price;
    /**
     * The flat int counterpart of PurchaseData.validityTerm; it is 0 when unset.
     */
    private int duration;
    private String networkType;
    private String providerTitle;
    /**
     * userPrice, userVat and userCurrency share their names with fields in PurchaseData but are
     * separate copies. Setting these does not change the nested ones.
     */
    private double userPrice;
    private double userVat;
    private String userCurrency;
    /**
     * Also a separate field from PurchaseData.volumeUnit.
     */
    private String volumeUnit;
    private String purchaseDate;
    private String volume;
    private String planTopup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getVat() {
        return vat;
    }

    public void setVat(double vat) {
        this.vat = vat;
    }

    public double getAmountWithoutVat() {
        return amountWithoutVat;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPurchaseTitle() {
        return purchaseTitle;
    }

    public void setPurchaseTitle(String purchaseTitle) {
        this.purchaseTitle = purchaseTitle;
    }

    public String getDataXProviderTitle() {
        return dataXProviderTitle;
    }

    public String getUserPurchaseId() {
        return userPurchaseId;
    }

    public void setUserPurchaseId(String userPurchaseId) {
        this.userPurchaseId = userPurchaseId;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getConsumptionStartDate() {
        return consumptionStartDate;
    }

    public void setConsumptionStartDate(String consumptionStartDate) {
        this.consumptionStartDate = consumptionStartDate;
    }

    public String getConsumptionEndDate() {
        return consumptionEndDate;
    }

    public void setConsumptionEndDate(String consumptionEndDate) {
        this.consumptionEndDate = consumptionEndDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardExpiry() {
        return cardExpiry;
    }

    public ArrayList<String> getCountryIsoCodes() {
        return countryIsoCodes;
    }

    public PurchaseData getPurchaseData() {
        return purchaseData;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getProviderTitle() {
        return providerTitle;
    }

    public void setProviderTitle(String providerTitle) {
        this.providerTitle = providerTitle;
    }

    public double getUserPrice() {
        return userPrice;
    }

    public void setUserPrice(double userPrice) {
        this.userPrice = userPrice;
    }

    public double getUserVat() {
        return userVat;
    }

    public void setUserVat(double userVat) {
        this.userVat = userVat;
    }

    public String getUserCurrency() {
        return userCurrency;
    }

    public void setUserCurrency(String userCurrency) {
        this.userCurrency = userCurrency;
    }

    public String getVolumeUnit() {
        return volumeUnit;
    }

    public void setVolumeUnit(String volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setPlanTopup(String planTopup) {
        this.planTopup = planTopup;
    }

    /** What was bought: volume, validity, countries and prices. */
    public static class PurchaseData {

        /**
         * PurchaseData has getters and no setters, so its values come only from Gson.
         */
        private long volume;
        private String volumeUnit;
        private int validityTerm;
        private String networkType;
        /**
         * Null when the JSON has no surfingCountries array.
         */
        private ArrayList<Country> surfingCountries;
        private String price;
        private double userPrice;
        private String userCurrency;
        private double userVat;

        public long getVolume() {
            return volume;
        }

        public String getVolumeUnit() {
            return volumeUnit;
        }

        public int getValidityTerm() {
            return validityTerm;
        }

        public String getNetworkType() {
            return networkType;
        }

        public ArrayList<Country> getSurfingCountries() {
            return surfingCountries;
        }

        public String getPrice() {
            return price;
        }

        public double getUserPrice() {
            return userPrice;
        }

        public String getUserCurrency() {
            return userCurrency;
        }

        public double getUserVat() {
            return userVat;
        }
    }
}
