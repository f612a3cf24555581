/*
 * Robolectric tests that drive the app's History screens against StubServer: the History tab, each
 * form's history list with its detail dialog, and the edit screens reached from that dialog. Each
 * test first calls TestSupport.freshServer, then creates a user of a level and seeds a sent record
 * with seedSent before loginToMain, so the lists that fetch from the server find the record. The
 * helpers at the bottom chain in one order: historyTab, historyList, tapRow, the dialog's edit
 * button, then confirm. They share the StubServer tables and objects, the phone's SQLite rows read
 * through SQLiteHelper, and the static paths on MainActivity.gb.
 */
package com.evlarex.siwaslu2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlarex.siwaslu2020.Input.InputActivity;
import com.evlarex.siwaslu2020.history.Aaps1EditActivity;
import com.evlarex.siwaslu2020.history.HistoryA3ps2aActivity;
import com.evlarex.siwaslu2020.history.HistoryA3ps2bActivity;
import com.evlarex.siwaslu2020.history.HistoryAaps1Activity;
import com.evlarex.siwaslu2020.model.A1ps1;
import com.evlarex.siwaslu2020.model.A1ps2b;
import com.evlarex.siwaslu2020.model.Aaps1;
import com.evlarex.siwaslu2020.model.B1;
import com.evlarex.siwaslu2020.model.B2;
import com.evlarex.siwaslu2020.model.History;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import siwaslu.stub.StubServer;

