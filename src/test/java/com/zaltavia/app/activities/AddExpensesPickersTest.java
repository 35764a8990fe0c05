/*
 * Drives AddExpenses through the screens it opens for a result. TestSupport.answer builds each
 * started picker from its request intent, acts on it and feeds its result back. Every test starts
 * from a rate table relative to USD at 1 and a USD trip T1, so a picked currency resolves to a
 * rate and saved expenses land under T1. The friend tests read the database afterwards to check
 * the friend row and the expense-to-friend links that were written, and check refusals through the
 * latest toast.
 */
package com.zaltavia.app.activities;

import static com.zaltavia.app.TestSupport.answer;
import static com.zaltavia.app.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavia.app.R;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.modelPackage.ExpenseByFriendModel;
import com.zaltavia.app.modelPackage.FriendDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The screens AddExpenses starts for a result: currency, country and friend pickers. */
@RunWith(RobolectricTestRunner.class)
public class AddExpensesPickersTest {
    DataBaseMethods db;

    /**
     * Runs before each test; JUnit makes a new instance per test, so db and the stored rows don't
     * carry over between tests.
     */
    @Before
    public void tripWithRates() {
        db = new DataBaseMethods(app());
        db.insertCurrencyJson("{\"USD\":1,\"EUR\":0.9,\"INR\":80}");
        db.insertTripData("T1", 500, "USD", System.currentTimeMillis(), 0, "", "Rome", 500, "");
    }

    @Test
    public void currencyAndCountryPickedBySearchShowOnAddExpenses() {
        AddExpenses add = openAddExpenses();
        add.findViewById(R.id.tripCurrency).performClick();
        // Typing eur must leave exactly one row; tapping it finishes CurrencyActivity, and its
        // result sets both the currency field and expenseCurrencyRate, 0.9 from the stored table.
        answer(add, CurrencyActivity.class, currency -> searchAndTapOnlyRow(currency, "eur"));
        assertEquals("EUR", text(add, R.id.tripCurrency));
        assertEquals(0.9, add.expenseCurrencyRate, 1e-9);

        add.findViewById(R.id.country).performClick();
        answer(add, CountryActivity.class, country -> searchAndTapOnlyRow(country, "switz"));
        assertEquals("Switzerland", text(add, R.id.country));
    }

    @Test
    public void friendChosenInDialogIsLinkedAsPaidByOrForThatFriend() {
        // First expense: paid by a new friend Ann, added with username ann and an address, so both
        // the friend row and the two link rows can be checked.
        saveWithFriend(R.id.expenseByFriend, "Ann");
        FriendDataModel ann = db.getFriendList().get(0);
        assertEquals("ann", ann.getUserName());
        assertEquals("Via Roma 1", ann.getAddress());
        String paidByAnn = db.getExpenses("T1").get(0).getId();
        ExpenseByFriendModel link = db.getExpenseByFriendWithType(paidByAnn, "friend");
        assertEquals(ann.getUniqueID(), link.getFriendId());
        assertEquals("Ann", link.getFriendName());
        // For an expense paid by the friend, the link of type user has no friend id; the "for"
        // case below shows the reverse.
        assertNull(db.getExpenseByFriendWithType(paidByAnn, "user").getFriendId());

        // Second expense: paid for a friend, picking the already listed Ann without adding anyone,
        // so the friend list must stay at one row.
        saveWithFriend(R.id.expenseForFriend, null);
        assertEquals(1, db.getFriendList().size());
        List<String> ids = List.of(db.getExpenses("T1").get(0).getId(), db.getExpenses("T1").get(1).getId());
        // The test doesn't rely on the order in which getExpenses returns the two expenses; the id
        // that isn't paidByAnn belongs to the new expense.
        String paidForAnn = ids.get(0).equals(paidByAnn) ? ids.get(1) : ids.get(0);
        assertEquals(ann.getUniqueID(), db.getExpenseByFriendWithType(paidForAnn, "user").getFriendId());
        assertNull(db.getExpenseByFriendWithType(paidForAnn, "friend").getFriendId());
    }

    @Test
    public void friendWithTakenNameAndUsernameOrWithoutNameIsRefused() {
        SelectFriendForExpense screen = Robolectric.buildActivity(SelectFriendForExpense.class).setup().get();
        addFriend(screen, "Ann", "ann");
        // The same name and the same username as an existing friend is refused with a toast.
        addFriend(screen, "Ann", "ann");
        assertEquals(app().getString(R.string.friend_already_exists), ShadowToast.getTextOfLatestToast());
        // A name of only spaces counts as missing, even with a username not yet taken.
        addFriend(screen, "  ", "bob");
        assertEquals(app().getString(R.string.please_enter_friend_name), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getFriendList().size());

        // The same name with a different username is accepted, so a repeated name alone is not
        // refused, and the list adapter shows the new row.
        addFriend(screen, "Ann", "annie");
        assertEquals(2, db.getFriendList().size());
        assertEquals(2, ((ListView) screen.findViewById(R.id.friendList)).getAdapter().getCount());
    }

    private AddExpenses openAddExpenses() {
        return Robolectric.buildActivity(AddExpenses.class, new Intent(app(), AddExpenses.class)
                .putExtra("trip_detail_data", db.getTripDetailData("T1"))).setup().get();
    }

    /** Answers the "by/for a friend" dialog, picks the first listed friend (adding newName first) and saves 30. */
    private void saveWithFriend(int dialogAnswer, String newName) {
        AddExpenses add = openAddExpenses();
        add.findViewById(R.id.selectFriend).performClick();
        // ShadowDialog.getLatestDialog returns the dialog that the selectFriend click just showed;
        // dialogAnswer picks its by or for button.
        ShadowDialog.getLatestDialog().findViewById(dialogAnswer).performClick();
        answer(add, SelectFriendForExpense.class, screen -> {
            if (newName != null) {
                ((EditText) screen.findViewById(R.id.newFriendAddress)).setText("Via Roma 1");
                // The username is the lowercased name; for example, Ann gives ann, as the friend
                // test asserts.
                addFriend(screen, newName, newName.toLowerCase());
            }
            ListView friends = screen.findViewById(R.id.friendList);
            // getView builds the row for position 0 so performItemClick has a view to pass;
            // position 0 is Ann in both calls.
            friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
        });
        assertEquals("Ann", text(add, R.id.selectFriend));
        ((EditText) add.findViewById(R.id.amountSpent)).setText("30");
        add.findViewById(R.id.createExpenseButton).performClick();
        assertTrue(add.isFinishing());
    }

    /**
     * Package-private and static so the refusal test can use it on a SelectFriendForExpense built
     * directly, without AddExpenses.
     */
    static void addFriend(SelectFriendForExpense screen, String name, String username) {
        ((EditText) screen.findViewById(R.id.newFriendName)).setText(name);
        ((EditText) screen.findViewById(R.id.newFriendUsername)).setText(username);
        screen.findViewById(R.id.addFriendButton).performClick();
    }

    private static void searchAndTapOnlyRow(Activity picker, String query) {
        ((EditText) picker.findViewById(R.id.search)).setText(query);
        // Idling the main looper lets the search filter and the RecyclerView layout run before the
        // rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        assertEquals(1, list.getChildCount());
        // A tap on the row's outerRelative picks it; answer then checks that the picker has
        // finished.
        list.getChildAt(0).findViewById(R.id.outerRelative).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
