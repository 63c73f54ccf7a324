/*
 * Sends a network ping and a network activation request and reports each outcome through the given
 * callback. A successful activation first asks PlanProcessor for the user's plans with the stored
 * token and only then calls back. When the reply body is not a success but carries code 200,
 * activateNetwork tries one auto-login and resends the request with the new token. mRetried is
 * shared by all calls on the instance and is never cleared here, so that retry happens at most
 * once per instance.
 */
package com.garranex.datax.model.processor;

import android.content.Context;

import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.NetworkResource;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.HashMap;

public class NetworkProcessor {
	private Context mContext;
	private boolean mRetried;

	public NetworkProcessor(Context context) {
		this.mContext = context;
	}

	public void ping(IProcessorCallBack networkPingProcessorCallBack,
			boolean dataXNetwork) {

		HashMap<String, String> param = new HashMap<String, String>();
		// The flag is sent as the string "true" or "false".
		param.put("dataXNetwork", Boolean.toString(dataXNetwork));

		String params = RestUtil.getPostDataURLEndodedString(param);
		RestMethod<NetworkResource> pingMethod = RestMethodFactory
				.getInstance(mContext).getRestMethod(
						14, Method.GET,
						null, null, params);

		RestMethodResult<NetworkResource> result = pingMethod.execute();
		try {
			if (result.getStatusCode() == 200) {
				NetworkResource networkResource = result.getResource();
				// Success and non-success both report the resource type, so the caller has to
				// compare it with "success".
				if (networkResource.getType().equals("success")) {
					// success
					networkPingProcessorCallBack.send(result.getStatusCode(),
							networkResource.getType());

				} else {
					// error
					networkPingProcessorCallBack.send(result.getStatusCode(),
							networkResource.getType());
				}
			} else {
				RestUtil.handleErrorResponse(networkPingProcessorCallBack,
						result.getStatusCode(), mContext);
			}
		} catch (Exception e) {
			// Reached if the resource or its type is null; the HTTP code is reported with the
			// literal "error".
			networkPingProcessorCallBack.send(result.getStatusCode(), "error");
		}

	}

	public void activateNetwork(
			IProcessorCallBack activateNetworkProcessorCallBack,
			HashMap<String, String> params) {

		String paramString = RestUtil.getPostDataURLEndodedString(params);

		RestMethod<NetworkResource> activateNwMethod = RestMethodFactory
				.getInstance(mContext).getRestMethod(
						15, Method.GET,
						null, null, paramString);

		RestMethodResult<NetworkResource> result = activateNwMethod.execute();

		if (result.getStatusCode() == 200) {
			NetworkResource networkResource = result.getResource();

			if (networkResource != null) {
				if (networkResource.getType().equals("success")) {
					// success
					PlanProcessor myPlanProcessor = new PlanProcessor(mContext);
					String token = DataXSharedPreferences
							.getDataXSharedPreferences(mContext)
							.readStringPreference("token");

					// Both filters are passed as empty strings, and the plans are requested before
					// the callback.
					myPlanProcessor.getMyPlans(token, "", "");

					activateNetworkProcessorCallBack.send(
							result.getStatusCode(), networkResource.getType());

				} else if (networkResource.getCode() == 200) {
					LoginProcessor lp = new LoginProcessor(mContext);
					// Short-circuit: once mRetried is true, doAutoLogin is not called again.
					boolean status = !mRetried && lp.doAutoLogin();
					if (status) {
						mRetried = true;
						// The caller's map is changed in place, so it holds the new token
						// afterwards.
						params.put(
								"token",
								DataXSharedPreferences
										.getDataXSharedPreferences(mContext)
										.readStringPreference(
												"token"));
						// The recursive call cannot retry again because mRetried is already true.
						activateNetwork(activateNetworkProcessorCallBack,
								params);
					} else {
						activateNetworkProcessorCallBack.send(
								result.getStatusCode(), networkResource.getText());
					}
				} else {
					activateNetworkProcessorCallBack.send(
							result.getStatusCode(), networkResource.getText());
				}

			} else {
				// A 200 reply with no parsable resource is handled as an error, passing 200 to
				// handleErrorResponse.
				RestUtil.handleErrorResponse(activateNetworkProcessorCallBack,
						result.getStatusCode(), mContext);
			}
		} else {
			RestUtil.handleErrorResponse(activateNetworkProcessorCallBack,
					result.getStatusCode(), mContext);
		}

	}

}
