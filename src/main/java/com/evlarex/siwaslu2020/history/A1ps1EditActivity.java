/*
 * Edits one stored A1ps1 checklist record. It fills fourteen yes/no checkboxes, a note field and a
 * grid of evidence photos from the local SQLite copy, then lets the user add photos from a camera
 * screen or Google Photos, or replace one in place. On submit, the checkbox states become "1"/"0"
 * strings and the photo count is checked against a limit of four. After a confirmation dialog, the
 * record is either posted as a multipart form to the API path a1ps1/edit/<idhis>, or, when
 * cd.isConnectingToInternet() is false, written to SQLite only. mPathitems is the photo list that
 * the grid, validation, API payload, uploads and offline save all read; mMode runs parallel to it,
 * mPathitemsEdit collects photos added or replaced in this session, and imageJsonDel collects
 * names of replaced photos. After a server status of 200, replaced photos are deleted from
 * Firebase Storage, current photos are uploaded if anything changed, and the SQLite row is
 * updated.
 */
package com.evlarex.siwaslu2020.history;

import android.app.Activity;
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
import android.util.Log;
import android.view.Gravity;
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
import com.evlarex.siwaslu2020.adapter.AdapterImageEdit;
import com.evlarex.siwaslu2020.home.CaptureAlatBukti;
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps3;
import com.evlarex.siwaslu2020.model.A1ps1;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.model.ItemImageAdd;
import com.evlarex.siwaslu2020.model.MenuAkses;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.GPSTracker;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.SpacesItemDecoration;
import com.evlarex.siwaslu2020.utilities.TouchImageView;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * Reads static fields of MainActivity (level_id, user_id, NamaLengkap, AlatBukti, PathLevel and
 * gb) for the access check, record fields, storage paths and API URL, so those must be set before
 * this screen starts.
 */
public class A1ps1EditActivity extends AppCompatActivity {

    protected static final String TAG = A1ps1EditActivity.class.getSimpleName();

    /**
     * One progress dialog shared by every save path. Submit and SendFile both show it, and
     * whichever callback finishes or fails first dismisses it.
     */
    SweetAlertDialog pDialog;

    /**
     * Each checkbox maps to the field of the same number among s1..s14, as "1" when checked and
     * "0" otherwise.
     */
    CheckBox mcb_s1;
    CheckBox mcb_s2;
    CheckBox mcb_s3;
    CheckBox mcb_s4;
    CheckBox mcb_s5;
    CheckBox mcb_s6;
    CheckBox mcb_s7;
    CheckBox mcb_s8;
    CheckBox mcb_s9;
    CheckBox mcb_s10;
    CheckBox mcb_s11;
    CheckBox mcb_s12;
    CheckBox mcb_s13;
    CheckBox mcb_s14;

    /**
     * Filled from the views just before each submit and read later by SendFile's background work
     * and by the SQLite update. They must be set before SendFile runs. In loadDataOffline, locals
     * with the same names hide these fields.
     */
    String s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12,s13,s14,Ket;
    String tglmulai;
    String tglselesai;
    GPSTracker gps;
    SQLiteHelper sqldb;
    String alatbukti = "";

    EditText metKet;
    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto,mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    String today;
    TextView mtvMessageAll;
    /**
     * Number of photos known so far: loaded ones plus ones added from the camera or gallery.
     * bipmap names a new gallery file AlatBukti<countfoto+1>_<timeMillis>.jpg. For example, after
     * two stored photos load, countfoto is 2 and the next gallery file is
     * AlatBukti3_<timeMillis>.jpg.
     */
    int countfoto = 0;
    int countfotoedit = 0;
    /**
     * Stay "0" unless GPSTracker reports it can get a location at confirm time. They are stored in
     * the SQLite row on both save paths.
     */
    String latitude = "0";
    String longitude = "0";

    /**
     * Record id taken from the "idhis" extra and appended to the edit URL in SendFile.
     */
    String idhis;
    /**
     * REQUEST_CAMERA and REQUEST_GALLERY append photos. The two _EDIT codes replace the photo at
     * an existing index instead.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CAMERA_EDIT = 3;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_GALLERY_EDIT = 4;
    /**
     * Cleared together with mItemList before each grid rebuild.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds the ItemImageAdd wrappers around mPathitems. InitializeValues reads only index 0,
     * which is why callers clear the list before adding a fresh wrapper.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Ordered photo list shown in the grid and sent on submit. Indexes here are the positions the
     * _EDIT results replace.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Photos added or replaced during this session. When it is empty, a successful submit shows
     * success at once and uploadImage uploads nothing.
     */
    ArrayList<ItemImage> mPathitemsEdit = new ArrayList<>();
    /**
     * Parallel to mPathitems: "edit" for photos loaded from SQLite, "add" for new ones.
     * Replacement results do not touch it, so a replaced slot keeps its earlier mode.
     */
    List<String> mMode = new ArrayList<>();
    /**
     * Names of photos replaced in this session. deleteImage removes them from Firebase Storage
     * after the server accepts the edit.
     */
    JSONArray imageJsonDel = new JSONArray();
    /**
     * Grows by the whole list size on each camera or load rebuild, and new items get position
     * currentOffset + 1. For example, loading two photos gives each position 1 and the offset
     * becomes 2; a camera photo then gets position 3 and the offset becomes 2 + 3 = 5.
     */
    int currentOffset = 0;
    private String err_no, err_msg;
    private ConnectionDetector cd;

