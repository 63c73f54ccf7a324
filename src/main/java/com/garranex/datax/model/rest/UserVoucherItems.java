/*
 * Holds one voucher record as a Serializable bean whose accessors only store and return values,
 * with every value except one boolean kept as a String.
 */
package com.garranex.datax.model.rest;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form's identity is computed from the class
 * shape and changes whenever fields change.
 */
public class UserVoucherItems implements Serializable{

    private String id;
    private String voucherCodeType;
    private String expirationDate;
    private String code;
    private String recipientEmail;
    private String eventType;
    private String typeEntryId;
    private String typeEntryType;
    private String recipientTypeEntryId;
    private boolean inActive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVoucherCodeType() {
        return voucherCodeType;
    }

    public void setVoucherCodeType(String voucherCodeType) {
        this.voucherCodeType = voucherCodeType;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The EntryType accessors read and write the typeEntryType field. Despite its parameter name,
     * setEntryType never touches the code field.
     */
    public String getEntryType() {
        return typeEntryType;
    }

    public void setEntryType(String code) {
        this.typeEntryType = code;
    }

    /**
     * Reads and writes recipientEmail; callers must use the accessor spelling as it stands.
     */
    public String getReceipientEmail() {
        return recipientEmail;
    }

    public void setReceipientEmail(String recipientEmail) {
        this.recipientEmail = recipientEmail;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getTypeEntryId() {
        return typeEntryId;
    }

    public void setTypeEntryId(String typeEntryId) {
        this.typeEntryId = typeEntryId;
    }

    public String getrecipientTypeEntryId() {
        return recipientTypeEntryId;
    }

    public void setrecipientTypeEntryId(String recipientTypeEntryId) {
        this.recipientTypeEntryId = recipientTypeEntryId;
    }

    /**
     * Returns the inActive flag, which is false for a new instance until setInActiveStatus is
     * called.
     */
    public boolean getInActiveStatus(){
        return this.inActive;
    }


    public void setInActiveStatus(boolean inActive){
      this.inActive =inActive;
    }
}
