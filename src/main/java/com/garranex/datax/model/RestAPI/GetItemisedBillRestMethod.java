/*
 * Asks the get-itemized-bill-generation-token endpoint for a token with a GET and wraps the reply
 * in an ItemisedBillResource. The constructor captures every request part, including a payload
 * passed along with the GET. buildRequest puts them into a new Request on each call.
 */
package com.garranex.datax.model.RestAPI;

import android.content.Context;

import com.garranex.datax.model.rest.AbstractRestMethod;
import com.garranex.datax.model.rest.ItemisedBillResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.Request;
import com.garranex.datax.model.rest.Resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class GetItemisedBillRestMethod extends AbstractRestMethod {
    private Context mContext;
    private byte[] payload;
    private Map<String, List<String>> headers;
    private URI GETITEMISEDBILL_URI;


    public GetItemisedBillRestMethod(Context context, byte[] payload, Map<String, List<String>> headers, String additionaParams) {
        this.mContext = context;
        this.payload = payload;
        this.headers = headers;
        // Extra query text is added unencoded after '&', so for "month=3" the query ends
        // "&month=3". Bad characters make URI.create throw IllegalArgumentException.
        this.GETITEMISEDBILL_URI = URI.create("https://backend.example:8443/data-x/get-itemized-bill-generation-token?version=a1.1&retailerIdentifier=&"+ additionaParams);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected Request buildRequest() {
        return new Request(Method.GET, GETITEMISEDBILL_URI, headers, payload);
    }

    @Override
    protected Resource parseResponseBody(String response) throws Exception {
        return new ItemisedBillResource(response);
    }
}
