/*
 * Process-wide controller that sends a support request. The caller's map is turned into one
 * parameter string by Utils.getParamsStringFromMap and passed to a new GTServiceHelper bound to
 * the caller's handler, and the helper's long result is returned. Only the Context from the first
 * getTicketController call is kept.
 */
package com.garranex.datax.controller;

import android.content.Context;

import com.garranex.datax.controller.servicehelper.GTServiceHelper;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.HashMap;

public class TicketController {

    private Context   mContext;
    private static TicketController ticketController;

    private TicketController(Context context) {
        mContext = context;
    }

    public static TicketController getTicketController(Context context) {

        if (ticketController == null) {
            ticketController = new TicketController(context);
        }
        return ticketController;
    }

    public long raiseTicket(HashMap<String, String> hmap, HandleResponseRecieved handleResponseRecieved) {
        DataXSharedPreferences.getDataXSharedPreferences(mContext);
        final GTServiceHelper serviceHelper = new GTServiceHelper(mContext, handleResponseRecieved);
        return serviceHelper.raiseTicket(Utils.getParamsStringFromMap(hmap));
    }
}
