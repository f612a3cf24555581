/*
 * Shows the signed-in user's saved A3ps2b vote-count records as a swipeable history list and opens
 * a read-only detail dialog for a tapped entry. On create, rows are read from the local SQLite
 * table. Only when that table is empty does it fetch the user's records from the REST API, replace
 * the local table with them and download each record's evidence photos from Firebase Storage. A
 * tap fills the dialog from the local row whose id matches the entry, with candidate panels built
 * from the stored Bupati rows for MainActivity.idkabupaten. A half swipe or the dialog's submit
 * button opens A3ps2bEditActivity for that id.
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
import com.evlarex.siwaslu2020.model.A3ps2b;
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

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Much of the dialog state lives in fields rather than locals: the view references, the candidate
 * names and photos, and the counter jumlahcalon. These fields are rebound or reset each time
 * OnClickListView runs.
 */
public class HistoryA3ps2bActivity extends AppCompatActivity {
    ListView mListHistoryListView;
    ListHistoryAdapter listHistoryAdapter;
    String createdate = "", InputWaktu = "";
    TextView  mtvMessage;
    RelativeLayout mrlhistori;
    /**
     * Backing list for the history ListView; rows are addressed by swipe and click position, so
     * its order must match the adapter's.
     */
    List<History> listhistory;
    SQLiteHelper sqldb;
    String namamenu="",descripsimenu="";
    SharedPreferences pref;
    /**
     * Not read or written anywhere in this class.
     */
    ArrayList<ItemImage> Pathitems =  new ArrayList<>();
    /**
     * Holds one ItemImageAdd per opened record; it is cleared before each fill, so
     * InitializeValuesPic can take index 0 as the current record's photos.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Evidence photo paths of the record shown in the dialog, rebuilt from its AlatBukti JSON on
     * every open.
     */
    ArrayList<ItemImage> mPathitems =  new ArrayList<>();
    private AsymmetricRecyclerView recyclerView;
    SweetAlertDialog pDialog;

    private String err_no, err_msg;
    private ConnectionDetector cd;

    /**
     * Grows by the photo count of each opened record and is not reset when the dialog closes.
     */
    int currentOffset=0;
    /**
     * mMaxDisplay_Size (2) and mTotal_Size are passed to AdapterImageView as its display limit and
     * total count; mTotal_Size is refreshed from mPathitems before each use.
     */
    int mMaxDisplay_Size= 2, mTotal_Size=0;
    LinearLayout mllbtnSubmit, mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04, mllpaslon05;

    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04, met_paslon05, met_dpt, met_dptb, met_dpk, met_suara_sah, met_sahtidaksah, met_suara_tidak_sah;
    TextView mtvNamapaslon01, mtvAliaspaslon01, mtvNamapaslon02, mtvAliaspaslon02, mtvNamapaslon03, mtvAliaspaslon03, mtvNamapaslon04, mtvAliaspaslon04, mtvNamapaslon05, mtvAliaspaslon05;
    ImageView mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04, mivpaslon05;
    NestedScrollView mnvGub;
    String foto, timeMillis;
    String namacalon01,aliascalon01,fotocalon1,
            namacalon02,aliascalon02,fotocalon2,
            namacalon03,aliascalon03,fotocalon3,
            namacalon04,aliascalon04,fotocalon4,
            namacalon05,aliascalon05,fotocalon5,
            paslon01,paslon02,paslon03,paslon04,paslon05;
    /**
     * Collects the photo file names of the server record being processed; it is recreated for each
     * record and stored in the row's AlatBukti column as a JSON string.
     */
    JSONArray imageJsonOff = new JSONArray();
    /**
     * Counts candidate rows handled by loadBupatiLocal and picks which of the five panels the next
     * row fills; OnClickListView resets it to 0 before each fill.
     */
    int jumlahcalon= 0;



