// Stand-in for Firebase's FirebaseInstanceIdService: a Service whose token refresh hook does nothing.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {}
    @Override public IBinder onBind(Intent i) { return null; }
}
