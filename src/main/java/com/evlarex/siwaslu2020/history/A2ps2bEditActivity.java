/*
 * Edits a stored A2ps2b record. The record holds up to five candidate values, the DPT, DPTB, DPK
 * and TPHP counts, the suara sah and tidak sah totals, and 2 to 10 evidence photos. onCreate fills
 * the fields from SQLite, shows one slot per Bupati row of MainActivity.idkabupaten, and attaches
 * formatting and auto-sum watchers. Picked or captured photos are rescaled, saved under the app
 * data directory and kept in mPathitems; mPathitemsEdit and imageJsonDel record what was added or
 * replaced. Online submit posts a multipart form, then syncs photos with Firebase Storage and
 * updates the local row, while offline submit only updates that row.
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
import com.evlarex.siwaslu2020.model.A2ps2b;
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
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class A2ps2bEditActivity extends AppCompatActivity {

    /**
     * Log tag used by CurrencyTextWatcher's trace output.
     */
    protected static final String TAG = A2ps2bEditActivity.class.getSimpleName();
    /**
     * Checked on each submit click to choose between the server path and the local-only path.
     */
    private ConnectionDetector cd;
    /**
     * err_no and err_msg receive the status and message fields of the edit endpoint's JSON reply
     * inside SendFile's callback.
     */
    private String err_msg, err_no, error_pesan = "";
    private String error_code = "0";
    String alatbukti = "";
    String stateFullBodyPhoto = "";
    /**
     * Number of photos counted so far: one per stored photo in loadDataOffline plus one per camera
     * or gallery pick. bipmap names a new file AlatBukti(countfoto + 1), so a form loaded with 3
     * photos saves its next gallery pick as AlatBukti4_ followed by timeMillis.
     */
    int countfoto = 0;
    /**
     * Reset to 0 when the full-body photo area is tapped; takePhotoFromCameraEdit passes it to the
     * capture activity as the countfoto extra.
     */
    int countfotoedit = 0;
    /**
     * These stay "0" unless SubmitOffline gets a GPS fix. Both submit paths store them in the
     * local row.
     */
    String latitude = "0", longitude="0";

    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds a single ItemImageAdd wrapping mPathitems. Each change clears it and adds a fresh
     * wrapper, because InitializeValues reads only index 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Current photos in display order. Each item's image name is both the file name in the local
     * evidence directory and the last segment of its Firebase Storage path. The list length is
     * what InputValidation limits to 2 to 10.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Every photo added or substituted during this visit. When it is empty, SendFile shows success
     * right after the server reply and uploadImage does nothing. When it is not empty, the success
     * dialog waits for the uploads to finish.
     */
    ArrayList<ItemImage> mPathitemsEdit = new ArrayList<>();
    /**
     * Runs parallel to mPathitems and is handed to the adapter. It holds "edit" for each photo
     * loaded from the record and "add" for each photo appended here. Replacing a photo in place
     * leaves its entry unchanged.
     */
    List<String> mMode = new ArrayList<>();
    /**
     * File names of photos replaced in place. After a successful server reply, deleteImage removes
     * each one from Firebase Storage under the same path prefix that the uploads use.
     */
    JSONArray imageJsonDel = new JSONArray();

    /**
     * Local database that supplies the stored record, the candidate rows and the menu-access
     * dates, and receives the updated record.
     */
    SQLiteHelper sqldb;

    FirebaseStorage storage;
    /**
     * Root reference of the Firebase Storage bucket; the upload and delete paths are built under
     * it.
     */
    StorageReference storageReference;
    /**
     * Set once per onCreate from the current time. It is the shared suffix of every file name this
     * screen writes, so names within a visit differ only by their counter part. It is also passed
     * to the capture activity.
     */
    public static String timeMillis;
    private AsymmetricRecyclerView         recyclerView;
    /**
     * InitializeValues runs after every photo change. This flag stops the spacing decoration from
     * being added again, since each extra decoration would widen the gaps further.
     */
    private boolean spacesDecorationAdded = false;
    //Pagination
    int currentOffset = 0;
    /**
     * Passed to the adapter as the display size; it equals the 10-photo ceiling in
     * InputValidation.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;

    /**
     * File names for the local table. ImageOff keeps only names whose file exists on disk, while
     * setImage lists every name in mPathitems.
     */
    JSONArray imageJsonOff = new JSONArray();
    /**
     * Number of Bupati rows read by loadBupatiLocal. It decides which candidate slots are shown,
     * which PASLON fields InputValidation requires and how many NilaiN parts SendFile posts.
     * Counts above 5 show no extra slot.
     */
    int jumlahcalon=0;
    /**
     * Full Firebase Storage paths of the photos. setImage builds them and SendFile sends them as
     * the AlatBukti form part.
     */
    JSONArray imageJsonI = new JSONArray();

    /**
     * Input window taken from the first MenuAkses row for form "5b", compared with today in
     * onCreate.
     */
    String tglmulai, tglselesai;
    String today;

    EditText met_paslon01,met_paslon02,met_paslon03,met_paslon04,met_paslon05,
            met_dpt,met_dptb,met_dpk,met_tphp,met_suara_sah,met_suara_tidak_sah,met_sahtidaksah;
    TextView mtvNamapaslon01,mtvAliaspaslon01,mtvNamapaslon02,mtvAliaspaslon02,mtvNamapaslon03,mtvAliaspaslon03,mtvNamapaslon04,mtvAliaspaslon04,mtvNamapaslon05,mtvAliaspaslon05,mtvMessageAll;
    LinearLayout mllpaslon01,mllpaslon02,mllpaslon03,mllpaslon04,mllpaslon05,mllbtnSubmit,mllTakeFullBodyPhoto;
    NestedScrollView mnvGub;
    ImageView mivpaslon01,mivpaslon02,mivpaslon03,mivpaslon04,mivpaslon05;
    ImageView mivFotoFullBody;
    RelativeLayout mrlTakeFullBodyPhoto;
    /**
     * Record key from the launching intent, appended to the edit endpoint URL.
     */
    String idhis;

    /**
     * Field texts with every '.' removed, so "1.250" becomes "1250". Submit and SubmitOffline
     * refresh them before InputValidation, and SendFile and the offline save send these exact
     * strings.
     */
    String paslon01, paslon02,paslon03,paslon04,paslon05, sdpt, sdptb, sdpk, tphp, ssuara_sah,ssuara_tidak_sah,ssahtidaksah;
    /**
     * Photo of the candidate being handled in loadBupatiLocal's loop; the image Runnables read it
     * while it still holds that candidate's value.
     */
    String foto;

    String namacalon01, aliascalon01, fotocalon1;
    String namacalon02, aliascalon02, fotocalon2;
    String namacalon03, aliascalon03, fotocalon3;
    String namacalon04, aliascalon04, fotocalon4;
    String namacalon05, aliascalon05, fotocalon5;

    /**
     * One progress dialog shared by both submit paths, the upload callbacks and the data loaders.
     * Whichever path finishes or fails dismisses it.
     */
    SweetAlertDialog pDialog;
    GPSTracker gps;

    /**
     * Request codes for startActivityForResult. The camera and gallery pair append photos, and the
     * _EDIT pair replace one photo in place.
     */
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY_EDIT = 4;
    private static final int REQUEST_CAMERA_EDIT = 3;
    /**
     * Count of uploads finished in the current uploadImage run, compared there with the number of
     * photos found on disk.
     */
    int jmlfotoupload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2ps2b_edit);

        cd = new ConnectionDetector(this);

        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        // A new value per activity creation. Every photo saved on this screen shares it, so files
        // from separate visits carry different suffixes even when their counters match.
        timeMillis = Long.toString(System.currentTimeMillis());
        // Built here but shown only when a submit is confirmed.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.apbMain);

        sqldb = new SQLiteHelper(this);

        // loadBupatiLocal counts candidates upward from this value, so it must be zero before that
        // call.
        jumlahcalon = 0;

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // The launching intent must carry an extras bundle holding "idhis".
        Bundle b = getIntent().getExtras();
        idhis = b.getString("idhis");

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
        // Chooses the path at click time: with a connection Submit posts to the server, without
        // one SubmitOffline writes only the local row. The date checks further down may replace
        // this listener.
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

        recyclerView = (AsymmetricRecyclerView) findViewById(R.id.recyclerView);

        mtvMessageAll = (TextView) findViewById(R.id.tvMessageAll);

        // Opens the add-photo dialog and also clears countfotoedit to 0.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countfotoedit = 0;
                showPictureDialog();
            }
        });

        // Every number field gets the grouping formatter, which rewrites 12345 as 12.345 while the
        // user types. These watchers are attached before the sum watchers below.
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

        // Keeps TPHP equal to DPT + DPTB + DPK. The new DPT text comes from s and the other two
        // are read from their fields. '.' separators are dropped and empty values count as 0. For
        // DPT "1.200", DPTB "30" and DPK empty, TPHP receives nominal("1230").
        met_dpt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println ("Text ["+s+"]");
                Long   lTotalSuara          = Long.valueOf("0");
                String sSuaraNilaiDPTB      = met_dptb.getText().toString();
                String sSuaraNilaiDPK       = met_dpk.getText().toString();
                String sDigitsSTotalSuara       = "0";
                String sDigitsSSuaraNilaiDPTB   = "0";
                String sDigitsSSuaraNilaiDPK    = "0";
                String sNilaiInput = ""+s.toString().replace(".","");
                sDigitsSSuaraNilaiDPTB          = sSuaraNilaiDPTB.replace(".","");
                sDigitsSSuaraNilaiDPK           = sSuaraNilaiDPK.replace(".","");

                if(sDigitsSSuaraNilaiDPTB.equals("")){
                    sDigitsSSuaraNilaiDPTB = "0";
                }
                if(sDigitsSSuaraNilaiDPK.equals("")){
                    sDigitsSSuaraNilaiDPK = "0";
                }

                if(!sNilaiInput.equals("")){
                    sDigitsSTotalSuara  = sNilaiInput.toString();}

                lTotalSuara = Long.valueOf(sDigitsSTotalSuara) + Long.valueOf(sDigitsSSuaraNilaiDPTB) + Long.valueOf(sDigitsSSuaraNilaiDPK);
                // Setting TPHP fires TPHP's own CurrencyTextWatcher, so the sum is regrouped there
                // as well. This watcher also fires each time the formatter rewrites DPT, so TPHP
                // follows the formatted value.
                met_tphp.setText(MainActivity.nominal( Long.toString(lTotalSuara)));
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}
        });

        // Same sum as the DPT watcher, except that the new DPTB text comes from s and DPT and DPK
        // are read from their fields.
        met_dptb.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println ("Text ["+s+"]");
                Long   lTotalSuara          = Long.valueOf("0");
                String sSuaraNilaiDPT      = met_dpt.getText().toString();
                String sSuaraNilaiDPK       = met_dpk.getText().toString();
                String sDigitsSTotalSuara       = "0";
                String sDigitsSSuaraNilaiDPT   = "0";
                String sDigitsSSuaraNilaiDPK    = "0";
                String sNilaiInput = ""+s.toString().replace(".","");
                sDigitsSSuaraNilaiDPT          = sSuaraNilaiDPT.replace(".","");
                sDigitsSSuaraNilaiDPK           = sSuaraNilaiDPK.replace(".","");

                if(sDigitsSSuaraNilaiDPT.equals("")){
                    sDigitsSSuaraNilaiDPT = "0";
                }
                if(sDigitsSSuaraNilaiDPK.equals("")){
                    sDigitsSSuaraNilaiDPK = "0";
                }

                if(!sNilaiInput.equals("")){
                    sDigitsSTotalSuara  = sNilaiInput.toString();}

                lTotalSuara = Long.valueOf(sDigitsSTotalSuara) + Long.valueOf(sDigitsSSuaraNilaiDPT) + Long.valueOf(sDigitsSSuaraNilaiDPK);
                met_tphp.setText(MainActivity.nominal( Long.toString(lTotalSuara)));
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}
        });

        // Same sum again, with the new DPK text taken from s and DPT and DPTB read from their
        // fields.
        met_dpk.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println ("Text ["+s+"]");
                Long   lTotalSuara          = Long.valueOf("0");
                String sSuaraNilaiDPT      = met_dpt.getText().toString();
                String sSuaraNilaiDPTB       = met_dptb.getText().toString();
                String sDigitsSTotalSuara       = "0";
                String sDigitsSSuaraNilaiDPT   = "0";
                String sDigitsSSuaraNilaiDPTB    = "0";
                String sNilaiInput = ""+s.toString().replace(".","");
                sDigitsSSuaraNilaiDPT          = sSuaraNilaiDPT.replace(".","");
                sDigitsSSuaraNilaiDPTB           = sSuaraNilaiDPTB.replace(".","");

                if(sDigitsSSuaraNilaiDPT.equals("")){
                    sDigitsSSuaraNilaiDPT = "0";
                }
                if(sDigitsSSuaraNilaiDPTB.equals("")){
                    sDigitsSSuaraNilaiDPTB = "0";
                }

                if(!sNilaiInput.equals("")){
                    sDigitsSTotalSuara  = sNilaiInput.toString();}

                lTotalSuara = Long.valueOf(sDigitsSTotalSuara) + Long.valueOf(sDigitsSSuaraNilaiDPT) + Long.valueOf(sDigitsSSuaraNilaiDPTB);
                met_tphp.setText(MainActivity.nominal( Long.toString(lTotalSuara)));
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}
        });

        // Keeps the combined total equal to suara sah + suara tidak sah, with an empty side
        // counting as 0. Sah "1.000" with tidak sah empty gives nominal("1000").
        met_suara_sah.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println ("Text ["+s+"]");
                Long   lTotalSuara          = Long.valueOf("0");
                String sSuaraTidakSah      = met_suara_tidak_sah.getText().toString();
                String sDigitsSTotalSuara       = "0";
                String sDigitsSSuaraTidakSah   = "0";
                String sNilaiInput = ""+s.toString().replace(".","");
                sDigitsSSuaraTidakSah          = sSuaraTidakSah.replace(".","");

                if(sDigitsSSuaraTidakSah.equals("")){
                    sDigitsSSuaraTidakSah = "0";
                }

                if(!sNilaiInput.equals("")){
                    sDigitsSTotalSuara  = sNilaiInput.toString();}

                lTotalSuara = Long.valueOf(sDigitsSTotalSuara) + Long.valueOf(sDigitsSSuaraTidakSah );
                met_sahtidaksah.setText(MainActivity.nominal( Long.toString(lTotalSuara)));
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}
        });

        // Mirror of the watcher above: the new tidak sah text comes from s and the sah value is
        // read from its field.
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println ("Text ["+s+"]");
                Long   lTotalSuara          = Long.valueOf("0");
                String sSuaraSah      = met_suara_sah.getText().toString();
                String sDigitsSTotalSuara       = "0";
                String sDigitsSSuaraSah   = "0";
                String sNilaiInput = ""+s.toString().replace(".","");
                sDigitsSSuaraSah          = sSuaraSah.replace(".","");

                if(sDigitsSSuaraSah.equals("")){
                    sDigitsSSuaraSah = "0";
                }

                if(!sNilaiInput.equals("")){
                    sDigitsSTotalSuara  = sNilaiInput.toString();}

                lTotalSuara = Long.valueOf(sDigitsSTotalSuara) + Long.valueOf(sDigitsSSuaraSah );
                met_sahtidaksah.setText(MainActivity.nominal( Long.toString(lTotalSuara)));
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}
        });

        // loadDataOffline runs first so the stored values are on screen before the candidate slots
        // are filled. Both run after the watchers are attached, so loaded values pass through the
        // formatter and the sum watchers.
        loadDataOffline();
        loadBupatiLocal();

        // Input-window check for form "5b" at the user's level. Only the first matching row is
        // used, and only when its validasi flag is "1".
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5b");
        if (menuAkses.size() != 0) {
            tglmulai = menuAkses.get(0).gettglmulai();
            tglselesai = menuAkses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            if (menuAkses.get(0).getvalidasi().equals("1")){
                // When compareDates(today, tglmulai) is false, the submit button is rewired to
                // show the start date instead of submitting, and the message line shows it too.
                if(!Utils.compareDates(today, tglmulai)){
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(A2ps2bEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
                // Runs after the start-date check. If it also matches, this listener replaces the
                // earlier one, because a view keeps only one click listener.
                if (Utils.compareDates(today, tglselesai)){
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(A2ps2bEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });

                }
            }
        }

        // Pans the window instead of resizing it when the keyboard opens, so the focused field
        // stays visible.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Dialog anchored at the bottom whose camera and media choices lead to the replace-in-place
     * flows. Each choice starts its activity and then dismisses the dialog.
     */
    private void showPictureDialogEdit(){
        final android.app.AlertDialog dialog =  new android.app.AlertDialog.Builder(A2ps2bEditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The option views belong to the layout set with setView, so they are looked up only after
        // show has installed it.
        dialog.show();
        LinearLayout llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCameraEdit();
                dialog.dismiss();
            }
        });

        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallaryEdit();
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
     * Same dialog as showPictureDialogEdit, but its camera and media choices append new photos
     * rather than replace one.
     */
    private void showPictureDialog(){
        final android.app.AlertDialog dialog =  new android.app.AlertDialog.Builder(A2ps2bEditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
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
     * If the photo app named by GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME is present, opens its
     * picker with multiple selection under REQUEST_GALLERY. Otherwise it shows a snackbar whose
     * INSTALL action opens that package's store page.
     */
    public void choosePhotoFromGallary() {
        // GOOGLE PHOTOS is available
        if(GlobalVariable.isGooglePhotosInstalled(this)) {
            // Google Photos App
            Intent gallaryIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallaryIntent.setType("image/*");
            // setPackage limits the pick to that one app. If it still cannot be resolved, the
            // exception is only logged and nothing opens.
            gallaryIntent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            gallaryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                startActivityForResult(Intent.createChooser(gallaryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {
            // Message to user to DOWNLOAD Google Photos on Play Store
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse("market://details?id="+GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent linkGP = new Intent(Intent.ACTION_VIEW,uri);
                            startActivity(linkGP);
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            // The explicit 5000 ms duration replaces the LENGTH_LONG given to make.
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * Opens any image picker with multiple selection. Each returned image replaces the photo at
     * AdapterImageEditAaps5b.posisigaleri.
     */
    public void choosePhotoFromGallaryEdit() {
        Intent gallaryIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallaryIntent.setType("image/*");
        gallaryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(gallaryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY_EDIT);
    }

    /*
    * Take a photo from camera
    * */
    private void takePhotoFromCamera() {
        // The capture activity receives the current count and the shared timeMillis suffix. Its
        // result is handled under REQUEST_CAMERA by reading the static
        // CaptureAlatBuktiAaps5b.fileaaps5b.
        Intent intent = new Intent(this, CaptureAlatBuktiAaps5b.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        intent.putExtra("timeMillis", timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void takePhotoFromCameraEdit() {
        // Passes countfotoedit instead of countfoto and sends no timeMillis extra.
        Intent intent = new Intent(this, CaptureAlatBuktiAaps5b.class);
        intent.putExtra("countfoto", Integer.toString(countfotoedit));
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Full-screen zoomable preview. gambarlocal "1" means namafoto is a local file path; any other
     * value is loaded as a URI string. Exceptions thrown while starting the load are only printed.
     */
    private void getfoto(String namafoto, String gambarlocal){
        final AlertDialog dialog =  new AlertDialog.Builder(A2ps2bEditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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
            if(gambarlocal.equals("1")){
                File myImageFile = new File(namafoto);
                Picasso.with(this).load(myImageFile).placeholder(R.drawable.nopic).fit().into(ivImage);
            }else{
                Picasso.with(this).load(namafoto).placeholder(R.drawable.nopic).fit().into(ivImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a whole asset into a UTF-8 string, sizing the buffer by available() and filling it
     * with one read. Returns null if the asset cannot be opened or read.
     */
    public String getAssetsJSON(String jsonname) {
        String json = null;
        try {
            InputStream is = getAssets().open(jsonname);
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
     * Reads the Bupati rows for MainActivity.idkabupaten in the order returned and fills candidate
     * slots 1 to 5 as jumlahcalon counts up. Rows past the fifth only raise the count. An alias
     * stored as the text "null" is shown empty.
     */
    private void loadBupatiLocal() {
        List<Bupati> bupati;
        bupati = sqldb.getBupatiByKabupaten(MainActivity.idkabupaten);
        for (int x = 0; x < bupati.size(); x++) {
            foto = bupati.get(x).getFoto();
            if(jumlahcalon == 0){
                namacalon01 = bupati.get(x).getNama();
                aliascalon01 = bupati.get(x).getAlias().equals("null")?"":bupati.get(x).getAlias();
                fotocalon1 = foto;
                // Called from onCreate on the UI thread, runOnUiThread runs this at once, so foto
                // still holds this candidate's photo. A path containing MainActivity.gb.getDir()
                // loads as a local file; any other value loads as a URI string.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon1.indexOf(MainActivity.gb.getDir()) != -1) {
                            File myImageFile = new File(foto);
                            Picasso.with(A2ps2bEditActivity.this).load(myImageFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        } else {
                            Picasso.with(A2ps2bEditActivity.this).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        }
                    }
                });
            }else if(jumlahcalon == 1){
                fotocalon2 = foto;
                namacalon02 = bupati.get(x).getNama();
                aliascalon02 = bupati.get(x).getAlias().equals("null")?"":bupati.get(x).getAlias();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon2.indexOf(MainActivity.gb.getDir()) != -1) {
                            File myImageFile = new File(foto);
                            Picasso.with(A2ps2bEditActivity.this).load(myImageFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        } else {
                            Picasso.with(A2ps2bEditActivity.this).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }
                    }
                });
            }else if(jumlahcalon == 2){
                fotocalon3 = foto;
                namacalon03 = bupati.get(x).getNama();
                aliascalon03 = bupati.get(x).getAlias().equals("null")?"":bupati.get(x).getAlias();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon3.indexOf(MainActivity.gb.getDir()) != -1) {
                            File myImageFile = new File(foto);
                            Picasso.with(A2ps2bEditActivity.this).load(myImageFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        } else {
                            Picasso.with(A2ps2bEditActivity.this).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        }
                    }
                });
            }else if(jumlahcalon == 3){
                fotocalon4 = foto;
                namacalon04 = bupati.get(x).getNama();
                aliascalon04 = bupati.get(x).getAlias().equals("null")?"":bupati.get(x).getAlias();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon4.indexOf(MainActivity.gb.getDir()) != -1) {
                            File myImageFile = new File(foto);
                            Picasso.with(A2ps2bEditActivity.this).load(myImageFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        } else {
                            Picasso.with(A2ps2bEditActivity.this).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        }
                    }
                });
            }else if(jumlahcalon == 4){
                fotocalon5 = foto;
                namacalon05 = bupati.get(x).getNama();
                aliascalon05 = bupati.get(x).getAlias().equals("null")?"":bupati.get(x).getAlias();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon5.indexOf(MainActivity.gb.getDir()) != -1) {
                            File myImageFile = new File(foto);
                            Picasso.with(A2ps2bEditActivity.this).load(myImageFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                        } else {
                            Picasso.with(A2ps2bEditActivity.this).load(fotocalon5).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                        }
                    }
                });
            }
            // Incremented for every row, so after the loop it equals the number of rows read.
            jumlahcalon = jumlahcalon + 1;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    // Shows slots 1 to jumlahcalon with their names and aliases. With 3
                    // candidates, slots 4 and 5 keep whatever visibility the layout gave them.
                    if(jumlahcalon == 1){
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                    }
                    if(jumlahcalon == 2){
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);
                    }
                    if(jumlahcalon == 3){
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
                    if(jumlahcalon == 4){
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
                    if(jumlahcalon == 5){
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
        // With no candidates, the whole scroll view holding the slots is hidden.
        if(jumlahcalon == 0){
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the stored record into the fields and its photo list into mPathitems. Each row
     * returned by getA2ps2bAll is written in turn, so with several rows the last one stays on
     * screen. With no rows, the fields stay empty and InitializeValues is not called.
     */
    private void loadDataOffline(){

        List<A2ps2b> a2ps2b;

        a2ps2b = sqldb.getA2ps2bAll();
        for (int x = 0; x < a2ps2b.size(); x++) {
            String nilai1 = a2ps2b.get(x).getNilai1();
            String nilai2 = a2ps2b.get(x).getNilai2();
            String nilai3 = a2ps2b.get(x).getNilai3();
            String nilai4 = a2ps2b.get(x).getNilai4();
            String nilai5 = a2ps2b.get(x).getNilai5();
            String nilaiDPT = a2ps2b.get(x).getNilaiDPT();
            String nilaiDPTB = a2ps2b.get(x).getNilaiDPTB();
            String nilaiDPK = a2ps2b.get(x).getNilaiDPK();
            String nilaiTPHP = a2ps2b.get(x).getNilaiTPHP();
            String nilaiSuaraSah = a2ps2b.get(x).getNilaiSuaraSah();
            String nilaiSuaraTidakSah = a2ps2b.get(x).getNilaiSuaraTidakSah();
            String nilaiSuaraSahtidakSah = a2ps2b.get(x).getNilaiSuaraSahTidakSah();
            String alatbukti = a2ps2b.get(x).getAlatBukti();

            // Empty values for candidates 2 to 5 become "0" before formatting; nilai1 is passed
            // through as stored.
            if (nilai2.isEmpty()) {
                nilai2 = "0";
            }
            if (nilai3.isEmpty()) {
                nilai3 = "0";
            }
            if (nilai4.isEmpty()) {
                nilai4 = "0";
            }
            if (nilai5.isEmpty()) {
                nilai5 = "0";
            }

            met_paslon01.setText(MainActivity.nominal(nilai1));
            met_paslon02.setText(MainActivity.nominal(nilai2));
            met_paslon03.setText(MainActivity.nominal(nilai3));
            met_paslon04.setText(MainActivity.nominal(nilai4));
            met_paslon05.setText(MainActivity.nominal(nilai5));
            met_dpt.setText(MainActivity.nominal(nilaiDPT));
            met_dptb.setText(MainActivity.nominal(nilaiDPTB));
            met_dpk.setText(MainActivity.nominal(nilaiDPK));
            // TPHP and the combined total are set after their inputs, so the stored totals replace
            // whatever the sum watchers computed from DPT, DPTB, DPK, sah and tidak sah a moment
            // earlier.
            met_tphp.setText(MainActivity.nominal(nilaiTPHP));
            met_suara_sah.setText(MainActivity.nominal(nilaiSuaraSah));
            met_suara_tidak_sah.setText(MainActivity.nominal(nilaiSuaraTidakSah));
            met_sahtidaksah.setText(MainActivity.nominal(nilaiSuaraSahtidakSah));

            try {
                // alatbukti is a JSON array of file names. Each name becomes a path under the data
                // directory's parent, gb.getDir() and gb.getDirAlatBukti(). A parse failure is
                // swallowed; if it happens on this line, the lists keep their previous content.
                JSONArray ja_alatbukti = new JSONArray(alatbukti);
                mItemList.clear();
                mPathitems.clear();
                mMode.clear();
                for (int i = 0; i < ja_alatbukti.length(); i++) {
                    // The static CaptureAlatBuktiAaps5b.fileaaps5b is reassigned for each name, so
                    // afterwards it points at the last stored photo.
                    CaptureAlatBuktiAaps5b.fileaaps5b = new File(getFilesDir().getParentFile().getPath()+ "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() +"/" + ja_alatbukti.getString(i));
                    ItemImage itmimage = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(),CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    mPathitems.add(itmimage);
                    // Loaded photos are marked "edit" and each raises countfoto, so files saved
                    // later are numbered after them.
                    mMode.add("edit");
                    countfoto++;
                }
            }catch (Exception e){
            }

            // Already on the UI thread, so this runs at once. It wraps the list for the adapter
            // and advances currentOffset by the loaded count.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    currentOffset += mPathitems.size();
                    ItemImageAdd images = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                    mItemList.add(images);
                    InitializeValues();
                }
            });
        }
    }

    /**
     * Copies the fields without '.' into the shared strings and validates them. After the user
     * confirms, it starts SendFile, which reads those same strings.
     */
    private void Submit(){
        paslon01             = met_paslon01.getText().toString().replace(".", "");
        paslon02             = met_paslon02.getText().toString().replace(".", "");
        paslon03             = met_paslon03.getText().toString().replace(".", "");
        paslon04             = met_paslon04.getText().toString().replace(".", "");
        paslon05             = met_paslon05.getText().toString().replace(".", "");
        sdpt                 = met_dpt.getText().toString().replace(".", "");
        sdptb                 = met_dptb.getText().toString().replace(".", "");
        sdpk                 = met_dpk.getText().toString().replace(".", "");
        tphp                 = met_tphp.getText().toString().replace(".", "");
        ssuara_sah           = met_suara_sah.getText().toString().replace(".", "");
        ssuara_tidak_sah     = met_suara_tidak_sah.getText().toString().replace(".", "");
        ssahtidaksah         = met_sahtidaksah.getText().toString().replace(".", "");

        if (InputValidation()) {
            new SweetAlertDialog(A2ps2bEditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            // SendFile's onPreExecute shows pDialog again. The server call itself
                            // is enqueued from its background step.
                            new A2ps2bEditActivity.SendFile().execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Same validation as Submit, but the confirmed data goes only to the local table, still flagged
     * "0" as a sent row.
     */
    private void SubmitOffline(){
        // The fields are stripped here for validation and again inside the confirm handler, so the
        // saved values are the ones present at confirm time.
        paslon01             = met_paslon01.getText().toString().replace(".", "");
        paslon02             = met_paslon02.getText().toString().replace(".", "");
        paslon03             = met_paslon03.getText().toString().replace(".", "");
        paslon04             = met_paslon04.getText().toString().replace(".", "");
        paslon05             = met_paslon05.getText().toString().replace(".", "");
        sdpt                 = met_dpt.getText().toString().replace(".", "");
        sdptb                 = met_dptb.getText().toString().replace(".", "");
        sdpk                 = met_dpk.getText().toString().replace(".", "");
        tphp                 = met_tphp.getText().toString().replace(".", "");
        ssuara_sah           = met_suara_sah.getText().toString().replace(".", "");
        ssuara_tidak_sah     = met_suara_tidak_sah.getText().toString().replace(".", "");
        ssahtidaksah         = met_sahtidaksah.getText().toString().replace(".", "");

        if (InputValidation()) {
            new SweetAlertDialog(A2ps2bEditActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                            // Coordinates are taken only when GPSTracker can supply them.
                            // Otherwise the current latitude and longitude fields, "0" at start,
                            // are saved.
                            gps = new GPSTracker(A2ps2bEditActivity.this);
                            if (gps.canGetLocation()) {
                                double dblatitude = gps.getLatitude();
                                double dblongitude = gps.getLongitude();
                                latitude = Double.toString(dblatitude);
                                longitude = Double.toString(dblongitude);
                            }

                            String today = Utils.getCurrentTimeUsingDate();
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

                            // ImageOff must run before the row is built, because the row stores
                            // imageJsonOff, the names of photos that still exist on disk.
                            ImageOff();
                            A2ps2b a2ps2b = new A2ps2b(
                                    0,
                                    paslon01,
                                    paslon02,
                                    paslon03,
                                    paslon04,
                                    paslon05,
                                    sdpt,
                                    sdptb,
                                    sdpk,
                                    tphp,
                                    ssuara_sah,
                                    ssuara_tidak_sah,
                                    ssahtidaksah,
                                    imageJsonOff.toString(),
                                    MainActivity.user_id, today, "", "",
                                    latitude,
                                    longitude,
                                    "0"
                            );
                            // Only the local row changes here: no server request is made and no
                            // photo is uploaded or deleted.
                            sqldb.updateA2ps2b(a2ps2b);
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(A2ps2bEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();
                                    // The button is greyed and disabled after a save, so this
                                    // screen stops delivering further submit clicks.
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
     * Error dialog used by InputValidation for photo-count problems.
     */
    public void dialog(String header,String pesan){
        new SweetAlertDialog(A2ps2bEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(header)
                .setContentText(pesan)
                .setConfirmText("OK")
                .show();
    }

    /**
     * Marks every failing field with setError instead of stopping at the first, so all problems
     * show together. Candidate fields are required only up to jumlahcalon: with 3 candidates,
     * PASLON 01 to 03 are checked and 04 and 05 are ignored. The photo count must lie between 2
     * and 10.
     */
    private boolean InputValidation() {
        boolean valid = true;
        if(jumlahcalon == 5){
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
        if(jumlahcalon == 4){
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
        if(jumlahcalon == 3){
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
        if(jumlahcalon == 2){
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                valid = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                valid = false;
            }
        }

        if(jumlahcalon == 1){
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

        // More than 10 photos fails with the maximum message.
        if ((mPathitems.size() > 10) && (mPathitems.size() > 10)) {
            dialog("Pesan Kesalahan", "Foto "+getString(R.string.c1hasilkabkota) +" maksimal 10 foto");
            valid = false;
        }

        if (mPathitems.size() == 0) {
            dialog("Pesan Kesalahan", "Belum mengambil foto "+getString(R.string.c1hasilkabkota));
            valid = false;
        }

        // With one photo only this minimum message appears. With zero photos, the message above
        // appears as well.
        if (mPathitems.size() < 2) {
            dialog("Pesan Kesalahan", "Foto "+getString(R.string.c1hasilkabkota) +" minimal 2 foto");
            valid = false;
        }

        return valid;

    }

    /**
     * Rescales a picked bitmap so neither side exceeds 1936 (see getScaledBitmap), compresses it
     * as JPEG at quality 90 and writes AlatBukti(countfoto + 1)_timeMillis.jpg into the evidence
     * directory. Returns the absolute path, or "" if writing fails; the gallery handler skips
     * empty results.
     */
    public String bipmap(Bitmap bitmap){
        Integer counter = countfoto + 1;
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        double bRatioW = ((double)bWidth) / (double)bHeight;
        double bRatioH = ((double)bHeight) / (double)bWidth;
        bitmap = getScaledBitmap(bitmap,  bWidth,  bHeight, bRatioW, bRatioH, 1936, 1936);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File newfile = null;
        // Created with mkdirs when missing, so the first save on a device also builds the parent
        // folders.
        File wallpaperDirectory = new File(getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti());
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {
            // countfoto is not changed here. The gallery loop raises it after each pick, which
            // keeps the names in one batch distinct.
            newfile = new File(getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti()+"/", "AlatBukti"+counter+"_"+timeMillis+".jpg");
            newfile.createNewFile();
            FileOutputStream fo = new FileOutputStream(newfile);
            try {
                fo.write(bytes.toByteArray());

                // Registers the new JPEG with the media scanner after its bytes are written.
                MediaScannerConnection.scanFile(this,
                        new String[]{newfile.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                // The stream is closed in finally, even when the write throws.
                fo.close();
            }
            // Also publishes the file through the static CaptureAlatBuktiAaps5b.fileaaps5b, the
            // same slot the camera result is read from.
            CaptureAlatBuktiAaps5b.fileaaps5b = new File(newfile.getPath());
            return newfile.getAbsolutePath();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Variant for replacing a photo. The file is numbered from AdapterImageEditAaps5b.posisigaleri
     * + 1 and the size limit is 2592, so replacing the photo at index 2 writes
     * AlatBukti3_timeMillis.jpg.
     */
    public String bipmapedit(Bitmap bitmap){
        Integer counter = AdapterImageEditAaps5b.posisigaleri + 1;
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        double bRatioW = ((double)bWidth) / (double)bHeight;
        double bRatioH = ((double)bHeight) / (double)bWidth;
        bitmap = getScaledBitmap(bitmap,  bWidth,  bHeight, bRatioW, bRatioH, 2592, 2592);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File newfile = null;
        File wallpaperDirectory = new File(getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti());
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {
            // If that name already exists, createNewFile leaves the file in place and the stream
            // overwrites its bytes.
            newfile = new File(wallpaperDirectory, "AlatBukti"+counter+"_"+timeMillis+".jpg");
            newfile.createNewFile();
            FileOutputStream fo = new FileOutputStream(newfile);
            try {
                fo.write(bytes.toByteArray());

                MediaScannerConnection.scanFile(this,
                        new String[]{newfile.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            CaptureAlatBuktiAaps5b.fileaaps5b = new File(newfile.getPath());
            return newfile.getAbsolutePath();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Scales only when a side exceeds its limit, so 1200x900 is returned unchanged. Landscape
     * images scale from the width, while portrait and square ones scale from the height. Both
     * callers pass the same value for the two limits.
     */
    private static Bitmap getScaledBitmap(Bitmap bm, int bWidth, int bHeight, double bRatioW, double bRatioH, int newHeight, int newWidth){
        if (bWidth > newWidth || bHeight > newHeight) {
            if (bWidth > bHeight) {
                bm = scaleDeminsFromWidth(bm, newWidth, bWidth, bRatioH);
            } else {
                bm = scaleDeminsFromHeight(bm, newHeight, bHeight, bRatioW);
            }
        }
        return bm;
    }

    /**
     * Scale the dimensions given to maintain the aspect ratio with the given height.
     *
     * @param bitmap the bitmap to scale
     * @param height the desired height of the scaled bitmap
     * @param actualHeight the current height of the bitmap
     * @param bRatioW the adjustment to the ratio
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int height, int actualHeight, double bRatioW) {
        // Height is capped at 55% of the current height. A 3000x4000 bitmap with limit 1936 gets
        // height min(1936, 2200) = 1936 and width 1936 * 0.75 = 1452. A 1500x3000 bitmap gets
        // height min(1936, 1650) = 1650 and width 825.
        height = (int) Math.min(height, ((double) actualHeight) * 0.55);
        int width = (int) (height * bRatioW);

        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return bitmap;
    }

    /**
     * Scale the dimensions given to maintain the aspect ratio with the given width.
     *
     * @param bitmap the bitmap to scale
     * @param width the desired width of the scaled bitmap
     * @param actualHeight the current width of the bitmap
     * @param bRatioH the adjustment to the ratio
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int width, int actualWidth, double bRatioH) {
        // Width is capped at 75% of the current width. A 4000x3000 bitmap with
        // limit 1936 gets width min(1936, 3000) = 1936 and height 1936 * 0.75 = 1452. A 2000x1000
        // bitmap gets width min(1936, 1500) = 1500 and height 750.
        width = (int) Math.min(width, ((double) actualWidth) * 0.75);
        int height = (int) (width * bRatioH);

        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return bitmap;
    }

    /**
     * Rebuilds the adapter chain from mItemList.get(0), so callers must refill mItemList first.
     * The photo adapter is wrapped in the asymmetric adapter, the grid gets 3 columns, and the
     * spacing decoration is added only once.
     */
    public void InitializeValues() {
        // Follows the current photo count and goes to the adapter together with the display size
        // of 10.
        mTotal_Size = mPathitems.size();
        AdapterImageEditAaps5b adapter = new AdapterImageEditAaps5b(this,
                mItemList.get(0).getImages(), mMaxDisplay_Size,
                mTotal_Size,mMode);
        AsymmetricRecyclerViewAdapter<ItemImage> asymmetricAdapter =
                new AsymmetricRecyclerViewAdapter<>(this, recyclerView, adapter);

        recyclerView.setAdapter(asymmetricAdapter);
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (!spacesDecorationAdded) {
            recyclerView.addItemDecoration(
                    new SpacesItemDecoration(
                            getResources().getDimensionPixelSize(R.dimen._2sdp)));
            spacesDecorationAdded = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each branch that accepts a result rebuilds mItemList from the whole mPathitems list and
        // calls InitializeValues, so the grid shows the full current list.
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // Clearing here keeps mItemList at one entry once the runnable adds the new
                    // wrapper.
                    mItemList.clear();
                    Pathitems.clear();
                    // Appends the file reported through CaptureAlatBuktiAaps5b.fileaaps5b with a
                    // 1x1 span and marks it "add". It is also recorded in mPathitemsEdit so
                    // SendFile uploads it after the server save.
                    ItemImage itmimage = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(), CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    itmimage.setColumnSpan(1);
                    itmimage.setRowSpan(1);
                    // The position is currentOffset + 1, and currentOffset then grows by the full
                    // list size. With 3 stored photos the offset is 3, this photo gets position 4,
                    // and the offset becomes 3 + 4 = 7.
                    itmimage.setPosition(currentOffset + 1);
                    mPathitems.add(itmimage);
                    mPathitemsEdit.add(itmimage);
                    mMode.add("add");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset += mPathitems.size();
                            ItemImageAdd images = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(images);
                            InitializeValues();
                        }
                    });
                    // Raised after the append, so the next gallery or camera photo gets the next
                    // number.
                    countfoto++;
                }
                break;

            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (intent.getClipData() == null && intent.getData() != null) intent.setClipData(ClipData.newRawUri(null, intent.getData()));
                        ClipData clipData = intent.getClipData();
                        Uri uri = intent.getData();
                        if (clipData != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            // Each picked image is decoded, rescaled and saved by bipmap before it
                            // is appended as "add". countfoto rises once per pick even when
                            // decoding or saving fails, so a failed pick leaves a gap in the
                            // numbering.
                            for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap itmjpeg = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getClipData().getItemAt(i).getUri());
                                    String savedPath = bipmap(itmjpeg);
                                    if (!savedPath.isEmpty()) {
                                        File file = new File(savedPath);
                                        ItemImage itmimage = new ItemImage(i+1, savedPath, file.getName());
                                        mPathitems.add(itmimage);
                                        mPathitemsEdit.add(itmimage);
                                        mMode.add("add");
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                countfoto++;
                            }
                        }
                    }
                    // The grid is rebuilt even when the intent carried no data.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd images = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(images);
                            InitializeValues();
                        }
                    });
                }

                break;
            case REQUEST_CAMERA_EDIT:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the slot index from the "countfoto" extra. The old photo's name goes
                    // to imageJsonDel before the slot is overwritten, and the slot's mode entry
                    // stays as it was.
                    Bundle extras = intent.getExtras();
                    String gambarok = extras.getString("gambar_ok");
                    String countfoto = extras.getString("countfoto");
                    mItemList.clear();
                    Pathitems.clear();
                    ItemImage itmimage = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(), CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    itmimage.setColumnSpan(1);
                    itmimage.setRowSpan(1);
                    itmimage.setPosition(currentOffset + 1);
                    // The extra must hold an index inside mPathitems.
                    imageJsonDel.put(mPathitems.get(Integer.valueOf(countfoto)).getImageName());
                    mPathitems.set(Integer.valueOf(countfoto),itmimage);
                    mPathitemsEdit.add(itmimage);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset += mPathitems.size();
                            ItemImageAdd images = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(images);
                            InitializeValues();
                        }
                    });
                }
                break;

            case REQUEST_GALLERY_EDIT:
                if (resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (intent.getClipData() == null && intent.getData() != null) intent.setClipData(ClipData.newRawUri(null, intent.getData()));
                        ClipData clipData = intent.getClipData();
                        Uri uri = intent.getData();
                        if (clipData != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            // Every picked image replaces the same slot, posisigaleri. With
                            // several picks the last one stays, and each displaced name, including
                            // earlier picks from this batch, is queued for deletion.
                            for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap itmjpeg = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getClipData().getItemAt(i).getUri());
                                    String savedPath = bipmapedit(itmjpeg);
                                    // An empty path from bipmapedit is turned into an IOException,
                                    // so the catch skips the replacement and the slot keeps its
                                    // photo.
                                    if (savedPath.isEmpty()) throw new IOException();
                                    File file = new File(savedPath);
                                    ItemImage itmimage = new ItemImage(i+1, savedPath, file.getName());
                                    imageJsonDel.put(mPathitems.get(Integer.valueOf(AdapterImageEditAaps5b.posisigaleri)).getImageName());
                                    mPathitems.set(Integer.valueOf(AdapterImageEditAaps5b.posisigaleri),itmimage);
                                    mPathitemsEdit.add(itmimage);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd images = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(images);
                            InitializeValues();
                        }
                    });
                }
                break;

        }
    }

    /**
     * Removes each name in imageJsonDel from Firebase Storage at AlatBukti + "D1B/" + PathLevel +
     * "/" + name. The deletions run asynchronously and independently. A success shows a "Deleted"
     * snackbar, a failure is ignored, and the queue is not emptied here.
     */
    private void deleteImage() {
        try {
            // Reparses the queue into a separate array before iterating over it.
            JSONArray arr = new JSONArray(imageJsonDel.toString());
            for (int i = 0; i < arr.length(); i++) {
                // Create a storage reference from our app
                storageReference.child(MainActivity.AlatBukti + "D1B/" + MainActivity.PathLevel + "/"+arr.getString(i)).delete()
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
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
        }catch (Exception e){

        }
    }

    /**
     * Builds the names for the offline row and skips entries whose file is missing on disk;
     * mPathitems itself keeps those entries.
     */
    private void ImageOff(){
        imageJsonOff = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            File file = new File(mPathitems.get(i).getImagePath());
            if (file.exists()) {
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }

    /**
     * Runs only when a photo was added or replaced. It then uploads every photo still on disk,
     * unchanged ones too. jmlfotoupload counts finished uploads, and the success dialog appears
     * when it reaches the number of photos found on disk. A single failure dismisses the progress
     * dialog.
     */
    private void uploadImage() {
        jmlfotoupload = 0;
        if(mPathitemsEdit.size() != 0) {
            // Counted before any upload starts, so the target is fixed before the first success
            // can arrive. With 4 photos on disk, the fourth success shows the dialog.
            int jmlfotoada = 0;
            for (int i = 0; i < mPathitems.size(); i++) {
                if (new File(mPathitems.get(i).getImagePath()).exists()) {
                    jmlfotoada++;
                }
            }
            // Copied to a final local so the anonymous listeners can read it.
            final int jmlfototarget = jmlfotoada;
            for (int i = 0; i < mPathitems.size(); i++) {
                File file = new File(mPathitems.get(i).getImagePath());
                if (file.exists()) {
                    Uri path = Uri.fromFile(file);
                    // This path must match setImage and deleteImage: AlatBukti + "D1B/" +
                    // PathLevel + "/" + name. An upload under an existing name replaces that
                    // object.
                    StorageReference riversRef = storageReference.child(MainActivity.AlatBukti + "D1B/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());

                    UploadTask uploadTask = null;
                    // putFile starts the upload at once. The listeners run later on the main
                    // thread, and the Handler created inside them posts to that same thread, so
                    // jmlfotoupload is changed on one thread only.
                    uploadTask = riversRef.putFile(path);
                    uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    jmlfotoupload += 1;
                                    if (jmlfototarget == jmlfotoupload) {
                                        pDialog.dismiss();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new SweetAlertDialog(A2ps2bEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
                        public void onFailure(@NonNull Exception e) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // After any failure the count can no longer reach
                                    // jmlfototarget, so the success dialog does not appear for
                                    // this run.
                                    pDialog.dismiss();
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot
                                    .getTotalByteCount();
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Up/home finishes the screen with a slide animation; every item, handled or not, is also
        // passed to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists every photo in mPathitems, whether or not its file exists. imageJsonI gets storage
     * paths of the form AlatBukti + "D1B/" + PathLevel + "/" + name for the server, and
     * imageJsonOff gets the bare names for the local row.
     */
    private void setImage() {
        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti + "D1B/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());
        }
    }

    /**
     * Formats a number field with '.' as the grouping separator while the user types, and keeps
     * the cursor at the same distance from the end of the text.
     */
    private class CurrencyTextWatcher implements TextWatcher {

        private final EditText currency;
        /**
         * Last text this watcher wrote; afterTextChanged skips any text equal to it.
         */
        private String current = "";
        private boolean deletingDecimalPoint, isChangeZero = false;
        /**
         * Cursor distance from the end of the text, measured before the edit and used to place the
         * cursor after reformatting.
         */
        private int   index;
        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;
            // For an insert, index counts from start to the end; for a pure deletion, it counts
            // from the character after start. Typing a digit at the end of "1.234" gives start 5
            // and index 0.
            index = (after > 0)? (s.length() - start) : (s.length() - start -1);
            // Records whether the removed character was a '.' separator.
            deletingDecimalPoint = (count > 0 && s.charAt(start) == '.');
            // Removing the only character with nothing inserted marks the field to be reset to
            // "0". Deleting only the leading digit of a longer number keeps the rest: "1.234"
            // with the 1 removed becomes "234".
            if(start == 0 && count ==1 && after == 0 && s.length() == 1){ //clear teks full
                Log.e(TAG,"EMPTY");
                isChangeZero = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * format number thousand separators and decimal separators!
         */
        @Override
        public synchronized void afterTextChanged(Editable s) {

            // Stops the work when the text already equals the last formatted output.
            if (!s.toString().equals(current)) {
                // The watcher detaches itself while it edits, since setText would otherwise call
                // it again.
                currency.removeTextChangedListener(this);
                // Reformatting would put a deleted separator straight back, so the digit before it
                // is removed too. Deleting the '.' in "1.234" leaves "1234", then index 3 removes
                // the "1" and the result is "234".
                if (deletingDecimalPoint) s.delete(s.length()-index-1, s.length()-index);
                String textValue = s.toString();
                // Drops '$', ',' and '.' so only the digits are left for parsing.
                String cleanValue = textValue.replaceAll("[$,.]", "");

                double realValue = 0;
                if (cleanValue != null && cleanValue.length() > 0) {
                    realValue = Double.parseDouble(cleanValue);
                }

                // Removing the only remaining character puts "0" in the field and the cursor after
                // it.
                if (isChangeZero) {
                    currency.setText("0");
                    int pos = currency.getText().length();
                    currency.setSelection(pos);
                    isChangeZero = false;
                } else {
                    // An empty value stays empty; anything else is regrouped, so "12345" becomes
                    // "12.345".
                    String formattedText = (!cleanValue.equals(""))?formatDecimalSeparator(cleanValue):cleanValue;
                    Log.e(TAG, "TEXT: " + cleanValue + " REAL: " + realValue + " FORMATTED: " + formattedText);
                    current = formattedText;
                    currency.setText(formattedText);
                    // If index exceeds the new length, the cursor goes to the end; otherwise it
                    // keeps its distance from the end. Typing "5" after "1.234" gives "12.345"
                    // and, with index 0, the cursor at 6.
                    if (index > formattedText.length()) {
                        currency.setSelection(formattedText.length());
                    } else {
                        currency.setSelection(formattedText.length() - index);
                    }
                }

                // Reattached after setText, so later keystrokes are formatted again.
                currency.addTextChangedListener(this);
            }
        }

        /**
         * Formats with '.' for groups and ',' for decimals, with up to two fraction digits.
         * afterTextChanged removes every ',' and '.' before calling it, so it receives whole
         * numbers and no fraction part appears.
         */
        public String formatDecimalSeparator(String text) {
            DecimalFormat df = new DecimalFormat("###,###.##");
            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            dfs.setDecimalSeparator(',');
            dfs.setGroupingSeparator('.');
            df.setDecimalFormatSymbols(dfs);

            return df.format(Double.parseDouble(text));
        }
    }

    /**
     * Posts the edited form to the server. The OkHttp call is enqueued, so doInBackground returns
     * true at once and the whole outcome is handled in the callback.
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
            // Connect, write and read timeouts are read from string resources and parsed as whole
            // seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String today = Utils.getCurrentTimeUsingDate();
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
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
                    .addFormDataPart("UpdateWaktu", today);
            // setImage also refreshes imageJsonOff, which is stored in the local row written after
            // a successful reply.
            setImage();
            multipartBuilder.addFormDataPart("AlatBukti", imageJsonI.toString());

            // Adds Nilai1 to NilaiN for the shown candidates only; with 3 candidates, Nilai4 and
            // Nilai5 are left out.
            for (int i = 0; i < jumlahcalon; i++) {
                if(i==0)
                    multipartBuilder.addFormDataPart("Nilai1", paslon01);
                if(i==1)
                    multipartBuilder.addFormDataPart("Nilai2", paslon02);
                if(i==2)
                    multipartBuilder.addFormDataPart("Nilai3", paslon03);
                if(i==3)
                    multipartBuilder.addFormDataPart("Nilai4", paslon04);
                if(i==4)
                    multipartBuilder.addFormDataPart("Nilai5", paslon05);
            }

            RequestBody formBody = multipartBuilder.build();
            // The Auth header carries the API key from MainActivity.gb, and the record key idhis
            // ends the URL.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(A2ps2bEditActivity.this) + "a2ps2b/edit/" + idhis)
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only dismisses the progress dialog and shows a connection
                    // message; nothing local changes.
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The reply must be JSON with status and message fields, and status "200"
                    // means success.
                    String jsondata = response.body().string();
                    try {
                        JSONObject obj = new JSONObject(jsondata);
                        err_no = obj.getString("status").toString();
                        err_msg = obj.getString("message").toString();
                        if (err_no.equals("200")) {
                            //Berhasil
                            if(mPathitemsEdit.size()==0) {
                                pDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(A2ps2bEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Berhasil!")
                                                .setContentText("Data anda berhasil disimpan :)")
                                                .setConfirmText("OK")
                                                .show();
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            }
                               // Both run on every success. deleteImage sends deletions for the
                               // queued names, and uploadImage returns at once when mPathitemsEdit
                               // is empty.
                               deleteImage();
                               uploadImage();
                            String today = Utils.getCurrentTimeUsingDate();
                            // The local copy is written with the flag "0", as the offline save
                            // writes it. Here user_id and the date go in the second
                            // user/date pair; the offline save uses the first pair.
                            A2ps2b a2ps2b = new A2ps2b(
                                    0,
                                    paslon01,
                                    paslon02,
                                    paslon03,
                                    paslon04,
                                    paslon05,
                                    sdpt,
                                    sdptb,
                                    sdpk,
                                    tphp,
                                    ssuara_sah,
                                    ssuara_tidak_sah,
                                    ssahtidaksah,
                                    imageJsonOff.toString(),
                                    "", "",
                                    MainActivity.user_id, today,
                                    latitude,
                                    longitude,
                                    "0");
                            sqldb.updateA2ps2b(a2ps2b);
                        } else {
                            // Any other status shows the server's message and leaves the submit
                            // button enabled.
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // A reply that is not the expected JSON, or an exception in the steps
                        // above, ends here with a conversion message.
                        e.printStackTrace();
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }
}
