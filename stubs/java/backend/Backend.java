// Stand-in for the app's backend, which can't be reached here: one process, in-memory state, JSON answers to the app's GET calls.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {

    /** The payment service's answer to a charge. The stand-in's own answer is always "refused". */
    public interface Payment {
        boolean charge(String email, String item, double amount, String currency);
    }

    public static final Payment REFUSE = (email, item, amount, currency) -> false;

    static final String SEED = "stubs/backend-seed.json", SALT = "hgDFf#ehf!546dPu";
    static final String EXPIRED = "The session expired, please log on again";
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMwaDgAAAJUAXHIMWMAAAAAAElFTkSuQmCC";
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson GSON = new Gson();
    static final SecureRandom RND = new SecureRandom();

    private static Backend running;
    private static volatile Payment payment = REFUSE;
    private static final Map<String, String> messages = new ConcurrentHashMap<>();

    // ---- the data model, as in the seed file -------------------------------------------------

    static class Seed {
        double vatRate; int referralBonusPack; String merchantAccount; List<String> unsupportedPrefixes;
        List<Currency> currencies; List<Provider> providers; List<Country> countries;
        List<Item> plans, topups, bonusPacks; List<Voucher> vouchers; List<User> users; List<Purchase> purchases;
    }
    static class Currency { String code, symbol, description; double rate; }
    static class Provider { int id; String title, userName, imageHash; }
    static class Country { int id, provider; String name, isocode, mccmnc, pmn, currency, imageHash, listImageHash, backgroundImageHash; }
    static class Item {
        int id, planId, provider, validity; String kind, title, description, currency, imageHash;
        long volume; double price; boolean unlimited; List<Integer> countries; List<List<Integer>> networkGroups;
    }
    static class Voucher { String code, kind, expires; int bonusPack; List<Integer> plans; Set<String> usedBy = new HashSet<>(); }
    static class User {
        String uid, email, password, firstName = "", lastName = "", birthday, msisdn, contactMsisdn, countryIso, currency,
                card, number, valid, address, streetNo, city, state, country, zip, imsi, imei, device, deviceToken, emailCode;
        boolean tempPassword, lowData = true, noData = true, dataXDataExpiration = true, dataXDataActivation = true;
    }
    static class Purchase {
        int id, item; Integer parent, boughtAgo, activatedAgo; long used, start, remaining;
        String uid, kind, purchaseDate, activationDate, expirationDate; boolean activated, enabled;
    }
    static class Txn { long id; int purchase; String uid, date, userCurrency, cardType, cardNumber, cardExpiry; double amount, userPrice; }
    static class Pending { String reference, uid, purchaseType, method, type = "pending"; int itemId; boolean paymentPerformed; }
    static class Expired extends RuntimeException {}

    final Seed seed;
    final Map<String, Map<Integer, Item>> items = new HashMap<>();
    final Map<Integer, Purchase> purchases = new TreeMap<>();
    final List<Txn> txns = new ArrayList<>();
    final Map<String, Pending> pendings = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>(), otps = new HashMap<>();
    final Set<String> images = new HashSet<>();
    final List<Map<String, String>> waitList = new ArrayList<>();
    final List<Object> appUsage = new ArrayList<>();
    int nextUid, nextPurchase;
    long nextTxn = 7001;
    HttpServer server;

    Backend(Seed s) {
        seed = s;
        for (String k : new String[]{"plan", "topup", "bonus"}) items.put(k, new TreeMap<>());
        for (Item i : s.plans) { i.kind = "plan"; items.get("plan").put(i.id, i); }
        for (Item i : s.topups) { i.kind = "topup"; items.get("topup").put(i.id, i); }
        for (Item i : s.bonusPacks) { i.kind = "bonus"; items.get("bonus").put(i.id, i); }
        for (Country c : s.countries) images.addAll(Arrays.asList(c.imageHash, c.listImageHash, c.backgroundImageHash));
        for (Provider p : s.providers) images.add(p.imageHash);
        for (Item i : s.plans) images.add(i.imageHash);
        for (User u : s.users) nextUid = Math.max(nextUid, Integer.parseInt(u.uid) + 1);
        LocalDateTime now = LocalDateTime.now();
        for (Purchase p : s.purchases) {
            Item it = items.get(p.kind).get(p.item);
            p.purchaseDate = now.minusDays(p.boughtAgo).format(FMT);
            p.expirationDate = now.minusDays(p.boughtAgo).plusDays(30).format(FMT);
            p.start = p.remaining = it.volume;
            if (p.activatedAgo != null) {
                p.activated = true;
                p.activationDate = now.minusDays(p.activatedAgo).format(FMT);
                p.expirationDate = now.minusDays(p.activatedAgo).plusDays(it.validity).format(FMT);
            }
            p.remaining -= p.used;
            purchases.put(p.id, p);
            nextPurchase = Math.max(nextPurchase, p.id + 1);
            p.enabled = p.activated && !expired(p);
            User u = userByUid(p.uid);
            if (!p.kind.equals("bonus")) addTxn(u, p, it, u.card, u.number, u.valid, it.price);
        }
    }

    // ---- the test-facing API -----------------------------------------------------------------

    /** Starts a fresh stand-in (seed state) on a free loopback port; returns its base URL. */
    public static String start() throws IOException { return start(0); }

    public static synchronized String start(int port) throws IOException {
        if (running != null) running.server.stop(0);
        messages.clear();
        Backend b = new Backend(GSON.fromJson(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8), Seed.class));
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::handle);
        b.server.start();
        running = b;
        return "http://127.0.0.1:" + b.server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) running.server.stop(0);
        running = null;
        payment = REFUSE;
    }

    /** The last SMS or e-mail text sent to a phone number or e-mail address, or null. */
    public static String lastMessage(String recipient) { return messages.get(recipient); }

    /** Plugs in the payment decision; null restores the default, which refuses. */
    public static void setPayment(Payment p) { payment = p == null ? REFUSE : p; }

    /** Ends every session, so the app's next call is answered "session expired". */
    public static void endSessions() { synchronized (running) { running.sessions.clear(); } }

    /** The app-usage records uploaded so far, in order of arrival. */
    public static List<Object> appUsage() { synchronized (running) { return new ArrayList<>(running.appUsage); } }

    /** The push token the device config last sent for this user, or null. */
    public static String deviceToken(String email) { synchronized (running) { return running.userByEmail(email).deviceToken; } }

    /** Whether the purchase's data service is enabled on the network now. */
    public static boolean purchaseEnabled(int id) { synchronized (running) { return running.purchases.get(id).enabled; } }

    /** The currency code the account of this e-mail address holds, or null without such an account. */
    public static String userCurrency(String email) { synchronized (running) { User u = running.userByEmail(email); return u == null ? null : u.currency; } }

    /** The wait-list entries received so far, in order of arrival. */
    public static List<Map<String, String>> waitList() { synchronized (running) { return new ArrayList<>(running.waitList); } }

    public static void main(String[] args) throws IOException {
        System.out.println("Backend stand-in listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    // ---- HTTP --------------------------------------------------------------------------------

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        Map<String, Object> answer;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (name.equals("get-image")) {
                boolean known = images.contains(q.get("hash"));
                // Every known hash gets the same built-in image in this stub. A real image service
                // returns the picture stored for that hash.
                reply(ex, known ? 200 : 404, "image/png", known ? Base64.getDecoder().decode(PNG) : new byte[0]);
                return;
            }
            answer = route(name, q);
            if (answer == null) { status = 404; answer = err(404, "Unknown endpoint " + name); }
        } catch (Expired e) {
            answer = err(200, EXPIRED);
            if (name.startsWith("buy-data-x-plan")) answer.put("dataXPlanPurchase", map("result", map("message", EXPIRED)));
        } catch (RuntimeException e) {
            status = 400;
            answer = err(400, "Bad request: " + e);
        }
        reply(ex, status, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), v.equals("null") ? "" : v);
        }
        return q;
    }

    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    Map<String, Object> route(String name, Map<String, String> q) {
        switch (name) {
            case "login": return login(q);
            case "logout": auth(q); sessions.remove(s(q, "token")); return ok();
            case "register": return register(q);
            case "user-exists": return ok("userExists", userByEmail(s(q, "email")) != null);
            case "forgot-password": return forgotPassword(q);
            case "change-password": return changePassword(q);
            case "update-user-data": return updateUserData(q);
            case "update-user-address": return updateUserAddress(q);
            case "change-email": return changeEmail(q);
            case "verify-change-email-code": return verifyChangeEmail(q);
            case "update-user-notification-config": return notifications(q);
            case "update-device-config": return deviceConfig(q);
            case "send-verification-code": return sendCode(q);
            case "verify-code": return verifyCode(q);
            case "send-invitation-list-request": return waitList(q);
            case "get-registration-countries": return registrationCountries();
            case "get-country-plan-summaries": return countrySummaries(q);
            case "data-x-plans": return plans(q);
            case "data-x-topups": return topups(q);
            case "get-currencies": return currencies();
            case "get-country-currency-configs": optUser(q); return countryCurrencies();
            case "update-user-currency": return updateCurrency(q);
            case "user-purchases": return userPurchases(q);
            case "data-x-expired-user-purchases": return expiredPurchases(q);
            case "ping": return ok();
            case "activate-network": return activate(q);
            case "enable-user-purchase": return enable(q, true);
            case "disable-user-purchase": return enable(q, false);
            case "buy-data-x-plan": return buy(q, "plan", false);
            case "buy-data-x-topup": return buy(q, "topup", false);
            case "buy-data-x-plan-one-click": return buy(q, "plan", true);
            case "buy-data-x-topup-one-click": return buy(q, "topup", true);
            case "buy-data-x-plan-with-voucher": return buyWithVoucher(q);
            case "pay-agreement-info": return payAgreement(q);
            case "buy-pending-purchase-item": return initiatePending(q);
            case "confirm-payment-performed": return confirmPending(q);
            case "user-pending-purchases": return userPending(q);
            case "validate-data-x-registration-promo-voucher": return validatePromo(q);
            case "redeem-data-x-voucher": case "redeem-data-x-registration-promo-voucher": return redeem(q);
            case "redeem-data-x-plan-voucher": return redeemPlanVoucher(q);
            case "user-voucher-codes": return voucherCodes(q);
            case "transactions": return transactions(q);
            case "get-itemized-bill-generation-token": return itemisedBill(q);
            case "get-invoice-generation-token": return invoice(q);
            case "send-app-usage": auth(q); appUsage.addAll(GSON.fromJson(s(q, "data"), List.class)); return ok();
            default: return null;
        }
    }

    // ---- account and session -----------------------------------------------------------------

    Map<String, Object> login(Map<String, String> q) {
        User u = userByEmail(s(q, "email"));
        if (u == null || !u.password.equals(s(q, "password"))) return err(1001, "Invalid e-mail or password");
        String token = UUID.randomUUID().toString();
        sessions.put(token, u.uid);
        Map<String, Object> user = map("uid", u.uid, "token", token, "firstName", u.firstName, "lastName", u.lastName,
                "email", u.email, "birthday", u.birthday, "countryIsoCode", u.countryIso, "msisdn", u.msisdn, "imsi", u.imsi,
                "payAgreement", u.card != null, "needRegister", false, "tempPassword", u.tempPassword,
                "clientType", map("language", "en", "minAgeForRegistration", 18, "advancedRegistration", false, "selfiePicture", false),
                "thresholdNotification", u.lowData, "outOfDataNotification", u.noData,
                "dataXDataExpirationNotificationEnabled", u.dataXDataExpiration,
                "dataXDataActivationNotificationEnabled", u.dataXDataActivation,
                "card", u.card, "number", u.number, "valid", u.valid, "address", u.address, "streetNo", u.streetNo,
                "city", u.city, "state", u.state, "country", u.country, "zip", u.zip,
                "deviceToken", u.deviceToken, "device", u.device, "imei", u.imei, "registrationVoucherCode", "REF" + u.uid);
        return ok("user", user);
    }

    Map<String, Object> register(Map<String, String> q) {
        if (!s(q, "email").contains("@") || s(q, "password").isEmpty()) return err(1007, "E-mail and password are required");
        if (userByEmail(s(q, "email")) != null) return err(1002, "This e-mail address is already registered");
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.email = s(q, "email");
        u.password = s(q, "password");
        u.firstName = s(q, "firstName");
        u.lastName = s(q, "lastName");
        u.birthday = s(q, "birthDate");
        u.msisdn = s(q, "msisdn");
        u.contactMsisdn = s(q, "contactMsisdn");
        u.countryIso = s(q, "country");
        u.imsi = s(q, "imsi");
        u.imei = s(q, "imei");
        u.device = s(q, "device");
        u.deviceToken = s(q, "deviceToken");
        Currency c = currency(s(q, "currency"));
        Country home = countryByIso(u.countryIso);
        u.currency = c != null ? c.code : home != null ? home.currency : "USD";
        seed.users.add(u);
        return ok();
    }

    Map<String, Object> forgotPassword(Map<String, String> q) {
        User u = userByEmail(s(q, "email"));
        if (u == null) return err(1004, "No account uses this e-mail address");
        String temp = "Temp" + (1000 + RND.nextInt(9000));
        u.password = md5(temp);
        u.tempPassword = true;
        send(u.email, "Your temporary password is " + temp);
        return ok();
    }

    Map<String, Object> changePassword(Map<String, String> q) {
        User u = auth(q);
        if (!u.password.equals(s(q, "currentPassword"))) return err(1005, "Current password is incorrect");
        if (s(q, "newPassword").isEmpty() || !s(q, "newPassword").equals(s(q, "repeatedNewPassword"))) return err(1006, "Passwords do not match");
        u.password = s(q, "newPassword");
        u.tempPassword = false;
        return ok();
    }

    Map<String, Object> updateUserData(Map<String, String> q) {
        User u = auth(q);
        u.firstName = s(q, "firstName");
        u.lastName = s(q, "lastName");
        u.birthday = s(q, "birthDate");
        u.contactMsisdn = s(q, "contactMsisdn");
        return ok();
    }

    Map<String, Object> updateUserAddress(Map<String, String> q) {
        User u = auth(q);
        u.address = s(q, "address");
        u.streetNo = s(q, "streetNo");
        u.city = s(q, "city");
        u.state = s(q, "state");
        u.country = s(q, "country");
        u.zip = s(q, "zipCode");
        return ok();
    }

    Map<String, Object> changeEmail(Map<String, String> q) {
        User u = auth(q);
        String email = s(q, "email");
        if (!email.contains("@") || !email.equals(s(q, "repeatedEmail"))) return err(1008, "The e-mail addresses do not match");
        if (userByEmail(email) != null) return err(1002, "This e-mail address is already registered");
        u.email = email;
        u.emailCode = code();
        send(email, "Your e-mail change code is " + u.emailCode);
        return ok();
    }

    Map<String, Object> verifyChangeEmail(Map<String, String> q) {
        User u = auth(q);
        if (u.emailCode == null || !u.emailCode.equals(s(q, "code"))) return err(1003, "Invalid code");
        u.emailCode = null;
        return ok();
    }

    Map<String, Object> notifications(Map<String, String> q) {
        User u = auth(q);
        u.lowData = Boolean.parseBoolean(s(q, "lowData"));
        u.noData = Boolean.parseBoolean(s(q, "noData"));
        u.dataXDataExpiration = Boolean.parseBoolean(s(q, "dataXDataExpiration"));
        u.dataXDataActivation = Boolean.parseBoolean(s(q, "dataXDataActivation"));
        return ok();
    }

    Map<String, Object> deviceConfig(Map<String, String> q) {
        User u = auth(q);
        u.imei = s(q, "imei");
        u.deviceToken = s(q, "deviceToken");
        u.device = s(q, "device");
        return ok();
    }

    // ---- phone verification and wait list ----------------------------------------------------

    Map<String, Object> sendCode(Map<String, String> q) {
        String msisdn = s(q, "msisdn");
        if (!msisdn.matches("\\d{6,15}")) return err(902, "Please enter a valid phone number");
        for (String prefix : seed.unsupportedPrefixes)
            if (msisdn.startsWith(prefix)) return err(903, "Your phone number is not supported yet");
        String code = code();
        otps.put(msisdn, code);
        send(msisdn, "Your FiGO code is " + code);
        return ok();
    }

    Map<String, Object> verifyCode(Map<String, String> q) {
        String msisdn = s(q, "msisdn");
        boolean good = otps.containsKey(msisdn) && otps.get(msisdn).equals(s(q, "code"));
        if (good) otps.remove(msisdn);
        return ok("data", map("verified", good));
    }

    Map<String, Object> waitList(Map<String, String> q) {
        if (!s(q, "email").contains("@")) return err(904, "Please enter a valid e-mail address");
        Map<String, String> entry = new HashMap<>(q);
        entry.put("createdAt", now());
        waitList.add(entry);
        return ok();
    }

    // ---- catalogue ---------------------------------------------------------------------------

    Map<String, Object> registrationCountries() {
        List<Object> list = new ArrayList<>();
        for (Country c : seed.countries)
            list.add(map("id", String.valueOf(c.id), "country", countryJson(c), "currency", c.currency, "merchantAccount", seed.merchantAccount));
        return ok("countries", coll(list));
    }

    Map<String, Object> countrySummaries(Map<String, String> q) {
        Currency target = target(q, optUser(q));
        List<Object> list = new ArrayList<>();
        for (Country c : seed.countries) {
            Item cheapest = null;
            for (Item p : items.get("plan").values())
                if (p.countries.contains(c.id) && (cheapest == null || usd(p) < usd(cheapest))) cheapest = p;
            list.add(map("country", countryJson(c), "plan", cheapest == null ? null : itemJson(cheapest, c.isocode, target)));
        }
        return ok("summaries", coll(list));
    }

    Map<String, Object> plans(Map<String, String> q) {
        String iso = s(q, "surfingIsoCode").isEmpty() ? s(q, "isoCode") : s(q, "surfingIsoCode");
        Country c = countryByIso(iso);
        Currency target = target(q, optUser(q));
        List<Object> list = new ArrayList<>();
        for (Item p : items.get("plan").values())
            if (c != null && p.countries.contains(c.id) && (s(q, "dataXPlanId").isEmpty() || s(q, "dataXPlanId").equals("" + p.id)))
                list.add(itemJson(p, c.isocode, target));
        return ok("dataXPlans", coll(list));
    }

    Map<String, Object> topups(Map<String, String> q) {
        Currency target = target(q, optUser(q));
        String iso = s(q, "surfingIsoCode").isEmpty() ? s(q, "isoCode") : s(q, "surfingIsoCode");
        List<Object> list = new ArrayList<>();
        for (Item t : items.get("topup").values())
            if (s(q, "dataXPlanId").equals("" + t.planId)) list.add(itemJson(t, iso, target));
        return ok("dataXTopups", coll(list));
    }

    Map<String, Object> currencies() {
        List<Object> list = new ArrayList<>();
        for (Currency c : seed.currencies) list.add(map("code", c.code, "symbol", c.symbol, "description", c.description, "rate", c.rate));
        return ok("currencies", list);
    }

    Map<String, Object> countryCurrencies() {
        List<Object> list = new ArrayList<>();
        for (Country c : seed.countries) {
            Currency cur = currency(c.currency);
            list.add(map("countryId", c.id, "countryTitle", c.name, "countryIsoCode", c.isocode, "currencyIsoCode", cur.code,
                    "currencyDescription", cur.description, "currencySymbol", cur.symbol));
        }
        return ok("countriesCurrency", coll(list));
    }

    Map<String, Object> updateCurrency(Map<String, String> q) {
        User u = auth(q);
        Currency c = currency(s(q, "currency"));
        if (c == null) return err(706, "Unknown currency");
        u.currency = c.code;
        return ok();
    }

    // ---- purchases, usage, activation --------------------------------------------------------

    Map<String, Object> userPurchases(Map<String, String> q) {
        User u = auth(q);
        List<Object> list = new ArrayList<>();
        for (Purchase p : purchases.values())
            if (p.uid.equals(u.uid) && (s(q, "userPurchaseId").isEmpty() ? !expired(p) : s(q, "userPurchaseId").equals("" + p.id)))
                list.add(purchaseJson(p, u));
        return ok("userPurchases", coll(list));
    }

    Map<String, Object> expiredPurchases(Map<String, String> q) {
        User u = auth(q);
        List<Object> list = new ArrayList<>();
        for (Purchase p : purchases.values()) if (p.uid.equals(u.uid) && expired(p)) list.add(purchaseJson(p, u));
        return ok("userPurchases", coll(list));
    }

    Map<String, Object> activate(Map<String, String> q) {
        User u = auth(q);
        Purchase p = ownPurchase(u, s(q, "userPurchaseId"));
        if (p == null || p.kind.equals("topup")) return err(705, "Unknown purchase");
        if (expired(p)) return err(708, "This purchase has expired");
        if (!p.activated) {
            p.activated = true;
            p.activationDate = now();
            p.expirationDate = LocalDateTime.now().plusDays(items.get(p.kind).get(p.item).validity).format(FMT);
        }
        return enable(u, p, true);
    }

    Map<String, Object> enable(Map<String, String> q, boolean on) {
        User u = auth(q);
        Purchase p = ownPurchase(u, s(q, "userPurchaseId"));
        if (p == null || p.kind.equals("topup")) return err(705, "Unknown purchase");
        if (on && (!p.activated || expired(p))) return err(709, "This purchase is not active");
        return enable(u, p, on);
    }

    Map<String, Object> enable(User u, Purchase p, boolean on) {
        if (on) for (Purchase o : purchases.values()) if (o.uid.equals(u.uid)) o.enabled = false;
        p.enabled = on;
        return ok();
    }

    // ---- payment -----------------------------------------------------------------------------

    Map<String, Object> buy(Map<String, String> q, String kind, boolean oneClick) {
        User u = auth(q);
        Item it = items.get(kind).get(num(s(q, "id")));
        if (it == null) return buyAnswer(kind, err(704, "Unknown item"), "Refused");
        if (oneClick && !u.password.equals(s(q, "password")))
            return buyAnswer(kind, err(10014, "Your credentials were entered incorrectly"), "Refused");
        if (oneClick && u.card == null) return buyAnswer(kind, err(701, "No payment agreement"), "Refused");
        Purchase parent = kind.equals("topup") ? parentFor(u, it) : null;
        if (kind.equals("topup") && parent == null) return buyAnswer(kind, err(702, "No active plan for this top-up"), "Refused");
        if (!payment.charge(u.email, it.title, it.price, it.currency)) return buyAnswer(kind, err(700, "Payment refused"), "Refused");
        if (!oneClick && Boolean.parseBoolean(s(q, "saveCard"))) { u.card = "unknown"; u.number = "0000"; u.valid = "00/0000"; }
        Purchase p = addPurchase(u, it, parent);
        addTxn(u, p, it, oneClick ? u.card : "unknown", oneClick ? u.number : "0000", oneClick ? u.valid : "", it.price);
        return buyAnswer(kind, ok(), "Authorised");
    }

    Map<String, Object> buyAnswer(String kind, Map<String, Object> answer, String message) {
        Map<String, Object> result = map("message", message);
        if (kind.equals("plan")) answer.put("dataXPlanPurchase", map("result", result));
        else answer.put("dataXTopupPurchase", map("result", Collections.singletonList(result)));
        return answer;
    }

    Map<String, Object> buyWithVoucher(Map<String, String> q) {
        User u = auth(q);
        Voucher v = voucher(s(q, "code"), u);
        Item it = items.get("plan").get(num(s(q, "id")));
        if (v == null || !v.kind.equals("plan") || it == null || !v.plans.contains(it.id)) return err(652, "Invalid voucher code");
        v.usedBy.add(u.uid);
        addTxn(u, addPurchase(u, it, null), it, "voucher", "", "", 0);
        return ok();
    }

    Map<String, Object> payAgreement(Map<String, String> q) {
        User u = auth(q);
        return ok("paymentAgreement", map("card", u.card, "number", u.number, "valid", u.valid, "agreement", u.card != null ? 1 : 0));
    }

    Map<String, Object> initiatePending(Map<String, String> q) {
        User u = auth(q);
        String type = s(q, "purchaseType");
        Item it = items.get(type.equals("data_x_topup") ? "topup" : "plan").get(num(s(q, "purchaseId")));
        if (it == null || !type.matches("data_x_(plan|topup)")) return err(704, "Unknown item");
        if (s(q, "reference").isEmpty() || pendings.containsKey(s(q, "reference"))) return err(710, "Invalid reference");
        Pending p = new Pending();
        p.reference = s(q, "reference");
        p.uid = u.uid;
        p.purchaseType = type;
        p.itemId = it.id;
        p.method = s(q, "paymentMethodType");
        pendings.put(p.reference, p);
        return ok();
    }

    Map<String, Object> confirmPending(Map<String, String> q) {
        User u = auth(q);
        Pending p = pendings.get(s(q, "reference"));
        if (p == null || !p.uid.equals(u.uid)) return err(711, "Unknown reference");
        if (p.paymentPerformed) return ok();
        p.paymentPerformed = true;
        Item it = items.get(p.purchaseType.equals("data_x_topup") ? "topup" : "plan").get(p.itemId);
        Purchase parent = it.kind.equals("topup") ? parentFor(u, it) : null;
        // Refused: the item stays "pending", so the app counts it as not paid.
        if ((it.kind.equals("topup") && parent == null) || !payment.charge(u.email, it.title, it.price, it.currency)) return ok();
        addTxn(u, addPurchase(u, it, parent), it, p.method, "", "", it.price);
        p.type = "completed";
        return ok();
    }

    Map<String, Object> userPending(Map<String, String> q) {
        User u = auth(q);
        List<Object> list = new ArrayList<>();
        for (Pending p : pendings.values())
            if (p.uid.equals(u.uid)) list.add(map("id", p.reference, "reference", p.reference, "type", p.type,
                    "paymentPerformed", p.paymentPerformed, "purchaseType", p.purchaseType, "itemId", "" + p.itemId));
        return ok("userPendingPurchases", coll(list));
    }

    // ---- vouchers and promo codes ------------------------------------------------------------

    Map<String, Object> validatePromo(Map<String, String> q) {
        Voucher v = voucher(s(q, "code"), null);
        return v == null || v.kind.equals("plan") ? err(651, "Invalid voucher code") : ok();
    }

    Map<String, Object> redeem(Map<String, String> q) {
        User u = auth(q);
        Voucher v = voucher(s(q, "code"), u);
        if (v == null || v.kind.equals("plan")) return err(651, "Invalid voucher code");
        v.usedBy.add(u.uid);
        addPurchase(u, items.get("bonus").get(v.bonusPack), null);
        return ok();
    }

    Map<String, Object> redeemPlanVoucher(Map<String, String> q) {
        User u = auth(q);
        Voucher v = voucher(s(q, "code"), u);
        if (v == null || !v.kind.equals("plan")) return err(651, "Invalid voucher code");
        v.usedBy.add(u.uid);
        Item it = items.get("plan").get(v.plans.get(0));
        addTxn(u, addPurchase(u, it, null), it, "voucher", "", "", 0);
        return ok();
    }

    Map<String, Object> voucherCodes(Map<String, String> q) {
        User u = auth(q);
        List<Object> list = new ArrayList<>();
        list.add(map("id", u.uid, "voucherCodeType", "REFERRAL", "code", "REF" + u.uid, "eventType", "REGISTRATION",
                "typeEntryId", "" + seed.referralBonusPack, "typeEntryType", "data_x_bonus_pack", "inActive", false));
        return ok("userVoucherCodes", coll(list));
    }

    /** A code this user may still use: a seed voucher, or another user's referral code; null otherwise. */
    Voucher voucher(String code, User u) {
        Voucher v = null;
        for (Voucher s : seed.vouchers) if (s.code.equalsIgnoreCase(code)) v = s;
        User owner = code.toUpperCase().startsWith("REF") ? userByUid(code.substring(3)) : null;
        if (v == null && owner != null) {
            v = new Voucher();
            v.code = "REF" + owner.uid;
            v.kind = "referral";
            v.bonusPack = seed.referralBonusPack;
            v.usedBy.add(owner.uid);
            seed.vouchers.add(v);
        }
        if (v == null || (v.expires != null && LocalDateTime.parse(v.expires, FMT).isBefore(LocalDateTime.now()))) return null;
        return u != null && v.usedBy.contains(u.uid) ? null : v;
    }

    // ---- transactions and bills --------------------------------------------------------------

    Map<String, Object> transactions(Map<String, String> q) {
        User u = auth(q);
        List<Txn> mine = new ArrayList<>();
        for (Txn t : txns) if (t.uid.equals(u.uid)) mine.add(0, t);
        int offset = Math.max(0, num(s(q, "offset"))), limit = s(q, "limit").isEmpty() ? 20 : num(s(q, "limit"));
        List<Object> page = new ArrayList<>();
        for (Txn t : mine.subList(Math.min(offset, mine.size()), Math.min(offset + Math.max(limit, 0), mine.size()))) page.add(txnJson(t));
        return ok("transactions", map("count", mine.size(), "collection", page));
    }

    Map<String, Object> itemisedBill(Map<String, String> q) {
        User u = auth(q);
        Purchase p = ownPurchase(u, s(q, "userPurchaseId"));
        if (p == null) return err(705, "Unknown purchase");
        Item it = items.get(p.kind).get(p.item);
        send(u.email, "Itemised bill for purchase " + p.id + " (" + it.title + "): bought " + p.purchaseDate
                + ", activated " + (p.activated ? p.activationDate : "never") + ", used " + (p.start - p.remaining) + " of " + p.start + " MB");
        return ok();
    }

    Map<String, Object> invoice(Map<String, String> q) {
        User u = auth(q);
        for (Txn t : txns)
            if (t.uid.equals(u.uid) && s(q, "transactionId").equals("" + t.id)) {
                Item it = item(t);
                send(u.email, "Invoice " + t.id + " of " + t.date + ": " + it.title + ", " + t.amount + " " + it.currency
                        + " incl. VAT " + vat(t.amount) + ", paid by " + t.cardType + " " + t.cardNumber);
                return ok();
            }
        return err(712, "Unknown transaction");
    }

    // ---- state helpers -----------------------------------------------------------------------

    User auth(Map<String, String> q) {
        String uid = sessions.get(s(q, "token"));
        if (uid == null) throw new Expired();
        return userByUid(uid);
    }

    /** The session's user; null without a token (catalogue calls are made before login too). */
    User optUser(Map<String, String> q) { return s(q, "token").isEmpty() ? null : auth(q); }

    User userByEmail(String email) {
        for (User u : seed.users) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    User userByUid(String uid) {
        for (User u : seed.users) if (u.uid.equals(uid)) return u;
        return null;
    }

    Country countryByIso(String iso) {
        for (Country c : seed.countries) if (c.isocode.equalsIgnoreCase(iso)) return c;
        return null;
    }

    Provider provider(int id) {
        for (Provider p : seed.providers) if (p.id == id) return p;
        return null;
    }

    Country countryById(int id) {
        for (Country c : seed.countries) if (c.id == id) return c;
        return null;
    }

    Currency currency(String codeOrSymbol) {
        for (Currency c : seed.currencies) if (c.code.equalsIgnoreCase(codeOrSymbol) || c.symbol.equals(codeOrSymbol)) return c;
        return null;
    }

    Currency target(Map<String, String> q, User u) {
        Currency c = currency(s(q, "currency"));
        if (c == null && u != null) c = currency(u.currency);
        return c != null ? c : currency("USD");
    }

    double usd(Item it) { return it.price / currency(it.currency).rate; }

    double convert(double price, String from, Currency to) { return round2(price / currency(from).rate * to.rate); }

    double vat(double gross) { return round2(gross * seed.vatRate / (1 + seed.vatRate)); }

    Purchase ownPurchase(User u, String id) {
        Purchase p = purchases.get(num(id));
        return p != null && p.uid.equals(u.uid) ? p : null;
    }

    boolean expired(Purchase p) {
        Purchase base = p.parent != null ? purchases.get(p.parent) : p;
        return LocalDateTime.parse(base.expirationDate, FMT).isBefore(LocalDateTime.now());
    }

    /** The purchase a top-up extends: the user's live purchase of its plan, the active one first, else the newest. */
    Purchase parentFor(User u, Item topup) {
        Purchase best = null;
        for (Purchase p : purchases.values())
            if (p.uid.equals(u.uid) && p.kind.equals("plan") && p.item == topup.planId && !expired(p)
                    && (best == null || !(best.activated && best.enabled))) best = p;
        return best;
    }

    Purchase addPurchase(User u, Item it, Purchase parent) {
        Purchase p = new Purchase();
        p.id = nextPurchase++;
        p.uid = u.uid;
        p.kind = it.kind;
        p.item = it.id;
        p.purchaseDate = now();
        p.expirationDate = LocalDateTime.now().plusDays(30).format(FMT);
        p.start = p.remaining = it.volume;
        if (parent != null) p.parent = parent.id;
        purchases.put(p.id, p);
        return p;
    }

    void addTxn(User u, Purchase p, Item it, String cardType, String number, String expiry, double amount) {
        Txn t = new Txn();
        t.id = nextTxn++;
        t.uid = u.uid;
        t.purchase = p.id;
        t.date = p.purchaseDate;
        t.amount = amount;
        t.userCurrency = currency(u.currency).code;
        t.userPrice = convert(amount, it.currency, currency(u.currency));
        t.cardType = cardType == null ? "unknown" : cardType;
        t.cardNumber = number == null ? "" : number;
        t.cardExpiry = expiry == null ? "" : expiry;
        txns.add(t);
    }

    Item item(Txn t) {
        Purchase p = purchases.get(t.purchase);
        return items.get(p.kind).get(p.item);
    }

    String code() { return String.format("%05d", RND.nextInt(100000)); }

    /**
     * The text is only kept as the recipient's last message and printed. Nothing is delivered by
     * SMS or e-mail, unlike a real backend, which sends codes and passwords to the phone or
     * mailbox.
     */
    static void send(String recipient, String text) {
        messages.put(recipient, text);
        System.out.println("[backend stand-in] message to " + recipient + ": " + text);
    }

    // ---- JSON shapes ---------------------------------------------------------------------------

    Map<String, Object> countryJson(Country c) {
        Provider p = provider(c.provider);
        Currency cur = currency(c.currency);
        return map("name", c.name, "isocode", c.isocode, "mccmnc", c.mccmnc, "pmn", c.pmn, "providerTitle", p.title,
                "imageHash", c.imageHash, "listImageHash", c.listImageHash, "backgroundImageHash", c.backgroundImageHash,
                "enabled", true, "currency", cur.code, "currencySymbol", cur.symbol);
    }

    List<Integer> countryIds(Item it) {
        if (it.kind.equals("topup")) return items.get("plan").get(it.planId).countries;
        if (it.kind.equals("plan")) return it.countries;
        List<Integer> all = new ArrayList<>();
        for (List<Integer> g : it.networkGroups) all.addAll(g);
        return all;
    }

    /** The surfing countries, with the requested one first (the app files a plan under its first country). */
    List<Object> surfing(List<Integer> ids, String firstIso) {
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            Country c = countryById(id);
            if (c.isocode.equalsIgnoreCase(firstIso)) list.add(0, countryJson(c)); else list.add(countryJson(c));
        }
        return list;
    }

    Map<String, Object> itemJson(Item it, String firstIso, Currency target) {
        Provider p = provider(it.provider);
        double userPrice = convert(it.price, it.currency, target);
        Map<String, Object> m = map("id", "" + it.id, "title", it.title, "description", it.description, "volume", it.volume,
                "price", it.price, "currency", it.currency, "vat", vat(it.price), "userPrice", userPrice,
                "userCurrency", target.code, "userVat", vat(userPrice), "validityTerm", it.validity, "validityTermUnit", "DAY",
                "activationValidityTerm", "30", "activationValidityTermUnit", "DAY", "networkType", "4G",
                "popularityRating", "" + it.id % 5, "imageHash", it.imageHash, "merchantAccount", seed.merchantAccount,
                "purchaseAllowed", !it.kind.equals("bonus"), "unlimitedPlan", it.unlimited,
                "dataXProvider", map("imageHash", p.imageHash, "description", p.title, "userName", p.userName),
                "surfingCountries", surfing(countryIds(it), firstIso));
        if (it.kind.equals("topup")) m.put("dataXPlanId", "" + it.planId);
        if (it.kind.equals("bonus")) {
            List<Object> groups = new ArrayList<>();
            for (int i = 0; i < it.networkGroups.size(); i++)
                groups.add(map("id", "" + (i + 1), "networkGroupId", i + 1, "surfingCountries", surfing(it.networkGroups.get(i), firstIso)));
            m.put("networkGroupMappings", groups);
        }
        return m;
    }

    Map<String, Object> purchaseJson(Purchase p, User u) {
        Item it = items.get(p.kind).get(p.item);
        Purchase base = p.parent != null ? purchases.get(p.parent) : p;
        Map<String, Object> plan = itemJson(it, null, currency(u.currency));
        Map<String, Object> m = map("id", "" + p.id, "primaryUserPurchaseId", p.parent == null ? null : "" + p.parent,
                "purchaseDate", p.purchaseDate, "typeEntryId", "" + it.id, "typeEntryName", it.title,
                "type", p.kind.equals("bonus") ? "data_x_bonus_pack" : "data_x_" + p.kind,
                "activationDate", base.activationDate, "activated", "" + base.activated, "enabled", "" + base.enabled,
                "expired", expired(p), "expirationDate", base.expirationDate, "startVolume", "" + p.start,
                "volume", "" + p.remaining, "recurring", "false",
                "backgroundImageHash", ((Map<?, ?>) ((List<?>) plan.get("surfingCountries")).get(0)).get("backgroundImageHash"));
        m.put(p.kind.equals("plan") ? "dataXPlan" : p.kind.equals("topup") ? "dataXTopup" : "dataXBonusPack", plan);
        return m;
    }

    Map<String, Object> txnJson(Txn t) {
        Purchase p = purchases.get(t.purchase);
        Item it = item(t);
        Map<String, Object> plan = itemJson(it, null, currency(t.userCurrency));
        List<String> isos = new ArrayList<>();
        for (int id : countryIds(it)) isos.add(countryById(id).isocode);
        Purchase base = p.parent != null ? purchases.get(p.parent) : p;
        return map("id", "" + t.id, "date", t.date, "amount", t.amount, "vat", vat(t.amount), "amountWithoutVat", round2(t.amount - vat(t.amount)),
                "currency", it.currency, "description", it.description, "purchaseTitle", it.title,
                "dataXProviderTitle", provider(it.provider).title, "userPurchaseId", "" + p.id,
                "activationDate", base.activationDate, "purchaseType", "data_x_" + p.kind,
                "consumptionStartDate", base.activationDate, "consumptionEndDate", base.activated ? base.expirationDate : null,
                "cardNumber", t.cardNumber, "cardType", t.cardType, "cardExpiry", t.cardExpiry, "countryIsoCodes", isos,
                "purchaseData", map("volume", it.volume, "volumeUnit", "MB", "validityTerm", it.validity, "networkType", "4G",
                        "surfingCountries", plan.get("surfingCountries"), "price", "" + t.amount, "userPrice", t.userPrice,
                        "userCurrency", t.userCurrency, "userVat", vat(t.userPrice)));
    }

    // ---- small helpers -------------------------------------------------------------------------

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("type", "success", "code", 0);
        m.putAll(map(kv));
        return m;
    }

    static Map<String, Object> err(int code, String text) { return map("type", "error", "code", code, "text", text); }

    static Map<String, Object> coll(List<Object> list) { return map("count", list.size(), "collection", list); }

    static String s(Map<String, String> q, String key) { return q.getOrDefault(key, ""); }

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    static double round2(double d) { return Math.round(d * 100) / 100.0; }

    static String now() { return LocalDateTime.now().format(FMT); }

    static String md5(String plain) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((plain + SALT).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
