// Stand-in for Firebase's FirebaseInstanceId: a random id made once per install and kept in SharedPreferences.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    public static FirebaseInstanceId getInstance() { return INSTANCE; }

    public synchronized String getToken() {
        Application app = ActivityThread.currentApplication();
        if (app == null) return null;
        SharedPreferences p = app.getSharedPreferences("firebase_iid_standin", Context.MODE_PRIVATE);
        String t = p.getString("token", null);
        // Made on the device, unlike Firebase, whose token comes from its servers.
        if (t == null) p.edit().putString("token", t = UUID.randomUUID().toString()).commit();
        return t;
    }
}
