package com.evlarex.siwaslu2020.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerView;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerViewAdapter;
import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.adapter.AdapterImage;
import com.evlarex.siwaslu2020.adapter.AddFormAdapter;
import com.evlarex.siwaslu2020.history.HistoryA1ps2aActivity;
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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Nearly all state sits in package-private fields that are shared by the view listeners, the
 * OkHttp callbacks and the Firebase Storage listeners, so a value set by one flow is what the next
 * flow reads.
 */
public class A1ps2aActivity extends Fragment {

    /**
     * Log tag used by CurrencyTextWatcher.
     */
    public static final String TAG = A1ps2aActivity.class.getSimpleName();

    /**
     * Request codes that onActivityResult switches on: 1 for the capture activity started by
     * takePhotoFromCamera, 2 for the chooser started by choosePhotoFromGallary.
     */
    private final static int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    View rootView;

    FirebaseStorage storage;
    StorageReference storageReference;

    /**
     * Checked by the submit button, by Submit and by loadGubernur to choose between the network
     * path and the local one.
     */
    private ConnectionDetector cd;
    //local sqlite database
    SQLiteHelper sqldb;

    /**
     * Created anew on each confirmed submit; when it cannot get a location, latitude and longitude
     * keep their previous values.
     */
    GPSTracker gps;
    EditText met_dpt;
    EditText met_dptb;
    EditText met_dpk;
    EditText met_tphp;
    EditText met_suara_sah;
    EditText met_suara_tidak_sah;
    EditText met_sahtidaksah;

    LinearLayout mllpaslon01;
    ImageView mivpaslon01;
    TextView mtvNamapaslon01;
    TextView mtvAliaspaslon01;
    EditText met_paslon01;
    LinearLayout mllpaslon02;
    ImageView mivpaslon02;
    TextView mtvNamapaslon02;
    TextView mtvAliaspaslon02;
    EditText met_paslon02;
    LinearLayout mllpaslon03;
    ImageView mivpaslon03;
    TextView mtvNamapaslon03;
    TextView mtvAliaspaslon03;
    EditText met_paslon03;
    LinearLayout mllpaslon04;
    ImageView mivpaslon04;
    TextView mtvNamapaslon04;
    TextView mtvAliaspaslon04;
    EditText met_paslon04;

    ImageView mivFotoFullBody;

    EditText metKet;

    LinearLayout mllTakeFullBodyPhoto;
    LinearLayout mllbtnSubmit;
    RelativeLayout mrlnodata;
    RelativeLayout mrlTakeFullBodyPhoto;
    TextView mtvMessageAll;
    TextView mtvOffline;
    TextView mtvOffline1;
    NestedScrollView mnvGub;
    /**
     * Number of uploads that reported success in the current uploadImage run; uploadImage resets
     * it to 0 when it starts.
     */
    int jmlfotoupload;
    /**
     * today is the current time from Utils; tglmulai and tglselesai are the start and end of the
     * input window read from the first MenuAkses row.
     */
    String today, tglmulai, tglselesai;
    private String error_pesan = "";
    /**
     * Reset to "0" at the start of each Submit.
     */
    private String error_code = "0";
    private ProgressDialog mProgressDialog;

    /**
     * Photo counter: bipmap names the next file AlatBukti(countfoto+1) and takePhotoFromCamera
     * passes it to the capture activity. It rises per restored photo, per capture and per gallery
     * item, even when saving that item fails.
     */
    int countfoto = 0;
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    AddFormAdapter mAdapter;
    /**
     * Set once in each onCreateView. It is the suffix of local photo names and of the remote paths
     * built by setImage and uploadImage, and it is passed to the capture activity, so every name
     * made by one view shares it.
     */
    String timeMillis;

    /**
     * Dot-stripped copies of the inputs, taken by Submit and SubmitOffline. InputValidation reads
     * these rather than the EditTexts, so they must be refreshed before it runs.
     */
    String paslon01, paslon02, paslon03, paslon04, sdpt,sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah;
    /**
     * Sent as Latitute and Longitute and stored in the local record; they stay "0" until a
     * GPSTracker reports a location.
     */
    String latitude = "0";
    String longitude = "0";
    String stateFullBodyPhoto = "";

    String alatbukti = "";

    /**
     * Status and message of the most recently parsed JSON, from the server or the assets file; the
     * code treats only "200" as success.
     */
    private String err_no;
    private String err_msg;

    /**
     * Name, alias and photo for paslon slots 1 to 4. fotocalonN is the value used for display.
     * fotocalonNori is assigned only by loadGubernurLocal, and Submit sends it as FotoPaslonN.
     */
    String namacalon01, namacalon02, namacalon03, namacalon04;
    String aliascalon01, aliascalon02, aliascalon03, aliascalon04;
    /**
     * foto and fotoori hold the current row's photo while the loaders iterate; the Picasso
     * runnables in loadGubernurLocal read foto directly.
     */
    String foto;
    String fotocalon1, fotocalon1ori;
    String fotocalon2, fotocalon2ori;
    String fotocalon3, fotocalon3ori;
    String fotocalon4, fotocalon4ori;
    String fotoori;

    //adapter alat bukti
    private AsymmetricRecyclerView recyclerView;
    /**
     * Holds a single ItemImageAdd that wraps mPathitems. Callers clear it and add one entry before
     * calling InitializeValues, which reads element 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Evidence photos currently attached. Gallery picks and captures append to it, and
     * a1ps2aoffline replaces it with the saved record's files. InputValidation, ImageOff, setImage
     * and uploadImage all walk this list in order.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Grows by the whole list size each time the grid is rebuilt, not by the number of new photos;
     * the camera path uses it to number the new item's position.
     */
    int currentOffset = 0;
    /**
     * Display limit given to AdapterImage; it equals the upper bound that InputValidation enforces
     * on the photo count.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;

    //progress dialog
    SweetAlertDialog pDialog;

    /**
     * Draft store for the form fields, read in onCreateView and written in onStop under keys named
     * after the EditText ids.
     */
    SharedPreferences gubval;
    List<String> filefotoarr = new ArrayList<>();
    /**
     * Number of paslon slots filled by the loader. Each loader adds to it, so it must start at 0.
     * It decides which paslon fields InputValidation requires and how many Nilai, NamaPaslon and
     * FotoPaslon parts Submit sends.
     */
    int jumlahcalon = 0;

    //upload image
    JSONArray imageJsonI = new JSONArray();
    /**
     * File names of the photos, rebuilt by ImageOff or uploadImage and stored as the local
     * record's AlatBukti value; uploadImage also compares its length with jmlfotoupload.
     * imageJsonI, rebuilt by setImage, holds the remote paths sent in the form.
     */
    JSONArray imageJsonOff = new JSONArray();

