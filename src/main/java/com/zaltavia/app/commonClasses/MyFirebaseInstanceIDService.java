/*
 * Keeps the current Firebase messaging token in the app's "shared_preference" file under
 * "notification_token". The token is stored both when Firebase reports a new one and when an
 * activity calls getToken.
 */
package com.zaltavia.app.commonClasses;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseInstanceIDService";


    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        storeRegIdInPref(FirebaseInstanceId.getInstance().getToken(), getApplicationContext());
    }

    public void storeRegIdInPref(String token, Context context) {
        CommonMethods.showLog(TAG, "NOTIFICATION_TOKEN " + token);
        SharedPreferences sharedPreferences = context.getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("notification_token", token);
        // commit writes synchronously, so the token is on disk by the time this returns.
        editor.commit();
    }

    /**
     * Lets an activity store the current token without waiting for a refresh callback.
     */
    public void getToken(Activity context) {
        storeRegIdInPref(FirebaseInstanceId.getInstance().getToken(), context);
    }
}