    /**
     * Sets up the toolbar, preferences and progress dialog, restores the user level, loads menu
     * text, fills the history list and attaches the swipe handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        // Session values such as the encrypted level id are kept in the app's private preference
        // file.
        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");


        // Without a stored level id, MainActivity.level_id keeps whatever value it already has.
        String levelIduser = pref.getString("IdLevel", "");
        if (!levelIduser.equals("")) {
            MainActivity.level_id = Utils.decryption(levelIduser);
        }
        sqldb = new SQLiteHelper(this);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);
        listhistory = new ArrayList<>();


        // The second lookups of the list view, message view and history list below bind the same
        // ids again; the list still starts empty.
        mtvMessage.setVisibility(View.GONE);
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        listhistory = new ArrayList<>();

        // Title and description for form "2b" at this user level label every history row; with no
        // matching menu access they stay empty strings.
        List menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "2b");
        if (menuAkses.size() != 0) {
            namamenu = ((MenuAkses) menuAkses.get(0)).getnama();
            descripsimenu = ((MenuAkses) menuAkses.get(0)).getdeskripsi();
        }

        // listhistory was just created, so this branch runs on every create.
        if (listhistory.size() == 0) {
            // Fills listhistory from SQLite and, when the table is empty, also starts the network
            // fetch, which rebinds the list itself when it finishes.
            a3ps2boffline();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();

                }
            });
        }
        // Single swipe type: a half swipe opens the editor and a click opens the detail dialog,
        // through swipeListener.
        ListViewSwipeHistory listViewSwipes = new ListViewSwipeHistory(mListHistoryListView, swipeListener, HistoryA3ps2bActivity.this);
        listViewSwipes.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(listViewSwipes);
    }
    /**
     * Fetches every A3ps2b record entered by MainActivity.user_id and mirrors it into SQLite. The
     * progress dialog is shown first and dismissed on each exit path: no connection, request
     * failure, non-200 status, parse error or success.
     */
    private void loadAaps() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {

            OkHttpClient client = new OkHttpClient();
            // The API key goes in an "Auth" header and the user id is the last path segment of the
            // a3ps2b/InputOleh endpoint.
            Request request = new Request.Builder()
                    .header("Auth",MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) +"a3ps2b/InputOleh/"+MainActivity.user_id)
                    .get()
                    .build();

