// Stand-in for the PayPal SDK's PayPalService: a Service that does nothing.
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PayPalService extends Service {
    public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";
    @Override public IBinder onBind(Intent i) { return null; }
}
