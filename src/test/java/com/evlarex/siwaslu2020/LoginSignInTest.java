/*
 * Drives LoginActivity under Robolectric through its Google and Facebook sign-in buttons. The
 * account each sign-in returns comes from system properties, and clearAccounts wipes them after
 * every test. Each test resets the server with TestSupport.freshServer and may create a user whose
 * tipelogin marks it as a Google or Facebook account. It then calls signIn, which clicks the
 * button, opens the activity started for a result and feeds that result back to the login screen.
 * A matched account goes on through an intermediate activity to MainActivity, checked by
 * followToMain and the stored session prefs; an unmatched one starts a registration activity
 * carrying the account's details as extras.
 */
package com.evlarex.siwaslu2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.register.LoginRegisterOnGoogleActivity;
import com.evlarex.siwaslu2020.register.RegisterOnFacebookActivity;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.google.android.gms.common.SignInButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** Login through the Google and Facebook sign-in stand-ins (J04, J05). */
@RunWith(RobolectricTestRunner.class)
public class LoginSignInTest {

    /**
     * Every system property the account helpers may set; clearing all of them after each test
     * keeps an account from one test out of the next, since system properties outlive the test
     * instance.
     */
    private static final String[] SETTINGS = {"stub.google.email", "stub.google.name", "stub.google.photo",
            "stub.facebook.id", "stub.facebook.name", "stub.facebook.email"};

    @After
    public void clearAccounts() {
        for (String key : SETTINGS) {
            System.clearProperty(key);
        }
    }

    @Test
    public void knownGoogleAccountLogsIn() {
        TestSupport.freshServer();
        Map<String, String> user = TestSupport.newUser("1", "budi", "rahasia");
        // Marking the server row as a Google account is what lets the e-mail match: the next test
        // uses the same e-mail on a password account and is sent to registration instead.
        user.put("tipelogin", "Google");
        googleAccount("budi@example.com");
        LoginActivity login = LoginTest.launch();
        signIn(login, R.id.sign_in_button);

        MainActivity main = followToMain(login);
        SharedPreferences p = TestSupport.prefs(main);
        // Session values are stored encrypted, so each is passed through Utils.decryption before
        // comparing; tipelogin is the one read in plain form.
        assertEquals(user.get("ID"), Utils.decryption(p.getString("user_id", "")));
        assertEquals("1", Utils.decryption(p.getString("IdLevel", "")));
        // For a Google login the stored username is the account's e-mail, not the username newUser
        // created.
        assertEquals("budi@example.com", Utils.decryption(p.getString("username", "")));
        assertEquals("Google", p.getString("tipelogin", ""));
        // After a Google login the local SQLite row has its android field set to "1", where a
        // password login in LoginTest leaves "0".
        assertEquals("1", new SQLiteHelper(main).PengunaById(user.get("ID")).get(0).getAndroid());
    }

