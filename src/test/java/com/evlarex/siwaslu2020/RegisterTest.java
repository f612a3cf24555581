/*
 * Registration tests driven through Robolectric. Each test starts from LoginActivity or from a
 * register screen's intent, then fills the form with the helpers below. It picks the four region
 * spinners, submits, and answers the SweetAlert dialogs. It then checks the row the StubServer
 * recorded and that the new account can log in. The Google and Facebook flows read their account
 * from System properties, which forgetAccounts clears after every test. Most waits go through
 * TestSupport.until, so the asynchronous loading, uploads and dialogs are polled rather than
 * assumed finished.
 */
package com.evlarex.siwaslu2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu2020.home.CaptureFoto;
import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.register.RegisterActivity;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.facebook.login.LoginStubActivity;
import com.google.android.gms.auth.api.signin.SignInStubActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import siwaslu.stub.StubServer;

/** J06 register, J07 register via Google, J08 register via Facebook, and their input checks. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * One label per spinner, in the order chooseRegion picks them: sProvisi, sKabupaten,
     * sKecamatan, then sKelurahan.
     */
    private static final String[] REGION = {"DKI JAKARTA", "KOTA JAKARTA SELATAN", "JAGAKARSA", "CIPEDAK"};

    @After
    public void forgetAccounts() {
        // These are the properties loginWithFacebook and the Google test set. Clearing them keeps
        // an account from one test out of the next, since the tests share one JVM.
        for (String p : new String[]{"stub.google.email", "stub.google.name", "stub.facebook.id", "stub.facebook.name",
                "stub.facebook.email"}) {
            System.clearProperty(p);
        }
    }

    @Test
    public void registerWithPhotoLogsInAndTheAccountLogsInAgainOfflineAndOnline() {
        // Every test starts from a reset StubServer, so the later checks that pengguna is empty
        // and that exactly one user exists hold.
        TestSupport.freshServer();
        Activity reg = openRegister();
        takePhoto(reg);
        fill(reg, "Siti Aminah", "081299990000", "007", "BWS2020");
        text(reg, R.id.etEmail, "siti@example.com");
        text(reg, R.id.etPassword, "rahasia1");
        text(reg, R.id.etRePassword, "rahasia1");
        chooseRegion(reg);
        // An extra live code is added before submitting, so the typed BWS2020 must still be
        // accepted when more than one code is stored.
        secondCode();
        assertEquals("Pendaftaran berhasil, Silahkan masuk :)", submit(reg));
        // A snackbar here would be the code error shown in wrongRegistrationCodeRegistersNobody,
        // so its absence means the code check passed.
        assertNull("no code error", reg.findViewById(com.google.android.material.R.id.snackbar_text));
        MainActivity main = enter(reg);
        assertEquals("Siti Aminah", MainActivity.NamaLengkap);

        Map<String, String> u = StubServer.user("siti@example.com");
        // The fields are joined into one string so a failing assertion shows all of them at once;
        // plain registration stores tipelogin "Bawaslu".
        assertEquals("Bawaslu|1|P|007|3171011001|CIPEDAK", u.get("tipelogin") + "|" + u.get("IdLevel") + "|"
                + u.get("LP") + "|" + u.get("Tps") + "|" + u.get("Kelurahan") + "|" + u.get("NamaKelurahan"));
        // The stored photo path ends with the file name the capture step produced, so it can only
        // match if the photo from takePhoto was used.
        assertEquals("img/user/31/" + CaptureFoto.filefoto.getName(), u.get("Photo"));
        // The upload finishes after the success dialog, so the object is polled for rather than
        // checked once.
        assertTrue("photo uploaded", TestSupport.until(() -> StubServer.objects().containsKey(u.get("Photo"))));

        // Offline, right after registering (J03), then online (J01).
        logOut(main);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored once the offline login is done.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Setting no active network makes the device look offline for the login that follows.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity login = TestSupport.launchToLogin();
        text(login, R.id.etUsername, "siti@example.com");
        text(login, R.id.etPassword, "rahasia1");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(TestSupport.until(() -> login.findViewById(com.google.android.material.R.id.snackbar_action) != null));
        // Offline, the login answers with a snackbar whose action leads on to the splash screen;
        // it is polled because it appears asynchronously.
        login.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Activity splash = TestSupport.open(TestSupport.nextStarted(login));
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
        // The network is restored before the online login; without this the next login would run
        // offline again.
        shadowOf(cm).setActiveNetworkInfo(online);
        // The login flag set by the offline login is cleared again, so the online login below
        // starts from the login screen.
        logOut(main);
        TestSupport.loginToMain("siti@example.com", "rahasia1");
        // The online login must resolve to the same server ID the registration created.
        assertEquals(u.get("ID"), MainActivity.user_id);
    }

    @Test
    public void registerRefusesMissingFieldsDifferentPasswordsAndUnchosenRegion() {
        TestSupport.freshServer();
        Activity reg = openRegister();
        // Name and TPS are empty and the passwords differ. The three field errors and the region
        // dialog must all appear from a single press.
        fill(reg, "", "081299990000", "", "BWS2020");
        text(reg, R.id.etEmail, "siti@example.com");
        text(reg, R.id.etPassword, "rahasia1");
        text(reg, R.id.etRePassword, "rahasia2");
        reg.findViewById(R.id.llbtnSubmit).performClick();
        // Lets the click's work run before the field errors are read.
        TestSupport.run(100);
        assertEquals("Nama lengkap harus diisi", error(reg, R.id.etNamaLenkap));
        assertEquals("TPS harus diisi", error(reg, R.id.etTps));
        assertEquals("Password tidak sama harus diisi", error(reg, R.id.etRePassword));
        // The region error comes as a SweetAlert titled "Pesan Kesalahan", while the other
        // problems are set as EditText errors.
        assertEquals("Provinsi belum dipilih", sweetContent("Pesan Kesalahan"));

        // Everything right but the village.
        fill(reg, "Siti Aminah", "081299990000", "007", "BWS2020");
        text(reg, R.id.etRePassword, "rahasia1");
        pick(reg, R.id.sProvisi, REGION[0]);
        pick(reg, R.id.sKabupaten, REGION[1]);
        pick(reg, R.id.sKecamatan, REGION[2]);
        reg.findViewById(R.id.llbtnSubmit).performClick();
        assertEquals("Kelurahan belum dipilih", sweetContent("Pesan Kesalahan"));
        // The refused submit sent nothing, so no user row exists.
        assertTrue(StubServer.table("pengguna").isEmpty());

        // Everything right but the gender, never ticked.
        Activity noGender = openRegister();
        fill(noGender, "Siti Aminah", "081299990000", "007", "BWS2020");
        ((RadioButton) noGender.findViewById(R.id.rbWomen)).setChecked(false);
        text(noGender, R.id.etEmail, "siti@example.com");
        text(noGender, R.id.etPassword, "rahasia1");
        text(noGender, R.id.etRePassword, "rahasia1");
        chooseRegion(noGender);
        noGender.findViewById(R.id.llbtnSubmit).performClick();
        assertEquals("Jenis kelamin belum dipilih", sweetContent("Pesan Kesalahan"));
        assertTrue(StubServer.table("pengguna").isEmpty());

        // The Google screen (and the Facebook one, its twin) lists every unchosen level in one message.
        Map<String, String> extras = new HashMap<>();
        // The extras the chooser would pass are set by hand, so this screen opens without going
        // through Google sign-in.
        extras.put("idlevel", "1");
        extras.put("google_email", "g@example.com");
        extras.put("google_nama", "G");
        extras.put("google_foto", "null");
        Activity google = TestSupport.open(intent(com.evlarex.siwaslu2020.register.RegisterOnGoogleActivity.class, extras));
        // Gives the screen time to finish its loading before the form is filled.
        TestSupport.run(300);
        fill(google, "G", "0812", "001", "BWS2020");
        google.findViewById(R.id.llbtnSubmit).performClick();
        // This screen gathers every unchosen level into one AlertDialog message, one line each,
        // prefixed with "- " and ending in a newline, including after the last.
        assertEquals("- Provinsi belum dipilih\n- Kabupaten belum dipilih\n- Kecamatan belum dipilih\n"
                + "- Kelurahan belum dipilih\n", alertContent());
        assertTrue(StubServer.table("pengguna").isEmpty());
    }

    @Test
    public void wrongRegistrationCodeRegistersNobody() {
        TestSupport.freshServer();
        Activity reg = openRegister();
        // BWS2021 is not among the codes the fresh server holds, so both the plain and the
        // Facebook screens must refuse it.
        fill(reg, "Siti Aminah", "081299990000", "007", "BWS2021");
        text(reg, R.id.etEmail, "siti@example.com");
        text(reg, R.id.etPassword, "rahasia1");
        text(reg, R.id.etRePassword, "rahasia1");
        chooseRegion(reg);
        // Only confirm is used, since no success dialog follows; the snackbar carries the refusal.
        confirm(reg);
        // snackbar waits until the first message is gone, so the Facebook screen's message is read
        // on its own.
        assertEquals("kode tidak tersedia/sudah expired", snackbar(reg));

        Activity fb = loginWithFacebook();
        // A null name keeps the one the Facebook screen filled in.
        fill(fb, null, "081299990000", "007", "BWS2021");
        chooseRegion(fb);
        confirm(fb);
        assertEquals("kode tidak tersedia/sudah expired", snackbar(fb));
        assertTrue(StubServer.table("pengguna").isEmpty());
    }

    @Test
    public void registerViaGoogleWithServerRegionsLogsInAndTheAccountLogsInAgain() {
        TestSupport.freshServer();
        // A village only the server knows proves the regions came from it.
        Map<String, String> kel = new HashMap<>();
        // This village row is added only to the server table, so picking "KAMPUNG UJI" below
        // succeeds only if the spinners were filled from the server.
        kel.put("id", "3171011099");
        kel.put("kecamatan_id", "317101");
        kel.put("kelurahan", "KAMPUNG UJI");
        StubServer.table("kelurahan").add(kel);
        System.setProperty("stub.google.email", "rina@example.com");
        System.setProperty("stub.google.name", "Rina Wati");
        LoginActivity login = TestSupport.launchToLogin();
        // The Google account is unknown to the server, so sign-in leads to the chooser rather than
        // the splash screen.
        Activity chooser = TestSupport.open(signInWithGoogle(login));
        chooser.findViewById(R.id.llbtnRegistration).performClick();
        Activity reg = TestSupport.open(TestSupport.nextStarted(chooser));
        // The name field is prefilled with the Google account's display name.
        assertEquals("Rina Wati", ((EditText) reg.findViewById(R.id.etNamaLenkap)).getText().toString());
        fill(reg, null, "081277770000", "012", "BWS2020");
        ((android.widget.CheckBox) reg.findViewById(R.id.cb_online)).setChecked(true);
        pick(reg, R.id.sProvisi, REGION[0]);
        pick(reg, R.id.sKabupaten, REGION[1]);
        pick(reg, R.id.sKecamatan, REGION[2]);
        pick(reg, R.id.sKelurahan, "KAMPUNG UJI");
        secondCode();
        // The Google and Facebook screens capitalise the success text differently from plain
        // registration; the assertion needs the exact string.
        assertEquals("Pendaftaran berhasil, Silahkan Masuk :)", submit(reg));
        assertNull("no code error", reg.findViewById(com.google.android.material.R.id.snackbar_text));
        MainActivity main = enter(reg);

        Map<String, String> u = StubServer.user("rina@example.com");
        // A Google registration is stored with tipelogin "Google" and the server-only village
        // chosen above.
        assertEquals("Google|1|012|3171011099", u.get("tipelogin") + "|" + u.get("IdLevel") + "|" + u.get("Tps")
                + "|" + u.get("Kelurahan"));
        assertEquals(u.get("ID"), MainActivity.user_id);

        logOut(main);
        LoginActivity again = TestSupport.launchToLogin();
        // A second sign-in with the now-registered account goes straight to the splash screen and
        // then MainActivity, skipping the chooser.
        Activity splash = TestSupport.open(signInWithGoogle(again));
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void registerViaFacebookLogsInAndTheAccountLogsInAgain() {
        TestSupport.freshServer();
        Activity reg = loginWithFacebook();
        // The name field is prefilled from the Facebook account set in loginWithFacebook.
        assertEquals("Andi Wijaya", ((EditText) reg.findViewById(R.id.etNamaLenkap)).getText().toString());
        fill(reg, null, "081255550000", "003", "BWS2020");
        chooseRegion(reg);
        assertEquals("Pendaftaran berhasil, Silahkan Masuk :)", submit(reg));
        MainActivity main = enter(reg);

        // The Facebook account's server row is found by its Facebook id, and its Email is the one
        // the Facebook account supplied.
        Map<String, String> u = StubServer.user("1029384756");
        assertEquals("Facebook|1|003|andi@example.com|3171011001", u.get("tipelogin") + "|" + u.get("IdLevel") + "|"
                + u.get("Tps") + "|" + u.get("Email") + "|" + u.get("Kelurahan"));
        assertEquals(u.get("ID"), MainActivity.user_id);
        // The main screen's Photo is the Graph picture address built from the Facebook id.
        assertEquals("https://graph.facebook.com/1029384756/picture?type=large", MainActivity.Photo);

        logOut(main);
        // Logging in again with the same Facebook account now opens the splash screen instead of a
        // registration screen.
        Activity splash = TestSupport.open(TestSupport.nextStarted(loginWithFacebookButton(TestSupport.launchToLogin())));
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
    }

    // ------------------------------------------------------------------ steps

    /** LoginActivity "Daftar" -> the chooser -> "Registrasi" (level 1). */
    private static Activity openRegister() {
        // Asserts each hop, so a wrong screen or a level other than "1" fails here rather than
        // later in the form.
        LoginActivity login = TestSupport.launchToLogin();
        login.findViewById(R.id.btnDaftar).performClick();
        Activity chooser = TestSupport.open(TestSupport.nextStarted(login));
        chooser.findViewById(R.id.llbtnRegistration).performClick();
        Intent next = TestSupport.nextStarted(chooser);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("idlevel"));
        return TestSupport.open(next);
    }

    /** Firestore registrasi may hold several live codes; the typed one need match only one. */
    private static void secondCode() {
        // The document is stored under the id "kode2" in the registrasi collection, next to
        // whatever code the fresh server already holds.
        Map<String, String> d = new HashMap<>();
        d.put("kode", "PANWAS2020");
        StubServer.firestore("registrasi").put("kode2", d);
    }

    /** Facebook login of a new account on a fresh login screen: ends on the Facebook registration screen. */
    private static Activity loginWithFacebook() {
        // These three properties define the account the Facebook login step returns.
        System.setProperty("stub.facebook.id", "1029384756");
        System.setProperty("stub.facebook.name", "Andi Wijaya");
        System.setProperty("stub.facebook.email", "andi@example.com");
        // A new Facebook account makes LoginActivity open the Facebook registration screen, which
        // is asserted before it is opened.
        Intent next = TestSupport.nextStarted(loginWithFacebookButton(TestSupport.launchToLogin()));
        assertEquals(com.evlarex.siwaslu2020.register.RegisterOnFacebookActivity.class.getName(),
                next.getComponent().getClassName());
        return TestSupport.open(next);
    }

    private static LoginActivity loginWithFacebookButton(LoginActivity login) {
        // The login button starts the Facebook login for a result.
        login.findViewById(R.id.login_button).performClick();
        Intent fb = shadowOf(login).getNextStartedActivityForResult().intent;
        // The same intent also sits in the plain started queue. It is taken off there so a later
        // nextStarted returns the screen opened after the result, not this intent.
        shadowOf(login).getNextStartedActivity();
        // LoginStubActivity is run with the request intent, and its result code and intent are
        // handed back to LoginActivity's result handling.
        Activity stub = Robolectric.buildActivity(LoginStubActivity.class, fb).setup().get();
        shadowOf(login).receiveResult(fb, shadowOf(stub).getResultCode(), shadowOf(stub).getResultIntent());
        return login;
    }

    /** Google sign-in button -> the stand-in account -> the screen LoginActivity opens next. */
    private static Intent signInWithGoogle(LoginActivity login) {
        ((ViewGroup) login.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        // Same round trip as loginWithFacebookButton: the request intent is taken from both queues
        // and answered with SignInStubActivity's result.
        Intent g = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).getNextStartedActivity();
        Activity stub = Robolectric.buildActivity(SignInStubActivity.class, g).setup().get();
        shadowOf(login).receiveResult(g, shadowOf(stub).getResultCode(), shadowOf(stub).getResultIntent());
        // The screen LoginActivity opens next depends on whether the account is registered: the
        // chooser for a new account, the splash screen otherwise.
        return TestSupport.nextStarted(login);
    }

    /** Photo -> camera (the platform's, answered with a small bitmap) -> preview "ya". */
    private static void takePhoto(Activity reg) {
        TestSupport.takePhoto(reg, reg.findViewById(R.id.ivFotoFullBody));
        // The captured file must be named FotoUser_ followed by digits and .jpg; the name is the
        // assertion message so a mismatch shows it.
        assertTrue(CaptureFoto.filefoto.getName(), CaptureFoto.filefoto.getName().matches("FotoUser_\\d+\\.jpg"));
    }

    /** Name (null keeps it), gender P, phone, TPS and code. */
    private static void fill(Activity a, String name, String phone, String tps, String code) {
        // A null name leaves the prefilled name untouched, which the Google and Facebook flows
        // rely on.
        if (name != null) {
            text(a, R.id.etNamaLenkap, name);
        }
        ((RadioButton) a.findViewById(R.id.rbWomen)).setChecked(true);
        // The gender is always set to rbWomen, which the stored LP value "P" in the first test
        // reflects.
        text(a, R.id.etMobile, phone);
        text(a, R.id.etTps, tps);
        text(a, R.id.etKodePendaftaran, code);
    }

    private static void chooseRegion(Activity a) {
        // Order matters, as each pick waits until its label is offered.
        pick(a, R.id.sProvisi, REGION[0]);
        pick(a, R.id.sKabupaten, REGION[1]);
        pick(a, R.id.sKecamatan, REGION[2]);
        pick(a, R.id.sKelurahan, REGION[3]);
    }

    /** Chooses the label in the spinner once it is offered, again if a late reload resets it. */
    private static void pick(Activity a, int id, String label) {
        Spinner s = a.findViewById(id);
        // A reload that arrives after the selection can reset the spinner, so up to five rounds of
        // waiting, selecting and checking are made before failing.
        for (int tries = 0; tries < 5; tries++) {
            // Waits until no progress dialog shows and the adapter holds the label; the index is
            // looked up again because the adapter may have been replaced.
            assertTrue(label + " offered", TestSupport.until(() -> !loading() && index(s, label) >= 0));
            s.setSelection(index(s, label));
            TestSupport.run(300);
            // The pick counts only if, after 300 ms, no load is running and the selection still
            // holds the label.
            if (!loading() && label.equals(s.getSelectedItem())) {
                return;
            }
        }
        fail(label + " could not be chosen");
    }

    private static int index(Spinner s, String label) {
        // A null adapter yields -1, so pick keeps waiting until data arrives.
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++) {
            if (label.equals(s.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing SweetAlert of PROGRESS_TYPE counts as a load in progress; any other latest
        // dialog does not.
        return d instanceof SweetAlertDialog && d.isShowing()
                && ((SweetAlertDialog) d).getAlertType() == SweetAlertDialog.PROGRESS_TYPE;
    }

    /** Submits and answers "Ya" to the confirmation. */
    private static void confirm(Activity a) {
        a.findViewById(R.id.llbtnSubmit).performClick();
        // Waits for the dialog titled "Konfirmasi!!!" and presses its confirm button, which starts
        // the submission.
        sweet("Konfirmasi!!!").findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Submits, confirms and returns the text of the "Berhasil!" dialog. */
    private static String submit(Activity a) {
        confirm(a);
        // The success dialog's text is returned so tests can assert the exact message of each
        // screen.
        return sweetContent("Berhasil!");
    }

    /** "Masuk" on the success dialog -> SplashScreen -> MainActivity. */
    private static MainActivity enter(Activity a) {
        // Confirming the success dialog starts the splash screen, which in turn starts
        // MainActivity; both are opened in that order.
        sweet("Berhasil!").findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Activity splash = TestSupport.open(TestSupport.nextStarted(a));
        return (MainActivity) TestSupport.open(TestSupport.nextStarted(splash));
    }

    private static SweetAlertDialog sweet(String title) {
        // A one-slot array lets the polled lambda hand back the dialog it found, since a lambda
        // cannot assign a local variable.
        SweetAlertDialog[] found = new SweetAlertDialog[1];
        assertTrue("dialog " + title, TestSupport.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only the latest dialog is checked. It must be a showing SweetAlert with exactly this
            // title, so an earlier dialog with the same title does not count.
            if (d instanceof SweetAlertDialog && d.isShowing()
                    && title.equals(((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString())) {
                found[0] = (SweetAlertDialog) d;
                return true;
            }
            return false;
        }));
        return found[0];
    }

    private static String sweetContent(String title) {
        return ((TextView) sweet(title).findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /** The message of the app's own AlertDialog (layout activity_dialog). */
    private static String alertContent() {
        // Waits for a showing dialog that contains tvContent, which tells the app's own dialog
        // apart from a SweetAlert.
        assertTrue(TestSupport.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString();
    }

    /** The text of the Snackbar that shows; it is let run its course, so a next one does not queue behind it. */
    private static String snackbar(Activity a) {
        assertTrue("snackbar", TestSupport.until(() -> a.findViewById(com.google.android.material.R.id.snackbar_text) != null));
        String text = ((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
        // Waits until the snackbar is dismissed, so a later call sees the next message and not
        // this one.
        assertTrue("snackbar gone", TestSupport.until(() -> a.findViewById(com.google.android.material.R.id.snackbar_text) == null));
        return text;
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        // Returns null when the field has no error.
        return e == null ? null : e.toString();
    }

    private static Intent intent(Class<?> type, Map<String, String> extras) {
        // Each entry becomes a String extra, so an extra of "null" arrives as that text, not as a
        // missing extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        for (Map.Entry<String, String> e : extras.entrySet()) {
            i.putExtra(e.getKey(), e.getValue());
        }
        return i;
    }

    /** What ProfileActivity's log-out leaves: the login flag off. */
    private static void logOut(Context ctx) {
        // The key goes through Utils.encryption so it matches the key the app reads. commit writes
        // synchronously, so the next launch already sees the flag off.
        TestSupport.prefs(ctx).edit().putBoolean(Utils.encryption("isLogin"), false).commit();
    }
}
