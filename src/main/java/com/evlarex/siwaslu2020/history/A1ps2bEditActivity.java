/*
 * Lets the user edit one stored A1ps2b record: vote counts for up to five candidates, voter
 * totals, valid and invalid vote totals, and a set of 2 to 10 evidence photos. onCreate fills the
 * form from the last SQLite row through loadDataOffline, then shows one row per candidate through
 * loadBupatiLocal, which also sets jumlahcalon for validation and for the request. Number fields
 * are reformatted with '.' grouping by CurrencyTextWatcher, and sum watchers keep the TPHP and
 * combined vote totals current. New or replacement photos arrive in onActivityResult, are written
 * under the app's evidence directory and are shown through InitializeValues. Submit posts a
 * multipart form through SendFile, then deletes replaced photos, uploads the photo set to Firebase
 * Storage and updates SQLite; SubmitOffline writes only to SQLite.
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
import com.evlarex.siwaslu2020.model.A1ps2b;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form values, photo lists and upload counters are instance fields, so the watchers, dialogs,
 * activity results and network callbacks below all read and write the same state.
 */
public class A1ps2bEditActivity extends AppCompatActivity {
    /**
     * Used as the log tag by CurrencyTextWatcher.
     */
    protected static final String TAG = A1ps2bEditActivity.class.getSimpleName();
    /**
     * err_no and err_msg are filled from the "status" and "message" keys of the server's JSON
     * reply in SendFile.
     */
    private String err_msg, err_no, error_pesan = "", error_code = "0";
    private ConnectionDetector cd;
    /**
     * Each of these fields gets a CurrencyTextWatcher in onCreate, so its text carries '.'
     * grouping separators; every reader strips the dots before parsing or sending the value.
     */
    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04, met_paslon05, met_dpt, met_dptb, met_dpk, met_tphp, met_suara_sah, met_suara_tidak_sah, met_sahtidaksah;
    /**
     * The five candidate rows start in their layout state; loadBupatiLocal makes the first
     * jumlahcalon of them visible. mllbtnSubmit works as the submit button and is disabled after a
     * successful save.
     */
    LinearLayout mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04, mllpaslon05, mllbtnSubmit;
    ImageView mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04, mivpaslon05;
    FirebaseStorage storage;
    StorageReference storageReference;
    NestedScrollView mnvGub;
    /**
     * One progress dialog shared by both submit flows; it is dismissed by whichever callback ends
     * the flow (save, upload finish, failure or parse error).
     */
    SweetAlertDialog pDialog;
    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto;
    RelativeLayout mrlTakeFullBodyPhoto;
    TextView mtvNamapaslon01, mtvNamapaslon02, mtvNamapaslon03, mtvNamapaslon04, mtvNamapaslon05, mtvAliaspaslon01, mtvAliaspaslon02, mtvAliaspaslon03, mtvAliaspaslon04
            , mtvAliaspaslon05, mtvMessageAll;
    GPSTracker gps;
    String alatbukti = "";
    String stateFullBodyPhoto = "";

