/*
 * Holds what RestClient.execute got back: the status code, the response headers and the body
 * bytes, all in public final fields. A status of -1 with empty headers and an empty body marks a
 * call that failed before any reply arrived.
 */
package com.garranex.datax.model.rest;

import java.util.List;
import java.util.Map;

public class Response {

    public final int status;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public Response(int status, Map<String, List<String>> headers, byte[] body) {
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    /** Status and body length only; bodies may carry tokens. */
    @Override
    public String toString() {
        return "Response{status=" + status + ", bodyLength=" + (body == null ? 0 : body.length) + "}";
    }
}
