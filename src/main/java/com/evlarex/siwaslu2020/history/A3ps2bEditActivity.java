/*
 * Lets the user edit a stored numeric record: up to five candidate counts, seven total fields and
 * a set of evidence photos. onCreate fills the form and photo grid from the local SQLite row and
 * the candidate list, and may swap the submit handler for a date message when the form's access
 * rule asks for it. Camera and gallery results are resized, written to app storage and kept in
 * mPathitems; mPathitemsEdit records photos added or replaced, and imageJsonDel holds the names
 * they replaced. Online submit posts the form through SendFile and, on status "200", deletes
 * replaced images from Firebase Storage, uploads the photos and updates SQLite. Offline submit
 * only updates SQLite, adding location and the names of photo files that exist.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerView;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerViewAdapter;
import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.adapter.AdapterImageEditAaps5b;
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5b;
import com.evlarex.siwaslu2020.model.A3ps2b;
import com.evlarex.siwaslu2020.model.Bupati;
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
import java.io.InputStream;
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
 * Instance fields are shared by the UI listeners, onActivityResult, the OkHttp callback and the
 * Firebase listeners. The static timeMillis is the only value that outlives an instance, and it is
 * built into every file name this screen writes.
 */
public class A3ps2bEditActivity extends AppCompatActivity {
    protected static final String TAG = A3ps2bEditActivity.class.getSimpleName();
    private ConnectionDetector cd;
    private String err_msg, err_no;
    SweetAlertDialog pDialog;
    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04, met_paslon05, met_dpt, met_dptb, met_dpk, met_tphp, met_suara_sah, met_suara_tidak_sah, met_sahtidaksah;
    String paslon01, paslon02, paslon03, paslon04, paslon05, sdpt, sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah;
    RelativeLayout mrlTakeFullBodyPhoto;
    LinearLayout mllTakeFullBodyPhoto,mllbtnSubmit;
    ImageView mivFotoFullBody, mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04, mivpaslon05;
    String namacalon01, namacalon02, namacalon03, namacalon04, namacalon05;
    String foto, today, tglmulai, tglselesai;

    private AsymmetricRecyclerView recyclerView;

    private String error_pesan = "";
    private String error_code = "0";

    /**
     * Record id from the launching Intent's "idhis" extra; SendFile appends it to the edit
     * endpoint path, and onCreate throws if the Intent carries no extras at all.
     */
    String idhis;
    FirebaseStorage storage;
    StorageReference storageReference;

    String alatbukti = "";
    String stateFullBodyPhoto = "";
    /**
     * countfoto is the running number of listed photos: one per stored image in loadDataOffline
     * and one per camera or gallery result. bipmap names new files with countfoto + 1.
     * countfotoedit is reset to 0 before the photo dialog opens and is only passed to the edit
     * camera intent.
     */
    int countfoto = 0, countfotoedit = 0;
    /**
     * Stored in SQLite as text. They stay "0" unless SubmitOffline gets a GPS fix, and the online
     * path stores whatever the last offline attempt left here.
     */
    String latitude = "0", longitude = "0";
    GPSTracker gps;

    LinearLayout mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04, mllpaslon05;
    TextView mtvNamapaslon01, mtvNamapaslon02, mtvNamapaslon03, mtvNamapaslon04, mtvNamapaslon05,
            mtvAliaspaslon01, mtvAliaspaslon02, mtvAliaspaslon03, mtvAliaspaslon04, mtvAliaspaslon05;
    String fotocalon1, fotocalon2, fotocalon3, fotocalon4, fotocalon5;
    String aliascalon01, aliascalon02, aliascalon03, aliascalon04, aliascalon05;

    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds the single ItemImageAdd that InitializeValues reads with get(0); each refresh clears
     * it and adds a new wrapper around mPathitems.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * mPathitems is the displayed photo list in slot order. mPathitemsEdit only collects items
     * added or replaced in this session, and uploadImage uploads nothing while it is empty.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>(), mPathitemsEdit = new ArrayList<>();
    /**
     * Marks each added item by index: "edit" for photos loaded from SQLite and "add" for new ones.
     * The adapter receives it together with the images.
     */
    List<String> mMode = new ArrayList<>();
    /**
     * Names of images replaced in place; after a successful online submit, deleteImage removes
     * each of them from Firebase Storage.
     */
    JSONArray imageJsonDel = new JSONArray();

    /**
     * Grows by the whole list size on every load or camera result, not by one, and sets the
     * position given to each new camera item.
     */
    int currentOffset = 0;
    /**
     * Passed to the adapter as the display limit, together with mTotal_Size as the real count.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    /**
     * Completed uploads in the current uploadImage run; it is compared with the number of existing
     * files to decide when to report success.
     */
    int jmlfotoupload;

    /**
     * Bare file names saved to SQLite as a JSON array. ImageOff rebuilds it from existing files
     * only; setImage rebuilds it from every listed item.
     */
    JSONArray imageJsonOff = new JSONArray();
    NestedScrollView mnvGub;
    TextView mtvMessageAll;
    SQLiteHelper sqldb;

    /**
     * Candidate count set by loadBupatiLocal. It decides which candidate rows are shown, which of
     * paslon01..05 InputValidation requires, and how many NilaiN parts SendFile sends.
     */
    int jumlahcalon = 0;

