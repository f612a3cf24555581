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
import com.evlarex.siwaslu2020.adapter.AdapterImageEditAaps5b;
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5b;
import com.evlarex.siwaslu2020.model.Aaps5b;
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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Working state lives in fields rather than being passed between methods: the string copies of the
 * form, the photo lists, the JSON arrays and the counters are written by one method and read by
 * another, so the order in which onCreate, onActivityResult, Submit and SendFile run matters.
 */
public class Aaps5bEditActivity extends AppCompatActivity {
    protected static final String TAG = "Aaps5bEditActivity";
    ImageView mivFotoFullBody;
    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04, met_paslon05;
    EditText met_dpt, met_dptb, met_dpk, met_tphp;
    EditText met_suara_sah, met_suara_tidak_sah, met_sahtidaksah;
    TextView mtvMessageAll;
    LinearLayout mllbtnSubmit;
    private ConnectionDetector cd;
    private String err_msg;
    private String err_no;
    private String error_pesan = "";
    private String error_code = "0";
    String sdpt,sdptb,sdpk,tphp;
    String ssuara_sah,ssuara_tidak_sah,ssahtidaksah;
    String paslon01,paslon02,paslon03,paslon04,paslon05;
    String tglmulai;
    String tglselesai;
    String today;
    String alatbukti="";
    SweetAlertDialog pDialog;
    /**
     * Photo path of the candidate row being processed in loadBupatiLocal; the image runnable for
     * that row reads it again when it runs.
     */
    String foto;
    /**
     * Record id taken from the launching intent's "idhis" extra and appended to the edit URL in
     * SendFile.
     */
    String idhis;
    String stateFullBodyPhoto = "";
    /**
     * countfoto counts photos in the list; it is passed to the capture screen and keeps bipmap
     * file names apart, e.g. with 2 loaded photos the next gallery image is saved as
     * AlatBukti3_<timeMillis>.jpg. countfotoedit is reset to 0 before the add dialog and is what
     * takePhotoFromCameraEdit passes on.
     */
    int countfoto = 0;int countfotoedit = 0;
    /**
     * Successful uploads in the current uploadImage run, compared with the number of local files
     * to decide when to show the success dialog.
     */
    int jmlfotoupload;
    GPSTracker gps;
    /**
     * These stay "0" unless GPSTracker reports a location in SubmitOffline; the online path writes
     * whatever they hold to SQLite without querying GPS.
     */
    String latitude = "0";
    String longitude = "0";
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * REQUEST_CAMERA appends the captured file to the list; REQUEST_CAMERA_EDIT replaces the photo
     * at the position returned in the result extras.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CAMERA_EDIT = 3;
    private AsymmetricRecyclerView recyclerView;
    /**
     * Set after the first InitializeValues so the spacing decoration is added once even though the
     * adapter is rebuilt on every change.
     */
    private boolean spacingAdded = false;
    /**
     * REQUEST_GALLERY appends each picked image; REQUEST_GALLERY_EDIT writes picked images over
     * the slot in AdapterImageEditAaps5b.posisigaleri.
     */
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_GALLERY_EDIT = 4;
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds one ItemImageAdd wrapping mPathitems after each rebuild; callers clear it before
     * adding because InitializeValues reads only index 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    SQLiteHelper sqldb;
    /**
     * The photos currently attached to the record, in grid order; its size is what InputValidation
     * bounds to 2..10 and what setImage and ImageOff turn into JSON arrays.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Photos added, or written over others, since the screen opened; nothing in this class removes
     * entries, and a non-empty list makes the success dialog wait for uploadImage.
     */
    ArrayList<ItemImage> mPathitemsEdit = new ArrayList<>();
    RelativeLayout mrlTakeFullBodyPhoto;
    LinearLayout mllTakeFullBodyPhoto,mllpaslon01, mllpaslon02, mllpaslon03,mllpaslon04,mllpaslon05;
    ImageView mivpaslon01,mivpaslon02,mivpaslon03,mivpaslon04,mivpaslon05;
    TextView mtvNamapaslon01,mtvNamapaslon02,mtvNamapaslon03,mtvNamapaslon04,mtvNamapaslon05;
    TextView mtvAliaspaslon01,mtvAliaspaslon02,mtvAliaspaslon03,mtvAliaspaslon04,mtvAliaspaslon05;
    /**
     * Per-photo tag handed to the adapter: "edit" for photos from the stored record, "add" for new
     * ones. Replacements overwrite mPathitems entries without touching this list.
     */
    List<String> mMode = new ArrayList<>();
    /**
     * File names of photos that were replaced, collected so deleteImage can remove them from
     * Firebase Storage after the server accepts the edit.
     */
    JSONArray imageJsonDel = new JSONArray();
    /**
     * Static timestamp string fixed in onCreate; it is passed to the capture screen and ends the
     * file names bipmap and bipmapedit write, so names from one session share it.
     */
    public static String timeMillis;

    /**
     * Grows by the list size on each rebuild and seeds the position of the next camera photo, so
     * it is a running total rather than a photo count: with 2 stored photos it is 2, a camera
     * photo then gets position 3 and the offset becomes 2 + 3 = 5.
     */
    int currentOffset = 0;
    /**
     * Display cap and total handed to AdapterImageEditAaps5b; mTotal_Size is refreshed from
     * mPathitems in InitializeValues.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    /**
     * Bare file names stored in the local row's photo column; ImageOff keeps only names whose
     * local file exists, setImage keeps all of them.
     */
    JSONArray imageJsonOff = new JSONArray();
    /**
     * jumlahcalon is the number of candidate rows loaded and decides which candidate inputs are
     * required and sent. imageJsonI holds the storage-prefixed paths sent as the AlatBukti form
     * part.
     */
    int jumlahcalon = 0;JSONArray imageJsonI = new JSONArray();
    String aliascalon01,aliascalon02,aliascalon03,aliascalon04,aliascalon05;
    String namacalon01,namacalon02,namacalon03,namacalon04,namacalon05;
    String fotocalon1,fotocalon2,fotocalon3,fotocalon4,fotocalon5;
    NestedScrollView mnvGub;

