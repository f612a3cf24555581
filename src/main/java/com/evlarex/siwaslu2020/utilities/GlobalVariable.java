package com.evlarex.siwaslu2020.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.evlarex.siwaslu2020.R;

/**
 * App-wide constants and the API base address. Instances hold no state, so any number of them
 * can be made.
 */
public class GlobalVariable {

    /** Package id of Google Photos, used to open and to install it. */
    public static final String GOOGLE_PHOTOS_PACKAGE_NAME = "com.google.android.apps.photos";

    private static final String API_KEY = "siwaslu-stub-key";
    private static final String URL_PHOTO = "http://127.0.0.1:8765/v0/b/siwaslu2020/o/";
    private static final String DIR = "SiwasluData";
    private static final String DIR_ALAT_BUKTI = "FotoAlatBukti";
    private static final String PACKAGE_NAME = "com.evlarex.siwaslu2020";

    public GlobalVariable() {
    }

    /** Key sent with every API request in the "Auth" (or "API-KEY") header. */
    public String getAPIKey() {
        return API_KEY;
    }

    /**
     * API base address from the preference "apiurl", always ending in '/'. The preference is
     * written encrypted (from Firestore) or plain (the default), so both forms are read.
     * Returns "" when it is not set.
     */
    public String getUrlAPI(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences pref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String stored = pref.getString("apiurl", "");
        if (stored == null || stored.trim().isEmpty()) {
            return "";
        }
        String url = Utils.decryption(stored).trim();
        if (!url.startsWith("http")) {
            url = stored.trim();
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** Base address of stored photos; callers append the encoded object path and "?alt=media". */
    public String getUrlPhoto() {
        return URL_PHOTO;
    }

    /**
     * Name of the app's folder under the data directory. It appears in no remote address or
     * photo name, so a path containing it is a local file.
     */
    public String getDir() {
        return DIR;
    }

    /** Name of the evidence photo folder inside {@link #getDir()}. */
    public String getDirAlatBukti() {
        return DIR_ALAT_BUKTI;
    }

    /** The application id; every local file path contains it. */
    public String getPackageName() {
        return PACKAGE_NAME;
    }

    /** True when Google Photos is installed. */
    public static boolean isGooglePhotosInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_PHOTOS_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
