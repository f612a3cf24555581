/*
 * Lists the current user's A3ps1 history records and shows one record's details in a dialog. On
 * create, the rows stored in SQLite become History items. Only when no row is stored does it call
 * the server, which replaces the stored rows with the returned records and requests each record's
 * evidence images from Firebase Storage into a local folder. Both paths end in InitializeValues,
 * which rebinds the list view to listhistory. Tapping a row looks the record up again in SQLite by
 * id, ticks its question boxes and shows its locally saved images in a grid; a half swipe or the
 * dialog's submit button opens A3ps1EditActivity with that id.
 */
package com.evlarex.siwaslu2020.history;

import android.annotation.SuppressLint;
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
import com.evlarex.siwaslu2020.model.A3ps1;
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

public class HistoryA3ps1Activity extends AppCompatActivity {

    ListView mListHistoryListView;
    ListHistoryAdapter listHistoryAdapter;
    TextView mtvMessage;
    /**
     * Rows behind the list view, in display order; every swipe or click callback uses its position
     * argument as an index into this list to get the record id.
     */
    List<History> listhistory;


    private ConnectionDetector cd;
    SQLiteHelper sqldb;
    SharedPreferences pref;

    /**
     * Menu name and description from the first menu-access row for the user's level; both loaders
     * copy them into every History item, so they must be set before either runs. They stay empty
     * when no access row exists.
     */
    String namamenu = "";
    String descripsimenu = "";
    SweetAlertDialog pDialog;
    /**
     * Written from the OkHttp callback thread with the server's status and message strings.
     */
    private String err_no, err_msg;
    String timeMillis;
    ArrayList<ItemImage> Pathitems = new ArrayList<>();

    LinearLayout mllbtnSubmit;
    RelativeLayout mrlhistori;
    private AsymmetricRecyclerView recyclerView;
    /**
     * After each row tap this holds exactly one ItemImageAdd, because it is cleared first;
     * InitializeValuesPic reads index 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Local file entries of the evidence images for the tapped record, rebuilt on every tap.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Grows by the tapped record's image count on every tap and is not reset anywhere in this
     * activity; two taps on records with 3 and 2 images leave it at 5.
     */
    int currentOffset = 0;
    /**
     * Passed to AdapterImageView as the display limit, alongside mTotal_Size as the real image
     * count.
     */
    int mMaxDisplay_Size = 2;
    int mTotal_Size = 0;
    String createdate = "", InputWaktu = "";
    /**
     * JSON array of the plain file names for the server record being stored; its string form
     * becomes the AlatBukti column.
     */
    JSONArray imageJsonOff = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        // Preferences must be read before the level lookup below, because the menu query depends
        // on the level id decoded from them.
        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(this);

