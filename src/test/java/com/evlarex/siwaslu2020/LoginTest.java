/*
 * Tests LoginActivity's username/password login under Robolectric against StubServer, plus the
 * checks the screen makes at start: a maintenance notice, a required update and the API address.
 * Tests chain static steps: launch opens the login screen and checks its API address, submit fills
 * both fields and taps login, and logIn follows the two activities started after a successful
 * login to MainActivity. Session state lives in SharedPreferences with encrypted values, read back
 * through TestSupport.prefs and Utils.decryption; logOut and loggedIn touch only the encrypted
 * isLogin flag. snackbar and sweetAlert search the shown views and dialogs, polled through
 * TestSupport.until. launch and loggedIn are package-visible, and LoginSignInTest reuses them.
 */
package com.evlarex.siwaslu2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.login.VerifikasiActivity;
import com.evlarex.siwaslu2020.model.Pengguna;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import siwaslu.stub.StubServer;

/** Login with username/e-mail and password, and the checks the login screen makes at start (J01-J03, J14-J16). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginStoresSessionAndRowThenOpensMain() {
        TestSupport.freshServer();
        Map<String, String> user = TestSupport.newUser("1", "budi", "rahasia");
        MainActivity main = logIn(launch(), "budi", "rahasia");

        SharedPreferences p = TestSupport.prefs(main);
        assertEquals("1", Utils.decryption(p.getString("IdLevel", "")));
        assertEquals(user.get("ID"), Utils.decryption(p.getString("user_id", "")));
        assertEquals("budi", Utils.decryption(p.getString("username", "")));
        // The password is kept in the prefs only in encrypted form, while the local row below
        // keeps only its MD5 hash.
        assertEquals("rahasia", Utils.decryption(p.getString("password", "")));
        // A password login is recorded as "Bawaslu"; Google and Facebook logins store their own
        // names here instead.
        assertEquals("Bawaslu", p.getString("tipelogin", ""));
        // Only checked to be non-empty after decryption, as this test does not fix its value.
        assertFalse(Utils.decryption(p.getString("guid", "")).isEmpty());
        // The flag's key is itself encrypted, so the lookup passes the encrypted name.
        assertTrue(p.getBoolean(Utils.encryption("isLogin"), false));
        List<Pengguna> row = new SQLiteHelper(main).PengunaById(user.get("ID"));
        assertEquals(1, row.size());
        assertEquals(Utils.md5("rahasia"), row.get(0).getSandi());
        assertEquals("budi@example.com", row.get(0).getEmail());
        // android is "0" after a password login; LoginSignInTest expects "1" after a Google one.
        assertEquals("0", row.get(0).getAndroid());
    }

    @Test
    public void emptyFieldsAreMarkedAndTheScreenStays() {
        TestSupport.freshServer();
        LoginActivity login = launch();
        login.findViewById(R.id.btnLogin).performClick();
        TestSupport.run(300);
        // String.valueOf turns the CharSequence error into text; with no error set it gives
        // "null", which fails the comparison.
        assertEquals("Email / Username harus diisi", String.valueOf(field(login, R.id.etUsername).getError()));
        assertEquals("Password harus diisi", String.valueOf(field(login, R.id.etPassword).getError()));
        assertFalse(login.isFinishing());
        assertFalse(loggedIn(login));
    }

    @Test
    public void refusedLoginsShowTheMessageAndStay() {
        TestSupport.freshServer();
        TestSupport.newUser("1", "budi", "rahasia");
        // newUser returns the server row, so setting its Aktif field to "0" gives the second
        // refusal case.
        TestSupport.newUser("1", "sari", "rahasia").put("Aktif", "0");
        // A user of level "6" gives the third refusal message.
        TestSupport.newUser("6", "web", "rahasia");
        LoginActivity login = launch();

        // A password that differs from the one newUser stored for this user.
        submit(login, "budi", "salah");
        assertTrue(TestSupport.until(() -> snackbar(login, "Password yang anda masukkan salah") != null));
        // Each message runs its course first, so the next one does not queue behind it (held only weakly there).
        assertTrue(TestSupport.until(() -> snackbar(login, "Password yang anda masukkan salah") == null));
        submit(login, "sari", "rahasia");
        assertTrue(TestSupport.until(() -> snackbar(login,
                "Mohon maaf user anda belum aktif silahkan hubungi customer service") != null));
        assertTrue(TestSupport.until(() -> snackbar(login,
                "Mohon maaf user anda belum aktif silahkan hubungi customer service") == null));
        submit(login, "web", "rahasia");
        assertTrue(TestSupport.until(() -> snackbar(login,
                "Mohon maaf user tidak dapat masuk ke aplikasi android silahkan masuk melalui WEBSITE") != null));
        // After all three refusals the screen is still open and no session flag is set.
        assertFalse(login.isFinishing());
        assertFalse(loggedIn(login));
    }

    @Test
    public void rememberMeFillsTheNextLoginScreen() {
        TestSupport.freshServer();
        TestSupport.newUser("1", "budi", "rahasia");
        LoginActivity login = launch();
        ((CheckBox) login.findViewById(R.id.cbRemmember)).setChecked(true);
        MainActivity main = logIn(login, "budi", "rahasia");
        // logOut clears only the flag, so the next launch finds a logged-out app that still has
        // the remembered fields.
        logOut(main);

        LoginActivity next = launch();
        assertEquals("budi", field(next, R.id.etUsername).getText().toString());
        assertEquals("rahasia", field(next, R.id.etPassword).getText().toString());
    }

    @Test
    public void offlineLoginNeedsAStoredUserWithThatPassword() {
        TestSupport.freshServer();
        Map<String, String> user = TestSupport.newUser("1", "budi", "rahasia");
        // With the connection off, submitting shows a no-connection snackbar whose action starts
        // the offline attempt.
        TestSupport.setOnline(false);
        LoginActivity first = launch();
        submit(first, "budi", "rahasia");
        // With no stored user yet, the offline attempt ends in the no-history message and sets no
        // session.
        clickSnackbarAction(first, first.getString(R.string.text_no_connection));
        assertTrue(TestSupport.until(() -> snackbar(first, "Kamu belum memiliki riwayat login") != null));
        assertFalse(loggedIn(first));

        TestSupport.setOnline(true);
        // One online login stores the local row with the password hash; logOut keeps that row, so
        // the offline attempt below can find it.
        logOut(logIn(launch(), "budi", "rahasia"));
        TestSupport.setOnline(false);
        LoginActivity login = launch();
        submit(login, "budi", "rahasia");
        clickSnackbarAction(login, login.getString(R.string.text_no_connection));
        // Offline login then follows the same two-activity chain to MainActivity.
        Activity splash = TestSupport.open(TestSupport.nextStarted(login));
        assertTrue(TestSupport.open(TestSupport.nextStarted(splash)) instanceof MainActivity);
        // Read through the login screen's context, the prefs show the offline login recorded with
        // the same user id and "Bawaslu" type as an online one.
        SharedPreferences p = TestSupport.prefs(login);
        assertEquals(user.get("ID"), Utils.decryption(p.getString("user_id", "")));
        assertEquals("Bawaslu", p.getString("tipelogin", ""));
        assertTrue(loggedIn(login));
    }

    @Test
    public void maintenanceMessageClosesTheLoginScreen() {
        TestSupport.freshServer();
        // The dialog's title and message are read from the same server document the screen reads,
        // so the test does not repeat their text; tipe "1" is the value under which the notice is
        // expected.
        Map<String, String> doc = StubServer.firestore("maintenance2").get("maintenance");
        doc.put("tipe", "1");
        LoginActivity login = launch();
        SweetAlertDialog dialog = sweetAlert(login, doc.get("judul"));
        assertEquals(doc.get("pesan"), text(dialog, cn.pedant.SweetAlert.R.id.content_text));
        Button tutup = dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("Tutup", tutup.getText().toString());
        // Tapping the close button ends the login screen; until polls because finishing may happen
        // after the click returns.
        tutup.performClick();
        assertTrue(TestSupport.until(login::isFinishing));
    }

    @Test
    public void updateRequiredShowsOnLoginAndOnMain() {
        TestSupport.freshServer();
        TestSupport.newUser("1", "budi", "rahasia");
        // With the android app version marked Unavailable, both the login screen and, after login,
        // the main screen are expected to show the update dialog.
        StubServer.firestore("mobile_app_version2").get("android").put("status", "Unavailable");
        LoginActivity login = launch();
        sweetAlert(login, "Update Aplikasi");
        // logIn returns MainActivity, which sweetAlert then matches as the dialog's owner.
        sweetAlert(logIn(login, "budi", "rahasia"), "Update Aplikasi");
    }

    @Test
    public void apiAddressFromFirestoreReplacesTheStoredOne() {
        TestSupport.freshServer();
        TestSupport.newUser("1", "budi", "rahasia");
        // An address kept from an earlier start that now answers nothing (loopback, closed port).
        Context ctx = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the unreachable address is stored before the screen
        // starts.
        TestSupport.prefs(ctx).edit().putString("apiurl", Utils.encryption("http://127.0.0.1:9/api/")).commit();
        LoginActivity login = launch();
        // Launching replaces it with StubServer's address, and a login against that address still
        // reaches MainActivity.
        assertEquals(StubServer.apiUrl(), Utils.decryption(TestSupport.prefs(ctx).getString("apiurl", "")));
        assertNotNull(logIn(login, "budi", "rahasia"));
    }

    /** The code screen that LoginActivity opens after mailing a code takes that code and opens the main screen. */
    @Test
    public void mailedCodeOpensMain() {
        // Started directly with the extras LoginActivity would pass, rather than through a login.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VerifikasiActivity.class)
                .putExtra("userid", "7").putExtra("email", "budi@example.com").putExtra("kodeotp", "123456");
        VerifikasiActivity verify = Robolectric.buildActivity(VerifikasiActivity.class, in).setup().get();
        int[] digits = {R.id.etKodeVerifikasi1, R.id.etKodeVerifikasi2, R.id.etKodeVerifikasi3,
                R.id.etKodeVerifikasi4, R.id.etKodeVerifikasi5, R.id.etKodeVerifikasi6};
        // Fills the six digit fields with 1 to 6 in order, giving "123456", the kodeotp extra.
        for (int i = 0; i < 6; i++) field(verify, digits[i]).setText(String.valueOf(i + 1));
        verify.findViewById(R.id.llbtnSubmit).performClick();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(verify).getComponent().getClassName());
    }

    // ------------------------------------------------------------------ steps

    /** Launcher to login screen; asserts the app knows the stand-in's API address before anything is sent. */
    static LoginActivity launch() {
        LoginActivity login = TestSupport.launchToLogin();
        // GlobalVariable.getUrlAPI must already give StubServer's address, so no request from
        // these tests goes elsewhere.
        assertEquals(StubServer.apiUrl(), new GlobalVariable().getUrlAPI(login));
        return login;
    }

    static MainActivity logIn(LoginActivity login, String user, String password) {
        submit(login, user, password);
        // A successful login starts an intermediate activity, which starts the next; each is
        // opened in turn and the last must be MainActivity.
        Activity splash = TestSupport.open(TestSupport.nextStarted(login));
        Activity next = TestSupport.open(TestSupport.nextStarted(splash));
        assertTrue("reached " + next, next instanceof MainActivity);
        return (MainActivity) next;
    }

    private static void submit(LoginActivity login, String user, String password) {
        field(login, R.id.etUsername).setText(user);
        field(login, R.id.etPassword).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** What the profile screen's log out leaves: the flag cleared, the local row kept. */
    private static void logOut(Activity activity) {
        TestSupport.prefs(activity).edit().putBoolean(Utils.encryption("isLogin"), false).commit();
    }

    static boolean loggedIn(Context ctx) {
        // false when the flag was never written.
        return TestSupport.prefs(ctx).getBoolean(Utils.encryption("isLogin"), false);
    }


    private static EditText field(Activity a, int id) {
        return (EditText) a.findViewById(id);
    }

    /** The shown Snackbar's layout whose text is this, or null. */
    static View snackbar(Activity a, String text) {
        // Starts from the decor view so every view of the window is searched.
        return find(a.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        // Matches only a shown snackbar text view with exactly this text, and returns its parent,
        // the layout that also holds the action button clickSnackbarAction looks up.
        if (v.getId() == com.google.android.material.R.id.snackbar_text && v.isShown()
                && text.equals(((TextView) v).getText().toString())) {
            return (View) v.getParent();
        }
        // Depth-first over the children; the first match wins, and null comes back when none
        // matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static void clickSnackbarAction(Activity a, String text) {
        // Waits for the snackbar to appear, then looks it up again to click its action, since the
        // wait yields only a boolean.
        assertTrue("no Snackbar " + text, TestSupport.until(() -> snackbar(a, text) != null));
        snackbar(a, text).findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    }

    /** Waits for the activity to show a SweetAlert dialog with this title and returns it. */
    private static SweetAlertDialog sweetAlert(Activity owner, String title) {
        // A one-element array lets the lambda hand out the dialog it found, as captured locals
        // must be effectively final.
        final Dialog[] found = new Dialog[1];
        assertTrue("no dialog " + title, TestSupport.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // ShadowDialog also lists dialogs shown earlier, so each candidate must still be
                // showing, belong to this activity and carry this title.
                if (d instanceof SweetAlertDialog && d.isShowing() && owner(d) == owner
                        && title.equals(text(d, cn.pedant.SweetAlert.R.id.title_text))) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        }));
        return (SweetAlertDialog) found[0];
    }

    private static Activity owner(Dialog d) {
        Context c = d.getContext();
        // Unwraps ContextWrapper layers, such as a theme wrapper, until it reaches the Activity
        // the dialog was created with.
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    private static String text(Dialog d, int id) {
        TextView t = d.findViewById(id);
        // null when the dialog has no such view, so a title comparison simply fails.
        return t == null ? null : t.getText().toString();
    }
}
