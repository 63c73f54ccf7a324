/*
 * Turns each backend operation into an explicit Intent that starts one of three services and
 * returns a long request id to the caller. GTService handles most calls. GTBackGroundIntentService
 * handles plan usage and the app-usage upload. GTPlanActivateIntentService handles ping, network
 * activation and purchase disabling. A typical method builds a ResultReceiver, packs the "GET"
 * method tag, a resource-type constant, the receiver and the operation's arguments as extras,
 * calls startService and returns at once; the result arrives later through the receiver, which
 * passes the code and Bundle to the HandleResponseRecieved given at construction. Only myPlanUsage
 * and uploadAppUsage keep state between calls: pendingRequests lets them hand back the id of a
 * request still in flight instead of sending another.
 */
package com.garranex.datax.controller.servicehelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.model.service.GTBackGroundIntentService;
import com.garranex.datax.model.service.GTPlanActivateIntentService;
import com.garranex.datax.model.service.GTService;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Every receiver an instance creates calls that same instance's handler, so code that needs
 * results routed to different handlers needs separate helper instances.
 */
public class GTServiceHelper {
    // Receives the service result; passed to the service as an extra.
    private ResultReceiver serviceCallback;
    // Param for unique request id between caller and backend reciever
    private final String REQUEST_ID = "REQUEST_ID";
    /**
     * Maps an operation key to the id of its request still awaiting a result. myPlanUsage and
     * uploadAppUsage add a key when they send a request and remove it in that request's receiver,
     * so at most one request per key is outstanding at a time.
     */
    private Map<String, Long> pendingRequests = new HashMap<String, Long>();
    /**
     * Both this key and the one below are used only as keys into pendingRequests; neither is ever
     * put into an Intent.
     */
    private final String MY_PLAN_USAGE = "my_plan_usage";
    private final String REQUEST_UPLOAD_APP_USAGE = "request_upload_app_usage";
    //the purpose of context is to fire intents to the backend services
    private Context context;
    /**
     * Set only by the two-argument constructor, so it stays null when the helper is built with the
     * context alone. Receivers that test it for null then drop the result; the others call it
     * directly.
     */
    private HandleResponseRecieved mHandleResponseRecieved;

    /**
     * Leaves the response handler null, so only requests whose receivers test for a null handler,
     * or that attach no receiver at all, can be used through an instance built this way.
     */
    public GTServiceHelper(Context cxt) {
        context = cxt;
    }

    /**
     * Instantiate an object of service helper with HandleResponseRecieved
     *
     * @param cxt                    Context
     * @param handleResponseRecieved object of interface class HandleResponseRecieved,
     *                               which is used to handle response from service
     */
    public GTServiceHelper(Context cxt, HandleResponseRecieved handleResponseRecieved) {
        // The context both builds the explicit Intents and calls startService; the handler
        // receives the results of every request made through this instance.
        context = cxt;
        mHandleResponseRecieved = handleResponseRecieved;
    }

