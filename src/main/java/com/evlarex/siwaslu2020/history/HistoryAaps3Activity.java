/*
 * Lists the signed-in user's stored Aaps3 records and shows each record's answers and evidence
 * files. onCreate reads the menu title for form "3" from SQLite. aaps3offline then fills
 * listhistory from the local Aaps3 table and calls loadAaps only when that table is empty;
 * loadAaps fetches the user's records from the API, replaces the local rows and downloads their
 * files. Tapping a row opens a dialog built from the local row, while a half swipe or the dialog's
 * submit button opens Aaps3EditActivity with the record id. The list fields, the image lists and
 * pDialog are shared by all these paths.
 */
package com.evlarex.siwaslu2020.history;

import android.app.AlertDialog;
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
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps3;
import com.evlarex.siwaslu2020.model.Aaps3;
import com.evlarex.siwaslu2020.model.History;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.model.ItemImageAdd;
import com.evlarex.siwaslu2020.model.MenuAkses;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.RoundedTransformation;
import com.evlarex.siwaslu2020.utilities.SpacesItemDecoration;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.squareup.picasso.Picasso;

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

/**
 * OkHttp callbacks run on a background thread, so every change to the list or a dialog is posted
 * back with runOnUiThread.
 */
public class HistoryAaps3Activity extends AppCompatActivity{
    /**
     * err_no and err_msg hold the status and message of the last parsed API response; each OkHttp
     * callback overwrites both.
     */
    private String err_no;
    private String err_msg;
    SharedPreferences pref;
    SweetAlertDialog pDialog;
    String createdate = "";
    String InputWaktu = "";
    String namamenu = "";
    String descripsimenu = "";
    List<History> listhistory;
    ListView mListHistoryListView;
    TextView mtvMessage;
    ListHistoryAdapter listHistoryAdapter;
    SQLiteHelper sqldb;
    private ConnectionDetector cd;
    LinearLayout mllbtnSubmit;
    String timeMillis;
    RelativeLayout mrlhistori;
    /**
     * Pathitems is the preview subset: the first mMaxDisplay_Size entries of mPathitems for the
     * record shown in the open dialog.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<ItemImage>();

    private AsymmetricRecyclerView recyclerView;
    /**
     * mItemList holds one ItemImageAdd per shown record; it is cleared before each dialog fills
     * it, so InitializeValuesPic can read index 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<ItemImageAdd>();
    /**
     * mPathitems holds every evidence file of the record being shown, whether it is already on
     * disk or still downloading.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();
    /**
     * currentOffset grows by the file count after each dialog and is never reset, so positions set
     * in a later dialog start higher. mMaxDisplay_Size caps the preview at 2 files, and
     * mTotal_Size is set from mPathitems in InitializeValuesPic.
     */
    int currentOffset = 0, mMaxDisplay_Size = 2, mTotal_Size = 0;
    /**
     * imageJsonOff collects the local file names of one server record; loadAaps rebuilds it for
     * each record and stores its text as that row's AlatBukti.
     */
    JSONArray imageJsonOff = new JSONArray();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        cd = new ConnectionDetector(this);
        // toolbar
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        pref = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(this);

