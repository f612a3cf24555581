/*
 * Lists the saved A3ps2a records, lets the user open one in a read-only dialog, and sends the user
 * to A3ps2aEditActivity to edit it. onCreate fills listhistory from the local SQLite table through
 * a3ps2aoffline. Only when that table is empty does loadAaps fetch the user's records from the
 * server, replace the table, start image downloads through saveImage, and rebuild the list.
 * Tapping a row runs loadGubernurLocal to fill the candidate slots, then writes the matching
 * stored row and its image grid into the dialog. The counter jumlahcalon, the three image lists
 * and the candidate name/alias/photo fields are shared between these methods, so their reset and
 * fill order matters.
 */
package com.evlarex.siwaslu2020.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerView;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerViewAdapter;
import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.adapter.AdapterImageView;
import com.evlarex.siwaslu2020.adapter.ListHistoryAdapter;
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a;
import com.evlarex.siwaslu2020.model.A3ps2a;
import com.evlarex.siwaslu2020.model.Gubernur;
import com.evlarex.siwaslu2020.model.History;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.model.ItemImageAdd;
import com.evlarex.siwaslu2020.model.MenuAkses;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.SpacesItemDecoration;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every view field, list and counter below is shared state. The network callbacks and the swipe
 * callbacks both read and write these fields, so a value set in one method is what the next method
 * sees.
 */