    /**
     * Binds the views, wires the submit, photo and formatting listeners, installs the watchers
     * that derive totals, loads the stored record and candidates, and finally applies the input
     * time window. The window check runs last so any listener it sets replaces the online/offline
     * submit listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bupati_edit);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "",
                R.drawable.ic_launcher);
        timeMillis = Long.toString(System.currentTimeMillis());
        // One progress dialog instance is shared by both submit paths, SendFile and the upload
        // listeners; each shows or dismisses this same object.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");

        // jumlahcalon starts at 0 here because loadBupatiLocal uses it both as the slot index and
        // as the final candidate count.
        sqldb = new SQLiteHelper(this);jumlahcalon=0;
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        // getExtras() is dereferenced directly, so the screen must be started with an extras
        // bundle holding "idhis".
        idhis = getIntent().getExtras().getString("idhis");
        mnvGub = (NestedScrollView) findViewById(R.id.nvGub);
        mllpaslon01 = (LinearLayout) findViewById(R.id.llpaslon01);
        mivpaslon01=(ImageView)findViewById(R.id.ivpaslon01);
        mtvNamapaslon01=(TextView)findViewById(R.id.tvNamapaslon01);
        mtvAliaspaslon01=(TextView)findViewById(R.id.tvAliaspaslon01);
        met_paslon01 = (EditText) findViewById(R.id.et_paslon01);
        mllpaslon02 = (LinearLayout) findViewById(R.id.llpaslon02);
        mivpaslon02=(ImageView)findViewById(R.id.ivpaslon02);
        mtvNamapaslon02=(TextView)findViewById(R.id.tvNamapaslon02);
        mtvAliaspaslon02=(TextView)findViewById(R.id.tvAliaspaslon02);
        met_paslon02 = (EditText) findViewById(R.id.et_paslon02);
        mllpaslon03 = (LinearLayout) findViewById(R.id.llpaslon03);
        mivpaslon03=(ImageView)findViewById(R.id.ivpaslon03);
        mtvNamapaslon03=(TextView)findViewById(R.id.tvNamapaslon03);
        mtvAliaspaslon03=(TextView)findViewById(R.id.tvAliaspaslon03);
        met_paslon03 = (EditText) findViewById(R.id.et_paslon03);
        mllpaslon04 = (LinearLayout) findViewById(R.id.llpaslon04);
        mivpaslon04=(ImageView)findViewById(R.id.ivpaslon04);
        mtvNamapaslon04=(TextView)findViewById(R.id.tvNamapaslon04);
        mtvAliaspaslon04=(TextView)findViewById(R.id.tvAliaspaslon04);
        met_paslon04 = (EditText) findViewById(R.id.et_paslon04);
        mllpaslon05 = (LinearLayout) findViewById(R.id.llpaslon05);
        mivpaslon05=(ImageView)findViewById(R.id.ivpaslon05);
        mtvNamapaslon05=(TextView)findViewById(R.id.tvNamapaslon05);
        mtvAliaspaslon05=(TextView)findViewById(R.id.tvAliaspaslon05);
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

        // Connectivity is checked at tap time: with a connection the edit goes to the server,
        // otherwise it is stored only in SQLite.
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
            public void onClick(View v) {
                // Opens the add-photo dialog; its camera choice passes countfoto to the capture
                // screen, not this reset value.
                countfotoedit = 0;
                showPictureDialog();
            }
        });
        // Each numeric field regroups its digits with '.' separators as the user types, so any
        // value read from these fields has to have the dots removed before parsing.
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



        // A second watcher on DPT recomputes TPHP = DPT + DPTB + DPK on every change, using the
        // new text for DPT and the current text of the other two. Example: DPT "1.200", DPTB "30",
        // DPK empty gives 1200 + 30 + 0 = 1230, written to TPHP through MainActivity.nominal.
        met_dpt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count){
                System.out.println("Text ["+s+"]");
                Long result = (long) 0;
                String sdptb = met_dptb.getText().toString();
                String sdpk = met_dpk.getText().toString();

                // Strip the grouping dots that CurrencyTextWatcher inserts; Long.valueOf would
                // throw on "1.200".
                String qdptb = sdptb.replace(".", "");
                String qdpk = sdpk.replace(".", "");
                String qdpt = s.toString().replace(".", "");

                // An empty field counts as zero, because Long.valueOf("") throws
                // NumberFormatException.
                if (qdptb.equals("")) {
                    qdptb="0";
                }
                if (qdpk.equals("")) {
                    qdpk="0";
                }

                if (qdpt.equals("")) {
                    qdpt="0";
                }

                Long dpt = Long.valueOf(qdpt);
                Long dptb = Long.valueOf(qdptb);
                Long dpk = Long.valueOf(qdpk);

                // Plain long addition on digit strings already stripped of separators.
                result = dpt+dptb+dpk;
                String formatted=MainActivity.nominal(Long.toString(result));
                // Writing TPHP fires TPHP's own CurrencyTextWatcher, which regroups the result
                // again.
                met_tphp.setText(formatted);

            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after){
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Same sum as the DPT watcher, triggered from DPTB.
        met_dptb.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count){
                System.out.println("Text ["+s+"]");
                Long result = (long) 0;
                String sdpt = met_dpt.getText().toString();
                String sdpk = met_dpk.getText().toString();
                String qdpt = sdpt.replace(".", "");
                String qdpk = sdpk.replace(".", "");
                String qdptb = s.toString().replace(".", "");

                if (qdpt.equals("")) {
                    qdpt="0";
                }
                if (qdpk.equals("")) {
                    qdpk="0";
                }

                if (qdptb.equals("")) {
                    qdptb="0";
                }

                Long dpt = Long.valueOf(qdpt);
                Long dptb = Long.valueOf(qdptb);
                Long dpk = Long.valueOf(qdpk);
                result = dpt+dptb+dpk;



                // Formatting and writing to TPHP match the DPT watcher, so the three watchers
                // agree whichever input changed last.
                String formatted=MainActivity.nominal(Long.toString(result));
                met_tphp.setText(formatted);
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after){
            }

            public void afterTextChanged(Editable s) {
            }
        });

        met_dpk.addTextChangedListener(new TextWatcher() {
            // Third trigger of the TPHP sum, fired by DPK; the addition order differs but the sum
            // is the same. Example: DPT 800, DPK 12, DPTB empty gives 812.
            public void onTextChanged(CharSequence s, int start, int before, int count){
                System.out.println("Text ["+s+"]");
                Long result = (long) 0;
                String sdpt = met_dpt.getText().toString();
                String sdptb = met_dptb.getText().toString();
                String qdpt = sdpt.replace(".", "");
                String qdptb = sdptb.replace(".", "");
                String qdpk = s.toString().replace(".", "");

                if (qdpt.equals("")) {
                    qdpt="0";
                }
                if (qdptb.equals("")) {
                    qdptb="0";
                }

                if (qdpk.equals("")) {
                    qdpk="0";
                }

                Long dpt = Long.valueOf(qdpt);
                Long dpk = Long.valueOf(qdpk);
                Long dptb = Long.valueOf(qdptb);
                result = dpt+dpk+dptb;



                String formatted=MainActivity.nominal(Long.toString(result));
                met_tphp.setText(formatted);
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after){
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Keeps met_sahtidaksah equal to met_suara_sah + met_suara_tidak_sah whenever
        // met_suara_sah changes. Example: "1.150" and "25" become 1150 + 25 = 1175.
        met_suara_sah.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count){
                System.out.println("Text ["+s+"]");
                Long result = (long) 0;
                String stidaksah = met_suara_tidak_sah.getText().toString();

                String qtidaksah = stidaksah.replace(".", "");

                String qsah = s.toString().replace(".", "");

                if (qtidaksah.equals("")) {
                    qtidaksah="0";
                }

                if (qsah.equals("")) {
                    qsah="0";
                }

                Long tidaksah = Long.valueOf(qtidaksah);
                Long sah = Long.valueOf(qsah);
                result = tidaksah+sah;



                String formatted=MainActivity.nominal(Long.toString(result));
                // The combined field is rewritten on each change of either input, so a value typed
                // into it directly lasts only until the next such change.
                met_sahtidaksah.setText(formatted);

            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after){
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Mirror of the previous watcher, fired by met_suara_tidak_sah; empty inputs again count
        // as zero. Example: "950" and an empty field give 950.
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count){
                System.out.println("Text ["+s+"]");
                Long result = (long) 0;
                String ssah = met_suara_sah.getText().toString();

                String qsah = ssah.replace(".", "");

                String qtidaksah = s.toString().replace(".", "");

                if (qsah.equals("")) {
                    qsah="0";
                }

                if (qtidaksah.equals("")) {
                    qtidaksah="0";
                }

                Long sah = Long.valueOf(qsah);
                Long tidaksah = Long.valueOf(qtidaksah);
                result = sah+tidaksah;


                String formatted=MainActivity.nominal(Long.toString(result));
                met_sahtidaksah.setText(formatted);
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after){
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Both loaders run on the main thread, so their runOnUiThread blocks execute immediately
        // and in order: the form is filled first, then the candidate slots are filled and
        // jumlahcalon is counted.
        loadDataOffline();
        loadBupatiLocal();



        // Reads the access row for this user level and form "5b"; with no row no time window is
        // applied.
        List<MenuAkses> datasm = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"5b");
        if(datasm.size()!=0){



            tglmulai = datasm.get(0).gettglmulai();
            tglselesai = datasm.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // Only a first row whose validasi is "1" applies the window. A failing check shows the
            // date in tvMessageAll and replaces the submit listener with one that only shows an
            // error dialog, so neither submit path can start.
            if(datasm.get(0).getvalidasi().equals("1")){

                // When Utils.compareDates(today, tglmulai) returns false, the submit button is
                // switched to the error dialog naming tglmulai.
                if(!Utils.compareDates(today,tglmulai)){
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal "+tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(Aaps5bEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal "+tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
                // When Utils.compareDates(today, tglselesai) returns true the same switch happens
                // with tglselesai; if both checks fire, this listener, set last, is the one kept.
                if(Utils.compareDates(today,tglselesai)){
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(Aaps5bEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }

            }
        }
        // Pan the window rather than resize it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    /**
     * Bottom-anchored dialog with camera, gallery and cancel rows that starts the replace-photo
     * flows; the title bar is suppressed and the background made transparent so only the inflated
     * layout shows.
     */
    private void showPictureDialogEdit() {
        final AlertDialog dialog = new AlertDialog.Builder(Aaps5bEditActivity.this).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog_take_foto,null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        // The rows are looked up after show(), once the dialog's content view exists; before that,
        // findViewById on an AlertDialog returns null.
        LinearLayout mllfoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllmedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllbatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        // Each choice dismisses the dialog after starting its activity.
        mllfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCameraEdit();
                dialog.dismiss();
            }
        });
        mllmedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallaryEdit();
                dialog.dismiss();
            }
        });
        mllbatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same dialog layout as showPictureDialogEdit, but the camera and gallery rows start the
     * add-photo flows.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(Aaps5bEditActivity.this).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog_take_foto,null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        LinearLayout mllfoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllmedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllbatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        mllfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });
        mllmedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });
        mllbatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Launches a multi-select image pick restricted to the package named by
     * GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME, with results coming back as REQUEST_GALLERY. If
     * GlobalVariable.isGooglePhotosInstalled is false it instead shows a snackbar whose action
     * opens that package's store page.
     */
    public void choosePhotoFromGallary() {

        if(GlobalVariable.isGooglePhotosInstalled(this)){
            Intent movePanFoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            movePanFoto.setType("image/*");
            movePanFoto.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            movePanFoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // If no activity can handle the pick, the exception is only logged and no picker
            // appears.
            try{
                startActivityForResult(Intent.createChooser(movePanFoto, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch(ActivityNotFoundException e) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                e.printStackTrace();
            }
        }else{
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            // The explicit 5000 ms duration overrides the LENGTH_LONG passed to make().
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }
    /**
     * Unrestricted multi-select pick for replacing a photo; results return as REQUEST_GALLERY_EDIT
     * and overwrite the slot in AdapterImageEditAaps5b.posisigaleri.
     */
    public void choosePhotoFromGallaryEdit() {
        Intent movePanFoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        movePanFoto.setType("image/*");
        movePanFoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(movePanFoto, "Pilih Alat Bukti"), REQUEST_GALLERY_EDIT);
    }
    /**
     * Opens CaptureAlatBuktiAaps5b with the current countfoto and timeMillis; onActivityResult
     * then takes the file from the static CaptureAlatBuktiAaps5b.fileaaps5b rather than from the
     * result intent.
     */
    private void takePhotoFromCamera() {
        Intent cameraintent = new Intent(this,
                CaptureAlatBuktiAaps5b.class);
        cameraintent.putExtra("countfoto",Integer.toString(countfoto));
        cameraintent.putExtra("timeMillis",timeMillis);
        startActivityForResult(cameraintent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Same capture screen with countfotoedit and without timeMillis; it uses REQUEST_CAMERA, so
     * its result goes through the appending branch of onActivityResult.
     */
    private void takePhotoFromCameraEdit() {
        Intent cameraintent = new Intent(this,
                CaptureAlatBuktiAaps5b.class);
        cameraintent.putExtra("countfoto",Integer.toString(countfotoedit));
        startActivityForResult(cameraintent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Shows a zoomable preview in a dialog. inputCode "1" means fname is a local path loaded as a
     * File; any other code passes fname to Picasso as a string. nopic is shown while loading, and
     * exceptions thrown while building the request are only logged.
     */
    private void getfoto(String fname, final String inputCode){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_image_preview, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        final TouchImageView ivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        final ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        try {

            if(inputCode.equals("1")){
                File imgFile = new  File(fname);

                Picasso.with(this)
                        .load(imgFile)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(ivImage);
            }else{

                Picasso.with(this)
                        .load(fname)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(ivImage);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Reads an asset file into a String decoded as UTF-8, sizing the buffer from available() and
     * filling it with one read; returns null if the asset cannot be opened or read.
     */
    public String getAssetsJSON(String fileName)
    {
        String json = null;
        try
        {
            InputStream is = getAssets().open(fileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        }
        catch(IOException ex)
        {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Fills up to five candidate slots from the SQLite rows for MainActivity.idkabupaten in row
     * order: jumlahcalon selects the slot for each row before it is incremented. A sixth or later
     * row only raises jumlahcalon, so no slot or validation branch covers it.
     */
    private void loadBupatiLocal(){
        List<Bupati> datal = sqldb.getBupatiByKabupaten(MainActivity.idkabupaten);

        for(int i=0; i < datal.size(); i++)
        {
            // Kept in a field for the image runnable below; because this method runs on the main
            // thread, that runnable executes at once and sees this row's value.
            foto =datal.get(i).getFoto();

            if(jumlahcalon==0){
                namacalon01=datal.get(i).getNama();
                // The alias column can hold the text "null", which is shown as an empty alias.
                if(datal.get(i).getAlias().equals("null")){
                    aliascalon01="";
                }else{
                    aliascalon01=datal.get(i).getAlias();
                }
                fotocalon1=foto;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Paths containing MainActivity.gb.getDir() are loaded as local files;
                        // anything else goes to Picasso as a URL string. no_calon is the
                        // placeholder while loading.
                        if(fotocalon1.indexOf(MainActivity.gb.getDir()) != -1){
                            File imgFile = new  File(foto);
                            Picasso.with(Aaps5bEditActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);

                        }else{
                            Picasso.with(Aaps5bEditActivity.this)
                                    .load(fotocalon1)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                        }


                    }
                });
            }else if(jumlahcalon==1){
                namacalon02=datal.get(i).getNama();
                if(datal.get(i).getAlias().equals("null")){
                    aliascalon02="";
                }else{
                    aliascalon02=datal.get(i).getAlias();
                }
                fotocalon2=foto;


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(fotocalon2.indexOf(MainActivity.gb.getDir()) != -1){
                            File imgFile = new  File(foto);
                            Picasso.with(Aaps5bEditActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);

                        }else{
                            Picasso.with(Aaps5bEditActivity.this)
                                    .load(fotocalon2)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                        }

                    }
                });
            }else if(jumlahcalon==2){
                namacalon03=datal.get(i).getNama();
                if(datal.get(i).getAlias().equals("null")){
                    aliascalon03="";
                }else{
                    aliascalon03=datal.get(i).getAlias();
                }
                fotocalon3=foto;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(fotocalon3.indexOf(MainActivity.gb.getDir()) != -1){
                            File imgFile = new  File(foto);
                            Picasso.with(Aaps5bEditActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);

                        }else{
                            Picasso.with(Aaps5bEditActivity.this)
                                    .load(fotocalon3)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                        }

                    }
                });
            }else if(jumlahcalon==3){
                namacalon04=datal.get(i).getNama();
                if(datal.get(i).getAlias().equals("null")){
                    aliascalon04="";
                }else{
                    aliascalon04=datal.get(i).getAlias();
                }
                fotocalon4=foto;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(fotocalon4.indexOf(MainActivity.gb.getDir()) != -1){
                            File imgFile = new  File(foto);
                            Picasso.with(Aaps5bEditActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);

                        }else{
                            Picasso.with(Aaps5bEditActivity.this)
                                    .load(fotocalon4)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);
                        }

                    }
                });
            }else if(jumlahcalon==4){
                namacalon05=datal.get(i).getNama();
                if(datal.get(i).getAlias().equals("null")){
                    aliascalon05="";
                }else{
                    aliascalon05=datal.get(i).getAlias();
                }
                fotocalon5=foto;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon5.indexOf(MainActivity.gb.getDir()) != -1){
                            File imgFile = new  File(foto);
                            Picasso.with(Aaps5bEditActivity.this)
                                    .load(imgFile)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon05);

                        }else{
                            Picasso.with(Aaps5bEditActivity.this)
                                    .load(fotocalon5)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon05);
                        }

                    }
                });
            }



            // Counting after the slot is filled makes jumlahcalon equal the number of rows
            // processed, e.g. 3 after the third row, which the next block uses to reveal slots
            // 1..3.
            jumlahcalon++;


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();


                    // Each branch reveals and labels slots 1..jumlahcalon; the block runs once per
                    // row, and the last run matches the final count.
                    if(jumlahcalon==1){
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                    }

                    if(jumlahcalon==2){
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);
                    }
                    if(jumlahcalon==3){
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
                    if(jumlahcalon==4){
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
                    if(jumlahcalon==5){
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

        // With no candidates the nvGub scroll view is hidden; the null check covers a layout
        // without that view.
        if(jumlahcalon==0 && mnvGub != null){
            mnvGub.setVisibility(View.GONE);
        }

    }
    /**
     * Copies the stored Aaps5b record into the form and rebuilds the photo list from its AlatBukti
     * JSON. Each row returned is applied in turn, so with several rows the last one's values
     * remain in the fields.
     */
    private void loadDataOffline() {

        List<Aaps5b> data = sqldb.getAaps5bAll();

        for (int cc = 0; cc < data.size(); cc++) {

            String snilai1=data.get(cc).getNilai1();
            String snilai2=data.get(cc).getNilai2();
            String snilai3=data.get(cc).getNilai3();
            String snilai4=data.get(cc).getNilai4();
            String snilai5=data.get(cc).getNilai5();

            String sdpt=data.get(cc).getNilaiDPT();
            String sdptb=data.get(cc).getNilaiDPTB();
            String sdpk=data.get(cc).getNilaiDPK();
            String tphp=data.get(cc).getNilaiTPHP();
            String ssuara_sah=data.get(cc).getNilaiSuaraSah();
            String ssuara_tidak_sah=data.get(cc).getNilaiSuaraTidakSah();
            String ssahtidaksah=data.get(cc).getNilaiSuaraSahTidakSah();

            String salatbukti=data.get(cc).getAlatBukti();
            // Empty values for candidates 2..5 become "0" before formatting; nilai1 and the
            // counters are passed to MainActivity.nominal as stored.
            if(snilai2.isEmpty()){
                snilai2="0";
            }
            if(snilai3.isEmpty()){
                snilai3="0";
            }
            if(snilai4.isEmpty()){
                snilai4="0";
            }
            if(snilai5.isEmpty()){
                snilai5="0";
            }

            met_paslon01.setText(MainActivity.nominal(snilai1));
            met_paslon02.setText(MainActivity.nominal(snilai2));
            met_paslon03.setText(MainActivity.nominal(snilai3));
            met_paslon04.setText(MainActivity.nominal(snilai4));
            met_paslon05.setText(MainActivity.nominal(snilai5));

            // Setting these fires the summing watchers, so TPHP and met_sahtidaksah are recomputed
            // from the loaded inputs and then overwritten by their own stored values set just
            // after.
            met_dpt.setText(MainActivity.nominal(sdpt));
            met_dptb.setText(MainActivity.nominal(sdptb));
            met_dpk.setText(MainActivity.nominal(sdpk));
            met_tphp.setText(MainActivity.nominal(tphp));
            met_suara_sah.setText(MainActivity.nominal(ssuara_sah));
            met_suara_tidak_sah.setText(MainActivity.nominal(ssuara_tidak_sah));
            met_sahtidaksah.setText(MainActivity.nominal(ssahtidaksah));

            try {
                // AlatBukti holds a JSON array of bare file names; if it does not parse, the
                // exception is swallowed and the photo lists keep their previous contents.
                JSONArray imageJsoncc = new JSONArray(salatbukti);

                mItemList.clear();
                mPathitems.clear();
                for(int c =0; c < imageJsoncc.length(); c++) {
                    // Each name is resolved under the parent of the files directory plus
                    // gb.getDir() and gb.getDirAlatBukti(), using the static
                    // CaptureAlatBuktiAaps5b.fileaaps5b as a scratch File. Loaded photos are
                    // tagged "edit" and raise countfoto so new file names continue the numbering.
                    CaptureAlatBuktiAaps5b.fileaaps5b = new File(getFilesDir().getParentFile().getPath()+"/"
                            + MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti()+"/" + imageJsoncc.getString(c));
                    ItemImage itemImage1 = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(),
                            CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    mPathitems.add(itemImage1);
                    mMode.add("edit");
                    countfoto++;
                }

            } catch (Exception e) {

            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();

                    currentOffset=currentOffset+mPathitems.size();
                    // ItemImageAdd's last two arguments are both the list size; InitializeValues
                    // reads only the images of mItemList's first entry.
                    ItemImageAdd itemDataAdd = new ItemImageAdd(0,
                            mPathitems,
                            mPathitems.size(),
                            mPathitems.size());
                    mItemList.add(itemDataAdd);
                    InitializeValues();
                }
            });
        }
    }
    /**
     * Online save: copies the form into the string fields with grouping dots removed, validates,
     * and after the confirmation dialog starts SendFile with the progress dialog showing. The
     * copies must happen before InputValidation, which reads these fields rather than the views.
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

        boolean isValid = InputValidation();
        if (isValid) {
            new SweetAlertDialog(Aaps5bEditActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Konfirmasi!!!")
                    .setContentText("Apakah anda sudah yakin merubah data ini?")
                    .setCancelText("Tidak")
                    .setConfirmText("Ya")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Cancelling only closes the confirmation; nothing has been sent or
                            // stored at this point.
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            // pDialog is shown here and again in SendFile.onPreExecute; both calls
                            // act on the same instance.
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();
                            // A new task is created per confirmation, since an AsyncTask instance
                            // can be executed only once.
                            SendFile task = new SendFile();
                            task.execute();

                        }
                    })
                    .show();
        }
    }
    /**
     * Offline save: the same copy and validation as Submit, then after confirmation a GPS fix, the
     * photo-name list and an update of the local Aaps5b row; nothing is sent or uploaded.
     */
    private void SubmitOffline(){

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

        boolean isValid = InputValidation();
        if (isValid) {
            new SweetAlertDialog(Aaps5bEditActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                            // If canGetLocation() is false, latitude and longitude keep their
                            // previous values, "0" on a fresh screen.
                            gps = new GPSTracker(Aaps5bEditActivity.this);
                            if(gps.canGetLocation()){
                                double lat = gps.getLatitude();
                                double lon = gps.getLongitude();
                                latitude=Double.toString(lat);
                                longitude=Double.toString(lon);
                            }

                            String tanggal_ok = Utils.getCurrentTimeUsingDate();
                            // The fields are read again at confirmation time; the values match the
                            // copy made before validation unless the views changed in between.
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



                            // ImageOff rebuilds imageJsonOff from photos whose file exists on the
                            // device; that array is what the local row stores.
                            ImageOff();


                            // Argument positions follow the Aaps5b constructor: here
                            // MainActivity.user_id and tanggal_ok come right after the photo JSON
                            // and the next two are empty, whereas the online path after status
                            // "200" leaves that first pair empty and fills the second. Record id 0
                            // and the final "0" are passed by both paths.
                            sqldb.updateAaps5b(new Aaps5b(0,paslon01, paslon02, paslon03, paslon04, paslon05,
                                    sdpt, sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah,
                                    ssahtidaksah,imageJsonOff.toString(),MainActivity.user_id,tanggal_ok,
                                    "", "",latitude,longitude,"0"));
                            // This listener already runs on the main thread, so the runOnUiThread
                            // block below shows its dialog immediately.
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(Aaps5bEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();
                                    // Greying and disabling the button stops further saves from
                                    // this screen instance.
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
     * Error-type SweetAlert helper that InputValidation uses for the photo-count messages.
     */
    public void dialog(String title, String message) {
        new SweetAlertDialog(Aaps5bEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("OK")
                .show();
    }

    /**
     * Checks every rule and marks each failing field rather than stopping at the first failure.
     * Candidate inputs are required for slots 1..jumlahcalon, none when jumlahcalon is 0 or above
     * 5; the seven counter strings are required in all cases. The photo count must be 2..10.
     */
    private boolean InputValidation() {

        boolean isValidated = true;
        if(jumlahcalon==5){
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
            if (TextUtils.isEmpty(paslon05)) {
                met_paslon05.setError("PASLON 05 harus diisi");
                isValidated = false;
            }
        }
        if(jumlahcalon==4){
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
        if(jumlahcalon==3){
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
        if(jumlahcalon==2){
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                isValidated = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                isValidated = false;
            }
        }
        if(jumlahcalon==1){
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                isValidated = false;
            }

        }

        // The counter checks test only for emptiness; values are not compared, so TPHP need not
        // equal DPT + DPTB + DPK at submit time.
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



        // The inner test repeats the outer one, so the maximum message appears once when more than
        // ten photos are attached.
        if(mPathitems.size() > 10) {
            if (mPathitems.size() > 10) {
                dialog("Pesan Kesalahan", "Foto " + getString(R.string.c1tps) + " maksimal 10 foto");
                isValidated = false;
            }
        }

        // An empty list also fails the next check, so zero photos produce two stacked dialogs, the
        // no-photo one and the minimum-two one.
        if(mPathitems.size() == 0) {
            dialog("Pesan Kesalahan", "Belum mengambil foto "+getString(R.string.c1tps));
            isValidated = false;
        }

        if(mPathitems.size() < 2) {
            dialog("Pesan Kesalahan", "Foto "+getString(R.string.c1tps)+" minimal 2 foto");
            isValidated = false;
        }


        return isValidated;

    }
    /**
     * Scales the bitmap with limit 1936, compresses it to JPEG at quality 90 and writes it as
     * AlatBukti<countfoto+1>_<timeMillis>.jpg under the photo directory, creating the directory
     * first. Returns the absolute path and sets CaptureAlatBuktiAaps5b.fileaaps5b, or returns ""
     * on IOException, which the gallery branch turns into a skipped photo.
     */
    public String bipmap(Bitmap b) {
        int width  = b.getWidth();
        int height = b.getHeight();
        // The two ratios passed are width/height and height/width; getScaledBitmap hands one of
        // them to the side-specific scaler.
        b = getScaledBitmap(b, width, height,
                ((double)width*1d/(double)height),
                ((double)height*1d/(double)width) ,1936,1936);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        b.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        //create a directory
        File direct = new File(getFilesDir().getParentFile().getPath()+"/"+ MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti());
        if(!direct.exists()) {
            direct.mkdirs();

        }
        try {
            // Example: with countfoto 3 the file is AlatBukti4_<timeMillis>.jpg. An existing file
            // of that name is overwritten, since createNewFile's result is ignored and
            // FileOutputStream truncates.
            File f = new File(getFilesDir().getParentFile().getPath()+"/"+ MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti()+"/", "AlatBukti"+(countfoto+1)+"_"+timeMillis+".jpg");

            //write the bytes to a file
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }

            // The media scanner is told about the new JPEG; no completion callback is passed.
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            CaptureAlatBuktiAaps5b.fileaaps5b =new File(f.getPath());
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * Variant for replacing a photo: limit 2592 and a name built from
     * AdapterImageEditAaps5b.posisigaleri + 1, so replacing slot index 2 writes
     * AlatBukti3_<timeMillis>.jpg and repeated replacements of one slot reuse the same file.
     */
    public String bipmapedit(Bitmap b) {
        int width  = b.getWidth();
        int height = b.getHeight();
        b = getScaledBitmap(b, width, height,
                ((double)width*1d/(double)height),
                ((double)height*1d/(double)width) ,2592,2592);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        b.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        //create a directory
        File direct = new File(getFilesDir().getParentFile().getPath()+"/"+ MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti());
        if(!direct.exists()) {
            direct.mkdirs();

        }
        try {
            File f = new File(direct, "AlatBukti"+(AdapterImageEditAaps5b.posisigaleri+1)+"_"+timeMillis+".jpg");

            //write the bytes to a file
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());

                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            CaptureAlatBuktiAaps5b.fileaaps5b =new File(f.getPath());
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";

    }
    /**
     * Shrinks only when a side exceeds the limit, and only one side drives the new size. Example:
     * 4000x3000 with limit 1936 goes to scaleDeminsFromWidth with 4000 and 0.75. min(1936, 3000) =
     * 1936 gives 1936x1452.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight,
                                          double bitmapRatio, double reverseBitmapRatio, int maxHeight, int maxWidth) {
        if (bitmapWidth > maxWidth || bitmapHeight > maxHeight) {
            // Landscape images take the width path; square and portrait ones take the height path.
            // Example: 3000x4000 with limit 1936 goes to scaleDeminsFromHeight, giving min(1936,
            // 4000 x 0.55 = 2200) = 1936 high and 1936 x 0.75 = 1452 wide.
            if (bitmapWidth > bitmapHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, bitmapWidth, reverseBitmapRatio);

            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, bitmapHeight, bitmapRatio);

            }
        }
        return bitmap;
    }

    /**
     * New height is the smaller of the limit and 55% of the old height, and width follows from
     * width/height. Example: 1000x2000 with limit 1936 gives min(1936, 1100) = 1100 high and 1100
     * x 0.5 = 550 wide, so an image just over the limit still shrinks to 55%.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int bitmapHeight, double bitmapRatio) {
        bitmapHeight = (int) Math.min(maxHeight, (double)bitmapHeight * 0.55);
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) ((double)bitmapHeight * bitmapRatio), bitmapHeight, true);
        return bitmap;
    }

    /**
     * New width is the smaller of the limit and 75% of the old width, and height follows from
     * height/width. Example: 2000x1500 with limit 1936 gives min(1936, 1500) = 1500 wide and 1500
     * x 0.75 = 1125 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int bitmapWidth, double reverseBitmapRatio) {
        bitmapWidth = (int) Math.min(maxWidth, (double)bitmapWidth * 0.75);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, (int) ((double)bitmapWidth * reverseBitmapRatio), true);
        return bitmap;
    }
    /**
     * Rebuilds the photo grid from mItemList.get(0), so callers must have added an ItemImageAdd
     * first. A fresh adapter is created on every call and wrapped for the three-column asymmetric
     * layout.
     */
    public void InitializeValues() {




        mTotal_Size = mPathitems.size();
        AdapterImageEditAaps5b adapter = new AdapterImageEditAaps5b(this, mItemList.get(0).getImages(),mMaxDisplay_Size,mTotal_Size, mMode);
        AsymmetricRecyclerViewAdapter<ItemImage> mAdapter =
                new AsymmetricRecyclerViewAdapter<ItemImage>(this, recyclerView, adapter);
        recyclerView.setAdapter(mAdapter);
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // addItemDecoration stacks decorations, so without this flag the gaps would widen on every
        // rebuild.
        if (!spacingAdded) {
            recyclerView.addItemDecoration(
                    new SpacesItemDecoration(
                            getResources().getDimensionPixelSize(R.dimen._2sdp)));
            spacingAdded = true;
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Runs on the main thread, so each runOnUiThread block below executes immediately, before the
     * statements that follow it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            // Camera result: whatever the static CaptureAlatBuktiAaps5b.fileaaps5b holds when the
            // result arrives is appended as a one-by-one grid cell tagged "add" and recorded in
            // mPathitemsEdit for upload.
            case REQUEST_CAMERA:
                if(resultCode == Activity.RESULT_OK) {

                    mItemList.clear();
                    Pathitems.clear();

                    final ItemImage itemImage1 = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(),
                            CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    itemImage1.setColumnSpan(1);
                    itemImage1.setRowSpan(1);
                    itemImage1.setPosition(currentOffset+1);
                    mPathitems.add(itemImage1);
                    mPathitemsEdit.add(itemImage1);
                    mMode.add("add");




                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset=currentOffset+mPathitems.size();
                            ItemImageAdd itemDataAdd = new ItemImageAdd(0,
                                    mPathitems,
                                    mPathitems.size(),
                                    mPathitems.size());
                            mItemList.add(itemDataAdd);
                            InitializeValues();
                        }
                    });
                    // countfoto is raised after the grid rebuild, ready to number the next
                    // capture.
                    countfoto++;
                }
                break;

            // Gallery result for adding: each picked image is decoded, rescaled and copied into
            // the photo directory by bipmap, then appended and tagged "add".
            case REQUEST_GALLERY:
                if(resultCode == Activity.RESULT_OK){

                    if(data != null) {


                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData clip = data.getClipData();
                        data.getData();

                        if (clip != null) {
                            mItemList.clear();
                            Pathitems.clear();

                            Uri imageUri = null;
                            // countfoto rises for every picked item, including ones that failed to
                            // save, so file numbers can skip.
                            for (int c = 0; c < data.getClipData().getItemCount(); c++) {
                                imageUri = data.getClipData().getItemAt(c).getUri();
                                Bitmap bitmap = null;
                                String sbpath = null;
                                try {

                                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                                    sbpath = bipmap(bitmap);
                                    // An empty path means bipmap failed; throwing here jumps to
                                    // the catch so the image is left out of every list.
                                    if (sbpath.isEmpty()) throw new IOException();
                                    File f = new File(sbpath);

                                    // The ItemImage id is the item's position in the pick,
                                    // starting at 1.
                                    final ItemImage itemImage = new ItemImage(c + 1, sbpath, f.getName());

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


                    // The grid is rebuilt even when nothing was picked; unlike the camera branch,
                    // currentOffset is not advanced here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd itemDataAdd = new ItemImageAdd(0,
                                    mPathitems,
                                    mPathitems.size(),
                                    mPathitems.size());
                            mItemList.add(itemDataAdd);
                            InitializeValues();
                        }
                    });

                }
                break;

            // Replace-by-camera result: the position comes from the "countfoto" extra, the old
            // file name is queued for deletion from storage and the new capture takes its place.
            // data and its extras must be present, and the position must lie inside mPathitems.
            case REQUEST_CAMERA_EDIT:
                if(resultCode == Activity.RESULT_OK) {
                    Bundle res = data.getExtras();
                    String gambdel = res.getString("gambar_ok");
                    String posisi = res.getString("countfoto");
                    mItemList.clear();
                    Pathitems.clear();

                    final ItemImage itemImage1 = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(),
                            CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    itemImage1.setColumnSpan(1);
                    itemImage1.setRowSpan(1);
                    itemImage1.setPosition(currentOffset+1);


                    // The replaced name is recorded before the slot is overwritten; mMode for that
                    // slot keeps its old tag.
                    imageJsonDel.put(mPathitems.get(Integer.valueOf(posisi)).getImageName());
                    mPathitems.set(Integer.valueOf(posisi),itemImage1);
                    mPathitemsEdit.add(itemImage1);


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset=currentOffset+mPathitems.size();
                            ItemImageAdd itemDataAdd = new ItemImageAdd(0,
                                    mPathitems,
                                    mPathitems.size(),
                                    mPathitems.size());
                            mItemList.add(itemDataAdd);
                            InitializeValues();
                        }
                    });

                }
                break;

            // Replace-by-gallery result: every picked image is saved with bipmapedit and written
            // over the slot AdapterImageEditAaps5b.posisigaleri. With two picks the second
            // overwrites the first, and the deletion list gets the original name and then the
            // first pick's name.
            case REQUEST_GALLERY_EDIT:
                if(resultCode == Activity.RESULT_OK){

                    if(data != null) {


                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData clip = data.getClipData();
                        data.getData();

                        if (clip != null) {
                            mItemList.clear();
                            Pathitems.clear();

                            Uri imageUri = null;
                            for (int c = 0; c < data.getClipData().getItemCount(); c++) {
                                imageUri = data.getClipData().getItemAt(c).getUri();
                                Bitmap bitmap = null;
                                String sbpath = null;
                                try {

                                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                                    sbpath = bipmapedit(bitmap);
                                    if (sbpath.isEmpty()) throw new IOException();
                                    File f = new File(sbpath);

                                    final ItemImage itemImage = new ItemImage(c + 1, sbpath, f.getName());


                                    imageJsonDel.put(mPathitems.get(Integer.valueOf(AdapterImageEditAaps5b.posisigaleri)).getImageName());
                                    mPathitems.set(Integer.valueOf(AdapterImageEditAaps5b.posisigaleri),itemImage);
                                    // Only the new item is tracked for upload; countfoto and mMode
                                    // are not changed by a replacement.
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
                            ItemImageAdd itemDataAdd = new ItemImageAdd(0,
                                    mPathitems,
                                    mPathitems.size(),
                                    mPathitems.size());
                            mItemList.add(itemDataAdd);
                            InitializeValues();
                        }
                    });

                }
                break;
        }


    }
    /**
     * Starts the online edit: doInBackground builds and enqueues the multipart request and returns
     * at once, so onPostExecute has nothing to do. The outcome is handled in the OkHttp callback,
     * which also ends the progress dialog.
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
        protected Boolean doInBackground(final Void... params) {


                // Connect, write and read timeouts come from string resources parsed with
                // Integer.valueOf as seconds.
                final OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                        .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                        .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                        .build();
                // Timestamp for UpdateWaktu; the success handler takes a fresh one for the SQLite
                // row.
                String tanggal_ok = Utils.getCurrentTimeUsingDate();

                // Upload service
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("NilaiDPT",sdpt)
                        .addFormDataPart("NilaiDPTB",sdptb)
                        .addFormDataPart("NilaiDPK",sdpk)
                        .addFormDataPart("NilaiTPHP",tphp)
                        .addFormDataPart("NilaiSuaraSah",ssuara_sah)
                        .addFormDataPart("NilaiSuaraTidakSah",ssuara_tidak_sah)
                        .addFormDataPart("NilaiSuaraSahTidakSah",ssahtidaksah)
                        .addFormDataPart("InputOleh",MainActivity.user_id)
                        .addFormDataPart("UpdateOleh",MainActivity.user_id)
                        .addFormDataPart("UpdateOlehNama",MainActivity.NamaLengkap)
                        .addFormDataPart("UpdateWaktu",tanggal_ok)
                        ;

                // setImage must run before AlatBukti is added, since it refreshes imageJsonI from
                // the current photo list and also rebuilds imageJsonOff for the later SQLite
                // update.
                setImage();
                multipartBuilder.addFormDataPart("AlatBukti",imageJsonI.toString());
                // Candidate values are sent only for slots that exist: with jumlahcalon 3 the
                // parts are Nilai1..Nilai3, and counts above five add nothing past Nilai5.
                for(int cc=0; cc<jumlahcalon;cc++){
                    if(cc==0){
                        multipartBuilder.addFormDataPart("Nilai1", paslon01);
                    }
                    if(cc==1){
                        multipartBuilder.addFormDataPart("Nilai2", paslon02);
                    }
                    if(cc==2){
                        multipartBuilder.addFormDataPart("Nilai3", paslon03);
                    }
                    if(cc==3){
                        multipartBuilder.addFormDataPart("Nilai4", paslon04);
                    }
                    if(cc==4){
                        multipartBuilder.addFormDataPart("Nilai5", paslon05);
                    }
                }


                MultipartBody requestbody = multipartBuilder.build();
                // The request carries the "Auth" header from MainActivity.gb.getAPIKey() and posts
                // to the base URL plus "aaps5b/edit/" and the record id.
                Request request = new Request.Builder().header("Auth",MainActivity.gb.getAPIKey())
                        .url(MainActivity.gb.getUrlAPI(Aaps5bEditActivity.this)+"aaps5b/edit/"+idhis)
                        .post(requestbody)
                        .build();

                // enqueue runs the call on OkHttp's own thread and both callbacks run there too,
                // so view updates are posted with runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.dismiss();
                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read fully as a string and must be a JSON object with
                        // "status" and "message"; a missing key or a non-JSON body lands in the
                        // catch below.
                        final String  myResponse=response.body().string();

                        try {

                            JSONObject json = new JSONObject(myResponse);
                            err_no = json.getString("status").toString();
                            err_msg = json.getString("message").toString();


                            // On status "200" with no new or replaced photos, the success dialog
                            // is shown here; otherwise uploadImage shows it once the local files
                            // have uploaded. Deletion, upload start and the SQLite update follow
                            // in that order without waiting for the storage tasks.
                            if (err_no.equals("200")) {

                                if (mPathitemsEdit.size() == 0) {
                                    pDialog.dismiss();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            new SweetAlertDialog(Aaps5bEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
                                String tanggal_ok = Utils.getCurrentTimeUsingDate();

                                sqldb.updateAaps5b(new Aaps5b(0, paslon01, paslon02, paslon03, paslon04, paslon05,
                                        sdpt, sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah,
                                        ssahtidaksah, imageJsonOff.toString(), "", "",
                                        MainActivity.user_id, tanggal_ok, latitude, longitude,"0"));

                            } else {
                                // Any other status shows the server's message in a snackbar.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pDialog.dismiss();
                                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }
                                });
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }

                    }

                });

            // true only means the request was queued.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {

        }
    }

    /**
     * Deletes each replaced file from Firebase Storage under AlatBukti + "A5B/" + PathLevel, the
     * same folder uploadImage writes to. Each deletion runs on its own; failures are ignored and
     * successes show a "Deleted" snackbar.
     */
    private void deleteImage() {


        try{
            // The array is copied through its JSON text and iterated as that copy; imageJsonDel
            // itself is not cleared.
            JSONArray imageJsonDelete = new JSONArray(imageJsonDel.toString());

            for(int i =0; i < imageJsonDelete.length(); i++) {
                StorageReference desertRef = storageReference.child(MainActivity.AlatBukti+"A5B/"+ MainActivity.PathLevel+"/"+ imageJsonDelete.getString(i));

                // Delete the file
                desertRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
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
                        // Uh-oh, an error occurred!
                    }
                });
            }
        } catch (Exception err) {

        }


    }
    /**
     * Builds the photo-name list for the local row from photos whose local file exists; names
     * without a file on the device are left out.
     */
    private void ImageOff() {

        imageJsonOff = new JSONArray();

        for (int c = 0; c < mPathitems.size(); c++) {

            File f = new File(mPathitems.get(c).getImagePath());
            if (f.exists()) {
                imageJsonOff.put(mPathitems.get(c).getImageName());
            }
        }
    }
    /**
     * Uploads every existing local file in mPathitems, not only the changed ones, whenever
     * mPathitemsEdit is non-empty. The success dialog appears when the success count equals
     * the number of those existing local files.
     */
    private void uploadImage() {
        // Example: three photos, two of them local files, and one edit recorded: jmlfotoada is 2,
        // two uploads start, and the dialog appears when the second success brings jmlfotoupload
        // to 2.
        jmlfotoupload=0;
        int jmlfile = 0;
        for (int i = 0; i < mPathitems.size(); i++) {
            if (new File(mPathitems.get(i).getImagePath()).exists()) {
                jmlfile++;
            }
        }
        final int jmlfotoada = jmlfile;
        if(mPathitemsEdit.size()!=0){
            for (int i = 0; i < mPathitems.size(); i++) {
                File f = new File(mPathitems.get(i).getImagePath());
                if (f.exists()) {
                    Uri file = Uri.fromFile(f);
                    StorageReference riversRef = storageReference.child(MainActivity.AlatBukti+"A5B/"+ MainActivity.PathLevel+"/"+mPathitems.get(i).getImageName());
                    // The object name is the photo's file name inside the folder deleteImage uses,
                    // so uploading a name that is already stored replaces that object.
                    riversRef.putFile(file)
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    // Firebase success listeners run on the main thread, so this
                                    // Handler posts to that thread and the counter is only touched
                                    // there.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            jmlfotoupload++;
                                            if(jmlfotoada == jmlfotoupload){
                                                pDialog.dismiss();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        new SweetAlertDialog(Aaps5bEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
                                    // A failed upload hides the progress dialog and shows the
                                    // connection message; the success counter then stays short of
                                    // jmlfotoada for this run.
                                    pDialog.dismiss();
                                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                                }
                            })
                            .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                    final double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                                }
                            });
                }
            }
        }




    }





    /**
     * Rebuilds both photo arrays from mPathitems in list order, whether or not each file exists
     * locally: imageJsonI gets AlatBukti + "A5B/" + PathLevel + "/" + name for the server,
     * imageJsonOff only the name for SQLite.
     */
    private void setImage(){

        imageJsonOff= new JSONArray();
        imageJsonI= new JSONArray();

        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti+"A5B/"+MainActivity.PathLevel + "/" +
                    mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());
        }
    }
    /**
     * The toolbar home arrow closes the screen with the reverse slide animation; other items go to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            return super.onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Regroups the digits of one EditText with '.' thousands separators as the user types, keeping
     * the cursor at the same distance from the end. beforeTextChanged records where the edit
     * happens and afterTextChanged rewrites the text with the watcher detached.
     */
    private class CurrencyTextWatcher implements TextWatcher {

        private final EditText currency;
        /**
         * Last text this watcher wrote; an afterTextChanged that sees it again comes from the
         * watcher's own setText and is skipped.
         */
        private String current = "";
        private boolean deletingDecimalPoint;
        /**
         * Number of characters after the edit point, used to put the cursor back relative to the
         * end of the rewritten text.
         */
        private int index;
        /**
         * Set when the field's only character is removed, so afterTextChanged writes "0" instead
         * of leaving the field empty.
         */
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;
            // Example: typing at the end of "1.234" has start 5 and after 1, so index is 0 and the
            // cursor stays at the end. A deletion at start 1 of a five-character text gives index
            // 5 - 1 - 1 = 3.
            if (after > 0) {
                index = s.length() - start;
            } else {
                index = s.length() - start - 1;
            }
            // When the removed character was a '.', afterTextChanged also removes the digit before
            // it, so a backspace over a separator deletes a digit rather than only the separator
            // that would be put back.
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            if (start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public synchronized void afterTextChanged(Editable s) {
            // Removing the listener first keeps the setText calls below from re-entering this
            // method.
            if (!s.toString().equals(current)) {
                currency.removeTextChangedListener(this);

                // Example: "12.345" with the '.' deleted is "12345" with index 3; deleting from 5
                // - 3 - 1 = 1 to 2 drops the '2', giving "1345", formatted "1.345" with the cursor
                // 3 characters from the end.
                if (deletingDecimalPoint) {
                    s.delete(s.length() - index - 1, s.length() - index);
                }

                // Strips '$', ',' and '.' characters before parsing and reformatting.
                String cleanString = s.toString().replaceAll("[$,.]", "");

                // parsed is used only in the log line; an empty string leaves it at 0.0.
                double parsed = 0.0;
                if (cleanString != null && cleanString.length() > 0) {
                    parsed = Double.parseDouble(cleanString);
                }

                // Removing the only character of the field sets it to "0". Backspacing the
                // leading '1' of "1.234" leaves "234". This branch does not update current.
                if (isChangeZero) {
                    currency.setText("0");
                    int targetCursorPosition = currency.getText().length();
                    currency.setSelection(targetCursorPosition);
                    isChangeZero = false;
                } else {


                    // An empty field stays empty here rather than being turned into "0".
                    String formatted = "";
                    if (!cleanString.equals("")) {
                        formatted = formatDecimalSeparator(cleanString);
                    } else {
                        formatted = cleanString;
                    }


                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);
                    current = formatted;
                    currency.setText(formatted);
                    // If the old distance from the end exceeds the new text length the cursor goes
                    // to the end; otherwise it keeps index characters after it.
                    if (index > current.length()) {
                        currency.setSelection(current.length());
                    } else {
                        currency.setSelection(current.length() - index);
                    }
                }

                // Re-attached so the next user edit is formatted again.
                currency.addTextChangedListener(this);
            }
        }


        /**
         * Formats a digit string with '.' grouping and ',' as decimal separator through
         * DecimalFormat, e.g. "1234567" becomes "1.234.567". The string is parsed as a double
         * first, so it must be non-empty and numeric.
         */
        public String formatDecimalSeparator(String cleanString) {

            DecimalFormat format = new DecimalFormat("###,###.##");
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
            otherSymbols.setDecimalSeparator(',');

            otherSymbols.setGroupingSeparator('.');

            format.setDecimalFormatSymbols(otherSymbols);

            return format.format(Double.parseDouble(cleanString));
        }
    }

}
