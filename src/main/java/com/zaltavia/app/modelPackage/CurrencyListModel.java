/*
 * Holds a currency code and its full name, set once in the constructor, with public fields and
 * getters only.
 */
package com.zaltavia.app.modelPackage;

/**
 * A currency code with its full name.
 */
public class CurrencyListModel {
    public String shortName;
    public String fullName;

    /**
     * The values are stored as given; nothing checks that shortName is a real currency code.
     */
    public CurrencyListModel(String shortName, String fullName) {
        this.shortName = shortName;
        this.fullName = fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getFullName() {
        return fullName;
    }
}
