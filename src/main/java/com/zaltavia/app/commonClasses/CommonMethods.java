package com.zaltavia.app.commonClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.zaltavia.app.R;
import com.zaltavia.app.activities.LoginActivity;
import com.zaltavia.app.activities.MainActivity;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.interfacesPackages.WebApis;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static helpers shared by every screen: logging, the backend client, currency rates, dates,
 * category labels, sign-out and restart.
 */
public class CommonMethods {

    public static void showLog(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * The backend's address comes from the "server_url" system property; without it the app talks
     * to the stand-in backend on this machine.
     */
    public static WebApis getRetrofitObject() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("server_url", "http://127.0.0.1:8765/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(WebApis.class);
    }

    /**
     * Units of the currency per one US dollar, read from the stored rates JSON. An unknown code, or
     * no stored rates, gives 0.
     */
    public static double getCurrentCurrencyValue(String currencyCode, DataBaseMethods dataBaseMethods) {
        try {
            return new JSONObject(dataBaseMethods.getCurrencyJson()).optDouble(currencyCode, 0);
        } catch (JSONException e) {
            showLog("CommonMethods", "no currency rates " + e.getMessage());
            return 0;
        }
    }

    /**
     * The currency code of a country code, or "" when the country has none.
     */
    public static String getSelectedCurrency(String countryCode) {
        try {
            Currency currency = Currency.getInstance(new Locale("", countryCode));
            return currency == null ? "" : currency.getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String getCountryNameById(String countryCode) {
        return new Locale("", countryCode).getDisplayCountry();
    }

    public static String generateRandomNumber() {
        return new GenerateRandomNumber().nextString();
    }

    /**
     * The label of an expense category key in the current language, or "" when the key is no
     * category (a note the user typed, say).
     */
    public static String getStringLanguageValueOfActivity(Context context, String key) {
        if (key == null) {
            return "";
        }
        switch (key.toLowerCase(Locale.ROOT)) {
            case "accomodation":
                return context.getString(R.string.accomodation);
            case "activities":
                return context.getString(R.string.ACTIVITIES);
            case "coffee":
                return context.getString(R.string.COFFEE);
            case "drinks":
                return context.getString(R.string.DRINKS);
            case "flights":
                return context.getString(R.string.FLIGHTS);
            case "entertainment":
                return context.getString(R.string.ENTERTAINMENT);
            case "transportation":
                return context.getString(R.string.TRANSPORTATION);
            case "shopping":
                return context.getString(R.string.SHOPPING);
            case "laundry":
                return context.getString(R.string.LAUNDRY);
            case "restaurants":
                return context.getString(R.string.RESTAURANTS);
            case "sightseeing":
                return context.getString(R.string.SIGHTSEEING);
            case "grocery":
                return context.getString(R.string.GROCERIES);
            case "exchangefee":
                return context.getString(R.string.EXCANGESFEES);
            case "general":
                return context.getString(R.string.GENERAL);
            default:
                return "";
        }
    }

    /**
     * The one date format of the app; the day list compares these strings to find today.
     */
    public static String getDate(long milliSeconds) {
        return new SimpleDateFormat("dd MMM yyyy").format(new Date(milliSeconds));
    }

    /**
     * Forgets the session, empties the local trips and opens the sign-in screen.
     */
    public static void logOut(Activity activity) {
        activity.getSharedPreferences("shared_preference", Context.MODE_PRIVATE).edit()
                .remove("user_id").remove("session").remove("authorization").commit();
        new DataBaseMethods(activity).deleteDatabase();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The file path behind a picked image, or the URI's own path when the provider has none.
     */
    public static String getImagePath(Uri uri, Context context) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        String path = uri.getPath();
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * The folder that openFileOutput writes to, ending with a separator.
     */
    public static String getLocalFilePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * A random opaque colour, dark enough for white text on it.
     */
    public static int generateRandomColor() {
        Random random = new Random();
        return Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200));
    }

    public static String roundOffvalue(String value) {
        return String.format(Locale.US, "%.2f", Double.parseDouble(value));
    }

    /**
     * Stores the language and starts the app again at its start screen in a new task.
     */
    public static void restartApp(Activity activity, String language) {
        LanguageHelper.setLanguage(activity, language);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
