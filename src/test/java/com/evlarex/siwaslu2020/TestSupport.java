package com.evlarex.siwaslu2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import siwaslu.stub.StubServer;

/** Shared steps of the tests: the stand-in server, waiting, and following screen changes. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in server once and puts its data back to the seed. It also empties the
     * material library's snackbar queue, one per process: a Snackbar the previous test left up
     * stays "current" there (Robolectric drops its timeout with the looper), so the next Snackbar
     * would wait behind it, held only weakly, and a garbage collection could lose it.
     */
    public static void freshServer() {
        StubServer.start();
        StubServer.reset();
        try {
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Registers a supervisor of the given level on the stand-in server, in the seed's region
     * DKI JAKARTA / KOTA JAKARTA SELATAN / JAGAKARSA / CIPEDAK, TPS 001.
     */
    public static Map<String, String> newUser(String level, String login, String password) {
        Map<String, String> f = new HashMap<>();
        f.put("IdLevel", level);
        f.put("NamaLengkap", "Budi Santoso");
        f.put("Login", login);
        f.put("Email", login + "@example.com");
        f.put("Passw", password);
        f.put("Telepon", "081234567890");
        f.put("LP", "L");
        f.put("Provinsi", "31");
        f.put("NamaProvinsi", "DKI JAKARTA");
        f.put("KabKota", "3171");
        f.put("NamaKabupaten", "KOTA JAKARTA SELATAN");
        f.put("Kecamatan", "317101");
        f.put("NamaKecamatan", "JAGAKARSA");
        f.put("Kelurahan", "3171011001");
        f.put("NamaKelurahan", "CIPEDAK");
        f.put("Tps", "001");
        return StubServer.addUser("Bawaslu", f);
    }

    /** Starts the app at its launcher and returns the login screen, once it knows the API address. */
    public static LoginActivity launchToLogin() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        LoginActivity login = (LoginActivity) open(nextStarted(splash));
        assertTrue("the API address never came from Firestore",
                until(() -> new GlobalVariable().getUrlAPI(login).startsWith(StubServer.url())));
        return login;
    }

    /** Logs in through the login screen and follows SplashScreen to the main screen. */
    public static MainActivity loginToMain(String user, String password) {
        LoginActivity login = launchToLogin();
        ((EditText) login.findViewById(R.id.etUsername)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        Activity splash = open(nextStarted(login));
        return (MainActivity) open(nextStarted(splash));
    }

    /** Turns the phone's connection on or off. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * One photo as a user takes it: the photo button, the chooser's camera row, the capture screen
     * (the platform camera, registered here, answers with a small bitmap in "data"), the preview's
     * "ya", and the result back to the screen.
     */
    public static void takePhoto(Activity host, View photoButton) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        photoButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llFoto).performClick();
        Intent toCapture = nextStarted(host);
        Activity capture = open(toCapture);
        Intent shot = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        shadowOf(capture).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        Intent toPreview = nextStarted(capture);
        Activity preview = open(toPreview);
        preview.findViewById(R.id.llbtnya).performClick();
        shadowOf(capture).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(capture.isFinishing());
        shadowOf(host).receiveResult(toCapture, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        run(50);
    }

    /** One evidence photo for a report form, through its photo area. */
    public static void takePhoto(Fragment form) {
        takePhoto(form.requireActivity(), form.getView().findViewById(R.id.rlTakeFullBodyPhoto));
    }

    /** The app's preferences file. */
    public static android.content.SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(ctx.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /** Lets the app run for about ms milliseconds: real time for the network, fake time for the looper. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 10) {
            step();
        }
    }

    /** Runs the app until cond holds, for at most ten seconds; returns whether it held. */
    public static boolean until(BooleanSupplier cond) {
        for (int i = 0; i < 1000; i++) {
            if (cond.getAsBoolean()) {
                return true;
            }
            step();
        }
        return cond.getAsBoolean();
    }

    private static void step() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Waits for the activity to start another of the app's screens and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        until(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            // System screens such as the permission prompt have no component here; they are passed over.
            return next[0] != null && next[0].getComponent() != null;
        });
        assertNotNull(activity.getClass().getSimpleName() + " started no activity", next[0]);
        return next[0];
    }

    /** Builds the activity that the intent names, as the system would start it. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
