/*
 * Lists the current user's saved Aaps2 form entries and shows any one of them in a read-only
 * dialog. On create, aaps2offline turns every row from SQLiteHelper into a History item in
 * listhistory. If the table is empty it calls loadAaps, which fetches the user's entries over
 * HTTP, replaces the local table, starts a Firebase Storage download for each photo and refreshes
 * the list on the UI thread. Tapping a row opens a dialog that ticks six checkboxes from the
 * matching stored row and builds a two-column photo grid from its file names. A half swipe or the
 * dialog's button opens Aaps2EditActivity with that row's id. The photo fields Pathitems,
 * mPathitems, mItemList and currentOffset are shared between the tap handler and
 * InitializeValuesPic.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps2;
import com.evlarex.siwaslu2020.model.Aaps2;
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

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryAaps2Activity extends AppCompatActivity {
    /**
     * Shows listhistory through a new ListHistoryAdapter each time InitializeValues runs; swipe
     * and tap positions index into listhistory.
     */
    ListView mListHistoryListView;
    TextView mtvMessage;
    SQLiteHelper sqldb;
    List<History> listhistory;
    ListHistoryAdapter listHistoryAdapter;
    String Ket;

    SharedPreferences pref;
    SweetAlertDialog pDialog;
    private ConnectionDetector cd;
    String createdate ="";
    /**
     * Written from the OkHttp callback thread; err_msg is shown in a Snackbar when status is not
     * "200".
     */
    private String err_msg, err_no;

    /**
     * Set by loadLastAaps2 to the InputWaktu of the last item in the server response, then used to
     * look for a matching local row.
     */
    String  InputWaktu = "";

    String namamenu="", descripsimenu="";
    String AlatBukti="";

    private AsymmetricRecyclerView recyclerView;
    LinearLayout mllbtnSubmit;
    RelativeLayout mrlhistori;
    /**
     * Preview subset of the open entry's photos: the first mMaxDisplay_Size items of mPathitems.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Cleared on every tap and then given one ItemImageAdd, so InitializeValuesPic can always read
     * index 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Every photo of the entry open in the dialog, in the order of its AlatBukti JSON array.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();

    /**
     * Grows by the photo count on each tap and is never reset, so later taps get larger position
     * values.
     */
    int currentOffset = 0;
    /**
     * Number of photos copied into the preview list and passed to AdapterImageView as its display
     * limit.
     */
    int mMaxDisplay_Size = 2;
    int mTotal_Size = 0;
    String timeMillis;

    /**
     * Collects the local file names of one server item's photos; loadAaps replaces it for each
     * item so names never carry over between entries.
     */
    JSONArray imageJsonOff = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        // Private preferences hold the encrypted level id read below.
        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        cd = new ConnectionDetector(HistoryAaps2Activity.this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(this);
        String level_id = pref.getString("IdLevel", "");
        if (!level_id.equals("")) {
            // MainActivity.level_id is a shared static, so the decrypted value is seen by other
            // screens too; it selects the menu-access rows queried below.
            MainActivity.level_id = Utils.decryption(level_id);
        }
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        // mtvMessage stays hidden on this screen; aaps2offline hides it again at its end.
        listhistory = new ArrayList<History>();
        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout)findViewById(R.id.rlhistori);

        listhistory = new ArrayList<History>();
        // Takes the menu title and description from the first access row for this level and form
        // "2"; with no rows both stay empty strings.
        List<MenuAkses> byLevelFormId = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "2");
        if (byLevelFormId.size() != 0) {
            namamenu = byLevelFormId.get(0).getnama();
            descripsimenu = byLevelFormId.get(0).getdeskripsi();
        }

        // listhistory was just created empty, so this branch runs on every create.
        if (listhistory.size()==0){
            aaps2offline();
            // onCreate already runs on the UI thread, so this Runnable runs at once and redraws
            // the list aaps2offline just filled.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }

        ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
            @Override
            public void FullSwipeListView(int position) {
            }
            @Override
            public void HalfSwipeListView(int position) {
                Intent i = new Intent(HistoryAaps2Activity.this, Aaps2EditActivity.class);
                // The edit screen gets the History id as a String extra "idhis"; this id equals
                // the Aaps2 row id because both loaders copy it across.
                i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            @Override
            public void LoadDataForScroll(int count) {
            }
            @Override
            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                for (int position : reverseSortedPositions) {
                }
            }
            @Override
            public void OnClickListView(final int position) {
                final AlertDialog dialog;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HistoryAaps2Activity.this);
                LayoutInflater inflater = getLayoutInflater();
                // Inflated with a null parent because the AlertDialog supplies the container once
                // setView is applied.
                View dialogView = inflater.inflate(R.layout.activity_aaps2_view, null);
                dialogBuilder.setView(dialogView);
                dialog = dialogBuilder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background lets the inflated layout's own shape show
                // without the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
                dialog.show();

                CheckBox cbS1 = (CheckBox) dialog.findViewById(R.id.cb_s1);
                CheckBox cbS2 = (CheckBox) dialog.findViewById(R.id.cb_s2);
                CheckBox cbS3 = (CheckBox) dialog.findViewById(R.id.cb_s3);
                CheckBox cbS4 = (CheckBox) dialog.findViewById(R.id.cb_s4);
                CheckBox cbS5 = (CheckBox) dialog.findViewById(R.id.cb_s5);
                CheckBox cbS6 = (CheckBox) dialog.findViewById(R.id.cb_s6);

                // recyclerView and mllbtnSubmit are activity fields, so each tap rebinds them to
                // the views of the dialog just shown.
                recyclerView = (AsymmetricRecyclerView) dialog.findViewById(R.id.recyclerView);
                mllbtnSubmit = (LinearLayout) dialog.findViewById(R.id.llbtnSubmit);
                final EditText etKet = (EditText) dialog.findViewById(R.id.etKet);
                ImageView ivFotoFullBody = (ImageView) dialog.findViewById(R.id.ivFotoFullBody);
                ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

                mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(HistoryAaps2Activity.this, Aaps2EditActivity.class);
                        i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });

                // Only the stored row whose id matches the tapped entry is applied.
                List<Aaps2> al = sqldb.getAaps2All();
                for(int p=0;p<al.size();p++){
                    if (al.get(p).getId() != listhistory.get(position).getId()) continue;
                    // Each question is stored as a string, and only "1" ticks its box; any other
                    // value leaves it unticked.
                    String pertanyaan1 = al.get(p).getPertanyaan1(); if(pertanyaan1.equals("1")){ cbS1.setChecked(true); }
                    String pertanyaan2 = al.get(p).getPertanyaan2(); if(pertanyaan2.equals("1")){ cbS2.setChecked(true); }
                    String pertanyaan3 = al.get(p).getPertanyaan3(); if(pertanyaan3.equals("1")){ cbS3.setChecked(true); }
                    String pertanyaan4 = al.get(p).getPertanyaan4(); if(pertanyaan4.equals("1")){ cbS4.setChecked(true); }
                    String pertanyaan5 = al.get(p).getPertanyaan5(); if(pertanyaan5.equals("1")){ cbS5.setChecked(true); }
                    String pertanyaan6 = al.get(p).getPertanyaan6(); if(pertanyaan6.equals("1")){ cbS6.setChecked(true); }
                    String keterangan  = al.get(p).getKeterangan();   if(!keterangan.equals("")){ etKet.setText(keterangan); }

                    String alatBukti   = al.get(p).getAlatBukti();

                    // These lists are activity fields reused by every tap, so they are emptied
                    // first to keep photos of an earlier entry out of this grid.
                    mItemList.clear();
                    mPathitems.clear();
                    Pathitems.clear();
                    try {
                        // AlatBukti holds a JSON array of photo file names. If it does not parse,
                        // the catch below leaves the photo lists empty.
                        JSONArray Foto = new JSONArray(alatBukti);
                        for(int j = 0; j < Foto.length(); j++){
                            // The local path is the parent of the app's files directory plus the
                            // configured folder and evidence subfolder, ending in the stored file
                            // name; it is kept in the static CaptureAlatBuktiAaps2.fileaaps2.
                            CaptureAlatBuktiAaps2.fileaaps2 = new File(getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti()+"/"+Foto.getString(j));
                            // Photo not stored locally yet: fetch it from storage
                            if (!CaptureAlatBuktiAaps2.fileaaps2.exists()) {
                                // The storage path segments come from MainActivity's static region
                                // ids, with slashes sent as %2F and ?alt=media asking for the file
                                // content.
                                String urls = MainActivity.gb.getUrlPhoto()+"AlatBukti%2FA2%2F"+ MainActivity.idprovinsi+"%2F"+MainActivity.idkabupaten+"%2F"+MainActivity.idkecamatan+"%2F"+MainActivity.idkelurahan+"%2F"+Foto.getString(j)+"?alt=media";
                                String filenameServer = Foto.getString(j);
                                // saveImage only starts an asynchronous download, so the file may
                                // not yet exist when its path is added to the grid below.
                                try { saveImage(urls,filenameServer); } catch (Exception e) { e.printStackTrace(); }
                                CaptureAlatBuktiAaps2.fileaaps2 = new File(getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti()+"/"+Foto.getString(j));
                            }
                            String path = CaptureAlatBuktiAaps2.fileaaps2.getPath();
                            String name = CaptureAlatBuktiAaps2.fileaaps2.getName();
                            ItemImage itemImage = new ItemImage(1, path, name);
                            itemImage.setColumnSpan(1);
                            itemImage.setRowSpan(1);
                            itemImage.setPosition(currentOffset + 8);
                            mPathitems.add(itemImage);
                        }
                        Pathitems.clear();
                        // Example: with five photos, Pathitems gets items 0 and 1 while mPathitems
                        // keeps all five, and the total of five goes to ItemImageAdd and later to
                        // AdapterImageView.
                        for (int k=0;k<mMaxDisplay_Size;k++){
                            Pathitems.add(mPathitems.get(k));
                        }
                    }catch (Exception e){

                    }

                    // Already on the UI thread, so this runs at once for the matched row; pDialog
                    // is dismissed here in case a loader left it showing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            currentOffset += mPathitems.size();
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, Pathitems, mPathitems.size(), 2);
                            mItemList.add(itemImageAdd);
                            // Builds the photo grid from mItemList index 0, which is the
                            // ItemImageAdd added just above because the list was cleared first.
                            InitializeValuesPic();
                        }
                    });
                }

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        };

        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener,this);
        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);
    }

    /**
     * Fetches every Aaps2 entry entered by MainActivity.user_id, rebuilds the local table from it
     * and swaps the result into the visible list.
     */
    private void loadAaps(){
        // The progress dialog is made non-cancelable so the user cannot dismiss it before the
        // request ends.
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            // The API key goes in an "Auth" header; the URL is the configured base plus
            // "aaps2/InputOleh/" and the user id.
            Request request = new Request.Builder().header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps2/InputOleh/" + MainActivity.user_id).get().build();
            // enqueue runs the request off the main thread, so the list update below is posted
            // back with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                public void onFailure(okhttp3.Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_SHORT).show();
                }
                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    String result = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        err_no = jsonObject.getString("status").toString();
                        err_msg = jsonObject.getString("message").toString();
                        // The server's status field is compared as text; any value other than
                        // "200" shows the server message and changes nothing locally.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            // Items are collected in a separate list and copied into listhistory
                            // only on the UI thread, so the adapter never sees a half-built list.
                            final List<History> fetched = new ArrayList<History>();
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                                // Reset per item so each entry stores only its own photo names.
                                imageJsonOff = new JSONArray();
                                History historyOnline = new History();
                                // A non-numeric id throws here and lands in the Throwable catch,
                                // which shows the conversion error.
                                historyOnline.setId(Integer.valueOf(jsonObjectItem.get("id").toString()));
                                historyOnline.setTittle(namamenu);
                                historyOnline.setDeskripsi(descripsimenu);
                                historyOnline.setStatus("Live");
                                historyOnline.setTanggal(jsonObjectItem.get("InputWaktu").toString());
                                historyOnline.setFoto(getString(R.string.URL_FOTO));
                                fetched.add(historyOnline);
                                try {
                                    // AlatBukti arrives as a JSON array of storage paths; only
                                    // each file name is kept for the local row, and the download
                                    // URL sends slashes as %2F. Example: a path a/b/x.jpg is
                                    // stored as x.jpg and fetched from the photo base URL plus
                                    // a%2Fb%2Fx.jpg?alt=media.
                                    JSONArray AlatBukti = new JSONArray(jsonObjectItem.get("AlatBukti").toString());
                                    for (int j = 0; j < AlatBukti.length(); j++) {
                                        String fileName = getFileNameFromUrl(AlatBukti.getString(j));
                                        imageJsonOff.put(fileName);
                                        String url = getString(R.string.URL_FOTO);
                                        saveImage(url+AlatBukti.getString(j).replaceAll("/", "%2F")+"?alt=media", fileName);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                // The old table is cleared only once the first item is reached, so
                                // an empty data array or a failure before it leaves the local rows
                                // in place.
                                if (i == 0) {
                                    sqldb.delAaps2();
                                }
                                // The final "0" is the android flag; aaps2offline shows rows whose
                                // flag is not "1" as "Live", so these server rows are not marked
                                // "Local".
                                Aaps2 _aaps2 = new Aaps2(Integer.valueOf(Integer.valueOf(jsonObjectItem.get("id").toString())),
                                        jsonObjectItem.get("Pertanyaan1").toString(),
                                        jsonObjectItem.get("Pertanyaan2").toString(),
                                        jsonObjectItem.get("Pertanyaan3").toString(),
                                        jsonObjectItem.get("Pertanyaan4").toString(),
                                        jsonObjectItem.get("Pertanyaan5").toString(),
                                        jsonObjectItem.get("Pertanyaan6").toString(),
                                        jsonObjectItem.get("Keterangan").toString(),
                                        imageJsonOff.toString(),
                                        jsonObjectItem.get("InputOleh").toString(),
                                        jsonObjectItem.get("InputWaktu").toString(),
                                        jsonObjectItem.get("UpdateOleh").toString(),
                                        jsonObjectItem.get("UpdateWaktu").toString(),
                                        jsonObjectItem.get("Latitute").toString(),
                                        jsonObjectItem.get("Longitute").toString(),
                                        "0");
                                sqldb.addAaps2(_aaps2);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    listhistory.clear();
                                    listhistory.addAll(fetched);
                                    // jsonArray is effectively final, so the Runnable can read it;
                                    // with no items the rlhistori view is shown, otherwise hidden.
                                    if (jsonArray.length() == 0) {
                                        mrlhistori.setVisibility(View.VISIBLE);
                                    } else  {
                                        mrlhistori.setVisibility(View.GONE);
                                    }
                                    InitializeValues();
                                }
                            });
                        }else{
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Throwable e) {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert)+"GJKSGJ", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the text after the last slash, then drops any query after '?' and any fragment after
     * '#'. Example: a/b/c.jpg?alt=media#x gives c.jpg. With no slash, lastIndexOf gives -1, start
     * becomes 0 and the whole string is used.
     */
    public static String getFileNameFromUrl(String url) {
        int start = url.lastIndexOf('/') + 1;
        return url.substring(start).split("\\?")[0].split("#")[0];
    }

    /**
     * Starts a Firebase Storage download of url into the local evidence folder under fileName and
     * returns before it ends; the empty listeners mean success or failure is not reported.
     */
    private void saveImage(final String url, String fileName) {
        String directory = getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti();
        final File targetDirectory = new File(directory);
        // mkdirs also creates missing parent folders, so the first download works on a fresh
        // install.
        if (!targetDirectory.exists()) {
            targetDirectory.mkdirs();
        }
        FirebaseStorage storage = FirebaseStorage.getInstance();
        // getReferenceFromUrl throws for a URL it cannot read as a storage location; both callers
        // call this inside a try block.
        StorageReference httpsReference = storage.getReferenceFromUrl(url);
        File localFile = new File(targetDirectory + "/" + fileName);
        httpsReference.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) { }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {}
        });
    }

    /**
     * Asks the server for the user's latest entry and reloads everything only when no local row
     * has that entry's InputWaktu.
     */
    private void loadLastAaps2() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            // Unlike loadAaps, this request sends the key in an "API-KEY" header.
            Request request = new Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps2/last/" + MainActivity.user_id).get().build();
            client.newCall(request).enqueue(new Callback() {
                public void onFailure(okhttp3.Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_SHORT).show();
                }
                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    String result = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        err_no = jsonObject.getString("status").toString();
                        err_msg = jsonObject.getString("message").toString();
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Each pass overwrites InputWaktu, so the value kept is that of the
                            // last item in the array; with an empty array it keeps its earlier
                            // value.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                                InputWaktu = jsonObjectItem.getString("InputWaktu").toString();
                            }
                            // An empty result means the latest server entry is not stored locally,
                            // which triggers the full reload through the load task.
                            List<Aaps2> aaps2i = sqldb.getLasttAaps2(InputWaktu);
                            if (aaps2i.size() == 0) {
                                new load().execute();
                            }
                        }else{
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Throwable e) {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Without a connection only the progress dialog is closed; no message is shown.
            pDialog.dismiss();
        }
    }

    /**
     * Runs loadAaps from a background thread and redraws the list when doInBackground returns.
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
                    // loadAaps only enqueues its request, so doInBackground returns before the
                    // response arrives.
                    loadAaps();
                } else {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * This redraw may use the list from before the reply; the refresh inside loadAaps redraws
         * again once the data is in.
         */
        protected void onPostExecute(String file_url) {
            runOnUiThread(new Runnable() {
                public void run() {

                    InitializeValues();
                }
            });

        }

    }

    /**
     * Builds listhistory from every stored Aaps2 row and falls back to the server when the table
     * is empty.
     */
    private void aaps2offline(){
        List<Aaps2> al = sqldb.getAaps2All();
        for(int i=0;i<al.size();i++){
            String status = "";
            // The android flag "1" marks an entry as "Local"; any other value, including the "0"
            // that loadAaps stores, shows as "Live".
            if(al.get(i).getAndroid().equals("1")) { status = "Local"; } else { status = "Live"; }
            History historyOffline = new History();
            historyOffline.setId(al.get(i).getId());
            historyOffline.setTittle(namamenu);
            historyOffline.setDeskripsi(descripsimenu);
            historyOffline.setStatus(status);
            historyOffline.setTanggal(al.get(i).getInputWaktu());
            // Here the photo field gets the raw AlatBukti JSON string of file names, while
            // loadAaps sets it to the photo base URL.
            historyOffline.setFoto(al.get(i).getAlatBukti());
            listhistory.add(historyOffline);
        }
        if (al.size()==0){
            mrlhistori.setVisibility(View.VISIBLE);
            // Only an empty table triggers the network load; otherwise the stored rows are shown
            // as they are.
            loadAaps();
        }else{
            mrlhistori.setVisibility(View.GONE);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InitializeValues();
            }
        });
        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Binds a fresh ListHistoryAdapter over the same listhistory object, so it is safe to call
     * after any change to that list.
     */
    public void InitializeValues() {
        System.out.println("listhistory : " + listhistory);
        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the dialog's grid from the preview list in mItemList index 0 and gives the adapter the
     * preview limit and the full photo count.
     */
    public void InitializeValuesPic() {
        mTotal_Size = mPathitems.size();
        AdapterImageView recyclerAdapter = new AdapterImageView(this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setRequestedColumnCount(2);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // The decoration is added only when the view has none, so repeated calls on one view do
        // not stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<ItemImage>(this, recyclerView, recyclerAdapter));
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up button closes the screen with the reverse slide animation.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        // Both paths end by returning the superclass result for the same item.
        return super.onOptionsItemSelected(menuItem);
    }
}