public class HistoryA3ps2aActivity extends AppCompatActivity {
    private ConnectionDetector cd;
    /**
     * Hold the "status" and "message" of the last parsed JSON response; both loadAaps and
     * loadGubernurLocalByJSON overwrite them.
     */
    private String err_no, err_msg;
    SQLiteHelper sqldb; SweetAlertDialog pDialog;
    SharedPreferences pref;
    ListHistoryAdapter listHistoryAdapter;
    /**
     * Backing list of the history adapter. Positions passed to the swipe callbacks index into this
     * list, so it must match what the ListView shows.
     */
    List<History> listhistory;
    ListView mListHistoryListView;
    TextView mtvMessage;
    RelativeLayout mrlhistori;
    String createdate = "", InputWaktu = "";
    private AsymmetricRecyclerView recyclerView;
    /**
     * Pathitems holds the images actually handed to the grid, at most mMaxDisplay_Size of them.
     * mPathitems holds every image of the tapped record. mItemList wraps Pathitems in one
     * ItemImageAdd, which InitializeValuesPic reads at index 0.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Grows by the image count of each record shown, so image positions keep increasing across
     * taps during the activity's life.
     */
    int currentOffset = 0;
    /**
     * Cap on how many images go to the grid; mTotal_Size carries the full count to the adapter
     * alongside it.
     */
    int mMaxDisplay_Size = 2;
    int mTotal_Size = 0;
    /**
     * Collects the local file names of one server record's AlatBukti entries; it is rebuilt for
     * each record in loadAaps.
     */
    JSONArray imageJsonOff = new JSONArray();
    /**
     * Number of candidates placed so far. Values 0 to 3 choose which slot the next candidate
     * fills, and the count after increment decides how many rows are shown.
     */
    int jumlahcalon = 0;
    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04, met_dpt, met_tphp, met_suara_sah, met_suara_tidak_sah, met_sahtidaksah, met_dpk, met_dptb;
    LinearLayout mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04, mllbtnSubmit;
    ImageView mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04;
    TextView mtvNamapaslon01, mtvNamapaslon02, mtvNamapaslon03, mtvNamapaslon04, mtvAliaspaslon01, mtvAliaspaslon02, mtvAliaspaslon03, mtvAliaspaslon04;
    NestedScrollView mnvGub;
    String namamenu = "", descripsimenu = "";
    /**
     * Per-slot candidate name, alias and photo, written in the candidate loops and read later by
     * the UI runnables that load images and set texts.
     */
    String namacalon01, namacalon02, namacalon03, namacalon04, paslon01, paslon02, paslon03, paslon04;
    String foto, fotocalon1, fotocalon2, fotocalon3, fotocalon4, aliascalon01, aliascalon02, aliascalon03, aliascalon04;
    String timeMillis;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The ListView and message view are looked up twice and listhistory is created twice; the
        // second assignments simply replace the first with equal values.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(HistoryA3ps2aActivity.this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // One progress dialog is shared by loadAaps, the load task and the candidate loaders, and
        // each finish path dismisses it.
        pDialog = new SweetAlertDialog(HistoryA3ps2aActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        // IdLevel is stored in preferences in a form that Utils.decryption turns back into the
        // level id. The result goes into the static MainActivity.level_id that the menu lookup
        // below reads. An empty preference leaves that static as it was.
        String level_id = pref.getString("IdLevel", "");
        if (!level_id.equals("")) {
            level_id = Utils.decryption(level_id);
            MainActivity.level_id = level_id;
        }
        sqldb = new SQLiteHelper(HistoryA3ps2aActivity.this);
        mListHistoryListView = (ListView)findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView)findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout)findViewById(R.id.rlhistori);
        listhistory = new ArrayList<>();
        mtvMessage.setVisibility(View.GONE);
        mListHistoryListView = (ListView)findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView)findViewById(R.id.tvMessage);
        listhistory = new ArrayList<>();
        // The first menu-access row for this level and form "2a" supplies the title and
        // description given to every History item. With no rows both stay "".
        List<MenuAkses> listmenu = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "2a");
        if (listmenu.size() != 0) {
            namamenu = listmenu.get(0).getnama();
            descripsimenu = listmenu.get(0).getdeskripsi();
        }
        // listhistory was just recreated, so this branch is always taken here.
        if (listhistory.size() == 0){
            // Fills listhistory from SQLite. When the table is empty it also starts the server
            // fetch, which later rebinds the list on its own.
            a3ps2aoffline();
            // Binds the adapter to whatever a3ps2aoffline loaded; this is the first time the
            // ListView gets data.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }

        // The swipe listener turns touches on the list into the callbacks below, with the touched
        // row's position as the index into listhistory.
        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);
    }
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void FullSwipeListView(final int position) {
        }
        @Override
        public void HalfSwipeListView(final int position) {
            // A half swipe opens the edit screen. The record id is sent as a string extra named
            // "idhis".
            Intent in = new Intent(HistoryA3ps2aActivity.this, A3ps2aEditActivity.class);
            in.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(in);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        @Override
        public void LoadDataForScroll(final int position) {
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            for (int position : reverseSortedPositions) {
            }
        }

        @Override
        public void OnClickListView(final int position) {
            // Reset so that loadGubernurLocal fills slots from the first one for this dialog.
            jumlahcalon = 0;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(HistoryA3ps2aActivity.this);
            final AlertDialog dialog = alertDialog.create();
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.activity_a3ps2a_view, null);
            dialog.setView((dialogLayout));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
            // The dialog is shown before the views are looked up, because an AlertDialog installs
            // its content view only when it is created by show(). Looking the views up earlier
            // would return null.
            dialog.show();
            mnvGub = (NestedScrollView) dialog.findViewById(R.id.nvGub);
            mllpaslon01 = (LinearLayout) dialog.findViewById(R.id.llpaslon01);
            mivpaslon01 = (ImageView) dialog.findViewById(R.id.ivpaslon01);
            mtvNamapaslon01 = (TextView) dialog.findViewById(R.id.tvNamapaslon01);
            mtvAliaspaslon01 = (TextView) dialog.findViewById(R.id.tvAliaspaslon01);
            met_paslon01 = (EditText) dialog.findViewById(R.id.et_paslon01);
            mllpaslon02 = (LinearLayout) dialog.findViewById(R.id.llpaslon02);
            mivpaslon02 = (ImageView) dialog.findViewById(R.id.ivpaslon02);
            mtvNamapaslon02 = (TextView) dialog.findViewById(R.id.tvNamapaslon02);
            mtvAliaspaslon02 = (TextView) dialog.findViewById(R.id.tvAliaspaslon02);
            met_paslon02 = (EditText) dialog.findViewById(R.id.et_paslon02);
            mllpaslon03 = (LinearLayout) dialog.findViewById(R.id.llpaslon03);
            mivpaslon03 = (ImageView) dialog.findViewById(R.id.ivpaslon03);
            mtvNamapaslon03 = (TextView) dialog.findViewById(R.id.tvNamapaslon03);
            mtvAliaspaslon03 = (TextView) dialog.findViewById(R.id.tvAliaspaslon03);
            met_paslon03 = (EditText) dialog.findViewById(R.id.et_paslon03);
            mllpaslon04 = (LinearLayout) dialog.findViewById(R.id.llpaslon04);
            mivpaslon04 = (ImageView) dialog.findViewById(R.id.ivpaslon04);
            mtvNamapaslon04 = (TextView) dialog.findViewById(R.id.tvNamapaslon04);
            mtvAliaspaslon04 = (TextView) dialog.findViewById(R.id.tvAliaspaslon04);
            met_paslon04 = (EditText) dialog.findViewById(R.id.et_paslon04);
            met_dpt = (EditText) dialog.findViewById(R.id.et_dpt);
            met_dptb = (EditText) dialog.findViewById(R.id.et_dptb);
            met_dpk = (EditText) dialog.findViewById(R.id.et_dpk);
            met_tphp = (EditText) dialog.findViewById(R.id.et_tphp);
            met_suara_sah = (EditText) dialog.findViewById(R.id.et_suara_sah);
            met_suara_tidak_sah = (EditText) dialog.findViewById(R.id.et_suara_tidak_sah);
            met_sahtidaksah = (EditText) dialog.findViewById(R.id.et_sahtidaksah);
            // These fields now point into this dialog's layout. InitializeValuesPic and the
            // candidate loaders use whichever dialog was opened last.
            recyclerView = (AsymmetricRecyclerView) dialog.findViewById(R.id.recyclerView);
            mllbtnSubmit = (LinearLayout) dialog.findViewById(R.id.llbtnSubmit);
            ImageView mivFotoFullBody = dialog.findViewById(R.id.ivFotoFullBody);
            ImageView close = dialog.findViewById(R.id.ivClose);
            //Ambil Daftar Calon
            loadGubernurLocal();
            mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The submit button leads to the same edit screen with the same id extra as a
                    // half swipe.
                    Intent in = new Intent(HistoryA3ps2aActivity.this, A3ps2aEditActivity.class);
                    in.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            // Only the stored row whose id matches the tapped entry is written into the dialog
            // fields.
            List<A3ps2a> a3ps2a = sqldb.getA3ps2aAll();
            for (int i = 0; i < a3ps2a.size(); i++) {
                if (a3ps2a.get(i).getId() != listhistory.get(position).getId()) {
                    continue;
                }
                String p01 = a3ps2a.get(i).getNilai1();
                String p02 = a3ps2a.get(i).getNilai2();
                String p03 = a3ps2a.get(i).getNilai3();
                String p04 = a3ps2a.get(i).getNilai4();
                String DPT = a3ps2a.get(i).getNilaiDPT();
                String DPTB = a3ps2a.get(i).getNilaiDPTB();
                String DPK = a3ps2a.get(i).getNilaiDPK();
                String TPHP = a3ps2a.get(i).getNilaiTPHP();
                String SUARASAH = a3ps2a.get(i).getNilaiSuaraSah();
                String SUARATIDAKSAH = a3ps2a.get(i).getNilaiSuaraTidakSah();
                String SAHTIDAKSAH = a3ps2a.get(i).getNilaiSuaraSahTidakSah();
                String alatbukti = a3ps2a.get(i).getAlatBukti();

                // Only the second to fourth candidate values are defaulted: an empty string
                // becomes "0". The first candidate value and the total fields go to
                // MainActivity.nominal exactly as stored.
                if (p02.isEmpty()) {
                    p02 = "0";
                }
                if (p03.isEmpty()) {
                    p03 = "0";
                }
                if (p04.isEmpty()) {
                    p04 = "0";
                }

                met_paslon01.setText(MainActivity.nominal(p01));
                met_paslon02.setText(MainActivity.nominal(p02));
                met_paslon03.setText(MainActivity.nominal(p03));
                met_paslon04.setText(MainActivity.nominal(p04));
                met_dpt.setText(MainActivity.nominal(DPT));
                met_dptb.setText(MainActivity.nominal(DPTB));
                met_dpk.setText(MainActivity.nominal(DPK));
                met_tphp.setText(MainActivity.nominal(TPHP));
                met_suara_sah.setText(MainActivity.nominal(SUARASAH));
                met_suara_tidak_sah.setText(MainActivity.nominal(SUARATIDAKSAH));
                met_sahtidaksah.setText(MainActivity.nominal(SAHTIDAKSAH));
                // Cleared so that images from a previously tapped record don't mix into this one.
                mItemList.clear();
                mPathitems.clear();
                Pathitems.clear();
                try {
                    // AlatBukti holds a JSON array of file names. Each name maps to a file under
                    // the app data directory, then gb.getDir(), then gb.getDirAlatBukti(). For
                    // example, name "a.jpg" becomes <data dir>/<dir>/<alat bukti dir>/a.jpg, which
                    // is the same path saveImage writes to.
                    JSONArray imgjs = new JSONArray(alatbukti);
                    for (int j = 0; j < imgjs.length(); j++) {
                        // The static CaptureAlatBuktiAaps5a.fileaaps5a is reused as a holder and
                        // overwritten for each image. After the loop it points at the last one.
                        CaptureAlatBuktiAaps5a.fileaaps5a = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + imgjs.getString(j));
                        // A missing file starts a download. saveImage only starts an asynchronous
                        // task, so the ItemImage below still gets the local path even if the file
                        // does not exist yet when the grid draws.
                        if (!CaptureAlatBuktiAaps5a.fileaaps5a.exists()) {
                            String imageName = imgjs.getString(j);
                            // The remote path is gb.getUrlPhoto(), a fixed prefix and
                            // MainActivity.PathLevel with each "/" written as "%2F", followed by
                            // the image name and "?alt=media".
                            String PathURL = MainActivity.gb.getUrlPhoto()+ "AlatBukti%2FE1A%2F"+MainActivity.PathLevel.replaceAll("/", "%2F")+"%2F"+imgjs.getString(j)+ "?alt=media";
                            saveImage(PathURL, imageName);
                        }
                        // Each image becomes a 1x1 grid cell. Its position is currentOffset + 8,
                        // so positions shift with each record shown.
                        ItemImage k = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                        k.setColumnSpan(1);
                        k.setRowSpan(1);
                        k.setPosition(currentOffset + 8);
                        mPathitems.add(k);
                    }
                    Pathitems.clear();
                    // Copies the first mMaxDisplay_Size (2) images for the grid. With fewer than
                    // two images, get(j) throws and the catch below ends the copy, leaving
                    // Pathitems with the images copied so far. Malformed AlatBukti JSON skips the
                    // copy and leaves the lists empty.
                    for (int j = 0; j < mMaxDisplay_Size; j++) {
                        Pathitems.add(mPathitems.get(j));
                    }
                }catch (Exception e){

                }
                // Runs once for each stored row whose id matches. If no row matches, the grid is
                // never set up and the dialog shows only the candidate slots.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        // Example: a record with 3 images adds 3, so the next record's image
                        // positions start 3 higher.
                        currentOffset += mPathitems.size();
                        // The wrapper gets the display list of at most 2 images, plus the full
                        // image count in both count arguments.
                        ItemImageAdd newList = new ItemImageAdd(0, Pathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(newList);
                        // mItemList was cleared above and has just received this entry, so index
                        // 0, which InitializeValuesPic reads, is this record.
                        InitializeValuesPic();
                    }
                });
            }
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    };

    /**
     * Fetches the current user's records from the server and replaces the local A3ps2a table with
     * them. It is called by a3ps2aoffline when the table is empty and by the load task.
     */
    private void loadAaps() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(HistoryA3ps2aActivity.this, R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {
            // enqueue runs the request off the main thread, and OkHttp calls the callbacks on a
            // background thread. That is why the list update below goes through runOnUiThread.
            OkHttpClient client = new OkHttpClient();
            // GET <API URL>a3ps2a/InputOleh/<user_id>, with the API key sent in an "Auth" header.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a3ps2a/InputOleh/" + MainActivity.user_id)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once. It is parsed as one JSON object with
                    // "status", "message" and "data" fields.
                    String responseBody = response.body().string();
                    JSONObject jso = null;
                    try {
                        jso = new JSONObject(responseBody);
                        err_no = jso.getString("status").toString();
                        err_msg = jso.getString("message").toString();
                        // Status is compared as a string. Any value other than "200" shows the
                        // server's message and leaves the local table untouched.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            final List<History> newHistory = new ArrayList<>();
                            final JSONArray responseArr = jso.getJSONArray(
                                    "data");
                            //Hapus Data lama
                            // imageJsonOff is reset for each record, so each record saved below
                            // carries only its own image names.
                            for (int i = 0; i < responseArr.length(); i++) {
                                imageJsonOff = new JSONArray();
                                JSONObject c = responseArr.getJSONObject(i);
                                // The id is parsed with Integer.valueOf. A non-numeric id throws,
                                // which the Throwable handler below turns into a snackbar; records
                                // saved before that one stay in the table.
                                int Id = Integer.valueOf(c.get("id").toString());
                                String InputWaktu = c.get("InputWaktu").toString();
                                History item = new History();
                                item.setId(Id);
                                item.setTittle(namamenu);
                                item.setDeskripsi(descripsimenu);
                                item.setStatus("Live");
                                item.setTanggal(InputWaktu);
                                // Server-built items carry the URL_FOTO string resource as their
                                // photo, while a3ps2aoffline puts the record's AlatBukti JSON
                                // there instead.
                                item.setFoto(getString(R.string.URL_FOTO));
                                newHistory.add(item);
                                try {
                                    // Each AlatBukti entry is a remote path. Example: "x/y/z.jpg"
                                    // is stored as "z.jpg" and downloaded from URL_FOTO +
                                    // "x%2Fy%2Fz.jpg?alt=media". Any failure in this block is only
                                    // printed, and the record is still saved, with whatever names
                                    // were collected before the failure.
                                    String alatbukti = c.get("AlatBukti").toString();
                                    JSONArray imgjs = new JSONArray(alatbukti);
                                    for (int j = 0; j < imgjs.length(); j++) {
                                        String imageName = getFileNameFromUrl(imgjs.getString(j));
                                        imageJsonOff.put(imageName);
                                        String PathURL = getString(R.string.URL_FOTO) + imgjs.getString(j).replaceAll("/", "%2F") + "?alt=media";
                                        saveImage(PathURL, imageName);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // The table is cleared only while handling the first record, so an
                                // empty "data" array leaves the old local rows in place. Because
                                // the delete runs before the first record's fields are read, a
                                // missing field in that record leaves the table empty.
                                if (i == 0) {
                                    sqldb.delA3ps2a();
                                }
                                // JSONObject.get throws for a missing key. A JSON null comes
                                // through as the string "null".
                                String p01 = c.get("Nilai1").toString();
                                String p02 = c.get("Nilai2").toString();
                                String p03 = c.get("Nilai3").toString();
                                String p04 = c.get("Nilai4").toString();
                                String DPT = c.get("NilaiDPT").toString();
                                String DPTB = c.get("NilaiDPTB").toString();
                                String DPK = c.get("NilaiDPK").toString();
                                String TPHP = c.get("NilaiTPHP").toString();
                                String SUARASAH = c.get("NilaiSuaraSah").toString();
                                String SUARATIDAKSAH = c.get("NilaiSuaraTidakSah").toString();
                                String SAHTIDAKSAH = c.get("NilaiSuaraSahTidakSah").toString();
                                String InputOleh = c.get("InputOleh").toString();
                                String InputWaktuData = c.get("InputWaktu").toString();
                                String UpdateOleh = c.get("UpdateOleh").toString();
                                String UpdateWaktu = c.get("UpdateWaktu").toString();
                                String Latitute = c.get("Latitute").toString();
                                String Longitute = c.get("Longitute").toString();
                                //Add Data baru
                                A3ps2a dataA3ps2a = new A3ps2a(Integer.valueOf(c.get("id").toString()), p01, p02, p03, p04, DPT, DPTB, DPK, TPHP, SUARASAH, SUARATIDAKSAH, SAHTIDAKSAH, imageJsonOff.toString(), InputOleh, InputWaktuData, UpdateOleh, UpdateWaktu, Latitute, Longitute, "0");
                                sqldb.addA3ps2a(dataA3ps2a);
                            }
                            // The list is swapped and rebound on the main thread. An empty result
                            // shows the mrlhistori placeholder.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    listhistory.clear();
                                    listhistory.addAll(newHistory);
                                    if (responseArr.length() == 0) {
                                        mrlhistori.setVisibility(View.VISIBLE);
                                    } else {
                                        mrlhistori.setVisibility(View.GONE);
                                    }
                                    InitializeValues();
                                }
                            });
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable tx) {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert)+"GJKSGJ", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Without a connection nothing is requested; the progress dialog closes and a
            // no-connection message is shown.
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }
    public static String getFileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }

    /**
     * Downloads one Firebase Storage object into the local evidence directory. The directory is
     * created first if needed, because getFile writes to a fixed file path. The success and
     * failure listeners do nothing, so callers never learn whether the download worked.
     */
    private void saveImage(String PathURL, String imageName) {
        File dirAlatBukti = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!dirAlatBukti.exists()) {
            dirAlatBukti.mkdirs();
        }
        FirebaseStorage storage = FirebaseStorage.getInstance();
        // Create a storage reference from our app
        StorageReference storageRef = storage.getReferenceFromUrl(PathURL);
        // The local name is the given imageName, which is the name OnClickListView later looks for
        // to decide whether to download again.
        final File localFile = new File(dirAlatBukti + "/" + imageName);
        storageRef.getFile(localFile)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {

                    }
                });
    }
    /**
     * Maps every stored A3ps2a row to a History item. Rows whose Android flag is "1" are labelled
     * "Local" and all others "Live". The photo field gets the row's raw AlatBukti JSON string.
     */
    private void a3ps2aoffline() {
        String status = "";
        List<A3ps2a> a3ps2a = sqldb.getA3ps2aAll();
        for (int i = 0; i < a3ps2a.size(); i++) {
            status = "Live";
            if (a3ps2a.get(i).getAndroid().equals("1")) {
                status = "Local";
            }
            History item = new History();
            item.setId(a3ps2a.get(i).getId());
            item.setTittle(namamenu);
            item.setDeskripsi(descripsimenu);
            item.setStatus(status);
            item.setTanggal(a3ps2a.get(i).getInputWaktu());
            item.setFoto(a3ps2a.get(i).getAlatBukti());
            listhistory.add(item);
        }
        // An empty table shows the placeholder and triggers the server fetch. The fetch then
        // clears listhistory and refills it, so no duplicates build up.
        if (a3ps2a.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
            loadAaps();
        }else{
            mrlhistori.setVisibility(View.GONE);
        }
        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Reads a whole asset file as one UTF-8 string, with the buffer sized by available(). Any
     * IOException is printed and the method returns null.
     */
    public String getAssetsJSON(String strNamaFile) {
        String json = null;
        try {

            InputStream is = this.getAssets().open(strNamaFile);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {

            ex.printStackTrace();

            return null;

        }
        return json;
    }
    /**
     * Fills up to four candidate slots from the candidate table for MainActivity.idprovinsi, in
     * the order the rows come back. A fifth or later row still overwrites foto and raises
     * jumlahcalon, but fills no slot.
     */
    private void loadGubernurLocal() {
        List<Gubernur> gb = sqldb.getGubernurByProvinsi(MainActivity.idprovinsi);
        for (int i = 0; i < gb.size(); i++) {
            foto = gb.get(i).getFoto();
            if (jumlahcalon == 0) {
                namacalon01 = gb.get(i).getNama();
                aliascalon01 = "";
                // An alias stored as the literal string "null" is shown as empty.
                if (!gb.get(i).getAlias().equals("null")) {
                    aliascalon01 = gb.get(i).getAlias();
                }
                fotocalon1 = foto;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A photo path that contains gb.getDir() is treated as a local file and
                        // loaded through File. Any other value is passed to Picasso as a URL or
                        // path string. Until loading finishes, the no_calon placeholder shows.
                        if (fotocalon1.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            Picasso.with(HistoryA3ps2aActivity.this).load(file)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                        } else {
                            Picasso.with(HistoryA3ps2aActivity.this).load(fotocalon1)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                        }
                    }
                });
            } else if (jumlahcalon == 1) {
                namacalon02 = gb.get(i).getNama();
                aliascalon02 = "";
                if (!gb.get(i).getAlias().equals("null")) {
                    aliascalon02 = gb.get(i).getAlias();
                }
                fotocalon2 = foto;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon2.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            Picasso.with(HistoryA3ps2aActivity.this).load(file)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                        } else {
                            Picasso.with(HistoryA3ps2aActivity.this).load(fotocalon2)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                        }
                    }
                });
            } else if (jumlahcalon == 2) {
                namacalon03 = gb.get(i).getNama();
                aliascalon03 = "";
                if (!gb.get(i).getAlias().equals("null")) {
                    aliascalon03 = gb.get(i).getAlias();
                }
                fotocalon3 = foto;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon3.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            Picasso.with(HistoryA3ps2aActivity.this).load(file)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                        } else {
                            Picasso.with(HistoryA3ps2aActivity.this).load(fotocalon3)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                        }
                    }
                });
            } else if (jumlahcalon == 3) {
                namacalon04 = gb.get(i).getNama();
                aliascalon04 = "";
                if (!gb.get(i).getAlias().equals("null")) {
                    aliascalon04 = gb.get(i).getAlias();
                }
                fotocalon4 = foto;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon4.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            Picasso.with(HistoryA3ps2aActivity.this).load(file)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);
                        } else {
                            Picasso.with(HistoryA3ps2aActivity.this).load(fotocalon4)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);
                        }
                    }
                });
            }
            // The count after the increment decides how many slots the runnable shows. Example:
            // with three candidates, the third pass sees 3 and makes rows 1 to 3 visible with
            // their names and aliases. A count above 4 matches no branch, so later passes change
            // nothing.
            jumlahcalon += 1;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    if (jumlahcalon == 1) {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                    }
                    if (jumlahcalon == 2) {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);
                    }
                    if (jumlahcalon == 3) {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mllpaslon03.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);
                        mtvNamapaslon03.setText(namacalon03);
                        mtvAliaspaslon03.setText(aliascalon03);
                    }
                    if (jumlahcalon == 4) {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mllpaslon03.setVisibility(View.VISIBLE);
                        mllpaslon04.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);
                        mtvNamapaslon03.setText(namacalon03);
                        mtvAliaspaslon03.setText(aliascalon03);
                        mtvNamapaslon04.setText(namacalon04);
                        mtvAliaspaslon04.setText(aliascalon04);
                    }
                }
            });
        }
        // With no candidates the whole candidate area is hidden. mnvGub is null until a dialog has
        // been opened, hence the null check.
        if (jumlahcalon == 0 && mnvGub != null) {
            mnvGub.setVisibility(View.GONE);
        }
    }
    /**
     * Same slot filling as loadGubernurLocal, but from the asset "gubernur/<idprovinsi>.json".
     * Alias uses JSON null instead of the "null" string, and every photo goes to Picasso as a
     * string.
     */
    private void loadGubernurLocalByJSON() {
        String json = getAssetsJSON("gubernur/" + MainActivity.idprovinsi + ".json");
        JSONObject jso = null;
        try {
            // A missing asset makes json null. Calling toString on it throws, the Throwable
            // handler dismisses the progress dialog, and the jumlahcalon check below then hides
            // the candidate area.
            jso = new JSONObject(json.toString());
            err_no = jso.getString("status").toString();
            err_msg = jso.getString("message").toString();
            if (err_no.equals("200")) {
                pDialog.dismiss();
                JSONArray jsonArray = jso.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    foto = jsonObject.getString("Foto");
                    if (jumlahcalon == 0) {
                        namacalon01 = jsonObject.getString("Nama").toString();
                        aliascalon01 = "";
                        if (!jsonObject.isNull("Alias")) {
                            aliascalon01 = jsonObject.get("Alias").toString();
                        }
                        fotocalon1 = foto;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(HistoryA3ps2aActivity.this).load(fotocalon1)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon01);

                            }
                        });
                    } else if (jumlahcalon == 1) {
                        namacalon02 = jsonObject.getString("Nama").toString();
                        aliascalon02 = "";
                        if (!jsonObject.isNull("Alias")) {
                            aliascalon02 = jsonObject.get("Alias").toString();
                        }
                        fotocalon2 = foto;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(HistoryA3ps2aActivity.this).load(fotocalon2)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon02);

                            }
                        });
                    } else if (jumlahcalon == 2) {
                        namacalon03 = jsonObject.getString("Nama").toString();
                        aliascalon03 = "";
                        if (!jsonObject.isNull("Alias")) {
                            aliascalon03 = jsonObject.get("Alias").toString();
                        }
                        fotocalon3 = foto;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(HistoryA3ps2aActivity.this).load(fotocalon3)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon03);

                            }
                        });
                    } else if (jumlahcalon == 3) {
                        namacalon04 = jsonObject.getString("Nama").toString();
                        aliascalon04 = "";
                        if (!jsonObject.isNull("Alias")) {
                            aliascalon04 = jsonObject.get("Alias").toString();
                        }
                        fotocalon4 = foto;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(HistoryA3ps2aActivity.this).load(fotocalon4)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon04);

                            }
                        });
                    }
                    jumlahcalon += 1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            if (jumlahcalon == 1) {
                                mllpaslon01.setVisibility(View.VISIBLE);
                                mtvNamapaslon01.setText(namacalon01);
                                mtvAliaspaslon01.setText(aliascalon01);
                            }
                            if (jumlahcalon == 2) {
                                mllpaslon01.setVisibility(View.VISIBLE);
                                mllpaslon02.setVisibility(View.VISIBLE);
                                mtvNamapaslon01.setText(namacalon01);
                                mtvAliaspaslon01.setText(aliascalon01);
                                mtvNamapaslon02.setText(namacalon02);
                                mtvAliaspaslon02.setText(aliascalon02);
                            }
                            if (jumlahcalon == 3) {
                                mllpaslon01.setVisibility(View.VISIBLE);
                                mllpaslon02.setVisibility(View.VISIBLE);
                                mllpaslon03.setVisibility(View.VISIBLE);
                                mtvNamapaslon01.setText(namacalon01);
                                mtvAliaspaslon01.setText(aliascalon01);
                                mtvNamapaslon02.setText(namacalon02);
                                mtvAliaspaslon02.setText(aliascalon02);
                                mtvNamapaslon03.setText(namacalon03);
                                mtvAliaspaslon03.setText(aliascalon03);
                            }
                            if (jumlahcalon == 4) {
                                mllpaslon01.setVisibility(View.VISIBLE);
                                mllpaslon02.setVisibility(View.VISIBLE);
                                mllpaslon03.setVisibility(View.VISIBLE);
                                mllpaslon04.setVisibility(View.VISIBLE);
                                mtvNamapaslon01.setText(namacalon01);
                                mtvAliaspaslon01.setText(aliascalon01);
                                mtvNamapaslon02.setText(namacalon02);
                                mtvAliaspaslon02.setText(aliascalon02);
                                mtvNamapaslon03.setText(namacalon03);
                                mtvAliaspaslon03.setText(aliascalon03);
                                mtvNamapaslon04.setText(namacalon04);
                                mtvAliaspaslon04.setText(aliascalon04);
                            }
                        }
                    });
                }
            }
        } catch (Throwable tx) {
            pDialog.dismiss();
        }
        // Unlike loadGubernurLocal there is no null check, so mnvGub must already be set by an
        // opened dialog.
        if (jumlahcalon == 0) {
            mnvGub.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a fresh adapter over the shared listhistory each time it is called, so calling it
     * after any change to the list is enough to refresh the ListView.
     */
    public void InitializeValues() {
        System.out.println("listhistory : "+listhistory);
        listHistoryAdapter = new ListHistoryAdapter(HistoryA3ps2aActivity.this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }
    /**
     * Sets up the image grid of the currently open dialog from mItemList.get(0). OnClickListView
     * must have added that entry first, or get(0) throws. The adapter gets the list of at most two
     * images, the cap of 2 and the full count; for example, 5 images give mTotal_Size 5.
     */
    public void InitializeValuesPic() {
        mTotal_Size = mPathitems.size();
        AdapterImageView adapter = new AdapterImageView(HistoryA3ps2aActivity.this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setRequestedColumnCount(2);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // The spacing decoration is added only while the view has none, so calling this again on
        // the same grid does not stack spacing.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(HistoryA3ps2aActivity.this, recyclerView, adapter));
        adapter.notifyDataSetChanged();
    }
    /**
     * The home button closes the activity with the reverse slide animation. Both paths then return
     * the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Background wrapper around loadAaps. onPreExecute shows the progress dialog, and
     * onPostExecute rebinds the list.
     */
    class load extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                if (cd.isConnectingToInternet()) {
                    // loadAaps only enqueues the request, so doInBackground returns before any
                    // response arrives. The response path calls InitializeValues again once the
                    // data is in.
                    loadAaps();
                } else {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
            }
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            // onPostExecute already runs on the main thread; posting through runOnUiThread runs
            // the rebind at once with whatever listhistory holds at that moment.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }
    }
}
