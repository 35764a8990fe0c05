/*
 * Follows a new trip from MainActivity's create button through CreateTrip to the local database,
 * the backend and the trip list. A user is signed in first, so the save can reach the backend that
 * TestSupport starts.
 */
package com.zaltavia.app.activities;

import static com.zaltavia.app.TestSupport.app;
import static com.zaltavia.app.TestSupport.serverTrips;
import static com.zaltavia.app.TestSupport.signIn;
import static com.zaltavia.app.TestSupport.texts;
import static com.zaltavia.app.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zaltavia.app.R;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.modelPackage.TripDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateTripTest {

    @Test
    public void createdTripIsStoredUploadedAndListed() throws Exception {
        signIn("create@example.com");
        DataBaseMethods db = new DataBaseMethods(app());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.createTripButton).performClick();
        // CreateTrip is started with a plain startActivity, so the next started intent is used to
        // build it.
        CreateTrip create = Robolectric.buildActivity(CreateTrip.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();

        ((EditText) create.findViewById(R.id.tripBudgetEdit)).setText("800");
        // A budget without a name is refused with a toast and stores no trip.
        create.findViewById(R.id.saveButton).performClick();
        assertEquals(app().getString(R.string.please_enter_trip_name), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getTripList().isEmpty());

        ((EditText) create.findViewById(R.id.tripNameEdit)).setText("Paris");
        create.findViewById(R.id.saveButton).performClick();
        // waitUntil idles the main looper until CreateTrip finishes, since the save's callback is
        // posted there.
        waitUntil(create::isFinishing);
        assertEquals(app().getString(R.string.trip_created_successfully), ShadowToast.getTextOfLatestToast());
        List<TripDetailModel> trips = db.getTripList();
        assertEquals(1, trips.size());
        assertEquals("Paris", trips.get(0).getTripTitle());
        assertEquals(800, trips.get(0).getTripBudget());
        // A new trip starts with its whole budget left: 800 of 800.
        assertEquals(800.0, trips.get(0).getLeftBudget(), 0.001);

        List<TripDetailModel> remote = serverTrips();
        assertEquals(1, remote.size());
        // The backend copy carries the same unique id as the local row, so both refer to one trip.
        assertEquals(trips.get(0).getUniqueid(), remote.get(0).getUniqueid());
        assertEquals("Paris", remote.get(0).getTripTitle());
        assertEquals(800.0, remote.get(0).getLeftBudget(), 0.001);

        // Restarting MainActivity lets it reload the list. No currency was chosen, and the row
        // shows the left budget in USD.
        main.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(main.get().findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("Paris"));
        assertTrue(shown.toString(), shown.contains(app().getString(R.string.left_budget) + ": USD 800.00"));
    }
}
