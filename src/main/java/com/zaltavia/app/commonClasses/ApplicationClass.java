/*
 * Applies the user's chosen language to the whole application by wrapping the base context before
 * Android attaches it.
 */
package com.zaltavia.app.commonClasses;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationClass extends Application {

    String TAG = "ApplicationClass";

    SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {

        // attachBaseContext runs before onCreate, so the preferences are read from base directly.
        // The "language" value is only a default, because LanguageHelper prefers its own stored
        // selection.
        sharedPreferences = base.getSharedPreferences("shared_preference", Context.MODE_PRIVATE);

        CommonMethods.showLog(TAG,"language "+ sharedPreferences.getString("language", ""));

        super.attachBaseContext(LanguageHelper.onAttach(base, sharedPreferences.getString("language", "")));
    }
}
