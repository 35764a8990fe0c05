/*
 * Checks rate lookup from the stored rates JSON, two-decimal rounding of number strings, and the
 * mapping of stored category names to localized labels.
 */
package com.zaltavia.app.commonClasses;

import static com.zaltavia.app.TestSupport.app;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zaltavia.app.R;
import com.zaltavia.app.databasePackage.DataBaseMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest {

    @Test
    public void ratesRoundingAndCategoryLabels() {
        DataBaseMethods db = new DataBaseMethods(app());
        // With no rates stored yet the lookup gives 0, as it does below for a code missing from
        // the stored JSON.
        assertEquals(0, CommonMethods.getCurrentCurrencyValue("INR", db), 0);
        db.insertCurrencyJson("{\"USD\":1,\"INR\":80.5}");
        assertEquals(80.5, CommonMethods.getCurrentCurrencyValue("INR", db), 0);
        assertEquals(0, CommonMethods.getCurrentCurrencyValue("XYZ", db), 0);

        assertEquals("3.14", CommonMethods.roundOffvalue("3.14159"));
        // 1.999 rounds to 2.00, and 7.5 is padded to 7.50.
        assertEquals("2.00", CommonMethods.roundOffvalue("1.999"));
        assertEquals("7.50", CommonMethods.roundOffvalue("7.5"));

        Context context = app();
        // The lookup takes category names as stored: lowercase "grocery", uppercase "COFFEE", and
        // "Accomodation" as spelled there.
        assertEquals(context.getString(R.string.GROCERIES), CommonMethods.getStringLanguageValueOfActivity(context, "grocery"));
        assertEquals(context.getString(R.string.COFFEE), CommonMethods.getStringLanguageValueOfActivity(context, "COFFEE"));
        assertEquals(context.getString(R.string.accomodation), CommonMethods.getStringLanguageValueOfActivity(context, "Accomodation"));
        // A free-text name that matches no category gives an empty string.
        assertEquals("", CommonMethods.getStringLanguageValueOfActivity(context, "dinner with Ann"));
    }
}
