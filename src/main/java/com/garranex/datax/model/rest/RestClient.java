/*
 * Turns a Request into an HttpURLConnection call and a Response. execute asks target for the URL,
 * then copies the method, timeouts and headers onto the connection. It writes the body for non-GET
 * calls, then reads the status, the headers and the whole body into memory through readStream
 * before it disconnects.
 */
package com.garranex.datax.model.rest;

import com.garranex.datax.Logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Runs a Request over HttpURLConnection. It never throws: a failed connection gives status -1
 * and an empty body.
 */
public class RestClient {

    private static final String TAG = RestClient.class.getSimpleName();
    /**
     * Milliseconds, used for both the connect timeout and the read timeout, so a stalled call can
     * wait up to 50 seconds in each phase.
     */
    private static final int TIMEOUT = 50000;

    public Response execute(Request request) {
        HttpURLConnection connection = null;
        try {
            URL url = target(request.getRequestUri());
            // Only the method and the path are logged; the query string, headers and body are left
            // out.
            Logger.d(TAG, request.getMethod() + " " + url.getPath());
            connection = (HttpURLConnection) url.openConnection();
            // The enum constant's name is sent as the HTTP verb. A name that HttpURLConnection
            // rejects raises ProtocolException, which is an IOException, so the catch below turns
            // it into status -1.
            connection.setRequestMethod(request.getMethod().name());
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (request.getHeaders() != null) {
                for (Map.Entry<String, List<String>> header : request.getHeaders().entrySet()) {
                    // addRequestProperty appends rather than replaces, so a name mapped to two
                    // values is sent twice.
                    for (String value : header.getValue()) {
                        connection.addRequestProperty(header.getKey(), value);
                    }
                }
            }
            // setDoOutput turns a GET into a POST, so only other methods send their body.
            if (request.getBody() != null && request.getMethod() != Method.GET) {
                // The body has to be written before getResponseCode below, because that call sends
                // the request and reads the reply.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(request.getBody());
                out.close();
            }
            int status = connection.getResponseCode();
            // A status of 400 or more is read from the error stream. That stream can be null,
            // which gives an empty body rather than an exception.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : readStream(in);
            return new Response(status, connection.getHeaderFields(), body);
        } catch (IOException e) {
            Logger.e(TAG, "Request failed: " + e);
            // The header map is empty and unmodifiable and the body has zero length, so callers
            // never find null fields on a failed call.
            return new Response(-1, Collections.<String, List<String>>emptyMap(), new byte[0]);
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike. By this point the body is already a byte
                // array, so nothing reads from the connection afterwards.
                connection.disconnect();
            }
        }
    }

    /**
     * The host of the URI, or the scheme, host and port of the system property datax.server when
     * it is set (path and query kept). Images are fetched from the same host.
     */
    public static URL target(URI uri) throws MalformedURLException {
        String server = System.getProperty("datax.server");
        // When the property is unset or empty, the request URI is used as it is.
        if (server == null || server.isEmpty()) {
            return uri.toURL();
        }
        URI base = URI.create(server);
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        // Only the scheme and authority come from the property, and its own path is dropped.
        // Example: a property with scheme https and authority host:8443, with request path /plans
        // and query a=1, gives https, then host:8443, then /plans?a=1. Any fragment is lost.
        return new URL(base.getScheme() + "://" + base.getRawAuthority() + uri.getRawPath() + query);
    }

    private static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        int len;
        // Copies 1 KB at a time until read returns -1; a zero-length reply gives an empty array.
        while ((len = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        // The stream handed in by execute is closed once it has been drained.
        inputStream.close();
        return baos.toByteArray();
    }
}
