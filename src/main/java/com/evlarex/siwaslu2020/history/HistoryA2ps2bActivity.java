/*
 * Shows the user's saved vote-tally records for form "2b" as a list, and opens one record at a
 * time in a dialog with its candidates, counts and evidence photos. On create, a2ps2boffline turns
 * the local SQLite rows into History entries. When there are no local rows, loadAaps fetches the
 * user's rows from the API, replaces the local table, starts Firebase Storage downloads of each
 * evidence file, and rebinds the list on the main thread through InitializeValues. A tap on an
 * entry runs OnClickListView, which fills the dialog from loadBupatiLocal and from the stored row
 * with the same id, then builds the image grid in InitializeValuesPic. A half swipe opens the edit
 * screen with the entry's id. The list positions, the dialog view fields and the image lists are
 * shared state that these callbacks overwrite on each run.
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
import com.evlarex.siwaslu2020.model.A2ps2b;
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
 * The view fields below belong partly to the activity layout and partly to whichever detail dialog
 * was opened last; OnClickListView rebinds the dialog ones on every tap.
 */
public class HistoryA2ps2bActivity extends AppCompatActivity
{
    /**
     * Entries backing the list adapter, in display order; swipe and tap positions index straight
     * into this list to get the record id.
     */
    List<History> listhistory;

    ListHistoryAdapter listHistoryAdapter;

    TextView mtvMessage, mtvNamapaslon01, mtvAliaspaslon01, mtvNamapaslon02, mtvNamapaslon03, mtvNamapaslon04, mtvNamapaslon05,
            mtvAliaspaslon02, mtvAliaspaslon03, mtvAliaspaslon04, mtvAliaspaslon05;

    ListView mListHistoryListView;

    RelativeLayout mrlhistori;

    SQLiteHelper sqldb;

    private ConnectionDetector cd;

    SweetAlertDialog pDialog;
    /**
     * The menu title and description are copied into every History entry. The namacalon,
     * aliascalon and fotocalon fields are written by loadBupatiLocal and read back inside its UI
     * runnables. foto holds the photo of the candidate being processed at the moment.
     */
    String createdate = "", InputWaktu = "", namamenu = "", descripsimenu = "",
            namacalon01, namacalon02, namacalon03, namacalon04, namacalon05,
            aliascalon01, aliascalon02, aliascalon03, aliascalon04, aliascalon05,
            fotocalon1, fotocalon2, fotocalon3, fotocalon4, fotocalon5, foto,
            paslon01, paslon02, paslon03, paslon04, paslon05, timeMillis;

    SharedPreferences pref;

    private AsymmetricRecyclerView recyclerView;

    /**
     * Pathitems holds only the first mMaxDisplay_Size images shown in the grid, while mPathitems
     * holds every image of the opened record. mItemList wraps Pathitems in the single ItemImageAdd
     * that InitializeValuesPic reads.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Grows by the image count each time a dialog fills its grid, so item positions of later taps
     * start higher. For example, after a first record with three images, the next record's items
     * get position 3 + 8 = 11.
     */
    int currentOffset = 0;
    /**
     * Pathitems is filled with exactly this many entries. With only one image, get(1) throws, and
     * the surrounding catch ends the fill with one entry.
     */
    int mMaxDisplay_Size = 2;
    int mTotal_Size = 0;
    private String err_no, err_msg;

    /**
     * File names gathered for the server row being stored; loadAaps resets it per row and saves
     * its JSON text as that row's AlatBukti value.
     */
    JSONArray imageJsonOff = new JSONArray();

    LinearLayout mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04, mllpaslon05, mllbtnSubmit;
    ImageView mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04, mivpaslon05;
    EditText met_paslon01, met_paslon02, met_paslon03,
            met_paslon04, met_paslon05, met_dpt, met_dptb,
            met_dpk, met_tphp, met_suara_sah, met_suara_tidak_sah,
            met_sahtidaksah;

