/*
 * Drives a PayPal membership payment for an activity. The constructor builds a live-environment
 * PayPal configuration and starts PayPalService with it. hitPaypalRequest then opens PayPal's
 * PaymentActivity with that same configuration, and stopPaypalService stops the service through
 * the stored intent. The object has to be built before a payment is requested, and the service
 * stopped once the activity is finished with it.
 */
package com.zaltavia.app.commonClasses;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.zaltavia.app.R;
import com.zaltavia.app.dailogPackage.LoadingDialog;

import java.math.BigDecimal;

public class OnlinePublishInspection {


    private String TAG = getClass().getSimpleName();

    private final Activity activity;

    private final LoadingDialog loadingDialog;
    private final SharedPreferences sharedPreferences;

    private PayPalConfiguration payPalConfiguration;
    /**
     * Kept as a field so stopPaypalService stops exactly the service the constructor started.
     */
    private Intent intent;

    private String buildingId;


    public OnlinePublishInspection(Activity activity, LoadingDialog loadingDialog, SharedPreferences sharedPreferences) {

        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.sharedPreferences = sharedPreferences;

        //Paypal initialisation
        payPalConfiguration = new PayPalConfiguration()
                .environment(PayPalConfiguration.ENVIRONMENT_LIVE)
                .clientId("YOUR_PAYPAL_CLIENT_ID");

        intent = new Intent(activity, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, payPalConfiguration);
        activity.startService(intent);

    }

    //Call this method to hit paypal request to complete payment
    public void hitPaypalRequest() {
        // The payment result comes back to the activity's onActivityResult with request code 5, so
        // that handler must check for 5.
        try {
            // The amount comes from MyConstants.PAYMENT_AMOUNT_PAYPAL, in euros, as an immediate
            // sale. A value BigDecimal cannot parse throws and ends up in the catch below.
            PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(MyConstants.PAYMENT_AMOUNT_PAYPAL), "EUR", activity.getString(R.string.app_membership), PayPalPayment.PAYMENT_INTENT_SALE);

            // Create Paypal Payment Activity
            Intent intent = new Intent(activity, PaymentActivity.class);

            // send the same payPalConfiguration to paypal page
            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, payPalConfiguration);

            // Put payment price in extra
            intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);

            // Start PayPal Activity
            activity.startActivityForResult(intent, 5);

        } catch (Exception e) {

            // Failures are only logged; the caller gets no signal that the payment screen did not
            // open.
            CommonMethods.showLog(TAG, "Exception " + e.getMessage());


        }
    }

    //Stops the PayPal service started in the constructor
    public void stopPaypalService() {

        activity.stopService(this.intent);
    }


}
