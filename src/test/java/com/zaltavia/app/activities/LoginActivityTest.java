/*
 * Checks that signing in through LoginActivity brings back the trips that the same account
 * uploaded earlier. The test stores a trip with one expense and uploads them. It then wipes the
 * database and the saved session, so only the backend holds the data when the sign-in screen runs.
 */
package com.zaltavia.app.activities;

import static com.zaltavia.app.TestSupport.app;
import static com.zaltavia.app.TestSupport.prefs;
import static com.zaltavia.app.TestSupport.signIn;
import static com.zaltavia.app.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.commonClasses.MyConstants;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.modelPackage.TripDetailModel;
import com.zaltavia.app.modelPackage.TripExpensesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signInRestoresTheTripUploadedEarlier() throws Exception {
        String userId = signIn("restore@example.com");
        DataBaseMethods db = new DataBaseMethods(app());
        db.insertTripData("T1", 900, "EUR", 1700000000000L, 0, "", "Lisbon", 900, "PT");
        // The left budget of 870.5 is 900 minus the 29.5 dinner expense stored below.
        db.updateLeftAmount("T1", 870.5);
        db.insertExpensesData("E1", "T1", "dinner", 29.5, "EUR", "PT", 1, 1700000100000L, "RESTAURANTS", 29.5, 0, MyConstants.CASH);
        assertEquals("1", CommonMethods.getRetrofitObject().uploadData(userId, db.getAlldata(userId),
                prefs().getString("session", ""), prefs().getString("authorization", "")).execute().body().getStatus());
        // With the database deleted and the preferences cleared, anything the checks below find
        // must have come from the backend.
        db.deleteDatabase();
        prefs().edit().clear().commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no saved session, MainActivity finishes and starts LoginActivity, and that intent
        // builds the sign-in screen.
        assertTrue(main.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.name)).setText("Ann");
        login.findViewById(R.id.loginButton).performClick();
        // A name without an email is refused with a toast, and no user is signed in.
        assertEquals(app().getString(R.string.please_enter_email), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("user_id"));

        ((EditText) login.findViewById(R.id.email)).setText("restore@example.com");
        login.findViewById(R.id.loginButton).performClick();
        // waitUntil idles the main looper until the sign-in callbacks finish the screen.
        waitUntil(login::isFinishing);
        // The same email yields the same user id as the first sign-in, so the backend hands back
        // that user's trip.
        assertEquals(userId, prefs().getString("user_id", ""));
        TripDetailModel trip = db.getTripDetailData("T1");
        assertEquals("Lisbon", trip.getTripTitle());
        assertEquals(900, trip.getTripBudget());
        assertEquals(870.5, trip.getLeftBudget(), 0.001);
        List<TripExpensesModel> expenses = db.getExpenses("T1");
        assertEquals(1, expenses.size());
        assertEquals("dinner", expenses.get(0).getNotes());
        assertEquals(29.5, expenses.get(0).getSpentAmountInCurrency(), 0.001);
        assertEquals("RESTAURANTS", expenses.get(0).getActivities());
        // After restoring the data, LoginActivity goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
