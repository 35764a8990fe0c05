/*
 * Stores a chosen language code under its own preference key and returns a Context whose resources
 * use that locale. setLanguage first persists the code. On Android N and later it then builds a
 * new configuration context with a one-entry LocaleList, while older versions change the existing
 * resources in place and return the same context. Callers must use the returned Context, as
 * attachBaseContext does, for the locale to take effect.
 */
package com.zaltavia.app.commonClasses;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LanguageHelper {
    private static final String SELECTED_LANGUAGE = "Language.Helper.Selected.Language";

    public static String TAG = "LanguageHelper";
    SharedPreferences sharedPreferences;

    public static Context onAttach(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
        // The "language" preference serves only as a fallback. A value already saved under
        // SELECTED_LANGUAGE wins, and setLanguage then saves the result back under that key.
        return setLanguage(context, getPersistedData(context, sharedPreferences.getString("language", "")));
    }


    public static Context onAttach(Context context, String defaultLanguage) {
        return setLanguage(context, getPersistedData(context, defaultLanguage));
    }

    public static String getLanguage(Context context) {
        // Falls back to the process's current default language when nothing has been saved. After
        // setLanguage has run, that default is the language that was set.
        return getPersistedData(context, Locale.getDefault().getLanguage());
    }

    public static Context setLanguage(Context context, String language) {
        persist(context, language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CommonMethods.showLog(TAG,"language "+ language);
            return updateResources(context, language);
        }

        return updateResourcesLegacy(context, language);
    }

    public static String getPersistedData(Context context, String defaultLanguage) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
        return sharedPreferences.getString(SELECTED_LANGUAGE, defaultLanguage);
    }

    private static void persist(Context context, String language) {
        SharedPreferences preferences = context.getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_LANGUAGE, language);
        // apply writes to disk in the background, but the in-memory value is visible to
        // getPersistedData straight away.
        editor.apply();
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);

        Configuration configuration = context.getResources().getConfiguration();
        LocaleList localeList = new LocaleList(locale);
        // This also changes the process-wide default locale list, not just the returned context.
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        return context.createConfigurationContext(configuration);
    }

    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        // updateConfiguration changes these shared Resources directly, which is why the same
        // context can be returned.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
