/*
 * Groups a list of expenses under one date string.
 */
package com.zaltavia.app.modelPackage;

import java.util.List;

/**
 * The expenses of one day, under that day's formatted date.
 */
public class ExpensesModelDataInnnerList {
    public String date;
    /**
     * Stays null until setListExpenses is called, and the getter then returns that same list, not
     * a copy.
     */
    List<TripExpensesModel> listExpenses;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<TripExpensesModel> getListExpenses() {
        return listExpenses;
    }

    public void setListExpenses(List<TripExpensesModel> listExpenses) {
        this.listExpenses = listExpenses;
    }
}
