/*
 * Shows the current user's aaps5b submissions as a swipeable list and opens a read-only detail
 * dialog for a tapped row. On creation it builds the list from the local SQLite aaps5b table. Only
 * when that table is empty does it fetch the records from the server with OkHttp. That fetch
 * replaces the local rows, downloads each record's evidence images through Firebase Storage and
 * then rebuilds the list. A half swipe or the dialog's submit button opens Aaps5bEditActivity with
 * the row's id. A tap fills the dialog from the matching SQLite row, the candidate rows for
 * MainActivity.idkabupaten and an image grid. The list, the dialog views and the image lists are
 * shared fields that are reassigned on every tap.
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
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5b;
import com.evlarex.siwaslu2020.model.Aaps5b;
import com.evlarex.siwaslu2020.model.Bupati;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dialog view fields are looked up again each time a row is tapped, so they always point into
 * the most recently shown dialog. loadBupatiLocal and the image-grid code write into these fields,
 * so the lookups must come first.
 */
public class HistoryAaps5bActivity extends AppCompatActivity {

    /**
     * The swipe callbacks pass positions that index listhistory, so the adapter built over
     * listhistory and the list itself must stay in the same order.
     */
    ListView mListHistoryListView;
    ListHistoryAdapter listHistoryAdapter;
    /**
     * Filled by aaps5boffline from SQLite, or cleared and refilled by loadAaps on the UI thread
     * after a server fetch.
     */
    List<History> listhistory;
    /**
     * Only the "IdLevel" entry is read here, in onCreate.
     */
    SharedPreferences pref;
    private ConnectionDetector cd;
    /**
     * Written from the parsed server response inside the OkHttp callback; err_msg is shown as the
     * snackbar text when the status is not "200".
     */
    private String err_msg, err_no;
    TextView mtvMessage;
    SQLiteHelper sqldb;
    String createdate = "";
    /**
     * One progress dialog shared by the network and dialog paths; loadAaps and load show it, and
     * each of their outcome branches dismisses it.
     */
    SweetAlertDialog pDialog;
    String InputWaktu = "";
    String namamenu = "";
    String descripsimenu = "";
    /**
     * Empty-state view: made visible when there are no local rows, or when the server returns an
     * empty data array.
     */
    RelativeLayout mrlhistori;

    LinearLayout mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04, mllpaslon05;
    TextView mtvNamapaslon01, mtvNamapaslon02, mtvNamapaslon03, mtvNamapaslon04, mtvNamapaslon05;
    TextView mtvAliaspaslon01, mtvAliaspaslon02, mtvAliaspaslon03, mtvAliaspaslon04, mtvAliaspaslon05;
    EditText met_dpt, met_dptb, met_dpk, met_tphp, met_suara_sah, met_suara_tidak_sah, met_sahtidaksah;
    ImageView mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04, mivpaslon05;
    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04, met_paslon05;
    ListViewSwipeHistory.TouchCallbacks swipeListener;
    LinearLayout mllbtnSubmit;

    /**
     * Candidate name, alias and photo for each of the five slots, written by loadBupatiLocal and
     * read back by the runnables it posts.
     */
    String paslon01, paslon02, paslon03, paslon04, paslon05, timeMillis;
    String namacalon01, aliascalon01, fotocalon1;
    String namacalon02, aliascalon02, fotocalon2;
    String namacalon03, aliascalon03, fotocalon3;
    String namacalon04, aliascalon04, fotocalon4;
    String namacalon05, aliascalon05, fotocalon5;

    /**
     * Holds the first mMaxDisplay_Size entries of mPathitems and is handed to ItemImageAdd as the
     * images to show.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    private AsymmetricRecyclerView recyclerView;
    /**
     * Rebuilt for each matching record. InitializeValuesPic reads only its entry at index 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Every evidence image of the tapped record, in the order of its AlatBukti JSON array.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * currentOffset grows by the image count on every tap and nothing shown resets it. For
     * example, a first tap on a record with 3 images gives those items position 8, and the offset
     * becomes 3. A later tap then gives its items position 11. mMaxDisplay_Size is the number of
     * images passed as visible, and mTotal_Size is refreshed in InitializeValuesPic.
     */
    int currentOffset = 0, mMaxDisplay_Size = 2, mTotal_Size = 0;

