/*
 * Covers two menu actions of MainActivity for a signed-in user: signing out, and the removeAds
 * purchase through the PayPal PaymentActivity. The purchase test first passes MainActivity the
 * result of a PaymentActivity run under Robolectric, then a hand-made confirmed result. After each
 * result it checks the saved payment_status and the payments the backend records.
 */
package com.zaltavia.app.activities;

import static com.zaltavia.app.TestSupport.app;
import static com.zaltavia.app.TestSupport.prefs;
import static com.zaltavia.app.TestSupport.server;
import static com.zaltavia.app.TestSupport.signIn;
import static com.zaltavia.app.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.zaltavia.app.R;
import com.zaltavia.app.databasePackage.DataBaseMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void signOutForgetsTheSessionAndTheTripsAndOpensSignIn() throws Exception {
        signIn("logout@example.com");
        DataBaseMethods db = new DataBaseMethods(app());
        db.insertTripData("T1", 300, "USD", 1700000000000L, 0, "", "Oslo", 300, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Signing out drops all three session keys and the local trips, then finishes MainActivity
        // and opens LoginActivity.
        shadowOf(main).clickMenuItem(R.id.logout);
        assertFalse(prefs().contains("user_id"));
        assertFalse(prefs().contains("session"));
        assertFalse(prefs().contains("authorization"));
        assertTrue(db.getTripList().isEmpty());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void membershipIsStoredOnlyAfterAConfirmedPayment() throws Exception {
        String userId = signIn("member@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.removeAds);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The payment screen is requested with request code 5, and both results below are
        // delivered against this request.
        assertEquals(5, request.requestCode);

        // Built from the request intent, PaymentActivity finishes at once here, and its result is
        // passed back to MainActivity unchanged.
        PaymentActivity paypal = Robolectric.buildActivity(PaymentActivity.class, request.intent).setup().get();
        assertTrue(paypal.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // That result stores nothing locally, and the backend records no payment for the user.
        assertFalse(prefs().contains("payment_status"));
        assertTrue(server().payments(userId).isEmpty());

        // The confirmation wraps the same PayPalPayment that MainActivity sent, under the id
        // PAY-1.
        PayPalPayment payment = (PayPalPayment) request.intent.getSerializableExtra(PaymentActivity.EXTRA_PAYMENT);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, new PaymentConfirmation(payment, "PAY-1")));
        // waitUntil idles the main looper until payment_status appears, since the key may be
        // written only from a posted callback.
        waitUntil(() -> prefs().contains("payment_status"));
        assertEquals("1", prefs().getString("payment_status", ""));
        List<String[]> payments = server().payments(userId);
        assertEquals(1, payments.size());
        // The backend keeps one record for the payment; its first field contains the confirmation
        // id and its second contains the text 4.99.
        assertTrue(payments.get(0)[0], payments.get(0)[0].contains("PAY-1"));
        assertTrue(payments.get(0)[1], payments.get(0)[1].contains("4.99"));
    }
}
