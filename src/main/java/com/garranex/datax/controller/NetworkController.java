/*
 * Process-wide controller that forwards connectivity checks and network activation requests to a
 * new GTServiceHelper bound to the caller's handler, and returns the long that helper yields. Only
 * the Context from the first getNetworkController call is kept.
 */
package com.garranex.datax.controller;

import android.content.Context;

import com.garranex.datax.controller.servicehelper.GTServiceHelper;

public class NetworkController {

    private Context   mContext;
    private static NetworkController networkController;

    private NetworkController(Context context) {
        mContext = context;
    }

    public static NetworkController getNetworkController(Context context) {

        if (networkController == null) {
            networkController = new NetworkController(context);
        }
        return networkController;
    }

    /**
     * isDataXNetwork is passed through unchanged as a boxed Boolean.
     */
    public long ping(Boolean isDataXNetwork, HandleResponseRecieved mHandleResponseRecieved) {
        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, mHandleResponseRecieved);
        return serviceHelper.ping(isDataXNetwork);
    }

    public long activateNetwork(String token, String networkMCC, String userPurchaseID, String networkProviderGroupID, HandleResponseRecieved activateResponseHandler) {

        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, activateResponseHandler);
        return serviceHelper.activateNetwork(token, networkMCC, userPurchaseID, networkProviderGroupID);
    }

}
