/*
 * Shows the signed-in user's B1 entries as a history list and lets the user view or edit each one.
 * Entries first come from the local SQLite B1 table. When that table is empty, the user's entries
 * are fetched from the server, written back into the table and shown instead, and their evidence
 * photos are downloaded from Firebase Storage into an app directory. A tap opens a read-only
 * dialog built from the stored row with up to two photo thumbnails, while a half swipe or the
 * dialog button opens B1EditActivity with the entry id. The local table is the shared state that
 * the list, the dialog and the fetch all read or write.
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
import com.evlarex.siwaslu2020.home.CaptureAlatBukti;
import com.evlarex.siwaslu2020.model.B1;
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

public class HistoryB1Activity extends AppCompatActivity {

    /**
     * Rows behind the list view, indexed by adapter position in the swipe and click callbacks, so
     * its order must match what the adapter shows; a successful fetch replaces its contents.
     */
    List<History> listhistory;
    ListView mListHistoryListView;
    TextView mtvMessage;
    RelativeLayout mrlhistori;
    String timeMillis;

    private ConnectionDetector cd;
    ListHistoryAdapter listHistoryAdapter;

    /**
     * The first mMaxDisplay_Size photos of the opened entry, handed to the thumbnail adapter,
     * while mPathitems keeps every photo so the adapter also knows the full count.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<ItemImage>();
    private List<ItemImageAdd> mItemList = new ArrayList<>();

    private AsymmetricRecyclerView recyclerView;
    /**
     * Added to each photo's position and grown by the photo count after every opened dialog, so
     * positions keep rising across taps and are never reset here.
     */
    int currentOffset = 0;
    /**
     * Upper bound of the loop that fills Pathitems; an entry with fewer photos than this ends that
     * loop through an exception that is caught.
     */
    int mMaxDisplay_Size = 2;
    int mTotal_Size = 0;

    ArrayList<ItemImage> mPathitems = new ArrayList<>();

    /**
     * File names of a single server record's photos, rebuilt for each record and stored as a JSON
     * string in that record's local row.
     */
    JSONArray imageJsonOff = new JSONArray();
    /**
     * Status and message of the last server reply; they are written on the OkHttp callback thread,
     * not the main thread.
     */
    private String err_msg;
    private String err_no;


    // Shared Preferences
    SharedPreferences pref;

    SQLiteHelper sqldb;
    SweetAlertDialog pDialog;

    /**
     * Title and description come from the first menu access row for the user's level and form "1";
     * they stay empty when no row matches, and every history entry gets the same pair.
     */
    String createdate = "";
    String InputWaktu = "";
    String namamenu = "";
    String descripsimenu = "";
    /**
     * Submit button of the currently open dialog, reassigned on every tap.
     */
    LinearLayout mllbtnSubmit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");


        sqldb = new SQLiteHelper(this);

        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        mListHistoryListView = (ListView) this.findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) this.findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) this.findViewById(R.id.rlhistori);


        // The stored level id is decrypted into the shared MainActivity.level_id before the menu
        // lookup below reads it; with no stored value the existing level_id is kept.
        String Id_Level = pref.getString("IdLevel", "");
        if (!Id_Level.equals("")) {
            MainActivity.level_id = Utils.decryption(Id_Level);
        }

        listhistory = new ArrayList<History>();
        mtvMessage.setVisibility(View.GONE);


        mListHistoryListView = (ListView) this.findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) this.findViewById(R.id.tvMessage);

        listhistory = new ArrayList<History>();
        List<MenuAkses> menuakses;
        menuakses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if (menuakses.size() != 0) {
            namamenu = menuakses.get(0).getnama();
            descripsimenu = menuakses.get(0).getdeskripsi();
        }
        // The list was just created, so this branch always runs: local rows are loaded, and
        // b1offline starts the server fetch only when the table has none.
        if (listhistory.size() == 0) {
            b1offline();
            // onCreate runs on the main thread, so runOnUiThread runs InitializeValues at once
            // rather than queueing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }


        // Touches on the list are routed to swipeListener, which maps half swipes and taps to the
        // actions defined below.
        ListViewSwipeHistory viewSwipe = new ListViewSwipeHistory(mListHistoryListView, swipeListener, this);
        viewSwipe.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(viewSwipe);

    }


    /**
     * Fetches the user's B1 entries from the server and mirrors them into the local table. The
     * progress dialog is shown first and is dismissed on each path: no connection, request
     * failure, non-200 status, parse error or success.
     */
    private void loadAaps() {

        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {

            //Post Online
            OkHttpClient client = new OkHttpClient();
            // The API key travels in an Auth header and the user id is the last path segment.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "b1/InputOleh/" + MainActivity.user_id)
                    .get()
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    pDialog.dismiss();
                    final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                            getString(R.string.text_connection_on_server),
                            Snackbar.LENGTH_LONG);
                    snackbar.show();

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read as a string only once; all parsing below works on this
                    // copy.
                    String jsonData = response.body().string();
                    JSONObject Jobject;
                    JSONArray Jarray;

                    try {
                        Jobject = new JSONObject(jsonData);
                        err_no = Jobject.getString("status").toString();
                        err_msg = Jobject.getString("message").toString();

                        // Only a status string of "200" counts as success; any other status shows
                        // the server message in a snackbar and leaves local data untouched.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            // Entries are gathered in a separate list on the callback thread and
                            // swapped into listhistory only on the main thread, so the adapter
                            // never sees a half-built list.
                            final List<History> fetched = new ArrayList<History>();

                            Jarray = Jobject.getJSONArray("data");
                            imageJsonOff = new JSONArray();


                            for (int i = 0; i < Jarray.length(); i++) {

                                JSONObject jsonObject = Jarray.getJSONObject(i);
                                imageJsonOff = new JSONArray();

                                History history = new History();

                                history.setId(Integer.valueOf(jsonObject.get("id").toString()));
                                history.setTittle(namamenu);
                                history.setDeskripsi(descripsimenu);
                                history.setStatus("Live");
                                history.setTanggal(jsonObject.get("InputWaktu").toString());
                                history.setFoto(getString(R.string.URL_FOTO));
                                fetched.add(history);

                                //ALAT BUKTI START
                                try {
                                    // Photo errors are caught for each record, so a bad AlatBukti
                                    // value still lets the record be saved, only with fewer or no
                                    // file names.
                                    JSONArray imageJson = new JSONArray(jsonObject.get("AlatBukti").toString());

                                    for (int i2 = 0; i2 < imageJson.length(); i2++) {

                                        // Only the last path segment becomes the local file name,
                                        // while the download URL keeps the full path with each
                                        // slash encoded as %2F.
                                        String name1 = getFileNameFromUrl(imageJson.getString(i2));
                                        imageJsonOff.put(name1);
                                        saveImage(getString(R.string.URL_FOTO) + imageJson.getString(i2).replaceAll("/", "%2F") + "?alt=media", name1);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //ALAT BUKTI END
                                if (i == 0) {
                                    // The local table is cleared just before the first server
                                    // record is saved, so after a full pass it holds exactly the
                                    // server set; with an empty data array nothing is deleted.
                                    sqldb.delB1();
                                }
                                // Server rows are saved with flag "0", which b1offline shows as
                                // Live. A missing field makes get throw into the outer catch, and
                                // any records saved before the failing one stay in the table.
                                sqldb.addB1(new B1(Integer.valueOf(Integer.valueOf(jsonObject.get("id").toString())), jsonObject.get("Pertanyaan1").toString(), jsonObject.get("Pertanyaan2").toString(), jsonObject.get("Pertanyaan3").toString(),
                                        jsonObject.get("Pertanyaan4").toString(), jsonObject.get("Pertanyaan5").toString(), jsonObject.get("Pertanyaan6").toString(), jsonObject.get("Pertanyaan7").toString(), jsonObject.get("Pertanyaan8").toString(), jsonObject.get("Pertanyaan9").toString(), jsonObject.get("Keterangan").toString(),
                                        imageJsonOff.toString(), jsonObject.get("InputOleh").toString(), jsonObject.get("InputWaktu").toString(), jsonObject.get("UpdateOleh").toString(), jsonObject.get("UpdateWaktu").toString(), jsonObject.get("Latitute").toString(), jsonObject.get("Longitute").toString(), "0"));
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    // An empty reply shows the empty-state layout instead of the
                                    // list.
                                    if (Jarray.length() == 0) {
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
                            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }

                    } catch (Throwable t) {
                        // Any parse or storage error ends here with a generic conversion message,
                        // and the list keeps its previous contents.
                        pDialog.dismiss();
                        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert) + "GJKSGJ", Snackbar.LENGTH_LONG);
                        snackbar.show();


                    }
                }

            });
        } else {
            pDialog.dismiss();
            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG);
            snackbar.show();


        }

    }

    /**
     * Keeps the text after the last slash and drops any query and fragment. For example,
     * "AlatBukti/B1/x/foto.jpg?alt=media#top" gives "foto.jpg". With no slash, lastIndexOf returns
     * -1, so the whole string is kept.
     */
    public static String getFileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }


    /**
     * Downloads a Firebase Storage object to a file called Name inside the evidence directory,
     * creating the directory first if needed. The download runs asynchronously and both listeners
     * ignore the result, so callers cannot tell when, or whether, the file appears.
     */
    private void saveImage(String imageUrl, String Name) {

        File dir = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        FirebaseStorage storage = FirebaseStorage.getInstance();

        // Create a storage reference from the download URL
        StorageReference islandRef = storage.getReferenceFromUrl(imageUrl);

        File rootPath = dir;
        File localFile = new File(rootPath + "/" + Name);

        islandRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Local file has been created
                // no action
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // no action
            }
        });
    }

    /**
     * Builds listhistory from every local B1 row, marking rows flagged "1" as Local and all others
     * as Live. The photo field carries the row's AlatBukti JSON string. An empty table shows the
     * empty-state view and starts loadAaps, whose reply later replaces the list.
     */
    private void b1offline() {
        List<B1> b1List = sqldb.getB1All();
        for (int i = 0; i < b1List.size(); i++) {
            String status = "";
            if (b1List.get(i).getAndroid().equals("1")) {
                status = "Local";

            } else {
                status = "Live";
            }


            History history = new History();
            history.setId(b1List.get(i).getId());
            history.setTittle(namamenu);
            history.setDeskripsi(descripsimenu);
            history.setStatus(status);
            history.setTanggal(b1List.get(i).getInputWaktu());
            history.setFoto(b1List.get(i).getAlatBukti());
            listhistory.add(history);


        }
        if (b1List.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
            loadAaps();
        } else {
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
     * Background wrapper around loadAaps that shows the progress dialog and checks the connection
     * off the main thread; worker exceptions are swallowed. Because loadAaps only enqueues the
     * request, onPostExecute redraws the current list, and fetched entries arrive later through
     * loadAaps's own main-thread update.
     */
    class load extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                if (cd.isConnectingToInternet()) { //Online


                    loadAaps();

                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });

        }

    }

    /**
     * Callbacks from ListViewSwipeHistory; every position they receive indexes listhistory.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {
        }

        // A half swipe opens the editor for that entry, passing its id as a string extra named
        // "idhis".
        @Override
        public void HalfSwipeListView(int position) {
            Intent isilaporan = new Intent(HistoryB1Activity.this, B1EditActivity.class);
            isilaporan.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(isilaporan);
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

            // Fills a read-only dialog from the local B1 table. The stored row matching the tapped
            // entry is applied, and a checkbox is only ever set to checked when its answer equals "1", never
            // cleared.
            final AlertDialog alertDialog = new AlertDialog.Builder(HistoryB1Activity.this).create();


            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.activity_b1_view, null);
            alertDialog.setView(dialogLayout);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
            alertDialog.show();
            // Views are looked up only after show(), once the dialog has built its content from
            // the inflated layout.
            final EditText etKet = (EditText) alertDialog.findViewById(R.id.etKet);
            final CheckBox cb_s1 = (CheckBox) alertDialog.findViewById(R.id.cb_s1);
            final CheckBox cb_s2 = (CheckBox) alertDialog.findViewById(R.id.cb_s2);
            final CheckBox cb_s3 = (CheckBox) alertDialog.findViewById(R.id.cb_s3);
            final CheckBox cb_s4 = (CheckBox) alertDialog.findViewById(R.id.cb_s4);
            final CheckBox cb_s5 = (CheckBox) alertDialog.findViewById(R.id.cb_s5);
            final CheckBox cb_s6 = (CheckBox) alertDialog.findViewById(R.id.cb_s6);
            final CheckBox cb_s7 = (CheckBox) alertDialog.findViewById(R.id.cb_s7);
            final CheckBox cb_s8 = (CheckBox) alertDialog.findViewById(R.id.cb_s8);
            final CheckBox cb_s9 = (CheckBox) alertDialog.findViewById(R.id.cb_s9);
            // The shared recyclerView field is pointed at this dialog's grid, which
            // InitializeValuesPic then fills.
            recyclerView = (AsymmetricRecyclerView) alertDialog.findViewById(R.id.recyclerView);
            mllbtnSubmit = (LinearLayout) alertDialog.findViewById(R.id.llbtnSubmit);
            final ImageView ivFotoFullBody = (ImageView) alertDialog.findViewById(R.id.ivFotoFullBody);
            final ImageView ivClose = (ImageView) alertDialog.findViewById(R.id.ivClose);
            // The dialog button does the same as a half swipe on this entry.
            mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent isilaporan = new Intent(HistoryB1Activity.this, B1EditActivity.class);
                    isilaporan.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                    startActivity(isilaporan);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            // Every local row is scanned and rows with a different id are skipped; if none
            // matches, the fields stay blank and no photos load.
            List<B1> b1List = sqldb.getB1All();
            for (int i = 0; i < b1List.size(); i++) {
                if (!Integer.valueOf(b1List.get(i).getId()).equals(listhistory.get(position).getId())) {
                    continue;
                }

                final String Pertanyaan1 = b1List.get(i).getPertanyaan1();
                final String Pertanyaan2 = b1List.get(i).getPertanyaan2();
                final String Pertanyaan3 = b1List.get(i).getPertanyaan3();
                final String Pertanyaan4 = b1List.get(i).getPertanyaan4();
                final String Pertanyaan5 = b1List.get(i).getPertanyaan5();
                final String Pertanyaan6 = b1List.get(i).getPertanyaan6();
                final String Pertanyaan7 = b1List.get(i).getPertanyaan7();
                final String Pertanyaan8 = b1List.get(i).getPertanyaan8();
                final String Pertanyaan9 = b1List.get(i).getPertanyaan9();
                final String Keterangan = b1List.get(i).getKeterangan();
                String alatbukti = b1List.get(i).getAlatBukti();
                if (Pertanyaan1.equals("1")) {
                    cb_s1.setChecked(true);
                }if (Pertanyaan2.equals("1")) {
                    cb_s2.setChecked(true);
                }if (Pertanyaan3.equals("1")) {
                    cb_s3.setChecked(true);
                }if (Pertanyaan4.equals("1")) {
                    cb_s4.setChecked(true);
                }if (Pertanyaan5.equals("1")) {
                    cb_s5.setChecked(true);
                }if (Pertanyaan6.equals("1")) {
                    cb_s6.setChecked(true);
                }if (Pertanyaan7.equals("1")) {
                    cb_s7.setChecked(true);
                }if (Pertanyaan8.equals("1")) {
                    cb_s8.setChecked(true);
                }if (Pertanyaan9.equals("1")) {
                    cb_s9.setChecked(true);
                }
                etKet.setText(Keterangan);
                // Both lists are cleared for the matching row, so mItemList.get(0) in
                // InitializeValuesPic refers to this entry.
                mItemList.clear();
                mPathitems.clear();
                try {
                    JSONArray imageJson = new JSONArray(alatbukti);

                    for (int i2 = 0; i2 < imageJson.length(); i2++) {

                        // The local path is the evidence directory used by saveImage plus the
                        // stored file name.
                        File file = new File(HistoryB1Activity.this.getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + imageJson.getString(i2));
                        // The file is also kept in the shared static CaptureAlatBukti.fileaaps1,
                        // which holds the last photo once the loop ends.
                        CaptureAlatBukti.fileaaps1 = new File(file + "");

                        // Download the evidence photo when it is not stored locally yet
                        if (!CaptureAlatBukti.fileaaps1.exists()) {
                            // saveImage returns before the download finishes, so the thumbnail
                            // built below still points at a local path that may not exist when
                            // first drawn.
                            String url2 = MainActivity.gb.getUrlPhoto() + "AlatBukti%2FB1%2F" + MainActivity.idprovinsi + "%2F" + MainActivity.idkabupaten + "%2F" + MainActivity.idkecamatan + "%2F" + MainActivity.idkelurahan + "%2F" + imageJson.getString(i2) + "?alt=media";
                            saveImage(url2, imageJson.getString(i2));
                        }

                        String s1 = CaptureAlatBukti.fileaaps1.getPath();
                        String s2 = CaptureAlatBukti.fileaaps1.getName();

                        // Each photo fills a one-by-one cell and gets position currentOffset plus
                        // 8; for example, with currentOffset 4 every photo of this entry gets
                        // position 12.
                        ItemImage item = new ItemImage(1, s1, s2);
                        item.setColumnSpan(1);
                        item.setRowSpan(1);
                        item.setPosition(currentOffset + 8);
                        mPathitems.add(item);

                    }
                    Pathitems.clear();
                    // Copies the first two photos for display. With one photo, get(1) throws, the
                    // catch below swallows it and Pathitems keeps that single photo; with none it
                    // stays empty.
                    for (int i2 = 0; i2 < mMaxDisplay_Size; i2++) {
                        Pathitems.add(mPathitems.get(i2));
                    }
                } catch (Exception e) {
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        // With three photos, currentOffset grows by 3, so the next dialog's photos
                        // are positioned 3 higher.
                        currentOffset += mPathitems.size();
                        // The shown images and both counts go into one ItemImageAdd, which becomes
                        // the only entry of mItemList.
                        ItemImageAdd list = new ItemImageAdd(0, Pathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(list);

                        InitializeValuesPic();
                    }
                });

            }


            // The close icon only dismisses the dialog; nothing is written back.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });


        }
    };


    /**
     * Builds a fresh adapter over listhistory on every call instead of reusing the old one; each
     * change to listhistory is followed by a call here.
     */
    public void InitializeValues() {


        System.out.println("listhistory : " + listhistory);

        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);

        mListHistoryListView.invalidateViews();

        listHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the opened entry's thumbnails: the adapter gets only the shown images plus the full
     * count, so five photos give two images with a total of 5. It needs mItemList to hold an entry
     * and recyclerView to point at the dialog's grid, both of which OnClickListView sets up first.
     */
    public void InitializeValuesPic() {
        mTotal_Size = mPathitems.size();
        AdapterImageView adapter = new AdapterImageView(HistoryB1Activity.this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setRequestedColumnCount(2);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);

        // The spacing decoration is added only once, so repeated calls do not stack extra gaps
        // between cells.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        // The image adapter is wrapped so the grid can honour each item's column and row span.
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<ItemImage>(HistoryB1Activity.this, recyclerView, adapter));


        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up button closes the screen with a reverse slide animation.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                return super.onOptionsItemSelected(item);

        }
        return super.onOptionsItemSelected(item);
    }

}