    /**
     * paslon01..05, sdpt through ssahtidaksah are a dot-free snapshot of the form taken by Submit
     * and SubmitOffline, and SendFile and the save code read these fields, not the views. The
     * names, aliases and photo sources come from loadBupatiLocal. idhis is the record id from the
     * launching intent.
     */
    String paslon01, paslon02, paslon03, paslon04, paslon05, sdpt, sdpk, sdptb, tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah
            , tglmulai, tglselesai, today, foto, fotocalon1, fotocalon2, fotocalon3, fotocalon4,
            fotocalon5, namacalon01, namacalon02, namacalon03, namacalon04, namacalon05, aliascalon01, aliascalon02, aliascalon03, aliascalon04, aliascalon05, idhis;
    /**
     * countfoto starts at the number of stored photos and goes up once per photo added. bipmap
     * names files with countfoto + 1, and takePhotoFromCamera passes the value on. countfotoedit
     * is reset to 0 before the add-photo dialog opens.
     */
    int countfoto = 0, countfotoedit = 0;
    /**
     * latitude and longitude stay "0" unless GPSTracker returns a location in SubmitOffline; the
     * SQLite update in SendFile writes whatever they hold at that moment.
     */
    String latitude = "0";
    String longitude = "0";
    /**
     * Pathitems is cleared in each onActivityResult branch; the list that is shown, validated and
     * uploaded is mPathitems.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    private AsymmetricRecyclerView recyclerView;
    /**
     * Before each InitializeValues call this list is cleared and then gets one ItemImageAdd that
     * wraps mPathitems, because InitializeValues reads entry 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * mPathitems holds every current photo in grid order. mPathitemsEdit collects each item added
     * or replaced in this session; if it is empty, SendFile shows success at once and uploadImage
     * does nothing.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * mPathitemsEdit only grows, so after any photo change every later online submit re-uploads
     * the set.
     */
    ArrayList<ItemImage> mPathitemsEdit = new ArrayList<>();
    /**
     * Request codes that onActivityResult switches on.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2, REQUEST_GALLERY_EDIT = 4, REQUEST_CAMERA_EDIT = 3;
    /**
     * Set once per onCreate, so every photo file written in this session ends in the same suffix
     * and differs only by its number.
     */
    public static String timeMillis;
    SQLiteHelper sqldb;
    /**
     * Runs parallel to mPathitems when photos are loaded or appended: "edit" for photos from the
     * stored record, "add" for new ones. The list is passed to the image adapter.
     */
    List<String> mMode = new ArrayList<>();
    /**
     * File names of photos that were replaced during editing; deleteImage removes them from
     * storage after the server accepts the edit.
     */
    JSONArray imageJsonDel = new JSONArray();
    /**
     * Grows by the whole photo list size after the initial load and after each camera result; the
     * next camera item takes currentOffset + 1 as its position.
     */
    int currentOffset = 0;
    /**
     * Passed to the adapter as the display limit; InputValidation separately rejects more than 10
     * photos.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    /**
     * Counts finished uploads; uploadImage compares it with the number of photos found on disk to
     * decide when to show success.
     */
    int jmlfotoupload;
    /**
     * Photo file names for the local record. ImageOff rebuilds it with files that exist only, and
     * setImage rebuilds it with every item.
     */
    JSONArray imageJsonOff = new JSONArray();
    int jumlahcalon = 0;
    /**
     * Full storage paths that SendFile sends as the AlatBukti form field; setImage rebuilds it
     * before each request.
     */
    JSONArray imageJsonI = new JSONArray();
    /**
     * Keeps InitializeValues from stacking one more spacing decoration each time it rebuilds the
     * grid.
     */
    private boolean spacingAdded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a1ps2b_edit);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(A1ps2bEditActivity.this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        // The file-name suffix for this session; a recreated activity gets a new suffix.
        timeMillis = Long.toString(System.currentTimeMillis());
        // Built once here and reused by every flow that shows progress.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        AppBarLayout abl = findViewById(R.id.apbMain);
        sqldb = new SQLiteHelper(this);
        jumlahcalon = 0;
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        // The launching intent must carry extras with "idhis"; getExtras() is called without a
        // null check, and the value ends up in the edit URL.
        idhis = this.getIntent().getExtras().getString("idhis");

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
        mllpaslon05 = findViewById(R.id.llpaslon05);
        mivpaslon05 = findViewById(R.id.ivpaslon05);
        mtvNamapaslon05 = findViewById(R.id.tvNamapaslon05);
        mtvAliaspaslon05 = findViewById(R.id.tvAliaspaslon05);
        met_paslon05 = findViewById(R.id.et_paslon05);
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

        // The choice between online and offline is made at click time from the current
        // connectivity. The date checks further down in onCreate may replace this listener.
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
            public void onClick(View view) {
                // Resets the edit counter so the add dialog starts clean; the add path itself
                // numbers files with countfoto.
                countfotoedit = 0;
                showPictureDialog();
            }
        });
        // The currency watchers are registered before the sum watchers. On each change, a sum
        // watcher first sees the raw text, and sees it again formatted once the currency watcher
        // calls setText; both passes give the same total.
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


        // TPHP = DPT + DPTB + DPK, recomputed whenever any of the three changes. For example, DPT
        // "1.000", DPTB "200" and an empty DPK give 1000 + 200 + 0 = 1200, which is then formatted
        // through MainActivity.nominal.
        met_dpt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = Long.valueOf("0");
                String sdptb = met_dptb.getText().toString();
                String sdpk = met_dpk.getText().toString();
                sdptb = sdptb.replace(".", "");
                sdpk = sdpk.replace(".", "");

                // The changed field's value is taken from s and the other two from their views;
                // dots are stripped so that "1.000" parses as 1000.
                String dpt = s.toString();
                dpt = dpt.replace(".", "");
                // An empty field counts as "0", so Long.valueOf still gets digits while a field is
                // cleared.
                sdptb = sdptb.equals("") ? "0" : sdptb;
                sdpk = sdpk.equals("") ? "0" : sdpk;
                dpt = dpt.equals("") ? "0" : dpt;

                total = Long.valueOf(dpt) + Long.valueOf(sdptb) + Long.valueOf(sdpk);
                // Writing met_tphp also fires met_tphp's own CurrencyTextWatcher.
                met_tphp.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same TPHP sum, triggered by DPTB; here DPTB comes from s and DPT and DPK come from their
        // views.
        met_dptb.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = Long.valueOf("0");
                String dpt = met_dpt.getText().toString();
                String sdpk = met_dpk.getText().toString();
                dpt = dpt.replace(".", "");
                sdpk = sdpk.replace(".", "");

                String sdptb = s.toString();
                sdptb = sdptb.replace(".", "");
                sdptb = sdptb.equals("") ? "0" : sdptb;
                dpt = dpt.equals("") ? "0" : dpt;
                sdpk = sdpk.equals("") ? "0" : sdpk;

                total = Long.valueOf(dpt) + Long.valueOf(sdptb) + Long.valueOf(sdpk);
                met_tphp.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same TPHP sum, triggered by DPK; here DPK comes from s and DPT and DPTB come from their
        // views.
        met_dpk.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = Long.valueOf("0");
                String dpt = met_dpt.getText().toString();
                String sdptb = met_dptb.getText().toString();
                dpt = dpt.replace(".", "");
                sdptb = sdptb.replace(".", "");

                String sdpk = s.toString();
                sdpk = sdpk.replace(".", "");
                sdpk = sdpk.equals("") ? "0" : sdpk;
                dpt = dpt.equals("") ? "0" : dpt;
                sdptb = sdptb.equals("") ? "0" : sdptb;

                total = Long.valueOf(dpt) + Long.valueOf(sdptb) + Long.valueOf(sdpk);
                met_tphp.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The combined total is valid + invalid votes. For example, "1.200" valid and "35" invalid
        // become 1200 + 35 = 1235 in met_sahtidaksah.
        met_suara_sah.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = Long.valueOf("0");
                String sdtidaksah = met_suara_tidak_sah.getText().toString();
                sdtidaksah = sdtidaksah.replace(".", "");

                String sdsahnya = s.toString();
                sdsahnya = sdsahnya.replace(".", "");
                sdtidaksah = sdtidaksah.equals("") ? "0" : sdtidaksah;
                sdsahnya = sdsahnya.equals("") ? "0" : sdsahnya;

                total = Long.valueOf(sdsahnya) + Long.valueOf(sdtidaksah);
                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirror of the watcher above, triggered by the invalid-vote field; the valid count is
        // read from its view.
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = Long.valueOf("0");
                String sdsahnya = met_suara_sah.getText().toString();
                sdsahnya = sdsahnya.replace(".", "");

                String sdtidaksah = s.toString();
                sdtidaksah = sdtidaksah.replace(".", "");
                sdtidaksah = sdtidaksah.equals("") ? "0" : sdtidaksah;
                sdsahnya = sdsahnya.equals("") ? "0" : sdsahnya;

                total = Long.valueOf(sdsahnya) + Long.valueOf(sdtidaksah);
                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // loadDataOffline runs first. Its setText calls set DPT, DPTB and DPK before TPHP and the
        // combined total, so the stored totals overwrite the sums the watchers compute along the
        // way. loadBupatiLocal then sets jumlahcalon, which InputValidation and SendFile rely on.
        loadDataOffline();
        loadBupatiLocal();

        // Access rules for form "5b" at the user's level; only the first entry is used. With no
        // entries, no date window is applied.
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5b");
        if (menuAkses.size() != 0) {
            tglmulai = menuAkses.get(0).gettglmulai();
            tglselesai = menuAkses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // The checks apply only when validasi is "1". Each failing check swaps the submit
            // listener for one that only shows an error dialog. If both checks fire, the end-date
            // listener and message replace the start-date ones.
            if (menuAkses.get(0).getvalidasi().equals("1")) {
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(A1ps2bEditActivity.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Waktu Input")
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
                            SweetAlertDialog pDialog = new SweetAlertDialog(A1ps2bEditActivity.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }
        // Pans the window, rather than resizing it, when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Bottom-anchored chooser for replacing a photo: the camera entry opens the capture screen
     * with countfotoedit, and the media entry opens the unrestricted gallery picker.
     */
    private void showPictureDialogEdit() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The dialog is shown before its views are looked up, because AlertDialog installs its
        // content view only when it is created or shown.
        dialog.show();

        LinearLayout mllLihatFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllUnggahFoto = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        mllLihatFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCameraEdit();
                dialog.dismiss();
            }
        });
        mllUnggahFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallaryEdit();
                dialog.dismiss();
            }
        });

        mllBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same chooser layout, used for adding photos: camera goes through takePhotoFromCamera and
     * media through choosePhotoFromGallary.
     */
    private void showPictureDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        View view = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);

        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.show();

        LinearLayout mllLihatFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllUnggahFoto = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        mllLihatFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });
        mllUnggahFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        mllBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens a multi-select image picker limited to the package named by
     * GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME when that app is installed; results arrive as
     * REQUEST_GALLERY.
     */
    public void choosePhotoFromGallary() {

        if (GlobalVariable.isGooglePhotosInstalled(this)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                e.printStackTrace();
            }
        } else {
            // Without that app, a snackbar offers an INSTALL action that opens the market page for
            // the package.
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            // The explicit 5000 ms duration replaces the LENGTH_LONG passed to make().
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * Multi-select picker with no package restriction; it uses REQUEST_GALLERY, so picks are
     * handled as additions.
     */
    public void choosePhotoFromGallaryEdit() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * The capture screen gets the current photo number and the session suffix as string extras;
     * onActivityResult later reads the file it saved from CaptureAlatBuktiAaps5b.fileaaps5b.
     */
    private void takePhotoFromCamera() {
        Intent en = new Intent(this, CaptureAlatBuktiAaps5b.class);
        en.putExtra("countfoto", Integer.toString(countfoto));
        en.putExtra("timeMillis", timeMillis);
        startActivityForResult(en, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Passes countfotoedit and no timeMillis extra; it also uses REQUEST_CAMERA, so the result is
     * handled as an addition.
     */
    private void takePhotoFromCameraEdit() {
        Intent en = new Intent(this, CaptureAlatBuktiAaps5b.class);
        en.putExtra("countfoto", Integer.toString(countfotoedit));
        startActivityForResult(en, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Full-screen zoomable preview. When state is "1", uri is treated as a local file path;
     * otherwise the string is given to Picasso as a URI or URL. Load errors only print a stack
     * trace.
     */
    private void getfoto(String uri, String state) {
        String image = uri;
        String sstate = state;

        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        View view = getLayoutInflater().inflate(R.layout.activity_image_preview, null);

        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;

        dialog.show();
        final TouchImageView mIvImage = dialog.findViewById(R.id.ivImage);
        ImageView mIvClose = dialog.findViewById(R.id.ivClose);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            if (sstate.equals("1")) {
                File imgFile = new File(image);
                Picasso.with(A1ps2bEditActivity.this).load(imgFile).placeholder(R.drawable.nopic).fit().into(mIvImage);
            } else {
                Picasso.with(A1ps2bEditActivity.this).load(image).placeholder(R.drawable.nopic).fit().into(mIvImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a whole asset into a UTF-8 string, sizing the buffer from available() and doing a
     * single read. Returns null on IOException.
     */
    public String getAssetsJSON(String fileName) {
        String json = null;
        try {
            InputStream is = this.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Loads the candidates for MainActivity.idkabupaten. The first five rows fill slots 1 to 5 in
     * order, chosen by jumlahcalon before it is incremented. The alias text "null" becomes an
     * empty string.
     */
    private void loadBupatiLocal() {
        List<Bupati> bupati = sqldb.getBupatiByKabupaten(MainActivity.idkabupaten);
        for (int i = 0; i < bupati.size(); i++) {
            foto = bupati.get(i).getFoto();

            if (jumlahcalon == 0) {
                namacalon01 = bupati.get(i).getNama();
                aliascalon01 = bupati.get(i).getAlias().equals("null") ? "" : bupati.get(i).getAlias();
                if (!bupati.get(i).getAlias().equals("null")) {
                    aliascalon01 = bupati.get(i).getAlias();
                }
                fotocalon1 = foto;
                // Called from onCreate on the main thread, so runOnUiThread runs this block at
                // once, while the field foto still holds this row's photo. A source that contains
                // gb.getDir() is loaded as a local file, and any other source as a URL.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon1.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(A1ps2bEditActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        } else {
                            Picasso.with(A1ps2bEditActivity.this).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        }
                    }
                });

            } else if (jumlahcalon == 1) {
                fotocalon2 = foto;
                namacalon02 = bupati.get(i).getNama();
                aliascalon02 = bupati.get(i).getAlias().equals("null") ? "" : bupati.get(i).getAlias();
                if (!bupati.get(i).getAlias().equals("null")) {
                    aliascalon02 = bupati.get(i).getAlias();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon2.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(A1ps2bEditActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        } else {
                            Picasso.with(A1ps2bEditActivity.this).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }
                    }
                });
            } else if (jumlahcalon == 2) {
                fotocalon3 = foto;
                namacalon03 = bupati.get(i).getNama();
                aliascalon03 = bupati.get(i).getAlias().equals("null") ? "" : bupati.get(i).getAlias();

                if (!bupati.get(i).getAlias().equals("null")) {
                    aliascalon03 = bupati.get(i).getAlias();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon3.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(A1ps2bEditActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        } else {
                            Picasso.with(A1ps2bEditActivity.this).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        }
                    }
                });
            } else if (jumlahcalon == 3) {
                fotocalon4 = foto;
                namacalon04 = bupati.get(i).getNama();
                aliascalon04 = bupati.get(i).getAlias().equals("null") ? "" : bupati.get(i).getAlias();

                if (!bupati.get(i).getAlias().equals("null")) {
                    aliascalon04 = bupati.get(i).getAlias();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon4.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(A1ps2bEditActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        } else {
                            Picasso.with(A1ps2bEditActivity.this).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        }
                    }
                });
            } else if (jumlahcalon == 4) {
                fotocalon5 = foto;
                namacalon05 = bupati.get(i).getNama();
                aliascalon05 = bupati.get(i).getAlias().equals("null") ? "" : bupati.get(i).getAlias();
                if (!bupati.get(i).getAlias().equals("null")) {
                    aliascalon05 = bupati.get(i).getAlias();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon5.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(A1ps2bEditActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                        } else {
                            Picasso.with(A1ps2bEditActivity.this).load(fotocalon5).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                        }
                    }
                });
            }
            // After each row, the count goes up and the candidate rows 1..jumlahcalon are shown
            // with their names. With 3 rows, the last pass shows rows 1 to 3. Counts above 5 match
            // no branch, so the five-row state stays.
            jumlahcalon++;
            runOnUiThread(new Runnable() {
                          @Override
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
                      }
            );
        }
        // With no candidates at all, the whole nvGub section is hidden and jumlahcalon stays 0, so
        // InputValidation skips every candidate check.
        if (jumlahcalon == 0)

        {
            mnvGub.setVisibility(View.GONE);
        }


    }

    /**
     * Every row from getA1ps2bAll is written into the same fields in turn, so the form ends up
     * showing the last row. Only nilai2..nilai5 fall back to "0" when empty.
     */
    private void loadDataOffline() {
        List<A1ps2b> a1ps2b = sqldb.getA1ps2bAll();
        for (int i = 0; i < a1ps2b.size(); i++) {
            String snilai01 = a1ps2b.get(i).getNilai1();
            String snilai02 = a1ps2b.get(i).getNilai2();
            String snilai03 = a1ps2b.get(i).getNilai3();
            String snilai04 = a1ps2b.get(i).getNilai4();
            String snilai05 = a1ps2b.get(i).getNilai5();
            String snilaiDPT = a1ps2b.get(i).getNilaiDPT();
            String snilaiDPTB = a1ps2b.get(i).getNilaiDPTB();
            String snilaiDPK = a1ps2b.get(i).getNilaiDPK();
            String snilaiTPH = a1ps2b.get(i).getNilaiTPHP();
            String snilaiSuaraSah = a1ps2b.get(i).getNilaiSuaraSah();
            String snilaiSuaraTidakSah = a1ps2b.get(i).getNilaiSuaraTidakSah();
            String snilaiSuaraSahTidakSah = a1ps2b.get(i).getNilaiSuaraSahTidakSah();
            String salatbukti = a1ps2b.get(i).getAlatBukti();

            snilai02 = snilai02.isEmpty() ? "0" : snilai02;
            snilai03 = snilai03.isEmpty() ? "0" : snilai03;
            snilai04 = snilai04.isEmpty() ? "0" : snilai04;
            snilai05 = snilai05.isEmpty() ? "0" : snilai05;

            // Each setText passes through the CurrencyTextWatcher, and for the part fields also
            // through the sum watchers; see the call order in onCreate.
            met_paslon01.setText(MainActivity.nominal(snilai01));
            met_paslon02.setText(MainActivity.nominal(snilai02));
            met_paslon03.setText(MainActivity.nominal(snilai03));
            met_paslon04.setText(MainActivity.nominal(snilai04));
            met_paslon05.setText(MainActivity.nominal(snilai05));
            met_dpt.setText(MainActivity.nominal(snilaiDPT));
            met_dptb.setText(MainActivity.nominal(snilaiDPTB));
            met_dpk.setText(MainActivity.nominal(snilaiDPK));
            met_tphp.setText(MainActivity.nominal(snilaiTPH));
            met_suara_sah.setText(MainActivity.nominal(snilaiSuaraSah));
            met_suara_tidak_sah.setText(MainActivity.nominal(snilaiSuaraTidakSah));
            met_sahtidaksah.setText(MainActivity.nominal(snilaiSuaraSahTidakSah));

            try {
                // AlatBukti is stored as a JSON array of file names. Each name is resolved under
                // the parent of filesDir, then gb.getDir() and gb.getDirAlatBukti(), and marked
                // "edit". countfoto advances per photo, so with 3 stored photos the next bipmap
                // file is AlatBukti4_<timeMillis>.jpg.
                JSONArray foto = new JSONArray(salatbukti);
                mItemList.clear();
                mPathitems.clear();
                for (int j = 0; j < foto.length(); j++) {
                    // The static file reference is left pointing at the last stored photo.
                    CaptureAlatBuktiAaps5b.fileaaps5b = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + foto.getString(j));
                    ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(), CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    mPathitems.add(item);
                    mMode.add("edit");
                    countfoto++;
                }

            } catch (Exception e) {
            }

            // Runs immediately on the main thread; it advances currentOffset by the loaded count
            // and rebuilds the grid from mPathitems.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    currentOffset = currentOffset + mPathitems.size();
                    ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(item);
                    InitializeValues();

                }
            });
        }
    }

    /**
     * Takes a dot-free snapshot of every field, validates it, and after the user confirms starts
     * SendFile; nothing is sent when validation fails.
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
            new SweetAlertDialog(A1ps2bEditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            // Runs the network request as an AsyncTask; SendFile.onPreExecute
                            // shows pDialog again with the same settings.
                            new SendFile().execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Offline path: after the same validation and a confirmation, it writes the edited values and
     * photo names to SQLite only, with a location if one is available.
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

        if (InputValidation()

                ) {
            new SweetAlertDialog(A1ps2bEditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            // GPS is read only at confirm time; without a fix, latitude and
                            // longitude keep their previous values, "0" by default.
                            gps = new GPSTracker(A1ps2bEditActivity.this);
                            if (gps.canGetLocation()) {
                                double lat = gps.getLatitude();
                                double lon = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);
                            }
                            String currenttime = Utils.getCurrentTimeUsingDate();

                            // The snapshot is taken again here at confirm time, so the values
                            // saved are those in the fields when "Ya" was pressed.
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
                            // Must run before the update so that imageJsonOff lists only photo
                            // files that still exist on disk.
                            ImageOff();
                            sqldb.updateA1ps2b(new A1ps2b(0, paslon01, paslon02, paslon03, paslon04, paslon05
                                    , sdpt, sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah, imageJsonOff.toString(), MainActivity.user_id, currenttime
                                    , "", "", latitude, longitude, "0"));
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(A1ps2bEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();
                                    // Disables submit after the local save, so the same edit
                                    // cannot be saved twice from this screen.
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
     * Shared error dialog used by InputValidation for the photo-count messages.
     */
    public void dialog(String title, String messages) {
        SweetAlertDialog pDialog = new SweetAlertDialog(A1ps2bEditActivity.this, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(title)
                .setContentText(messages)
                .setConfirmText("OK")
                .show();
    }

    /**
     * Collects every problem before returning, so several fields can show errors at once.
     * Candidate fields are required only up to jumlahcalon (1 to 5). All seven totals are always
     * required. An empty string fails the check, but "0" passes.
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
        // More than 10 photos fails with the maximum message; 11 photos, for example, is rejected.
        if (mPathitems.size() > 10) {
            if (mPathitems.size() > 10) {
                dialog("Pesan Kesalahan", "Foto " + getString(R.string.c1hasilkabkota) + " maksimal 10 foto");
                valid = false;
            }
        }
        // With 0 photos, both this message and the minimum message below are shown, because the
        // next check also matches.
        if (mPathitems.size() == 0) {
            dialog("Pesan Kesalahan", "Belum mengambil foto " + getString(R.string.c1hasilkabkota));
            valid = false;
        }
        // A single photo fails here; the accepted range is 2 to 10 photos.
        if (mPathitems.size() < 2) {
            dialog("Pesan Kesalahan", "Foto " + getString(R.string.c1hasilkabkota) + " minimal 2 foto");
            valid = false;
            return valid;
        }


        return valid;
    }

    /**
     * Resizes to fit within 1936 px, encodes as JPEG at quality 90 and writes
     * AlatBukti<countfoto+1>_<timeMillis>.jpg into the evidence directory. With countfoto 3, for
     * example, it writes AlatBukti4_<timeMillis>.jpg. The file is registered with the media
     * scanner, and its absolute path is returned, or "" on IOException.
     */
    public String bipmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap rescale = getScaledBitmap(bitmap, width, height, (double) width / height, (double) height / width, 1936, 1936);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        rescale.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // Creates the evidence directory on first use so that createNewFile below can succeed.
        File images = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!images.exists()) {
            images.mkdirs();
        }
        File f = null;

            f = new File(getFilesDir().getParentFile().getPath() + "/"
                    + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/"
                    , "AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
        try {
            // If the file already exists, createNewFile returns false, and the FileOutputStream
            // then truncates it and overwrites its contents.
            f.createNewFile();
            //write the bytes in file
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            // Publishes the written file through the same static that the capture screen sets.
            CaptureAlatBuktiAaps5b.fileaaps5b = new File(f.getPath());
            return f.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Like bipmap but bounded to 2592 px and named after the slot being replaced: posisigaleri 1
     * gives AlatBukti2_<timeMillis>.jpg. Replacing the same slot again in one session overwrites
     * that file.
     */
    public String bipmapedit(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap rescale = getScaledBitmap(bitmap, width, height, (double) width / height, (double) height / width, 2592, 2592);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        rescale.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File images = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!images.exists()) {
            images.mkdirs();
        }
        File f = null;

            f = new File(images
                    , "AlatBukti" + (AdapterImageEditAaps5b.posisigaleri + 1) + "_" + timeMillis + ".jpg");
        try {
            f.createNewFile();
            //write the bytes in file
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            Log.d("f.getPath()", f.getPath());
            CaptureAlatBuktiAaps5b.fileaaps5b = new File(f.getPath());
            return f.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    // Shrinks the bitmap only when it exceeds the given bounds
    private static Bitmap getScaledBitmap(Bitmap bm, int bmOriginalWidth, int bmOriginalHeight, double originalWidthToHeightRatio,
                                          double originalHeightToWidthRatio, int maxHeight, int maxWidth) {
        // Only an image larger than the bound on either side is scaled; a landscape image scales
        // by width, and a portrait or square one by height. 4000x3000 with bound 1936 becomes 1936
        // wide and 1936*0.75 = 1452 high, while 1500x1000 is returned unchanged.
        if (bmOriginalWidth > maxWidth || bmOriginalHeight > maxHeight) {
            if (bmOriginalWidth > bmOriginalHeight) {
                bm = scaleDeminsFromWidth(bm, maxWidth, bmOriginalWidth, originalHeightToWidthRatio);
            } else {
                bm = scaleDeminsFromHeight(bm, maxHeight, bmOriginalHeight, originalWidthToHeightRatio);
            }
        }
        return bm;
    }

    private static Bitmap scaleDeminsFromHeight(Bitmap bm, int maxHeight, int bmOriginalHeight, double originalWidthToHeightRatio) {
        // The new height is the smaller of the bound and 55% of the original, and the width
        // follows the aspect ratio. 3000x4000 with bound 1936 gives min(1936, 2200) = 1936 high
        // and 1452 wide.
        int newHeight = (int) Math.min(maxHeight, bmOriginalHeight * 0.55);
        int newWidth = (int) (newHeight * originalWidthToHeightRatio);
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    private static Bitmap scaleDeminsFromWidth(Bitmap bm, int maxWidth, int bmOriginalWidth, double originalHeightToWidthRatio) {
        // The new width is the smaller of the bound and 75% of the original. 2000x1000 with bound
        // 1936 gives min(1936, 1500) = 1500 wide and 750 high.
        int newWidth = (int) Math.min(maxWidth, bmOriginalWidth * 0.75);
        int newHeight = (int) (newWidth * originalHeightToWidthRatio);
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    /**
     * Reformats one field as a whole number with '.' grouping after each edit and keeps the cursor
     * at the same distance from the end of the text. One instance is bound to each EditText.
     */
    private class CurrencyTextWatcher implements TextWatcher {
        private final EditText currency;
        /**
         * The last text this watcher wrote; afterTextChanged skips the run when the field already
         * equals it.
         */
        private String current = "";
        /**
         * The number of characters to the right of the cursor, measured before the edit.
         */
        private int index;
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;
        private boolean deletingDecimalPoint;

        public CurrencyTextWatcher(EditText editText) {
            currency = editText;
        }


        /**
         * For an insert, index = length - start; for a deletion, index = length - start - 1.
         * Deleting the final '5' of "12.345" (start 5) gives 6 - 5 - 1 = 0.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;
            if (after > 0) {
                index = s.length() - start;
            } else {
                index = s.length() - start - 1;
            }
            // Flags a deletion that removes a '.' separator, so afterTextChanged can also remove
            // the digit before it.
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // start 0, count 1, after 0 on a one-character text means the only character was
            // deleted.
            if (start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;

            }
        }

        public synchronized void afterTextChanged(Editable editable) {
            if (!editable.toString().equals(current)) {
                // The watcher detaches itself while it edits the text; otherwise its own setText
                // would call afterTextChanged again.
                currency.removeTextChangedListener(this);

                if (deletingDecimalPoint) {
                    // Removing the '.' from "12.345" (start 2, index 3) leaves "12345"; delete(1,
                    // 2) drops the '2', giving "1345", which is formatted as "1.345".
                    editable.delete(editable.length() - index - 1, editable.length() - index);
                }

                // Strips '$', ',' and '.' so that only digits remain for formatting.
                String cleanString = editable.toString().replaceAll("[$,.]", "");

                double parsed;
                // An empty or cleared field gives 0.00.
                if (cleanString != null && cleanString.length() > 0)

                {
                    parsed = Double.parseDouble(cleanString);
                }

                else {
                    parsed = 0.00;
                }

                // Deleting the only character resets the field to "0". Removing the '1' from
                // "1.234" leaves "234". `current` is not updated on this path.
                if (isChangeZero) {
                    currency.setText("0");
                    int sel = currency.getText().length();
                    currency.setSelection(sel);
                    isChangeZero = false;
                } else {
                    String formatted = "";
                    // Only a non-empty digit string is formatted; an empty one is written back as
                    // empty.
                    if (!cleanString.equals("")) {
                        formatted = formatDecimalSeparator(cleanString);
                    } else {
                        formatted = cleanString;
                    }


                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);
                    current = formatted;
                    currency.setText(formatted);

                    // Puts the cursor index characters from the end. Inserting '5' after the '1'
                    // of "1.234" gives index 4; the result "15.234" has length 6, so the cursor
                    // lands at 2, just after the '5'. When index exceeds the new length, the
                    // cursor goes to the end.
                    if (index > formatted.length()) {
                        currency.setSelection(formatted.length());
                    } else {
                        currency.setSelection(formatted.length() - index);
                    }
                }

                // Reattaches after the programmatic edit so that the next user edit is handled.
                currency.addTextChangedListener(this);
            }
        }

        public void onTextChanged(CharSequence sequence, int i, int i2, int i3) {

        }

        /**
         * Formats with ',' as the decimal separator and '.' for grouping. The input has no
         * separators left, so it prints as an integer: "1234567" becomes "1.234.567".
         */
        public String formatDecimalSeparator(String valueWithPeriodDecimal) {
            DecimalFormat df = new DecimalFormat("###,###.##");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            df.setDecimalFormatSymbols(symbols);
            String formatted = df.format(Double.parseDouble(valueWithPeriodDecimal));
            return formatted;
        }
    }


    /**
     * Builds a new adapter on each call over the images in mItemList entry 0 (up to
     * mMaxDisplay_Size shown), mTotal_Size and mMode, and sets a three-column asymmetric grid.
     * Callers must have put one ItemImageAdd into mItemList first.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();
        AdapterImageEditAaps5b adapter = new AdapterImageEditAaps5b(this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size, mMode);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, adapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);

        recyclerView.setDebugging(true);
        // The spacing decoration is added only on the first call, because each call adds to the
        // same RecyclerView.
        if (!spacingAdded) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
            spacingAdded = true;
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Appends each picked image as a resized copy, marked "add", and then rebuilds the
            // grid. Picking 2 images adds 2 items and advances countfoto by 2.
            case REQUEST_GALLERY: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData multipleImage = data.getClipData();
                        Uri oneImage = data.getData();

                        if (multipleImage != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    String path = bipmap(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getClipData().getItemAt(i).getUri()));
                                    // A failed write ("" path) adds no item, but countfoto still
                                    // advances, so the next file gets a new number.
                                    if (path.isEmpty()) {
                                        countfoto++;
                                        continue;
                                    }

                                    File file = new File(path);
                                    ItemImage item = new ItemImage(i + 1, path, file.getName());
                                    mPathitems.add(item);
                                    mPathitemsEdit.add(item);
                                    mMode.add("add");

                                } catch (IOException error) {
                                    error.printStackTrace();
                                }
                                countfoto++;
                            }
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(item);
                            // Adding Items to the List
                            InitializeValues();
                        }
                    });
                }
            }
            break;

            // Adds the photo the capture screen saved, read from
            // CaptureAlatBuktiAaps5b.fileaaps5b, marks it "add" and rebuilds the grid.
            case REQUEST_CAMERA: {
                if (resultCode == Activity.RESULT_OK) {
                    mItemList.clear();
                    Pathitems.clear();
                    ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(), CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    item.setColumnSpan(1);
                    item.setRowSpan(1);
                    // The position is currentOffset + 1; the runnable below then grows
                    // currentOffset by the whole list size.
                    item.setPosition(currentOffset + 1);
                    mPathitems.add(item);
                    mPathitemsEdit.add(item);
                    mMode.add("add");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(item);
                            // Adding Items to the List
                            InitializeValues();
                        }
                    });
                    countfoto++;
                }
            }
            break;

            // Replaces one photo. The "countfoto" extra is the zero-based slot; the old file name
            // goes into imageJsonDel for deletion from storage, and the new item takes its place.
            case REQUEST_CAMERA_EDIT: {
                if (resultCode == Activity.RESULT_OK) {

                    // This branch reads data.getExtras() with no null check, so the result intent
                    // must carry extras.
                    Bundle resultbundle = data.getExtras();
                    String gambar_ok = resultbundle.getString("gambar_ok");
                    String cf = resultbundle.getString("countfoto");
                    mItemList.clear();
                    Pathitems.clear();

                    ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(), CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    item.setColumnSpan(1);
                    item.setRowSpan(1);
                    item.setPosition(currentOffset + 1);
                    imageJsonDel.put(mPathitems.get(Integer.valueOf(cf)).getImageName());
                    mPathitems.set(Integer.valueOf(cf), item);
                    mPathitemsEdit.add(item);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(item);
                            // Adding Items to the List
                            InitializeValues();
                        }
                    });

                }
            }
            break;

            // Every picked image replaces the slot at AdapterImageEditAaps5b.posisigaleri, so with
            // several picks the last one stays. Each replaced name is queued in imageJsonDel.
            // mMode is not changed, so the slot keeps its earlier mode.
            case REQUEST_GALLERY_EDIT: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData multipleImage = data.getClipData();
                        Uri oneImage = data.getData();

                        if (multipleImage != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    String path = bipmapedit(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getClipData().getItemAt(i).getUri()));
                                    // A failed write takes the catch path, so the slot keeps its
                                    // current photo.
                                    if (path.isEmpty()) throw new IOException();
                                    File file = new File(path);
                                    ItemImage item = new ItemImage((i + 1), path, file.getName());
                                    Log.d("new fi", file.getName());
                                    Log.d("dele", mPathitems.get(Integer.valueOf(AdapterImageEditAaps5b.posisigaleri)).getImageName());
                                    imageJsonDel.put(mPathitems.get(Integer.valueOf(AdapterImageEditAaps5b.posisigaleri)).getImageName());
                                    mPathitems.set(Integer.valueOf(AdapterImageEditAaps5b.posisigaleri), item);
                                    mPathitemsEdit.add(item);

                                } catch (IOException error) {
                                    error.printStackTrace();
                                }
                            }
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(item);
                            // Adding Items to the List
                            InitializeValues();
                        }
                    });
                }
            }
            break;
        }
    }

    /**
     * Deletes each queued name from Firebase Storage under the same folder uploadImage writes to.
     * The list is copied through toString() before the loop. Parse errors and delete failures are
     * ignored.
     */
    private void deleteImage() {
        try {
            JSONArray foto = new JSONArray(imageJsonDel.toString());
            for (int j = 0; j < foto.length(); j++) {
                StorageReference deleteRef = storageReference.child(MainActivity.AlatBukti + "C2B/" + MainActivity.PathLevel + "/" + foto.getString(j));

                // Task listeners added without an executor run on the main thread, so the snackbar
                // can be shown from the posted runnable.
                deleteRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Handler mUpdateUIHandler = new Handler();
                        mUpdateUIHandler.post(new Runnable() {
                            @Override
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
     * Rebuilds imageJsonOff from the photos whose files still exist on disk, keeping their grid
     * order.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();
        File f = null;
        for (int i = 0; i < mPathitems.size(); i++) {
            f = new File(mPathitems.get(i).getImagePath());
            if (f.exists()) {
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }

    /**
     * Nothing is uploaded when no photo was added or replaced in this session; otherwise every
     * photo in mPathitems whose file exists is uploaded, not only the changed ones.
     */
    private void uploadImage() {
        jmlfotoupload = 0;
        if (mPathitemsEdit.size() == 0) {

        } else {
            File f = null;
            int jmlada = 0;
            // The first pass counts the files that exist, so the success check knows how many
            // uploads to wait for.
            for (int i = 0; i < mPathitems.size(); i++) {
                if (new File(mPathitems.get(i).getImagePath()).exists()) {
                    jmlada++;
                }
            }
            final int jmlfotoada = jmlada;
            for (int i = 0; i < mPathitems.size(); i++) {
                f = new File(mPathitems.get(i).getImagePath());
                if (f.exists()) {
                    Uri fileDir = Uri.fromFile(f);
                    // The storage path is AlatBukti + "C2B/" + PathLevel + "/" + file name, the
                    // same folder that deleteImage removes from.
                    StorageReference alatbukti = storageReference.child(MainActivity.AlatBukti + "C2B/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
                    alatbukti.putFile(fileDir)
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    Handler mUpdateUIHandler = new Handler();
                                    mUpdateUIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // With 4 items of which 3 exist, jmlfotoada is 3, and
                                            // the third completed upload triggers the dialog. Each
                                            // success also shows an "Uploaded" snackbar.
                                            jmlfotoupload++;
                                            // The success dialog appears when the number of
                                            // finished uploads equals the number of photos found
                                            // locally.
                                            if (jmlfotoada == jmlfotoupload) {
                                                pDialog.dismiss();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        new SweetAlertDialog(A1ps2bEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
                                    });//Update State / UI after upload.

                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    // A failure closes the progress dialog and shows "Failed"; the
                                    // uploads that later succeed still count toward jmlfotoada.
                                    Handler mUpdateUIHandler = new Handler();
                                    mUpdateUIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Handle unsuccessful uploads
                                            pDialog.dismiss();
                                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                        }
                                    });//Update State / UI after upload.

                                }
                            })
                            .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                    long totalmb = taskSnapshot.getBytesTransferred();
                                    long totalsize = taskSnapshot.getTotalByteCount();
                                }
                            });
                }
            }
        }
    }

    /**
     * Sends the edit to the API. The request is queued from doInBackground, and every result is
     * handled in the OkHttp callbacks.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {
        public SendFile() {
            super();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();

        }

        protected Boolean doInBackground(Void... params) {
            // The connect, write and read timeouts come from string resources parsed as integers,
            // in seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            String currenttime = Utils.getCurrentTimeUsingDate();

            MultipartBody.Builder req = new MultipartBody.Builder()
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
                    .addFormDataPart("UpdateWaktu", currenttime);
            // Must run before AlatBukti is added, because it rebuilds imageJsonI and imageJsonOff
            // from the current photo list.
            setImage();
            req.addFormDataPart("AlatBukti", imageJsonI.toString());
            // A candidate value is sent only for existing candidates: with jumlahcalon 3, only
            // Nilai1, Nilai2 and Nilai3 are added. Counts above 5 add nothing past Nilai5.
            for (int i = 0; i < jumlahcalon; i++) {
                if (i == 0) {
                    req.addFormDataPart("Nilai1", paslon01);
                }
                if (i == 1) {
                    req.addFormDataPart("Nilai2", paslon02);
                }
                if (i == 2) {
                    req.addFormDataPart("Nilai3", paslon03);
                }
                if (i == 3) {
                    req.addFormDataPart("Nilai4", paslon04);
                }
                if (i == 4) {
                    req.addFormDataPart("Nilai5", paslon05);
                }
            }

            RequestBody reqb = req.build();
            final Request request;
            // The call goes to the API base URL + "a1ps2b/edit/" + idhis, with the key from
            // gb.getAPIKey() in the Auth header.
            request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(A1ps2bEditActivity.this) + "a1ps2b/edit/" + idhis)
                    .post(reqb)
                    .build();

            // enqueue returns at once, so doInBackground returns true before any reply arrives,
            // and onPostExecute does nothing; the outcome is handled only in these callbacks.
            client.newCall(request)
                    .enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // A network failure closes the progress dialog and shows the
                            // connection message; local data is left unchanged.
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String myResponse = response.body().string();
                            try {
                                JSONObject main_object = new JSONObject(myResponse);
                                err_no = main_object.getString("status").toString();
                                err_msg = main_object.getString("message").toString();

                                // Only the status string "200" counts as success; any other status
                                // shows the server's message.
                                if (err_no.equals("200")) {
                                    // When no photo was added or replaced, success is shown here;
                                    // otherwise uploadImage shows it after all uploads finish.
                                    if (mPathitemsEdit.size() == 0) {
                                        pDialog.dismiss();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new SweetAlertDialog(A1ps2bEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText("Berhasil!")
                                                        .setContentText("Data anda berhasil disimpan :)")
                                                        .setConfirmText("OK")
                                                        .show();
                                                mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                mllbtnSubmit.setEnabled(false);
                                            }
                                        });
                                    }
                                    // Deletion and upload start asynchronously, and the local
                                    // record is updated right after without waiting for them.
                                    deleteImage();
                                    uploadImage();
                                    String timeStamp = Utils.getCurrentTimeUsingDate();
                                    // imageJsonOff here is the name list setImage built for this
                                    // request.
                                    A1ps2b a1ps2b = new A1ps2b(0, paslon01, paslon02, paslon03, paslon04, paslon05
                                            , sdpt, sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah, imageJsonOff.toString(),"", "", MainActivity.user_id, timeStamp
                                            , latitude, longitude, "0");
                                    sqldb.updateA1ps2b(a1ps2b);
                                } else {
                                    pDialog.dismiss();
                                    Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                pDialog.dismiss();
                                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });

            return true;
        }

        protected void onPostExecute(final Boolean success) {
        }
    }

    /**
     * Rebuilds both arrays from every photo, whether or not its file exists: the storage path
     * AlatBukti + "C2B/" + PathLevel + "/" + name for the server, and the bare name for the local
     * record.
     */
    private void setImage() {
        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();

        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti + "C2B/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow closes the screen with a slide animation.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