    @Test
    public void unknownGoogleAccountOpensRegistration() {
        TestSupport.freshServer();
        TestSupport.newUser("1", "budi", "rahasia"); // same e-mail, but a password account
        googleAccount("budi@example.com");
        LoginActivity login = LoginTest.launch();
        signIn(login, R.id.sign_in_button);

        // The activity started next must be the Google registration screen, with the fixed name
        // and photo that googleAccount set as properties.
        Intent next = TestSupport.nextStarted(login);
        assertEquals(LoginRegisterOnGoogleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("budi@example.com", next.getStringExtra("google_email"));
        assertEquals("Budi Google", next.getStringExtra("google_nama"));
        assertEquals("http://127.0.0.1/budi.jpg", next.getStringExtra("google_foto"));
        // The login screen finishes itself when handing over to registration, yet the login flag
        // stays unset.
        assertTrue(login.isFinishing());
        assertFalse(LoginTest.loggedIn(login));
    }

    @Test
    public void knownFacebookAccountLogsIn() {
        TestSupport.freshServer();
        Map<String, String> user = TestSupport.newUser("1", "budi", "rahasia");
        user.put("tipelogin", "Facebook");
        // The Facebook id, not the e-mail, ends up as the stored username below.
        facebookAccount("1000123", "budi@example.com");
        LoginActivity login = LoginTest.launch();
        signIn(login, R.id.login_button);

        MainActivity main = followToMain(login);
        SharedPreferences p = TestSupport.prefs(main);
        assertEquals(user.get("ID"), Utils.decryption(p.getString("user_id", "")));
        assertEquals("1000123", Utils.decryption(p.getString("username", "")));
        assertEquals("Facebook", p.getString("tipelogin", ""));
    }

    @Test
    public void unknownFacebookAccountOpensRegistration() {
        TestSupport.freshServer();
        // No user is created, so the Facebook account matches nothing and registration opens.
        facebookAccount("1000123", "budi@example.com");
        LoginActivity login = LoginTest.launch();
        signIn(login, R.id.login_button);

        Intent next = TestSupport.nextStarted(login);
        assertEquals(RegisterOnFacebookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1000123", next.getStringExtra("facebook_id"));
        assertEquals("budi@example.com", next.getStringExtra("facebook_email"));
        assertEquals("Budi Facebook", next.getStringExtra("facebook_nama"));
        // The photo extra is built from the Facebook id; facebookAccount sets no photo property.
        assertEquals("https://graph.facebook.com/1000123/picture?type=large", next.getStringExtra("facebook_foto"));
        assertFalse(LoginTest.loggedIn(login));
    }

    // ------------------------------------------------------------------ steps

    private static void googleAccount(String email) {
        // Sets the account the Google sign-in returns: the given e-mail plus a fixed name and
        // photo that the registration test expects back as extras.
        System.setProperty("stub.google.email", email);
        System.setProperty("stub.google.name", "Budi Google");
        System.setProperty("stub.google.photo", "http://127.0.0.1/budi.jpg");
    }

    /**
     * Sets the account the Facebook sign-in returns; the fixed name is the one the registration
     * test expects as the facebook_nama extra.
     */
    private static void facebookAccount(String id, String email) {
        System.setProperty("stub.facebook.id", id);
        System.setProperty("stub.facebook.name", "Budi Facebook");
        System.setProperty("stub.facebook.email", email);
    }

    /**
     * Taps the sign-in button (a SignInButton handles taps on its inner button), runs the sign-in
     * screen it starts and hands that screen's result back to the login screen.
     */
    private static void signIn(LoginActivity login, int buttonId) {
        View button = login.findViewById(buttonId);
        (button instanceof SignInButton ? ((ViewGroup) button).getChildAt(0) : button).performClick();
        // The button starts the sign-in screen for a result; taking it from this queue gives the
        // intent that receiveResult later matches to the original request.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // Also consumes the same start from the plain started-activity queue, so a later
        // TestSupport.nextStarted sees what the login screen starts after the result, not this
        // sign-in screen.
        shadowOf(login).getNextStartedActivity();
        // Runs the sign-in screen as its own activity; its result code and data are read from its
        // shadow once it has run.
        Activity stub = TestSupport.open(request.intent);
        // Delivers that result to the login screen, which then either starts the next step of the
        // login or opens registration, as the tests check.
        shadowOf(login).receiveResult(request.intent, shadowOf(stub).getResultCode(), shadowOf(stub).getResultIntent());
    }

    private static MainActivity followToMain(LoginActivity login) {
        // The login screen first starts an intermediate activity, which in turn starts the next;
        // each is opened in order.
        Activity splash = TestSupport.open(TestSupport.nextStarted(login));
        Activity next = TestSupport.open(TestSupport.nextStarted(splash));
        // The message names what was reached when the chain ends somewhere other than
        // MainActivity.
        assertTrue("reached " + next, next instanceof MainActivity);
        return (MainActivity) next;
    }
}
