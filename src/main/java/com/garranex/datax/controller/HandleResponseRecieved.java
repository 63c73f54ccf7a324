/*
 * Callback through which the service helper returns a response code and its result Bundle.
 */
package com.garranex.datax.controller;

import android.os.Bundle;

/**
 * Generic callback for responses received from the service helper
 */
public interface HandleResponseRecieved {
    void responseRecieved(int responseCode, Bundle resultData);
}
