/*
 * Lists the current user's saved A1ps2b form records and shows one record in a popup. onCreate
 * builds rows from the local SQLite table through a1ps2boffline. Only when that table is empty
 * does it call loadAaps, which fetches the user's records from the API, replaces the local rows,
 * starts downloading evidence photos from Firebase Storage and rebuilds the list. A tap opens a
 * dialog filled from the matching local row, with candidates from loadBupatiLocal and photo tiles
 * from InitializeValuesPic. A half swipe or the dialog's submit button opens A1ps2bEditActivity
 * with the record id. The dialog view fields, jumlahcalon and the photo lists are shared activity
 * state, so the dialog's views must be bound before loadBupatiLocal or InitializeValuesPic touch
 * them.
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
import com.evlarex.siwaslu2020.model.A1ps2b;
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
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list rows (listhistory) are History objects built from either local A1ps2b rows or API
 * records. The full values shown in the popup are always read back from SQLite by record id, not
 * from the row objects.
 */
public class HistoryA1ps2bActivity extends AppCompatActivity {

    SQLiteHelper sqldb;
    SharedPreferences pref;
    String createdate = "";
    String InputWaktu = "";
    /**
     * Menu title and description for form key "2b". They are read in onCreate before any row is
     * built, so every History row, local or fetched, carries the same title and description; they
     * stay empty strings when no menu access row exists.
     */
    String namamenu = "";
    String descripsimenu = "";
    String foto;
    private ConnectionDetector cd;
    SweetAlertDialog pDialog;
    List<History> listhistory;
    ListView mListHistoryListView;
    TextView mtvMessage;
    RelativeLayout mrlhistori;
    ListHistoryAdapter listHistoryAdapter;
    /**
     * Pathitems holds only the tiles actually displayed, which is the first mMaxDisplay_Size
     * entries of mPathitems. mPathitems holds every photo of the record opened in the popup, and
     * mItemList holds the single preview item that InitializeValuesPic reads at index 0.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<ItemImage>();
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    private AsymmetricRecyclerView recyclerView;
    /**
     * mMaxDisplay_Size is how many photo tiles are copied into Pathitems. mTotal_Size is reset
     * from mPathitems.size() each time InitializeValuesPic runs.
     */
    int mMaxDisplay_Size = 2, mTotal_Size = 0;
    /**
     * Grows by the record's photo count each time a popup is filled, so tile positions
     * (currentOffset + 8) keep increasing across popups. For example, after opening a record with
     * 3 photos and then one with 2, the second record's tiles get position 11.
     */
    int currentOffset = 0;
    String timeMillis;
    /**
     * Photo file names collected for the API record currently being stored. They are serialised
     * into that row's AlatBukti column, which is the same JSON-array form that OnClickListView
     * parses later.
     */
    JSONArray imageJsonOff = new JSONArray();
    NestedScrollView mnvGub;
    LinearLayout mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04, mllpaslon05, mllbtnSubmit;
    ImageView mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04, mivpaslon05;
    TextView mtvNamapaslon01, mtvAliaspaslon01, mtvNamapaslon02, mtvAliaspaslon02, mtvNamapaslon03, mtvAliaspaslon03, mtvNamapaslon04, mtvAliaspaslon04, mtvNamapaslon05, mtvAliaspaslon05;
    /**
     * Count of candidates placed in the popup so far. Each candidate picks its slot by the current
     * value (0 fills slot 1, 4 fills slot 5), and the UI runnable then reveals that many slots.
     * OnClickListView resets it to 0 before each fill.
     */
    int jumlahcalon = 0;
    String paslon01, paslon02, paslon03, paslon04, paslon05, fotocalon1, fotocalon2, fotocalon3, fotocalon4, fotocalon5, namacalon01, namacalon02, namacalon03, namacalon04, namacalon05, aliascalon01, aliascalon02, aliascalon03, aliascalon04, aliascalon05;
    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04, met_paslon05, met_dpt, met_dptb, met_dpk, met_tphp, met_suara_sah, met_suara_tidak_sah, met_sahtidaksah;
    private String err_no;
    private String err_msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(HistoryA1ps2bActivity.this, R.id.toolbar, true,"", "", R.drawable.ic_launcher);

        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        pDialog = new SweetAlertDialog(HistoryA1ps2bActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        // The stored level id goes through Utils.decryption before use. An empty preference leaves
        // MainActivity.level_id unchanged, so the menu lookup below uses whatever value it already
        // held.
        String level_id = pref.getString("IdLevel", "");
        if (!level_id.equals("")) {
            MainActivity.level_id = Utils.decryption(level_id);
        }

        sqldb = new SQLiteHelper(HistoryA1ps2bActivity.this);
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);
        listhistory = new ArrayList<>();

