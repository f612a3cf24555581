// Stand-in for Firebase's (old) FirebaseInstanceIdService: a plain Service with an overridable
// onTokenRefresh(). Nothing calls it on its own; a test may call it on the service it builds.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
