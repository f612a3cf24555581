/*
 * Edits one saved evidence-checklist record: it fills fourteen checkboxes, a note field and a
 * photo grid from the local SQLite rows, lets the user add or replace photos through a capture
 * screen or Google Photos, and then saves the result. On submit, a live connection sends the form
 * through SendFile. After the server accepts it, photos queued in imageJsonDel are deleted from
 * Firebase Storage, local photos are uploaded and the SQLite row is updated; with no connection
 * only SQLite is updated. mPathitems is the shared photo list that the grid, validation, upload
 * and JSON building all read. mMode runs alongside it with "edit"/"add" markers for the adapter,
 * and a non-empty mPathitemsEdit is what makes an upload happen.
 */
package com.evlarex.siwaslu2020.history;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerView;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerViewAdapter;
import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.adapter.AdapterImageEditAaps3;
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps3;
import com.evlarex.siwaslu2020.model.Aaps3;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.model.ItemImageAdd;
import com.evlarex.siwaslu2020.model.MenuAkses;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.GPSTracker;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.SpacesItemDecoration;
import com.evlarex.siwaslu2020.utilities.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Expects an intent extra "idhis", read in onCreate and appended to the edit URL, so starting this
 * screen without it fails at getExtras().
 */
public class Aaps3EditActivity extends AppCompatActivity {
    /**
     * Tag used by CurrencyTextWatcher's log lines.
     */
    protected static final String TAG = Aaps3EditActivity.class.getSimpleName();
    SQLiteHelper sqldb;
    /**
     * Filled from the server's JSON reply: err_no from "status" and err_msg from "message";
     * success is the string "200".
     */
    private String err_msg, err_no;
    private ConnectionDetector cd;
    /**
     * Checkbox mcb_sN is stored as question N: checked becomes "1" and unchecked "0" in Submit and
     * SubmitOffline.
     */
    CheckBox mcb_s1,mcb_s2,mcb_s3,mcb_s4,mcb_s5,mcb_s6,mcb_s7;
    CheckBox mcb_s8,mcb_s9,mcb_s10,mcb_s11,mcb_s12,mcb_s13,mcb_s14;
    ImageView mivFotoFullBody;
    EditText metKet;
    LinearLayout mllTakeFullBodyPhoto,mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    TextView mtvMessageAll;
    /**
     * Set from the checkboxes on the UI thread before SendFile starts, and read again by the
     * background request and the SQLite update, so they must be assigned before either runs.
     */
    String s1,s2,s3,s4,s5,s6,s7;
    String s8,s9,s10,s11,s12,s13,s14;
    /**
     * Ket holds the note text at submit time; today, tglmulai and tglselesai drive the
     * input-window check in onCreate.
     */
    String Ket,today,tglmulai,tglselesai;
    /**
     * Record id from the intent, used only as the last segment of the edit URL.
     */
    String idhis;

    /**
     * Request codes dispatched in onActivityResult; codes 1 and 2 append new photos, while 3 and 4
     * replace an existing slot whose index comes from the returned "countfoto" extra or from
     * AdapterImageEditAaps3.posisigaleri.
     */
    private static final int REQUEST_CAMERA = 1,REQUEST_CAMERA_EDIT=3;
    private static final int REQUEST_GALLERY = 2,REQUEST_GALLERY_EDIT=4;
    /**
     * Shared progress dialog shown while saving and dismissed by whichever path ends the save:
     * offline save, request failure, server error, upload success or upload failure.
     */
    SweetAlertDialog pDialog;
    /**
     * Set once per onCreate and used as the suffix of new photo file names, so names from one
     * session differ only by their countfoto number.
     */
    public static String timeMillis;
    GPSTracker gps;
    /**
     * Kept at "0" when the GPS tracker cannot supply a location at confirm time.
     */
    String latitude="0";
    String longitude="0";
    ArrayList<ItemImage> Pathitems=new ArrayList<>();
    /**
     * Holds the ItemImageAdd wrapper around mPathitems; InitializeValues reads element 0, so a
     * wrapper must be added before every refresh.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Every photo shown in the grid, in slot order; replacements overwrite a slot in place,
     * additions append.
     */
    ArrayList<ItemImage> mPathitems=new ArrayList<>();
    /**
     * Entries added or replaced during this session; a non-empty list triggers uploadImage and
     * moves the success dialog there.
     */
    ArrayList<ItemImage> mPathitemsEdit=new ArrayList<>();
    /**
     * One marker per appended photo, "edit" for photos loaded from storage and "add" for new ones,
     * passed to the adapter with the list.
     */
    List<String> mMode=new ArrayList<>();
    private AsymmetricRecyclerView recyclerView;
    /**
     * File names of replaced photos, deleted from Firebase Storage after the server accepts the
     * edit.
     */
    JSONArray imageJsonDel=new JSONArray();
    /**
     * Base for item positions (currentOffset + 1); grows by the list size on camera and load
     * refreshes.
     */
    int currentOffset = 0;
    /**
     * Display limit passed to the adapter together with mTotal_Size.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * imageJsonI carries full storage paths sent to the server; imageJsonOff carries bare file
     * names stored in SQLite.
     */
    JSONArray imageJsonI=new JSONArray();
    JSONArray imageJsonOff=new JSONArray();
    /**
     * Count of finished uploads, compared with the number of existing files to decide when to show
     * success.
     */
    int jmlfotoupload;

