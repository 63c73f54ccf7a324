package com.garranex.datax.model.rest;

/**
 * Marker for an object parsed from a response body.
 */
public interface Resource {
}
