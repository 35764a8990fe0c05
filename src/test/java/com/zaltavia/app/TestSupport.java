package com.zaltavia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.modelPackage.GetDataFromApiModel;
import com.zaltavia.app.modelPackage.LoginSignupModel;
import com.zaltavia.app.modelPackage.TripDetailModel;
import com.zaltavia.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Shared steps of the tests: the stand-in backend on a free port, a signed-in user, waiting for
 * Retrofit's callbacks, and the texts a screen shows.
 */
public final class TestSupport {
    static BackendServer server;

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return app().getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
    }

    /** Starts the stand-in backend once and points the app's server_url setting at it. */
    public static BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("server_url", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    /** Signs in on the backend and keeps the session where the app reads it. */
    public static String signIn(String email) throws IOException {
        server();
        LoginSignupModel body = CommonMethods.getRetrofitObject().loginSignup(email, "", email, "Ann").execute().body();
        prefs().edit().putString("user_id", body.getUserId()).putString("session", body.getSession())
                .putString("authorization", body.getAuthorization()).commit();
        return body.getUserId();
    }

    /** Sends all local trips to the backend as the app does (addTrip.php, jsonData = getAlldata). */
    public static void upload() throws IOException {
        SharedPreferences p = prefs();
        String userId = p.getString("user_id", "");
        assertEquals("1", CommonMethods.getRetrofitObject().uploadData(userId, new DataBaseMethods(app()).getAlldata(userId),
                p.getString("session", ""), p.getString("authorization", "")).execute().body().getStatus());
    }

    /** The backend's copy of the signed-in user's data. */
    public static GetDataFromApiModel serverData() {
        SharedPreferences p = prefs();
        try {
            return CommonMethods.getRetrofitObject().getData(p.getString("user_id", ""), "", p.getString("session", ""),
                    p.getString("authorization", "")).execute().body();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The backend's copy of the signed-in user's trips. */
    public static List<TripDetailModel> serverTrips() {
        return serverData().getAllData();
    }

    /** Runs the main looper until the condition holds (Retrofit posts its callbacks there). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Builds the screen that caller started for a result, lets act use it, and hands its result back. */
    public static <T extends Activity> void answer(Activity caller, Class<T> type, Consumer<T> act) {
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, request).setup().get();
        act.accept(screen);
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
