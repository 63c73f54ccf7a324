/*
 * Requests a password reset: getPassword encodes the caller's parameter string, executes REST
 * method 8 with the shared header, and reports to the callback. A 200 reply always reaches the
 * callback, with either the success type or the server's text; any other status goes to
 * RestUtil.handleErrorResponse.
 */
package com.garranex.datax.model.processor;

import android.content.Context;

import com.garranex.datax.model.rest.ErrorResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;

public class ForgotPasswordProcessor {

    private Context mContext;

    public ForgotPasswordProcessor(Context ctx) {
        this.mContext = ctx;
    }

    /**
     * Used for processing forgot password API calls
     * @param iProcessorCallBack
     */
    public void getPassword(final IProcessorCallBack iProcessorCallBack, String postDataParam) {

        // The string is encoded as given; no token or other value is added.
        String encodedPostDataParams = RestUtil.getPostDataURLEndodedString(postDataParam);

        final RestMethod<ErrorResource> getForgotpasswordRestMethod =
                RestMethodFactory.getInstance(mContext).
                        getRestMethod(8, Method.GET, RestUtil.getHeader(), null, encodedPostDataParams);

        final RestMethodResult<ErrorResource> result = getForgotpasswordRestMethod.execute();

        if (result.getStatusCode() == 200) {

            // The type is compared as "success"; a null resource or type is treated as an error.
            if (result.getResource() != null && "success".equals(result.getResource().getType())) { //Submitted
                iProcessorCallBack.send(result.getStatusCode(), result.getResource().getType());
            } else { //error
                // A 200 reply without a resource is still sent to the callback, with a null
                // message, so callers must accept null here.
                iProcessorCallBack.send(result.getStatusCode(), result.getResource() != null ? result.getResource().getText() : null);
            }
        } else {
            RestUtil.handleErrorResponse(iProcessorCallBack, result.getStatusCode(), mContext);
        }
    }
}
