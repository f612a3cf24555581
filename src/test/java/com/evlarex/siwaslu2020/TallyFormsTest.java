/*
 * Tests of the vote-tally forms in InputActivity for users of levels 1, 3, 4 and 5. Each test logs
 * in a new user, waits for the candidate tables, opens a form's tab and fills the counts. It then
 * submits online or keeps the data on the phone, and checks the StubServer rows, the uploaded
 * photos and the local SQLite rows. The helpers share two static fields: lastMain, set by
 * openForm, and input, set by reopen and used by leave. A form therefore has to be opened before
 * leave is called.
 */
package com.evlarex.siwaslu2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlarex.siwaslu2020.Input.InputActivity;
import com.evlarex.siwaslu2020.home.A1ps2aActivity;
import com.evlarex.siwaslu2020.home.A1ps2bActivity;
import com.evlarex.siwaslu2020.home.A2ps2aActivity;
import com.evlarex.siwaslu2020.home.A2ps2bActivity;
import com.evlarex.siwaslu2020.home.A3ps2aActivity;
import com.evlarex.siwaslu2020.home.BupatiActivity;
import com.evlarex.siwaslu2020.home.GubernurActivity;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import siwaslu.stub.StubServer;

/** J24/J25: the vote-tally forms (PILGUB, PILBUP/WALKOT) of levels 1, 3, 4 and 5. */
@RunWith(RobolectricTestRunner.class)
public class TallyFormsTest {

    // ------------------------------------------------------------------ J24 send online, one per form

    @Test
    public void gubernurSendsOnline() {
        // Arguments are the user level, the tab index in InputActivity, the form fragment, the
        // server table the row must reach, and the number of candidate pairs the form shows.
        sendsOnline("1", 4, GubernurActivity.class, "aaps5a", 3);
    }

    @Test
    public void bupatiSendsOnline() {
        sendsOnline("1", 5, BupatiActivity.class, "aaps5b", 2);
    }

    @Test
    public void a1ps2aSendsOnline() {
        sendsOnline("3", 1, A1ps2aActivity.class, "a1ps2a", 3);
    }

    @Test
    public void a1ps2bSendsOnline() {
        sendsOnline("3", 2, A1ps2bActivity.class, "a1ps2b", 2);
    }

    @Test
    public void a2ps2aSendsOnline() {
        sendsOnline("4", 0, A2ps2aActivity.class, "a2ps2a", 3);
    }

    @Test
    public void a2ps2bSendsOnline() {
        sendsOnline("4", 1, A2ps2bActivity.class, "a2ps2b", 2);
    }

    @Test
    public void a3ps2aSendsOnline() {
        sendsOnline("5", 0, A3ps2aActivity.class, "a3ps2a", 3);
    }

    // ------------------------------------------------------------------ J25 keep on the phone, drafts

    @Test
    public void keptOnPhoneComesBackAndIsSentLater() {
        TestSupport.freshServer();
        Fragment f = openForm("1", 4, GubernurActivity.class);
        MainActivity main = lastMain;
        // With three candidates the fill gives 101, 102 and 103, and totals of 1200 + 30 + 5 and
        // 1250 + 12.
        fill(f.getView(), 3, "1200", "30", "5", "1250", "12");
        TestSupport.takePhoto(f);
        // Two photos, since one photo is refused as missingPartsAreNamed shows.
        TestSupport.takePhoto(f);
        // Offline, submitting offers the keep-on-phone dialog instead of sending.
        TestSupport.setOnline(false);
        f.getView().findViewById(R.id.llbtnSubmit).performClick();
        assertEquals("Simpan Di HP", dialogTitle());
        confirm();
        assertTrue(TestSupport.until(() -> "Simpan di HP!".equals(dialogTitle())));
        // The kept row waits locally with Android flag "1".
        assertEquals(1, localRows(main, "aaps5a", "1"));
        // Leaving runs onStop, so the form's state is saved before it is reopened.
        leave();

        TestSupport.setOnline(true);
        View v = reopen(main, 4, GubernurActivity.class).getView();
        // Reopened online, the form marks itself offline-loaded and refills from the kept row.
        assertEquals(View.VISIBLE, v.findViewById(R.id.tvOffline).getVisibility());
        assertEquals("101", text(v, R.id.et_paslon01));
        // Numbers come back with a dot as thousands separator, and the derived totals are
        // recomputed: 1200 + 30 + 5 = 1235 and 1250 + 12 = 1262.
        assertEquals("1.200", text(v, R.id.et_dpt));
        assertEquals("1.235", text(v, R.id.et_tphp));
        assertEquals("1.262", text(v, R.id.et_sahtidaksah));
        v.findViewById(R.id.llbtnSubmit).performClick();
        confirm();
        assertTrue(TestSupport.until(() -> "Berhasil!".equals(dialogTitle())));
        // The server gets the plain number without the separator.
        assertEquals("1235", StubServer.table("aaps5a").get(0).get("NilaiTPHP"));
        assertUploaded(StubServer.table("aaps5a").get(0).get("AlatBukti"), 2);
        // After sending, the local row moves from flag "1" to "0".
        assertEquals(0, localRows(main, "aaps5a", "1"));
        assertEquals(1, localRows(main, "aaps5a", "0"));
    }

