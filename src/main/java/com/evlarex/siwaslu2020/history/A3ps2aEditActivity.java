/*
 * Edits one saved A3ps2a record. The form is filled from SQLite, up to four candidate rows come
 * from the local Gubernur table, and a grid holds the evidence photos; submitting either posts the
 * record to the API or writes it back to SQLite. onCreate binds the views, attaches the formatting
 * and summing watchers, then calls loadDataOffline and loadGubernurLocal. The jumlahcalon count
 * set by loadGubernurLocal later decides which candidate fields InputValidation requires and which
 * NilaiN parts SendFile posts. Photos reach mPathitems through onActivityResult, with mMode
 * marking loaded ones "edit" and new ones "add", and mPathitemsEdit collecting every added or
 * replaced photo. After a 200 status, SendFile deletes the names queued in imageJsonDel from
 * Firebase Storage, uploads the local photos and updates the SQLite row; the offline path records
 * GPS coordinates and only updates SQLite.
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
import com.evlarex.siwaslu2020.model.A3ps2a;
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
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class A3ps2aEditActivity extends AppCompatActivity {
    /**
     * Log tag used by the CurrencyTextWatcher log lines at the end of this class.
     */
    protected static final String TAG = "A3ps2aEditActivity";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. The shown
     * starters use REQUEST_CAMERA and REQUEST_GALLERY, while REQUEST_CAMERA_EDIT and
     * REQUEST_GALLERY_EDIT have their own replace-in-place branches there.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA_EDIT = 3;
    private static final int REQUEST_GALLERY_EDIT = 4;

    /**
     * Created fresh in the offline confirm handler each time; it is only read there for latitude
     * and longitude.
     */
    GPSTracker gps;
    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04;
    EditText met_dpt, met_dptb, met_dpk, met_tphp;
    EditText met_suara_sah, met_suara_tidak_sah, met_sahtidaksah;
    LinearLayout mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04;
    ImageView mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04;
    TextView mtvNamapaslon01, mtvNamapaslon02, mtvNamapaslon03, mtvNamapaslon04;
    TextView mtvAliaspaslon01, mtvAliaspaslon02, mtvAliaspaslon03, mtvAliaspaslon04;
    /**
     * Snapshots of the form values with the '.' grouping separators removed. Submit or
     * SubmitOffline fills them before InputValidation checks them, and SendFile reads them later
     * on its worker thread to build the request, so they must be set before SendFile runs.
     */
    String sdpt, sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah;
    String paslon01, paslon02, paslon03, paslon04;
    private ConnectionDetector cd;
    /**
     * One progress dialog shared by the whole screen. The confirm handlers and SendFile show it;
     * the loaders, the offline save and every network outcome (success, server error, parse error,
     * failure, upload result) dismiss it.
     */
    SweetAlertDialog pDialog;
    LinearLayout mllTakeFullBodyPhoto;
    RelativeLayout mrlTakeFullBodyPhoto;
    LinearLayout mllbtnSubmit;
    ImageView mivFotoFullBody;
    SQLiteHelper sqldb;
    /**
     * Record id read from the launching intent's "idhis" extra; SendFile appends it to the edit
     * endpoint path.
     */
    String idhis;
    FirebaseStorage storage;
    StorageReference storageReference;
    private String error_pesan = "";
    private String error_code = "0";
    String alatbukti = "";
    String stateFullBodyPhoto = "";
    /**
     * Running photo counter, raised once per loaded photo in loadDataOffline and once per camera
     * or gallery addition. bipmap uses countfoto+1 as the number in new file names, and
     * takePhotoFromCamera passes it to the capture screen as a string extra.
     */
    int countfoto = 0;
    /**
     * Set to 0 each time the add-photo sheet opens; only takePhotoFromCameraEdit sends it.
     */
    int countfotoedit = 0;
    /**
     * Remain "0" unless GPSTracker reports that it can get a location during an offline save; both
     * the offline save and SendFile store whatever values they hold.
     */
    String latitude = "0", longitude = "0";

    private String err_no, err_msg;
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds the ItemImageAdd wrapper around mPathitems that the grid is built from.
     * InitializeValues reads only element 0, and each caller adds a fresh wrapper just before
     * calling it.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();

    /**
     * Ordered photo list shown in the grid, with loaded photos first and additions appended.
     * InputValidation requires 2 to 10 entries, and ImageOff, setImage and uploadImage all walk it
     * in this order.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Every photo added or replaced in this session. If it is empty after a 200 response, SendFile
     * shows the success dialog itself and uploadImage uploads nothing.
     */
    ArrayList<ItemImage> mPathitemsEdit = new ArrayList<>();
    /**
     * Runs alongside mPathitems: "edit" for photos loaded from the saved record, "add" for photos
     * appended in this session. The grid adapter receives it together with the photo list.
     */
    List<String> mMode = new ArrayList<>();

    /**
     * Names of photos that an edit branch of onActivityResult has replaced. After a successful
     * save, deleteImage removes each of these names from remote storage.
     */
    JSONArray imageJsonDel = new JSONArray();
    /**
     * Position base for new camera photos. It grows by the whole list size on every grid rebuild,
     * so it only increases.
     */
    int currentOffset = 0;
    /**
     * Display limit handed to the grid adapter.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    private AsymmetricRecyclerView recyclerView;
    /**
     * Makes addItemDecoration run only on the first InitializeValues call, so repeated rebuilds do
     * not stack spacing.
     */
    private boolean mSpacingAdded = false;
    /**
     * Bare file names of the photos, rebuilt by ImageOff (existing files only) or by setImage (all
     * photos) and stored in the SQLite row's evidence column.
     */
    JSONArray imageJsonOff = new JSONArray();
    /**
     * Stamp taken once in onCreate. It becomes part of every file name bipmap and bipmapedit write
     * and is passed to the capture screen, so files saved in one visit share the same suffix.
     */
    static public String timeMillis;
    String tglmulai, tglselesai, today;

    NestedScrollView mnvGub;
    TextView mtvMessageAll;
    String namacalon01, namacalon02, namacalon03, namacalon04;
    String aliascalon01, aliascalon02, aliascalon03, aliascalon04;
    String fotocalon1, fotocalon2, fotocalon3, fotocalon4;
    String foto;
    /**
     * Count of candidate rows loaded. It is reset here before loadGubernurLocal counts up from
     * zero, and InputValidation and SendFile later read it.
     */
    int jumlahcalon = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a3ps2a_edit);

        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        timeMillis = Long.toString(System.currentTimeMillis());
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(this);
        jumlahcalon = 0;

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // getExtras() returns null when the activity is started without extras, and this line
        // would then throw; callers must supply an "idhis" extra.
        idhis = getIntent().getExtras().getString("idhis");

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

        // Chooses the online or offline path from ConnectionDetector at click time, not at
        // startup. The time-window checks at the end of onCreate may replace this listener.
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

        // Resets countfotoedit before opening the add-photo sheet. Taking a picture from that
        // sheet goes through takePhotoFromCamera, which sends countfoto.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countfotoedit = 0;
                showPictureDialog();
            }
        });

        // Each numeric field gets its own CurrencyTextWatcher, which regroups the digits with '.'
        // as the thousands separator while typing; for example, 12345 is shown as 12.345.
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

        // Summing watchers are added after the formatting ones. Each strips '.' from its own text
        // and the two sibling fields, treats empty as 0 and writes the total through
        // MainActivity.nominal into met_tphp. Example: dpt "1.200", dptb "30" and dpk "" give 1200
        // + 30 + 0 = 1230.
        met_dpt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long  tdpt= Long.valueOf("0");

                String vdptb = met_dptb.getText().toString();
                String vdpk = met_dpk.getText().toString();
                vdptb      = vdptb       .replace(".", "");
                vdpk      = vdpk       .replace(".", "");
                String spt = s.toString().replace(".", "");
                if(vdptb.equals("")){
                    vdptb = "0";
                }
                if(vdpk.equals("")){
                    vdpk = "0";
                }
                if(spt.equals("")){
                    spt = "0";
                }
                // Long is used, so totals beyond the int range still add without wrapping.
                tdpt =  Long.valueOf(spt.toString()) + Long.valueOf(vdptb.toString()) + Long.valueOf(vdpk.toString());
                met_tphp.setText(MainActivity.nominal(Long.toString(tdpt)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });

        // Same three-field sum as the dpt watcher, triggered from dptb, so editing any of the
        // three fields refreshes met_tphp.
        met_dptb.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long  tdpt= Long.valueOf("0");

                String vdpt = met_dpt.getText().toString();
                String vdpk = met_dpk.getText().toString();
                vdpt      = vdpt       .replace(".", "");
                vdpk      = vdpk       .replace(".", "");
                String spt = s.toString().replace(".", "");
                if(vdpt.equals("")){
                    vdpt = "0";
                }
                if(vdpk.equals("")){
                    vdpk = "0";
                }
                if(spt.equals("")){
                    spt = "0";
                }
                tdpt =  Long.valueOf(spt.toString()) + Long.valueOf(vdpt.toString()) + Long.valueOf(vdpk.toString());
                met_tphp.setText(MainActivity.nominal(Long.toString(tdpt)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });

        // Third copy of the sum, triggered from dpk; all three copies must stay in step if the
        // formula changes.
        met_dpk.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long  tdpt= Long.valueOf("0");

                String vdpt = met_dpt.getText().toString();
                String vdptb = met_dptb.getText().toString();
                vdpt      = vdpt       .replace(".", "");
                vdptb      = vdptb       .replace(".", "");
                String spk = s.toString().replace(".", "");
                if(vdpt.equals("")){
                    vdpt = "0";
                }
                if(vdptb.equals("")){
                    vdptb = "0";
                }
                if(spk.equals("")){
                    spk = "0";
                }
                tdpt =  Long.valueOf(spk.toString()) + Long.valueOf(vdpt.toString()) + Long.valueOf(vdptb.toString());
                met_tphp.setText(MainActivity.nominal(Long.toString(tdpt)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });

        // Keeps met_sahtidaksah equal to suara sah plus suara tidak sah, with empty treated as 0.
        // Example: "1.500" and "25" give 1525.
        met_suara_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long  total= Long.valueOf("0");

                String vtidaksah = met_suara_tidak_sah.getText().toString();
                vtidaksah      = vtidaksah       .replace(".", "");
                String ssah = s.toString().replace(".", "");
                if(vtidaksah.equals("")){
                    vtidaksah = "0";
                }
                if(ssah.equals("")){
                    ssah = "0";
                }
                total =  Long.valueOf(ssah.toString()) + Long.valueOf(vtidaksah.toString());
                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });

        // Mirror of the suara sah watcher, triggered from the tidak sah field.
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long  total= Long.valueOf("0");

                String vsah = met_suara_sah.getText().toString();
                vsah      = vsah       .replace(".", "");
                String stidaksah = s.toString().replace(".", "");
                if(vsah.equals("")){
                    vsah = "0";
                }
                if(stidaksah.equals("")){
                    stidaksah = "0";
                }
                total =  Long.valueOf(stidaksah.toString()) + Long.valueOf(vsah.toString());
                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });

        // Loading the record first calls setText on each field, which fires the watchers above.
        // Each stored total is set after its parts, so the saved tphp and sahtidaksah values stay
        // shown. loadGubernurLocal must run before any submit, because it sets jumlahcalon.
        loadDataOffline();
        loadGubernurLocal();

        // Access rules come from local MenuAkses rows for the user's level and form "5a". Only the
        // first row is read; with no rows the submit listener set above stays in place.
        List<MenuAkses> dataAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5a");
        if(dataAkses.size() != 0){
            tglmulai = dataAkses.get(0).gettglmulai();
            tglselesai = dataAkses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            // When validasi is "1", the results of Utils.compareDates against the start and end
            // dates can show the banner and replace the submit listener with one that only shows
            // an error dialog. The end check runs second, so when both apply, its message and
            // listener are the ones left.
            if(dataAkses.get(0).getvalidasi().equals("1")) {
                boolean status_form_jam_mulai = Utils.compareDates(today, tglmulai);
                if (status_form_jam_mulai == false) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal "+tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(A3ps2aEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });

                }

                boolean status_form_jam_selesai = Utils.compareDates(today, tglselesai);
                if (status_form_jam_selesai == true) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(A3ps2aEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }

        // Pan mode keeps the focused field visible above the keyboard by shifting the window
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Bottom sheet with camera, gallery and cancel rows wired to the edit variants of the photo
     * actions; otherwise it matches showPictureDialog.
     */
    private void showPictureDialogEdit() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        // Window styling is applied before show(). The transparent ColorDrawable removes the
        // default dialog frame, so only the inflated layout's own background is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        // The rows are looked up on the dialog after show(), because an AlertDialog only installs
        // its content view once it is shown.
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
     * Bottom sheet for adding photos. The camera row opens the capture screen and the media row
     * opens the gallery picker; each choice dismisses the sheet after starting its activity, and
     * cancel just dismisses.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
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
     * Opens the picker restricted to the package in GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME,
     * with multi-select allowed; results arrive in the REQUEST_GALLERY branch. When that package
     * is missing, a snackbar with an INSTALL action opens its store listing instead.
     */
    public void choosePhotoFromGallary() {

        if (GlobalVariable.isGooglePhotosInstalled(this)) {
            final Intent pickIntent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            pickIntent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {

                // If the chooser cannot be started, the exception is only logged and no result
                // comes back.
                startActivityForResult(Intent.createChooser(pickIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                e.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = "market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME;
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        }
                    });
            // Changing action button text color
            snackbar.setActionTextColor(Color.RED);
            // The explicit 5000 ms duration replaces the LENGTH_LONG passed to make().
            snackbar.setDuration(5 * 1000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * Unrestricted picker with multi-select. It starts with REQUEST_GALLERY, so its picks are
     * handled as added photos, not replacements.
     */
    public void choosePhotoFromGallaryEdit() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Starts the capture screen with countfoto and timeMillis as string extras. On RESULT_OK, the
     * REQUEST_CAMERA branch reads the saved file from the static
     * CaptureAlatBuktiAaps5a.fileaaps5a, not from the result intent.
     */
    private void takePhotoFromCamera() {

        Intent intent = new Intent(A3ps2aEditActivity.this, CaptureAlatBuktiAaps5a.class);
        intent.putExtra("countfoto",  Integer.toString(countfoto));
        intent.putExtra("timeMillis",  timeMillis );
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right , R.anim.slide_out_left);
    }

    /**
     * Same as takePhotoFromCamera, but it sends countfotoedit and no timeMillis extra, and it also
     * starts with REQUEST_CAMERA.
     */
    private void takePhotoFromCameraEdit() {
        Intent intent = new Intent(A3ps2aEditActivity.this, CaptureAlatBuktiAaps5a.class);
        intent.putExtra("countfoto",  Integer.toString(countfotoedit));
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right , R.anim.slide_out_left);
    }

    /**
     * Full-screen preview with a zoomable TouchImageView and a close icon. Picasso fits the image
     * into the view with nopic as the placeholder, and an exception while building the request is
     * only printed.
     */
    private void getfoto(String alatbukti,String lokal) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView ivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView mivClose = (ImageView) dialog.findViewById(R.id.ivClose);

        mivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        try {
            // lokal "1" means alatbukti is a device path; any other value treats it as a URI
            // string.
            if(lokal.equals("1")){
                File file = new File(alatbukti);
                Picasso.with(this)
                        .load(file)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(ivImage);
            }else {

                Picasso.with(this)
                        .load(alatbukti)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(ivImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a whole asset as UTF-8 text and returns null on an IOException. The buffer is sized
     * from available() and filled by a single read() before the stream is closed.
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
            return null;
        }
        return json;
    }

    /**
     * Fills up to four candidate slots, in row order, from the local Gubernur rows for
     * MainActivity.idprovinsi. While a row is read, jumlahcalon is its slot index; afterwards it
     * is the row count. Rows past the fourth still raise the count but fill no slot, and with no
     * rows the candidate section is hidden.
     */
    private void loadGubernurLocal(){
        List<Gubernur> records = sqldb.getGubernurByProvinsi(MainActivity.idprovinsi);
        for (int i = 0; i < records.size(); i++) {

            // foto is a shared field read by the runnables below. This runs on the UI thread from
            // onCreate, so runOnUiThread executes each runnable at once and sees the value just
            // set.
            foto        = records.get(i).getFoto();
            if(jumlahcalon == 0){
                namacalon01   = records.get(i).getNama();
                // A stored alias that is the literal text "null" is shown as empty.
                aliascalon01 = records.get(i).getAlias().equals("null")?"":records.get(i).getAlias();
                fotocalon1   = foto;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A photo path containing MainActivity.gb.getDir() is loaded as a local
                        // File; any other value is given to Picasso as a URI string. no_calon is
                        // the placeholder either way.
                        if (fotocalon1.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            Picasso.with(A3ps2aEditActivity.this)
                                    .load(file)
                                    .placeholder(R.drawable.no_calon)
                                    .fit()
                                    .centerInside()
                                    .into(mivpaslon01);
                        } else {
                            Picasso.with(A3ps2aEditActivity.this)
                                    .load(fotocalon1)
                                    .placeholder(R.drawable.no_calon)
                                    .fit()
                                    .centerInside()
                                    .into(mivpaslon01);
                        }
                    }
                });

            }else if(jumlahcalon == 1){
                fotocalon2   = foto;
                namacalon02      = records.get(i).getNama();
                aliascalon02      = records.get(i).getAlias().equals("null")?"":records.get(i).getAlias();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon2.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            Picasso.with(A3ps2aEditActivity.this)
                                    .load(file)
                                    .placeholder(R.drawable.no_calon)
                                    .fit()
                                    .centerInside()
                                    .into(mivpaslon02);
                        } else {
                            Picasso.with(A3ps2aEditActivity.this)
                                    .load(fotocalon2)
                                    .placeholder(R.drawable.no_calon)
                                    .fit()
                                    .centerInside()
                                    .into(mivpaslon02);
                        }
                    }
                });
            }else if(jumlahcalon == 2){
                fotocalon3   = foto;
                namacalon03      = records.get(i).getNama();
                aliascalon03      = records.get(i).getAlias().equals("null")?"":records.get(i).getAlias();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon3.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            Picasso.with(A3ps2aEditActivity.this)
                                    .load(file)
                                    .placeholder(R.drawable.no_calon)
                                    .fit()
                                    .centerInside()
                                    .into(mivpaslon03);
                        } else {
                            Picasso.with(A3ps2aEditActivity.this)
                                    .load(fotocalon3)
                                    .placeholder(R.drawable.no_calon)
                                    .fit()
                                    .centerInside()
                                    .into(mivpaslon03);
                        }
                    }
                });
            }else if(jumlahcalon == 3){
                fotocalon4   = foto;
                namacalon04      = records.get(i).getNama();
                aliascalon04      = records.get(i).getAlias().equals("null")?"":records.get(i).getAlias();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon4.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            Picasso.with(A3ps2aEditActivity.this)
                                    .load(file)
                                    .placeholder(R.drawable.no_calon)
                                    .fit()
                                    .centerInside()
                                    .into(mivpaslon04);
                        } else {
                            Picasso.with(A3ps2aEditActivity.this)
                                    .load(fotocalon4)
                                    .placeholder(R.drawable.no_calon)
                                    .fit()
                                    .centerInside()
                                    .into(mivpaslon04);
                        }
                    }
                });
            }
            // The visibility block re-shows every slot up to the new count, so after the last row
            // the visible slots match the total. Example: three rows leave slots 01 to 03 visible
            // with their names and aliases set, and slot 04 untouched.
            jumlahcalon = jumlahcalon+1;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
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
                }
            });

        }
        // Hides the whole candidate section when the provincial table has no rows.
        if(jumlahcalon == 0){
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Same slot filling as loadGubernurLocal, but from the asset gubernur/<idprovinsi>.json. It
     * expects status "200" and a data array of objects with Foto, Nama and Alias; a JSON null
     * Alias becomes empty, and every photo is loaded as a URI string.
     */
    private void loadGubernurLocalByJSON() {
        String jsonString;
        JSONObject jsonObj;
        JSONArray jsonArray;
        jsonString       = getAssetsJSON("gubernur"+"/"+MainActivity.idprovinsi+".json");
        try {
            // A missing asset makes jsonString null, and any parse error lands in the catch below.
            // Both only close the progress dialog.
            jsonObj = new JSONObject(jsonString.toString());
            err_no  = jsonObj.getString("status").toString();
            err_msg = jsonObj.getString("message").toString();
            // Any status other than "200" leaves jumlahcalon at 0, so the section is hidden by the
            // check after the try block.
            if (err_no.equals("200")) {
                pDialog.dismiss();

                jsonArray = jsonObj.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject oneOjb = jsonArray.getJSONObject(i);
                    foto = oneOjb.getString("Foto");
                    if(jumlahcalon == 0){
                        namacalon01  = oneOjb.getString("Nama").toString();
                        aliascalon01 = oneOjb.isNull("Alias")?"":oneOjb.get("Alias").toString();
                        fotocalon1   = foto;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(A3ps2aEditActivity.this)
                                        .load(fotocalon1)
                                        .placeholder(R.drawable.no_calon)
                                        .fit()
                                        .centerInside()
                                        .into(mivpaslon01);
                            }
                        });

                    }else if(jumlahcalon == 1){
                        fotocalon2   = foto;
                        namacalon02      = oneOjb.getString("Nama").toString();
                        aliascalon02 = oneOjb.isNull("Alias")?"":oneOjb.get("Alias").toString();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(A3ps2aEditActivity.this)
                                        .load(fotocalon2)
                                        .placeholder(R.drawable.no_calon)
                                        .fit()
                                        .centerInside()
                                        .into(mivpaslon02);
                            }
                        });
                    }else if(jumlahcalon == 2){
                        fotocalon3   = foto;
                        namacalon03      = oneOjb.getString("Nama").toString();
                        aliascalon03 = oneOjb.isNull("Alias")?"":oneOjb.get("Alias").toString();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(A3ps2aEditActivity.this)
                                        .load(fotocalon3)
                                        .placeholder(R.drawable.no_calon)
                                        .fit()
                                        .centerInside()
                                        .into(mivpaslon03);
                            }
                        });
                    }else if(jumlahcalon == 3){
                        fotocalon4   = foto;
                        namacalon04      = oneOjb.getString("Nama").toString();
                        aliascalon04 = oneOjb.isNull("Alias")?"":oneOjb.get("Alias").toString();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(A3ps2aEditActivity.this)
                                        .load(fotocalon4)
                                        .placeholder(R.drawable.no_calon)
                                        .fit()
                                        .centerInside()
                                        .into(mivpaslon04);
                            }
                        });
                    }
                    jumlahcalon = jumlahcalon+1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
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
                        }
                    });
                }
            }

        } catch (Throwable tx) {
            pDialog.dismiss();
        }
        if(jumlahcalon == 0){
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Copies every A3ps2a row from SQLite into the form. Each later row overwrites the fields, so
     * the last row's values stay shown. Its alatbukti column is a JSON array of file names, which
     * is turned into grid photos under the app's data folders.
     */
    private void loadDataOffline() {

        List<A3ps2a> res = sqldb.getA3ps2aAll();
        for (int i = 0; i < res.size(); i++) {
            String nilaiP01 = res.get(i).getNilai1();
            String nilaiP02 = res.get(i).getNilai2();
            String nilaiP03 = res.get(i).getNilai3();
            String nilaiP04 = res.get(i).getNilai4();
            String nilaiDPT = res.get(i).getNilaiDPT();
            String nilaiDPTB = res.get(i).getNilaiDPTB();
            String nilaiDPK = res.get(i).getNilaiDPK();
            String nilaiTPHP = res.get(i).getNilaiTPHP();
            String nilaiSuaraSah = res.get(i).getNilaiSuaraSah();
            String nilaiSuaraTidakSah = res.get(i).getNilaiSuaraTidakSah();
            String nilaiSuaraSahTidakSah = res.get(i).getNilaiSuaraSahTidakSah();
            String alatbukti = res.get(i).getAlatBukti();

            // Empty values for candidates 2 to 4 become "0" before formatting; nilaiP01 and the
            // count fields are passed exactly as stored.
            if(nilaiP02.isEmpty()){
                nilaiP02 = "0";
            }

            if(nilaiP03.isEmpty()){
                nilaiP03 = "0";
            }

            if(nilaiP04.isEmpty()){
                nilaiP04 = "0";
            }

            met_paslon01.setText(MainActivity.nominal(nilaiP01));
            met_paslon02.setText(MainActivity.nominal(nilaiP02));
            met_paslon03.setText(MainActivity.nominal(nilaiP03));
            met_paslon04.setText(MainActivity.nominal(nilaiP04));

            met_dpt.setText(MainActivity.nominal(nilaiDPT));
            met_dptb.setText(MainActivity.nominal(nilaiDPTB));
            met_dpk.setText(MainActivity.nominal(nilaiDPK));
            met_tphp.setText(MainActivity.nominal(nilaiTPHP));

            met_suara_sah.setText(MainActivity.nominal(nilaiSuaraSah));
            met_suara_tidak_sah.setText(MainActivity.nominal(nilaiSuaraTidakSah));
            met_sahtidaksah.setText(MainActivity.nominal(nilaiSuaraSahTidakSah));
            // If alatbukti does not parse as a JSON array, the empty catch ignores it, and the
            // grid is still built below from whatever mPathitems holds.
            try {
                JSONArray jsonArray1 = new JSONArray(alatbukti);
                mItemList.clear();
                mPathitems.clear();


                for (int n = 0; n < jsonArray1.length(); n++) {
                    // Each path is also written to the static CaptureAlatBuktiAaps5a.fileaaps5a,
                    // so after loading it names the last listed photo. The file is not checked for
                    // existence here.
                    com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a.fileaaps5a = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + jsonArray1.getString(n));
                    ItemImage item = new ItemImage(1, com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    mPathitems.add(item);
                    // Loaded photos are marked "edit" and counted in countfoto, so new files take
                    // numbers after them; with three loaded photos the next gallery save is named
                    // AlatBukti4_<timeMillis>.jpg.
                    mMode.add("edit");
                    countfoto++;
                }

            }catch (Exception e){

            }


            // Runs immediately on the UI thread. currentOffset advances by the photo count, so
            // three loaded photos give 3 and the next camera photo gets position 4.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    currentOffset += mPathitems.size();
                    ItemImageAdd mItemAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(mItemAdd);
                    InitializeValues();
                }
            });

        }

    }

    /**
     * Snapshots every field with the '.' separators removed, e.g. "1.250" becomes "1250", then
     * validates and asks for confirmation. Confirming shows the progress dialog and starts
     * SendFile, whose onPreExecute repeats the same dialog setup.
     */
    private void Submit() {

        paslon01 = met_paslon01.getText().toString();
        paslon02 = met_paslon02.getText().toString();
        paslon03 = met_paslon03.getText().toString();
        paslon04 = met_paslon04.getText().toString();

        sdpt = met_dpt.getText().toString();
        sdptb = met_dptb.getText().toString();
        sdpk = met_dpk.getText().toString();
        tphp = met_tphp.getText().toString();

        ssuara_sah = met_suara_sah.getText().toString();
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString();
        ssahtidaksah = met_sahtidaksah.getText().toString();

        paslon01      = paslon01      .replace(".", "");
        paslon02      = paslon02      .replace(".", "");
        paslon03      = paslon03      .replace(".", "");
        paslon04      = paslon04      .replace(".", "");

        sdpt      = sdpt       .replace(".", "");
        sdptb      = sdptb       .replace(".", "");
        sdpk      = sdpk       .replace(".", "");
        tphp      = tphp       .replace(".", "");

        ssuara_sah      = ssuara_sah       .replace(".", "");
        ssuara_tidak_sah      = ssuara_tidak_sah       .replace(".", "");
        ssahtidaksah      = ssahtidaksah       .replace(".", "");

        if (InputValidation()) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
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
                            new SendFile()
                                    .execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Offline save. It takes the same snapshot and runs the same validation as Submit. On
     * confirmation it records GPS coordinates when available, keeps only photos whose files exist,
     * and updates the local A3ps2a row with sync values left empty.
     */
    private void SubmitOffline() {
        paslon01 = met_paslon01.getText().toString();
        paslon02 = met_paslon02.getText().toString();
        paslon03 = met_paslon03.getText().toString();
        paslon04 = met_paslon04.getText().toString();

        sdpt = met_dpt.getText().toString();
        sdptb = met_dptb.getText().toString();
        sdpk = met_dpk.getText().toString();
        tphp = met_tphp.getText().toString();

        ssuara_sah = met_suara_sah.getText().toString();
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString();
        ssahtidaksah = met_sahtidaksah.getText().toString();

        paslon01      = paslon01      .replace(".", "");
        paslon02      = paslon02      .replace(".", "");
        paslon03      = paslon03      .replace(".", "");
        paslon04      = paslon04      .replace(".", "");

        sdpt      = sdpt       .replace(".", "");
        sdptb      = sdptb       .replace(".", "");
        sdpk      = sdpk       .replace(".", "");
        tphp      = tphp       .replace(".", "");

        ssuara_sah      = ssuara_sah       .replace(".", "");
        ssuara_tidak_sah      = ssuara_tidak_sah       .replace(".", "");
        ssahtidaksah      = ssahtidaksah       .replace(".", "");

        if (InputValidation()) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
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
                            // Coordinates are taken only when GPSTracker can get a location;
                            // otherwise the previous latitude and longitude, "0" at start, are
                            // kept and stored.
                            gps = new GPSTracker(A3ps2aEditActivity.this);
                            // check if GPS enabled
                            if (gps.canGetLocation()) {

                                double vlatitude = gps.getLatitude();
                                double vlongitude = gps.getLongitude();

                                latitude = Double.toString(vlatitude);
                                longitude = Double.toString(vlongitude);
                            }

                            String waktu = Utils.getCurrentTimeUsingDate();
                            // The confirm handler reads and strips the fields again instead of
                            // using the snapshot taken before validation.
                            paslon01 = met_paslon01.getText().toString();
                            paslon02 = met_paslon02.getText().toString();
                            paslon03 = met_paslon03.getText().toString();
                            paslon04 = met_paslon04.getText().toString();

                            sdpt = met_dpt.getText().toString();
                            sdptb = met_dptb.getText().toString();
                            sdpk = met_dpk.getText().toString();
                            tphp = met_tphp.getText().toString();

                            ssuara_sah = met_suara_sah.getText().toString();
                            ssuara_tidak_sah = met_suara_tidak_sah.getText().toString();
                            ssahtidaksah = met_sahtidaksah.getText().toString();

                            paslon01      = paslon01      .replace(".", "");
                            paslon02      = paslon02      .replace(".", "");
                            paslon03      = paslon03      .replace(".", "");
                            paslon04      = paslon04      .replace(".", "");

                            sdpt      = sdpt       .replace(".", "");
                            sdptb      = sdptb       .replace(".", "");
                            sdpk      = sdpk       .replace(".", "");
                            tphp      = tphp       .replace(".", "");

                            ssuara_sah      = ssuara_sah       .replace(".", "");
                            ssuara_tidak_sah      = ssuara_tidak_sah       .replace(".", "");
                            ssahtidaksah      = ssahtidaksah       .replace(".", "");
                            // ImageOff must run before the A3ps2a is built, because the record
                            // stores imageJsonOff.toString() as its evidence list.
                            ImageOff();
                            sqldb.updateA3ps2a(
                                    new A3ps2a(0,paslon01,paslon02,paslon03,paslon04,sdpt,sdptb,sdpk,tphp,ssuara_sah,ssuara_tidak_sah,ssahtidaksah,imageJsonOff.toString(), MainActivity.user_id, waktu, "","",latitude,longitude,"0") );

                            // The progress dialog closes right after the synchronous SQLite
                            // update; the success dialog follows on the UI thread.
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(A3ps2aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();
                                    // Greying and disabling the submit button after saving allows
                                    // one save per visit.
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
     * Shows an error-style dialog with the given title and message and an OK button;
     * InputValidation uses it for the photo-count rules.
     */
    public void dialog(String msgtitle, String msg) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(msgtitle)
                .setContentText(msg)
                .setConfirmText("OK")
                .show();
    }

    //validate inputs
    private boolean InputValidation() {
        // Checks the stripped snapshots, not the EditTexts. Only the first jumlahcalon candidate
        // fields are required, every count field must be non-empty, and there must be 2 to 10
        // photos. All failures are marked at once; each failing photo rule opens its own dialog,
        // so zero photos opens both the "none taken" and the "minimum 2" dialogs.
        boolean validate = true;

        if(jumlahcalon == 4) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                validate = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                validate = false;
            }
            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");
                validate = false;
            }
            if (TextUtils.isEmpty(paslon04)) {
                met_paslon04.setError("PASLON 04 harus diisi");
                validate = false;
            }
        }

        if(jumlahcalon == 3) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                validate = false;
            }

            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                validate = false;
            }

            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");
                validate = false;
            }
        }

        if(jumlahcalon == 2) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                validate = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                validate = false;
            }
        }

        if(jumlahcalon == 1) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                validate = false;
            }
        }

        // Count fields are required whatever jumlahcalon is, including when no candidates loaded.
        if (TextUtils.isEmpty(sdpt)) {
            met_dpt.setError("Jumlah DPT harus diisi");
            validate = false;
        }

        if (TextUtils.isEmpty(sdptb)) {
            met_dptb.setError("Jumlah DPTB harus diisi");
            validate = false;
        }

        if (TextUtils.isEmpty(sdpk)) {
            met_dpk.setError("Jumlah DPTK harus diisi");
            validate = false;
        }

        if (TextUtils.isEmpty(tphp)) {
            met_tphp.setError("Jumlah TPHP harus diisi");
            validate = false;
        }

        if (TextUtils.isEmpty(ssuara_sah)) {
            met_suara_sah.setError("Jumlah suara sah harus diisi");
            validate = false;
        }

        if (TextUtils.isEmpty(ssuara_tidak_sah)) {
            met_suara_tidak_sah.setError("Jumlah suara tidak sah harus diisi");
            validate = false;
        }

        if (TextUtils.isEmpty(ssahtidaksah)) {
            met_sahtidaksah.setError("Jumlah suara sah dan tidak sah harus diisi");
            validate = false;
        }

        if (mPathitems.size() > 10){
            if(mPathitems.size() > 10){
                dialog("Pesan Kesalahan", "Foto "+getString(R.string.c1hasilprov)+" maksimal 10 foto");
                validate = false;
            }
        }

        if (mPathitems.size()  == 0){
            dialog("Pesan Kesalahan", "Belum mengambil foto "+getString(R.string.c1hasilprov));
            validate = false;
        }

        // A single photo fails only this rule, and 11 photos fail only the maximum rule above.
        if (mPathitems.size() < 2){
            dialog("Pesan Kesalahan", "Foto "+getString(R.string.c1hasilprov)+" minimal 2 foto");
            validate = false;
        }

        return validate;
    }


    /**
     * Scales a picked gallery image to a 1936 px limit, compresses it to JPEG at quality 90 and
     * writes it as AlatBukti<countfoto+1>_<timeMillis>.jpg in the folder built from
     * MainActivity.gb. It returns the absolute path, or "" on an IOException, which the gallery
     * branch turns into a skipped item.
     */
    public  String bipmap(Bitmap bmp){
        int width = bmp.getWidth();
        int height = bmp.getHeight();

        double xScale = (double) width / (double)  height;
        double yScale = (double) height / (double) width;

        int maxWidth = 1936;
        int maxHeight = 1936;

        Bitmap scaledBitmap = getScaledBitmap(bmp, width, height, xScale, yScale, maxWidth, maxHeight);

        File imageFileFolder = null;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);


        // Creates the evidence folder on first use; mkdirs also builds any missing parent folders.
        imageFileFolder = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() );
        if (!imageFileFolder.exists()) {
            imageFileFolder.mkdirs();
        }
        try {

            // The number comes from countfoto, which the gallery loop raises after each item. A
            // three-image pick starting at countfoto 4 writes files 5, 6 and 7.
            File file = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/", "AlatBukti"+(countfoto+1)+"_"+timeMillis+".jpg");

            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            try {
                fo.write(bytes.toByteArray());

                // The media scan is requested asynchronously with no callback, so the path is
                // returned without waiting for it.
                MediaScannerConnection.scanFile(this,
                        new String[]{file.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            // Also records the file in the static CaptureAlatBuktiAaps5a.fileaaps5a, the same slot
            // the camera result branches read.
            com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a.fileaaps5a = new File(file.getPath());
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * Same pipeline as bipmap with a 2592 px limit, but the number comes from
     * AdapterImageEditAaps5a.posisigaleri+1. Replacing the photo at grid index 2 writes
     * AlatBukti3_<timeMillis>.jpg, and the FileOutputStream overwrites any earlier file with that
     * name.
     */
    public  String bipmapedit(Bitmap bmp){

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        double xScale = (double) width / (double)  height;
        double yScale = (double) height / (double) width;

        int maxWidth = 2592;
        int maxHeight = 2592;

        Bitmap scaledBitmap = getScaledBitmap(bmp, width, height, xScale, yScale, maxWidth, maxHeight);

        File imageFileFolder = null;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);


        imageFileFolder = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() );
        if (!imageFileFolder.exists()) {
            imageFileFolder.mkdirs();
        }
        try {

            File file = new File(imageFileFolder, "AlatBukti"+(AdapterImageEditAaps5a.posisigaleri+1)+"_"+timeMillis+".jpg");

            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            try {
                fo.write(bytes.toByteArray());

                MediaScannerConnection.scanFile(this,
                        new String[]{file.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a.fileaaps5a = new File(file.getPath());
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Images within both limits are returned unchanged. Larger ones are scaled from the width when
     * wider than tall, otherwise from the height, keeping the aspect ratio. Both callers pass
     * equal limits, so the order of the two limit arguments has no effect on the result.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight,
                                          double imageXScale2Y, double imageYScale2X,
                                          int maxHeight, int maxWidth) {

        if (bitmapWidth > maxWidth || bitmapHeight > maxHeight) {

            if (bitmapWidth > bitmapHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, bitmapHeight, imageYScale2X);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, bitmapHeight, imageXScale2Y);
            }
        }
        return bitmap;
    }
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight,
                                                int bitmapHeight, double imageXScale2Y) {
        // Height becomes the smaller of the limit and 55% of the original, and the width follows
        // the ratio. With 1936: 3000x4000 gives min(1936, 2200) = 1936 high and 1452 wide;
        // 1500x2000 gives 1100 high and 825 wide.
        int newHeight = (int) Math.min(maxHeight, bitmapHeight * (.55));
        int newWidth = (int) (newHeight * imageXScale2Y);

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth,
                                               int bitmapWidth, double imageYScale2X) {
        // For landscape images the new width is the smaller of the limit and 75% of the original
        // width, and the height keeps the aspect ratio. Example: 4000x3000 gives
        // min(1936, 3000) = 1936 wide and 1452 high; 2400x1200 gives min(1936, 1800) = 1800 wide
        // and 900 high.
        int newWidth = (int) Math.min(maxWidth, bitmap.getWidth() * (.75));
        int newHeight = (int) (newWidth * imageYScale2X);

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Rebuilds the grid from mItemList.get(0). It needs mItemList to be non-empty, which each
     * caller ensures by adding a wrapper just before calling.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();

        // A new AdapterImageEditAaps5a is created on every call with the photo list, display limit
        // 10, the current total and mMode, then wrapped for the AsymmetricRecyclerView.
        final AdapterImageEditAaps5a mAdapter = new AdapterImageEditAaps5a(this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size, mMode);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, mAdapter));
        recyclerView.invalidate();
        // Three columns; the spacing decoration from the _2sdp dimension is added only on the
        // first call.
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (!mSpacingAdded) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
            mSpacingAdded = true;
        }

        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera result: the new file comes from the static CaptureAlatBuktiAaps5a.fileaaps5a.
            // It is appended as a one-by-one "add" photo at position currentOffset+1, recorded in
            // mPathitemsEdit, and the grid is rebuilt.
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {

                    mItemList.clear();
                    Pathitems.clear();

                    ItemImage item = new ItemImage(1, com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    item.setColumnSpan(1);
                    item.setRowSpan(1);
                    item.setPosition(currentOffset + 1);

                    mPathitems.add(item);
                    mPathitemsEdit.add(item);
                    mMode.add("add");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // currentOffset grows by the whole list size on every rebuild; with
                            // three loaded photos plus this one it goes from 3 to 7.
                            currentOffset += mPathitems.size();
                            ItemImageAdd mItemAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(mItemAdd);
                            InitializeValues();
                        }
                    });

                    // countfoto is raised after the rebuild, which already ran synchronously on
                    // the UI thread.
                    countfoto=countfoto+1;
                }
                break;

            // Gallery result: each selected image is decoded, saved by bipmap and appended as
            // "add". An item that fails to decode or save is skipped, but countfoto still rises,
            // so the numbers of later files skip one.
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // A multi-selection arrives as ClipData. A single pick may carry only
                        // getData(); it is wrapped as ClipData and added as one photo.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData mClipData = data.getClipData();
                        Uri imguri = data.getData();
                        if (mClipData!=null)
                        {
                            mItemList.clear();
                            Pathitems.clear();

                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                    String savedPath = bipmap(bitmap);
                                    if (savedPath.isEmpty()) throw new IOException();
                                    File file = new File(savedPath);
                                    ItemImage item = new ItemImage(i + 1, savedPath, file.getName());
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
                    // The grid wrapper is added and the grid rebuilt even when the result carried
                    // no data.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd mItemAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(mItemAdd);
                            InitializeValues();
                        }
                    });

                }
                break;


            // Replaces, in place, the photo at the index the capture screen returns as its
            // "countfoto" extra. data and its extras must be non-null. The old name is queued in
            // imageJsonDel for remote deletion and mMode for that slot stays unchanged.
            case REQUEST_CAMERA_EDIT:
                if (resultCode == RESULT_OK) {
                    String gambarok = "";
                    Bundle b = data.getExtras();
                    gambarok = b.getString("gambar_ok");
                    String indexfoto = b.getString("countfoto");

                    mItemList.clear();
                    Pathitems.clear();

                    ItemImage item = new ItemImage(1, com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    item.setColumnSpan(1);
                    item.setRowSpan(1);
                    item.setPosition(currentOffset + 1);

                    // The index must lie inside mPathitems; "1" replaces the second photo and
                    // queues that photo's old name.
                    imageJsonDel.put(mPathitems.get(Integer.valueOf(indexfoto)).getImageName());
                    mPathitems.set(Integer.valueOf(indexfoto),item);
                    mPathitemsEdit.add(item);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset += mPathitems.size();
                            ItemImageAdd mItemAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(mItemAdd);
                            InitializeValues();
                        }
                    });

                }
                break;

            // Gallery replacement: each picked image is saved by bipmapedit and written over the
            // slot at AdapterImageEditAaps5a.posisigaleri. With several picks, each one queues the
            // current name at that slot, and the last pick remains in the slot.
            case REQUEST_GALLERY_EDIT:
                if (resultCode == RESULT_OK) {

                    if (data != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData mClipData = data.getClipData();
                        Uri imguri = data.getData();
                        if (mClipData!=null)
                        {


                            mItemList.clear();
                            Pathitems.clear();

                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                    String HasilOK = bipmapedit(bitmap);
                                    if (HasilOK.isEmpty()) throw new IOException();
                                    File file = new File(HasilOK);

                                    ItemImage item = new ItemImage(i+1, HasilOK, file.getName());

                                    imageJsonDel.put(mPathitems.get(Integer.valueOf(AdapterImageEditAaps5a.posisigaleri)).getImageName());
                                    mPathitems.set(Integer.valueOf(AdapterImageEditAaps5a.posisigaleri),item);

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
                            ItemImageAdd mItemAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(mItemAdd);
                            InitializeValues();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Deletes each name queued in imageJsonDel from Firebase Storage, under MainActivity.AlatBukti
     * + "E1A/" + MainActivity.PathLevel. Each success shows a "Deleted" snackbar; failures and
     * JSON errors are ignored, and the deletes are not awaited.
     */
    private void deleteImage() {
        try {
            // Copies the array through its text form, so the loop reads a snapshot of the queued
            // names.
            JSONArray a = new JSONArray(imageJsonDel.toString());
            for (int i = 0; i < a.length(); i++) {
                storageReference.child(MainActivity.AlatBukti + "E1A/" + MainActivity.PathLevel + "/" + a.getString(i)).delete()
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
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Uh-oh, an error occurred!

                    }
                });

            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds imageJsonOff, in grid order, from the names of photos whose files exist locally.
     * Five photos with one missing file store four names.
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
     * Success counter shared by the upload callbacks; uploadImage resets it each time it starts.
     */
    int jmlfotoupload = 0;
    /**
     * Uploads every existing local photo in mPathitems, not only the changed ones, to the folder
     * deleteImage uses, but only when mPathitemsEdit is non-empty. When the success count equals
     * the number of existing files, the progress dialog closes and the success dialog shows; any
     * failure closes it with a "Failed" snackbar.
     */
    private void uploadImage() {


        jmlfotoupload = 0;
        int jmlada = 0;
        for (int k = 0; k < mPathitems.size(); k++) {
            if (new File(mPathitems.get(k).getImagePath()).exists()) {
                jmlada++;
            }
        }
        // The expected total is fixed before any upload starts, so the completion check compares
        // against files present at that moment.
        final int jmlfotoada = jmlada;
        if (mPathitemsEdit.size() != 0) {
            for (int j = 0; j < mPathitems.size(); j++) {
                File file = new File(mPathitems.get(j).getImagePath());
                if (file.exists()) {
                    Uri fileUri = Uri.fromFile(file);
                    StorageReference riversRef = storageReference.child(MainActivity.AlatBukti + "E1A/" + MainActivity.PathLevel + "/" + mPathitems.get(j).getImageName());
                    riversRef.putFile(fileUri)
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(final UploadTask.TaskSnapshot taskSnapshot) {

                                    // Firebase task listeners registered without an executor run
                                    // on the main thread, so this Handler posts back to the main
                                    // thread, where the counter and views are updated.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            jmlfotoupload =  jmlfotoupload+1;
                                            // Success is counted against the photos that exist
                                            // locally, so the final dialog only appears once each
                                            // of them has uploaded. A photo whose file is missing
                                            // locally is skipped and not expected.
                                            if(jmlfotoada == jmlfotoupload){
                                                pDialog.dismiss();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        new SweetAlertDialog(A3ps2aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
                                public void onFailure(@NonNull Exception exception) {
                                    // Handle unsuccessful uploads
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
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

    /**
     * Builds both name lists from every photo in mPathitems without checking files. imageJsonI
     * holds full storage paths, AlatBukti + "E1A/" + PathLevel + "/" + name, for the AlatBukti
     * form part; imageJsonOff holds the bare names later stored in SQLite.
     */
    private void setImage() {
        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti +"E1A/"+MainActivity.PathLevel +"/"+mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());
        }
    }


    /**
     * Full storage paths filled by setImage and sent as the AlatBukti part of the edit request.
     */
    JSONArray imageJsonI = new JSONArray();

    /**
     * AsyncTask that builds and enqueues the multipart edit request. OkHttp's enqueue is
     * asynchronous, so doInBackground returns true at once and onPostExecute has no work;
     * everything that follows the request happens in the OkHttp callback.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            // Shows the same progress dialog the confirm handler already showed; showing it again
            // while it is visible only reapplies its settings.
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Connect, write and read timeouts, in seconds, are parsed with Integer.valueOf from
            // string resources.
            OkHttpClient clientSave = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            final String waktu = Utils.getCurrentTimeUsingDate();

            final MultipartBody.Builder mMultipartBuilderSave = new MultipartBody.Builder().setType(MultipartBody.FORM);
                mMultipartBuilderSave.addFormDataPart("NilaiDPT", sdpt);
                mMultipartBuilderSave.addFormDataPart("NilaiDPTB",sdptb);
                mMultipartBuilderSave.addFormDataPart("NilaiDPK", sdpk);
                mMultipartBuilderSave.addFormDataPart("NilaiTPHP", tphp);
                mMultipartBuilderSave.addFormDataPart("NilaiSuaraSah", ssuara_sah);
                mMultipartBuilderSave.addFormDataPart("NilaiSuaraTidakSah", ssuara_tidak_sah);
                mMultipartBuilderSave.addFormDataPart("NilaiSuaraSahTidakSah", ssahtidaksah);
                mMultipartBuilderSave.addFormDataPart("InputOleh", MainActivity.user_id);
                mMultipartBuilderSave.addFormDataPart("UpdateOleh", MainActivity.user_id);
                mMultipartBuilderSave.addFormDataPart("UpdateOlehNama", MainActivity.NamaLengkap);
                mMultipartBuilderSave.addFormDataPart("UpdateWaktu", waktu);

                // setImage must run before the AlatBukti part is added, because it builds
                // imageJsonI from the current photo list; it also resets imageJsonOff, which is
                // stored in SQLite after a 200 response.
                setImage();
                mMultipartBuilderSave.addFormDataPart("AlatBukti", imageJsonI.toString());

                // Only the first jumlahcalon candidate values are posted; with two candidates
                // Nilai1 and Nilai2 are sent and Nilai3 and Nilai4 are omitted.
                for (int l = 0; l < jumlahcalon; l++) {

                    if(l == 0){ mMultipartBuilderSave.addFormDataPart("Nilai1", paslon01);}
                    if(l == 1){ mMultipartBuilderSave.addFormDataPart("Nilai2", paslon02);}
                    if(l == 2){ mMultipartBuilderSave.addFormDataPart("Nilai3", paslon03);}
                    if(l == 3){ mMultipartBuilderSave.addFormDataPart("Nilai4", paslon04);}

                }

                RequestBody requestBodyAddSave = mMultipartBuilderSave.build();
                // The record id is the last path segment, and the Auth header carries
                // MainActivity.gb.getAPIKey().
                Request requestSave = new Request.Builder()
                        .header("Auth", MainActivity.gb.getAPIKey())
                        .url(MainActivity.gb.getUrlAPI(A3ps2aEditActivity.this) + "a3ps2a/edit/" + idhis)
                        .post(requestBodyAddSave)
                        .build();

                // OkHttp runs these callbacks on its own worker thread, not the main thread.
                clientSave.newCall(requestSave).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body must be JSON with status and message strings; a parse failure
                        // or a missing key shows the text_jcul_convert snackbar.
                        String vSaveResponse = response.body().string();
                        JSONObject jsonObj;
                        try {
                            jsonObj = new JSONObject(vSaveResponse.toString());
                            err_no = jsonObj.getString("status").toString();
                            err_msg = jsonObj.getString("message").toString();
                            if (err_no.equals("200")) {
                                // With no added or replaced photos there is nothing to upload, so
                                // the success dialog is shown here; otherwise uploadImage shows it
                                // once every existing file has uploaded.
                                int jmlfotoedit = mPathitemsEdit.size();

                                if (jmlfotoedit == 0) {
                                    pDialog.dismiss();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new SweetAlertDialog(A3ps2aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                    .setTitleText("Berhasil!")
                                                    .setContentText("Data anda berhasil disimpan :)")
                                                    .setConfirmText("OK")
                                                    .show();
                                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                            mllbtnSubmit.setEnabled(false);
                                        }
                                    });
                                }

                                // Both calls only start storage tasks, so the SQLite update below
                                // runs without waiting for any delete or upload to finish.
                                deleteImage();
                                uploadImage();

                                String waktu = Utils.getCurrentTimeUsingDate();

                                // imageJsonOff here is the list setImage built, holding every
                                // photo name whether or not its local file exists.
                                sqldb.updateA3ps2a(
                                        new A3ps2a(0,paslon01,paslon02,paslon03,paslon04,sdpt,sdptb,sdpk,tphp,ssuara_sah,ssuara_tidak_sah,ssahtidaksah,imageJsonOff.toString(),"","", MainActivity.user_id, waktu, latitude,longitude,"0") );



                            } else {
                                // Any status other than "200" closes the progress dialog and shows
                                // the server's message; nothing is stored locally.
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

        @Override
        protected void onPostExecute(Boolean result) {

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // app icon in action bar clicked; go home
                overridePendingTransition(R.anim.left_to_right , R.anim.right_to_left);
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //Currency Text Watcher
    private class CurrencyTextWatcher implements TextWatcher {
        /**
         * The field this watcher formats. The watcher detaches itself from it while rewriting the
         * text, so its own setText does not re-enter afterTextChanged.
         */
        private final EditText currency;
        /**
         * Last formatted text this watcher wrote. afterTextChanged does nothing when the field
         * already equals it.
         */
        private String current = "";
        /**
         * Flags set in beforeTextChanged and read in afterTextChanged for the same edit: a deleted
         * '.' separator, or the field's only character deleted.
         */
        private boolean deletingDecimalPoint,ishandleFirstZero = false,isRemoveFirstZero = false;

        /**
         * Cursor position counted from the end of the text. Separators added or removed in front
         * of the cursor therefore do not move it relative to the digits after it.
         */
        private int index;

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // Cleared at the start of every edit, so the empty-field case only applies to the edit
            // that sets it.
            ishandleFirstZero = false;

            if(after > 0){
                // When inserting, index is the number of characters after the edit point. Typing
                // into "1234" at start 3 gives 1; the text becomes "12.354", and the cursor lands
                // at 6 - 1 = 5, just before the final 4.
                index = s.length() - start;
            }else{
                //Nothing is inserted, so the user is deleting text
                //Decrement the index by 1 to avoid an out-of-bounds cursor position
                index = (s.length() - start) - 1;
            }

            //Detect if user removes the decimal point
            if (count > 0 && s.charAt(start) == '.') {
                // Marks that a '.' separator was deleted, so afterTextChanged also removes the
                // digit before it.
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // This catches deleting the only character of the field with nothing typed in its
            // place. afterTextChanged then sets the field to "0". Deleting the leading digit of a
            // longer value keeps the remaining digits. Example: "1.234" becomes "234".
            if(start == 0 && count == 1 && after == 0 && s.length() == 1){
                Log.e(TAG, "EMPTY");
                ishandleFirstZero = true;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public synchronized void afterTextChanged(Editable s) {

            // Skips the text this watcher just wrote; any other text is reformatted.
            if (!s.toString().equals(current)) {

                currency.removeTextChangedListener(this);


                // Removes the digit to the left of a deleted separator. Backspacing the '.' in
                // "1.234" gives index (5 - 1) - 1 = 3, and then delete(0, 1) turns "1234" into
                // "234".
                if(deletingDecimalPoint){
                    s.delete(s.length() - index - 1, s.length() - index);
                }


                //Remove dollar signs, commas and periods
                String cleanString = s.toString().replaceAll("[$,.]", "");

                // parsed is only used in the log message; an empty cleanString leaves it at 0.0.
                double parsed = 0.0;
                if(cleanString != null && cleanString.length()>0){
                    parsed = Double.parseDouble(cleanString);
                }


                // The only-character-deleted case writes "0" and puts the cursor after it instead
                // of running the formatter.
                if(ishandleFirstZero){
                    currency.setText("0");
                    int textlen = currency.getText().length();
                    currency.setSelection(textlen);
                    ishandleFirstZero = false;
                }else{
                    // Input with no digits left formats to an empty string, not "0".
                    String formatted = "";
                    if(!cleanString.equals("")){
                        formatted = formatDecimalSeparator(cleanString);
                    }

                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);

                    // current is updated before setText, so the written text matches it and the
                    // next afterTextChanged call skips it.
                    current = formatted;
                    currency.setText(formatted);

                    //If the index is greater than the formatted length, we need to make sure the set cursor within the range
                    if(index > formatted.length()){
                        currency.setSelection(formatted.length());
                    }else{
                        //Other conditions, we just put the cursor on the last text changed
                        currency.setSelection(formatted.length() - index);
                    }
                }

                // Re-attaching after the rewrite keeps the watcher active for the next edit.
                currency.addTextChangedListener(this);
            }
        }

        //Formats the number with '.' as thousands grouping separator and ',' as decimal separator
        public String formatDecimalSeparator(String str) {

            //Create DecimalFormat
            DecimalFormat formatter = new DecimalFormat("###,###.##");

            // Separators are set explicitly, so the output does not depend on the device locale.
            // "1234567" formats as "1.234.567"; the input here has '.', ',' and '$' already
            // stripped, so no decimal part appears.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            formatter.setDecimalFormatSymbols(symbols);

            return formatter.format(Double.parseDouble(str));
        }
    }
}
