/*
 * Gathers static helpers used across the app: connectivity and telephony queries through system
 * services, date, money and data-volume formatting for plan screens, lookups in the bundled
 * home-country table, input checks for sign-up and card forms, and JSON conversion of request
 * parameters. The mutable state is the pair of static receivers that registerAndStartRecievers
 * adds and removes together. Country lookups go through FiGO.getContext(), so they need the
 * application to have run onCreate first. Each date call builds its own SimpleDateFormat, because
 * that class keeps parse state between calls and must not be shared across threads.
 */
package com.garranex.datax.controller.utility;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.garranex.datax.FiGO;
import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.PrefsConstant;
import com.garranex.datax.controller.recievers.RoamingStatusReciever;
import com.garranex.datax.model.rest.HomeCountries;
import com.garranex.datax.model.rest.HomeCountry;
import com.garranex.datax.model.rest.PlansAndTopUps;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by the screens, controllers and processors.
 */
public final class Utils {

    private static final String TAG = Utils.class.getSimpleName();
    private static final String HOME_COUNTRIES_ASSET = "home_countries.json";
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String SERVER_DATE = "yyyy-MM-dd";
    /**
     * Milliseconds; the L suffix makes the product a long, and DAY comes to 86,400,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    /**
     * Both receivers are registered and dropped together; a non-null mNetworkReceiver is what
     * marks them as registered.
     */
    private static NetworkConnectivityManager mNetworkReceiver;
    private static RoamingStatusReciever mRoamingReceiver;

