/*
 * Describes one trip: a title, start and end longs, currency, country code, payment method, image
 * path, a budget and the amount left, plus lists of its expenses and of friend-expense links.
 * Every value is a plain field with a getter and setter, and no method derives one value from
 * another. Serializing a trip also serializes both lists, so their element types need to be
 * serializable too.
 */
package com.zaltavia.app.modelPackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TripDetailModel implements Serializable {
    public String tripTitle;
    public long startDateSeconds;
    public long endDateSeconds;
    public String currency;
    /**
     * tripBudget is an int while leftBudget is a double. Nothing here recomputes leftBudget from
     * tripBudget or expensesList, so it changes only when set.
     */
    public int tripBudget;
    public String uniqueid;
    public double leftBudget;
    /**
     * Both lists start empty and are package-private, so outside the package they are reached only
     * through the getters, which return the live lists. The setters replace the reference without
     * copying.
     */
    List<TripExpensesModel> expensesList=new ArrayList<>();
    List<ExpenseByFriendModel> friendExpense=new ArrayList<>();
    public String imagePath;
    public String paymentMethod;
    public String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public List<ExpenseByFriendModel> getFriendExpense() {
        return friendExpense;
    }

    public void setFriendExpense(List<ExpenseByFriendModel> friendExpense) {
        this.friendExpense = friendExpense;
    }

    public List<TripExpensesModel> getExpensesList() {
        return expensesList;
    }

    public void setExpensesList(List<TripExpensesModel> expensesList) {
        this.expensesList = expensesList;
    }

    public double getLeftBudget() {
        return leftBudget;
    }

    public void setLeftBudget(double leftBudget) {
        this.leftBudget = leftBudget;
    }

    public String getTripTitle() {
        return tripTitle;
    }

    public void setTripTitle(String tripTitle) {
        this.tripTitle = tripTitle;
    }

    public long getEndDateSeconds() {
        return endDateSeconds;
    }

    public void setEndDateSeconds(long endDateSeconds) {
        this.endDateSeconds = endDateSeconds;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public int getTripBudget() {
        return tripBudget;
    }

    public void setTripBudget(int tripBudget) {
        this.tripBudget = tripBudget;
    }

    public long getStartDateSeconds() {
        return startDateSeconds;
    }

    public void setStartDateSeconds(long startDateSeconds) {
        this.startDateSeconds = startDateSeconds;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
