/*
 * Lists the current user's saved A2ps1 form entries and lets the user view or edit each one.
 * Entries come from the local SQLite table, or from the remote API when that table is empty.
 * Fetched records replace the local rows, and their evidence images are downloaded from Firebase
 * Storage into app-private storage. onCreate loads the menu title and description for the user's
 * level first, because every History row built later copies them. It then calls a2ps1offline,
 * which fills listhistory and may call loadAaps. Swipe and tap callbacks turn a list position into
 * a record id, used to open the edit screen or a read-only dialog.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import com.evlarex.siwaslu2020.home.CaptureAlatBukti;
import com.evlarex.siwaslu2020.model.A2ps1;
import com.evlarex.siwaslu2020.model.History;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.model.ItemImageAdd;
import com.evlarex.siwaslu2020.model.MenuAkses;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.SpacesItemDecoration;
import com.evlarex.siwaslu2020.utilities.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryA2ps1Activity extends AppCompatActivity {

    /**
     * Preferences file that holds the encrypted level id read in onCreate.
     */
    SharedPreferences pref;
    SQLiteHelper sqldb;
    List<History> listhistory;
    ListHistoryAdapter listHistoryAdapter;
    TextView mtvMessage;
    ListView mListHistoryListView;
    RelativeLayout mrlhistori;
    /**
     * Shared progress dialog shown by loadAaps and the load task; each outcome path of the request
     * dismisses it.
     */
    SweetAlertDialog pDialog;
    private ConnectionDetector cd;
    /**
     * Status code and message from the most recent API reply, both read as strings.
     */
    private String err_no, err_msg;
    String createdate = "";
    String InputWaktu = "";
    /**
     * Title and description from the first MenuAkses row for this level, copied into every History
     * row; if no row is found they stay empty strings.
     */
    String namamenu = "";
    String descripsimenu = "";


    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Reassigned each time a detail dialog opens, so InitializeValuesPic always draws into the
     * grid of the latest dialog.
     */
    private AsymmetricRecyclerView recyclerView;
    /**
     * InitializeValuesPic reads only element 0, so the dialog clears this list before adding the
     * current record's entry.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * File paths of the evidence images for the record shown in the dialog; each ItemImageAdd
     * built from it shares this same list.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();
    /**
     * In the shown code this value only grows, by the image count each time a dialog loads a
     * record.
     */
    int currentOffset = 0;
    /**
     * Passed to AdapterImageView as the display limit, together with the total image count set in
     * InitializeValuesPic.
     */
    int mMaxDisplay_Size = 2;
    int mTotal_Size = 0;
    LinearLayout mllbtnSubmit;
    String timeMillis;
    /**
     * Rebuilt for each record in loadAaps; it collects the local file names that are saved as that
     * row's AlatBukti JSON.
     */
    JSONArray imageJsonOff = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_detail);

        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");


        // The level id is stored encrypted. It is decrypted into the static MainActivity.level_id
        // only when present; otherwise the existing static value is kept and used for the menu
        // lookup.
        String tmp = pref.getString("IdLevel", "");
        if(!tmp.equals("")){
            MainActivity.level_id = Utils.decryption(tmp);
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
        //GET DATA MENU
        List<MenuAkses> menuaksess = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if (menuaksess.size() != 0) {
            namamenu = menuaksess.get(0).getnama();
            descripsimenu = menuaksess.get(0).getdeskripsi();
        }

        // autoload from the local database
        if(listhistory.size() == 0){
            // a2ps1offline already posts one InitializeValues call, and the runnable below posts
            // another over the same list.
            a2ps1offline();
            runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });
        }

        // The swipe helper gets the list view and the callbacks below; Single mode is set before
        // it is attached as the touch listener.
        final ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener,this);

        touchListener.SwipeType = ListViewSwipeHistory.Single;

        mListHistoryListView.setOnTouchListener(touchListener);

    }

    /**
     * Each position handed to these callbacks is an index into listhistory, so listhistory must
     * match what the adapter shows.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {

        @Override
        public void FullSwipeListView(int position) {}

        @Override
        public void HalfSwipeListView(int position) {
            Intent intent = new Intent(HistoryA2ps1Activity.this, A2ps1EditActivity.class);
            intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        @Override
        public void OnClickListView(final int position) {
            // Opens a read-only detail dialog for the tapped entry. Its views are looked up after
            // show(), when the dialog content has been installed.
            final AlertDialog alertDialog = new AlertDialog.Builder(HistoryA2ps1Activity.this).create();

            View convertView = getLayoutInflater().inflate(R.layout.activity_a2ps1_view, null);
            alertDialog.setView(convertView);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
            alertDialog.show();

            final CheckBox cb_s1 = alertDialog.findViewById(R.id.cb_s1);
            final CheckBox cb_s2 = alertDialog.findViewById(R.id.cb_s2);
            final CheckBox cb_s3 = alertDialog.findViewById(R.id.cb_s3);
            final CheckBox cb_s4 = alertDialog.findViewById(R.id.cb_s4);
            final CheckBox cb_s5 = alertDialog.findViewById(R.id.cb_s5);
            final CheckBox cb_s6 = alertDialog.findViewById(R.id.cb_s6);
            final CheckBox cb_s7 = alertDialog.findViewById(R.id.cb_s7);
            final CheckBox cb_s8 = alertDialog.findViewById(R.id.cb_s8);
            final CheckBox cb_s9 = alertDialog.findViewById(R.id.cb_s9);
            final CheckBox cb_s10 = alertDialog.findViewById(R.id.cb_s10);

            // Overwrites the recyclerView field so the image grid drawn later belongs to this
            // dialog.
            recyclerView = alertDialog.findViewById(R.id.recyclerView);
            mllbtnSubmit = alertDialog.findViewById(R.id.llbtnSubmit);
            final EditText etKet = alertDialog.findViewById(R.id.etKet);
            ImageView ivFotoFullBody = alertDialog.findViewById(R.id.ivFotoFullBody);
            ImageView ivClose = alertDialog.findViewById(R.id.ivClose);

            // The submit button does the same as a half swipe: it opens the edit screen for this
            // record id.
            mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(HistoryA2ps1Activity.this, A2ps1EditActivity.class);
                    intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            // Only the stored row whose id matches the tapped entry is applied to the dialog.
            // setChecked is only ever called with true. The note text is that row's value.
            List<A2ps1> a2ps1 = sqldb.getA2ps1All();
            for (int i = 0; i < a2ps1.size(); i++) {
                // Ids are compared as decimal strings, which gives the same result as comparing
                // the ints. If no stored row matches, the dialog keeps its inflated defaults and
                // shows no images.
                if (!Integer.toString(a2ps1.get(i).getId()).equals(Integer.toString(listhistory.get(position).getId()))) {
                    continue;
                }
                String Pertanyaan1 = a2ps1.get(i).getPertanyaan1();
                String Pertanyaan2 = a2ps1.get(i).getPertanyaan2();
                String Pertanyaan3 = a2ps1.get(i).getPertanyaan3();
                String Pertanyaan4 = a2ps1.get(i).getPertanyaan4();
                String Pertanyaan5 = a2ps1.get(i).getPertanyaan5();
                String Pertanyaan6 = a2ps1.get(i).getPertanyaan6();
                String Pertanyaan7 = a2ps1.get(i).getPertanyaan7();
                String Pertanyaan8 = a2ps1.get(i).getPertanyaan8();
                String Pertanyaan9 = a2ps1.get(i).getPertanyaan9();
                String Pertanyaan10 = a2ps1.get(i).getPertanyaan10();
                String Keterangan = a2ps1.get(i).getKeterangan();
                String AlatBukti = a2ps1.get(i).getAlatBukti();

                // Only the value "1" ticks a box; any other value, including an empty string,
                // leaves it as inflated.
                if(Pertanyaan1.equals("1")){
                    cb_s1.setChecked(true);
                }
                if(Pertanyaan2.equals("1")){
                    cb_s2.setChecked(true);
                }
                if(Pertanyaan3.equals("1")){
                    cb_s3.setChecked(true);
                }
                if(Pertanyaan4.equals("1")){
                    cb_s4.setChecked(true);
                }
                if(Pertanyaan5.equals("1")){
                    cb_s5.setChecked(true);
                }
                if(Pertanyaan6.equals("1")){
                    cb_s6.setChecked(true);
                }
                if(Pertanyaan7.equals("1")){
                    cb_s7.setChecked(true);
                }
                if(Pertanyaan8.equals("1")){
                    cb_s8.setChecked(true);
                }
                if(Pertanyaan9.equals("1")){
                    cb_s9.setChecked(true);
                }
                if(Pertanyaan10.equals("1")){
                    cb_s10.setChecked(true);
                }
                etKet.setText(Keterangan);

                mItemList.clear();
                mPathitems.clear();
                try {
                    // The lists are cleared before parsing, so if AlatBukti does not parse the
                    // dialog shows no images.
                    JSONArray imageArray = new JSONArray(AlatBukti);
                    try {
                        try {
                            for (int j = 0; j < imageArray.length(); j++) {
                                // Builds the same folder that saveImage writes to: the parent of
                                // filesDir, then gb.getDir(), then gb.getDirAlatBukti(), then the
                                // stored file name. For the name "x.jpg" the path ends in
                                // ".../<dirAlatBukti>/x.jpg".
                                String directory_path = getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti()+"/" + imageArray.getString(j);
                                // The static CaptureAlatBukti.fileaaps1 is overwritten for each
                                // image and holds the last one after the loop.
                                CaptureAlatBukti.fileaaps1 = new File(directory_path);
                                String imgname = CaptureAlatBukti.fileaaps1.getPath();
                                String iname = CaptureAlatBukti.fileaaps1.getName();
                                // Each image becomes an ItemImage with type 1, its full path and
                                // its bare file name.
                                ItemImage lsitemDetil = new ItemImage(1, imgname, iname);
                                mPathitems.add(lsitemDetil);
                            }
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                }
                catch (Exception ex) {
                }


                // Posts once per matching row. Each post appends an ItemImageAdd that shares the
                // same mPathitems list, and currentOffset grows by its size each time.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Dismisses the shared progress dialog whether or not it is showing.
                        HistoryA2ps1Activity.this.pDialog.dismiss();
                        currentOffset += mPathitems.size();
                        // Both count arguments are the number of images found, so the adapter is
                        // told every image exists. For 4 files, currentOffset grows by 4 and the
                        // item is (0, list, 4, 4).
                        ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(item);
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

        @Override
        public void LoadDataForScroll(int count) {}

        // The loop body is empty, so a dismiss gesture leaves listhistory and the adapter
        // unchanged.
        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            for (int position : reverseSortedPositions) {

            }
        }

    };

    /**
     * Fetches all A2ps1 records entered by MainActivity.user_id with an asynchronous GET request
     * that carries the API key in the "Auth" header. The callbacks run on OkHttp's thread, so list
     * changes are posted to the UI thread.
     */
    private void loadAaps() {
    pDialog.setCancelable(false);
    // setBarColor receives a resolved color value.
    pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.bawaslu));
    pDialog.show();
        // Without a connection no request is made; the dialog is closed and a no-connection
        // message is shown.
        if (cd.isConnectingToInternet()) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().header("Auth", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext())+"a2ps1/InputOleh/" + MainActivity.user_id)
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string before parsing.
                final String body = response.body().string();
                try {
                    final JSONObject obj = new JSONObject(body);

                    // A missing "status" or "message" key throws, and the outer catch reports a
                    // conversion error instead.
                    err_no = obj.getString("status").toString();
                    err_msg = obj.getString("message").toString();

                    if (err_no.equals("200")) {
                        HistoryA2ps1Activity.this.pDialog.dismiss();
                        // Rows are collected into a separate list and swapped into listhistory
                        // only on the UI thread, so the adapter's list is never changed off the
                        // main thread.
                        final List<History> fetched = new ArrayList<>();
                        final JSONArray responseArr = obj.getJSONArray("data");
                        for (int i = 0; i < responseArr.length(); i++) {
                            JSONObject record = responseArr.getJSONObject(i);
                            imageJsonOff = new JSONArray();
                            History history = new History();
                            // A non-numeric id throws and ends the loop in the outer catch; rows
                            // saved before that point stay in SQLite.
                            history.setId(Integer.valueOf(record.get("id").toString()));
                            history.setTittle(namamenu);
                            history.setDeskripsi(descripsimenu);
                            history.setStatus("Live");
                            history.setTanggal(record.get("InputWaktu").toString());
                            // Live rows carry the fixed photo base URL, while rows built from
                            // SQLite in a2ps1offline carry the stored AlatBukti JSON.
                            history.setFoto(getString(R.string.URL_FOTO));
                                fetched.add(history);

                                try{
                                // A record whose AlatBukti does not parse as a JSON array is still
                                // saved, with the names collected before the failure; for a bad
                                // value that is an empty array.
                                JSONArray imageArray = new JSONArray(record.get("AlatBukti").toString());
                                    for (int j = 0; j < imageArray.length(); j++) {
                                        String fileFoto = getFileNameFromUrl(imageArray.getString(j));
                                        imageJsonOff.put(fileFoto);
                                        // Each remote path has "/" replaced by "%2F" and
                                        // "?alt=media" appended to the base URL. For example
                                        // "bukti/x.jpg" becomes base + "bukti%2Fx.jpg?alt=media"
                                        // and is saved locally as "x.jpg".
                                        saveImage(getString(R.string.URL_FOTO) + imageArray.getString(j).replaceAll("/","%2F") + "?alt=media", fileFoto);
                                    }
                                } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The local table is cleared only when the first record arrives, so an
                            // empty "data" array leaves the existing rows in place.
                            if (i == 0) {
                                sqldb.delA2ps1();
                            }
                                // The final flag "0" marks the row as a server copy, which
                                // a2ps1offline shows as "Live".
                                sqldb.addA2ps1(new A2ps1(
                                        Integer.valueOf(Integer.valueOf(record.get("id").toString())),
                                        record.get("Pertanyaan1").toString(),
                                        record.get("Pertanyaan2").toString(),
                                        record.get("Pertanyaan3").toString(),
                                        record.get("Pertanyaan4").toString(),
                                        record.get("Pertanyaan5").toString(),
                                        record.get("Pertanyaan6").toString(),
                                        record.get("Pertanyaan7").toString(),
                                        record.get("Pertanyaan8").toString(),
                                        record.get("Pertanyaan9").toString(),
                                        record.get("Pertanyaan10").toString(),
                                        record.get("Keterangan").toString(),
                                        imageJsonOff.toString(),
                                        record.get("InputOleh").toString(),
                                        record.get("InputWaktu").toString(),
                                        record.get("UpdateOleh").toString(),
                                        record.get("UpdateWaktu").toString(),
                                        record.get("Latitute").toString(),
                                        record.get("Longitute").toString(),
                                        "0"));
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.dismiss();
                                listhistory.clear();
                                listhistory.addAll(fetched);

                                // The empty-state view is shown only when the server returned no
                                // records.
                                if (responseArr.length() == 0) {
                                    mrlhistori.setVisibility(View.VISIBLE);
                                } else {
                                    mrlhistori.setVisibility(View.GONE);
                                }
                                InitializeValues();
                            }
                        });
                    } else {
                        // Any status other than "200" shows the server's own message.
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable tx) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert) + "GJKSGJ", Snackbar.LENGTH_LONG).show();
                }
            }
        });

    }else {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }}


    public static String getFileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }

    /**
     * Starts an asynchronous download of one file into the evidence folder, creating the folder
     * first if needed. Both listeners are empty, so a failed download leaves no file and nothing
     * is reported.
     */
    private void saveImage(String url, String img) {

        File localFile;
        File dir1 = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!dir1.exists()) {
            dir1.mkdirs();
        }
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference httpsReference = storage.getReferenceFromUrl(url);
        // The local file name comes from getFileNameFromUrl, so two remote paths ending in the
        // same name map to the same local file.
        localFile = new File(dir1+"/"+img);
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
     * Appends one History row per stored A2ps1 row without clearing listhistory first. A stored
     * flag of "1" shows as "Local" and anything else as "Live".
     */
    private void a2ps1offline(){
        String Status;
        List<A2ps1> a2ps1 = sqldb.getA2ps1All();
        for (int i = 0; i < a2ps1.size(); i++) {
            if((a2ps1.get(i).getAndroid().equals("1"))){
                Status = "Local";
            }else {
                Status = "Live";
            }
            History history = new History();
            history.setId(a2ps1.get(i).getId());
            history.setTittle(namamenu);
            history.setDeskripsi(descripsimenu);
            history.setStatus(Status);
            history.setTanggal(a2ps1.get(i).getInputWaktu());
            // The raw AlatBukti JSON text is passed as the photo value, not a URL.
            history.setFoto(a2ps1.get(i).getAlatBukti());
            listhistory.add(history);
        }

        // An empty table shows the empty-state view and starts the server fetch; the list is drawn
        // now and again when the fetch finishes.
        if(a2ps1.size() == 0){
            mrlhistori.setVisibility(View.VISIBLE);
            loadAaps();
        }
        else {
            mrlhistori.setVisibility(View.GONE);
        }

        runOnUiThread(new Runnable() {
            public void run() {
                InitializeValues();
            }
        });
        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter over the shared listhistory on every call and attaches it, so the view
     * reflects whatever the list holds at that moment.
     */
    public void InitializeValues() {
        System.out.println("listhistory : "+ listhistory);
        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    public void InitializeValuesPic() {
        // The total passed to the adapter is the current image count, which matches the count
        // stored in the ItemImageAdd built just before.
        mTotal_Size = mPathitems.size();
        AdapterImageView simpleRecyclerViewAdapter = new AdapterImageView(this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        // The grid uses 3 columns with 2 units of horizontal spacing.
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // Adds the spacing decoration only once per view, so repeated calls on the same grid don't
        // stack extra spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        }
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, simpleRecyclerViewAdapter));
        simpleRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the progress dialog, then runs loadAaps off the UI thread. loadAaps returns as soon as
     * the request is queued.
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
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String Result) {
            runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen with the reverse slide animation; every
            // other item goes straight to the superclass.
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
