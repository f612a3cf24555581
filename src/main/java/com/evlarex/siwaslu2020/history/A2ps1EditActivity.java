/*
 * Lets the user edit a stored record made of ten checkbox answers, a note and up to four evidence
 * photos, then save it to the server when online or confirm it locally when offline. On start,
 * loadDataOffline fills the form and the photo grid from the local SQLite rows. Camera and gallery
 * results then add photos to mPathitems or replace one of its slots, tracking new files in
 * mPathitemsEdit and replaced names in imageJsonDel. An online submit posts a multipart form
 * through OkHttp to the edit endpoint for idhis. When the server reports status "200", it deletes
 * replaced names from Firebase Storage, uploads the photos and updates SQLite. The checkbox flags,
 * the note, the location and the photo lists are shared fields: the click handlers and activity
 * results write them, and SendFile and its callbacks read them later.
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
import com.evlarex.siwaslu2020.model.A2ps1;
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

public class A2ps1EditActivity extends AppCompatActivity {
    protected static final String TAG = A2ps1EditActivity.class.getSimpleName();
    /**
     * Request codes that onActivityResult branches on: codes 1 and 2 append new photos, while
     * codes 3 and 4 replace one existing slot of mPathitems and queue the old name for deletion.
     */
    private final static int REQUEST_CAMERA = 1;
    private final static int REQUEST_GALLERY = 2;

    private final static int REQUEST_CAMERA_EDIT = 3;
    private final static int REQUEST_GALLERY_EDIT = 4;
    /**
     * Single progress dialog reused by every submit path; whichever callback settles the outcome
     * (server error, parse error, upload failure or the last upload) dismisses it.
     */
    SweetAlertDialog pDialog;
    /**
     * Set once in each onCreate and appended to every photo file name written in this session, so
     * the names stay apart from earlier sessions; it is also passed to the capture screen.
     */
    public static String timeMillis;
    SQLiteHelper sqldb;
    private ConnectionDetector cd;
    /**
     * Status and message text copied from the server's JSON reply in the OkHttp callback.
     */
    private String err_no, err_msg;
    String alatbukti = "", Ket, idhis;
    /**
     * countfoto counts photos loaded plus photos added. bipmap names the next gallery file from
     * countfoto + 1, and takePhotoFromCamera hands countfoto to the capture screen.
     */
    int countfoto = 0, countfotoedit = 0;
    /**
     * Each of s1..s10 holds "1" when its checkbox is checked and "0" otherwise. Submit and
     * SubmitOffline fill them just before use, and SendFile sends them as
     * Pertanyaan1..Pertanyaan10.
     */
    String s1, s2, s3, s4, s5, s6, s7, s8, s9, s10;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    TextView mtvMessageAll;
    String today, tglmulai, tglselesai;
    GPSTracker gps;
    /**
     * These keep "0", or the last values read, when the GPS tracker cannot give a location at
     * confirm time.
     */
    String latitude = "0", longitude = "0";
    ImageView mivFotoFullBody;
    CheckBox mcb_s1, mcb_s2, mcb_s3, mcb_s4, mcb_s5, mcb_s6, mcb_s7, mcb_s8, mcb_s9, mcb_s10;
    EditText metKet;

    ArrayList<ItemImage> Pathitems = new ArrayList<>();

    private AsymmetricRecyclerView recyclerView;
    /**
     * Holds the wrapper whose image list feeds the grid. InitializeValues reads element 0, so the
     * list must hold at least one entry before that call.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();

    /**
     * Current photos in display order. An edit result replaces by index in this list. On submit,
     * its names go to the API through imageJsonI and to SQLite through imageJsonOff.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Photos added or replaced in this session. When it is empty, the success dialog appears at
     * once after the server reply; otherwise it waits for the uploads in uploadImage.
     */
    ArrayList<ItemImage> mPathitemsEdit = new ArrayList<>();
    /**
     * Appended in step with mPathitems: "edit" for loaded photos and "add" for new ones. Replacing
     * a slot leaves its entry as it was. The adapter receives this list.
     */
    List<String> mMode = new ArrayList<>();
    /**
     * Names of photos pushed out of a slot by an edit result; deleteImage removes them from
     * storage unless a current photo still has that name.
     */
    JSONArray imageJsonDel = new JSONArray();
    /**
     * Grows by the list size each time the grid is rebuilt and seeds the position of the next
     * camera photo. Example: 2 loaded photos give 2; one camera photo then gets position 3 and the
     * offset becomes 2 + 3 = 5.
     */
    int currentOffset = 0;

    /**
     * Passed to AdapterImageEdit as its display limit, next to the real count in mTotal_Size.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;

    /**
     * Full storage paths sent to the API as AlatBukti; imageJsonOff holds the bare file names
     * saved to SQLite. setImage rebuilds both before each send.
     */
    JSONArray imageJsonI = new JSONArray();
    JSONArray imageJsonOff = new JSONArray();
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Count of finished uploads. The success dialog waits until it equals the number of photos
     * whose local file exists.
     */
    int jmlfotoupload;

    /**
     * Binds the views, wires submit and photo picking, loads the stored record into the form, then
     * may replace the submit action when the access dates for form "1" fail the checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2ps1_edit);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(A2ps1EditActivity.this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        timeMillis = Long.toString(System.currentTimeMillis());
        // Created once here and only shown later, so every submit path can reuse and dismiss the
        // same instance.
        pDialog = new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");


        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // The intent must carry extras holding "idhis"; with no extras bundle, getExtras() returns
        // null and the read throws. The value becomes the last segment of the edit URL.
        sqldb = new SQLiteHelper(this);

        // get intent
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
        mcb_s10 = (CheckBox) findViewById(R.id.cb_s10);
        metKet = (EditText) findViewById(R.id.etKet);
        mivFotoFullBody = (ImageView) findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);
        recyclerView = (AsymmetricRecyclerView) findViewById(R.id.recyclerView);
        mtvMessageAll = (TextView) findViewById(R.id.tvMessageAll);
        // The connection check picks the path at click time: online runs Submit and the server
        // upload, offline runs SubmitOffline. The date checks below can swap this listener for one
        // that only shows an error.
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

        // Must run after the views are bound, because it sets the checkboxes and the note and
        // builds the grid.
        loadDataOffline();
        // Looks up the access row for the current level and form "1". With no row, no date check
        // runs and the submit listener above stays.
        List<MenuAkses> cek = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if (cek.size() != 0) {
            tglmulai = cek.get(0).gettglmulai();
            tglselesai = cek.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // The dates are checked only when the row's validation flag is "1". When
            // compareDates(today, tglmulai) is false, the start-date message and listener replace
            // the submit action. When compareDates(today, tglselesai) is true, the end-date ones
            // do. Both checks run, so if both hold, the end-date text and listener are the ones
            // left.
            if (cek.get(0).getvalidasi().equals("1")) {
                boolean cek_validasi = Utils.compareDates(today, tglmulai);
                if (!cek_validasi) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });

                }
                cek_validasi = Utils.compareDates(today, tglselesai);
                if (cek_validasi) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }

        }

        // Pans the window rather than resizing it when the keyboard opens, so the layout keeps its
        // height while the note is edited.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }


    /**
     * Shows a transparent dialog at the bottom of the screen with camera, gallery and cancel
     * choices. Each choice dismisses the dialog after starting its action.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(A2ps1EditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(convertView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The dialog is shown before its rows are looked up, because its content views exist only
        // once it has been created.
        dialog.show();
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
     * Opens a multi-select image picker limited to the Google Photos package, with result code
     * REQUEST_GALLERY. When that app is missing, a snackbar instead offers to open its store page.
     */
    public void choosePhotoFromGallary() {
        if (GlobalVariable.isGooglePhotosInstalled(A2ps1EditActivity.this)) {

            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);

            // With multiple selection allowed, the picks come back as ClipData; onActivityResult
            // also wraps a single getData() result the same way.
            photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            try {
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {
            Snackbar sbar = Snackbar.make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent intents = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intents);
                        }
                    });
            sbar.setActionTextColor(Color.RED);
            // The explicit 5000 ms duration replaces the LENGTH_LONG passed to make.
            sbar.setDuration(5000);
            sbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }

    }

    /**
     * Starts the capture screen with the current photo count and session suffix. The result branch
     * for REQUEST_CAMERA then reads the saved file from the static CaptureAlatBukti.fileaaps1, so
     * that screen must set it before returning RESULT_OK.
     */
    private void takePhotoFromCamera() {
        Intent cameraIntent = new Intent(A2ps1EditActivity.this, CaptureAlatBukti.class);
        cameraIntent.putExtra("countfoto", Integer.toString(countfoto));
        cameraIntent.putExtra("timeMillis", timeMillis);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Reads every A2ps1 row from SQLite and copies it into the form. A "1" checks a box, but no
     * row unchecks one, so checks add up across rows; the last row's note wins, and photos from
     * all rows pile up in mPathitems with mode "edit". When an AlatBukti value is not a JSON
     * array, that row adds no photos and the error is ignored.
     */
    private void loadDataOffline() {
        List<A2ps1> load = sqldb.getA2ps1All();
        for (int i = 0; i < load.size(); i++) {
            final String pertanyaan1 = load.get(i).getPertanyaan1();
            String pertanyaan2 = load.get(i).getPertanyaan2();
            String pertanyaan3 = load.get(i).getPertanyaan3();
            String pertanyaan4 = load.get(i).getPertanyaan4();
            String pertanyaan5 = load.get(i).getPertanyaan5();
            String pertanyaan6 = load.get(i).getPertanyaan6();
            String pertanyaan7 = load.get(i).getPertanyaan7();
            String pertanyaan8 = load.get(i).getPertanyaan8();
            String pertanyaan9 = load.get(i).getPertanyaan9();
            String pertanyaan10 = load.get(i).getPertanyaan10();
            String keterangan = load.get(i).getKeterangan();
            String alatBukti = load.get(i).getAlatBukti();

            if (pertanyaan1.equals("1")) mcb_s1.setChecked(true);
            if (pertanyaan2.equals("1")) mcb_s2.setChecked(true);
            if (pertanyaan3.equals("1")) mcb_s3.setChecked(true);
            if (pertanyaan4.equals("1")) mcb_s4.setChecked(true);
            if (pertanyaan5.equals("1")) mcb_s5.setChecked(true);
            if (pertanyaan6.equals("1")) mcb_s6.setChecked(true);
            if (pertanyaan7.equals("1")) mcb_s7.setChecked(true);
            if (pertanyaan8.equals("1")) mcb_s8.setChecked(true);
            if (pertanyaan9.equals("1")) mcb_s9.setChecked(true);
            if (pertanyaan10.equals("1")) mcb_s10.setChecked(true);
            metKet.setText(keterangan);

            try {
                JSONArray list_path = new JSONArray(alatBukti);

                for (int k = 0; k < list_path.length(); k++) {
                    // Cleared for each name so that the runnable below adds the single wrapper
                    // again; the real photo list, mPathitems, keeps growing.
                    mItemList.clear();
                    Pathitems.clear();

                    // ambil path fotonya dari folder alat bukti lokal
                    CaptureAlatBuktiAaps3.fileaaps3 = new File(this.getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + list_path.getString(k));
                    // Each stored name points to the local evidence folder under the app data
                    // directory. The static CaptureAlatBuktiAaps3.fileaaps3 is overwritten for
                    // every name, and every photo of one row gets position currentOffset + 1.
                    ItemImage imgItem1 = new ItemImage(1, CaptureAlatBuktiAaps3.fileaaps3.getPath(), CaptureAlatBuktiAaps3.fileaaps3.getName());
                    imgItem1.setColumnSpan(1);
                    imgItem1.setRowSpan(1);
                    imgItem1.setPosition(currentOffset + 1);

                    mPathitems.add(imgItem1);
                    mMode.add("edit");
                    // Counts loaded photos too, so a later gallery file starts numbering after
                    // them. Example: 2 loaded photos make the first picked file
                    // AlatBukti3_<timeMillis>.jpg.
                    countfoto++;
                }
            } catch (Exception e) {
            }
            // Called from onCreate on the main thread, so runOnUiThread runs this at once, once
            // per row. With no stored rows it never runs, and the grid gets no adapter until a
            // photo result arrives.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();

                    currentOffset += (mPathitems.size());
                    ItemImageAdd items = new ItemImageAdd(0,
                            mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(items);

                    InitializeValues();

                }
            });
        }

    }

    /**
     * Shows one image in a zoomable dialog. Flag "1" loads imagePath as a local file; any other
     * flag hands the string to Picasso as a URI or URL. A load error is only printed.
     */
    private void getfoto(String imagePath, String flag) {

        final AlertDialog dialog = new AlertDialog.Builder(A2ps1EditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(convertView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();
        TouchImageView mivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView mivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        mivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            if (flag.equals("1")) {
                File imgFile = new File(imagePath);
                Picasso.with(this)
                        .load(imgFile)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(mivImage);
            } else {
                Picasso.with(this)
                        .load(imagePath)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(mivImage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Submit data to server
    private void Submit() {
        // Turns each checkbox into a "1"/"0" flag before validation. SendFile reads these fields
        // later on a background thread, so they must be set before it starts.
        if (mcb_s1.isChecked()) {
            s1 = "1";
        } else {
            s1 = "0";
        }

        if (mcb_s2.isChecked()) {
            s2 = "1";
        } else {
            s2 = "0";
        }
        if (mcb_s3.isChecked()) {
            s3 = "1";
        } else {
            s3 = "0";
        }
        if (mcb_s4.isChecked()) {
            s4 = "1";
        } else {
            s4 = "0";
        }
        if (mcb_s5.isChecked()) {
            s5 = "1";
        } else {
            s5 = "0";
        }
        if (mcb_s6.isChecked()) {
            s6 = "1";
        } else {
            s6 = "0";
        }
        if (mcb_s7.isChecked()) {
            s7 = "1";
        } else {
            s7 = "0";
        }
        if (mcb_s8.isChecked()) {
            s8 = "1";
        } else {
            s8 = "0";
        }
        if (mcb_s9.isChecked()) {
            s9 = "1";
        } else {
            s9 = "0";
        }
        if (mcb_s10.isChecked()) {
            s10 = "1";
        } else {
            s10 = "0";
        }
        // The note is read once here; later edits to the field are not sent unless submit is
        // pressed again.
        Ket = metKet.getText().toString();


        // Nothing is sent until the photo limit passes and the user confirms. Confirming shows the
        // progress dialog, reads the GPS position into latitude and longitude when available, then
        // starts SendFile.
        if (InputValidation()) {
            final SweetAlertDialog pDialog1 = new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                            gps = new GPSTracker(A2ps1EditActivity.this);

                            // check if GPS enabled
                            if (gps.canGetLocation()) {

                                double latitudee = gps.getLatitude();
                                double longitudee = gps.getLongitude();

                                latitude = Double.toString(latitudee);
                                longitude = Double.toString(longitudee);

                            }
                            // SendFile only queues the HTTP call. Its outcome arrives later in the
                            // OkHttp callbacks, which dismiss pDialog.
                            new SendFile().execute();

                        }
                    });
            pDialog1.show();
        }

    }

    /**
     * Same flag and note gathering as Submit, used when the connection check fails. After
     * confirmation it reads the location, swaps the progress dialog for a local-save success
     * dialog and disables the submit button.
     */
    private void SubmitOffline() {
        if (mcb_s1.isChecked()) {
            s1 = "1";
        } else {
            s1 = "0";
        }

        if (mcb_s2.isChecked()) {
            s2 = "1";
        } else {
            s2 = "0";
        }
        if (mcb_s3.isChecked()) {
            s3 = "1";
        } else {
            s3 = "0";
        }
        if (mcb_s4.isChecked()) {
            s4 = "1";
        } else {
            s4 = "0";
        }
        if (mcb_s5.isChecked()) {
            s5 = "1";
        } else {
            s5 = "0";
        }
        if (mcb_s6.isChecked()) {
            s6 = "1";
        } else {
            s6 = "0";
        }
        if (mcb_s7.isChecked()) {
            s7 = "1";
        } else {
            s7 = "0";
        }
        if (mcb_s8.isChecked()) {
            s8 = "1";
        } else {
            s8 = "0";
        }
        if (mcb_s9.isChecked()) {
            s9 = "1";
        } else {
            s9 = "0";
        }
        if (mcb_s10.isChecked()) {
            s10 = "1";
        } else {
            s10 = "0";
        }
        Ket = metKet.getText().toString();


        if (InputValidation()) {
            final SweetAlertDialog pDialog1 = new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                            gps = new GPSTracker(A2ps1EditActivity.this);

                            // check if GPS enabled
                            if (gps.canGetLocation()) {

                                double latitude1 = gps.getLatitude();
                                double longitude1 = gps.getLongitude();

                                latitude = Double.toString(latitude1);
                                longitude = Double.toString(longitude1);

                            }

                            Utils.getCurrentTimeUsingDate();
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();
                                    // Greys out and disables the submit button, so this screen
                                    // can't be submitted again after a save.
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });

                        }
                    });
            pDialog1.show();
        }

    }

    /**
     * Shared error dialog helper with a single OK button.
     */
    public void dialog(String title, String message) {
        new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("OK")
                .show();
    }


    // Validating number of evidence photos
    private boolean InputValidation() {
        // Counts every photo in the grid, loaded ones included. Example: 4 photos pass, while 5
        // show the error and return false, so neither submit path opens its confirm dialog.
        boolean isValid = true;
        if (mPathitems.size() > 4) {
            isValid = false;
            dialog("Pesan Kesalahan", "Foto Alat Bukti maksimal 4 foto");
        }
        return isValid;
    }


    /**
     * Rebuilds the grid from scratch: a new AdapterImageEdit over the first wrapper's image list,
     * with the total count, the display limit and the mode list. mItemList must be non-empty here.
     */
    public void InitializeValues() {

        // set jumlah total Foto
        mTotal_Size = mPathitems.size();


        // show data in adapter
        AdapterImageEdit adapter = new AdapterImageEdit(this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size, mMode);

        // The asymmetric wrapper lays items out by their column and row spans across the 3
        // requested columns.
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, adapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);

        final int spacingInPixels = getResources().getDimensionPixelSize(R.dimen._2sdp);
        // The spacing decoration is added only once, because this method runs after every photo
        // change and each extra decoration would add its spacing again.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Bitmap bm;
        // A new camera photo is read from the static CaptureAlatBukti.fileaaps1, appended to both
        // photo lists with mode "add", and the grid is rebuilt.
        if (requestCode == REQUEST_CAMERA) {//foto dari camera taking

            if (resultCode == RESULT_OK) {
                mItemList.clear();
                Pathitems.clear();


                ItemImage imgItem123 = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                imgItem123.setColumnSpan(1);
                imgItem123.setRowSpan(1);
                imgItem123.setPosition(currentOffset + 1);
                mPathitems.add(imgItem123);
                mPathitemsEdit.add(imgItem123);
                mMode.add("add");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Runs at once on the main thread; with 2 photos before this one, the
                        // offset grows by 3.
                        currentOffset += (mPathitems.size());
                        ItemImageAdd items = new ItemImageAdd(0,
                                mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(items);

                        InitializeValues();

                    }
                });
                // Raised after the grid is rebuilt, ready to number the next photo.
                countfoto++;

            }

        } else if (requestCode == REQUEST_GALLERY) { // foto dari gallery
            // Each picked image is decoded, scaled, saved as a new JPEG through bipmap and
            // appended with mode "add". A decode failure or an empty path skips that image, but
            // countfoto still rises, so file numbers can have gaps. Example: countfoto 3 and two
            // picks write AlatBukti4_ and AlatBukti5_ files.
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (intent.getClipData() == null && intent.getData() != null) intent.setClipData(ClipData.newRawUri(null, intent.getData()));
                    ClipData clipData = intent.getClipData();
                    intent.getData();

                    if (clipData != null) {
                        mItemList.clear();
                        Pathitems.clear();
                        for (int i = 0; i < intent.getClipData().getItemCount(); i++) {

                            try {
                                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getClipData().getItemAt(i).getUri());

                                final String pathtolocal = bipmap(bm);
                                if (pathtolocal.isEmpty()) throw new IOException();
                                File file = new File(pathtolocal);

                                ItemImage image = new ItemImage(i + 1, pathtolocal, file.getName());
                                mPathitems.add(image);
                                mPathitemsEdit.add(image);
                                mMode.add("add");

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            countfoto++;
                        }
                    }
                }
                // Runs even when no ClipData came back. In that case mItemList was not cleared, so
                // a second wrapper is appended, but element 0 still wraps the same mPathitems
                // list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ItemImageAdd items = new ItemImageAdd(0,
                                mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(items);

                        InitializeValues();

                    }
                });

            }


        } else if (requestCode == REQUEST_CAMERA_EDIT) {//foto dari camera taking
            // The returned "countfoto" extra is the index of the slot to replace and hides the
            // field of the same name. The old slot's name is queued in imageJsonDel and the slot
            // takes the new file from CaptureAlatBukti.fileaaps1. The index must lie inside
            // mPathitems, or get and set throw.
            if (resultCode == RESULT_OK) {
                Bundle extras = intent.getExtras();
                String gambarok = extras.getString("gambar_ok");
                String countfoto = extras.getString("countfoto");
                mItemList.clear();
                Pathitems.clear();

                ItemImage imgItem123 = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                imgItem123.setColumnSpan(1);
                imgItem123.setRowSpan(1);
                imgItem123.setPosition(currentOffset + 1);
                imageJsonDel.put(mPathitems.get(Integer.valueOf(countfoto)).getImageName());
                mPathitems.set(Integer.valueOf(countfoto), imgItem123);

                // Only the edit list grows here; mMode keeps the slot's old mode, since the photo
                // count stays the same.
                mPathitemsEdit.add(imgItem123);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        currentOffset += (mPathitems.size());
                        ItemImageAdd items = new ItemImageAdd(0,
                                mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(items);

                        InitializeValues();

                    }
                });

            }
        } else if (requestCode == REQUEST_GALLERY_EDIT && resultCode == RESULT_OK) {
            // The slot to replace comes from AdapterImageEdit.posisigaleri. Every picked image is
            // written to that same slot, so only the last one remains, and each earlier occupant
            // is queued for deletion.
            // A single pick that comes back only through getData() is wrapped as ClipData first, so
            // it is read the same way.
            if (intent != null && intent.getClipData() == null && intent.getData() != null) intent.setClipData(ClipData.newRawUri(null, intent.getData()));
            if (intent != null && intent.getClipData() != null) {
                mItemList.clear();
                Pathitems.clear();


                for (int i = 0; i < intent.getClipData().getItemCount(); i++) {

                    try {
                        bm = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getClipData().getItemAt(i).getUri());

                        final String pathtolocal = bipmapedit(bm);
                        if (pathtolocal.isEmpty()) throw new IOException();
                        File file = new File(pathtolocal);

                        ItemImage image = new ItemImage(i + 1, pathtolocal, file.getName());
                        // Example: slot 0 holds A and two images are picked. A is queued, then the
                        // first new file takes the slot. That file is queued in turn when the
                        // second one replaces it. bipmapedit gives both the same name
                        // AlatBukti1_<timeMillis>.jpg, so isImageInUse later keeps that name from
                        // deletion.
                        imageJsonDel.put(mPathitems.get(Integer.valueOf(AdapterImageEdit.posisigaleri)).getImageName());
                        mPathitems.set(Integer.valueOf(AdapterImageEdit.posisigaleri), image);
                        mPathitemsEdit.add(image);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ItemImageAdd items = new ItemImageAdd(0,
                            mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(items);

                    InitializeValues();

                }
            });
        }

    }


    /**
     * Scales the bitmap within 2592 px, compresses it to JPEG at quality 90 and writes it as
     * AlatBukti<countfoto+1>_<timeMillis>.jpg in the local evidence folder. It then points
     * CaptureAlatBukti.fileaaps1 at that file and returns the absolute path, or "" when writing
     * fails; callers treat "" as failure.
     */
    public String bipmap(Bitmap bitmap) {

        final int oldWidth = bitmap.getWidth();
        final int oldHeight = bitmap.getHeight();

        Bitmap selectedBitmap = null;

        double widthRatio1 = oldWidth * 1.0 / oldHeight;
        double heightRatio2 = oldHeight * 1.0 / oldWidth;
        selectedBitmap = getScaledBitmap(bitmap, oldWidth, oldHeight, widthRatio1, heightRatio2, 2592, 2592);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        String nama_file = "";
        File dir = new File(this.getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        // Creates the evidence folder on first use, so the file below can be created in it.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File alatfoto1 = null;

        try {
            alatfoto1 = new File(this.getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/", "AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            // When the file already exists, createNewFile returns false and the stream below
            // overwrites it.
            alatfoto1.createNewFile();

            FileOutputStream fo = new FileOutputStream(alatfoto1);
            try {
                fo.write(bytes.toByteArray());
                // Asks the media scanner to index the new JPEG; the call does not wait for the
                // scan.
                MediaScannerConnection.scanFile(this,
                        new String[]{alatfoto1.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            CaptureAlatBukti.fileaaps1 = new File(alatfoto1.getPath());
            nama_file = alatfoto1.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return nama_file;
    }

    /**
     * Same scaling and writing as bipmap, but the file number comes from
     * AdapterImageEdit.posisigaleri + 1. So edits of one slot within a session reuse a single file
     * name and overwrite the earlier file.
     */
    public String bipmapedit(Bitmap bitmap) {
        final int oldWidth = bitmap.getWidth();
        final int oldHeight = bitmap.getHeight();

        Bitmap selectedBitmap = null;

        double widthRatio1 = oldWidth * 1.0 / oldHeight;
        double heightRatio2 = oldHeight * 1.0 / oldWidth;
        selectedBitmap = getScaledBitmap(bitmap, oldWidth, oldHeight, widthRatio1, heightRatio2, 2592, 2592);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        String nama_file = "";
        File dir = new File(this.getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File alatfoto1 = null;

        try {
            alatfoto1 = new File(dir, "AlatBukti" + (AdapterImageEdit.posisigaleri + 1) + "_" + timeMillis + ".jpg");
            alatfoto1.createNewFile();

            FileOutputStream fo = new FileOutputStream(alatfoto1);
            try {
                fo.write(bytes.toByteArray());
                MediaScannerConnection.scanFile(this,
                        new String[]{alatfoto1.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            CaptureAlatBukti.fileaaps1 = new File(alatfoto1.getPath());
            nama_file = alatfoto1.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return nama_file;
    }


    /**
     * Returns the bitmap unchanged unless a side exceeds its limit; 2000x1500, for example, stays
     * as it is. A wider image is scaled by width, while a square or taller one is scaled by
     * height. Both limits are 2592 at every call here.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bWidth, int bHeight, double wRatio, double hRatio, int maxHeight, int maxWidth) {
        if (bWidth > maxWidth || bHeight > maxHeight) {
            if (bWidth > bHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, bWidth, hRatio);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, bHeight, wRatio);
            }
        }
        return bitmap;
    }

    /**
     * Caps the new height at 0.55 of the original and keeps the aspect ratio through wRatio.
     * Example: 3000x4000 gives newHeight = min(2592, 2200) = 2200 and newWidth = 2200 × 0.75 =
     * 1650.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int bHeight, double wRatio) {
        int newHeight = (int) Math.min(maxHeight, bHeight * .55);
        int newWidth = (int) (newHeight * wRatio);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Used for landscape images. The new width is capped by 0.75 of the original width. For
     * example, 4000x3000 gives newWidth = min(2592, 3000) = 2592 and newHeight = 2592 × 0.75 =
     * 1944.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int bWidth, double hRatio) {
        int newWidth = (int) Math.min(maxWidth, bWidth * .75);
        int newHeight = (int) (newWidth * hRatio);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Builds and queues the edit request. doInBackground returns true as soon as the call is
     * queued, and onPostExecute does nothing, so every result is handled in the OkHttp callbacks.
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

            // The three timeouts come from string resources in seconds and must parse as whole
            // numbers, or Integer.valueOf throws.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String currentTime = Utils.getCurrentTimeUsingDate();


            // Sends the flags and the note gathered by Submit, the current user as both input and
            // update author, and the time of building the request.
            final MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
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
                    .addFormDataPart("Keterangan", Ket)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOlehNama", MainActivity.NamaLengkap)
                    .addFormDataPart("UpdateWaktu", currentTime);

            // Rebuilds imageJsonI and imageJsonOff from the current mPathitems, so the server and
            // SQLite get the photo order left after any replacements.
            setImage();

            requestBodyBuilder.addFormDataPart("AlatBukti", imageJsonI.toString());
            MultipartBody req = requestBodyBuilder.build();
            // The key goes in the Auth header, and idhis from the launching intent picks the
            // record to edit.
            final Request request1 = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(A2ps1EditActivity.this) + "a2ps1/edit/" + idhis)
                    .post(req)
                    .build();
            final Call call = client.newCall(request1);

            // enqueue runs the call on OkHttp's own threads, and both callbacks fire there, not on
            // the main thread.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // A transport failure, such as no route or a timeout, ends with the connection
                    // text; no storage or SQLite work happens.
                    pDialog.dismiss();
                    Snackbar sbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                    sbar.show();

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full as text, and everything after it hinges on the JSON
                    // "status" and "message" fields. getString also turns a numeric status into
                    // text.
                    final String responseBody = response.body().string();
                    try {
                        JSONObject json = new JSONObject(responseBody);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        if (err_no.equals("200")) {
                            // With no new or replaced photos, success is shown here at once;
                            // otherwise uploadImage shows it after the last upload finishes.
                            if (mPathitemsEdit.size() == 0) {
                                pDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Berhasil!")
                                                .setContentText("Data anda berhasil disimpan :)")
                                                .setConfirmText("OK")
                                                .show();
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            }

                            // Both start Firebase tasks that finish later, so a deletion and an
                            // upload can run at the same time. deleteImage skips any name still in
                            // mPathitems, so a current photo is not removed.
                            deleteImage();
                            uploadImage();
                            // The local row is updated with id 0, the flags, the note, the bare
                            // photo names from setImage, the user, a fresh time and the last
                            // location.
                            String currentTime = Utils.getCurrentTimeUsingDate();

                            // update data sekarang
                            sqldb.updateA2ps1(new A2ps1(0, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, Ket, imageJsonOff.toString(), MainActivity.user_id, currentTime, "", "", latitude, longitude, "0"));


                        } else {
                            // The server answered, but with a status other than "200"; its message
                            // is shown as is.
                            pDialog.dismiss();
                            Snackbar sbar = Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);
                            sbar.show();
                        }

                    } catch (Exception e) {
                        // A body that is not JSON or lacks either field lands here and shows the
                        // conversion error text.
                        e.printStackTrace();
                        pDialog.dismiss();
                        Snackbar sbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG);
                        sbar.show();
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
     * Deletes each queued name that no current photo still uses from <AlatBukti>D1/<PathLevel>/
     * in Firebase Storage. Individual failures are ignored.
     */
    private void deleteImage() {
        try {

            // Works on a copy parsed from the queue's text, so the loop reads a fixed list of
            // names.
            JSONArray jsonArr = new JSONArray(imageJsonDel.toString());

            for (int i = 0; i < jsonArr.length(); i++) { // iterate through array
                // A name can be queued and still in use, for example when a slot edit reused the
                // same file name; such names are skipped.
                if (isImageInUse(jsonArr.getString(i))) continue;
                StorageReference deleteRef;
                deleteRef = storageReference.child(MainActivity.AlatBukti + "D1/" + MainActivity.PathLevel + "/"+jsonArr.getString(i));
                deleteRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Firebase task listeners run on the main thread by default, so this
                        // Handler posts the snackbar to the main looper.
                        final Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Snackbar.make(
                                        findViewById(android.R.id.content), "Deleted", Snackbar.LENGTH_LONG)
                                        .show();
                            }
                        });

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {

                    }
                });

            }
        } catch (Exception e) {

        }

    }

    /**
     * Uploads every photo in mPathitems whose local file exists, not only the edited ones, to the
     * same paths that setImage reports to the API. The success dialog needs one finished upload
     * per item whose local file exists.
     */
    private void uploadImage() {
        // Reset on every upload run, so counts from an earlier submit don't count toward this
        // target.
        jmlfotoupload = 0;
        if (mPathitemsEdit.size() != 0) {
            // The target is fixed before any upload starts, so a fast callback can't compare
            // against a partial count. Example: 3 photos, 1 with a missing local file, give a
            // target of 2; the dialog appears after the second success.
            int target = 0;
            for (int i = 0; i < mPathitems.size(); i++) {
                if (new File(mPathitems.get(i).getImagePath()).exists()) target++;
            }
            final int jmlfototarget = target;
            for (int i = 0; i < mPathitems.size(); i++) {
                File file = new File(mPathitems.get(i).getImagePath());
                if (file.exists())   //check if file exists or not
                {
                    Uri mfile = Uri.fromFile(file); // file path from phone
                    // Files are stored under the same prefix that setImage sends to the API, keyed
                    // by the photo's file name; an upload to an existing path overwrites that
                    // object.
                    StorageReference storageRef_official = storageReference.child(MainActivity.AlatBukti + "D1/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
                    UploadTask uploadTask = storageRef_official.putFile(mfile);

                    uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            //Handler for showing update UI changes
                            final Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // Success callbacks are posted to the main thread, so the
                                    // counter is only changed there, one success at a time.
                                    jmlfotoupload = jmlfotoupload + 1;
                                    if (jmlfototarget == jmlfotoupload) {
                                        pDialog.dismiss();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText("Berhasil!")
                                                        .setContentText("Data anda berhasil disimpan :)")
                                                        .setConfirmText("OK")
                                                        .show();
                                                mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                mllbtnSubmit.setEnabled(false);
                                            }
                                        });
                                    }

                                    Snackbar.make(
                                            findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG)
                                            .show();
                                }
                            });
                        }
                    })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    final Handler handler = new Handler();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // After a failure the count can't reach the target, so
                                            // no success dialog follows; only the progress dialog
                                            // closes.
                                            pDialog.dismiss();
                                            Snackbar.make(
                                                    findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG)
                                                    .show();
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

    /**
     * Linear scan of the current photos by file name; it returns true on the first exact match.
     */
    private boolean isImageInUse(String name) {
        for (int i = 0; i < mPathitems.size(); i++) {
            if (mPathitems.get(i).getImageName().equals(name)) return true;
        }
        return false;
    }

    /**
     * Example: names [a.jpg, b.jpg] give imageJsonI ["<AlatBukti>D1/<PathLevel>/a.jpg",
     * "<AlatBukti>D1/<PathLevel>/b.jpg"] and imageJsonOff ["a.jpg", "b.jpg"]; an empty list gives
     * two empty arrays.
     */
    private void setImage() {

        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();

        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti + "D1/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());

        }
    }

    /**
     * The toolbar's home button finishes the screen with the reverse slide animation; control then
     * falls into the default branch and the call is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