/** J30 the History tab, J28 a form's history list and its detail dialog, J29 editing a sent record. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * The password every test user is created with and logs in with.
     */
    private static final String PW = "rahasia1";

    // ------------------------------------------------------------------ J30, the History tab

    @Test
    public void historyTabLevel1() {
        TestSupport.freshServer();
        Map<String, String> user = TestSupport.newUser("1", "user1", PW);
        // The record is seeded before login so that the history list opened later can fetch it
        // from the server.
        seedSent(user, "aaps1", "A1", checklist(3));
        MainActivity main = TestSupport.loginToMain("user1", PW);
        ListView lv = historyTab(main);
        // A level-1 user's History tab shows six form rows.
        assertEquals(6, lv.getAdapter().getCount());
        // Status "0" marks a row whose form has no record on the phone yet, even though the server
        // already holds one.
        assertEquals("0", status(lv, "1"));
        // An unfilled row opens the Input screen on its form's tab.
        assertEquals("FORM A.3", inputTab(main, lv, "3"));
        // Once the form's history list has fetched the sent record, its row is filled and opens that list.
        historyList(main, "1").finish();
        // historyTab is called again so the tab rebuilds its rows from the newly stored local row.
        lv = historyTab(main);
        assertEquals("1", status(lv, "1"));
        // Row "2" had nothing seeded, so it stays unfilled.
        assertEquals("0", status(lv, "2"));
        click(lv, "1");
        // A filled row no longer goes to the Input screen; it opens the form's own history list.
        assertEquals(HistoryAaps1Activity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void historyTabLevel5() {
        TestSupport.freshServer();
        Map<String, String> user = TestSupport.newUser("5", "user5", PW);
        seedSent(user, "a3ps2a", "E1A", tally(4));
        MainActivity main = TestSupport.loginToMain("user5", PW);
        ListView lv = historyTab(main);
        // A level-5 user's tab has three rows, so the form set differs by level.
        assertEquals(3, lv.getAdapter().getCount());
        // The unfilled "2b" row opens the one-tab level-5 Input screen on its only tab.
        assertEquals("0", status(lv, "2b"));
        assertEquals("PILGUB", inputTab(main, lv, "2b"));
        historyList(main, "2a").finish();
        lv = historyTab(main);
        assertEquals("1", status(lv, "2a"));
        click(lv, "2a");
        assertEquals(HistoryA3ps2aActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }

    private static String status(ListView lv, String idform) {
        // Looks the row up by its form id rather than by position, so the tests do not depend on
        // row order.
        return ((History) lv.getAdapter().getItem(rowOf(lv, idform))).getStatus();
    }

    private static void click(ListView lv, String idform) {
        int row = rowOf(lv, idform);
        // performItemClick gets the row's view from the adapter, and the same index serves as both
        // position and id.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    }

    /** Taps an unfilled row and returns the title of the Input screen's selected tab. */
    private static String inputTab(MainActivity main, ListView lv, String idform) {
        click(lv, idform);
        // nextStarted reads the intent that the click started; TestSupport.open then builds that
        // activity so its tabs can be read.
        Intent next = TestSupport.nextStarted(main);
        assertEquals(InputActivity.class.getName(), next.getComponent().getClassName());
        Activity input = TestSupport.open(next);
        TabLayout tabs = input.findViewById(R.id.tabs);
        String title = tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString();
        // The Input screen is closed so later navigation starts again from the main screen.
        input.finish();
        return title;
    }

    // ------------------------------------------------------------------ J28, one history list a family and level

    @Test public void historyAaps4() { historyChecklist("1", "aaps4", "4", "A4", 8); }
    /**
     * Each case passes level, form table, History-tab form id, photo folder and question or
     * candidate count, in that order, to the shared helper.
     */
    @Test public void historyA1ps1() { historyChecklist("3", "a1ps1", "1", "C1", 14); }
    @Test public void historyA1ps2b() { historyTally("3", "a1ps2b", "2b", "C2B", 5); }
    @Test public void historyA2ps2a() { historyTally("4", "a2ps2a", "2a", "D1A", 4); }
    @Test public void historyA3ps2a() { historyTally("5", "a3ps2a", "2a", "E1A", 4); }

    /**
     * Two sent records: the phone keeps both, each with its own photo names, and a tapped row's
     * dialog shows that record alone.
     */
    @Test
    public void historyKeepsEachRecordAndShowsTheTappedOne() throws Exception {
        // The two records differ in which question is ticked and in Keterangan, so the dialog's
        // content shows which record it loaded.
        TestSupport.freshServer();
        Map<String, String> user = TestSupport.newUser("3", "user3", PW);
        Map<String, String> first = checklist(14);
        first.put("Pertanyaan1", "1");
        first.put("Keterangan", "pertama");
        seedSent(user, "a1ps1", "C1", first);
        Map<String, String> second = checklist(14);
        second.put("Pertanyaan2", "1");
        second.put("Keterangan", "kedua");
        seedSent(user, "a1ps1", "C1", second);
        MainActivity main = TestSupport.loginToMain("user3", PW);
        Activity list = historyList(main, "1");
        ListView lv = list.findViewById(R.id.lvSearchResult);
        // Both sent records appear as separate rows rather than being merged into one.
        assertEquals(2, lv.getAdapter().getCount());
        List<A1ps1> rows = new SQLiteHelper(main).getA1ps1All();
        assertEquals(2, rows.size());
        for (A1ps1 r : rows) {
            // seedSent attaches exactly two photos to every record, so each local row's AlatBukti
            // JSON array must have length 2.
            assertEquals(2, new JSONArray(r.getAlatBukti()).length());
        }
        // The server's first row is the record marked "pertama"; its id is matched against the
        // list's first item because the list order is not fixed by this test.
        String firstId = StubServer.table("a1ps1").get(0).get("id");
        // If item 0 carries the first record's id it is tapped; otherwise the first record must
        // sit at position 1.
        int position = String.valueOf(((History) lv.getAdapter().getItem(0)).getId()).equals(firstId) ? 0 : 1;
        Dialog d = tapRow(list, position);
        assertTrue(((CheckBox) d.findViewById(R.id.cb_s1)).isChecked());
        assertFalse(((CheckBox) d.findViewById(R.id.cb_s2)).isChecked());
        assertEquals("pertama", ((EditText) d.findViewById(R.id.etKet)).getText().toString());
    }

    private static void historyChecklist(String level, String form, String idform, String folder, int n) {
        // Every question starts at "0", so ticking Pertanyaan1 gives the dialog one checked and
        // one unchecked box to tell apart.
        Map<String, String> v = checklist(n);
        v.put("Pertanyaan1", "1");
        Dialog d = historyDetail(level, form, idform, folder, v);
        assertTrue(((CheckBox) d.findViewById(R.id.cb_s1)).isChecked());
        assertFalse(((CheckBox) d.findViewById(R.id.cb_s2)).isChecked());
    }

    private static void historyTally(String level, String form, String idform, String folder, int n) {
        Map<String, String> v = tally(n);
        v.put("NilaiDPT", "1250");
        Dialog d = historyDetail(level, form, idform, folder, v);
        // The dialog formats 1250 with a dot as thousands separator, so the field reads "1.250".
        assertEquals("1.250", ((EditText) d.findViewById(R.id.et_dpt)).getText().toString());
    }

    /** With another user's record ahead of it on the server, the tapped row's dialog shows the user's own record. */
    @Test
    public void historyDialogFindsTheRecordByItsServerId() {
        TestSupport.freshServer();
        // Another user's record of the same form is posted first and so sits ahead on the server;
        // a dialog that picked rows by index would show its DPT of 100 instead of 1250.
        seedSent(TestSupport.newUser("3", "other3", PW), "a1ps2a", "C2A", tally(4));
        Map<String, String> v = tally(4);
        v.put("NilaiDPT", "1250");
        seedSent(TestSupport.newUser("3", "user3", PW), "a1ps2a", "C2A", v);
        // The user's list holds only their own record, so position 0 is the one to tap.
        Dialog d = tapRow(historyList(TestSupport.loginToMain("user3", PW), "2a"), 0);
        assertEquals("1.250", ((EditText) d.findViewById(R.id.et_dpt)).getText().toString());
    }

    /**
     * A user with one sent record of the form: its history list (from the server) shows one row and
     * keeps the photos; with the photos gone from the phone, the row's detail dialog fetches them
     * again from where the form uploads them. Returns the dialog.
     */
    private static Dialog historyDetail(String level, String form, String idform, String folder, Map<String, String> v) {
        TestSupport.freshServer();
        Map<String, String> user = TestSupport.newUser(level, "user" + level, PW);
        seedSent(user, form, folder, v);
        MainActivity main = TestSupport.loginToMain("user" + level, PW);
        Activity list = historyList(main, idform);
        // Exactly one row, because the list must show only the record seeded for this user.
        assertEquals(1, ((ListView) list.findViewById(R.id.lvSearchResult)).getAdapter().getCount());
        // The photo files are looked up by the name part that seedSent gave them, under the app's
        // own evidence folder.
        File[] photos = {photo(main, 1), photo(main, 2)};
        // The history list downloads the photos asynchronously, so the test polls until both files
        // exist.
        assertTrue("photos kept", TestSupport.until(() -> photos[0].exists() && photos[1].exists()));
        photos[0].delete();
        photos[1].delete();
        // With the local copies deleted, tapping the row must download them again for the dialog.
        Dialog d = tapRow(list, 0);
        assertTrue("photos fetched for the dialog", TestSupport.until(() -> photos[0].exists() && photos[1].exists()));
        return d;
    }

    private static File photo(Activity a, int i) {
        // The path is built from the parent of the files directory plus MainActivity.gb's two
        // folder names, so the file lands next to the app's data folders; seedSent uses the same
        // AlatBukti<i>_1607480100000.jpg name.
        return new File(a.getFilesDir().getParentFile(), MainActivity.gb.getDir() + "/"
                + MainActivity.gb.getDirAlatBukti() + "/AlatBukti" + i + "_1607480100000.jpg");
    }

    private static Map<String, String> checklist(int n) {
        Map<String, String> v = new LinkedHashMap<>();
        // Questions are numbered from 1 to n and all start unticked ("0"); Keterangan gets "awal"
        // so an edited note is clearly different.
        for (int i = 1; i <= n; i++) v.put("Pertanyaan" + i, "0");
        v.put("Keterangan", "awal");
        return v;
    }

    private static Map<String, String> tally(int n) {
        Map<String, String> v = new LinkedHashMap<>();
        // Each of the n candidate counts is "10"; n is the form's candidate count that the test
        // passes in.
        for (int i = 1; i <= n; i++) v.put("Nilai" + i, "10");
        // The fixed totals agree with each other, 100 + 5 + 5 = 110 and 50 + 2 = 52, so the sum
        // checks should not block submitting.
        v.put("NilaiDPT", "100");
        v.put("NilaiDPTB", "5");
        v.put("NilaiDPK", "5");
        v.put("NilaiTPHP", "110");
        v.put("NilaiSuaraSah", "50");
        v.put("NilaiSuaraTidakSah", "2");
        v.put("NilaiSuaraSahTidakSah", "52");
        return v;
    }

    // ------------------------------------------------------------------ J29, one per edit screen

    @Test public void editAaps1() { editChecklist("1", "aaps1", "1", "A1", 3); }
    @Test public void editAaps2() { editChecklist("1", "aaps2", "2", "A2", 6); }
    @Test public void editAaps3() { editChecklist("1", "aaps3", "3", "A3", 14); }
    @Test public void editAaps4() { editChecklist("1", "aaps4", "4", "A4", 8); }
    @Test public void editAaps5a() { editTally("1", "aaps5a", "5a", "A5A", 4); }
    @Test public void editAaps5b() { editTally("1", "aaps5b", "5b", "A5B", 5); }
    @Test public void editB1() { editChecklist("2", "b1", "1", "B1", 9); }
    @Test public void editB2() { editChecklist("2", "b2", "2", "B2", 6); }
    @Test public void editA1ps1() { editChecklist("3", "a1ps1", "1", "C1", 14); }
    @Test public void editA1ps2a() { editTally("3", "a1ps2a", "2a", "C2A", 4); }
    @Test public void editA1ps2b() { editTally("3", "a1ps2b", "2b", "C2B", 5); }
    @Test public void editA2ps2a() { editTally("4", "a2ps2a", "2a", "D1A", 4); }
    @Test public void editA2ps2b() { editTally("4", "a2ps2b", "2b", "D1B", 5); }
    @Test public void editA3ps2a() { editTally("5", "a3ps2a", "2a", "E1A", 4); }
    /**
     * editTally returns the edit activity, whose context opens the phone database.
     */
    @Test public void editA3ps2b() {
        SQLiteHelper db = new SQLiteHelper(editTally("5", "a3ps2b", "2b", "E1B", 5));
        // The local row is written asynchronously after sending, so the test polls until the
        // edited DPT value of 150 appears.
        assertTrue(TestSupport.until(() -> db.getA3ps2bAll().stream().anyMatch(r -> "150".equals(r.getNilaiDPT()))));
        // Editing must update the existing local row; a second row would mean the edit was stored
        // as a new record.
        assertEquals("the edited row, not a second one", 1, db.getA3ps2bAll().size());
    }

    /**
     * The last argument names the candidate table to empty on the server: gubernur for the level-3
     * form, bupati for the level-4 form.
     */
    @Test public void tallyWithoutGubernurIsHidden() { tallyWithoutCandidates("3", "a1ps2a", "2a", "C2A", 4, "gubernur"); }
    @Test public void tallyWithoutBupatiIsHidden() { tallyWithoutCandidates("4", "a2ps2b", "2b", "D1B", 5, "bupati"); }

    /** With no candidates stored for the region, the detail dialog and the edit screen hide the tally instead of crashing. */
    private static void tallyWithoutCandidates(String level, String form, String idform, String folder, int n, String candidates) {
        TestSupport.freshServer();
        // Clearing the table after freshServer leaves the region with no candidates for the
        // screens to load.
        StubServer.table(candidates).clear();
        Map<String, String> user = TestSupport.newUser(level, "user" + level, PW);
        seedSent(user, form, folder, tally(n));
        MainActivity main = TestSupport.loginToMain("user" + level, PW);
        Activity history = historyList(main, idform);
        Dialog detail = tapRow(history, 0);
        // The tally view nvGub is hidden in the dialog rather than left showing an empty list.
        assertEquals(View.GONE, detail.findViewById(R.id.nvGub).getVisibility());
        detail.findViewById(R.id.llbtnSubmit).performClick();
        Activity edit = TestSupport.open(TestSupport.nextStarted(history));
        // Lets the edit screen finish its loading before its visibility is checked.
        TestSupport.run(300);
        assertEquals(View.GONE, edit.findViewById(R.id.nvGub).getVisibility());
    }

    /**
     * A half swipe on a history row opens its edit screen; offline, the edit keeps the change in
     * the phone's row (still a sent row) and sends nothing.
     */
    @Test
    public void editOfflineKeepsChangeOnPhone() {
        TestSupport.freshServer();
        Map<String, String> user = TestSupport.newUser("1", "user1", PW);
        seedSent(user, "aaps1", "A1", checklist(3));
        MainActivity main = TestSupport.loginToMain("user1", PW);
        Activity history = historyList(main, "1");
        ListView lv = history.findViewById(R.id.lvSearchResult);
        // Only the first child is used, because the list holds the single seeded record.
        View row = lv.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The finger moves from 10% to 30% to 60% of the row width on one line: a horizontal drag
        // of half the width, which the list takes as a swipe to edit rather than a tap.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() * 0.1f, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, row.getWidth() * 0.3f, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, row.getWidth() * 0.6f, y, 0));
        Intent next = TestSupport.nextStarted(history);
        assertEquals(Aaps1EditActivity.class.getName(), next.getComponent().getClassName());
        Activity edit = TestSupport.open(next);
        // The screen loads its data while still online; only the submit runs offline.
        TestSupport.run(300);
        // Going offline only after the screen has loaded means just the sending step meets the
        // missing connection.
        TestSupport.setOnline(false);
        ((CheckBox) edit.findViewById(R.id.cb_s1)).setChecked(true);
        edit.findViewById(R.id.llbtnSubmit).performClick();
        confirm();
        TestSupport.run(300);
        // The latest SweetAlert title must be the save-on-phone message rather than a success or
        // error.
        assertEquals("Simpan di HP!", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        List<Aaps1> rows = new SQLiteHelper(edit).getAaps1All();
        assertEquals(1, rows.size());
        // The phone's single row holds the change.
        assertEquals("1", rows.get(0).getPertanyaan1());
        // The server row keeps its seeded "0", so nothing was sent.
        assertEquals("0", StubServer.table("aaps1").get(0).get("Pertanyaan1"));
    }

    /** Offline, the B.2 edit keeps the edited values and its photo names in the phone's row. */
    @Test
    public void editB2OfflineKeepsChangeOnPhone() {
        TestSupport.freshServer();
        Map<String, String> user = TestSupport.newUser("2", "user2", PW);
        seedSent(user, "b2", "B2", checklist(6));
        MainActivity main = TestSupport.loginToMain("user2", PW);
        Activity edit = editScreen(main, "2");
        TestSupport.setOnline(false);
        ((CheckBox) edit.findViewById(R.id.cb_s1)).setChecked(true);
        ((EditText) edit.findViewById(R.id.etKet)).setText("diubah");
        edit.findViewById(R.id.llbtnSubmit).performClick();
        confirm();
        List<B2> rows = new SQLiteHelper(edit).getB2All();
        assertEquals(1, rows.size());
        assertEquals("1", rows.get(0).getPertanyaan1());
        assertEquals("diubah", rows.get(0).getKeterangan());
        // The phone row keeps bare file names without the "AlatBukti/B2/..." prefix that the
        // server row carries, and they are written with JSON's escaped quotes.
        assertEquals("[\"AlatBukti1_1607480100000.jpg\",\"AlatBukti2_1607480100000.jpg\"]", rows.get(0).getAlatBukti());
        assertEquals("0", StubServer.table("b2").get(0).get("Pertanyaan1"));
    }

    @Test
    public void editB1OfflineKeepsChangeOnPhone() {
        TestSupport.freshServer();
        seedSent(TestSupport.newUser("2", "user2", PW), "b1", "B1", checklist(9));
        Activity edit = editScreen(TestSupport.loginToMain("user2", PW), "1");
        TestSupport.setOnline(false);
        ((CheckBox) edit.findViewById(R.id.cb_s7)).setChecked(true);
        ((EditText) edit.findViewById(R.id.etKet)).setText("diubah");
        edit.findViewById(R.id.llbtnSubmit).performClick();
        confirm();
        List<B1> rows = new SQLiteHelper(edit).getB1All();
        assertEquals(1, rows.size());
        assertEquals("1", rows.get(0).getPertanyaan7());
        assertEquals("diubah", rows.get(0).getKeterangan());
        assertEquals("0", StubServer.table("b1").get(0).get("Pertanyaan7"));
    }

    /**
     * Both forms share editTallyOffline; the Supplier reads the form's local rows after
     * submitting, and its element type takes A1ps2b or any subclass.
     */
    @Test public void editA1ps2bOfflineKeepsChangeOnPhone() { editTallyOffline("3", "a1ps2b", "2b", "C2B", () -> new SQLiteHelper(RuntimeEnvironment.getApplication()).getA1ps2bAll()); }
    @Test public void editA2ps2bOfflineKeepsChangeOnPhone() { editTallyOffline("4", "a2ps2b", "2b", "D1B", () -> new SQLiteHelper(RuntimeEnvironment.getApplication()).getA2ps2bAll()); }

    /** Offline, a tally edit keeps the change in the phone's row, still a sent row that the history list shows. */
    private static void editTallyOffline(String level, String form, String idform, String folder, Supplier<List<? extends A1ps2b>> sent) {
        TestSupport.freshServer();
        seedSent(TestSupport.newUser(level, "user" + level, PW), form, folder, tally(5));
        Activity edit = editScreen(TestSupport.loginToMain("user" + level, PW), idform);
        TestSupport.setOnline(false);
        ((EditText) edit.findViewById(R.id.et_dpt)).setText("150");
        edit.findViewById(R.id.llbtnSubmit).performClick();
        confirm();
        // Still exactly one local row, so the offline edit updated the sent row instead of adding
        // another.
        assertEquals(1, sent.get().size());
        assertEquals("150", sent.get().get(0).getNilaiDPT());
    }

    /**
     * A photo replaced through the camera screen and its preview: the server row lists the new
     * photo, Storage holds it where the form uploads, and the replaced one is gone.
     */
    @Test
    public void editReplacesPhotoThroughCamera() {
        TestSupport.freshServer();
        Map<String, String> user = TestSupport.newUser("4", "user4", PW);
        seedSent(user, "a2ps2a", "D1A", tally(4));
        MainActivity main = TestSupport.loginToMain("user4", PW);
        Activity edit = editScreen(main, "2a");
        ArrayList<View> found = new ArrayList<>();
        // Each photo in the edit screen's recycler has an llEdit view; there are two because
        // seedSent attached two photos.
        collect(edit.findViewById(R.id.recyclerView), R.id.llEdit, found);
        assertEquals(2, found.size());
        // The second photo is replaced through the camera screen; TestSupport.takePhoto also goes
        // through the preview.
        TestSupport.takePhoto(edit, found.get(1));
        TestSupport.run(300);
        edit.findViewById(R.id.llbtnSubmit).performClick();
        confirm();
        // The replaced photo's Storage key, built as seedSent builds it for level 4 (pathLevel
        // gives "31/3171") and folder D1A.
        String old = "AlatBukti/D1A/31/3171/AlatBukti2_1607480100000.jpg";
        // Upload, delete and row update happen in the background, so the test polls until the old
        // object is gone and the server row no longer names it.
        assertTrue(TestSupport.until(() -> !StubServer.objects().containsKey(old)
                && !StubServer.table("a2ps2a").get(0).get("AlatBukti").contains("AlatBukti2_1607480100000")));
        // The row stores a JSON array in which "/" may be escaped as "\/", so the escapes are
        // removed before matching paths.
        String sent = StubServer.table("a2ps2a").get(0).get("AlatBukti").replace("\\/", "/");
        // Pulls out the path of the new AlatBukti2 photo; if nothing matches, replaceAll returns
        // the whole string, which starts with "[" and fails the next check.
        String added = sent.replaceAll(".*(AlatBukti/D1A/31/3171/AlatBukti2_[0-9]+\\.jpg).*", "$1");
        assertTrue(sent, added.startsWith("AlatBukti/"));
        // The new photo must also reach Storage under the same folder path.
        assertTrue(added, TestSupport.until(() -> StubServer.objects().containsKey(added)));
    }

    /** A photo gone from the phone does not hold the edit back: the success dialog still shows. */
    @Test
    public void editWithAPhotoGoneFromThePhoneFinishes() {
        TestSupport.freshServer();
        seedSent(TestSupport.newUser("4", "user4", PW), "a2ps2a", "D1A", tally(4));
        MainActivity main = TestSupport.loginToMain("user4", PW);
        Activity edit = editScreen(main, "2a");
        // Deleting photo 1 from the phone, while photo 2 is replaced, covers an edit whose kept
        // photo can no longer be read locally.
        assertTrue(photo(main, 1).delete());
        ArrayList<View> found = new ArrayList<>();
        collect(edit.findViewById(R.id.recyclerView), R.id.llEdit, found);
        TestSupport.takePhoto(edit, found.get(1));
        TestSupport.run(300);
        edit.findViewById(R.id.llbtnSubmit).performClick();
        confirm();
        // "Berhasil!" is the success title, awaited because sending finishes asynchronously.
        assertTrue(TestSupport.until(() -> "Berhasil!".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString())));
    }

    /**
     * Walks the view tree depth first and collects every view with the id, including v itself, in
     * tree order.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private static void editChecklist(String level, String form, String idform, String folder, int n) {
        // The checklist is seeded with every question "0", so ticking cb_s1 is seen on the server
        // as Pertanyaan1 turning "1".
        editSent(level, form, idform, folder, checklist(n),
                e -> ((CheckBox) e.findViewById(R.id.cb_s1)).setChecked(true), "Pertanyaan1", "1");
    }

    private static Activity editTally(String level, String form, String idform, String folder, int n) {
        // DPT is seeded as "100"; typing "150" is expected to reach the server's NilaiDPT column.
        return editSent(level, form, idform, folder, tally(n),
                e -> ((EditText) e.findViewById(R.id.et_dpt)).setText("150"), "NilaiDPT", "150");
    }

    /**
     * A user of the level with one sent record of the form (two photos in Storage): History tab ->
     * the form's history list -> tap the row -> the dialog's edit button -> change -> send -> the
     * server's row holds the change.
     */
    private static Activity editSent(String level, String form, String idform, String folder,
                                 Map<String, String> values, Consumer<Activity> change, String column, String expected) {
        TestSupport.freshServer();
        Map<String, String> user = TestSupport.newUser(level, "user" + level, PW);
        seedSent(user, form, folder, values);
        MainActivity main = TestSupport.loginToMain("user" + level, PW);
        // Unlike the other forms, A3ps2b needs its history list opened first to store the local
        // row.
        if (form.equals("a3ps2b")) {
            // No pager shows A3ps2b: only its own history list stores a local row, which fills the tab's "2b" row.
            Robolectric.buildActivity(HistoryA3ps2bActivity.class).setup();
            // The result of until is not asserted here; editScreen below fails if the row never
            // fills the tab.
            TestSupport.until(() -> new SQLiteHelper(main).getA3ps2bAll().size() == 1);
        }
        Activity edit = editScreen(main, idform);
        change.accept(edit);
        edit.findViewById(R.id.llbtnSubmit).performClick();
        // confirm answers the SweetAlert confirmation that the submit button shows.
        confirm();
        // The message shows the server value at the time of the first read, to help when the poll
        // times out.
        assertTrue(form + " " + column + " on the server: " + StubServer.table(form).get(0).get(column),
                TestSupport.until(() -> expected.equals(StubServer.table(form).get(0).get(column))));
        // The edit activity is returned so callers such as editA3ps2b can check the phone's rows
        // too.
        return edit;
    }

    // ------------------------------------------------------------------ steps

    /** The form's history list -> tap its row -> the detail dialog's edit button -> the edit screen. */
    private static Activity editScreen(MainActivity main, String idform) {
        Activity history = historyList(main, idform);
        Dialog detail = tapRow(history, 0);
        // llbtnSubmit is the dialog's edit button here, and in the edit screen it is the send
        // button.
        detail.findViewById(R.id.llbtnSubmit).performClick();
        Activity edit = TestSupport.open(TestSupport.nextStarted(history));
        // Gives the edit screen time to load the record before the caller changes fields.
        TestSupport.run(300);
        return edit;
    }

    /** The PathLevel of a newUser of the level. */
    private static String pathLevel(String level) {
        String[] p = {"31", "3171", "317101", "3171011001"};
        // Levels 1 and 2 keep all four region codes; from level 3 up, each level drops one more.
        // For example, level 3 gives 6 - 3 = 3 parts, "31/3171/317101"; level 4 gives "31/3171";
        // level 5 gives "31".
        int depth = level.equals("1") || level.equals("2") ? 4 : 6 - Integer.parseInt(level);
        // Arrays.copyOf keeps the first depth codes, which are joined with "/" into the path
        // segment.
        return String.join("/", java.util.Arrays.copyOf(p, depth));
    }

    /** Sends a record as the app does (POST <form>) with two evidence photos stored where the app uploads them. */
    private static void seedSent(Map<String, String> user, String form, String folder, Map<String, String> values) {
        // Row count before the POST, so the final check proves exactly one row was added.
        int before = StubServer.table(form).size();
        String level = user.get("IdLevel");
        // Copies the values so adding the region, user and photo fields leaves the caller's map
        // unchanged; LinkedHashMap keeps the fields in insertion order in the body.
        Map<String, String> p = new LinkedHashMap<>(values);
        p.put("ProvinsiId", user.get("Provinsi"));
        p.put("ProvinsiNama", user.get("NamaProvinsi"));
        p.put("KabupatenId", user.get("KabKota"));
        p.put("KabupatenNama", user.get("NamaKabupaten"));
        p.put("KecamatanId", user.get("Kecamatan"));
        p.put("KecamatanNama", user.get("NamaKecamatan"));
        p.put("KelurahanId", user.get("Kelurahan"));
        p.put("KelurahanNama", user.get("NamaKelurahan"));
        p.put("Tps", user.get("Tps"));
        // InputOleh ties the record to the user's ID, which is how each user's history list finds
        // only their own records.
        p.put("InputOleh", user.get("ID"));
        p.put("InputOlehNama", user.get("NamaLengkap"));
        p.put("Telepon", user.get("Telepon"));
        p.put("Latitute", "0");
        p.put("Longitute", "0");
        // A fixed input time, so every seeded record has the same timestamp.
        p.put("InputWaktu", "2020-12-09 10:15:00");
        StringBuilder photos = new StringBuilder("[");
        for (int i = 1; i <= 2; i++) {
            // For example, level 3 with folder "C1" gives
            // "AlatBukti/C1/31/3171/317101/AlatBukti1_1607480100000.jpg".
            String path = "AlatBukti/" + folder + "/" + pathLevel(level) + "/AlatBukti" + i + "_1607480100000.jpg";
            // The photo is stored in the stub's Storage under the same key the row lists, so the
            // app can download it.
            StubServer.objects().put(path, jpeg());
            // Builds the JSON array by hand: a comma goes before every path except the first,
            // which gives ["p1","p2"].
            photos.append(i > 1 ? "," : "").append('"').append(path).append('"');
        }
        p.put("AlatBukti", photos.append("]").toString());
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                // Builds a form-urlencoded body in which only values are encoded; the keys are
                // plain ASCII field names.
                body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            // apiUrl is followed directly by the form name, so the request goes to POST
            // <api>/<form>.
            HttpURLConnection c = (HttpURLConnection) new URL(StubServer.apiUrl() + form).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes("UTF-8"));
            }
            // Anything but 200 fails the test before the row count is checked.
            assertEquals(200, c.getResponseCode());
            c.disconnect();
        } catch (java.io.IOException e) {
            // The IOException is wrapped as an AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
        assertEquals(before + 1, StubServer.table(form).size());
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8x8 bitmap compressed at quality 90 gives real JPEG bytes the app can decode.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The History tab of the main screen, its list shown. */
    private static ListView historyTab(MainActivity main) {
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        // Selecting another item first makes the History selection a real change, so calling
        // historyTab again shows the list freshly built.
        nav.setSelectedItemId(R.id.menu_notifikasi);
        nav.setSelectedItemId(R.id.menu_histori);
        TestSupport.run(200);
        ListView lv = main.findViewById(R.id.lvSearchResult);
        // The list id is looked up in the main activity, so the History tab's view must be
        // attached there.
        assertNotNull("History tab list", lv);
        return lv;
    }

    private static int rowOf(ListView lv, String idform) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Matches on History.getidform, the same id strings that the tests pass, such as "1"
            // or "2b".
            if (idform.equals(((History) lv.getAdapter().getItem(i)).getidform())) return i;
        }
        // Fails at once when the level has no row with that form id, rather than clicking a wrong
        // row.
        throw new AssertionError("no History tab row " + idform);
    }

    /** Opens the form's history list from the History tab: directly when filled, else through its tab's list icon. */
    private static Activity historyList(MainActivity main, String idform) {
        ListView lv = historyTab(main);
        int row = rowOf(lv, idform);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        Activity next = TestSupport.open(TestSupport.nextStarted(main));
        // An unfilled row opens the Input screen instead of the history list; its toolbar list
        // item then leads to the same history list.
        if (next instanceof InputActivity) {
            // Lets the Input screen set up its pager and menu before the menu item is clicked.
            TestSupport.run(300);
            shadowOf(next).clickMenuItem(R.id.action_list);
            next = TestSupport.open(TestSupport.nextStarted(next));
        }
        Activity list = next;
        ListView rows = list.findViewById(R.id.lvSearchResult);
        // The list fetches from the server asynchronously, so the test waits until the adapter is
        // set and at least one row is laid out.
        assertTrue("history list rows", TestSupport.until(() -> rows.getAdapter() != null && rows.getChildCount() > 0));
        return list;
    }

    /** Taps a row of a history list (through its ListViewSwipeHistory) and returns the detail dialog. */
    private static Dialog tapRow(Activity list, int position) {
        ListView lv = list.findViewById(R.id.lvSearchResult);
        // getChildAt counts only laid-out rows, so the position is shifted by the first visible
        // position.
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart make a tap, which the swipe list turns into
        // opening the detail dialog, not the edit screen.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.run(300);
        // The dialog is taken as the latest shown, so any other dialog opened after the tap would
        // be returned instead.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("detail dialog", d);
        return d;
    }

    /** Presses the confirm button of the latest SweetAlert dialog. */
    private static void confirm() {
        // Waits until the latest dialog is showing and has a SweetAlert confirm button, because
        // the dialog may appear after background work.
        TestSupport.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Gives the confirm action time to run before the caller asserts on its results.
        TestSupport.run(100);
    }
}
