/*
 * On each registration token refresh, it fetches the current token, opens the app's private
 * preference file, creates a connection checker and reads the device's Android ID into fields. It
 * then calls loadToken and subscribes this device to the "siwaslu2020" messaging topic.
 */
package com.evlarex.siwaslu2020.notifikasi;

import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;

public class FirebaseIDService extends FirebaseInstanceIdService {

    private ConnectionDetector cd;
    String refreshedToken;
    private static final String TAG = "FirebaseIDService";
    String deviceId;
    String data;

    String err_msg;
    String err_no;
    private SharedPreferences pref;


    @Override
    public void onTokenRefresh() {
        //Get hold of the registration token
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // The file name comes from a string resource, so it is the same preference file that the
        // messaging service reads its login state from.
        pref = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
        cd = new ConnectionDetector(this);
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        loadToken();

        //mengirim tag
        FirebaseMessaging.getInstance().subscribeToTopic("siwaslu2020");

    }

    private void loadToken() {

    }


    private void sendRegistrationToServer(String token) {

    }
}
