/*
 * Loads the user's transaction log with a GET to the transactions endpoint and parses the reply as
 * a TransactionResource. The constructor stores the context, headers and payload, builds the URI
 * from the caller's query text and logs it. buildRequest then wraps those stored values in a new
 * Request on each call.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;
import com.garranex.datax.model.rest.TransactionResource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class GetUserTransactionRestMethod extends AbstractRestMethod {
    private Context mContext;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private URI GET_USER_TRANSACTION;
    private static String TAG = GetUserTransactionRestMethod.class.getSimpleName();



    public GetUserTransactionRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.payload = payload;
        this.headers = headers;
        // Query text is appended after '&' unencoded, so malformed input throws
        // IllegalArgumentException before the log line below runs.
        this.GET_USER_TRANSACTION = URI.create("https://backend.example:8443/data-x/transactions?version=a1.1&retailerIdentifier=&"+ additionaParams);
        Logger.d(TAG, "Transaction Logs URI = "+ this.GET_USER_TRANSACTION);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, GET_USER_TRANSACTION, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        return new TransactionResource(response);
    }
}