    @Test
    public void draftsComeBackPerForm() {
        TestSupport.freshServer();
        View v = openForm("3", 1, A1ps2aActivity.class).getView();
        set(v, R.id.et_paslon01, "7");
        set(v, R.id.et_dpt, "1500");
        // Leaving runs the forms' onStop, which saves the typed values as a draft.
        leave();
        v = reopen(lastMain, 1, A1ps2aActivity.class).getView();
        assertEquals("7", text(v, R.id.et_paslon01));
        // The draft comes back formatted, 1500 shown as 1.500.
        assertEquals("1.500", text(v, R.id.et_dpt));
        leave();

        // Clearing the login flag makes openForm log in a new level-1 user through the login
        // screen.
        TestSupport.prefs(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(com.evlarex.siwaslu2020.utilities.Utils.encryption("isLogin"), false).commit();
        v = openForm("1", 4, GubernurActivity.class).getView();
        // The Gubernur form starts empty, so the A1ps2a draft does not leak into it.
        assertEquals("", text(v, R.id.et_paslon01));
        assertEquals("", text(v, R.id.et_dpt));
        set(v, R.id.et_dpt, "900");
        leave();
        v = reopen(lastMain, 4, GubernurActivity.class).getView();
        assertEquals("900", text(v, R.id.et_dpt));
        // The A1ps2a draft is still held in the "pilguba1" preferences file after the Gubernur
        // form saved its own 900.
        assertEquals("1.500", RuntimeEnvironment.getApplication()
                .getSharedPreferences("pilguba1", Context.MODE_PRIVATE).getString("et_dpt", null));
    }

    // ------------------------------------------------------------------ J24 validation

    @Test
    public void missingPartsAreNamed() {
        TestSupport.freshServer();
        Fragment f = openForm("3", 1, A1ps2aActivity.class);
        View v = f.getView();
        // DPT is left empty and PASLON 01 is then cleared, so exactly these two fields must carry
        // errors while PASLON 02 carries none.
        fill(v, 3, "", "30", "0", "250", "12");
        set(v, R.id.et_paslon01, "");
        v.findViewById(R.id.llbtnSubmit).performClick();
        assertEquals("Jumlah DPT harus diisi", ((EditText) v.findViewById(R.id.et_dpt)).getError().toString());
        assertEquals("PASLON 01 harus diisi", ((EditText) v.findViewById(R.id.et_paslon01)).getError().toString());
        assertNull(((EditText) v.findViewById(R.id.et_paslon02)).getError());
        // Every shown SweetAlert is searched because the photo message need not be the latest
        // dialog.
        assertTrue(shownContents().contains("Belum mengambil foto C1 hasil kecamatan"));

        fill(v, 3, "1200", "30", "5", "1250", "12");
        TestSupport.takePhoto(f);
        v.findViewById(R.id.llbtnSubmit).performClick();
        // One photo is refused with a dialog asking for at least two.
        assertEquals("Foto C1 hasil kecamatan minimal 2 foto", dialogContent());
        TestSupport.run(300);
        // After giving any send time to run, the server table is still empty.
        assertTrue(StubServer.table("a1ps2a").isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** Leaves the input screen as Back does (its forms save their drafts in onStop). */
    private static void leave() {
        // finish, then pause, stop and destroy on the controller, so onStop runs and the drafts
        // are saved as on Back.
        input.get().finish();
        input.pause().stop().destroy();
    }

    /** The texts of every SweetAlert dialog shown so far. */
    private static List<String> shownContents() {
        List<String> l = new java.util.ArrayList<>();
        // getShownDialogs keeps dialogs already dismissed, so messages shown before the latest one
        // are included.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SweetAlertDialog) {
                l.add(((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
            }
        }
        return l;
    }

    /** The main screen of the last login. */
    private static MainActivity lastMain;

    /** Logs in a user of the level, waits for the candidate tables, opens the form's tab. */
    private static Fragment openForm(String level, int tab, Class<? extends Fragment> form) {
        // Creates a user of the given level named "user" plus the level, then logs in as that
        // user.
        TestSupport.newUser(level, "user" + level, "rahasia1");
        MainActivity main = TestSupport.loginToMain("user" + level, "rahasia1");
        lastMain = main;
        SQLiteHelper db = new SQLiteHelper(main);
        // The forms read their candidates from these local tables, which fill in asynchronously
        // after login; opening earlier could show no candidates.
        assertTrue("candidates loaded", TestSupport.until(() ->
                !db.getGubernurByProvinsi("31").isEmpty() && !db.getBupatiByKabupaten("3171").isEmpty()));
        return reopen(main, tab, form);
    }

    /** The input screen now open. */
    private static ActivityController<InputActivity> input;

    /** Presses the FAB of the main screen and selects the form's tab in the input screen. */
    private static Fragment reopen(MainActivity main, int tab, Class<? extends Fragment> form) {
        // The FAB starts InputActivity, which is built from that intent and stored in input for
        // leave.
        main.findViewById(R.id.fab).performClick();
        TallyFormsTest.input = Robolectric.buildActivity(InputActivity.class, TestSupport.nextStarted(main)).setup();
        InputActivity input = TallyFormsTest.input.get();
        ((TabLayout) input.findViewById(R.id.tabs)).getTabAt(tab).select();
        final Fragment[] f = new Fragment[1];
        // Waits until a fragment of the requested class exists and has a view. The result of until
        // is not checked here, so a miss is reported by assertNotNull below.
        TestSupport.until(() -> {
            for (Fragment x : input.getSupportFragmentManager().getFragments()) {
                if (form.isInstance(x) && x.getView() != null) {
                    f[0] = x;
                }
            }
            return f[0] != null;
        });
        assertNotNull(form.getSimpleName() + " shown", f[0]);
        return f[0];
    }

    private static void sendsOnline(String level, int tab, Class<? extends Fragment> form, String table, int candidates) {
        // Each call starts from a reset server, so the table must end with exactly one row.
        TestSupport.freshServer();
        Fragment f = openForm(level, tab, form);
        View v = f.getView();
        assertEquals(View.GONE, v.findViewById(R.id.rlnodata).getVisibility());
        // The expected first pair depends only on whether the form shows three pairs or two.
        assertEquals(candidates == 3 ? "Candra Wibowo - Eka Puspita" : "Lukman Hakim - Maya Safitri", text(v, R.id.tvNamapaslon01));
        assertEquals(candidates == 3 ? "CAKA" : "LUMA", text(v, R.id.tvAliaspaslon01));
        int[] slots = {R.id.llpaslon01, R.id.llpaslon02, R.id.llpaslon03, R.id.llpaslon04};
        assertEquals(View.VISIBLE, v.findViewById(slots[candidates - 1]).getVisibility());
        // For n candidates slot n-1 shows and slot n is hidden; with 3 that is llpaslon03 shown
        // and llpaslon04 gone.
        assertEquals(View.GONE, v.findViewById(slots[candidates]).getVisibility());
        android.widget.ImageView photo = v.findViewById(R.id.ivpaslon01);
        assertTrue("candidate photo", TestSupport.until(() ->
                photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")));
        fill(v, candidates, "1200", "30", "5", "1250", "12");
        // Deleting the first digit keeps the others.
        ((EditText) v.findViewById(R.id.et_dpt)).getText().delete(0, 1);
        assertEquals("200", text(v, R.id.et_dpt));
        set(v, R.id.et_dpt, "1200");
        assertEquals("1.235", text(v, R.id.et_tphp));
        assertEquals("1.262", text(v, R.id.et_sahtidaksah));
        TestSupport.takePhoto(f);
        TestSupport.takePhoto(f);
        v.findViewById(R.id.llbtnSubmit).performClick();
        confirm();
        assertTrue("Berhasil!", TestSupport.until(() -> "Berhasil!".equals(dialogTitle())));
        List<Map<String, String>> rows = StubServer.table(table);
        assertEquals(1, rows.size());
        Map<String, String> r = rows.get(0);
        assertEquals("1200", r.get("NilaiDPT"));
        assertEquals("1235", r.get("NilaiTPHP"));
        assertEquals("1262", r.get("NilaiSuaraSahTidakSah"));
        assertEquals("5", r.get("NilaiDPK"));
        assertEquals("1250", r.get("NilaiSuaraSah"));
        // The last candidate got 100 + n from fill, so with three candidates Nilai3 must be "103".
        assertEquals(Integer.toString(100 + candidates), r.get("Nilai" + candidates));
        assertEquals(text(v, R.id.tvNamapaslon01), r.get("NamaPaslon1"));
        assertUploaded(r.get("AlatBukti"), 2);
        // A row sent online is also kept locally with Android flag "0".
        assertEquals(1, localRows(f.getActivity(), table, "0"));
    }

    /** Types the candidate counts (101, 102, ...) and the five totals the user enters. */
    private static void fill(View v, int candidates, String dpt, String dptb, String dpk, String sah, String tidakSah) {
        int[] ids = {R.id.et_paslon01, R.id.et_paslon02, R.id.et_paslon03, R.id.et_paslon04, R.id.et_paslon05};
        // Candidate i gets 101 + i, so with two candidates that is 101 and 102; fields past the
        // count stay as they are.
        for (int i = 0; i < candidates; i++) {
            set(v, ids[i], Integer.toString(101 + i));
        }
        set(v, R.id.et_dpt, dpt);
        set(v, R.id.et_dptb, dptb);
        set(v, R.id.et_dpk, dpk);
        set(v, R.id.et_suara_sah, sah);
        set(v, R.id.et_suara_tidak_sah, tidakSah);
    }

    private static void set(View v, int id, String s) {
        ((EditText) v.findViewById(id)).setText(s);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Presses the confirm button of the dialog on top. */
    private static void confirm() {
        // Only the latest dialog is used, and it must be a SweetAlert; the confirm button starts
        // the submission.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SweetAlertDialog);
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    private static String dialogTitle() {
        // Returns null unless a SweetAlert is showing, so polling callers keep waiting.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog && d.isShowing()
                ? ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString() : null;
    }

    private static String dialogContent() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog && d.isShowing()
                ? ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString() : null;
    }

    /** The row's AlatBukti lists n paths, each uploaded to the stand-in Storage. */
    private static void assertUploaded(String alatBukti, int n) {
        try {
            // AlatBukti holds a JSON array of storage paths; a parse failure becomes an
            // AssertionError that carries the raw value.
            org.json.JSONArray a = new org.json.JSONArray(alatBukti);
            assertEquals(n, a.length());
            for (int i = 0; i < n; i++) {
                assertTrue(a.getString(i), StubServer.objects().containsKey(a.getString(i)));
            }
        } catch (org.json.JSONException e) {
            throw new AssertionError(alatBukti, e);
        }
    }

    /** Local rows of the form table with the given Android flag ("0" sent, "1" pending). */
    private static int localRows(Context ctx, String table, String android) {
        // The table name is joined into the SQL because only values can be bound as parameters;
        // try-with-resources closes the cursor.
        try (Cursor c = new SQLiteHelper(ctx).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM " + table + " WHERE Android = ?", new String[] {android})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
