/*
 * Robolectric test of deleting an expense by long press in TripDetail's expense list. A 500 USD
 * trip with one 40 USD expense is uploaded. The test long-presses the first row of the first day
 * group and confirms the dialog. It then expects the expense gone from the database and the
 * backend, and the left budget back at 500 in both places and in the leftBudget text.
 */
package com.zaltavia.app.adapters;

import static com.zaltavia.app.TestSupport.app;
import static com.zaltavia.app.TestSupport.fragment;
import static com.zaltavia.app.TestSupport.serverTrips;
import static com.zaltavia.app.TestSupport.signIn;
import static com.zaltavia.app.TestSupport.texts;
import static com.zaltavia.app.TestSupport.upload;
import static com.zaltavia.app.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zaltavia.app.R;
import com.zaltavia.app.activities.TripDetail;
import com.zaltavia.app.commonClasses.MyConstants;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.fragments.ExpensesFragment;
import com.zaltavia.app.modelPackage.TripDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExpensesListInnerRecyclerAdapterTest {

    @Test
    public void longPressDeletesTheExpenseOnServerThenLocallyAndCreditsTheLeftBudget() throws Exception {
        long now = System.currentTimeMillis();
        DataBaseMethods db = new DataBaseMethods(app());
        // 500 - 40 = 460 left, matching the one expense inserted next.
        db.insertTripData("T1", 500, "USD", now, 0, "", "Rome", 460, "");
        db.insertExpensesData("E1", "T1", "COFFEE", 40, "USD", "", 1, now, "COFFEE", 40, R.drawable.coffee, MyConstants.CASH);
        signIn("delete@expense.test");
        upload();
        TripDetail detail = Robolectric.buildActivity(TripDetail.class,
                new Intent(app(), TripDetail.class).putExtra("tripData", db.getTripDetailData("T1"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView days = fragment(detail, ExpensesFragment.class).getView().findViewById(R.id.recyclerView);
        // The outer rows are day groups, and each holds an inner list of that day's expenses.
        RecyclerView rows = days.getChildAt(0).findViewById(R.id.innerRecyclerView);
        rows.getChildAt(0).findViewById(R.id.outerRelative).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion finishes in the background, so the test polls until the local expense list
        // is empty.
        waitUntil(() -> db.getExpenses("T1").isEmpty());

        // 460 + 40 = 500: the deleted amount is credited back to the left budget.
        assertEquals(500, db.getTripDetailData("T1").getLeftBudget(), 0.001);
        TripDetailModel server = serverTrips().get(0);
        assertTrue(server.getExpensesList().isEmpty());
        assertEquals(500, server.getLeftBudget(), 0.001);
        assertTrue(texts(detail.findViewById(R.id.leftBudget)).get(0).endsWith("USD 500.00"));
    }
}
