/*
 * Edits one locally stored record of whole-number counts and its evidence photos, then saves the
 * edit to the server or, with no connection, only to the SQLite row. onCreate loads the stored
 * values and the candidate list, attaches reformatting and summing watchers, and may replace the
 * submit action when today falls outside the input window. Photos from the capture activity or a
 * gallery picker arrive in onActivityResult and go into mPathitems. New or replacing photos also
 * go into mPathitemsEdit, the names of replaced photos go into imageJsonDel, and InitializeValues
 * rebuilds the grid. On submit, Submit or SubmitOffline copy the dot-free field values into shared
 * fields and validate them. SendFile then posts them, after which deleteImage and uploadImage sync
 * remote storage and the local row is updated.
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
import com.evlarex.siwaslu2020.model.A1ps2a;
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

/**
 * Keeps all form state in instance fields that the background SendFile task and the network and
 * storage callbacks read and write. Submit must fill paslon01..paslon04, sdpt, tphp and the other
 * value fields before SendFile runs, because the task sends whatever those fields hold.
 */
public class A1ps2aEditActivity extends AppCompatActivity {

    /**
     * Log tag, also used by the inner CurrencyTextWatcher for its debug lines.
     */
    protected static final String TAG = A1ps2aEditActivity.class.getSimpleName();
    //inisialisasi
    private String error_pesan="";
    private String error_code="0";
    EditText met_paslon01,met_paslon02,met_paslon03,met_paslon04,
            met_dpt,met_dptb,met_dpk,met_tphp,met_suara_sah,met_suara_tidak_sah,met_sahtidaksah;
    String paslon01,paslon02,paslon03,paslon04,
            sdpt,sdptb,sdpk,tphp,ssuara_sah,ssuara_tidak_sah,ssahtidaksah;
    ImageView mivpaslon01,mivpaslon02,mivpaslon03,mivpaslon04,mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto,mllbtnSubmit,mllpaslon01,mllpaslon02,mllpaslon03,mllpaslon04;
    RelativeLayout mrlTakeFullBodyPhoto;
    TextView mtvNamapaslon01,mtvAliaspaslon01,mtvNamapaslon02,mtvAliaspaslon02,
            mtvNamapaslon03,mtvAliaspaslon03,mtvNamapaslon04,mtvAliaspaslon04,mtvMessageAll;
    String  aliascalon01,aliascalon02,aliascalon03,aliascalon04;
    String namacalon01,namacalon02,namacalon03,namacalon04;
    String fotocalon1,fotocalon2,fotocalon3,fotocalon4,foto;

    SweetAlertDialog pDialog;
    private ConnectionDetector cd;
    String alatbukti = "";
    /**
     * Request codes that onActivityResult switches on; each case expects a different result shape,
     * so a new caller must pick the code whose case matches what it returns.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2,
            REQUEST_CAMERA_EDIT = 3, REQUEST_GALLERY_EDIT = 4;
    String stateFullBodyPhoto = "";

    /**
     * countfoto counts photos loaded from the stored row plus each new one taken or picked. bipmap
     * names new files with countfoto + 1, so a new name follows the loaded ones: with 3 stored
     * photos the next picked image becomes AlatBukti4_<timeMillis>.jpg.
     */
    int countfoto = 0,countfotoedit = 0;
    SQLiteHelper sqldb;
    /**
     * Stay "0" unless SubmitOffline gets a fix from GPSTracker; SendFile's local update passes
     * whatever they hold at that moment.
     */
    String latitude = "0",longitude = "0";

    private String err_no,err_msg;
    /**
     * Record id from the launching intent's "idhis" extra; SendFile appends it to the edit
     * endpoint path.
     */
    String idhis;

    GPSTracker gps;

    ArrayList<ItemImage> Pathitems = new ArrayList<>();

    /**
     * Set once in onCreate and shared by every file name that bipmap and bipmapedit create and by
     * the extra sent to the capture activity, so all new photos of one screen session share this
     * suffix and differ only by their number.
     */
    public static String timeMillis;

    private AsymmetricRecyclerView recyclerView;
    /**
     * Wrapper list for the grid. InitializeValues reads only its first entry, so each result
     * handler clears it and adds one fresh ItemImageAdd before rebuilding.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Current photos in display order. Validation counts this list (2 to 10 allowed), setImage and
     * ImageOff turn it into the sent and stored name lists, and uploadImage walks it.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Photos added or replaced since the screen opened. If it is empty after a successful submit,
     * SendFile reports success at once; otherwise uploadImage uploads the photos and reports
     * success itself.
     */
    ArrayList<ItemImage> mPathitemsEdit = new ArrayList<>();
    /**
     * Per-photo tags passed to the adapter: "edit" for photos loaded from the stored row, "add"
     * for new ones. Replacements overwrite a slot in mPathitems without adding a tag.
     */
    List<String> mMode = new ArrayList<String>();
    /**
     * Names of photos overwritten by a replacement; deleteImage removes each one from remote
     * storage after the server accepts the edit.
     */
    JSONArray imageJsonDel = new JSONArray();
    /**
     * Grows by the whole list size on each rebuild after a camera result or a row load. Starting
     * at 0, loading 3 photos makes it 3; the next camera photo gets position 4, and the list of 4
     * then raises it to 7.
     */
    int currentOffset = 0;
    /**
     * Display limit handed to the adapter; it matches the 10-photo maximum that InputValidation
     * enforces.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    /**
     * Bare file names written into the local row's photo column. ImageOff fills it only with names
     * whose files exist, while setImage fills it with every name.
     */
    JSONArray imageJsonOff = new JSONArray();
    /**
     * Successful-upload counter for uploadImage. It is compared with the number of files found on
     * disk to detect the last upload.
     */
    int jmlfotoupload;
    private SpacesItemDecoration spacesDecoration;

    /**
     * Number of candidate rows loaded. Only the first four get a visible slot. It decides which
     * candidate fields are required and how many Nilai parts SendFile sends.
     */
    int jumlahcalon = 0;
    NestedScrollView mnvGub;

    //firebase
    FirebaseStorage storage;
    /**
     * Root reference of the default storage bucket; deleteImage and uploadImage build object paths
     * under it.
     */
    StorageReference storageReference;

