/*
 * Robolectric tests of the TripDetail screen. The first test writes a EUR trip, two friends and
 * four expenses straight into the local database, opens TripDetail with that trip as the
 * "tripData" extra, and reads each tab fragment's texts and pie slices. It then recreates the
 * activity and checks that the restored tabs show the same totals. The second test signs in,
 * uploads the trip and walks the add-expense flow through AddExpenses and SelectFriendForExpense
 * with a newly created friend, then waits for the backend copy to hold the friend, the expense and
 * the lowered left budget. The db field is shared with the expense helper, so it must be set
 * before expense is called.
 */
package com.zaltavia.app.activities;

import static com.zaltavia.app.TestSupport.answer;
import static com.zaltavia.app.TestSupport.app;
import static com.zaltavia.app.TestSupport.fragment;
import static com.zaltavia.app.TestSupport.serverData;
import static com.zaltavia.app.TestSupport.signIn;
import static com.zaltavia.app.TestSupport.texts;
import static com.zaltavia.app.TestSupport.upload;
import static com.zaltavia.app.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.LanguageHelper;
import com.zaltavia.app.commonClasses.MyConstants;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.fragments.ExpenseByFriendFragment;
import com.zaltavia.app.fragments.ExpenseByMeForFriendFragment;
import com.zaltavia.app.fragments.ExpensesFragment;
import com.zaltavia.app.fragments.PaymentMethodFragment;
import com.zaltavia.app.fragments.StaticsFragment;
import com.zaltavia.app.modelPackage.GetDataFromApiModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TripDetailTest {
    /**
     * Calendar months are zero-based, and the time is taken in the JVM's default zone; every
     * expense time below is an offset from this value.
     */
    static final long NOON = new GregorianCalendar(2024, 4, 10, 12, 0).getTimeInMillis();
    /**
     * Read when JUnit builds the test object, which it does once per test method, so this is the
     * default locale from before that test ran.
     */
    final Locale locale = Locale.getDefault();
    DataBaseMethods db;

    @After
    public void restoreLocale() {
        // Puts the default locale back after each test, so a locale changed during one test does
        // not carry into the next.
        Locale.setDefault(locale);
    }

    @Test
    public void fiveTabsTotalOneTripByDayCategoryPaymentMethodAndFriend() {
        // The labels checked below are read with getString, so they follow whatever language this
        // sets.
        LanguageHelper.setLanguage(app(), "fr");
        db = new DataBaseMethods(app());
        // Trip T is in EUR, so every expense's inTrip value below is an amount in EUR.
        db.insertTripData("T", 500, "EUR", NOON, 0, "", "Paris", 500, "");
        db.insertFriendsData("F1", "Ann", "ann", "", 1);
        db.insertFriendsData("F2", "Bob", "bob", "", 2);
        // The inTrip values are 10, 5, 20 and 7. Coffee comes to 10 + 5 = 15 EUR, from 8 + 4 = 12
        // GBP spent, and groceries to 20 + 7 = 27 EUR. Cash covers 10 + 7 = 17 and card 5 + 20 =
        // 25. E1 and E3 link to Ann as "friend", E2 links to Bob as "user", and E4 links to
        // nobody.
        expense(1, "COFFEE", 8, "GBP", 10, MyConstants.CASH, "F1", "friend");
        expense(2, "COFFEE", 4, "GBP", 5, MyConstants.CREDIT_CARD, "F2", "user");
        expense(3, "grocery", 20, "EUR", 20, MyConstants.CREDIT_CARD, "F1", "friend");
        expense(4, "grocery", 7, "EUR", 7, MyConstants.CASH, null, null);
        ActivityController<TripDetail> controller = Robolectric.buildActivity(TripDetail.class,
                new Intent(app(), TripDetail.class).putExtra("tripData", db.getTripDetailData("T"))).setup();
        TripDetail detail = controller.get();
        // Runs the tasks posted to the main looper, so the tab fragments are created and filled
        // before their views are read.
        shadowOf(Looper.getMainLooper()).idle();

        // 10 + 5 + 20 + 7 = 42, the sum of all inTrip values in the trip currency.
        assertTrue(texts(tab(detail, ExpensesFragment.class)).contains("EUR 42.00"));
        String groceries = detail.getString(R.string.GROCERIES), coffee = detail.getString(R.string.COFFEE);
        View statics = tab(detail, StaticsFragment.class);
        // Groceries show 20 + 7 = 27 EUR. Coffee shows both its spent GBP 8 + 4 = 12 and its
        // trip-currency 10 + 5 = 15 EUR.
        assertEquals(Arrays.asList(groceries, "EUR 27.00", coffee, "GBP 12.00", "EUR 15.00"), texts(statics.findViewById(R.id.linearList)));
        // The slices use trip-currency values: groceries 27, then coffee 15, in that order.
        assertEquals(Arrays.asList(groceries + "=27.0", coffee + "=15.0"), slices(statics));
        // Cash is E1 10 + E4 7 = 17, and credit card is E2 5 + E3 20 = 25.
        assertEquals(Arrays.asList(detail.getString(R.string.cash) + "=17.0", detail.getString(R.string.credit_card) + "=25.0"),
                slices(tab(detail, PaymentMethodFragment.class)));

        List<String> paidByFriends = texts(tab(detail, ExpenseByFriendFragment.class));
        // Only links with spendBy "friend" count here: Ann's E1 10 + E3 20 = 30. Bob's only link
        // is "user", so he is absent.
        assertTrue(paidByFriends.toString(), paidByFriends.containsAll(Arrays.asList("Ann", "ann", "EUR 30.00")));
        assertFalse(paidByFriends.toString(), paidByFriends.contains("Bob"));
        List<String> paidForFriends = texts(tab(detail, ExpenseByMeForFriendFragment.class));
        // The "user" link on E2 puts Bob here with its 5 EUR; Ann's links are all "friend", so she
        // is absent.
        assertTrue(paidForFriends.toString(), paidForFriends.containsAll(Arrays.asList("Bob", "bob", "EUR 5.00")));
        assertFalse(paidForFriends.toString(), paidForFriends.contains("Ann"));

        // Made again, as on rotation: the tabs that the fragment manager restores get the data too.
        detail = controller.recreate().get();
        // The recreated activity posts its work again, so the looper is drained again before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(tab(detail, ExpensesFragment.class)).contains("EUR 42.00"));
        assertEquals(Arrays.asList(groceries + "=27.0", coffee + "=15.0"), slices(tab(detail, StaticsFragment.class)));
    }

    @Test
    public void expensePaidByANewFriendReachesTheBackendCopy() throws Exception {
        signIn("lea@example.org");
        db = new DataBaseMethods(app());
        db.insertTripData("T", 700, "EUR", NOON, 0, "", "Vienna", 700, "");
        // Puts trip T on the backend first; the checks below read it back as getAllData().get(0).
        upload();
        TripDetail detail = Robolectric.buildActivity(TripDetail.class,
                new Intent(app(), TripDetail.class).putExtra("tripData", db.getTripDetailData("T"))).setup().get();
        detail.findViewById(R.id.addExpenseButton).performClick();
        // The add button starts AddExpenses for a result. Its intent is used to build that
        // activity here and later to hand the result back.
        Intent addRequest = shadowOf(detail).getNextStartedActivityForResult().intent;
        AddExpenses add = Robolectric.buildActivity(AddExpenses.class, addRequest).setup().get();
        add.findViewById(R.id.selectFriend).performClick();
        // Picks the paid-by-friend option in the dialog that the selectFriend click opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.expenseByFriend).performClick();
        // The lambda acts on the SelectFriendForExpense screen: it adds friend Carl, then clicks
        // the first row of the friend list.
        answer(add, SelectFriendForExpense.class, friends -> {
            AddExpensesPickersTest.addFriend(friends, "Carl", "carl");
            ListView list = friends.findViewById(R.id.friendList);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        });
        ((EditText) add.findViewById(R.id.amountSpent)).setText("25");
        add.findViewById(R.id.createExpenseButton).performClick();
        // Feeds AddExpenses' result code back to TripDetail under the original request, with null
        // data, as happens when AddExpenses finishes.
        shadowOf(detail).receiveResult(addRequest, shadowOf(add).getResultCode(), null);

        // The backend copy is updated in the background, so the test polls until it lists one
        // friend.
        waitUntil(() -> serverData().getFriendList().size() == 1);
        GetDataFromApiModel server = serverData();
        assertEquals("Carl", server.getFriendList().get(0).getFriendName());
        assertEquals(25.0, server.getAllData().get(0).getExpensesList().get(0).getSpentAmount(), 0.001);
        // The friend-expense link stored on the backend points at Carl's unique ID.
        assertEquals(server.getFriendList().get(0).getUniqueID(), server.getAllData().get(0).getFriendExpense().get(0).getFriendId());
        // 700 - 25 = 675.
        assertEquals(675.0, server.getAllData().get(0).getLeftBudget(), 0.001);
    }

    /** An expense worth inTrip in the trip's EUR, the n-th minute after noon, optionally linked to a friend. */
    private void expense(int n, String category, double amount, String currency, double inTrip, String method, String friendId, String spendBy) {
        // Id "E" + n, timed n minutes after NOON; the L suffix keeps n * 60000 in long arithmetic.
        db.insertExpensesData("E" + n, "T", category, amount, currency, "", 1, NOON + n * 60000L, category, inTrip,
                R.drawable.general, method);
        if (friendId != null) {
            // Link id "L" + n ties expense "E" + n to the friend. The tests pass "friend" or
            // "user" as spendBy, which decides which friends tab lists it.
            db.insertExpenseByFriendData("L" + n, "E" + n, friendId, "T", NOON, spendBy);
        }
    }

    private static View tab(TripDetail detail, Class<? extends Fragment> type) {
        // The fragment's root view, whose texts and chart the assertions read.
        return fragment(detail, type).getView();
    }

    private static List<String> slices(View tab) {
        // Reads the data the tab set on its chart1 PieChart. Each entry becomes "label=value",
        // with the float value printed as, for example, 27.0.
        PieDataSet set = ((PieChart) tab.findViewById(R.id.chart1)).getData().getDataSet();
        List<String> slices = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            slices.add(set.getEntryForIndex(i).getLabel() + "=" + set.getEntryForIndex(i).getValue());
        }
        return slices;
    }
}
