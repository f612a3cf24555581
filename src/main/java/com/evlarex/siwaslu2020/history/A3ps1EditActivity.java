/*
 * Edits a stored A3ps1 record. It fills nine yes/no checkboxes, a note field and a grid of
 * evidence photos from SQLite, then lets the user append photos from a camera screen or from
 * Google Photos, or replace the photo in one slot. On submit it turns the checkboxes into "1"/"0"
 * strings and checks the photo count. Online, SendFile posts a multipart form to the API; on
 * status "200" it deletes replaced photos from Firebase Storage, uploads the grid's local files
 * and updates SQLite. The mPathitems list is the single source for the grid, the sent names,
 * validation and the uploads, and every change to it is followed by InitializeValues.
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

import androidx.annotation.NonNull;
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
import com.evlarex.siwaslu2020.model.A3ps1;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Field values are shared between the UI thread, the OkHttp callback thread and Firebase
 * listeners. Submit must fill s1..s9, Ket, latitude and longitude before SendFile reads them in
 * the background.
 */
public class A3ps1EditActivity extends AppCompatActivity {
    protected static final String TAG = A3ps1EditActivity.class.getSimpleName();
    /**
     * One progress dialog shared by the submit flows and the load; the response callbacks and the
     * upload failure listener all dismiss it.
     */
    SweetAlertDialog pDialog;
    private ConnectionDetector cd;
    /**
     * Record id taken from the launching intent and appended to the edit URL, so it decides which
     * server record is changed.
     */
    String idhis;
    /**
     * Filled from the "status" and "message" fields of the server response; only status "200"
     * counts as success.
     */
    private String err_msg, err_no;
    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    /**
     * One checkbox per question. The stored value "1" checks it, and submit writes "1" for checked
     * and "0" for unchecked.
     */
    CheckBox mcb_s1,mcb_s2,mcb_s3,mcb_s4,mcb_s5,mcb_s6,mcb_s7,mcb_s8,mcb_s9;
    private AsymmetricRecyclerView recyclerView;
    RelativeLayout mrlTakeFullBodyPhoto;
    FirebaseStorage storage;
    StorageReference storageReference;
    EditText metKet;
    SQLiteHelper sqldb;
    /**
     * Snapshot strings taken from the form at submit time, so SendFile reads fixed values instead
     * of touching views off the UI thread.
     */
    String Ket,s1,s2,s3,s4,s5,s6,s7,s8,s9;
    GPSTracker gps;
    /**
     * Set once per onCreate and used as the suffix of every file saved in this session, so names
     * differ only by their numeric prefix, for example AlatBukti3_ plus this value plus .jpg.
     */
    public static String timeMillis;
    TextView mtvMessageAll;
    String tglmulai;
    String tglselesai;
    String today;
    String alatbukti="";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA_EDIT = 3;
    private static final int REQUEST_GALLERY_EDIT = 4;
    /**
     * Running photo count: incremented for each stored image loaded, each gallery pick and each
     * camera shot. bipmap names new files with countfoto + 1, and the value is passed to the
     * camera screen.
     */
    int countfoto = 0;
    int countfotoedit = 0;
    /**
     * Kept as strings for the SQLite row. They stay "0", or keep the last fix, when GPSTracker
     * cannot get a location.
     */
    String latitude = "0",longitude="0";
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds ItemImageAdd wrappers around mPathitems; InitializeValues reads only index 0, which
     * wraps the same live list whatever else was appended.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Photos currently in the grid, in display order; the upload, the names sent to the server,
     * the 4-photo limit and isImageInUse all read this list.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Photos appended or swapped in during this session; uploadImage only checks that it is
     * non-empty before uploading the whole grid.
     */
    ArrayList<ItemImage> mPathitemsEdit = new ArrayList<>();
    /**
     * Per-photo tag passed to the adapter, "edit" for photos loaded from SQLite and "add" for new
     * ones; replacing a slot leaves its tag unchanged.
     */
    List<String> mMode = new ArrayList<>();
    /**
     * Names of photos swapped out of a slot; deleteImage removes them from Firebase Storage after
     * a successful save, unless the name is still in the grid. The array is never cleared, so a
     * later save tries those deletions again.
     */
    JSONArray imageJsonDel = new JSONArray();
    /**
     * Position baseline for new grid items; it grows by the whole grid size after each load or
     * camera result, so a grid of 3 moves it from 0 to 3.
     */
    int currentOffset = 0;
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    /**
     * Guards the spacing decoration, because InitializeValues runs after every change and would
     * otherwise stack another gap each time.
     */
    private boolean spacingAdded = false;
    /**
     * Built by setImage: imageJsonI holds the full storage path of each photo for the server,
     * imageJsonOff holds the bare file names for SQLite.
     */
    JSONArray imageJsonI = new JSONArray();
    JSONArray imageJsonOff = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a3ps1_edit);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        // New per screen opening, so files saved here never take the name of a file from an
        // earlier session.
        timeMillis = Long.toString(System.currentTimeMillis());
        pDialog = new SweetAlertDialog(A3ps1EditActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        sqldb = new SQLiteHelper(this);
        // The launching intent must carry extras including "idhis"; without any extras getExtras()
        // returns null and this line throws.
        idhis = getIntent().getExtras().getString("idhis");
        mcb_s1 = (CheckBox) findViewById(R.id.cb_s1);
        mcb_s2 = (CheckBox) findViewById(R.id.cb_s2);
        mcb_s3 = (CheckBox) findViewById(R.id.cb_s3);
        mcb_s4 = (CheckBox) findViewById(R.id.cb_s4);
        mcb_s5 = (CheckBox) findViewById(R.id.cb_s5);
        mcb_s6 = (CheckBox) findViewById(R.id.cb_s6);
        mcb_s7 = (CheckBox) findViewById(R.id.cb_s7);
        mcb_s8 = (CheckBox) findViewById(R.id.cb_s8);
        mcb_s9 = (CheckBox) findViewById(R.id.cb_s9);
        metKet = (EditText) findViewById(R.id.etKet);
        mivFotoFullBody = (ImageView) findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);
        recyclerView = (AsymmetricRecyclerView) findViewById(R.id.recyclerView);
        mtvMessageAll = (TextView) findViewById(R.id.tvMessageAll);

        // With a connection the edit goes to the server; without one the offline confirmation path
        // runs.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {
                        Submit();
                }else{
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
        // Runs before the date checks, so the form and grid are filled even when the button ends
        // up locked.
        loadDataOffline();
        // Access rows for the user's level and form "1"; only the first row's dates and validation
        // flag are used.
        List<MenuAkses> data = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"1");

        if (data.size() != 0) {
            tglmulai = data.get(0).gettglmulai();
            tglselesai = data.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // With validation flag "1", each failed date check replaces the submit listener with
            // one that only shows an error. The end check runs second, so if both apply, its
            // message and listener win.
            if (data.get(0).getvalidasi().equals("1")) {
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(A3ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                            new SweetAlertDialog(A3ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }
        // Pans the window rather than resizing it when the keyboard opens, which keeps the grid
        // layout stable while the note is edited.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    //Pilih dialog Ambil Foto Alat Bukti
    private void showPictureDialog() {
        // Builds a bottom-anchored dialog with no title that offers camera, gallery or cancel.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogLayout = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        LinearLayout llfoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout llmedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout llbatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        llfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is launched first and the dialog then closed, so its result returns
                // to onActivityResult with the append request code.
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        llmedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        llbatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    //Ambil media dari gallary
    public void choosePhotoFromGallary() {
        // Picks only through the Google Photos package; if it is absent, a Snackbar offers a Play
        // Store link instead of opening another picker.
        boolean isAppInstalled = GlobalVariable.isGooglePhotosInstalled(this);
        if(isAppInstalled)
        {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhoto.setType("image/*");

            // Restricting the intent to one package means the chooser lists only that app, and
            // ActivityNotFoundException is thrown if it cannot handle the intent.
            pickPhoto.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // Allows several images, which then come back as ClipData and are all appended in the
            // REQUEST_GALLERY branch.
            pickPhoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            try {
                // REQUEST_GALLERY sends picks from here to the append branch, not the
                // slot-replace branch.
                startActivityForResult(Intent.createChooser(pickPhoto,"Pilih Alat Bukti"), REQUEST_GALLERY);
            }
            catch (ActivityNotFoundException ex)
            {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        }
        else
        {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the store page for the same package name the check above uses.
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    //Ambil foto langsung dari Kamera
    private void takePhotoFromCamera() {
        // Opens the in-app camera screen with the current count and session time. It is expected
        // to write the saved file to CaptureAlatBukti.fileaaps1, which the REQUEST_CAMERA branch
        // reads.
        Intent intent = new Intent(this, CaptureAlatBukti.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        intent.putExtra("timeMillis", timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Fills the form from every stored A3ps1 row. Checkboxes are only ever checked, never cleared,
     * so with several rows a box ends checked if any row has "1", and the note shows the last
     * row's text.
     */
    private void loadDataOffline() {
        List<A3ps1> data = sqldb.getA3ps1All();
        for (int i = 0; i < data.size(); i++) {
            // Each question value must be non-null, since equals is called on it directly.
            String pertanyaan1 = data.get(i).getPertanyaan1();
            String pertanyaan2 = data.get(i).getPertanyaan2();
            String pertanyaan3 = data.get(i).getPertanyaan3();
            String pertanyaan4 = data.get(i).getPertanyaan4();
            String pertanyaan5 = data.get(i).getPertanyaan5();
            String pertanyaan6 = data.get(i).getPertanyaan6();
            String pertanyaan7 = data.get(i).getPertanyaan7();
            String pertanyaan8 = data.get(i).getPertanyaan8();
            String pertanyaan9 = data.get(i).getPertanyaan9();
            String keterangan = data.get(i).getKeterangan();
            String gambar = data.get(i).getAlatBukti();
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

            metKet.setText(keterangan);
            // The AlatBukti column is parsed as a JSON array of file names; a null or non-JSON
            // value lands in the empty catch, and that row adds no photos.
            try {
                JSONArray json = new JSONArray(gambar);

                for (int gbr = 0; gbr < json.length(); gbr++) {
                    // Clearing inside the loop keeps mItemList empty until the runnable below adds
                    // a single wrapper.
                    mItemList.clear();
                    Pathitems.clear();
                    // Resolves each name inside the app's evidence folder under the data
                    // directory, the same folder bipmap writes to. The File is kept in the static
                    // CaptureAlatBuktiAaps3.fileaaps3 and read back from there.
                    CaptureAlatBuktiAaps3.fileaaps3 = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + json.getString(gbr));
                    ItemImage pathItem = new ItemImage(1, CaptureAlatBuktiAaps3.fileaaps3.getPath(), CaptureAlatBuktiAaps3.fileaaps3.getName());
                    pathItem.setColumnSpan(1);
                    pathItem.setRowSpan(1);
                    // All photos of one load get the same position, currentOffset + 1, because the
                    // offset only grows in the runnable after the loop; on the first load every
                    // item gets 1.
                    pathItem.setPosition(currentOffset + 1);
                    mPathitems.add(pathItem);
                    // Loaded photos are tagged "edit" and counted, so a new gallery file after 3
                    // loaded photos is named with prefix 4.
                    mMode.add("edit");
                    countfoto++;
                }
            } catch (Exception e) {}

            // Called from onCreate on the UI thread, so the runnable runs at once, once per row,
            // and the grid is rebuilt before the next row is read.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    // Moves the baseline past the whole grid; with 3 photos it goes from 0 to 3.
                    currentOffset += mPathitems.size();
                    ItemImageAdd itemImageAdd = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                    mItemList.add(itemImageAdd);
                    InitializeValues();
                }
            });
        }
    }

    //Get path gambar hasil dari list path gambar dari database dan menampilkan foto pakai full
    private void getfoto(String photosPath,String kondisi) {
        // Shows one photo full-screen in a zoomable view with a close button.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogLayout = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView touchImageView = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView ClosePreview = (ImageView) dialog.findViewById(R.id.ivClose);
        ClosePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            // kondisi "1" means a local file path; any other value is handed to Picasso as a
            // string such as a URL.
            if (kondisi.equals("1")){
                File image = new File(photosPath);
                Picasso.with(this).load(image).placeholder(R.drawable.nopic).fit().into(touchImageView);
            }else{
                Picasso.with(this)
                        .load(photosPath)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(touchImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online save: reads the form, enforces the photo limit, asks for confirmation, records GPS if
     * available, then starts SendFile.
     */
    private void Submit(){
        if (mcb_s1.isChecked()) {
            s1 = "1";
        }else{
            s1 = "0";
        }

        if (mcb_s2.isChecked()) {
            s2 = "1";
        }else{
            s2 = "0";
        }

        if (mcb_s3.isChecked()) {
            s3 = "1";
        }else{
            s3 = "0";
        }

        if (mcb_s4.isChecked()) {
            s4 = "1";
        }else{
            s4 = "0";
        }

        if (mcb_s5.isChecked()) {
            s5 = "1";
        }else{
            s5 = "0";
        }

        if (mcb_s6.isChecked()) {
            s6 = "1";
        }else{
            s6 = "0";
        }

        if (mcb_s7.isChecked()) {
            s7 = "1";
        }else{
            s7 = "0";
        }

        if (mcb_s8.isChecked()) {
            s8 = "1";
        }else{
            s8 = "0";
        }

        if (mcb_s9.isChecked()) {
            s9 = "1";
        }else{
            s9 = "0";
        }

        // Read on the UI thread here, because SendFile later uses the value from a background
        // thread.
        Ket = metKet.getText().toString();
        boolean isValidated = InputValidation();
        if (isValidated) {

            new SweetAlertDialog(A3ps1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            // A new tracker is made per confirmation; if it cannot locate,
                            // latitude and longitude keep their previous strings.
                            gps = new GPSTracker(A3ps1EditActivity.this);
                            if(gps.canGetLocation()){
                                double latitudek = gps.getLatitude();
                                double longitudek = gps.getLongitude();
                                latitude = Double.toString(latitudek);
                                longitude = Double.toString(longitudek);
                            }
                            // onPreExecute shows the same progress dialog again, which is harmless
                            // since it is already showing.
                            new SendFile().execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Offline branch: reads the form the same way and, after confirmation, shows a success dialog
     * and disables the submit button so it cannot be pressed again on this screen.
     */
    private void SubmitOffline() {
        if (mcb_s1.isChecked()) {
            s1 = "1";
        }else{
            s1 = "0";
        }

        if (mcb_s2.isChecked()) {
            s2 = "1";
        }else{
            s2 = "0";
        }

        if (mcb_s3.isChecked()) {
            s3 = "1";
        }else{
            s3 = "0";
        }

        if (mcb_s4.isChecked()) {
            s4 = "1";
        }else{
            s4 = "0";
        }

        if (mcb_s5.isChecked()) {
            s5 = "1";
        }else{
            s5 = "0";
        }

        if (mcb_s6.isChecked()) {
            s6 = "1";
        }else{
            s6 = "0";
        }

        if (mcb_s7.isChecked()) {
            s7 = "1";
        }else{
            s7 = "0";
        }

        if (mcb_s8.isChecked()) {
            s8 = "1";
        }else{
            s8 = "0";
        }

        if (mcb_s9.isChecked()) {
            s9 = "1";
        }else{
            s9 = "0";
        }

        Ket = metKet.getText().toString();
        boolean isValidated = InputValidation();
        if (isValidated) {

            new SweetAlertDialog(A3ps1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            // Same GPS read as the online path, so the coordinates fields reflect
                            // this attempt when a fix is available.
                            gps = new GPSTracker(A3ps1EditActivity.this);
                            if(gps.canGetLocation()){
                                double latitudeK = gps.getLatitude();
                                double longitudeK = gps.getLongitude();
                                latitude = Double.toString(latitudeK);
                                longitude = Double.toString(longitudeK);
                            }
                            Utils.getCurrentTimeUsingDate();
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(A3ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();
                                    // Greyed and disabled until the screen is opened again.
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
     * Shared error popup with a single OK button; InputValidation uses it to report the photo
     * limit.
     */
    public void dialog(String title,String message){
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("OK")
                .show();
    }

    /**
     * doInBackground only builds and enqueues the request and returns true at once. The outcome is
     * handled in the OkHttp callbacks, so onPostExecute has nothing to do.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Timeouts come from string resources parsed as seconds; a non-numeric value would
            // throw NumberFormatException here.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String UpdateWaktu =  Utils.getCurrentTimeUsingDate();
            MultipartBody.Builder buildernya = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1",s1 )
                    .addFormDataPart("Pertanyaan2",s2 )
                    .addFormDataPart("Pertanyaan3",s3 )
                    .addFormDataPart("Pertanyaan4",s4 )
                    .addFormDataPart("Pertanyaan5",s5 )
                    .addFormDataPart("Pertanyaan6",s6 )
                    .addFormDataPart("Pertanyaan7",s7 )
                    .addFormDataPart("Pertanyaan8",s8 )
                    .addFormDataPart("Pertanyaan9",s9 )
                    .addFormDataPart("Keterangan", Ket)
                    .addFormDataPart("InputOleh",MainActivity.user_id)
                    .addFormDataPart("UpdateOleh",MainActivity.user_id)
                    .addFormDataPart("UpdateOlehNama",MainActivity.NamaLengkap)
                    .addFormDataPart("UpdateWaktu",UpdateWaktu);
            // Rebuilds imageJsonI and imageJsonOff from the grid right before sending, so
            // replacements and additions made since loading are included.
            setImage();
            buildernya.addFormDataPart("AlatBukti", imageJsonI.toString());
            RequestBody requestBody = buildernya.build();
            // Posts to the API base URL plus "a3ps1/edit/" and the record id, with the API key in
            // the "Auth" header.
            Request request = new Request.Builder()
                    .header("Auth",MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(A3ps1EditActivity.this) + "a3ps1/edit/" + idhis)
                    .post(requestBody)
                    .build();

            okhttp3.Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // Reading the body can throw IOException, which leaves this callback before
                    // the try below and skips its error Snackbar.
                    String jsonData = response.body().string();
                    try {
                        JSONObject Jobject = new JSONObject(jsonData);
                        err_no = Jobject.getString("status").toString();
                        err_msg = Jobject.getString("message").toString();
                        // Only the string "200" counts as success; any other status shows the
                        // server's message.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            // Deletion and upload only start Firebase tasks and return at once, so
                            // SQLite is updated before those tasks finish.
                            deleteImage();
                            uploadImage();
                            String UpdateWaktu =  Utils.getCurrentTimeUsingDate();
                            // Saves the same answers and note locally, with the bare image names
                            // from imageJsonOff rather than full storage paths, plus user, update
                            // time and coordinates.
                            sqldb.updateA3ps1(new A3ps1(0,s1, s2,s3,s4,s5,s6,s7,s8,s9,Ket,imageJsonOff.toString(),MainActivity.user_id,UpdateWaktu,"","",latitude,longitude,"0"));
                            // Dialogs and view changes need the UI thread, and OkHttp callbacks
                            // run on a background thread.
                            A3ps1EditActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(A3ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK")
                                            .show();
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Thrown when the body is not JSON or lacks "status" or "message".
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

    /**
     * The only rule is at most 4 photos in the grid; adding photos is not limited, so 5 photos
     * pass the picker but fail here with an error dialog.
     */
    private boolean InputValidation() {
        boolean valid = true;
        if (mPathitems.size() > 4){
            dialog("Pesan Kesalahan", "Foto Alat Bukti maksimal 4 foto");
            valid = false;
        }
        return valid;
    }

    /**
     * Builds a new adapter from the list wrapped by mItemList.get(0), so mItemList must hold at
     * least one entry or this throws IndexOutOfBoundsException. The grid has 3 columns, the
     * adapter is told to show up to 10 items and the current total.
     */
    public void InitializeValues() {;
        mTotal_Size = mPathitems.size();
        AdapterImageEdit adapter = new AdapterImageEdit(A3ps1EditActivity.this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size, mMode);
        AsymmetricRecyclerViewAdapter<ItemImage> mAsymmetricRecyclerViewAdapter = new AsymmetricRecyclerViewAdapter<ItemImage>(A3ps1EditActivity.this, recyclerView, adapter);
        recyclerView.setAdapter(mAsymmetricRecyclerViewAdapter);
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (!spacingAdded) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
            spacingAdded = true;
        }
        adapter.notifyDataSetChanged();
    }

    //Hasil Intent data sebelumnya dari Galery dan dari Kamera
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GALLERY_EDIT:
                if (resultCode == RESULT_OK){
                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (data != null && data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                    // Each picked image is saved as a new JPEG and written into the same slot, so
                    // with several picks the last one wins. All writes go to one file name,
                    // because bipmapedit names files by the slot index.
                    if (data != null && data.getClipData() != null) {
                        mItemList.clear();
                        Pathitems.clear();

                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            Bitmap bitmap;
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                String pathAlatBukti = bipmapedit(bitmap);
                                // An empty path means bipmapedit failed to write; throwing here
                                // sends this pick to the catch, so the slot keeps its old photo.
                                if (pathAlatBukti.isEmpty()) {
                                    throw new IOException("Gambar gagal disimpan");
                                }
                                File filenya = new File(pathAlatBukti);
                                ItemImage pathItem = new ItemImage(i + 1, pathAlatBukti, filenya.getName());
                                // posisigaleri must be a valid grid index, since get and set would
                                // throw IndexOutOfBoundsException, which this catch does not
                                // cover.
                                imageJsonDel.put(mPathitems.get(AdapterImageEdit.posisigaleri).getImageName());
                                // Trace for slot 1: the old name goes to imageJsonDel and the slot
                                // now holds AlatBukti2_ plus the session time; a second pick would
                                // queue that new name too, but deleteImage skips it because it is
                                // still in the grid.
                                mPathitems.set(AdapterImageEdit.posisigaleri,pathItem);
                                mPathitemsEdit.add(pathItem);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Runs even when no image came back, so the grid is always rebuilt with one
                    // fresh wrapper.
                    A3ps1EditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();
                        }
                    });
                }
                break;
            case REQUEST_CAMERA_EDIT:
                if (resultCode == RESULT_OK){
                    Bundle bundle = data.getExtras();
                    bundle.getString("gambar_ok");
                    // The camera screen returns the slot index as a string in "countfoto";
                    // Integer.valueOf throws on a missing or non-numeric value.
                    String posisigaleries = bundle.getString("countfoto");
                    mItemList.clear();
                    Pathitems.clear();
                    // The new file is read from the static field the camera screen sets, not from
                    // the result intent.
                    ItemImage pathItem = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                    pathItem.setColumnSpan(1);
                    pathItem.setRowSpan(1);
                    pathItem.setPosition(currentOffset + 1);
                    imageJsonDel.put(mPathitems.get(Integer.valueOf(posisigaleries)).getImageName());
                    mPathitems.set(Integer.valueOf(posisigaleries),pathItem);
                    mPathitemsEdit.add(pathItem);

                    A3ps1EditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset += mPathitems.size();
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();
                        }
                    });
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK){
                    if (data != null) {
                        // Multi-select results arrive as ClipData. A result carrying only getData
                        // adds that single image.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData clipdata = data.getClipData();
                        // Multi-select results arrive as ClipData; a single result carrying only
                        // getData was wrapped above, so one loop handles both.
                        data.getData();
                        if (clipdata != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                Bitmap bitmap;
                                try {
                                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                    // bipmap names the file with countfoto + 1; with 2 photos
                                    // loaded, two picks become AlatBukti3_… and AlatBukti4_…, and
                                    // countfoto ends at 4.
                                    String pathAlatBukti = bipmap(bitmap);
                                    if (pathAlatBukti.isEmpty()) {
                                        throw new IOException("Gambar gagal disimpan");
                                    }
                                    File filenya = new File(pathAlatBukti);
                                    ItemImage pathItem = new ItemImage(i + 1, pathAlatBukti, filenya.getName());
                                    mPathitems.add(pathItem);
                                    mPathitemsEdit.add(pathItem);
                                    mMode.add("add");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Counted even when saving failed, so a failed pick still uses up
                                // a file-name number.
                                countfoto = countfoto + 1;
                            }
                        }

                    }
                    A3ps1EditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();
                        }
                    });
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK){
                    mItemList.clear();
                    Pathitems.clear();
                    // The camera screen saved the shot and set the static
                    // CaptureAlatBukti.fileaaps1, which is appended as a new "add" photo.
                    ItemImage pathItem = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                    pathItem.setColumnSpan(1);
                    pathItem.setRowSpan(1);
                    pathItem.setPosition(currentOffset + 1);
                    mPathitems.add(pathItem);
                    mPathitemsEdit.add(pathItem);
                    mMode.add("add");
                    A3ps1EditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // onActivityResult runs on the UI thread, so this runnable runs before
                            // countfoto is incremented below.
                            currentOffset += mPathitems.size();
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();
                        }
                    });
                    countfoto = countfoto + 1;
                }
                break;
        }
    }

    //Fungsi save bitmap image
    public String bipmap(Bitmap bitmap) {
        String realPath = "";
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        final Bitmap resized = getScaledBitmap(bitmap, w, h, ((w * 1.0) / h), ((h * 1.0) / w), 2592, 2592);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {
            // Named by countfoto + 1 and the session time. createNewFile returns false for an
            // existing name, and the stream then overwrites that file.
            File f = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/", "AlatBukti" + (countfoto+1) + "_" + timeMillis + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // Registers the new file with the media scanner; the null callback means
                // completion is not awaited.
                MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            realPath = f.getAbsolutePath();
            // Also stored in the static field read by the camera result branches, so the last
            // saved file is visible there.
            CaptureAlatBukti.fileaaps1 = new File(f.getPath());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return realPath;
    }
    //Fungsi save bitmap image
    public String bipmapedit(Bitmap bitmap) {
        // Same as bipmap, but the name uses the replaced slot's index plus one, so repeated
        // replacements of one slot in a session overwrite one file.
        String realPath = "";
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        final Bitmap resized = getScaledBitmap(bitmap, w, h, ((w * 1.0) / h), ((h * 1.0) / w), 2592, 2592);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {
            File f = new File(wallpaperDirectory, "AlatBukti" + (AdapterImageEdit.posisigaleri+1) + "_" + timeMillis + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            realPath = f.getAbsolutePath();
            CaptureAlatBukti.fileaaps1 = new File(f.getPath());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return realPath;
    }

    //gambar yang sudah dirubah ukurannya
    private static Bitmap getScaledBitmap(Bitmap resized, int w, int h, final double ratioW_H, final double ratioH_W, final int MAX_HEIGHT, final int MAX_WIDTH) {
        if (w > MAX_WIDTH || h > MAX_HEIGHT) {
            if (w > h) {
                resized = scaleDeminsFromWidth(resized, MAX_WIDTH, w, ratioH_W);
            } else {
                resized = scaleDeminsFromHeight(resized, MAX_HEIGHT, h, ratioW_H);
            }
        }
        return resized;
    }
    private static Bitmap scaleDeminsFromHeight(final Bitmap resized, final int MAX_HEIGHT, int h, final double ratioW_H) {
        // Height is min(MAX_HEIGHT, 55% of the original), and the width follows the w/h ratio; for
        // 3000x4000: min(2592, 2200) = 2200 high and 2200 * 0.75 = 1650 wide.
        final int height = (int) Math.min(MAX_HEIGHT, (h * .55));
        final int width = (int) (height * ratioW_H);
        return Bitmap.createScaledBitmap(resized, width, height, true);
    }
    /**
     * The width is min(MAX_WIDTH, original width * 0.75), and the height then follows the
     * h/w ratio. Example 4000x3000: width = min(2592, 3000) = 2592, height = 2592 * 0.75 = 1944.
     */
    private static Bitmap scaleDeminsFromWidth(final Bitmap resized, final int MAX_WIDTH, int w, final double ratioH_W) {
        // The 0.75 factor applies as soon as the limit is passed, so a 2600x1000 image becomes
        // 1950 wide and 750 high.
        final int width = (int) Math.min(MAX_WIDTH, (w * .75));
        final int height = (int) (width * ratioH_W);
        return Bitmap.createScaledBitmap(resized, width, height, true);
    }

    /**
     * Deletes each queued replaced name from the form's Storage folder unless the grid still
     * contains it. Failures are ignored, and JSON errors fall into the empty catch.
     */
    private void deleteImage(){
        try {
            // Re-parses a copy of imageJsonDel, so the loop reads a snapshot of the queue.
            JSONArray gbrnya= new JSONArray(imageJsonDel.toString());
            for (int i = 0; i<gbrnya.length();i++) {
                if (isImageInUse(gbrnya.getString(i))) {
                    continue;
                }
                // Uses the same path form setImage sends and uploadImage writes, so the deleted
                // object is the one saved earlier.
                StorageReference deleteRef = storageReference.child(MainActivity.AlatBukti + "E1/" + MainActivity.PathLevel + "/" + gbrnya.getString(i));
                deleteRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Snackbar.make(findViewById(android.R.id.content), "Deleted", Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }
                })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {

                            }
                        });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Linear comparison by file name only; two files with equal names in different folders count
     * as the same.
     */
    private boolean isImageInUse(String name) {
        for (int j = 0; j < mPathitems.size(); j++) {
            if (name.equals(mPathitems.get(j).getImageName())) {
                return true;
            }
        }
        return false;
    }

    //upload gambar alat bukti ke Firebase Storage
    private void uploadImage() {
        if (mPathitemsEdit.size() != 0) {
            for (int i = 0; i < mPathitems.size(); i++) {
                File file = new File(mPathitems.get(i).getImagePath());
                // Loaded photos whose local file is gone are skipped, leaving whatever is already
                // stored under that name.
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    StorageReference riversRef = storageReference.child(MainActivity.AlatBukti  + "E1/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
                    riversRef.putFile(uri)
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    // Handle unsuccessful uploads
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A failed upload only dismisses the dialog and shows
                                            // "Failed"; the SQLite row was already updated by
                                            // then.
                                            pDialog.dismiss();
                                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            })
                            .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                    taskSnapshot.getBytesTransferred();
                                    taskSnapshot.getTotalByteCount();
                                }
                            });
                }
            }
        }
    }

    //daftar nama gambar untuk dikirim ke server dan disimpan di HP
    private void setImage(){
        // Both arrays are replaced, not appended to, so repeated submits never duplicate names;
        // order follows the grid.
        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            // Each entry is the Storage folder prefix plus the file name, the same path
            // uploadImage writes to and deleteImage removes.
            imageJsonI.put(MainActivity.AlatBukti +"E1/"+ MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen with a slide transition; super still runs
            // for every item.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