    /**
     * Both values are passed to AdapterImageEdit. mTotal_Size is refreshed from mPathitems.size()
     * on every InitializeValues call.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    /**
     * Counts successful uploads in uploadImage. The success dialog appears once it equals the
     * number of existing files.
     */
    int jmlfotoupload;
    /**
     * imageJsonI holds full storage paths for the API payload. imageJsonOff holds bare file names
     * for the SQLite row.
     */
    JSONArray imageJsonI = new JSONArray();
    JSONArray imageJsonOff = new JSONArray();

    /**
     * Static and set in each onCreate, so every file saved during one visit to this screen shares
     * the same suffix and differs only by its number. It is also handed to the camera screen as an
     * extra.
     */
    public static String timeMillis;
    FirebaseStorage storage;
    /**
     * Storage root under which both uploads and deletes build the path AlatBukti + "C1/" +
     * PathLevel + "/" + file name.
     */
    StorageReference storageReference;

    private AsymmetricRecyclerView recyclerView;

    /**
     * Binds the views, fills them from SQLite, and then applies the input-date window, which may
     * replace the submit listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a1ps1_edit);

        cd = new ConnectionDetector(this);

        // Setting ToolBar
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        timeMillis = Long.toString(System.currentTimeMillis());

        pDialog = new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        sqldb = new SQLiteHelper(A1ps1EditActivity.this);

        // The launching intent must carry extras with "idhis". getExtras() returns null when there
        // are none, and the next line would then throw.
        Bundle extras = getIntent().getExtras();
        idhis = extras.getString("idhis");

        mcb_s1 = (CheckBox) findViewById(R.id.cb_s1);
        mcb_s2 = (CheckBox) findViewById(R.id.cb_s2);
        mcb_s3 = (CheckBox) findViewById(R.id.cb_s3);
        mcb_s4 = (CheckBox) findViewById(R.id.cb_s4);
        mcb_s5 = (CheckBox) findViewById(R.id.cb_s5);
        mcb_s6 = (CheckBox) findViewById(R.id.cb_s6);
        mcb_s7 = (CheckBox) findViewById(R.id.cb_s7);
        mcb_s8 = (CheckBox) findViewById(R.id.cb_s8);
        mcb_s9 = (CheckBox) findViewById(R.id.cb_s9);
        mcb_s10 = (CheckBox) findViewById(R.id.cb_s10);
        mcb_s11 = (CheckBox) findViewById(R.id.cb_s11);
        mcb_s12 = (CheckBox) findViewById(R.id.cb_s12);
        mcb_s13 = (CheckBox) findViewById(R.id.cb_s13);
        mcb_s14 = (CheckBox) findViewById(R.id.cb_s14);
        metKet = (EditText) findViewById(R.id.etKet);
        mivFotoFullBody = (ImageView) findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit =  (LinearLayout) findViewById(R.id.llbtnSubmit);
        recyclerView = (AsymmetricRecyclerView) findViewById(R.id.recyclerView);
        mtvMessageAll =  (TextView) findViewById(R.id.tvMessageAll);

        // Picks the path by connectivity at click time: the online Submit, or SubmitOffline, which
        // saves to SQLite only.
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
            public void onClick(View v) {
                showPictureDialog();
            }
        });
        // Runs before the access check, so the stored record is shown even when submitting is
        // locked.
        loadDataOffline();
        // Only the first MenuAkses row for form "1" is used. With no rows, no date lock is applied
        // and the submit listener stays as set above.
        List<MenuAkses> dataAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if(dataAkses.size() != 0) {
            tglmulai = dataAkses.get(0).gettglmulai();
            tglselesai = dataAkses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            // The date checks apply only when validasi is "1". The two checks are independent, and
            // each swaps the submit listener for one that only shows an error dialog, so neither
            // save path can be reached. If both match, the second message and listener win.
            if (dataAkses.get(0).getvalidasi().equals("1")) {
                // The lock applies when Utils.compareDates(today, tglmulai) returns false. The
                // check below applies when Utils.compareDates(today, tglselesai) returns true.
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
                if (Utils.compareDates(today, tglselesai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }
    /**
     * Bottom dialog offering camera, gallery or cancel. Each choice dismisses the dialog after
     * starting its action.
     */
    private void showPictureDialog(){
        final AlertDialog alertDialog = new AlertDialog.Builder(A1ps1EditActivity.this).create();
        final View view = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        alertDialog.setView(view);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.show();

        // Looked up on the dialog after show(), once its content view is in place.
        LinearLayout llFoto = (LinearLayout) alertDialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) alertDialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) alertDialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                alertDialog.dismiss();
            }
        });

        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                alertDialog.dismiss();
            }
        });

        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Picks are sent straight to the Google Photos package with multiple selection allowed, and
     * the result returns under REQUEST_GALLERY. When that package is absent, a snackbar offers to
     * open its store listing instead.
     */
    public void choosePhotoFromGallary() {
        //cek install google photo
        if(GlobalVariable.isGooglePhotosInstalled(this) ){
            Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {

                    startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"),REQUEST_GALLERY);


            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto","You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        }else{
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri marketUri = Uri.parse("market://details?id=" +GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                            startActivity(marketIntent);
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            // Sets a 5000 ms display time in place of the LENGTH_LONG passed above.
            snackbar.setDuration(5000);
            snackbar.show();

            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }
    /**
     * Passes countfoto and timeMillis as strings. The REQUEST_CAMERA result reads the saved photo
     * from the static CaptureAlatBukti.fileaaps1, not from the returned intent.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(this, CaptureAlatBukti.class);
        intent.putExtra("countfoto",Integer.toString(countfoto));
        intent.putExtra("timeMillis",timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * For each stored A1ps1 row, ticks checkboxes whose answer is "1", sets the note, and appends
     * that row's photos. With several rows, boxes are only ever ticked and never cleared, the last
     * row's note wins, and photos from all rows accumulate in mPathitems.
     */
    private void loadDataOffline() {
        List<A1ps1> linka1ps1 = sqldb.getA1ps1All();
        for (int i = 0; i < linka1ps1.size(); i++) {
            String s1 =  linka1ps1.get(i).getPertanyaan1();
            String s2 =  linka1ps1.get(i).getPertanyaan2();
            String s3 =  linka1ps1.get(i).getPertanyaan3();
            String s4 =  linka1ps1.get(i).getPertanyaan4();
            String s5 =  linka1ps1.get(i).getPertanyaan5();
            String s6 =  linka1ps1.get(i).getPertanyaan6();
            String s7 =  linka1ps1.get(i).getPertanyaan7();
            String s8 =  linka1ps1.get(i).getPertanyaan8();
            String s9 =  linka1ps1.get(i).getPertanyaan9();
            String s10 =  linka1ps1.get(i).getPertanyaan10();
            String s11 =  linka1ps1.get(i).getPertanyaan11();
            String s12 =  linka1ps1.get(i).getPertanyaan12();
            String s13 =  linka1ps1.get(i).getPertanyaan13();
            String s14 =  linka1ps1.get(i).getPertanyaan14();
            String ket =  linka1ps1.get(i).getKeterangan();
            String alatbukti =  linka1ps1.get(i).getAlatBukti();

            // Only the exact string "1" ticks a box. Any other value leaves the box in its layout
            // default, and a null answer would throw here.
            if (s1.equals("1")) mcb_s1.setChecked(true);
            if (s2.equals("1")) mcb_s2.setChecked(true);
            if (s3.equals("1")) mcb_s3.setChecked(true);
            if (s4.equals("1")) mcb_s4.setChecked(true);
            if (s5.equals("1")) mcb_s5.setChecked(true);
            if (s6.equals("1")) mcb_s6.setChecked(true);
            if (s7.equals("1")) mcb_s7.setChecked(true);
            if (s8.equals("1")) mcb_s8.setChecked(true);
            if (s9.equals("1")) mcb_s9.setChecked(true);
            if (s10.equals("1")) mcb_s10.setChecked(true);
            if (s11.equals("1")) mcb_s11.setChecked(true);
            if (s12.equals("1")) mcb_s12.setChecked(true);
            if (s13.equals("1")) mcb_s13.setChecked(true);
            if (s14.equals("1")) mcb_s14.setChecked(true);

            metKet.setText(ket);

            try{
                // AlatBukti is stored as a JSON array of file names. A parse error skips that
                // row's photos silently, but the grid is still rebuilt below.
                JSONArray obj = new JSONArray(alatbukti);
                for(int j=0; j<obj.length(); j++) {
                    mItemList.clear();
                    Pathitems.clear();
                    // Each name is resolved under the app data directory, then gb's data folder
                    // and evidence folder. Existence is not checked here; ImageOff and uploadImage
                    // skip missing files later.
                    CaptureAlatBuktiAaps3.fileaaps3 = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/"+obj.getString(j));
                    ItemImage itemImage = new ItemImage(1, CaptureAlatBuktiAaps3.fileaaps3.getPath(), CaptureAlatBuktiAaps3.fileaaps3.getName());
                    itemImage.setColumnSpan(1);
                    itemImage.setRowSpan(1);
                    itemImage.setPosition(currentOffset +1);
                    mPathitems.add(itemImage);
                    mMode.add("edit");
                    // Loaded photos count toward countfoto, so new file numbers continue after
                    // them.
                    countfoto++;
                }
            }catch (Exception e) {
            }

            // Rebuilds the grid from the wrapper added here. mItemList is cleared only inside the
            // photo loop, so a row without photos adds a wrapper next to the previous one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    currentOffset = currentOffset + mPathitems.size();
                    ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems,mPathitems.size(),mPathitems.size());
                    mItemList.add(itemImageAdd);
                    InitializeValues();
                }
            });

        }
    }
    /**
     * Full-screen zoomable preview. A flag of "1" loads Foto as a local file path; any other flag
     * passes Foto to Picasso as a string.
     */
    private void getfoto(String Foto,String flag){
        final AlertDialog alertDialog = new AlertDialog.Builder(A1ps1EditActivity.this).create();
        final View view = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
        alertDialog.setView(view);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        alertDialog.show();

        final TouchImageView mivImage = (TouchImageView) alertDialog.findViewById(R.id.ivImage);
        ImageView mivClose = (ImageView) alertDialog.findViewById(R.id.ivClose);


        mivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        try {
            if(flag.equals("1")){
                File imgFile = new File(Foto);
                Picasso.with(A1ps1EditActivity.this)
                        .load(imgFile)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(mivImage);
            }else {
                Picasso.with(A1ps1EditActivity.this)
                        .load(Foto)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(mivImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies each checkbox into s1..s14 and the note into Ket, then validates the photo count.
     * After confirmation it shows the progress dialog, refreshes the location, and starts
     * SendFile, which shows the same dialog again in onPreExecute.
     */
    private void Submit() {
        if ( mcb_s1.isChecked()) {
            s1 = "1";
        }else {
            s1 = "0";
        }
        if ( mcb_s2.isChecked()) {
            s2 = "1";
        }else {
            s2 = "0";
        }
        if ( mcb_s3.isChecked()) {
            s3 = "1";
        }else {
            s3 = "0";
        }
        if ( mcb_s4.isChecked()) {
            s4 = "1";
        }else {
            s4 = "0";
        }
        if ( mcb_s5.isChecked()) {
            s5 = "1";
        }else {
            s5 = "0";
        }
        if ( mcb_s6.isChecked()) {
            s6 = "1";
        }else {
            s6 = "0";
        }
        if ( mcb_s7.isChecked()) {
            s7 = "1";
        }else {
            s7 = "0";
        }
        if ( mcb_s8.isChecked()) {
            s8 = "1";
        }else {
            s8 = "0";
        }
        if ( mcb_s9.isChecked()) {
            s9 = "1";
        }else {
            s9 = "0";
        }
        if ( mcb_s10.isChecked()) {
            s10 = "1";
        }else {
            s10 = "0";
        }
        if ( mcb_s11.isChecked()) {
            s11 = "1";
        }else {
            s11 = "0";
        }
        if ( mcb_s12.isChecked()) {
            s12 = "1";
        }else {
            s12 = "0";
        }
        if ( mcb_s13.isChecked()) {
            s13 = "1";
        }else {
            s13 = "0";
        }
        if ( mcb_s14.isChecked()) {
            s14 = "1";
        }else {
            s14 = "0";
        }

        // Read now because SendFile builds its form from these fields on a background thread.
        Ket = metKet.getText().toString();

        if (InputValidation()) {

            new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            // A fresh GPSTracker per confirm. When no location is available, the
                            // previous values, "0" at first, are kept.
                            gps = new GPSTracker(A1ps1EditActivity.this);
                            if (gps.canGetLocation()) {
                                double la = gps.getLatitude();
                                double lo = gps.getLongitude();
                                latitude = Double.toString(la);
                                longitude = Double.toString(lo);
                            }

                            new SendFile().execute();

                        }
                    })
                    .show();

        }

    }

    /**
     * Same conversion as Submit, but on confirm it saves only to SQLite and uploads nothing. The
     * photo list is first reduced by ImageOff to names whose files exist.
     */
    private void SubmitOffline() {
        if ( mcb_s1.isChecked()) {
            s1 = "1";
        }else {
            s1 = "0";
        }
        if ( mcb_s2.isChecked()) {
            s2 = "1";
        }else {
            s2 = "0";
        }
        if ( mcb_s3.isChecked()) {
            s3 = "1";
        }else {
            s3 = "0";
        }
        if ( mcb_s4.isChecked()) {
            s4 = "1";
        }else {
            s4 = "0";
        }
        if ( mcb_s5.isChecked()) {
            s5 = "1";
        }else {
            s5 = "0";
        }
        if ( mcb_s6.isChecked()) {
            s6 = "1";
        }else {
            s6 = "0";
        }
        if ( mcb_s7.isChecked()) {
            s7 = "1";
        }else {
            s7 = "0";
        }
        if ( mcb_s8.isChecked()) {
            s8 = "1";
        }else {
            s8 = "0";
        }
        if ( mcb_s9.isChecked()) {
            s9 = "1";
        }else {
            s9 = "0";
        }
        if ( mcb_s10.isChecked()) {
            s10 = "1";
        }else {
            s10 = "0";
        }
        if ( mcb_s11.isChecked()) {
            s11 = "1";
        }else {
            s11 = "0";
        }
        if ( mcb_s12.isChecked()) {
            s12 = "1";
        }else {
            s12 = "0";
        }
        if ( mcb_s13.isChecked()) {
            s13 = "1";
        }else {
            s13 = "0";
        }
        if ( mcb_s14.isChecked()) {
            s14 = "1";
        }else {
            s14 = "0";
        }

        Ket = metKet.getText().toString();

        if (InputValidation()) {

            new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            gps = new GPSTracker(A1ps1EditActivity.this);
                            if (gps.canGetLocation()) {
                                double la = gps.getLatitude();
                                double lo = gps.getLongitude();
                                latitude = Double.toString(la);
                                longitude = Double.toString(lo);
                            }
                            String timeStamp = Utils.getCurrentTimeUsingDate();
                            // Must run before the update below, since the update stores
                            // imageJsonOff.
                            ImageOff();

                            // In this call user_id and timeStamp follow the image list directly,
                            // then two empty strings. The online path in SendFile passes the empty
                            // strings first.
                            sqldb.updateA1ps1(new A1ps1(0,s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12,s13,s14,Ket,imageJsonOff.toString(),MainActivity.user_id,timeStamp,"","",latitude,longitude,"0"));

                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    // Disables the button after saving, so the same screen cannot
                                    // save again.
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });

                        }
                    })
                    .show();

        }

    }
    /**
     * Error dialog helper used by InputValidation.
     */
    public void dialog(String title,String message) {
        new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("OK")
                .show();
    }
    /**
     * The only rule is the photo count. For example, five photos give false plus an error dialog,
     * and nothing is saved or sent; four or fewer pass. Checkboxes and the note are not checked.
     */
    private boolean InputValidation() {
        boolean isValid = true;
        if(mPathitems.size() >4){
            isValid= false;
            dialog("Pesan Kesalahan","Foto Alat Bukti maksimal 4 foto");
        }
        return isValid;
    }

    /**
     * Rebuilds the adapter from mItemList.get(0), so mItemList must hold at least one wrapper;
     * every caller adds one first. The grid uses three columns.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();
        AdapterImageEdit adapter = new AdapterImageEdit(A1ps1EditActivity.this, mItemList.get(0).getImages(), mMaxDisplay_Size,mTotal_Size,mMode);
        recyclerView.setAdapter(
                new AsymmetricRecyclerViewAdapter<>(
                        this,
                        recyclerView,
                        adapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // The count guard stops repeated rebuilds from stacking extra spacing decorations.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(
                new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera screen leaves its file in CaptureAlatBukti.fileaaps1. The photo is
            // appended to both lists with mode "add", and the grid is rebuilt.
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    mItemList.clear();
                    Pathitems.clear();
                    ItemImage itemImage = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                    itemImage.setColumnSpan(1);
                    itemImage.setRowSpan(1);
                    itemImage.setPosition(currentOffset +1);
                    mPathitems.add(itemImage);
                    mPathitemsEdit.add(itemImage);
                    mMode.add("add");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();
                        }
                    });
                    // Counted after the item is added, so the next camera or gallery file number
                    // moves past it.
                    countfoto++;
                }
                break;

            // Results are read from ClipData; a single pick is wrapped as ClipData first. Each image
            // is rescaled and saved through bipmap, which names the file from countfoto + 1. Because
            // countfoto is incremented after every item, each file in one pick gets a distinct
            // number. It is incremented even when reading that item failed, so a number can be
            // skipped.
            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        if (data.getClipData() != null) {
                            final int itemCount = data.getClipData().getItemCount();
                            mItemList.clear();
                            Pathitems.clear();
                            for (int i = 0; i < itemCount; i++) {
                                try {
                                    String path = bipmap(MediaStore.Images.Media.getBitmap(A1ps1EditActivity.this.getContentResolver(), data.getClipData().getItemAt(i).getUri()));
                                    if (path.isEmpty()) throw new IOException();
                                    File file = new File(path);
                                    // Gallery items get ids from their index in this pick, with no
                                    // span or position set, unlike the camera path.
                                    ItemImage itemImage = new ItemImage(i + 1, path, file.getName());
                                    mPathitems.add(itemImage);
                                    mPathitemsEdit.add(itemImage);
                                    mMode.add("add");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                countfoto++;
                            }
                        }
                    }
                    // Rebuilds even when data was null, re-wrapping the current list unchanged.
                    // currentOffset is not advanced on this path.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();
                        }
                    });
                }
                break;
            // The "countfoto" extra holds the zero-based index to replace, and Integer.valueOf
            // throws if it is missing. For example, "1" replaces the second photo: its old name is
            // queued in imageJsonDel and the new camera file takes its slot.
            case REQUEST_CAMERA_EDIT:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extra6 = data.getExtras();
                    extra6.getString("gambar_ok");
                    String posisi = extra6.getString("countfoto");
                    mItemList.clear();
                    Pathitems.clear();
                    ItemImage itemImage = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                    itemImage.setColumnSpan(1);
                    itemImage.setRowSpan(1);
                    itemImage.setPosition(currentOffset +1);
                    // Queues the old name before overwriting the slot; afterwards that name is no
                    // longer reachable.
                    imageJsonDel.put(mPathitems.get(Integer.valueOf(posisi)).getImageName());
                    mPathitems.set(Integer.valueOf(posisi),itemImage);
                    mPathitemsEdit.add(itemImage);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();
                        }
                    });
                }
                break;
            // The target index comes from the static AdapterImageEdit.posisigaleri. Every picked
            // image overwrites that same slot, so with several picks only the last stays in the
            // grid, while each is still added to mPathitemsEdit.
            case REQUEST_GALLERY_EDIT:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        if (data.getClipData() != null) {
                            final int itemCount = data.getClipData().getItemCount();
                            mItemList.clear();
                            Pathitems.clear();
                            for (int i = 0; i < itemCount; i++) {
                                try {
                                    String newPath = bipmapedit(MediaStore.Images.Media.getBitmap(A1ps1EditActivity.this.getContentResolver(), data.getClipData().getItemAt(i).getUri()));
                                    if (newPath.isEmpty()) throw new IOException();
                                    File file = new File(newPath);
                                    ItemImage itemImage = new ItemImage(i + 1, newPath, file.getName());
                                    // The old name is queued for deletion only if it differs from
                                    // the new file name. For example, a stored AlatBukti1_<older
                                    // millis>.jpg in slot 0 is queued. Replacing slot 0 a second
                                    // time in this session gives the same
                                    // AlatBukti1_<timeMillis>.jpg, so nothing is queued and the
                                    // local file is overwritten.
                                    if (!mPathitems.get(Integer.valueOf(AdapterImageEdit.posisigaleri)).getImageName().equals(file.getName()))
                                        imageJsonDel.put(mPathitems.get(Integer.valueOf(AdapterImageEdit.posisigaleri)).getImageName());
                                    mPathitems.set(Integer.valueOf(AdapterImageEdit.posisigaleri),itemImage);
                                    mPathitemsEdit.add(itemImage);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();
                        }
                    });
                }
                break;
        }
    }
    /**
     * Scales the image down to at most 2592 pixels per side, encodes it as JPEG at quality 90, and
     * writes it to the evidence folder. It returns the absolute path, or "" on an IOException,
     * which callers treat as failure. An existing file with the same name is overwritten.
     */
    public String bipmap(Bitmap bitmap) {

        try {
            int width  = bitmap.getWidth();
            int height = bitmap.getHeight();

            int newWidth = 2592;
            int newHeight = 2592;

            // Get the original image's size
            double w = width;
            double h = height;

            // Get the ratio for resizing
            double ratio = w / h;

            // Passes width/height and its inverse. getScaledBitmap picks which of the two to use
            // from the orientation.
            bitmap = getScaledBitmap(bitmap,width,height,ratio,(1 / ratio),newHeight,newWidth);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Compresses into memory first, so the file is written in a single call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

            File  directory   = new File(getFilesDir().getParentFile().getPath()   +"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti());
            if (!directory.exists())  directory.mkdirs();

            // Numbered from countfoto + 1. The caller increments countfoto after each item, so
            // each image in one pick gets its own number.
            File fileimage = new File(getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti()+"/","AlatBukti"+(countfoto+1)+"_"+timeMillis+".jpg");
            fileimage.createNewFile();
            FileOutputStream stream = new FileOutputStream(fileimage);

            try {
                stream.write(out.toByteArray());
                // Registers the new file with the media scanner so other apps can see it.
                MediaScannerConnection.scanFile(this,new String[]{fileimage.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                stream.close();
            }

            // Overwrites the shared static that the camera result cases also read.
            CaptureAlatBukti.fileaaps1 =new File(fileimage.getPath());

            return  fileimage.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Same scaling and writing as bipmap, but named after the slot being replaced. Scaling runs
     * outside the try, so only file errors return "".
     */
    public String bipmapedit(Bitmap bitmap) {
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();

        int newWidth = 2592;
        int newHeight = 2592;

        // Get the original image's size
        double w = width;
        double h = height;

        // Get the ratio for resizing
        double ratio = w / h;

        bitmap = getScaledBitmap(bitmap,width,height,ratio,(1 / ratio),newHeight,newWidth);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

        File  directory   = new File(getFilesDir().getParentFile().getPath()   +"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti());
        if (!directory.exists())
            directory.mkdirs();

        try {
            // For example, posisigaleri 2 gives AlatBukti3_<timeMillis>.jpg, so replacing the same
            // slot again in this visit reuses the name.
            File fileimage = new File( directory,"AlatBukti"+(AdapterImageEdit.posisigaleri+1)+"_"+timeMillis+".jpg");
            fileimage.createNewFile();
            FileOutputStream stream = new FileOutputStream(fileimage);

            try {
                stream.write(out.toByteArray());
                MediaScannerConnection.scanFile(this,new String[]{fileimage.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                stream.close();
            }

            CaptureAlatBukti.fileaaps1 =new File(fileimage.getPath());

            return  fileimage.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }
    /**
     * Scales only when a side is larger than 2592 pixels; smaller images are returned as they are.
     * Landscape images (width greater than height) go through the width helper, which gets the
     * width as its dimension and height/width as its ratio. Portrait and square images go through
     * the height helper with width/height.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmap_width,
                                          int bitmap_height, double ratio_bitmap, double ratio_max,
                                          int max_height, int max_width) {
        Bitmap SecondBitmap = bitmap;
        // A 2000x2000 image passes through unchanged. A 3000x2000 image goes to the width branch
        // because one side exceeds 2592.
        if (bitmap_width > max_width || bitmap_height > max_height) {

            if (bitmap_width > bitmap_height) {
                SecondBitmap = scaleDeminsFromWidth(bitmap, max_width,
                        ( bitmap_width), ratio_max);
            } else {
                SecondBitmap = scaleDeminsFromHeight(bitmap, max_height,
                        bitmap_height, ratio_bitmap);
            }
        }
        return SecondBitmap;
    }
    /**
     * Caps the height at the smaller of max_height and 55% of the original height, and derives the
     * width from width/height. For example, 3000x4000 gives min(2592, 2200) = 2200 high and
     * (int)(2200 * 0.75) = 1650 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int max_height,
                                                int bitmap_height, double ratio_bitmap) {
        max_height = (int) Math.min(max_height, bitmap_height * .55);
        int new_width = (int) (max_height * ratio_bitmap);
        Bitmap ThirdBitmap = Bitmap.createScaledBitmap(bitmap, new_width,
                max_height, true);
        return ThirdBitmap;
    }

    /**
     * Caps the width at 75% of the given dimension and derives the height from the ratio.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int max_width,
                                               int bitmap_width, double ratio_bitmap) {
        // Example: a 4000x3000 image arrives here with bitmap_width 4000 and ratio 0.75. min(2592,
        // 4000 * 0.75 = 3000) gives a width of 2592 and a height of (int)(2592 * 0.75) = 1944.
        max_width = (int) Math.min(max_width, bitmap_width * .75);
        int new_height = (int) (max_width * ratio_bitmap);
        Bitmap ThirdBitmap = Bitmap.createScaledBitmap(bitmap, max_width,
                new_height, true);
        return ThirdBitmap;
    }
    /**
     * Starts one async Firebase delete per queued name under the same path layout as uploads.
     * Failures are ignored and each success shows its own snackbar. The queue is read, not
     * cleared, so names stay queued for any later submit on this screen.
     */
    private void deleteImage() {
        try {
            JSONArray obj = new JSONArray(imageJsonDel.toString());
            for(int i=0; i<obj.length(); i++) {
                String fileName = obj.getString(i);
                storageReference.child(MainActivity.AlatBukti + "C1/"+MainActivity.PathLevel+"/" + fileName).delete()
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Snackbar.make(findViewById(android.R.id.content),"Deleted", Snackbar.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                            }
                        });
            }
        } catch (Exception e) {

        }
    }
    /**
     * Keeps only names whose local file exists. For example, three photos with one file missing
     * give a two-name array.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();
        for(int j=0; j<mPathitems.size(); j++) {
            File file = new File(mPathitems.get(j).getImagePath());
            if(file.exists()) {
                imageJsonOff.put(mPathitems.get(j).getImageName());
            }
        }
    }
    /**
     * Runs only when something was added or replaced, and then uploads every existing file in
     * mPathitems, not just the changed ones. Existing files are counted first, so each success
     * callback can tell when the last one has arrived.
     */
    private void uploadImage() {
        jmlfotoupload = 0;
        if(mPathitemsEdit.size()!=0) {
            int jmlfile = 0;
            for (int i = 0; i < mPathitems.size(); i++) {
                if (new File(mPathitems.get(i).getImagePath()).exists()) jmlfile++;
            }
            final int jmlfileupload = jmlfile;
            for (int i = 0; i < mPathitems.size(); i++) {
                final File file = new File(mPathitems.get(i).getImagePath());
                if(file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    //Getting an upload reference from the Firebase storage using the file URI
                    final StorageReference uploadRef = storageReference.child(MainActivity.AlatBukti + "C1/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
                    //Adding the upload Task to the reference
                    uploadRef.putFile(uri)
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                // The success dialog and the disabled button only follow once the
                                // number of successful uploads equals the number of photos whose
                                // local file exists. Each
                                // success also shows its own snackbar.
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    // Task listeners added without an executor run on the main
                                    // thread, so this Handler posts to the main thread as well.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            jmlfotoupload++;
                                            // For example, with three existing files the dialog
                                            // appears on the third success. After any failure the
                                            // counter can no longer reach the total, so no success
                                            // dialog follows.
                                            if (jmlfileupload == jmlfotoupload) {
                                                pDialog.dismiss();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                                .setTitleText("Berhasil!")
                                                                .setContentText("Data anda berhasil disimpan :)")
                                                                .setConfirmText("OK")
                                                                .show();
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
                                            // A failed upload only dismisses the progress dialog
                                            // and shows a snackbar. The other uploads keep
                                            // running.
                                            pDialog.dismiss();
                                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            })
                            .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {

                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                                }
                            });
                }
            }
        }
    }
    /**
     * Builds both arrays from every photo, whether or not its file exists, unlike ImageOff. The
     * full paths match the ones uploadImage writes to.
     */
    private void setImage() {
        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();
        for(int j=0; j<mPathitems.size(); j++) {
            imageJsonI.put(MainActivity.AlatBukti + "C1/" + MainActivity.PathLevel + "/" + mPathitems.get(j).getImageName());
            imageJsonOff.put(mPathitems.get(j).getImageName());
        }
    }
    /**
     * The toolbar's up button closes the screen with a slide animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // Submit API SEND FILE
    private class SendFile extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // Timeouts in seconds are parsed from string resources; a non-numeric value would
            // throw NumberFormatException.
            OkHttpClient client =
                    new OkHttpClient.Builder()
                            .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                            .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                            .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS).build();
            final String timeStamp = Utils.getCurrentTimeUsingDate();

            // Reads s1..s14 and Ket as set by Submit. InputOleh and UpdateOleh both carry the
            // current user id.
            MultipartBody.Builder fileUploadBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1", s1)
                    .addFormDataPart("Pertanyaan2",s2)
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
                    .addFormDataPart("InputOleh",MainActivity.user_id)
                    .addFormDataPart("UpdateOleh",MainActivity.user_id)
                    .addFormDataPart("UpdateOlehNama",MainActivity.NamaLengkap)
                    .addFormDataPart("UpdateWaktu",timeStamp);

            // Must run before the AlatBukti part is added, since it rebuilds imageJsonI from the
            // current photo list.
            setImage();

            fileUploadBody.addFormDataPart("AlatBukti", imageJsonI.toString());
            MultipartBody requestBody = fileUploadBody.build();
            // The Auth header value and base URL come from MainActivity.gb; the record id follows
            // the edit path.
            Request request2 = new Request.Builder().header("Auth",MainActivity.gb.getAPIKey()).url(MainActivity.gb.getUrlAPI(A1ps1EditActivity.this)+"a1ps1/edit/"+idhis).post(requestBody).build();
            client.newCall(request2).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The response body can be read only once, so it is kept as a string before
                    // parsing.
                    String responseBody = response.body().string();
                    try {
                        JSONObject json = new JSONObject(responseBody);
                        // JSONObject.getString also turns a numeric status into text, so both 200
                        // and "200" match below.
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();
                        if (err_no.equals("200")) {
                            // With no added or replaced photos, success is shown here. Otherwise
                            // uploadImage's callbacks show it after the last upload.
                            if(mPathitemsEdit.size()==0) {
                                pDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Berhasil!")
                                                .setContentText("Data anda berhasil disimpan :)")
                                                .setConfirmText("OK")
                                                .show();
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            }
                            // These calls only start Firebase tasks, so the SQLite row below is
                            // written before the deletes and uploads finish. imageJsonOff here
                            // comes from setImage and lists every photo name.
                            deleteImage();
                            uploadImage();
                            String timeStamp = Utils.getCurrentTimeUsingDate();
                            // Here two empty strings follow the image list, and user_id and
                            // timeStamp take the next two slots, the reverse of SubmitOffline.
                            sqldb.updateA1ps1(new A1ps1(0,s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12,s13,s14,Ket,
                                    imageJsonOff.toString(),"","",MainActivity.user_id,timeStamp,latitude,longitude,"0"));

                        } else {
                            // Any other status shows the server's message and leaves local data
                            // unchanged.
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // A body that is not JSON, or lacks status or message, ends here with the
                        // conversion message.
                        e.printStackTrace();
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
        }
    }

}
