/*
 * Shows the A1ps2a vote-count records entered by MainActivity.user_id as a swipeable history list,
 * read from a local SQLite copy. On create it reads the menu title for form "2a" and lists the
 * stored rows. Only when the table is empty does it call the server, which replaces the table,
 * queues evidence-photo downloads from Firebase Storage and rebinds the list. A half swipe opens
 * A1ps2aEditActivity with the row id. A tap opens a dialog that fills up to four candidate slots
 * from SQLite and shows the row's counts and photos. Both callbacks index into listhistory by list
 * position, so it must stay in step with the bound adapter.
 */
package com.evlarex.siwaslu2020.history;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.evlarex.siwaslu2020.model.A1ps2a;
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

public class HistoryA1ps2aActivity extends AppCompatActivity {

    /**
     * These input and label fields are not bound in onCreate; they point into the most recently
     * opened detail dialog and are re-looked-up each time OnClickListView runs.
     */
    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04, met_dpt, met_dptb, met_dpk, met_tphp, met_suara_sah, met_suara_tidak_sah, met_sahtidaksah;
    private String err_msg, err_no;
    TextView mtvAliaspaslon01, mtvNamapaslon01, mtvAliaspaslon02, mtvNamapaslon02, mtvAliaspaslon03, mtvNamapaslon03, mtvAliaspaslon04, mtvNamapaslon04;
    ImageView mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04;
    RelativeLayout mrlhistori;
    LinearLayout mllbtnSubmit, mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04;
    /**
     * foto is reused as scratch space by both candidate loaders; it holds the photo path of the
     * candidate currently being processed in the loop.
     */
    String createdate = "", timeMillis, foto, paslon01, paslon02, paslon03, paslon04, InputWaktu = "";
    String namacalon01, namacalon02, namacalon03, namacalon04, aliascalon01, aliascalon02, aliascalon03, aliascalon04;

    String fotocalon1, fotocalon2, fotocalon3, fotocalon4;

    TextView mtvMessage;
    ListHistoryAdapter listHistoryAdapter;


    List<History> listhistory;
    ListView mListHistoryListView;
    /**
     * Default to empty so history rows still get a title and description when no menu-access row
     * exists for this level and form.
     */
    String namamenu = "", descripsimenu = "";


    /**
     * Preview subset of mPathitems, holding at most mMaxDisplay_Size entries, handed to the image
     * grid through ItemImageAdd.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();

    /**
     * Holds one ItemImageAdd per opened record; InitializeValuesPic reads only index 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Every evidence photo of the record open in the dialog, in JSON order; its size becomes the
     * grid's total count.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Position base for ItemImage entries. It is never reset and grows by the photo count each
     * time a record is opened, so positions keep rising over the activity's life.
     */
    int currentOffset = 0;
    /**
     * Number of photos shown directly in the grid, used both to fill Pathitems and as the
     * adapter's display limit.
     */
    int mMaxDisplay_Size = 2;
    int mTotal_Size = 0;
    SQLiteHelper sqldb;
    /**
     * File names of one server record's photos, rebuilt per record in loadAaps and stored as that
     * row's AlatBukti JSON text.
     */
    JSONArray imageJsonOff = new JSONArray();
    /**
     * Candidate slot counter shared by both loaders and their UI runnables: 0 to 3 pick the slot
     * to fill next, and after the loop it equals the number of candidates read.
     */
    int jumlahcalon=0;

    private AsymmetricRecyclerView recyclerView;

    /**
     * One progress dialog shared by the network load, the AsyncTask and the candidate loaders;
     * each path dismisses it when it finishes or fails.
     */
    SweetAlertDialog pDialog;
    SharedPreferences pref;
    private ConnectionDetector cd;
    NestedScrollView mnvGub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        cd = new ConnectionDetector(HistoryA1ps2aActivity.this);


        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        // Only built here; shown later by loadAaps or load.onPreExecute with a non-cancelable
        // setting.
        pDialog = new SweetAlertDialog(HistoryA1ps2aActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        pref = this.getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);

        sqldb = new SQLiteHelper(HistoryA1ps2aActivity.this);

