/*
 * Holds the figures for one pie-chart slice. It is not Serializable, unlike TripExpensesModel, so
 * it cannot be passed as a serializable Intent extra.
 */
package com.zaltavia.app.modelPackage;

/**
 * One slice of a pie chart: the total of one category or payment method.
 */
public class TotalSpentModelInPieChart {
    public String activity;
    public String currency;
    /**
     * Both amounts are doubles that start at 0.0, so a slice whose setters were never called shows
     * as empty rather than failing.
     */
    public double spentAmount;
    /**
     * An int with 0 as its default when never set.
     */
    public int activitySelectedImage;
    public double totalSpentOnActivity;
    /**
     * There is only a setter; other code can read the note only through the public field.
     */
    public String note;
    /**
     * Plain text with no check; any value of the right case may be stored here.
     */
    public String paymentMethod;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getSpentAmount() {
        return spentAmount;
    }

    public void setSpentAmount(double spentAmount) {
        this.spentAmount = spentAmount;
    }

    public int getActivitySelectedImage() {
        return activitySelectedImage;
    }

    public void setActivitySelectedImage(int activitySelectedImage) {
        this.activitySelectedImage = activitySelectedImage;
    }

    public double getTotalSpentOnActivity() {
        return totalSpentOnActivity;
    }

    public void setTotalSpentOnActivity(double totalSpentOnActivity) {
        this.totalSpentOnActivity = totalSpentOnActivity;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
