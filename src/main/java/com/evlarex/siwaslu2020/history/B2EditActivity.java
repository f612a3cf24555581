/*
 * Lets the user edit a saved B2 record: six yes/no checkboxes, a note and evidence photos, all
 * loaded from SQLite in onCreate. New photos come from the capture screen or a Google Photos pick.
 * They are rescaled and written as JPEGs into the app's evidence folder, and the photo grid is
 * rebuilt from mPathitems after each change. When online, Submit posts the values to the API; on a
 * 200 response it deletes replaced photos from Firebase Storage, uploads the photos and updates
 * the SQLite row. Offline, SaveOfflineClickListener writes only to SQLite. Both paths depend on
 * Submit or SubmitOffline filling s1 to s6 and Ket first, and on setImage rebuilding the photo
 * name arrays.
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
import com.evlarex.siwaslu2020.model.B2;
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

public class B2EditActivity extends AppCompatActivity {

    /**
     * Request codes told apart in onActivityResult; the two _EDIT codes replace a photo in place,
     * while the others append new photos to the list.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CAMERA_EDIT = 3;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_GALLERY_EDIT = 4;
    GPSTracker gps;
    /**
     * s1 to s6 hold "1" or "0" for the six checkboxes and Ket holds the note; Submit or
     * SubmitOffline sets them, and SendFile and the offline save read them afterwards. idhis comes
     * from the launching intent and ends the edit URL.
     */
    String s1,s2,s3,s4,s5,s6,Ket, alatbukti="",idhis,today,tglmulai,tglselesai;

    /**
     * countfoto grows by one for each loaded, captured or picked photo, and a failed gallery item
     * still counts; it feeds the next file name, AlatBukti(countfoto+1)_timeMillis.jpg.
     * jmlfotoupload counts finished uploads in uploadImage.
     */
    int countfoto =0,jmlfotoupload,countfotoedit=0;

    private String err_msg,err_no;
    /**
     * These stay "0" unless GPSTracker reports a location when a save is confirmed; they are
     * written to SQLite, not sent to the API.
     */
    String latitude="0",longitude="0";
    private ConnectionDetector cd;

    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Every entry wraps the same mPathitems list; callers clear it and add one new entry before
     * InitializeValues, which reads entry 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * mPathitems is the list the grid shows and the submit uses. mMode runs parallel to it, with
     * "edit" for photos loaded from SQLite and "add" for new ones, and goes to the adapter.
     * mPathitemsEdit only collects new or replacement photos, so an empty list tells SendFile and
     * uploadImage that nothing needs uploading.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>(),mPathitemsEdit = new ArrayList<>();
    List<String> mMode = new ArrayList<>();

    SQLiteHelper sqldb;
    TextView mtvMessageAll;

    CheckBox mcb_s1,mcb_s2,mcb_s3,mcb_s4,mcb_s5,mcb_s6;
    EditText metKet;
    RelativeLayout mrlTakeFullBodyPhoto;
    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto,mllbtnSubmit;
    protected static final String TAG = "B2EditActivity";
    SweetAlertDialog pDialog;
    /**
     * Set once per onCreate and used as the shared suffix of every photo file name in this screen
     * session; it is also handed to the capture screen. Being static, a later instance overwrites
     * it.
     */
    public static String timeMillis;
    FirebaseStorage storage;
    StorageReference storageReference;

    /**
     * Bare names of photos replaced during this edit; after a successful submit, deleteImage
     * removes each one from Firebase Storage.
     */
    JSONArray imageJsonDel = new JSONArray();
    /**
     * Grows by the list size each time the grid is rebuilt after a load or a camera capture, and
     * sets the position of the next captured photo. Two loaded photos give an offset of 2; a
     * capture then gets position 3 and the offset becomes 5.
     */
    int currentOffset = 0;
    /**
     * Display limit and list size handed to AdapterImageEdit; InitializeValues refreshes
     * mTotal_Size from mPathitems.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    /**
     * imageJsonI holds full storage paths for the API's AlatBukti field, and imageJsonOff holds
     * the bare names kept in SQLite; setImage rebuilds both from mPathitems.
     */
    JSONArray imageJsonI = new JSONArray(), imageJsonOff = new JSONArray();
    private AsymmetricRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b2_edit);
        cd = new ConnectionDetector(B2EditActivity.this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        // Taken here so every file saved during this session shares one suffix; bipmap and
        // bipmapedit build names from it.
        timeMillis = Long.toString(System.currentTimeMillis());
        // One progress dialog serves the online save, the offline save and the uploads; each path
        // dismisses it on completion or on error.
        pDialog = new SweetAlertDialog(B2EditActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        storage = FirebaseStorage.getInstance();
        // Root reference; deleteImage and uploadImage build their child paths from it.
        storageReference = FirebaseStorage.getInstance().getReference();

        sqldb = new SQLiteHelper(this);
        // getExtras() must be non-null here, so the launching screen has to supply "idhis", which
        // SendFile appends to the edit URL.
        idhis = getIntent().getExtras().getString("idhis");

        mcb_s1 = (CheckBox)findViewById(R.id.cb_s1);
        mcb_s2 = (CheckBox)findViewById(R.id.cb_s2);
        mcb_s3 = (CheckBox)findViewById(R.id.cb_s3);
        mcb_s4 = (CheckBox)findViewById(R.id.cb_s4);
        mcb_s5 = (CheckBox)findViewById(R.id.cb_s5);
        mcb_s6 = (CheckBox)findViewById(R.id.cb_s6);
        metKet = (EditText) findViewById(R.id.etKet);

        mivFotoFullBody = (ImageView) findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) findViewById(R.id.rlTakeFullBodyPhoto);

        mllbtnSubmit = (LinearLayout)findViewById(R.id.llbtnSubmit);
        recyclerView = (AsymmetricRecyclerView)findViewById(R.id.recyclerView);
        mtvMessageAll = (TextView)findViewById(R.id.tvMessageAll);

        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on each click, so the same button picks either the API
                // path or the SQLite-only path.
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

        // Must run after the views are bound, because it ticks the checkboxes, fills the note and
        // builds the photo grid.
        loadDataOffline();
        List<MenuAkses> mAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if (mAkses.size() != 0) {
            // Only the first access entry (i < 1) is checked. With validation "1", a false
            // comparison against tglmulai, or a true one against tglselesai, swaps the submit
            // listener for one that only shows an error, so nothing can be saved. If both hold,
            // the end-date message and listener win because they are set last.
            for (int i = 0; i < 1; i++) {
                tglmulai = mAkses.get(i).gettglmulai();
                tglselesai = mAkses.get(i).gettglselesai();
                today = Utils.getCurrentTimeUsingDate();
                if(mAkses.get(i).getvalidasi().equals("1")) {
                    if (!Utils.compareDates(today, tglmulai)) {
                        mtvMessageAll.setVisibility(View.VISIBLE);
                        mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new SweetAlertDialog(B2EditActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                                new SweetAlertDialog(B2EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Waktu Input")
                                        .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                        .setConfirmText("OK")
                                        .show();
                            }
                        });
                    }
                }
            }
        }
        // Pan mode keeps the focused note field visible above the keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Bottom-anchored chooser between the capture screen and a gallery pick; each choice launches
     * its screen and closes the dialog, and Batal only closes it.
     */
    private void showPictureDialog() {
        AlertDialog dialog = new AlertDialog.Builder(B2EditActivity.this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // The views are looked up only after show(), because an AlertDialog installs its content
        // when it is first shown.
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
     * Limits the pick to the Google Photos app with multi-select, so one result can bring back
     * several images. Without that app, the user gets a snackbar whose INSTALL action opens its
     * store page.
     */
    public void choosePhotoFromGallary() {
        if (GlobalVariable.isGooglePhotosInstalled(this)) {
            Intent mediaSelectionIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mediaSelectionIntent.setType("image/*");
            mediaSelectionIntent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            mediaSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                // ActivityNotFoundException is only logged, so the user sees nothing if the
                // chooser cannot start.
                startActivityForResult(Intent.createChooser(mediaSelectionIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException anfe) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                anfe.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu",
                    Snackbar.LENGTH_LONG).setAction("INSTALL", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            snackbar.setActionTextColor(Color.RED);
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * The capture screen gets the current photo count and the session suffix as strings. Its
     * result is read from the static CaptureAlatBukti.fileaaps1 in onActivityResult, not from the
     * returned intent.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(B2EditActivity.this,CaptureAlatBukti.class);
        intent.putExtra("countfoto",Integer.toString(countfoto));
        intent.putExtra("timeMillis",timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }

    /**
     * Fills the form from every B2 row in SQLite. Later rows can only tick more boxes, never
     * untick any, while each row overwrites the note. AlatBukti must be a JSON array of file names
     * under the app's evidence folder; each name becomes an "edit" item and bumps countfoto, so
     * new files get higher numbers. A parse error is swallowed and leaves that row without photos.
     */
    private void loadDataOffline() {
        List<B2> listb = sqldb.getB2All();
        for (int i = 0; i < listb.size(); i++) {
            String Pertanyaan1 = listb.get(i).getPertanyaan1();
            String Pertanyaan2 = listb.get(i).getPertanyaan2();
            String Pertanyaan3 = listb.get(i).getPertanyaan3();
            String Pertanyaan4 = listb.get(i).getPertanyaan4();
            String Pertanyaan5 = listb.get(i).getPertanyaan5();
            String Pertanyaan6 = listb.get(i).getPertanyaan6();
            String Keterangan = listb.get(i).getKeterangan();
            String AlatBukti = listb.get(i).getAlatBukti();

            if(Pertanyaan1.equals("1")){
                mcb_s1.setChecked(true);
            }

            if(Pertanyaan2.equals("1")){
                mcb_s2.setChecked(true);
            }

            if(Pertanyaan3.equals("1")){
                mcb_s3.setChecked(true);
            }

            if(Pertanyaan4.equals("1")){
                mcb_s4.setChecked(true);
            }

            if(Pertanyaan5.equals("1")){
                mcb_s5.setChecked(true);
            }

            if(Pertanyaan6.equals("1")){
                mcb_s6.setChecked(true);
            }

            metKet.setText(Keterangan);

            try {
                JSONArray listImage = new JSONArray(AlatBukti);
                for (int ii = 0; ii < listImage.length(); ii++) {
                    mItemList.clear();
                    Pathitems.clear();

                    // The static CaptureAlatBuktiAaps3.fileaaps3 serves as a scratch File here and
                    // ends up holding the last loaded photo.
                    CaptureAlatBuktiAaps3.fileaaps3 = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir()+ "/"+ MainActivity.gb.getDirAlatBukti()+ "/" +listImage.getString(ii));
                    ItemImage itemImage = new ItemImage(1, CaptureAlatBuktiAaps3.fileaaps3.getPath(), CaptureAlatBuktiAaps3.fileaaps3.getName());
                    itemImage.setColumnSpan(1);
                    itemImage.setRowSpan(1);
                    // Every loaded photo of a row gets the same position, currentOffset + 1,
                    // because currentOffset only grows in the block below; on the first row that
                    // is position 1.
                    itemImage.setPosition(currentOffset + 1);
                    mPathitems.add(itemImage);
                    mMode.add("edit");
                    countfoto++;

                }

            }catch (Exception e) {

            }
            // onCreate runs on the UI thread, so runOnUiThread runs this at once and the grid is
            // built before onCreate returns. With no B2 rows, this block never runs and mItemList
            // stays empty.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    currentOffset = currentOffset + mPathitems.size();
                    ItemImageAdd mObj = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                    mItemList.add(mObj);
                    InitializeValues();
                }
            });
        }


    }

    /**
     * Full-screen zoomable preview. When lokal is "1", gambar is treated as a local file path; any
     * other value passes gambar to Picasso as a URI string. The nopic drawable shows while the
     * image loads.
     */
    private void getfoto(String gambar, String lokal) {
        final AlertDialog dialog = new AlertDialog.Builder(B2EditActivity.this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView ivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            if (lokal.equals("1")) {
                File file = new File(gambar);
                Picasso.with(this).load(file).placeholder(R.drawable.nopic).fit().into(ivImage);
            } else {
                Picasso.with(this).load(gambar).placeholder(R.drawable.nopic).fit().into(ivImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each checkbox into "1" or "0" and reads the note into the fields SendFile sends. These
     * must be set before the confirm dialog, because its handler reads them later; nothing is sent
     * if validation fails.
     */
    private void Submit() {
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

        Ket = metKet.getText().toString();

        if (InputValidation()) {
            new SweetAlertDialog(B2EditActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Konfirmasi!!!")
                    .setContentText("Apakah anda sudah yakin merubah data ini?")
                    .setCancelText("Tidak")
                    .setConfirmText("Ya")
                    .showCancelButton(true)
                    .setCancelClickListener(new CancelClickListener())
                    .setConfirmClickListener(new SubmitClickListener())
                    .show();
        }
    }

    /**
     * Error alert with a single OK button; InputValidation uses it.
     */
    public void dialog(String judul, String pesan) {
        new SweetAlertDialog(B2EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(judul)
                .setContentText(pesan)
                .setConfirmText("OK")
                .show();


    }

    /**
     * Only the photo count is checked. More than four photos shows an error and returns false, so
     * five photos block the save while zero to four pass; the checkboxes and note may be empty.
     */
    private boolean InputValidation() {
        final boolean passValidation;

        if(mPathitems.size()>4){
            dialog("Pesan Kesalahan","Foto Alat Bukti maksimal 4 foto");
            passValidation = false;
        }else{
            passValidation = true;
        }

        return passValidation;

    }

    /**
     * Cancels the online confirmation; apart from the fields Submit already set, nothing changes
     * and nothing is sent.
     */
    class CancelClickListener implements SweetAlertDialog.OnSweetClickListener {

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            sweetAlertDialog.cancel();
        }
    }

    /**
     * Shows the progress dialog, takes a GPS fix when one is available (otherwise latitude and
     * longitude keep their current values, "0" at first), then starts SendFile. The server or
     * upload callbacks close the dialog later.
     */
    class SubmitClickListener implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(final SweetAlertDialog sDialog) {
            sDialog.dismiss();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
            // A new tracker is made on each confirm, so the fix is taken at save time.
            gps = new GPSTracker(B2EditActivity.this);
            if (gps.canGetLocation()) {
                double lat = gps.getLatitude();
                double lon = gps.getLongitude();
                latitude = Double.toString(lat);
                longitude = Double.toString(lon);
            }
            new SendFile().execute();
        }
    }

    /**
     * Collects the same values as Submit, then asks to save on the phone.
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

        Ket = metKet.getText().toString();
        if (InputValidation()) {
            // Both handlers get this activity so they can reach pDialog, the fields and sqldb from
            // their own classes.
            new SweetAlertDialog(B2EditActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Simpan di HP")
                    .setContentText("Apakah anda sudah yakin data anda sudah benar?")
                    .setCancelText("Tidak")
                    .setConfirmText("Ya")
                    .showCancelButton(true)
                    .setCancelClickListener(new SaveOfflineCancelClickListener(this))
                    .setConfirmClickListener(new SaveOfflineClickListener(this))
                    .show();
        }
    }

    /**
     * Rebuilds the grid from scratch: a new AdapterImageEdit over the images of mItemList entry 0
     * (the mPathitems list), the mode list, a display cap of 10 and the current size, wrapped for
     * a three-column asymmetric layout. mItemList must hold an entry, or get(0) throws
     * IndexOutOfBoundsException.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();
        AdapterImageEdit adapter = new AdapterImageEdit(this,mItemList.get(0).getImages(),mMaxDisplay_Size,mTotal_Size,mMode);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView,adapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // Decorations stack on a RecyclerView, so the spacing is added only on the first build;
        // otherwise each rebuild would widen the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Dispatches on the request code. Every branch that changes the list rebuilds the grid through
     * a fresh ItemImageAdd over mPathitems and InitializeValues; any result other than RESULT_OK
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The "countfoto" extra is the index of the photo being replaced. The old name is
            // queued for storage deletion, the new capture (read from CaptureAlatBukti.fileaaps1)
            // takes its slot, and mMode keeps that slot's previous mode.
            case REQUEST_CAMERA_EDIT:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String Alatbuktii = extras.getString("gambar_ok");
                    String posisi = extras.getString("countfoto");
                    mItemList.clear();
                    Pathitems.clear();

                    ItemImage itemImage = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                    itemImage.setColumnSpan(1);
                    itemImage.setRowSpan(1);
                    itemImage.setPosition(currentOffset + 1);

                    // Must be read before the set below, which overwrites the slot holding the old
                    // name.
                    imageJsonDel.put(mPathitems.get(Integer.valueOf(posisi)).getImageName());

                    mPathitems.set(Integer.valueOf(posisi), itemImage);
                    mPathitemsEdit.add(itemImage);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd mObj = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(mObj);
                            InitializeValues();
                        }
                    });
                }
                break;

            // A finished capture is appended as an "add" photo and recorded in both the full list
            // and the upload list; countfoto grows so the next capture gets the next number.
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    mItemList.clear();
                    Pathitems.clear();

                    ItemImage itemImage = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                    itemImage.setColumnSpan(1);
                    itemImage.setRowSpan(1);
                    itemImage.setPosition(currentOffset + 1);
                    mPathitems.add(itemImage);
                    mPathitemsEdit.add(itemImage);
                    mMode.add("add");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd mObj = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(mObj);
                            InitializeValues();
                        }
                    });
                    countfoto++;
                }
                break;
            // Each picked image is decoded, rescaled and saved by bipmap under the next number,
            // then appended as an "add" photo. A failed item is skipped but still increments
            // countfoto: with three picks where the second fails, the files are numbered n+1 and
            // n+3.
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData mClipData = data.getClipData();
                        Uri selectedImage;
                        selectedImage = data.getData();
                        String datapath;
                        if (mClipData != null) {
                            mItemList.clear();
                            Pathitems.clear();

                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getClipData().getItemAt(i).getUri());



                                    datapath = B2EditActivity.this.bipmap(bm);
                                    // An empty path from bipmap is turned into an IOException, so
                                    // the catch below skips this image.
                                    if (datapath.isEmpty()) throw new IOException();
                                    File file = new File(datapath);
                                    // Gallery items get id i + 1, and no span or position is set
                                    // here, unlike captured photos.
                                    ItemImage itemImage = new ItemImage(i + 1, datapath, file.getName());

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
                    // Runs whenever the result is OK, even without data, so the grid is rebuilt
                    // from the current list either way.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd mObj = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(mObj);
                            InitializeValues();
                        }
                    });
                }
                break;
            // Every picked image replaces the photo at AdapterImageEdit.posisigaleri, so with
            // several picks only the last remains. Each replaced name is queued for deletion,
            // unless the new file reuses that same name.
            case REQUEST_GALLERY_EDIT:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData mClipData = data.getClipData();
                        Uri selectedImage;
                        selectedImage = data.getData();
                        String datapath;
                        if (mClipData != null) {
                            mItemList.clear();
                            Pathitems.clear();

                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getClipData().getItemAt(i).getUri());



                                    datapath = B2EditActivity.this.bipmapedit(bm);
                                    if (datapath.isEmpty()) throw new IOException();
                                    File file = new File(datapath);
                                    ItemImage itemImage = new ItemImage(i + 1, datapath, file.getName());
                                    // The old name is read before the slot is overwritten below,
                                    // and countfoto and mMode stay unchanged. bipmapedit names
                                    // files by slot (slot 0 gives AlatBukti1_<timeMillis>.jpg), so
                                    // replacing the same slot twice in one session yields the same
                                    // name.
                                    String namalama = mPathitems.get(AdapterImageEdit.posisigaleri).getImageName();
                                    if (!namalama.equals(file.getName())) {
                                        imageJsonDel.put(namalama);
                                    }
                                    mPathitems.set(AdapterImageEdit.posisigaleri,itemImage);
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
                            ItemImageAdd mObj = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(mObj);
                            InitializeValues();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Scales the bitmap down if a side exceeds 2592 px, encodes it as JPEG at quality 90 and
     * writes it into the evidence folder as AlatBukti(countfoto+1)_timeMillis.jpg; with countfoto
     * 2 that is AlatBukti3_<timeMillis>.jpg. The file is passed to the media scanner and stored in
     * CaptureAlatBukti.fileaaps1. Returns the absolute path, or an empty path on an I/O error,
     * which the caller treats as a skipped item.
     */
    public String  bipmap(Bitmap bm) {
        int orgWidth = bm.getWidth();
        int orgHeight = bm.getHeight();

        double newWidth = orgWidth * 1.0;
        double newHeight = orgHeight * 1.0;
        // Both ratios come from the original size and keep the aspect ratio when one side is
        // scaled.
        double ratioWidthHeight = newWidth / newHeight;
        double ratioHeightWidth = newHeight / newWidth;
        int MAX_HEIGHT = 2592;
        int MAX_WIDTH = 2592;
        Bitmap destImage = getScaledBitmap(bm, orgWidth, orgHeight, ratioWidthHeight, ratioHeightWidth, MAX_HEIGHT, MAX_WIDTH);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        destImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File direktori = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir()+ "/"+ MainActivity.gb.getDirAlatBukti());
        if (!direktori.exists()) {
            direktori.mkdirs();
        }
        try {
            File destination = new File((new StringBuilder(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir()+ "/"+ MainActivity.gb.getDirAlatBukti())).append("/").append("").toString(), "AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            // createNewFile leaves an existing file in place, and the stream below then overwrites
            // its contents.
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            try {
                fo.write(bytes.toByteArray());

                MediaScannerConnection.scanFile(this, new String[]
                        {
                                destination.getPath()
                        }, new String[]
                        {
                                "image/jpeg"
                        }, null);
            } finally {
                // Closed in finally, so the stream is released even if the write or the scan
                // request throws.
                fo.close();
            }
            CaptureAlatBukti.fileaaps1 = new File(destination.getPath());
            return destination.getAbsolutePath();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same pipeline as bipmap, but the name comes from the slot being replaced,
     * AlatBukti(posisigaleri+1)_timeMillis.jpg. Replacing slot 0 therefore writes
     * AlatBukti1_<timeMillis>.jpg whatever countfoto is.
     */
    public String  bipmapedit(Bitmap bm) {
        int orgWidth = bm.getWidth();
        int orgHeight = bm.getHeight();

        double newWidth = orgWidth * 1.0;
        double newHeight = orgHeight * 1.0;
        double ratioWidthHeight = newWidth / newHeight;
        double ratioHeightWidth = newHeight / newWidth;
        int MAX_HEIGHT = 2592;
        int MAX_WIDTH = 2592;
        Bitmap destImage = getScaledBitmap(bm, orgWidth, orgHeight, ratioWidthHeight, ratioHeightWidth, MAX_HEIGHT, MAX_WIDTH);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        destImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File direktori = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir()+ "/"+ MainActivity.gb.getDirAlatBukti());
        if (!direktori.exists()) {
            direktori.mkdirs();
        }
        try {
            File destination = new File(direktori, "AlatBukti" + (AdapterImageEdit.posisigaleri+1 ) + "_" + timeMillis + ".jpg");
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            try {
                fo.write(bytes.toByteArray());

                MediaScannerConnection.scanFile(this, new String[]
                        {
                                destination.getPath()
                        }, new String[]
                        {
                                "image/jpeg"
                        }, null);
            } finally {
                fo.close();
            }
            CaptureAlatBukti.fileaaps1 = new File(destination.getPath());
            return destination.getAbsolutePath();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns the bitmap unchanged when both sides are within the limits. Landscape images (width
     * strictly greater than height) are scaled by width, while square and portrait ones are scaled
     * by height: 2592x2592 is left as is, and 3000x3000 takes the height route.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double ratioWidthHeight, double ratioHeightWidth, int reqHeight, int reqWidth) {
        if ((bitmapWidth > reqWidth) || (bitmapHeight > reqHeight)) {

            if (bitmapWidth > bitmapHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, reqWidth, bitmapWidth, ratioHeightWidth);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, reqHeight, bitmapHeight, ratioWidthHeight);
            }
        }
        return bitmap;
    }
    /**
     * Height becomes the smaller of the cap and 55% of the original height, and width follows the
     * aspect ratio. For 3000x4000, height is min(2592, 2200) = 2200 and width is 2200 x 0.75 =
     * 1650; the casts truncate.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int reqHeight, int bitmapHeight, double ratioWidthHeight) {
        bitmapHeight = (int) Math.min(reqHeight, (bitmapHeight) * .55);
        int bitmapWidth = (int) (bitmapHeight * ratioWidthHeight);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
        return bitmap;
    }
    /**
     * The width cap is 75% of the original width. For 4000x3000, width is min(2592,
     * 3000) = 2592 and height is 2592 x 0.75 = 1944.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int reqWidth, int bitmapHeight, double ratioHeightWidth) {
        reqWidth = (int) Math.min(reqWidth, (bitmapHeight) * .75);
        int bitmapWidth = reqWidth;
        bitmapHeight = (int) (bitmapWidth * ratioHeightWidth);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
        return bitmap;
    }

    /**
     * Builds and posts the edit request on the AsyncTask background thread. The call is enqueued,
     * so doInBackground returns true at once and the outcome is handled in the OkHttp callback on
     * OkHttp's own thread; onPostExecute does nothing.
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
            final boolean passvalidation;
            OkHttpClient client;
            // The timeouts are parsed from string resources and taken as seconds; a non-numeric
            // resource would make Integer.valueOf throw.
            client = new OkHttpClient.Builder().connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS).writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS).readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS).build();
            String currenttime = Utils.getCurrentTimeUsingDate();
            final MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1",s1)
                    .addFormDataPart("Pertanyaan2",s2)
                    .addFormDataPart("Pertanyaan3",s3)
                    .addFormDataPart("Pertanyaan4",s4)
                    .addFormDataPart("Pertanyaan5",s5)
                    .addFormDataPart("Pertanyaan6",s6)
                    .addFormDataPart("Keterangan",Ket)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOlehNama",MainActivity.NamaLengkap)
                    .addFormDataPart("UpdateWaktu",currenttime)
                    ;

            // setImage must run before the AlatBukti part is added so the JSON matches the current
            // list; the same call fills imageJsonOff for the later SQLite update.
            setImage();
            String alatBuktiJson = imageJsonI.toString();
            requestBodyBuilder.addFormDataPart("AlatBukti",alatBuktiJson);
            final MultipartBody requestBody = requestBodyBuilder.build();

            // The Auth header carries the API key, and the path ends with the record id from the
            // intent, as in base + "b2/edit/" + idhis.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(B2EditActivity.this)+"b2/edit/"+idhis)
                    .post(requestBody)
                    .build();


            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), 0).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once as a string and must be a JSON object with "status"
                    // and "message"; anything else lands in the catch below and shows the
                    // conversion error.
                    String responStr = response.body().string();
                    try {
                        final JSONObject jObj = new JSONObject(responStr);
                        err_no = jObj.getString("status").toString();
                        err_msg = jObj.getString("message").toString();
                        // Status "200" counts as success. With no new photos, the success dialog
                        // appears now; otherwise uploadImage shows it once every upload finishes.
                        // Deletion, upload and the SQLite update then run in that order.
                        if (err_no.equals("200")) {
                            if(mPathitemsEdit.size() == 0) {
                                pDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(B2EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Berhasil!")
                                                .setContentText("Data anda berhasil disimpan :)")
                                                .setConfirmText("OK")
                                                .show();
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            }
                            deleteImage();
                            uploadImage();
                            String currenttime = Utils.getCurrentTimeUsingDate();
                            // Deletion and upload have only been started at this point, not
                            // finished, because both are asynchronous; the row stores the bare
                            // names from imageJsonOff.
                            sqldb.updateB2(new B2(0, s1,s2,s3,s4,s5,s6,Ket,imageJsonOff.toString(),"","",MainActivity.user_id,currenttime,latitude,longitude,"0"));

                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, 0).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), 0).show();
                    }
                }
            });

            passvalidation = true;
            return passvalidation;
        }


        @Override
        protected void onPostExecute(Boolean response) {

        }
    }

    /**
     * Deletes each queued name from Storage under AlatBukti + "B2/" + PathLevel + "/". The calls
     * are asynchronous: a failure is ignored, and each success shows a short snackbar. The array
     * is first copied through its JSON text.
     */
    private void deleteImage() {
        try {
            JSONArray listImage = new JSONArray(imageJsonDel.toString());
            for(int i=0; i<listImage.length();i++){
                StorageReference ref = storageReference.child(MainActivity.AlatBukti+"B2/"+MainActivity.PathLevel+"/"+listImage.getString(i));
                // Delete the file
                ref.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Task listeners added without an executor run on the main thread, so this
                        // Handler posts back to that thread.
                        final Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Snackbar.make(findViewById(android.R.id.content), "Deleted", 0).show();
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // Uh-oh, an error occurred!
                    }
                });
            }
        }catch (Exception e){
        }
    }

    /**
     * Does nothing when no photo was added or replaced. Otherwise it uploads every listed photo
     * whose local file exists, old ones included, to the folder deleteImage uses. Objects are
     * named by file name, so an upload replaces any object with the same name.
     */
    private void uploadImage() {
        if(mPathitemsEdit.size() != 0) {
            jmlfotoupload = 0;
            // Counted first so the check below knows how many uploads to wait for: with three
            // listed photos and two files on disk, the dialog appears after the second success.
            int jmlfile = 0;
            for (int i = 0; i < mPathitems.size(); i++) {
                if (new File(mPathitems.get(i).getImagePath()).exists()) {
                    jmlfile++;
                }
            }
            final int jmlfotoada = jmlfile;
            for (int i = 0; i < mPathitems.size(); i++) {
                File file = new File(mPathitems.get(i).getImagePath());
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    StorageReference ref = storageReference.child(MainActivity.AlatBukti + "B2/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
                    UploadTask uploadTask = ref.putFile(uri);
                    uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            final Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    jmlfotoupload++;
                                    // The success dialog waits until the number of finished
                                    // uploads equals the number of listed photos whose files exist.
                                    if (jmlfotoada == jmlfotoupload) {
                                        pDialog.dismiss();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new SweetAlertDialog(B2EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText("Berhasil!")
                                                        .setContentText("Data anda berhasil disimpan :)")
                                                        .setConfirmText("OK")
                                                        .show();
                                                mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                mllbtnSubmit.setEnabled(false);

                                            }
                                        });
                                    }
                                    // Shown after every successful upload, not only after the last
                                    // one.
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", 0).show();
                                }
                            });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            final Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A failure only closes the progress dialog; the counter then
                                    // cannot reach the total, so the success dialog does not
                                    // appear.
                                    pDialog.dismiss();
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", 0).show();
                                }
                            });
                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                        }
                    });
                }

            }
        }
    }

    /**
     * Rebuilds both arrays from scratch in mPathitems order, so repeated submits do not pile up
     * entries. A photo named AlatBukti1_x.jpg becomes AlatBukti + "B2/" + PathLevel +
     * "/AlatBukti1_x.jpg" in imageJsonI and just AlatBukti1_x.jpg in imageJsonOff.
     */
    void setImage() {
        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();
        for(int i=0; i<mPathitems.size();i++){
            imageJsonI.put(MainActivity.AlatBukti+"B2/"+MainActivity.PathLevel+"/"+mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());
        }
    }

    /**
     * The toolbar's up arrow closes the screen with the left-to-right transition; other items get
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
        case android.R.id.home:
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            return super.onOptionsItemSelected(item);
    }
    return super.onOptionsItemSelected(item);
}
}
