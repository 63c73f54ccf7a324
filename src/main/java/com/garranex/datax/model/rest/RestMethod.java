/*
 * One prepared call: execute runs it and returns the status, the message and the parsed resource
 * together.
 */
package com.garranex.datax.model.rest;

public interface RestMethod<T extends Resource> {

    RestMethodResult<T> execute();
}
