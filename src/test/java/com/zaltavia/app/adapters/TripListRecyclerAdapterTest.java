/*
 * Robolectric tests of deleting a trip from MainActivity's trip list. uploadTrips writes trips
 * locally and pushes them with the Retrofit uploadData call. showList opens the list, deleteRow
 * taps a row's delete button and confirms, and remoteTrips reads the backend copy back with
 * getData, using the stored session and authorization. The first test expects the trip gone from
 * the backend, the database and the list. The second makes the delete fail, first by sending it to
 * a missing path and then with a stale session, and checks that both trips survive; the
 * stale-session case also signs the user out.
 */
package com.zaltavia.app.adapters;

import static com.zaltavia.app.TestSupport.app;
import static com.zaltavia.app.TestSupport.prefs;
import static com.zaltavia.app.TestSupport.signIn;
import static com.zaltavia.app.TestSupport.texts;
import static com.zaltavia.app.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zaltavia.app.R;
import com.zaltavia.app.activities.LoginActivity;
import com.zaltavia.app.activities.MainActivity;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.modelPackage.TripDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TripListRecyclerAdapterTest {

    @Test
    public void confirmedDeleteRemovesTheTripOnTheServerLocallyAndFromTheList() throws Exception {
        String userId = signIn("delete@example.com");
        DataBaseMethods db = uploadTrips(userId, "Oslo", "Bergen");
        MainActivity main = showList();

        deleteRow(main, "Bergen");
        waitUntil(() -> db.getTripList().size() == 1);
        assertEquals("Oslo", db.getTripList().get(0).getTripTitle());
        List<TripDetailModel> remote = remoteTrips(userId);
        assertEquals(1, remote.size());
        assertEquals("Oslo", remote.get(0).getTripTitle());
        List<String> shown = texts(main.findViewById(R.id.recyclerView));
        assertFalse(shown.toString(), shown.contains("Bergen"));
        assertTrue(shown.toString(), shown.contains("Oslo"));
    }

    /** Only the backend's "1" deletes; no answer keeps the trip, a lost session signs out. */
    @Test
    public void deleteNotConfirmedByTheBackendKeepsTheTrip() throws Exception {
        String userId = signIn("refused@example.com");
        DataBaseMethods db = uploadTrips(userId, "Oslo", "Bergen");
        MainActivity main = showList();

        // Points the server_url property at a path that does not exist while the delete runs. The
        // finally block restores it, so the later calls in this test and in other tests reach the
        // real backend.
        String url = System.getProperty("server_url");
        System.setProperty("server_url", url + "missing/");
        try {
            deleteRow(main, "Bergen");
            waitUntil(() -> app().getString(R.string.some_error_occurs_try_again).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("server_url", url);
        }
        // Without a "1" from the backend, the trip stays in the database, on the backend and in
        // the list.
        assertEquals(2, db.getTripList().size());
        assertEquals(2, remoteTrips(userId).size());
        assertTrue(texts(main.findViewById(R.id.recyclerView)).contains("Bergen"));

        // A session value the backend does not accept, to provoke the session-out answer.
        prefs().edit().putString("session", "stale").commit();
        deleteRow(main, "Bergen");
        waitUntil(main::isFinishing);
        assertEquals(app().getString(R.string.session_out), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("user_id"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A fresh sign-in gives a valid session again, which remoteTrips needs to read the
        // backend; both trips are still there.
        signIn("refused@example.com");
        assertEquals(2, remoteTrips(userId).size());
    }

    private static DataBaseMethods uploadTrips(String userId, String... titles) throws IOException {
        DataBaseMethods db = new DataBaseMethods(app());
        for (int i = 0; i < titles.length; i++) {
            // Ids are T0, T1 and so on, and each start time is one millisecond earlier than the
            // one before. Budget and left budget are both 300.
            db.insertTripData("T" + i, 300, "USD", 1700000000000L - i, 0, "", titles[i], 300, "");
        }
        // Fails the test unless the backend answers the upload with status "1".
        assertEquals("1", CommonMethods.getRetrofitObject().uploadData(userId, db.getAlldata(userId),
                prefs().getString("session", ""), prefs().getString("authorization", "")).execute().body().getStatus());
        return db;
    }

    private static List<TripDetailModel> remoteTrips(String userId) throws IOException {
        return CommonMethods.getRetrofitObject().getData(userId, "", prefs().getString("session", ""),
                prefs().getString("authorization", "")).execute().body().getAllData();
    }

    private static MainActivity showList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the main looper so the list is filled before rows are searched.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps "delete" on the row showing the title and confirms. */
    private static void deleteRow(MainActivity main, String title) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Only rows currently laid out as child views are searched; a title not among them ends in
        // the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).findViewById(R.id.deleteTrip).performClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
