/*
 * Process-wide controller that sends a user's four notification flags, together with their token,
 * to a new GTServiceHelper and returns the helper's result; only the first Context passed to
 * getNotificationController is kept.
 */
package com.garranex.datax.controller;

import android.content.Context;

import com.garranex.datax.controller.servicehelper.GTServiceHelper;

public class NotificationController {

    private Context   mContext;
    private static NotificationController notificationController;

    private NotificationController(Context context) {
        mContext = context;
    }

    public static NotificationController getNotificationController(Context context) {

        if (notificationController == null) {
            notificationController = new NotificationController(context);
        }
        return notificationController;
    }

    /**
     * Returns a boxed Long, unlike the other controllers' primitive long; each flag is passed on
     * in the order it is received.
     */
    public Long updateUserNotification(String token, boolean isNotifyLowData, boolean isNotifyNoData, boolean isNotifyDataExpiry, boolean isNotifyDataActivation, HandleResponseRecieved mHandleResponseRecieved) {

        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, mHandleResponseRecieved);
        return serviceHelper.updateUserNotification(token, isNotifyLowData, isNotifyNoData, isNotifyDataExpiry, isNotifyDataActivation);
    }
}
