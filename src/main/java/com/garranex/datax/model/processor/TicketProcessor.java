/*
 * Sends a support ticket to a fixed HTTPS endpoint as a form-encoded POST on a background thread,
 * then reports the HTTP status and response body to a callback. raiseTicket encodes the JSON text
 * through RestUtil and starts a thread. That thread locks the instance, stores the callback in the
 * shared field and calls execute. execute opens the connection, adds the headers from getHeaders,
 * writes the body, reads the reply through readStream and disconnects in its finally block.
 */
package com.garranex.datax.model.processor;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.RestUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketProcessor {

    /**
     * Shared by every request on this instance and written only inside the synchronized block,
     * right before execute reads it for each callback it makes.
     */
    private IProcessorCallBack iProcessorCallBack;
    private static String TAG = TicketProcessor.class.getSimpleName();

    public TicketProcessor(Context context) {
    }

    /**
     * Returns at once, and the request runs on a new thread, so the callback is invoked off the
     * calling thread. Requests run one at a time, and each one reports to the callback it was
     * raised with.
     */
    public void raiseTicket(IProcessorCallBack iProcessorCallBack, String jsonString) {
        final IProcessorCallBack callBack = iProcessorCallBack;
        // Encoding runs on the caller's thread before the worker starts, so the worker only
        // handles the finished parameter string.
        final String params = RestUtil.getPostDataURLEndodedString(jsonString);
        Logger.d(TAG, "params -----" + params);
        final URI uri = URI.create("https://helpdesk.example/api/?e=/Tickets/Ticket");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking on the instance makes requests run one after another: a second thread
                // waits here until the first returns from execute, so the callback field still
                // belongs to the running request.
                synchronized (TicketProcessor.this) {
                    TicketProcessor.this.iProcessorCallBack = callBack;
                    execute(uri, params);
                }
            }
        });
        t.start();
    }

    private void execute(URI ticketURI, String paramString) {
        // Stays -1 if the failure comes before any status is read, for example when openConnection
        // or getOutputStream throws, so the callback then gets -1 with "error".
        int responseCode = -1;
        HttpURLConnection urlConnection = null;
        // 1 = no request body, 2 = post the params as the request body
        int opCode = 2;
        try {
            URL url = ticketURI.toURL();
            Logger.d(TAG, "url is  = " + url);
            urlConnection = (HttpURLConnection) url.openConnection();
            // getHeaders builds a new map on every call, so each lookup in the inner loop reads a
            // fresh copy; the single entry adds one Content-type header.
            for (String key : getHeaders().keySet()) {
                for (String value : getHeaders().get(key)) {
                    urlConnection.addRequestProperty(key, value);
                }
            }

            switch (opCode) {
                case 1:
                    urlConnection.setDoOutput(false);
                    urlConnection.setConnectTimeout(50000);
                    break;
                case 2:
                    urlConnection.setDoOutput(true);
                    urlConnection.setConnectTimeout(50000);

                    // getOutputStream connects, and writeBytes writes only the low eight bits of
                    // each char, so params must hold single-byte characters to arrive unchanged.
                    DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                    wr.writeBytes(paramString);
                    responseCode = urlConnection.getResponseCode();
                    break;
                default:
                    break;
            }

            // In the POST case the status was already read inside the switch, and
            // HttpURLConnection returns the same stored code here; this value goes to the
            // callback.
            responseCode = urlConnection.getResponseCode();
            System.out.println("===============http response code=====================" + responseCode + "================================");
            // The body is read unless the server declares a zero Content-Length, in which case
            // the callback receives an empty response.
            if (urlConnection.getContentLength() != 0) {
                BufferedInputStream bufferedInputStream = new BufferedInputStream(
                        urlConnection.getInputStream());
                // The bytes are decoded with the platform's default charset.
                String response = new String(readStream(bufferedInputStream));
                Logger.d(TAG, "Response = " + response);
                iProcessorCallBack.send(responseCode, response);
            } else {
                iProcessorCallBack.send(responseCode, "");
            }

        } catch (IOException e) {
            e.printStackTrace();
            // getInputStream throws for an error status, so a 404 reply has responseCode already
            // set to 404 and the callback receives 404 with "error".
            iProcessorCallBack.send(responseCode, "error");
        } finally {
            if (urlConnection != null) {
                // Runs after the callback has returned, on the success path and the error path
                // alike.
                urlConnection.disconnect();
            }
        }


    }

    /**
     * Each key maps to a list so that one header name can carry several values; here it is only
     * the form-encoded content type.
     */
    private Map<String, List<String>> getHeaders() {
        Map<String, List<String>> headers = new HashMap<String, List<String>>();
        List<String> section = new ArrayList<String>();
        section.add("application/x-www-form-urlencoded");
        headers.put("Content-type", section);
        return headers;

    }

    /**
     * Copies until read returns -1, in chunks of up to 1024 bytes; a 2500-byte body might arrive
     * as 1024, 1024 and 452. The stream is left open.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        while (true) {
            int len = inputStream.read(buffer);
            if (len == -1) {
                break;
            }
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }


}
