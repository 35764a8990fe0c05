/*
 * Holds the fields of one expense. Because it is Serializable, the whole object, including its
 * friend fields, can travel in an Intent or Bundle. Every field is public and has a plain getter
 * and setter with no checks, so any class that gets the object can change it.
 */
package com.zaltavia.app.modelPackage;

import java.io.Serializable;

/**
 * One expense of a trip, as stored in SQLite; the friend fields are filled only by the friend tabs.
 */
public class TripExpensesModel implements Serializable {
    /**
     * A string id, with null as its default until it is set.
     */
    public String id;
    public String tripTableUniqueId;
    public String notes;
    /**
     * A double, so sums of several expenses can gain small rounding errors;
     * CommonMethods.roundOffvalue shows such totals to two places.
     */
    public double spentAmount;
    public String currency;
    public String country;
    public String countryCode;
    /**
     * A double with 0.0 as its default; CommonMethods.getCurrentCurrencyValue also returns 0 for
     * an unknown code or when no rates are stored.
     */
    public double currencyValue;
    /**
     * Epoch milliseconds, the form CommonMethods.getDate takes to produce the "dd MMM yyyy"
     * strings that the day list compares.
     */
    public long dateInMilliSeconds;
    /**
     * When it is shown through CommonMethods.getStringLanguageValueOfActivity, the match ignores
     * case, and null or an unknown value gives an empty label.
     */
    public String activities;
    public double spentAmountInCurrency;
    public int selectActivityImage;
    /**
     * Compared by exact text elsewhere, so it must keep the case of MyConstants.CREDIT_CARD or
     * MyConstants.CASH.
     */
    public String paymentMethod;
    /**
     * This field and the three below stay null or 0.0 unless a friend tab fills them.
     */
    public String friendId;
    public String friendName;
    public String friendUsername;
    /**
     * The name keeps its spelling in both the getter and the setter, so code must use that
     * spelling too.
     */
    public double totalAmounGiveToFriend;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTripTableUniqueId() {
        return tripTableUniqueId;
    }

    public void setTripTableUniqueId(String tripTableUniqueId) {
        this.tripTableUniqueId = tripTableUniqueId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public double getSpentAmount() {
        return spentAmount;
    }

    public void setSpentAmount(double spentAmount) {
        this.spentAmount = spentAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public double getCurrencyValue() {
        return currencyValue;
    }

    public void setCurrencyValue(double currencyValue) {
        this.currencyValue = currencyValue;
    }

    public long getDateInMilliSeconds() {
        return dateInMilliSeconds;
    }

    public void setDateInMilliSeconds(long dateInMilliSeconds) {
        this.dateInMilliSeconds = dateInMilliSeconds;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public double getSpentAmountInCurrency() {
        return spentAmountInCurrency;
    }

    public void setSpentAmountInCurrency(double spentAmountInCurrency) {
        this.spentAmountInCurrency = spentAmountInCurrency;
    }

    public int getSelectActivityImage() {
        return selectActivityImage;
    }

    public void setSelectActivityImage(int selectActivityImage) {
        this.selectActivityImage = selectActivityImage;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendUsername() {
        return friendUsername;
    }

    public void setFriendUsername(String friendUsername) {
        this.friendUsername = friendUsername;
    }

    public double getTotalAmounGiveToFriend() {
        return totalAmounGiveToFriend;
    }

    public void setTotalAmounGiveToFriend(double totalAmounGiveToFriend) {
        this.totalAmounGiveToFriend = totalAmounGiveToFriend;
    }
}
