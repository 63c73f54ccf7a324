/*
 * Holds one purchase record as a Serializable bean: plain fields with matching getters and
 * setters, and no logic beyond storing and returning values. Most values are kept as Strings, so
 * parsing dates, counts and volumes, and handling bad input, falls to whoever reads them. Three
 * nested PlansAndTopUps references, a Constants.Plan_Type value and a parsed Date sit beside the
 * raw strings. Nothing here keeps any pair of related fields in step, because each setter writes
 * only its own field.
 */
package com.garranex.datax.model.rest;

import com.garranex.datax.model.RestAPI.Constants;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field then makes instances serialized before the change fail to
 * read back.
 */
public class UserPurchaseItems implements Serializable {

    private String id;
    private String primaryUserPurchaseId;
    private String purchaseDate;
    private String typeEntryId;
    private String typeEntryName;
    private String type;
    private String activationDate;
    /**
     * The booleans checkEnabled and checkActivated are separate from the String fields enabled and
     * activated. Setting one never updates the other, and the booleans stay false until their
     * setters run.
     */
    private boolean checkEnabled;
    private boolean checkActivated;
    private String activated;
    /**
     * Serializing an instance with any of the three PlansAndTopUps fields set needs that type to
     * be Serializable as well, or writeObject throws NotSerializableException.
     */
    private PlansAndTopUps dataXPlan;
    private PlansAndTopUps dataXTopup;
    private String expirationDate;
    private String paymentRefuseDate;
    /**
     * This field, volume and startVolume are stored as text with no parsing here. A caller that
     * needs a number must convert it and handle a null or non-numeric value itself.
     */
    private String paymentRetryCount;
    private String volume;
    private String recurring;
    private String startVolume;
    private String enabled;
    private String backgroundImageHash;
    private PlansAndTopUps dataXBonusPack;
    private Constants.Plan_Type planType;
    private boolean expired;

    /**
     * A parsed form of the purchase date kept alongside the purchaseDate String. setPurchaseDate
     * does not fill it, so it stays null until setPurchaseDateInDate is called.
     */
    private Date purchaseDateInDate;

    public void setPurchaseDateInDate(Date pDate) {
        this.purchaseDateInDate = pDate;
    }

    public Date getPurchaseDateInDate() {
        return this.purchaseDateInDate;
    }

    public String getPrimaryUserPurchaseId() {
        return primaryUserPurchaseId;
    }

    public void setPrimaryUserPurchaseId(String primaryUserPurchaseId) {
        this.primaryUserPurchaseId = primaryUserPurchaseId;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public boolean isCheckEnabled() {
        return checkEnabled;
    }

    public void setCheckEnabled(boolean checkEnabled) {
        this.checkEnabled = checkEnabled;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * Stores the flag as given; nothing in this class compares expirationDate with the current
     * time.
     */
    public void setExpired(boolean mPlanExpired) {
        this.expired = mPlanExpired;
    }

    public boolean isCheckActivated() {
        return checkActivated;
    }

    public void setCheckActivated(boolean checkActivated) {
        this.checkActivated = checkActivated;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeEntryId() {
        return typeEntryId;
    }

    public void setTypeEntryId(String typeEntryId) {
        this.typeEntryId = typeEntryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeEntryName() {
        return typeEntryName;
    }

    public void setTypeEntryName(String typeEntryName) {
        this.typeEntryName = typeEntryName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getPaymentRefuseDate() {

        return paymentRefuseDate;
    }

    public void setPaymentRefuseDate(String paymentRefuseDate) {
        this.paymentRefuseDate = paymentRefuseDate;
    }

    public String getPaymentRetryCount() {

        return paymentRetryCount;
    }

    public void setPaymentRetryCount(String paymentRetryCount) {
        this.paymentRetryCount = paymentRetryCount;
    }

    public String getVolume() {

        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public PlansAndTopUps getDataXTopup() {
        return dataXTopup;
    }

    public void setDataXTopup(PlansAndTopUps dataXTopup) {
        this.dataXTopup = dataXTopup;
    }

    public PlansAndTopUps getDataXPlan() {
        return dataXPlan;
    }

    public void setDataXPlan(PlansAndTopUps dataXPlan) {
        this.dataXPlan = dataXPlan;
    }

    public String getRecurring() {
        return recurring;
    }

    public void setRecurring(String recurring) {
        this.recurring = recurring;
    }

    public String getActivated() {
        return activated;
    }

    public void setActivated(String activated) {
        this.activated = activated;
    }

    public String getStartVolume() {
        return startVolume;
    }

    public void setStartVolume(String startVolume) {
        this.startVolume = startVolume;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getBackgroundImageHash() {
        return backgroundImageHash;
    }

    public void setBackgroundImageHash(String backgroundImageHash) {
        this.backgroundImageHash = backgroundImageHash;
    }

    public void setDataXBonusPack(PlansAndTopUps dataXBonusPack) {
        this.dataXBonusPack = dataXBonusPack;
    }

    public PlansAndTopUps getDataXBonusPack() {
        return dataXBonusPack;
    }

    public void setPlanType(Constants.Plan_Type planType) {
        this.planType = planType;
    }

    public Constants.Plan_Type getPlanType() {
        return this.planType;
    }

}
