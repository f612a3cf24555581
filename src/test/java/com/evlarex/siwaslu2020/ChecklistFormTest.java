package com.evlarex.siwaslu2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlarex.siwaslu2020.Input.InputActivity;
import com.evlarex.siwaslu2020.home.A1ps1Activity;
import com.evlarex.siwaslu2020.home.Aaps1Activity;
import com.evlarex.siwaslu2020.home.Aaps2Activity;
import com.evlarex.siwaslu2020.home.Aaps3Activity;
import com.evlarex.siwaslu2020.home.Aaps4Activity;
import com.evlarex.siwaslu2020.home.B1Activity;
import com.evlarex.siwaslu2020.home.B2Activity;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.TouchImageViewActivity;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import siwaslu.stub.StubServer;

/** J22, J23, J26, J27: the checklist forms of the Input screen, their photos and their input window. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistFormTest {

    private static final String PW = "rahasia1";
    private static final String KELURAHAN = "31/3171/317101/3171011001";

    @Test
    public void aaps1IsSentOnline() {
        sendOnline("1", 0, Aaps1Activity.class, "aaps1", 3, "A1/" + KELURAHAN);
    }

    @Test
    public void aaps2IsSentOnline() {
        sendOnline("1", 1, Aaps2Activity.class, "aaps2", 6, "A2/" + KELURAHAN);
    }

    @Test
    public void aaps3IsSentOnline() {
        sendOnline("1", 2, Aaps3Activity.class, "aaps3", 14, "A3/" + KELURAHAN);
    }

    @Test
    public void aaps4IsSentOnline() {
        sendOnline("1", 3, Aaps4Activity.class, "aaps4", 8, "A4/" + KELURAHAN);
    }

    @Test
    public void b1IsSentOnline() {
        sendOnline("2", 0, B1Activity.class, "b1", 9, "B1/" + KELURAHAN);
    }

    @Test
    public void b2IsSentOnline() {
        sendOnline("2", 1, B2Activity.class, "b2", 6, "B2/" + KELURAHAN);
    }

    @Test
    public void a1ps1IsSentOnline() {
        sendOnline("3", 0, A1ps1Activity.class, "a1ps1", 14, "C1/31/3171/317101");
    }

    /** J23: offline the form is kept on the phone; opened again it comes back and is sent online. */
    @Test
    public void keptOnPhoneThenSentLater() {
        TestSupport.freshServer();
        MainActivity main = login("2");
        Fragment form = openForm(main, 0, B1Activity.class);
        fill(form, 9);
        TestSupport.takePhoto(form);
        TestSupport.setOnline(false);
        click(form, R.id.llbtnSubmit);
        confirm("Simpan Local");
        assertTrue(until("Simpan di HP!"));
        assertEquals(1, rows(main, "b1", "1"));
        assertTrue(StubServer.table("b1").isEmpty());

        TestSupport.setOnline(true);
        Fragment again = openForm(main, 0, B1Activity.class);
        View v = again.getView();
        assertTrue(((CheckBox) v.findViewById(R.id.cb_s1)).isChecked());
        assertFalse(((CheckBox) v.findViewById(R.id.cb_s2)).isChecked());
        assertEquals("Aman terkendali", ((EditText) v.findViewById(R.id.etKet)).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.tvOffline).getVisibility());
        assertEquals(1, grid(again).getAdapter().getItemCount());
        click(again, R.id.llbtnSubmit);
        confirm("Konfirmasi!!!");
        assertTrue(until("Berhasil!"));
        Map<String, String> row = StubServer.table("b1").get(0);
        assertEquals("1", row.get("Pertanyaan1"));
        assertEquals("Aman terkendali", row.get("Keterangan"));
        assertTrue(StubServer.objects().containsKey(jsonArray(row.get("AlatBukti")).optString(0)));
        assertTrue(TestSupport.until(() -> rows(main, "b1", "0") == 1));
        assertEquals(0, rows(main, "b1", "1"));
    }

    /** J23: once sent, an offline save is refused and the sent row stays. */
    @Test
    public void sentFormIsNotKeptAgain() {
        TestSupport.freshServer();
        MainActivity main = login("1");
        Fragment form = openForm(main, 2, Aaps3Activity.class);
        click(form, R.id.llbtnSubmit);
        confirm("Konfirmasi!!!");
        assertTrue(until("Berhasil!"));
        assertTrue(TestSupport.until(() -> rows(main, "aaps3", "0") == 1));
        TestSupport.setOnline(false);
        Fragment again = openForm(main, 2, Aaps3Activity.class);
        click(again, R.id.llbtnSubmit);
        confirm("Simpan Di HP");
        assertTrue(until("Error!"));
        assertEquals("Data sudah pernah diinput", dialogText(cn.pedant.SweetAlert.R.id.content_text));
        assertEquals(1, rows(main, "aaps3", "0"));
        assertEquals(0, rows(main, "aaps3", "1"));
    }

    /**
     * J26: without Google Photos the gallery offers to install it; two photos through camera and
     * preview, a zoom view, one deleted, and a fifth refused.
     */
    @Test
    public void evidencePhotos() {
        TestSupport.freshServer();
        MainActivity main = login("1");
        Fragment form = openForm(main, 1, Aaps2Activity.class);
        click(form, R.id.rlTakeFullBodyPhoto);
        ShadowDialog.getLatestDialog().findViewById(R.id.llMedia).performClick();
        TestSupport.run(50);
        Activity host = form.requireActivity();
        assertEquals("Kamu tidak memiliki Google Photos! silakan install dulu",
                ((TextView) host.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals("INSTALL", ((TextView) host.findViewById(com.google.android.material.R.id.snackbar_action)).getText().toString());

        TestSupport.takePhoto(form);
        TestSupport.takePhoto(form);
        RecyclerView grid = grid(form);
        assertEquals(2, grid.getAdapter().getItemCount());
        layout(grid);
        grid.getChildAt(0).findViewById(R.id.mImageView).performClick();
        Intent zoom = TestSupport.nextStarted(host);
        assertEquals(TouchImageViewActivity.class.getName(), zoom.getComponent().getClassName());
        assertTrue(zoom.getStringExtra("url").matches(".*/AlatBukti1_\\d+\\.jpg"));
        assertTrue(TestSupport.open(zoom).findViewById(R.id.ivImage) != null);
        grid.getChildAt(0).findViewById(R.id.llDelete).performClick();
        layout(grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            TestSupport.takePhoto(form);
        }
        click(form, R.id.llbtnSubmit);
        assertTrue(until("Pesan Kesalahan"));
        assertEquals("Foto Alat Bukti maksimal 4 foto", dialogText(cn.pedant.SweetAlert.R.id.content_text));
        TestSupport.run(200);
        assertTrue(StubServer.table("aaps2").isEmpty());
    }

    /** J26: a single photo picked in Google Photos comes back through getData() alone and is added. */
    @Test
    public void gallerySinglePickIsAdded() {
        TestSupport.freshServer();
        MainActivity main = login("1");
        Fragment form = openForm(main, 1, Aaps2Activity.class);
        Activity host = form.requireActivity();
        PackageInfo photos = new PackageInfo();
        photos.packageName = GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME;
        photos.applicationInfo = new ApplicationInfo();
        photos.applicationInfo.packageName = photos.packageName;
        shadowOf(host.getPackageManager()).installPackage(photos);
        click(form, R.id.rlTakeFullBodyPhoto);
        ShadowDialog.getLatestDialog().findViewById(R.id.llMedia).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, 1000, 800);
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        TestSupport.run(200);
        assertEquals(1, grid(form).getAdapter().getItemCount());
    }

    /** J27: before the window opens the form says when it opens and sends nothing. */
    @Test
    public void beforeInputWindowRefuses() {
        refusedOutsideWindow("2098-01-01 00:00:00", "2099-12-31 23:59:59", "Waktu Penginputan Pada Tanggal 2098-01-01 00:00:00");
    }

    /** J27: after the window closed the form says so and sends nothing. */
    @Test
    public void afterInputWindowRefuses() {
        refusedOutsideWindow("2020-01-01 00:00:00", "2021-01-01 00:00:00", "Waktu Penginputan Selesai Pada Tanggal 2021-01-01 00:00:00");
    }

    /** J27: inside a window around now the form sends. */
    @Test
    public void insideInputWindowSends() {
        TestSupport.freshServer();
        long now = System.currentTimeMillis();
        setWindow("1", "4", stamp(now - 3600000L), stamp(now + 3600000L));
        MainActivity main = login("1");
        Fragment form = openForm(main, 3, Aaps4Activity.class);
        click(form, R.id.llbtnSubmit);
        confirm("Konfirmasi!!!");
        assertTrue(until("Berhasil!"));
        assertEquals(1, StubServer.table("aaps4").size());
    }

    // ------------------------------------------------------------------ steps

    private static void sendOnline(String level, int tab, Class<? extends Fragment> type, String table, int questions,
                                   String folder) {
        TestSupport.freshServer();
        MainActivity main = login(level);
        Fragment form = openForm(main, tab, type);
        fill(form, questions);
        TestSupport.takePhoto(form);
        click(form, R.id.llbtnSubmit);
        confirm("Konfirmasi!!!");
        assertTrue(until("Berhasil!"));
        TestSupport.run(300);
        assertEquals("success dialogs", 1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SweetAlertDialog
                && "Berhasil!".equals(((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString())).count());

        List<Map<String, String>> sent = StubServer.table(table);
        assertEquals(1, sent.size());
        Map<String, String> row = sent.get(0);
        assertEquals(StubServer.user("pengawas").get("ID"), row.get("InputOleh"));
        for (int i = 1; i <= questions; i++) {
            assertEquals("Pertanyaan" + i, i % 2 == 1 ? "1" : "0", row.get("Pertanyaan" + i));
        }
        assertEquals("Aman terkendali", row.get("Keterangan"));
        String photo = jsonArray(row.get("AlatBukti")).optString(0);
        assertTrue(photo, photo.matches("AlatBukti/" + folder + "/AlatBukti1_\\d+\\.jpg"));
        assertTrue(StubServer.objects().containsKey(photo));
        assertTrue(TestSupport.until(() -> rows(main, table, "0") == 1));
    }

    private static void refusedOutsideWindow(String from, String to, String message) {
        TestSupport.freshServer();
        setWindow("3", "1", from, to);
        MainActivity main = login("3");
        Fragment form = openForm(main, 0, A1ps1Activity.class);
        TextView banner = form.getView().findViewById(R.id.tvMessageAkses);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(message, banner.getText().toString());
        click(form, R.id.llbtnSubmit);
        assertTrue(until("Waktu Input"));
        assertEquals(message, dialogText(cn.pedant.SweetAlert.R.id.content_text));
        TestSupport.run(200);
        assertTrue(StubServer.table("a1ps1").isEmpty());
    }

    private static void setWindow(String level, String idform, String from, String to) {
        for (Map<String, String> r : StubServer.table("menuakses")) {
            if (level.equals(r.get("level")) && idform.equals(r.get("idform"))) {
                r.put("tglmulai", from);
                r.put("tglselesai", to);
                r.put("validasi", "1");
            }
        }
    }

    private static String stamp(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(millis));
    }

    /** A supervisor of the level logs in; returns the main screen once the menu rows are on the phone. */
    private static MainActivity login(String level) {
        TestSupport.newUser(level, "pengawas", PW);
        TestSupport.setOnline(true);
        MainActivity main = TestSupport.loginToMain("pengawas", PW);
        SQLiteHelper db = new SQLiteHelper(main);
        TestSupport.until(() -> !db.getMenuAksesByLevel(level).isEmpty());
        return main;
    }

    /** FAB, then the form's tab of the Input screen. */
    private static Fragment openForm(MainActivity main, int tab, Class<? extends Fragment> type) {
        main.findViewById(R.id.fab).performClick();
        InputActivity input = (InputActivity) TestSupport.open(TestSupport.nextStarted(main));
        ((TabLayout) input.findViewById(R.id.tabs)).getTabAt(tab).select();
        TestSupport.run(100);
        for (Fragment f : input.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        fail(type.getSimpleName() + " not shown");
        return null;
    }

    /** Ticks the odd questions, clears the even ones and writes a note. */
    private static void fill(Fragment form, int questions) {
        Context ctx = form.requireContext();
        for (int i = 1; i <= questions; i++) {
            int id = ctx.getResources().getIdentifier("cb_s" + i, "id", ctx.getPackageName());
            ((CheckBox) form.getView().findViewById(id)).setChecked(i % 2 == 1);
        }
        ((EditText) form.getView().findViewById(R.id.etKet)).setText("Aman terkendali");
    }

    private static RecyclerView grid(Fragment form) {
        return form.getView().findViewById(R.id.recyclerView);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
        TestSupport.run(20);
    }

    private static void click(Fragment form, int id) {
        form.getView().findViewById(id).performClick();
        TestSupport.run(20);
    }

    private static boolean until(String title) {
        return TestSupport.until(() -> title.equals(dialogText(cn.pedant.SweetAlert.R.id.title_text)));
    }

    private static void confirm(String title) {
        assertTrue(title, until(title));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** A text of the SweetAlert dialog on top, or "" when none shows. */
    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof SweetAlertDialog) || !d.isShowing()) {
            return "";
        }
        return ((TextView) d.findViewById(id)).getText().toString();
    }


    /** Rows of the form's table on the phone with the given Android flag ("0" sent, "1" kept). */
    private static long rows(Context ctx, String table, String android) {
        return DatabaseUtils.queryNumEntries(new SQLiteHelper(ctx).getReadableDatabase(), table, "Android=?",
                new String[]{android});
    }

    private static JSONArray jsonArray(String s) {
        try {
            return new JSONArray(s);
        } catch (org.json.JSONException e) {
            throw new AssertionError(s, e);
        }
    }
}
