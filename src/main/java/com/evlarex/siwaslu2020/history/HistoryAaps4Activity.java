/*
 * Lists the user's AAPS4 history, reading rows from the local SQLite table first and fetching them
 * from the server with OkHttp only when that table is empty. A server response replaces the local
 * rows, starts Firebase Storage downloads of each row's evidence images into the app's evidence
 * folder, and rebuilds `listhistory` before the ListView adapter is bound again. A half swipe
 * opens the edit screen for the entry, and a tap opens a dialog built from the matching local row:
 * checkboxes, note and an image grid. `listhistory` is shared by the loaders, the adapter and the
 * swipe callbacks, so a list position always indexes it. The menu name and description must be
 * loaded before any History item is built, because each item copies them.
 */
package com.evlarex.siwaslu2020.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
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
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps4;
import com.evlarex.siwaslu2020.model.Aaps4;
import com.evlarex.siwaslu2020.model.History;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.model.ItemImageAdd;
import com.evlarex.siwaslu2020.model.MenuAkses;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.SpacesItemDecoration;
import com.evlarex.siwaslu2020.utilities.Utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryAaps4Activity extends AppCompatActivity {

    ListView mListHistoryListView;
    RelativeLayout mrlhistori;
    SweetAlertDialog pDialog;
    TextView mtvMessage;
    LinearLayout mllbtnSubmit;

    SQLiteHelper sqldb;

    private ConnectionDetector cd;


    private AsymmetricRecyclerView recyclerView;

    /**
     * Filled from the server JSON's "status" and "message" fields by whichever response callback
     * ran last; "200" is the only status treated as success.
     */
    private String err_no, err_msg;

    SharedPreferences pref;
    List<History> listhistory;
    ListHistoryAdapter listHistoryAdapter;
    /**
     * namamenu and descripsimenu start empty and keep that value when no menu-access row exists
     * for the user's level, so every History item then gets empty title and description.
     * InputWaktu holds the input time of the last row returned by the "last" endpoint.
     */
    String timeMillis, createdate = "", InputWaktu = "", namamenu = "", descripsimenu = "";


    /**
     * The first mMaxDisplay_Size entries of mPathitems; this is the subset handed to the grid as
     * its displayed images.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<ItemImage>();
    /**
     * The dialog's image grid reads only index 0 of this list, so it is cleared before each dialog
     * fills it with one new entry.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<ItemImageAdd>();
    /**
     * Every evidence image of the tapped row, each pointing at its local file path whether or not
     * the download has finished.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();
    /**
     * Added to the position of each new grid item and increased by the image count each time a
     * dialog is filled, so positions keep growing across repeated taps.
     */
    int currentOffset = 0;
    /**
     * Number of thumbnails passed to the grid; with the value 2, a row with five images gives a
     * Pathitems of two and a total of five.
     */
    int mMaxDisplay_Size = 2;
    int mTotal_Size = 0;

    /**
     * Collects the evidence file names of the server row being stored; its JSON text is what the
     * local table keeps in the AlatBukti column.
     */
    JSONArray imageJsonOff = new JSONArray();



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        cd = new ConnectionDetector(this);

        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        // The same preferences file holds the encrypted level id read below.
        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        // A single progress dialog is reused by every loader and by the background task, so each
        // path must dismiss it on success and on failure.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        //Create a new database instance
        sqldb = new SQLiteHelper(this);

        // The level id is stored encrypted; when the preference is missing, MainActivity.level_id
        // keeps whatever value it already had, and that value drives the menu-access query below.
        String EncLevelId = pref.getString("IdLevel","");
        if(!EncLevelId.equals("")){
            MainActivity.level_id = Utils.decryption(EncLevelId);
        }

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);

        listhistory = new ArrayList<>();

        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        listhistory = new ArrayList<>();

        // Looks up menu access for the level and form "4"; only the first result's name and
        // description are used.
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"4");
        if(menuAkses.size() != 0) {
            namamenu  = menuAkses.get(0).getnama();
            descripsimenu = menuAkses.get(0).getdeskripsi();
        }

        // listhistory was just created empty, so this branch runs on every create: local rows are
        // shown, or the server fetch starts when none exist.
        if (listhistory.size() == 0) {
            aaps4offline();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });

        }

        // Swipes and taps on list rows are routed to swipeListener; Single is the swipe type this
        // screen uses.
        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView,swipeListener,this);
        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);

    }

    /**
     * Fetches all AAPS4 rows entered by the current user, replaces the local table with them,
     * queues downloads of their evidence images and rebuilds the history list. Results arrive on
     * OkHttp's callback thread, so list and view changes are posted to the UI thread.
     */
    private void loadAaps() {

        //ShowLoading
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        // Without a connection no request is made and only the no-connection message is shown.
        if (cd.isConnectingToInternet()) {

            OkHttpClient client = new OkHttpClient();
            // GET to the API base plus "aaps4/InputOleh/" and the user id, with the API key in the
            // "Auth" header.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps4/InputOleh/" + MainActivity.user_id)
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
                    // The whole body is read as one string; an OkHttp response body can be
                    // consumed only once.
                    String mMessage = response.body().string();

                    try {
                        JSONObject json = new JSONObject(mMessage);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        // The status is compared as a string, so a JSON value of 200 or "200" both
                        // match, because getString converts numbers to text.
                        if (err_no.equals("200")) { // cek error code

                            pDialog.dismiss();
                            final List<History> newHistory = new ArrayList<>();

                            // A missing "data" array throws here and lands in the outer catch with
                            // the conversion message.
                            final JSONArray responseArr = json.getJSONArray("data");


                            imageJsonOff = new JSONArray();

                            // Each server row becomes a History item marked "Live" and a local
                            // Aaps4 row whose last field, the android flag, is "0", which the
                            // offline reader also shows as Live.
                            for (int i = 0; i < responseArr.length(); i++) {
                                JSONObject j = responseArr.getJSONObject(i);
                                // Reset for every row so a row's stored image list holds only its
                                // own file names, not those of earlier rows.
                                imageJsonOff = new JSONArray();
                                History history = new History();
                                // A missing key or a non-numeric id throws, stops the loop and
                                // reaches the Throwable catch, leaving only the rows stored before
                                // it.
                                history.setId(Integer.valueOf(j.get("id").toString()));
                                history.setTittle(namamenu);
                                history.setDeskripsi(descripsimenu);
                                history.setStatus("Live");
                                history.setTanggal(j.get("InputWaktu").toString());
                                // Server-built items carry the photo base string, while items
                                // built from the local table carry the AlatBukti JSON text
                                // instead.
                                history.setFoto(getString(R.string.URL_FOTO));

                                newHistory.add(history);

                                //simpan AlatBukti
                                try {
                                    // The AlatBukti field is itself JSON text of an array of
                                    // storage paths; a failure here is caught locally, so the row
                                    // is still stored with whatever names were collected before
                                    // it.
                                    JSONArray AlatBukti = new JSONArray(j.get("AlatBukti").toString());
                                    for (int fk = 0; fk < AlatBukti.length(); fk++) {
                                        // Only the file name is kept locally; the full path is
                                        // rebuilt when downloading.
                                        String fileName = getFileNameFromUrl(AlatBukti.getString(fk));
                                        imageJsonOff.put(fileName);
                                        // Slashes become %2F and "?alt=media" is appended: a path
                                        // "AlatBukti/A4/x.jpg" gives the photo base plus
                                        // "AlatBukti%2FA4%2Fx.jpg?alt=media", while the local file
                                        // is named "x.jpg".
                                        saveImage(getString(R.string.URL_FOTO) + AlatBukti.getString(fk).replaceAll("/","%2F") + "?alt=media", fileName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                //delete old table
                                if (i == 0) {
                                    // The table is cleared only when the first row arrives, so an
                                    // empty "data" array leaves the existing local rows in place.
                                    sqldb.delAaps4();
                                }
                                //add list;
                                sqldb.addAaps4(new Aaps4(Integer.valueOf(Integer.valueOf(j.get("id").toString())), j.get("Pertanyaan1").toString(),
                                        j.get("Pertanyaan2").toString(), j.get("Pertanyaan3").toString(),
                                        j.get("Pertanyaan4").toString(), j.get("Pertanyaan5").toString(), j.get("Pertanyaan6").toString(), j.get("Pertanyaan7").toString(),
                                        j.get("Pertanyaan8").toString(), j.get("Keterangan").toString(),
                                        imageJsonOff.toString(), j.get("InputOleh").toString(), j.get("InputWaktu").toString()
                                        , j.get("UpdateOleh").toString(), j.get("UpdateWaktu").toString(), j.get("Latitute").toString(), j.get("Longitute").toString(),
                                        "0"));
                            }

                            // The adapter and views may only be touched on the UI thread, so the
                            // list swap and rebinding are posted there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();

                                    // listhistory is refilled in place rather than replaced, since
                                    // the adapter and swipe callbacks hold this same list.
                                    listhistory.clear();
                                    listhistory.addAll(newHistory);

                                    // mrlhistori is shown only when the server returned no rows
                                    // and hidden otherwise.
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
                    } catch (Throwable t) {
                        // Reached by JSON parse errors, missing keys or number conversion
                        // failures; the message is the conversion text with a fixed suffix.
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert) + "GJKSGJ", Snackbar.LENGTH_LONG).show();
                    }
                }
            });


        } else {
            // The no-connection branch leaves listhistory and the list untouched.
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Strips the path, query and fragment from a URL or storage path: "A4/1/img.jpg?alt=media#x"
     * gives "img.jpg". With no slash, lastIndexOf returns -1 and the whole string is kept before
     * the splits.
     */
    public static String getFileNameFromUrl(String url) {
        String s = url.substring(url.lastIndexOf('/') + 1);
        s = s.split("\\?")[0];
        s =  s.split("#")[0];
        return s;
    }

    /**
     * Writes a bitmap as a quality-100 JPEG into the evidence folder under the given name and
     * returns its absolute path, or an empty string when writing fails.
     */
    public String bipmap(Bitmap bmp, String filenyaa){

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compressed fully into memory first, so the file is written in one call.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Same folder as the download and dialog paths: the app data directory's parent plus gb's
        // directory and evidence subfolder.
        File myDir = new File(getFilesDir().getParentFile().getPath() +"/"+ MainActivity.gb.getDir() +"/"+ MainActivity.gb.getDirAlatBukti());

        if (!myDir.exists())
        {
            myDir.mkdirs();
        }

        // An existing file of the same name is overwritten, since FileOutputStream truncates it
        // even when createNewFile returns false.
        File f = new File(myDir, filenyaa);
        try {
            f.createNewFile();
            //write the bytes in file
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());

                // remember close the FileOutput
                //perbaharui path
                MediaScannerConnection.scanFile(HistoryAaps4Activity.this, new String[] { f.getPath() }, new String[] { "image/jpeg" }, null);
            } finally {
                fo.close();
            }
            // Reached only after the stream is closed by the finally block.
            return f.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Starts an asynchronous Firebase Storage download of the given URL into the evidence folder
     * under fileName and returns at once; callers do not wait for the file to arrive.
     */
    private void saveImage(String url, String fileName) {

        File myDir = new File(getFilesDir().getParentFile().getPath() +"/"+ MainActivity.gb.getDir() +"/"+ MainActivity.gb.getDirAlatBukti());

        if (!myDir.exists())
        {
            myDir.mkdirs();
        }

        // The target path is the folder plus the bare file name that the local table stores, so
        // later lookups find it by that name.
        File localFile = new File(myDir+"/"+fileName);

        // getReferenceFromUrl needs a full storage or download URL; callers build it from a base
        // string plus an encoded path.
        FirebaseStorage storage = FirebaseStorage.getInstance();

        // Create a reference from a Google Cloud Storage URI
        StorageReference gsReference = storage.getReferenceFromUrl(url);
        // Both listeners are empty, so success and failure have no visible effect; the file simply
        // appears once the download completes.
        gsReference.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
    }

    /**
     * Downloads and decodes an image over a blocking URL connection, so it must not run on the UI
     * thread. Returns null when the connection fails or the stream cannot be decoded.
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bm = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        try
        {
            URLConnection conn = new URL(url).openConnection();
            conn.connect();
            is = conn.getInputStream();
            bis = new BufferedInputStream(is, 8192);
            // decodeStream returns null for data that is not a decodable image rather than
            // throwing.
            bm = BitmapFactory.decodeStream(bis);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Both streams are closed independently so a failure closing one still lets the other
            // be closed.
            if (bis != null)
            {
                try
                {
                    bis.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }

    /**
     * Saves a bitmap as a quality-100 JPEG in the app's private files directory, replacing any
     * file of that name; failures are only printed.
     */
    public void saveImage(Context context, Bitmap b, String imageName) {

        FileOutputStream foStream;
        try
        {
            // This is the app's private files directory, not the evidence folder used by the other
            // save methods.
            foStream = context.openFileOutput(imageName, Context.MODE_PRIVATE);
            b.compress(Bitmap.CompressFormat.JPEG , 100, foStream);
            foStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for the user's latest AAPS4 input time and, when no local row has that time,
     * runs the load task to refetch everything.
     */
    private void loadLastAaps4() {

        //ShowLoading
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {

            OkHttpClient client = new OkHttpClient();
            // Sends the API key under the "API-KEY" header, while loadAaps sends it under "Auth".
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps4/last/" + MainActivity.user_id)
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
                    String mMessage = response.body().string();

                    try {
                        JSONObject json = new JSONObject(mMessage);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        if (err_no.equals("200")) { // cek error code

                            pDialog.dismiss();

                            final JSONArray responseArr = json.getJSONArray("data");

                            // Every row overwrites InputWaktu, so only the last row's time is
                            // compared; with an empty array the previous value, initially empty,
                            // is used.
                            for (int i = 0; i < responseArr.length(); i++) {
                                JSONObject j = responseArr.getJSONObject(i);

                                InputWaktu = j.getString("InputWaktu").toString();

                            }

                            // Zero local matches means the local table is behind the server, so a
                            // full reload is started.
                            List<Aaps4> lastAaps4 = sqldb.getLasttAaps4(InputWaktu);
                             if (lastAaps4.size() == 0) {
                                 new load().execute();
                             }
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }
                }
            });


        } else {
            // Without a connection the dialog is closed and nothing else happens.
            pDialog.dismiss();
        }
    }

    /**
     * Builds the history list from the local table; when the table is empty it falls back to
     * loadAaps, which fills the list later from its own callback.
     */
    private void aaps4offline() {

        List<Aaps4> aaps4 = sqldb.getAaps4All();
        // looping through all rows and adding to list
        for (int i = 0; i < aaps4.size(); i++) {

            // Rows with android flag "1" are shown as Local; any other value, including the "0"
            // stored for server rows, is shown as Live.
            String status = aaps4.get(i).getAndroid().equals("1") ? "Local" : "Live";

            History history = new History();
            history.setId(aaps4.get(i).getId());
            history.setTittle(namamenu);
            history.setDeskripsi(descripsimenu);
            history.setStatus(status);
            history.setTanggal(aaps4.get(i).getInputWaktu());
            // The photo field gets the stored AlatBukti JSON text of file names.
            history.setFoto(aaps4.get(i).getAlatBukti());

            listhistory.add(history);
        }

        if (aaps4.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);

            // The list is bound empty below and rebound when the server response is handled.
            loadAaps();

        } else {
            mrlhistori.setVisibility(View.GONE);
        }

        // Called from onCreate on the UI thread, so this runs immediately there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InitializeValues();
            }
        });

        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Binds a new adapter over the shared listhistory each time it runs, so any change made to
     * that list in place appears after the next call.
     */
    public void InitializeValues()
    {

        System.out.println("listhistory : " + listhistory);
        listHistoryAdapter = new ListHistoryAdapter(HistoryAaps4Activity.this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the dialog's grid from mItemList's first entry, so at least one ItemImageAdd must be
     * added and recyclerView set from the open dialog before this is called.
     */
    public void InitializeValuesPic()
    {
        // The grid receives both the total image count and the display limit of 2.
        mTotal_Size = mPathitems.size();
        AdapterImageView adapter = new AdapterImageView(HistoryAaps4Activity.this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);

        recyclerView.setRequestedColumnCount(2);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // The spacing decoration is added only once, so repeated calls on the same view do not
        // stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        // The image adapter is wrapped so the asymmetric view can lay items out by their row and
        // column spans.
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, adapter));
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles gestures from ListViewSwipeHistory; every position it receives indexes listhistory.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks()
    {

        public void LoadDataForScroll(int count)
        {

        }

        public void onDismiss(ListView listView, int[] reverseSortedPositions)
        {
            for (int position : reverseSortedPositions) {
            }
        }

        public void FullSwipeListView(int position)
        {

        }

        // Opens the edit screen for the swiped entry, passing its id as a string extra named
        // "idhis".
        public void HalfSwipeListView(int position) {

            Intent oIntent = new Intent(HistoryAaps4Activity.this, Aaps4EditActivity.class);
            oIntent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(oIntent);
            overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
        }

        // Opens a dialog for the tapped entry and fills it from the local row with the same id;
        // entries with no local row show an empty form.
        public void OnClickListView(final int position) {

                // The views are looked up after show(), once the dialog's layout has been
                // installed; before that findViewById on the dialog returns nothing.
                AlertDialog mAlertDialog = new AlertDialog.Builder(HistoryAaps4Activity.this).create();
                mAlertDialog.setView(getLayoutInflater().inflate(R.layout.activity_aaps4_view, null));
                mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                mAlertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;

                mAlertDialog.show();

                CheckBox cbS1 = (CheckBox) mAlertDialog.findViewById(R.id.cb_s1);
                CheckBox cbS2 = (CheckBox) mAlertDialog.findViewById(R.id.cb_s2);
                CheckBox cbS3 = (CheckBox) mAlertDialog.findViewById(R.id.cb_s3);
                CheckBox cbS4 = (CheckBox) mAlertDialog.findViewById(R.id.cb_s4);
                CheckBox cbS5 = (CheckBox) mAlertDialog.findViewById(R.id.cb_s5);
                CheckBox cbS6 = (CheckBox) mAlertDialog.findViewById(R.id.cb_s6);
                CheckBox cbS7 = (CheckBox) mAlertDialog.findViewById(R.id.cb_s7);
                CheckBox cbS8 = (CheckBox) mAlertDialog.findViewById(R.id.cb_s8);

                // Stored in the field because InitializeValuesPic reads recyclerView, so it always
                // points at the most recently opened dialog.
                recyclerView = (AsymmetricRecyclerView) mAlertDialog.findViewById(R.id.recyclerView);

                mllbtnSubmit = (LinearLayout) mAlertDialog.findViewById(R.id.llbtnSubmit);

                EditText etKet = (EditText) mAlertDialog.findViewById(R.id.etKet);

                ImageView ivFotoFullBody = (ImageView) mAlertDialog.findViewById(R.id.ivFotoFullBody);

                ImageView ivClose = (ImageView) mAlertDialog.findViewById(R.id.ivClose);

                // The submit area opens the same edit screen as a half swipe.
                mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent oIntent = new Intent(HistoryAaps4Activity.this, Aaps4EditActivity.class);
                        oIntent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                        startActivity(oIntent);
                        overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
                    }
                });


                // Only the local row whose id matches the tapped entry fills the note and images.
                // Checkboxes are only ever set checked here, for values equal to "1".
                List<Aaps4> aaps4 = sqldb.getAaps4All();
                for (int i = 0; i < aaps4.size(); i++) {
                    // Ids are compared as ints, so only the local row with the tapped entry's id
                    // passes.
                    if (aaps4.get(i).getId() != listhistory.get(position).getId()) {
                        continue;
                    }
                    String pertanyaan1 = aaps4.get(i).getPertanyaan1();
                    String pertanyaan2 = aaps4.get(i).getPertanyaan2();
                    String pertanyaan3 = aaps4.get(i).getPertanyaan3();
                    String pertanyaan4 = aaps4.get(i).getPertanyaan4();
                    String pertanyaan5 = aaps4.get(i).getPertanyaan5();
                    String pertanyaan6 = aaps4.get(i).getPertanyaan6();
                    String pertanyaan7 = aaps4.get(i).getPertanyaan7();
                    String pertanyaan8 = aaps4.get(i).getPertanyaan8();

                    String ket = aaps4.get(i).getKeterangan();
                    String alatBukti = aaps4.get(i).getAlatBukti();

                    if(pertanyaan1.equals("1")){
                        cbS1.setChecked(true);
                    }

                    if(pertanyaan2.equals("1")){
                        cbS2.setChecked(true);
                    }

                    if(pertanyaan3.equals("1")){
                        cbS3.setChecked(true);
                    }
                    if(pertanyaan4.equals("1")){
                        cbS4.setChecked(true);
                    }
                    if(pertanyaan5.equals("1")){
                        cbS5.setChecked(true);
                    }
                    if(pertanyaan6.equals("1")){
                        cbS6.setChecked(true);
                    }
                    if(pertanyaan7.equals("1")){
                        cbS7.setChecked(true);
                    }
                    if(pertanyaan8.equals("1")){
                        cbS8.setChecked(true);
                    }
                    // The note is always replaced, while checkboxes left unchecked stay unchecked
                    // because the dialog is newly inflated.
                    etKet.setText(ket);

                    // Both lists are cleared so the grid reads only this row's images through
                    // mItemList's first entry.
                    mItemList.clear();
                    mPathitems.clear();
                    try {
                        JSONArray image = new JSONArray(alatBukti);

                        for (int imageNo = 0; imageNo < image.length(); imageNo++) {


                            // Each stored file name is resolved inside the evidence folder used by
                            // both download paths.
                            String root = getFilesDir().getParentFile().getPath() +"/"+ MainActivity.gb.getDir() +"/"+ MainActivity.gb.getDirAlatBukti();
                            String imagesPath = root + "/" + image.getString(imageNo);
                            // The shared static file reference in CaptureAlatBuktiAaps4 is
                            // overwritten for every image, so it ends up pointing at this row's
                            // last image.
                            CaptureAlatBuktiAaps4.fileaaps4 = new File(imagesPath);

                            // download the image when it is not stored locally yet
                            if (!CaptureAlatBuktiAaps4.fileaaps4.exists()) {

                                String croped1_file_name = image.getString(imageNo);

                                // The missing image is fetched from a path built from the photo
                                // base, the A4 evidence folder and the province, regency, district
                                // and village ids joined with %2F, then the file name and
                                // "?alt=media".
                                String url = MainActivity.gb.getUrlPhoto()+ "AlatBukti%2FA4%2F" + MainActivity.idprovinsi +"%2F" + MainActivity.idkabupaten +"%2F"+ MainActivity.idkecamatan +"%2F"+ MainActivity.idkelurahan +"%2F"+ image.getString(imageNo)+ "?alt=media";
                                saveImage(url, croped1_file_name);

                            }
                            // The grid item points at the local path even when its download is
                            // still running.
                            String filename = CaptureAlatBuktiAaps4.fileaaps4.getPath();
                            String name = CaptureAlatBuktiAaps4.fileaaps4.getName();
                            ItemImage itemBebas = new ItemImage(1, filename, name);
                            itemBebas.setColumnSpan(1);
                            itemBebas.setRowSpan(1);
                            // Every image of a row gets the same position, currentOffset plus 8.
                            itemBebas.setPosition(currentOffset + 8);
                            mPathitems.add(itemBebas);

                        }

                        // Copies the first mMaxDisplay_Size images; with five images, Pathitems
                        // holds the first two.
                        Pathitems.clear();
                        int mLimit = mMaxDisplay_Size;
                        for (int i1=0; i1 < mLimit; i1++) {
                            Pathitems.add(mPathitems.get(i1));
                        }

                    } catch (Exception e) {
                    }

                    // The grid is built on the UI thread with the displayed subset and the total
                    // count.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();

                            // Raised by this row's image count, so the next dialog opened starts
                            // its positions higher.
                            currentOffset += mPathitems.size();
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, Pathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValuesPic();
                        }
                    });


                }
                // A final copy is taken so the close listener can dismiss this dialog.
                final AlertDialog mAlertDialogA = mAlertDialog;
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlertDialogA.dismiss();
                    }
                });


        }
    };

    /**
     * The toolbar's home button closes the screen with a reverse slide; other items are passed on.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition( R.anim.left_to_right, R.anim.right_to_left );
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // The home case also reaches the superclass call after finishing.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs loadAaps from a background task and rebinds the list when the task returns. loadAaps
     * only enqueues its request, so this rebind happens before the server reply, which rebinds
     * again itself.
     */
    class load extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                if (cd.isConnectingToInternet()) {
                    // loadAaps shows the dialog again and enqueues its request, then returns
                    // without waiting for the response.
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
        protected void onPostExecute(String file_url) {

            // onPostExecute already runs on the UI thread, so the posted Runnable executes right
            // away.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }
    }



}