    /**
     * Input window for this form taken from the first matching menu-access row; both stay null
     * when no such row exists.
     */
    String tglmulai,tglselesai;
    String today;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a1ps2a_edit);

        // Checked on each submit click to choose between the server path and the local-only path.
        cd = new ConnectionDetector(this);

        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        // Fixes the file-name suffix for this session before any photo can be taken or picked.
        timeMillis = Long.toString(System.currentTimeMillis());

        // One shared progress dialog. Submit, SubmitOffline, SendFile and the upload callbacks all
        // show or dismiss this same instance.
        pDialog = new SweetAlertDialog(A1ps2aEditActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(A1ps2aEditActivity.this);

        // Reset so loadGubernurLocal counts candidates from zero.
        jumlahcalon = 0;

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // The launching intent must carry extras with "idhis"; getExtras() is dereferenced
        // directly.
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

        // Default submit action. The input-window check further down may replace it, and the last
        // setOnClickListener call is the one that stays.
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

        // Tapping the photo area opens the add-photo chooser; countfotoedit is zeroed first.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countfotoedit = 0;
                showPictureDialog();
            }
        });

        // Each number field gets its own CurrencyTextWatcher, which regroups digits with '.'. The
        // sum watchers below strip dots before parsing, so they work on both raw and regrouped
        // text, and each regrouping setText fires them again.
        met_paslon01.addTextChangedListener(new A1ps2aEditActivity.CurrencyTextWatcher(met_paslon01));
        met_paslon02.addTextChangedListener(new A1ps2aEditActivity.CurrencyTextWatcher(met_paslon02));
        met_paslon03.addTextChangedListener(new A1ps2aEditActivity.CurrencyTextWatcher(met_paslon03));
        met_paslon04.addTextChangedListener(new A1ps2aEditActivity.CurrencyTextWatcher(met_paslon04));
        met_dpt.addTextChangedListener(new A1ps2aEditActivity.CurrencyTextWatcher(met_dpt));
        met_dptb.addTextChangedListener(new A1ps2aEditActivity.CurrencyTextWatcher(met_dptb));
        met_dpk.addTextChangedListener(new A1ps2aEditActivity.CurrencyTextWatcher(met_dpk));
        met_tphp.addTextChangedListener(new A1ps2aEditActivity.CurrencyTextWatcher(met_tphp));
        met_suara_sah.addTextChangedListener(new A1ps2aEditActivity.CurrencyTextWatcher(met_suara_sah));
        met_suara_tidak_sah.addTextChangedListener(new A1ps2aEditActivity.CurrencyTextWatcher(met_suara_tidak_sah));
        met_sahtidaksah.addTextChangedListener(new A1ps2aEditActivity.CurrencyTextWatcher(met_sahtidaksah));
        // TPHP = DPT + DPTB + DPK
        met_dpt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long rp_pendukung = Long.valueOf("0");

                String dptb = met_dptb.getText().toString();
                String dpk = met_dpk.getText().toString();

                dptb = dptb.replace(".","");
                dpk = dpk.replace(".","");

                // s is the new text of this field, so it is taken from the callback rather than
                // read back from met_dpt.
                String pendukung = s.toString().replace(".","");

                if(dptb.equals("")){
                    dptb = "0";
                }

                if(dpk.equals("")){
                    dpk = "0";
                }

                if(pendukung.equals("")){
                    pendukung = "0";
                }

                rp_pendukung = Long.valueOf(pendukung) + Long.valueOf(dptb) + Long.valueOf(dpk);

                // Setting TPHP fires that field's own CurrencyTextWatcher, which regroups the
                // value again.
                met_tphp.setText(MainActivity.nominal(rp_pendukung.toString()));

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same sum as the DPT watcher with DPTB as the changing term: DPT "1.000", DPTB typed as
        // 25 and an empty DPK give 1025.
        met_dptb.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long rp_pendukung = Long.valueOf("0");

                String dpt = met_dpt.getText().toString();
                String dpk = met_dpk.getText().toString();

                dpt = dpt.replace(".","");
                dpk = dpk.replace(".","");

                String pendukung = s.toString().replace(".","");

                if(dpt.equals("")){
                    dpt = "0";
                }

                if(dpk.equals("")){
                    dpk = "0";
                }

                if(pendukung.equals("")){
                    pendukung = "0";
                }

                rp_pendukung = Long.valueOf(pendukung) + Long.valueOf(dpt) + Long.valueOf(dpk);

                met_tphp.setText(MainActivity.nominal(rp_pendukung.toString()));

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Third copy of the TPHP sum, driven by changes to DPK.
        met_dpk.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long rp_pendukung = Long.valueOf("0");

                String dpt = met_dpt.getText().toString();
                String dptb = met_dptb.getText().toString();

                dpt = dpt.replace(".","");
                dptb = dptb.replace(".","");

                String pendukung = s.toString().replace(".","");

                if(dpt.equals("")){
                    dpt = "0";
                }

                if(dptb.equals("")){
                    dptb = "0";
                }

                if(pendukung.equals("")){
                    pendukung = "0";
                }

                rp_pendukung = Long.valueOf(pendukung) + Long.valueOf(dpt) + Long.valueOf(dptb);

                met_tphp.setText(MainActivity.nominal(rp_pendukung.toString()));

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // suara sah + suara tidak sah
        met_suara_sah.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long rp_pendukung = Long.valueOf("0");

                String suara_tidak_sah = met_suara_tidak_sah.getText().toString();
                suara_tidak_sah = suara_tidak_sah.replace(".","");
                String pendukung = s.toString().replace(".","");
                if(suara_tidak_sah.equals("")){
                    suara_tidak_sah = "0";
                }
                if(pendukung.equals("")){
                    pendukung = "0";
                }

                rp_pendukung = Long.valueOf(pendukung) + Long.valueOf(suara_tidak_sah);

                met_sahtidaksah.setText(MainActivity.nominal(rp_pendukung.toString()));

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirror of the watcher above, driven by changes to the invalid count.
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long rp_pendukung = Long.valueOf("0");

                String suara_sah = met_suara_sah.getText().toString();
                suara_sah = suara_sah.replace(".","");
                String pendukung = s.toString().replace(".","");
                if(suara_sah.equals("")){
                    suara_sah = "0";
                }
                if(pendukung.equals("")){
                    pendukung = "0";
                }

                rp_pendukung = Long.valueOf(pendukung) + Long.valueOf(suara_sah);

                met_sahtidaksah.setText(MainActivity.nominal(rp_pendukung.toString()));

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after all watchers are attached, so the loaded numbers are regrouped and the sum
        // watchers fire during the load. The candidate list is loaded next, before the date check.
        loadDataOffline();
        loadGubernurLocal();


        // Reads the access rules for form "5a" at the user's level. Only the first row is used,
        // and the dates are enforced only when its validation flag equals "1".
        List<MenuAkses> menu_akses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"5a");
        if(menu_akses.size() != 0){
            tglmulai = menu_akses.get(0).gettglmulai();
            tglselesai = menu_akses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            if(menu_akses.get(0).getvalidasi().equals("1")){
                // When Utils.compareDates(today, tglmulai) is false, the message appears and the
                // submit button only shows an error dialog instead of saving.
                if(!Utils.compareDates(today,tglmulai)){
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal "+tglmulai);

                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(A1ps2aEditActivity.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Waktu Input");
                            pDialog.setContentText("Waktu Penginputan Pada Tanggal "+tglmulai);
                            pDialog.setConfirmText("OK");
                            pDialog.show();
                        }
                    });
                }

                // When Utils.compareDates(today, tglselesai) is true, the button is replaced
                // again. If both checks apply, this message and listener stay because they are set
                // last.
                if(Utils.compareDates(today,tglselesai)){
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai);

                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(A1ps2aEditActivity.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Waktu Input");
                            pDialog.setContentText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai);
                            pDialog.setConfirmText("OK");
                            pDialog.show();
                        }
                    });
                }
            }
        }

        // Pans the window instead of resizing it when the keyboard opens, so the form layout does
        // not shrink.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Bottom dialog with camera, gallery and cancel options for replacing a photo; each option
     * starts its action and then dismisses the dialog.
     */
    private void showPictureDialogEdit() {
        final AlertDialog dialog = new AlertDialog.Builder(A1ps2aEditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        LinearLayout mlltakefoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllgalleryphoto = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllcancel = (LinearLayout) dialog.findViewById(R.id.llBatal);

        mlltakefoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCameraEdit();
                dialog.dismiss();
            }
        });

        mllgalleryphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallaryEdit();
                dialog.dismiss();
            }
        });

        mllcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same bottom dialog as showPictureDialogEdit, but its options add new photos through
     * takePhotoFromCamera and choosePhotoFromGallary.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(A1ps2aEditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        LinearLayout mlltakefoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllgalleryphoto = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllcancel = (LinearLayout) dialog.findViewById(R.id.llBatal);

        mlltakefoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        mllgalleryphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        mllcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the image picker limited to the package GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME with
     * multiple selection, and the result arrives under REQUEST_GALLERY. When GlobalVariable
     * reports that package missing, a snackbar offers an action that opens its store page instead.
     */
    public void choosePhotoFromGallary() {
        if (GlobalVariable.isGooglePhotosInstalled(this)) {
            Intent openGalleryIntent = new Intent(Intent.ACTION_PICK
                    , MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            openGalleryIntent.setType("image/*");
            openGalleryIntent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            openGalleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                startActivityForResult(Intent.createChooser(openGalleryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                e.printStackTrace();
            }
        } else {
            final Snackbar snackBar = Snackbar.make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    });

            snackBar.setActionTextColor(Color.RED);
            // Replaces the LENGTH_LONG given above with an explicit 5000 ms.
            snackBar.setDuration(5000);
            snackBar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");

        }
    }

    /**
     * Generic multi-select image picker in any app; its result is delivered under REQUEST_GALLERY,
     * like the add flow.
     */
    public void choosePhotoFromGallaryEdit() {
        Intent openGalleryIntent = new Intent(Intent.ACTION_PICK
                , MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        openGalleryIntent.setType("image/*");
        openGalleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent chooser = Intent.createChooser(openGalleryIntent, "Pilih Alat Bukti");
        startActivityForResult(chooser, REQUEST_GALLERY);
    }

    /**
     * Starts the capture activity with countfoto and the session timeMillis as string extras. On
     * return, onActivityResult reads the photo from the static CaptureAlatBuktiAaps5a.fileaaps5a.
     */
    private void takePhotoFromCamera() {
        Intent i = new Intent(A1ps2aEditActivity.this, CaptureAlatBuktiAaps5a.class);
        i.putExtra("countfoto",Integer.toString(countfoto));
        i.putExtra("timeMillis",timeMillis);
        startActivityForResult(i, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Like takePhotoFromCamera, but it sends countfotoedit and no timeMillis extra.
     */
    private void takePhotoFromCameraEdit() {
        Intent i = new Intent(A1ps2aEditActivity.this, CaptureAlatBuktiAaps5a.class);
        i.putExtra("countfoto",Integer.toString(countfotoedit));
        startActivityForResult(i, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Full-screen zoomable preview. Type "1" loads pathfoto as a local File; any other type hands
     * it to Picasso as a path or URI string. Load errors are only printed, and the placeholder
     * stays visible.
     */
    private void getfoto(String pathfoto,String type){
        final AlertDialog dialog = new AlertDialog.Builder(A1ps2aEditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);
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

        try{
            if(type.equals("1")){
                File Foto = new File(pathfoto);
                Picasso.with(A1ps2aEditActivity.this).load(Foto) .placeholder(R.drawable.nopic) .fit() .into(ivImage);
            }else{
                Picasso.with(A1ps2aEditActivity.this).load(pathfoto) .placeholder(R.drawable.nopic) .fit() .into(ivImage);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads an asset into a UTF-8 string by sizing the buffer from available() and reading once.
     * It returns null on IOException.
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
     * Fills up to four candidate slots in the order SQLiteHelper returns rows for
     * MainActivity.idprovinsi. jumlahcalon serves both as the index of the slot being filled and
     * as the running count that decides which slots are shown.
     */
    private void loadGubernurLocal(){
        List<Gubernur> gubernur = sqldb.getGubernurByProvinsi(MainActivity.idprovinsi);
        for(int i = 0; i < gubernur.size(); i++){
            // foto is a field, and the slot Runnables below read it when they run.
            foto = gubernur.get(i).getFoto();

            if(jumlahcalon == 0){
                namacalon01 = gubernur.get(i).getNama();
                // An alias stored as the literal text "null" is shown as an empty string.
                aliascalon01 = gubernur.get(i).getAlias().equals("null")?"":gubernur.get(i).getAlias();
                fotocalon1 = foto;

                // Called from onCreate on the main thread, so runOnUiThread runs this block at
                // once, while foto and fotocalon1 still hold this row's path.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A path containing the folder name from MainActivity.gb.getDir() is
                        // loaded as a local File; anything else goes to Picasso as a string.
                        if(fotocalon1.indexOf(MainActivity.gb.getDir()) != -1){
                            File fotoc1 = new File(foto);
                            Picasso.with(A1ps2aEditActivity.this).load(fotoc1) .placeholder(R.drawable.no_calon).centerInside() .fit() .into(mivpaslon01);
                        }else {
                            Picasso.with(A1ps2aEditActivity.this).load(fotocalon1) .placeholder(R.drawable.no_calon).centerInside() .fit() .into(mivpaslon01);
                        }
                    }
                });
            }else if(jumlahcalon == 1){
                namacalon02 = gubernur.get(i).getNama();
                aliascalon02 = gubernur.get(i).getAlias().equals("null")?"":gubernur.get(i).getAlias();
                fotocalon2 = foto;

                runOnUiThread(new Runnable() {
                    public void run() {
                        if(fotocalon2.indexOf(MainActivity.gb.getDir()) != -1){
                            File fotoc2 = new File(foto);
                            Picasso.with(A1ps2aEditActivity.this).load(fotoc2) .placeholder(R.drawable.no_calon).centerInside() .fit() .into(mivpaslon02);
                        }else{
                            Picasso.with(A1ps2aEditActivity.this).load(fotocalon2) .placeholder(R.drawable.no_calon).centerInside() .fit() .into(mivpaslon02);
                        }
                    }
                });
            }else if(jumlahcalon == 2){
                namacalon03 = gubernur.get(i).getNama();
                aliascalon03 = gubernur.get(i).getAlias().equals("null")?"":gubernur.get(i).getAlias();
                fotocalon3 = foto;

                runOnUiThread(new Runnable() {
                    public void run() {
                        if(fotocalon3.indexOf(MainActivity.gb.getDir()) != -1){
                            File fotoc3 = new File(foto);
                            Picasso.with(A1ps2aEditActivity.this).load(fotoc3) .placeholder(R.drawable.no_calon).centerInside() .fit() .into(mivpaslon03);
                        }else{
                            Picasso.with(A1ps2aEditActivity.this).load(fotocalon3) .placeholder(R.drawable.no_calon).centerInside() .fit() .into(mivpaslon03);
                        }
                    }
                });
            }else if(jumlahcalon == 3){
                namacalon04 = gubernur.get(i).getNama();
                aliascalon04 = gubernur.get(i).getAlias().equals("null")?"":gubernur.get(i).getAlias();
                fotocalon4 = foto;

                runOnUiThread(new Runnable() {
                    public void run() {
                        if(fotocalon4.indexOf(MainActivity.gb.getDir()) != -1){
                            File fotoc4 = new File(foto);
                            Picasso.with(A1ps2aEditActivity.this).load(fotoc4) .placeholder(R.drawable.no_calon).centerInside() .fit() .into(mivpaslon04);
                        }else{
                            Picasso.with(A1ps2aEditActivity.this).load(fotocalon4) .placeholder(R.drawable.no_calon).centerInside() .fit() .into(mivpaslon04);
                        }
                    }
                });
            }
            // Incremented after the slot is filled, so the Runnable below sees the new count:
            // after the second row it is 2, and slots 01 and 02 become visible. A fifth or later
            // row matches no slot and no visibility block.
            jumlahcalon++;

            runOnUiThread(new Runnable() {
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

        // With no candidates, the whole candidate section is hidden, and InputValidation then
        // requires no candidate field.
        if(jumlahcalon == 0){
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Asset-file variant of loadGubernurLocal. It expects JSON with status "200" and a data array
     * of objects with Foto, Nama and Alias, and fills the same four slots. Photos always go to
     * Picasso as strings. Any error, including a null result from getAssetsJSON, only dismisses
     * the progress dialog.
     */
    private void loadGubernurLocalByJSON(){
        String data = getAssetsJSON("gubernur/"+MainActivity.idprovinsi+".json");
        try{
            JSONObject responseJson = new JSONObject(data.toString());
            err_no = responseJson.getString("status").toString();
            err_msg = responseJson.getString("message").toString();

            if(err_no.equals("200")){
                pDialog.dismiss();

                JSONArray jsonArr = responseJson.getJSONArray("data");
                for(int i = 0; i < jsonArr.length(); i++){
                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                    foto = jsonObj.getString("Foto");

                    if(jumlahcalon == 0){
                        namacalon01 = jsonObj.getString("Nama").toString();
                        // isNull is true both for a missing "Alias" key and for a JSON null, and
                        // both give an empty alias.
                        aliascalon01 = jsonObj.isNull("Alias")?"":jsonObj.get("Alias").toString();
                        fotocalon1 = foto;

                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(A1ps2aEditActivity.this).load(fotocalon1) .placeholder(R.drawable.no_calon).centerInside() .fit() .into(mivpaslon01);
                            }
                        });

                    }else if(jumlahcalon == 1){
                        namacalon02 = jsonObj.getString("Nama").toString();
                        aliascalon02 = jsonObj.isNull("Alias")?"":jsonObj.get("Alias").toString();
                        fotocalon2 = foto;

                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(A1ps2aEditActivity.this).load(fotocalon2) .placeholder(R.drawable.no_calon).centerInside() .fit() .into(mivpaslon02);
                            }
                        });

                    }else if(jumlahcalon == 2){
                        namacalon03 = jsonObj.getString("Nama").toString();
                        aliascalon03 = jsonObj.isNull("Alias")?"":jsonObj.get("Alias").toString();
                        fotocalon3 = foto;

                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(A1ps2aEditActivity.this).load(fotocalon3) .placeholder(R.drawable.no_calon).centerInside() .fit() .into(mivpaslon03);
                            }
                        });

                    }else if(jumlahcalon == 3){
                        namacalon04 = jsonObj.getString("Nama").toString();
                        aliascalon04 = jsonObj.isNull("Alias")?"":jsonObj.get("Alias").toString();
                        fotocalon4 = foto;

                        runOnUiThread(new Runnable() {
                            public void run() {
                                Picasso.with(A1ps2aEditActivity.this).load(fotocalon4) .placeholder(R.drawable.no_calon).centerInside() .fit() .into(mivpaslon04);
                            }
                        });

                    }
                    jumlahcalon++;

                    runOnUiThread(new Runnable() {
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

        }catch (Throwable t) {
            pDialog.dismiss();
        }

        // Same hiding rule as loadGubernurLocal.
        if(jumlahcalon == 0){
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the stored row into the form and rebuilds the photo grid from the row's JSON list of
     * file names. Each row from getA1ps2aAll is applied in turn, so the values of the last row
     * stay in the fields.
     */
    private void loadDataOffline(){
        List<A1ps2a> a1ps2a = sqldb.getA1ps2aAll();
        for(int i = 0; i < a1ps2a.size(); i++){
            String p1 = a1ps2a.get(i).getNilai1(),p2 = a1ps2a.get(i).getNilai2(),
                    p3 = a1ps2a.get(i).getNilai3(),p4 = a1ps2a.get(i).getNilai4();
            String jdpt = a1ps2a.get(i).getNilaiDPT(),jdptb = a1ps2a.get(i).getNilaiDPTB(),jdpk = a1ps2a.get(i).getNilaiDPK();
            String tphp = a1ps2a.get(i).getNilaiTPHP();
            String jsuara_sah = a1ps2a.get(i).getNilaiSuaraSah(),
                    jsuara_tidak_sah = a1ps2a.get(i).getNilaiSuaraTidakSah(),
                    jsuara_sah_dan_tidak_sah = a1ps2a.get(i).getNilaiSuaraSahTidakSah();
            String alatbukti = a1ps2a.get(i).getAlatBukti();

            // Candidates 2 to 4 default to "0" when empty; candidate 1 is passed exactly as
            // stored.
            p2 = p2.isEmpty()?"0":p2;
            p3 = p3.isEmpty()?"0":p3;
            p4 = p4.isEmpty()?"0":p4;

            met_paslon01.setText(MainActivity.nominal(p1));
            met_paslon02.setText(MainActivity.nominal(p2));
            met_paslon03.setText(MainActivity.nominal(p3));
            met_paslon04.setText(MainActivity.nominal(p4));

            met_dpt.setText(MainActivity.nominal(jdpt));
            met_dptb.setText(MainActivity.nominal(jdptb));
            met_dpk.setText(MainActivity.nominal(jdpk));
            // TPHP and, below, the combined count are set after their addends, so the stored
            // totals overwrite what the sum watchers just computed from those addends.
            met_tphp.setText(MainActivity.nominal(tphp));

            met_suara_sah.setText(MainActivity.nominal(jsuara_sah));
            met_suara_tidak_sah.setText(MainActivity.nominal(jsuara_tidak_sah));
            met_sahtidaksah.setText(MainActivity.nominal(jsuara_sah_dan_tidak_sah));

            try{
                // The photo column holds a JSON array of bare names, each resolved under <parent
                // of files dir>/<getDir()>/<getDirAlatBukti()>. If it does not parse, the catch
                // leaves the photo lists unchanged.
                JSONArray alatbukti_ar = new JSONArray(alatbukti);
                mItemList.clear();
                mPathitems.clear();
                for(int l = 0; l < alatbukti_ar.length(); l++){
                    CaptureAlatBuktiAaps5a.fileaaps5a = new File(getFilesDir().getParentFile().getPath() + "/" +
                            MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" +
                            alatbukti_ar.getString(l));

                    // The file's existence is not checked here; ImageOff and uploadImage check it
                    // at save time.
                    ItemImage model = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(),CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    mPathitems.add(model);
                    // Loaded photos are tagged "edit" and counted in countfoto, so newly named
                    // files get higher numbers.
                    mMode.add("edit");
                    countfoto++;
                }
            }catch (Exception e){}

            runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();

                    // Runs at once on the main thread; with 3 stored photos, currentOffset becomes
                    // 3.
                    currentOffset += mPathitems.size();

                    ItemImageAdd itemList = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(itemList);

                    // InitializeValues needs mItemList to have an entry, and the add just above
                    // supplies it.
                    InitializeValues();
                }
            });
        }
    }

    /**
     * Online save. It reads each field with the '.' grouping removed into the shared fields that
     * SendFile sends, so "12.345" becomes "12345". It then validates and, once the user confirms,
     * starts SendFile.
     */
    private void Submit(){
        paslon01 = met_paslon01.getText().toString(); paslon01 = paslon01.replace(".","");
        paslon02 = met_paslon02.getText().toString(); paslon02 = paslon02.replace(".","");
        paslon03 = met_paslon03.getText().toString(); paslon03 = paslon03.replace(".","");
        paslon04 = met_paslon04.getText().toString(); paslon04 = paslon04.replace(".","");

        sdpt = met_dpt.getText().toString(); sdpt = sdpt.replace(".","");
        sdptb = met_dptb.getText().toString(); sdptb = sdptb.replace(".","");
        sdpk = met_dpk.getText().toString(); sdpk = sdpk.replace(".","");
        tphp = met_tphp.getText().toString(); tphp = tphp.replace(".","");

        ssuara_sah = met_suara_sah.getText().toString(); ssuara_sah = ssuara_sah.replace(".","");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString(); ssuara_tidak_sah = ssuara_tidak_sah.replace(".","");
        ssahtidaksah = met_sahtidaksah.getText().toString(); ssahtidaksah = ssahtidaksah.replace(".","");

        if(InputValidation()){
            SweetAlertDialog  pDialogDel = new SweetAlertDialog(A1ps2aEditActivity.this, SweetAlertDialog.WARNING_TYPE);
            pDialogDel.setTitleText("Konfirmasi!!!")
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

                            // The progress dialog is shown here and again in
                            // SendFile.onPreExecute; both calls act on the same instance.
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            // Runs the request off the main thread; the values it sends were
                            // captured into fields above.
                            new SendFile().execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Local-only save, used when ConnectionDetector reports no connection. It reads and validates
     * like Submit; on confirm it writes through updateA1ps2a and disables the submit button.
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
            SweetAlertDialog pDialogDel = new SweetAlertDialog(A1ps2aEditActivity.this, SweetAlertDialog.WARNING_TYPE);
            pDialogDel.setTitleText("Simpan Di HP")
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

                            // Location is taken only when GPSTracker can get it; otherwise
                            // latitude and longitude keep their earlier values, which start at
                            // "0".
                            gps = new GPSTracker(A1ps2aEditActivity.this);
                            if (gps.canGetLocation()) {
                                double lat = gps.getLatitude();
                                double lon = gps.getLongitude();

                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);
                            }

                            String today = Utils.getCurrentTimeUsingDate();

                            // Fields are read again inside the confirm handler, so edits made
                            // while the dialog was open are saved too.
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

                            // Fills imageJsonOff with the names of photos whose files still exist,
                            // before the list is written into the row.
                            ImageOff();

                            // Here the user id and time go in the two slots after the photo list,
                            // and the next two are empty; SendFile's local update fills the other
                            // pair instead. Both paths pass 0 first and "0" last.
                            sqldb.updateA1ps2a(new A1ps2a(
                                    0,
                                    paslon01,
                                    paslon02,
                                    paslon03,
                                    paslon04,
                                    sdpt,
                                    sdptb,
                                    sdpk,
                                    tphp,
                                    ssuara_sah,
                                    ssuara_tidak_sah,
                                    ssahtidaksah,
                                    imageJsonOff.toString(),
                                    MainActivity.user_id,
                                    today,
                                    "",
                                    "",
                                    latitude,
                                    longitude,
                                    "0"
                            ));

                            // updateA1ps2a is called synchronously, so the progress dialog can
                            // close right after it.
                            pDialog.dismiss();

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    SweetAlertDialog okdialog = new SweetAlertDialog(A1ps2aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                    okdialog.setTitleText("Simpan di HP!");
                                    okdialog.setContentText("Data anda berhasil di simpan di HP anda:)");
                                    okdialog.setConfirmText("OK");
                                    okdialog.show();

                                    // The grey, disabled button blocks a second save from this
                                    // screen.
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
     * Shows an error dialog with an OK button; InputValidation uses it for the photo-count
     * messages.
     */
    public void dialog(String title, String content){
        SweetAlertDialog pDialog;
        pDialog = new SweetAlertDialog(A1ps2aEditActivity.this, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(title);
        pDialog.setContentText(content);
        pDialog.setConfirmText("OK");
        pDialog.show();
    }

    /**
     * Marks every empty required field with an inline error rather than stopping at the first, and
     * returns false if any check failed. Candidate fields are required only up to jumlahcalon, so
     * with 0 candidates none are checked.
     */
    private boolean InputValidation() {
        boolean valid = true;
        if(jumlahcalon == 4){
            if (TextUtils.isEmpty(paslon01)) { met_paslon01.setError("PASLON 01 harus diisi");valid = false; }
            if (TextUtils.isEmpty(paslon02)) { met_paslon02.setError("PASLON 02 harus diisi");valid = false; }
            if (TextUtils.isEmpty(paslon03)) { met_paslon03.setError("PASLON 03 harus diisi");valid = false; }
            if (TextUtils.isEmpty(paslon04)) { met_paslon04.setError("PASLON 04 harus diisi");valid = false; }
        }if(jumlahcalon == 3){
            if (TextUtils.isEmpty(paslon01)) { met_paslon01.setError("PASLON 01 harus diisi");valid = false; }
            if (TextUtils.isEmpty(paslon02)) { met_paslon02.setError("PASLON 02 harus diisi");valid = false; }
            if (TextUtils.isEmpty(paslon03)) { met_paslon03.setError("PASLON 03 harus diisi");valid = false; }
        }if(jumlahcalon == 2){
            if (TextUtils.isEmpty(paslon01)) { met_paslon01.setError("PASLON 01 harus diisi");valid = false; }
            if (TextUtils.isEmpty(paslon02)) { met_paslon02.setError("PASLON 02 harus diisi");valid = false; }
        }if(jumlahcalon == 1){
            if (TextUtils.isEmpty(paslon01)) { met_paslon01.setError("PASLON 01 harus diisi");valid = false; }
        }

        if (TextUtils.isEmpty(sdpt)) { met_dpt.setError("Jumlah DPT harus diisi");valid = false; }
        if (TextUtils.isEmpty(sdptb)) { met_dptb.setError("Jumlah DPTB harus diisi");valid = false; }
        if (TextUtils.isEmpty(sdpk)) { met_dpk.setError("Jumlah DPTK harus diisi");valid = false; }
        if (TextUtils.isEmpty(tphp)) { met_tphp.setError("Jumlah TPHP harus diisi");valid = false; }

        if (TextUtils.isEmpty(ssuara_sah)) { met_suara_sah.setError("Jumlah suara sah harus diisi");valid = false; }
        if (TextUtils.isEmpty(ssuara_tidak_sah)) { met_suara_tidak_sah.setError("Jumlah suara tidak sah harus diisi");valid = false; }
        if (TextUtils.isEmpty(ssahtidaksah)) { met_sahtidaksah.setError("Jumlah suara sah dan tidak sah harus diisi");valid = false; }

        // The three photo checks are independent. With 0 photos both the "none taken" and the
        // "minimum 2" dialogs appear, with 1 photo only the minimum dialog, and with 11 or more
        // only the maximum dialog. Counts from 2 to 10 pass.
        if (mPathitems.size() > 10) { dialog("Pesan Kesalahan", "Foto " +
                getString(R.string.c1hasilkec) + " maksimal 10 foto");valid = false; }

        if (mPathitems.size() == 0) { dialog("Pesan Kesalahan", "Belum mengambil foto " +
                getString(R.string.c1hasilkec));valid = false; }

        if (mPathitems.size() < 2) { dialog("Pesan Kesalahan", "Foto " +
                getString(R.string.c1hasilkec) + " minimal 2 foto");valid = false; }

        return valid;
    }

    /**
     * Saves a picked image for the add flow. It scales the image down when a side exceeds 1936 px
     * and compresses it to JPEG at quality 90. It writes AlatBukti<countfoto + 1>_<timeMillis>.jpg
     * into the photo folder, asks the media scanner to index it, and records it in
     * CaptureAlatBuktiAaps5a.fileaaps5a. It returns the absolute path, or "" on IOException, which
     * callers treat as failure.
     */
    public String bipmap(Bitmap bitmap_web) {
        String filepath = "";
        int width_web;
        int height_web;
        width_web = bitmap_web.getWidth();
        height_web = bitmap_web.getHeight();
        double ratioW_web = ((double) width_web) * 1.0 / ((double) height_web);
        double ratioH_web = ((double) height_web) * 1.0 / ((double) width_web);
        int maxHeight_web = 1936;
        int maxWidth_web = 1936;

        Bitmap bitmap = getScaledBitmap(bitmap_web, width_web, height_web, ratioW_web, ratioH_web, maxHeight_web, maxWidth_web);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int qualityPercent = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, qualityPercent, bytes);
        File file = new File(getFilesDir().getParentFile().getPath() + "/" +
                MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // The gallery handler increments countfoto after each item, so several picks in one
            // result get consecutive numbers.
            int posisifoto = countfoto + 1;
            file = new File(getFilesDir().getParentFile().getPath() + "/" +
                    MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/",
                    "AlatBukti" + posisifoto + "_" + timeMillis + ".jpg");
            // createNewFile does nothing when the name already exists, and the stream then
            // overwrites that file.
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            try {
                fo.write(bytes.toByteArray());

                MediaScannerConnection.scanFile(A1ps2aEditActivity.this,
                        new String[]{file.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }

            CaptureAlatBuktiAaps5a.fileaaps5a = new File(file.getPath());

            filepath = file.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return filepath;
    }

    /**
     * Replacement variant of bipmap with a 2592 px limit. The number in the name is
     * AdapterImageEditAaps5a.posisigaleri + 1, the slot being replaced, so replacing slot 0 writes
     * AlatBukti1_<timeMillis>.jpg.
     */
    public String bipmapedit(Bitmap bitmap_web) {
        String filepath = "";
        int width_web;
        int height_web;
        width_web = bitmap_web.getWidth();
        height_web = bitmap_web.getHeight();
        double ratioW_web = ((double) width_web) * 1.0 / ((double) height_web);
        double ratioH_web = ((double) height_web) * 1.0 / ((double) width_web);
        int maxHeight_web = 2592;
        int maxWidth_web = 2592;

        Bitmap bitmap = getScaledBitmap(bitmap_web, width_web, height_web, ratioW_web, ratioH_web, maxHeight_web, maxWidth_web);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int qualityPercent = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, qualityPercent, bytes);
        File file = new File(getFilesDir().getParentFile().getPath() + "/" +
                MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            int posisifoto = AdapterImageEditAaps5a.posisigaleri + 1;
            file = new File(file,
                    "AlatBukti" + posisifoto + "_" + timeMillis + ".jpg");
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            try {
                fo.write(bytes.toByteArray());

                MediaScannerConnection.scanFile(A1ps2aEditActivity.this,
                        new String[]{file.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }

            CaptureAlatBuktiAaps5a.fileaaps5a = new File(file.getPath());

            filepath = file.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return filepath;
    }

    /**
     * Returns the input unchanged unless a side exceeds its limit. Images wider than tall are
     * sized from the width, square or taller ones from the height, so a 3000x3000 image with a
     * 1936 limit takes the height branch.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap_web, int width_web, int height_web, double ratioW_web, double ratioH_web, int maxHeight_web, int maxWidth_web) {
        Bitmap bitmap = bitmap_web;
        if (width_web > maxWidth_web || height_web > maxHeight_web) {
            if (width_web > height_web) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth_web, width_web, ratioH_web);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight_web, height_web, ratioW_web);
            }
        }
        return bitmap;
    }
    /**
     * New height is the smaller of the limit and 55% of the original height, and the width follows
     * the aspect ratio. 3000x4000 becomes 1452x1936 with the 1936 limit and 1650x2200 with 2592,
     * because 4000 * 0.55 = 2200. A 3000x3000 image becomes 1650x1650.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight_web, int height_web, double ratioW) {
        int newHeight = (int) Math.min(maxHeight_web, height_web * 0.55);
        int newWidth = (int) (newHeight * ratioW);
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return bitmap;
    }
    /**
     * New width is the smaller of the limit and 75% of the original width. With a 1936 limit,
     * 4000x3000 becomes 1936x1452; with 2592 it becomes 2592x1944.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth_web, int width_web, double ratioH) {
        int newWidth = (int) Math.min(maxWidth_web, width_web * 0.75);
        int newHeight = (int) (newWidth * ratioH);
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return bitmap;
    }

    /**
     * Rebuilds the three-column grid from mItemList.get(0) after refreshing mTotal_Size from
     * mPathitems. A new adapter is made on every call, but the spacing decoration is added only
     * once, so gaps do not grow with each rebuild.
     */
    public void InitializeValues(){
        mTotal_Size = mPathitems.size();

        AdapterImageEditAaps5a adapter = new AdapterImageEditAaps5a(A1ps2aEditActivity.this,
                mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size, mMode);
        AsymmetricRecyclerViewAdapter<ItemImage> asymmetricAdapter
                = new AsymmetricRecyclerViewAdapter<>(this, recyclerView, adapter);

        recyclerView.setAdapter(asymmetricAdapter);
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
     * Merges photo results into mPathitems and rebuilds the grid. Add results append photos and
     * advance countfoto. Replacement results overwrite one slot and queue the old name in
     * imageJsonDel. Each accepted photo also goes into mPathitemsEdit, so the next online submit
     * uploads photos.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {

                    // The grid wrapper is emptied first; the Runnable below adds the single
                    // ItemImageAdd that InitializeValues reads.
                    mItemList.clear();
                    Pathitems.clear();

                    // The photo comes from the static CaptureAlatBuktiAaps5a.fileaaps5a, not from
                    // the result intent.
                    ItemImage model = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(),CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    model.setColumnSpan(1);
                    model.setRowSpan(1);
                    // With currentOffset at 3, this photo gets position 4.
                    model.setPosition(currentOffset + 1);

                    mPathitems.add(model);
                    mPathitemsEdit.add(model);
                    mMode.add("add");

                    runOnUiThread(new Runnable() {
                        public void run() {

                            currentOffset += mPathitems.size();

                            ItemImageAdd itemList = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemList);

                            InitializeValues();
                        }
                    });

                    // Keeps the next file number ahead of this photo.
                    countfoto++;
                }
                break;

            case REQUEST_CAMERA_EDIT:
                if (resultCode == Activity.RESULT_OK) {
                    // Expects extras "gambar_ok" and "countfoto", where the latter is the index of
                    // the slot to replace. The old name at that index is queued for remote
                    // deletion before the slot is overwritten.
                    Bundle extras = imageReturnedIntent.getExtras();
                    String fototake = extras.getString("gambar_ok");
                    String indexfoto = extras.getString("countfoto");

                    mItemList.clear();
                    Pathitems.clear();

                    ItemImage model = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(),CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    model.setColumnSpan(1);
                    model.setRowSpan(1);
                    model.setPosition(currentOffset + 1);

                    imageJsonDel.put(mPathitems.get(Integer.valueOf(indexfoto)).getImageName());
                    mPathitems.set(Integer.valueOf(indexfoto),model);
                    mPathitemsEdit.add(model);

                    runOnUiThread(new Runnable() {
                        public void run() {

                            currentOffset += mPathitems.size();

                            ItemImageAdd itemList = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemList);

                            InitializeValues();
                        }
                    });
                }
                break;

            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // A null intent adds nothing, but the grid is still rebuilt below.
                    if (imageReturnedIntent == null) {

                    } else {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (imageReturnedIntent.getClipData() == null && imageReturnedIntent.getData() != null) imageReturnedIntent.setClipData(ClipData.newRawUri(null, imageReturnedIntent.getData()));
                        // Each picked image is scaled and saved through bipmap. A failed item is
                        // skipped but still advances countfoto, so the next saved name skips that
                        // number.
                        if(imageReturnedIntent.getClipData() != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            for (int i = 0; i < imageReturnedIntent.getClipData().getItemCount(); i++) {
                                try {
                                    Uri selectedImageUri = imageReturnedIntent.getClipData().getItemAt(i).getUri();
                                    String pathalatbukti = bipmap(MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri));
                                    if (pathalatbukti.isEmpty()) throw new IOException();
                                    File Foto = new File(pathalatbukti);

                                    ItemImage model = new ItemImage(i + 1, pathalatbukti, Foto.getName());
                                    mPathitems.add(model);
                                    mPathitemsEdit.add(model);
                                    mMode.add("add");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                countfoto++;
                            }
                        }
                    }

                    // Rebuilds the grid even when no photo was added.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            ItemImageAdd itemList = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemList);

                            InitializeValues();
                        }
                    });
                }
                break;

            case REQUEST_GALLERY_EDIT:
                if (resultCode == Activity.RESULT_OK) {
                    if (imageReturnedIntent == null) {

                    } else {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (imageReturnedIntent.getClipData() == null && imageReturnedIntent.getData() != null) imageReturnedIntent.setClipData(ClipData.newRawUri(null, imageReturnedIntent.getData()));
                        ClipData clipData = imageReturnedIntent.getClipData();
                        imageReturnedIntent.getData();
                        // Each picked item is saved through bipmapedit and written into the single
                        // slot at AdapterImageEditAaps5a.posisigaleri. With several picks the last
                        // one stays, and each name it overwrites is queued in imageJsonDel.
                        if(clipData != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            for (int i = 0; i < imageReturnedIntent.getClipData().getItemCount(); i++) {
                                try {
                                    Uri selectedImageUri = imageReturnedIntent.getClipData().getItemAt(i).getUri();
                                    String pathalatbukti = bipmapedit(MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri));
                                    if (pathalatbukti.isEmpty()) throw new IOException();
                                    File Foto = new File(pathalatbukti);

                                    ItemImage model = new ItemImage(i + 1, pathalatbukti, Foto.getName());

                                    // The name being replaced is queued before the set, so remote
                                    // deletion targets the old file, not the new one.
                                    imageJsonDel.put(mPathitems.get(AdapterImageEditAaps5a.posisigaleri).getImageName());
                                    mPathitems.set(AdapterImageEditAaps5a.posisigaleri,model);
                                    mPathitemsEdit.add(model);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    runOnUiThread(new Runnable() {
                        public void run() {

                            ItemImageAdd itemList = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemList);

                            InitializeValues();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Deletes each queued old name under <AlatBukti>C2A/<PathLevel>/ in remote storage. The list
     * is copied by parsing its JSON text, and the deletes run independently. A failed delete is
     * ignored, other exceptions are swallowed, and each success shows a "Deleted" snackbar.
     */
    private void deleteImage(){
        try{
            JSONArray image = new JSONArray(imageJsonDel.toString());
            for(int i = 0; i < image.length(); i++){
                storageReference.child(MainActivity.AlatBukti + "C2A/" +
                        MainActivity.PathLevel+"/"+image.getString(i)).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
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
                    public void onFailure(Exception exception) {

                    }
                });
            }
        }catch (Exception e){}
    }

    /**
     * Rebuilds imageJsonOff in grid order with the names of photos whose files exist, so a photo
     * whose file is gone is left out of the offline save.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();

        for(int i = 0; i < mPathitems.size(); i++){
            File innerFile = new File(mPathitems.get(i).getImagePath());
            if(innerFile.exists()) {
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }

    /**
     * When any photo was added or replaced, every current photo found on disk is uploaded under
     * the same path scheme as deleteImage. The success dialog appears when jmlfotoupload reaches
     * the number of photos found on disk. Any failure dismisses the progress dialog.
     */
    private void uploadImage(){
        jmlfotoupload = 0;

        if (mPathitemsEdit.size() != 0) {
            // Files are counted before any upload starts, so the target stays fixed while
            // callbacks arrive.
            int jmlada = 0;
            for (ItemImage item : mPathitems) {
                if (new File(item.getImagePath()).exists()) jmlada++;
            }
            final int jmlfotoada = jmlada;
            for(int j = 0; j < mPathitems.size(); j++) {
                File file = new File(mPathitems.get(j).getImagePath());
                if(file.exists()) {
                    Uri filePath = Uri.fromFile(file);

                    storageReference.child(MainActivity.AlatBukti + "C2A/" + MainActivity.PathLevel + "/" + mPathitems.get(j).getImageName())
                            .putFile(filePath).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // Storage task listeners run on the main thread by default, and
                            // posting keeps the counter and dialog updates on that thread.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                    jmlfotoupload++;

                                    // With 4 files on disk, the dialog appears after the fourth
                                    // success. A failed upload leaves the count short, so the
                                    // success dialog does not appear.
                                    if (jmlfotoada == jmlfotoupload) {
                                        pDialog.dismiss();
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                SweetAlertDialog okdialog = new SweetAlertDialog(A1ps2aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                okdialog.setTitleText("Berhasil!");
                                                okdialog.setContentText("Data anda berhasil disimpan :)");
                                                okdialog.setConfirmText("OK");
                                                okdialog.show();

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
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        }
                    });
                }
            }
        }
    }

    /**
     * Full remote object paths of all photos, sent as the AlatBukti form part.
     */
    JSONArray imageJsonI = new JSONArray();
    /**
     * Lists every photo in mPathitems without checking files. imageJsonI gets
     * <AlatBukti>C2A/<PathLevel>/<name>, the same paths uploadImage and deleteImage use, and
     * imageJsonOff gets the bare name for the local row.
     */
    private void setImage(){
        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();

        for(int i = 0; i < mPathitems.size(); i++){
            imageJsonI.put(MainActivity.AlatBukti + "C2A/" +
                    MainActivity.PathLevel+"/"+mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());
        }
    }

    /**
     * Posts the edited values to the server. The call is enqueued, so doInBackground returns true
     * as soon as it is queued and onPostExecute does nothing. All outcomes are handled in the
     * OkHttp callback, which runs on an OkHttp worker thread.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {
        /**
         * Shows the shared progress dialog on the main thread before the request is built.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(final Void... params) {
            // Timeouts come from string resources read as whole seconds; Integer.valueOf throws if
            // one is not an integer.
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS);

            OkHttpClient client = b.build();

            String today = Utils.getCurrentTimeUsingDate();

            MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Values are the dot-free strings that Submit stored, plus the user id, full name and
            // current time from MainActivity and Utils.
            requestBody.addFormDataPart("NilaiDPT",sdpt).addFormDataPart("NilaiDPTB",sdptb)
                    .addFormDataPart("NilaiDPK",sdpk).addFormDataPart("NilaiTPHP",tphp)
                    .addFormDataPart("NilaiSuaraSah",ssuara_sah).addFormDataPart("NilaiSuaraTidakSah",ssuara_tidak_sah)
                    .addFormDataPart("NilaiSuaraSahTidakSah",ssahtidaksah)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOleh", MainActivity.user_id).addFormDataPart("UpdateOlehNama", MainActivity.NamaLengkap)
                    .addFormDataPart("UpdateWaktu", today);

            setImage();
            requestBody.addFormDataPart("AlatBukti",imageJsonI.toString());

            // Adds one Nilai part per candidate shown: with jumlahcalon 2 only Nilai1 and Nilai2
            // are sent, and with 0 none are.
            for (int i = 0; i < jumlahcalon; i++) {
                if (i == 0) {
                    requestBody.addFormDataPart("Nilai1",paslon01);
                }

                if (i == 1) {
                    requestBody.addFormDataPart("Nilai2",paslon02);
                }

                if (i == 2) {
                    requestBody.addFormDataPart("Nilai3",paslon03);
                }

                if (i == 3) {
                    requestBody.addFormDataPart("Nilai4",paslon04);
                }
            }

            RequestBody reqBody = requestBody.build();

            // The API key from MainActivity.gb goes in the "Auth" header, and the record id is the
            // last path segment.
            final Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(A1ps2aEditActivity.this)+"a1ps2a/edit/"+idhis)
                    .post(reqBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Connection-level failure: the dialog closes and a connection message
                    // appears, and neither the local row nor remote storage is touched.
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    final String myResponse = response.body().string();
                    try {
                        JSONObject responseJson = new JSONObject(myResponse);
                        err_no = responseJson.getString("status").toString();
                        err_msg = responseJson.getString("message").toString();

                        if(err_no.equals("200")){

                            // Without new or replaced photos, success is shown at once; otherwise
                            // uploadImage shows it after each file on disk has uploaded.
                            if (mPathitemsEdit.size() == 0) {
                                pDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        SweetAlertDialog okdialog = new SweetAlertDialog(A1ps2aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                        okdialog.setTitleText("Berhasil!");
                                        okdialog.setContentText("Data anda berhasil disimpan :)");
                                        okdialog.setConfirmText("OK");
                                        okdialog.show();

                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            }
                            // Deletion and upload start only after the server has accepted the
                            // values. Both run asynchronously, and the local row is updated
                            // without waiting for them.
                            deleteImage();
                            uploadImage();

                            String today = Utils.getCurrentTimeUsingDate();

                            // setImage has already put every photo name into imageJsonOff, so this
                            // row lists all photos, not only those found on disk.
                            sqldb.updateA1ps2a(new A1ps2a(
                                    0,
                                    paslon01,
                                    paslon02,
                                    paslon03,
                                    paslon04,
                                    sdpt,
                                    sdptb,
                                    sdpk,
                                    tphp,
                                    ssuara_sah,
                                    ssuara_tidak_sah,
                                    ssahtidaksah,
                                    imageJsonOff.toString(),
                                    "",
                                    "",
                                    MainActivity.user_id,
                                    today,
                                    latitude,
                                    longitude,
                                    "0"
                            ));
                        }else{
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
        protected void onPostExecute(final Boolean success) {
        }
    }

    /**
     * The toolbar home button closes the screen with a slide animation; the event still reaches
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }

    // formats integer input with '.' as the thousands separator
    private class CurrencyTextWatcher implements TextWatcher {

        /**
         * Field this watcher is attached to; the watcher detaches itself from it while rewriting
         * the text.
         */
        private final EditText currency;

        /**
         * Flags set in beforeTextChanged and consumed in afterTextChanged for the same edit.
         */
        private boolean deletingDecimalPoint, isChangeZero = false, isRemoveFirstZero = false;
        /**
         * Distance from the end of the text to the edit point, used to restore the cursor after
         * regrouping changes the length.
         */
        private int index;
        /**
         * Last text this watcher wrote; afterTextChanged does nothing when the new text equals it.
         */
        private String current = "";

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            isChangeZero = false;

            // Typing 5 at the end of "1.234" (start 5, after 1) gives index 0, so the cursor
            // returns to the end of "12.345". Deleting the "4" (start 4, count 1, after 0) gives 5
            // - 4 - 1 = 0 as well.
            if (after > 0) {
                index = s.length() - start;
            } else {
                index = s.length() - start - 1;
            }

            // A backspace on the '.' of "1.234" has start 1 and count 1, so it sets this flag with
            // index 5 - 1 - 1 = 3.
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else
                deletingDecimalPoint = false;

            // Deleting the only character sets isChangeZero, and afterTextChanged then replaces
            // the field with "0". This happens when clearing a lone "5", but not when deleting the
            // leading "1" of "1.234".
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

            if (!s.toString().equals(current)) {

                // Detached before the rewrite so the setText below does not call back into this
                // method.
                currency.removeTextChangedListener(this);

                // Continuing the dot example, the text is "1234" here, and positions 4 - 3 - 1 = 0
                // to 1 are deleted. That removes the "1", so deleting a separator also removes the
                // digit before it and leaves "234".
                if (deletingDecimalPoint)
                    s.delete(s.length() - index - 1, s.length() - index);

                // Removes '$', ',' and '.' before parsing; parsed only feeds the log line.
                String cleanString = s.toString().replaceAll("[$,.]", "");
                double parsed;

                if (cleanString != null && cleanString.length() > 0)
                    parsed = Double.parseDouble(cleanString);
                else
                    parsed = 0.00;

                // Clearing a one-character field writes "0" with the cursor at its end; current is
                // not updated in this branch.
                if (isChangeZero) {
                    currency.setText("0");
                    int cursor = currency.getText().length();
                    currency.setSelection(cursor);
                    isChangeZero = false;
                } else {

                    String formatted = "";

                    // An empty result stays empty rather than becoming "0".
                    if(!cleanString.equals("")){
                        formatted = formatDecimalSeparator(cleanString);
                    }else{
                        formatted = cleanString;
                    }

                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);

                    current = formatted;
                    currency.setText(formatted);

                    // If the text is now shorter than the saved distance, the cursor goes to the
                    // end instead of a negative position.
                    if (index > formatted.length()) {
                        currency.setSelection(formatted.length());
                    } else
                        currency.setSelection(formatted.length() - index);
                }

                currency.addTextChangedListener(this);
            }
        }

        /**
         * Groups digits by threes with '.' and uses ',' for decimals, so "1234567" becomes
         * "1.234.567". The value passes through double, so digit strings above 2^53 may be
         * rounded.
         */
        public String formatDecimalSeparator(String number){
            DecimalFormat formatter = new DecimalFormat("###,###.##");

            DecimalFormatSymbols symbols=new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            formatter.setDecimalFormatSymbols(symbols);

            return formatter.format( Double.parseDouble(number) );
        }
    }
}
