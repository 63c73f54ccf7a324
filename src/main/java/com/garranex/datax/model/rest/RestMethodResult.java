package com.garranex.datax.model.rest;

/**
 * HTTP status, raw response body and the parsed resource (null when parsing failed).
 */
public class RestMethodResult<T extends Resource> {

    private final int statusCode;
    private final String statusMsg;
    private final T resource;

    public RestMethodResult(int statusCode, String statusMsg, T resource) {
        this.statusCode = statusCode;
        this.statusMsg = statusMsg;
        this.resource = resource;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public T getResource() {
        return resource;
    }
}
