/*
 * Robolectric tests of UpdateTrip editing trip T1. The save helper opens the activity with T1 as
 * currently stored, types a budget, optionally answers the currency picker, and presses save. Each
 * test then waits for the activity to finish or for a toast, and compares the local row and the
 * backend copy with assertTrip. The tests cover the left budget following a budget change, a
 * refused update that is then retried, a picked photo, and a stale session that signs the user
 * out.
 */
package com.zaltavia.app.activities;

import static com.zaltavia.app.TestSupport.app;
import static com.zaltavia.app.TestSupport.prefs;
import static com.zaltavia.app.TestSupport.serverTrips;
import static com.zaltavia.app.TestSupport.signIn;
import static com.zaltavia.app.TestSupport.upload;
import static com.zaltavia.app.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.zaltavia.app.R;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.modelPackage.TripDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateTripTest {
    /**
     * Created with each test object, and JUnit builds one test object per test method.
     */
    final DataBaseMethods db = new DataBaseMethods(app());

    /** Opens UpdateTrip on trip T1 as stored, enters the budget (and a currency, if given) and saves. */
    UpdateTrip save(String budget, String currency) {
        // T1 is read fresh on each call, so a second save within one test starts from what the
        // first one stored.
        UpdateTrip edit = Robolectric.buildActivity(UpdateTrip.class,
                new Intent(app(), UpdateTrip.class).putExtra("tripData", db.getTripDetailData("T1"))).setup().get();
        ((EditText) edit.findViewById(R.id.tripBudgetEdit)).setText(budget);
        if (currency != null) {
            // Clicking the currency field starts a picker for a result. The next line answers it
            // with RESULT_OK and the currency code in "selected_currency".
            edit.findViewById(R.id.tripCurrency).performClick();
            shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("selected_currency", currency));
        }
        edit.findViewById(R.id.saveButton).performClick();
        return edit;
    }

    static void assertTrip(TripDetailModel trip, int budget, double left, String currency) {
        assertEquals(budget, trip.getTripBudget());
        assertEquals(left, trip.getLeftBudget(), 0.001);
        assertEquals(currency, trip.getCurrency());
    }

    @Test
    public void raisedOrLoweredBudgetMovesLeftBudgetByTheDifferenceOnServerAndLocally() throws Exception {
        // Budget 500 with 300 left, so 200 is spent.
        db.insertTripData("T1", 500, "USD", System.currentTimeMillis(), 0, "", "Rome", 300, "");
        signIn("update@trip.test");
        upload();

        // Raising the budget by 200 gives a left budget of 300 + 200 = 500, and the currency
        // becomes EUR.
        UpdateTrip raise = save("700", "EUR");
        waitUntil(raise::isFinishing);
        assertTrip(db.getTripDetailData("T1"), 700, 500, "EUR");
        assertTrip(serverTrips().get(0), 700, 500, "EUR");

        // Lowering the budget by 100 from 700 gives 500 - 100 = 400 left. No currency is given, so
        // EUR stays.
        UpdateTrip lower = save("600", null);
        waitUntil(lower::isFinishing);
        assertTrip(db.getTripDetailData("T1"), 600, 400, "EUR");
        assertTrip(serverTrips().get(0), 600, 400, "EUR");
    }

    @Test
    public void refusedUpdateLeavesTheLocalTripAloneAndARetryAppliesTheChangeOnce() throws Exception {
        db.insertTripData("T1", 500, "USD", System.currentTimeMillis(), 0, "", "Rome", 300, "");
        signIn("refused@trip.test"); // T1 not uploaded yet: the backend answers "2"

        UpdateTrip edit = save("700", null);
        // Waits for the error toast; the activity is expected to stay open so the save can be
        // retried.
        waitUntil(() -> app().getString(R.string.some_error_occurs_try_again).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertTrip(db.getTripDetailData("T1"), 500, 300, "USD");

        // T1 is now on the backend, and the same screen's save button is pressed again.
        upload();
        edit.findViewById(R.id.saveButton).performClick();
        waitUntil(edit::isFinishing);
        // 300 + (700 - 500) = 500: the budget difference is applied once.
        assertTrip(db.getTripDetailData("T1"), 700, 500, "USD");
        assertTrip(serverTrips().get(0), 700, 500, "USD");
    }

    @Test
    public void pickedPhotoIsCopiedForTheTripAndTheUsersFileKept() throws Exception {
        db.insertTripData("T1", 500, "USD", System.currentTimeMillis(), 0, "", "Rome", 300, "");
        signIn("photo@trip.test");
        upload();
        // A temp file holding three known bytes serves as the picked photo.
        File photo = File.createTempFile("beach", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Grants storage read permission to the app before the image chooser is used.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        UpdateTrip edit = Robolectric.buildActivity(UpdateTrip.class,
                new Intent(app(), UpdateTrip.class).putExtra("tripData", db.getTripDetailData("T1"))).setup().get();
        edit.findViewById(R.id.frameImageChooser).performClick();
        // Answers the image chooser with the temp file's file Uri.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        edit.findViewById(R.id.saveButton).performClick();
        waitUntil(edit::isFinishing);
        // The user's file must still exist, and the trip's stored image path must point at a file
        // with the same three bytes.
        assertTrue(photo.exists());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(db.getTripDetailData("T1").getImagePath()).toPath()));
    }

    @Test
    public void sessionOutAnswerSignsOut() throws Exception {
        db.insertTripData("T1", 500, "USD", System.currentTimeMillis(), 0, "", "Rome", 300, "");
        signIn("stale@trip.test");
        // Keeps the first sign-in's session and authorization, then writes them back after the
        // second sign-in, so the app sends a session the backend no longer accepts.
        String session = prefs().getString("session", ""), authorization = prefs().getString("authorization", "");
        signIn("stale@trip.test"); // a new sign-in makes the first session stale
        prefs().edit().putString("session", session).putString("authorization", authorization).commit();

        UpdateTrip edit = save("700", null);
        waitUntil(edit::isFinishing);
        assertEquals(app().getString(R.string.session_out), ShadowToast.getTextOfLatestToast());
        // The session-out answer is expected to clear the sign-in keys and the local trips, and to
        // start LoginActivity.
        assertFalse(prefs().contains("user_id") || prefs().contains("session") || prefs().contains("authorization"));
        assertTrue(db.getTripList().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