    /**
     * Login in to the app with the given login parameters
     *
     * @param paramsString JSON string
     */
    public long doLogin(String paramsString) {

        // A fresh id per call. It travels in the REQUEST_ID extra and is returned, so the caller
        // holds the same value the service receives.
        long reqId = generateRequestID();
        // With a null Handler, onReceiveResult runs directly on the thread that delivers the
        // result instead of being posted to a Looper, so the handler cannot assume it runs on the
        // main thread.
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Code and Bundle are forwarded untouched; telling which request a result answers
                // is left to the handler.
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }

        };

        // Every method in this class sends "GET" as METHOD_EXTRA, so at this level only
        // RESOURCE_TYPE_EXTRA and the argument extras differ between operations.
        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_LOGIN);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        // The caller's JSON string is forwarded unchanged under "params"; no parsing or validation
        // happens here.
        intent.putExtra("params", paramsString);
        intent.putExtra(REQUEST_ID, reqId);
        // startService returns immediately. The result comes back later through serviceCallback,
        // after this method has already returned the id.
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Logs out the current user.
     */
    public long doLogout() {

        // The id is generated and returned, but unlike doLogin no REQUEST_ID or other argument is
        // attached, so the service receives only the method tag, resource type and receiver.
        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {

            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };

        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_LOGOUT);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Verifies the given phone number with the backend
     *
     * @param MSISDN String
     */
    public long verifyMSISDN(String MSISDN) {

        // The number goes to the service under "msisdn" exactly as passed, with no normalisation
        // in this method.
        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };

        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_VERIFY_MSISDN);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("msisdn", MSISDN);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Use for receiving Topups for a particular plan.
     *
     * @param paramsString  JSON string
     */
    public long getTopupsForPlan(String paramsString) {

        // Same sequence as doLogin apart from the resource type; since the JSON string is the only
        // argument, the plan selection has to be encoded inside it.
        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {

            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };

        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_GET_TOP_UPS_FOR_PLAN);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("params", paramsString);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Use for getting plans for a particular country.
     *
     * @param paramsString String
     * @param countryName  String
     */
    public long getPlans(String paramsString, String countryName) {

        // The country name is sent as its own "country_name" extra next to the JSON params rather
        // than inside them.
        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };
        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_GETPLANS);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("params", paramsString);
        intent.putExtra("country_name", countryName);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Used for verifying the OTP sent to the given msisdn
     *
     * @param pinCode String
     * @param msisdn  String
     */
    public long verifyOTP(String pinCode, String msisdn) {

        // The pin code goes under "code" and the number under "msisdn". The argument order (pin
        // first) differs from the extra order, so swapped arguments at a call site would send the
        // number as the code without any error here.
        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };

        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_VERIFY_OTP);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("msisdn", msisdn);
        intent.putExtra("code", pinCode);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Same single-JSON pattern as getTopupsForPlan, with the countries resource type.
     */
    public long getCountries(String paramsString) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_GETCOUNTRIES);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("params", paramsString);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Attaches no receiver and no REQUEST_ID and returns 0 instead of a generated id, so nothing
     * reaches the handler and the caller gets no id to match. Generated ids are always negative,
     * so 0 never equals one of them.
     */
    public long getCountriesforRegistration(String msisdn, String iso) {

        long reqId = 0;
        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_GET_COUNTRIES_FOR_REGISTRATION);
        intent.putExtra("msisdn", msisdn);
        // The country code travels under "isoCode", a key no other method in this class uses.
        intent.putExtra("isoCode", iso);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Generate randamized unique request id
     *
     * @return long
     */
    private long generateRequestID() {
        // Takes the low 64 bits of a random UUID. UUID.randomUUID sets the IETF variant bits "10"
        // at the top of that half, so the result is always negative and only 62 bits are random.
        // Repeats are unlikely but not excluded, and nothing here checks new ids against earlier
        // ones.
        return UUID.randomUUID().getLeastSignificantBits();
    }

    /**
     * Used for creating the account with the given credentials
     *
     * @param mActivateParams HashMap<String, String>
     * @param address         String
     */
    public long createAccount(HashMap<String, String> mActivateParams, String address) {
        // Each account field is read from the map by a fixed key. A key missing from the map makes
        // HashMap.get return null, and that null is still put as an extra, so the key is present
        // in the Intent with no value.
        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }

        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_CREATE_ACCOUNT);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("email", mActivateParams.get("email"));
        // The password is the only field transformed before sending: the Intent carries whatever
        // the Despatcher singleton's getEncryptPassword returns, not the map's value. Every other
        // field is forwarded as stored.
        intent.putExtra("password", Despatcher.getmDespatcher(context).getEncryptPassword(mActivateParams.get("password")));
        intent.putExtra("msisdn", mActivateParams.get("msisdn"));
        intent.putExtra("firstName", mActivateParams.get("firstName"));
        intent.putExtra("lastName", mActivateParams.get("lastName"));
        intent.putExtra("device", mActivateParams.get("device"));
        intent.putExtra("imei", mActivateParams.get("imei"));
        intent.putExtra("imsi", mActivateParams.get("imsi"));
        intent.putExtra("deviceToken", mActivateParams.get("deviceToken"));
        intent.putExtra("contactMsisdn", mActivateParams.get("contactMsisdn"));
        intent.putExtra("birthDate", mActivateParams.get("birthDate"));
        intent.putExtra("country", mActivateParams.get("country"));
        intent.putExtra("currency", mActivateParams.get("currency"));
        intent.putExtra("agreeTermsAndConditions", mActivateParams.get("agreeTermsAndConditions"));
        intent.putExtra("marketingEmail", mActivateParams.get("marketingEmail"));
        intent.putExtra("timeZoneDiff", mActivateParams.get("timeZoneDiff"));
        // The address comes from its own parameter, not from the map, so a map entry named
        // "address" would not be used.
        intent.putExtra("address", address);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Forwards the JSON params unchanged with the forgot-password resource type and reports
     * through the handler like the other GTService calls.
     */
    public long getPassword(String paramsString) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_FORGOT_PASSWORD);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("params", paramsString);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Same single-JSON shape as getPassword with the check-user resource type; the outcome reaches
     * the caller only as the handler's result code and Bundle.
     */
    public long checkUserExist(String paramsString) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_CHECKUSER);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("params", paramsString);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * All four notification flags are sent as boolean extras on every call; this method offers no
     * way to leave one out.
     */
    public long updateUserNotification(String token, boolean lowData, boolean noData, boolean dataExpiry, boolean dataActivation) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_USER_NOTIFICATION);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        // The last two flags go under keys that do not match their parameter names: dataExpiry is
        // sent as "dataXDataExpiration" and dataActivation as "dataXDataActivation".
        intent.putExtra("token", token);
        // Use for Low Data Notification.
        intent.putExtra("lowData", lowData);
        // Use for No Data Notification.
        intent.putExtra("noData", noData);
        // Use for Data Expiry Notification.
        intent.putExtra("dataXDataExpiration", dataExpiry);
        // Use for Data Acitvation Notification.
        intent.putExtra("dataXDataActivation", dataActivation);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * The card id goes under "card", and removePayAgreement and saveCard travel as booleans. The
     * one-click and voucher purchase methods send a password or code instead of these options.
     */
    public long buyPlan(String token, String id, boolean removePayAgreement, String cardID, boolean saveCard) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_BUY_PLAN);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);
        intent.putExtra("id", id);
        intent.putExtra("removePayAgreement", removePayAgreement);
        intent.putExtra("card", cardID);
        intent.putExtra("saveCard", saveCard);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Sends no token, unlike updateUserAddress or changeEmail. The DOB argument travels under
     * "birthDate", the same key createAccount uses.
     */
    public long updateUserData(String firstName, String lastName, String DOB) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_UPDATE_USER_DATA);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("firstName", firstName);
        intent.putExtra("lastName", lastName);
        intent.putExtra("birthDate", DOB);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Mirrors buyPlan field for field, including the "removePayAgreement" key although the
     * parameter is named removePaymentAgreement; only the resource type and the id being a top-up
     * differ.
     */
    public long buyTopup(String token, String TopupID, boolean removePaymentAgreement, String creditCardID, boolean saveCard) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_BUY_TOPUP);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("removePayAgreement", removePaymentAgreement);
        intent.putExtra("token", token);
        intent.putExtra("id", TopupID);
        intent.putExtra("card", creditCardID);
        intent.putExtra("saveCard", saveCard);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Replaces the card and agreement options of buyPlan with the password argument, sent under
     * "password".
     */
    public long buyPlanOneClick(String token, String PlanID, String password) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_BUY_PLAN_ONE_CLICK);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);
        intent.putExtra("id", PlanID);
        intent.putExtra("password", password);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Same extras as buyPlanOneClick, with the one-click top-up resource type and a top-up id
     * under "id".
     */
    public long buyTopupOneClick(String token, String TopupID, String password) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_BUY_TOPUP_ONE_CLICK);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);
        intent.putExtra("id", TopupID);
        intent.putExtra("password", password);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Collapses repeated calls into one outstanding request. While MY_PLAN_USAGE is in
     * pendingRequests, the method only returns the stored id and sends nothing, so a later call's
     * arguments are dropped. Example: the first call stores and returns id A; a second call before
     * the reply returns A without starting the service; once the receiver removes the key, the
     * next call sends a new request with id B.
     */
    public long myPlanUsage(String token, String userPurchaseType, String userPurchaseId, boolean isBackgroundService) {
        long currentRequestID;
        // Check if exist.
        if (pendingRequests.containsKey(MY_PLAN_USAGE)) {
            // Reuses the id handed out for the request that is still outstanding.
            currentRequestID = pendingRequests.get(MY_PLAN_USAGE);
        } else {
            currentRequestID = generateRequestID();
            //  We need key of request for preventing duplicated request
            pendingRequests.put(MY_PLAN_USAGE, currentRequestID);
            // The key is stored before startService, so even a reply that arrives very quickly
            // finds the entry to remove.
            serviceCallback = new ResultReceiver(null) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    // Clearing the key before calling the handler reopens the slot, so a handler
                    // that calls myPlanUsage again at once sends a fresh request instead of
                    // getting the old id back.
                    pendingRequests.remove(MY_PLAN_USAGE);
                    // With no handler, the request still runs and its key is still cleared; only
                    // the forwarding is skipped.
                    if (mHandleResponseRecieved != null)
                        mHandleResponseRecieved.responseRecieved(resultCode, resultData);
                }
            };
            // Goes to GTBackGroundIntentService with that service's own resource-type constant, as
            // does uploadAppUsage.
            Intent intent = new Intent(this.context, GTBackGroundIntentService.class);
            intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
            intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTBackGroundIntentService.RESOURCE_TYPE_MY_PLAN_USAGE);
            intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
            intent.putExtra("token", token);
            intent.putExtra("userPurchaseType", userPurchaseType);
            intent.putExtra("userPurchaseId", userPurchaseId);
            // Unlike uploadAppUsage, the shared id is also sent to the service.
            intent.putExtra(REQUEST_ID, currentRequestID);
            this.context.startService(intent);
        }

        return currentRequestID;
    }


    /**
     * Street number, city, state, country and zip each travel as separate extras next to the
     * address. The zip goes under "zipCode" while the parameter is named zipcode.
     */
    public long updateUserAddress(String token, String address, String streetNo, String city,
                                  String state, String country, String zipcode) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (mHandleResponseRecieved != null)
                    mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_UPDATE_USER_ADDRESS);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);
        intent.putExtra("address", address);
        intent.putExtra("streetNo", streetNo);
        intent.putExtra("city", city);
        intent.putExtra("state", state);
        intent.putExtra("country", country);

        intent.putExtra("zipCode", zipcode);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }


    /**
     * The argument is a boxed Boolean, so Java picks Intent's Serializable overload of putExtra
     * instead of the primitive boolean one. A null argument is therefore stored as a null
     * "dataXNetwork" extra rather than throwing here.
     */
    public long ping(Boolean dataxNetwork) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTPlanActivateIntentService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTPlanActivateIntentService.RESOURCE_TYPE_PING);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("dataXNetwork", dataxNetwork);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Sends both the new address and its repeat as typed; nothing in this method compares them.
     */
    public long changeEmail(String token, String email, String conEmail) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_CHANGE_EMAIL);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);
        intent.putExtra("email", email);
        //Use for varification
        intent.putExtra("repeatedEmail", conEmail);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * This class keeps no state linking this call to changeEmail. The token and code passed here
     * are the only link the request carries.
     */
    public long verifyChangeEmail(String token, String code) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_VERIFY_CHANGE_EMAIL);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);
        intent.putExtra("code", code);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Current, new and repeated new passwords travel as separate extras exactly as given; nothing
     * here checks that the new password and its repeat agree.
     */
    public long changePassword(String token, String currentPass, String updatedPass, String conUpdatedPass) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_CHANGE_PASSWORD);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);
        intent.putExtra("currentPassword", currentPass);
        intent.putExtra("newPassword", updatedPass);
        //Use for varification
        intent.putExtra("repeatedNewPassword", conUpdatedPass);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Sends only the hash and count, with no token and no REQUEST_ID. The count is an int extra,
     * the only int parameter in this class.
     */
    public long getImage(String hash, int count) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_GET_IMAGE);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("hash", hash);
        intent.putExtra("count", count);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Routed to GTPlanActivateIntentService. The mcc/mnc string and user purchase id are always
     * sent; the network group id is optional.
     */
    public long activateNetwork(String token, String mccMnc, String userPurchaseID, String SELECTED_NETWORK_GROUPID_STRING) {
        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTPlanActivateIntentService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTPlanActivateIntentService.RESOURCE_TYPE_ACTIVATE_NETWORK);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);

        // Adding the extra only when non-null means the key is absent when no group is chosen.
        // Putting a null would still register the key in the Intent.
        if (SELECTED_NETWORK_GROUPID_STRING != null)
            intent.putExtra("selectedNetworkGroupId", SELECTED_NETWORK_GROUPID_STRING);
        intent.putExtra("mccMnc", mccMnc);
        intent.putExtra("userPurchaseId", userPurchaseID);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Enabling goes to GTService, while disabling goes to GTPlanActivateIntentService. The two
     * directions of the same toggle run in different services, and nothing here orders their
     * results.
     */
    public long enableUserPurchase(String token, String id) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_ENABLE_USERPURCHASE);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);
        intent.putExtra("userPurchaseId", id);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Uses the same "token" and "userPurchaseId" keys as enableUserPurchase, with the disable
     * constant of GTPlanActivateIntentService.
     */
    public long disableUserPurchase(String token, String id) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTPlanActivateIntentService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTPlanActivateIntentService.RESOURCE_TYPE_DISABLE_USERPURCHASE);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);
        intent.putExtra("userPurchaseId", id);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * The generated id leaves this method only as the return value. The serviceCallback field
     * keeps whatever receiver the previous call set.
     */
    public long disableUserPurchasePending(String token, String id) {

        long reqId = generateRequestID();

        // No callback is attached to this request.
        Intent intent = new Intent(this.context, GTPlanActivateIntentService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTPlanActivateIntentService.RESOURCE_TYPE_DISABLE_USERPURCHASE_PENDING);
        intent.putExtra("token", token);
        intent.putExtra("userPurchaseId", id);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Another single-JSON request like getCountries, using the ticket resource type.
     */
    public long raiseTicket(String paramsString) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_TICKET);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("params", paramsString);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Sends just the token to GTService and, unlike most token-based calls, also attaches
     * REQUEST_ID.
     */
    public long getPayAgreement(String token) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_PAY_AGREEMENT);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * The only argument is the JSON string, so whatever selects the plan's transactions has to be
     * inside paramsString.
     */
    public long getTransactionForPlan(String paramsString) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_GET_USER_TRANSACTIONS);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("params", paramsString);
        intent.putExtra(REQUEST_ID, reqId);
        this.context.startService(intent);
        return reqId;
    }

    /**
     * Same de-duplication as myPlanUsage under its own key: while an upload is outstanding,
     * further calls return the first id and their appUsageJArray is not sent. Example: a call with
     * data D1 returns id A; a call with D2 before the reply also returns A and D2 is not sent;
     * after the reply, the next call sends its own data under a new id.
     */
    public long uploadAppUsage(String token, String appUsageJArray) {
        long currentRequestID;

        if (pendingRequests.containsKey(REQUEST_UPLOAD_APP_USAGE)) {
            currentRequestID = pendingRequests.get(REQUEST_UPLOAD_APP_USAGE);
        } else {
            currentRequestID = generateRequestID();
            //  We need key of request for preventing duplicated request
            pendingRequests.put(REQUEST_UPLOAD_APP_USAGE, currentRequestID);
            serviceCallback = new ResultReceiver(null) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    // The key is removed before the handler runs, so a handler that starts the
                    // next upload right away is not answered with the finished request's id.
                    pendingRequests.remove(REQUEST_UPLOAD_APP_USAGE);

                    mHandleResponseRecieved.responseRecieved(resultCode, resultData);
                }
            };
            Intent intent = new Intent(this.context, GTBackGroundIntentService.class);
            intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
            intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTBackGroundIntentService.RESOURCE_TYPE_APP_USAGE);
            intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
            intent.putExtra("token", token);
            // The usage array is sent as a single string under "extra_app_usage". No REQUEST_ID is
            // attached, so the shared id exists only on the caller's side.
            intent.putExtra("extra_app_usage", appUsageJArray);
            this.context.startService(intent);
        }

        return currentRequestID;
    }


    /**
     * outputType and transactionId are passed as the strings given. getEmailReciept, by contrast,
     * takes transactionId as a long and converts it.
     */
    public long getItemisedBill(String token, String userPurchaseID, String outputType, String transactionId) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_GET_ITEMISED_BILL);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);
        intent.putExtra("userPurchaseId", userPurchaseID);
        intent.putExtra("outputType", outputType);
        intent.putExtra("transactionId", transactionId);
        this.context.startService(intent);
        return reqId;
    }

    public long getEmailReciept(String token, String outputType, String period, long transactionId) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_GET_EMAIL_RECIEPT);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);
        intent.putExtra("outputType", outputType);
        intent.putExtra("period", period);
        // The long becomes its decimal text, so 1024 is sent as "1024"; "transactionId" is
        // therefore a String extra here, just as in getItemisedBill.
        intent.putExtra("transactionId", String.valueOf(transactionId));

        this.context.startService(intent);
        return reqId;
    }

    /**
     * Returns nothing, so no request id is generated or exposed. The token is read from shared
     * preferences instead of being passed in.
     */
    public void sendWaitListDetails(String firstname, String lastname, String email, String msisdn, String mccMnc) {

        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_SEND_WAITLIST_DETAILS);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        // The stored token is read when the Intent is built, so a token saved afterwards does not
        // affect this request.
        intent.putExtra("token", DataXSharedPreferences.getDataXSharedPreferences(context).readStringPreference("token"));
        intent.putExtra("firstName", firstname);
        intent.putExtra("lastName", lastname);
        intent.putExtra("email", email);
        intent.putExtra("msisdn", msisdn);
        intent.putExtra("mccMnc", mccMnc);
        this.context.startService(intent);

    }

    /**
     * Sends only the voucher code, with no token, unlike redeemRegistrationPromoVoucher, which
     * adds the stored token.
     */
    public long validatePromoCodeVoucher(String vouchercode) {
        long reqId = generateRequestID();

        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_VALIDATE_PROMO_CODE_VOUCHER);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        //Use to pass Voucher code
        intent.putExtra("code", vouchercode);
        this.context.startService(intent);

        return reqId;
    }

    /**
     * The token comes from shared preferences, so the request carries whatever
     * readStringPreference returns for "token" at call time, including when none has been saved.
     */
    public long redeemRegistrationPromoVoucher(String vouchercode) {
        long reqId = generateRequestID();

        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (mHandleResponseRecieved != null)
                    mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_REDEEM_REGISTRATION_PROMO_VOUCHER);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        //Use to pass Token
        intent.putExtra("token", DataXSharedPreferences.getDataXSharedPreferences(context).readStringPreference("token"));
        //Use to pass Voucher code
        intent.putExtra("code", vouchercode);
        this.context.startService(intent);

        return reqId;
    }

    public long redeemPlanVoucherCode(String code, boolean protectedPurchase) {
        long reqId = generateRequestID();

        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (mHandleResponseRecieved != null)
                    mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_REDEEM_PLAN_VOUCHER);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        //Use to pass Token
        intent.putExtra("token", DataXSharedPreferences.getDataXSharedPreferences(context).readStringPreference("token"));
        //Use to pass Voucher code
        intent.putExtra("code", code);
        // The flag is sent as the text "True" or "False" rather than as a boolean extra; for
        // example, protectedPurchase = true puts the String "True". redeemDataXVoucherCode uses
        // the same encoding.
        intent.putExtra("protectedPurchase", protectedPurchase ? "True" : "False");
        this.context.startService(intent);

        return reqId;
    }


    /**
     * Takes no arguments and sends no token; the only extras are the method tag, the resource type
     * and the receiver.
     */
    public long getSupportedCurrencies() {
        long reqId = generateRequestID();

        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (mHandleResponseRecieved != null)
                    mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_GET_SUPPORTED_CURRENCIES);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        this.context.startService(intent);

        return reqId;
    }

    /**
     * The currency comes from the caller and the token from shared preferences; createAccount also
     * sends a currency under the same "currency" key.
     */
    public long updateUserCurrency(String currency) {
        long reqId = generateRequestID();

        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (mHandleResponseRecieved != null)
                    mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_SET_USER_CURRENCY);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        //Use to pass Token
        intent.putExtra("token", DataXSharedPreferences.getDataXSharedPreferences(context).readStringPreference("token"));
        //Use to pass Currency.
        intent.putExtra("currency", currency);
        this.context.startService(intent);

        return reqId;
    }

    /**
     * Sends only a token, read from preferences rather than passed in as in getPayAgreement.
     */
    public long getCountryCurrencyConfig() {
        long reqId = generateRequestID();

        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (mHandleResponseRecieved != null)
                    mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_GET_COUNTRY_CURRENCY_CONFIG);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        //Use to pass Token
        intent.putExtra("token", DataXSharedPreferences.getDataXSharedPreferences(context).readStringPreference("token"));
        this.context.startService(intent);

        return reqId;
    }

    /**
     * Combines a plan id and a voucher code in one purchase request; the token here is a
     * parameter, not read from preferences.
     */
    public long buyDataxPlanWithVoucherCode(String token, String id, String code) {

        long reqId = generateRequestID();
        serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (mHandleResponseRecieved != null)
                    mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_BUY_PLAN_WITH_VOUCHER_CODE);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        intent.putExtra("token", token);
        intent.putExtra("id", id);
        intent.putExtra("code", code);
        this.context.startService(intent);
        return reqId;
    }


    public long redeemDataXVoucherCode(String code, boolean protectedPurchase, String token) {
        long reqId = generateRequestID();

        // A local receiver shadows the field, so this call leaves serviceCallback untouched. The
        // three gateway and pending-purchase methods below do the same, and the Intent still
        // carries the local receiver, which forwards exactly as the field-based ones do.
        ResultReceiver serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (mHandleResponseRecieved != null)
                    mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_REDEEM_DATAX_VOUCHER);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        //Use to pass Token
        intent.putExtra("token", token);
        //Use to pass Voucher code
        intent.putExtra("code", code);
        intent.putExtra("protectedPurchase", protectedPurchase ? "True" : "False");
        this.context.startService(intent);

        return reqId;
    }

    /**
     * Parameter names differ from the extra keys: userpurchaseId goes as "purchaseId",
     * paymentMethodId as "paymentMethodType" and urlReference as "reference".
     * confirmPaymentGatewayPurchase sends the same "reference" key alongside the token.
     */
    public long initiatePaymentGatewayPurchase(String token, String userpurchaseId, String purchaseType, String paymentMethodId, String urlReference) {
        long reqId = generateRequestID();

        ResultReceiver serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (mHandleResponseRecieved != null)
                    mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_INITIATE_GATEWAY_PURCHASE);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        //Use to pass Token
        intent.putExtra("token", token);
        intent.putExtra("purchaseId", userpurchaseId);
        intent.putExtra("purchaseType", purchaseType);
        intent.putExtra("paymentMethodType", paymentMethodId);
        intent.putExtra("reference", urlReference);
        this.context.startService(intent);

        return reqId;
    }

    /**
     * Only the token and reference travel, so at this level the purchase being confirmed is
     * identified by the reference alone.
     */
    public long confirmPaymentGatewayPurchase(String token, String urlReference) {
        long reqId = generateRequestID();

        ResultReceiver serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (mHandleResponseRecieved != null)
                    mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_CONFIRM_GATEWAY_PURCHASE);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        //Use to pass Token
        intent.putExtra("token", token);
        intent.putExtra("reference", urlReference);
        this.context.startService(intent);

        return reqId;
    }

    /**
     * A token-only GTService request using the same local-receiver pattern as the gateway calls;
     * the pending purchases reach the caller only through the handler.
     */
    public long fetchUserPendingPurchases(String token) {
        long reqId = generateRequestID();

        ResultReceiver serviceCallback = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (mHandleResponseRecieved != null)
                    mHandleResponseRecieved.responseRecieved(resultCode, resultData);
            }
        };


        Intent intent = new Intent(this.context, GTService.class);
        intent.putExtra("com.garranex.datax.model.service.METHOD_EXTRA", "GET");
        intent.putExtra("com.garranex.datax.model.service.RESOURCE_TYPE_EXTRA", GTService.RESOURCE_TYPE_FETCH_USER_PENDING_PURCHASES);
        intent.putExtra("com.garranex.datax.model.service.SERVICE_CALLBACK", serviceCallback);
        //Use to pass Token
        intent.putExtra("token", token);
        this.context.startService(intent);

        return reqId;
    }
}
