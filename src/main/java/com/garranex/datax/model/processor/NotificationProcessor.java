/*
 * Sends the user's notification settings to the server and reports the outcome through the
 * callback. It follows the same pattern as activateNetwork: when a reply that is not a success
 * carries code 200, it tries one auto-login, puts the new token into the caller's map and calls
 * itself again. mRetried stays set afterwards, so each instance retries only once.
 */
package com.garranex.datax.model.processor;

import android.content.Context;

import com.garranex.datax.model.rest.Method;
import com.garranex.datax.model.rest.RestMethod;
import com.garranex.datax.model.rest.RestMethodFactory;
import com.garranex.datax.model.rest.RestMethodResult;
import com.garranex.datax.model.rest.RestUtil;
import com.garranex.datax.model.rest.UserNotificationResource;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.HashMap;

public class NotificationProcessor {
private Context mContext;
private boolean mRetried;
	
	public NotificationProcessor (Context context)
	{
		this.mContext = context;
	}
	
	public void updateUserNotification(IProcessorCallBack userNotificationProcessorCallBack, HashMap<String,String> params)
	{
		String param_string = RestUtil.getPostDataURLEndodedString(params);
		RestMethod<UserNotificationResource> userNotificationRestMethod = RestMethodFactory.getInstance(mContext).getRestMethod(12, Method.GET, null, null, param_string);
		RestMethodResult<UserNotificationResource> result = userNotificationRestMethod.execute();
		if(result.getStatusCode() == 200){
			UserNotificationResource userNotificationResource = result.getResource();
			if (userNotificationResource == null) {
				// A 200 reply with no resource reports a null message.
				userNotificationProcessorCallBack.send(result.getStatusCode(), null);
			} else if(userNotificationResource.getType().equals("success")){
				//success
				userNotificationProcessorCallBack.send(result.getStatusCode(), userNotificationResource.getType());
			}else{
				if (userNotificationResource.getCode() == 200) {
					LoginProcessor lp = new LoginProcessor(mContext);
					// With mRetried already true, doAutoLogin is skipped and the server text is
					// reported.
					boolean status = !mRetried && lp.doAutoLogin();
					if (status) {
						mRetried = true;
						// This overwrites the token in the caller's map, so the caller keeps the
						// refreshed value.
						params.put("token", DataXSharedPreferences.getDataXSharedPreferences(mContext).readStringPreference("token"));
						this.updateUserNotification(userNotificationProcessorCallBack, params);						
					} else {
						userNotificationProcessorCallBack.send(result.getStatusCode(), userNotificationResource.getText());
					}
				} else {
					userNotificationProcessorCallBack.send(result.getStatusCode(), userNotificationResource.getText());
				}
			}
		}else{
			RestUtil.handleErrorResponse(userNotificationProcessorCallBack, result.getStatusCode(),mContext);
		}
		
	}

}