    String alatbukti="";
    /**
     * Number of photos so far; it numbers new gallery file names and is passed to the capture
     * screen.
     */
    int countfoto=0;
    int countfotoedit=0;
    /**
     * Binds the views, sends submit clicks to the online or offline save, loads the stored record,
     * then applies the access-window check. The check runs after the first submit listener is set,
     * so when it fails it replaces that listener with an error dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aaps3_edit);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        // Fixed for the life of this activity; every later gallery file name and capture call
        // reuses this value.
        timeMillis = Long.toString(System.currentTimeMillis());
        // The progress dialog is created once here and reused by Submit, SubmitOffline and
        // SendFile.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        sqldb = new SQLiteHelper(this);
        idhis=getIntent().getExtras().getString("idhis");
        mcb_s1=findViewById(R.id.cb_s1);
        mcb_s2=findViewById(R.id.cb_s2);
        mcb_s3=findViewById(R.id.cb_s3);
        mcb_s4=findViewById(R.id.cb_s4);
        mcb_s5=findViewById(R.id.cb_s5);
        mcb_s6=findViewById(R.id.cb_s6);
        mcb_s7=findViewById(R.id.cb_s7);
        mcb_s8=findViewById(R.id.cb_s8);
        mcb_s9=findViewById(R.id.cb_s9);
        mcb_s10=findViewById(R.id.cb_s10);
        mcb_s11=findViewById(R.id.cb_s11);
        mcb_s12=findViewById(R.id.cb_s12);
        mcb_s13=findViewById(R.id.cb_s13);
        mcb_s14=findViewById(R.id.cb_s14);
        metKet=findViewById(R.id.etKet);
        mivFotoFullBody=findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto=findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto=findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit=findViewById(R.id.llbtnSubmit);
        recyclerView = findViewById(R.id.recyclerView);
        mtvMessageAll = findViewById(R.id.tvMessageAll);
        // The online/offline choice is made at click time, so losing the connection between edits
        // still routes to the SQLite-only save.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {
                    Submit();
                } else {
                    SubmitOffline();
                }
            }
        });
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                showPictureDialog();
            }
        });
        // Must run after the views are bound because it ticks checkboxes, sets the note and builds
        // the grid.
        loadDataOffline();
        List<MenuAkses> mMenuAksesList = new ArrayList<MenuAkses>();
        // Access rows for the user's level and form "2"; only the first row's dates and validation
        // flag are used.
        mMenuAksesList = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"2");
        if (mMenuAksesList.size()!=0){
            tglmulai = mMenuAksesList.get(0).gettglmulai();
            tglselesai = mMenuAksesList.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // With a validation flag other than "1" no date check is made and submit stays active.
            if (mMenuAksesList.get(0).getvalidasi().equals("1")){
                // When compareDates(today, tglmulai) is false, the message shows tglmulai and
                // submit only opens an error dialog.
                if (Utils.compareDates(today, tglmulai)){
                }else{
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(Aaps3EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
                // Checked after the start date, so if both checks fail the end-date message and
                // listener are the ones left in place.
                if (Utils.compareDates(today,tglselesai)){
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(Aaps3EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }
        // Pans the window rather than resizing it, so the focused note field stays visible above
        // the keyboard.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Shows a bottom-aligned, title-less dialog with three actions: camera, gallery and cancel.
     * Each action closes the dialog after starting its intent.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(Aaps3EditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // Looked up after show(), once the dialog's content view has been installed.
        LinearLayout llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);
        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });
        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });
        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Gallery pick restricted to the Google Photos package with multiple selection allowed;
     * results come back as REQUEST_GALLERY. Without that app, a snackbar offers to open its store
     * page instead.
     */
    public void choosePhotoFromGallary() {
        if (GlobalVariable.isGooglePhotosInstalled(this)){
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);

            // With multiple selection the picks return as ClipData, which is why onActivityResult
            // reads items from getClipData().
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            try {
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto","You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        }else{
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG).setAction("INSTALL", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id="+GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            snackbar.setActionTextColor(Color.RED);
            // Overrides the LENGTH_LONG set above with a 5000 ms display time.
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto","You don't have Google Photos installed! Download it from the play store today.");
        }
    }



