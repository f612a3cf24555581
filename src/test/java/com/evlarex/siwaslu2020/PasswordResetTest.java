/*
 * Robolectric tests that walk the password reset flow: from the login screen's "Lupa Password" to
 * the e-mail form, the six-box code screen and the change-password screen. Results are checked
 * against the stub server's outbox and the codes it issued. Each screen is opened from the intent
 * the previous one started, and each step waits for its SweetAlert dialog before pressing the
 * confirm button. askCode and toVerify build the common start, dialog and texts find and read
 * dialogs, and startedScreen and snackbar show what a screen did after a refusal.
 */
package com.evlarex.siwaslu2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu2020.login.ChangePasswordActivity;
import com.evlarex.siwaslu2020.login.ForgotPasswordActivity;
import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.login.VerifikasiForgotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import siwaslu.stub.StubServer;

/** J09 forgot password with a mailed code and J10 change password, from the login screen's "Lupa Password". */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    /**
     * This is the address of the stub server's user "budi", as ProfileTest's profile screen shows;
     * mails and codes are looked up by it.
     */
    private static final String EMAIL = "budi@example.com";

    @Test
    public void mailedCodeSetsNewPasswordThatLogsIn() {
        TestSupport.freshServer();
        TestSupport.newUser("1", "budi", "lama123");
        VerifikasiForgotActivity verify = toVerify();
        // After the 60 s countdown the code can be sent again; the newest code is the one that counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TextView resend = verify.findViewById(R.id.tvresendcode);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        dialog("mengirimkan ulang kode verifikasi");
        // There are two mails: the first code sent through toVerify and the resent one.
        assertEquals(2, StubServer.outbox().size());
        typeCode(verify, StubServer.otp(EMAIL));
        confirm(dialog("Kode Verifikasi berhasil"));

        // Once the success dialog is confirmed, the code screen starts the change-password screen.
        ChangePasswordActivity change = (ChangePasswordActivity) TestSupport.open(TestSupport.nextStarted(verify));
        setPasswords(change, "baru456", "baru456");
        // One submit leads to two dialogs: a question first, then the success notice.
        confirm(dialog("Apakah anda yakin dengan password baru anda?"));
        confirm(dialog("Password baru berhasil dirubah"));
        LoginActivity login = (LoginActivity) TestSupport.open(TestSupport.nextStarted(change));
        // Nobody is logged in yet: the launcher, too, leads to the login screen.
        TestSupport.launchToLogin();

        // The old password is refused with a snackbar and no screen starts. The new one goes
        // through the splash screen to MainActivity.
        logIn(login, "budi", "lama123");
        assertTrue(TestSupport.until(() -> snackbar(login).equals("Password yang anda masukkan salah")));
        assertNull(startedScreen(login));
        logIn(login, "budi", "baru456");
        Activity splash = TestSupport.open(TestSupport.nextStarted(login));
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void unknownEmailGetsNoCode() {
        TestSupport.freshServer();
        ForgotPasswordActivity forgot = askCode("siapa@example.com");
        // texts joins title and content with ": ", so this fixes both the title "Oops..." and the
        // message.
        assertEquals("Oops...: Email anda belum terdaftar", texts(dialog("Email anda belum terdaftar")));
        // An unknown address must leave the outbox empty and start nothing.
        assertTrue(StubServer.outbox().isEmpty());
        assertNull(startedScreen(forgot));
    }

    @Test
    public void wrongCodeIsRefused() {
        TestSupport.freshServer();
        TestSupport.newUser("1", "budi", "lama123");
        VerifikasiForgotActivity verify = toVerify();
        String code = StubServer.otp(EMAIL);
        // Only the last digit changes, raised by one modulo 10: a code ending in 9 ends in 0
        // instead, so exactly one box is wrong.
        typeCode(verify, code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
        dialog("Kode Verifikasi Salah!");
        // Pending work is run after the refusal dialog, and still no screen may start.
        TestSupport.run(300);
        assertNull(startedScreen(verify));
    }

    @Test
    public void differentPasswordsAreNotSent() {
        TestSupport.freshServer();
        TestSupport.newUser("1", "budi", "lama123");
        VerifikasiForgotActivity verify = toVerify();
        typeCode(verify, StubServer.otp(EMAIL));
        confirm(dialog("Kode Verifikasi berhasil"));
        ChangePasswordActivity change = (ChangePasswordActivity) TestSupport.open(TestSupport.nextStarted(verify));
        setPasswords(change, "baru456", "baru457");
        // A mismatch is reported as an error on the repeat field.
        assertEquals("password tidak sama", ((EditText) change.findViewById(R.id.etRePassword)).getError().toString());
        TestSupport.run(300);
        // The confirmation question must never appear.
        assertTrue(!texts(ShadowDialog.getLatestDialog()).contains("Apakah anda yakin"));
    }

    /** Six mails a day go out, the seventh is refused; a count left from another day does not count. */
    @Test
    public void mailsPerDayAreLimited() {
        TestSupport.freshServer();
        TestSupport.newUser("1", "budi", "lama123");
        // A full count of six is stored under a day other than today before the first request.
        TestSupport.prefs(RuntimeEnvironment.getApplication()).edit()
                .putString("todaymail", "2000-01-01").putString("countsendmail", "6").commit();
        ForgotPasswordActivity forgot = askCode(EMAIL);
        // askCode sends the first mail. Each pass waits for mail n and submits again, so after
        // five passes six mails are out.
        for (int sent = 1; sent < 6; sent++) {
            final int n = sent;
            assertTrue(TestSupport.until(() -> StubServer.outbox().size() == n));
            forgot.findViewById(R.id.llbtnSubmit).performClick();
        }
        assertTrue(TestSupport.until(() -> StubServer.outbox().size() == 6));
        // The seventh submit must be refused with the limit dialog, and the outbox stays at six.
        forgot.findViewById(R.id.llbtnSubmit).performClick();
        dialog("Kirim email limit");
        assertEquals(6, StubServer.outbox().size());
    }

    /** Opens "Lupa Password" from the login screen and asks for a code for the e-mail. */
    private static ForgotPasswordActivity askCode(String email) {
        LoginActivity login = TestSupport.launchToLogin();
        login.findViewById(R.id.tvLupapassword).performClick();
        ForgotPasswordActivity forgot = (ForgotPasswordActivity) TestSupport.open(TestSupport.nextStarted(login));
        ((EditText) forgot.findViewById(R.id.etEmailForgot)).setText(email);
        forgot.findViewById(R.id.llbtnSubmit).performClick();
        return forgot;
    }

    /** Asks for a code for EMAIL and follows "Verifikasi" to the code screen. */
    private static VerifikasiForgotActivity toVerify() {
        ForgotPasswordActivity forgot = askCode(EMAIL);
        confirm(dialog("Silahkan cek email anda kami mengirimkan kode verifikasi."));
        return (VerifikasiForgotActivity) TestSupport.open(TestSupport.nextStarted(forgot));
    }

    private static void typeCode(Activity verify, String code) {
        // Each of the six boxes takes one character, so the code needs at least six; substring(i,
        // i + 1) puts character i in box i.
        int[] boxes = {R.id.etKodeVerifikasi1, R.id.etKodeVerifikasi2, R.id.etKodeVerifikasi3,
                R.id.etKodeVerifikasi4, R.id.etKodeVerifikasi5, R.id.etKodeVerifikasi6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) verify.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        verify.findViewById(R.id.llbtnSubmit).performClick();
    }

    private static void setPasswords(Activity change, String password, String again) {
        ((EditText) change.findViewById(R.id.etPassword)).setText(password);
        ((EditText) change.findViewById(R.id.etRePassword)).setText(again);
        change.findViewById(R.id.llbtnSubmit).performClick();
    }

    private static void logIn(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.etUsername)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** The next of the app's screens the activity started, passing over system screens; null if none. */
    private static Intent startedScreen(Activity a) {
        // Intents without a component, such as implicit ones to system screens, are taken and
        // dropped. The first explicit one is returned, or null once the queue is empty, and every
        // intent read is used up.
        Intent next;
        do {
            next = shadowOf(a).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Waits for a showing SweetAlert dialog whose title or text holds the words. */
    private static Dialog dialog(String words) {
        assertTrue("no dialog with \"" + words + "\"", TestSupport.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a showing SweetAlertDialog counts, so a dismissed dialog with the same words
            // does not match.
            return d instanceof SweetAlertDialog && d.isShowing() && texts(d).contains(words);
        }));
        return ShadowDialog.getLatestDialog();
    }

    private static String texts(Dialog d) {
        // The library's own title and content views are read, since the dialog's text is not in
        // the app's layouts.
        return ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText() + ": "
                + ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText();
    }

    private static void confirm(Dialog d) {
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    private static String snackbar(Activity a) {
        TextView t = a.findViewById(com.google.android.material.R.id.snackbar_text);
        // An empty string, not null, is returned when no snackbar is on screen, so callers can
        // call equals on the result.
        return t == null ? "" : t.getText().toString();
    }
}