        // The stored level id is encrypted; it is decrypted into MainActivity.level_id before the
        // menu-access query below, which filters on it, so this must run first.
        String phrase = pref.getString("IdLevel", "");
        if (!phrase.equals(""))
            MainActivity.level_id = Utils.decryption(phrase);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);
        listhistory = new ArrayList<>();
        mtvMessage.setVisibility(View.GONE);

        // These repeat the lookups above; listhistory is recreated empty again before use.
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        listhistory = new ArrayList<>();
        // Looks up the menu entry for form "2a" at this level; the first match supplies the title
        // and description stamped onto every History row.
        List<MenuAkses> cekmenu = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "2a");
        if (cekmenu.size() != 0) {
            namamenu = cekmenu.get(0).getnama();
            descripsimenu = cekmenu.get(0).getdeskripsi();
        }

        // listhistory was just recreated, so this branch runs on every create: load local rows,
        // possibly fetch from the server, then bind.
        if (listhistory.size() == 0) {
            a1ps2aoffline();
            // onCreate already runs on the UI thread, where runOnUiThread executes the Runnable at
            // once, so the list is bound with whatever a1ps2aoffline added.
            runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });

        }

        // Swipe gestures on the list are routed to swipeListener; Single type allows one row to be
        // swiped at a time.
        ListViewSwipeHistory listViewTouchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, this);
        listViewTouchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(listViewTouchListener);


    }

    /**
     * Fetches this user's records from the API and, when data arrives, makes the server copy the
     * local one. The request runs on OkHttp's background thread, so list changes and rebinding are
     * posted back to the UI thread in onResponse. Without a connection it only dismisses the
     * dialog and shows a Snackbar.
     */
    private void loadAaps() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a1ps2a/InputOleh/" + MainActivity.user_id)
                    .get()
                    .build();
            // enqueue returns at once; both callbacks run later off the main thread.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), HistoryA1ps2aActivity.this.getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG)
                            .show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responsedata;
                    // body().string() reads the whole response into memory and can be called only
                    // once per response.
                    responsedata = response.body().string();
                    try {
                        JSONObject jsonRootObject = new JSONObject(responsedata);
                        err_no = jsonRootObject.getString("status").toString();
                        err_msg = jsonRootObject.getString("message").toString();
                        // Status is compared as text, so a numeric 200 in the JSON also passes
                        // because getString converts it.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            // Rows go into a local list first and only replace listhistory inside
                            // the UI runnable, so the adapter's data is never changed from this
                            // background thread.
                            final List<History> fetched = new ArrayList<>();
                            final JSONArray responseArr = jsonRootObject.getJSONArray("data");

                            for (int i = 0; i < responseArr.length(); i++) {
                                JSONObject jsonObject = responseArr.getJSONObject(i);
                                // Reset for each record so the stored AlatBukti list holds only
                                // that record's file names.
                                imageJsonOff = new JSONArray();
                                History p = new History();

                                p.setId(Integer.valueOf(jsonObject.get("id").toString()));
                                p.setTittle(namamenu);
                                p.setDeskripsi(descripsimenu);
                                // Server rows are marked "Live"; the same label is derived later
                                // from the stored "0" flag.
                                p.setStatus("Live");
                                p.setTanggal(jsonObject.get("InputWaktu").toString());
                                p.setFoto(getString(R.string.URL_FOTO));
                                fetched.add(p);

                                try {
                                    // AlatBukti is itself a JSON array encoded as a string. A
                                    // parse failure here is logged and the record is still saved,
                                    // with an empty photo list.
                                    JSONArray image = new JSONArray(jsonObject.get("AlatBukti").toString());
                                    for (int ix = 0; ix < image.length(); ix++) {
                                        String filename = getFileNameFromUrl(image.getString(ix));
                                        imageJsonOff.put(filename);
                                        // Slashes in the stored path are turned into %2F and
                                        // ?alt=media is added to form a download URL. For example,
                                        // stored path "a/b.jpg" becomes URL_FOTO +
                                        // "a%2Fb.jpg?alt=media" and is saved locally as "b.jpg".
                                        String pathimage = getString(R.string.URL_FOTO) + image.getString(ix).replaceAll("/", "%2F") + "?alt=media";
                                        saveImage(pathimage, filename);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // The table is cleared just before the first record is inserted,
                                // so it is replaced whole only when the server sends at least one
                                // record; an empty response leaves it untouched.
                                if (i == 0) {
                                    sqldb.delA1ps2a();
                                }
                                // Every field is read with get(), so a record missing any of these
                                // keys throws and ends the loop through the outer catch, leaving
                                // only the rows inserted so far.
                                A1ps2a ret = new A1ps2a(Integer.valueOf(jsonObject.get("id").toString()), jsonObject.get("Nilai1").toString()
                                        , jsonObject.get("Nilai2").toString()
                                        , jsonObject.get("Nilai3").toString()
                                        , jsonObject.get("Nilai4").toString()
                                        , jsonObject.get("NilaiDPT").toString()
                                        , jsonObject.get("NilaiDPTB").toString()
                                        , jsonObject.get("NilaiDPK").toString()
                                        , jsonObject.get("NilaiTPHP").toString()
                                        , jsonObject.get("NilaiSuaraSah").toString()
                                        , jsonObject.get("NilaiSuaraTidakSah").toString()
                                        , jsonObject.get("NilaiSuaraSahTidakSah").toString()
                                        , imageJsonOff.toString()
                                        , jsonObject.get("InputOleh").toString()
                                        , jsonObject.get("InputWaktu").toString()
                                        , jsonObject.get("UpdateOleh").toString()
                                        , jsonObject.get("UpdateWaktu").toString()
                                        , jsonObject.get("Latitute").toString()
                                        , jsonObject.get("Longitute").toString()
                                        , "0"
                                );
                                sqldb.addA1ps2a(ret);

                            }
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    pDialog.dismiss();
                                    // The empty-state panel shows when the server returned
                                    // nothing, even though the list is still rebound.
                                    if (responseArr.length() == 0) {
                                        mrlhistori.setVisibility(View.VISIBLE);
                                    } else {
                                        mrlhistori.setVisibility(View.GONE);
                                    }
                                    listhistory.clear();
                                    listhistory.addAll(fetched);
                                    InitializeValues();
                                }
                            });


                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG)
                                    .show();
                        }
                    } catch (Throwable t) {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), HistoryA1ps2aActivity.this.getString(R.string.text_jcul_convert) + "GJKSGJ", Snackbar.LENGTH_LONG)
                                .show();

                    }

                }
            });
        } else {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), HistoryA1ps2aActivity.this.getString(R.string.text_no_connection), Snackbar.LENGTH_LONG)
                    .show();

        }
    }

    /**
     * Keeps the text after the last slash and drops any query or fragment. For example,
     * "x/y/photo.jpg?alt=media#a" gives "photo.jpg". A string without '/' is used whole, since
     * lastIndexOf gives -1 and the substring starts at 0.
     */
    public static String getFileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }

    /**
     * Starts an asynchronous Firebase Storage download of url into the evidence folder beside the
     * app's files directory. The folder is created when missing. The success and failure listeners
     * do nothing, so callers get no signal when the file lands or fails.
     */
    private void saveImage(String url, String filename) {
        File localFile = null;
        FirebaseStorage storage = FirebaseStorage.getInstance();
        File dir;
        // The same folder is rebuilt in OnClickListView to look for existing photos, so both must
        // use the same gb directory names.
        dir = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        StorageReference httpsReference = storage.getReferenceFromUrl(url);
        // An existing file of the same name is overwritten by the download.
        localFile = new File(dir + "/" + filename);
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
     * Builds listhistory from every stored row. Rows flagged "1" show as Local and all others as
     * Live. The stored AlatBukti JSON text goes into the foto field. When the table is empty it
     * shows the empty panel and falls back to loadAaps.
     */
    private void a1ps2aoffline() {
        List<A1ps2a> listsqlite = sqldb.getA1ps2aAll();
        for (int i = 0; i < listsqlite.size(); i++) {

            String status = listsqlite.get(i).getAndroid().equals("1") ? "Local" : "Live";
            History p = new History();
            p.setId(listsqlite.get(i).getId() );
            p.setTittle(namamenu);
            p.setDeskripsi(descripsimenu);
            p.setStatus(status);
            p.setTanggal(listsqlite.get(i).getInputWaktu());
            p.setFoto(listsqlite.get(i).getAlatBukti());
            listhistory.add(p);
        }

        // Only an empty local table triggers a server fetch, so stored rows are never refreshed
        // from here while any exist.
        if (listsqlite.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
            loadAaps();
        } else {
            mrlhistori.setVisibility(View.GONE);
        }
        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Background wrapper around loadAaps: it shows the progress dialog first, then rebinds the
     * list after doInBackground returns. loadAaps itself finishes asynchronously, so onPostExecute
     * can run before the server data arrives.
     */
    class load extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Exceptions are swallowed, so a failure here leaves only the post-execute rebind to run.
         */
        protected String doInBackground(String... args) {
            try {
                if (cd.isConnectingToInternet()) {
                    loadAaps();
                } else {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), HistoryA1ps2aActivity.this.getString(R.string.text_no_connection), Snackbar.LENGTH_LONG)
                            .show();

                }

            } catch (Exception r) {
            }
            return null;
        }

        /**
         * onPostExecute already runs on the UI thread, where runOnUiThread executes immediately.
         */
        protected void onPostExecute(final String file_url) {
            // kode disini akan dieksekusi setelah proses doInBackground selesai
            runOnUiThread(new Runnable() {
                public void run() {

                    InitializeValues();
                }
            });

        }
    }

    /**
     * Handles gestures reported by ListViewSwipeHistory; positions index into listhistory. Only
     * half swipe and click do anything.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        public void FullSwipeListView(int position) {

        }

        // Opens the edit screen for the swiped row, passing its id as a string under "idhis".
        public void HalfSwipeListView(int position) {
            Intent piLanjut = new Intent(HistoryA1ps2aActivity.this, A1ps2aEditActivity.class);
            piLanjut.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(piLanjut);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            for (int position : reverseSortedPositions) {
            }
        }

        public void LoadDataForScroll(int count) {

        }

        // Builds a read-only detail dialog for the tapped row. It fills the candidate slots from
        // SQLite, then finds the matching stored record and shows its counts and evidence photos.
        public void OnClickListView(final int position) {

            // Reset before loadGubernurLocal, since that method uses the counter to pick which of
            // the four slots each candidate fills.
            jumlahcalon=0;
            final AlertDialog dialog = new AlertDialog.Builder(HistoryA1ps2aActivity.this).create();
            View view = getLayoutInflater().inflate(R.layout.activity_a1ps2a_view, null);
            dialog.setView(view);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A color of 0 is fully transparent, so only the inflated layout's own background is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;

            // The view lookups below come after show(), which installs the dialog's content view.
            dialog.show();

            mnvGub=(NestedScrollView)dialog.findViewById(R.id.nvGub);
            mllpaslon01=(LinearLayout)dialog.findViewById(R.id.llpaslon01);
            mivpaslon01=(ImageView)dialog.findViewById(R.id.ivpaslon01);
            mtvNamapaslon01 = (TextView) dialog.findViewById(R.id.tvNamapaslon01);
            mtvAliaspaslon01 = (TextView) dialog.findViewById(R.id.tvAliaspaslon01);
            met_paslon01 = (EditText) dialog.findViewById(R.id.et_paslon01);

            mllpaslon02=(LinearLayout)dialog.findViewById(R.id.llpaslon02);
            mivpaslon02=(ImageView)dialog.findViewById(R.id.ivpaslon02);
            mtvNamapaslon02 = (TextView) dialog.findViewById(R.id.tvNamapaslon02);
            mtvAliaspaslon02 = (TextView) dialog.findViewById(R.id.tvAliaspaslon02);
            met_paslon02 = (EditText) dialog.findViewById(R.id.et_paslon02);

            mllpaslon03=(LinearLayout)dialog.findViewById(R.id.llpaslon03);
            mivpaslon03=(ImageView)dialog.findViewById(R.id.ivpaslon03);
            mtvNamapaslon03 = (TextView) dialog.findViewById(R.id.tvNamapaslon03);
            mtvAliaspaslon03 = (TextView) dialog.findViewById(R.id.tvAliaspaslon03);
            met_paslon03 = (EditText) dialog.findViewById(R.id.et_paslon03);

            mllpaslon04=(LinearLayout)dialog.findViewById(R.id.llpaslon04);
            mivpaslon04=(ImageView)dialog.findViewById(R.id.ivpaslon04);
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

            recyclerView = dialog.findViewById(R.id.recyclerView);


            mllbtnSubmit = (LinearLayout) dialog.findViewById(R.id.llbtnSubmit);


            final ImageView jpgView = (ImageView) dialog.findViewById(R.id.ivFotoFullBody);


            final ImageView imgClose = (ImageView) dialog.findViewById(R.id.ivClose);

            // Runs after every slot view above is assigned, because it writes into them.
            loadGubernurLocal();


            mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent piLanjut = new Intent(HistoryA1ps2aActivity.this, A1ps2aEditActivity.class);
                    piLanjut.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                    startActivity(piLanjut);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            // Scans all stored rows and skips those whose id differs from the tapped history row's
            // id; ids are compared as strings.
            List<A1ps2a> listsqlite = sqldb.getA1ps2aAll();
            for (int i = 0; i < listsqlite.size(); i++) {
                if (!String.valueOf(listsqlite.get(i).getId()).equals(String.valueOf(listhistory.get(position).getId()))) {
                    continue;
                }
                String paslon01 = listsqlite.get(i).getNilai1();
                String paslon02 = listsqlite.get(i).getNilai2();
                String paslon03 = listsqlite.get(i).getNilai3();
                String paslon04 = listsqlite.get(i).getNilai4();

                String dpt = listsqlite.get(i).getNilaiDPT();
                String dptb = listsqlite.get(i).getNilaiDPTB();
                String dpk = listsqlite.get(i).getNilaiDPK();
                String tphp = listsqlite.get(i).getNilaiTPHP();
                String suara_sah = listsqlite.get(i).getNilaiSuaraSah();
                String suara_tidak_sah = listsqlite.get(i).getNilaiSuaraTidakSah();
                String sahtidaksah = listsqlite.get(i).getNilaiSuaraSahTidakSah();
                String alatbukti = listsqlite.get(i).getAlatBukti();

                // Slots 2 to 4 may be blank when fewer candidates exist; they become "0" before
                // formatting. Slot 1 is passed through unchanged.
                if(paslon02.isEmpty()){paslon02="0";}
                if(paslon03.isEmpty()){paslon03="0";}
                if(paslon04.isEmpty()){paslon04="0";}

                met_paslon01.setText(MainActivity.nominal(paslon01));
                met_paslon02.setText(MainActivity.nominal(paslon02));
                met_paslon03.setText(MainActivity.nominal(paslon03));
                met_paslon04.setText(MainActivity.nominal(paslon04));
                met_dpt.setText(MainActivity.nominal(dpt));
                met_dptb.setText(MainActivity.nominal(dptb));
                met_dpk.setText(MainActivity.nominal(dpk));
                met_tphp.setText(MainActivity.nominal(tphp));
                met_suara_sah.setText(MainActivity.nominal(suara_sah));
                met_suara_tidak_sah.setText(MainActivity.nominal(suara_tidak_sah));
                met_sahtidaksah.setText(MainActivity.nominal(sahtidaksah));

                try {
                    JSONArray arrPhoto = new JSONArray(alatbukti);
                    // Both lists are cleared so photos from a previously opened record do not
                    // carry over.
                    mItemList.clear();
                    mPathitems.clear();
                    for (int ix = 0; ix < arrPhoto.length(); ix++) {
                        // The static CaptureAlatBuktiAaps5a.fileaaps5a is overwritten here with
                        // each photo's local path in the same folder saveImage writes to.
                        CaptureAlatBuktiAaps5a.fileaaps5a = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + arrPhoto.getString(ix));
                        if (!CaptureAlatBuktiAaps5a.fileaaps5a.exists()) {
                            String filename = arrPhoto.getString(ix);
                            // With PathLevel "1/2/3" and file "x.jpg", this appends
                            // "AlatBukti%2FC2A%2F1%2F2%2F3%2Fx.jpg?alt=media" to
                            // getUrlPhoto(), the folder the form uploads to.
                            String pathimage = MainActivity.gb.getUrlPhoto() +
                                    "AlatBukti%2FC2A%2F" +
                                    MainActivity.PathLevel.replaceAll("/", "%2F") + "%2F" +
                                    arrPhoto.getString(ix) + "?alt=media";

                            // Download is queued only for files not yet on disk; the grid item
                            // below still points at the local path whether or not the download has
                            // finished.
                            saveImage(pathimage, filename);

                        }
                        ItemImage obj_itemDetail = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                        obj_itemDetail.setColumnSpan(1);
                        obj_itemDetail.setRowSpan(1);
                        // Offset by 8 from currentOffset, which has not yet been increased for
                        // this record.
                        obj_itemDetail.setPosition(currentOffset + 8);
                        mPathitems.add(obj_itemDetail);
                    }

                    Pathitems.clear();
                    // Copies the first mMaxDisplay_Size photos as the preview. With only one
                    // photo, get(1) throws and the empty catch absorbs it, leaving Pathitems with
                    // that single item.
                    for (int k = 0; k < mMaxDisplay_Size; k++) {
                        Pathitems.add(mPathitems.get(k));
                    }




                } catch (Exception e) {
                }
                    // Runs once per matching row. currentOffset advances by this record's photo
                    // count, and the images are wrapped in one ItemImageAdd before the grid is
                    // built.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pDialog.dismiss();
                            currentOffset = currentOffset + mPathitems.size();

                            ItemImageAdd addData = new
                                    ItemImageAdd(0, Pathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(addData);
                            InitializeValuesPic();

                        }
                    });
            }

            // Closing only dismisses the dialog; the slot and photo fields keep pointing at its
            // views until the next tap.
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });


        }
    };

    /**
     * Reads a whole asset file as UTF-8 text, sizing the buffer from available(). Returns null
     * when the asset cannot be opened or read.
     */
    public String getAssetsJSON(String name) {
        String json = null;
        try {
            InputStream is = getAssets().open(name);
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
     * Fills candidate slots 1 to 4 from the SQLite candidates of MainActivity.idprovinsi, in list
     * order. For each one it sets the name and alias (the literal text "null" becomes empty) and
     * loads the photo. Paths containing gb.getDir() are loaded as local files; anything else is
     * treated as a URL. After each candidate it shows slots 1 through jumlahcalon.
     */
    private void loadGubernurLocal() {
            List<Gubernur> list1 = sqldb.getGubernurByProvinsi(MainActivity.idprovinsi);
            for (int i = 0; i < list1.size(); i++) {
                foto = (list1.get(i).getFoto());
                if (jumlahcalon == 0) {
                    namacalon01 = (list1.get(i).getNama());
                    aliascalon01 = (list1.get(i).getAlias().equals("null") ? "" : list1.get(i).getAlias());
                    fotocalon1 = foto;

                    runOnUiThread(new Runnable() {
                        public void run() {
                            // A stored path under the app's data folder means a downloaded copy,
                            // loaded through File. Other values go to Picasso as they are, and the
                            // no_calon placeholder shows until loading completes.
                            if(fotocalon1.indexOf(MainActivity.gb.getDir()) != -1) {
                                File imgFile = new  File(foto);
                                Picasso.with(HistoryA1ps2aActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                            }else{
                                Picasso.with(HistoryA1ps2aActivity.this).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                            }
                        }
                    });
                } else if (jumlahcalon == 1) {
                    fotocalon2 = foto;
                    namacalon02 = (list1.get(i).getNama());
                    aliascalon02 = (list1.get(i).getAlias().equals("null") ? "" : list1.get(i).getAlias());
                    runOnUiThread(new Runnable() {
                        public void run() {
                        if(fotocalon2.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new  File(foto);
                            Picasso.with(HistoryA1ps2aActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }else{
                            Picasso.with(HistoryA1ps2aActivity.this).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }
                        }
                    });
                } else if (jumlahcalon == 2) {
                    fotocalon3 = foto;
                    namacalon03 = (list1.get(i).getNama());
                    aliascalon03 = (list1.get(i).getAlias().equals("null") ? "" : list1.get(i).getAlias());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if(fotocalon3.indexOf(MainActivity.gb.getDir()) != -1) {
                                File imgFile = new  File(foto);
                                Picasso.with(HistoryA1ps2aActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                            }else{
                                Picasso.with(HistoryA1ps2aActivity.this).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                            }
                        }
                    });

                }else if (jumlahcalon == 3) {
                    fotocalon4 = foto;
                    namacalon04 = (list1.get(i).getNama());
                    aliascalon04 = (list1.get(i).getAlias().equals("null") ? "" : list1.get(i).getAlias());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if(fotocalon4.indexOf(MainActivity.gb.getDir()) != -1) {
                                File imgFile = new  File(foto);
                                Picasso.with(HistoryA1ps2aActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                            }else{
                                Picasso.with(HistoryA1ps2aActivity.this).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                            }
                        }
                    });
                }

            // Counted after the slot is chosen, so the runnable below sees the number filled so
            // far. With five candidates the counter reaches 5: the fifth gets no slot, and its
            // update matches no branch, leaving the four slots from earlier passes.
            jumlahcalon++;
                runOnUiThread(new Runnable() {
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

            // Hides the whole candidate area when the province has no candidates; the null check
            // covers calls made before a dialog assigned mnvGub.
            if(jumlahcalon==0 && mnvGub != null){
                mnvGub.setVisibility(View.GONE);
            }

    }

    /**
     * Asset-file version of loadGubernurLocal. It reads "gubernur/<idprovinsi>.json", requires
     * status "200", and fills the same four slots from its data array, with photos always loaded
     * as URLs. A missing asset yields null from getAssetsJSON, and the resulting exception is
     * caught and only dismisses the dialog.
     */
    private void loadGubernurLocalByJSON() {

        String loadFile = "gubernur/" + MainActivity.idprovinsi + ".json";
        String jsonFileString = getAssetsJSON(loadFile);
        try {
            JSONObject jsonRootObject = new JSONObject(jsonFileString.toString());
            err_no = jsonRootObject.getString("status").toString();
            err_msg = jsonRootObject.getString("message").toString();
            if (err_no.equals("200")) {
                pDialog.dismiss();

                final JSONArray responseArr = jsonRootObject.getJSONArray("data");

                for (int j = 0; j < responseArr.length(); j++) {
                    JSONObject jo = responseArr.getJSONObject(j);
                    foto = jo.getString("Foto");
                    if (jumlahcalon == 0) {
                        namacalon01 = jo.getString("Nama").toString();
                        // isNull covers both an absent key and JSON null, giving an empty alias.
                        aliascalon01 = jo.isNull("Alias") ? "" : jo.get("Alias").toString();
                        fotocalon1 = foto;

                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(HistoryA1ps2aActivity.this)
                                        .load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                            }
                        });

                    } else if (jumlahcalon == 1) {
                        fotocalon2 = foto;
                        namacalon02 = jo.getString("Nama").toString();
                        aliascalon02 = jo.isNull("Alias") ? "" : jo.get("Alias").toString();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(HistoryA1ps2aActivity.this)
                                        .load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                            }
                        });

                    } else if (jumlahcalon == 2) {
                        fotocalon3 = foto;
                        namacalon03 = (jo.getString("Nama").toString());
                        aliascalon03 = (jo .isNull("Alias") ? "" : jo.get("Alias").toString());
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(HistoryA1ps2aActivity.this)
                                        .load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                            }
                        });

                    }else if (jumlahcalon == 3) {
                        fotocalon4 = foto;
                        namacalon04 = (jo.getString("Nama").toString());
                        aliascalon04 = (jo .isNull("Alias") ? "" : jo.get("Alias").toString());
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(HistoryA1ps2aActivity.this)
                                        .load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                            }
                        });

                    }
                    // Same counting rule as in loadGubernurLocal: slots are picked before the
                    // increment, and the UI update reads the new total.
                    jumlahcalon++;
                    runOnUiThread(new Runnable() {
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
        } catch (Throwable t) {
            pDialog.dismiss();

        }
        // Runs whether or not parsing succeeded, so a failed load also hides the candidate area;
        // unlike loadGubernurLocal there is no null check on mnvGub.
        if(jumlahcalon==0){
            mnvGub.setVisibility(View.GONE);
        }
    }


    /**
     * Binds a fresh ListHistoryAdapter over listhistory on each call. The adapter shares the list
     * rather than a snapshot, which is why loadAaps changes listhistory only on the UI thread.
     */
    public void InitializeValues() {
        System.out.println("listhistory : " + listhistory);
        listHistoryAdapter = new ListHistoryAdapter(HistoryA1ps2aActivity.this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the photo grid for the open dialog from mItemList's first entry. It shows
     * mMaxDisplay_Size previews out of mTotal_Size photos in two columns, wrapped in
     * AsymmetricRecyclerViewAdapter.
     */
    public void InitializeValuesPic() {
        mTotal_Size = mPathitems.size();

        AdapterImageView imageAdapter = new
                AdapterImageView(HistoryA1ps2aActivity.this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);

        recyclerView.setRequestedColumnCount(2);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // The decoration is added only when none exists, so reopening records does not stack extra
        // spacing on the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        recyclerView.setAdapter(new
                AsymmetricRecyclerViewAdapter<>(HistoryA1ps2aActivity.this, recyclerView, imageAdapter));
        imageAdapter.notifyDataSetChanged();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow closes this screen with a reverse slide; the switch has no
            // break but falls straight to the super call.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

        }
        return super.onOptionsItemSelected(item);
    }


}
