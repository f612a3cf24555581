/*
 * Shows the current user's AAPS1 history as a swipeable list and lets the user open any entry in a
 * read-only dialog or in the edit screen. On start the list is built from the local SQLite table;
 * only when that table is empty does loadAaps fetch the user's records from the server, replace
 * the table, queue evidence-image downloads from Firebase Storage, and rebuild the list.
 * listhistory is shared by the adapter and the swipe callbacks, so a list position always maps to
 * the same History. The tap dialog reads the stored row again, fills mPathitems and Pathitems, and
 * draws thumbnails through InitializeValuesPic.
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
import android.util.Log;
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
import com.evlarex.siwaslu2020.model.Aaps1;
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
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryAaps1Activity extends AppCompatActivity {
    ListView mListHistoryListView;
    ListHistoryAdapter listHistoryAdapter;
    TextView mtvMessage;
    SweetAlertDialog pDialog;
    /**
     * Status and message of the latest server reply; they are written from the OkHttp callback
     * thread and read right after in the same callback.
     */
    String err_no, err_msg, timeMillis;
    SQLiteHelper sqldb;
    SharedPreferences pref;
    private ConnectionDetector cd;


    //detil
    private AsymmetricRecyclerView recyclerView;
    LinearLayout mllbtnSubmit;

    String createdate="";
    /**
     * Holds the InputWaktu of the last element that loadLastAaps1 received; it stays "" until a
     * reply with data arrives.
     */
    String InputWaktu="";
    /**
     * Backing list of the ListView adapter. Swipe and tap callbacks index into it by position, so
     * it must keep the adapter's order.
     */
    List<History> listhistory;


    /**
     * Menu name and description from the first menu-access row for this level and form "1". They
     * stay "" when no row exists and are copied into every History entry.
     */
    String namamenu="";
    String descripsimenu="";

    /**
     * Thumbnails actually shown in the dialog, taken from the front of mPathitems.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();

    /**
     * Holds a single ItemImageAdd wrapper per dialog; InitializeValuesPic only reads element 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Every evidence image of the entry that was tapped, whether or not it is displayed.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    RelativeLayout mrlhistori;
    /**
     * Nothing here changes currentOffset, so every ItemImage gets position 8.
     */
    int currentOffset = 0;
    /**
     * Number of thumbnails copied into Pathitems and passed to AdapterImageView as the display
     * limit.
     */
    int mMaxDisplay_Size =2;
    int mTotal_Size = 0;
    /**
     * Bare evidence file names for the record being stored; loadAaps resets it for each record.
     */
    JSONArray imageJsonOff = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        pref = this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        pDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");

        pref = this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        sqldb = new SQLiteHelper(this);

        // The level id is kept encrypted in preferences and is decrypted into the static
        // MainActivity.level_id only when present; otherwise that field keeps its earlier value.
        String level_id = pref.getString("IdLevel", "");

        if (!level_id.equals("")) {
            MainActivity.level_id = Utils.decryption(level_id);
        }

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori= (RelativeLayout) findViewById(R.id.rlhistori);
        listhistory = new ArrayList<>();
        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        listhistory = new ArrayList<>();


        // The menu lookup must run before aaps1offline, because every History built there copies
        // namamenu and descripsimenu.
        List<MenuAkses> menuss = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"1");
        if (menuss.size()!=0){
            namamenu=menuss.get(0).getnama();
            descripsimenu=menuss.get(0).getdeskripsi();
        }
        // listhistory was just recreated, so this branch is always taken and the local table is
        // always read on create.
        if (listhistory.size() == 0) {
            aaps1offline();
            // Already on the UI thread, so this runs at once and rebuilds the adapter a second
            // time after aaps1offline has filled the list.
            runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });
        }
        // Only one row can be swiped at a time; the gesture results arrive in swipeListener below.
        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(
                mListHistoryListView,
                swipeListener, this);

        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);

    }
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {

        }

        // A half swipe opens the edit screen for that row, passing its id as a string under
        // "idhis".
        @Override
        public void HalfSwipeListView(int position) {
            Intent i = new Intent(HistoryAaps1Activity.this, Aaps1EditActivity.class);
            i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        // Builds a borderless, transparent, fade-animated dialog from activity_aaps1_view and
        // fills it with the stored answers of the tapped entry.
        @Override
        public void OnClickListView(final int position) {
            AlertDialog alertDialog;
            alertDialog = new AlertDialog.Builder(HistoryAaps1Activity.this).create();
            LayoutInflater inflater = getLayoutInflater();
            View convertView = inflater.inflate(R.layout.activity_aaps1_view, null);
            alertDialog.setView(convertView);
            // Window features have to be requested before show(), which installs the dialog
            // content.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
            alertDialog.show();

            // The views are looked up after show(), once the dialog's content view has been
            // created.
            CheckBox cb_s1 =alertDialog. findViewById(R.id.cb_s1);
            CheckBox cb_s2 =alertDialog. findViewById(R.id.cb_s2);
            CheckBox cb_s3 =alertDialog. findViewById(R.id.cb_s3);
            recyclerView= alertDialog.findViewById(R.id.recyclerView);
            mllbtnSubmit= alertDialog.findViewById(R.id.llbtnSubmit);
            EditText etKet =alertDialog. findViewById(R.id.etKet);
            ImageView FotoFullBody =alertDialog. findViewById(R.id.ivFotoFullBody);
            ImageView Close =alertDialog. findViewById(R.id.ivClose);
            // The submit button does the same as a half swipe: it opens the edit screen for this
            // entry.
            mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(HistoryAaps1Activity.this, Aaps1EditActivity.class);
                    i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            // Only the stored AAPS1 row whose id matches the tapped entry is applied. Checkboxes
            // are only ever set, never cleared, so "1" ticks the box. A non-empty Keterangan is
            // shown.
            List<Aaps1> aaps1s = sqldb.getAaps1All();
            for (int i = 0; i < aaps1s.size(); i++) {
                if (listhistory.get(position).getId() != aaps1s.get(i).getId()) {
                    continue;
                }

                String sp1= aaps1s.get(i).getPertanyaan1();
                String sp2=aaps1s.get(i).getPertanyaan2();
                String sp3=aaps1s.get(i).getPertanyaan3();
                String seketerangan=aaps1s.get(i).getKeterangan();
                String seAlatBukti=aaps1s.get(i).getAlatBukti();

                if (sp1.equals("1")){
                    cb_s1.setChecked(true);
                }   if (sp2.equals("1")){
                    cb_s2.setChecked(true);
                }if (sp3.equals("1")){
                    cb_s3.setChecked(true);
                }if (!seketerangan.equals("")){
                    etKet.setText(seketerangan);
                }
                // All three image lists are cleared so that images from an earlier tap never mix
                // with this entry.
                mItemList.clear();
                mPathitems.clear();
                Pathitems.clear();
                try {
                    JSONArray array = new JSONArray(seAlatBukti);
                    for (int a = 0; a < array.length(); a++) {
                        Log.d("gjakghkaga",array.getString(a));
                        // Each name is resolved under the app data directory, e.g. <parent of
                        // files dir>/<gb.getDir()>/<gb.getDirAlatBukti()>/x.jpg, the same folder
                        // that saveImage writes to.
                        File file=new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() +"/"+array.getString(a) );
                        // A missing file is downloaded from a Storage URL built from the region
                        // ids. The download is asynchronous, so the ItemImage below still points
                        // at a path that may not exist yet when the grid is first drawn.
                        if(!file.exists()){
                            String filename=array.getString(a);
                            // Slashes in the object path are encoded as %2F and ?alt=media asks
                            // for the file content, e.g.
                            // "...AlatBukti%2FA1%2F<prov>%2F<kab>%2F<kec>%2F<kel>%2Fx.jpg?alt=media".
                            String foto = MainActivity.gb.getUrlPhoto()+"AlatBukti%2FA1%2F"+MainActivity.idprovinsi+"%2F"+MainActivity.idkabupaten+"%2F"+MainActivity.idkecamatan+"%2F"+MainActivity.idkelurahan+"%2F"+array.getString(a)+"?alt=media";
                            saveImage(foto,filename);
                        }

                        // Every image takes one column and one row in the asymmetric grid.
                        ItemImage itemImage = new ItemImage(1,file.getPath(),file.getName());
                        itemImage.setColumnSpan(1);
                        itemImage.setRowSpan(1);
                        itemImage.setPosition(currentOffset+8);
                        mPathitems.add(itemImage);
                    }
                    Pathitems.clear();
                    // Takes the first mMaxDisplay_Size (2) paths as the visible thumbnails. With
                    // fewer than two files, get throws IndexOutOfBoundsException, the catch
                    // logs it, and Pathitems keeps only what was copied.
                    for (int h=0;h<mMaxDisplay_Size;h++){
                        Pathitems.add(mPathitems.get(h));
                    }
                } catch (Exception e) {
                    Log.e("HistoryAaps1", "AlatBukti", e);
                }

                // This already runs on the UI thread, so the Runnable executes at once inside the
                // loop. The matching row clears mItemList before parsing and then adds its own
                // entry, so element 0 belongs to that row.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        // The wrapper gets the visible subset plus the full image count, so the
                        // adapter can show how many images are not displayed.
                        ItemImageAdd mStaggeredItemAdd = new ItemImageAdd(0, Pathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(mStaggeredItemAdd);
                        InitializeValuesPic();
                    }
                });


            }

            // Closing only dismisses the dialog; the shared image lists keep their contents until
            // the next tap clears them.
            Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   alertDialog.dismiss();
                }
            });
        }

        @Override
        public void LoadDataForScroll(int count) {
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            for (int position : reverseSortedPositions) {

            }
        }
    };



    /**
     * Fetches every AAPS1 record entered by the current user, replaces the local table with them,
     * queues their evidence downloads and refreshes the list. The progress dialog is shown before
     * the connectivity check, so both branches dismiss it.
     */
    private void loadAaps() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {
            // Example: base API URL + "aaps1/InputOleh/" + user_id, authenticated with the "Auth"
            // header.
            String url =MainActivity.gb.getUrlAPI(getApplicationContext())+"aaps1/InputOleh/" + MainActivity.user_id;
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("Auth",MainActivity.gb.getAPIKey())
                    .url(url)
                    .get()
                    .build();

            // enqueue runs the callbacks on an OkHttp worker thread; list changes are posted back
            // to the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can only be read once, so it is kept as a string before parsing.
                    final String myResponse = response.body().string();
                    try {
                        JSONObject json = new JSONObject(myResponse);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();
                        // The status is compared as the string "200"; any other value shows the
                        // server message and leaves the table untouched.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            // Entries are collected in newHistory off the main thread and swapped
                            // into listhistory on the UI thread, so the adapter's list is not
                            // changed from the worker thread.
                            final List<History> newHistory = new ArrayList<>();
                            final JSONArray responseArr = json.getJSONArray("data");
                            // This array is reset once per record and is what
                            // gets written into that stored row's AlatBukti column as a JSON array
                            // of bare file names.
                            for (int aa = 0; aa < responseArr.length(); aa++) {
                                imageJsonOff = new JSONArray();
                                JSONObject jsonObject2 = responseArr.getJSONObject(aa);
                                History historys = new History();
                                historys.setId(Integer.valueOf(jsonObject2.get("id").toString()));
                                historys.setTittle(namamenu);
                                historys.setDeskripsi(descripsimenu);
                                historys.setStatus("Live");
                                historys.setTanggal(jsonObject2.get("InputWaktu").toString());
                                historys.setFoto(getString(R.string.URL_FOTO));
                                newHistory.add(historys);
                                try {
                                    // AlatBukti holds storage paths. Each path is reduced to its
                                    // file name for the local row, e.g.
                                    // "AlatBukti/A1/1/2/3/4/x.jpg" becomes "x.jpg", and is
                                    // downloaded from URL_FOTO plus the %2F-encoded path. A parse
                                    // error only skips the remaining images; the record itself is
                                    // still stored.
                                    JSONArray array = new JSONArray(jsonObject2.get("AlatBukti").toString());
                                    for (int a = 0; a < array.length(); a++) {
                                        String filenames=getFileNameFromUrl(array.getString(a));
                                        imageJsonOff.put(filenames);
                                        String fotoUrl=getString(R.string.URL_FOTO)+array.getString(a).replaceAll("/","%2F")+"?alt=media";
                                        saveImage(fotoUrl,filenames);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The table is wiped only while the first record is handled, so an
                                // empty data array keeps the existing rows. If a later record
                                // fails, the earlier rows stay stored.
                                if (aa == 0) {
                                    sqldb.delAaps1();
                                }
                                // Server rows are stored with Android flag "0", which aaps1offline
                                // shows as "Live". A missing key throws a JSONException, which
                                // stops the loop and lands in the outer catch.
                                sqldb.addAaps1(new Aaps1(Integer.valueOf(jsonObject2.get("id").toString()), jsonObject2.get("Pertanyaan1").toString(), jsonObject2.get("Pertanyaan2").toString(), jsonObject2.get("Pertanyaan3").toString(), jsonObject2.get("Keterangan").toString(), imageJsonOff.toString(), jsonObject2.get("InputOleh").toString(), jsonObject2.get("InputWaktu").toString(), jsonObject2.get("UpdateOleh").toString(), jsonObject2.get("UpdateWaktu").toString(), jsonObject2.get("Latitute").toString(), jsonObject2.get("Longitute").toString(), "0"));
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    listhistory.clear();
                                    listhistory.addAll(newHistory);
                                    // An empty reply shows the empty-state layout; otherwise it is
                                    // hidden.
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
                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }


                    } catch (Throwable t) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert)+"GJKSGJ", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }

                }
            });
        } else {
            pDialog.dismiss();
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG);
            snackbar.show();
        }

    }
    public static String getFileNameFromUrl(String url) {
        String urlWithoutParameters = url.substring(url.lastIndexOf('/') + 1);
        String filename = urlWithoutParameters.split("\\?")[0];
        filename = filename.split("#")[0];
        return filename;
    }

    /**
     * Makes sure the evidence folder exists, then downloads the Storage object at url into it as
     * filename2. Both listeners are empty, so callers never learn whether the download finished or
     * failed.
     */
    private void saveImage(String url,String filename2) {
        File path=new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if(!path.exists()){
            path.mkdirs();
        }


        // The target path is built the same way as in OnClickListView, so a finished download is
        // found there on the next tap.
        final File finalFile = new File(path + "/" + filename2);
        StorageReference httpsReference = FirebaseStorage.getInstance().getReferenceFromUrl(url);

        final File finalFile1 = finalFile;
        httpsReference.getFile(finalFile1).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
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
     * Asks the server for the user's latest record, this time with the "API-KEY" header. If no
     * local row has that InputWaktu, it starts the load task, which calls loadAaps to resync
     * everything.
     */
    private void loadLastAaps1() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {
            String url =MainActivity.gb.getUrlAPI(getApplicationContext())+"aaps1/last/" + MainActivity.user_id;

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY",MainActivity.gb.getAPIKey())
                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }


                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String myResponse = response.body().string();

                    try {
                        JSONObject json = new JSONObject(myResponse);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();
                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            JSONArray responseArr = json.getJSONArray("data");
                            // Every element overwrites InputWaktu, so the last element wins. Empty
                            // data leaves the previous value in place.
                            for (int a = 0; a < responseArr.length(); a++) {
                                JSONObject jsonObject2 = responseArr.getJSONObject(a);
                                InputWaktu = jsonObject2.getString("InputWaktu").toString();

                            }


                            // An empty result means the latest server record is not in the local
                            // table.
                            List<Aaps1> aaps1s = sqldb.getLasttAaps1(InputWaktu);
                            if (aaps1s.size() == 0) {
                                new load().execute();
                            }
                        } else {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }


                    } catch (Throwable t) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }

                }
            });
        } else {
            // With no connection the dialog is dismissed and no message is shown.
            pDialog.dismiss();
        }

    }
    /**
     * Builds the list from the local table alone. Rows flagged Android "1" are marked "Local" and
     * all others "Live", and the AlatBukti JSON string is stored as the History photo. An empty
     * table shows the empty state and starts a server fetch.
     */
    private void aaps1offline(){
        List<Aaps1> aaps1s = sqldb.getAaps1All();
        for (int i = 0; i < aaps1s.size(); i++) {

            String aStatus;
            if (aaps1s.get(i).getAndroid().equals("1")) {
                aStatus = "Local";
            } else {
                aStatus = "Live";
            }
            History historysoff = new History();
            historysoff.setId(aaps1s.get(i).getId());
            historysoff.setTittle(namamenu);
            historysoff.setDeskripsi(descripsimenu);
            historysoff.setStatus(aStatus);
            historysoff.setTanggal(aaps1s.get(i).getInputWaktu());
            historysoff.setFoto(aaps1s.get(i).getAlatBukti());
            listhistory.add(historysoff);
        }
        if (aaps1s.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
            loadAaps();
        } else {
            mrlhistori.setVisibility(View.GONE);
        }
        // Already on the UI thread, so the list is bound right away; if loadAaps was started, its
        // callback binds the list again once data arrives.
        runOnUiThread(new Runnable() {
            public void run() {
                InitializeValues();
            }
        });
        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Creates a new adapter over the same listhistory instance on each call, so the rows always
     * reflect the list's current contents.
     */
    public void InitializeValues() {
        System.out.println("listhistory : "+listhistory);
        listHistoryAdapter = new ListHistoryAdapter(this,R.layout.list_item_history,listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();

    }

    /**
     * Needs the dialog's recyclerView and at least one entry in mItemList, both set up by
     * OnClickListView before this runs. It shows a two-column grid whose total is the full image
     * count.
     */
    public void InitializeValuesPic() {
        mTotal_Size = mPathitems.size();
        AdapterImageView adapter = new AdapterImageView(this, mItemList.get(0).getImages(),
                mMaxDisplay_Size, mTotal_Size);


        recyclerView.setRequestedColumnCount(2);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // The spacing decoration is added only once per RecyclerView, so repeated calls do not
        // stack extra spacing.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, adapter));


        adapter.notifyDataSetChanged();

    }
    /**
     * Background task used by loadLastAaps1 to rerun loadAaps behind the progress dialog.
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
                    // loadAaps only enqueues the request, so doInBackground returns without
                    // waiting for the server reply.
                    loadAaps();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG);
                    snackbar.show();


                }

            } catch (Exception s) {

            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute already runs on the UI thread. It binds listhistory as it is now, and
            // the loadAaps callback binds it again when the reply arrives.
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
            // The Up arrow closes the screen with the reverse slide animation.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                return super.onOptionsItemSelected(item);


            default:
                return super.onOptionsItemSelected(item);
        }

    }


}
