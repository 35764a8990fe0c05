// Stand-in for the PayPal SDK's PayPalConfiguration: keeps the environment and client id.
package com.paypal.android.sdk.payments;

import java.io.Serializable;

public class PayPalConfiguration implements Serializable {
    public static final String ENVIRONMENT_LIVE = "live";
    private String environment, clientId;
    public PayPalConfiguration environment(String e) { environment = e; return this; }
    public PayPalConfiguration clientId(String c) { clientId = c; return this; }
}
