package com.garranex.datax.model.rest;

/**
 * The saved card: type ("visa"/"mc"), last digits, validity and the agreement flag (1 or 0, as the
 * profile table stores it).
 */
public class PayAgreement {

    private String card;
    private String number;
    private String valid;
    private int agreement;

    public String getCard() {
        return card;
    }

    public String getNumber() {
        return number;
    }

    public String getValid() {
        return valid;
    }

    public int getAgreement() {
        return agreement;
    }
}