    /**
     * Builds the form, and the order of steps matters. Drafts are restored before the watchers are
     * attached, and a1ps2aoffline runs after them. The input-window check may then replace the
     * submit listener, and loadGubernurLocal runs last to set jumlahcalon.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_a1ps2a, container, false);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());


        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // One progress dialog shared by the loaders, Submit, SubmitOffline and uploadImage; their
        // success and error paths each dismiss it.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");

        // The fragment's fields outlive its view when the view is rebuilt. Without this reset,
        // loadGubernurLocal would keep counting from the previous slots and fill none.
        countfoto = 0;
        jumlahcalon = 0;
        // Same preferences file that onStop writes.
        gubval = getActivity().getSharedPreferences("pilguba1", Context.MODE_PRIVATE);

        // Fixed for the life of this view, so photos taken across several picks share one suffix
        // and differ only by their number.
        timeMillis = Long.toString(System.currentTimeMillis());
        met_dpt = (EditText) rootView.findViewById(R.id.et_dpt);
        met_dptb = (EditText) rootView.findViewById(R.id.et_dptb);
        met_dpk = (EditText) rootView.findViewById(R.id.et_dpk);
        met_tphp = (EditText) rootView.findViewById(R.id.et_tphp);
        met_suara_sah = (EditText) rootView.findViewById(R.id.et_suara_sah);
        met_suara_tidak_sah = (EditText) rootView.findViewById(R.id.et_suara_tidak_sah);
        met_sahtidaksah = (EditText) rootView.findViewById(R.id.et_sahtidaksah);
        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);

        mllpaslon01 = (LinearLayout) rootView.findViewById(R.id.llpaslon01);
        mivpaslon01 = (ImageView) rootView.findViewById(R.id.ivpaslon01);
        mtvNamapaslon01 = (TextView) rootView.findViewById(R.id.tvNamapaslon01);
        mtvAliaspaslon01 = (TextView) rootView.findViewById(R.id.tvAliaspaslon01);
        met_paslon01 = (EditText) rootView.findViewById(R.id.et_paslon01);


        mllpaslon02 = (LinearLayout) rootView.findViewById(R.id.llpaslon02);
        mivpaslon02 = (ImageView) rootView.findViewById(R.id.ivpaslon02);
        mtvNamapaslon02 = (TextView) rootView.findViewById(R.id.tvNamapaslon02);
        mtvAliaspaslon02 = (TextView) rootView.findViewById(R.id.tvAliaspaslon02);
        met_paslon02 = (EditText) rootView.findViewById(R.id.et_paslon02);

        mllpaslon03 = (LinearLayout) rootView.findViewById(R.id.llpaslon03);
        mivpaslon03 = (ImageView) rootView.findViewById(R.id.ivpaslon03);
        mtvNamapaslon03 = (TextView) rootView.findViewById(R.id.tvNamapaslon03);
        mtvAliaspaslon03 = (TextView) rootView.findViewById(R.id.tvAliaspaslon03);
        met_paslon03 = (EditText) rootView.findViewById(R.id.et_paslon03);

        mllpaslon04 = (LinearLayout) rootView.findViewById(R.id.llpaslon04);
        mivpaslon04 = (ImageView) rootView.findViewById(R.id.ivpaslon04);
        mtvNamapaslon04 = (TextView) rootView.findViewById(R.id.tvNamapaslon04);
        mtvAliaspaslon04 = (TextView) rootView.findViewById(R.id.tvAliaspaslon04);
        met_paslon04 = (EditText) rootView.findViewById(R.id.et_paslon04);

        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mtvMessageAll = (TextView) rootView.findViewById(R.id.tvMessageAll);
        mtvOffline = (TextView) rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = (TextView) rootView.findViewById(R.id.tvOffline1);
        mnvGub = (NestedScrollView) rootView.findViewById(R.id.nvGub);
        mrlnodata = (RelativeLayout) rootView.findViewById(R.id.rlnodata);
        recyclerView = (AsymmetricRecyclerView) rootView.findViewById(R.id.recyclerView);

        // Drafts are restored before any TextWatcher is attached, so these calls neither regroup
        // the text nor recompute TPHP or the combined total.
        met_paslon01.setText(gubval.getString("et_paslon01", ""));
        met_paslon02.setText(gubval.getString("et_paslon02", ""));
        met_paslon03.setText(gubval.getString("et_paslon03", ""));
        met_paslon04.setText(gubval.getString("et_paslon04", ""));

        met_dpt.setText(gubval.getString("et_dpt", ""));
        met_dptb.setText(gubval.getString("et_dptb", ""));
        met_dpk.setText(gubval.getString("et_dpk", ""));
        met_tphp.setText(gubval.getString("et_tphp", ""));
        met_suara_sah.setText(gubval.getString("et_suara_sah", ""));
        met_suara_tidak_sah.setText(gubval.getString("et_suara_tidak_sah", ""));
        met_sahtidaksah.setText(gubval.getString("et_sahtidaksah", ""));

        // Default click route: online goes to Submit, offline to SubmitOffline. The input-window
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

        // Opens the sheet that offers camera, gallery or cancel.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });



        // The grouping watchers are registered before the summing watchers. A summing watcher
        // first reads the raw text in onTextChanged and then fires again when CurrencyTextWatcher
        // writes the grouped text back. Because it strips dots, both passes give the same sum.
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

        // Keeps TPHP equal to DPT + DPTB + DPK. The changed field's text comes from s and the
        // other two are read from their EditTexts; dots are removed and an empty value counts as
        // 0. Example: DPT "1.200", DPTB "30" and DPK "" give 1200 + 30 + 0 = 1230, which
        // MainActivity.nominal turns into TPHP's text.
        met_dpt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = 0L;
                String sdptb = met_dptb.getText().toString();
                String sdpk = met_dpk.getText().toString();
                String dptb = sdptb.replace(".", "");
                String dpk = sdpk.replace(".", "");
                String dpt = s.toString().replace(".", "");
                if(dptb.equals("")){
                    dptb = "0";
                }
                if(dpk.equals("")){
                    dpk = "0";
                }
                if(dpt.equals("")){
                    dpt = "0";
                }
                total = Long.valueOf(dpt.toString())+Long.valueOf(dptb)+Long.valueOf(dpk);
                String mTphp  = MainActivity.nominal(Long.toString(total));
                // Setting TPHP runs TPHP's own CurrencyTextWatcher, which regroups the result.
                met_tphp.setText(mTphp);
            }


            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Same sum as the DPT watcher, with DPTB taken from s and DPT and DPK read from their
        // fields.
        met_dptb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = 0L;
                String sdpt = met_dpt.getText().toString();
                String sdpk = met_dpk.getText().toString();
                String dpt = sdpt.replace(".", "");
                String dpk = sdpk.replace(".", "");
                String dptb = s.toString().replace(".", "");
                if(dpt.equals("")){
                    dpt = "0";
                }
                if(dpk.equals("")){
                    dpk = "0";
                }
                if(dptb.equals("")){
                    dptb = "0";
                }
                total = Long.valueOf(dptb.toString())+Long.valueOf(dpt)+Long.valueOf(dpk);
                String mTphp  = MainActivity.nominal(Long.toString(total));
                met_tphp.setText(mTphp);
            }


            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Same sum again, with DPK taken from s.
        met_dpk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = 0L;
                String sdpt = met_dpt.getText().toString();
                String sdptb = met_dptb.getText().toString();
                String dptb = sdptb.replace(".", "");
                String dpt = sdpt.replace(".", "");
                String dpk = s.toString().replace(".", "");
                if(dptb.equals("")){
                    dptb = "0";
                }
                if(dpk.equals("")){
                    dpk = "0";
                }
                if(dpt.equals("")){
                    dpt = "0";
                }

                total = Long.valueOf(dpt.toString())+Long.valueOf(dptb)+Long.valueOf(dpk);
                String mTphp  = MainActivity.nominal(Long.toString(total));
                met_tphp.setText(mTphp);
            }


            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Keeps the combined field equal to suara sah + suara tidak sah, with dots removed and an
        // empty value counted as 0. Example: "1.000" and "25" give 1025.
        met_suara_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = 0L;
                String ssuara_tidak_sah = met_suara_tidak_sah.getText().toString();
                String tidak_sah = ssuara_tidak_sah.replace(".", "");
                String ssah = s.toString().replace(".", "");
                if(tidak_sah.equals("")){
                    tidak_sah = "0";
                }
                if(ssah.equals("")){
                    ssah = "0";
                }

                total = Long.valueOf(ssah.toString())+Long.valueOf(tidak_sah);
                String mTphp  = MainActivity.nominal(Long.toString(total));
                met_sahtidaksah.setText(mTphp);
            }


            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Mirror of the previous watcher, with suara tidak sah taken from s and suara sah read
        // from its field.
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long total = 0L;
                String ssuara_sah = met_suara_sah.getText().toString();
                String suara_sah = ssuara_sah.replace(".", "");
                String ssuara_tidak_sah = s.toString().replace(".", "");
                if(suara_sah.equals("")){
                    suara_sah = "0";
                }
                if(ssuara_tidak_sah.equals("")){
                    ssuara_tidak_sah = "0";
                }

                total = Long.valueOf(ssuara_tidak_sah.toString())+Long.valueOf(suara_sah);
                String mTphp  = MainActivity.nominal(Long.toString(total));
                met_sahtidaksah.setText(mTphp);
            }


            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });


        // Runs after every watcher is attached, so the saved record's values are regrouped and
        // TPHP and the combined total are recomputed. When a saved record exists, its values
        // overwrite the drafts restored from preferences.
        a1ps2aoffline();

        // Reads the access rows for this level and form "5a". Only the first row is used, and with
        // no rows the input window is not applied.
        List<MenuAkses> maOff = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"5a");
        if (maOff.size() != 0) {

            tglmulai = maOff.get(0).gettglmulai();
            tglselesai = maOff.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            // The window is applied only when validasi is "1".
            if(maOff.get(0).getvalidasi().equals("1")){

                // When compareDates(today, tglmulai) is false, the message shows the start date.
                // The submit listener is also replaced by one that only opens an error dialog, so
                // neither Submit nor SubmitOffline can be reached from the button.
                if (!Utils.compareDates(today,tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal "+tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " +tglmulai)
                                    .setConfirmText("OK");
                            pDialog.show();
                        }
                    });
                }

                // When compareDates(today, tglselesai) is true, the end-date message and an
                // error-only listener are set. If both conditions hold, this later message and
                // listener replace the start-date ones.
                if (Utils.compareDates(today,tglselesai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " +tglselesai)
                                    .setConfirmText("OK");
                            pDialog.show();
                        }
                    });
                }

            }
        }

        // Runs last, so jumlahcalon holds the slot count by the time the user can submit.
        loadGubernurLocal();

        return rootView;
    }

    /**
     * Writes each field's current text to the "pilguba1" preferences file whenever the fragment
     * stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences gubval = getActivity().getSharedPreferences("pilguba1", Context.MODE_PRIVATE);

        // Each field is saved with its own editor and a synchronous commit, under the same key
        // that onCreateView reads.
        if (met_paslon01.getText() != null) {
            SharedPreferences.Editor editor = gubval.edit();
            editor.putString("et_paslon01", met_paslon01.getText().toString());
            editor.commit();
        }
        if (met_paslon02.getText() != null) {
            SharedPreferences.Editor editor = gubval.edit();
            editor.putString("et_paslon02", met_paslon02.getText().toString());
            editor.commit();
        }
        if (met_paslon03.getText() != null) {
            SharedPreferences.Editor editor = gubval.edit();
            editor.putString("et_paslon03", met_paslon03.getText().toString());
            editor.commit();
        }
        if (met_paslon04.getText() != null) {
            SharedPreferences.Editor editor = gubval.edit();
            editor.putString("et_paslon04", met_paslon04.getText().toString());
            editor.commit();
        }

        if (met_dpt.getText() != null) {
            SharedPreferences.Editor editor = gubval.edit();
            editor.putString("et_dpt", met_dpt.getText().toString());
            editor.commit();
        }
        if (met_dptb.getText() != null) {
            SharedPreferences.Editor editor = gubval.edit();
            editor.putString("et_dptb", met_dptb.getText().toString());
            editor.commit();
        }
        if (met_dpk.getText() != null) {
            SharedPreferences.Editor editor = gubval.edit();
            editor.putString("et_dpk", met_dpk.getText().toString());
            editor.commit();
        }
        if (met_tphp.getText() != null) {
            SharedPreferences.Editor editor = gubval.edit();
            editor.putString("et_tphp", met_tphp.getText().toString());
            editor.commit();
        }
        if (met_suara_sah.getText() != null) {
            SharedPreferences.Editor editor = gubval.edit();
            editor.putString("et_suara_sah", met_suara_sah.getText().toString());
            editor.commit();
        }
        if (met_suara_tidak_sah.getText() != null) {
            SharedPreferences.Editor editor = gubval.edit();
            editor.putString("et_suara_tidak_sah", met_suara_tidak_sah.getText().toString());
            editor.commit();
        }
        if (met_sahtidaksah.getText() != null) {
            SharedPreferences.Editor editor = gubval.edit();
            editor.putString("et_sahtidaksah", met_sahtidaksah.getText().toString());
            editor.commit();
        }

    }

    /**
     * Reads an asset file into a UTF-8 string, sizing the buffer from available() and filling it
     * with one read call. Returns null when the file cannot be opened or read.
     */
    public String getAssetsJSON(String file) {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(file);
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

    private void saveImageGub(String imageUrl, String destinationFile) {

        // The folder sits beside filesDir inside the app's data directory and is created on first
        // use.
        File dir =new File(getActivity().getFilesDir().getParentFile().getPath()
                + "/" + MainActivity.gb.getDir()+"/"+MainActivity.idprovinsi);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        StorageReference httpsReference = FirebaseStorage.getInstance().getReferenceFromUrl(imageUrl);
        Log.d("httpsReference", httpsReference.getPath().toString());
        File localFile = new File(dir+"/"+destinationFile);

        httpsReference.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });
    }

    /**
     * Returns the last path segment with any query and fragment removed, treating an encoded "%2F"
     * as a separator. Example: "x/o/calon%2Fa.jpg?alt=media#t" becomes
     * "x/o/calon/a.jpg?alt=media#t". The text after the last '/' is "a.jpg?alt=media#t", and
     * cutting at '?' and '#' leaves "a.jpg". A string with no '/' is kept whole apart from that
     * cut.
     */
    public static String getFileNameFromUrl(String url) {
        String result = url;
        String replace = result.replaceAll("%2F", "/");

        int startIndex = replace.lastIndexOf('/') + 1;
        String fileName = replace.substring(startIndex);
        String split = fileName.split("\\?")[0];
        String split1 = split.split("#")[0];

        return split1;
    }

    /**
     * Fills the paslon slots from the Gubernur rows stored for MainActivity.idprovinsi, in list
     * order: the first row goes to slot 1, the second to slot 2, and so on up to four. Rows past
     * the fourth still raise jumlahcalon but fill no slot. With no rows, the scroll view holding
     * the form is hidden.
     */
    private void loadGubernurLocal(){
        List<Gubernur> gbOff = sqldb.getGubernurByProvinsi(MainActivity.idprovinsi);
        for (int i = 0; i < gbOff.size(); i++) {

            foto = gbOff.get(i).getFoto();
            fotoori = gbOff.get(i).getFotoOri();
            // jumlahcalon, not i, chooses the slot, so this depends on it being 0 when the method
            // starts.
            if(jumlahcalon==0) {
                namacalon01 = gbOff.get(i).getNama();
                // An alias stored as the text "null" is shown as empty.
                if(gbOff.get(i).getAlias().equals("null")){
                    aliascalon01 = "";
                }else{
                    aliascalon01 = gbOff.get(i).getAlias();
                }

                fotocalon1 = foto;
                fotocalon1ori = fotoori;
                // onCreateView calls this on the main thread, where runOnUiThread runs the action
                // at once, so foto and fotoori still hold this row's values when the runnable
                // reads them.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A photo value that contains gb.getDir() is treated as a local path and
                        // shown from disk if the file exists. Otherwise the file is downloaded
                        // from fotoori in the background while the remote copy is shown now. Any
                        // other value goes to Picasso as is.
                        if(fotocalon1.indexOf(MainActivity.gb.getDir()) !=-1) {
                            File imgFile = new File(foto);
                            if (imgFile.exists()) {
                                Picasso.with(getActivity())
                                        .load(imgFile)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon01);
                            }else {
                                // The download is saved under the file name of the expected local
                                // path, taken from foto rather than from the URL.
                                String destinationFile = getFileNameFromUrl(foto);
                                saveImageGub(fotoori, destinationFile);
                                Picasso.with(getActivity())
                                        .load(fotocalon1ori)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon01);
                            }
                        }else{
                            Picasso.with(getActivity())
                                    .load(fotocalon1)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                        }

                    }
                });
            }else if(jumlahcalon==1) {
                // Slots 2 to 4 repeat the slot 1 logic with their own fields and views.
                fotocalon2 = foto;
                fotocalon2ori = fotoori;
                namacalon02 = gbOff.get(i).getNama();
                if(gbOff.get(i).getAlias().equals("null")){
                    aliascalon02 = "";
                }else{
                    aliascalon02 = gbOff.get(i).getAlias();
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon2.indexOf(MainActivity.gb.getDir())!=-1) {
                            File imgFile = new File(foto);
                            if (imgFile.exists()) {
                                Picasso.with(getActivity())
                                        .load(imgFile)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon02);
                            }else {
                                String destinationFile = getFileNameFromUrl(foto);
                                saveImageGub(fotoori, destinationFile);
                                Picasso.with(getActivity())
                                        .load(fotocalon2ori)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon02);
                            }
                        }else{
                            Picasso.with(getActivity())
                                    .load(fotocalon2)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                        }
                    }
                });
            }else if(jumlahcalon==2) {
                fotocalon3 = foto;
                fotocalon3ori = fotoori;
                namacalon03 =gbOff.get(i).getNama();
                if(gbOff.get(i).getAlias().equals("null")){
                    aliascalon03 = "";
                }else{
                    aliascalon03 = gbOff.get(i).getAlias();
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon3.indexOf(MainActivity.gb.getDir())!=-1) {
                            File imgFile = new File(foto);
                            if (imgFile.exists()) {
                                Picasso.with(getActivity())
                                        .load(imgFile)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon03);
                            }else {
                                String destinationFile = getFileNameFromUrl(foto);
                                saveImageGub(fotoori, destinationFile);
                                Picasso.with(getActivity())
                                        .load(fotocalon3ori)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon03);
                            }
                        }else{
                            Picasso.with(getActivity())
                                    .load(fotocalon3)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                        }
                    }
                });

            }else if(jumlahcalon==3) {
                fotocalon4 = foto;
                fotocalon4ori = fotoori;
                namacalon04 = gbOff.get(i).getNama();
                if(gbOff.get(i).getAlias().equals("null")){
                    aliascalon04 = "";
                }else{
                    aliascalon04 = gbOff.get(i).getAlias();
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon4.indexOf(MainActivity.gb.getDir())!=-1) {
                            File imgFile = new File(foto);
                            if (imgFile.exists()) {
                                Picasso.with(getActivity())
                                        .load(imgFile)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon04);
                            }else {
                                String destinationFile = getFileNameFromUrl(foto);
                                saveImageGub(fotoori, destinationFile);
                                Picasso.with(getActivity())
                                        .load(fotocalon4ori)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon04);
                            }
                        }else{
                            Picasso.with(getActivity())
                                    .load(fotocalon4)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);
                        }
                    }
                });

            }
            // Counted after the slot is filled, so the UI block below sees 1 after the first row
            // and 2 after the second, and shows that many slots.
            jumlahcalon++;
            // Runs after every row, so the visible slots grow one at a time. With five or more
            // rows the count passes 4 and no branch matches, so the four slots shown after the
            // fourth row stay as they are.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    if(jumlahcalon!=0) {
                        mrlnodata.setVisibility(View.GONE);
                    }else {
                        mnvGub.setVisibility(View.GONE);
                    }
                    if(jumlahcalon==1) {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                    }

                    if(jumlahcalon==2) {
                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);
                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);
                    }

                    if(jumlahcalon==3) {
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

                    if(jumlahcalon==4) {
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

        // With zero rows the loop body never runs, so hiding the form depends on this check.
        if(jumlahcalon==0) {
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Same slot filling as loadGubernurLocal, but from the bundled asset
     * gubernur/<idprovinsi>.json. Its object must carry status "200" and a data array of objects
     * with Nama, Foto and an optional Alias. Photo values go straight to Picasso, and
     * fotocalonNori are not set here.
     */
    private void loadGubernurLocalByJSON() {
        String file = "gubernur/"+MainActivity.idprovinsi+".json";
        String jsonFileString = getAssetsJSON(file);

        try {
            // jsonFileString is null when the asset could not be read. Calling toString on it then
            // throws, and the catch-all below only dismisses the progress dialog.
            JSONObject obj = new JSONObject(jsonFileString.toString());
            err_no = obj.getString("status").toString();
            err_msg = obj.getString("message").toString();

            if (err_no.equals("200")) {
                pDialog.dismiss();

                JSONArray data = obj.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject a = data.getJSONObject(i);

                    foto = a.getString("Foto");
                    if(jumlahcalon==0) {
                        namacalon01 = a.getString("Nama").toString();
                        // isNull is true both for a JSON null and for a missing Alias key; either
                        // gives an empty alias.
                        if(a.isNull("Alias")){
                            aliascalon01 = "";
                        }else{
                            aliascalon01 = a.get("Alias").toString();
                        }

                        fotocalon1 = foto;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(getActivity())
                                        .load(fotocalon1)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon01);

                            }
                        });
                    }else if(jumlahcalon==1) {
                        fotocalon2 = foto;
                        namacalon02 = a.getString("Nama").toString();

                        if(a.isNull("Alias")){
                            aliascalon02 = "";
                        }else{
                            aliascalon02 = a.get("Alias").toString();
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(getActivity())
                                        .load(fotocalon2)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon02);
                            }
                        });
                    }else if(jumlahcalon==2) {
                        fotocalon3 = foto;
                        namacalon03 =a.getString("Nama").toString();
                        if(a.isNull("Alias")){
                            aliascalon03 = "";
                        }else{
                            aliascalon03 = a.get("Alias").toString();
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(getActivity())
                                        .load(fotocalon3)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon03);
                            }
                        });

                    }else if(jumlahcalon==3) {
                        fotocalon4 = foto;
                        namacalon04 = a.getString("Nama").toString();
                        if(a.isNull("Alias")){
                            aliascalon04 = "";
                        }else{
                            aliascalon04 = a.get("Alias").toString();
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(getActivity())
                                        .load(fotocalon4)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon04);
                            }
                        });

                    }
                    jumlahcalon++;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            if(jumlahcalon!=0) {
                                mrlnodata.setVisibility(View.GONE);
                            }else {
                                mnvGub.setVisibility(View.GONE);
                            }
                            if(jumlahcalon==1) {
                                mllpaslon01.setVisibility(View.VISIBLE);
                                mtvNamapaslon01.setText(namacalon01);
                                mtvAliaspaslon01.setText(aliascalon01);
                            }

                            if(jumlahcalon==2) {
                                mllpaslon01.setVisibility(View.VISIBLE);
                                mllpaslon02.setVisibility(View.VISIBLE);
                                mtvNamapaslon01.setText(namacalon01);
                                mtvAliaspaslon01.setText(aliascalon01);
                                mtvNamapaslon02.setText(namacalon02);
                                mtvAliaspaslon02.setText(aliascalon02);
                            }

                            if(jumlahcalon==3) {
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

                            if(jumlahcalon==4) {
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
        }  catch (Throwable tx) {
            pDialog.dismiss();
        }
        if(jumlahcalon==0) {
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the province's Gubernur list from the server with the Auth header and fills the
     * slots from the response. As in the JSON variant, fotocalonNori are left unchanged. Without a
     * connection no request is made and a no-connection Snackbar is shown.
     */
    private void loadGubernur() {
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity())+ "gubernur?Provinsi=" +MainActivity.idprovinsi)
                    .get()
                    .build();

            // enqueue runs the callbacks on an OkHttp background thread, which is why each view
            // change below is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    if (getActivity() != null) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body once. A body that is not JSON, or that lacks
                    // status or message, ends in the catch below.
                    final String myResponse = response.body().string();
                    try {
                        JSONObject obj = new JSONObject(myResponse);
                        err_no = obj.getString("status").toString();
                        err_msg = obj.getString("message").toString();

                        if (err_no.equals("200")) {
                            final JSONArray data = obj.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject a = data.getJSONObject(i);

                                foto = a.get("Foto").toString();
                                // Here the array index picks the slot, while jumlahcalon is still
                                // raised once per row.
                                if (i == 0) {
                                    namacalon01 = a.get("Nama").toString();
                                    if(a.isNull("Alias")){
                                        aliascalon01 = "";
                                    }else{
                                        aliascalon01 = a.get("Alias").toString();
                                    }

                                    fotocalon1= foto;
                                    // The runnable reads fotocalon1 when it runs on the main
                                    // thread; each slot has its own field, so later rows do not
                                    // overwrite it.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Picasso.with(getActivity())
                                                    .load(fotocalon1)
                                                    .placeholder(R.drawable.no_calon)
                                                    .centerInside()
                                                    .fit()
                                                    .into(mivpaslon01);

                                        }
                                    });
                                } else if (i == 1) {
                                    fotocalon2 = foto;
                                    namacalon02 = a.get("Nama").toString();
                                    if(a.isNull("Alias")){
                                        aliascalon02 = "";
                                    }else{
                                        aliascalon02 = a.get("Alias").toString();
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Picasso.with(getActivity())
                                                    .load(fotocalon2)
                                                    .placeholder(R.drawable.no_calon)
                                                    .centerInside()
                                                    .fit()
                                                    .into(mivpaslon02);
                                        }
                                    });
                                } else if (i == 2) {
                                    fotocalon3= foto;
                                    namacalon03= a.get("Nama").toString();
                                    if(a.isNull("Alias")){
                                        aliascalon03 = "";
                                    }else{
                                        aliascalon03 = a.get("Alias").toString();
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Picasso.with(getActivity())
                                                    .load(fotocalon3)
                                                    .placeholder(R.drawable.no_calon)
                                                    .centerInside()
                                                    .fit()
                                                    .into(mivpaslon03);
                                        }
                                    });

                                } else if (i == 3) {
                                    fotocalon4= foto;
                                    namacalon04 = a.get("Nama").toString();
                                    if(a.isNull("Alias")){
                                        aliascalon04 = "";
                                    }else{
                                        aliascalon04 = a.get("Alias").toString();
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Picasso.with(getActivity())
                                                    .load(fotocalon4)
                                                    .placeholder(R.drawable.no_calon)
                                                    .centerInside()
                                                    .fit()
                                                    .into(mivpaslon04);
                                        }
                                    });
                                }
                                jumlahcalon++;
                            }
                            // One UI update after the loop. When any slot exists, nested scrolling
                            // of the form is turned off and the no-data view is hidden.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    if(jumlahcalon!=0) {
                                        mnvGub.setNestedScrollingEnabled(false);
                                        mrlnodata.setVisibility(View.GONE);
                                    }else {
                                        mnvGub.setNestedScrollingEnabled(true);
                                        mnvGub.setVisibility(View.GONE);
                                    }
                                    // The visible count follows data.length(). More than four rows
                                    // match no branch, so no slot is made visible here.
                                    if(data.length()==1) {
                                        mllpaslon01.setVisibility(View.VISIBLE);
                                        mtvNamapaslon01.setText(namacalon01);
                                        mtvAliaspaslon01.setText(aliascalon01);
                                    }

                                    if(data.length()==2) {
                                        mllpaslon01.setVisibility(View.VISIBLE);
                                        mllpaslon02.setVisibility(View.VISIBLE);
                                        mtvNamapaslon01.setText(namacalon01);
                                        mtvAliaspaslon01.setText(aliascalon01);
                                        mtvNamapaslon02.setText(namacalon02);
                                        mtvAliaspaslon02.setText(aliascalon02);
                                    }

                                    if(data.length()==3) {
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

                                    if(data.length()==4) {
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
                        } else {
                            // A non-200 status shows the server's message.
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable tx) {
                        pDialog.dismiss();
                    }
                }
            });
        } else {
            pDialog.dismiss();
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a dialog with three rows: camera, gallery and cancel. Each choice dismisses the dialog
     * after starting its flow.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater factory = getLayoutInflater();
        View view = factory.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(view);

        // Title removal and the window settings are applied before show(). They anchor the dialog
        // at the bottom over a transparent background and give it the DialogAnimation style.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        // The rows are looked up through the dialog after show(), because an AlertDialog installs
        // the view passed to setView only when it is created.
        LinearLayout llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void choosePhotoFromGallary() {
        if (getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity())) {
            Intent intent = new Intent(Intent.ACTION_PICK ,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // Lets several images come back in the result's ClipData, which onActivityResult walks
            // item by item.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                startActivityForResult(Intent.createChooser(intent,"Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The INSTALL action opens the market page of the same package that
                            // the pick intent is limited to.
                            Uri uri = Uri.parse("market://details?id=" +GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            // 5000 ms replaces the LENGTH_LONG passed to make.
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * Starts CaptureAlatBuktiAaps5a with countfoto and timeMillis as string extras. On RESULT_OK,
     * onActivityResult reads no extra; it takes the captured file from the static
     * CaptureAlatBuktiAaps5a.fileaaps5a.
     */
    private void takePhotoFromCamera() {
        Intent getCameraImage = new Intent(getActivity(), CaptureAlatBuktiAaps5a.class);
        getCameraImage.putExtra("countfoto", Integer.toString(countfoto));
        getCameraImage.putExtra("timeMillis", timeMillis);
        startActivityForResult(getCameraImage, REQUEST_CAMERA);
        // Applies the transition named by slide_in_right and slide_out_left to the activity just
        // started.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows the given image file full-size in a dismissible dialog with a TouchImageView and a
     * close button.
     */
    private void getfoto(File imgFile) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View masterView = getLayoutInflater().inflate(R.layout.activity_image_preview,null);
        dialog.setView(masterView);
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
            // decodeFile returns null for a file it cannot decode, which leaves the view empty
            // instead of throwing.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath());
            ivImage.setImageBitmap(myBitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the records returned by getA1ps2aOff into the form. For each record, the offline
     * notices are shown, every field is set through MainActivity.nominal, and the stored AlatBukti
     * JSON array of file names is turned back into full paths. The paths point under <parent of
     * filesDir>/<gb.getDir()>/<gb.getDirAlatBukti()>, the folder bipmap writes to. With several
     * records, the last one's values and photos remain.
     */
    private void a1ps2aoffline() {
        List<A1ps2a> c2_hasil = sqldb.getA1ps2aOff();
        for (int i = 0; i < c2_hasil.size(); i++) {
            // The notices appear only when at least one record exists, because they are set inside
            // the loop.
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);

            String iNilai1 = c2_hasil.get(i).getNilai1();
            String iNilai2 = c2_hasil.get(i).getNilai2();
            String iNilai3 = c2_hasil.get(i).getNilai3();
            String iNilai4 = c2_hasil.get(i).getNilai4();
            String iNilaiDPT = c2_hasil.get(i).getNilaiDPT();
            String iNilaiDPTB = c2_hasil.get(i).getNilaiDPTB();
            String iNilaiDPK  = c2_hasil.get(i).getNilaiDPK();
            String iNilaiTPHP = c2_hasil.get(i).getNilaiTPHP();
            String iNilaiSuaraSah = c2_hasil.get(i).getNilaiSuaraSah();
            String iNilaiSuaraTidakSah = c2_hasil.get(i).getNilaiSuaraTidakSah();
            String iNilaiSuaraSahTidakSah = c2_hasil.get(i).getNilaiSuaraSahTidakSah();
            String iAlatBukti = c2_hasil.get(i).getAlatBukti();

            // Saved values are digits only; nominal formats them, and the setText calls also pass
            // through the grouping and summing watchers.
            met_paslon01.setText(MainActivity.nominal(iNilai1));
            met_paslon02.setText(MainActivity.nominal(iNilai2));
            met_paslon03.setText(MainActivity.nominal(iNilai3));
            met_paslon04.setText(MainActivity.nominal(iNilai4));
            met_dpt.setText(MainActivity.nominal(iNilaiDPT));
            met_dptb.setText(MainActivity.nominal(iNilaiDPTB));
            met_dpk.setText(MainActivity.nominal(iNilaiDPK));
            met_tphp.setText(MainActivity.nominal(iNilaiTPHP));
            met_suara_sah.setText(MainActivity.nominal(iNilaiSuaraSah));
            met_suara_tidak_sah.setText(MainActivity.nominal(iNilaiSuaraTidakSah));
            met_sahtidaksah.setText(MainActivity.nominal(iNilaiSuaraSahTidakSah));

            try {
                // A malformed AlatBukti value throws here, before anything is cleared, and is
                // ignored, so the photo list keeps its previous content.
                JSONArray alatbukti = new JSONArray(iAlatBukti);
                mItemList.clear();
                mPathitems.clear();
                for (int j = 0; j < alatbukti.length(); j++) {
                    //path of the stored evidence photo
                    CaptureAlatBuktiAaps5a.fileaaps5a = new File(getActivity().getFilesDir().getParentFile().getPath()
                            + "/" + MainActivity.gb.getDir()
                            + "/" + MainActivity.gb.getDirAlatBukti() + "/" + alatbukti.getString(j));

                    // The static CaptureAlatBuktiAaps5a.fileaaps5a is reused as a scratch
                    // variable, so after the loop it points at the last restored photo. Every
                    // restored item gets id 1.
                    ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    mPathitems.add(item);
                    // countfoto advances per restored photo, so the next file bipmap writes is
                    // numbered after them.
                    countfoto++;
                }
            } catch (Exception ex) {

            }

            // Runs at once on the main thread; it wraps mPathitems in a new ItemImageAdd and
            // rebuilds the grid.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    currentOffset += mPathitems.size();
                    ItemImageAdd imageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(imageAdd);
                    InitializeValues();

                }
            });
        }
    }

    /**
     * Saves the form into the local A1ps2a table instead of sending it. Once dots are stripped and
     * InputValidation passes, a confirmation dialog asks first. If getA1ps2aAll returns any
     * record, nothing is written and an error is shown; otherwise ImageOff lists the photo names
     * and one record is added with "1" as its last argument, where Submit passes "0". Either
     * outcome greys out and disables the submit button.
     */
    private void SubmitOffline() {
        // The dots come from CurrencyTextWatcher's grouping; InputValidation reads these stripped
        // copies.
        paslon01 = met_paslon01.getText().toString().replace(".", "");
        paslon02 = met_paslon02.getText().toString().replace(".", "");
        paslon03 = met_paslon03.getText().toString().replace(".", "");
        paslon04 = met_paslon04.getText().toString().replace(".", "");
        sdpt = met_dpt.getText().toString().replace(".", "");
        sdptb = met_dptb.getText().toString().replace(".", "");
        sdpk = met_dpk.getText().toString().replace(".", "");
        tphp = met_tphp.getText().toString().replace(".", "");
        ssuara_sah = met_suara_sah.getText().toString().replace(".", "");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".", "");
        ssahtidaksah = met_sahtidaksah.getText().toString().replace(".", "");

        if (InputValidation()) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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

                            // While the save runs, the progress dialog cannot be closed with the
                            // back button.
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();
                            gps = new GPSTracker(getActivity());

                            // check if GPS enabled
                            if (gps.canGetLocation()) {
                                // Only an enabled tracker replaces the fields; otherwise the
                                // previous values, initially "0", are saved.
                                double latitude = gps.getLatitude();
                                double longitude = gps.getLongitude();
                                A1ps2aActivity.this.latitude = Double.toString(latitude);
                                A1ps2aActivity.this.longitude = Double.toString(longitude);
                            }

                            String time = Utils.getCurrentTimeUsingDate();

                            // A non-empty result blocks the save, and the button is disabled
                            // anyway.
                            if (sqldb.getA1ps2aAll().size()!= 0) {
                                pDialog.dismiss();
                                // The click listener already runs on the main thread, so this
                                // runnable runs immediately.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText("Error!")
                                                .setContentText("Data sudah pernah diinput")
                                                .setConfirmText("OK");
                                        pDialog.show();
                                        mtvMessageAll.setText(R.string.offline);
                                        mtvMessageAll.setVisibility(View.VISIBLE);
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            } else {
                                //set path foto Offline
                                ImageOff();
                                // ImageOff runs first because the record stores imageJsonOff as
                                // its photo list; delA1ps2a is called before addA1ps2a.
                                sqldb.delA1ps2a();
                                sqldb.addA1ps2a(new A1ps2a(0,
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
                                        time,
                                        "",
                                        "",
                                        latitude,
                                        longitude,
                                        "1"
                                ));
                                pDialog.dismiss();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Simpan di HP!")
                                                .setContentText("Data anda berhasil di simpan di HP anda:)")
                                                .setConfirmText("OK");
                                        pDialog.show();
                                        mtvMessageAll.setText(R.string.offline);
                                        mtvMessageAll.setVisibility(View.VISIBLE);
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Error-type SweetAlert with one OK button. Each call opens a new dialog, so InputValidation
     * can stack several.
     */
    public void dialog(String title, String value) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(value)
                .setConfirmText("OK")
                .show();
    }

    /**
     * Sends the form to the server. After dots are stripped and InputValidation passes, a
     * confirmation dialog asks first. Confirming shows the progress dialog, refreshes the location
     * and posts a multipart form with the Auth header to getUrlAPI plus "a1ps2a". On status "200"
     * the photos go to uploadImage and the local record is replaced, with "0" as its last
     * argument.
     */
    private void Submit() {
        error_code = "0";
        paslon01 = met_paslon01.getText().toString().replace(".", "");
        paslon02 = met_paslon02.getText().toString().replace(".", "");
        paslon03 = met_paslon03.getText().toString().replace(".", "");
        paslon04 = met_paslon04.getText().toString().replace(".", "");
        sdpt = met_dpt.getText().toString().replace(".", "");
        sdptb = met_dptb.getText().toString().replace(".", "");
        sdpk = met_dpk.getText().toString().replace(".", "");
        tphp = met_tphp.getText().toString().replace(".", "");
        ssuara_sah = met_suara_sah.getText().toString().replace(".", "");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".", "");
        ssahtidaksah = met_sahtidaksah.getText().toString().replace(".", "");

        if (InputValidation()) {
            if (cd.isConnectingToInternet()) {

                // The confirmation dialog is what starts the request; cancelling it sends nothing.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Konfirmasi!!!")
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
                                gps = new GPSTracker(getActivity());

                                // check if GPS enabled
                                if (gps.canGetLocation()) {

                                    double latitude = gps.getLatitude();
                                    double longitude = gps.getLongitude();

                                    A1ps2aActivity.this.latitude = Double.toString(latitude);
                                    A1ps2aActivity.this.longitude = Double.toString(longitude);
                                }

                                // The timeouts come from the connectTimeout, writeTimeout and
                                // readTimeout string resources, parsed as whole seconds; a
                                // non-numeric resource makes Integer.valueOf throw
                                // NumberFormatException.
                                OkHttpClient client = new OkHttpClient.Builder()
                                        .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                                        .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                                        .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                                        .build();

                                String time = Utils.getCurrentTimeUsingDate();

                                // The area ids and names, the user's name and phone, and user_id
                                // come from static fields of MainActivity. The count values are
                                // the dot-stripped strings.
                                MultipartBody.Builder requestBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("NilaiDPT", sdpt)
                                        .addFormDataPart("NilaiDPTB", sdptb)
                                        .addFormDataPart("NilaiDPK", sdpk)
                                        .addFormDataPart("NilaiTPHP", tphp)
                                        .addFormDataPart("NilaiSuaraSah", ssuara_sah)
                                        .addFormDataPart("NilaiSuaraTidakSah", ssuara_tidak_sah)
                                        .addFormDataPart("NilaiSuaraSahTidakSah", ssahtidaksah)
                                        .addFormDataPart("ProvinsiId", MainActivity.idprovinsi)
                                        .addFormDataPart("ProvinsiNama", MainActivity.namaProvinsi)
                                        .addFormDataPart("KabupatenId", MainActivity.idkabupaten)
                                        .addFormDataPart("KabupatenNama", MainActivity.namaKabupaten)
                                        .addFormDataPart("KecamatanId", MainActivity.idkecamatan)
                                        .addFormDataPart("KecamatanNama", MainActivity.namaKecamatan)
                                        .addFormDataPart("KelurahanId", MainActivity.idkelurahan)
                                        .addFormDataPart("KelurahanNama", MainActivity.namaKelurahan)
                                        .addFormDataPart("Tps", MainActivity.idtps)
                                        .addFormDataPart("InputOlehNama", MainActivity.NamaLengkap)
                                        .addFormDataPart("Telepon", MainActivity.NomorTelepon)
                                        .addFormDataPart("Latitute", latitude)
                                        .addFormDataPart("Longitute", longitude)
                                        .addFormDataPart("InputOleh", MainActivity.user_id)
                                        .addFormDataPart("InputWaktu", time);


                                //untuk menampung foto
                                setImage();
                                // setImage has just rebuilt imageJsonI with one remote path per
                                // photo, numbered from 1 in list order. uploadImage later writes
                                // to the same paths, so the form names the objects the uploads
                                // create.
                                requestBody.addFormDataPart("AlatBukti", imageJsonI.toString());

                                //untuk menampung paslon
                                for (int i = 0; i < jumlahcalon; i++) {
                                    if (i == 0) {
                                        requestBody.addFormDataPart("Nilai1", paslon01);
                                        requestBody.addFormDataPart("NamaPaslon1", namacalon01);
                                        requestBody.addFormDataPart("FotoPaslon1", fotocalon1ori);
                                    }
                                    if (i == 1) {
                                        requestBody.addFormDataPart("Nilai2", paslon02);
                                        requestBody.addFormDataPart("NamaPaslon2", namacalon02);
                                        requestBody.addFormDataPart("FotoPaslon2", fotocalon2ori);
                                    }
                                    if (i == 2) {
                                        requestBody.addFormDataPart("Nilai3", paslon03);
                                        requestBody.addFormDataPart("NamaPaslon3", namacalon03);
                                        requestBody.addFormDataPart("FotoPaslon3", fotocalon3ori);
                                    }
                                    if (i == 3) {
                                        requestBody.addFormDataPart("Nilai4", paslon04);
                                        requestBody.addFormDataPart("NamaPaslon4", namacalon04);
                                        requestBody.addFormDataPart("FotoPaslon4", fotocalon4ori);
                                    }
                                }

                                MultipartBody postData = requestBody.build();

                                // The URL is the base from gb.getUrlAPI followed by "a1ps2a".
                                Request request = new Request.Builder()
                                        .header("Auth", MainActivity.gb.getAPIKey())
                                        .url(MainActivity.gb.getUrlAPI(getActivity()) + "a1ps2a")
                                        .post(postData)
                                        .build();

                                // The response is handled on an OkHttp background thread.
                                client.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        pDialog.dismiss();
                                        if (getActivity() != null) {
                                            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // The body is read once as a string and parsed as JSON;
                                        // only status "200" goes on to the uploads.
                                        final String myResponse = response.body().string();
                                        try {
                                            JSONObject obj = new JSONObject(myResponse);
                                            err_no = obj.getString("status").toString();
                                            err_msg = obj.getString("message").toString();

                                            if (err_no.equals("200")) {
                                                // With no photos there are no uploads to wait for,
                                                // so success is shown here; otherwise uploadImage
                                                // shows it once the uploads report back.
                                                if (mPathitems.size() == 0) {
                                                    pDialog.dismiss();
                                                    if (getActivity() != null) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                                    .setTitleText("Berhasil!")
                                                                    .setContentText("Data anda berhasil disimpan :)")
                                                                    .setConfirmText("OK");
                                                            pDialog.show();
                                                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                            mllbtnSubmit.setEnabled(false);
                                                        }
                                                    });
                                                    }
                                                }

                                                // uploadImage rebuilds imageJsonOff synchronously
                                                // before starting the asynchronous uploads. The
                                                // record written next therefore stores the names of
                                                // the files being uploaded, and it is written before
                                                // the uploads finish.
                                                uploadImage();
                                                String time = Utils.getCurrentTimeUsingDate();

                                                // delA1ps2a runs before addA1ps2a, as in
                                                // SubmitOffline.
                                                sqldb.delA1ps2a();

                                                sqldb.addA1ps2a(new A1ps2a(0,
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
                                                        time,
                                                        "",
                                                        "",
                                                        latitude,
                                                        longitude,
                                                        "0"
                                                ));
                                            } else {
                                                // A non-200 status shows the server's message.
                                                pDialog.dismiss();
                                                if (getActivity() != null) {
                                                    Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Reached when the body is not JSON or lacks status or
                                            // message; a conversion message is shown.
                                            e.printStackTrace();
                                            pDialog.dismiss();
                                            if (getActivity() != null) {
                                                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                });
                            }
                        })
                        .show();
            } else {
                // Connectivity is checked again here. Without it, the form goes to SubmitOffline,
                // which repeats the stripping and validation.
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                SubmitOffline();
            }
        }
    }

    /**
     * Checks the stripped copies, not the EditTexts, and runs every check without returning early,
     * so every empty field gets its error marker at once. The seven total fields are always
     * required, and the paslon fields depend on jumlahcalon. The photo count must be from 2 to 10.
     */
    private boolean InputValidation() {
        boolean valid = true;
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

        // A count of 4 requires all four paslon fields, 3 the first three, 2 the first two and 1
        // the first. A count of 0 or above 4 checks none.
        if(jumlahcalon==4) {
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

        if(jumlahcalon==3) {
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

        if(jumlahcalon==2) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                valid = false;
            }

            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                valid = false;
            }

        }

        if(jumlahcalon==1) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                valid = false;
            }
        }

        // Matches the display limit given to AdapterImage.
        if (mPathitems.size() > 10) {
            dialog("Pesan Kesalahan", "Foto " + getString(R.string.c1hasilkec) + " maksimal 10 foto");
            valid = false;
        }
        // With no photos both this dialog and the minimum dialog below open; with one photo only
        // the minimum dialog opens.
        if (mPathitems.size() == 0) {
            dialog("Pesan Kesalahan", "Belum mengambil foto " + getString(R.string.c1hasilkec));
            valid = false;
        }
        if (mPathitems.size() < 2) {
            dialog("Pesan Kesalahan", "Foto " + getString(R.string.c1hasilkec) + " minimal 2 foto");
            valid = false;
        }

        return valid;
    }

    /**
     * Rebuilds the evidence grid from the first element of mItemList; callers must add one first
     * or get(0) throws. The adapter receives the display limit of 10 and the total photo count.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();

        // Create an adapter and supply the data to be displayed.
        AdapterImage image = new AdapterImage(
                getActivity(),
                mItemList.get(0).getImages(),
                mMaxDisplay_Size,
                mTotal_Size
        );

        // Attach the adapter to the recycler view.
        recyclerView.setAdapter(
                new AsymmetricRecyclerViewAdapter<>(
                        getActivity(),
                        recyclerView,
                        image
                )
        );
        recyclerView.invalidate();
        // Set the number of columns in the list
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);

        // The spacing decoration is added only once, because adding it on every rebuild would
        // stack the gaps.
        boolean hasSpacing = false;
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            if (recyclerView.getItemDecorationAt(i) instanceof SpacesItemDecoration) {
                hasSpacing = true;
            }
        }
        if (!hasSpacing) {
            recyclerView.addItemDecoration(
                    new SpacesItemDecoration(
                            getActivity()
                                    .getResources()
                                    .getDimensionPixelSize(R.dimen._2sdp)
                    )
            );
        }

        // Tells the adapter to redraw once the grid setup is complete.
        image.notifyDataSetChanged();
    }

    /**
     * Handles the two photo sources; results other than RESULT_OK are ignored. Both paths append
     * to mPathitems, which is not cleared here, so photos from earlier picks and captures stay.
     * Then the single ItemImageAdd in mItemList is rebuilt around the whole list and the grid is
     * redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (data != null && data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                    if(data != null && data.getClipData() != null) {

                        // Pathitems is cleared but mPathitems is not, so new picks are appended to
                        // the photos already held.
                        mItemList.clear();
                        Pathitems.clear();

                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            Bitmap bitmap = null;
                            String path;
                            try {
                                // Each picked image is decoded, rescaled and written as a new JPEG
                                // by bipmap. An empty path means the save failed, and the thrown
                                // IOException skips only this item.
                                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                path = bipmap(bitmap);
                                if (path.isEmpty()) throw new IOException();
                                File file = new File(path);
                                // Gallery items are numbered by their position in this pick,
                                // starting at 1.
                                ItemImage item = new ItemImage(i+1, path, file.getName());
                                mPathitems.add(item);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // countfoto advances even for a failed item, so that file number goes
                            // unused.
                            countfoto++;
                        }
                    }
                    // Runs even when no ClipData came back, so the grid is rebuilt from the photos
                    // already held.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            currentOffset += mPathitems.size();
                            ItemImageAdd imageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(imageAdd);
                            InitializeValues();
                        }
                    };
                    getActivity().runOnUiThread(runnable);
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    mItemList.clear();
                    Pathitems.clear();
                    // The captured file comes from the static CaptureAlatBuktiAaps5a.fileaaps5a,
                    // not from the result Intent.
                    ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    item.setColumnSpan(1);
                    item.setRowSpan(1);
                    // The position continues after currentOffset. Example: after a first capture
                    // currentOffset is 1, so a second capture gets position 2, and the rebuild
                    // then adds the full list size 2, making it 3.
                    item.setPosition(currentOffset + 1);

                    mPathitems.add(item);

                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            currentOffset += mPathitems.size();
                            ItemImageAdd imageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(imageAdd);
                            InitializeValues();
                        }
                    };
                    getActivity().runOnUiThread(runnable);
                    // Raised so that the next capture or gallery file uses the following number.
                    countfoto++;
                }
                break;
        }
    }

    /**
     * Rescales the bitmap to fit 1936 pixels, compresses it as JPEG at quality 90 and writes it as
     * AlatBukti<countfoto+1>_<timeMillis>.jpg under <parent of
     * filesDir>/<gb.getDir()>/<gb.getDirAlatBukti()>. Example: with countfoto 2 the file is
     * AlatBukti3_<timeMillis>.jpg. It returns the absolute path and also points
     * CaptureAlatBuktiAaps5a.fileaaps5a at the file; on an IOException it returns "", which
     * onActivityResult treats as failure.
     */
    public String bipmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Both limits are 1936, so it does not matter which of getScaledBitmap's two limit
        // parameters receives which.
        bitmap = getScaledBitmap(bitmap, width, height, (1.0 * width / height), (1.0 * height / width), 1936, 1936);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File dir = new File(getActivity().getFilesDir().getParentFile().getPath()
                + "/" + MainActivity.gb.getDir()
                + "/" + MainActivity.gb.getDirAlatBukti());

        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileurl = "";
        FileOutputStream outStream = null;
        try {
            // The name repeats if countfoto has not moved; createNewFile leaves an existing file
            // in place, and the stream then overwrites its content.
            File imgFile = new File(dir,"/AlatBukti" + (countfoto+1) + "_"+timeMillis+".jpg");
            imgFile.createNewFile();
            outStream = new FileOutputStream(imgFile);
            try {
                outStream.write(bytes.toByteArray());
                // The media scanner is told about the new JPEG.
                MediaScannerConnection.scanFile(getActivity(), new String[]{imgFile.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                outStream.close();
            }
            fileurl = imgFile.getAbsolutePath();
            // This points the static field at the saved file, the same field that the camera path
            // reads its capture from.
            CaptureAlatBuktiAaps5a.fileaaps5a = new File(fileurl);
            return fileurl;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Leaves a bitmap within both limits unchanged. Otherwise an image wider than it is tall is
     * resized from its width, and any other image from its height, keeping the aspect ratio.
     * Example: a 4000x3000 image takes the width path and becomes min(1936, 3000) = 1936 wide and
     * 1936 x 0.75 = 1452 high.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmap_width, int bitmap_height, double bitmap_ratio_w, double bitmap_ratio_h, int MAX_HEIGHT, int MAX_WIDTH) {


        if(bitmap_width>MAX_WIDTH || bitmap_height > MAX_HEIGHT){
            if(bitmap_width>bitmap_height) {
                bitmap = scaleDeminsFromWidth(bitmap, MAX_WIDTH,bitmap_width,bitmap_ratio_h);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, MAX_HEIGHT,bitmap_height,bitmap_ratio_w);
            }
        }
        return bitmap;
    }

    /**
     * The new height is the smaller of the limit and 55% of the old height, and the width follows
     * from the width-to-height ratio. Example: 1500x2000 becomes min(1936, 1100) = 1100 high and
     * 825 wide; a square 2000x2000 also lands here and becomes 1100x1100.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int MAX_HEIGHT, int bitmap_height, double bitmap_ratio_w) {
        int new_height = (int) Math.min(MAX_HEIGHT, bitmap_height * 0.55);
        double new_width = new_height * bitmap_ratio_w;
        bitmap = Bitmap.createScaledBitmap(bitmap, (int)new_width, new_height, true);
        return bitmap;
    }

    /**
     * Used only for images wider than they are tall; the height follows from the height-to-width
     * ratio.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int MAX_WIDTH, int bitmap_width,double bitmap_ratio_h) {
        // The target width is the smaller of the limit and 75% of the width. Example: a 2000x1500
        // image gives min(1936, 1500) = 1500 wide and 1125 high.
        int new_width = (int) Math.min(MAX_WIDTH, bitmap_width * 0.75);
        double new_height = new_width * bitmap_ratio_h;
        bitmap = Bitmap.createScaledBitmap(bitmap, new_width, (int)new_height, true);
        return bitmap;
    }

    /**
     * Rebuilds imageJsonOff as the file names, not the paths, of photos whose files still exist,
     * in list order; a1ps2aoffline later rebuilds the paths from these names.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            File file = new File(mPathitems.get(i).getImagePath());
            if(file.exists()){
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }

    /**
     * Uploads each existing photo file to Firebase Storage and rebuilds imageJsonOff with the
     * names of those files. Each success posts a Snackbar. When the number of successes equals the
     * length of imageJsonOff, the progress dialog closes and a success dialog disables the button.
     */
    private void uploadImage() {
        jmlfotoupload = 0;
        imageJsonOff = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            File file = new File(mPathitems.get(i).getImagePath());
            if(file.exists()){
                // Missing files are skipped but keep their index i, so the numbering stays aligned
                // with the paths setImage sent.
                Uri fileUriOnline = Uri.fromFile(file);
                imageJsonOff.put(mPathitems.get(i).getImageName());

                StorageReference refUpload = null;

                // <AlatBukti>C2A/<PathLevel>/AlatBukti<i+1>_<timeMillis>.jpg, built the same way
                // as in setImage. Example: the second photo goes to
                // ...AlatBukti2_<timeMillis>.jpg.
                refUpload = storageReference.child(MainActivity.AlatBukti+"C2A/"+MainActivity.PathLevel+"/AlatBukti"+ (i + 1) + "_" + timeMillis+ ".jpg");

                refUpload.putFile(fileUriOnline)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // Task listeners added without an executor run on the main thread,
                                // so this Handler posts the counting onto the main looper and
                                // jmlfotoupload is only changed there.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        jmlfotoupload++;
                                        // The success dialog appears only once the count of
                                        // successful uploads equals the number of photos queued
                                        // for upload. A failed upload does not add to the count.
                                        if(imageJsonOff.length() == jmlfotoupload) {
                                            pDialog.dismiss();
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText("Berhasil!")
                                                            .setContentText("Data anda berhasil disimpan :)")
                                                            .setConfirmText("OK");
                                                    pDialog.show();
                                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                    mllbtnSubmit.setEnabled(false);
                                                }
                                            });
                                        }
                                        // Shown for each successful file, after the completion
                                        // check.
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // Handle unsuccessful uploads
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A failure closes the progress dialog; the other uploads
                                        // are not cancelled here.
                                        pDialog.dismiss();
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            }
                        });
            }
        }
    }

    /**
     * Rebuilds imageJsonI with one remote path per photo, numbered from 1 in list order. Example:
     * two photos give AlatBukti1_<timeMillis>.jpg and AlatBukti2_<timeMillis>.jpg under
     * <AlatBukti>C2A/<PathLevel>/. Unlike uploadImage, it does not check whether the files exist.
     */
    private void setImage() {
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti+"C2A/"+MainActivity.PathLevel+"/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg");
        }
    }

    /**
     * Removes any items already in the menu before inflating menu_list, and tints the action_list
     * icon red.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);

        MenuItem mndelete = menu.findItem(R.id.action_list);
        mndelete.getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * action_list opens HistoryA1ps2aActivity with a slide transition.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_list:
                Intent intent = new Intent(getActivity(), HistoryA1ps2aActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return true;
            default:
                // Every item, known or not, is reported as handled.
                return true;
        }
    }

    /**
     * Regroups the digits of an EditText with '.' every three places as the user types, keeping
     * the cursor at the same distance from the end. beforeTextChanged records where the edit
     * happens and whether a '.' or the last remaining character is being deleted. afterTextChanged
     * rebuilds the text from its digits.
     */
    private class CurrencyTextWatcher implements TextWatcher {

        private final EditText currency;
        /**
         * Last text this watcher wrote; afterTextChanged skips any text equal to it.
         */
        private String current = "";
        /**
         * Set by beforeTextChanged when the only character is deleted; afterTextChanged then
         * writes "0" and clears it without updating current.
         */
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;
        /**
         * Cursor distance from the end of the text, restored after regrouping.
         */
        private int index;
        private boolean deletingDecimalPoint;

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;
            // An insertion counts from the edit start, and a pure deletion counts one less.
            // Example: typing at the end of "1.234" gives index 0, so the cursor stays at the end.
            if (after > 0) {
                index = s.length() - start;
            }else {
                index = s.length() - start - 1;
            }
            // Deleting a '.' only removes a separator that regrouping would put back, so
            // afterTextChanged also deletes the digit before it. Example: backspacing the '.' of
            // "12.345" gives index 3; the text becomes "12345", the digit at position 1 is removed
            // to leave "1345", and it is shown as "1.345".
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else{
                deletingDecimalPoint = false;
            }

            // Deleting the only character without inserting anything sets the field to "0"
            // instead of reformatting it. Example: backspacing "5" to empty shows "0".
            // Deleting the leading "1" of "1.234" shows "234".
            if (start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Synchronized on the watcher; all edits reach it on the main thread.
         */
        @Override
        public synchronized void afterTextChanged(Editable s) {
            if (!s.toString().equals(current)) {
                // The watcher removes itself so that its own delete and setText do not re-enter
                // it. Re-adding it appends it to the end of the field's watcher list.
                currency.removeTextChangedListener(this);
                if (deletingDecimalPoint) {
                        s.delete(s.length() - index - 1,s.length() - index);
                }

                // '$', ',' and '.' are removed, leaving the digits; the parsed double is only
                // logged.
                String cleanString = s.toString().replaceAll("[$,.]","");
                double parsed = 0;
                if (cleanString != null && cleanString.length() > 0) {
                    parsed = Double.parseDouble(cleanString);
                }

                // The single-character deletion ends as "0" with the cursor after it.
                if (isChangeZero) {
                    currency.setText("0");
                    int selection = currency.getText().length();
                    currency.setSelection(selection);
                    isChangeZero = false;
                } else {
                    String str;
                    // Empty text stays empty instead of being formatted.
                    if (!cleanString.equals("")) {
                        str = formatDecimalSeparator(cleanString);
                    } else {
                        str = cleanString;
                    }
                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + str);
                    current = str;
                    currency.setText(str);
                    // An index past the new length puts the cursor at the end. Example: typing "5"
                    // at the end of "1.234" gives "12.345" with index 0, so the cursor lands at 6,
                    // the end.
                    if (index > str.length()) {
                        currency.setSelection(str.length());
                    } else {
                        currency.setSelection(str.length() - index);
                    }
                }
                currency.addTextChangedListener(this);

            }
        }

        /**
         * Formats with '.' for grouping and ',' as the decimal separator, with up to two decimals.
         * Example: "1234567" becomes "1.234.567".
         */
        public String formatDecimalSeparator(String moneyString) {
            DecimalFormat decimalFormat = new DecimalFormat("###,###.##");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            decimalFormat.setDecimalFormatSymbols(symbols);
            String value = decimalFormat.format(Double.parseDouble(moneyString));
            return value;
        }
    }

}
