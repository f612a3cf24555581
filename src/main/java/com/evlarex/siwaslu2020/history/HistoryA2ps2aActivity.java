/*
 * Shows saved A2ps2a entries as a swipeable history list and, on a tap, a dialog with the entry's
 * values, its Gubernur slots and its AlatBukti images. onCreate reads the menu title, then
 * a2ps2aoffline turns each SQLite row into a History item; an empty table makes loadAaps fetch the
 * user's rows, replace the table and swap listhistory on the UI thread. A tap rebinds the dialog
 * views into fields, fills slots via loadGubernurLocal and images via mPathitems, Pathitems and
 * mItemList before InitializeValuesPic draws the grid. A half swipe or the dialog's submit button
 * opens A2ps2aEditActivity with the entry id.
 */
package com.evlarex.siwaslu2020.history;

import android.app.AlertDialog;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerView;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerViewAdapter;
import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.adapter.AdapterImageView;
import com.evlarex.siwaslu2020.adapter.ListHistoryAdapter;
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a;
import com.evlarex.siwaslu2020.model.A2ps2a;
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

public class HistoryA2ps2aActivity extends AppCompatActivity {
    ListView mListHistoryListView;
    TextView mtvMessage;
    /**
     * Backs the list adapter; the swipe and click callbacks use their position argument as an
     * index into it, so its order must match what the ListView shows.
     */
    List<History> listhistory;
    private ConnectionDetector cd;
    ListHistoryAdapter listHistoryAdapter;
    /**
     * Overwritten by loadAaps and loadGubernurLocalByJSON with the "status" and "message" of the
     * last parsed reply.
     */
    private String err_msg, err_no;
    String createdate = "";
    SharedPreferences pref;
    SweetAlertDialog pDialog;
    RelativeLayout mrlhistori;
    String InputWaktu = "";
    String namamenu = "";
    String descripsimenu = "";
    String timeMillis;

    private AsymmetricRecyclerView recyclerView;

    /**
     * Preview subset: the first mMaxDisplay_Size entries of mPathitems, handed to ItemImageAdd as
     * its image list.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds the single ItemImageAdd built per tap; InitializeValuesPic reads only index 0, so it
     * is cleared before each rebuild.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Every evidence image of the tapped entry, in the order of its AlatBukti array; its size is
     * the total count passed on to the grid.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();

    /**
     * Running offset for image positions: each image gets currentOffset + 8, and the offset then
     * grows by the image count. A first tap with 3 images gives positions 8, 8, 8 and leaves the
     * offset at 3, so a later tap gets positions 11.
     */
    int currentOffset = 0;
    /**
     * Number of images put in the preview list; mTotal_Size is set from mPathitems in
     * InitializeValuesPic.
     */
    int mMaxDisplay_Size = 2;
    int mTotal_Size = 0;
    /**
     * File names of one server row's images, rebuilt per row in loadAaps and stored as JSON text
     * in that row's AlatBukti column.
     */
    JSONArray imageJsonOff = new JSONArray();

