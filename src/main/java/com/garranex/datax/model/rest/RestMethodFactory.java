/*
 * Builds the RestAPI object for a numeric request id. One shared instance holds the application
 * context. getRestMethod passes that context, the body, the headers and the params string into the
 * constructor the id selects, and callers then run the result through RestMethod.execute.
 */
package com.garranex.datax.model.rest;

import android.content.Context;

import com.garranex.datax.model.RestAPI.*;

import java.util.List;
import java.util.Map;

/**
 * Maps the request ids used by the processors to their RestAPI classes. A fresh RestMethod is
 * made on every call; the method argument is not used (every RestAPI class builds a GET).
 */
public class RestMethodFactory {

    /**
     * Created by the first getInstance call and shared for the rest of the process.
     */
    private static RestMethodFactory instance;
    private final Context mContext;

    private RestMethodFactory(Context context) {
        // Keeping the application context rather than the caller's context means the shared
        // instance does not hold on to a shorter-lived one, such as an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * synchronized, so two threads cannot both see null and build two instances. After the first
     * call the context argument is ignored.
     */
    public static synchronized RestMethodFactory getInstance(Context context) {
        if (instance == null) {
            instance = new RestMethodFactory(context);
        }
        return instance;
    }

    /**
     * Nothing here checks that the caller's T matches the class that the id selects.
     */
    @SuppressWarnings("unchecked")
    public <T extends Resource> RestMethod<T> getRestMethod(int id, Method method,
            Map<String, List<String>> headers, byte[] body, String params) {
        Context c = mContext;
        // A null params string becomes an empty one, so no constructor receives null for it.
        String p = params == null ? "" : params;
        // The RestAPI constructors take the body before the headers.
        switch (id) {
            // Callers depend on each number: renumbering a case sends every caller that uses that
            // number to a different class.
            case 1: return new LoginRestMethod(c, body, headers, p);
            case 2: return new VerifyRestMethod(c, body, headers, p);
            case 3: return new GetPlansRestMethod(c, body, headers, p);
            case 4: return new OTPRestMethod(c, body, headers, p);
            case 5: return new GetCountriesRestMethod(c, body, headers, p);
            case 6: return new RegistrationRestMethod(c, body, headers, p);
            case 7: return new GetDeviceInfoRestMethod(c, body, headers, p);
            case 8: return new ForGotPasswordRestMethod(c, body, headers, p);
            case 9: return new LogoutRestMethod(c, body, headers, p);
            case 10: return new CheckUserRestMethod(c, body, headers, p);
            case 11: return new UpdateUserDataRestMethod(c, body, headers, p);
            case 12: return new UserNotificationRestMethod(c, body, headers, p);
            case 13: return new UpdateUserAddressRestMethod(c, body, headers, p);
            case 14: return new NetworkRestMethod(c, body, headers, p);
            case 15: return new ActivateRestMethod(c, body, headers, p);
            case 18: return new GetTopUpsRestMethod(c, body, headers, p);
            case 19: return new ChangePasswordRestMethod(c, body, headers, p);
            case 20: return new BuyPlanRestMethod(c, body, headers, p);
            case 21: return new BuyTopupRestMethod(c, body, headers, p);
            case 22: return new BuyPlanOneClickRestMethod(c, body, headers, p);
            case 23: return new BuyTopupOneClickRestMethod(c, body, headers, p);
            case 24: return new EnableNetworkRestMethod(c, body, headers, p);
            case 25: return new DisableNetworkRestMethod(c, body, headers, p);
            case 31: return new MyPlanUsageRestMethod(c, body, headers, p);
            case 32: return new GetCountriesForRegistrationRestMethod(c, body, headers, p);
            case 33: return new GetUserPayAgreementRestMethod(c, body, headers, p);
            case 34: return new GetUserTransactionRestMethod(c, body, headers, p);
            case 35: return new AppUsageRestMethod(c, body, headers, p);
            case 36: return new GetItemisedBillRestMethod(c, body, headers, p);
            case 37: return new GetEmailRecieptRestMethod(c, body, headers, p);
            case 40: return new GetSendWaitListDetailsRestMethod(c, body, headers, p);
            case 42: return new RedeemPromoVoucherRestMethod(c, body, headers, p);
            case 43: return new RedeemDataPlanVoucherRestMethod(c, body, headers, p);
            case 44: return new ValidatePromoCodeRestMethod(c, body, headers, p);
            case 45: return new GetSupportedCurrenciesRestMethod(c, body, headers, p);
            case 46: return new UpdateUserCurrencyRestMethod(c, body, headers, p);
            case 47: return new GetCountryCurrencyConfigRestMethod(c, body, headers, p);
            case 48: return new ExpiredPlansRestMethod(c, body, headers, p);
            case 50: return new BuyDataXPlanWithVoucherCodeRestMethod(c, body, headers, p);
            case 51: return new RedeemDataXVoucherCodeRestMethod(c, body, headers, p);
            case 52: return new InitiateGatewayPurchaseRestMthod(c, body, headers, p);
            case 53: return new ConfirmGatwayPurchaseRestMethod(c, body, headers, p);
            case 54: return new ChangeEmailRestMethod(c, body, headers, p);
            case 55: return new VerifyChangeEmailRestMethod(c, body, headers, p);
            case 56: return new FetchUserPendingPurchasesRestMethod(c, body, headers, p);
            // Numbers not listed throw IllegalArgumentException instead of returning null. These
            // include the gaps 16-17, 26-30, 38-39, 41 and 49, and anything below 1 or above 56.
            default: throw new IllegalArgumentException("Unknown rest method id " + id);
        }
    }
}