        // cek status login
        String IdLevel = pref.getString("IdLevel", "");
        if(!IdLevel.equals("")){
            MainActivity.level_id = Utils.decryption(IdLevel);
        }
        //Listview
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);
        listhistory = new ArrayList<>();
        mtvMessage.setVisibility(View.GONE);
        // Select Item
        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        listhistory = new ArrayList<History>();
        //GET KATEGORI
        List<MenuAkses> getmenukategori3;
        // The name and description of the first menu entry for this level and form "3" become the
        // title and description of every history row. If no entry is found, both stay "".
        getmenukategori3 = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "3");
        if(getmenukategori3.size() != 0){
            namamenu = getmenukategori3.get(0).getnama();
            descripsimenu = getmenukategori3.get(0).getdeskripsi();
        }
        // listhistory was created just above, so this test always passes here and aaps3offline
        // runs on every create.
        if(listhistory.size() == 0){
            aaps3offline();
            // onCreate is already on the UI thread, so this runnable runs at once and rebuilds the
            // adapter a second time after aaps3offline has rebuilt it.
            runOnUiThread(new Runnable() {
                public void run() {
                    InitializeValues();
                }
            });
        }
        // In Single mode the touch listener turns gestures on the ListView into calls on
        // swipeListener; every position it passes indexes listhistory.
        final ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, HistoryAaps3Activity.this);
        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);
    }
    /**
     * Swipe and tap handlers for the history list. Only the half swipe and the tap act; the
     * full-swipe, scroll and dismiss hooks change nothing.
     */
    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {
        }

        @Override
        public void HalfSwipeListView(final int position) {
            // The record id is sent as a String in the extra "idhis", which is the same key the
            // dialog's submit button uses.
            Intent intent = new Intent(HistoryAaps3Activity.this,Aaps3EditActivity.class);
            intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        }

        @Override
        public void LoadDataForScroll(int count) {

        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            // The loop body is empty, so dismissed positions stay in listhistory and in the
            // adapter.
            for (int position : reverseSortedPositions) {
            }
        }

        @Override
        public void OnClickListView(final int position) {
            // requestWindowFeature is called before show(), which is when the dialog window sets
            // up its content.
            final AlertDialog dialog = new AlertDialog.Builder(HistoryAaps3Activity.this).create();
            final LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.activity_aaps3_view, null);
            dialog.setView(dialogView);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
            dialog.show();
            // The views are looked up after show(), because an AlertDialog builds its content view
            // only when it is first shown.
            CheckBox cb_s1 = (CheckBox) dialog.findViewById(R.id.cb_s1);
            CheckBox cb_s2 = (CheckBox) dialog.findViewById(R.id.cb_s2);
            CheckBox cb_s3 = (CheckBox) dialog.findViewById(R.id.cb_s3);
            CheckBox cb_s4 = (CheckBox) dialog.findViewById(R.id.cb_s4);
            CheckBox cb_s5 = (CheckBox) dialog.findViewById(R.id.cb_s5);

            CheckBox cb_s6 = (CheckBox) dialog.findViewById(R.id.cb_s6);
            CheckBox cb_s7 = (CheckBox) dialog.findViewById(R.id.cb_s7);
            CheckBox cb_s8 = (CheckBox) dialog.findViewById(R.id.cb_s8);
            CheckBox cb_s9 = (CheckBox) dialog.findViewById(R.id.cb_s9);
            CheckBox cb_s10 = (CheckBox) dialog.findViewById(R.id.cb_s10);
            CheckBox cb_s11 = (CheckBox) dialog.findViewById(R.id.cb_s11);

            CheckBox cb_s12 = (CheckBox) dialog.findViewById(R.id.cb_s12);
            CheckBox cb_s13 = (CheckBox) dialog.findViewById(R.id.cb_s13);
            CheckBox cb_s14 = (CheckBox) dialog.findViewById(R.id.cb_s14);

            // The recyclerView field is pointed at this dialog's grid; InitializeValuesPic draws
            // into whichever dialog set it last.
            recyclerView = (AsymmetricRecyclerView) dialog.findViewById(R.id.recyclerView);

            mllbtnSubmit =(LinearLayout)dialog.findViewById(R.id.llbtnSubmit);

            final EditText et_ket = (EditText) dialog.findViewById(R.id.etKet);
            final ImageView ivFotoFullBody = (ImageView)dialog.findViewById(R.id.ivFotoFullBody);
            ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
            // Submit opens the same edit screen as a half swipe, with the same "idhis" extra; the
            // dialog stays open underneath.
            mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HistoryAaps3Activity.this,Aaps3EditActivity.class);
                    intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
            });
            // All local rows are read, and rows whose id differs from the tapped history entry are
            // skipped. If no row matches, the dialog keeps unchecked boxes and an empty grid.
            final List<Aaps3> aaps3 = sqldb.getAaps3All();
            for(int i = 0;i < aaps3.size();i++){
                if(aaps3.get(i).getId() != listhistory.get(position).getId()){
                    continue;
                }
                final String s1 = aaps3.get(i).getPertanyaan1();
                final String s2= aaps3.get(i).getPertanyaan2();
                final String s3= aaps3.get(i).getPertanyaan3();
                final String s4= aaps3.get(i).getPertanyaan4();
                final String s5= aaps3.get(i).getPertanyaan5();

                final String s6 = aaps3.get(i).getPertanyaan6();
                final String s7= aaps3.get(i).getPertanyaan7();
                final String s8= aaps3.get(i).getPertanyaan8();
                final String s9= aaps3.get(i).getPertanyaan9();
                final String s10= aaps3.get(i).getPertanyaan10();
                final String s11= aaps3.get(i).getPertanyaan11();
                final String s12 = aaps3.get(i).getPertanyaan12();
                final String s13= aaps3.get(i).getPertanyaan13();
                final String s14= aaps3.get(i).getPertanyaan14();
                final String sket = aaps3.get(i).getKeterangan();
                final String alatBukti = aaps3.get(i).getAlatBukti();
                // s1
                if(s1.equals("1")){
                    cb_s1.setChecked(true);
                }
                //s2
                if(s2.equals("1")){
                    cb_s2.setChecked(true);
                }
                //s3
                if(s3.equals("1")){
                    cb_s3.setChecked(true);
                }
                //s4
                if(s4.equals("1")){
                    cb_s4.setChecked(true);
                }
                //s5
                if(s5.equals("1")){
                    cb_s5.setChecked(true);
                }
                //s6
                if(s6.equals("1")){
                    cb_s6.setChecked(true);
                }
                //s7
                if(s7.equals("1")){
                    cb_s7.setChecked(true);
                }
                //s8
                if(s8.equals("1")){
                    cb_s8.setChecked(true);
                }
                //s9
                if(s9.equals("1")){
                    cb_s9.setChecked(true);
                }
                //s10
                if(s10.equals("1")){
                    cb_s10.setChecked(true);
                }
                //s11
                if(s11.equals("1")){
                    cb_s11.setChecked(true);
                }
                //s12
                if(s12.equals("1")){
                    cb_s12.setChecked(true);
                }
                //s13
                if(s13.equals("1")){
                    cb_s13.setChecked(true);
                }
                //s14
                if(s14.equals("1")){
                    cb_s14.setChecked(true);
                }
                //ketrangan
                if(!sket.equals("")){
                    et_ket.setText(sket);
                }

                //video
                // Cleared so that the grid shows only the files of this record.
                mItemList.clear();
                mPathitems.clear();
                try {
                    // AlatBukti is a JSON array of file names. If it does not parse, the catch
                    // below skips the rest, and both lists stay empty.
                    JSONArray foto = new JSONArray(alatBukti);
                    for (int j = 0; j < foto.length(); j++) {
                        // Each name is resolved under the parent of the app's files directory, in
                        // gb.getDir()/gb.getDirAlatBukti(), which is the same folder saveImage
                        // writes to. The result is kept in the static
                        // CaptureAlatBuktiAaps3.fileaaps3.
                        CaptureAlatBuktiAaps3.fileaaps3 = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir()+"/" + MainActivity.gb.getDirAlatBukti() + "/"+foto.getString(j));
                        if(CaptureAlatBuktiAaps3.fileaaps3.exists()){

                        }else{
                            final String filenameServer = foto.getString(j);
                            // A file missing on disk is fetched from storage. The URL uses the
                            // %2F-encoded path
                            // AlatBukti/A3/<provinsi>/<kabupaten>/<kecamatan>/<kelurahan>/<name>
                            // followed by "?alt=media".
                            final String url = MainActivity.gb.getUrlPhoto() +"AlatBukti%2FA3%2F" + MainActivity.idprovinsi + "%2F" +
                                    MainActivity.idkabupaten + "%2F" + MainActivity.idkecamatan + "%2F" + MainActivity.idkelurahan + "%2F" +
                                    foto.getString(j) + "?alt=media";

                            // The download runs asynchronously, so the path below enters the grid
                            // before the file may exist.
                            saveImage(url,filenameServer);
                        }
                        String path_foto = CaptureAlatBuktiAaps3.fileaaps3.getPath();
                        String nama_foto = CaptureAlatBuktiAaps3.fileaaps3.getName();

                        // Every file gets a 1x1 span and the position currentOffset+8, so all
                        // files of one record share the same position value.
                        ItemImage bean = new ItemImage(1,path_foto, nama_foto);
                        bean.setColumnSpan(1);
                        bean.setRowSpan(1);
                        bean.setPosition(currentOffset+8);
                        mPathitems.add(bean);
                    }
                    Pathitems.clear();
                    // For example, with three files, Pathitems gets indexes 0 and 1 while
                    // mPathitems keeps all three, and the total count passed on is 3.
                    for(int k = 0; k < mMaxDisplay_Size; k++){
                        Pathitems.add(mPathitems.get(k));
                    }
                }catch (Exception e){
                }
                // One runnable is posted per matching row. It advances currentOffset by the file
                // count, so a three-file record moves it from 0 to 3.
                runOnUiThread(new Runnable() {
                    public void run() {
                        pDialog.dismiss();
                        currentOffset = currentOffset+mPathitems.size();

                        // The entry carries the preview list and passes the full file count twice;
                        // InitializeValuesPic then builds the grid from mItemList index 0.
                        ItemImageAdd itemImageAdd= new ItemImageAdd(0, Pathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(itemImageAdd);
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
    /**
     * Fetches one record from "aaps3/id/<id>" with the API-KEY header and shows it in a read-only
     * dialog filled from the server data. The local table is not used. The progress dialog stays
     * up until the response or a failure.
     */
    private void loadData(final String id){
        // Init Progress
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext())+"aaps3/id/" + id)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_slow_connection_msg) , Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed as JSON, and "status" is compared as the string "200". Any
                // other status shows the server's message in a Snackbar.
                final String myResponse = response.body().string();
                try{
                    JSONObject jsonRootObject = new JSONObject(myResponse);
                    err_no = jsonRootObject.getString("status").toString();
                    err_msg = jsonRootObject.getString("message").toString();
                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                        // Each element of "data" is read on the network thread into final copies
                        // and opens its own dialog on the UI thread, so two elements would open
                        // two dialogs.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            final String Pertanyaan1 = jsonObject.getString("Pertanyaan1").toString();
                            final String Pertanyaan2 = jsonObject.getString("Pertanyaan2").toString();
                            final String Pertanyaan3 = jsonObject.getString("Pertanyaan3").toString();
                            final String Pertanyaan4 = jsonObject.getString("Pertanyaan4").toString();
                            final String Pertanyaan5 = jsonObject.getString("Pertanyaan5").toString();
                            final String Pertanyaan6 = jsonObject.getString("Pertanyaan6").toString();
                            final String Pertanyaan7 = jsonObject.getString("Pertanyaan7").toString();
                            final String Pertanyaan8 = jsonObject.getString("Pertanyaan8").toString();
                            final String Pertanyaan9 = jsonObject.getString("Pertanyaan9").toString();
                            final String Pertanyaan10 = jsonObject.getString("Pertanyaan10").toString();
                            final String Pertanyaan11 = jsonObject.getString("Pertanyaan11").toString();
                            final String Pertanyaan12 = jsonObject.getString("Pertanyaan12").toString();
                            final String Pertanyaan13 = jsonObject.getString("Pertanyaan13").toString();
                            final String Pertanyaan14 = jsonObject.getString("Pertanyaan14").toString();
                            final String Keterangan = jsonObject.getString("Keterangan").toString();
                            final String AlatBukti = jsonObject.getString("AlatBukti").toString();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    final AlertDialog dialog = new AlertDialog.Builder(HistoryAaps3Activity.this).create();
                                    final LayoutInflater inflater = getLayoutInflater();
                                    final View dialogView = inflater.inflate(R.layout.activity_aaps3_view, null);
                                    dialog.setView(dialogView);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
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
                                    CheckBox cb_s10 = (CheckBox) dialog.findViewById(R.id.cb_s10);
                                    CheckBox cb_s11 = (CheckBox) dialog.findViewById(R.id.cb_s11);

                                    CheckBox cb_s12 = (CheckBox) dialog.findViewById(R.id.cb_s12);
                                    CheckBox cb_s13 = (CheckBox) dialog.findViewById(R.id.cb_s13);
                                    CheckBox cb_s14 = (CheckBox) dialog.findViewById(R.id.cb_s14);

                                    // Here the note field is used as a TextView and is always set,
                                    // even to "", unlike in OnClickListView.
                                    final TextView et_ket = (TextView) dialog.findViewById(R.id.etKet);
                                    final ImageView ivFotoFullBody = (ImageView)dialog.findViewById(R.id.ivFotoFullBody);
                                    ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

                                    ivClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // s1
                                    if(Pertanyaan1.equals("1")){
                                        cb_s1.setChecked(true);
                                    }
                                    //s2
                                    if(Pertanyaan2.equals("1")){
                                        cb_s2.setChecked(true);
                                    }
                                    //s3
                                    if(Pertanyaan3.equals("1")){
                                        cb_s3.setChecked(true);
                                    }
                                    //s4
                                    if(Pertanyaan4.equals("1")){
                                        cb_s4.setChecked(true);
                                    }
                                    //s5
                                    if(Pertanyaan5.equals("1")){
                                        cb_s5.setChecked(true);
                                    }
                                    //s6
                                    if(Pertanyaan6.equals("1")){
                                        cb_s6.setChecked(true);
                                    }
                                    //s7
                                    if(Pertanyaan7.equals("1")){
                                        cb_s7.setChecked(true);
                                    }
                                    //s8
                                    if(Pertanyaan8.equals("1")){
                                        cb_s8.setChecked(true);
                                    }
                                    //s9
                                    if(Pertanyaan9.equals("1")){
                                        cb_s9.setChecked(true);
                                    }
                                    //s10
                                    if(Pertanyaan10.equals("1")){
                                        cb_s10.setChecked(true);
                                    }
                                    //s11
                                    if(Pertanyaan11.equals("1")){
                                        cb_s11.setChecked(true);
                                    }
                                    //s12
                                    if(Pertanyaan12.equals("1")){
                                        cb_s12.setChecked(true);
                                    }
                                    //s13
                                    if(Pertanyaan13.equals("1")){
                                        cb_s13.setChecked(true);
                                    }
                                    //s14
                                    if(Pertanyaan14.equals("1")){
                                        cb_s14.setChecked(true);
                                    }
                                    //ketrangan
                                    et_ket.setText(Keterangan);
                                    //photo
                                    final String url = getString(R.string.URL_FOTO) + AlatBukti;
                                    try{
                                        Picasso.with(HistoryAaps3Activity.this)
                                            .load(url)
                                            .placeholder(R.drawable.nopic)
                                            .transform(new RoundedTransformation(50, 8))
                                            .resize(500,500)
                                            .into(ivFotoFullBody);
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }


                                }
                            });
                        }
                    } else {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_SHORT).show();
                    }
                }catch (Throwable t){
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Fetches every record entered by MainActivity.user_id, using the "Auth" header. It rebuilds
     * both the local Aaps3 table and listhistory from the result.
     */
    private void loadAaps(){
        // Init Progress
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        // When there is no connection, the progress dialog is closed and a no-connection message
        // is shown without a request.
        if (cd.isConnectingToInternet()){
            OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext())+"aaps3/InputOleh/" + MainActivity.user_id)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String myResponse = response.body().string();
                    try{
                        JSONObject jsonRootObject = new JSONObject(myResponse);
                        err_no = jsonRootObject.getString("status").toString();
                        err_msg = jsonRootObject.getString("message").toString();
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            // Rows are collected in fetched on the network thread, and listhistory
                            // is swapped only on the UI thread, so the adapter never sees a
                            // half-built list.
                            final List<History> fetched = new ArrayList<History>();
                            JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The name list is reset for each record so file names never carry
                                // over from the previous record.
                                imageJsonOff = new JSONArray();
                                History historyOnline = new History();
                                historyOnline.setId(Integer.valueOf(jsonObject.get("id").toString()));
                                historyOnline.setTittle(namamenu);
                                historyOnline.setDeskripsi(descripsimenu);
                                // Server rows are marked "Live" and stored with the android flag
                                // "0", which aaps3offline also maps to "Live".
                                historyOnline.setStatus("Live");
                                historyOnline.setTanggal(jsonObject.get("InputWaktu").toString());
                                // The history row's foto here is the base photo URL, not the
                                // record's file names.
                                historyOnline.setFoto(getString(R.string.URL_FOTO));

                                fetched.add(historyOnline);
                                try{
                                    // The server's AlatBukti is a JSON array of storage paths, and
                                    // the last segment of each path becomes the local file name.
                                    // If parsing fails, the error is printed and the record is
                                    // stored with the names collected so far.
                                    JSONArray array = new JSONArray(jsonObject.get("AlatBukti").toString());
                                    for(int j = 0; j < array.length(); j++){
                                        //filenameServer
                                        String filenameServerJsonOff = getFileNameFromUrl(array.getString(j));
                                        imageJsonOff.put(filenameServerJsonOff);

                                        // Slashes are encoded for the storage URL. For example,
                                        // "A3/x/y.jpg" becomes URL_FOTO +
                                        // "A3%2Fx%2Fy.jpg?alt=media".
                                        final String url = getString(R.string.URL_FOTO) + array.getString(j).replaceAll("/","%2F") +"?alt=media";
                                        saveImage(url,filenameServerJsonOff);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // The local table is cleared only while the first record is
                                // processed. Empty data therefore keeps the old rows, and
                                // non-empty data replaces them all.
                                if(i == 0){
                                    sqldb.delAaps3();
                                }
                                // The row is stored with bare local file names instead of server
                                // paths, so OnClickListView can find the files in the folder
                                // saveImage writes to.
                                sqldb.addAaps3(new Aaps3(Integer.valueOf(Integer.valueOf(jsonObject.get("id").toString())), jsonObject.get("Pertanyaan1").toString()
                                        , jsonObject.get("Pertanyaan2").toString(), jsonObject.get("Pertanyaan3").toString(), jsonObject.get("Pertanyaan4").toString()
                                        , jsonObject.get("Pertanyaan5").toString(), jsonObject.get("Pertanyaan6").toString(), jsonObject.get("Pertanyaan7").toString()
                                        , jsonObject.get("Pertanyaan8").toString(), jsonObject.get("Pertanyaan9").toString(), jsonObject.get("Pertanyaan10").toString()
                                        , jsonObject.get("Pertanyaan11").toString(), jsonObject.get("Pertanyaan12").toString(), jsonObject.get("Pertanyaan13").toString()
                                        , jsonObject.get("Pertanyaan14").toString(), jsonObject.get("Keterangan").toString(), imageJsonOff.toString(), jsonObject.get("InputOleh").toString()
                                        , jsonObject.get("InputWaktu").toString(), jsonObject.get("UpdateOleh").toString(), jsonObject.get("UpdateWaktu").toString(), jsonObject.get("Latitute").toString()
                                        , jsonObject.get("Longitute").toString(), "0"));
                            }
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    pDialog.dismiss();
                                    listhistory.clear();
                                    listhistory.addAll(fetched);
                                    // data clear
                                    if(jsonArray.length() == 0){
                                        mrlhistori.setVisibility(View.VISIBLE);
                                    }else{
                                        mrlhistori.setVisibility(View.GONE);
                                    }
                                    InitializeValues();

                                }
                            });
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_SHORT).show();
                        }
                    }catch (Throwable t){
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert)+"GJKSGJ", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_SHORT).show();
        }
    }
    /**
     * Keeps the text after the last '/' and cuts it at the first '?' and then at the first '#'.
     * For example, "a/b/c.jpg?x=1#f" gives "c.jpg", and a string without '/' is kept whole because
     * lastIndexOf returns -1.
     */
    public static String getFileNameFromUrl(String url) {
        return  url.substring( url.lastIndexOf('/')+1, url.length() ).split(
                "\\?")[0].split("#")[0];
    }
    /**
     * Downloads one storage object into the evidence folder under filenameServer. Callers pass the
     * file name only, never a path.
     */
    private void saveImage(String url, final String filenameServer) {
        // Make new directory if not created
        File myDirectory = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        }

        File file = new File(myDirectory + "/"+filenameServer);

        FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        // getReferenceFromUrl throws on a URL it cannot map. Both callers make this call inside
        // their own try blocks, so the error ends there.
        StorageReference storageReference = firebaseStorage.getReferenceFromUrl(url);

        // Both listeners are empty, so success or failure is never reported, and callers go on
        // without waiting for the file.
        storageReference.getFile(file).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            }
        }) .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });
    }
    /**
     * Asks the server for the user's latest record. If no local row matches its InputWaktu, the
     * local copy is treated as out of date and a full refresh runs through load.
     */
    private void loadLastAaps3(){
        // Init Progress
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()){
            OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext())+"aaps3/last/" + MainActivity.user_id)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String myResponse = response.body().string();
                    try{
                        JSONObject jsonRootObject = new JSONObject(myResponse);
                        err_no = jsonRootObject.getString("status").toString();
                        err_msg = jsonRootObject.getString("message").toString();
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                            // The loop keeps the InputWaktu of the last element. With empty data,
                            // the previous value stays, which is initially "".
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                InputWaktu = jsonObject.getString("InputWaktu").toString();
                            }
                            List<Aaps3> aaps3offline;
                            // A non-empty result means the newest server record is already stored
                            // locally, so nothing more happens.
                            aaps3offline = sqldb.getLasttAaps3(InputWaktu);
                            if(aaps3offline.size() == 0){
                                new load().execute();
                            }

                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_SHORT).show();
                        }
                    }catch (Throwable t){
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            // Without a connection, the progress dialog closes silently with no message.
            pDialog.dismiss();
        }
    }
    /**
     * Background wrapper around loadAaps; the progress dialog is shown before the call starts.
     */
    class load extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }
        /**
         * loadAaps only enqueues its request and returns, so doInBackground finishes before any
         * response arrives.
         */
        protected String doInBackground(String... args) {
            try {
                if (cd.isConnectingToInternet()){
                    loadAaps();
                }else {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
            return null;
        }
        /**
         * onPostExecute already runs on the UI thread. It rebuilds the adapter from listhistory as
         * it stands, and loadAaps's own callback rebuilds it again when the data arrives.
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
     * Builds listhistory from the local Aaps3 table. Rows with android flag "1" are labeled
     * "Local", and every other value is labeled "Live".
     */
    private void aaps3offline(){
        List<Aaps3> aaps3offline;
        aaps3offline = sqldb.getAaps3All();
        for(int i = 0; i < aaps3offline.size(); i++){
            final String status;
            if(aaps3offline.get(i).getAndroid().equals("1")){
                status = "Local";
            }else{
                status = "Live";
            }

            History historyOffline = new History();
            historyOffline.setId(aaps3offline.get(i).getId());
            historyOffline.setTittle(namamenu);
            historyOffline.setDeskripsi(descripsimenu);
            historyOffline.setStatus(status);
            historyOffline.setTanggal(aaps3offline.get(i).getInputWaktu());
            // For local rows, foto holds the stored AlatBukti JSON text of file names.
            historyOffline.setFoto(aaps3offline.get(i).getAlatBukti());

            listhistory.add(historyOffline);
        }
        // An empty local table shows the empty-state view and starts a server fetch; loadAaps
        // hides the view again if records come back.
        if(aaps3offline.size() == 0){
            mrlhistori.setVisibility(View.VISIBLE);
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
     * Each call builds a new adapter over the same listhistory object, so later changes to that
     * list show up after the next notify or rebuild.
     */
    public void InitializeValues() {
        System.out.println("listhistory : " + listhistory);
        listHistoryAdapter = new ListHistoryAdapter(this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();

    }
    public void InitializeValuesPic() {
        mTotal_Size = mPathitems.size();
        // mItemList index 0 and recyclerView must already be set by OnClickListView, which is the
        // only place in this class that calls this method.
        AdapterImageView madapter = new AdapterImageView(this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setRequestedColumnCount(2);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // The spacing decoration is added only when the view has none, so repeated calls on the
        // same grid do not stack spacing.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, madapter));
        madapter.notifyDataSetChanged();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
