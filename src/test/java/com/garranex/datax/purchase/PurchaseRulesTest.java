/*
 * Robolectric tests of the checks and calculations that PurchaseJobsTest's flows rely on, reusing
 * its static navigation helpers with the same backend start and stop around each test. Screen
 * tests cover card-brand icons and number validation, checkout totals, a checkout that continues
 * after the backend stops, a gateway purchase confirmed without an accepted charge, and purchases
 * refused for a wrong password or an unknown voucher. Two tests call Encrypter and AESSecurity
 * directly, without any screen.
 */
package com.garranex.datax.purchase;

import static com.garranex.datax.Host.dialogText;
import static com.garranex.datax.Host.login;
import static com.garranex.datax.Host.next;
import static com.garranex.datax.Host.text;
import static com.garranex.datax.purchase.PurchaseJobsTest.checkout;
import static com.garranex.datax.purchase.PurchaseJobsTest.enterAddress;
import static com.garranex.datax.purchase.PurchaseJobsTest.enterCard;
import static com.garranex.datax.purchase.PurchaseJobsTest.selectMethod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garranex.datax.Host;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.model.security.AESSecurity;
import com.garranex.datax.model.security.Encrypter;
import com.garranex.datax.ui.activities.purchase.AdyenGateway;
import com.garranex.datax.ui.activities.purchase.PaymentCheckoutSummary;
import com.garranex.datax.ui.activities.purchase.PaymentFailure;
import com.garranex.datax.ui.activities.purchase.PaymentProcess;
import com.garranex.datax.ui.activities.purchase.SelectPaymentMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The rules the purchase jobs rest on: card checks, card encryption, checkout figures, failed address update, the gateway. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRulesTest {

    @Before
    public void setUp() throws Exception {
        Host.startBackend();
    }

    @After
    public void tearDown() {
        backend.Backend.stop();
    }

    @Test
    public void cardBrandFollowsTheNumberAndOnlyValidNumbersArePaid() throws Exception {
        login("new@example.com");
        PaymentProcess pay = next(selectMethod("101", R.id.opt_credit_card), PaymentProcess.class);
        EditText number = pay.findViewById(R.id.et_card_number_one);
        ImageView brand = pay.findViewById(R.id.card_type);
        // Each prefix picks an icon: 37 gives pgw_americanexpress, 2221 and 51 give
        // pgw_mastercard, 4 gives pgw_visa; ten digits already decide it.
        String[] numbers = {"3782822463", "2221000000", "5105105105", "4012888888"};
        int[] icons = {R.drawable.pgw_americanexpress, R.drawable.pgw_mastercard, R.drawable.pgw_mastercard, R.drawable.pgw_visa};
        for (int i = 0; i < numbers.length; i++) {
            number.setText(numbers[i]);
            // The number is the failure message, naming the prefix whose icon was wrong.
            assertEquals(numbers[i], icons[i], shadowOf(brand.getDrawable()).getCreatedFromResId());
        }
        // A number with no known brand keeps the icon's space (INVISIBLE), while an empty field
        // removes it (GONE).
        number.setText("3056930902");
        assertEquals(View.INVISIBLE, brand.getVisibility());
        number.setText("");
        assertEquals(View.GONE, brand.getVisibility());

        // An empty number fills the expiry, CVC and name, so only the number can fail below.
        enterCard(pay, "");
        // An empty number, one that differs from the valid 4111 1111 1111 1111 only in its last
        // digit, and one far too short.
        for (String bad : new String[]{"", "4111 1111 1111 1112", "4111 11"}) {
            number.setText(bad);
            pay.findViewById(R.id.btn_pay).performClick();
            // String.valueOf turns a missing error into "null", so each bad number must set
            // exactly "Invalid card".
            assertEquals(bad, "Invalid card", String.valueOf(number.getError()));
        }
        Host.runServices();
        // No screen was started by the refused clicks, even once background work has run.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void encryptedCardOpensOnlyWithTheMatchingPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 2048-bit RSA pair, so the result can be opened with its private key.
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
        String card = "{\"number\":\"4111111111111111\",\"cvc\":\"737\"}";
        // Encrypter takes the public key as the hex exponent, "|", then the hex modulus.
        String blob = new Encrypter(pub.getPublicExponent().toString(16) + "|" + pub.getModulus().toString(16)).encrypt(card);
        // The first "$"-separated part is the RSA-wrapped AES key, the second the Base64 of the IV
        // followed by the ciphertext.
        String[] parts = blob.split("\\$");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        // PKCS#1 RSA decryption with the private key recovers the AES key.
        byte[] aesKey = rsa.doFinal(Base64.decode(parts[0], Base64.NO_WRAP));
        byte[] ivAndText = Base64.decode(parts[1], Base64.NO_WRAP);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are the GCM IV and the tag is 128 bits; doFinal checks the tag on the
        // rest.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, Arrays.copyOf(ivAndText, 12)));
        assertEquals(card, new String(aes.doFinal(Arrays.copyOfRange(ivAndText, 12, ivAndText.length)), "UTF-8"));
        // The card digits never appear in the clear in the result.
        assertFalse(blob.contains("4111"));
    }

    @Test
    public void aValueEncryptedBeforeARestartDecryptsAfterIt() {
        // Each process sets AESSecurity up once, as its class loads.
        ReflectionHelpers.callStaticMethod(AESSecurity.class, "init");
        String stored = AESSecurity.encrypt("4111111111111111");
        // Re-running init between encrypt and decrypt mimics a new process, so the key must come
        // out the same after re-initialisation.
        ReflectionHelpers.callStaticMethod(AESSecurity.class, "init");
        assertEquals("4111111111111111", AESSecurity.decrypt(stored));
    }

    @Test
    public void checkoutShowsPriceVatAndOperatorCostAndSurvivesAFailedAddressUpdate() throws Exception {
        login("new@example.com");
        PaymentCheckoutSummary checkout = checkout("102");
        // Plan cost plus taxes make the total, 13.58 + 2.72 = 16.30 dollars, with the price in EUR
        // shown beside it.
        assertEquals("$13.58 $2.72 $16.30 EUR 15.00", text(checkout, R.id.tv_plan_cost) + " " + text(checkout, R.id.tv_taxes_fees)
                + " " + text(checkout, R.id.tv_total_cost) + " " + text(checkout, R.id.tv_cost_local_currency));
        // With the backend stopped, the address update sent by Continue fails.
        backend.Backend.stop();
        SelectPaymentMethod select = next(enterAddress(checkout), SelectPaymentMethod.class);
        // The payment-method screen still opens and repeats the checkout's totals.
        assertEquals("$16.30 EUR 15.00", text(select, R.id.tv_pay_total_cost) + " " + text(select, R.id.tv_pay_local_cost));
    }

    @Test
    public void refusedGatewayPaymentStaysPendingForTheApp() throws Exception {
        login("new@example.com");
        // opt_union_pay also leads to AdyenGateway.
        AdyenGateway gateway = next(selectMethod("101", R.id.opt_union_pay), AdyenGateway.class);
        try {
            Host.runServices();
        } catch (NumberFormatException stopsAtTheMissingKey) {
            // the gateway job ends here (see PurchaseJobsTest); the app's confirm and poll calls follow
        }
        Despatcher despatcher = Despatcher.getmDespatcher(RuntimeEnvironment.getApplication());
        // The session token the app saved at login.
        String token = despatcher.getStringFromPreference("token");
        // The gateway's pending purchase exists but is not yet counted before confirmation.
        assertEquals("0", pendingPaid(despatcher, token));
        // The reference is read from the gateway screen's private field; confirmation goes through
        // the app's own call, with no callback.
        despatcher.confirmPaymentGatewayPurchase(token, (String) ReflectionHelpers.getField(gateway, "reference"), null);
        Host.runServices();
        // No pay() was called, so the charge is refused and the item stays pending; the count
        // becomes 1.
        assertEquals("1", pendingPaid(despatcher, token));
    }

    @Test
    public void wrongPasswordOrUnknownVoucherBuysNothing() throws Exception {
        List<String> charges = new ArrayList<>();
        // Records each charged item; it must stay empty.
        backend.Backend.setPayment((email, item, amount, currency) -> charges.add(item));
        login("demo@example.com");
        SelectPaymentMethod select = selectMethod("101", R.id.btn_pay_with_saved_card);
        PaymentProcess pay = next(select, PaymentProcess.class);
        // With no password entered, the dialog appears before any request, so no background work
        // runs first.
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("Your credentials were entered incorrectly, please try again", dialogText());
        ((EditText) pay.findViewById(R.id.et_payment_password)).setText("Wrong123");
        pay.findViewById(R.id.btn_pay).performClick();
        // The wrong password is sent and refused, which ends on the general failure message.
        Host.runServices();
        PaymentFailure failure = next(pay, PaymentFailure.class);
        assertEquals(failure.getString(R.string.general_payment_failure_message), text(failure, R.id.problem_processing));

        // select is still the same payment-method screen, so the voucher option can be clicked
        // there after the failure.
        select.findViewById(R.id.opt_voucher_code).performClick();
        PaymentProcess voucher = next(select, PaymentProcess.class);
        // An empty voucher gives its dialog without a request.
        voucher.findViewById(R.id.btn_pay).performClick();
        assertEquals("Enter a valid Voucher code", dialogText());
        ((EditText) voucher.findViewById(R.id.et_payment_voucher)).setText("NOSUCHCODE");
        voucher.findViewById(R.id.btn_pay).performClick();
        Host.runServices();
        failure = next(voucher, PaymentFailure.class);
        assertEquals(failure.getString(R.string.invalid_voucher_code_error_msg), text(failure, R.id.problem_processing));
        // Neither the wrong password nor the unknown voucher reached the payment decision.
        assertTrue(charges.isEmpty());
    }

    /** The app's count of gateway payments made but not yet completed by billing. */
    private static String pendingPaid(Despatcher despatcher, String token) throws Exception {
        List<String> count = new ArrayList<>();
        // The callback's data carries the count under "code".
        despatcher.fetchUserPendingPurchases(token, (code, data) -> count.add(data.getString("code")));
        Host.runServices();
        // get(0) throws if the callback never ran.
        return count.get(0);
    }
}
