/*
 * Edits one stored vote-count record. It shows the candidate slots from the local database and
 * fills the form from the local row, including the evidence photos. It keeps two derived totals in
 * step while the user types, then saves either online or on the device. The online path runs
 * Submit, then InputValidation, a confirm dialog and SendFile, which posts a multipart form. When
 * the server answers "200", SendFile deletes storage objects for replaced photos, uploads photo
 * files to Firebase Storage and updates the local row. The offline path validates, takes a GPS fix
 * when one is available, and writes only the names of photo files still on disk. Much of the state
 * lives in shared fields: the count strings copied from the inputs are read later by
 * InputValidation and SendFile, jumlahcalon decides which candidate fields are required and sent,
 * and mPathitems, mMode and mItemList feed the photo grid built by InitializeValues.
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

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
import com.evlarex.siwaslu2020.adapter.AdapterImageEditAaps5a;
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a;
import com.evlarex.siwaslu2020.model.Aaps5a;
import com.evlarex.siwaslu2020.model.Gubernur;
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
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Aaps5aEditActivity extends AppCompatActivity {

    /**
     * Log tag used by CurrencyTextWatcher when it reports its empty-field reset and each reformat.
     */
    protected static final String TAG = Aaps5aEditActivity.class.getSimpleName();
    private ConnectionDetector cd;
    private String error_pesan = "";
    private String error_code = "0";
    ImageView mivFotoFullBody, mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04;
    LinearLayout mllbtnSubmit, mllTakeFullBodyPhoto, mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04;
    NestedScrollView mnvGub;
    RelativeLayout mrlTakeFullBodyPhoto;
    /**
     * Request codes handed to startActivityForResult and matched in onActivityResult; the camera
     * launchers here both pass REQUEST_CAMERA and both gallery launchers pass REQUEST_GALLERY.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /**
     * Record id read from the launching intent's "idhis" extra; SendFile appends it to the edit
     * URL, so it selects which server record is changed.
     */
    String idhis;
    /**
     * Photo-selection state for the full-body photo area; the rlTakeFullBodyPhoto click handler
     * opens the picture dialog.
     */
    String alatbukti = "";
    String stateFullBodyPhoto = "";
    /**
     * Request codes for replacing a single photo; onActivityResult swaps the item at a given index
     * instead of appending.
     */
    private static final int REQUEST_CAMERA_EDIT = 3;
    private static final int REQUEST_GALLERY_EDIT = 4;
    SQLiteHelper sqldb;
    /**
     * Digit-only copies of the form inputs, with grouping dots removed, filled by Submit and
     * SubmitOffline; InputValidation and SendFile read these fields and not the EditTexts, so they
     * must be refreshed just before either runs.
     */
    String paslon01, paslon02, paslon03, paslon04, sdpt, sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah;
    private String err_msg;
    private String err_no;
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Wrappers for the photo grid; InitializeValues builds its adapter only from element 0, so
     * callers clear this list before adding the wrapper for the current mPathitems.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Current evidence photos in grid order, each with a local path and a file name; validation
     * counts them, uploads and storage paths come from them, and replacements overwrite entries by
     * index.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Photos added or swapped in during this session; when it is empty SendFile reports success at
     * once, otherwise uploadImage uploads and reports success only after the uploads finish.
     */
    ArrayList<ItemImage> mPathitemsEdit = new ArrayList<>();
    /**
     * Successful uploads so far, counted on the main thread and compared with the number of files
     * found on disk.
     */
    int jmlfotoupload;

    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04, met_dpt, met_dptb, met_dpk, met_tphp, met_suara_sah, met_suara_tidak_sah, met_sahtidaksah;
    TextView mtvMessageAll, mtvNamapaslon01, mtvAliaspaslon01, mtvNamapaslon02, mtvAliaspaslon02, mtvNamapaslon03,
            mtvAliaspaslon03, mtvNamapaslon04, mtvAliaspaslon04;
    private AsymmetricRecyclerView recyclerView;

    /**
     * Static suffix for file names written in this session, set once in onCreate and also passed
     * to the capture screen, so files from one edit session share it.
     */
    public static String timeMillis;
    /**
     * countfoto grows by one for each loaded or added photo and names the next saved file;
     * countfotoedit is reset to 0 before the add dialog and is passed by the camera-edit launcher.
     */
    int countfoto = 0, countfotoedit = 0;
    GPSTracker gps;
    /**
     * Coordinates stay "0" unless a GPS fix is taken in SubmitOffline. The foto, fotocalon and
     * name/alias fields hold the candidate slots filled by loadGubernurLocal.
     */
    String latitude = "0", longitude = "0", foto, fotocalon1, fotocalon2, fotocalon3, fotocalon4,
            namacalon01, namacalon02, namacalon03, namacalon04,
            aliascalon01, aliascalon02, aliascalon03, aliascalon04;
    StorageReference storageReference;
    /**
     * Input window dates read from the menu-access row and today's date, compared in onCreate to
     * lock the submit button.
     */
    String tglmulai, tglselesai, today;
    FirebaseStorage storage;
    /**
     * Parallel to mPathitems and passed to the adapter: "edit" for photos loaded from the record,
     * "add" for photos added in this session.
     */
    List<String> mMode = new ArrayList<String>();
    /**
     * imageJsonOff holds bare file names stored in the local row; imageJsonDel holds names of
     * replaced photos whose storage objects deleteImage removes after a successful submit.
     */
    JSONArray imageJsonOff = new JSONArray();
    JSONArray imageJsonDel = new JSONArray();
    /**
     * Running position offset; each grid rebuild adds the current photo count, and new camera
     * items take currentOffset + 1 as their position.
     */
    int currentOffset = 0;
    /**
     * Display limit and total count handed to AdapterImageEditAaps5a; mTotal_Size is reset to
     * mPathitems.size() on each rebuild.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    /**
     * One shared progress dialog; loading, both submit paths and the upload callbacks all show or
     * dismiss this same instance.
     */
    SweetAlertDialog pDialog;
    /**
     * Number of candidate rows read; only the first four fill a slot, and the count drives which
     * candidate fields InputValidation requires and SendFile sends.
     */
    int jumlahcalon = 0;
    /**
     * Full storage paths of the photos, sent as the AlatBukti form field; rebuilt by setImage
     * before each online submit.
     */
    JSONArray imageJsonI = new JSONArray();
    /**
     * Created on the first grid build only, so repeated InitializeValues calls do not stack extra
     * spacing decorations on the recycler.
     */
    private SpacesItemDecoration spacesDecoration;


    /**
     * Builds the screen, wires the listeners, fills the form from the local record and candidate
     * table, then applies the input-window lock.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gubernur_edit);
        cd = new ConnectionDetector(this);

        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        // Fixed once per activity instance, so every file this session saves shares one suffix and
        // differs only by its index.
        timeMillis = Long.toString(System.currentTimeMillis());
        pDialog = new SweetAlertDialog(Aaps5aEditActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(this);
        jumlahcalon = 0;
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        // The launching intent must carry extras holding "idhis"; if getExtras() returned null
        // this line would throw before the views are bound.
        idhis = getIntent().getExtras().getString("idhis");

        mnvGub = findViewById(R.id.nvGub);
        mllpaslon01 = findViewById(R.id.llpaslon01);
        mivpaslon01 = findViewById(R.id.ivpaslon01);
        mtvNamapaslon01 = findViewById(R.id.tvNamapaslon01);
        mtvAliaspaslon01 = findViewById(R.id.tvAliaspaslon01);
        met_paslon01 = findViewById(R.id.et_paslon01);
        mllpaslon02 = findViewById(R.id.llpaslon02);
        mivpaslon02 = findViewById(R.id.ivpaslon02);
        mtvNamapaslon02 = findViewById(R.id.tvNamapaslon02);
        mtvAliaspaslon02 = findViewById(R.id.tvAliaspaslon02);
        met_paslon02 = findViewById(R.id.et_paslon02);
        mllpaslon03 = findViewById(R.id.llpaslon03);
        mivpaslon03 = findViewById(R.id.ivpaslon03);
        mtvNamapaslon03 = findViewById(R.id.tvNamapaslon03);
        mtvAliaspaslon03 = findViewById(R.id.tvAliaspaslon03);
        met_paslon03 = findViewById(R.id.et_paslon03);
        mllpaslon04 = findViewById(R.id.llpaslon04);
        mivpaslon04 = findViewById(R.id.ivpaslon04);
        mtvNamapaslon04 = findViewById(R.id.tvNamapaslon04);
        mtvAliaspaslon04 = findViewById(R.id.tvAliaspaslon04);
        met_paslon04 = findViewById(R.id.et_paslon04);

        met_dpt = findViewById(R.id.et_dpt);
        met_dptb = findViewById(R.id.et_dptb);
        met_dpk = findViewById(R.id.et_dpk);
        met_tphp = findViewById(R.id.et_tphp);
        met_suara_sah = findViewById(R.id.et_suara_sah);
        met_suara_tidak_sah = findViewById(R.id.et_suara_tidak_sah);
        met_sahtidaksah = findViewById(R.id.et_sahtidaksah);

        mivFotoFullBody = findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = findViewById(R.id.llbtnSubmit);
        mtvMessageAll = findViewById(R.id.tvMessageAll);
        recyclerView = findViewById(R.id.recyclerView);
        // Chooses the online or offline path by the connection state at click time. The window
        // checks further down may replace this listener.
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
        // Resets the edit counter before opening the add dialog, so the camera-edit launcher
        // passes 0 afterwards unless something sets it again.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countfotoedit = 0;
                showPictureDialog();
            }
        });

        // Each count field reformats itself with '.' grouping; the summing watchers added below
        // strip those dots again before parsing.
        met_paslon01.addTextChangedListener(new CurrencyTextWatcher(met_paslon01));
        met_paslon02.addTextChangedListener(new CurrencyTextWatcher(met_paslon02));
        met_paslon03.addTextChangedListener(new CurrencyTextWatcher(met_paslon03));
        met_paslon04.addTextChangedListener(new CurrencyTextWatcher(met_paslon04));
        met_dpt.addTextChangedListener(new CurrencyTextWatcher(met_dpt));
        met_dptb.addTextChangedListener(new CurrencyTextWatcher(met_dptb));
        met_dpk.addTextChangedListener(new CurrencyTextWatcher(met_dpk));
        met_tphp.addTextChangedListener(new CurrencyTextWatcher(met_tphp));
        met_suara_sah.addTextChangedListener(new CurrencyTextWatcher(met_suara_sah));
        met_suara_tidak_sah.addTextChangedListener(new CurrencyTextWatcher(met_suara_tidak_sah));
        met_sahtidaksah.addTextChangedListener(new CurrencyTextWatcher(met_sahtidaksah));
        // Recomputes the TPHP field as DPT + DPTB + DPK whenever DPT changes. For example DPT
        // "1.200", DPTB "30" and an empty DPK give 1200 + 30 + 0 = 1230, which is written through
        // MainActivity.nominal.
        met_dpt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = Long.valueOf("0");
                String a = met_dptb.getText().toString();
                String b = met_dpk.getText().toString();

                // Grouping dots must go before Long.valueOf, which accepts only an optional sign
                // and digits.
                a = (a.replace(".", ""));
                b = (b.replace(".", ""));
                s = (s.toString().replace(".", ""));
                // Blank fields count as zero so the sum can still be computed while the other
                // fields are empty.
                if (a.equals("")) {
                    a = "0";
                }
                if (b.equals("")) {
                    b = "0";
                }
                if (s.equals("")) {
                    s = "0";

                }

                // The text being changed is read from the callback argument, because the field's
                // own getText may not be final yet inside onTextChanged.
                total = Long.valueOf(s.toString()) + Long.valueOf(a) + Long.valueOf(b);
                met_tphp.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same TPHP sum as the DPT watcher, triggered by DPTB, with DPT and DPK read from their
        // fields.
        met_dptb.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = Long.valueOf("0");
                String a = met_dpt.getText().toString();
                String b = met_dpk.getText().toString();

                a = (a.replace(".", ""));
                b = (b.replace(".", ""));
                s = (s.toString().replace(".", ""));
                if (a.equals("")) {
                    a = "0";
                }
                if (b.equals("")) {
                    b = "0";
                }
                if (s.equals("")) {
                    s = "0";

                }

                total = Long.valueOf(s.toString()) + Long.valueOf(a) + Long.valueOf(b);
                met_tphp.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same TPHP sum again, triggered by DPK; the three watchers together keep TPHP equal to
        // the sum whichever of the three fields changes.
        met_dpk.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = Long.valueOf("0");
                String a = met_dpt.getText().toString();
                String b = met_dptb.getText().toString();

                a = (a.replace(".", ""));
                b = (b.replace(".", ""));
                s = (s.toString().replace(".", ""));
                if (a.equals("")) {
                    a = "0";
                }
                if (b.equals("")) {
                    b = "0";
                }
                if (s.equals("")) {
                    s = "0";

                }
                total = Long.valueOf(s.toString()) + Long.valueOf(a) + Long.valueOf(b);
                met_tphp.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Keeps the combined field equal to valid plus invalid votes; for example "450" valid and
        // "12" invalid give 462.
        met_suara_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = Long.valueOf("0");
                String a = met_suara_tidak_sah.getText().toString();


                a = (a.replace(".", ""));
                s = (s.toString().replace(".", ""));
                if (a.equals("")) {
                    a = "0";
                }
                if (s.equals("")) {
                    s = "0";

                }
                total = Long.valueOf(s.toString()) + Long.valueOf(a);
                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirror of the valid-vote watcher, so editing either of the two parts refreshes the
        // combined total.
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = Long.valueOf("0");
                String a = met_suara_sah.getText().toString();


                a = (a.replace(".", ""));
                s = (s.toString().replace(".", ""));
                if (a.equals("")) {
                    a = "0";
                }
                if (s.equals("")) {
                    s = "0";

                }
                total = Long.valueOf(s.toString()) + Long.valueOf(a);
                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The record is loaded before the candidates, so its values and photos are in place when
        // loadGubernurLocal sets jumlahcalon and the slot visibility.
        loadDataOffline();

        loadGubernurLocal();


        // Access rules for the user's level and form "5a"; only the first matching row is used,
        // and when none is found the window is not checked.
        List<MenuAkses> ma = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5a");
        if (ma.size() != 0) {
            tglmulai = ma.get(0).gettglmulai();
            tglselesai = ma.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // The date window applies only when the row's validasi flag is "1".
            if (ma.get(0).getvalidasi().equals("1")) {
                // When compareDates(today, tglmulai) is false, a notice with the start date
                // appears and the submit button only shows an error dialog instead of saving.
                if (Utils.compareDates(today, tglmulai) == false) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(Aaps5aEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
                // When compareDates(today, tglselesai) is true, the end date is shown and submit
                // is blocked the same way; if both checks fire, this listener replaces the earlier
                // one.
                if (Utils.compareDates(today, tglselesai) == true) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(Aaps5aEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }


        // Pans the window rather than resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Bottom-anchored chooser for replacing a photo; camera and gallery go to the edit launchers,
     * and each choice dismisses the dialog after launching.
     */
    private void showPictureDialogEdit() {
        AlertDialog alertDialog = new AlertDialog.Builder(Aaps5aEditActivity.this).create();
        alertDialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null));
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.show();
        // The option views are looked up after show(), once the dialog's inflated content is in
        // its window.
        final LinearLayout llFoto = (LinearLayout) alertDialog.findViewById(R.id.llFoto);
        final LinearLayout llMedia = (LinearLayout) alertDialog.findViewById(R.id.llMedia);
        final LinearLayout llBatal = (LinearLayout) alertDialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCameraEdit();
                alertDialog.dismiss();
            }
        });
        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallaryEdit();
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

    /**
     * Same chooser as the edit version but wired to the adding launchers, so results append new
     * photos.
     */
    private void showPictureDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(Aaps5aEditActivity.this).create();
        alertDialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null));
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.show();
        final LinearLayout llFoto = (LinearLayout) alertDialog.findViewById(R.id.llFoto);
        final LinearLayout llMedia = (LinearLayout) alertDialog.findViewById(R.id.llMedia);
        final LinearLayout llBatal = (LinearLayout) alertDialog.findViewById(R.id.llBatal);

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

    /**
     * Opens multi-select picking only through the photos package named in GlobalVariable; when
     * that package is missing, a snackbar with an INSTALL action opens its store page instead.
     */
    public void choosePhotoFromGallary() {
        if (GlobalVariable.isGooglePhotosInstalled(this)) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            galleryIntent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // Allows several images in one pick; onActivityResult reads them through ClipData.
            galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                startActivityForResult(Intent.createChooser(galleryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content),
                            "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            // Overrides LENGTH_LONG with a 5000 ms display time.
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * Unlike the adding picker, this is not pinned to one package. Its result returns under
     * REQUEST_GALLERY, so picks from it go through the appending branch of onActivityResult.
     */
    public void choosePhotoFromGallaryEdit() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(galleryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Opens the capture screen with the current photo count and session suffix as string extras;
     * the REQUEST_CAMERA branch then reads the path left in CaptureAlatBuktiAaps5a.fileaaps5a.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(Aaps5aEditActivity.this, CaptureAlatBuktiAaps5a.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        intent.putExtra("timeMillis", timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Same launch as takePhotoFromCamera but passes countfotoedit and no timeMillis extra.
     */
    private void takePhotoFromCameraEdit() {
        Intent intent = new Intent(Aaps5aEditActivity.this, CaptureAlatBuktiAaps5a.class);
        intent.putExtra("countfoto", Integer.toString(countfotoedit));
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Full-screen zoomable preview; type "1" treats path as a local file, and any other type
     * passes path to Picasso as a URI string. nopic is shown until the image loads.
     */
    private void getfoto(String path, String type) {
        AlertDialog alertDialog = new AlertDialog.Builder(Aaps5aEditActivity.this).create();
        alertDialog.setView(getLayoutInflater().inflate(R.layout.activity_image_preview, null));
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        alertDialog.show();

        final TouchImageView ivimage = (TouchImageView) alertDialog.findViewById(R.id.ivImage);
        final ImageView ivClose = (ImageView) alertDialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        try {
            if (type.equals("1")) {
                File imgFile = new File(path);
                Picasso.with(this).load(imgFile).placeholder(R.drawable.nopic).fit().into(ivimage);
            } else {
                Picasso.with(this).load(path).placeholder(R.drawable.nopic).fit().into(ivimage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a whole asset file as UTF-8 into one buffer sized by available(). It returns null if
     * opening or reading throws an IOException.
     */
    public String getAssetsJSON(String filename) {
        String json = null;

        try {
            InputStream is = getAssets().open(filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return json;
    }

    /**
     * Fills up to four candidate slots from the local candidate rows for MainActivity.idprovinsi,
     * using jumlahcalon as the slot index while it counts rows. An alias stored as the text "null"
     * is shown as empty. Rows after the fourth are counted but get no slot.
     */
    private void loadGubernurLocal() {
        List<Gubernur> listGubernur = sqldb.getGubernurByProvinsi(MainActivity.idprovinsi);
        for (int i = 0; i < listGubernur.size(); i++) {

            foto = listGubernur.get(i).getFoto();
            if (jumlahcalon == 0) {
                namacalon01 = listGubernur.get(i).getNama();

                if (listGubernur.get(i).getAlias().equals("null")) {
                    aliascalon01 = "";
                } else {
                    aliascalon01 = listGubernur.get(i).getAlias();
                }
                fotocalon1 = foto;

                // Called from onCreate on the UI thread, so runOnUiThread runs each Runnable at
                // once, and the shared foto field still holds this row's photo when it is read.
                runOnUiThread(new Runnable() {
                    public void run() {

                        // A photo string containing the app's directory name from gb.getDir() is
                        // loaded as a local file; any other string is handed to Picasso as a URL.
                        if (fotocalon1.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(Aaps5aEditActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        } else {
                            Picasso.with(Aaps5aEditActivity.this).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        }
                    }
                });
            } else if (jumlahcalon == 1) {
                fotocalon2 = foto;
                namacalon02 = listGubernur.get(i).getNama();
                if (listGubernur.get(i).getAlias().equals("null")) {
                    aliascalon02 = "";
                } else {
                    aliascalon02 = listGubernur.get(i).getAlias();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (fotocalon2.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(Aaps5aEditActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        } else {
                            Picasso.with(Aaps5aEditActivity.this).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }
                    }
                });
            } else if (jumlahcalon == 2) {
                fotocalon3 = foto;
                namacalon03 = listGubernur.get(i).getNama();
                if (listGubernur.get(i).getAlias().equals("null")) {
                    aliascalon03 = "";
                } else {
                    aliascalon03 = listGubernur.get(i).getAlias();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (fotocalon3.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(Aaps5aEditActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        } else {
                            Picasso.with(Aaps5aEditActivity.this).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        }
                    }
                });
            } else if (jumlahcalon == 3) {
                fotocalon4 = foto;
                namacalon04 = listGubernur.get(i).getNama();
                if (listGubernur.get(i).getAlias().equals("null")) {
                    aliascalon04 = "";
                } else {
                    aliascalon04 = listGubernur.get(i).getAlias();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (fotocalon4.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(Aaps5aEditActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        } else {
                            Picasso.with(Aaps5aEditActivity.this).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        }
                    }
                });
            }
            // The counter is raised before the visibility update, so after the third row
            // jumlahcalon is 3 and slots one to three become visible with their names and aliases.
            jumlahcalon++;
            runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();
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
                }
            });


        }
        // With no candidate rows the whole candidate section is hidden.
        if (jumlahcalon == 0) {
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the same slots from the asset "gubernur/<idprovinsi>.json", whose data array needs
     * Foto, Nama and Alias fields and is used only when status is "200". A JSON null alias becomes
     * empty, and every photo is loaded as a URL.
     */
    private void loadGubernurLocalbyjson() {
        String jsonFileString = getAssetsJSON("gubernur/" + MainActivity.idprovinsi + ".json");
        try {
            JSONObject obj = new JSONObject(jsonFileString.toString());
            err_no = obj.getString("status").toString();
            err_msg = obj.getString("message").toString();

            if (err_no.equals("200")) {
                pDialog.dismiss();
                JSONArray jArray = obj.getJSONArray("data");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject row = jArray.getJSONObject(i);

                    foto = row.getString("Foto");
                    if (jumlahcalon == 0) {
                        namacalon01 = row.getString("Nama").toString();
                        if (row.isNull("Alias")) {
                            aliascalon01 = "";
                        } else {
                            aliascalon01 = row.get("Alias").toString();
                        }
                        fotocalon1 = foto;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(Aaps5aEditActivity.this)
                                        .load(fotocalon1)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon01);
                            }
                        });
                    } else if (jumlahcalon == 1) {
                        fotocalon2 = foto;
                        namacalon02 = row.getString("Nama").toString();
                        if (row.isNull("Alias")) {
                            aliascalon02 = "";
                        } else {
                            aliascalon02 = row.get("Alias").toString();
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(Aaps5aEditActivity.this)
                                        .load(fotocalon2)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon02);
                            }
                        });
                    } else if (jumlahcalon == 2) {
                        fotocalon3 = foto;
                        namacalon03 = row.getString("Nama").toString();
                        if (row.isNull("Alias")) {
                            aliascalon03 = "";
                        } else {
                            aliascalon03 = row.get("Alias").toString();
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(Aaps5aEditActivity.this)
                                        .load(fotocalon3)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon03);
                            }
                        });
                    } else if (jumlahcalon == 3) {
                        fotocalon4 = foto;
                        namacalon04 = row.getString("Nama").toString();
                        if (row.isNull("Alias")) {
                            aliascalon04 = "";
                        } else {
                            aliascalon04 = row.get("Alias").toString();
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(Aaps5aEditActivity.this)
                                        .load(fotocalon4)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon04);
                            }
                        });
                    }
                    jumlahcalon++;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pDialog.dismiss();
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
                        }
                    });


                }
            }
        } catch (Throwable t) {
            // Any failure, including a null asset string, only dismisses the progress dialog;
            // jumlahcalon keeps the rows counted before the failure.
            pDialog.dismiss();
        }

        if (jumlahcalon == 0) {
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Copies each stored row into the inputs; every pass overwrites the inputs, so with several
     * rows the last row's values stay on screen. Empty values for candidates two to four are shown
     * as 0, while candidate one is shown as stored.
     */
    private void loadDataOffline() {

        List<Aaps5a> listAaps5a = sqldb.getAaps5aAll();

        for (int i = 0; i < listAaps5a.size(); i++) {

            String paslon01 = listAaps5a.get(i).getNilai1();
            String paslon02 = listAaps5a.get(i).getNilai2();
            String paslon03 = listAaps5a.get(i).getNilai3();
            String paslon04 = listAaps5a.get(i).getNilai4();
            String dpt = listAaps5a.get(i).getNilaiDPT();
            String dptb = listAaps5a.get(i).getNilaiDPTB();
            String dpk = listAaps5a.get(i).getNilaiDPK();
            String tphp = listAaps5a.get(i).getNilaiTPHP();
            String suara_sah = listAaps5a.get(i).getNilaiSuaraSah();
            String suara_tidaksah = listAaps5a.get(i).getNilaiSuaraTidakSah();
            String suara_dsts = listAaps5a.get(i).getNilaiSuaraSahTidakSah();
            String alatbukti = listAaps5a.get(i).getAlatBukti();

            if (paslon02.isEmpty()) {
                paslon02 = "0";
            }
            if (paslon03.isEmpty()) {
                paslon03 = "0";
            }
            if (paslon04.isEmpty()) {
                paslon04 = "0";
            }
            met_paslon01.setText(MainActivity.nominal(paslon01));
            met_paslon02.setText(MainActivity.nominal(paslon02));
            met_paslon03.setText(MainActivity.nominal(paslon03));
            met_paslon04.setText(MainActivity.nominal(paslon04));
            met_dpt.setText(MainActivity.nominal(dpt));
            met_dptb.setText(MainActivity.nominal(dptb));
            met_dpk.setText(MainActivity.nominal(dpk));
            met_tphp.setText(MainActivity.nominal(tphp));
            met_suara_sah.setText(MainActivity.nominal(suara_sah));
            met_suara_tidak_sah.setText(MainActivity.nominal(suara_tidaksah));
            met_sahtidaksah.setText(MainActivity.nominal(suara_dsts));
            try {
                // The stored photo list is a JSON array of bare file names. Each name is resolved
                // under <parent of filesDir>/<gb dir>/<evidence dir> and added to the grid as an
                // "edit" item.
                JSONArray imageJson = new JSONArray(alatbukti);
                mItemList.clear();
                mPathitems.clear();
                for (int j = 0; j < imageJson.length(); j++) {
                    // Sets the capture screen's static file field as a side effect; after the loop
                    // it points at the last loaded photo.
                    CaptureAlatBuktiAaps5a.fileaaps5a = new File(getFilesDir().getParentFile().getPath()
                            + "/" + MainActivity.gb.getDir() +
                            "/" + MainActivity.gb.getDirAlatBukti()
                            + "/" + imageJson.getString(j));
                    ItemImage img = new ItemImage(1,
                            CaptureAlatBuktiAaps5a.fileaaps5a.getPath(),
                            CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    mPathitems.add(img);
                    mMode.add("edit");
                    // Counting loaded photos makes new files continue the numbering: with three
                    // photos loaded, the next gallery image is saved as
                    // AlatBukti4_<timeMillis>.jpg.
                    countfoto++;
                }

            } catch (Exception e) {

            }

            // Builds the grid wrapper from mPathitems and draws the grid; currentOffset grows by
            // the number of loaded photos.
            runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();
                    currentOffset += mPathitems.size();
                    ItemImageAdd image = new ItemImageAdd(0,
                            mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(image);
                    InitializeValues();
                }
            });

        }

    }

    /**
     * Copies the inputs without grouping dots into the shared fields, validates them, asks for
     * confirmation, then shows the progress dialog and starts SendFile, which reads those fields.
     */
    private void Submit() {
        paslon01 = met_paslon01.getText().toString();
        paslon01 = paslon01.replace(".", "");
        paslon02 = met_paslon02.getText().toString();
        paslon02 = paslon02.replace(".", "");
        paslon03 = met_paslon03.getText().toString();
        paslon03 = paslon03.replace(".", "");
        paslon04 = met_paslon04.getText().toString();
        paslon04 = paslon04.replace(".", "");

        sdpt = met_dpt.getText().toString();
        sdpt = sdpt.replace(".", "");
        sdptb = met_dptb.getText().toString();
        sdptb = sdptb.replace(".", "");
        sdpk = met_dpk.getText().toString();
        sdpk = sdpk.replace(".", "");
        tphp = met_tphp.getText().toString();
        tphp = tphp.replace(".", "");

        ssuara_sah = met_suara_sah.getText().toString();
        ssuara_sah = ssuara_sah.replace(".", "");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString();
        ssuara_tidak_sah = ssuara_tidak_sah.replace(".", "");
        ssahtidaksah = met_sahtidaksah.getText().toString();
        ssahtidaksah = ssahtidaksah.replace(".", "");

        if (InputValidation()) {
            new SweetAlertDialog(Aaps5aEditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        public void onClick(final SweetAlertDialog sDialog) {

                            sDialog.dismiss();
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();
                            // Starts the upload task only after confirmation; the request itself
                            // is sent asynchronously from inside the task.
                            new SendFile().execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Device-only save. It validates the same copied fields, asks for confirmation, then writes
     * the record and the names of photo files present on disk to SQLite.
     */
    private void SubmitOffline() {
        paslon01 = met_paslon01.getText().toString();
        paslon01 = paslon01.replace(".", "");
        paslon02 = met_paslon02.getText().toString();
        paslon02 = paslon02.replace(".", "");
        paslon03 = met_paslon03.getText().toString();
        paslon03 = paslon03.replace(".", "");
        paslon04 = met_paslon04.getText().toString();
        paslon04 = paslon04.replace(".", "");

        sdpt = met_dpt.getText().toString();
        sdpt = sdpt.replace(".", "");
        sdptb = met_dptb.getText().toString();
        sdptb = sdptb.replace(".", "");
        sdpk = met_dpk.getText().toString();
        sdpk = sdpk.replace(".", "");
        tphp = met_tphp.getText().toString();
        tphp = tphp.replace(".", "");

        ssuara_sah = met_suara_sah.getText().toString();
        ssuara_sah = ssuara_sah.replace(".", "");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString();
        ssuara_tidak_sah = ssuara_tidak_sah.replace(".", "");
        ssahtidaksah = met_sahtidaksah.getText().toString();
        ssahtidaksah = ssahtidaksah.replace(".", "");

        if (InputValidation()) {

            new SweetAlertDialog(Aaps5aEditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();
                            // A fix is stored only when canGetLocation() is true; otherwise the
                            // coordinates keep their previous values, "0" on a first save.
                            gps = new GPSTracker(Aaps5aEditActivity.this);

                            // check if GPS enabled
                            if (gps.canGetLocation()) {
                                double latitudes = gps.getLatitude();
                                double longitudes = gps.getLongitude();

                                latitude = Double.toString(latitudes);
                                longitude = Double.toString(longitudes);
                            }
                            String dt = Utils.getCurrentTimeUsingDate();

                            // The inputs are copied again at confirm time, so edits made while the
                            // dialog was open are the ones saved.
                            paslon01 = met_paslon01.getText().toString();
                            paslon01 = paslon01.replace(".", "");
                            paslon02 = met_paslon02.getText().toString();
                            paslon02 = paslon02.replace(".", "");
                            paslon03 = met_paslon03.getText().toString();
                            paslon03 = paslon03.replace(".", "");
                            paslon04 = met_paslon04.getText().toString();
                            paslon04 = paslon04.replace(".", "");
                            sdpt = met_dpt.getText().toString();
                            sdpt = sdpt.replace(".", "");
                            sdptb = met_dptb.getText().toString();
                            sdptb = sdptb.replace(".", "");
                            sdpk = met_dpk.getText().toString();
                            sdpk = sdpk.replace(".", "");
                            tphp = met_tphp.getText().toString();
                            tphp = tphp.replace(".", "");
                            ssuara_sah = met_suara_sah.getText().toString();
                            ssuara_sah = ssuara_sah.replace(".", "");

                            ssuara_tidak_sah = met_suara_tidak_sah.getText().toString();
                            ssuara_tidak_sah = ssuara_tidak_sah.replace(".", "");

                            ssahtidaksah = met_sahtidaksah.getText().toString();
                            ssahtidaksah = ssahtidaksah.replace(".", "");


                            // Refreshes imageJsonOff so the row lists only photos whose files
                            // still exist.
                            ImageOff();
                            // This path puts the user id and time in the two slots after the photo
                            // list and leaves the next two empty; the online update in SendFile
                            // fills the other pair instead.
                            sqldb.updateAaps5a(new Aaps5a(0, paslon01, paslon02, paslon03, paslon04,
                                    sdpt, sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah,
                                    imageJsonOff.toString(),
                                    MainActivity.user_id, dt, "", "", latitude, longitude, "0"));

                            // The database update runs synchronously on this thread, so the dialog
                            // can be dismissed right away.
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    new SweetAlertDialog(Aaps5aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();
                                    // Greys out and disables submit after a save, so the same edit
                                    // cannot be submitted twice from this screen.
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
     * Error-style dialog with a title, message and OK button, used for photo-count errors.
     */
    public void dialog(String judul, String message) {
        new SweetAlertDialog(Aaps5aEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(judul)
                .setContentText(message)
                .setConfirmText("OK")
                .show();
    }

    /**
     * Checks the copied string fields, not the EditTexts, so a submit path must fill them first.
     * Candidate fields are required only up to jumlahcalon (none when it is 0 or above 4), and all
     * seven count fields are required. Every check runs, so the user sees each error together.
     */
    private boolean InputValidation() {
        boolean isValidated = true;

        // With four candidates, every candidate field must be non-empty; "0" is not empty, so an
        // explicit zero passes.
        if (jumlahcalon == 4) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");

                isValidated = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");

                isValidated = false;
            }
            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");

                isValidated = false;
            }
            if (TextUtils.isEmpty(paslon04)) {
                met_paslon04.setError("PASLON 04 harus diisi");

                isValidated = false;
            }
        }

        if (jumlahcalon == 3) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");

                isValidated = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");

                isValidated = false;
            }
            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");

                isValidated = false;
            }

        }
        if (jumlahcalon == 2) {

            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");

                isValidated = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");

                isValidated = false;
            }


        }
        if (jumlahcalon == 1) {

            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");

                isValidated = false;
            }
        }
        // The count fields are required whatever the number of candidates.
        if (TextUtils.isEmpty(sdpt)) {
            met_dpt.setError("Jumlah DPT harus diisi");

            isValidated = false;
        }
        if (TextUtils.isEmpty(sdptb)) {
            met_dptb.setError("Jumlah DPTB harus diisi");

            isValidated = false;
        }
        if (TextUtils.isEmpty(sdpk)) {
            met_dpk.setError("Jumlah DPTK harus diisi");

            isValidated = false;
        }
        if (TextUtils.isEmpty(tphp)) {
            met_tphp.setError("Jumlah TPHP harus diisi");

            isValidated = false;
        }
        if (TextUtils.isEmpty(ssuara_sah)) {
            met_suara_sah.setError("Jumlah suara sah harus diisi");

            isValidated = false;
        }
        if (TextUtils.isEmpty(ssuara_tidak_sah)) {
            met_suara_tidak_sah.setError("Jumlah suara tidak sah harus diisi");

            isValidated = false;
        }
        if (TextUtils.isEmpty(ssahtidaksah)) {
            met_sahtidaksah.setError("Jumlah suara sah dan tidak sah harus diisi");

            isValidated = false;
        }

        // More than 10 photos fails validation with the maximum-count message.
        if (mPathitems.size() > 10 && mPathitems.size() > 10) {
            isValidated = false;
            dialog("Pesan Kesalahan", "Foto " + getString(R.string.c1tps) + " maksimal 10 foto");
        }
        // Zero photos shows two dialogs, this one and the minimum-of-two one below, because both
        // checks match.
        if (mPathitems.size() == 0) {
            isValidated = false;
            dialog("Pesan Kesalahan", "Belum mengambil foto " + getString(R.string.c1tps));
        }
        // Exactly one photo fails only here; two to ten photos pass the photo checks.
        if (mPathitems.size() < 2) {
            isValidated = false;
            dialog("Pesan Kesalahan", "Foto " + getString(R.string.c1tps) + " minimal 2 foto");
        }

        return isValidated;
    }

    /**
     * Adds or replaces photos in mPathitems according to the request code, then rebuilds the grid
     * from the updated list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            // Appends gallery picks. Results that carry ClipData (multi-select) or a single data URI add photos.
            // Each image is re-encoded through bipmap into the app folder and marked "add" in
            // mMode.
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (imageReturnedIntent != null) {
                        if (imageReturnedIntent.getClipData() == null && imageReturnedIntent.getData() != null) imageReturnedIntent.setClipData(ClipData.newRawUri(null, imageReturnedIntent.getData()));
                        ClipData clipData = imageReturnedIntent.getClipData();
                        Uri uri = imageReturnedIntent.getData();

                        if (clipData != null) {
                            // mItemList is cleared because the grid adapter uses only its first
                            // wrapper; a fresh wrapper is added after the loop.
                            mItemList.clear();
                            Pathitems.clear();
                            for (int i = 0; i < imageReturnedIntent.getClipData().getItemCount(); i++) {
                                try {

                                    // Each chosen image is decoded and re-saved by bipmap as a
                                    // scaled JPEG in the app folder. An empty path from bipmap is
                                    // turned into an IOException so that image is skipped.
                                    String imagepath = bipmap(MediaStore.Images.Media.getBitmap(getContentResolver(), imageReturnedIntent.getClipData().getItemAt(i).getUri()));
                                    if (imagepath.isEmpty()) throw new IOException();
                                    File imgFile = new File(imagepath);
                                    ItemImage img = new ItemImage(i + 1, imagepath, imgFile.getName());
                                    mPathitems.add(img);
                                    mPathitemsEdit.add(img);
                                    mMode.add("add");


                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The counter moves on even when an image is skipped, so file
                                // numbers in a batch can have gaps.
                                countfoto++;
                            }
                        }
                    }
                    // The grid is rebuilt whenever the result is OK, from whatever mPathitems now
                    // holds.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ItemImageAdd image = new ItemImageAdd(0,
                                    mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(image);
                            InitializeValues();
                        }
                    });
                }

                break;

            // Appends the file whose path is in CaptureAlatBuktiAaps5a.fileaaps5a as a one-cell
            // "add" item, positioned after currentOffset.
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    mItemList.clear();
                    Pathitems.clear();
                    ItemImage img = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    img.setColumnSpan(1);
                    img.setRowSpan(1);
                    img.setPosition(currentOffset + 1);
                    mPathitems.add(img);
                    mPathitemsEdit.add(img);
                    mMode.add("add");


                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The offset grows by the whole list size on each rebuild: with
                            // currentOffset 3 and four photos after this addition, it becomes 7.
                            currentOffset += mPathitems.size();
                            ItemImageAdd image = new ItemImageAdd(0,
                                    mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(image);
                            InitializeValues();
                        }
                    });
                    countfoto++;

                }
                break;

            // Replaces one photo in place. The "countfoto" extra must be an integer string naming
            // an index in mPathitems; the old file name is queued for deletion from storage, and
            // mMode for that slot is left as it was.
            case REQUEST_CAMERA_EDIT:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = imageReturnedIntent.getExtras();
                    String status = bundle.getString("gambar_ok");
                    String posisi = bundle.getString("countfoto");
                    Log.d("getName", CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    mItemList.clear();
                    Pathitems.clear();
                    ItemImage img = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    img.setColumnSpan(1);
                    img.setRowSpan(1);
                    img.setPosition(currentOffset + 1);
                    // Example: posisi "2" queues the third photo's name and puts the new image at
                    // index 2, so the photo count does not change.
                    imageJsonDel.put(mPathitems.get(Integer.valueOf(posisi)).getImageName());
                    mPathitems.set(Integer.valueOf(posisi), img);
                    mPathitemsEdit.add(img);

                    runOnUiThread(new Runnable() {
                        public void run() {
                            currentOffset += mPathitems.size();
                            ItemImageAdd image = new ItemImageAdd(0,
                                    mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(image);
                            InitializeValues();
                        }
                    });

                }
                break;
            // Each chosen image replaces the slot at AdapterImageEditAaps5a.posisigaleri. With two
            // picks the original name and then the first pick's name are queued, and the slot ends
            // with the second pick.
            case REQUEST_GALLERY_EDIT:
                if (resultCode == RESULT_OK) {
                    if (imageReturnedIntent != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (imageReturnedIntent.getClipData() == null && imageReturnedIntent.getData() != null) imageReturnedIntent.setClipData(ClipData.newRawUri(null, imageReturnedIntent.getData()));
                        ClipData clipData = imageReturnedIntent.getClipData();
                        Uri uri = imageReturnedIntent.getData();

                        if (clipData != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            for (int i = 0; i < imageReturnedIntent.getClipData().getItemCount(); i++) {
                                try {
                                    String imagepath = bipmapedit(MediaStore.Images.Media.getBitmap(getContentResolver(), imageReturnedIntent.getClipData().getItemAt(i).getUri()));
                                    if (imagepath.isEmpty()) throw new IOException();
                                    File imgFile = new File(imagepath);
                                    ItemImage img = new ItemImage(i + 1, imagepath, imgFile.getName());
                                    imageJsonDel.put(mPathitems.get(Integer.valueOf(AdapterImageEditAaps5a.posisigaleri)).getImageName());
                                    mPathitems.set(Integer.valueOf(AdapterImageEditAaps5a.posisigaleri), img);
                                    mPathitemsEdit.add(img);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ItemImageAdd image = new ItemImageAdd(0,
                                    mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(image);
                            InitializeValues();
                        }
                    });


                    break;

                }
        }
    }

    /**
     * Deletes the storage object for each queued replaced-photo name under
     * <AlatBukti>A5A/<PathLevel>/. Success shows a snackbar, a failed delete is ignored, and a
     * parse error stops the remaining deletes silently.
     */
    private void deleteImage() {
        try {
            JSONArray imageJson = new JSONArray(imageJsonDel.toString());
            for (int i = 0; i < imageJson.length(); i++) {
                String storageRef = MainActivity.AlatBukti + "A5A/" + MainActivity.PathLevel + "/" + imageJson.getString(i);
                StorageReference desertRef = storageReference.child(storageRef);

                // Delete the replaced file from storage
                desertRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        new Handler().post(new Runnable() {
                            public void run() {
                                Snackbar.make(findViewById(android.R.id.content), "Deleted", Snackbar.LENGTH_LONG).show();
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
     * Rebuilds the list of bare file names for the local row, keeping only files that exist. With
     * three photos of which one file was removed, two names are stored.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();
        for (int j = 0; j < mPathitems.size(); j++) {
            File file = new File(mPathitems.get(j).getImagePath());
            if (file.exists()) {
                imageJsonOff.put(mPathitems.get(j).getImageName());
            }
        }

    }

    /**
     * Uploads run only when this session added or replaced photos. It then uploads every photo in
     * mPathitems whose file exists, not only the new ones, to the same storage folder that
     * deleteImage uses.
     */
    private void uploadImage() {
        jmlfotoupload = 0;
        // Counts the files present before any upload starts; this is the total the success check
        // waits for. With four photos and three files present, the dialog appears after the third
        // successful upload.
        int ada = 0;
        for (int j = 0; j < mPathitems.size(); j++) {
            if (new File(mPathitems.get(j).getImagePath()).exists()) {
                ada++;
            }
        }
        final int jmlfotoada = ada;

        if (mPathitemsEdit.size() != 0) {
            for (int j = 0; j < mPathitems.size(); j++) {
                File file = new File(mPathitems.get(j).getImagePath());
                // Items whose file is missing are skipped, which matches how jmlfotoada was
                // counted above.
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    StorageReference riversRef = storageReference.child(MainActivity.AlatBukti + "A5A/" + MainActivity.PathLevel + "/" + mPathitems.get(j).getImageName());
                    UploadTask uploadTask = riversRef.putFile(uri);
                    uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // Handler to display Snackbar on UI Thread
                            new Handler().post(new Runnable() {
                                public void run() {
                                    jmlfotoupload++;
                                    // The success dialog and the button lock wait for one
                                    // successful upload per item in mPathitems that exists on
                                    // disk.
                                    if (jmlfotoada == jmlfotoupload) {
                                        pDialog.dismiss();
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                new SweetAlertDialog(Aaps5aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Handle unsuccessful uploads
                            new Handler().post(new Runnable() {
                                public void run() {
                                    // A failed upload only closes the progress dialog and shows
                                    // "Failed"; the success dialog then does not appear, because
                                    // the counter cannot reach the expected total.
                                    pDialog.dismiss();
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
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
     * Builds both photo lists from every item in mPathitems, whether or not its file exists: full
     * storage paths for the form and bare names for the local row. An online save therefore lists
     * every photo, while ImageOff keeps only existing files.
     */
    private void setImage() {
        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();
        for (int j = 0; j < mPathitems.size(); j++) {
            imageJsonI.put(MainActivity.AlatBukti + "A5A/" + MainActivity.PathLevel + "/" + mPathitems.get(j).getImageName());
            imageJsonOff.put(mPathitems.get(j).getImageName());
        }
    }

    /**
     * Scales the bitmap to the 1936-pixel limit, writes it as JPEG at quality 90 to <parent of
     * filesDir>/<gb dir>/<evidence dir>/AlatBukti<countfoto+1>_<timeMillis>.jpg, asks the media
     * scanner to index it, points CaptureAlatBuktiAaps5a.fileaaps5a at it and returns its absolute
     * path. On an IOException it returns "". With countfoto 2 the file is
     * AlatBukti3_<timeMillis>.jpg.
     */
    public String bipmap(final Bitmap bitmap) {
        int bitmapwidth = bitmap.getWidth();
        int bitmapheight = bitmap.getHeight();

        // ratioBitmap is width/height and ratioMax is height/width; a 3000×4000 image gives 0.75
        // and about 1.33.
        double ratioBitmap = (double) bitmapwidth / (double) bitmapheight;
        double ratioMax = (double) bitmapheight / (double) bitmapwidth;

        int finalWidth = 1936;
        int finalHeight = 1936;
        Bitmap scaledBitmap = getScaledBitmap(bitmap, bitmapwidth, bitmapheight, ratioBitmap, ratioMax, finalHeight, finalWidth);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        File dir = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            File imgFile = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/", "AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            // createNewFile leaves an existing file alone and the stream then truncates it, so an
            // existing name is overwritten with the new image.
            imgFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(imgFile);
            try {
                fos.write(stream.toByteArray());
                MediaScannerConnection.scanFile(this, new String[]{imgFile.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fos.close();
            }
            CaptureAlatBuktiAaps5a.fileaaps5a = new File(imgFile.getPath());
            return imgFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same save as bipmap with a 2592-pixel limit, but the name comes from the replaced slot's
     * index: replacing index 1 writes AlatBukti2_<timeMillis>.jpg and overwrites any file of that
     * name from this session.
     */
    public String bipmapedit(final Bitmap bitmap) {
        int bitmapwidth = bitmap.getWidth();
        int bitmapheight = bitmap.getHeight();

        double ratioBitmap = (double) bitmapwidth / (double) bitmapheight;
        double ratioMax = (double) bitmapheight / (double) bitmapwidth;

        int finalWidth = 2592;
        int finalHeight = 2592;
        Bitmap scaledBitmap = getScaledBitmap(bitmap, bitmapwidth, bitmapheight, ratioBitmap, ratioMax, finalHeight, finalWidth);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        File dir = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            File imgFile = new File(dir, "AlatBukti" + (AdapterImageEditAaps5a.posisigaleri + 1) + "_" + timeMillis + ".jpg");
            imgFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(imgFile);
            try {
                fos.write(stream.toByteArray());
                MediaScannerConnection.scanFile(this, new String[]{imgFile.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fos.close();
            }
            CaptureAlatBuktiAaps5a.fileaaps5a = new File(imgFile.getPath());
            return imgFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the bitmap unchanged when both sides are within the limits. Wider-than-tall images
     * are scaled by width; square and taller images are scaled by height.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapwidth, int bitmapheight, double ratioBitmap, double ratioMax, int finalHeight, int finalWidth) {
        if (bitmapwidth > finalWidth || bitmapheight > finalHeight) {

            if (bitmapwidth > bitmapheight) {
                bitmap = scaleDeminsFromWidth(bitmap, finalWidth, bitmapwidth, ratioMax);

            } else {
                // Image is as height>=width
                bitmap = scaleDeminsFromHeight(bitmap, finalHeight, bitmapheight, ratioBitmap);
            }
        }
        return bitmap;
    }

    /**
     * The height becomes the smaller of the limit and 0.55 of the actual height, and the width
     * follows the aspect ratio. A 3000×4000 image at limit 1936 gives min(1936, 2200) = 1936 high
     * and 1452 wide; at limit 2592 it gives 2200 high and 1650 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int actualHeight, double ratioBitmap) {
        int finalWidth;
        int finalHeight;
        finalHeight = (int) Math.min(maxHeight, actualHeight * 0.55);
        finalWidth = (int) (finalHeight * ratioBitmap);
        bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
        return bitmap;
    }

    /**
     * The target width is the smaller of maxWidth and 0.75 × the actual width, and the height
     * follows the aspect ratio. A 4000×3000 image at limit 1936 gives min(1936, 3000) = 1936 and
     * 1936 × 0.75 = 1452, so the output is 1936×1452. A 2000×1000 image gives min(1936, 1500) = 1500
     * wide and 750 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int actualWidth, double ratioMax) {
        int finalWidth;
        int finalHeight;
        finalWidth = (int) Math.min(maxWidth, actualWidth * 0.75);
        finalHeight = (int) (finalWidth * ratioMax);

        bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
        return bitmap;
    }


    /**
     * Sends the edited record. onPreExecute shows the progress dialog, and doInBackground builds
     * the client and multipart body, then queues the request and returns. The response is handled
     * in the OkHttp callback, which runs off the UI thread.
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
        protected Boolean doInBackground(Void... voids) {
            // The timeouts come from string resources parsed as whole seconds; a resource that is
            // not an integer would throw here.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            String dt = Utils.getCurrentTimeUsingDate();

            MultipartBody.Builder buildernya = new MultipartBody.Builder()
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
                    .addFormDataPart("UpdateWaktu", dt);
            // setImage must run before the AlatBukti part is added because it fills imageJsonI. It
            // also resets imageJsonOff, which the local update after a successful response stores.
            setImage();
            buildernya.addFormDataPart("AlatBukti", imageJsonI.toString());
            // Candidate values are sent only for the loaded slots: with jumlahcalon 2 the form
            // carries Nilai1 and Nilai2 and leaves out Nilai3 and Nilai4.
            for (int i = 0; i < jumlahcalon; i++) {
                if (i == 0) {
                    buildernya.addFormDataPart("Nilai1", paslon01);
                }
                if (i == 1) {
                    buildernya.addFormDataPart("Nilai2", paslon02);
                }
                if (i == 2) {
                    buildernya.addFormDataPart("Nilai3", paslon03);
                }
                if (i == 3) {
                    buildernya.addFormDataPart("Nilai4", paslon04);
                }
            }


            RequestBody requestBody = buildernya.build();

            // Posts to the API base URL plus "aaps5a/edit/" plus the record id, with the key from
            // gb.getAPIKey() in the Auth header.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(Aaps5aEditActivity.this) + "aaps5a/edit/" + idhis)
                    .post(requestBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content),
                            (getString(R.string.text_connection_on_server)),
                            Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The response body can be read only once, so it is read in full before
                    // parsing.
                    final String myResponse = response.body().string();
                    try {
                        JSONObject obj = new JSONObject(myResponse);
                        err_no = obj.getString("status").toString();
                        err_msg = obj.getString("message").toString();
                        // When no photos were added or replaced, the success dialog is shown here.
                        // Otherwise uploadImage shows it after its last successful upload.
                        if (err_no.equals("200")) {
                            if (mPathitemsEdit.size() == 0) {
                                pDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        new SweetAlertDialog(Aaps5aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Berhasil!")
                                                .setContentText("Data anda berhasil disimpan :)")
                                                .setConfirmText("OK")
                                                .show();
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);

                                    }
                                });

                            }
                            // Both calls run on every successful response. deleteImage does
                            // nothing when no photos were replaced, and uploadImage does nothing
                            // when none were added or replaced.
                            deleteImage();
                            uploadImage();
                            String dt = Utils.getCurrentTimeUsingDate();
                            // Updates the local row with the submitted values and the full photo
                            // name list built by setImage.
                            sqldb.updateAaps5a(new Aaps5a(0, paslon01, paslon02, paslon03,
                                    paslon04, sdpt, sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah, imageJsonOff.toString(),
                                    "", "", MainActivity.user_id, dt, latitude, longitude, "0"));
                        } else {
                            // A status other than "200" shows the server's message and leaves the
                            // local row unchanged.
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content),
                                (getString(R.string.text_jcul_convert)),
                                Snackbar.LENGTH_LONG).show();
                    }
                }

            });
            // The return value is ignored: onPostExecute does nothing, and the request outcome is
            // known only in the callbacks above.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

        }
    }

    /**
     * Builds a new adapter from the first wrapper's images with a display limit of 10, the current
     * total and the mode list, then shows it in a three-column asymmetric grid. mItemList must
     * hold at least one wrapper, or get(0) throws.
     */
    public void InitializeValues() {

        mTotal_Size = mPathitems.size();

        AdapterImageEditAaps5a adapter = new AdapterImageEditAaps5a(this, mItemList.get(0).getImages(), mMaxDisplay_Size,
                mTotal_Size, mMode);


        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, adapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (spacesDecoration == null) {
            spacesDecoration = new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp));
            recyclerView.addItemDecoration(spacesDecoration);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The Up button closes the screen with the slide-back animation; unsaved edits are not kept.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reformats a number field as the user types, with '.' grouping and ',' as the decimal sign,
     * and keeps the cursor at the same distance from the end of the text.
     */
    private class CurrencyTextWatcher implements TextWatcher {

        private final EditText currency;
        /**
         * Last formatted text; afterTextChanged skips any change that leaves the field equal to
         * it, which stops the reformat from reacting to its own output.
         */
        private String current = "";
        /**
         * Cursor distance from the end of the text, measured before each edit and reused to place
         * the cursor after reformatting.
         */
        private int index;
        private boolean deletingDecimalPoint;
        private boolean isChangeZero = false;

        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Typing at the end of "1.234" gives start 5 and after 1, so index = 5 - 5 = 0 and the
            // cursor stays at the end after reformatting.
            isChangeZero = false;
            if (after > 0) {
                this.index = s.length() - start;
            } else
                this.index = s.length() - start - 1;

            // A '.' here is a grouping separator; deleting it alone would change nothing after
            // reformatting, so afterTextChanged also deletes the digit to its left.
            if ((count > 0) && (s.charAt(start) == '.'))
                this.deletingDecimalPoint = true;
            else
                this.deletingDecimalPoint = false;
            // Deleting the only character in the field makes afterTextChanged reset the field
            // to "0".
            if (start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public synchronized void afterTextChanged(Editable editable) {
            if (!editable.toString().equals(current)) {
                // The watcher detaches itself while it rewrites the text and reattaches at the
                // end, so its own setText does not start another pass.
                currency.removeTextChangedListener(this);

                // Backspace just after the separator in "1.234" gives start 1 and index 5 - 1 - 1
                // = 3. The text becomes "1234", and delete(0, 1) removes the "1", leaving "234".
                if (this.deletingDecimalPoint) {
                    editable.delete(editable.length() - this.index - 1, editable.length() - this.index);
                }

                // Strips '$', ',' and '.' to get bare digits; the parsed double only feeds the log
                // line.
                String user_entry = editable.toString().replaceAll("[$,.]", "");
                double parsed = 0.00;
                if (user_entry != null && user_entry.length() > 0) {
                    parsed = Double.parseDouble(user_entry);
                }

                String formatted;
                // When the only character was deleted, the field shows "0" with the cursor at the
                // end. current is left unchanged, so the next edit is still reformatted.
                if (isChangeZero) {
                    formatted = "0";
                    currency.setText(formatted);

                    int length = currency.getText().length();
                    currency.setSelection(length);
                    this.isChangeZero = false;
                } else {
                    // An empty result stays empty, for example after selecting and deleting
                    // several characters, instead of being shown as 0.
                    if (!user_entry.equals("")) {
                        formatted = formatDecimalSeparator(user_entry);
                    } else {
                        formatted = user_entry;
                    }

                    Log.e(TAG, "TEXT: " + user_entry + " REAL: " + parsed + " FORMATTED: " + formatted);

                    // Stored before setText, so the next change check compares against the text
                    // being written now.
                    this.current = formatted;

                    currency.setText(formatted);

                    // When the saved distance is longer than the new text, the cursor goes to the
                    // end. Otherwise it is placed that many characters before the end: typing "5"
                    // after "1.234" gives "12.345" with the cursor at 6.
                    if (this.index > formatted.length())
                        currency.setSelection(formatted.length());
                    else
                        currency.setSelection(formatted.length() - this.index);
                }

                currency.addTextChangedListener(this);
            }
        }

        /**
         * Formats the digits with grouping every three places, using '.' to group and ',' as the
         * decimal sign, so "1234567" becomes "1.234.567". The value passes through a double, so
         * digit strings longer than about 15 or 16 digits lose exact digits.
         */
        public String formatDecimalSeparator(String number) {
            DecimalFormat formatter = new DecimalFormat("###,###.##");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            formatter.setDecimalFormatSymbols(symbols);

            String formatted = formatter.format(Double.parseDouble(number));
            return formatted;
        }

    }
}
