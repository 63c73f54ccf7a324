/*
 * Sends URL-encoded request parameters as GET calls through RestMethodFactory and reports the
 * result to an IProcessorCallBack. Both methods follow the same path: encode the map, build the
 * rest method for a numeric request id, execute it, then branch on the status. A 200 passes the
 * status code and message to the callback, and any other status goes to
 * RestUtil.handleErrorResponse. The Context from the constructor is the only shared state, used by
 * the factory and the error handler.
 */
package com.garranex.datax.model.processor;

import android.content.Context;

import com.garranex.datax.model.rest.MSISDNResource;
import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.rest.WaitListResource;

import java.util.HashMap;

public class VerifyMsisdnProcessor {
	private Context	context;

	public VerifyMsisdnProcessor(Context context) {
		this.context = context;
	}

	public void doVerify(IProcessorCallBack verifyProcessorCallBack, HashMap<String, String> parms) {

		String encodedParms = RestUtil.getPostDataURLEndodedString(parms);

		RestMethod<MSISDNResource> VerifyRestMethod = RestMethodFactory.getInstance(this.context).getRestMethod(
				2, Method.GET,
				RestUtil.getHeader(), null, encodedParms);
		// execute() builds the request, sends it and parses the reply before it returns, so
		// doVerify blocks its caller for the whole round trip.
		RestMethodResult<MSISDNResource> result = VerifyRestMethod.execute();
		// Only an exact 200 counts as success; redirects and other 2xx codes also go to the error
		// handler.
		if (result.getStatusCode() == 200) {
			MSISDNResource resource=result.getResource();

			verifyProcessorCallBack.send(result.getStatusCode(), result.getStatusMsg());
		} else {
			RestUtil.handleErrorResponse(verifyProcessorCallBack,  result.getStatusCode(),context);
		}
	}

	/**
	 * Talks with Rest API to send the wait list details.
	 * 
	 * @param iProcessorCallBack
	 *            call back method
	 * @param parms
	 *            request parameters
	 */
	public void sendWaitListDetails(IProcessorCallBack iProcessorCallBack, HashMap<String, String> parms) {
		String jsonParamString = RestUtil.getPostDataURLEndodedString(parms);

		RestMethod<WaitListResource> sendWaitListDetailsRestMethod = RestMethodFactory.getInstance(this.context)
				.getRestMethod(40, Method.GET, RestUtil.getHeader(), null, jsonParamString);

		RestMethodResult<WaitListResource> result = sendWaitListDetailsRestMethod.execute();
		if (result.getStatusCode() == 200) {
			iProcessorCallBack.send(result.getStatusCode(), result.getStatusMsg());
		} else {
			RestUtil.handleErrorResponse(iProcessorCallBack,  result.getStatusCode(),context);
		}
	}
}
