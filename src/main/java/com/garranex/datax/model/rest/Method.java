package com.garranex.datax.model.rest;

/**
 * Defines the different verbs used for communicating with the http
 * webservice.
 */
public enum Method {
    /**
     * HTTP GET verb, typically used to get information from the server
     */
    GET,
    /**
     * HTTP POST verb, typically used to send information to the server
     */
    POST,
    /**
     * HTTP PUT verb, typically used to create information on the server
     */
    PUT,
    /**
     * HTTP DELETE verb, typically used to remove information from the server
     */
    DELETE
}
