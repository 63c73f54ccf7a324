/*
 * Carries one HTTP call for RestClient.execute: the verb, the target URI, headers that may hold
 * several values per name, and a raw body. The constructor keeps the given map and array
 * themselves, not copies, so later changes to them show through the getters.
 */
package com.garranex.datax.model.rest;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class Request {

    private final Method method;
    private final URI requestUri;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    public Request(Method method, URI requestUri, Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.requestUri = requestUri;
        this.headers = headers;
        this.body = body;
    }

    public Method getMethod() {
        return method;
    }

    public URI getRequestUri() {
        return requestUri;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