    /**
     * Number of candidates placed so far in the open dialog; it selects which of the five slots
     * the next candidate fills and how many slots are made visible.
     */
    int jumlahcalon = 0;

    NestedScrollView mnvGub;

    /**
     * Sets up preferences, the progress dialog and the database before any loading, because the
     * menu lookup and the data load below depend on MainActivity.level_id and sqldb.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        cd = new ConnectionDetector(HistoryA2ps2bActivity.this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        sqldb = new SQLiteHelper(this);
        // The level id is stored encrypted and decrypted only when present; with an empty
        // preference, MainActivity.level_id keeps whatever value it already had.
        String encry_level_id = pref.getString("IdLevel", "");
        if (!encry_level_id.equals(""))
        {
            MainActivity.level_id = Utils.decryption(encry_level_id);
        }
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);
        listhistory = new ArrayList<History>();
        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        listhistory = new ArrayList<History>();

        // Form code "2b" selects the menu entry; only the first match is used. With no match,
        // title and description stay empty strings.
        List<MenuAkses> menuakses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "2b");
        if (menuakses.size() != 0)
        {
            namamenu = menuakses.get(0).getnama();
            descripsimenu = menuakses.get(0).getdeskripsi();
        }

        // listhistory was just replaced by a new empty list, so this branch is always taken on
        // create.
        if (listhistory.size() == 0)
        {
            // Fills listhistory from SQLite synchronously. When the table is empty, it also starts
            // loadAaps, whose result arrives later on a network callback.
            a2ps2boffline();
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    InitializeValues();
                }
            });
        }

        // Single-swipe mode routes touches on the list to swipeListener: a half swipe edits, a tap
        // opens the detail dialog.
        ListViewSwipeHistory swipeDetector = new ListViewSwipeHistory(mListHistoryListView, swipeListener, this);
        swipeDetector.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(swipeDetector);
    }

    /**
     * Shows a non-cancelable progress dialog, then requests every "a2ps2b" row entered by
     * MainActivity.user_id with the API key in the "Auth" header. Every outcome path dismisses the
     * dialog.
     */
    private void loadAaps()
    {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet())
        {
            // The request is queued asynchronously, so this method returns before any data
            // arrives; both callbacks run on OkHttp's background thread.
            OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder().header("Auth", MainActivity.gb.getAPIKey()).url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a2ps2b/InputOleh/" + MainActivity.user_id).get().build();

            client.newCall(request).enqueue(new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    // Network-level failure: there is no HTTP response, so only the generic server
                    // message is shown.
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException
                {
                    // The body can be read only once, so it is kept as a string for parsing.
                    final String myResponse = response.body().string();

                    try
                    {
                        JSONObject obj = new JSONObject(myResponse);
                        // The JSON "status" field is compared as text with "200"; any other value
                        // shows the server's "message" and stores nothing.
                        err_no = obj.getString("status").toString();
                        err_msg = obj.getString("message").toString();
                        final JSONArray responseArr;

                        if (err_no.equals("200"))
                        {
                            pDialog.dismiss();
                            // Built off the main thread and handed over whole in the runnable
                            // below, so listhistory, which the adapter reads, is only changed on
                            // the main thread.
                            final List<History> serverHistory = new ArrayList<History>();
                            responseArr = obj.getJSONArray("data");
                            for (int ii = 0; ii < responseArr.length(); ++ii)
                            {
                                final JSONObject jsonObj = responseArr.getJSONObject(ii);
                                // Reset once per row, so each row's stored AlatBukti string holds
                                // only that row's file names.
                                imageJsonOff = new JSONArray();
                                History history = new History();

                                // The id is parsed from its text form; a non-numeric value throws
                                // into the outer catch, which abandons the remaining rows after
                                // the ones already inserted.
                                history.setId(Integer.valueOf(jsonObj.get("id").toString()));
                                history.setTittle(namamenu);
                                history.setDeskripsi(descripsimenu);
                                // Rows fetched from the server are always labelled "Live" here,
                                // regardless of their stored flag.
                                history.setStatus("Live");
                                history.setTanggal(jsonObj.get("InputWaktu").toString());
                                // The photo field gets only the storage URL prefix, not a specific
                                // file, unlike rows built by a2ps2boffline.
                                history.setFoto(getString(R.string.URL_FOTO));
                                serverHistory.add(history);

                                try
                                {
                                    // AlatBukti is itself JSON array text. Any failure here is
                                    // printed and skipped, so the row is still stored with the
                                    // file names collected before the failure.
                                    JSONArray imageJSONArray=new JSONArray(jsonObj.get("AlatBukti").toString());
                                    for (int i = 0; i < imageJSONArray.length(); i++)
                                    {
                                        // Only the bare file name is kept locally; for example
                                        // "AlatBukti/D1B/x.jpg" becomes "x.jpg". The full path
                                        // goes into the download URL.
                                        String filename=getFileNameFromUrl(imageJSONArray.getString(i));
                                        imageJsonOff.put(filename);
                                        // Slashes in the stored path are encoded as %2F because a
                                        // Firebase Storage download URL carries the object path as
                                        // one encoded segment, and "?alt=media" asks for the file
                                        // content. For example, "AlatBukti/D1B/x.jpg" becomes
                                        // "AlatBukti%2FD1B%2Fx.jpg?alt=media" after the URL_FOTO
                                        // prefix.
                                        saveImage(getString(R.string.URL_FOTO) + imageJSONArray.getString(i).replaceAll("/","%2F") + "?alt=media",filename);
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                // The local table is emptied before the first insert, so once the loop
                                // ends it holds every row of the response. OnClickListView
                                // later reads the table back as a whole.
                                if (ii == 0)
                                    sqldb.delA2ps2b();
                                // The final "0" marks the row as not local-only; a2ps2boffline
                                // maps any value other than "1" to "Live".
                                sqldb.addA2ps2b(
                                        new A2ps2b(
                                                Integer.valueOf(Integer.valueOf(jsonObj.get("id").toString())),
                                                jsonObj.get("Nilai1").toString(),
                                                jsonObj.get("Nilai2").toString(),
                                                jsonObj.get("Nilai3").toString(),
                                                jsonObj.get("Nilai4").toString(),
                                                jsonObj.get("Nilai5").toString(),

                                                jsonObj.get("NilaiDPT").toString(),
                                                jsonObj.get("NilaiDPTB").toString(),
                                                jsonObj.get("NilaiDPK").toString(),
                                                jsonObj.get("NilaiTPHP").toString(),
                                                jsonObj.get("NilaiSuaraSah").toString(),
                                                jsonObj.get("NilaiSuaraTidakSah").toString(),
                                                jsonObj.get("NilaiSuaraSahTidakSah").toString(),


                                                imageJsonOff.toString(),
                                                jsonObj.get("InputOleh").toString(),
                                                jsonObj.get("InputWaktu").toString(),
                                                jsonObj.get("UpdateOleh").toString(),
                                                jsonObj.get("UpdateWaktu").toString(),
                                                jsonObj.get("Latitute").toString(),
                                                jsonObj.get("Longitute").toString(),
                                                "0"
                                        )
                                );
                            }
                            // The list swap and the empty-state toggle run on the main thread
                            // after the whole response has been stored.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    pDialog.dismiss();
                                    // mrlhistori is shown when the server returned zero rows and
                                    // hidden otherwise, the same rule a2ps2boffline applies to the
                                    // local table.
                                    if (responseArr.length() == 0)
                                        mrlhistori.setVisibility(View.VISIBLE);
                                    else
                                        mrlhistori.setVisibility(View.GONE);
                                    listhistory.clear();
                                    listhistory.addAll(serverHistory);
                                    InitializeValues();
                                }
                            });
                        }
                        else
                        {
                            // The status was not "200": the server's own message text is shown to
                            // the user.
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    }
                    catch (Throwable t)
                    {
                        // Any parse or conversion error, including a missing key, ends up here
                        // with the conversion message plus a fixed suffix.
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert) + "GJKSGJ", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }
        else
        {
            // Without a connection, no request is made and the progress dialog is closed at once.
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }
    public static String getFileNameFromUrl(String url) {
        // Extract filename using lastIndexOf
        url = url.substring(url.lastIndexOf('/') + 1);
        // Remove any query parameters
        url = url.split("\\?")[0];
        // Remove fragment
        return url.split("#")[0];
    }
    /**
     * Starts an asynchronous Firebase Storage download of url into the app's evidence directory
     * under fileName, creating the directory on first use. The listeners are empty, so the caller
     * continues at once and the download's result is not reported.
     */
    private void saveImage(String url, final String fileName)
    {
        File dirImages = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!dirImages.exists())
            dirImages.mkdirs();

        FirebaseStorage storage = FirebaseStorage.getInstance();
        // getReferenceFromUrl parses the download URL into a storage reference. An exception from
        // it inside loadAaps's inner try only skips the remaining images of that row.
        StorageReference storageRef = storage.getReferenceFromUrl(url);
        File localFile = new File(dirImages + "/" + fileName);
        storageRef.getFile(localFile)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>()
                {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot)
                    {
                    }
                })
                .addOnFailureListener(new OnFailureListener()
                {
                    @Override
                    public void onFailure(@NonNull Exception e)
                    {
                    }
                });
    }

    /**
     * Callbacks from ListViewSwipeHistory; positions index into listhistory as it is when the
     * gesture happens.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks()
    {

        @Override
        public void FullSwipeListView(int position)
        {
        }

        // Opens the edit screen for the swiped record, passing its id as a string extra "idhis".
        @Override
        public void HalfSwipeListView(int position)
        {
            Intent i = new Intent(HistoryA2ps2bActivity.this, A2ps2bEditActivity.class);
            i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions)
        {
            // Positions arrive reverse-sorted, and the loop body is empty, so dismissing does not
            // change listhistory.
            for (int position : reverseSortedPositions)
            {
            }
        }

        // Not marked as an override and has an empty body; scrolling to the end loads nothing
        // more.
        public void LoadDataForScroll(int lastItem)
        {

        }

        // Builds a fresh detail dialog for the tapped record. It places candidates, copies the
        // matching stored row's numbers into the fields, and lays out its evidence images.
        @Override
        public void OnClickListView(final int position)
        {
            // Reset so loadBupatiLocal fills candidate slots from the first one for this dialog.
            jumlahcalon = 0;
            final AlertDialog dialog = new AlertDialog.Builder(HistoryA2ps2bActivity.this).create();
            View view = getLayoutInflater().inflate(R.layout.activity_a2ps2b_view, null);
            dialog.setView(view);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
            // Shown before the lookups below because an AlertDialog attaches the view given to
            // setView only when it is first shown; findViewById before that returns null.
            dialog.show();

            // These activity fields now point at this dialog's views, replacing those of any
            // earlier dialog.
            mnvGub = (NestedScrollView) dialog.findViewById(R.id.nvGub);
            mllpaslon01 = (LinearLayout) dialog.findViewById(R.id.llpaslon01);
            mivpaslon01 = (ImageView) dialog.findViewById(R.id.ivpaslon01);
            mtvNamapaslon01 = (TextView) dialog.findViewById(R.id.tvNamapaslon01);
            mtvAliaspaslon01 = (TextView) dialog.findViewById(R.id.tvAliaspaslon01);
            met_paslon01 = (EditText) dialog.findViewById(R.id.et_paslon01);

            mllpaslon02 = (LinearLayout) dialog.findViewById(R.id.llpaslon02);
            mivpaslon02 = (ImageView) dialog.findViewById(R.id.ivpaslon02);
            mtvNamapaslon02 = (TextView) dialog.findViewById(R.id.tvNamapaslon02);
            mtvAliaspaslon02 = (TextView) dialog.findViewById(R.id.tvAliaspaslon02);
            met_paslon02 = (EditText) dialog.findViewById(R.id.et_paslon02);

            mllpaslon03 = (LinearLayout) dialog.findViewById(R.id.llpaslon03);
            mivpaslon03 = (ImageView) dialog.findViewById(R.id.ivpaslon03);
            mtvNamapaslon03 = (TextView) dialog.findViewById(R.id.tvNamapaslon03);
            mtvAliaspaslon03 = (TextView) dialog.findViewById(R.id.tvAliaspaslon03);
            met_paslon03 = (EditText) dialog.findViewById(R.id.et_paslon03);

            mllpaslon04 = (LinearLayout) dialog.findViewById(R.id.llpaslon04);
            mivpaslon04 = (ImageView) dialog.findViewById(R.id.ivpaslon04);
            mtvNamapaslon04 = (TextView) dialog.findViewById(R.id.tvNamapaslon04);
            mtvAliaspaslon04 = (TextView) dialog.findViewById(R.id.tvAliaspaslon04);
            met_paslon04 = (EditText) dialog.findViewById(R.id.et_paslon04);

            mllpaslon05 = (LinearLayout) dialog.findViewById(R.id.llpaslon05);
            mivpaslon05 = (ImageView) dialog.findViewById(R.id.ivpaslon05);
            mtvNamapaslon05 = (TextView) dialog.findViewById(R.id.tvNamapaslon05);
            mtvAliaspaslon05 = (TextView) dialog.findViewById(R.id.tvAliaspaslon05);
            met_paslon05 = (EditText) dialog.findViewById(R.id.et_paslon05);

            met_dpt = (EditText) dialog.findViewById(R.id.et_dpt);
            met_dptb = (EditText) dialog.findViewById(R.id.et_dptb);
            met_dpk = (EditText) dialog.findViewById(R.id.et_dpk);
            met_tphp = (EditText) dialog.findViewById(R.id.et_tphp);
            met_suara_sah = (EditText) dialog.findViewById(R.id.et_suara_sah);
            met_suara_tidak_sah = (EditText) dialog.findViewById(R.id.et_suara_tidak_sah);
            met_sahtidaksah = (EditText) dialog.findViewById(R.id.et_sahtidaksah);

            //deklarasi list gambar
            recyclerView = (AsymmetricRecyclerView) dialog.findViewById(R.id.recyclerView);

            mllbtnSubmit = (LinearLayout) dialog.findViewById(R.id.llbtnSubmit);
            ImageView ivFotoFullBody = (ImageView) dialog.findViewById(R.id.ivFotoFullBody);
            ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);


            // Runs after every candidate view and mnvGub are bound, because it writes into them
            // directly.
            loadBupatiLocal();

            // The submit button leads to the same edit screen as a half swipe, for the record at
            // this position.
            mllbtnSubmit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent i = new Intent(HistoryA2ps2bActivity.this, A2ps2bEditActivity.class);
                    i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            // Only the stored row whose id matches the tapped entry is written into the fields.
            List<A2ps2b> voteTally2b = sqldb.getA2ps2bAll();
            for (int i = 0; i < voteTally2b.size(); i++)
            {
                // Rows whose id differs from the tapped entry are skipped. With no match at all,
                // the fields stay empty and the image grid is never built.
                if (voteTally2b.get(i).getId() != listhistory.get(position).getId())
                    continue;
                String paslon01 = voteTally2b.get(i).getNilai1();
                String paslon02 = voteTally2b.get(i).getNilai2();
                String paslon03 = voteTally2b.get(i).getNilai3();
                String paslon04 = voteTally2b.get(i).getNilai4();
                String paslon05 = voteTally2b.get(i).getNilai5();
                String dpt = voteTally2b.get(i).getNilaiDPT();
                String dptb = voteTally2b.get(i).getNilaiDPTB();
                String dpk = voteTally2b.get(i).getNilaiDPK();
                String tphp = voteTally2b.get(i).getNilaiTPHP();
                String suara_sah = voteTally2b.get(i).getNilaiSuaraSah();
                String suara_tidak_sah = voteTally2b.get(i).getNilaiSuaraTidakSah();
                String sahtidaksah = voteTally2b.get(i).getNilaiSuaraSahTidakSah();
                String alat_bukti = voteTally2b.get(i).getAlatBukti();
                // Counts for candidates two to five fall back to "0" when empty; the first count
                // and the totals are passed to nominal as stored.
                if (paslon02.isEmpty())
                    paslon02 = "0";
                if (paslon03.isEmpty())
                    paslon03 = "0";
                if (paslon04.isEmpty())
                    paslon04 = "0";
                if (paslon05.isEmpty())
                    paslon05 = "0";
                met_paslon01.setText(MainActivity.nominal(paslon01));
                met_paslon02.setText(MainActivity.nominal(paslon02));
                met_paslon03.setText(MainActivity.nominal(paslon03));
                met_paslon04.setText(MainActivity.nominal(paslon04));
                met_paslon05.setText(MainActivity.nominal(paslon05));

                met_dpt.setText(MainActivity.nominal(dpt));
                met_dptb.setText(MainActivity.nominal(dptb));
                met_dpk.setText(MainActivity.nominal(dpk));
                met_tphp.setText(MainActivity.nominal(tphp));
                met_suara_sah.setText(MainActivity.nominal(suara_sah));
                met_suara_tidak_sah.setText(MainActivity.nominal(suara_tidak_sah));
                met_sahtidaksah.setText(MainActivity.nominal(sahtidaksah));
                // Cleared for each matching row so the grid shows only this record's images.
                // Pathitems is cleared later, just before it is refilled.
                mItemList.clear();
                mPathitems.clear();
                try
                {

                    // A local array parsed from the row's stored AlatBukti text; it shadows the
                    // field of the same name used by loadAaps.
                    final JSONArray imageJsonOff = new JSONArray(alat_bukti);
                    for (int j = 0; j < imageJsonOff.length(); j++)
                    {
                        // The static CaptureAlatBuktiAaps5b.fileaaps5b is reused as a scratch File
                        // and points at the last image of this record after the loop.
                        CaptureAlatBuktiAaps5b.fileaaps5b = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + imageJsonOff.getString(j));
                        if (!CaptureAlatBuktiAaps5b.fileaaps5b.exists())
                        {
                            String filename=imageJsonOff.getString(j);
                            // If the file is missing, its URL is rebuilt from the region ids under
                            // "AlatBukti/D1B" and the level path. The item below is added straight away, so its path
                            // may not exist yet when it is shown.
                            String paramsUrl=MainActivity.gb.getUrlPhoto()+"AlatBukti%2FD1B%2F" + MainActivity.PathLevel.replaceAll("/", "%2F") + "%2F" + imageJsonOff.getString(j)+ "?alt=media";
                            saveImage(paramsUrl,filename);
                        }

                        // Each image takes one cell of the two-column grid; its position is offset
                        // by currentOffset plus 8.
                        ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(), CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                        item.setColumnSpan(1);
                        item.setRowSpan(1);
                        item.setPosition(currentOffset + 8);
                        mPathitems.add(item);
                    }

                    Pathitems.clear();
                    // Copies the first mMaxDisplay_Size images; the grid receives these as its
                    // images and the full count separately.
                    for (int j = 0; j < mMaxDisplay_Size; j++)
                    {
                        Pathitems.add(mPathitems.get(j));
                    }
                }
                catch (Exception e)
                {
                }

                // This runs once per matching stored row and appends an ItemImageAdd each time, but
                // InitializeValuesPic reads only mItemList.get(0).
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        pDialog.dismiss();
                        // The ItemImageAdd is created with mPathitems.size() as both its total and
                        // its remaining count.
                        currentOffset = currentOffset + mPathitems.size();
                        ItemImageAdd item = new ItemImageAdd(0, Pathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(item);
                        InitializeValuesPic();
                    }
                });

            }


            // Closing only dismisses the dialog; the fields keep pointing at its views until the
            // next tap.
            ivClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                }
            });

        }
    };

    /**
     * Turns each stored row into a History entry and decides whether the server must be asked. An
     * empty table shows mrlhistori and calls loadAaps; otherwise mrlhistori is hidden.
     */
    private void a2ps2boffline()
    {
        List<A2ps2b> voteTally2b = sqldb.getA2ps2bAll();

        for (int i = 0; i < voteTally2b.size(); i++)
        {


            // The initial "Local" is always overwritten: a flag of "1" means "Local", and any
            // other value means "Live".
            String status = "Local";
            if (voteTally2b.get(i).getAndroid().equals("1"))
                status = "Local";
            else
                status = "Live";
            History history = new History();
            history.setId(voteTally2b.get(i).getId());
            history.setTittle(namamenu);
            history.setDeskripsi(descripsimenu);
            history.setStatus(status);
            history.setTanggal(voteTally2b.get(i).getInputWaktu());
            // Local entries carry the raw AlatBukti JSON text as their photo, not a URL.
            history.setFoto(voteTally2b.get(i).getAlatBukti());
            listhistory.add(history);
        }

        if (voteTally2b.size() == 0)
        {
            mrlhistori.setVisibility(View.VISIBLE);
            loadAaps();
        }
        else
            mrlhistori.setVisibility(View.GONE);
        mtvMessage.setVisibility(View.GONE);

    }

    /**
     * Reads a whole asset file as UTF-8 text. The buffer is sized by available() and filled with a
     * single read. Returns null when the asset cannot be opened or read.
     */
    public String getAssetsJSON(String fileName)
    {
        String json = null;
        try
        {
            InputStream is = getAssets().open(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Fills the dialog's candidate slots from the local candidate table for
     * MainActivity.idkabupaten, in the order the query returns them. jumlahcalon picks the slot,
     * so the first five candidates land in slots one to five.
     */
    private void loadBupatiLocal()
    {
        List<Bupati> bupatis = sqldb.getBupatiByKabupaten(MainActivity.idkabupaten);

        for (int i = 0; i < bupatis.size(); i++)
        {

            // Written before the slot branches; the photo runnables below read this field, not a
            // copy, when they run.
            foto = bupatis.get(i).getFoto();
            if (jumlahcalon == 0)
            {
                namacalon01 = bupatis.get(i).getNama();
                // An alias stored as the text "null" is shown as an empty string.
                if (!bupatis.get(i).getAlias().equals("null"))
                    aliascalon01 = bupatis.get(i).getAlias();
                else
                    aliascalon01 = "";
                fotocalon1 = foto;
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A photo path containing the app's directory name is treated as a local
                        // file, and anything else is loaded as a URL; both use the no_calon
                        // placeholder until loaded. The file branch reads the shared foto field,
                        // while the URL branch reads fotocalon1.
                        if (fotocalon1.indexOf(MainActivity.gb.getDir()) != -1)
                        {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryA2ps2bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                        }
                        else
                            Picasso.with(HistoryA2ps2bActivity.this)
                                    .load(fotocalon1)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                    }
                });
            }
            else if (jumlahcalon == 1)
            {
                fotocalon2 = foto;
                namacalon02 = bupatis.get(i).getNama();
                if (!bupatis.get(i).getAlias().equals("null"))
                    aliascalon02 = bupatis.get(i).getAlias();
                else
                    aliascalon02 = "";
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (fotocalon2.indexOf(MainActivity.gb.getDir()) != -1)
                        {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryA2ps2bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                        }
                        else
                            Picasso.with(HistoryA2ps2bActivity.this)
                                    .load(fotocalon2)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                    }
                });
            }
            else if (jumlahcalon == 2)
            {
                fotocalon3 = foto;

                namacalon03 = bupatis.get(i).getNama();
                if (!bupatis.get(i).getAlias().equals("null"))
                    aliascalon03 = bupatis.get(i).getAlias();
                else
                    aliascalon03 = "";
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (fotocalon3.indexOf(MainActivity.gb.getDir()) != -1)
                        {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryA2ps2bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                        }
                        else
                            Picasso.with(HistoryA2ps2bActivity.this)
                                    .load(fotocalon3)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                    }
                });
            }
            else if (jumlahcalon == 3)
            {
                fotocalon4 = foto;

                namacalon04 = bupatis.get(i).getNama();
                if (!bupatis.get(i).getAlias().equals("null"))
                    aliascalon04 = bupatis.get(i).getAlias();
                else
                    aliascalon04 = "";
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (fotocalon4.indexOf(MainActivity.gb.getDir()) != -1)
                        {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryA2ps2bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);
                        }
                        else
                            Picasso.with(HistoryA2ps2bActivity.this)
                                    .load(fotocalon4)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);
                    }
                });
            }
            else if (jumlahcalon == 4)
            {
                fotocalon5 = foto;
                namacalon05 = bupatis.get(i).getNama();
                if (!bupatis.get(i).getAlias().equals("null"))
                    aliascalon05 = bupatis.get(i).getAlias();
                else
                    aliascalon05 = "";
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (fotocalon5.indexOf(MainActivity.gb.getDir()) != -1)
                        {
                            File imgFile = new File(foto);
                            Picasso.with(HistoryA2ps2bActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon05);
                        }
                        else
                            Picasso.with(HistoryA2ps2bActivity.this)
                                    .load(fotocalon5)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon05);
                    }
                });
            }
            // Counted after the slot is filled. A sixth or later candidate only raises the count,
            // since neither branch chain has a case for it.
            jumlahcalon = jumlahcalon + 1;
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    pDialog.dismiss();
                    // Each case re-shows every slot up to the current count and rewrites their
                    // texts. For example, at count 3, slots one to three become visible with their
                    // names and aliases.
                    if (jumlahcalon == 1)
                    {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                    }
                    if (jumlahcalon == 2)
                    {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);
                    }
                    if (jumlahcalon == 3)
                    {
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
                    if (jumlahcalon == 4)
                    {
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
                    if (jumlahcalon == 5)
                    {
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
        // No candidates for this regency: the whole scrolling form of the dialog is hidden.
        if (jumlahcalon == 0)
        {
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a new adapter over the same listhistory object each time. That is why loadAaps can
     * clear and refill the list and then call this method to refresh it.
     */
    public void InitializeValues()
    {
        // Set adapter over view
        System.out.println("listhistory : "+listhistory);
        listHistoryAdapter = new ListHistoryAdapter(HistoryA2ps2bActivity.this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the two-column image grid from the first ItemImageAdd. It must run only after
     * mItemList has an entry, or get(0) throws.
     */
    public void InitializeValuesPic()
    {
        // The total counts all images of the record, while the adapter shows only the
        // mMaxDisplay_Size entries held by the ItemImageAdd.
        mTotal_Size = mPathitems.size();
        AdapterImageView adapter = new AdapterImageView(this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setRequestedColumnCount(2);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // Each dialog brings a new recyclerView without decorations, so this adds the spacing once
        // per dialog. Repeated calls on the same grid do not stack spacing.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, adapter));
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's up arrow closes the activity with a slide animation; the item is still
            // passed on to the superclass.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Background wrapper around loadAaps that shows the progress dialog first and rebinds the list
     * when it finishes.
     */
    class load extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args)
        {
            try
            {
                if (cd.isConnectingToInternet())
                {
                    // loadAaps only queues the request and returns. When onPostExecute runs, the
                    // response has not been handled yet, and it refreshes the list again when it
                    // arrives.
                    loadAaps();
                }
                else
                {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }

            }
            catch (Exception e)
            {
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url)
        {
            // onPostExecute already runs on the main thread, so this runnable executes right away
            // and rebinds the current listhistory.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    InitializeValues();
                }
            });

        }

    }

}
