/*
 * Resource with type, text and code. It is built either empty or from a JSON string that Gson
 * parses into a temporary instance whose fields are copied over.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

public class NetworkResource implements Resource {

    private String type;
    private String text;
    private int    code;

    /**
     * Leaves type and text null and code 0.
     */
    public NetworkResource() {

    }

    /**
     * Constructor
     *
     * @param jsonString
     *            the JSON to parse
     */
    public NetworkResource(String jsonString) {
        // parse the json string
        Gson gson = new Gson();

        NetworkResource networkResource = gson.fromJson(jsonString, NetworkResource.class);

        // When Gson yields null, as it does for null input, the fields keep their defaults (null,
        // null, 0) instead of the constructor failing.
        if (networkResource != null) {
            setType(networkResource.getType());
            setText(networkResource.getText());
            setCode(networkResource.getCode());
        }

    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
