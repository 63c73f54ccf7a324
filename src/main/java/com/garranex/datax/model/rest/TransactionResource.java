/*
 * Parses the body twice. The superclass constructor handles its part, then Gson maps the same
 * string onto a second TransactionResource, and that object's transactions field is copied over. A
 * body without transactions leaves the field null.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

/**
 * type, text and code, with transactions from the body.
 */
public class TransactionResource extends ErrorResource {

    private ResourceCollection<TransactionHistoryContent> transactions;

    public TransactionResource(String jsonString) {
        super(jsonString);
        this.transactions = new Gson().fromJson(jsonString, TransactionResource.class).transactions;
    }

    public ResourceCollection<TransactionHistoryContent> getTransactions() {
        return transactions;
    }
}
