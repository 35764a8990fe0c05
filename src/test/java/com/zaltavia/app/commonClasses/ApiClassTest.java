/*
 * Checks that starting MainActivity while signed in stores currency rates. It also checks that
 * AddExpenses then converts an amount entered in the trip country's currency into the trip
 * currency.
 */
package com.zaltavia.app.commonClasses;

import static com.zaltavia.app.TestSupport.app;
import static com.zaltavia.app.TestSupport.signIn;
import static com.zaltavia.app.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.zaltavia.app.R;
import com.zaltavia.app.activities.AddExpenses;
import com.zaltavia.app.activities.MainActivity;
import com.zaltavia.app.databasePackage.DataBaseMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClassTest {

    @Test
    public void ratesFetchedAtStartConvertNewExpenses() throws Exception {
        DataBaseMethods db = new DataBaseMethods(app());
        signIn("rates@currency.test");
        Robolectric.buildActivity(MainActivity.class).setup(); // calls ApiClass.updateCurrency
        // The rates arrive in the background, and getCurrentCurrencyValue gives 0 until a rate for
        // the code is stored.
        waitUntil(() -> CommonMethods.getCurrentCurrencyValue("EUR", db) > 0);

        // A trip in USD in India: the expense is entered in INR, which stubs/rates.json values at 83.1 per USD.
        db.insertTripData("T1", 500, "USD", System.currentTimeMillis(), 0, "", "Delhi", 500, "IN");
        AddExpenses add = Robolectric.buildActivity(AddExpenses.class,
                new Intent(app(), AddExpenses.class).putExtra("trip_detail_data", db.getTripDetailData("T1"))).setup().get();
        ((EditText) add.findViewById(R.id.amountSpent)).setText("831");
        add.findViewById(R.id.createExpenseButton).performClick();
        // 831 / 83.1 = 10 in USD, the trip currency.
        assertEquals(10, db.getExpenses("T1").get(0).getSpentAmountInCurrency(), 0.001);
    }
}
