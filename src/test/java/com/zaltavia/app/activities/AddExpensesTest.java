/*
 * Exercises how an expense entered in one currency is converted into the trip's currency, with
 * rates stored relative to USD at 1. The first test goes from TripDetail's add button through
 * AddExpenses and back to TripDetail's expense list. The second builds AddExpenses directly on a
 * yen trip through the add helper. Currency picks are simulated by handing AddExpenses a result
 * with selected_currency instead of running the picker.
 */
package com.zaltavia.app.activities;

import static com.zaltavia.app.TestSupport.app;
import static com.zaltavia.app.TestSupport.fragment;
import static com.zaltavia.app.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zaltavia.app.R;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.fragments.ExpensesFragment;
import com.zaltavia.app.modelPackage.TripExpensesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddExpensesTest {

    @Test
    public void expenseInAnotherCurrencyIsStoredConvertedAndListedUnderToday() {
        DataBaseMethods db = new DataBaseMethods(app());
        db.insertCurrencyJson("{\"USD\":1,\"INR\":80}");
        db.insertTripData("T1", 500, "USD", System.currentTimeMillis(), 0, "", "Rome", 500, "");
        // TripDetail gets the stored trip under tripData; the AddExpenses below is built from the
        // intent that TripDetail started for a result.
        ActivityController<TripDetail> detail = Robolectric.buildActivity(TripDetail.class,
                new Intent(app(), TripDetail.class).putExtra("tripData", db.getTripDetailData("T1"))).setup();

        detail.get().findViewById(R.id.addExpenseButton).performClick();
        ActivityController<AddExpenses> add = Robolectric.buildActivity(AddExpenses.class,
                shadowOf(detail.get()).getNextStartedActivityForResult().intent).setup();
        add.get().findViewById(R.id.tripCurrency).performClick();
        // The currency picker itself is not run: its pending request is answered with a RESULT_OK
        // intent carrying INR.
        shadowOf(add.get()).receiveResult(shadowOf(add.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("selected_currency", "INR"));

        // With no amount typed, the save is refused with a toast and nothing is stored; a lone "."
        // is refused in the same way.
        add.get().findViewById(R.id.createExpenseButton).performClick();
        assertEquals(app().getString(R.string.please_enter_spent_amount), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getExpenses("T1").isEmpty());
        ((EditText) add.get().findViewById(R.id.amountSpent)).setText(".");
        add.get().findViewById(R.id.createExpenseButton).performClick();
        assertEquals(app().getString(R.string.please_enter_spent_amount), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getExpenses("T1").isEmpty());

        ((EditText) add.get().findViewById(R.id.amountSpent)).setText("4000");
        // 4000 INR at 80 per USD is 4000 / 80 = 50 USD, and USD is the trip currency, so 50 is
        // stored and the left budget drops from 500 to 450.
        add.get().findViewById(R.id.createExpenseButton).performClick();
        assertTrue(add.get().isFinishing());
        List<TripExpensesModel> stored = db.getExpenses("T1");
        assertEquals(1, stored.size());
        assertEquals("INR", stored.get(0).getCurrency());
        assertEquals(50.0, stored.get(0).getSpentAmountInCurrency(), 0.001);
        assertEquals(450.0, db.getTripDetailData("T1").getLeftBudget(), 0.001);

        // Cycling TripDetail from pause to resume lets it show the new expense before the
        // fragment's texts are read.
        detail.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(fragment(detail.get(), ExpensesFragment.class).getView());
        assertTrue(shown.toString(), shown.contains(app().getString(R.string.today)));
        // The amount in the trip currency shows with the dollar sign; the amount as entered shows
        // with its currency code.
        assertTrue(shown.toString(), shown.contains("$ 50.00"));
        assertTrue(shown.toString(), shown.contains("INR 4000.00"));
    }

    @Test
    public void expenseIsConvertedThroughTheDollarIntoAYenTrip() {
        DataBaseMethods db = new DataBaseMethods(app());
        db.insertCurrencyJson("{\"USD\":1,\"JPY\":151.4,\"EUR\":0.8}");
        db.insertTripData("T2", 50000, "JPY", System.currentTimeMillis(), 0, "", "Osaka", 50000, "");
        // 10 USD times 151.4 yen per USD is 1514 yen, leaving 50000 - 1514 = 48486.
        add(db, "USD", "10");
        assertEquals(1514.0, db.getExpenses("T2").get(0).getSpentAmountInCurrency(), 0.001);
        assertEquals(48486.0, db.getTripDetailData("T2").getLeftBudget(), 0.001);
        add(db, "EUR", "4,5"); // a decimal comma; 4.5 EUR are 5.625 USD
        TripExpensesModel euros = db.getExpenses("T2").stream().filter(e -> e.getCurrency().equals("EUR")).findFirst().get();
        assertEquals(4.5, euros.getSpentAmount(), 0.001);
        // 5.625 USD times 151.4 is 851.625 yen, so the left budget drops to 48486 - 851.625 =
        // 47634.375.
        assertEquals(851.625, euros.getSpentAmountInCurrency(), 0.001);
        assertEquals(47634.375, db.getTripDetailData("T2").getLeftBudget(), 0.001);
    }

    /**
     * Builds AddExpenses on the current T2 data, so the left budget already reflects earlier adds.
     * It answers the currency request with the given code and saves the given amount text.
     */
    private static void add(DataBaseMethods db, String currency, String amount) {
        AddExpenses add = Robolectric.buildActivity(AddExpenses.class,
                new Intent(app(), AddExpenses.class).putExtra("trip_detail_data", db.getTripDetailData("T2"))).setup().get();
        add.findViewById(R.id.tripCurrency).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("selected_currency", currency));
        ((EditText) add.findViewById(R.id.amountSpent)).setText(amount);
        add.findViewById(R.id.createExpenseButton).performClick();
    }
}
