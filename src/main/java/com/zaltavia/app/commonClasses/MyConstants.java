package com.zaltavia.app.commonClasses;

/**
 * Values shared by several screens. CREDIT_CARD and CASH are what an expense stores as its payment
 * method; PaymentMethodFragment compares the stored value with "CreditCard".
 */
public class MyConstants {
    public static final String PAYMENT_AMOUNT_PAYPAL = "4.99";
    public static final String CREDIT_CARD = "CreditCard";
    public static final String CASH = "Cash";
    public static final String ITALIANCODE = "it";
}
