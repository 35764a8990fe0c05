// Stand-in for the PayPal SDK's PaymentConfirmation: an approved payment with its id.
package com.paypal.android.sdk.payments;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmation implements Serializable {
    private final PayPalPayment payment;
    private final String paymentId;
    public PaymentConfirmation(PayPalPayment payment, String paymentId) { this.payment = payment; this.paymentId = paymentId; }
    public PayPalPayment getPayment() { return payment; }

    public JSONObject toJSONObject() {
        JSONObject o = new JSONObject();
        try {
            // Fixed approved state; the PayPal SDK reports the state the server returned.
            o.put("response", new JSONObject().put("id", paymentId).put("state", "approved"))
                    .put("payment", payment == null ? null : payment.toJSONObject());
        } catch (JSONException ignored) {}
        return o;
    }
}
