/*
 * Holds one country name and its code, both set only through the constructor; the fields are also
 * public.
 */
package com.zaltavia.app.modelPackage;

/**
 * A country name with its ISO code.
 */
public class CountryListModel {
    public String country;
    public String countryId;

    /**
     * Neither argument is checked, so either field may be null.
     */
    public CountryListModel(String country, String countryId) {
        this.country = country;
        this.countryId = countryId;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryId() {
        return countryId;
    }
}