    private Utils() {
    }

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, read as offline; a network that is still connecting also
        // returns false.
        return info != null && info.isConnected();
    }

    /** Symbol of an ISO-4217 currency; "" without a code, the code itself when it is unknown. */
    public static String getSymbloFromCurrencyCode(String currencyCode) {
        // Currency.getInstance throws on null, so null and empty are answered first.
        if (currencyCode == null || currencyCode.isEmpty()) {
            return "";
        }
        try {
            // Locale.US fixes which symbol form is chosen, e.g. "USD" gives "$"; a code Currency
            // does not know throws IllegalArgumentException and the code itself is shown instead.
            return Currency.getInstance(currencyCode).getSymbol(Locale.US);
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
    }

    public static String getRoundedStringValue(double value) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale; 3.456 gives
        // "3.46" and 2.5 gives "2.50".
        return String.format(Locale.US, "%.2f", value);
    }

    /** Server date-time re-formatted to outPattern; "" without a date. */
    public static String getDate(String date, String outPattern) {
        return reformat(date, SERVER_DATE_TIME, outPattern);
    }

    /** Same for values of which only the date part is shown. */
    public static String getDateInFormat(String date, String outPattern) {
        // DateFormat.parse(String) stops once the pattern is satisfied, so a full date-time value
        // also parses here and its time part is dropped.
        return reformat(date, SERVER_DATE, outPattern);
    }

    /**
     * Only the input pattern differs between the two public callers. A value that fails to parse
     * is logged and returned unchanged, so a screen shows the raw server text instead of nothing.
     */
    private static String reformat(String date, String inPattern, String outPattern) {
        if (date == null || date.isEmpty()) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(inPattern, Locale.US).parse(date);
            return new SimpleDateFormat(outPattern, Locale.US).format(parsed);
        } catch (ParseException e) {
            Logger.e(TAG, "reformat: unparsable date " + date);
            return date;
        }
    }

    /**
     * [0] the time left until expirationDate as a whole number (hours under a day, else days;
     * negative once expired, "0" without a date), [1] its unit.
     */
    public static ArrayList<String> getRemainingTime(String expirationDate, Context context) {
        // Stays 0 for a missing or unparsable date, which is reported as "0" in hours.
        long left = 0;
        if (expirationDate != null && !expirationDate.isEmpty()) {
            try {
                left = new SimpleDateFormat(SERVER_DATE_TIME, Locale.US).parse(expirationDate).getTime()
                        - System.currentTimeMillis();
            } catch (ParseException e) {
                Logger.e(TAG, "getRemainingTime: unparsable date " + expirationDate);
            }
        }
        long amount;
        int unit;
        // Less than a day and not yet expired counts whole hours, truncated: 90 minutes left gives
        // 1, 59 minutes gives 0.
        if (left >= 0 && left < DAY) {
            amount = left / HOUR;
            // Singular only for exactly 1, so 0 also takes the plural resource.
            unit = amount == 1 ? R.string.hour : R.string.hours;
        } else {
            // floorDiv rounds toward minus infinity, so an expiry one hour ago gives -1 days
            // rather than 0, and 36 hours left gives 1 day.
            amount = Math.floorDiv(left, DAY);
            unit = amount == 1 ? R.string.day : R.string.days;
        }
        ArrayList<String> remaining = new ArrayList<String>();
        remaining.add(String.valueOf(amount));
        // trim drops any padding stored around the string resource.
        remaining.add(context.getResources().getString(unit).trim());
        return remaining;
    }

    /** [0] the total MB of the plan and its purchased top-ups, [1] the MB remaining of them. */
    public static ArrayList<Long> getPlanAndTopUpData(UserPurchaseItems userPurchaseItems) {
        // Requires getDataXPlan() to be non-null, and every volume string to be a whole decimal
        // number or null/empty, else NumberFormatException.
        long total = toLong(userPurchaseItems.getStartVolume());
        long remaining = toLong(userPurchaseItems.getVolume());
        // Each purchased top-up adds to both totals: a plan of 1000 with 400 left plus one unused
        // top-up of 500 gives [1500, 900].
        ArrayList<PlansAndTopUps> topUps = userPurchaseItems.getDataXPlan().getPurchasedTopUps();
        if (topUps != null) {
            for (PlansAndTopUps topUp : topUps) {
                total += toLong(topUp.getTopUpStartVolume());
                remaining += toLong(topUp.getTopUpVolume());
            }
        }
        ArrayList<Long> data = new ArrayList<Long>();
        data.add(total);
        data.add(remaining);
        return data;
    }

    private static long toLong(String value) {
        // A missing volume counts as 0, so it adds nothing to the sums.
        return (value == null || value.isEmpty()) ? 0 : Long.parseLong(value);
    }

    /** A plan with purchased top-ups is refreshed with all purchases, as a single refresh covers only its own row. */
    public static boolean planOrTopUpRefresh(UserPurchaseItems userPurchaseItems) {
        ArrayList<PlansAndTopUps> topUps = userPurchaseItems.getDataXPlan().getPurchasedTopUps();
        // False both when the plan has no top-up list and when the list is empty.
        return topUps != null && !topUps.isEmpty();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** Country of the current network, ISO-2 lower case, "" when unknown. */
    public static String getCountryISO(Context context) {
        // Lower-cased with Locale.US so the result does not change with the device locale (the
        // Turkish dotless i case).
        return telephony(context).getNetworkCountryIso().toLowerCase(Locale.US);
    }

    public static String getNetworkCountryIsoCode(Context context) {
        return telephony(context).getNetworkCountryIso();
    }

    public static String getHomeCountryISO(Context context) {
        return telephony(context).getSimCountryIso();
    }

    public static String getNetworkMccMnc(Context context) {
        return telephony(context).getNetworkOperator();
    }

    public static String getSimMccMnc(Context context) {
        return telephony(context).getSimOperator();
    }

    public static String getHomeMCC(Context context) {
        return mcc(getSimMccMnc(context));
    }

    public static String getCountryMcc(Context context) {
        return mcc(getNetworkMccMnc(context));
    }

    private static String mcc(String mccMnc) {
        // Takes the first three characters of an MCC+MNC string, e.g. "23415" gives "234"; a
        // shorter string is returned as it is.
        return mccMnc.length() >= 3 ? mccMnc.substring(0, 3) : mccMnc;
    }

    public static String getLineNumber(Context context) {
        return telephony(context).getLine1Number();
    }

    public static String getImsi(Context context) {
        return telephony(context).getSubscriberId();
    }

    public static String getOperatorName(Context context) {
        return telephony(context).getNetworkOperatorName();
    }

    public static boolean isSimPresent(Context context) {
        // Only SIM_STATE_READY counts; an absent, locked or still loading SIM gives false.
        return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isNetworkRoaming(Context context) {
        return telephony(context).isNetworkRoaming();
    }

    public static boolean isDataRoamingEnabled(Context context) {
        // Reads the global setting; when it is not set the default 0 makes this false.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DATA_ROAMING, 0) == 1;
    }

    public static boolean isWiFiEnabled(Context context) {
        // Taken from the application context, as Android expects for WifiManager, so no Activity
        // is held by the service.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /** The home-country table from the assets, read afresh on each call. */
    public static ArrayList<HomeCountry> getHomeCountries() {
        try {
            // Parses the whole asset on every call, so getCountryFromIso and getISOforCountry each
            // re-read the file per lookup.
            Reader reader = new InputStreamReader(FiGO.getContext().getAssets().open(HOME_COUNTRIES_ASSET), "UTF-8");
            try {
                return new Gson().fromJson(reader, HomeCountries.class).getCountries();
            } finally {
                // Closed in finally so the asset stream is released even when Gson fails; a Gson
                // parse error is not an IOException and reaches the caller.
                reader.close();
            }
        } catch (IOException e) {
            Logger.e(TAG, "getHomeCountries: " + e.getMessage());
            // An unreadable asset yields an empty list, so every lookup then finds nothing.
            return new ArrayList<HomeCountry>();
        }
    }

    /** The home country with this ISO-2 (or ISO-3) code, in any case; null if none. */
    public static HomeCountry getCountryFromIso(String iso) {
        for (HomeCountry country : getHomeCountries()) {
            // First match in table order wins; a null iso matches nothing, since
            // equalsIgnoreCase(null) is false, and null comes back.
            if (country.getCode().equalsIgnoreCase(iso) || country.getCode3().equalsIgnoreCase(iso)) {
                return country;
            }
        }
        return null;
    }

    /** Name of the country with this ISO code; "" if it is not in the table. */
    public static String getCountryIsoInfo(String iso) {
        HomeCountry country = getCountryFromIso(iso);
        return country != null ? country.getName() : "";
    }

    /** ISO-2 code of a country given by name or dial code ("+44" or "44"); "" if none. */
    public static String getISOforCountry(String country) {
        for (HomeCountry homeCountry : getHomeCountries()) {
            // The name is compared ignoring case and the dial code exactly; "44" matches a stored
            // "44" directly and "+44" matches it through the prefixed form.
            if (homeCountry.getName().equalsIgnoreCase(country) || homeCountry.getDial_code().equals(country)
                    || ("+" + homeCountry.getDial_code()).equals(country)) {
                return homeCountry.getCode();
            }
        }
        return "";
    }

    public static boolean isValidEmail(String email) {
        // Uses the platform's email pattern over the whole string; null gives false instead of an
        // exception.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Digits only, 7 to 15 of them (E.164 length, without '+'). */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        // matches needs the whole string to fit, so a leading '+', spaces or dashes fail:
        // "4412345678" passes, "+4412345678" does not.
        return phoneNumber != null && phoneNumber.matches("\\d{7,15}");
    }

    /** The password must hold letters and digits. */
    public static boolean validatePassword(String password) {
        // Needs at least one ASCII letter and one digit, with no length rule: "a1" passes,
        // "abcdef" fails. A null password throws NullPointerException.
        return password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    public static boolean checkPassWordAndConfirmPassword(String password, String confirmPassword) {
        // Exact, case-sensitive comparison; password must not be null.
        return password.equals(confirmPassword);
    }

    /** Luhn check of a 12 to 19 digit card number; spaces are ignored. */
    public static boolean isCardValid(String cardNumber) {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\s", "");
        // Whitespace is stripped first, so "4111 1111 1111 1111" is checked as 16 digits; any
        // other separator such as a dash fails here.
        if (!digits.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        // Walks right to left, doubling every second digit starting with the one left of the check
        // digit; a doubled value over 9 loses 9 (8 becomes 16, then 7). For 4111111111111111 the
        // eight undoubled 1s give 8, the seven doubled 1s give 14 and the doubled 4 gives 8, total
        // 30, so the number passes.
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    public static boolean isFirstLaunch(Context context) {
        // Defaults to true when the flag was never stored, so a fresh install counts as a first
        // launch.
        return DataXSharedPreferences.getDataXSharedPreferences(context).getBooleanPreference(PrefsConstant.FIRST_LAUNCH, true);
    }

    public static String getUserVoucherCode(Context context) {
        return DataXSharedPreferences.getDataXSharedPreferences(context).readStringPreference("user_voucher_code");
    }

    /**
     * Registers (true) or unregisters (false) the connectivity receivers on the application
     * context; manifest receivers no longer get CONNECTIVITY_ACTION.
     */
    public static void registerAndStartRecievers(Context context, boolean register) {
        Context appContext = context.getApplicationContext();
        // mNetworkReceiver guards both receivers: a second register call, or an unregister before
        // any register, does nothing.
        if (register && mNetworkReceiver == null) {
            mNetworkReceiver = new NetworkConnectivityManager();
            mRoamingReceiver = new RoamingStatusReciever();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Both receivers share one filter and are registered on the application context, which
            // outlives activities; unregistering must use that same context, as the branch below
            // does.
            appContext.registerReceiver(mNetworkReceiver, filter);
            appContext.registerReceiver(mRoamingReceiver, filter);
        } else if (!register && mNetworkReceiver != null) {
            appContext.unregisterReceiver(mNetworkReceiver);
            appContext.unregisterReceiver(mRoamingReceiver);
            // Cleared so a later register call creates and adds fresh receivers.
            mNetworkReceiver = null;
            mRoamingReceiver = null;
        }
    }

    /** Parses the flat JSON parameter string made by getParamsStringFromMap back into a map. */
    public static HashMap<String, String> getMapFromString(String params) {
        // The anonymous TypeToken subclass keeps the HashMap<String, String> type that erasure
        // would otherwise lose.
        return new Gson().fromJson(params, new TypeToken<HashMap<String, String>>() { }.getType());
    }

    /** Request parameters as a flat JSON object, the form RestUtil.getPostDataURLEndodedString(String) reads. */
    public static String getParamsStringFromMap(Map<String, String> params) {
        // Gson's default HTML escaping writes characters such as '=' and '&' as unicode escapes;
        // getMapFromString reads them back to the same text.
        return new Gson().toJson(params);
    }
}