            final okhttp3.Call call = client.newCall(request);
            // enqueue runs the call asynchronously; the callbacks below come back on OkHttp's
            // worker thread, which is why the list update is posted to the UI thread.
            call.enqueue(new okhttp3.Callback() {
                // On network failure a short snackbar reports the server connection text; nothing
                // local is changed.
                @Override
                public void onFailure(final okhttp3.Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_SHORT).show();
                }

                // Parses a JSON envelope with "status", "message" and a "data" array. Any
                // exception while parsing or storing lands in the catch below and shows the
                // conversion-error text.
                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    final String myResponse = response.body().string();
                    try {
                        JSONObject json = new JSONObject(myResponse);
                        // status is compared as a string, so a numeric 200 and the text "200" both
                        // pass.
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            // Rows are gathered into a separate list and copied into listhistory
                            // only on the UI thread, so the adapter's list is changed only there.
                            final List<History> fetched = new ArrayList<>();
                            final JSONArray responseArr = json.getJSONArray("data");
                            for (int i = 0; i < responseArr.length(); i++) {
                                JSONObject obj = responseArr.getJSONObject(i);
                                // Reset per record so each row stores only its own photo names.
                                imageJsonOff = new JSONArray();
                                History History = new History();
                                History.setId(Integer.valueOf(obj.get("id").toString()));
                                History.setTittle(namamenu);
                                History.setDeskripsi(descripsimenu);
                                // Records fetched from the server are always labelled "Live"; the
                                // row stored below gets android flag "0", which a3ps2boffline also
                                // reads as "Live".
                                History.setStatus("Live");
                                History.setTanggal(obj.get("InputWaktu").toString());
                                // Fetched entries carry the photo base URL as their foto, while
                                // entries read from SQLite carry the AlatBukti JSON string.
                                History.setFoto(getString(R.string.URL_FOTO));
                                fetched.add(History);


                                try {
                                    // AlatBukti is parsed as a JSON array of storage paths; if it
                                    // is not valid JSON the record is still saved, with an empty
                                    // photo list.
                                    JSONArray array = new JSONArray(obj.get("AlatBukti").toString());
                                    for (int k = 0; k < array.length(); k++) {
                                        // Only the last path segment is kept locally, e.g.
                                        // "uploads/2b/img1.jpg" is stored as "img1.jpg".
                                        String fileName = getFileNameFromUrl(array.getString(k));
                                        imageJsonOff.put(fileName);
                                        String url = getString(R.string.URL_FOTO);
                                        // Slashes are percent-encoded so the whole path forms one
                                        // object name, e.g. "uploads/img1.jpg" becomes base +
                                        // "uploads%2Fimg1.jpg?alt=media".
                                        saveImage(url+array.getString(k).replaceAll("/", "%2F")+"?alt=media", fileName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The local table is cleared only when the first record arrives,
                                // so an empty "data" array leaves existing local rows in place.
                                if (i == 0) {
                                    sqldb.delA3ps2b();
                                }
                                // menambahkan isi data ke table array
                                A3ps2b dataA3ps2b = new A3ps2b(
                                        Integer.valueOf(Integer.valueOf(obj.get("id").toString())),
                                        obj.get("Nilai1").toString(),
                                        obj.get("Nilai2").toString(),
                                        obj.get("Nilai3").toString(),
                                        obj.get("Nilai4").toString(),
                                        obj.get("Nilai5").toString(),
                                        obj.get("NilaiDPT").toString(),
                                        obj.get("NilaiDPTB").toString(),
                                        obj.get("NilaiDPK").toString(),
                                        obj.get("NilaiTPHP").toString(),
                                        obj.get("NilaiSuaraSah").toString(),
                                        obj.get("NilaiSuaraTidakSah").toString(),
                                        obj.get("NilaiSuaraSahTidakSah").toString(),
                                        imageJsonOff.toString(),
                                        obj.get("InputOleh").toString(),
                                        obj.get("InputWaktu").toString(),
                                        obj.get("UpdateOleh").toString(),
                                        obj.get("UpdateWaktu").toString(),
                                        obj.get("Latitute").toString(),
                                        obj.get("Longitute").toString(),
                                        "0");
                                // Inserted with android flag "0", which marks it as a server copy
                                // rather than a local-only entry.
                                sqldb.addA3ps2b(dataA3ps2b);
                            }

                            // List replacement and the view updates run on the UI thread; the
                            // empty-state panel shows only when the server returned no records.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    listhistory.clear();
                                    listhistory.addAll(fetched);
                                    if (responseArr.length() == 0) {
                                        mrlhistori.setVisibility(View.VISIBLE);
                                    }else{
                                        mrlhistori.setVisibility(View.GONE);
                                    }
                                    InitializeValues();
                                }

                            });
                        } else {
                            // A non-200 status shows the server's own message in the snackbar.
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_SHORT).show();
                        }
                    }  catch (Throwable t) {
                        // The fixed suffix after the conversion-error text lets this catch be told
                        // apart from other failures.
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert)+"GJKSGJ", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            // With no connection nothing is requested and local data is left untouched.
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the text after the last '/', then drops any query and fragment:
     * "a/b/c.jpg?alt=media#x" gives "c.jpg". A url with no '/' starts from index 0, so the whole
     * string is used before trimming.
     */
    public static String getFileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }

    /**
     * Downloads one Firebase Storage object into the evidence folder under the app's data
     * directory, creating that folder first if needed. The download runs asynchronously; the
     * stored row already names the file before the download completes.
     */
    private void saveImage(String url, String fileName)
    {
        // The folder is built from MainActivity.gb's base directory and evidence subdirectory,
        // matching the path OnClickListView rebuilds when it loads the photos.
        File direct = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if(!direct.exists())
        {
            direct.mkdirs();
        }

        FirebaseStorage storage = FirebaseStorage.getInstance();
        // getReferenceFromUrl takes the full download URL built by the caller, including the
        // encoded path and "?alt=media".
        StorageReference storageRef = storage.getReferenceFromUrl(url);

        // A file of the same name already in the folder is the download target, so it is written
        // over.
        File localFile = new File(direct + "/"+ fileName);
        storageRef.getFile(localFile)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
    }

    /**
     * Turns every stored A3ps2b row into a History entry appended to listhistory. If the table
     * holds no rows, it shows the empty panel and starts loadAaps to fill it from the server.
     */
    private void a3ps2boffline() {
        List<A3ps2b> monitoring_offline = sqldb.getA3ps2bAll();

        for (int i = 0; i < monitoring_offline.size(); i++) {
            String status = "Live";
            // Rows whose android flag is "1" are labelled "Local"; any other flag value keeps
            // "Live".
            if (monitoring_offline.get(i).getAndroid().equals("1")) {
                status = "Local";
            }
            History history = new History();
            history.setId(monitoring_offline.get(i).getId());
            history.setTittle(namamenu);
            history.setDeskripsi(descripsimenu);
            history.setStatus(status);
            history.setTanggal(monitoring_offline.get(i).getInputWaktu());
            // foto holds the row's AlatBukti JSON text here, not a URL.
            history.setFoto(monitoring_offline.get(i).getAlatBukti());
            listhistory.add(history);

        }
        // The empty panel stays visible while loadAaps runs; the fetch hides it again if records
        // come back.
        if (monitoring_offline.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
            loadAaps();
        }else{
            mrlhistori.setVisibility(View.GONE);
        }
        mtvMessage.setVisibility(View.GONE);
    }


    /**
     * Reads a whole asset file into a UTF-8 string, with its size taken from available(); returns
     * null if the asset cannot be opened or read.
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
     * Fills up to five candidate panels in the open dialog from the stored Bupati rows of
     * MainActivity.idkabupaten, in the order the query returns them. jumlahcalon picks the panel
     * for each row and must be 0 on entry.
     */
    private void loadBupatiLocal() {
        // Example with three rows: they fill slots 01, 02 and 03, jumlahcalon ends at 3 and three
        // panels are shown. A sixth or later row matches no slot and no visibility block, so the
        // first five panels are left as they are.
        List<Bupati> bupati = sqldb.getBupatiByKabupaten(MainActivity.idkabupaten);

        for (int i = 0; i < bupati.size(); i++) {
            foto = bupati.get(i).getFoto();
            // foto is a shared field that is overwritten on each row; each slot also keeps its own
            // copy in fotocalonN.
            if(jumlahcalon == 0){
                namacalon01 = bupati.get(i).getNama();
                // An alias stored as the literal text "null" is shown as empty.
                aliascalon01 = bupati.get(i).getAlias().equals("null")?"":bupati.get(i).getAlias();
                fotocalon1 = foto;


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A photo path containing the app's base directory name is treated as a
                        // local file and loaded through File; anything else goes to Picasso as a
                        // URL or path string. The no_calon drawable shows while loading.
                        if(fotocalon1.indexOf(MainActivity.gb.getDir()) != -1){
                            File imgFile = new  File(foto);
                            Picasso.with(HistoryA3ps2bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                        }else{
                            Picasso.with(HistoryA3ps2bActivity.this)
                                    .load(fotocalon1)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                        }
                    }
                });
            }else if(jumlahcalon == 1){
                namacalon02 = bupati.get(i).getNama();
                aliascalon02 = bupati.get(i).getAlias().equals("null")?"":bupati.get(i).getAlias();
                fotocalon2 = foto;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon2.indexOf(MainActivity.gb.getDir()) != -1){
                            File imgFile = new  File(foto);
                            Picasso.with(HistoryA3ps2bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                        }else{
                            Picasso.with(HistoryA3ps2bActivity.this)
                                    .load(fotocalon2)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                        }
                    }
                });
            }else if(jumlahcalon == 2){
                namacalon03 = bupati.get(i).getNama();
                aliascalon03 = bupati.get(i).getAlias().equals("null")?"":bupati.get(i).getAlias();
                fotocalon3 = foto;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon3.indexOf(MainActivity.gb.getDir()) != -1){
                            File imgFile = new  File(foto);
                            Picasso.with(HistoryA3ps2bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                        }else{
                            Picasso.with(HistoryA3ps2bActivity.this)
                                    .load(fotocalon3)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                        }
                    }
                });
            }else if(jumlahcalon == 3){
                namacalon04 = bupati.get(i).getNama();
                aliascalon04 = bupati.get(i).getAlias().equals("null")?"":bupati.get(i).getAlias();
                fotocalon4 = foto;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon4.indexOf(MainActivity.gb.getDir()) != -1){
                            File imgFile = new  File(foto);
                            Picasso.with(HistoryA3ps2bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);
                        }else{
                            Picasso.with(HistoryA3ps2bActivity.this)
                                    .load(fotocalon4)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);
                        }
                    }
                });
            }else if(jumlahcalon == 4){
                namacalon05 = bupati.get(i).getNama();
                aliascalon05 = bupati.get(i).getAlias().equals("null")?"":bupati.get(i).getAlias();
                fotocalon5 = foto;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon5.indexOf(MainActivity.gb.getDir()) != -1){
                            File imgFile = new  File(foto);
                            Picasso.with(HistoryA3ps2bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon05);
                        }else{
                            Picasso.with(HistoryA3ps2bActivity.this)
                                    .load(fotocalon5)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon05);
                        }
                    }
                });
            }

            // Counted after the slot is filled so the next row moves to the next slot.
            jumlahcalon++;
            // Each pass rewrites the names of every slot up to the current count and makes those
            // panels visible, so the panels shown always equal the number of rows handled so far,
            // up to five.
            runOnUiThread(new Runnable() {
                @Override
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
                    if(jumlahcalon == 5){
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
        // mnvGub is never bound to a view, so guard against it being null
        if (jumlahcalon == 0 && mnvGub != null) {
            // With no candidate rows for the kabupaten, the scroll view holding the panels is
            // hidden.
            mnvGub.setVisibility(View.GONE);
        }


    }

    /**
     * Builds a new ListHistoryAdapter over listhistory each time, so the list shows the current
     * contents whether the list was filled locally or from the server.
     */
    public void InitializeValues() {

        System.out.println("listhistory : " + listhistory);
        listHistoryAdapter = new ListHistoryAdapter(HistoryA3ps2bActivity.this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the evidence photos of the record in mItemList at index 0 to the dialog's asymmetric
     * grid, which has three columns.
     */
    public void InitializeValuesPic() {

        // Taken from mPathitems just before building the adapter so the total matches the photos
        // just parsed.
        mTotal_Size = mPathitems.size();
        AdapterImageView myFeedAdapter = new AdapterImageView(HistoryA3ps2bActivity.this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // The spacing decoration is added only when none exists yet, so reopening the dialog does
        // not stack extra gaps between tiles.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(HistoryA3ps2bActivity.this, recyclerView, myFeedAdapter));
        myFeedAdapter.notifyDataSetChanged();
    }

    /**
     * Callbacks from ListViewSwipeHistory; full swipes, scroll loading and dismissals are accepted
     * with no action.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {

        @Override
        public void FullSwipeListView(int position) {
        }

        @Override
        public void LoadDataForScroll(int count) {

        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            for (int position : reverseSortedPositions) {

            }

        }

        // A half swipe on a row opens the edit screen with the row's id passed as a string extra
        // "idhis".
        @Override
        public void HalfSwipeListView(final int position) {
            Intent i = new Intent(HistoryA3ps2bActivity.this, A3ps2bEditActivity.class);
            i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(i);
            HistoryA3ps2bActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        // Opens a read-only dialog for the tapped row: candidate panels from local Bupati data,
        // vote figures and photos from the matching local A3ps2b row, a button to the editor and a
        // close icon.
        @Override

        public void OnClickListView(final int position) {
            // Reset so loadBupatiLocal starts filling from the first panel each time a dialog
            // opens.
            jumlahcalon = 0;
            final AlertDialog alertDialog = new AlertDialog.Builder(HistoryA3ps2bActivity.this).create();
            alertDialog.setView(getLayoutInflater().inflate(R.layout.activity_a3ps2b_view, null));
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;

            // The dialog is shown before its views are looked up, since the inflated layout is
            // attached to the dialog's window only when it is shown.
            alertDialog.show();
            // Every view field is rebound to this dialog's views, so the latest dialog owns these
            // fields.
            mnvGub = (NestedScrollView) alertDialog.findViewById(R.id.nvGub);
            mllpaslon01 = (LinearLayout) alertDialog.findViewById(R.id.llpaslon01);
            mivpaslon01 = (ImageView) alertDialog.findViewById(R.id.ivpaslon01);
            mtvNamapaslon01 = (TextView) alertDialog.findViewById(R.id.tvNamapaslon01);
            mtvAliaspaslon01 = (TextView) alertDialog.findViewById(R.id.tvAliaspaslon01);
            met_paslon01 = (EditText) alertDialog.findViewById(R.id.et_paslon01);

            mllpaslon02 = (LinearLayout) alertDialog.findViewById(R.id.llpaslon02);
            mivpaslon02 = (ImageView) alertDialog.findViewById(R.id.ivpaslon02);
            mtvNamapaslon02 = (TextView) alertDialog.findViewById(R.id.tvNamapaslon02);
            mtvAliaspaslon02 = (TextView) alertDialog.findViewById(R.id.tvAliaspaslon02);
            met_paslon02 = (EditText) alertDialog.findViewById(R.id.et_paslon02);

            mllpaslon03 = (LinearLayout) alertDialog.findViewById(R.id.llpaslon03);
            mivpaslon03 = (ImageView) alertDialog.findViewById(R.id.ivpaslon03);
            mtvNamapaslon03 = (TextView) alertDialog.findViewById(R.id.tvNamapaslon03);
            mtvAliaspaslon03 = (TextView) alertDialog.findViewById(R.id.tvAliaspaslon03);
            met_paslon03 = (EditText) alertDialog.findViewById(R.id.et_paslon03);

            mllpaslon04 = (LinearLayout) alertDialog.findViewById(R.id.llpaslon04);
            mivpaslon04 = (ImageView) alertDialog.findViewById(R.id.ivpaslon04);
            mtvNamapaslon04 = (TextView) alertDialog.findViewById(R.id.tvNamapaslon04);
            mtvAliaspaslon04 = (TextView) alertDialog.findViewById(R.id.tvAliaspaslon04);
            met_paslon04 = (EditText) alertDialog.findViewById(R.id.et_paslon04);

            mllpaslon05 = (LinearLayout) alertDialog.findViewById(R.id.llpaslon05);
            mivpaslon05 = (ImageView) alertDialog.findViewById(R.id.ivpaslon05);
            mtvNamapaslon05 = (TextView) alertDialog.findViewById(R.id.tvNamapaslon05);
            mtvAliaspaslon05 = (TextView) alertDialog.findViewById(R.id.tvAliaspaslon05);
            met_paslon05 = (EditText) alertDialog.findViewById(R.id.et_paslon05);

            met_dpt = (EditText) alertDialog.findViewById(R.id.et_dpt);
            met_dptb = (EditText) alertDialog.findViewById(R.id.et_dptb);
            met_dpk = (EditText) alertDialog.findViewById(R.id.et_dpk);
            met_suara_sah = (EditText) alertDialog.findViewById(R.id.et_suara_sah);
            met_suara_tidak_sah = (EditText) alertDialog.findViewById(R.id.et_suara_tidak_sah);
            met_sahtidaksah = (EditText) alertDialog.findViewById(R.id.et_sahtidaksah);

            recyclerView = (AsymmetricRecyclerView) alertDialog.findViewById(R.id.recyclerView);
            mllbtnSubmit = (LinearLayout) alertDialog.findViewById(R.id.llbtnSubmit);

            ImageView ivFotoFullBody = (ImageView) alertDialog.findViewById(R.id.ivFotoFullBody);
            ImageView ivExitAlert = (ImageView) alertDialog.findViewById(R.id.ivClose);

            // Candidate panels are filled before the vote figures, and loadBupatiLocal reads these
            // freshly bound view fields.
            loadBupatiLocal();

            // The submit button leads to the same editor as a half swipe, for the same row id.
            mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(HistoryA3ps2bActivity.this, A3ps2bEditActivity.class);
                    i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                    startActivity(i);
                    HistoryA3ps2bActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            // Scans all stored rows and fills the form only from the one whose id equals the
            // tapped entry's id; with no match the fields keep their layout defaults and no photos
            // are bound.
            List<A3ps2b> monitoring_offline = sqldb.getA3ps2bAll();
            for (int i = 0; i < monitoring_offline.size(); i++) {
                if (!Integer.valueOf(monitoring_offline.get(i).getId()).equals(listhistory.get(position).getId())) {
                    continue;
                }
                final String value01 = monitoring_offline.get(i).getNilai1();
                String value02 = monitoring_offline.get(i).getNilai2();
                String value03 = monitoring_offline.get(i).getNilai3();
                String value04 = monitoring_offline.get(i).getNilai4();
                String value05 = monitoring_offline.get(i).getNilai5();
                String DPT = monitoring_offline.get(i).getNilaiDPT();
                String DPTB = monitoring_offline.get(i).getNilaiDPTB();
                String DPK = monitoring_offline.get(i).getNilaiDPK();
                String SuaraSah = monitoring_offline.get(i).getNilaiSuaraSah();
                String SuaraTidakSah = monitoring_offline.get(i).getNilaiSuaraTidakSah();
                String SuaraSahTidakSah = monitoring_offline.get(i).getNilaiSuaraSahTidakSah();
                String AlatBukti = monitoring_offline.get(i).getAlatBukti();

                // Empty values for candidates 2 to 5 become "0" before formatting; candidate 1 and
                // the totals are formatted as stored.
                if (value02.isEmpty()) {
                    value02 = "0";
                }
                if (value03.isEmpty()) {
                    value03 = "0";
                }
                if (value04.isEmpty()) {
                    value04 = "0";
                }
                if (value05.isEmpty()) {
                    value05 = "0";
                }


                // Every figure goes through MainActivity.nominal before display.
                met_paslon01.setText(MainActivity.nominal(value01));
                met_paslon02.setText(MainActivity.nominal(value02));
                met_paslon03.setText(MainActivity.nominal(value03));
                met_paslon04.setText(MainActivity.nominal(value04));
                met_paslon05.setText(MainActivity.nominal(value05));

                met_dpt.setText(MainActivity.nominal(DPT));
                met_dptb.setText(MainActivity.nominal(DPTB));
                met_dpk.setText(MainActivity.nominal(DPK));
                met_suara_sah.setText(MainActivity.nominal(SuaraSah));
                met_suara_tidak_sah.setText(MainActivity.nominal(SuaraTidakSah));
                met_sahtidaksah.setText(MainActivity.nominal(SuaraSahTidakSah));

                // Both lists are cleared so the grid shows only this record's photos and
                // InitializeValuesPic finds this record at index 0.
                mItemList.clear();
                mPathitems.clear();
                try {
                    // AlatBukti holds a JSON array of file names; each is resolved under the same
                    // evidence folder saveImage writes to. If parsing fails partway, the names
                    // read so far are still shown.
                    final JSONArray jsonArr = new JSONArray(AlatBukti);
                    for (int k = 0; k < jsonArr.length(); k++) {
                        // The shared static CaptureAlatBuktiAaps5b.fileaaps5b is overwritten for
                        // each photo and ends holding the last one.
                        CaptureAlatBuktiAaps5b.fileaaps5b = new File(HistoryA3ps2bActivity.this.getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti()+"/" + jsonArr.getString(k));
                        ItemImage mImage = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(), CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                            mPathitems.add(mImage);
                    }

                } catch (Exception e) {
                }


                // Wraps the list in one ItemImageAdd whose two counts both equal the photo count,
                // for example 3 files give counts 3 and 3.
                HistoryA3ps2bActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        currentOffset += mPathitems.size();
                        ItemImageAdd aitem = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(aitem);
                        InitializeValuesPic();

                    }
                });

            }

            // The close icon dismisses the dialog; its view fields still point at the dismissed
            // views until the next open.
            ivExitAlert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        }
    };

    /**
     * Shows the progress dialog, runs loadAaps from the background thread when online and rebinds
     * the list afterwards. Nothing in this class starts it.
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

                // loadAaps does its own connection check and enqueues its request, so this method
                // returns before any data arrives.
                if (cd.isConnectingToInternet()) {
                    loadAaps();
                } else {

                    pDialog.dismiss();

                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_SHORT).show();

                }
            } catch (final Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // onPostExecute is called on the UI thread; InitializeValues binds whatever
            // listhistory holds at that moment.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });

        }

    }

    /**
     * The toolbar's home arrow closes this screen with a left-to-right slide.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }

        // Every item, home included, is still passed on to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

}
