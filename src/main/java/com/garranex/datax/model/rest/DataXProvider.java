/*
 * Plain bean for a plan's provider: Gson can fill imageHash, description and userName by field
 * name from a provider object, and the setters let the app build one itself.
 */
package com.garranex.datax.model.rest;

public class DataXProvider {

    private String imageHash;
    private String description;
    private String userName;

    public String getImageHash() {
        return imageHash;
    }

    public void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