        // When no IdLevel is saved, MainActivity.level_id keeps whatever value it already had.
        String key_level = pref.getString("IdLevel", "");
        if (!key_level.equals("")) {
            MainActivity.level_id = Utils.decryption(key_level);

        }


        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout)findViewById(R.id.rlhistori);
        listhistory = new ArrayList<>();
        mtvMessage.setVisibility(View.GONE);
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        listhistory = new ArrayList<>();
        // The "1" argument selects this form's access row; only the first match is used.
        List<MenuAkses> listMA = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if (listMA.size() != 0) {
            namamenu = listMA.get(0).getnama();
            descripsimenu = listMA.get(0).getdeskripsi();
        }


        // listhistory was created just above, so it is always empty here and this branch always
        // runs.
        if (listhistory.size() == 0) {
            a3ps1offline();
            // onCreate runs on the UI thread, so runOnUiThread executes this at once, binding the
            // list a second time after a3ps1offline has already bound it.
            runOnUiThread(new Runnable() {
                public void run() {
                    // this method will be running on UI thread
                    InitializeValues();
                }
            });
        }
        // swipeListener is an instance field initialised at construction, so it already exists
        // here; Single limits the touch handling to one row at a time.
        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, HistoryA3ps1Activity.this);
        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);

    }




    /**
     * Fetches every record entered by MainActivity.user_id, with the API key in the Auth header.
     * Without a connection it only hides the progress dialog and shows a snackbar. The response is
     * handled on OkHttp's background thread, and only the final list swap and rebind are posted to
     * the UI thread.
     */
    private void loadAaps() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().header("Auth", MainActivity.gb.getAPIKey()).
                    url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a3ps1/InputOleh/" + MainActivity.user_id).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String json = response.body().string();

                    try {
                        JSONObject jsonOBJ = new JSONObject(json);
                        err_no = jsonOBJ.getString("status").toString();
                        err_msg = jsonOBJ.getString("message").toString();
                        // Status is compared as a string, so only the exact text "200" counts as
                        // success; anything else shows the server's message.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            // Items are collected in a separate list, and listhistory is replaced
                            // later on the UI thread, so the adapter's list is not changed from
                            // the network thread.
                            final List<History> fetched = new ArrayList<>();
                            final JSONArray jsonArray_data = jsonOBJ.getJSONArray("data");
                            for (int j = 0; j < jsonArray_data.length(); j++) {
                                JSONObject c = jsonArray_data.getJSONObject(j);
                                // Reset per record, so each stored row gets only its own file names.
                                imageJsonOff = new JSONArray();
                                History item = new History();
                                item.setId(Integer.valueOf(c.get("id").toString()));
                                item.setTittle(namamenu);
                                item.setDeskripsi(descripsimenu);
                                // Server records are always marked Live, and their Foto is only
                                // the base photo URL, not their file list.
                                item.setStatus("Live");
                                item.setTanggal(c.get("InputWaktu").toString());
                                item.setFoto(getString(R.string.URL_FOTO));
                                fetched.add(item);
                                try {
                                    // A malformed or missing AlatBukti is caught here, so the
                                    // record is still stored, with the names gathered before the
                                    // failure.
                                    JSONArray mArray = new JSONArray(c.get("AlatBukti").toString());
                                    for (int j2 = 0; j2 < mArray.length(); j2++) {
                                        String mPath = getFileNameFromUrl(mArray.getString(j2));
                                        imageJsonOff.put(mPath);
                                        // Each evidence path is saved under its bare file name and
                                        // requested with its slashes encoded. For example,
                                        // "alatbukti/abc.jpg" is saved as "abc.jpg" from URL_FOTO
                                        // + "alatbukti%2Fabc.jpg?alt=media".
                                        saveImage(getString(R.string.URL_FOTO) + mArray.getString(j2).replaceAll("/", "%2F") + "?alt=media", mPath);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Stored rows are wiped only when the first record is reached, so
                                // an empty data array leaves the local table untouched. If a later
                                // record throws, the earlier ones are already written, the old
                                // rows are gone and the list is not rebound.
                                if (j == 0) {
                                    sqldb.delA3ps1();
                                }
                                // The final "0" marks the row as not created on the device;
                                // a3ps1offline shows such rows as Live.
                                sqldb.addA3ps1(new A3ps1(Integer.valueOf(Integer.valueOf(c.get("id").toString())),
                                        c.get("Pertanyaan1").toString(),
                                        c.get("Pertanyaan2").toString(),
                                        c.get("Pertanyaan3").toString(),
                                        c.get("Pertanyaan4").toString(),
                                        c.get("Pertanyaan5").toString(),
                                        c.get("Pertanyaan6").toString(),
                                        c.get("Pertanyaan7").toString(),
                                        c.get("Pertanyaan8").toString(),
                                        c.get("Pertanyaan9").toString(),
                                        c.get("Keterangan").toString(),
                                        imageJsonOff.toString(),
                                        c.get("InputOleh").toString(),
                                        c.get("InputWaktu").toString(),
                                        c.get("UpdateOleh").toString(),
                                        c.get("UpdateWaktu").toString(),
                                        c.get("Latitute").toString(),
                                        c.get("Longitute").toString(),
                                        "0"
                                ));
                            }

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    pDialog.dismiss();
                                    listhistory.clear();
                                    listhistory.addAll(fetched);
                                    // The empty-state layout shows only when the server returned
                                    // no records.
                                    if (jsonArray_data.length() == 0) {
                                        mrlhistori.setVisibility(View.VISIBLE);

                                    } else {
                                        mrlhistori.setVisibility(View.GONE);
                                    }
                                    InitializeValues();


                                }
                            });

                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG)
                                    .show();
                        }

                    } catch (Throwable t) {
                        // Any parse error, missing JSON key or database failure in the success
                        // path ends here with a snackbar and no list update.
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert) + "GJKSGJ", Snackbar.LENGTH_LONG)
                                .show();
                    }

                }
            });
        } else {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * Keeps the text after the last slash and drops any query or fragment: "a/b/c.jpg?x=1#f" gives
     * "c.jpg". Without a slash, lastIndexOf returns -1, so the whole string is used; "img.png#top"
     * gives "img.png".
     */
    public static String getFileNameFromUrl(String url) {
        String parts[] = url.substring(url.lastIndexOf('/') + 1).split("\\?");
        parts = parts[0].split("#");
        return parts[0];
    }

    /**
     * Builds the evidence folder beside the app's files directory, creating it if needed, and
     * starts an asynchronous Firebase Storage download into mName there. Both listeners are empty,
     * so neither success nor failure is reported, and the caller continues before the file exists.
     */
    private void saveImage(String mUrl, String mName) {
        File mDirectory = new File(this.getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!mDirectory.exists()) {
            mDirectory.mkdirs();
        }
        StorageReference httpsReference = FirebaseStorage.getInstance().getReferenceFromUrl(mUrl);
        httpsReference.getFile(new File(mDirectory + "/" + mName)).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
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
     * Turns every stored row into a History item: Android flag "1" shows as Local, any other value
     * as Live. Foto carries the row's AlatBukti JSON string.
     */
    private void a3ps1offline() {
        List<A3ps1> listA3ps1 = sqldb.getA3ps1All();

        for (int i = 0; i < listA3ps1.size(); i++) {
            String status = "";

            if (listA3ps1.get(i).getAndroid().equals("1")) {
                status = "Local";
            } else {
                status = "Live";
            }

            History item = new History();
            item.setId(listA3ps1.get(i).getId());
            item.setTittle(namamenu);
            item.setDeskripsi(descripsimenu);
            item.setStatus(status);
            item.setTanggal(listA3ps1.get(i).getInputWaktu());
            item.setFoto(listA3ps1.get(i).getAlatBukti());
            listhistory.add(item);

        }

        // The network load is triggered only when the local table is empty, so existing local rows
        // are never refreshed from the server by this screen.
        if (listA3ps1.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
            loadAaps();
        } else {
            mrlhistori.setVisibility(View.GONE);
        }

        runOnUiThread(new Runnable() {
            public void run() {
                // this method will be running on UI thread
                InitializeValues();
            }
        });
        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Shows the progress dialog, runs loadAaps when connected and then rebinds the list.
     * Exceptions in the background step are swallowed. Since loadAaps itself enqueues the request,
     * onPostExecute runs before the server reply arrives.
     */
    class load extends AsyncTask<String, String, String> {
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
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG)
                            .show();
                }
            } catch (Exception e) {

            }

            return null;
        }


        protected void onPostExecute(String file_url) {

            runOnUiThread(new Runnable() {
                public void run() {
                    // this method will be running on UI thread
                    InitializeValues();
                }
            });

        }

    }

    /**
     * Row gesture callbacks from ListViewSwipeHistory; each position indexes listhistory.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {

        @Override
        public void onDismiss(ListView view, int[] reverseSortedPositions) {
            // Dismissed positions are iterated but nothing is done with them, so a dismiss changes
            // neither the list nor the database.
            for (int position : reverseSortedPositions) {

            }
        }

        // Opens a detail dialog for the tapped row. The record is read from SQLite by id rather
        // than from listhistory, so the dialog shows the stored values.
        @Override
        public void OnClickListView(final int position) {
            final AlertDialog dialog = new AlertDialog.Builder(HistoryA3ps1Activity.this).create();
            LayoutInflater li_list = getLayoutInflater();
            @SuppressLint("ResourceType") View layout = li_list.inflate(R.layout.activity_a3ps1_view, null);
            dialog.setView(layout);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
            // show() comes before the findViewById calls because an AlertDialog installs its view
            // only when it is created, which show() triggers; looked up earlier, the views would
            // be null.
            dialog.show();

            CheckBox cb_s1 = (CheckBox) dialog.findViewById(R.id.cb_s1);
            CheckBox cb_s2 = (CheckBox) dialog.findViewById(R.id.cb_s2);
            CheckBox cb_s3 = (CheckBox) dialog.findViewById(R.id.cb_s3);
            CheckBox cb_s4 = (CheckBox) dialog.findViewById(R.id.cb_s4);
            CheckBox cb_s5 = (CheckBox) dialog.findViewById(R.id.cb_s5);
            CheckBox cb_s6 = (CheckBox) dialog.findViewById(R.id.cb_s6);
            CheckBox cb_s7 = (CheckBox) dialog.findViewById(R.id.cb_s7);
            CheckBox cb_s8 = (CheckBox) dialog.findViewById(R.id.cb_s8);
            CheckBox cb_s9 = (CheckBox) dialog.findViewById(R.id.cb_s9);

            recyclerView = (AsymmetricRecyclerView) dialog.findViewById(R.id.recyclerView);
            mllbtnSubmit = (LinearLayout) dialog.findViewById(R.id.llbtnSubmit);
            EditText etKet = (EditText) dialog.findViewById(R.id.etKet);


            ImageView ivFotoFullBody = (ImageView) dialog.findViewById(R.id.ivFotoFullBody);
            ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

            mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the id travels to the edit screen, as a string extra named "idhis"; the
                    // edit screen must load the rest itself.
                    Intent i = new Intent(HistoryA3ps1Activity.this, A3ps1EditActivity.class);
                    i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            // A linear scan over all stored rows; if no row has the tapped id, the boxes, the note
            // and the image grid are left unchanged.
            List<A3ps1> list = sqldb.getA3ps1All();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() != listhistory.get(position).getId()) {
                    continue;
                }

                String Pertanyaan1 = list.get(i).getPertanyaan1();
                String Pertanyaan2 = list.get(i).getPertanyaan2();
                String Pertanyaan3 = list.get(i).getPertanyaan3();
                String Pertanyaan4 = list.get(i).getPertanyaan4();
                String Pertanyaan5 = list.get(i).getPertanyaan5();
                String Pertanyaan6 = list.get(i).getPertanyaan6();
                String Pertanyaan7 = list.get(i).getPertanyaan7();
                String Pertanyaan8 = list.get(i).getPertanyaan8();
                String Pertanyaan9 = list.get(i).getPertanyaan9();
                String Keterangan = list.get(i).getKeterangan();
                String AlatBukti = list.get(i).getAlatBukti();

                // Checkboxes are only ever set and never cleared, so a box ends up checked if the
                // tapped row has "1" for that question.
                if (Pertanyaan1.equals("1")) {
                    cb_s1.setChecked(true);
                }

                if (Pertanyaan2.equals("1")) {
                    cb_s2.setChecked(true);
                }

                if (Pertanyaan3.equals("1")) {
                    cb_s3.setChecked(true);
                }

                if (Pertanyaan4.equals("1")) {
                    cb_s4.setChecked(true);
                }

                if (Pertanyaan5.equals("1")) {
                    cb_s5.setChecked(true);
                }

                if (Pertanyaan6.equals("1")) {
                    cb_s6.setChecked(true);
                }

                if (Pertanyaan7.equals("1")) {
                    cb_s7.setChecked(true);
                }

                if (Pertanyaan8.equals("1")) {
                    cb_s8.setChecked(true);
                }

                if (Pertanyaan9.equals("1")) {
                    cb_s9.setChecked(true);
                }


                etKet.setText(Keterangan);

                JSONArray AlatBuktiJson;
                // Both lists are cleared before the tapped row's evidence paths are added.
                mItemList.clear();
                mPathitems.clear();
                try {
                    AlatBuktiJson = new JSONArray(AlatBukti);
                    try {

                        for (int i1 = 0; i1 < AlatBuktiJson.length(); i1++) {
                            // Each stored name is resolved into the same evidence folder saveImage
                            // writes to, so an image appears only if its download has finished.
                            String mPathAlatBukti = getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + AlatBuktiJson.getString(i1);
                            // The shared static in CaptureAlatBukti is overwritten for each image
                            // and is left pointing at the last one.
                            CaptureAlatBukti.fileaaps1 = new File(mPathAlatBukti);
                            String mPath = CaptureAlatBukti.fileaaps1.getPath();
                            String mName = CaptureAlatBukti.fileaaps1.getName();
                            ItemImage item1 = new ItemImage(1, mPath, mName);
                            mPathitems.add(item1);
                        }
                    } catch (Exception e) {

                    }
                } catch (Exception e) {
                }

                // pDialog is dismissed here even though this path never shows it.
                runOnUiThread(new Runnable() {
                    public void run() {
                        pDialog.dismiss();
                        currentOffset = currentOffset + mPathitems.size();
                        // The list is wrapped as a single item group whose image count and total
                        // are both its size; a failed JSON parse gives an empty group.
                        ItemImageAdd itemA = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(itemA);
                        InitializeValuesPic();
                    }
                });

            }


            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        }

        @Override
        public void FullSwipeListView(final int position) {
        }

        @Override
        public void HalfSwipeListView(final int position) {

            Intent i = new Intent(HistoryA3ps1Activity.this, A3ps1EditActivity.class);
            i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void LoadDataForScroll(int count) {

        }
    };

    /**
     * Builds a new adapter over listhistory on every call instead of updating the old one, then
     * forces the visible rows to redraw.
     */
    public void InitializeValues() {
        System.out.println("listhistory : " + listhistory);
        listHistoryAdapter = new ListHistoryAdapter(HistoryA3ps1Activity.this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);

        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the dialog's image grid from mItemList's first group: three columns, two-pixel
     * horizontal spacing, and the tapped record's image count as the total. recyclerView belongs
     * to the latest dialog, so this must follow a row tap.
     */
    public void InitializeValuesPic() {
        mTotal_Size = mPathitems.size();
        AdapterImageView adapter = new AdapterImageView(HistoryA3ps1Activity.this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // The spacing decoration is added once to the recycler view.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(
                getResources().getDimensionPixelSize(R.dimen._2sdp)));
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(HistoryA3ps1Activity.this, recyclerView, adapter));
        adapter.notifyDataSetChanged();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's home arrow closes the screen with a slide transition, then still
            // passes the event to the superclass.
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

}
