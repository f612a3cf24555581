/*
 * Shows the signed-in user's saved A1ps1 form entries as a swipeable list. The entries come from
 * the local SQLite table first, and the app goes to the server only when that table is empty. The
 * server path fetches the user's records over HTTP, replaces the local table with them, starts a
 * Firebase Storage download for each evidence photo, and refreshes the list from the shared
 * listhistory field. Tapping a row opens a dialog that ticks the stored answers and lays the row's
 * photos out in a two-column grid. A half swipe, or the dialog's button, opens A1ps1EditActivity
 * with the row id.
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
import com.evlarex.siwaslu2020.home.CaptureAlatBukti;
import com.evlarex.siwaslu2020.model.A1ps1;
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

public class HistoryA1ps1Activity extends AppCompatActivity {
    ListView mListHistoryListView;
    /**
     * Backing list for the ListView, shared by the offline loader, the server loader and the swipe
     * callbacks, which index it by list position.
     */
    List<History> listhistory;
    ListHistoryAdapter listHistoryAdapter;
    TextView mtvMessage;
    RelativeLayout mrlhistori;
    SQLiteHelper sqldb;
    private ConnectionDetector cd;
    private String err_msg, err_no;
    SweetAlertDialog pDialog;
    SharedPreferences pref;
    String createdate="", InputWaktu="", namamenu="", descripsimenu="";
    String timeMillis;
    /**
     * Preview subset of mPathitems, holding at most mMaxDisplay_Size photos, for the record opened
     * in the dialog.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<ItemImage>();
    private List<ItemImageAdd> mItemList = new ArrayList<ItemImageAdd>();
    /**
     * Every photo of the record currently opened in the dialog, in the order stored in its JSON
     * array.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();
    /**
     * Added to each photo's grid position, and grown by the photo count after each dialog fills
     * its grid.
     */
    int currentOffset = 0;
    int mMaxDisplay_Size = 2;
    int mTotal_Size = 0;
    /**
     * File names collected for one server record; it is replaced for each record and stored as a
     * JSON string in that row.
     */
    JSONArray imageJsonOff = new JSONArray();
    /**
     * Set each time a row's dialog opens; InitializeValuesPic draws into whichever dialog set it
     * last.
     */
    private AsymmetricRecyclerView recyclerView;
    LinearLayout mllbtnSubmit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");

        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        sqldb = new SQLiteHelper(this);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);
        // The stored level id is encrypted; an empty string means none was saved, and then
        // MainActivity.level_id keeps its current value.
        String level_id = pref.getString("IdLevel", "");
        if (!level_id.equals("")){
            MainActivity.level_id = Utils.decryption(level_id);
        }

        listhistory = new ArrayList<History>();
        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        listhistory = new ArrayList<History>();

        // Uses the static MainActivity.level_id set just above, so this lookup must stay after the
        // decryption step. The first matching menu entry supplies the title and description shown
        // on every history row.
        List<MenuAkses> listmenu = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if (listmenu.size()!=0){
            namamenu = listmenu.get(0).getnama();
            descripsimenu = listmenu.get(0).getdeskripsi();
        }

        // listhistory was created empty on the line above the lookup, so this branch runs on every
        // onCreate.
        if(listhistory.size()==0) {
            a1ps1offline();
            // onCreate runs on the main thread, so this runs at once and builds a new adapter over
            // the list that a1ps1offline has just filled.
            runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });

        }
        // swipeListener is a field initialised before onCreate runs, so it is already non-null
        // when handed to the touch helper here.
        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, this.swipeListener,HistoryA1ps1Activity.this);
        touchListener.SwipeType = touchListener.Single;
        mListHistoryListView.setOnTouchListener(touchListener);
    }

    /**
     * Downloads the user's records from the API, rewrites the local A1ps1 table and shows them as
     * "Live" rows. The request is enqueued, so this returns before any data arrives, and both
     * callbacks run on an OkHttp background thread.
     */
    private void loadAaps() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {
            final OkHttpClient client = new OkHttpClient();
            // The API key goes in an "Auth" header, and the path ends with the current user id, so
            // only that user's entries are requested.
            final Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a1ps1/InputOleh/" + MainActivity.user_id).get().build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content),
                            getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String stringResponse = response.body().string();

                    try {
                        JSONObject jobs = new JSONObject(stringResponse);
                        // Status is compared as the string "200", so a numeric status in the JSON
                        // still matches once read through getString.
                        err_no = jobs.getString("status").toString();
                        err_msg = jobs.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            final List<History> newhistory = new ArrayList<History>();
                            JSONArray jArrayItems = jobs.getJSONArray("data");
                            for (int i=0; i<jArrayItems.length(); i++) {
                                JSONObject jbrItem = jArrayItems.getJSONObject(i);
                                // Reset for each record so that one record's photo names never
                                // leak into the next row.
                                imageJsonOff = new JSONArray();
                                History mhistory = new History();
                                // A non-numeric id throws here, and the outer Throwable catch
                                // drops the rest of the response; rows already written for earlier
                                // records stay in the table.
                                mhistory.setId(Integer.valueOf(jbrItem.get("id").toString()));
                                mhistory.setTittle(namamenu);
                                mhistory.setDeskripsi(descripsimenu);
                                mhistory.setStatus("Live");
                                mhistory.setTanggal(jbrItem.get("InputWaktu").toString());
                                // Server rows carry the photo base URL as their image, while
                                // offline rows carry the stored JSON of file names.
                                mhistory.setFoto(getString(R.string.URL_FOTO));
                                newhistory.add(mhistory);

                                try {
                                    // AlatBukti is a JSON array of storage paths held as a string.
                                    // A parse failure is caught per record, so the row is still
                                    // saved with whatever names were gathered before the failure.
                                    JSONArray jArrayFoto= new JSONArray(jbrItem.get("AlatBukti").toString());
                                    for (int j=0; j<jArrayFoto.length(); j++) {
                                        String fileName = getFileNameFromUrl(jArrayFoto.getString(j));
                                        imageJsonOff.put(fileName);
                                        // Forms a Firebase Storage REST download URL by escaping
                                        // each slash. For example, the path AlatBukti/C1/a.jpg
                                        // becomes AlatBukti%2FC1%2Fa.jpg?alt=media after the base
                                        // URL, and the file is saved under the name a.jpg.
                                        saveImage(getString(R.string.URL_FOTO)+jArrayFoto.getString(j).replaceAll("/","%2F")+"?alt=media", fileName);
                                    }

                                }catch (Exception e1){
                                    e1.printStackTrace();
                                }

                                // The local table is cleared only once a first record exists. An
                                // empty data array therefore leaves old local rows in place, while
                                // the list on screen is emptied.
                                if (i == 0) {
                                    sqldb.delA1ps1();
                                }
                                // The final "0" is the Android flag; a1ps1offline shows "0" rows
                                // as "Live" and "1" rows as "Local".
                                sqldb.addA1ps1(new A1ps1(Integer.valueOf(Integer.valueOf(jbrItem.get("id").toString())), jbrItem.get("Pertanyaan1").toString(),
                                        jbrItem.get("Pertanyaan2").toString(), jbrItem.get("Pertanyaan3").toString(), jbrItem.get("Pertanyaan4").toString(),
                                        jbrItem.get("Pertanyaan5").toString(), jbrItem.get("Pertanyaan6").toString(), jbrItem.get("Pertanyaan7").toString(),
                                        jbrItem.get("Pertanyaan8").toString(), jbrItem.get("Pertanyaan9").toString(), jbrItem.get("Pertanyaan10").toString(),
                                        jbrItem.get("Pertanyaan11").toString(), jbrItem.get("Pertanyaan12").toString(), jbrItem.get("Pertanyaan13").toString(),
                                        jbrItem.get("Pertanyaan14").toString(), jbrItem.get("Keterangan").toString(), imageJsonOff.toString(),
                                        jbrItem.get("InputOleh").toString(), jbrItem.get("InputWaktu").toString(), jbrItem.get("UpdateOleh").toString(),
                                        jbrItem.get("UpdateWaktu").toString(), jbrItem.get("Latitute").toString(), jbrItem.get("Longitute").toString(),
                                        "0"));
                            }


                            // Views may only be touched on the main thread, and this callback runs
                            // on OkHttp's worker thread. newhistory is swapped in here in one step
                            // rather than added to while parsing.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    pDialog.dismiss();
                                    listhistory.clear();
                                    listhistory.addAll(newhistory);
                                    // An empty result shows the empty-state layout, and any
                                    // records hide it.
                                    if (jArrayItems.length()==0){
                                        mrlhistori.setVisibility(View.VISIBLE);
                                    }else{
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
                        // Catches JSON errors, missing keys and bad ids alike, and reports them
                        // with one generic conversion message.
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content),
                                getString(R.string.text_jcul_convert)+"GJKSGJ", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content),
                    getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the text after the last slash, then cuts off any query and fragment. For example,
     * "a/b/c.jpg?alt=media#x" becomes "c.jpg". With no slash, lastIndexOf gives -1, so the whole
     * string is kept before the query and fragment are cut.
     */
    public static String getFileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }

    /**
     * Starts an asynchronous Firebase Storage download of URL into the app's evidence folder under
     * the given name. It returns before the file exists, and success and failure are both ignored.
     */
    private void saveImage(String URL, String name) {
        // The folder sits under the app's data directory, one level above getFilesDir, and is the
        // same folder the dialog later checks for existing photos.
        File direct = new File(getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti());
        if (!direct.exists()) {
            direct.mkdirs();
        }

        FirebaseStorage storage = FirebaseStorage.getInstance();
        // getReferenceFromUrl accepts the https download URL built by callers, including the
        // %2F-escaped path.
        StorageReference mStorageRef = storage.getReferenceFromUrl(URL);

        // An existing file of the same name is overwritten by the download.
        File localFile = new File(direct+"/"+name);
        mStorageRef.getFile(localFile)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {

                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // Successfully downloaded data to local file
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // Download failures are ignored
            }
        });
    }

    /**
     * Fills listhistory from every stored A1ps1 row, tagging each row as "Local" when its Android
     * flag is "1" and "Live" otherwise. When the table is empty it shows the empty state and falls
     * back to loadAaps.
     */
    private void a1ps1offline(){
        List<A1ps1> listform1 = sqldb.getA1ps1All();

        for(int i=0;i<listform1.size();i++){
            String status = "";
            if (listform1.get(i).getAndroid().equals("1")){
                status = "Local";
            }else{
                status = "Live";
            }

           History mhistory = new History();
            mhistory.setId(listform1.get(i).getId());
            mhistory.setTittle(namamenu);
            mhistory.setDeskripsi(descripsimenu);
            mhistory.setStatus(status);
            mhistory.setTanggal(listform1.get(i).getInputWaktu());
            mhistory.setFoto(listform1.get(i).getAlatBukti());
            listhistory.add(mhistory);
        }
        if(listform1.size()==0){
            mrlhistori.setVisibility(View.VISIBLE);

            // Only reached with an empty table, so a server fetch never overwrites rows that have
            // not been shown yet.
            loadAaps();
        }else{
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
     * Builds a new adapter over the shared listhistory each time, so every loader can call this
     * after changing the list, without keeping an adapter reference.
     */
    public void InitializeValues() {
        System.out.println("listhistory : "+listhistory);
        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Needs recyclerView from the open dialog and at least one entry in mItemList. It always draws
     * mItemList.get(0), which is the entry just added, because the dialog clears the list first.
     */
    public void InitializeValuesPic() {
        mTotal_Size = mPathitems.size();
        // Shows at most mMaxDisplay_Size tiles out of mTotal_Size photos; for example, 5 photos
        // show 2 tiles out of a total of 5.
        final AdapterImageView mAdapter = new AdapterImageView(HistoryA1ps1Activity.this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        final int spanCount = 2;
        recyclerView.setRequestedColumnCount(spanCount);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // Adding the spacing decoration only when none exists stops the gaps from stacking when
        // the grid is rebuilt.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, mAdapter));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Swipe and tap callbacks from ListViewSwipeHistory. Each gets a position in listhistory and
     * reads the row id from it.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks(){

        @Override
        public void FullSwipeListView(int position) {
        }

        @Override
        public void HalfSwipeListView(int position) {
            // The id travels as a string extra named "idhis".
            Intent in = new Intent(HistoryA1ps1Activity.this, A1ps1EditActivity.class);
            in.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(in);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void LoadDataForScroll(int count) {
        }

        @Override
        public void OnClickListView(final int position) {
            // Builds a dialog for the tapped row, ticks its stored answers, fills the note and
            // loads its photos into the grid.
            final AlertDialog viewDialog = new AlertDialog.Builder(HistoryA1ps1Activity.this).create();
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.activity_a1ps1_view, null);
            viewDialog.setView(dialogLayout);
            viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            viewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            viewDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
            // The dialog's views exist only after show() installs its content, so every
            // findViewById below depends on this call coming first.
            viewDialog.show();

            CheckBox cbs1 = viewDialog.findViewById(R.id.cb_s1);
            CheckBox cbs2 = viewDialog.findViewById(R.id.cb_s2);
            CheckBox cbs3 = viewDialog.findViewById(R.id.cb_s3);
            CheckBox cbs4 = viewDialog.findViewById(R.id.cb_s4);
            CheckBox cbs5 = viewDialog.findViewById(R.id.cb_s5);
            CheckBox cbs6 = viewDialog.findViewById(R.id.cb_s6);
            CheckBox cbs7 = viewDialog.findViewById(R.id.cb_s7);
            CheckBox cbs8 = viewDialog.findViewById(R.id.cb_s8);
            CheckBox cbs9 = viewDialog.findViewById(R.id.cb_s9);
            CheckBox cbs10 = viewDialog.findViewById(R.id.cb_s10);
            CheckBox cbs11 = viewDialog.findViewById(R.id.cb_s11);
            CheckBox cbs12 = viewDialog.findViewById(R.id.cb_s12);
            CheckBox cbs13 = viewDialog.findViewById(R.id.cb_s13);
            CheckBox cbs14 = viewDialog.findViewById(R.id.cb_s14);

            recyclerView = (AsymmetricRecyclerView) viewDialog.findViewById(R.id.recyclerView);

            mllbtnSubmit = viewDialog.findViewById(R.id.llbtnSubmit);

            EditText etket = viewDialog.findViewById(R.id.etKet);
            ImageView ivfullbody = viewDialog.findViewById(R.id.ivFotoFullBody);

            ImageView ivclose = viewDialog.findViewById(R.id.ivClose);

            final AlertDialog dialog = viewDialog;

            mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(HistoryA1ps1Activity.this, A1ps1EditActivity.class);
                    in.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            // Only the stored row whose id matches the tapped item is applied to the checkboxes
            // and text field.
            List<A1ps1> data1 = sqldb.getA1ps1All();

            // If no stored row has the tapped id, the dialog stays at its layout defaults and no
            // grid adapter is set.
            for (int i=0; i<data1.size();i++){
                if (data1.get(i).getId() != listhistory.get(position).getId()) {
                    continue;
                }
                String Pertanyaan1 = data1.get(i).getPertanyaan1(), Pertanyaan2 = data1.get(i).getPertanyaan2(),
                        Pertanyaan3 = data1.get(i).getPertanyaan3(), Pertanyaan4 = data1.get(i).getPertanyaan4(),
                        Pertanyaan5 = data1.get(i).getPertanyaan5(), Pertanyaan6 = data1.get(i).getPertanyaan6(),
                        Pertanyaan7 = data1.get(i).getPertanyaan7(), Pertanyaan8 = data1.get(i).getPertanyaan8(),
                        Pertanyaan9 = data1.get(i).getPertanyaan9(), Pertanyaan10 = data1.get(i).getPertanyaan10(),
                        Pertanyaan11 = data1.get(i).getPertanyaan11(), Pertanyaan12 = data1.get(i).getPertanyaan12(),
                        Pertanyaan13 = data1.get(i).getPertanyaan13(), Pertanyaan14 = data1.get(i).getPertanyaan14(),
                        keterangan = data1.get(i).getKeterangan();
                String photo = data1.get(i).getAlatBukti();

                // Only the exact string "1" ticks a box; any other value, including an empty one,
                // leaves the layout's default state.
                if(Pertanyaan1.equals("1")){
                    cbs1.setChecked(true);
                }

                if(Pertanyaan2.equals("1")){
                    cbs2.setChecked(true);
                }

                if(Pertanyaan3.equals("1")){
                    cbs3.setChecked(true);
                }

                if(Pertanyaan4.equals("1")){
                    cbs4.setChecked(true);
                }

                if(Pertanyaan5.equals("1")){
                    cbs5.setChecked(true);
                }

                if(Pertanyaan6.equals("1")){
                    cbs6.setChecked(true);
                }

                if(Pertanyaan7.equals("1")){
                    cbs7.setChecked(true);
                }

                if(Pertanyaan8.equals("1")){
                    cbs8.setChecked(true);
                }

                if(Pertanyaan9.equals("1")){
                    cbs9.setChecked(true);
                }

                if(Pertanyaan10.equals("1")){
                    cbs10.setChecked(true);
                }

                if(Pertanyaan11.equals("1")){
                    cbs11.setChecked(true);
                }

                if(Pertanyaan12.equals("1")){
                    cbs12.setChecked(true);
                }

                if(Pertanyaan13.equals("1")){
                    cbs13.setChecked(true);
                }

                if(Pertanyaan14.equals("1")){
                    cbs14.setChecked(true);
                }
                etket.setText(keterangan);

                // Clears the previous dialog's photos so that this record's grid starts empty.
                mItemList.clear();
                mPathitems.clear();
                Pathitems.clear();
                try {
                    JSONArray jFoto = new JSONArray(photo);
                    for (int j = 0; j < jFoto.length(); j++) {
                        // Writes the shared static CaptureAlatBukti.fileaaps1, so other code
                        // reading it afterwards sees this record's last photo.
                        CaptureAlatBukti.fileaaps1 = new File(HistoryA1ps1Activity.this.getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/"+MainActivity.gb.getDirAlatBukti()+"/" + jFoto.getString(j));
                        if (!CaptureAlatBukti.fileaaps1.exists()) {
                            String now_name = jFoto.getString(j);
                            // This path is built from MainActivity.PathLevel, the folder the form
                            // uploads to, so it must be set before the dialog opens. It is not the
                            // path stored with the record.
                            saveImage(MainActivity.gb.getUrlPhoto() + "AlatBukti%2FC1%2F" + MainActivity.PathLevel.replaceAll("/", "%2F") + "%2F" + jFoto.getString(j) + "?alt=media", now_name);
                        }

                        // The tile points at the local path even when the download above is still
                        // running.
                        ItemImage mItemImage = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                        mItemImage.setColumnSpan(1);
                        mItemImage.setRowSpan(1);
                        // Every photo of one record gets the same position: for example, with
                        // currentOffset 0 and 3 photos, each gets 8, and the next dialog starts at
                        // 11.
                        mItemImage.setPosition(currentOffset + 8);
                        mPathitems.add(mItemImage);
                    }
                    Pathitems.clear();
                    // Takes the first two photos as the preview. With one photo, get(1) throws,
                    // the empty catch ends the loop, and Pathitems keeps one entry; with none, it
                    // stays empty.
                    for (int j = 0; j < mMaxDisplay_Size; j++) {
                        Pathitems.add(mPathitems.get(j));
                    }
                } catch (Exception e) {

                }

                // Posted for the tapped row. Each post appends to mItemList and rebuilds the
                // grid, and currentOffset grows by the photo count each time.
                HistoryA1ps1Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        currentOffset = currentOffset + mPathitems.size();
                        // Both counts are the full photo count, while Pathitems holds only the
                        // preview subset.
                        ItemImageAdd mItemImageAdd = new ItemImageAdd(0, Pathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(mItemImageAdd);
                        InitializeValuesPic();
                    }
                });
            }

            // Closing only dismisses the dialog; the grid and lists keep this record's data until
            // the next tap clears them.
            ivclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });


        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            for (int position : reverseSortedPositions) {

            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only Home, finishing with the reverse slide; every item still reaches the
        // superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                this.overridePendingTransition(R.anim.left_to_right,
                        R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs loadAaps when a connection exists. The request is only enqueued, so onPostExecute
     * normally redraws the current list before the server data arrives, and loadAaps redraws again
     * afterwards.
     */
    class load extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... param){
            try {
                if(cd.isConnectingToInternet()){
                    loadAaps();
                }else{
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content),
                            getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            }catch (Exception e){
            }

            return null;
        }
        /**
         * onPostExecute already runs on the main thread, so the posted Runnable only defers the
         * redraw to the next message loop turn.
         */
        protected void onPostExecute(String result){
            runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });
        }
    }

}
