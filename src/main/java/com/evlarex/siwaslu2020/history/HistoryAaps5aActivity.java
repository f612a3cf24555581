/*
 * Lists the user's saved A5A vote-count records and shows any one of them in a read-only dialog.
 * onCreate builds the list from SQLite rows through aaps5aoffline. When the table is empty, it
 * calls loadAaps, which fetches records from the server, replaces the local table, starts picture
 * downloads through saveImage and refreshes the list through InitializeValues. Tapping a row opens
 * a dialog filled from the matching local row, with candidate panels from loadGubernurLocal and a
 * picture grid from InitializeValuesPic; a half swipe or the dialog's submit button opens
 * Aaps5aEditActivity with the row id. The dialog's view fields, the picture lists and the
 * candidate counter are activity fields that each tap overwrites.
 */
package com.evlarex.siwaslu2020.history;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.evlarex.siwaslu2020.model.Aaps5a;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryAaps5aActivity extends AppCompatActivity {

    /**
     * Checked before each server request; without a connection, loadAaps only shows a message.
     */
    private ConnectionDetector cd;
    /**
     * Status and message of the latest parsed server or asset JSON, shared by loadAaps and
     * loadGubernurLocalbyjson, so whichever runs later overwrites them.
     */
    private String err_no, err_msg;
    /**
     * Opened in onCreate; only the encrypted IdLevel entry is read from it here.
     */
    SharedPreferences pref;
    String createdate="", InputWaktu="";
    /**
     * Local store for A5A rows, candidate rows and menu access, created in onCreate and used by
     * the list, the dialog and the server fetch.
     */
    SQLiteHelper sqldb;

    //Variabel Obyek
    ListView mListHistoryListView;
    TextView mtvMessage;
    RelativeLayout mrlhistori;

    /**
     * Backs the ListView; positions passed to the swipe callbacks index into this list, so it must
     * stay in the adapter's order.
     */
    List<History> listhistory;
    ListHistoryAdapter listHistoryAdapter;

    //variabel Formulir
    String namamenu="", descripsimenu="";

    //variabel Aaps5a
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds the ItemImageAdd built when a record is opened; InitializeValuesPic reads only element
     * 0, so the list is cleared before each fill.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    private AsymmetricRecyclerView recyclerView;
    /**
     * Every picture of the opened record, in stored order; Pathitems holds the first
     * mMaxDisplay_Size of them for the grid.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Stays 0 here, so every picture gets grid position 8.
     */
    int currentOffset = 0;
    /**
     * How many pictures are copied into Pathitems; the grid adapter also receives it as its
     * display limit.
     */
    int mMaxDisplay_Size = 2 ;
    /**
     * Set from mPathitems.size() in InitializeValuesPic and passed to the grid adapter as the
     * total picture count.
     */
    int mTotal_Size = 0 ;
    String timeMillis;
    /**
     * File names of one server record's pictures; rebuilt per record in loadAaps and stored as
     * that row's AlatBukti JSON text.
     */
    JSONArray imageJsonOff = new JSONArray();

    /**
     * Bound to the views of the dialog on every tap, so they always point at the latest dialog.
     */
    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04, met_dpt, met_dptb, met_dpk, met_tphp, met_suara_sah, met_suara_tidak_sah, met_sahtidaksah;
    ImageView mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04;
    TextView mtvNamapaslon01, mtvNamapaslon02, mtvNamapaslon03, mtvNamapaslon04;
    TextView mtvAliaspaslon01, mtvAliaspaslon02, mtvAliaspaslon03, mtvAliaspaslon04;
    NestedScrollView mnvGub;
    LinearLayout mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04, mllbtnSubmit;
    /**
     * Number of candidate rows processed so far; it picks which of the four slots the next row
     * fills and how many panels the UI runnable reveals.
     */
    int jumlahcalon = 0;
    /**
     * Progress dialog shared by the server fetch, the AsyncTask and both candidate loaders; each
     * of them dismisses it when done.
     */
    SweetAlertDialog pDialog;
    String paslon01, paslon02, paslon03, paslon04;
    /**
     * Candidate names, aliases and photo paths for each slot; foto holds the photo of the row
     * currently being processed.
     */
    String namacalon01, aliascalon01, foto, fotocalon1;
    String namacalon02, aliascalon02, fotocalon2;
    String namacalon03, aliascalon03, fotocalon3;
    String namacalon04, aliascalon04, fotocalon4;

    /**
     * Reacts to gestures reported by ListViewSwipeHistory: a half swipe opens the editor and a tap
     * opens the detail dialog, while full swipe, scroll loading and dismiss do nothing.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {

        @Override
        public void FullSwipeListView(int itemPosition) {

        }

        @Override
        public void HalfSwipeListView(int itemPosition) {
            // The editor receives the record id as a decimal string under idhis, taken from the
            // History at the swiped position.
            Intent iedit5a = new Intent(HistoryAaps5aActivity.this, Aaps5aEditActivity.class);
            iedit5a.putExtra("idhis", Integer.toString(listhistory.get(itemPosition).getId()));
            startActivity(iedit5a);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void LoadDataForScroll(int count) {

        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            // The loop body is empty, so dismissed positions change neither listhistory nor the
            // local table.
            for (int position : reverseSortedPositions) {

            }
        }

        @Override
        public void OnClickListView(int position) {
            // Reset so that loadGubernurLocal fills slots from the first panel again; otherwise
            // the counter would continue from the previous dialog and match no slot.
            jumlahcalon = 0;
            // Builds a borderless dialog with a transparent background and fade animation from the
            // candidate view layout; its child views are looked up only after show.
            final AlertDialog dialog = new AlertDialog.Builder(HistoryAaps5aActivity.this).create();
            View dialogLayout = getLayoutInflater().inflate(R.layout.activity_gubernur_view, null);
            dialog.setView(dialogLayout);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
            dialog.show();

            mnvGub = dialog.findViewById(R.id.nvGub);
            mllpaslon01 = dialog.findViewById(R.id.llpaslon01);
            mivpaslon01 = dialog.findViewById(R.id.ivpaslon01);
            mtvNamapaslon01 = dialog.findViewById(R.id.tvNamapaslon01);
            mtvAliaspaslon01 = dialog.findViewById(R.id.tvAliaspaslon01);
            met_paslon01 = dialog.findViewById(R.id.et_paslon01);

            mllpaslon02 = dialog.findViewById(R.id.llpaslon02);
            mivpaslon02 = dialog.findViewById(R.id.ivpaslon02);
            mtvNamapaslon02 = dialog.findViewById(R.id.tvNamapaslon02);
            mtvAliaspaslon02 = dialog.findViewById(R.id.tvAliaspaslon02);
            met_paslon02 = dialog.findViewById(R.id.et_paslon02);

            mllpaslon03 = dialog.findViewById(R.id.llpaslon03);
            mivpaslon03 = dialog.findViewById(R.id.ivpaslon03);
            mtvNamapaslon03 = dialog.findViewById(R.id.tvNamapaslon03);
            mtvAliaspaslon03 = dialog.findViewById(R.id.tvAliaspaslon03);
            met_paslon03 = dialog.findViewById(R.id.et_paslon03);

            mllpaslon04 = dialog.findViewById(R.id.llpaslon04);
            mivpaslon04 = dialog.findViewById(R.id.ivpaslon04);
            mtvNamapaslon04 = dialog.findViewById(R.id.tvNamapaslon04);
            mtvAliaspaslon04 = dialog.findViewById(R.id.tvAliaspaslon04);
            met_paslon04 = dialog.findViewById(R.id.et_paslon04);

            met_dpt = dialog.findViewById(R.id.et_dpt);
            met_dptb = dialog.findViewById(R.id.et_dptb);
            met_dpk = dialog.findViewById(R.id.et_dpk);
            met_tphp = dialog.findViewById(R.id.et_tphp);
            met_suara_sah = dialog.findViewById(R.id.et_suara_sah);
            met_suara_tidak_sah = dialog.findViewById(R.id.et_suara_tidak_sah);
            met_sahtidaksah = dialog.findViewById(R.id.et_sahtidaksah);

            recyclerView = (AsymmetricRecyclerView) dialog.findViewById(R.id.recyclerView);
            mllbtnSubmit = dialog.findViewById(R.id.llbtnSubmit);
            ImageView ivFotoFullBody = dialog.findViewById(R.id.ivFotoFullBody);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);

            // Fills the candidate panels first; each candidate's count from the stored row then
            // goes into et_paslon01 to et_paslon04.
            loadGubernurLocal();
            // The submit button opens the editor for the tapped record, the same as a half swipe.
            mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent iedit5a = new Intent(HistoryAaps5aActivity.this, Aaps5aEditActivity.class);
                    iedit5a.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                    startActivity(iedit5a);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            // Every stored row is read in turn, and only the row whose id matches the clicked item
            // fills the fields.
            final List offaaps5a = sqldb.getAaps5aAll();
            for (int i = 0; i < offaaps5a.size(); i++) {
                // The History id at this position was copied from this same table in
                // aaps5aoffline, or from the server id that loadAaps stored as the row id.
                if (((Aaps5a) offaaps5a.get(i)).getId() != listhistory.get(position).getId()) {
                    continue;
                }

                final String nilai1 = ((Aaps5a) offaaps5a.get(i)).getNilai1();
                String nilai2 = ((Aaps5a) offaaps5a.get(i)).getNilai2();
                String nilai3 = ((Aaps5a) offaaps5a.get(i)).getNilai3();
                String nilai4 = ((Aaps5a) offaaps5a.get(i)).getNilai4();
                String nilaiDPT = ((Aaps5a) offaaps5a.get(i)).getNilaiDPT();
                String nilaiDPTB = ((Aaps5a) offaaps5a.get(i)).getNilaiDPTB();
                String nilaiDPK = ((Aaps5a) offaaps5a.get(i)).getNilaiDPK();
                String nilaiTPHP = ((Aaps5a) offaaps5a.get(i)).getNilaiTPHP();
                String nilaiSuaraSah = ((Aaps5a) offaaps5a.get(i)).getNilaiSuaraSah();
                String nilaiSuaraTidakSah = ((Aaps5a) offaaps5a.get(i)).getNilaiSuaraTidakSah();
                String nilaiSuaraSahTidakSah = ((Aaps5a) offaaps5a.get(i)).getNilaiSuaraSahTidakSah();
                final String alatBukti = ((Aaps5a) offaaps5a.get(i)).getAlatBukti();

                // loadAaps stores a JSON null for candidates 2 to 4 as an empty string, and those
                // are shown as 0 here; candidate 1 gets no such default.
                if (nilai2.isEmpty()){
                    nilai2 = "0";
                }
                if (nilai3.isEmpty()){
                    nilai3 = "0";
                }

                if (nilai4.isEmpty()){
                    nilai4 = "0";
                }

                // Each count is passed through MainActivity.nominal before display.
                met_paslon01.setText(MainActivity.nominal(nilai1));
                met_paslon02.setText(MainActivity.nominal(nilai2));
                met_paslon03.setText(MainActivity.nominal(nilai3));
                met_paslon04.setText(MainActivity.nominal(nilai4));

                met_dpt.setText(MainActivity.nominal(nilaiDPT));
                met_dptb.setText(MainActivity.nominal(nilaiDPTB));
                met_dpk.setText(MainActivity.nominal(nilaiDPK));
                met_tphp.setText(MainActivity.nominal(nilaiTPHP));
                met_suara_sah.setText(MainActivity.nominal(nilaiSuaraSah));
                met_suara_tidak_sah.setText(MainActivity.nominal(nilaiSuaraTidakSah));
                met_sahtidaksah.setText(MainActivity.nominal(nilaiSuaraSahTidakSah));

                // Cleared so that pictures of a record opened earlier do not carry over.
                mItemList.clear();
                mPathitems.clear();
                try {
                    // The two lists are cleared before parsing, so a malformed or non-array
                    // AlatBukti value jumps to the catch and leaves both lists empty.
                    JSONArray jsImg = new JSONArray(alatBukti);
                    for (int j = 0; j < jsImg.length(); j++) {
                        // Each stored entry is a bare file name, resolved under the parent of the
                        // files directory in the gb picture folder. The File is kept in the static
                        // CaptureAlatBuktiAaps5a.fileaaps5a, so after the loop it holds this
                        // record's last picture.
                        CaptureAlatBuktiAaps5a.fileaaps5a = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + jsImg.getString(j));
                        // A missing local copy starts a download; saveImage returns before the
                        // file is written, so the grid may get the path before the file exists.
                        if (!CaptureAlatBuktiAaps5a.fileaaps5a.exists()) {
                            String imgsave = jsImg.getString(j);
                            // Remote object path with each separator written as %2F: AlatBukti,
                            // A5A, then the idprovinsi, idkabupaten, idkecamatan and idkelurahan
                            // values, the file name, and ?alt=media.
                            String imgggg = MainActivity.gb.getUrlPhoto() + "AlatBukti%2FA5A%2F" + MainActivity.idprovinsi + "%2F" + MainActivity.idkabupaten + "%2F" + MainActivity.idkecamatan + "%2F" + MainActivity.idkelurahan + "%2F" + jsImg.getString(j) + "?alt=media";
                            saveImage(imgggg, imgsave);
                        }
                        ItemImage itemImage1 = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                        itemImage1.setColumnSpan(1);
                        itemImage1.setRowSpan(1);
                        // currentOffset is 0, so each item gets position 8.
                        itemImage1.setPosition(currentOffset + 8);
                        mPathitems.add(itemImage1);
                    }
                    // Copies the first two pictures for the grid. With one picture, get(1) throws
                    // and the catch leaves only that one in Pathitems; with none, Pathitems stays
                    // empty. If parsing fails before this point, Pathitems still holds the
                    // previous record's pictures.
                    Pathitems.clear();
                    for (int i2 = 0 ; i2 < mMaxDisplay_Size ; i2++){
                        Pathitems.add(mPathitems.get(i2));
                    }
                } catch (Exception ignore) {

                }

                Log.d("mMaxDisplay_Size", String.valueOf(mMaxDisplay_Size));
                Log.d("mPathitems", String.valueOf(mPathitems.size()));
                Log.d("Pathitems", String.valueOf(Pathitems.size()));

                // Runs once for the matching row: it dismisses the progress dialog, wraps the
                // display subset in one ItemImageAdd and builds the grid from it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        // The full picture count is passed for both numeric arguments.
                        ItemImageAdd itemArr = new ItemImageAdd(0, Pathitems,mPathitems.size(),mPathitems.size());
                        mItemList.add(itemArr);
                        InitializeValuesPic();
                    }
                });

            }

            // Closing only dismisses the dialog; the view fields and picture lists keep this
            // record until the next tap.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        // Created once here and reused by every loader in this activity.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        pref = getSharedPreferences(getString(R.string.preference_file_key), 0);
        sqldb = new SQLiteHelper(this);

        // The level id is stored encrypted. It is decrypted into MainActivity.level_id only when
        // present; otherwise the earlier value stays.
        String IdLevel = pref.getString("IdLevel", "");
        if(!IdLevel.equals(""))
            MainActivity.level_id = (Utils.decryption(IdLevel));

        mListHistoryListView = findViewById(R.id.lvSearchResult);
        mtvMessage = findViewById(R.id.tvMessage);
        mrlhistori = findViewById(R.id.rlhistori);

        listhistory = new ArrayList<History>();

        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = findViewById(R.id.lvSearchResult);
        mtvMessage = findViewById(R.id.tvMessage);

        listhistory = new ArrayList<History>();

        // The menu title and description for form 5a at this level are read before the list is
        // built, because every History row copies namamenu and descripsimenu; without an access
        // row, both stay empty.
        List allMenuakses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5a");
        if (allMenuakses.size() != 0)
        {
            namamenu = ((MenuAkses) allMenuakses.get(0)).getnama();
            descripsimenu = ((MenuAkses) allMenuakses.get(0)).getdeskripsi();
        }

        // listhistory was just created empty, so this branch runs on every creation.
        if(listhistory.size()==0)
        {
            // Fills listhistory from SQLite, or starts a server fetch when the table has no rows.
            aaps5aoffline();

            // Binds the adapter to whatever aaps5aoffline added; a server response later binds it
            // again with the fetched records.
            HistoryAaps5aActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });
        }

        // Gestures on the list are routed to swipeListener in single-swipe mode.
        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(
                mListHistoryListView,
                swipeListener,
                this);

        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);
    }

    /**
     * Downloads the user's records and replaces the local A5A table with them. The request is
     * asynchronous: this method returns right after enqueueing it, and the callback parses, stores
     * and then refreshes the list on the UI thread.
     */
    private void loadAaps(){
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        // When offline, only a no-connection message is shown and the local table is left as it
        // is.
        if (cd.isConnectingToInternet()) {
            OkHttpClient mOkHttpClient = new OkHttpClient();
            // GET request carrying the API key in the Auth header, sent to the aaps5a/InputOleh/
            // path with MainActivity.user_id appended.
            Request mRequest = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext())+"aaps5a/InputOleh/"+MainActivity.user_id)
                    .get()
                    .build();

            Call call = mOkHttpClient.newCall(mRequest);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    // The body is read once as text; a body that is not JSON falls into the
                    // Throwable catch below.
                    String res = response.body().string();
                    try {
                        JSONObject reader = new JSONObject(res);
                        err_no = reader.getString("status").toString();
                        err_msg = reader.getString("message").toString();
                        // Only status 200 is processed; any other status shows the server's
                        // message and leaves the local table untouched.
                        if (err_no.equals("200"))
                        {
                            pDialog.dismiss();
                            // Filled off the UI thread and copied into listhistory only inside the
                            // UI runnable, so the adapter's list changes on the UI thread.
                            final List<History> fetched = new ArrayList<History>();
                            JSONArray ja = reader.getJSONArray("data");
                            for (int i = 0; i < ja.length(); i++)
                            {
                                JSONObject jo = ja.getJSONObject(i);
                                // Reset per record, so each stored row lists only its own pictures.
                                imageJsonOff = new JSONArray();

                                History historyOnline = new History();

                                // The server id becomes both the list id and the SQLite row id,
                                // which the detail dialog matches on.
                                historyOnline.setId(Integer.valueOf(jo.get("id").toString()));
                                historyOnline.setTittle(namamenu);
                                historyOnline.setDeskripsi(descripsimenu);
                                historyOnline.setStatus("Live");
                                historyOnline.setTanggal(jo.get("InputWaktu").toString());
                                // The list row's picture is the URL_FOTO string for every server
                                // record, not one of the record's own pictures.
                                historyOnline.setFoto(getString(R.string.URL_FOTO));

                                fetched.add(historyOnline);

                                try {
                                    // AlatBukti holds storage paths. Each picture's bare file name
                                    // is kept for the local row, and the file is downloaded under
                                    // that name; for example, AlatBukti/A5A/x.jpg gives the name
                                    // x.jpg and the URL URL_FOTO +
                                    // AlatBukti%2FA5A%2Fx.jpg?alt=media.
                                    JSONArray arr = new JSONArray(jo.get("AlatBukti").toString());
                                    for (int j = 0; j < arr.length(); j++) {
                                        String imgsave = getFileNameFromUrl(arr.getString(j));
                                        imageJsonOff.put(imgsave);
                                        saveImage(getString(R.string.URL_FOTO) + arr.getString(j).replaceAll("/", "%2F") + "?alt=media", imgsave);
                                    }
                                } catch (Exception e) {
                                    // A malformed AlatBukti loses only this record's pictures; the
                                    // record is still stored, with the names collected before the
                                    // failure.
                                    e.printStackTrace();
                                }

                                // This runs once per response, before the first record's insert.
                                if (i == 0)
                                    sqldb.delAaps5a();
                                // Candidate values that are JSON null become empty strings, since
                                // JSONObject.NULL equals null; the other fields use toString,
                                // which gives the text null for a JSON null. The final 0 flag
                                // makes aaps5aoffline show the row as Live.
                                Aaps5a aaps5a = new Aaps5a(
                                        Integer.valueOf(Integer.valueOf(jo.get("id").toString())),
                                        jo.get("Nilai1").equals(null)?"":jo.get("Nilai1").toString(),
                                        jo.get("Nilai2").equals(null)?"":jo.get("Nilai2").toString(),
                                        jo.get("Nilai3").equals(null)?"":jo.get("Nilai3").toString(),
                                        jo.get("Nilai4").equals(null)?"":jo.get("Nilai4").toString(),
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
                                        jo.get("Longitute").toString(),
                                        "0");
                                // With an empty data array, no row is inserted and the old table
                                // is not deleted, since the delete runs only with the first
                                // record.
                                sqldb.addAaps5a(aaps5a);
                            }

                            final JSONArray responseArr = ja;

                            HistoryAaps5aActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    pDialog.dismiss();
                                    // The empty-state panel shows only when the server returned no
                                    // records.
                                    if(responseArr.length() == 0)
                                        mrlhistori.setVisibility(View.VISIBLE);
                                    else
                                        mrlhistori.setVisibility(View.GONE);

                                    // Replaces the list rather than appending to it, so rows added
                                    // by aaps5aoffline are not duplicated, then rebinds the
                                    // adapter.
                                    listhistory.clear();
                                    listhistory.addAll(fetched);
                                    InitializeValues();
                                }
                            });

                        }
                        else
                        {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    }
                    catch (Throwable t) {
                        // Any exception or error while parsing or storing ends here; rows already
                        // deleted or inserted stay that way, and the list is not refreshed.
                        pDialog.dismiss();
                        // A fixed suffix is appended to the conversion error text.
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert)+"GJKSGJ", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }
        else
        {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content),  getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the last path segment without its query or fragment: a/b/c.jpg?alt=media#x gives
     * c.jpg?alt=media#x, splitting at ? gives c.jpg, and splitting at # keeps c.jpg. With no
     * slash, lastIndexOf gives -1, so the whole string is used.
     */
    public static String getFileNameFromUrl(String url) {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        String[] splitQuery = fileName.split("\\?");
        String[] splitDash = splitQuery[0].split("#");
        return splitDash[0];
    }

    /**
     * Starts a Firebase Storage download of linkstorage into namefoto inside the picture folder
     * and returns at once. Both listeners are empty, so no caller learns the outcome; a failed
     * download leaves no file, and the dialog tries again the next time that record is opened.
     */
    private void saveImage(String linkstorage, String namefoto) {
        File myDirectory = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        // mkdirs also creates missing parent folders; its result is not checked.
        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        }
        // getReferenceFromUrl throws IllegalArgumentException for a URL it cannot parse; both
        // callers make this call inside a try.
        StorageReference storageRef = FirebaseStorage.getInstance().getReferenceFromUrl(linkstorage);
        storageRef.getFile(new File(myDirectory + "/" + namefoto))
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
     * Turns every local A5A row into a History entry appended to listhistory, then decides whether
     * the empty-state panel shows. When the table is empty it also calls loadAaps, so the server
     * fetch happens only when the device holds no rows.
     */
    private void aaps5aoffline(){
        List allaaps5aList = sqldb.getAaps5aAll();
        for (int i = 0; i < allaaps5aList.size(); i++)
        {
            String statuslive;
            // A flag of 1 marks a row saved on the device; any other value, including the 0 that
            // loadAaps writes, is shown as Live.
            if (((Aaps5a) allaaps5aList.get(i)).getAndroid().equals("1")){
                statuslive = "Local";
            }
            else {
                statuslive = "Live";
            }

            History historyOffline = new History();

            historyOffline.setId(((Aaps5a) allaaps5aList.get(i)).getId());
            historyOffline.setTittle(namamenu);
            historyOffline.setDeskripsi(descripsimenu);
            historyOffline.setStatus(statuslive);
            historyOffline.setTanggal(((Aaps5a) allaaps5aList.get(i)).getInputWaktu());
            // For local rows, the picture field gets the AlatBukti JSON text of file names.
            historyOffline.setFoto(((Aaps5a) allaaps5aList.get(i)).getAlatBukti());

            listhistory.add(historyOffline);
        }

        // An empty table shows the empty-state panel and fetches from the server; the response
        // hides the panel again if records arrive.
        if(allaaps5aList.size() == 0){
            mrlhistori.setVisibility(View.VISIBLE);
            loadAaps();
        }
        else
            mrlhistori.setVisibility(View.GONE);
        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Reads a whole asset as UTF-8 text into a buffer sized by available(), with a single read
     * call; returns null if the asset cannot be opened or read.
     */
    public String getAssetsJSON(String fileName){
        String json = null;
        try {
            InputStream inputStream = getAssets().open(fileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Shows the progress dialog, calls loadAaps from the background thread when online, and
     * rebinds the list afterwards. loadAaps only enqueues its request, so onPostExecute can rebind
     * before the response arrives; the response then rebinds again.
     */
    class load extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                if (cd.isConnectingToInternet()) {
                    loadAaps();
                } else {
                    // The offline branch dismisses the dialog and shows a message; any exception
                    // from this block is swallowed by the empty catch.
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content),  getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            // onPostExecute already runs on the UI thread, so runOnUiThread runs this runnable at
            // once.
            HistoryAaps5aActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });
        }
    }

    /**
     * Fills the candidate panels from the asset gubernur/ plus idprovinsi plus .json instead of
     * SQLite, with the same slot logic as loadGubernurLocal, and only when the file's status is
     * 200. For a missing asset, getAssetsJSON returns null; the exception that follows is caught,
     * the dialog is dismissed, and no panels are filled.
     */
    private void loadGubernurLocalbyjson(){
        String jsongub = getAssetsJSON("gubernur/"+MainActivity.idprovinsi+".json");
        try {
            JSONObject reader = new JSONObject(jsongub.toString());
            err_no = reader.getString("status").toString();
            err_msg = reader.getString("message").toString();
            if (err_no.equals("200"))
            {
                pDialog.dismiss();
                JSONArray ja = reader.getJSONArray("data");
                for (int i = 0; i < ja.length(); i++)
                {
                    JSONObject jo = ja.getJSONObject(i);

                    foto = jo.getString("Foto");
                    if(jumlahcalon == 0){
                        namacalon01 = jo.getString("Nama").toString();
                        // A JSON null alias is shown as an empty string.
                        aliascalon01 = jo.isNull("Alias")?"":jo.get("Alias").toString();
                        fotocalon1 = foto;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The photo value is handed to Picasso as given, with the no_calon
                                // placeholder until it loads.
                                Picasso.with(HistoryAaps5aActivity.this).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                            }
                        });
                    }
                    else if(jumlahcalon == 1){
                        fotocalon2 = foto;
                        namacalon02 = jo.getString("Nama").toString();
                        aliascalon02 = jo.isNull("Alias")?"":jo.get("Alias").toString();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(HistoryAaps5aActivity.this).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                            }
                        });
                    }
                    else if(jumlahcalon == 2){
                        fotocalon3 = foto;
                        namacalon03 = jo.getString("Nama").toString();
                        aliascalon03 = jo.isNull("Alias")?"":jo.get("Alias").toString();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(HistoryAaps5aActivity.this).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                            }
                        });
                    }
                    else if(jumlahcalon == 3){
                        fotocalon4 = foto;
                        namacalon04 = jo.getString("Nama").toString();
                        aliascalon04 = jo.isNull("Alias")?"":jo.get("Alias").toString();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(HistoryAaps5aActivity.this).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                            }
                        });
                    }

                    // Raised after the slot is filled, so the runnable below sees 1 after the
                    // first row, 2 after the second, and so on.
                    jumlahcalon++;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pDialog.dismiss();
                            if(jumlahcalon == 1){
                                mllpaslon01.setVisibility(View.VISIBLE);
                                mtvNamapaslon01.setText(namacalon01);
                                mtvAliaspaslon01.setText(aliascalon01);
                            }
                            if(jumlahcalon == 2){
                                mllpaslon01.setVisibility(View.VISIBLE);
                                mllpaslon02.setVisibility(View.VISIBLE);
                                mtvNamapaslon01.setText(namacalon01);
                                mtvAliaspaslon01.setText(aliascalon01);
                                mtvNamapaslon02.setText(namacalon02);
                                mtvAliaspaslon02.setText(aliascalon02);
                            }
                            if(jumlahcalon == 3){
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
                            if(jumlahcalon == 4){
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

        }
        catch (Throwable t) {
            pDialog.dismiss();
        }

        // If no candidates were processed, the whole candidate section is hidden.
        if(jumlahcalon == 0){
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the province's candidates from SQLite and fills up to four slots in row order. Each
     * row sets a slot's name, alias and photo, and a UI runnable then reveals as many panels as
     * jumlahcalon has reached; rows after the fourth only raise the counter.
     */
    private void loadGubernurLocal(){
        // Get Data from Sqlite
        final List allgub = sqldb.getGubernurByProvinsi(MainActivity.idprovinsi);
        for (int i = 0; i < allgub.size(); i++)
        {
            foto = ((Gubernur) allgub.get(i)).getFoto();
            if(jumlahcalon == 0){
                namacalon01 = ((Gubernur) allgub.get(i)).getNama();
                // An alias stored as the text null is shown as empty.
                aliascalon01 = ((Gubernur) allgub.get(i)).getAlias().equals("null")?"":((Gubernur) allgub.get(i)).getAlias();
                fotocalon1 = foto;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A photo path containing gb.getDir() is treated as a downloaded file and
                        // loaded from disk; anything else is passed to Picasso as a URL string.
                        // The file branch reads the shared foto field.
                        boolean imageupdate = fotocalon1.indexOf(MainActivity.gb.getDir()) != -1;
                        if(imageupdate){
                            File file = new File(foto);
                            Picasso.with(HistoryAaps5aActivity.this).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        }
                        else
                            Picasso.with(HistoryAaps5aActivity.this).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                    }
                });
            }
            else if(jumlahcalon == 1){
                fotocalon2 = foto;
                namacalon02 = ((Gubernur) allgub.get(i)).getNama();
                aliascalon02 = ((Gubernur) allgub.get(i)).getAlias().equals("null")?"":((Gubernur) allgub.get(i)).getAlias();
                runOnUiThread(new Runnable() {
                    public void run() {
                        boolean imageupdate = fotocalon2.indexOf(MainActivity.gb.getDir()) != -1;
                        if(imageupdate){
                            File file = new File(foto);
                            Picasso.with(HistoryAaps5aActivity.this).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }
                        else
                            Picasso.with(HistoryAaps5aActivity.this).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                    }
                });
            }
            else if(jumlahcalon == 2){
                fotocalon3 = foto;
                namacalon03 = ((Gubernur) allgub.get(i)).getNama();
                aliascalon03 = ((Gubernur) allgub.get(i)).getAlias().equals("null")?"":((Gubernur) allgub.get(i)).getAlias();
                runOnUiThread(new Runnable() {
                    public void run() {
                        boolean imageupdate = fotocalon3.indexOf(MainActivity.gb.getDir()) != -1;
                        if(imageupdate){
                            File file = new File(foto);
                            Picasso.with(HistoryAaps5aActivity.this).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        }
                        else
                            Picasso.with(HistoryAaps5aActivity.this).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                    }
                });
            }
            else if(jumlahcalon == 3){
                fotocalon4 = foto;
                namacalon04 = ((Gubernur) allgub.get(i)).getNama();
                aliascalon04 = ((Gubernur) allgub.get(i)).getAlias().equals("null")?"":((Gubernur) allgub.get(i)).getAlias();
                runOnUiThread(new Runnable() {
                    public void run() {
                        boolean imageupdate = fotocalon4.indexOf(MainActivity.gb.getDir()) != -1;
                        if(imageupdate){
                            File file = new File(foto);
                            Picasso.with(HistoryAaps5aActivity.this).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        }
                        else
                            Picasso.with(HistoryAaps5aActivity.this).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                    }
                });
            }

            // Raised after the slot is filled, so the runnable sees 1 after the first row, 2 after
            // the second, and so on.
            jumlahcalon++;
            runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();
                    // Each case shows all panels up to the count and rewrites their texts; counts
                    // above four match no case.
                    if(jumlahcalon == 1){
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                    }
                    if(jumlahcalon == 2){
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);
                    }
                    if(jumlahcalon == 3){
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
                    if(jumlahcalon == 4){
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

        // If the province has no candidate rows, the candidate section is hidden.
        if(jumlahcalon == 0){
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter over listhistory on each call and attaches it, so the list shows
     * whatever listhistory holds at that moment.
     */
    public  void InitializeValues()
    {
        System.out.println("listhistory : "+listhistory);

        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the picture grid for the opened record: the adapter gets the display subset from the
     * first entry of mItemList, the display limit of 2 and the total picture count. It must run
     * after mItemList has received its entry, since get(0) throws on an empty list.
     */
    public  void InitializeValuesPic()
    {
        mTotal_Size = mPathitems.size();
        AdapterImageView recyclerViewAdapter = new
                AdapterImageView(this,mItemList.get(0).getImages(),mMaxDisplay_Size,mTotal_Size);
        // Two columns with 2-unit spacing. The SpacesItemDecoration is added once to the
        // RecyclerView.
        recyclerView.setRequestedColumnCount(2);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        // The image adapter is wrapped in the asymmetric adapter for the grid; each item has a
        // span of one row by one column.
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, recyclerViewAdapter));
        recyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            // The toolbar's home button finishes the activity with a left-to-right slide.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