    /**
     * Candidate section of the dialog; loadBupatiLocal hides it when the kabupaten has no
     * candidate rows.
     */
    NestedScrollView mnvGub;
    /**
     * File names of one server record's evidence images, serialized with toString() into that
     * record's SQLite row.
     */
    JSONArray imageJsonOff = new JSONArray();

    /**
     * Photo of the candidate row currently being processed; the posted runnables read this field
     * when they load a local file.
     */
    String foto;
    /**
     * Number of candidate rows handled so far; it selects which of the five slots the next row
     * fills and how many panels are made visible.
     */
    int jumlahcalon = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each step below depends on the one before: the level id must be decoded before the menu
        // lookup, and the menu text must be loaded before rows are built, because each History
        // item copies it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        // Created once here but shown only by loadAaps and load; the tap path just dismisses it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        sqldb = new SQLiteHelper(this);

        // Stored encrypted; it is passed through Utils.decryption into the static
        // MainActivity.level_id. An empty stored value leaves MainActivity.level_id unchanged.
        String level_id = pref.getString("IdLevel", "");
        if (!level_id.equals("")) {
            MainActivity.level_id = Utils.decryption(level_id);
        }

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);
        listhistory = new ArrayList<>();

        mtvMessage.setVisibility(View.GONE);
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        listhistory = new ArrayList<>();

        // Looks up the menu entry for form "5b" at this level and uses the first row only. With no
        // row, namamenu and descripsimenu stay empty and every list item gets an empty title and
        // description.
        List<MenuAkses> menuaksesdata = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5b");
        if (menuaksesdata.size() != 0) {
            namamenu = menuaksesdata.get(0).getnama();
            descripsimenu = menuaksesdata.get(0).getdeskripsi();
        }

        // listhistory was just recreated empty, so this branch runs every time the activity is
        // created.
        if (listhistory.size() == 0) {
            // Fills listhistory from SQLite. When the table is empty, this also starts loadAaps,
            // whose callback later replaces the list and calls InitializeValues again.
            aaps5boffline();
            // onCreate already runs on the UI thread, so runOnUiThread executes this immediately
            // and the adapter is built over whatever aaps5boffline added.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }

        swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
            @Override
            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                for (int position : reverseSortedPositions) {

                }
            }

            @Override
            public void FullSwipeListView(int position) {

            }

            @Override
            public void LoadDataForScroll(int position) {

            }

            // Opens the edit screen for the swiped row; the record id travels as a string extra
            // named "idhis".
            @Override
            public void HalfSwipeListView(int position) {
                Intent intent = new Intent(HistoryAaps5bActivity.this, Aaps5bEditActivity.class);
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

            @Override
            public void OnClickListView(final int position) {
                // Resets the count so loadBupatiLocal fills the candidate slots starting from slot
                // 01 in the new dialog.
                jumlahcalon = 0;
                final AlertDialog alertDialog = new AlertDialog.Builder(HistoryAaps5bActivity.this).create();
                View view = getLayoutInflater().inflate(R.layout.activity_bupati_view, null);
                alertDialog.setView(view);
                // Must be requested before show(), because window features cannot be changed once
                // the dialog's content has been created.
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // A transparent window background lets the inflated layout's own shape and padding
                // form the visible dialog.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
                // show() is called before the lookups because AlertDialog installs the view passed
                // to setView only when it is created, which happens on the first show().
                alertDialog.show();

                mnvGub = alertDialog.findViewById(R.id.nvGub);
                mllpaslon01 = alertDialog.findViewById(R.id.llpaslon01);
                mivpaslon01 = alertDialog.findViewById(R.id.ivpaslon01);
                mtvNamapaslon01 = alertDialog.findViewById(R.id.tvNamapaslon01);
                mtvAliaspaslon01 = alertDialog.findViewById(R.id.tvAliaspaslon01);
                met_paslon01 = alertDialog.findViewById(R.id.et_paslon01);
                mllpaslon02 = alertDialog.findViewById(R.id.llpaslon02);
                mivpaslon02 = alertDialog.findViewById(R.id.ivpaslon02);
                mtvNamapaslon02 = alertDialog.findViewById(R.id.tvNamapaslon02);
                mtvAliaspaslon02 = alertDialog.findViewById(R.id.tvAliaspaslon02);
                met_paslon02 = alertDialog.findViewById(R.id.et_paslon02);
                mllpaslon03 = alertDialog.findViewById(R.id.llpaslon03);
                mivpaslon03 = alertDialog.findViewById(R.id.ivpaslon03);
                mtvNamapaslon03 = alertDialog.findViewById(R.id.tvNamapaslon03);
                mtvAliaspaslon03 = alertDialog.findViewById(R.id.tvAliaspaslon03);
                met_paslon03 = alertDialog.findViewById(R.id.et_paslon03);
                mllpaslon04 = alertDialog.findViewById(R.id.llpaslon04);
                mivpaslon04 = alertDialog.findViewById(R.id.ivpaslon04);
                mtvNamapaslon04 = alertDialog.findViewById(R.id.tvNamapaslon04);
                mtvAliaspaslon04 = alertDialog.findViewById(R.id.tvAliaspaslon04);
                met_paslon04 = alertDialog.findViewById(R.id.et_paslon04);
                mllpaslon05 = alertDialog.findViewById(R.id.llpaslon05);
                mivpaslon05 = alertDialog.findViewById(R.id.ivpaslon05);
                mtvNamapaslon05 = alertDialog.findViewById(R.id.tvNamapaslon05);
                mtvAliaspaslon05 = alertDialog.findViewById(R.id.tvAliaspaslon05);
                met_paslon05 = alertDialog.findViewById(R.id.et_paslon05);
                met_dpt = alertDialog.findViewById(R.id.et_dpt);
                met_dptb = alertDialog.findViewById(R.id.et_dptb);
                met_dpk = alertDialog.findViewById(R.id.et_dpk);
                met_tphp = alertDialog.findViewById(R.id.et_tphp);
                met_suara_sah = alertDialog.findViewById(R.id.et_suara_sah);
                met_suara_tidak_sah = alertDialog.findViewById(R.id.et_suara_tidak_sah);
                met_sahtidaksah = alertDialog.findViewById(R.id.et_sahtidaksah);
                recyclerView = (AsymmetricRecyclerView) alertDialog.findViewById(R.id.recyclerView);
                mllbtnSubmit = alertDialog.findViewById(R.id.llbtnSubmit);

                ImageView ivd = alertDialog.findViewById(R.id.ivFotoFullBody);
                ImageView ivClose = alertDialog.findViewById(R.id.ivClose);

                // Runs after all lookups because it writes names, aliases and photos into the
                // mtv*, miv* and mll* fields just assigned.
                loadBupatiLocal();

                // Opens the same edit screen as a half swipe, for the tapped position. The dialog
                // itself stays open underneath.
                mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HistoryAaps5bActivity.this, Aaps5bEditActivity.class);
                        intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });

                // Only the stored row whose id matches the tapped row fills the fields.
                List<Aaps5b> aaps5b = sqldb.getAaps5bAll();
                for (int i = 0; i < aaps5b.size(); i++) {
                    if (listhistory.get(position).getId() != aaps5b.get(i).getId()) {
                        continue;
                    }
                    String nilai1 = aaps5b.get(i).getNilai1();
                    String nilai2 = aaps5b.get(i).getNilai2();
                    String nilai3 = aaps5b.get(i).getNilai3();
                    String nilai4 = aaps5b.get(i).getNilai4();
                    String nilai5 = aaps5b.get(i).getNilai5();
                    String nilaiDPT = aaps5b.get(i).getNilaiDPT();
                    String nilaiDPTB = aaps5b.get(i).getNilaiDPTB();
                    String nilaiDPK = aaps5b.get(i).getNilaiDPK();
                    String nilaiTPHP = aaps5b.get(i).getNilaiTPHP();
                    String nilaiSuaraSah = aaps5b.get(i).getNilaiSuaraSah();
                    String nilaiSuaraTidakSah = aaps5b.get(i).getNilaiSuaraTidakSah();
                    String nilaiSuaraSahTidakSah = aaps5b.get(i).getNilaiSuaraSahTidakSah();
                    String jsonimage = aaps5b.get(i).getAlatBukti();

                    // Empty counts for slots 2 to 5 are replaced by "0" before formatting through
                    // MainActivity.nominal. For example, a server null in Nilai3, which loadAaps
                    // stores as "", is shown as nominal("0"). Nilai1 gets no such default.
                    if (nilai2.isEmpty()) {
                        nilai2 = "0";
                    }

                    if (nilai3.isEmpty()) {
                        nilai3 = "0";
                    }

                    if (nilai4.isEmpty()) {
                        nilai4 = "0";
                    }

                    if (nilai5.isEmpty()) {
                        nilai5 = "0";
                    }

                    met_paslon01.setText(MainActivity.nominal(nilai1));
                    met_paslon02.setText(MainActivity.nominal(nilai2));
                    met_paslon03.setText(MainActivity.nominal(nilai3));
                    met_paslon04.setText(MainActivity.nominal(nilai4));
                    met_paslon05.setText(MainActivity.nominal(nilai5));
                    met_dpt.setText(MainActivity.nominal(nilaiDPT));
                    met_dptb.setText(MainActivity.nominal(nilaiDPTB));
                    met_dpk.setText(MainActivity.nominal(nilaiDPK));
                    met_tphp.setText(MainActivity.nominal(nilaiTPHP));
                    met_suara_sah.setText(MainActivity.nominal(nilaiSuaraSah));
                    met_suara_tidak_sah.setText(MainActivity.nominal(nilaiSuaraTidakSah));
                    met_sahtidaksah.setText(MainActivity.nominal(nilaiSuaraSahTidakSah));

                    // If a row's AlatBukti is not a JSON array, this block is skipped silently.
                    // Its counts stay on screen, and its image lists stay empty.
                    mItemList.clear();
                    mPathitems.clear();
                    try {
                        JSONArray jsonArray2 = new JSONArray(jsonimage);

                        for (int i1 = 0; i1 < jsonArray2.length(); i1++) {
                            // The local path is the parent of the app's files directory plus
                            // gb.getDir() and gb.getDirAlatBukti(). It is stored in the static
                            // CaptureAlatBuktiAaps5b.fileaaps5b, which is overwritten on each
                            // iteration.
                            CaptureAlatBuktiAaps5b.fileaaps5b = new File(HistoryAaps5bActivity.this.getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + jsonArray2.getString(i1));
                            // A missing file is requested from Firebase Storage. The download is
                            // asynchronous, so the item below points at a path that may not exist
                            // yet when the grid is built.
                            if (!CaptureAlatBuktiAaps5b.fileaaps5b.exists()) {
                                String imgname = jsonArray2.getString(i1);
                                // Path separators are written as %2F because Firebase Storage
                                // download URLs carry the whole object path as one encoded
                                // segment, followed by "?alt=media".
                                String path = MainActivity.gb.getUrlPhoto() + "AlatBukti%2FA5B%2F" + MainActivity.idprovinsi + "%2F" + MainActivity.idkabupaten + "%2F" + MainActivity.idkecamatan + "%2F" + MainActivity.idkelurahan + "%2F" + jsonArray2.getString(i1) + "?alt=media";
                                saveImage(path, imgname);
                            }

                            ItemImage itemImage = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(), CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                            itemImage.setColumnSpan(1);
                            itemImage.setRowSpan(1);
                            // Every image of one tap gets the same position value, currentOffset
                            // plus 8, because currentOffset only changes later, in the posted
                            // runnable.
                            itemImage.setPosition(currentOffset + 8);
                            mPathitems.add(itemImage);
                        }

                        // Copies the leading mMaxDisplay_Size items, which is 2 here, into the
                        // list handed to the grid as its displayed images.
                        Pathitems.clear();
                        for (int i1 = 0; i1 < mMaxDisplay_Size; i1++) {
                            Pathitems.add(mPathitems.get(i1));
                        }
                    } catch (final Exception e) {

                    }
                    // This callback runs on the UI thread, so the runnable executes at once,
                    // inside the current loop iteration, before the next row is checked.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            currentOffset += mPathitems.size();
                            // The grid entry carries the displayed images plus the total image
                            // count twice; for a record with 3 images that is Pathitems of size 2
                            // and the counts 3 and 3.
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, Pathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValuesPic();
                        }
                    });
                }

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

            }
        };

        // Routes the list's touch events through ListViewSwipeHistory, which maps gestures on a
        // row to the callbacks above; the Single type is set before the listener is attached.
        final ListViewSwipeHistory touchListener3 = new ListViewSwipeHistory(
                mListHistoryListView,
                swipeListener, HistoryAaps5bActivity.this);
        touchListener3.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener3);
    }

    /**
     * Fetches this user's aaps5b records with an authenticated GET to aaps5b/InputOleh/{user_id}.
     * The callbacks run on an OkHttp worker thread, and only the final list update is posted back
     * to the UI thread.
     */
    private void loadAaps() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.bawaslu));
        pDialog.show();
        // Without connectivity no request is made; the progress dialog is dismissed and a
        // no-connection snackbar is shown.
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps5b/InputOleh/" + MainActivity.user_id)
                    .get()
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string and parsed from
                    // there.
                    String respon = response.body().string();

                    try {
                        JSONObject json = new JSONObject(respon);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();
                        // The status is compared as the string "200". Any other status shows the
                        // server's message and leaves the list and SQLite unchanged.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            final List<History> items = new ArrayList<>();
                            final JSONArray responseArr = json.getJSONArray("data");
                            for (int i = 0; i < responseArr.length(); i++) {
                                JSONObject jo = responseArr.getJSONObject(i);
                                // Reset per record, so each record keeps only its own names.
                                imageJsonOff = new JSONArray();
                                History item = new History();
                                // A non-numeric id throws here, and the outer Throwable catch
                                // reports the whole response as a conversion error.
                                item.setId(Integer.valueOf(jo.get("id").toString()));
                                item.setTittle(namamenu);
                                item.setDeskripsi(descripsimenu);
                                item.setStatus("Live");
                                item.setTanggal(jo.get("InputWaktu").toString());
                                // Server rows carry the URL_FOTO string in foto, whereas rows
                                // built by aaps5boffline carry the stored AlatBukti JSON.
                                item.setFoto(getString(R.string.URL_FOTO));
                                items.add(item);

                                try {
                                    // AlatBukti arrives as a JSON array of storage paths. Each
                                    // path becomes a bare file name for storage and a download URL
                                    // with encoded slashes. For example, "AlatBukti/A5B/x.jpg" is
                                    // stored as "x.jpg" and fetched from URL_FOTO +
                                    // "AlatBukti%2FA5B%2Fx.jpg?alt=media".
                                    JSONArray jsonArrayBukti = new JSONArray(jo.get("AlatBukti").toString());
                                    for (int k = 0; k < jsonArrayBukti.length(); k++) {
                                        String imgName = HistoryAaps5bActivity.getFileNameFromUrl(jsonArrayBukti.getString(k));
                                        imageJsonOff.put(imgName);
                                        saveImage(getString(R.string.URL_FOTO) + jsonArrayBukti.getString(k).replaceAll("/", "%2F") + "?alt=media", imgName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The local table is cleared only before the first record is
                                // written, so a non-empty response replaces every stored row. An
                                // empty data array never reaches this line and leaves the table as
                                // it was.
                                if (i == 0) {
                                    sqldb.delAaps5b();
                                }
                                // For Nilai1 to Nilai5, JSON null comes back as JSONObject.NULL,
                                // which equals(null), and is stored as "". The other fields use
                                // toString(), so a JSON null in them is stored as the text "null".
                                // Each server row is written with the trailing value "0".
                                sqldb.addAaps5b(new Aaps5b(Integer.valueOf(jo.get("id").toString()),
                                        jo.get("Nilai1").equals(null) ? "" : jo.get("Nilai1").toString(),
                                        jo.get("Nilai2").equals(null) ? "" : jo.get("Nilai2").toString(),
                                        jo.get("Nilai3").equals(null) ? "" : jo.get("Nilai3").toString(),
                                        jo.get("Nilai4").equals(null) ? "" : jo.get("Nilai4").toString(),
                                        jo.get("Nilai5").equals(null) ? "" : jo.get("Nilai5").toString(),
                                        jo.get("NilaiDPT").toString(),
                                        jo.get("NilaiDPTB").toString(),
                                        jo.get("NilaiDPK").toString(),
                                        jo.get("NilaiTPHP").toString(),
                                        jo.get("NilaiSuaraSah").toString(),
                                        jo.get("NilaiSuaraTidakSah").toString(),
                                        jo.get("NilaiSuaraSahTidakSah").toString(),
                                        imageJsonOff.toString(),
                                        jo.get("InputOleh").toString(),
                                        jo.get("InputWaktu").toString(),
                                        jo.get("UpdateOleh").toString(),
                                        jo.get("UpdateWaktu").toString(),
                                        jo.get("Latitute").toString(),
                                        jo.get("Longitute").toString(), "0"));
                            }

                            // UI work is posted back to the main thread: toggle the empty-state
                            // view, swap the list contents in place and rebuild the adapter.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    if (responseArr.length() == 0) {
                                        mrlhistori.setVisibility(View.VISIBLE);
                                    } else {
                                        mrlhistori.setVisibility(View.GONE);
                                    }
                                    listhistory.clear();
                                    listhistory.addAll(items);
                                    InitializeValues();
                                }
                            });

                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert) + "GJKSGJ", Snackbar.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the text after the last '/', then cuts it at the first '?' and then at the first '#'.
     * For example, "a/b/c.jpg?alt=media#top" gives "c.jpg". A URL with no '/' gives lastIndexOf of
     * -1, so the whole string is kept.
     */
    public static String getFileNameFromUrl(String url) {
        String lastSegment = url.substring(url.lastIndexOf('/') + 1);
        String noQueryName = lastSegment.split("\\?")[0];
        return noQueryName.split("#")[0];
    }

    /**
     * Downloads one storage object into the evidence directory under fileName, creating the
     * directory first if needed. getReferenceFromUrl throws IllegalArgumentException for a URL
     * that is not a Firebase Storage URL. Both callers invoke this inside try blocks. The download
     * itself runs asynchronously.
     */
    private void saveImage(String url, String fileName) {
        final File file = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!file.exists()) {
            file.mkdirs();
        }

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference httpsReference = storage.getReferenceFromUrl(url);
        File localFile = new File(file + "/" + fileName);
        httpsReference.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });
    }

    /**
     * Turns every stored aaps5b row into a History item, in the order getAaps5bAll returns them.
     * Rows whose getAndroid() is "1" are labelled "Local", and all others "Live". An empty table
     * shows the empty-state view and starts a server fetch.
     */
    private void aaps5boffline() {
        String status = "";
        List<Aaps5b> aaps5b = sqldb.getAaps5bAll();
        for (int i = 0; i < aaps5b.size(); i++) {
            if (aaps5b.get(i).getAndroid().equals("1")) {
                status = "Local";
            } else {
                status = "Live";
            }

            History item = new History();
            item.setId(aaps5b.get(i).getId());
            item.setTittle(namamenu);
            item.setDeskripsi(descripsimenu);
            item.setStatus(status);
            item.setTanggal(aaps5b.get(i).getInputWaktu());
            // For local rows the item's foto holds the raw AlatBukti JSON text rather than an
            // image URL.
            item.setFoto(aaps5b.get(i).getAlatBukti());
            listhistory.add(item);
        }

        if (aaps5b.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
            loadAaps();
        } else {
            mrlhistori.setVisibility(View.GONE);
        }
        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Reads a whole asset into a string. The buffer is sized from available() and filled with one
     * read(), then decoded as UTF-8. Any IOException is printed and returns null.
     */
    public String getAssetsJSON(String fileName) {
        String json = null;
        try {
            InputStream is = getAssets().open(fileName);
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
     * Fills up to five candidate slots from the SQLite candidate rows for
     * MainActivity.idkabupaten, taking the rows in the order they are returned. Rows after the
     * fifth still raise jumlahcalon but match no slot.
     */
    private void loadBupatiLocal() {
        String alias = "";
        List<Bupati> bupatis = sqldb.getBupatiByKabupaten(MainActivity.idkabupaten);
        for (int i = 0; i < bupatis.size(); i++) {
            foto = bupatis.get(i).getFoto();
            if (jumlahcalon == 0) {
                namacalon01 = bupatis.get(i).getNama();
                // The stored alias can be the literal text "null", which is shown as an empty
                // alias.
                if (bupatis.get(i).getAlias().equals("null")) {
                    alias = "";
                } else {
                    alias = bupatis.get(i).getAlias();
                }
                aliascalon01 = alias;
                fotocalon1 = foto;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A photo path that contains gb.getDir() is treated as a local file; any
                        // other value is handed to Picasso as a URL. Both paths show the no_calon
                        // placeholder while the image loads.
                        if (fotocalon1.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryAaps5bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                        } else {
                            Picasso.with(HistoryAaps5bActivity.this)
                                    .load(fotocalon1)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                        }
                    }
                });
            } else if (jumlahcalon == 1) {
                fotocalon2 = foto;
                namacalon02 = bupatis.get(i).getNama();
                if (bupatis.get(i).getAlias().equals("null")) {
                    alias = "";
                } else {
                    alias = bupatis.get(i).getAlias();
                }
                aliascalon02 = alias;
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (fotocalon2.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryAaps5bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                        } else {
                            Picasso.with(HistoryAaps5bActivity.this)
                                    .load(fotocalon2)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                        }
                    }
                });
            } else if (jumlahcalon == 2) {
                fotocalon3 = foto;
                namacalon03 = bupatis.get(i).getNama();
                if (bupatis.get(i).getAlias().equals("null")) {
                    alias = "";
                } else {
                    alias = bupatis.get(i).getAlias();
                }
                aliascalon03 = alias;
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (fotocalon3.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryAaps5bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                        } else {
                            Picasso.with(HistoryAaps5bActivity.this)
                                    .load(fotocalon3)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                        }
                    }
                });
            } else if (jumlahcalon == 3) {
                fotocalon4 = foto;
                namacalon04 = bupatis.get(i).getNama();
                if (bupatis.get(i).getAlias().equals("null")) {
                    alias = "";
                } else {
                    alias = bupatis.get(i).getAlias();
                }
                aliascalon04 = alias;
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (fotocalon4.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryAaps5bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);
                        } else {
                            Picasso.with(HistoryAaps5bActivity.this)
                                    .load(fotocalon4)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);
                        }
                    }
                });
            } else if (jumlahcalon == 4) {
                fotocalon5 = foto;
                namacalon05 = bupatis.get(i).getNama();
                if (bupatis.get(i).getAlias().equals("null")) {
                    alias = "";
                } else {
                    alias = bupatis.get(i).getAlias();
                }
                aliascalon05 = alias;
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (fotocalon5.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryAaps5bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon05);
                        } else {
                            Picasso.with(HistoryAaps5bActivity.this)
                                    .load(fotocalon5)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon05);
                        }
                    }
                });
            }
            // Incremented after the slot is filled, so during the visibility pass below it equals
            // the number of candidates seen so far.
            jumlahcalon++;

            // Because this callback runs on the UI thread, the runnable executes on each
            // iteration. For example, with 3 rows the passes reveal panel 01, then 01 and 02, then
            // 01 to 03. Panels past the row count keep the layout's default visibility.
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

                    if (jumlahcalon == 5) {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mllpaslon03.setVisibility(View.VISIBLE);
                        mllpaslon04.setVisibility(View.VISIBLE);
                        mllpaslon05.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);
                        mtvNamapaslon03.setText(namacalon03);
                        mtvAliaspaslon03.setText(aliascalon03);
                        mtvNamapaslon04.setText(namacalon04);
                        mtvAliaspaslon04.setText(aliascalon04);
                        mtvNamapaslon05.setText(namacalon05);
                        mtvAliaspaslon05.setText(aliascalon05);
                    }
                }
            });
        }

        // A kabupaten with no candidate rows hides the whole candidate section of the dialog.
        if (jumlahcalon == 0) {
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Background wrapper around loadAaps: it shows the progress dialog first, calls loadAaps only
     * when connected, and rebuilds the list adapter afterwards.
     */
    class load extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                if (cd.isConnectingToInternet()) {
                    loadAaps();
                } else {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }
    }

    /**
     * Builds a new adapter over the same listhistory object on every call, so the list contents
     * must be changed in place (clear and addAll) before calling this for the change to show.
     */
    public void InitializeValues() {
        System.out.println("listhistory : " + listhistory);
        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the image grid for the tapped record from mItemList's first entry. Index 0 is the
     * current record because mItemList is cleared before each matching row is added.
     */
    public void InitializeValuesPic() {
        // Taken from mPathitems, so it counts every image of the record, not just the
        // mMaxDisplay_Size shown.
        mTotal_Size = mPathitems.size();
        AdapterImageView mDemoAdapter = new AdapterImageView(this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setRequestedColumnCount(2);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // The dialog is inflated again on each tap, but the count check still keeps a view from
        // getting more than one spacing decoration if this runs twice on the same grid.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        }
        // Created after the view is configured, since the adapter reads its settings
        AsymmetricRecyclerViewAdapter<ItemImage> mAdapter = new AsymmetricRecyclerViewAdapter<>(this, recyclerView, mDemoAdapter);
        recyclerView.setAdapter(mAdapter);

        mDemoAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen with the reverse slide animation; other items
        // go straight to the superclass.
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

}