        mtvMessage.setVisibility(View.GONE);
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        listhistory = new ArrayList<>();

        // The form key "2b" together with the level selects the menu text. Only the first matching
        // entry is used.
        List menuaksesform = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "2b");
        if (menuaksesform.size() != 0) {
            namamenu = ((MenuAkses) menuaksesform.get(0)).getnama();
            descripsimenu = ((MenuAkses) menuaksesform.get(0)).getdeskripsi();
        }
        // listhistory was just replaced by an empty list, so this branch runs on every creation.
        // a1ps2boffline fills the list from SQLite, and InitializeValues then binds it; because
        // onCreate is already on the main thread, runOnUiThread runs the Runnable at once.
        if (listhistory.size() == 0) {
            a1ps2boffline();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }

        // Swipe and tap gestures on the list go to swipeListener. With the Single type, a half
        // swipe opens the editor and a tap opens the popup.
        ListViewSwipeHistory touchlistener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, HistoryA1ps2bActivity.this);
        touchlistener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchlistener);
    }

    /**
     * Fetches all A1ps2b records entered by MainActivity.user_id and mirrors them into SQLite. The
     * progress dialog is shown first and is dismissed on every exit path: offline, network
     * failure, a non-200 status, a parse error or success.
     */
    private void loadAaps() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            // The API key goes in the "Auth" header. The user id is appended to the path
            // "a1ps2b/InputOleh/".
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a1ps2b/InputOleh/" + MainActivity.user_id)
                    .get()
                    .build();
            // OkHttp runs these callbacks on a background thread. List and visibility changes are
            // therefore routed through runOnUiThread, while SQLite writes and download starts
            // happen directly on that thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string for JSON parsing.
                    String s = response.body().string();

                    try {

                        JSONObject jo = new JSONObject(s);
                        err_no = jo.getString("status").toString();
                        err_msg = jo.getString("message").toString();
                        // The status is compared as text, so both a numeric 200 and the string
                        // "200" pass, because getString converts the number.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            // Rows are collected in a separate list and swapped into listhistory
                            // on the UI thread, so the adapter never sees a half-built list.
                            final List<History> fetched = new ArrayList<>();

                            JSONArray responseArr = jo.getJSONArray("data");
                            imageJsonOff = new JSONArray();

                            for (int i = 0; i < responseArr.length(); i++) {
                                JSONObject jsonObject = responseArr.getJSONObject(i);
                                History p = new History();
                                // A non-numeric id throws NumberFormatException. That exception
                                // reaches the Throwable catch below and aborts the remaining
                                // records.
                                p.setId(Integer.valueOf(jsonObject.get("id").toString()));
                                p.setTittle(namamenu);
                                p.setDeskripsi(descripsimenu);
                                p.setStatus("Live");
                                p.setTanggal(jsonObject.get("InputWaktu").toString());
                                // Fetched rows use the photo base URL string as their foto value,
                                // whereas local rows store the AlatBukti JSON text.
                                p.setFoto(getString(R.string.URL_FOTO));
                                fetched.add(p);
                                // Reset for each record so that the row stored below lists only
                                // its own photo names.
                                imageJsonOff = new JSONArray();

                                try {

                                    // AlatBukti arrives as a JSON-array string of storage paths.
                                    // If parsing fails, the catch logs the error, and the row is
                                    // still stored with whatever names were collected before the
                                    // failure.
                                    JSONArray jArrayFoto = new JSONArray(jsonObject.get("AlatBukti").toString());
                                    for (int j = 0; j < jArrayFoto.length(); j++) {
                                        // For a path "AlatBukti/C2B/x/a.jpg", the stored name is
                                        // "a.jpg". The download URL becomes base +
                                        // "AlatBukti%2FC2B%2Fx%2Fa.jpg?alt=media", because
                                        // Firebase object paths need their slashes encoded.
                                        String image = getFileNameFromUrl(jArrayFoto.getString(j));
                                        imageJsonOff.put(image);
                                        saveImage(getString(R.string.URL_FOTO) + jArrayFoto.getString(j).replaceAll("/", "%2F") + "?alt=media", image);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The local table is cleared only when the first record is
                                // reached. An empty data array therefore leaves existing local
                                // rows untouched, and an exception thrown after this point leaves
                                // the table holding only the records stored so far.
                                if (i == 0) {
                                    sqldb.delA1ps2b();
                                }
                                // The final flag "0" marks a row that came from the server;
                                // a1ps2boffline shows only flag "1" as "Local". The column order
                                // must match the A1ps2b constructor shown.
                                sqldb.addA1ps2b(new A1ps2b(Integer.valueOf(jsonObject.get("id").toString()), jsonObject.get("Nilai1").toString(), jsonObject.get("Nilai2").toString(), jsonObject.get("Nilai3").toString(), jsonObject.get("Nilai4").toString(), jsonObject.get("Nilai5").toString(), jsonObject.get("NilaiDPT").toString(), jsonObject.get("NilaiDPTB").toString(), jsonObject.get("NilaiDPK").toString(), jsonObject.get("NilaiTPHP").toString(), jsonObject.get("NilaiSuaraSah").toString(), jsonObject.get("NilaiSuaraTidakSah").toString(), jsonObject.get("NilaiSuaraSahTidakSah").toString(), imageJsonOff.toString(), jsonObject.get("InputOleh").toString(), jsonObject.get("InputWaktu").toString(), jsonObject.get("UpdateOleh").toString(), jsonObject.get("UpdateWaktu").toString(), jsonObject.get("Latitute").toString(), jsonObject.get("Longitute").toString(), "0"));

                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    listhistory.clear();
                                    listhistory.addAll(fetched);
                                    // The empty-state layout is shown exactly when the server
                                    // returned no records.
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
                    } catch (Throwable throwable) {
                        // Any JSON or parsing failure, including a missing key in one record, ends
                        // up here with a generic conversion message.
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
     * Keeps the text after the last '/', then cuts off any query and fragment. For example,
     * "h/p/a.jpg?alt=media#x" gives "a.jpg". A string with no '/' starts from index 0 (lastIndexOf
     * returns -1, plus 1), so only the query and fragment are removed.
     */
    public static String getFileNameFromUrl(String url) {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        fileName = fileName.split("\\?")[0];
        fileName = fileName.split("#")[0];
        return fileName;
    }

    //SAVE IMAGE
    private void saveImage(String url, String fileName) {
        // Photos are saved under the app's data directory in gb.getDir()/gb.getDirAlatBukti().
        // This is the same path OnClickListView checks for existing files, so the two must stay in
        // step.
        File file = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!file.exists()) {
            file.mkdirs();
        }
        FirebaseStorage mStorage = FirebaseStorage.getInstance();
        StorageReference image = mStorage.getReferenceFromUrl(url);
        // The download is asynchronous and writes to dir/fileName, replacing any file of that
        // name. Both listeners are empty, so callers are never told whether it succeeded, and a
        // popup opened earlier may still find the file missing.
        image.getFile(new java.io.File(file + "/" + fileName))
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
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
     * Turns every local A1ps2b row into a History row appended to listhistory, then sets the
     * empty-state layout. An empty table triggers loadAaps, which later replaces listhistory on
     * the UI thread.
     */
    private void a1ps2boffline() {
        List a1ps2bList = sqldb.getA1ps2bAll();
        for (int i = 0; i < a1ps2bList.size(); i++) {
            String status = "";
            // The Android flag "1" marks a row created on the device. Any other value, including
            // the "0" that loadAaps writes, is shown as "Live".
            if (((A1ps2b) a1ps2bList.get(i)).getAndroid().equals("1")) {
                status = "Local";
            } else {
                status = "Live";
            }
            History p = new History();
            p.setId(((A1ps2b) a1ps2bList.get(i)).getId());
            p.setTittle(namamenu);
            p.setDeskripsi(descripsimenu);
            p.setStatus(status);
            p.setTanggal(((A1ps2b) a1ps2bList.get(i)).getInputWaktu());
            // For local rows, foto carries the raw AlatBukti JSON text of file names.
            p.setFoto(((A1ps2b) a1ps2bList.get(i)).getAlatBukti());
            listhistory.add(p);
        }
        // Only an empty local table goes to the server, so existing local rows are never refreshed
        // from here.
        if (a1ps2bList.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);

            loadAaps();
        } else {
            mrlhistori.setVisibility(View.GONE);
        }
        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Reads an entire asset file as UTF-8. available() is used as the size and a single read()
     * fills the buffer. Null is returned when the asset cannot be opened or read.
     */
    public String getAssetsJSON(String file) {
        String json = null;
        try {
            InputStream is = getAssets().open(file);
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Fills up to five candidate slots of the open popup from the local Bupati rows of
     * MainActivity.idkabupaten, in list order. A sixth or later candidate only raises jumlahcalon.
     * The slot views must already be bound, which OnClickListView does just before calling this.
     */
    private void loadBupatiLocal() {
        List<Bupati> spb = sqldb.getBupatiByKabupaten(MainActivity.idkabupaten);
        for (int i = 0; i < spb.size(); i++) {
            // The image Runnables below read this shared field when they execute, not a captured
            // copy, so they load whatever foto holds at that moment.
            foto = spb.get(i).getFoto();

            if (jumlahcalon == 0) {
                namacalon01 = spb.get(i).getNama();
                // The literal text "null" in the alias column is treated as no alias and shown as
                // an empty string.
                if (!spb.get(i).getAlias().equals("null")) {
                    aliascalon01 = spb.get(i).getAlias();
                } else {
                    aliascalon01 = "";
                }
                fotocalon1 = foto;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A photo path containing the app directory name is loaded from disk as a
                        // File. Anything else is handed to Picasso as a URL or path string. The
                        // no_calon placeholder shows while the image loads or when it cannot be
                        // loaded.
                        if (fotocalon1.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryA1ps2bActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        } else {
                            Picasso.with(HistoryA1ps2bActivity.this).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        }
                    }
                });
            } else if (jumlahcalon == 1) {
                fotocalon2 = foto;
                namacalon02 = spb.get(i).getNama();
                if (!spb.get(i).getAlias().equals("null")) {
                    aliascalon02 = spb.get(i).getAlias();
                } else {
                    aliascalon02 = "";
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon2.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryA1ps2bActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        } else {
                            Picasso.with(HistoryA1ps2bActivity.this).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }
                    }
                });
            } else if (jumlahcalon == 2) {
                fotocalon3 = foto;
                namacalon03 = spb.get(i).getNama();
                if (!spb.get(i).getAlias().equals("null")) {
                    aliascalon03 = spb.get(i).getAlias();
                } else {
                    aliascalon03 = "";
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon3.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryA1ps2bActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        } else {
                            Picasso.with(HistoryA1ps2bActivity.this).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        }
                    }
                });
            } else if (jumlahcalon == 3) {
                fotocalon4 = foto;
                namacalon04 = spb.get(i).getNama();
                if (!spb.get(i).getAlias().equals("null")) {
                    aliascalon04 = spb.get(i).getAlias();
                } else {
                    aliascalon04 = "";
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon4.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryA1ps2bActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        } else {
                            Picasso.with(HistoryA1ps2bActivity.this).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        }
                    }
                });
            } else if (jumlahcalon == 4) {
                fotocalon5 = foto;
                namacalon05 = spb.get(i).getNama();
                if (!spb.get(i).getAlias().equals("null")) {
                    aliascalon05 = spb.get(i).getAlias();
                } else {
                    aliascalon05 = "";
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon5.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryA1ps2bActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                        } else {
                            Picasso.with(HistoryA1ps2bActivity.this).load(fotocalon5).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                        }
                    }

                });
            }

            // The counter is raised after a slot is filled, so the Runnable sees the number of
            // candidates placed so far. For example, after the third candidate it equals 3, and
            // slots 1 to 3 are made visible with their names and aliases.
            jumlahcalon = jumlahcalon + 1;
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
        // With no candidates for the regency, the whole candidate section of the popup is hidden.
        if (jumlahcalon == 0) {
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a fresh adapter over listhistory on each call, so the caller must finish changing
     * listhistory first.
     */
    public void InitializeValues() {
        System.out.println("listhistory : " + listhistory);
        listHistoryAdapter = new ListHistoryAdapter(HistoryA1ps2bActivity.this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    //Initializing values for pics
    public void InitializeValuesPic() {
        // Reads mItemList.get(0), so the caller must add the preview item before calling. The
        // request uses two columns with 2px horizontal spacing, and the spacing decoration is
        // added only when the view has none yet, so repeated calls do not stack gaps.
        mTotal_Size = mPathitems.size();
        final AdapterImageView adapter = new AdapterImageView(this, mItemList.get(0).getImages(),mMaxDisplay_Size,mTotal_Size);
        recyclerView.setRequestedColumnCount(2);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, adapter));
        adapter.notifyDataSetChanged();
    }

    ListViewSwipeHistory.TouchCallbacks swipeListener =
            new ListViewSwipeHistory.TouchCallbacks() {

                @Override
                public void FullSwipeListView(int position) {
                }

                @Override
                public void HalfSwipeListView(int position) {
                    // The record id is passed as a String extra under "idhis", the same key the
                    // popup's submit button uses.
                    Intent intent = new Intent(HistoryA1ps2bActivity.this, A1ps2bEditActivity.class);
                    intent.putExtra("idhis", Integer.toString((listhistory.get(position).getId())));
                    startActivity(intent);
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
                public void OnClickListView(int position) {
                    // Reset so that loadBupatiLocal fills candidate slots starting from slot 1 for
                    // this popup.
                    jumlahcalon = 0;
                    AlertDialog alertDialog = new AlertDialog.Builder(HistoryA1ps2bActivity.this).create();
                    // Views are looked up only after show(), once the dialog's content view has
                    // been installed. Each tap inflates a new layout and rebinds every field
                    // below.
                    alertDialog.setView(getLayoutInflater().inflate(R.layout.activity_a1ps2b_view, null));
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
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

                    ImageView ivfullbody = alertDialog.findViewById(R.id.ivFotoFullBody);
                    ImageView ivClose = alertDialog.findViewById(R.id.ivClose);

                    // Must run after the candidate slot views above have been bound, because it
                    // writes into them.
                    loadBupatiLocal();

                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(HistoryA1ps2bActivity.this, A1ps2bEditActivity.class);
                            intent.putExtra("idhis", Integer.toString((listhistory.get(position).getId())));
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });
                    // Scans all local rows for the tapped id. The popup's values therefore always
                    // come from SQLite, and a row id that is not found leaves the fields empty.
                    List a1ps2bList = sqldb.getA1ps2bAll();
                    for (int i = 0; i < a1ps2bList.size(); i++) {
                        if (((A1ps2b) a1ps2bList.get(i)).getId() != listhistory.get(position).getId()) {
                            continue;
                        }
                        String paslon01 = ((A1ps2b) a1ps2bList.get(i)).getNilai1();
                        String paslon02 = ((A1ps2b) a1ps2bList.get(i)).getNilai2();
                        String paslon03 = ((A1ps2b) a1ps2bList.get(i)).getNilai3();
                        String paslon04 = ((A1ps2b) a1ps2bList.get(i)).getNilai4();
                        String paslon05 = ((A1ps2b) a1ps2bList.get(i)).getNilai5();
                        String dpt = ((A1ps2b) a1ps2bList.get(i)).getNilaiDPT();
                        String dptb = ((A1ps2b) a1ps2bList.get(i)).getNilaiDPTB();
                        String dpk = ((A1ps2b) a1ps2bList.get(i)).getNilaiDPK();
                        String tphp = ((A1ps2b) a1ps2bList.get(i)).getNilaiTPHP();
                        String nilaisuarasah = ((A1ps2b) a1ps2bList.get(i)).getNilaiSuaraSah();
                        String nilaisuaratidaksah = ((A1ps2b) a1ps2bList.get(i)).getNilaiSuaraTidakSah();
                        String nilaisahtidaksah = ((A1ps2b) a1ps2bList.get(i)).getNilaiSuaraSahTidakSah();
                        String alatbukti = ((A1ps2b) a1ps2bList.get(i)).getAlatBukti();

                        // Empty values for candidates 2 to 5 become "0" before formatting.
                        // Candidate 1 and the totals are formatted as stored.
                        if (paslon02.isEmpty()) {
                            paslon02 = "0";
                        }
                        if (paslon03.isEmpty()) {
                            paslon03 = "0";
                        }
                        if (paslon04.isEmpty()) {
                            paslon04 = "0";
                        }
                        if (paslon05.isEmpty()) {
                            paslon05 = "0";
                        }

                        // MainActivity.nominal formats each stored number for display in the
                        // read-only fields.
                        met_paslon01.setText(MainActivity.nominal(paslon01));
                        met_paslon02.setText(MainActivity.nominal(paslon02));
                        met_paslon03.setText(MainActivity.nominal(paslon03));
                        met_paslon04.setText(MainActivity.nominal(paslon04));
                        met_paslon05.setText(MainActivity.nominal(paslon05));
                        met_dpt.setText(MainActivity.nominal(dpt));
                        met_dptb.setText(MainActivity.nominal(dptb));
                        met_dpk.setText(MainActivity.nominal(dpk));
                        met_tphp.setText(MainActivity.nominal(tphp));
                        met_suara_sah.setText(MainActivity.nominal(nilaisuarasah));
                        met_suara_tidak_sah.setText(MainActivity.nominal(nilaisuaratidaksah));
                        met_sahtidaksah.setText(MainActivity.nominal(nilaisahtidaksah));

                        // Clears the previous popup's photo state so that index 0 of mItemList and
                        // the tile lists belong to this record only.
                        mItemList.clear();
                        mPathitems.clear();
                        Pathitems.clear();
                        try {
                            JSONArray fileImagesArray = new JSONArray(alatbukti);
                            for (int j = 0; j < fileImagesArray.length(); j++) {
                                // Each name in AlatBukti is resolved to the local evidence folder
                                // that saveImage writes into. The file is kept in the static
                                // CaptureAlatBuktiAaps5b.fileaaps5b.
                                CaptureAlatBuktiAaps5b.fileaaps5b  =new File(getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti()+"/" + fileImagesArray.getString(j));

                                // download the evidence photo when it is not stored locally yet
                                if (!CaptureAlatBuktiAaps5b.fileaaps5b.exists()) {
                                String aaps5b_file = fileImagesArray.getString(j);
                                // The download path is the photo base, then AlatBukti/C2B/, then
                                // MainActivity.PathLevel, then the file name, with every '/'
                                // encoded as %2F. For example, PathLevel "a/b" and file "f.jpg"
                                // give "...AlatBukti%2FC2B%2Fa%2Fb%2Ff.jpg?alt=media".
                                String urlfoto = MainActivity.gb.getUrlPhoto() + "AlatBukti%2FC2B%2F" + MainActivity.PathLevel.replaceAll("/", "%2F") + "%2F" + fileImagesArray.getString(j) + "?alt=media";

                                saveImage(urlfoto, aaps5b_file);
                                }

                                // The tile uses the local path even while the download is still
                                // running, so the image may appear only after the file arrives.
                                ItemImage mItemImage = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(),  CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                                mItemImage.setColumnSpan(1);
                                mItemImage.setRowSpan(1);
                                mItemImage.setPosition(currentOffset + 8);
                                mPathitems.add(mItemImage);

                            }
                            Pathitems.clear();

                            // Copies the first mMaxDisplay_Size photos as visible tiles. With
                            // fewer photos, get throws IndexOutOfBoundsException, which the empty
                            // catch absorbs, and Pathitems then holds every photo there is.
                            for (int a = 0; a < mMaxDisplay_Size; a++) {
                                Pathitems.add(mPathitems.get(a));
                            }
                        } catch (Exception e) {
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.dismiss();
                                // currentOffset advances by this record's photo count before the
                                // preview item is built.
                                currentOffset = currentOffset + mPathitems.size();
                                // The preview item carries the shown tiles plus the full photo
                                // count twice. mItemList was cleared before the try, so this is the
                                // item InitializeValuesPic reads at index 0.
                                ItemImageAdd item = new ItemImageAdd(0, Pathitems, mPathitems.size(), mPathitems.size());
                                mItemList.add(item);
                                InitializeValuesPic();
                            }
                        });
                    }
                    // Closing only dismisses the dialog. The bound view fields keep pointing at
                    // its views until the next tap rebinds them.
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                }
            };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // respond to menu item selection
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the progress dialog in onPreExecute, calls loadAaps from the worker thread in
     * doInBackground, and rebinds the list in onPostExecute.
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

        @Override
        protected String doInBackground(String... f_url) {
            try {
                // loadAaps only enqueues the OkHttp call, so this step returns before the records
                // arrive. Any exception thrown here is swallowed.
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

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(final String file_url) {
            // onPostExecute already runs on the main thread, so this Runnable executes
            // immediately. It can therefore bind listhistory before loadAaps' response has
            // replaced it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }

    }
}
