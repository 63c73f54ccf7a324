/*
 * Builds form-encoded request bodies and passes a user-facing error text to a processor callback
 * when a call fails. getHeader declares application/x-www-form-urlencoded, which is the format the
 * two string builders produce.
 */
package com.garranex.datax.model.rest;

import android.content.Context;

import com.garranex.datax.R;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.processor.IProcessorCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RestUtil {

    private RestUtil() {
    }

    /** k1=v1&k2=v2 with keys and values URL-encoded; a null value is sent empty. */
    public static String getPostDataURLEndodedString(HashMap<String, String> params) {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs are joined with & only between entries, so an empty map gives an empty string.
            // The order follows the map's iteration: unspecified for a plain HashMap, insertion
            // order for the LinkedHashMap passed in below.
            if (result.length() > 0) {
                result.append('&');
            }
            // Example: key a with value "x y" and key b with value null give a=x+y&b=, since
            // URLEncoder writes a space as +.
            result.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return result.toString();
    }

    /** Same, for the parameters given as a flat JSON object of strings. */
    public static String getPostDataURLEndodedString(String jsonParams) {
        // A LinkedHashMap keeps the JSON object's key order in the encoded string. It is accepted
        // where a HashMap is expected because it extends HashMap.
        LinkedHashMap<String, String> params = new Gson().fromJson(jsonParams,
                new TypeToken<LinkedHashMap<String, String>>() { }.getType());
        return getPostDataURLEndodedString(params);
    }

    public static Map<String, List<String>> getHeader() {
        // A new mutable map is built on each call, so one caller can add headers without affecting
        // another.
        Map<String, List<String>> headers = new HashMap<String, List<String>>();
        List<String> contentType = new ArrayList<String>();
        contentType.add("application/x-www-form-urlencoded");
        headers.put("Content-type", contentType);
        return headers;
    }

    /** Reports a failed request to the callback with the status and a message for the user. */
    public static void handleErrorResponse(IProcessorCallBack iProcessorCallBack, int statusCode, Context context) {
        // With no callback nothing is reported, and the connectivity check is skipped.
        if (iProcessorCallBack == null) {
            return;
        }
        // A connected device gets the general error text and any other gets the no-internet text;
        // the string is resolved through the given context.
        int message = Utils.isConnectedToInternet(context) ? R.string.general_error_msg : R.string.no_internet_error_msg;
        iProcessorCallBack.send(statusCode, context.getString(message));
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty one. Every Java platform supports UTF-8, so the catch
            // is not expected to run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
