/*
 * Robolectric tests for the profile screen, which is reached by logging in and tapping the avatar
 * on MainActivity. They cover which rows the screen shows for a user's level, logging out, and
 * replacing the photo from the camera or the gallery. The photo tests register fake handlers in
 * the shadow package manager. Each intent started for a result is then given its answer by hand
 * through receiveResult, and results are relayed back up the chain from preview to CaptureFoto to
 * profile. Outcomes are checked in the stub server's stored objects and user record, in the local
 * SQLite row, and in snackbar text.
 */
package com.evlarex.siwaslu2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlarex.siwaslu2020.akun.ProfileActivity;
import com.evlarex.siwaslu2020.home.CaptureFoto;
import com.evlarex.siwaslu2020.home.PreviewCaptureFotoActivity;
import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import siwaslu.stub.StubServer;

/** J11 log out, J12 view profile, J13 change the profile photo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsStoredUser() {
        TestSupport.freshServer();
        // Going by the comments below, newUser's first argument is the level; the returned map
        // supplies the expected ID.
        Map<String, String> user = TestSupport.newUser("1", "budi", "rahasia");
        ProfileActivity p = openProfile("budi");

        assertEquals("Budi Santoso", text(p, R.id.user_profile_name));
        assertEquals("budi@example.com", text(p, R.id.user_profile_email));
        assertEquals(user.get("ID"), text(p, R.id.tvId));
        assertEquals("081234567890", text(p, R.id.tvHP));
        assertEquals("Laki-Laki", text(p, R.id.tvJenisKelamin));
        assertEquals("001", text(p, R.id.tvNomorTPS));
        assertEquals("DKI JAKARTA", text(p, R.id.tvProvinsi));
        assertEquals("KOTA JAKARTA SELATAN", text(p, R.id.tvKabupaten));
        assertEquals("JAGAKARSA", text(p, R.id.tvKecamatan));
        assertEquals("CIPEDAK", text(p, R.id.tvKelurahan));
        // A TPS supervisor (level 1) sees every region row and the TPS, but no username row.
        assertTrue(shown(p, R.id.lltps) && shown(p, R.id.llkelurahan));
        assertFalse(shown(p, R.id.llUsername));
    }

    @Test
    public void logoutOpensLoginAndKeepsOfflineLogin() {
        TestSupport.freshServer();
        // Level 5 is used here, so the rows shown differ from those in the level 1 test above.
        TestSupport.newUser("5", "budi", "rahasia");
        ProfileActivity p = openProfile("budi");
        // A province supervisor (level 5) sees the username and the province, nothing below it.
        assertEquals("budi", text(p, R.id.tvUsername));
        assertTrue(shown(p, R.id.llUsername) && shown(p, R.id.llprovnsi));
        assertFalse(shown(p, R.id.llkabupaten) || shown(p, R.id.llkecamatan) || shown(p, R.id.llkelurahan)
                || shown(p, R.id.lltps));

        p.findViewById(R.id.ivLogout).performClick();
        // The logout must start LoginActivity directly, and masking its two task flags checks that
        // the login replaces the whole back stack.
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(p.isFinishing());
        // The login flag must be written false; with the default of true, a missing flag would
        // fail.
        assertFalse(TestSupport.prefs(p).getBoolean(Utils.encryption("isLogin"), true));

        // The launcher now leads to the login screen, and the kept row still allows offline login.
        LoginActivity login = TestSupport.launchToLogin();
        // With no active network the login shows a snackbar, and its action is pressed to go on.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) login.findViewById(R.id.etUsername)).setText("budi");
        ((EditText) login.findViewById(R.id.etPassword)).setText("rahasia");
        login.findViewById(R.id.btnLogin).performClick();
        // The result of until is not asserted here, so a missing action shows up as a failure on
        // the next line.
        TestSupport.until(() -> login.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        login.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Activity splash = TestSupport.open(TestSupport.nextStarted(login));
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void cameraPhotoReplacesTheOldOne() {
        TestSupport.freshServer();
        Map<String, String> user = TestSupport.newUser("1", "budi", "rahasia");
        // The user gets an old photo path and bytes are stored under it, so the removal of the old
        // file can be checked after the upload.
        user.put("Photo", "img/user/31/lama.jpg");
        StubServer.objects().put("img/user/31/lama.jpg", new byte[]{1, 2, 3});
        ProfileActivity p = openProfile("budi");
        // An activity answering ACTION_IMAGE_CAPTURE is registered with CATEGORY_DEFAULT, since
        // implicit activity intents resolve only to filters that have the default category.
        shadowOf(p.getPackageManager()).addActivityIfNotPresent(new ComponentName("cam.era", "cam.era.Kamera"));
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(p.getPackageManager()).addIntentFilterForActivity(new ComponentName("cam.era", "cam.era.Kamera"), capture);

        p.findViewById(R.id.user_profile_photo).performClick();
        // The photo dialog's llFoto choice starts CaptureFoto for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.llFoto).performClick();
        Intent toCapture = nextForResult(p, CaptureFoto.class.getName()).intent;
        // CaptureFoto is built from that exact intent, so it runs with the extras the profile gave
        // it.
        CaptureFoto camScreen = Robolectric.buildActivity(CaptureFoto.class, toCapture).setup().get();
        // The platform camera answers with its bitmap in "data".
        ShadowActivity.IntentForResult camera = nextForResult(camScreen, MediaStore.ACTION_IMAGE_CAPTURE);
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888));
        // The camera's result carries a 120 by 90 bitmap under "data".
        shadowOf(camScreen).receiveResult(camera.intent, Activity.RESULT_OK, shot);
        Intent toPreview = nextForResult(camScreen, PreviewCaptureFotoActivity.class.getName()).intent;
        Activity preview = Robolectric.buildActivity(PreviewCaptureFotoActivity.class, toPreview).setup().get();
        // llbtnya accepts the preview. Its result is then relayed by hand to CaptureFoto, and
        // CaptureFoto's on to the profile, because each screen was built on its own.
        preview.findViewById(R.id.llbtnya).performClick();
        shadowOf(camScreen).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        shadowOf(p).receiveResult(toCapture, shadowOf(camScreen).getResultCode(), shadowOf(camScreen).getResultIntent());

        // The uploaded name is read from ProfileActivity's static timeMillis after the result was
        // delivered, so it matches this upload.
        String name = "FotoUser_" + ProfileActivity.timeMillis + ".jpg";
        assertTrue(TestSupport.until(() -> "Foto Uploaded".equals(snackbar(p))));
        assertTrue(StubServer.objects().containsKey("img/user/31/" + name));
        // The old file's key must be gone from the stub server once the new photo is up.
        assertFalse(StubServer.objects().containsKey("img/user/31/lama.jpg"));
        // The server's user record must point to the new path.
        assertTrue(TestSupport.until(() -> ("img/user/31/" + name).equals(StubServer.user("budi").get("Photo"))));
        // The avatar now comes from the saved file, which the local row names.
        String local = new SQLiteHelper(p).PengunaById(user.get("ID")).get(0).getPhoto();
        // The local row holds a file path whose name matches the upload, and that file must not be
        // empty.
        assertEquals(name, new File(local).getName());
        assertTrue(new File(local).length() > 0);
    }

    @Test
    public void galleryNeedsGooglePhotosAndScalesThePicture() throws Exception {
        TestSupport.freshServer();
        TestSupport.newUser("1", "budi", "rahasia");
        ProfileActivity p = openProfile("budi");
        p.findViewById(R.id.user_profile_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llMedia).performClick();
        // Without the Google Photos package installed, the gallery choice only shows a snackbar.
        assertTrue(TestSupport.until(() -> "Kamu tidak memiliki Google Photos! silakan install dulu".equals(snackbar(p))));

        // installPackage is given a PackageInfo whose applicationInfo carries the same package
        // name.
        PackageInfo photos = new PackageInfo();
        photos.packageName = GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME;
        photos.applicationInfo = new ApplicationInfo();
        photos.applicationInfo.packageName = photos.packageName;
        shadowOf(p.getPackageManager()).installPackage(photos);
        p.findViewById(R.id.user_profile_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llMedia).performClick();
        // With the package present, the gallery choice starts a chooser for a result.
        Intent pick = nextForResult(p, Intent.ACTION_CHOOSER).intent;
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, 1000, 800); // the picked picture's size
        Intent picked = new Intent();
        // The picked picture comes back as ClipData with an empty label rather than as the
        // intent's data.
        picked.setClipData(ClipData.newRawUri("", uri));
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, picked);

        String name = "img/user/31/FotoUser_" + ProfileActivity.timeMillis + ".jpg";
        assertTrue(TestSupport.until(() -> StubServer.objects().containsKey(name)));
        // Wider than high: the width is held to 512 and the height follows the 5:4 shape.
        BufferedImage up = ImageIO.read(new ByteArrayInputStream(StubServer.objects().get(name)));
        assertEquals(512, up.getWidth());
        // Held to 512 wide, the 1000 by 800 picture gets a height of 800 × 512 / 1000 = 409.6,
        // stored as 409.
        assertEquals(409, up.getHeight());
    }

    /** Logs the user in from the launcher and opens the profile from the avatar on the main screen. */
    private static ProfileActivity openProfile(String login) {
        // The password is fixed to "rahasia", so only users created with it can open the profile
        // this way.
        MainActivity main = TestSupport.loginToMain(login, "rahasia");
        main.findViewById(R.id.ivprof).performClick();
        return (ProfileActivity) TestSupport.open(TestSupport.nextStarted(main));
    }

    /** The next screen started for a result whose class or action is this, passing over the others. */
    private static ShadowActivity.IntentForResult nextForResult(Activity a, String what) {
        ShadowActivity.IntentForResult next;
        do {
            // Each pass takes one intent started for a result and fails with a message once none
            // are left. The loop stops at the first whose action or component class name equals
            // what, dropping those before it.
            next = shadowOf(a).getNextStartedActivityForResult();
            assertTrue(a.getClass().getSimpleName() + " started no " + what, next != null);
        } while (!what.equals(next.intent.getAction())
                && (next.intent.getComponent() == null || !what.equals(next.intent.getComponent().getClassName())));
        return next;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String snackbar(Activity a) {
        TextView t = a.findViewById(com.google.android.material.R.id.snackbar_text);
        // This returns null when no snackbar is shown. Callers put the expected string on the left
        // of equals, so null simply fails to match.
        return t == null ? null : t.getText().toString();
    }
}
