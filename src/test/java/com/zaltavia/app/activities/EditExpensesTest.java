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
    final DataBaseMethods db = new DataBaseMethods(app());

    /** Opens EditExpenses on the stored expense, enters the amount, saves and waits for the backend. */
    void edit(String amount, double left) throws Exception {
        EditExpenses edit = Robolectric.buildActivity(EditExpenses.class, new Intent(app(), EditExpenses.class)
                .putExtra("expenseData", db.getExpenses("T1").get(0)).putExtra("tripCurrency", "USD")).setup().get();
        ((EditText) edit.findViewById(R.id.amountSpent)).setText(amount);
        edit.findViewById(R.id.createExpenseButton).performClick();
        waitUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        TripExpensesModel local = db.getExpenses("T1").get(0);
        assertEquals(Double.parseDouble(amount), local.getSpentAmount(), 0.001);
        assertEquals(Double.parseDouble(amount), local.getSpentAmountInCurrency(), 0.001);
        assertEquals(left, db.getTripDetailData("T1").getLeftBudget(), 0.001);
        TripDetailModel server = serverTrips().get(0);
        assertEquals(1, server.getExpensesList().size());
        assertEquals(Double.parseDouble(amount), server.getExpensesList().get(0).getSpentAmount(), 0.001);
        assertEquals(left, server.getLeftBudget(), 0.001);
    }

    @Test
    public void changedAmountIsSavedOnServerThenLocallyAndLeftBudgetFollowsTheDifference() throws Exception {
        long now = System.currentTimeMillis();
        db.insertCurrenctJson("{\"USD\":1}");
        db.insertTripData("T1", 500, "USD", now, 0, "", "Rome", 460, "");
        db.insertExpensesData("E1", "T1", "COFFEE", 40, "USD", "", 1, now, "COFFEE", 40, R.drawable.coffee, MyConstants.CASH);
        signIn("edit@expense.test");
        upload();

        edit("55", 445);
        edit("30", 470);
    }
}
