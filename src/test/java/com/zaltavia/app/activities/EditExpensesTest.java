/*
 * Checks that changing a stored expense's amount through EditExpenses updates three values, both
 * locally and on the backend: the amount, its value in the trip currency and the trip's left
 * budget. Each test stores a trip with one expense, signs in and uploads so the backend holds the
 * same trip. It then calls edit once per change, each call reading the expense as the previous
 * call left it.
 */
package com.zaltavia.app.activities;

import static com.zaltavia.app.TestSupport.app;
import static com.zaltavia.app.TestSupport.serverTrips;
import static com.zaltavia.app.TestSupport.signIn;
import static com.zaltavia.app.TestSupport.upload;
import static com.zaltavia.app.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.MyConstants;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.modelPackage.TripDetailModel;
import com.zaltavia.app.modelPackage.TripExpensesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditExpensesTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own DataBaseMethods.
     */
    final DataBaseMethods db = new DataBaseMethods(app());

    /**
     * Opens EditExpenses on the stored expense of a trip in tripCurrency, enters the amount, saves,
     * waits for the backend and checks the amount, its worth in the trip currency and what is left.
     */
    void edit(String tripCurrency, String amount, double inTrip, double left) throws Exception {
        EditExpenses edit = Robolectric.buildActivity(EditExpenses.class, new Intent(app(), EditExpenses.class)
                .putExtra("expenseData", db.getExpenses("T1").get(0)).putExtra("tripCurrency", tripCurrency)).setup().get();
        ((EditText) edit.findViewById(R.id.amountSpent)).setText(amount);
        edit.findViewById(R.id.createExpenseButton).performClick();
        waitUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The typed text with its decimal comma turned into a point; for example, 20,5 gives 20.5.
        double spent = Double.parseDouble(amount.replace(',', '.'));
        TripExpensesModel local = db.getExpenses("T1").get(0);
        assertEquals(spent, local.getSpentAmount(), 0.001);
        assertEquals(inTrip, local.getSpentAmountInCurrency(), 0.001);
        assertEquals(left, db.getTripDetailData("T1").getLeftBudget(), 0.001);
        TripDetailModel server = serverTrips().get(0);
        // The edit must change the backend's existing expense, not add a second one.
        assertEquals(1, server.getExpensesList().size());
        assertEquals(spent, server.getExpensesList().get(0).getSpentAmount(), 0.001);
        assertEquals(left, server.getLeftBudget(), 0.001);
    }

    @Test
    public void changedAmountIsSavedOnServerThenLocallyAndLeftBudgetFollowsTheDifference() throws Exception {
        long now = System.currentTimeMillis();
        db.insertCurrencyJson("{\"USD\":1}");
        // The left budget of 460 is 500 minus the 40 coffee expense stored below.
        db.insertTripData("T1", 500, "USD", now, 0, "", "Rome", 460, "");
        db.insertExpensesData("E1", "T1", "COFFEE", 40, "USD", "", 1, now, "COFFEE", 40, R.drawable.coffee, MyConstants.CASH);
        signIn("edit@expense.test");
        upload();

        // 55 is 15 more than 40, so the left budget goes from 460 to 445; then 30 is 25 less than
        // 55, so it goes back up to 470.
        edit("USD", "55", 55, 445);
        edit("USD", "30", 30, 470);
    }

    @Test
    public void euroExpenseOnARupeeTripIsConvertedThroughTheDollar() throws Exception {
        long now = System.currentTimeMillis();
        db.insertCurrencyJson("{\"USD\":1,\"INR\":80,\"EUR\":0.8}");
        db.insertTripData("T1", 10000, "INR", now, 0, "", "Goa", 9000, "");
        // The stored expense is 10 EUR = 12.5 USD, which at 80 INR per USD is 1000 INR, matching
        // 10000 - 1000 = 9000 left.
        db.insertExpensesData("E1", "T1", "COFFEE", 10, "EUR", "", 0.8, now, "COFFEE", 1000, R.drawable.coffee, MyConstants.CASH);
        signIn("rupee@expense.test");
        upload();

        // 20.5 EUR is 2050 INR, 1050 more than before, so the left budget goes from 9000 to 7950.
        edit("INR", "20,5", 2050, 7950); // a decimal comma; 20.5 EUR are 25.625 USD
    }
}