    SQLiteHelper sqldb;
    LinearLayout mllbtnSubmit,mllpaslon01,mllpaslon02,mllpaslon03,mllpaslon04;
    /**
     * These view fields point into the dialog created on the latest tap and are reassigned each
     * time, so loadGubernurLocal and the image code write into the current dialog.
     */
    EditText met_paslon01,met_paslon02,met_paslon03,met_paslon04,met_dpt,met_dptb,met_dpk,met_tphp,met_suara_sah,met_suara_tidak_sah,met_sahtidaksah;
    ImageView mivpaslon02,mivpaslon03,mivpaslon04,mivpaslon01;
    TextView mtvNamapaslon01,mtvNamapaslon02,mtvNamapaslon03,mtvNamapaslon04;
    TextView mtvAliaspaslon01,mtvAliaspaslon02,mtvAliaspaslon03,mtvAliaspaslon04;
    NestedScrollView mnvGub;
    String paslon01,paslon02,paslon03,paslon04,foto;
    String namacalon01, aliascalon01, fotocalon1;
    String namacalon02, aliascalon02, fotocalon2;
    String namacalon03, aliascalon03, fotocalon3;
    String namacalon04, aliascalon04, fotocalon4;
    /**
     * Count of Gubernur rows placed so far in the current dialog; its value before an increment
     * picks the slot, 0 giving slot 01 and 3 giving slot 04. Reset to 0 on every tap.
     */
    int jumlahcalon = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this,R.id.toolbar,true,"","",R.drawable.ic_launcher);

        // Private preference file whose "IdLevel" value is stored in a form that Utils.decryption
        // reverses.
        pref 				= this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Progress dialog shared by loadAaps, the tap handler and the Gubernur loaders, each of
        // which dismisses it when done.
        pDialog = new SweetAlertDialog(HistoryA2ps2aActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");

        String level = pref.getString("IdLevel", "");
        // An empty "IdLevel" leaves MainActivity.level_id at whatever value it already held.
        if(!level.equals("")) {
            MainActivity.level_id = Utils.decryption(level);
        }

        sqldb = new SQLiteHelper(this);

        mListHistoryListView = findViewById(R.id.lvSearchResult);
        mtvMessage = findViewById(R.id.tvMessage);
        mrlhistori = findViewById(R.id.rlhistori);

        listhistory = new ArrayList<>();

        mtvMessage.setVisibility(View.GONE);
        mListHistoryListView = findViewById(R.id.lvSearchResult);
        mtvMessage = findViewById(R.id.tvMessage);

        listhistory = new ArrayList<>();

        // Title and description come from the first MenuAkses row for this level and form code
        // "2a"; they must be read before a2ps2aoffline, which copies them into every History item,
        // and stay "" when no row matches.
        List<MenuAkses> databycode = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"2a");
        if(databycode.size() != 0) {
            namamenu         = databycode.get(0).getnama();
            descripsimenu    = databycode.get(0).getdeskripsi();
        }

        // listhistory was just created, so this branch runs on each onCreate: SQLite rows fill the
        // list, and an empty table starts the server fetch.
        if (listhistory.size()==0) {
            a2ps2aoffline();
            // Binds the adapter to whatever a2ps2aoffline added; loadAaps rebinds later if it
            // fetched rows.
            runOnUiThread(this::InitializeValues);

        }

        ListViewSwipeHistory.TouchCallbacks mTouchCallbacks = new ListViewSwipeHistory.TouchCallbacks() {

            @Override
            public void FullSwipeListView(int position) {}


            @Override
            public void LoadDataForScroll(int count) {}

            // Opens the edit screen for the swiped entry, passing its id as a string extra under
            // "idhis".
            @Override
            public void HalfSwipeListView(int position) {
                int num = position;
                Intent iEdit = new Intent(HistoryA2ps2aActivity.this,A2ps2aEditActivity.class);
                iEdit.putExtra("idhis", Integer.toString(listhistory.get(num).getId()));
                startActivity(iEdit);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

            @Override
            public void onDismiss(ListView listView, int[] reverseSortedPositions) { }

            @Override
            public void OnClickListView(int position) {
                int num = position;
                // Restarts slot numbering so the first Gubernur row lands in slot 01 of the new
                // dialog.
                jumlahcalon = 0;
                AlertDialog alertDialog = new AlertDialog.Builder(HistoryA2ps2aActivity.this).create();
                // Each tap inflates a fresh layout, so values shown for an earlier tap do not
                // carry over.
                alertDialog.setView(getLayoutInflater().inflate(R.layout.activity_a2ps2a_view, null));
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
                alertDialog.show();

                // The dialog's views exist only once show() has run, so the lookups come after it.
                mnvGub         = alertDialog.findViewById(R.id.nvGub);
                mllpaslon01         = alertDialog.findViewById(R.id.llpaslon01);
                mivpaslon01         = alertDialog.findViewById(R.id.ivpaslon01);
                mtvNamapaslon01     = alertDialog.findViewById(R.id.tvNamapaslon01);
                mtvAliaspaslon01    = alertDialog.findViewById(R.id.tvAliaspaslon01);
                met_paslon01        = alertDialog.findViewById(R.id.et_paslon01);
                mllpaslon02         = alertDialog.findViewById(R.id.llpaslon02);
                mivpaslon02         = alertDialog.findViewById(R.id.ivpaslon02);
                mtvNamapaslon02     = alertDialog.findViewById(R.id.tvNamapaslon02);
                mtvAliaspaslon02    = alertDialog.findViewById(R.id.tvAliaspaslon02);
                met_paslon02        = alertDialog.findViewById(R.id.et_paslon02);
                mllpaslon03         = alertDialog.findViewById(R.id.llpaslon03);
                mivpaslon03         = alertDialog.findViewById(R.id.ivpaslon03);
                mtvNamapaslon03     = alertDialog.findViewById(R.id.tvNamapaslon03);
                mtvAliaspaslon03    = alertDialog.findViewById(R.id.tvAliaspaslon03);
                met_paslon03        = alertDialog.findViewById(R.id.et_paslon03);
                mllpaslon04         = alertDialog.findViewById(R.id.llpaslon04);
                mivpaslon04         = alertDialog.findViewById(R.id.ivpaslon04);
                mtvNamapaslon04     = alertDialog.findViewById(R.id.tvNamapaslon04);
                mtvAliaspaslon04    = alertDialog.findViewById(R.id.tvAliaspaslon04);
                met_paslon04        = alertDialog.findViewById(R.id.et_paslon04);
                met_dpt             = alertDialog.findViewById(R.id.et_dpt);
                met_dptb            = alertDialog.findViewById(R.id.et_dptb);
                met_dpk             = alertDialog.findViewById(R.id.et_dpk);
                met_tphp            = alertDialog.findViewById(R.id.et_tphp);
                met_suara_sah       = alertDialog.findViewById(R.id.et_suara_sah);
                met_suara_tidak_sah = alertDialog.findViewById(R.id.et_suara_tidak_sah);
                met_sahtidaksah     = alertDialog.findViewById(R.id.et_sahtidaksah);
                recyclerView        = alertDialog.findViewById(R.id.recyclerView);
                mllbtnSubmit        = alertDialog.findViewById(R.id.llbtnSubmit);

                ImageView ivFotoFullBody =  alertDialog.findViewById(R.id.ivFotoFullBody);

                ImageView ivClose =  alertDialog.findViewById(R.id.ivClose);
                // Must follow the lookups above because it writes names, aliases and photos into
                // these views.
                loadGubernurLocal();

                mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same target as a half swipe: the edit screen for this entry's id.
                        Intent iEdit = new Intent(HistoryA2ps2aActivity.this,A2ps2aEditActivity.class);
                        iEdit.putExtra("idhis", Integer.toString(listhistory.get(num).getId()));
                        startActivity(iEdit);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });

                // Only the row whose id matches the tapped entry writes into the dialog fields.
                List<A2ps2a> a2ps2a = sqldb.getA2ps2aAll();

                for (int i=0; i<a2ps2a.size();i++) {
                    if (Integer.compare(a2ps2a.get(i).getId(), listhistory.get(num).getId()) != 0) continue;
                    String nilai1           = a2ps2a.get(i).getNilai1();
                    String nilai2           = a2ps2a.get(i).getNilai2();
                    String nilai3           = a2ps2a.get(i).getNilai3();
                    String nilai4           = a2ps2a.get(i).getNilai4();
                    String nilaiDPT         = a2ps2a.get(i).getNilaiDPT();
                    String nilaiDPTB        = a2ps2a.get(i).getNilaiDPTB();
                    String nilaiDPK         = a2ps2a.get(i).getNilaiDPK();
                    String nilaiTPHP        = a2ps2a.get(i).getNilaiTPHP();
                    String nilaiSuaraSah    = a2ps2a.get(i).getNilaiSuaraSah();
                    String nilaiSuaraTidakSah       = a2ps2a.get(i).getNilaiSuaraTidakSah();
                    String nilaiSuaraSahTidakSah          = a2ps2a.get(i).getNilaiSuaraSahTidakSah();
                    String alatBukti        = a2ps2a.get(i).getAlatBukti();

                    // Empty values for slots 02 to 04 are shown as "0"; the other fields are
                    // passed to MainActivity.nominal as stored.
                    if(nilai2.isEmpty())
                    {
                        nilai2 = "0";
                    }

                    if(nilai3.isEmpty())
                    {
                        nilai3 = "0";
                    }

                    if(nilai4.isEmpty())
                    {
                        nilai4 = "0";
                    }

                    met_paslon01         .setText(MainActivity.nominal(nilai1));
                    met_paslon02         .setText(MainActivity.nominal(nilai2));
                    met_paslon03         .setText(MainActivity.nominal(nilai3));
                    met_paslon04         .setText(MainActivity.nominal(nilai4));
                    met_dpt              .setText(MainActivity.nominal(nilaiDPT));
                    met_dptb             .setText(MainActivity.nominal(nilaiDPTB));
                    met_dpk              .setText(MainActivity.nominal(nilaiDPK));
                    met_tphp             .setText(MainActivity.nominal(nilaiTPHP));
                    met_suara_sah        .setText(MainActivity.nominal(nilaiSuaraSah));
                    met_suara_tidak_sah  .setText(MainActivity.nominal(nilaiSuaraTidakSah));
                    met_sahtidaksah      .setText(MainActivity.nominal(nilaiSuaraSahTidakSah));

                    // Cleared so images from the previously tapped entry do not remain in the
                    // grid.
                    mItemList.clear();
                    mPathitems.clear();
                    // Any exception inside this block stops image building without a message; the
                    // UI step below still runs with whatever the lists hold.
                    try {
                        // AlatBukti holds a JSON array of bare file names, as loadAaps stores
                        // them.
                        JSONArray aralatBukti  = new JSONArray(alatBukti);

                        for (int b=0; b< aralatBukti.length(); b++) {
                            // The local copy path is the parent of the files directory, then
                            // gb.getDir(), then gb.getDirAlatBukti(), then the name; it is kept in
                            // the static field CaptureAlatBuktiAaps5a.fileaaps5a, which other
                            // classes can also see.
                            CaptureAlatBuktiAaps5a.fileaaps5a = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir()  + "/" + MainActivity.gb.getDirAlatBukti() + "/" + aralatBukti.getString(b));
                            // A missing file gets a download request; its URL is getUrlPhoto()
                            // plus "AlatBukti%2FD1A%2F", PathLevel with "/" turned into "%2F", and
                            // the name. With PathLevel "a/b" and name "x.jpg" the tail is
                            // "AlatBukti%2FD1A%2Fa%2Fb%2Fx.jpg?alt=media".
                            if (!CaptureAlatBuktiAaps5a.fileaaps5a.exists()) {
                                String filename = aralatBukti.getString(b);
                                String mURL = MainActivity.gb.getUrlPhoto() + "AlatBukti%2FD1A%2F" + MainActivity.PathLevel.replaceAll("/", "%2F") + "%2F" + aralatBukti.getString(b)+ "?alt=media";
                                saveImage(mURL, filename);
                            }

                            // The item points at the local path at once; saveImage works
                            // asynchronously, so the file may arrive after the grid is drawn.
                            ItemImage itemImage1 = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                            itemImage1.setColumnSpan(1);
                            itemImage1.setRowSpan(1);

                            itemImage1.setPosition(currentOffset + 8);
                            mPathitems.add(itemImage1);
                        }

                        // The preview takes the first mMaxDisplay_Size items of the full list.
                        Pathitems.clear();
                        for(int a=0;a<mMaxDisplay_Size;a++){
                            Pathitems.add(mPathitems.get(a));
                        }

                    }catch (Exception ignored) {
                    }

                    // Dismisses the progress dialog, advances currentOffset by the image count and
                    // wraps the preview list with the total count, before InitializeValuesPic
                    // reads mItemList index 0.
                    HistoryA2ps2aActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            pDialog.dismiss();

                            currentOffset += mPathitems.size();
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, Pathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImageAdd);

                            InitializeValuesPic();
                        }
                    });
                }

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }

        };

        // Routes the ListView's touch events through ListViewSwipeHistory in Single mode, which
        // dispatches to the callbacks above.
        ListViewSwipeHistory maintouchlistener = new ListViewSwipeHistory(mListHistoryListView, mTouchCallbacks, this);
        maintouchlistener.SwipeType = ListViewSwipeHistory.Single;

        mListHistoryListView.setOnTouchListener(maintouchlistener);


    }

    /**
     * Fetches the current user's A2ps2a rows from the API, replaces the SQLite table with them,
     * downloads their evidence images and swaps listhistory on the UI thread. The progress dialog
     * is shown first and dismissed on every exit path below.
     */
    private void loadAaps(){
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.bawaslu));
        pDialog.show();
        if(cd.isConnectingToInternet()) {
            final OkHttpClient client = new OkHttpClient();
            // GET to getUrlAPI + "a2ps2a/InputOleh/" + user_id, with the API key in an "Auth"
            // header.
            Request request = new Request.Builder().header("Auth", MainActivity.gb.getAPIKey()).url(MainActivity.gb.getUrlAPI(getApplicationContext())+"a2ps2a/InputOleh/"+MainActivity.user_id)
                    .get()
                    .build();

            // enqueue returns at once; OkHttp runs these callbacks on a background thread, which
            // is why the list and view updates go through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // A response body can be read only once, so it is kept as a string for
                    // parsing.
                    final String mMessage = response.body().string();
                    try {
                        JSONObject mainObj = new JSONObject(mMessage);

                        err_no = mainObj.getString("status").toString();
                        err_msg = mainObj.getString("message").toString();

                        // Status is compared as text; any value other than "200" shows the
                        // server's message and leaves SQLite and the list unchanged.
                        if (err_no.equals("200")) {

                            pDialog.dismiss();

                            // Collected here and swapped into listhistory on the UI thread, so the
                            // list holds exactly the rows of this response.
                            final List<History> fetched = new ArrayList<>();
                            final JSONArray responseArr = mainObj.getJSONArray("data");
                            for (int i = 0; i < responseArr.length(); i++) {
                                JSONObject jsonObject = responseArr.getJSONObject(i);
                                // Reset for each row so a stored row lists only its own image
                                // names.
                                imageJsonOff = new JSONArray();

                                History itm = new History();
                                itm.setId(Integer.valueOf(jsonObject.get("id").toString()));
                                itm.setTittle(namamenu);
                                itm.setDeskripsi(descripsimenu);
                                // Rows from the server are labelled "Live"; the local copy below
                                // gets Android "0", which a2ps2aoffline also maps to "Live".
                                itm.setStatus("Live");
                                itm.setTanggal(jsonObject.get("InputWaktu").toString());
                                itm.setFoto(getString(R.string.URL_FOTO));

                                fetched.add(itm);

                                try {
                                    // Each AlatBukti entry is a storage path: its file name goes
                                    // into imageJsonOff and a download starts. For
                                    // "AlatBukti/D1A/x.jpg" the name is "x.jpg" and the URL is
                                    // URL_FOTO + "AlatBukti%2FD1A%2Fx.jpg?alt=media". A parse
                                    // error is printed and the row is still stored with the names
                                    // gathered so far.
                                    JSONArray array = new JSONArray(jsonObject.get("AlatBukti").toString());
                                    for (int b = 0; b < array.length(); b++) {
                                        String filename = getFileNameFromUrl( array.getString(b));
                                        imageJsonOff.put(filename);
                                        saveImage(getString(R.string.URL_FOTO) + array.getString(b).replaceAll("/", "%2F") + "?alt=media", filename);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // The table is emptied only while handling the first row, so an
                                // empty "data" array leaves the stored rows in place, while three
                                // rows give one delete followed by three inserts.
                                if (i == 0) {
                                    sqldb.delA2ps2a();
                                }
                                // Argument order follows the A2ps2a constructor; the image column
                                // receives the extracted file names, not the server paths.
                                A2ps2a mA2PS2a = new A2ps2a(Integer.valueOf(Integer.valueOf(jsonObject.get("id").toString())),
                                        jsonObject.get("Nilai1").toString(),
                                        jsonObject.get("Nilai2").toString(),
                                        jsonObject.get("Nilai3").toString(),
                                        jsonObject.get("Nilai4").toString(),
                                        jsonObject.get("NilaiDPT").toString(),
                                        jsonObject.get("NilaiDPTB").toString(),
                                        jsonObject.get("NilaiDPK").toString(),
                                        jsonObject.get("NilaiTPHP").toString(),
                                        jsonObject.get("NilaiSuaraSah").toString(),
                                        jsonObject.get("NilaiSuaraTidakSah").toString(),
                                        jsonObject.get("NilaiSuaraSahTidakSah").toString(),
                                        imageJsonOff.toString(),
                                        jsonObject.get("InputOleh").toString(),
                                        jsonObject.get("InputWaktu").toString(),
                                        jsonObject.get("UpdateOleh").toString(),
                                        jsonObject.get("UpdateWaktu").toString(),
                                        jsonObject.get("Latitute").toString(),
                                        jsonObject.get("Longitute").toString(),
                                        "0");
                                sqldb.addA2ps2a(mA2PS2a);

                            }

                            // Shows the empty-state layout when the reply had no rows, then
                            // replaces listhistory with this reply's items and rebinds the
                            // adapter.
                            HistoryA2ps2aActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    pDialog.dismiss();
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


                        }else{
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_SHORT).show();

                        }

                    }
                    catch (Throwable t) {
                        // Reached on malformed JSON or a missing key; rows inserted before the
                        // failure stay in SQLite.
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert)+"GJKSGJ", Snackbar.LENGTH_SHORT).show();

                    }

                }
            });
        }else{
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_SHORT).show();

        }
    }

    /**
     * Takes the text after the last "/" and drops any query and fragment.
     * "AlatBukti/D1A/x.jpg?alt=media#p" gives "x.jpg". Without a "/", lastIndexOf returns -1 and
     * the whole string is used before the split.
     */
    public static String getFileNameFromUrl(String url){
        return  url.substring(url.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }

    private void saveImage(final String url,String filename){
        File directory = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir()  + "/" + MainActivity.gb.getDirAlatBukti());
        if(!directory.exists()) {
            directory.mkdirs();
        }
        StorageReference storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(url);
        File localFile = new File(directory + "/" + filename);

        storageReference.getFile(localFile)
                .addOnSuccessListener(taskSnapshot -> {
                }).addOnFailureListener(exception -> {
        });

    }

    /**
     * Builds one History item per stored A2ps2a row and appends it, so calling this on a filled
     * list would repeat items.
     */
    private void a2ps2aoffline(){
        List<A2ps2a> a2ps2a = sqldb.getA2ps2aAll();

        for (int i=0; i<a2ps2a.size();i++) {
            String android        = a2ps2a.get(i).getAndroid();
            // Android "1" marks rows saved on the device, shown as "Local"; any other value shows
            // "Live".
            String mstatus  = (android.equals("1") ? "Local":"Live");

            History mdatahistory = new History();
            mdatahistory.setId(a2ps2a.get(i).getId());
            mdatahistory.setTittle(namamenu);
            mdatahistory.setDeskripsi(descripsimenu);
            mdatahistory.setStatus(mstatus);
            mdatahistory.setTanggal(a2ps2a.get(i).getInputWaktu());
            // Foto receives the AlatBukti JSON text of file names here, while loadAaps puts the
            // URL_FOTO string there.
            mdatahistory.setFoto(a2ps2a.get(i).getAlatBukti());
            listhistory.add(mdatahistory);

        }

        // An empty table shows the empty-state layout and triggers loadAaps, whose reply later
        // replaces the list.
        if(a2ps2a.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
            loadAaps();
        }else{
            mrlhistori.setVisibility(View.GONE);
        }

        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Reads an asset into a String decoded as UTF-8, sizing the buffer from available() and
     * filling it with a single read call. Returns null when the asset cannot be opened or read.
     */
    public String getAssetsJSON(String filename) {
        String json = null;
        try {
            InputStream is = this.getAssets().open(filename);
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
     * Places up to four Gubernur rows for MainActivity.idprovinsi into the dialog's slots 01 to
     * 04, using jumlahcalon both as slot selector and as running count. Names and aliases go into
     * fields first; the view updates are posted with runOnUiThread.
     */
    private void loadGubernurLocal(){
        List<Gubernur> gubernur = sqldb.getGubernurByProvinsi(MainActivity.idprovinsi);

        for (int i=0; i<gubernur.size();i++) {
            foto = gubernur.get(i).getFoto();
            if (jumlahcalon == 0) {
                namacalon01 = gubernur.get(i).getNama();
                // An alias stored as the text "null" is shown as an empty string.
                aliascalon01 = (gubernur.get(i).getAlias().equals("null") ? "" : gubernur.get(i).getAlias());
                fotocalon1  = foto;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A photo path containing gb.getDir() is treated as a local file; anything
                        // else goes to Picasso as a URL string.
                        int pos = fotocalon1.indexOf(MainActivity.gb.getDir());
                        if(pos != -1){
                            File file1 = new File(foto);
                            Picasso.with(HistoryA2ps2aActivity.this).load(file1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        }else {
                            Picasso.with(HistoryA2ps2aActivity.this).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        }
                    }
                });
            } else if (jumlahcalon == 1) {
                fotocalon2  = foto;
                namacalon02 = gubernur.get(i).getNama();
                aliascalon02 = (gubernur.get(i).getAlias().equals("null") ? "" : gubernur.get(i).getAlias());
                runOnUiThread(new Runnable() {
                    public void run() {
                        int pos = fotocalon2.indexOf(MainActivity.gb.getDir());
                        if(pos != -1){
                            File file1 = new File(foto);
                            Picasso.with(HistoryA2ps2aActivity.this).load(file1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }else{
                            Picasso.with(HistoryA2ps2aActivity.this).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }
                    }
                });
            } else if (jumlahcalon == 2) {
                fotocalon3 = foto;
                namacalon03 = gubernur.get(i).getNama();
                aliascalon03 = (gubernur.get(i).getAlias().equals("null") ? "" : gubernur.get(i).getAlias());
                runOnUiThread(new Runnable() {
                    public void run() {
                        int pos = fotocalon3.indexOf(MainActivity.gb.getDir());
                        if(pos != -1){
                            File file1 = new File(foto);
                            Picasso.with(HistoryA2ps2aActivity.this).load(file1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        }else {
                            Picasso.with(HistoryA2ps2aActivity.this).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        }
                    }
                });
            } else if (jumlahcalon == 3) {
                fotocalon4 = foto;
                namacalon04 = gubernur.get(i).getNama();
                aliascalon04 = (gubernur.get(i).getAlias().equals("null") ? "" : gubernur.get(i).getAlias());
                runOnUiThread(new Runnable() {
                    public void run() {
                        int pos = fotocalon4.indexOf(MainActivity.gb.getDir());
                        if(pos != -1){
                            File file1 = new File(foto);
                            Picasso.with(HistoryA2ps2aActivity.this).load(file1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        }else {
                            Picasso.with(HistoryA2ps2aActivity.this).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        }
                    }
                });
            }
            // Incremented after each row; the posted runnable reads it when it runs and shows
            // slots 01 up to its value, rewriting the earlier names. With three rows, slots 01 to
            // 03 become visible.
            jumlahcalon += 1;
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

        // With no rows for the province, the whole nvGub section is hidden.
        if(jumlahcalon == 0) mnvGub.setVisibility(View.GONE);
    }

    /**
     * Fills the same slots from the asset "gubernur/<idprovinsi>.json", read with getAssetsJSON.
     * It expects "status" "200" and a "data" array whose items have "Foto", "Nama" and "Alias"; a
     * JSON null alias becomes "". A missing asset makes getAssetsJSON return null, and the
     * exception that follows is caught, which only dismisses the progress dialog.
     */
    private void loadGubernurLocalByJSON() {
        String json = getAssetsJSON("gubernur/"+MainActivity.idprovinsi+".json");
        try {
            JSONObject mainObj = new JSONObject(json.toString());

            err_no = mainObj.getString("status").toString();
            err_msg = mainObj.getString("message").toString();

            if (err_no.equals("200")) {
                pDialog.dismiss();

                JSONArray responseArr = mainObj.getJSONArray("data");
                for (int i = 0; i < responseArr.length(); i++) {
                    JSONObject jsonObject = responseArr.getJSONObject(i);
                    // Unlike loadGubernurLocal, each photo here goes to Picasso as a string
                    // without a local-path check.
                    foto = jsonObject.getString("Foto");

                    if (jumlahcalon == 0) {
                        namacalon01 = jsonObject.getString("Nama").toString();
                        aliascalon01 = jsonObject.isNull("Alias") ? "" : jsonObject.get("Alias").toString();
                        fotocalon1  = foto;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(HistoryA2ps2aActivity.this).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                            }
                        });
                    } else if (jumlahcalon == 1) {
                        fotocalon2  = foto;
                        namacalon02 = jsonObject.getString("Nama").toString();
                        aliascalon02 = jsonObject.isNull("Alias") ? "" : jsonObject.get("Alias").toString();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(HistoryA2ps2aActivity.this).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                            }
                        });
                    } else if (jumlahcalon == 2) {
                        fotocalon3 = foto;
                        namacalon03 = jsonObject.getString("Nama").toString();
                        aliascalon03 = jsonObject.isNull("Alias") ? "" : jsonObject.get("Alias").toString();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(HistoryA2ps2aActivity.this).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                            }
                        });
                    } else if (jumlahcalon == 3) {
                        fotocalon4 = foto;
                        namacalon04 = jsonObject.getString("Nama").toString();
                        aliascalon04 = jsonObject.isNull("Alias") ? "" : jsonObject.get("Alias").toString();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(HistoryA2ps2aActivity.this).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                            }
                        });
                    }
                    // Same counting and slot display as in loadGubernurLocal: the runnable shows
                    // slots 01 up to the count it reads when it runs.
                    jumlahcalon += 1;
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

        if(jumlahcalon == 0) mnvGub.setVisibility(View.GONE);
    }


    /**
     * Wraps loadAaps: onPreExecute shows the non-cancelable progress dialog, doInBackground starts
     * the fetch only when a connection is reported, and onPostExecute rebinds the list. loadAaps
     * enqueues its request and returns, so onPostExecute can rebind before the reply arrives; the
     * reply's own UI step rebinds again.
     */
    class load extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            try {
                if (cd.isConnectingToInternet()) {
                    loadAaps();

                } else {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_SHORT).show();

                }

            } catch (Exception ex) {
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            HistoryA2ps2aActivity.this.runOnUiThread(HistoryA2ps2aActivity.this::InitializeValues);
        }

    }

    /**
     * Creates a new ListHistoryAdapter over listhistory on each call and attaches it; callers
     * change listhistory first and then call this on the UI thread.
     */
    public void InitializeValues() {
        System.out.println("listhistory : " + listhistory);
        listHistoryAdapter = new ListHistoryAdapter(HistoryA2ps2aActivity.this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the evidence grid from the first ItemImageAdd in mItemList, so the click handler must
     * add one before calling. The adapter gets the preview images, mMaxDisplay_Size and the full
     * count, and is wrapped in AsymmetricRecyclerViewAdapter for a two-column layout.
     */
    public void InitializeValuesPic() {

        this.mTotal_Size = mPathitems.size();
        AdapterImageView adapter = new AdapterImageView(this, mItemList.get(0).getImages(), mMaxDisplay_Size,mTotal_Size);
        recyclerView.setRequestedColumnCount(2);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // The spacing decoration is added only when none exists, so repeated calls on the same
        // view do not stack spacing.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, adapter));
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
