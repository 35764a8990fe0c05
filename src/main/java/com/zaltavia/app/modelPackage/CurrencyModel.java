package com.zaltavia.app.modelPackage;

/**
 * Answer of getCurrency: allData is the text of a JSON object of currency code to units per one
 * US dollar, stored as it is by DataBaseMethods.insertCurrencyJson.
 */
public class CurrencyModel {
    public String status;
    public String allData;

    public String getStatus() {
        return status;
    }

    public String getAllData() {
        return allData;
    }
}