    /**
     * Starts the capture screen with the current photo count and session time as string extras. On
     * RESULT_OK the new file is read from the static CaptureAlatBuktiAaps3.fileaaps3, not from the
     * result intent.
     */
    private void takePhotoFromCamera() {
            Intent intent = new Intent(this, CaptureAlatBuktiAaps3.class);
            intent.putExtra("countfoto", Integer.toString(countfoto));
            intent.putExtra("timeMillis", timeMillis);
            startActivityForResult(intent, REQUEST_CAMERA);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Applies every stored AAPS3 row to the form. Checkboxes are only ever ticked for "1", so a
     * later row cannot untick a box, while the note from the last row wins. The AlatBukti column
     * is parsed as a JSON array of file names resolved under the app's data folder, and each
     * becomes an "edit" entry. A parse failure is swallowed and leaves that row without photos.
     */
    private void loadDataOffline() {
        List<Aaps3> mAaps3List = sqldb.getAaps3All();
        for (int i = 0; i < mAaps3List.size(); i++) {
            String pertanyaan1 = (mAaps3List.get(i).getPertanyaan1());
            String pertanyaan2 = (mAaps3List.get(i).getPertanyaan2());
            String pertanyaan3 = (mAaps3List.get(i).getPertanyaan3());
            String pertanyaan4 = (mAaps3List.get(i).getPertanyaan4());
            String pertanyaan5 = (mAaps3List.get(i).getPertanyaan5());
            String pertanyaan6 = (mAaps3List.get(i).getPertanyaan6());
            String pertanyaan7 = (mAaps3List.get(i).getPertanyaan7());
            String pertanyaan8 = (mAaps3List.get(i).getPertanyaan8());
            String pertanyaan9 = (mAaps3List.get(i).getPertanyaan9());
            String pertanyaan10 = (mAaps3List.get(i).getPertanyaan10());
            String pertanyaan11 = (mAaps3List.get(i).getPertanyaan11());
            String pertanyaan12 = (mAaps3List.get(i).getPertanyaan12());
            String pertanyaan13 = (mAaps3List.get(i).getPertanyaan13());
            String pertanyaan14 = (mAaps3List.get(i).getPertanyaan14());
            String keterangan = (mAaps3List.get(i).getKeterangan());
            String mAlatBukti = (mAaps3List.get(i).getAlatBukti());
            if (pertanyaan1.equals("1")){
                mcb_s1.setChecked(true);
            }
            if (pertanyaan2.equals("1")){
                mcb_s2.setChecked(true);
            }
            if (pertanyaan3.equals("1")){
                mcb_s3.setChecked(true);
            }
            if (pertanyaan4.equals("1")){
                mcb_s4.setChecked(true);
            }
            if (pertanyaan5.equals("1")){
                mcb_s5.setChecked(true);
            }
            if (pertanyaan6.equals("1")){
                mcb_s6.setChecked(true);
            }
            if (pertanyaan7.equals("1")){
                mcb_s7.setChecked(true);
            }
            if (pertanyaan8.equals("1")){
                mcb_s8.setChecked(true);
            }
            if (pertanyaan9.equals("1")){
                mcb_s9.setChecked(true);
            }
            if (pertanyaan10.equals("1")){
                mcb_s10.setChecked(true);
            }
            if (pertanyaan11.equals("1")){
                mcb_s11.setChecked(true);
            }
            if (pertanyaan12.equals("1")){
                mcb_s12.setChecked(true);
            }
            if (pertanyaan13.equals("1")){
                mcb_s13.setChecked(true);
            }
            if (pertanyaan14.equals("1")){
                mcb_s14.setChecked(true);
            }
            metKet.setText(keterangan);
            try {
                JSONArray listImage = new JSONArray(mAlatBukti);
                for (int b2 = 0; b2 < listImage.length(); b2++) {
                    // InitializeValues reads only index 0 of mItemList, and every wrapper is built
                    // from mPathitems, so the grid still shows every loaded photo.
                    mItemList.clear();
                    Pathitems.clear();
                    // The path is app data parent + gb dir + evidence dir + stored name, the same
                    // folder bipmap writes to; the static field is also left pointing at the last
                    // loaded file.
                    CaptureAlatBuktiAaps3.fileaaps3 = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + ( listImage.getString(b2)));
                    ItemImage item1 = new ItemImage(1, CaptureAlatBuktiAaps3.fileaaps3.getPath(), CaptureAlatBuktiAaps3.fileaaps3.getName());
                    item1.setColumnSpan(1);
                    item1.setRowSpan(1);
                    item1.setPosition((currentOffset + 1));
                    mPathitems.add(item1);
                    // Keeps mMode index-aligned with mPathitems for the adapter.
                    mMode.add("edit");
                    // Counting loaded photos here makes the next new file name continue the
                    // numbering, e.g. two stored photos make the next gallery file
                    // AlatBukti3_<timeMillis>.jpg.
                    countfoto++;
                }
            }catch (Exception e){

            }

            // Called from onCreate on the UI thread, so runOnUiThread runs this block immediately
            // rather than queuing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    // Advanced by the full list size, so items added later get positions past the
                    // loaded ones.
                    currentOffset += mPathitems.size();
                    ItemImageAdd imageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(imageAdd);
                    InitializeValues();
                }
            });
        }
    }

    /**
     * Converts the fourteen checkboxes to "1"/"0", reads the note, and checks the photo limit.
     * After confirmation it shows progress, takes a GPS fix if one is available and starts
     * SendFile. The values are set here because the background request reads them from the fields.
     */
    private void Submit() {
        if (mcb_s1.isChecked()){
            s1="1";
        }else{
            s1="0";
        }
        if (mcb_s2.isChecked()){
            s2="1";
        }else{
            s2="0";
        }
        if (mcb_s3.isChecked()){
            s3="1";
        }else{
            s3="0";
        }
        if (mcb_s4.isChecked()){
            s4="1";
        }else{
            s4="0";
        }
        if (mcb_s5.isChecked()){
            s5="1";
        }else{
            s5="0";
        }
        if (mcb_s6.isChecked()){
            s6="1";
        }else{
            s6="0";
        }
        if (mcb_s7.isChecked()){
            s7="1";
        }else{
            s7="0";
        }
        if (mcb_s8.isChecked()){
            s8="1";
        }else{
            s8="0";
        }
        if (mcb_s9.isChecked()){
            s9="1";
        }else{
            s9="0";
        }
        if (mcb_s10.isChecked()){
            s10="1";
        }else{
            s10="0";
        }
        if (mcb_s11.isChecked()){
            s11="1";
        }else{
            s11="0";
        }
        if (mcb_s12.isChecked()){
            s12="1";
        }else{
            s12="0";
        }
        if (mcb_s13.isChecked()){
            s13="1";
        }else{
            s13="0";
        }
        if (mcb_s14.isChecked()){
            s14="1";
        }else{
            s14="0";
        }
        Ket=metKet.getText().toString();
        if (InputValidation()) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Konfirmasi!!!")
                    .setContentText("Apakah anda sudah yakin merubah data ini?")
                    .setCancelText("Tidak")
                    .setConfirmText("Ya")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            pDialog.setCancelable(false);
                            // The progress colour and non-cancelable state are set here as well as
                            // in SendFile.onPreExecute, which shows the same dialog again.
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();
                            // Location is read once at confirmation; without a fix the previous
                            // latitude/longitude (initially "0") are sent.
                            gps = new GPSTracker(Aaps3EditActivity.this);
                            if (gps.canGetLocation()) {
                                double resultlat = gps.getLatitude();
                                double resultlong = gps.getLongitude();
                                latitude = Double.toString(resultlat);
                                longitude = Double.toString(resultlong);
                            }
                            // Only starts the request; the outcome arrives later in the OkHttp
                            // callback inside SendFile.
                            new SendFile().execute();
                        }
                    })
                    .show();
        }

    }

    /**
     * Builds its own local error dialog, so the shared progress dialog field is untouched.
     */
    public void dialog(String judul, String Pesan) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(judul)
                .setContentText(Pesan)
                .setConfirmText("OK")
                .show();
    }

    /**
     * The only rule is a photo cap: five or more entries show an error and return false, while
     * zero to four, including no photos, pass.
     */
    private boolean InputValidation() {
        if (mPathitems.size()>4){
            dialog("Pesan Kesalahan", "Foto Alat Bukti maksimal 4 foto");
            return false;
        }

        return true;
    }
    /**
     * Same checkbox conversion and validation as Submit, but confirmation writes straight to
     * SQLite. Photos are recorded by file name only when the file still exists on disk. The submit
     * button is then greyed and disabled.
     */
    private void SubmitOffline() {
        if (mcb_s1.isChecked()){
            s1="1";
        }else{
            s1="0";
        }
        if (mcb_s2.isChecked()){
            s2="1";
        }else{
            s2="0";
        }
        if (mcb_s3.isChecked()){
            s3="1";
        }else{
            s3="0";
        }
        if (mcb_s4.isChecked()){
            s4="1";
        }else{
            s4="0";
        }
        if (mcb_s5.isChecked()){
            s5="1";
        }else{
            s5="0";
        }
        if (mcb_s6.isChecked()){
            s6="1";
        }else{
            s6="0";
        }
        if (mcb_s7.isChecked()){
            s7="1";
        }else{
            s7="0";
        }
        if (mcb_s8.isChecked()){
            s8="1";
        }else{
            s8="0";
        }
        if (mcb_s9.isChecked()){
            s9="1";
        }else{
            s9="0";
        }
        if (mcb_s10.isChecked()){
            s10="1";
        }else{
            s10="0";
        }
        if (mcb_s11.isChecked()){
            s11="1";
        }else{
            s11="0";
        }
        if (mcb_s12.isChecked()){
            s12="1";
        }else{
            s12="0";
        }
        if (mcb_s13.isChecked()){
            s13="1";
        }else{
            s13="0";
        }
        if (mcb_s14.isChecked()){
            s14="1";
        }else{
            s14="0";
        }
        Ket=metKet.getText().toString();
        if (InputValidation()) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Simpan di HP")
                    .setContentText("Apakah anda sudah yakin data anda sudah benar?")
                    .setCancelText("Tidak")
                    .setConfirmText("Ya")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();
                            gps = new GPSTracker(Aaps3EditActivity.this);
                            if (gps.canGetLocation()) {
                                double resultlat = gps.getLatitude();
                                double resultlong = gps.getLongitude();
                                latitude = Double.toString(resultlat);
                                longitude = Double.toString(resultlong);
                            }
                            // Timestamp stored with the row as its update time.
                            String timenow = Utils.getCurrentTimeUsingDate();
                            // Must run before updateAaps3 so imageJsonOff holds the current list
                            // rather than the one left by an earlier call.
                            ImageOff();
                            // Record id 0 and status "0" are passed as given; the stored photo
                            // list is imageJsonOff as a JSON string of names.
                            sqldb.updateAaps3(new Aaps3(0,s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12,s13,s14,Ket,imageJsonOff.toString(),MainActivity.user_id, timenow,"","",latitude,longitude,"0"));
                            // Dismissed before the success dialog, which is queued on the UI
                            // thread.
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(Aaps3EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();
                                    // Disabling the button stops a second save of the same form
                                    // from this screen.
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    /**
     * Rebuilds the grid from scratch on every call: a new adapter over mItemList.get(0), wrapped
     * for the asymmetric three-column layout. mItemList must therefore hold at least one wrapper.
     */
    public void InitializeValues(){
        // Total passed to the adapter; after a replacement it is unchanged because the list size
        // stays the same.
        mTotal_Size = mPathitems.size();
        AdapterImageEditAaps3 adapter = new AdapterImageEditAaps3(this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size,mMode);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, adapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // Guarded so repeated refreshes add the spacing decoration once instead of stacking it.
        if (recyclerView.getItemDecorationCount()==0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the four photo flows. Camera and gallery results append "add" entries; the two edit
     * codes overwrite one slot and queue its old name for remote deletion. Every successful result
     * ends by adding a fresh wrapper and rebuilding the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        String selectedImagePath=null;

        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    mItemList.clear();
                    Pathitems.clear();
                    // The captured file is taken from the static field set by the capture screen,
                    // so the result intent carries no path here.
                    ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps3.fileaaps3.getPath(), CaptureAlatBuktiAaps3.fileaaps3.getName());
                    item.setColumnSpan(1);
                    item.setRowSpan(1);
                    item.setPosition((currentOffset + 1));
                    mPathitems.add(item);
                    // Recording the entry in mPathitemsEdit makes the next online save upload
                    // photos.
                    mPathitemsEdit.add(item);
                    mMode.add("add");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset += mPathitems.size();
                            ItemImageAdd imageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(imageAdd);
                            InitializeValues();
                        }
                    });
                    // Incremented after the entry is added, so the next capture or gallery file
                    // gets the next number.
                    countfoto++;
                }
                break;
            case REQUEST_GALLERY:
                if(resultCode == RESULT_OK) {
                    if(data!=null)  {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData clipData = data.getClipData();
                        Uri imageUri = data.getData();

                        if(clipData!=null){
                            mItemList.clear();
                            Pathitems.clear();
                            // Each picked image is decoded, rescaled and re-saved by bipmap into
                            // the evidence folder, and the copy, not the source URI, is stored.
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getClipData()
                                            .getItemAt(i).getUri());
                                    selectedImagePath = bipmap(bitmap);
                                    // An empty path means bipmap hit an IOException; throwing
                                    // sends it to the catch block so no entry is added for that
                                    // pick.
                                    if (selectedImagePath.isEmpty()) throw new IOException();
                                    File pathfile = new File(selectedImagePath);
                                    // Positions here come from the pick index starting at 1, not
                                    // from currentOffset.
                                    ItemImage item = new ItemImage(i + 1, selectedImagePath, pathfile.getName());
                                    mPathitems.add(item);
                                    mPathitemsEdit.add(item);
                                    mMode.add("add");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Advances even for a failed pick; e.g. picking three images where
                                // the second fails adds two entries and raises the count by three.
                                countfoto++;
                            }

                        }
                    }
                    // Runs even when no data came back, so the grid is rebuilt from the current
                    // list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd imageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(imageAdd);
                            InitializeValues();
                        }
                    });
                }
                break;
            case REQUEST_CAMERA_EDIT:
                if (resultCode == RESULT_OK) {
                // The capture screen returns the replaced slot index as the "countfoto" extra;
                // "gambar_ok" is read but not used.
                Bundle agrs = data.getExtras();
                String back = agrs.getString("gambar_ok");
                String editpost = agrs.getString("countfoto");
                mItemList.clear();
                Pathitems.clear();
                ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps3.fileaaps3.getPath(), CaptureAlatBuktiAaps3.fileaaps3.getName());
                item.setColumnSpan(1);
                item.setRowSpan(1);
                item.setPosition((currentOffset + 1));
                // The old file name is queued before the slot is overwritten, so deleteImage
                // removes it from storage after a successful save.
                imageJsonDel.put(mPathitems.get(Integer.valueOf(editpost)).getImageName());
                // Replaces in place, so mPathitems keeps its size and mMode keeps the slot's
                // existing marker.
                mPathitems.set(Integer.valueOf(editpost), item);
                mPathitemsEdit.add(item);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentOffset += mPathitems.size();
                        ItemImageAdd imageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(imageAdd);
                        InitializeValues();
                    }
                });
            }
                break;
            case REQUEST_GALLERY_EDIT:
                if(resultCode == RESULT_OK) {
                    if(data!=null)  {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData clipData = data.getClipData();
                        Uri imageUri = data.getData();

                        if(clipData!=null){
                            mItemList.clear();
                            Pathitems.clear();
                            // Every pick targets the same slot from posisigaleri; picking two
                            // images queues the old name and then the first pick's name, and the
                            // slot ends up holding the second pick.
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getClipData()
                                            .getItemAt(i).getUri());
                                    // Uses bipmapedit, which names the copy by slot and current
                                    // time instead of by countfoto.
                                    selectedImagePath = bipmapedit(bitmap);
                                    if (selectedImagePath.isEmpty()) throw new IOException();
                                    File pathfile = new File(selectedImagePath);
                                    ItemImage item = new ItemImage(i + 1, selectedImagePath, pathfile.getName());
                                    imageJsonDel.put(mPathitems.get(Integer.valueOf(AdapterImageEditAaps3.posisigaleri)).getImageName());
                                    mPathitems.set(Integer.valueOf(AdapterImageEditAaps3.posisigaleri), item);
                                    mPathitemsEdit.add(item);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd imageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(imageAdd);
                            InitializeValues();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Downscales a bitmap if it exceeds 2592 on either side, encodes it as JPEG at quality 90, and
     * writes it to the evidence folder as AlatBukti<countfoto+1>_<timeMillis>.jpg. It returns the
     * absolute path, or "" when writing fails. Because timeMillis is fixed per activity, countfoto
     * must advance between calls or the same name is reused.
     */
    public String bipmap (Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap scaledBitmap = getScaledBitmap(bitmap, width, height,
                                (double) width * 1.0d / (double) height, (double) height * 1.0d / (double) width,
                                        2592, 2592);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The whole JPEG is held in memory before the file is opened, so a write failure leaves no
        // partial image bytes from this call.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        // Creates the folder tree when missing so createNewFile below does not fail on a missing
        // parent.
        File file = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // e.g. with countfoto 2 the file is AlatBukti3_<timeMillis>.jpg; an existing file of
            // that name is overwritten by the stream.
            File file2 = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/", "AlatBukti" + (countfoto+1) + "_" +timeMillis + ".jpg");
            file2.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            try {
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                // Registers the new JPEG with the media scanner so it becomes visible to gallery
                // apps.
                MediaScannerConnection.scanFile(this, new String[]{file2.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fileOutputStream.close();
            }
            // Leaves the static capture file pointing at this copy, matching what the camera flow
            // sets.
            CaptureAlatBuktiAaps3.fileaaps3 = new File(file2.getPath());
            return file2.getAbsolutePath();
        } catch (IOException e2) {
            e2.printStackTrace();
            // The empty string is the failure signal checked by onActivityResult.
            return "";
        }
    }
    /**
     * Same scaling, encoding and saving pipeline as bipmap; only the file name differs, being
     * built from the edited slot rather than the photo count.
     */
    public String bipmapedit (Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap scaledBitmap = getScaledBitmap(bitmap, width, height,
                (double) width * 1.0d / (double) height, (double) height * 1.0d / (double) width,
                2592, 2592);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        File file = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // The file name combines the slot and the current time, e.g. slot 0 gives
            // AlatBukti1_<current millis>.jpg, so each edit of a slot gets a fresh name.
            File file2 = new File(file, "AlatBukti" + (AdapterImageEditAaps3.posisigaleri+1) + "_" + System.currentTimeMillis() + ".jpg");
            file2.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            try {
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                MediaScannerConnection.scanFile(this, new String[]{file2.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fileOutputStream.close();
            }
            CaptureAlatBuktiAaps3.fileaaps3 = new File(file2.getPath());
            return file2.getAbsolutePath();
        } catch (IOException e2) {
            e2.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the bitmap unchanged when both sides are within the limits. Otherwise a
     * wider-than-tall image is scaled from its width, and tall or square images from their height.
     * e.g. 2000x1500 is returned as is, while 4000x3000 goes to the width path.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int width, int height, double ratioWidth, double ratioHeight, int maxHeight, int maxWidth) {
        if (width <= maxWidth) {
            if (height <= maxHeight) {
                return bitmap;
            }
        }
        // A square image falls through to the height path, e.g. 3000x3000 gives min(2592, 1650) =
        // 1650, so 1650x1650.
        if (width > height) {
            return scaleDeminsFromWidth(bitmap, maxWidth, width, ratioHeight);
        }
        return scaleDeminsFromHeight(bitmap, maxHeight, height, ratioWidth);
    }

    /**
     * The target height is min(maxHeight, height * 0.55) and the width follows the aspect ratio,
     * e.g. 3000x4000 gives min(2592, 2200) = 2200 tall and 2200 * 0.75 = 1650 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int height, double ratioWidth) {
        int finalHeight = (int) Math.min((double) maxHeight, ((double) height) * 0.55d);
        return Bitmap.createScaledBitmap(bitmap, (int) (((double) finalHeight) * ratioWidth), finalHeight, true);
    }

    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int width, double ratioHeight) {
        // The target width is min(maxWidth, original width * 0.75). For
        // a 4000x3000 image this gives min(2592, 3000) = 2592, and the height becomes 2592 * 0.75
        // = 1944.
        int finalWidth = (int) Math.min((double) maxWidth, ((double) width) * 0.75d);
        return Bitmap.createScaledBitmap(bitmap, finalWidth, (int) (((double) finalWidth) * ratioHeight), true);
    }
    /**
     * Issues one Firebase Storage delete per queued name under the same A3 path that uploads use.
     * The calls are started without waiting, so they finish in any order. A success shows a
     * snackbar; failures and JSON errors are ignored.
     */
    private void deleteImage(){
        try {
            // Iterates over a copy parsed from the array's text rather than over imageJsonDel
            // itself.
            JSONArray jsonArray =new JSONArray(imageJsonDel.toString());
            for (int i = 0; i < jsonArray.length() ; i++) {
                // Path prefix must match uploadImage and setImage so the deleted object is the one
                // previously uploaded and referenced.
                StorageReference storageReference1 =storageReference.child(MainActivity.AlatBukti + "A3/" + MainActivity.PathLevel + "/" + jsonArray.getString(i));
                storageReference1.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // File deleted successfully
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Snackbar.make(findViewById(android.R.id.content), "Deleted", Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                    }
                });
            }
        }catch (Exception e){

        }
    }
    /**
     * Rebuilds imageJsonOff from scratch with the names of entries whose local file exists;
     * entries with missing files are left out of the stored list.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();
        for (int b2 = 0; b2 < mPathitems.size(); b2++) {
            File imageFile = new File(mPathitems.get(b2).getImagePath());
            if (imageFile.exists()) {
                imageJsonOff.put(mPathitems.get(b2).getImageName());
            }
        }
    }
    /**
     * Uploads the photos after the server accepts the edit, but only when mPathitemsEdit shows
     * that something was added or replaced. Uploads run concurrently, and the counter increments
     * in posted runnables, so completion order does not matter. A failure dismisses the progress
     * dialog, and the count then cannot reach the total, so no success dialog appears.
     */
    private void uploadImage(){
        // Reset per save so counts from an earlier save cannot trigger the success dialog early.
        jmlfotoupload=0;
        if (mPathitemsEdit.size()!=0){
            // When anything was added or replaced, every entry whose local file exists is
            // uploaded, not only the changed ones. Entries whose file is missing are skipped and
            // never counted. The success dialog appears once every existing file has uploaded.
            int jmlada=0;
            for (int j = 0; j < mPathitems.size(); j++) {
                if (new File(mPathitems.get(j).getImagePath()).exists()) {
                    jmlada++;
                }
            }
            // Captured as final so the listeners compare against a fixed total, e.g. four entries
            // with three existing files give 3.
            final int jmlfotoada=jmlada;
            for (int i = 0; i < mPathitems.size(); i++) {
                File file = new File(mPathitems.get(i).getImagePath());
                if (file.exists()){
                    Uri file2 = Uri.fromFile(file);
                    // The object name is the bare file name, so re-uploading an unchanged photo
                    // writes to the same storage object.
                    StorageReference riversRef = storageReference.child(MainActivity.AlatBukti + "A3/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());

                    riversRef.putFile(file2)
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            jmlfotoupload++;
                                            // Equality is reached once, when the last existing
                                            // file finishes uploading, e.g. the third success out
                                            // of three.
                                            if (jmlfotoada==jmlfotoupload){
                                                pDialog.dismiss();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        new SweetAlertDialog(Aaps3EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                                .setTitleText("Berhasil!")
                                                                .setContentText("Data anda berhasil disimpan :)")
                                                                .setConfirmText("OK")
                                                                .show();
                                                        // Same end state as the no-photo success path in
                                                        // SendFile: greyed, disabled submit.
                                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                        mllbtnSubmit.setEnabled(false);
                                                    }
                                                });
                                            }
                                            Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception exception) {
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The upload count is left where it stopped; a retry
                                            // needs a new submit.
                                            pDialog.dismiss();
                                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            })
                            .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                    long totalBytes = taskSnapshot.getTotalByteCount();
                                    long currentBytes = taskSnapshot.getBytesTransferred();
                                }
                            });
                }
            }
        }
    }
    /**
     * Builds the two photo arrays from every entry, whether or not its file exists: imageJsonI
     * with storage paths for the server and imageJsonOff with bare names for SQLite. e.g. name
     * AlatBukti1_x.jpg becomes AlatBukti + "A3/" + PathLevel + "/AlatBukti1_x.jpg".
     */
    private void setImage(){
        imageJsonOff = new JSONArray();
        imageJsonI=new JSONArray();
        for (int b2 = 0; b2 < mPathitems.size(); b2++) {
            imageJsonI.put(MainActivity.AlatBukti + "A3/" + MainActivity.PathLevel + "/" +mPathitems.get(b2).getImageName());
            imageJsonOff.put(mPathitems.get(b2).getImageName());
        }

    }
    /**
     * The toolbar home button closes the screen with a reverse slide animation; other items fall
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the edited form as a multipart POST. onPreExecute shows progress on the UI thread, and
     * doInBackground builds and enqueues the request, returning at once. The real outcome is
     * handled in the OkHttp callback, which runs on an OkHttp worker thread, so onPostExecute has
     * nothing to do.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Timeouts come from string resources parsed as integers in seconds; a non-numeric
            // value would throw NumberFormatException here.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            // Sent as UpdateWaktu; the success path takes a separate timestamp for SQLite.
            String timenow = Utils.getCurrentTimeUsingDate();
            MultipartBody.Builder buildernoregister = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1", s1)
                    .addFormDataPart("Pertanyaan2", s2)
                    .addFormDataPart("Pertanyaan3", s3)
                    .addFormDataPart("Pertanyaan4", s4)
                    .addFormDataPart("Pertanyaan5", s5)
                    .addFormDataPart("Pertanyaan6", s6)
                    .addFormDataPart("Pertanyaan7", s7)
                    .addFormDataPart("Pertanyaan8", s8)
                    .addFormDataPart("Pertanyaan9", s9)
                    .addFormDataPart("Pertanyaan10", s10)
                    .addFormDataPart("Pertanyaan11", s11)
                    .addFormDataPart("Pertanyaan12", s12)
                    .addFormDataPart("Pertanyaan13", s13)
                    .addFormDataPart("Pertanyaan14", s14)
                    .addFormDataPart("Keterangan", Ket)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOlehNama", MainActivity.NamaLengkap)
                    .addFormDataPart("UpdateWaktu", timenow);

            // Must run before the AlatBukti part is added so imageJsonI reflects the current photo
            // list; it also refreshes imageJsonOff for the SQLite update below.
            setImage();
            buildernoregister.addFormDataPart("AlatBukti", imageJsonI.toString());
            final MultipartBody requestBodyNoRegister = buildernoregister.build();
            // Authenticates with the API key in an "Auth" header and targets <base
            // URL>aaps3/edit/<idhis>.
            final Request requestNoRegister = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(Aaps3EditActivity.this) + "aaps3/edit/"+idhis)
                    .post(requestBodyNoRegister)
                    .build();
            Call callNoRegister = client.newCall(requestNoRegister);
            // enqueue returns immediately, so control returns from doInBackground before the
            // server replies.
            callNoRegister.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully as text and then parsed; a non-JSON reply lands in
                    // the catch block below.
                    String respon = response.body().string();
                    try {
                        JSONObject obj = new JSONObject(respon);
                        // The status is compared as text, so a status of "200" is needed to count
                        // as success.
                        err_no = obj.getString("status").toString();
                        err_msg = obj.getString("message").toString();
                        if (err_no.equals("200")) {
                            // With no new or replaced photos there is nothing to upload, so
                            // success is shown here. Otherwise uploadImage shows success once its
                            // upload count reaches the number of existing files.
                            if (mPathitemsEdit.size()==0){
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(Aaps3EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK")
                                            .show();
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });}
                            // Started only after the server accepts the edit, so a rejected edit
                            // leaves storage and SQLite untouched; both calls run asynchronously.
                            deleteImage();
                            uploadImage();
                            String timenow = Utils.getCurrentTimeUsingDate();
                            // Stores the names built by setImage, which include entries whose
                            // local file is missing.
                            sqldb.updateAaps3(new Aaps3(0,s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12,s13,s14,Ket,
                                    imageJsonOff.toString(),"","",MainActivity.user_id, timenow, latitude,longitude,"0"));
                        } else {
                            // A non-200 status shows the server's own message text.
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Also covers a reply missing "status" or "message", since getString
                        // throws when a key is absent.
                        e.printStackTrace();
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            // Returns true whatever the outcome, because the result is only known inside the
            // callback.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

        }
    }
    /**
     * Formats digits as the user types, using '.' to group thousands and ',' as the decimal mark,
     * e.g. typing 1234567 shows 1.234.567. beforeTextChanged records the cursor distance from the
     * end and whether a '.' is being deleted. afterTextChanged strips separators, reformats and
     * restores the cursor from that distance.
     */
    private class CurrencyTextWatcher implements TextWatcher {
        /**
         * True when the change begins at a '.', so afterTextChanged removes the digit before it
         * instead of letting the separator come back.
         */
        private boolean deletingDecimalPoint;
        /**
         * Last text written by this watcher; matching text is skipped so its own setText does not
         * loop.
         */
        private String current = "";
        private final EditText currency;
        /**
         * Cursor position counted from the end of the text, which survives reformatting better
         * than an index from the start.
         */
        private int index;
        /**
         * Set when the only character is deleted so the field is reset to "0".
         */
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;
            // e.g. typing at the end of "1.234" (length 5, start 5) gives index 0; backspacing
            // there (start 4, after 0) gives 5 - 4 - 1 = 0, so the cursor stays at the end.
            if (after > 0) {
                index = s.length() - start;
            } else {
                index = s.length() - start - 1;
            }
            // Only the character at start is checked, so a multi-character deletion is flagged
            // when its first character is '.'.
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // Deleting the only character resets the field to "0" with the cursor at the end.
            if (start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }
        }

        /**
         * Reformats once per real change. The watcher removes itself before setText and re-adds
         * itself at the end, because setText would otherwise call back into afterTextChanged.
         */
        @Override
        public synchronized void afterTextChanged(Editable editable) {
            if (!editable.toString().equals(current)) {
                currency.removeTextChangedListener(this);
                //handle if user click "."
                if (deletingDecimalPoint) {
                    // e.g. backspacing the '.' in "1.234" sets index 3; the text is then "1234",
                    // this deletes range 0 to 1, leaving "234", which reformats to "234".
                    editable.delete(editable.length() - index - 1,
                            editable.length() - index);
                }

                // Strips '$', ',' and '.', so every separator is dropped and the value is rebuilt
                // from digits; a typed ',' is removed too.
                String cleanString = editable.toString().replaceAll("[$,.]", "");

                // The parsed value only feeds the log line below; formatting works from
                // cleanString.
                double parsed;
                if (cleanString != null && cleanString.length() > 0) {
                    parsed = Double.parseDouble(cleanString);
                } else {
                    parsed = 0.00;
                }

                String formatted;

                //check if starting number is zero and then set cursor to last
                if (isChangeZero) {
                    // The reset writes "0" and puts the cursor at the end.
                    formatted = "0";
                    currency.setText(formatted);
                    int sel1 = currency.getText().length();
                    currency.setSelection(sel1);
                    isChangeZero = false;
                } else {
                    if (!cleanString.equals("")) {
                        formatted = formatDecimalSeparator(cleanString);
                    } else {
                        formatted = cleanString;
                    }
                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);
                    // Stored before setText so the nested call can see the text is unchanged.
                    current = formatted;
                    currency.setText(current);

                    // An index beyond the new length, e.g. after separators were removed, falls
                    // back to the end; otherwise the cursor is placed length - index, e.g. 9 - 0 =
                    // 9 for "1.234.567".
                    if (index > current.length()) {
                        currency.setSelection(current.length());
                    } else {
                        currency.setSelection(current.length() - index);
                    }

                }
                // Re-attached only after the text and cursor are final, so the next user edit is
                // watched again.
                currency.addTextChangedListener(this);

            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Groups by three with '.' and allows up to two fraction digits with ','. The symbols are
         * set explicitly so the output does not depend on the device locale.
         */
        public String formatDecimalSeparator(String source) {
            DecimalFormat myFormatter = new DecimalFormat("###,###.##");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            myFormatter.setDecimalFormatSymbols(symbols);

            // The input is digits only, so parsing succeeds, but values past about 15 to 16 digits
            // lose precision as a double and the low digits of the output can change.
            double myNumber = Double.parseDouble(source);
            String formattedString = myFormatter.format(myNumber);
            return formattedString;
        }

    }
}
