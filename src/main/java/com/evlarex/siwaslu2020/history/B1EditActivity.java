/*
 * Lets the user edit a stored B1 entry, which has nine yes/no checkboxes, a note and up to four
 * evidence photos, and save it to the server or to the phone. onCreate fills the form and the
 * photo grid from every B1 row in SQLite, then may swap the submit action for an error dialog when
 * the MenuAkses input window for the user's level is closed. Camera and gallery results add photos
 * to mPathitems, which drives the grid and what is submitted, and to mPathitemsEdit, which records
 * what changed; the edit request codes replace an existing slot and queue the old name in
 * imageJsonDel. With a connection, Submit runs SendFile, and a "200" reply starts Firebase Storage
 * deletes and uploads and then updates SQLite; without one, SubmitOffline only updates SQLite.
 * setImage must run before either save so the image JSON arrays match mPathitems.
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
import com.evlarex.siwaslu2020.model.B1;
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

public class B1EditActivity extends AppCompatActivity {
    String alatbukti = "";
    GPSTracker gps;
    /**
     * Input window bounds read from the first MenuAkses row, plus today's date as given by Utils,
     * all compared in onCreate.
     */
    String tglmulai, tglselesai, today;
    /**
     * Request codes 1 and 2 are started from this class for new photos; 3 and 4 are handled in
     * onActivityResult as replacements of an existing photo slot.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA_EDIT = 3;
    private static final int REQUEST_GALLERY_EDIT = 4;
    /**
     * Counts photos loaded or added in this session; the camera screen receives it as a string,
     * and bipmap names new files "AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg".
     */
    int countfoto = 0;
    int countfotoedit = 0;
    SQLiteHelper sqldb;
    CheckBox mcb_s1, mcb_s2, mcb_s3, mcb_s4, mcb_s5, mcb_s6, mcb_s7, mcb_s8, mcb_s9;
    /**
     * s1..s9 hold "1" or "0" taken from the checkboxes at submit time and are read later by
     * SendFile and the SQLite update; latitude and longitude stay "0" until a GPS fix replaces
     * them.
     */
    String s1, s2, s3, s4, s5, s6, s7, s8, s9, Ket, idhis, latitude = "0", longitude = "0";
    /**
     * Static and reset on each onCreate, so every photo file saved during one editing session
     * shares this suffix.
     */
    public static String timeMillis;
    EditText metKet;
    TextView mtvMessageAll;
    protected static final String TAG = "B1EditActivity";
    FirebaseStorage storage;
    StorageReference storageReference;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    ImageView mivFotoFullBody;
    private ConnectionDetector cd;
    /**
     * Status code and message parsed from the server's JSON reply in SendFile.
     */
    private String err_msg, err_no;
    /**
     * One progress dialog shared by loading, both submit paths, and the upload callbacks, which
     * dismiss it.
     */
    SweetAlertDialog pDialog;
    /**
     * Cleared together with mItemList each time the grid is rebuilt.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds a single ItemImageAdd that wraps mPathitems; callers clear it before adding, because
     * InitializeValues reads only index 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    private AsymmetricRecyclerView recyclerView;
    /**
     * Photos currently shown and submitted, in grid order; the edit results replace entries by
     * index, so positions must stay stable between the adapter and this list.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Photos added or replaced in this session. When it is empty, a successful online submit shows
     * success at once and uploadImage does nothing.
     */
    ArrayList<ItemImage> mPathitemsEdit = new ArrayList<>();
    /**
     * One entry per appended photo: "edit" for photos loaded from SQLite, "add" for new ones.
     * Replacements keep the entry that is already at that index.
     */
    List<String> mMode = new ArrayList<>();
    /**
     * Names of photos replaced in this session; after a "200" reply, deleteImage removes each one
     * from Firebase Storage.
     */
    JSONArray imageJsonDel = new JSONArray();
    /**
     * Grows by mPathitems.size() on camera and load rebuilds and gives the position of the next
     * camera photo. Example: with 2 photos and an offset of 2, a new camera photo gets position 3,
     * and the offset then becomes 2 + 3 = 5.
     */
    int currentOffset = 0;
    /**
     * Display limit passed to AdapterImageEdit, together with mTotal_Size, which InitializeValues
     * sets to the photo count.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    /**
     * Both arrays are rebuilt by setImage. imageJsonI holds full Storage paths sent to the server;
     * imageJsonOff holds bare file names stored in SQLite.
     */
    JSONArray imageJsonI = new JSONArray();
    JSONArray imageJsonOff = new JSONArray();
    /**
     * Number of finished Storage uploads in the current uploadImage run; it is compared with the
     * number of photos whose file exists.
     */
    int jmlfotoupload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b1_edit);
        // Connectivity is checked at each click, not once, so the online or offline path follows
        // the state when the user taps submit.
        cd = new ConnectionDetector(B1EditActivity.this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        timeMillis = Long.toString(System.currentTimeMillis());
        // Created once here and reused, so every later show and dismiss acts on the same dialog.
        pDialog = new SweetAlertDialog(B1EditActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        sqldb = new SQLiteHelper(this);
        // The activity must be started with an "idhis" extra; it becomes the last segment of the
        // edit URL in SendFile.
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

        // Online submit goes to the server. Offline submit keeps the edit on the phone and locks the button.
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
        // Tapping the photo area opens the bottom sheet that chooses between camera and gallery.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        // Runs before the date check so the form is filled even when submitting is blocked.
        loadDataOffline();

        // Access row for the current level and form "1"; when no row exists, no date check runs
        // and the normal submit listener stays.
        List<MenuAkses> datamenu = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if (datamenu.size() != 0) {
            tglmulai = datamenu.get(0).gettglmulai();
            tglselesai = datamenu.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // The window is enforced only when validasi is "1". Each failing check replaces the
            // submit listener with an error dialog. The end-date check runs second, so when both
            // apply its message and listener win.
            if (datamenu.get(0).getvalidasi().equals("1")) {
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(B1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                            new SweetAlertDialog(B1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }
        // Pans the window to keep the focused field visible instead of resizing the layout when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Shows a bottom-anchored dialog with camera, gallery and cancel rows; each choice dismisses
     * the dialog after starting its action.
     */
    private void showPictureDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(B1EditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        alertDialog.setView(dialogLayout);
        // The title feature has to be requested before show(), which is why it comes before the
        // window styling and the show call.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.show();
        LinearLayout llFoto = (LinearLayout) alertDialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) alertDialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) alertDialog.findViewById(R.id.llBatal);
        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                alertDialog.dismiss();
            }
        });
        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallary();
                alertDialog.dismiss();
            }
        });
        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    public void choosePhotoFromGallary() {
        if (GlobalVariable.isGooglePhotosInstalled(B1EditActivity.this)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                // If no activity answers the chooser, the exception is logged and nothing else
                // happens.
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(myIntent);
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            // The explicit 5000 ms duration replaces LENGTH_LONG so the install action stays
            // visible longer.
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * Passes countfoto and timeMillis as strings so the capture screen can name its file;
     * onActivityResult then reads the saved file from the static CaptureAlatBukti.fileaaps1.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(B1EditActivity.this, CaptureAlatBukti.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        intent.putExtra("timeMillis", timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Reads every B1 row. A box is only ever set checked, never unchecked, so with several rows a
     * box ends checked if any row has "1"; the note text is overwritten, so the last row's note
     * remains.
     */
    private void loadDataOffline() {
        List<B1> dataku = sqldb.getB1All();
        for (int i = 0; i < dataku.size(); i++) {
            String s1 = dataku.get(i).getPertanyaan1();
            String s2 = dataku.get(i).getPertanyaan2();
            String s3 = dataku.get(i).getPertanyaan3();
            String s4 = dataku.get(i).getPertanyaan4();
            String s5 = dataku.get(i).getPertanyaan5();
            String s6 = dataku.get(i).getPertanyaan6();
            String s7 = dataku.get(i).getPertanyaan7();
            String s8 = dataku.get(i).getPertanyaan8();
            String s9 = dataku.get(i).getPertanyaan9();
            String keterangan = dataku.get(i).getKeterangan();
            String dataalat = dataku.get(i).getAlatBukti();

            if (s1.equals("1")) {
                mcb_s1.setChecked(true);
            }
            if (s2.equals("1")) {
                mcb_s2.setChecked(true);
            }
            if (s3.equals("1")) {
                mcb_s3.setChecked(true);
            }
            if (s4.equals("1")) {
                mcb_s4.setChecked(true);
            }
            if (s5.equals("1")) {
                mcb_s5.setChecked(true);
            }
            if (s6.equals("1")) {
                mcb_s6.setChecked(true);
            }
            if (s7.equals("1")) {
                mcb_s7.setChecked(true);
            }
            if (s8.equals("1")) {
                mcb_s8.setChecked(true);
            }
            if (s9.equals("1")) {
                mcb_s9.setChecked(true);
            }
            metKet.setText(keterangan);

            // AlatBukti is a JSON array of file names, each resolved under the app data parent
            // folder, then gb.getDir(), then gb.getDirAlatBukti(). Any parse error is swallowed
            // and leaves that row without photos.
            try {
                JSONArray array1 = new JSONArray(dataalat);
                for (int i1 = 0; i1 < array1.length(); i1++) {
                    mItemList.clear();
                    Pathitems.clear();
                    // The static fileaaps3 is overwritten on each pass and ends up pointing at the
                    // last loaded photo.
                    CaptureAlatBuktiAaps3.fileaaps3 = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + array1.getString(i1));
                    ItemImage itemImage = new ItemImage(1, CaptureAlatBuktiAaps3.fileaaps3.getPath(), CaptureAlatBuktiAaps3.fileaaps3.getName());
                    ItemImage itemImage1 = itemImage;
                    itemImage1.setColumnSpan(1);
                    itemImage1.setRowSpan(1);
                    itemImage1.setPosition(currentOffset + 1);
                    mPathitems.add(itemImage1);
                    // Loaded photos count toward countfoto so new file numbers continue after
                    // them. Example: with 2 loaded photos, the next camera capture gets countfoto
                    // "2" and a gallery save is named "AlatBukti3_" + timeMillis + ".jpg".
                    mMode.add("edit");
                    countfoto++;
                }
            } catch (Exception e) {
            }

            // onCreate is already on the UI thread, so this runs immediately. It runs once per row
            // and rebuilds the grid from the whole mPathitems list; with zero rows the grid is not
            // built until a photo is added.
            B1EditActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    currentOffset += mPathitems.size();
                    ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(itemImageAdd);
                    InitializeValues();
                }
            });
        }
    }

    /**
     * Opens a full-screen, zoomable preview. When offline is "1", pathbesar is loaded as a local
     * file; otherwise Picasso loads it as a URI string. Both use the nopic placeholder while
     * loading.
     */
    private void getfoto(String pathbesar, String offline) {
        final AlertDialog alertDialog = new AlertDialog.Builder(B1EditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        alertDialog.setView(dialogLayout);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        alertDialog.show();
        final TouchImageView ivImage = (TouchImageView) alertDialog.findViewById(R.id.ivImage);
        ImageView ivClose = (ImageView) alertDialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });
        // Load errors are only printed; the dialog stays open showing the placeholder.
        try {
            if (offline.equals("1")) {
                File file1 = new File(pathbesar);
                Picasso.with(B1EditActivity.this).load(file1)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(ivImage);
            } else {
                Picasso.with(B1EditActivity.this).load(pathbesar)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(ivImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts each checkbox into "1" or "0" in s1..s9 and reads the note into Ket. These fields
     * must be set before SendFile runs, because its background step reads them. Nothing is sent
     * until validation passes and the user confirms.
     */
    private void Submit() {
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
        Ket = metKet.getText().toString();

        if (InputValidation()) {
            new SweetAlertDialog(B1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            // The progress dialog is made non-cancelable so it stays up until a
                            // server or upload callback dismisses it.
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();
                            // A new tracker is made on each confirm. If no location is available,
                            // latitude and longitude keep their previous values, starting at "0".
                            gps = new GPSTracker(B1EditActivity.this);
                            if (gps.canGetLocation()) {
                                double latitudes = gps.getLatitude(); // returns latitude
                                double longitudes = gps.getLongitude(); // returns longitude
                                latitude = Double.toString(latitudes);
                                longitude = Double.toString(longitudes);
                            }
                            // Runs only after the fields above are set; the task itself starts the
                            // request and does not wait for its result.
                            new SendFile().execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Shared error popup with a single OK button, used by InputValidation.
     */
    public void dialog(String pesanjudul, String pesan) {
        new SweetAlertDialog(B1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(pesanjudul)
                .setContentText(pesan)
                .setConfirmText("OK")
                .show();
    }

    /**
     * The only rule is the photo count. Example: 4 photos pass, while 5 show "maksimal 4 foto" and
     * return false, so no confirm dialog appears.
     */
    private boolean InputValidation() {
        boolean ok = true;
        if (mPathitems.size() > 4) {
            dialog("Pesan Kesalahan", "Foto Alat Bukti maksimal 4 foto");
            ok = false;
        }
        return ok;
    }

    /**
     * Offline path: same answer mapping and limit as Submit. After confirming, it keeps the edited
     * values and photo names in SQLite, shows a success dialog and greys out and disables the
     * submit button.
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
        Ket = metKet.getText().toString();
        if (InputValidation()) {
            new SweetAlertDialog(B1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            gps = new GPSTracker(B1EditActivity.this);
                            if (gps.canGetLocation()) {
                                double latitudes = gps.getLatitude(); // returns latitude
                                double longitudes = gps.getLongitude(); // returns longitude
                                latitude = Double.toString(latitudes);
                                longitude = Double.toString(longitudes);
                            }
                            // This time string is stored as the record's update time in the local
                            // row.
                            String waktii = Utils.getCurrentTimeUsingDate();
                            // Has to run before the B1 is built so imageJsonOff holds the names of
                            // the current photo list.
                            setImage();
                            // Only bare file names are saved here and no photo is uploaded; the
                            // local files under the app folder are what the stored names refer to.
                            sqldb.updateB1(new B1(0,s1,s2,s3,s4,s5,s6,s7,s8,s9,Ket,
                                    imageJsonOff.toString(),"","",
                                    MainActivity.user_id,waktii,
                                    latitude,longitude,"0"));

                            pDialog.dismiss();
                            // Already on the UI thread inside the dialog click, so this runs
                            // immediately. Disabling the button blocks a second save from this
                            // screen.
                            B1EditActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    new SweetAlertDialog(B1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();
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
     * Builds a new adapter over mItemList.get(0), so at least one ItemImageAdd must be in
     * mItemList before this call. The grid uses three columns. The spacing decoration is added
     * only when none exists, so repeated rebuilds don't stack spacing.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();
        final AdapterImageEdit adapter = new AdapterImageEdit(B1EditActivity.this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size,mMode);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(B1EditActivity.this, recyclerView, adapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // New camera photo: the capture screen leaves its file in the static fileaaps1, and the
        // photo is appended as "add" and recorded as changed. countfoto rises only after the
        // rebuild, so the next capture gets the next number.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                mItemList.clear();
                Pathitems.clear();
                ItemImage itemImage = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                ItemImage itemImage1 = itemImage;
                itemImage1.setColumnSpan(1);
                itemImage1.setRowSpan(1);
                itemImage1.setPosition(currentOffset + 1);
                mPathitems.add(itemImage1);
                mPathitemsEdit.add(itemImage1);
                mMode.add("add");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentOffset += mPathitems.size();
                        ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(itemImageAdd);
                        InitializeValues();
                    }
                });
                countfoto++;
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                Bitmap bitmap = null;
                // A single pick that comes back only through getData() is wrapped as ClipData
                // first, so it is read the same way.
                if (data != null) {
                    if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                    ClipData clipData = data.getClipData();
                    data.getData();
                    if (clipData != null) {
                        mItemList.clear();
                        Pathitems.clear();
                        // Each picked URI is decoded, resized and saved by bipmap. A failed save
                        // skips that photo but still raises countfoto. Example: with countfoto 2,
                        // three picks are saved as AlatBukti3, AlatBukti4 and AlatBukti5, each
                        // followed by "_" + timeMillis + ".jpg".
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                String path = bipmap(bitmap);
                                if (path.isEmpty()) {
                                    throw new IOException("Gagal menyimpan foto");
                                }
                                File file = new File(path);
                                // Gallery items are numbered by their pick order and get no span
                                // or position, unlike camera items.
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
                // The grid is rebuilt even when nothing was returned, so the view always reflects
                // mPathitems.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(itemImageAdd);
                        InitializeValues();
                    }
                });
            }
        } else if (requestCode == REQUEST_CAMERA_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                // Replacement by camera: the result must carry "countfoto" as the string index of
                // the slot to replace. This local variable hides the field of the same name.
                Bundle bb = data.getExtras();
                bb.getString("gambar_ok");
                String countfoto = bb.getString("countfoto");
                mItemList.clear();
                Pathitems.clear();
                ItemImage itemImage = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                ItemImage itemImage1 = itemImage;
                itemImage1.setColumnSpan(1);
                itemImage1.setRowSpan(1);
                itemImage1.setPosition(currentOffset + 1);
                // The old name is queued for deletion from Storage before the slot is overwritten.
                // Example: countfoto "1" replaces the second photo and queues its old name. mMode
                // keeps the slot's existing entry.
                imageJsonDel.put(mPathitems.get(Integer.valueOf(countfoto)).getImageName());
                mPathitems.set(Integer.valueOf(countfoto), itemImage1);
                mPathitemsEdit.add(itemImage1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentOffset += mPathitems.size();
                        ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(itemImageAdd);
                        InitializeValues();
                    }
                });
            }
        } else if (requestCode == REQUEST_GALLERY_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                Bitmap bitmap = null;
                if (data != null) {
                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                    ClipData clipData = data.getClipData();
                    data.getData();
                    if (clipData != null) {
                        mItemList.clear();
                        Pathitems.clear();
                        // Replacement by gallery: the target slot comes from the static
                        // AdapterImageEdit.posisigaleri. Each pick overwrites the same slot, so
                        // with several picks the last one remains.
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                String path = bipmapedit(bitmap);
                                if (path.isEmpty()) {
                                    throw new IOException("Gagal menyimpan foto");
                                }
                                File file = new File(path);
                                ItemImage itemImage = new ItemImage(i + 1, path, file.getName());
                                // bipmapedit names files by slot and timeMillis, so replacing the
                                // same slot twice in one session gives the same name. The equality
                                // check keeps that name from being queued for deletion. Example:
                                // slot 0 is always saved as "AlatBukti1_" + timeMillis + ".jpg".
                                String namalama = mPathitems.get(Integer.valueOf(AdapterImageEdit.posisigaleri)).getImageName();
                                if (!namalama.equals(file.getName())) {
                                    imageJsonDel.put(namalama);
                                }
                                mPathitems.set(Integer.valueOf(AdapterImageEdit.posisigaleri), itemImage);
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
                        ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(itemImageAdd);
                        InitializeValues();
                    }
                });
            }
        }
    }

    /**
     * Scales the bitmap if it is larger than 2592 on either side, compresses it to JPEG at quality
     * 90, and writes it under the app data folder. The name comes from countfoto + 1 and
     * timeMillis. It returns the absolute path, or "" on an IOException, which callers turn into a
     * skipped photo.
     */
    public String bipmap(Bitmap bitmap) {
        Bitmap bitmapp;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double originalWidth = width;
        double originalHeight = height;
        double bitmapRatio = originalWidth / originalHeight;
        double bitmapRatioi = originalHeight / originalWidth;
        width = 2592;
        height = 2592;
        bitmapp = getScaledBitmap(bitmap, (int) originalWidth, (int) originalHeight, bitmapRatio, bitmapRatioi, height, width);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole JPEG is built in memory first and then written to the file in one call.
        bitmapp.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        //saving the image
        File wallpaperDirectory = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {
            // If the file already exists, createNewFile just returns false and the stream below
            // overwrites the file.
            File f = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/", "AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
            // Registers the new file with the media scanner so it becomes visible to gallery apps.
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            // Points the shared static at the newest saved file, as the camera screen does.
            CaptureAlatBukti.fileaaps1 = new File(f.getPath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Same resize and save as bipmap, but the name uses posisigaleri + 1, so every replacement of
     * a given slot in one session writes to the same file.
     */
    public String bipmapedit(Bitmap bitmap) {
        Bitmap bitmapp;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double originalWidth = width;
        double originalHeight = height;
        double bitmapRatio = originalWidth / originalHeight;
        double bitmapRatioi = originalHeight / originalWidth;
        width = 2592;
        height = 2592;
        bitmapp = getScaledBitmap(bitmap, (int) originalWidth, (int) originalHeight, bitmapRatio, bitmapRatioi, height, width);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmapp.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        //saving the image
        File wallpaperDirectory = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {
            File f = new File(wallpaperDirectory, "AlatBukti" + (AdapterImageEdit.posisigaleri + 1) + "_" + timeMillis + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            CaptureAlatBukti.fileaaps1 = new File(f.getPath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Scales only when a side is larger than its limit. Landscape images (width greater than
     * height) scale by width, and all others by height. Example: 2000×2000 is returned unchanged,
     * while 3000×3000 takes the height path.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double bitmapRatio, double bitmapRatioi, int maxHeight, int maxWidth) {
        if (bitmapWidth > maxWidth || bitmapHeight > maxHeight) {
            if (bitmapWidth > bitmapHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, bitmapWidth, bitmapRatioi);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, bitmapHeight, bitmapRatio);
            }
        }
        return bitmap;
    }

    /**
     * Height becomes the smaller of the limit and 55% of the original, and width follows from the
     * width/height ratio. Example: 3000×4000 with ratio 0.75 gives height min(2592, 2200) = 2200
     * and width 1650.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int bitmapHeight, double ratio) {
        int height = (int) Math.min(maxHeight, bitmapHeight * 0.55);
        int width = (int) (ratio * height);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Width becomes the smaller of the limit and 75% of the original, and height follows from the
     * height/width ratio. Example: 3000×2000 gives width min(2592, 2250) = 2250 and height 1500.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int bitmapWidth, double ratio) {
        // Example: 4000×3000 with ratio 0.75 gives width min(2592, 3000) = 2592 and height 1944.
        int width = (int) Math.min(maxWidth, bitmapWidth * 0.75);
        int height = (int) (ratio * width);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
    /**
     * Sends the edit as a multipart form. The request is queued asynchronously, so everything that
     * happens after sending is handled in the OkHttp callback, not in onPostExecute.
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
            // Timeouts are read in seconds from string resources and parsed with Integer.valueOf,
            // so each resource must hold a plain integer.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)),TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)),TimeUnit.SECONDS)
                    .build();
            String currenttime = Utils.getCurrentTimeUsingDate();
            // Values s1..s9 and Ket come from Submit. The user id is sent both as the creator and
            // as the updater.
            MultipartBody.Builder mpb = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1",s1)
                    .addFormDataPart("Pertanyaan2",s2)
                    .addFormDataPart("Pertanyaan3",s3)
                    .addFormDataPart("Pertanyaan4",s4)
                    .addFormDataPart("Pertanyaan5",s5)
                    .addFormDataPart("Pertanyaan6",s6)
                    .addFormDataPart("Pertanyaan7",s7)
                    .addFormDataPart("Pertanyaan8",s8)
                    .addFormDataPart("Pertanyaan9",s9)
                    .addFormDataPart("Keterangan",Ket)
                    .addFormDataPart("InputOleh",MainActivity.user_id)
                    .addFormDataPart("UpdateOleh",MainActivity.user_id)
                    .addFormDataPart("UpdateOlehNama",MainActivity.NamaLengkap)
                    .addFormDataPart("UpdateWaktu",currenttime);
            // Refreshes imageJsonI from the current photo list before it is added as the AlatBukti
            // field, so the field holds full Storage paths.
            setImage();
            mpb.addFormDataPart("AlatBukti", imageJsonI.toString());
            RequestBody requestBody = mpb.build();
            // Authenticated by an "Auth" header. The URL ends in "b1/edit/" plus the idhis passed
            // to the activity.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(B1EditActivity.this) + "b1/edit/" + idhis)
                    .post(requestBody)
                    .build();
            // enqueue returns at once, so doInBackground reports true whatever the outcome; the
            // callbacks run off the UI thread.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only dismisses the progress dialog and shows the
                    // server-connection message; local data is not touched.
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                            getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The reply must be JSON with "status" and "message". Status "200" means
                    // success, and any other status shows the message.
                    String jsonData = response.body().string();
                    JSONObject Jobject;
                    try {
                        Jobject = new JSONObject(jsonData);
                        err_no = Jobject.getString("status").toString();
                        err_msg = Jobject.getString("message").toString();
                        if (err_no.equals("200")) {
                            // With no changed photos there is nothing to wait for, so success
                            // shows now; otherwise uploadImage shows it after the last upload.
                            if (mPathitemsEdit.size()==0) {
                                pDialog.dismiss();
                                B1EditActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        new SweetAlertDialog(B1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Berhasil!")
                                                .setContentText("Data anda berhasil disimpan :)")
                                                .setConfirmText("OK")
                                                .show();
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            }
                            // Both calls only start Firebase tasks and return at once. The SQLite
                            // update below stores the bare names that setImage prepared before the
                            // request was built.
                            deleteImage();
                            uploadImage();
                            String waktii = Utils.getCurrentTimeUsingDate();
                            B1 b1 = new B1(0,s1,s2,s3,s4,s5,s6,s7,s8,s9,Ket,
                                    imageJsonOff.toString(),"","",
                                    MainActivity.user_id,waktii,
                                    latitude,longitude,"0");
                            sqldb.updateB1(b1);
                        } else {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }
            });
            return true;
        }
        @Override
        protected void onPostExecute(Boolean success) {

        }
    }

    /**
     * Deletes each queued old photo at AlatBukti + "B1/" + PathLevel + "/" + name in Firebase
     * Storage. Each success shows "Deleted", and failures are ignored, so the save still counts as
     * done.
     */
    private void deleteImage() {
        try {
            JSONArray array = new JSONArray(imageJsonDel.toString());
            for (int i = 0; i < array.length(); i++) {
                StorageReference desertRef = storageReference.child(MainActivity.AlatBukti + "B1/" + MainActivity.PathLevel + "/" + array.getString(i));
                desertRef.delete()
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Deleted.
                                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Deleted", Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }
                                });
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                    }
                });
            }
        }catch (Exception e){

        }
    }

    /**
     * Runs only when a photo changed. It first counts the photos whose local file exists, then
     * uploads every such photo, loaded ones included, to the same Storage path pattern that
     * setImage sent to the server.
     */
    private void uploadImage() {
        jmlfotoupload = 0;
        if (mPathitemsEdit.size()!=0) {
            int jmlada = 0;
            for (int i = 0; i < mPathitems.size(); i++) {
                if (new File(mPathitems.get(i).getImagePath()).exists()) {
                    jmlada++;
                }
            }
            final int jmlfotoada = jmlada;
            for (int i = 0; i < mPathitems.size(); i++) {
                File file1 = new File(mPathitems.get(i).getImagePath());
                if (file1.exists()) {
                    Uri uriImage1 = Uri.fromFile(file1);
                    StorageReference riversRef1 = storageReference.child(MainActivity.AlatBukti + "B1/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
                    riversRef1.putFile(uriImage1)
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Success is shown only after the count of finished
                                            // uploads equals the number of photos whose file
                                            // exists. Example: 3 such photos need 3 callbacks.
                                            jmlfotoupload += 1;
                                            if (jmlfotoada == jmlfotoupload) {
                                                pDialog.dismiss();
                                                B1EditActivity.this.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        new SweetAlertDialog(B1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                                .setTitleText("Berhasil!")
                                                                .setContentText("Data anda berhasil disimpan :)")
                                                                .setConfirmText("OK")
                                                                .show();
                                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                        mllbtnSubmit.setEnabled(false);
                                                    }
                                                });

                                            }
                                            // Uploaded.
                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG);
                                            snackbar.show();
                                        }
                                    });
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    // Any failed upload dismisses the progress dialog, so the
                                    // success dialog may still appear later if the count is
                                    // reached.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            pDialog.dismiss();
                                            // Failed.
                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG);
                                            snackbar.show();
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
     * Starts both arrays fresh so repeated submits don't pile up entries. Example: a photo named
     * "AlatBukti1_" + timeMillis + ".jpg" becomes AlatBukti + "B1/" + PathLevel + "/" + that name
     * in imageJsonI and stays as the bare name in imageJsonOff.
     */
    private void setImage() {
        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti + "B1/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes the screen with the reverse slide; the event is still
        // passed on to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