    /**
     * Request codes for startActivityForResult; onActivityResult branches on them.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2, REQUEST_CAMERA_EDIT = 3, REQUEST_GALLERY_EDIT = 4;

    /**
     * Full storage paths of every listed image. setImage builds it and SendFile sends it as the
     * AlatBukti form part.
     */
    JSONArray imageJsonI = new JSONArray();
    /**
     * Set from the clock in each onCreate and built into every generated file name and the camera
     * intent. Photos from different openings of this screen therefore get different names even
     * when their counters match.
     */
    public static String timeMillis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a3ps2b_edit);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        timeMillis = Long.toString(System.currentTimeMillis());

        // One progress dialog is reused by every long operation; whichever callback finishes the
        // work dismisses it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        AppBarLayout appBarMain = findViewById(R.id.apbMain);
        sqldb = new SQLiteHelper(this);

        // Reset before loadBupatiLocal counts candidates, because that method increments it once
        // per row.
        jumlahcalon = 0;

        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        // getExtras() must be non-null here. The "idhis" value later becomes the last segment of
        // the edit URL.
        idhis=this.getIntent().getExtras().getString("idhis");

        // Each candidate slot 01..05 has a container, photo, name, alias and count field.
        // loadBupatiLocal makes the first N containers visible, where N is the number of
        // candidates.
        mnvGub = (NestedScrollView) findViewById(R.id.nvGub);
        mllpaslon01 = (LinearLayout) findViewById(R.id.llpaslon01);
        mivpaslon01 = (ImageView) findViewById(R.id.ivpaslon01);
        mtvNamapaslon01 = (TextView) findViewById(R.id.tvNamapaslon01);
        mtvAliaspaslon01 = (TextView) findViewById(R.id.tvAliaspaslon01);
        met_paslon01 = (EditText) findViewById(R.id.et_paslon01);

        mllpaslon02 = (LinearLayout) findViewById(R.id.llpaslon02);
        mivpaslon02 = (ImageView) findViewById(R.id.ivpaslon02);
        mtvNamapaslon02 = (TextView) findViewById(R.id.tvNamapaslon02);
        mtvAliaspaslon02 = (TextView) findViewById(R.id.tvAliaspaslon02);
        met_paslon02 = (EditText) findViewById(R.id.et_paslon02);

        mllpaslon03 = (LinearLayout) findViewById(R.id.llpaslon03);
        mivpaslon03 = (ImageView) findViewById(R.id.ivpaslon03);
        mtvNamapaslon03 = (TextView) findViewById(R.id.tvNamapaslon03);
        mtvAliaspaslon03 = (TextView) findViewById(R.id.tvAliaspaslon03);
        met_paslon03 = (EditText) findViewById(R.id.et_paslon03);

        mllpaslon04 = (LinearLayout) findViewById(R.id.llpaslon04);
        mivpaslon04 = (ImageView) findViewById(R.id.ivpaslon04);
        mtvNamapaslon04 = (TextView) findViewById(R.id.tvNamapaslon04);
        mtvAliaspaslon04 = (TextView) findViewById(R.id.tvAliaspaslon04);
        met_paslon04 = (EditText) findViewById(R.id.et_paslon04);

        mllpaslon05 = (LinearLayout) findViewById(R.id.llpaslon05);
        mivpaslon05 = (ImageView) findViewById(R.id.ivpaslon05);
        mtvNamapaslon05 = (TextView) findViewById(R.id.tvNamapaslon05);
        mtvAliaspaslon05 = (TextView) findViewById(R.id.tvAliaspaslon05);
        met_paslon05 = (EditText) findViewById(R.id.et_paslon05);

        met_dpt = (EditText) findViewById(R.id.et_dpt);
        met_dptb = (EditText) findViewById(R.id.et_dptb);
        met_dpk = (EditText) findViewById(R.id.et_dpk);
        met_tphp = (EditText) findViewById(R.id.et_tphp);
        met_suara_sah = (EditText) findViewById(R.id.et_suara_sah);
        met_suara_tidak_sah = (EditText) findViewById(R.id.et_suara_tidak_sah);
        met_sahtidaksah = (EditText) findViewById(R.id.et_sahtidaksah);

        mivFotoFullBody = (ImageView) findViewById(R.id.ivFotoFullBody);

        mllTakeFullBodyPhoto = (LinearLayout) findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);
        mtvMessageAll = (TextView) findViewById(R.id.tvMessageAll);

        recyclerView = (AsymmetricRecyclerView) findViewById(R.id.recyclerView);

        // The path is chosen by connectivity at click time: online goes to Submit, offline goes to
        // SubmitOffline, which writes only to SQLite. The date checks further down may replace
        // this listener.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    Submit();
                } else {
                    SubmitOffline();
                }
            }
        });
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opened here starts the add flow: the camera reports under
                // REQUEST_CAMERA and the Google Photos picker under REQUEST_GALLERY.
                countfotoedit = 0;
                showPictureDialog();
            }
        });

        // Each numeric field gets its own watcher instance, because a watcher stores the last text
        // it wrote and the cursor offset for one field.
        met_paslon01.addTextChangedListener(new CurrencyTextWatcher(met_paslon01));
        met_paslon02.addTextChangedListener(new CurrencyTextWatcher(met_paslon02));
        met_paslon03.addTextChangedListener(new CurrencyTextWatcher(met_paslon03));
        met_paslon04.addTextChangedListener(new CurrencyTextWatcher(met_paslon04));
        met_paslon05.addTextChangedListener(new CurrencyTextWatcher(met_paslon05));
        met_dpt.addTextChangedListener(new CurrencyTextWatcher(met_dpt));
        met_dptb.addTextChangedListener(new CurrencyTextWatcher(met_dptb));
        met_dpk.addTextChangedListener(new CurrencyTextWatcher(met_dpk));
        met_tphp.addTextChangedListener(new CurrencyTextWatcher(met_tphp));
        met_suara_sah.addTextChangedListener(new CurrencyTextWatcher(met_suara_sah));
        met_suara_tidak_sah.addTextChangedListener(new CurrencyTextWatcher(met_suara_tidak_sah));
        met_sahtidaksah.addTextChangedListener(new CurrencyTextWatcher(met_sahtidaksah));
        // Runs before loadBupatiLocal. Both methods post their UI work with runOnUiThread, which
        // runs at once when called on the UI thread, so the fields, photo grid and candidate rows
        // are filled before onCreate returns.
        loadDataOffline();
        loadBupatiLocal();


        // Access rules for this form are looked up by the user's level and the key "5b". Only the
        // first match is used, and with no match no date restriction applies.
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5b");
        if (menuAkses.size() != 0) {
            tglmulai = menuAkses.get(0).gettglmulai();
            tglselesai = menuAkses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // Date gating applies only when validasi is "1". When compareDates(today, tglmulai) is
            // false, or compareDates(today, tglselesai) is true, the submit listener is replaced
            // by one that only shows the message. If both hold, the end-date message and listener
            // are set last and remain.
            if (menuAkses.get(0).getvalidasi().equals("1")) {
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(A3ps2bEditActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                        public void onClick(View view) {
                            new SweetAlertDialog(A3ps2bEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }

        // ADJUST_PAN keeps the layout size fixed and pans the window so the focused field stays
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Uses the same bottom sheet as showPictureDialog, but its camera option passes countfotoedit
     * and no timeMillis, and its gallery option skips the Google Photos check. Both options still
     * use REQUEST_CAMERA and REQUEST_GALLERY, so their results pass through the add branches of
     * onActivityResult.
     */
    private void showPictureDialogEdit() {
        final android.app.AlertDialog dialogfoto =
                new android.app.AlertDialog.Builder(A3ps2bEditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogview = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialogfoto.setView(dialogview);
        // requestWindowFeature is called before show(), which the no-title flag needs in order to
        // take effect.
        dialogfoto.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogfoto.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogfoto.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogfoto.getWindow().setGravity(Gravity.BOTTOM);
        dialogfoto.show();

        // The option views are looked up after show(), because the dialog installs its content
        // view when it is first shown.
        LinearLayout mllFoto = dialogfoto.findViewById(R.id.llFoto);
        LinearLayout mllMedia = dialogfoto.findViewById(R.id.llMedia);
        LinearLayout mllBatal = dialogfoto.findViewById(R.id.llBatal);

        mllFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCameraEdit();
                dialogfoto.dismiss();
            }
        });
        mllMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallaryEdit();
                dialogfoto.dismiss();
            }
        });
        mllBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogfoto.dismiss();
            }
        });
    }

    /**
     * Bottom-sheet chooser for adding photos: camera opens the capture screen, media opens the
     * Google Photos picker, and cancel only closes the sheet. Each option closes the dialog after
     * launching its screen.
     */
    private void showPictureDialog() {
        final android.app.AlertDialog dialogfoto =
                new android.app.AlertDialog.Builder(A3ps2bEditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogview = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialogfoto.setView(dialogview);
        dialogfoto.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogfoto.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogfoto.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogfoto.getWindow().setGravity(Gravity.BOTTOM);
        dialogfoto.show();

        LinearLayout mllFoto = dialogfoto.findViewById(R.id.llFoto);
        LinearLayout mllMedia = dialogfoto.findViewById(R.id.llMedia);
        LinearLayout mllBatal = dialogfoto.findViewById(R.id.llBatal);

        mllFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                dialogfoto.dismiss();
            }
        });
        mllMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallary();
                dialogfoto.dismiss();
            }
        });
        mllBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogfoto.dismiss();
            }
        });
    }

    /**
     * Multi-select picker limited to the Google Photos package; its results arrive as
     * REQUEST_GALLERY. When that package is absent, a Snackbar offers an INSTALL action that opens
     * its store page, and no picker starts.
     */
    public void choosePhotoFromGallary() {
        if (GlobalVariable.isGooglePhotosInstalled(A3ps2bEditActivity.this)) {
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // EXTRA_ALLOW_MULTIPLE lets several images come back in ClipData, and onActivityResult
            // loops over them.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // If no activity handles the chooser, the error is only logged and no photo is added.
            try {
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! " +
                        "Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {
            Snackbar.make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu",
                    Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(myAppLinkToMarket);
                        }
                    }).setActionTextColor(Color.RED)
                    .setDuration(5000).show();
            Log.d("googlephoto", "You don't have Google Photos installed! " +
                    "Download it from the play store today.");
        }
    }

    /**
     * Picker without a package restriction. It also reports under REQUEST_GALLERY, so picked
     * images are appended as new photos.
     */
    public void choosePhotoFromGallaryEdit() {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Starts the capture screen with the current count and this opening's timeMillis. After
     * REQUEST_CAMERA returns RESULT_OK, the captured file is read from the static
     * CaptureAlatBuktiAaps5b.fileaaps5b.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(A3ps2bEditActivity.this, CaptureAlatBuktiAaps5b.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        intent.putExtra("timeMillis", timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Passes countfotoedit as the count and no timeMillis. Because it uses REQUEST_CAMERA, the
     * result is appended instead of replacing a slot.
     */
    private void takePhotoFromCameraEdit() {
        Intent intent = new Intent(A3ps2bEditActivity.this, CaptureAlatBuktiAaps5b.class);
        intent.putExtra("countfoto", Integer.toString(countfotoedit));
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Shows a zoomable preview. When state is "1", uri is treated as a local file path;
     * otherwise it is passed to Picasso as a URL string.
     */
    private void getfoto(String uri, String state) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(A3ps2bEditActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_image_preview, null);
        final AlertDialog alertDialog = alert.create();
        alertDialog.setView(dialogView);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        alertDialog.show();

        final TouchImageView imageview = (TouchImageView) alertDialog.findViewById(R.id.ivImage);
        ImageView reject = (ImageView) alertDialog.findViewById(R.id.ivClose);
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // Any exception raised while setting up the load is printed, and the dialog stays open.
        try {
            if (state.equals("1")) {
                File file = new File(uri);
                Picasso.with(A3ps2bEditActivity.this).load(file)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(imageview);
            } else {
                Picasso.with(A3ps2bEditActivity.this).load(uri)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(imageview);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads a whole asset into a buffer sized by available() and decodes it as UTF-8. Returns null
     * when the asset cannot be opened or read.
     */
    public String getAssetsJSON(String fileName) {
        String json = null;
        try {
            InputStream is = getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Fills candidate slots 01..05 in list order from the SQLite rows for
     * MainActivity.idkabupaten. Row i goes to slot i+1, because jumlahcalon starts at 0, serves as
     * the slot index and is incremented once per row. Rows after the fifth still raise jumlahcalon
     * but fill no slot. With no rows, the candidate section mnvGub is hidden.
     */
    private void loadBupatiLocal(){
        List<Bupati> bupatiList = sqldb.getBupatiByKabupaten(MainActivity.idkabupaten);
        for(int i=0;i<bupatiList.size();i++){
            // foto is a field, not a local, and the Runnables below read it when they run. Since
            // onCreate calls this on the UI thread, runOnUiThread runs them immediately, so foto
            // still holds this row's value.
            foto=bupatiList.get(i).getFoto();
            if (jumlahcalon == 0) {
                namacalon01 = bupatiList.get(i).getNama();
                // An alias stored as the literal text "null" is shown as empty. getAlias() must
                // not return null, or equals throws.
                aliascalon01 = bupatiList.get(i).getAlias().equals("null") ? "" : bupatiList.get(i).getAlias();
                fotocalon1 = foto;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A photo path that contains the app's directory name from gb.getDir() is
                        // loaded as a local File; anything else goes to Picasso as a URL or path
                        // string. centerInside with fit scales the whole photo into the view
                        // without cropping.
                        if (fotocalon1.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            Picasso.with(A3ps2bEditActivity.this)
                                    .load(file)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                        } else {
                            Picasso.with(A3ps2bEditActivity.this)
                                    .load(fotocalon1)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                        }
                    }
                });
            } else if (jumlahcalon == 1) {
                fotocalon2 = foto;
                namacalon02 = bupatiList.get(i).getNama();
                aliascalon02 = bupatiList.get(i).getAlias().equals("null") ? "" : bupatiList.get(i).getAlias();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon2.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            Picasso.with(A3ps2bEditActivity.this)
                                    .load(file)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                        } else {
                            Picasso.with(A3ps2bEditActivity.this)
                                    .load(fotocalon2)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                        }
                    }
                });
            } else if (jumlahcalon == 2) {
                fotocalon3 = foto;
                namacalon03 = bupatiList.get(i).getNama();
                aliascalon03 = bupatiList.get(i).getAlias().equals("null") ? "" : bupatiList.get(i).getAlias();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon3.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            Picasso.with(A3ps2bEditActivity.this)
                                    .load(file)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                        } else {
                            Picasso.with(A3ps2bEditActivity.this)
                                    .load(fotocalon3)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                        }
                    }
                });
            } else if (jumlahcalon == 3) {
                fotocalon4 = foto;
                namacalon04 = bupatiList.get(i).getNama();
                aliascalon04 = bupatiList.get(i).getAlias().equals("null") ? "" : bupatiList.get(i).getAlias();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon4.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            Picasso.with(A3ps2bEditActivity.this)
                                    .load(file)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);
                        } else {
                            Picasso.with(A3ps2bEditActivity.this)
                                    .load(fotocalon4)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);
                        }
                    }
                });
            } else if (jumlahcalon == 4) {
                fotocalon5 = foto;
                namacalon05 = bupatiList.get(i).getNama();
                aliascalon05 = bupatiList.get(i).getAlias().equals("null") ? "" : bupatiList.get(i).getAlias();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon5.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            Picasso.with(A3ps2bEditActivity.this)
                                    .load(file)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon05);
                        } else {
                            Picasso.with(A3ps2bEditActivity.this)
                                    .load(fotocalon5)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon05);
                        }
                    }
                });
            }
            // The count rises after the slot is filled, so the visibility pass below sees 1 after
            // the first row, 2 after the second, and so on.
            jumlahcalon++;
            A3ps2bEditActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    // Each pass shows slots 1..jumlahcalon and rewrites their texts. With three
                    // rows the passes show 01, then 01-02, then 01-03, and the last pass sets the
                    // final state.
                    if (jumlahcalon == 1) {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                    }
                    if (jumlahcalon == 2) {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);
                    }
                    if (jumlahcalon == 3) {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mllpaslon03.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);
                        mtvNamapaslon03.setText(namacalon03);
                        mtvAliaspaslon03.setText(aliascalon03);
                    }
                    if (jumlahcalon == 4) {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mllpaslon03.setVisibility(View.VISIBLE);
                        mllpaslon04.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);
                        mtvNamapaslon03.setText(namacalon03);
                        mtvAliaspaslon03.setText(aliascalon03);
                        mtvNamapaslon04.setText(namacalon04);
                        mtvAliaspaslon04.setText(aliascalon04);
                    }
                    if (jumlahcalon == 5) {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mllpaslon03.setVisibility(View.VISIBLE);
                        mllpaslon04.setVisibility(View.VISIBLE);
                        mllpaslon05.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);
                        mtvNamapaslon03.setText(namacalon03);
                        mtvAliaspaslon03.setText(aliascalon03);
                        mtvNamapaslon04.setText(namacalon04);
                        mtvAliaspaslon04.setText(aliascalon04);
                        mtvNamapaslon05.setText(namacalon05);
                        mtvAliaspaslon05.setText(aliascalon05);
                    }
                }
            });
        }
        // With no candidate rows there is nothing to fill, so the candidate scroll section is
        // hidden.
        if (jumlahcalon == 0) {
            mnvGub.setVisibility(View.GONE);
        }
    }
    /**
     * Loads each SQLite row into the form in turn; with several rows, the values of the last row
     * remain. With no rows, nothing is set and the photo grid is not built here.
     */
    private void loadDataOffline() {
        List<A3ps2b> a3ps2bList = sqldb.getA3ps2bAll();
        for (int i = 0; i < a3ps2bList.size(); i++) {
            String nilai1 = a3ps2bList.get(i).getNilai1(), nilai2 = a3ps2bList.get(i).getNilai2(),
                    nilai3 = a3ps2bList.get(i).getNilai3(), nilai4 = a3ps2bList.get(i).getNilai4(),
                    nilai5 = a3ps2bList.get(i).getNilai5(), nilaiDPT = a3ps2bList.get(i).getNilaiDPT(),
                    nilaiDPTB = a3ps2bList.get(i).getNilaiDPTB(), nilaiDPK = a3ps2bList.get(i).getNilaiDPK(),
                    nilaiTPHP = a3ps2bList.get(i).getNilaiTPHP(), nilaiSuaraSah = a3ps2bList.get(i).getNilaiSuaraSah(),
                    nilaiSuaraTidakSah = a3ps2bList.get(i).getNilaiSuaraTidakSah(), nilaiSuaraSahTidakSah = a3ps2bList.get(i).getNilaiSuaraSahTidakSah();
            String alatbukti = a3ps2bList.get(i).getAlatBukti();

            // Candidate counts 2..5 fall back to "0" when empty before formatting. Count 1 and the
            // seven totals go to MainActivity.nominal as stored.
            if (nilai2.isEmpty()) {
                nilai2="0";
            }
            if (nilai3.isEmpty()) {
                nilai3="0";
            }
            if (nilai4.isEmpty()) {
                nilai4="0";
            }
            if (nilai5.isEmpty()) {
                nilai5="0";
            }
            // setText fires each field's CurrencyTextWatcher, which rewrites the shown value with
            // '.' grouping.
            met_paslon01.setText(MainActivity.nominal(nilai1));
            met_paslon02.setText(MainActivity.nominal(nilai2));
            met_paslon03.setText(MainActivity.nominal(nilai3));
            met_paslon04.setText(MainActivity.nominal(nilai4));
            met_paslon05.setText(MainActivity.nominal(nilai5));
            met_dpt.setText(MainActivity.nominal(nilaiDPT));
            met_dptb.setText(MainActivity.nominal(nilaiDPTB));
            met_dpk.setText(MainActivity.nominal(nilaiDPK));
            met_tphp.setText(MainActivity.nominal(nilaiTPHP));
            met_suara_sah.setText(MainActivity.nominal(nilaiSuaraSah));
            met_suara_tidak_sah.setText(MainActivity.nominal(nilaiSuaraTidakSah));
            met_sahtidaksah.setText(MainActivity.nominal(nilaiSuaraSahTidakSah));

            try {
                // AlatBukti holds a JSON array of bare file names. The lists are cleared only
                // after it parses; if parsing fails, the exception is swallowed and the lists keep
                // their contents.
                JSONArray jsonArrayImage = new JSONArray(alatbukti);
                mItemList.clear();
                mPathitems.clear();
                mMode.clear();
                for (int j = 0; j < jsonArrayImage.length(); j++) {
                    // Each name is resolved under the parent of filesDir, then gb.getDir(), then
                    // gb.getDirAlatBukti(), which is the same directory bipmap writes to. The
                    // shared static CaptureAlatBuktiAaps5b.fileaaps5b is overwritten on each pass
                    // and ends holding the last stored image.
                    CaptureAlatBuktiAaps5b.fileaaps5b = new File(getFilesDir().getParentFile().getPath()
                            + "/" + MainActivity.gb.getDir()
                            + "/" + MainActivity.gb.getDirAlatBukti()
                            + "/" + jsonArrayImage.getString(j));
                    ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(), CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    mPathitems.add(item);
                    // Stored photos are marked "edit" and counted, so files made later are
                    // numbered after them. For example, two stored photos make the next gallery
                    // file AlatBukti3_<timeMillis>.jpg.
                    mMode.add("edit");
                    countfoto++;
                }
            } catch (Exception ex) {
            }
            A3ps2bEditActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    // The grid is rebuilt from mPathitems, and the offset grows by the list size
                    // once per row processed.
                    currentOffset = currentOffset + mPathitems.size();
                    ItemImageAdd mItem = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(mItem);
                    InitializeValues();
                }
            });
        }
    }
    /**
     * Online path: reads every field with the '.' grouping removed, so "12.345" becomes "12345",
     * then validates and asks for confirmation before running SendFile. Nothing is sent when
     * validation fails or the user declines.
     */
    private void Submit() {
        paslon01 = met_paslon01.getText().toString().replace(".", "");
        paslon02 = met_paslon02.getText().toString().replace(".", "");
        paslon03 = met_paslon03.getText().toString().replace(".", "");
        paslon04 = met_paslon04.getText().toString().replace(".", "");
        paslon05 = met_paslon05.getText().toString().replace(".", "");
        sdpt = met_dpt.getText().toString().replace(".", "");
        sdptb = met_dptb.getText().toString().replace(".", "");
        sdpk = met_dpk.getText().toString().replace(".", "");
        tphp = met_tphp.getText().toString().replace(".", "");
        ssuara_sah = met_suara_sah.getText().toString().replace(".", "");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".", "");
        ssahtidaksah = met_sahtidaksah.getText().toString().replace(".", "");
        if (InputValidation()) {
            new SweetAlertDialog(A3ps2bEditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            // The progress dialog is made non-cancelable before SendFile starts,
                            // and SendFile.onPreExecute shows it again. Callbacks in SendFile or
                            // uploadImage dismiss it.
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();
                            new SendFile().execute();
                        }
                    })
                    .show();

        }
    }

    /**
     * Offline path: reads and validates like Submit. On confirmation it writes the record to
     * SQLite only, with the current time, the user id, GPS coordinates when available and the
     * names of photo files that exist on disk. The submit button is then greyed out and disabled.
     */
    private void SubmitOffline() {
        paslon01 = met_paslon01.getText().toString().replace(".", "");
        paslon02 = met_paslon02.getText().toString().replace(".", "");
        paslon03 = met_paslon03.getText().toString().replace(".", "");
        paslon04 = met_paslon04.getText().toString().replace(".", "");
        paslon05 = met_paslon05.getText().toString().replace(".", "");
        sdpt = met_dpt.getText().toString().replace(".", "");
        sdptb = met_dptb.getText().toString().replace(".", "");
        sdpk = met_dpk.getText().toString().replace(".", "");
        tphp = met_tphp.getText().toString().replace(".", "");
        ssuara_sah = met_suara_sah.getText().toString().replace(".", "");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".", "");
        ssahtidaksah = met_sahtidaksah.getText().toString().replace(".", "");
        if (InputValidation()) {
            new SweetAlertDialog(A3ps2bEditActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Simpan Di HP")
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


                            // A new GPSTracker is created for each save. Without a location,
                            // latitude and longitude keep their previous values, which start as
                            // "0".
                            gps = new GPSTracker(A3ps2bEditActivity.this);

                            if (gps.canGetLocation()) {
                                double lat = gps.getLatitude();
                                double lon = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);
                            }

                            String timeStamp = com.evlarex.siwaslu2020.utilities.Utils.getCurrentTimeUsingDate();

                            // The fields are read again at confirm time, so the saved values are
                            // the text at that moment.
                            paslon01 = met_paslon01.getText().toString().replace(".","");
                            paslon02 = met_paslon02.getText().toString().replace(".","");
                            paslon03 = met_paslon03.getText().toString().replace(".","");
                            paslon04 = met_paslon04.getText().toString().replace(".","");
                            paslon05 = met_paslon05.getText().toString().replace(".","");
                            sdpt = met_dpt.getText().toString().replace(".","");
                            sdptb = met_dptb.getText().toString().replace(".","");
                            sdpk = met_dpk.getText().toString().replace(".","");
                            tphp = met_tphp.getText().toString().replace(".","");
                            ssuara_sah = met_suara_sah.getText().toString().replace(".","");
                            ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".","");
                            ssahtidaksah = met_sahtidaksah.getText().toString().replace(".","");


                            // ImageOff runs first, so imageJsonOff lists only photos whose files
                            // still exist; names of missing files are left out of the saved
                            // record.
                            ImageOff();
                            // The record is built with id 0, two empty strings and "0" in the
                            // trailing positions, the same pattern SendFile's response handler
                            // uses for its local update.
                            sqldb.updateA3ps2b(new A3ps2b(0, paslon01, paslon02, paslon03, paslon04, paslon05, sdpt, sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah, imageJsonOff.toString(), MainActivity.user_id, timeStamp, "", "", latitude, longitude, "0"));
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(A3ps2bEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
     * Requires only the first jumlahcalon candidate counts, plus all seven totals; with three
     * candidates, paslon04 and paslon05 may be empty. Every check runs and sets its own field
     * error, so all empty fields are flagged at once. It checks the stripped strings, so Submit or
     * SubmitOffline must fill them first.
     */
    private boolean InputValidation() {
        boolean valid = true;
        if (jumlahcalon == 5) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                valid = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                valid = false;
            }
            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");
                valid = false;
            }
            if (TextUtils.isEmpty(paslon04)) {
                met_paslon04.setError("PASLON 04 harus diisi");
                valid = false;
            }
            if (TextUtils.isEmpty(paslon05)) {
                met_paslon05.setError("PASLON 05 harus diisi");
                valid = false;
            }
        }
        if (jumlahcalon == 4) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                valid = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                valid = false;
            }
            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");
                valid = false;
            }
            if (TextUtils.isEmpty(paslon04)) {
                met_paslon04.setError("PASLON 04 harus diisi");
                valid = false;
            }
        }
        if (jumlahcalon == 3) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                valid = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                valid = false;
            }
            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");
                valid = false;
            }
        }
        if (jumlahcalon == 2) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                valid = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                valid = false;
            }
        }
        if (jumlahcalon == 1) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                valid = false;
            }
        }
        if (TextUtils.isEmpty(sdpt)) {
            met_dpt.setError("Jumlah DPT harus diisi");
            valid = false;
        }
        if (TextUtils.isEmpty(sdptb)) {
            met_dptb.setError("Jumlah DPTB harus diisi");
            valid = false;
        }
        if (TextUtils.isEmpty(sdpk)) {
            met_dpk.setError("Jumlah DPTK harus diisi");
            valid = false;
        }
        if (TextUtils.isEmpty(tphp)) {
            met_tphp.setError("Jumlah TPHP harus diisi");
            valid = false;
        }
        if (TextUtils.isEmpty(ssuara_sah)) {
            met_suara_sah.setError("Jumlah suara sah harus diisi");
            valid = false;
        }
        if (TextUtils.isEmpty(ssuara_tidak_sah)) {
            met_suara_tidak_sah.setError("Jumlah suara tidak sah harus diisi");
            valid = false;
        }
        if (TextUtils.isEmpty(ssahtidaksah)) {
            met_sahtidaksah.setError("Jumlah suara sah dan tidak sah harus diisi");
            valid = false;
        }
        return valid;
    }

    /**
     * Resizes a picked bitmap to a 1936-pixel bound, encodes it as JPEG at quality 90 and writes
     * it to the evidence directory as AlatBukti<countfoto+1>_<timeMillis>.jpg. Returns the
     * absolute path, or "" when writing fails; the REQUEST_GALLERY branch turns "" into an
     * IOException and skips that image. The file is also passed to the media scanner and stored in
     * the static CaptureAlatBuktiAaps5b.fileaaps5b.
     */
    public String bipmap(Bitmap bitmapOrg) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap bitmap = bitmapOrg;

        // Get current dimensions AND the desired bounding box

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bounding = 1936;
        double widthToHeightRatio = (double) width / (double) height;
        double heightToWidthRatio = (double) height / (double) width;

        bitmap = getScaledBitmap(bitmap, width, height, widthToHeightRatio, heightToWidthRatio, bounding, bounding);

        // The whole JPEG is held in memory in out before any file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        File f = new File(getFilesDir().getParentFile().getPath()
            + "/" + MainActivity.gb.getDir()
            + "/"
            + MainActivity.gb.getDirAlatBukti());
        // mkdirs also creates missing parent directories. If it fails, createNewFile below throws
        // IOException and the method returns "".
        if (!f.exists()) {f.mkdirs();}
        try {
            f = new File(getFilesDir().getParentFile().getPath()
                    + "/" + MainActivity.gb.getDir()
                    + "/"
                    + MainActivity.gb.getDirAlatBukti()
                    + "/",
                    "AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            // createNewFile returns false instead of failing when the name already exists, and the
            // stream below then overwrites that file.
            f.createNewFile();

            //write the bytes in file
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(out.toByteArray());
            } finally {
                fo.close();
            }
            MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);

            CaptureAlatBuktiAaps5b.fileaaps5b = new File(f.getPath());
            return f.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Variant for replacing one slot: it bounds at 2592 pixels and names the file after the grid
     * position as AlatBukti<posisigaleri+1>_<timeMillis>.jpg. Replacing the same slot again reuses
     * that name and overwrites the file. Here the media scan starts before the stream is closed.
     */
    public String bipmapedit(Bitmap bitmapOrg) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap bitmap = bitmapOrg;

        // Get current dimensions AND the desired bounding box

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bounding = 2592;
        double widthToHeightRatio = (double) width / (double) height;
        double heightToWidthRatio = (double) height / (double) width;

        bitmap = getScaledBitmap(bitmap, width, height, widthToHeightRatio, heightToWidthRatio, bounding, bounding);

        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        File f = new File(getFilesDir().getParentFile().getPath()
            + "/" + MainActivity.gb.getDir()
            + "/"
            + MainActivity.gb.getDirAlatBukti());
        if (!f.exists()) {f.mkdirs();}
        try {
            f = new File(f,
                    "AlatBukti" + (AdapterImageEditAaps5b.posisigaleri + 1) + "_" + timeMillis + ".jpg");
            f.createNewFile();

            //write the bytes in file
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(out.toByteArray());
                MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }

            CaptureAlatBuktiAaps5b.fileaaps5b = new File(f.getPath());
            return f.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Scales only when either side exceeds the bound. Landscape images scale by width; square and
     * portrait images scale by height. Example with bounding 1936 and a 4000x3000 image: width
     * branch, finalWidth = min(1936, 4000 * 0.75 = 3000) = 1936, finalHeight = 1936 * 0.75 = 1452.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int width, int height, double widthToHeightRatio, double heightToWidthRatio, int bounding, int bounding2) {
        // Callers pass the same value for both bounds, so the test is whether the longer side
        // exceeds it. A 1500x1200 image with bound 1936 is returned unchanged.
        if (width > bounding2 || height > bounding) {
            // Ties go to the height branch: a 3000x3000 square with bound 1936 gets min(1936, 3000
            // * 0.55 = 1650) = 1650 on each side.
            if (width > height) {
                bitmap = scaleDeminsFromWidth(bitmap, bounding2, width, heightToWidthRatio);
            } else if (height >= width) {
                bitmap = scaleDeminsFromHeight(bitmap, bounding, height, widthToHeightRatio);

            }
        }
        return bitmap;
    }

    /**
     * The height cap is min(bound, height * 0.55), and the width follows the original ratio.
     * Example: 3000x4000 with bound 1936 gives min(1936, 2200) = 1936 high and 1936 * 0.75 = 1452
     * wide; 1600x3200 gives min(1936, 1760) = 1760 high and 880 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int bounding, int height, double widthToHeightRatio) {
        int finalHeight = (int) Math.min(bounding, height * .55);
        int finalWidth = (int) (finalHeight * widthToHeightRatio);
        return Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
    }

    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int bounding, int width, double heightToWidthRatio) {
        // The width cap is taken from the passed-in width times 0.75. Example: 2000x1500 with
        // bounding 1936 gives min(1936, 1500) = 1500 wide and 1500 * 0.75 = 1125 high after int
        // truncation.
        int finalWidth = (int) Math.min(bounding, width * .75);
        // The height follows the width by the original ratio, so the aspect ratio holds to within
        // int truncation.
        int finalHeight = (int) (finalWidth * heightToWidthRatio);
        return Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
    }

    /**
     * Rebuilds the photo grid on each call. It creates a new AdapterImageEditAaps5b over the
     * images of mItemList.get(0), with at most mMaxDisplay_Size shown out of mTotal_Size, wrapped
     * for the three-column asymmetric layout. mItemList must hold at least one entry, and every
     * caller adds one just before.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();
        AdapterImageEditAaps5b mAdapter = new AdapterImageEditAaps5b(this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size, mMode);
        AsymmetricRecyclerViewAdapter asymmetricAdapter = new AsymmetricRecyclerViewAdapter<>(this, recyclerView, mAdapter);
        recyclerView.setAdapter(asymmetricAdapter);
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        int spacing = getResources().getDimensionPixelSize(R.dimen._2sdp);
        // The spacing decoration is added only once; adding it on each rebuild would stack the
        // gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(spacing));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns results from the capture screen and pickers into grid items. REQUEST_CAMERA and
     * REQUEST_GALLERY append new photos marked "add". The two _EDIT codes replace the item at an
     * index and queue its old name for remote deletion. Every accepted photo also goes into
     * mPathitemsEdit, and each handled result ends with InitializeValues.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    mItemList.clear();
                    Pathitems.clear();
                    // The file comes from the static CaptureAlatBuktiAaps5b.fileaaps5b, not from
                    // the result Intent. Example: with two stored photos currentOffset is 2, the
                    // new item gets position 3, and after the rebuild currentOffset becomes 2 + 3
                    // = 5.
                    final ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(), CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    item.setColumnSpan(1);
                    item.setRowSpan(1);
                    item.setPosition(currentOffset + 1);
                    mPathitems.add(item);
                    mPathitemsEdit.add(item);
                    mMode.add("add");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd mItem = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(mItem);
                            InitializeValues();
                        }
                    });
                    countfoto++;
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    // With RESULT_OK but no Intent, the grid is still rebuilt from the unchanged
                    // list.
                    if (imageReturnedIntent != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (imageReturnedIntent.getClipData() == null && imageReturnedIntent.getData() != null) imageReturnedIntent.setClipData(ClipData.newRawUri(null, imageReturnedIntent.getData()));
                        ClipData mClipData = imageReturnedIntent.getClipData();
                        if (mClipData != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            // Each picked image is decoded in full, resized and written by bipmap
                            // on the main thread before the grid updates. countfoto rises even
                            // when an image fails, so later file numbers skip its number. For
                            // example, countfoto 2 and three picks write files 3, 4 and 5.
                            for (int i = 0; i < imageReturnedIntent.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap imgbitmapgaleri = MediaStore.Images.Media.getBitmap(getContentResolver(), imageReturnedIntent.getClipData().getItemAt(i).getUri());
                                    String path = bipmap(imgbitmapgaleri);
                                    if (path.isEmpty()) throw new IOException();
                                    File fileI = new File(path);
                                    final ItemImage item = new ItemImage(i + 1, path, fileI.getName());
                                    mPathitems.add(item);
                                    mPathitemsEdit.add(item);
                                    mMode.add("add");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                countfoto++;
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd mItem = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(mItem);
                            InitializeValues();
                        }
                    });
                }
                break;
            case REQUEST_CAMERA_EDIT:
                if (resultCode == RESULT_OK) {
                    // Expects extras in which "countfoto" holds the index to replace; "1" swaps
                    // the second photo and queues the old second name in imageJsonDel. mMode is
                    // not changed, so the slot keeps its original mark.
                    Bundle bundle = imageReturnedIntent.getExtras();
                    bundle.getString("gambar_ok");
                    String strcountfoto = bundle.getString("countfoto");
                    mItemList.clear();
                    Pathitems.clear();
                    final ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(), CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    item.setColumnSpan(1);
                    item.setRowSpan(1);
                    item.setPosition(currentOffset + 1);
                    // The old name is queued before set() runs, because set() replaces the only
                    // reference to it.
                    imageJsonDel.put(mPathitems.get(Integer.valueOf(strcountfoto)).getImageName());
                    mPathitems.set(Integer.valueOf(strcountfoto), item);
                    mPathitemsEdit.add(item);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd mItem = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(mItem);
                            InitializeValues();
                        }
                    });
                }
                break;
            case REQUEST_GALLERY_EDIT:
                if (resultCode == RESULT_OK) {
                    if (imageReturnedIntent != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (imageReturnedIntent.getClipData() == null && imageReturnedIntent.getData() != null) imageReturnedIntent.setClipData(ClipData.newRawUri(null, imageReturnedIntent.getData()));
                        ClipData mClipData = imageReturnedIntent.getClipData();
                        if (mClipData != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            // Every picked image replaces the same slot, posisigaleri. With
                            // several picks only the last one stays, and each replaced name is
                            // queued for deletion, including the names of the earlier picks.
                            for (int i = 0; i < imageReturnedIntent.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap imgbitmapgaleri = MediaStore.Images.Media.getBitmap(getContentResolver(), imageReturnedIntent.getClipData().getItemAt(i).getUri());
                                    String path = bipmapedit(imgbitmapgaleri);
                                    if (path.isEmpty()) throw new IOException();
                                    File fileI = new File(path);
                                    final ItemImage item = new ItemImage(i + 1, path, fileI.getName());
                                    imageJsonDel.put(mPathitems.get(Integer.valueOf(AdapterImageEditAaps5b.posisigaleri)).getImageName());
                                    mPathitems.set(Integer.valueOf(AdapterImageEditAaps5b.posisigaleri), item);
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
                            ItemImageAdd mItem = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(mItem);
                            InitializeValues();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Deletes each queued replaced image from Firebase Storage at
     * <MainActivity.AlatBukti>E1B/<PathLevel>/<name>. The deletions run asynchronously and
     * independently; failures are ignored, and each success shows a "Deleted" Snackbar. The queue
     * is copied through its string form before the loop.
     */
    private void deleteImage() {
        try {
            JSONArray mImageJSON = new JSONArray(imageJsonDel.toString());
            for (int i = 0; i < mImageJSON.length(); i++) {
                StorageReference desertRef = storageReference.child(MainActivity.AlatBukti + "E1B/" + MainActivity.PathLevel + "/" + mImageJSON.getString(i));
                desertRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Firebase task listeners registered without an executor run on the main
                        // thread, so this Handler posts to the main looper.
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
        } catch (Exception ex) {

        }
    }

    /**
     * Rebuilds imageJsonOff with the names of listed photos whose files exist, in list order.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            File file = new File(mPathitems.get(i).getImagePath());
            if (file.exists()) {
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }

    /**
     * Uploads every listed photo whose file exists, not only the changed ones, using the same
     * storage path scheme as deleteImage; putFile replaces any object already at that path.
     * Nothing is uploaded when no photo was added or replaced in this session.
     */
    private void uploadImage() {
        jmlfotoupload = 0;
        if (mPathitemsEdit.size() != 0) {
            int jmlada = 0;
            // Existing files are counted first so the success listener knows how many completions
            // to wait for. Example: with three listed and two on disk, jmlfotoada is 2 and the
            // dialog appears after the second success.
            for (int i = 0; i < mPathitems.size(); i++) {
                if (new File(mPathitems.get(i).getImagePath()).exists()) jmlada++;
            }
            final int jmlfotoada = jmlada;
            for (int i = 0; i < mPathitems.size(); i++) {
                File fileI = new File(mPathitems.get(i).getImagePath());
                if (fileI.exists()) {
                    Uri fileUri = Uri.fromFile(fileI);
                    StorageReference storageRef = storageReference.child(MainActivity.AlatBukti + "E1B/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
                    UploadTask uploadTask = storageRef.putFile(fileUri);
                    uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Counts successful uploads. The success dialog is shown only
                                    // when this count reaches the number of listed files that
                                    // exist, so each of them has to upload.
                                    jmlfotoupload++;
                                    if (jmlfotoada == jmlfotoupload) {
                                        pDialog.dismiss();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new SweetAlertDialog(A3ps2bEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
                    }).addOnFailureListener(new OnFailureListener() {
                        // Any single failure dismisses the progress dialog. The success dialog
                        // then cannot appear for this run, because the count can no longer reach
                        // jmlfotoada.
                        @Override
                        public void onFailure(Exception exception) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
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
     * Builds both image lists from every listed item, whether or not its file exists: imageJsonI
     * with full storage paths for the server, and imageJsonOff with bare names for SQLite.
     */
    private void setImage() {
        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti + "E1B/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());
        }
    }

    /**
     * The toolbar up button closes the screen with a reverse slide, and the call still falls
     * through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the form to the edit endpoint. doInBackground only builds and enqueues the OkHttp call
     * and returns true at once. The outcome is handled in the Callback on an OkHttp thread, so
     * onPostExecute has nothing to do.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            // Timeouts, in seconds, come from string resources parsed as integers; a value that is
            // not a whole number throws NumberFormatException here.
            OkHttpClient client =
                    new OkHttpClient.Builder()
                            .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                            .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                            .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                            .build();
            String timeStamp = com.evlarex.siwaslu2020.utilities.Utils.getCurrentTimeUsingDate();

            MultipartBody.Builder requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("NilaiDPT", sdpt)
                    .addFormDataPart("NilaiDPTB", sdptb)
                    .addFormDataPart("NilaiDPK", sdpk)
                    .addFormDataPart("NilaiTPHP", tphp)
                    .addFormDataPart("NilaiSuaraSah", ssuara_sah)
                    .addFormDataPart("NilaiSuaraTidakSah", ssuara_tidak_sah)
                    .addFormDataPart("NilaiSuaraSahTidakSah", ssahtidaksah)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOlehNama", MainActivity.NamaLengkap)
                    .addFormDataPart("UpdateWaktu", timeStamp);
            // setImage must run before the AlatBukti part is added. It also refreshes imageJsonOff
            // for the local update after a successful response.
            setImage();
            requestBody.addFormDataPart("AlatBukti", imageJsonI.toString());

            // Adds NilaiN only for existing candidates; with jumlahcalon 3 it sends Nilai1 to
            // Nilai3, and counts past five add nothing more.
            for (int c = 0; c < jumlahcalon; c++) {
                if(c == 0){
                    requestBody.addFormDataPart("Nilai1", paslon01);
                }
                if(c == 1){
                    requestBody.addFormDataPart("Nilai2", paslon02);
                }
                if(c == 2){
                    requestBody.addFormDataPart("Nilai3", paslon03);
                }
                if(c == 3){
                    requestBody.addFormDataPart("Nilai4", paslon04);
                }
                if(c == 4){
                    requestBody.addFormDataPart("Nilai5", paslon05);
                }
            }
            MultipartBody mRequestBody = requestBody.build();
            // The API key goes in the "Auth" header, and the record id is the last path segment.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(A3ps2bEditActivity.this) + "a3ps2b/edit/" +idhis)
                    .post(mRequestBody)
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the progress dialog closes and a connection message is
                    // shown; no local data changes.
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full as a string. The JSON must contain "status" and
                    // "message", or the catch below reports a conversion error.
                    final String strResponse = response.body().string();
                    try {
                        JSONObject json = new JSONObject(strResponse);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        if (err_no.equals("200")) {
                            // With no images, or none added or replaced, there is nothing to
                            // upload, so success is reported here. Otherwise uploadImage reports
                            // it once all uploads finish.
                            if (mPathitems.size() == 0 || mPathitemsEdit.size() == 0) {
                                pDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(A3ps2bEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Berhasil!")
                                                .setContentText("Data anda berhasil disimpan :)")
                                                .setConfirmText("OK")
                                                .show();
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);

                                    }
                                });
                            }
                            // Deletion and upload both start asynchronously once the server has
                            // accepted the edit. The local row is then updated with the names from
                            // setImage, without waiting for the uploads.
                            deleteImage();
                            uploadImage();
                            String timeStamp = com.evlarex.siwaslu2020.utilities.Utils.getCurrentTimeUsingDate();

                            sqldb.updateA3ps2b(new A3ps2b(0, paslon01, paslon02, paslon03, paslon04, paslon05, sdpt, sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah, imageJsonOff.toString(), MainActivity.user_id, timeStamp, "", "", latitude, longitude, "0"));
                        } else {
                            // Any status other than "200" shows the server's message and leaves
                            // local data unchanged.
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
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

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }
    }

    /**
     * Keeps an EditText formatted as a whole number with '.' grouping while the user types, and
     * restores the cursor at the same distance from the end. It removes itself while rewriting the
     * text, so its own setText does not call it again.
     */
    private class CurrencyTextWatcher implements TextWatcher {
        private final EditText currency;
        /**
         * The last text this watcher wrote; afterTextChanged does nothing when the field already
         * equals it.
         */
        private String current = "";
        private boolean deletingDecimalPoint;
        /**
         * Cursor offset counted from the end of the text, so it still holds after separators are
         * added or removed before it.
         */
        private int index;
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            isChangeZero = false;
            if (after > 0) {
                // Example: typing a digit at the end of "1.23" gives start 4 and after 1, so index
                // is 0 and the cursor returns to the end of "1.234".
                index = charSequence.length() - start;
            } else {
                index = charSequence.length() - start - 1;
            }
            // Reformatting would put a deleted '.' straight back, so this flag makes
            // afterTextChanged also remove the digit before it. Example: backspace on the '.' of
            // "1.234" leaves "1234", index is 5 - 1 - 1 = 3, delete(0, 1) removes the "1", and the
            // field shows "234" with the cursor at 3 - 3 = 0.
            if (count > 0 && charSequence.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // Deleting the only character sets isChangeZero, which replaces the field with "0".
            // Backspacing the leading "1" of "1.234" yields "234".
            if (start == 0 && count == 1 && after == 0 && charSequence.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public synchronized void afterTextChanged(Editable editable) {
            if (!editable.toString().equals(current)) {
                currency.removeTextChangedListener(this);

                if (deletingDecimalPoint) {
                    editable.delete(editable.length() - index - 1, editable.length() - index);
                }

                String text = editable.toString();
                // Removes '$', ',' and '.', so only digits should remain; a character such as a
                // letter makes parseDouble throw. parsed is used only in the log line.
                String cleanString = text.replaceAll("[$,.]", "");
                double parsed = 0;
                if (cleanString != null && cleanString.length() > 0) {
                    parsed = Double.parseDouble(cleanString);
                }

                // After the last character is cleared, the field shows "0" with the cursor at the
                // end.
                if (isChangeZero) {
                    currency.setText("0");
                    int end = currency.getText().length();
                    currency.setSelection(end);
                    isChangeZero = false;
                } else {
                    String formatted = "";

                    if (!cleanString.equals("")) {
                        formatted = formatDecimalSeparator(cleanString);
                    } else {
                        formatted = cleanString;
                    }

                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);
                    current = formatted;
                    currency.setText(formatted);

                    // When the saved offset is longer than the new text, the cursor goes to the
                    // end, so formatted.length() - index is never negative.
                    if (index > formatted.length()) {
                        currency.setSelection(formatted.length());
                    } else {
                        currency.setSelection(formatted.length() - index);
                    }
                }
                // Re-attached only after every edit above, including the "0" case, so none of them
                // re-enters the watcher.
                currency.addTextChangedListener(this);
            }
        }

        /**
         * Formats digits with '.' as the grouping separator and ',' as the decimal one; "1234567"
         * becomes "1.234.567". Input holding only digits never produces a ','.
         */
        public String formatDecimalSeparator(String text) {
            DecimalFormat formatter = new DecimalFormat("###,###.##");
            DecimalFormatSymbols symbol = new DecimalFormatSymbols();
            symbol.setDecimalSeparator(',');
            symbol.setGroupingSeparator('.');
            formatter.setDecimalFormatSymbols(symbol);
            String formatted = formatter.format(Double.parseDouble(text));
            return formatted;
        }
    }


}
