/*
 * Collects one form of vote counts: a count per candidate slot (up to five), voter and ballot
 * totals, and 2 to 10 evidence photos, then either posts it to the server or stores it in local
 * SQLite. onCreateView restores the draft kept in the "pilbupa2" preferences and then attaches
 * formatting and running-total watchers. It then loads any stored record over the draft, applies
 * the input date window, and fills candidate slots from local data. Photos from the camera screen
 * or the gallery collect in mPathitems and show in the grid. Submit posts multipart data, then
 * uploads photos to Firebase Storage and records the form locally with flag "0"; SubmitOffline
 * records it with flag "1".
 */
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.evlarex.siwaslu2020.history.HistoryA2ps2bActivity;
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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class A2ps2bActivity extends Fragment {
    /**
     * Inflated once in onCreateView; every view lookup in this fragment goes through it.
     */
    View rootView;
    public static final String TAG = "A2ps2bActivity";
    /**
     * Filled from the "status" and "message" keys of the server reply inside Submit's response
     * callback.
     */
    private String err_msg, err_no;
    private String error_pesan = "";
    /**
     * Reset to "0" at the start of each Submit call.
     */
    private String error_code = "0";
    private ProgressDialog mProgressDialog;
    private ConnectionDetector cd;
    /**
     * These fields hold digits with '.' as the grouping separator, as written by
     * CurrencyTextWatcher, so every reader strips '.' before parsing or sending a value.
     */
    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04, met_paslon05, met_dpt, met_dptb, met_dpk, met_tphp, met_suara_sah, met_suara_tidak_sah, met_sahtidaksah, metKet;
    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results.
     */
    private final static int REQUEST_CAMERA = 1;
    /**
     * Running photo count. It is passed to the camera screen and numbers gallery file names in
     * bipmap. It grows once per restored offline photo and once per gallery item, even when saving
     * that item fails.
     */
    int countfoto = 0;
    LinearLayout mllTakeFullBodyPhoto, mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04, mllpaslon05, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto, mrlnodata;
    ImageView mivFotoFullBody, mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04, mivpaslon05;
    NestedScrollView mnvGub;
    private final static int REQUEST_GALLERY = 2;
    GPSTracker gps;
    /**
     * Coordinates stay the string "0" unless GPSTracker reports it can get a location when a
     * submit is confirmed.
     */
    String latitude = "0", longitude = "0", stateFullBodyPhoto = "";
    /**
     * One progress dialog shared by both submit paths. Every success, failure and parse-error
     * branch dismisses it.
     */
    SweetAlertDialog pDialog;
    String alatbukti = "";
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Number of photo uploads that have finished successfully. uploadImage compares it with
     * imageJsonOff's length to decide when to show the final success dialog.
     */
    int jmlfotoupload;
    MultipartBody.Builder buildernew;
    SQLiteHelper sqldb;
    StorageReference storageReference;
    FirebaseStorage storage;
    /**
     * timeMillis is fixed once per created view. It is the shared suffix of gallery file names, of
     * camera file names passed to the capture screen, and of the Storage paths built by setImage
     * and uploadImage.
     */
    String timeMillis, today, tglmulai, tglselesai, tphp;
    /**
     * namacalon, aliascalon and fotocalon values are filled slot by slot by loadBupatiLocal.
     * paslon and the s-prefixed values are the digit-only field contents captured by Submit or
     * SubmitOffline just before validation.
     */
    String namacalon01, namacalon02, namacalon03, namacalon04, namacalon05, aliascalon01, aliascalon02, aliascalon03, aliascalon04, aliascalon05,
            sdpt, sdptb, sdpk, ssuara_sah, ssuara_tidak_sah, ssahtidaksah, paslon01, paslon02, paslon03, paslon04, paslon05, foto, fotoori, fotocalon1, fotocalon1ori, fotocalon2, fotocalon2ori, fotocalon3, fotocalon3ori, fotocalon4, fotocalon4ori, fotocalon5, fotocalon5ori;
    TextView mtvNamapaslon01, mtvNamapaslon02, mtvNamapaslon03, mtvNamapaslon04, mtvNamapaslon05, mtvMessageAll, mtvAliaspaslon01, mtvAliaspaslon02, mtvAliaspaslon03, mtvAliaspaslon04, mtvAliaspaslon05, mtvOffline, mtvOffline1;
    /**
     * Draft store: onCreateView reads these keys back into the fields, and onStop writes them.
     */
    SharedPreferences bupval;
    AddFormAdapter mAdapter;
    private AsymmetricRecyclerView recyclerView;
    /**
     * InitializeValues only reads element 0. Each photo refresh clears the list and adds one
     * ItemImageAdd that wraps mPathitems.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<ItemImageAdd>();
    /**
     * The evidence photo list. InputValidation requires 2 to 10 entries, and setImage, uploadImage
     * and ImageOff all walk it in order.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();

    /**
     * Position base for new camera photos. A photo is given currentOffset + 1, and the offset is
     * then set to the list size.
     */
    int currentOffset = 0;
    /**
     * Display limit handed to AdapterImage together with the real total in mTotal_Size.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    List<String> filefotoarr = new ArrayList<String>();
    /**
     * Number of candidate records loaded. It decides which rows are shown, which count fields are
     * required, and how many Nilai/NamaPaslon/FotoPaslon parts are posted.
     */
    int jumlahcalon = 0;
    /**
     * imageJsonI holds the Storage paths sent as AlatBukti. imageJsonOff holds the local file
     * names saved in the SQLite record.
     */
    JSONArray imageJsonI = new JSONArray();
    JSONArray imageJsonOff = new JSONArray();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_a2ps2b, container, false);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // Built once per view. The submit confirm handlers set its colour and cancelability before
        // showing it.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        // loadBupatiLocal counts upward from jumlahcalon, so both counters restart at zero for
        // each new view rather than carrying values from a previous one.
        countfoto = 0;
        jumlahcalon = 0;

        bupval = getActivity().getSharedPreferences("pilbupa2", Context.MODE_PRIVATE);
        // Taken once here, so every photo added while this view lives shares the same suffix. For
        // example, AlatBukti3_<millis>.jpg.
        timeMillis = Long.toString(System.currentTimeMillis());


        met_dpt = rootView.findViewById(R.id.et_dpt);
        met_dptb = rootView.findViewById(R.id.et_dptb);
        met_dpk = rootView.findViewById(R.id.et_dpk);
        met_tphp = rootView.findViewById(R.id.et_tphp);
        met_suara_sah = rootView.findViewById(R.id.et_suara_sah);
        met_suara_tidak_sah = rootView.findViewById(R.id.et_suara_tidak_sah);
        met_sahtidaksah = rootView.findViewById(R.id.et_sahtidaksah);
        mivFotoFullBody = rootView.findViewById(R.id.ivFotoFullBody);

        mllpaslon01 = rootView.findViewById(R.id.llpaslon01);
        mivpaslon01 = rootView.findViewById(R.id.ivpaslon01);
        mtvNamapaslon01 = rootView.findViewById(R.id.tvNamapaslon01);
        mtvAliaspaslon01 = rootView.findViewById(R.id.tvAliaspaslon01);
        met_paslon01 = rootView.findViewById(R.id.et_paslon01);

        mllpaslon02 = rootView.findViewById(R.id.llpaslon02);
        mivpaslon02 = rootView.findViewById(R.id.ivpaslon02);
        mtvNamapaslon02 = rootView.findViewById(R.id.tvNamapaslon02);
        mtvAliaspaslon02 = rootView.findViewById(R.id.tvAliaspaslon02);
        met_paslon02 = rootView.findViewById(R.id.et_paslon02);

        mllpaslon03 = rootView.findViewById(R.id.llpaslon03);
        mivpaslon03 = rootView.findViewById(R.id.ivpaslon03);
        mtvNamapaslon03 = rootView.findViewById(R.id.tvNamapaslon03);
        mtvAliaspaslon03 = rootView.findViewById(R.id.tvAliaspaslon03);
        met_paslon03 = rootView.findViewById(R.id.et_paslon03);

        mllpaslon04 = rootView.findViewById(R.id.llpaslon04);
        mivpaslon04 = rootView.findViewById(R.id.ivpaslon04);
        mtvNamapaslon04 = rootView.findViewById(R.id.tvNamapaslon04);
        mtvAliaspaslon04 = rootView.findViewById(R.id.tvAliaspaslon04);
        met_paslon04 = rootView.findViewById(R.id.et_paslon04);

        mllpaslon05 = rootView.findViewById(R.id.llpaslon05);
        mivpaslon05 = rootView.findViewById(R.id.ivpaslon05);
        mtvNamapaslon05 = rootView.findViewById(R.id.tvNamapaslon05);
        mtvAliaspaslon05 = rootView.findViewById(R.id.tvAliaspaslon05);
        met_paslon05 = rootView.findViewById(R.id.et_paslon05);

        mllTakeFullBodyPhoto = rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = rootView.findViewById(R.id.llbtnSubmit);
        mtvMessageAll = rootView.findViewById(R.id.tvMessageAll);
        mtvOffline = rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = rootView.findViewById(R.id.tvOffline1);
        mnvGub = rootView.findViewById(R.id.nvGub);
        mrlnodata = rootView.findViewById(R.id.rlnodata);
        recyclerView = rootView.findViewById(R.id.recyclerView);


        // The draft is restored before any watcher is attached, so these setText calls neither
        // reformat the text nor recompute totals.
        met_paslon01.setText(bupval.getString("et_paslon01", ""));
        met_paslon02.setText(bupval.getString("et_paslon02", ""));
        met_paslon03.setText(bupval.getString("et_paslon03", ""));
        met_paslon04.setText(bupval.getString("et_paslon04", ""));
        met_paslon05.setText(bupval.getString("et_paslon05", ""));

        met_dpt.setText(bupval.getString("et_dpt", ""));
        met_dptb.setText(bupval.getString("et_dptb", ""));
        met_dpk.setText(bupval.getString("et_dpk", ""));
        met_tphp.setText(bupval.getString("et_tphp", ""));
        met_suara_sah.setText(bupval.getString("et_suara_sah", ""));
        met_suara_tidak_sah.setText(bupval.getString("et_suara_tidak_sah", ""));
        met_sahtidaksah.setText(bupval.getString("et_sahtidaksah", ""));

        // Default submit action: online when a connection is detected, otherwise a local save. The
        // date-window checks further down may replace this listener.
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

        //Format Nominal
        met_paslon01.addTextChangedListener(new CurrencyTextWatcher(met_paslon01));
        // A CurrencyTextWatcher is added to each field before any total watcher. Text set while it
        // rewrites a field therefore still reaches the total watchers added after it.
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

        // Keeps TPHP equal to DPT + DPTB + DPK. It runs on the raw keystroke and again when the
        // formatter rewrites the field; both runs give the same total because '.' is stripped.
        // Example: DPT "1.200", DPTB "30", DPK empty gives 1200 + 30 + 0 = 1230, which is passed
        // through MainActivity.nominal into TPHP.
        met_dpt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               System.out.println("Text ["+s+"]");

                Long total;

                total=Long.valueOf(0);

                String vdptb = met_dptb.getText().toString();
                String vdptk = met_dpk.getText().toString();


                String outPutDptb = vdptb.replace(".","");
                String outPutDptk = vdptk.replace(".","");
                String outPutStr = s.toString().replace(".","");


                // An empty field counts as 0, so Long.valueOf does not throw NumberFormatException
                // on "".
                if (outPutDptb.equals("")) {
                    outPutDptb = "0";
                }

                if (outPutDptk.equals("")) {
                    outPutDptk = "0";
                }

                if (outPutStr.equals("")) {
                    outPutStr = "0";
                }

//                tphp
                total=Long.valueOf(outPutStr.toString())+Long.valueOf(outPutDptb)+Long.valueOf(outPutDptk);

                // Writing TPHP fires TPHP's own CurrencyTextWatcher, which reformats the total in
                // place.
                met_tphp.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Same sum as the DPT watcher, seen from DPTB: TPHP = DPTB (the text being typed) + DPT +
        // DPK, with empty fields read as 0.
        met_dptb.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long total;

                total=Long.valueOf(0);

                String vdpt = met_dpt.getText().toString();
                String vdptk = met_dpk.getText().toString();


                String outPutDpt = vdpt.replace(".","");
                String outPutDptk = vdptk.replace(".","");
                String outPutStr = s.toString().replace(".","");


                if (outPutDpt.equals("")) {
                    outPutDpt = "0";
                }

                if (outPutDptk.equals("")) {
                    outPutDptk = "0";
                }

                if (outPutStr.equals("")) {
                    outPutStr = "0";
                }

//                tphp
                total=Long.valueOf(outPutStr.toString())+Long.valueOf(outPutDpt)+Long.valueOf(outPutDptk);

                met_tphp.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same sum seen from DPK: TPHP = DPK (the text being typed) + DPT + DPTB, with empty
        // fields read as 0.
        met_dpk.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long total;

                total=Long.valueOf(0);

                String vdpt = met_dpt.getText().toString();
                String vdptb = met_dptb.getText().toString();


                String outPutDpt = vdpt.replace(".","");
                String outPutDptb = vdptb.replace(".","");
                String outPutStr = s.toString().replace(".","");


                if (outPutDpt.equals("")) {
                    outPutDpt = "0";
                }

                if (outPutDptb.equals("")) {
                    outPutDptb = "0";
                }

                if (outPutStr.equals("")) {
                    outPutStr = "0";
                }

//                tphp
                total=Long.valueOf(outPutStr.toString())+Long.valueOf(outPutDpt)+Long.valueOf(outPutDptb);

                met_tphp.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keeps the combined field equal to valid + invalid votes. Example: valid "2.500" and
        // invalid "40" give 2500 + 40 = 2540.
        met_suara_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long total;

                total=Long.valueOf(0);

                String vsuaratidaksah = met_suara_tidak_sah.getText().toString();


                String outPutSuaraTidakSah = vsuaratidaksah.replace(".","");
                String outPutStr = s.toString().replace(".","");


                if (outPutSuaraTidakSah.equals("")) {
                    outPutSuaraTidakSah = "0";
                }

                if (outPutStr.equals("")) {
                    outPutStr = "0";
                }

//                tphp
                total=Long.valueOf(outPutStr.toString())+Long.valueOf(outPutSuaraTidakSah);

                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirror of the valid-votes watcher: combined = invalid (the text being typed) + valid,
        // with empty fields read as 0.
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long total;

                total=Long.valueOf(0);

                String vsuarasah = met_suara_sah.getText().toString();


                String outPutSuaraSah = vsuarasah.replace(".","");
                String outPutStr = s.toString().replace(".","");


                if (outPutSuaraSah.equals("")) {
                    outPutSuaraSah = "0";
                }

                if (outPutStr.equals("")) {
                    outPutStr = "0";
                }

//                tphp
                total=Long.valueOf(outPutStr.toString())+Long.valueOf(outPutSuaraSah);

                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after the watchers are attached and after the draft is restored. A stored local
        // record therefore overwrites draft values, and its setText calls reformat fields and
        // recompute totals.
        a2ps2boffline();
        // Only the first access row for the user's level and form code "5a" is used. With no row,
        // no date window is applied.
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"5a");
        if (menuAkses.size() != 0) {
            tglmulai = menuAkses.get(0).gettglmulai();
            tglselesai = menuAkses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            // The window is enforced only when the access row's validation flag is "1".
            if (menuAkses.get(0).getvalidasi().equals("1")) {
                // When compareDates(today, tglmulai) is false, input is treated as not yet open.
                // The banner shows the start date, and the button is rebound to an error dialog so
                // neither submit path can run from it.
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai).setConfirmText("OK").show();
                        }
                    });
                }

                // When compareDates(today, tglselesai) is true, input is treated as closed. If
                // both checks match, this listener replaces the one set just above because a view
                // keeps only one click listener.
                if (Utils.compareDates(today, tglselesai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai).setConfirmText("OK").show();
                        }
                    });
                }
            }
        }

        // Candidates load last, after the window checks. jumlahcalon is therefore final before any
        // submit can run.
        loadBupatiLocal();
        return rootView;
    }

    /**
     * Writes each field's current text under its field-id key to the "pilbupa2" preferences. Each
     * field gets its own commit.
     */
    @Override
    public void onStop() {
        super.onStop();

        // Same preferences file and the same "et_..." keys that onCreateView reads, so the draft
        // round-trips across stops.
        SharedPreferences prefs = getActivity().getSharedPreferences("pilbupa2", Context.MODE_PRIVATE);

        if (met_paslon01.getText() != null) {
            SharedPreferences.Editor bpp = prefs.edit();
            bpp.putString("et_paslon01", met_paslon01.getText().toString());
            bpp.commit();
        }

        if (met_paslon02.getText() != null) {
            SharedPreferences.Editor bpp = prefs.edit();
            bpp.putString("et_paslon02", met_paslon02.getText().toString());
            bpp.commit();
        }

        if (met_paslon03.getText() != null) {
            SharedPreferences.Editor bpp = prefs.edit();
            bpp.putString("et_paslon03", met_paslon03.getText().toString());
            bpp.commit();
        }

        if (met_paslon04.getText() != null) {
            SharedPreferences.Editor bpp = prefs.edit();
            bpp.putString("et_paslon04", met_paslon04.getText().toString());
            bpp.commit();
        }

        if (met_paslon05.getText() != null) {
            SharedPreferences.Editor bpp = prefs.edit();
            bpp.putString("et_paslon05", met_paslon05.getText().toString());
            bpp.commit();
        }

        if (met_dpt.getText() != null) {
            SharedPreferences.Editor bpp = prefs.edit();
            bpp.putString("et_dpt", met_dpt.getText().toString());
            bpp.commit();
        }

        if (met_dptb.getText() != null) {
            SharedPreferences.Editor bpp = prefs.edit();
            bpp.putString("et_dptb", met_dptb.getText().toString());
            bpp.commit();
        }

        if (met_dpk.getText() != null) {
            SharedPreferences.Editor bpp = prefs.edit();
            bpp.putString("et_dpk", met_dpk.getText().toString());
            bpp.commit();
        }

        if (met_tphp.getText() != null) {
            SharedPreferences.Editor bpp = prefs.edit();
            bpp.putString("et_tphp", met_tphp.getText().toString());
            bpp.commit();
        }

        if (met_suara_sah.getText() != null) {
            SharedPreferences.Editor bpp = prefs.edit();
            bpp.putString("et_suara_sah", met_suara_sah.getText().toString());
            bpp.commit();
        }

        if (met_suara_tidak_sah.getText() != null) {
            SharedPreferences.Editor bpp = prefs.edit();
            bpp.putString("et_suara_tidak_sah", met_suara_tidak_sah.getText().toString());
            bpp.commit();
        }

        if (met_sahtidaksah.getText() != null) {
            SharedPreferences.Editor bpp = prefs.edit();
            bpp.putString("et_sahtidaksah", met_sahtidaksah.getText().toString());
            bpp.commit();
        }
    }


    /**
     * Sizes the buffer from available() and fills it with a single read, then decodes it as UTF-8.
     * Returns null when the asset cannot be opened or read.
     */
    public String getAssetsJSON(String filename) {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(filename);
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
     * Downloads a Storage URL into the app data folder <data>/<gb dir>/<province id>/<regency
     * id>/fileName, creating the folders first. Both listeners are empty, so completion is not
     * reported; the caller shows the remote image meanwhile.
     */
    private void saveImage(String url, String fileName) {
        File dir = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir()
                + "/" + MainActivity.idprovinsi + "/" + MainActivity.idkabupaten);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        StorageReference gsReference = FirebaseStorage.getInstance().getReferenceFromUrl(url);
        gsReference.getFile(new File(dir + "/" + fileName)).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    /**
     * Turns encoded "%2F" back into '/', keeps the last path segment, then cuts any query and
     * fragment. Example: ".../o/calon%2Fa.jpg?alt=media#x" becomes "a.jpg". With no '/',
     * lastIndexOf gives -1, so the whole string is kept before the cuts.
     */
    public static String getFileNameFromUrl(String url) {
        String file_url = url.replaceAll("%2F", "/");
        String filename = file_url.substring(file_url.lastIndexOf('/') + 1);
        filename = filename.split("\\?")[0].split("#")[0];
        return filename;

    }

    /**
     * Assigns candidate records to slots 1 to 5 in the order the database returns them, using
     * jumlahcalon as the next slot index. Each iteration also refreshes row visibility and labels.
     */
    private void loadBupatiLocal() {

        List<Bupati> bupati = sqldb.getBupatiByKabupaten(MainActivity.idkabupaten);

        for (int i = 0; i < bupati.size(); i++) {

            // foto and fotoori are shared fields that the Runnables read. Because this method is
            // called from onCreateView on the main thread, runOnUiThread runs each Runnable
            // immediately, before the next iteration overwrites them.
            foto = bupati.get(i).getFoto();
            fotoori = bupati.get(i).getFotoOri();
            if (jumlahcalon == 0) {
                namacalon01 = bupati.get(i).getNama();
                // A stored alias equal to the text "null" is shown as empty.
                aliascalon01 = bupati.get(i).getAlias().equals("null") ? "" : bupati.get(i).getAlias();
                fotocalon1 = foto;
                fotocalon1ori = fotoori;

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // A path containing the app's directory name is treated as a local copy.
                        // If the file exists it is loaded from disk. Otherwise the original URL is
                        // downloaded to the name derived from foto, and that URL is shown for now.
                        // Any other value is loaded by Picasso as given.
                        if (fotocalon1.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            if (file.exists()) {
                                Picasso.with(getActivity()).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                            } else {
                                String filename = getFileNameFromUrl(foto);
                                saveImage(fotoori, filename);
                                Picasso.with(getActivity()).load(fotocalon1ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                            }
                        } else {
                            Picasso.with(getActivity()).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        }
                    }
                });
            } else if (jumlahcalon == 1) {
                fotocalon2 = foto;
                fotocalon2ori = fotoori;

                namacalon02 = bupati.get(i).getNama();
                aliascalon02 = bupati.get(i).getAlias().equals("null") ? "" : bupati.get(i).getAlias();

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Same local-copy-or-URL choice as the first slot, for the second
                        // candidate's image.
                        if (fotocalon2.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            if (file.exists()) {
                                Picasso.with(getActivity()).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                            } else {
                                String filename = getFileNameFromUrl(foto);
                                saveImage(fotoori, filename);
                                Picasso.with(getActivity()).load(fotocalon2ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                            }
                        } else {
                            Picasso.with(getActivity()).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }
                    }
                });
            } else if (jumlahcalon == 2) {
                fotocalon3 = foto;
                fotocalon3ori = fotoori;

                namacalon03 = bupati.get(i).getNama();
                aliascalon03 = bupati.get(i).getAlias().equals("null") ? "" : bupati.get(i).getAlias();

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Same local-copy-or-URL choice, for the third candidate's image.
                        if (fotocalon3.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            if (file.exists()) {
                                Picasso.with(getActivity()).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                            } else {
                                String filename = getFileNameFromUrl(foto);
                                saveImage(fotoori, filename);
                                Picasso.with(getActivity()).load(fotocalon3ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                            }
                        } else {
                            Picasso.with(getActivity()).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        }
                    }
                });
            } else if (jumlahcalon == 3) {
                fotocalon4 = foto;
                fotocalon4ori = fotoori;

                namacalon04 = bupati.get(i).getNama();
                aliascalon04 = bupati.get(i).getAlias().equals("null") ? "" : bupati.get(i).getAlias();

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Same local-copy-or-URL choice, for the fourth candidate's image.
                        if (fotocalon4.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            if (file.exists()) {
                                Picasso.with(getActivity()).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                            } else {
                                String filename = getFileNameFromUrl(foto);
                                saveImage(fotoori, filename);
                                Picasso.with(getActivity()).load(fotocalon4ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                            }
                        } else {
                            Picasso.with(getActivity()).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        }
                    }
                });
            } else if (jumlahcalon == 4) {
                fotocalon5 = foto;
                fotocalon5ori = fotoori;

                namacalon05 = bupati.get(i).getNama();
                aliascalon05 = bupati.get(i).getAlias().equals("null") ? "" : bupati.get(i).getAlias();

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Same local-copy-or-URL choice, for the fifth candidate's image.
                        if (fotocalon5.indexOf(MainActivity.gb.getDir()) != -1) {
                            File file = new File(foto);
                            if (file.exists()) {
                                Picasso.with(getActivity()).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                            } else {
                                String filename = getFileNameFromUrl(foto);
                                saveImage(fotoori, filename);
                                Picasso.with(getActivity()).load(fotocalon5ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                            }
                        } else {
                            Picasso.with(getActivity()).load(fotocalon5).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                        }
                    }
                });
            }
            // The counter is raised before the UI block, so in that block jumlahcalon equals the
            // number of candidates loaded so far. Example: after the second record it is 2, and
            // rows 1 and 2 are shown.
            jumlahcalon++;
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();

                    // The "no data" panel is hidden as soon as one candidate is loaded.
                    if (jumlahcalon != 0) {
                        mrlnodata.setVisibility(View.GONE);
                    } else {
                        mnvGub.setVisibility(View.GONE);
                    }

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

        // With no candidate records the whole form scroll view is hidden.
        if (jumlahcalon == 0) {
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom-aligned, untitled dialog offering camera, gallery or cancel. The option views are
     * looked up after show(), once the dialog's content is installed.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        LinearLayout mllFoto = dialog.findViewById(R.id.llFoto);
        LinearLayout mllMedia = dialog.findViewById(R.id.llMedia);
        LinearLayout mllBatal = dialog.findViewById(R.id.llBatal);

        mllFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        mllMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        mllBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void choosePhotoFromGallary() {
        // Gallery picking is limited to the photos app package named in GlobalVariable, with
        // multi-select allowed. If that app is missing, a snackbar offers to open its market
        // details page instead.
        if (getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity())) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true); // get multi select value.
            try {
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                e.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    private void takePhotoFromCamera() {
        // The capture screen receives the current photo count and the shared timestamp as strings.
        // Its result is read back from the static CaptureAlatBuktiAaps5b.fileaaps5b in
        // onActivityResult.
        Intent intent = new Intent(getActivity(), CaptureAlatBuktiAaps5b.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        intent.putExtra("timeMillis", timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows one image file full size in a zoomable dialog with a close button. A decode error is
     * only printed.
     */
    private void getfoto(File file) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_image_preview, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();


        TouchImageView ivImage = dialog.findViewById(R.id.ivImage);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            ivImage.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads locally stored records into the form. Each record overwrites the fields, so the last
     * record's values remain. The offline labels become visible when at least one record exists.
     */
    private void a2ps2boffline() {
        List<A2ps2b> offlineList = sqldb.getA2ps2bOff();
        for (int i = 0; i < offlineList.size(); i++) {
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);

            String vnilai1 = offlineList.get(i).getNilai1();
            String vnilai2 = offlineList.get(i).getNilai2();
            String vnilai3 = offlineList.get(i).getNilai3();
            String vnilai4 = offlineList.get(i).getNilai4();
            String vnilai5 = offlineList.get(i).getNilai5();
            String vnilaidpt = offlineList.get(i).getNilaiDPT();
            String vnilaidptb = offlineList.get(i).getNilaiDPTB();
            String vnilaidpk = offlineList.get(i).getNilaiDPK();
            String vnilaitphp = offlineList.get(i).getNilaiTPHP();
            String vnilaisuarasah = offlineList.get(i).getNilaiSuaraSah();
            String vnilaisuaratidaksah = offlineList.get(i).getNilaiSuaraTidakSah();
            String vnilaisuarasahtidaksah = offlineList.get(i).getNilaiSuaraSahTidakSah();
            // alatbukti holds a JSON array of photo file names, as written by ImageOff or
            // uploadImage.
            String alatbukti = offlineList.get(i).getAlatBukti();
            met_paslon01.setText(MainActivity.nominal(vnilai1));
            met_paslon02.setText(MainActivity.nominal(vnilai2));
            met_paslon03.setText(MainActivity.nominal(vnilai3));
            met_paslon04.setText(MainActivity.nominal(vnilai4));
            // A region with fewer than five candidates stores the fifth count empty.
            if (!vnilai5.isEmpty()) met_paslon05.setText(MainActivity.nominal(vnilai5));
            met_dpt.setText(MainActivity.nominal(vnilaidpt));
            met_dptb.setText(MainActivity.nominal(vnilaidptb));
            met_dpk.setText(MainActivity.nominal(vnilaidpk));
            met_tphp.setText(MainActivity.nominal(vnilaitphp));
            met_suara_sah.setText(MainActivity.nominal(vnilaisuarasah));
            met_suara_tidak_sah.setText(MainActivity.nominal(vnilaisuaratidaksah));
            met_sahtidaksah.setText(MainActivity.nominal(vnilaisuarasahtidaksah));

            try {
                JSONArray obj = new JSONArray(alatbukti);
                // Cleared per record, so only the last record's photos end up in the grid.
                mItemList.clear();
                mPathitems.clear();
                for (int i2 = 0; i2 < obj.length(); i2++) {
                    // Each name is resolved under the evidence photo folder. The static capture
                    // file is also set as a side effect. countfoto grows so later gallery files
                    // are numbered after these.
                    CaptureAlatBuktiAaps5b.fileaaps5b = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + obj.getString(i2));
                    ItemImage itemImage = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(),CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    mPathitems.add(itemImage);
                    countfoto++;
                }
            } catch (Exception e) {

            }
            // Runs immediately on the main thread. currentOffset grows by the photo count; for
            // example, 3 restored photos give an offset of 3.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();

                    currentOffset = currentOffset + mPathitems.size();
                    ItemImageAdd mItemAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(mItemAdd);
                    InitializeValues();
                }
            });
        }


    }

    /**
     * Captures digit-only values, validates them, and after confirmation writes one local record
     * flagged "1". It refuses when a local record already exists.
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
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("Simpan Di HP")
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
                            // Location is read only after confirmation. If unavailable, the
                            // latitude and longitude fields keep their earlier values ("0" at
                            // first).
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double lat = gps.getLatitude();
                                double lng = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lng);
                            }


                            String mDate = Utils.getCurrentTimeUsingDate();

                            // Any row returned by getA2ps2bAll blocks a second local save. The
                            // button is greyed and disabled, as after a successful save.
                            if (sqldb.getA2ps2bAll().size() != 0) {
                                pDialog.dismiss();

                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("Error!")
                                                .setContentText("Data sudah pernah diinput").setConfirmText("OK").show();
                                        mtvMessageAll.setText(R.string.offline);
                                        mtvMessageAll.setVisibility(View.VISIBLE);
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            } else {
                                // ImageOff must run before the record is built, because it
                                // rebuilds the imageJsonOff that is stored as the photo list.
                                ImageOff();

                                // delA2ps2b is called first, then the new row is added with flag
                                // "1" and the current time.
                                sqldb.delA2ps2b();
                                sqldb.addA2ps2b(new A2ps2b(0, paslon01, paslon02, paslon03, paslon04, paslon05, sdpt, sdptb, sdpk, tphp,
                                        ssuara_sah, ssuara_tidak_sah, ssahtidaksah, imageJsonOff.toString(), MainActivity.user_id, mDate, "", "", latitude,
                                        longitude, "1"));

                                pDialog.dismiss();
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText("Simpan di HP!")
                                                .setContentText("Data anda berhasil di simpan di HP anda:)").setConfirmText("OK").show();
                                        mtvMessageAll.setText(R.string.offline);
                                        mtvMessageAll.setVisibility(View.VISIBLE);
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            }
                        }
                    }).show();
        }
    }

    /**
     * Shortcut for an error-style dialog with one OK button; InputValidation uses it for
     * photo-count messages.
     */
    public void dialog(String title, String message) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText(title).setContentText(message).setConfirmText("OK").show();
    }

    /**
     * Online path: captures digit-only values and validates them. After confirmation it posts a
     * multipart form, and on status "200" uploads the photos and records the submission locally
     * with flag "0".
     */
    private void Submit() {
        error_code = "0";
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
            if (cd.isConnectingToInternet()) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("Konfirmasi!!!")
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
                                if (gps.canGetLocation()) {
                                    double lat = gps.getLatitude();
                                    double lng = gps.getLongitude();
                                    latitude = Double.toString(lat);
                                    longitude = Double.toString(lng);
                                }

                                // Connect, write and read timeouts come from string resources
                                // parsed as whole seconds.
                                OkHttpClient mOkHttpClient = new OkHttpClient.Builder().connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                                        .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                                        .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS).build();

                                String mDate = Utils.getCurrentTimeUsingDate();

                                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                        .addFormDataPart("NilaiDPT", sdpt).addFormDataPart("NilaiDPTB", sdptb).addFormDataPart("NilaiDPK", sdpk)
                                        .addFormDataPart("NilaiTPHP", tphp).addFormDataPart("NilaiSuaraSah", ssuara_sah).addFormDataPart("NilaiSuaraTidakSah", ssuara_tidak_sah)
                                        .addFormDataPart("NilaiSuaraSahTidakSah", ssahtidaksah)
                                        .addFormDataPart("ProvinsiId", MainActivity.idprovinsi).addFormDataPart("ProvinsiNama", MainActivity.namaProvinsi)
                                        .addFormDataPart("KabupatenId", MainActivity.idkabupaten).addFormDataPart("KabupatenNama", MainActivity.namaKabupaten)
                                        .addFormDataPart("KecamatanId", MainActivity.idkecamatan).addFormDataPart("KecamatanNama", MainActivity.namaKecamatan)
                                        .addFormDataPart("KelurahanId", MainActivity.idkelurahan).addFormDataPart("KelurahanNama", MainActivity.namaKelurahan).addFormDataPart("Tps", MainActivity.idtps)
                                        .addFormDataPart("InputOlehNama", MainActivity.NamaLengkap).addFormDataPart("Telepon", MainActivity.NomorTelepon)
                                        .addFormDataPart("Latitute", latitude).addFormDataPart("Longitute", longitude).addFormDataPart("InputOleh", MainActivity.user_id).addFormDataPart("InputWaktu", mDate);

                                // setImage must run before AlatBukti is added. Its paths use the
                                // same index + 1 and timeMillis pattern that uploadImage later
                                // uses as Storage paths, so the posted list names the uploaded
                                // files.
                                setImage();
                                builder.addFormDataPart("AlatBukti", imageJsonI.toString());
                                // Only the first jumlahcalon slots are sent. Example: with 3
                                // candidates, parts Nilai1 to Nilai3 with their names and original
                                // photo URLs are added, and slots 4 and 5 are omitted.
                                for (int i = 0; i < jumlahcalon; i++) {
                                    if (i == 0) {
                                        builder.addFormDataPart("Nilai1", paslon01).addFormDataPart("NamaPaslon1", namacalon01).addFormDataPart("FotoPaslon1", fotocalon1ori);
                                    }
                                    if (i == 1) {
                                        builder.addFormDataPart("Nilai2", paslon02).addFormDataPart("NamaPaslon2", namacalon02).addFormDataPart("FotoPaslon2", fotocalon2ori);
                                    }
                                    if (i == 2) {
                                        builder.addFormDataPart("Nilai3", paslon03).addFormDataPart("NamaPaslon3", namacalon03).addFormDataPart("FotoPaslon3", fotocalon3ori);
                                    }
                                    if (i == 3) {
                                        builder.addFormDataPart("Nilai4", paslon04).addFormDataPart("NamaPaslon4", namacalon04).addFormDataPart("FotoPaslon4", fotocalon4ori);
                                    }
                                    if (i == 4) {
                                        builder.addFormDataPart("Nilai5", paslon05).addFormDataPart("NamaPaslon5", namacalon05).addFormDataPart("FotoPaslon5", fotocalon5ori);
                                    }
                                }
                                MultipartBody formBody = builder.build();

                                // The API key goes in the "Auth" header, and the endpoint is the
                                // configured base URL plus "a2ps2b".
                                Request request = new Request.Builder().header("Auth", MainActivity.gb.getAPIKey())
                                        .url(MainActivity.gb.getUrlAPI(getActivity()) + "a2ps2b").post(formBody).build();
                                // enqueue runs the request off the main thread, and these
                                // callbacks arrive on a background thread. Dialogs are therefore
                                // posted with runOnUiThread, and getActivity() is checked because
                                // the fragment may be gone.
                                mOkHttpClient.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, final IOException e) {
                                        pDialog.dismiss();
                                        if (getActivity() != null) {
                                            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        final String json = response.body().string();
                                        try {
                                            JSONObject el_json = new JSONObject(json);
                                            // The reply must be a JSON object with "status" and
                                            // "message". A missing key or non-JSON body falls into
                                            // the catch below.
                                            err_no = el_json.getString("status").toString();
                                            err_msg = el_json.getString("message").toString();
                                            if (err_no.equals("200")) {
                                                // With no photos, success is shown now. Otherwise
                                                // the upload success listener shows it after every
                                                // upload finishes.
                                                if (mPathitems.size() == 0) {
                                                    pDialog.dismiss();
                                                    if (getActivity() != null) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText("Berhasil!")
                                                                    .setContentText("Data anda berhasil disimpan :)").setConfirmText("OK").show();
                                                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                            mllbtnSubmit.setEnabled(false);
                                                        }
                                                    });
                                                    }
                                                }
                                                // uploadImage starts the uploads and rebuilds
                                                // imageJsonOff. Because it runs first, the local
                                                // record added next stores the uploaded file names,
                                                // flagged "0".
                                                uploadImage();
                                                String mDate = Utils.getCurrentTimeUsingDate();
                                                sqldb.delA2ps2b();
                                                sqldb.addA2ps2b(new A2ps2b(0, paslon01, paslon02, paslon03, paslon04, paslon05, sdpt, sdptb, sdpk, tphp,
                                                        ssuara_sah, ssuara_tidak_sah, ssahtidaksah, imageJsonOff.toString(), MainActivity.user_id, mDate, "", "", latitude,
                                                        longitude, "0"));
                                            } else {
                                                pDialog.dismiss();
                                                if (getActivity() != null) {
                                                    Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            pDialog.dismiss();
                                            if (getActivity() != null) {
                                                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                });
                            }
                        }).show();
            } else {
                // With no connection, the user is told and the local save path runs; it reads and
                // validates the fields again.
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                SubmitOffline();
            }
        }
    }

    /**
     * Checks every rule without stopping early, so each empty field gets its own error mark.
     * Values are the digit-only strings, so "0" passes and only empty fails. Candidate counts are
     * required only for the first jumlahcalon slots.
     */
    private boolean InputValidation() {
        boolean ret = true;

        if (TextUtils.isEmpty(sdpt)) {
            met_dpt.setError("Jumlah DPT harus diisi");
            ret = false;
        }

        if (TextUtils.isEmpty(sdptb)) {
            met_dptb.setError("Jumlah DPTB harus diisi");
            ret = false;
        }

        if (TextUtils.isEmpty(sdpk)) {
            met_dpk.setError("Jumlah DPTK harus diisi");
            ret = false;
        }

        if (TextUtils.isEmpty(tphp)) {
            met_tphp.setError("Jumlah TPHP harus diisi");
            ret = false;
        }

        if (TextUtils.isEmpty(ssuara_sah)) {
            met_suara_sah.setError("Jumlah suara sah harus diisi");
            ret = false;
        }

        if (TextUtils.isEmpty(ssuara_tidak_sah)) {
            met_suara_tidak_sah.setError("Jumlah suara tidak sah harus diisi");
            ret = false;
        }

        if (TextUtils.isEmpty(ssahtidaksah)) {
            met_sahtidaksah.setError("Jumlah suara sah dan tidak sah harus diisi");
            ret = false;
        }

        if (jumlahcalon == 5) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                ret = false;
            }

            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                ret = false;
            }

            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");
                ret = false;
            }

            if (TextUtils.isEmpty(paslon04)) {
                met_paslon04.setError("PASLON 04 harus diisi");
                ret = false;
            }

            if (TextUtils.isEmpty(paslon05)) {
                met_paslon05.setError("PASLON 05 harus diisi");
                ret = false;
            }
        }

        if (jumlahcalon == 4) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                ret = false;
            }

            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                ret = false;
            }

            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");
                ret = false;
            }

            if (TextUtils.isEmpty(paslon04)) {
                met_paslon04.setError("PASLON 04 harus diisi");
                ret = false;
            }
        }

        if (jumlahcalon == 3) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                ret = false;
            }

            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                ret = false;
            }

            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");
                ret = false;
            }
        }

        if (jumlahcalon == 2) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                ret = false;
            }

            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                ret = false;
            }
        }

        if (jumlahcalon == 1) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                ret = false;
            }
        }

        // More than 10 photos is an error.
        if (mPathitems.size() > 10) {
            if (mPathitems.size() > 10) {
                dialog("Pesan Kesalahan", "Foto " + getString(R.string.c1hasilkabkota) + " maksimal 10 foto");
                ret = false;
            }

        }

        // Zero photos triggers both this dialog and the "minimal 2" dialog below, since 0 is also
        // less than 2.
        if (mPathitems.size() == 0) {
            dialog("Pesan Kesalahan", "Belum mengambil foto " +  getString(R.string.c1hasilkabkota));
            ret = false;
        }

        // Exactly one photo fails only this check. Two to ten photos pass all photo checks.
        if (mPathitems.size() < 2) {
            dialog("Pesan Kesalahan", "Foto " + getString(R.string.c1hasilkabkota) + " minimal 2 foto");
            ret = false;
        }

        return ret;
    }

    /**
     * Rebuilds the photo grid from mItemList element 0, so callers must add an entry first. A new
     * adapter is set each time, with 3 columns.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();

        AdapterImage imageAdapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(),
                mMaxDisplay_Size, mTotal_Size);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, imageAdapter));
        recyclerView.invalidate();

        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // The spacing decoration is added only once, so repeated refreshes do not stack extra
        // gaps.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(
                new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));

        imageAdapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent pic) {
        super.onActivityResult(requestCode, resultCode, pic);

        switch (requestCode) {
            // Camera result: the captured file comes from the static field set by the capture
            // screen. It is appended with position currentOffset + 1, and the grid is rebuilt.
            // Example: with 2 photos and offset 2, the new photo gets position 3 and the offset
            // becomes 3.
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    mItemList.clear();
                    Pathitems.clear();
                    ItemImage itemImage = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(),CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    itemImage.setColumnSpan(1);
                    itemImage.setRowSpan(1);
                    itemImage.setPosition(currentOffset + 1 );
                    mPathitems.add(itemImage);

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            currentOffset = mPathitems.size();
                            ItemImageAdd mItemAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(mItemAdd);
                            InitializeValues();
                        }
                    });

                    countfoto++;
                }
                break;
            // Gallery result: each picked image is decoded, scaled and saved by bipmap, then
            // appended. A failed save yields an empty path, which is thrown and caught so that
            // item is skipped.
            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (pic != null && pic.getClipData() == null && pic.getData() != null) pic.setClipData(ClipData.newRawUri(null, pic.getData()));
                    if (pic != null && pic.getClipData() != null) {
                        mItemList.clear();
                        Pathitems.clear();
                        // countfoto grows for each item even when it is skipped, so the next file
                        // name number still advances. Example: count 2 saves
                        // AlatBukti3_<millis>.jpg, then AlatBukti4.
                        for (int i = 0; i < pic.getClipData().getItemCount(); i++) {
                            try {
                                String bipmap = bipmap(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), pic.getClipData().getItemAt(i).getUri()));
                                if (bipmap.isEmpty()) throw new IOException();
                                File f = new File(bipmap);
                                ItemImage itemImage = new ItemImage(i+1, bipmap,f.getName());
                                mPathitems.add(itemImage);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            countfoto++;
                        }
                    }

                    // Always rebuilds the grid from mPathitems, even when nothing new was added.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {


                            ItemImageAdd mItemAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(mItemAdd);

                            InitializeValues();
                        }
                    });
                }
                break;

            default:
                break;
        }

    }

    /**
     * Scales the bitmap down when it is larger than 1936 on either side, compresses it as JPEG at
     * quality 90, and writes it to the evidence folder under the app data directory. It also sets
     * the static capture file. Returns the absolute path, or "" if writing fails.
     */
    public String bipmap(Bitmap bitmap) {
        int imageHeight = bitmap.getHeight();
        int imageWidth = bitmap.getWidth();
        double ratioBitmap = (double) imageWidth / (double) imageHeight;

        // Passes width/height and height/width ratios. The two helpers each use one of them to
        // derive the side they do not cap.
        bitmap = getScaledBitmap(bitmap, imageWidth, imageHeight, ratioBitmap, (double)imageHeight/imageWidth, 1936, 1936);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File wallpaperDirectory = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            // The name uses countfoto + 1 and the view's timeMillis, so files picked together get
            // distinct numbers.
            File f = new File(wallpaperDirectory, "/AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // The file is handed to the media scanner as image/jpeg after writing.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }

            CaptureAlatBuktiAaps5b.fileaaps5b = new File(f.getPath());
            return f.getAbsolutePath();

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Leaves the bitmap unchanged unless a side exceeds the limit. For example, 1000x800 is
     * returned as is. Landscape images scale from the width; portrait and square images scale from
     * the height.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int originalWidthBitmap,
                                          int originalHeightBitmap, double ratioBitmap, double ratioBitmap2, int finalHeight, int finalWidth) {
        if (originalWidthBitmap > finalWidth || originalHeightBitmap > finalHeight) {
            if (originalWidthBitmap > originalHeightBitmap) {
                bitmap = scaleDeminsFromWidth(bitmap, finalWidth, originalWidthBitmap, ratioBitmap2);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, finalHeight, originalHeightBitmap, ratioBitmap);
            }
        }
        return bitmap;
    }

    /**
     * k is the new height and l the width, with ratioBitmap being width/height. Example: 3000x4000
     * (w x h) gives k = min(1936, 2200) = 1936 and l = 1452. 1500x2000 gives k = min(1936, 1100) =
     * 1100 and l = 825.
     */
    private static Bitmap scaleDeminsFromHeight (Bitmap bitmap, int finalHeight, int originalHeightBitmap, double ratioBitmap) {
        int k = (int) Math.min(finalHeight, originalHeightBitmap * 0.55);
        int l = (int) (k * ratioBitmap);
        return Bitmap.createScaledBitmap(bitmap, l, k, true);
    }

    private static Bitmap scaleDeminsFromWidth (Bitmap bitmap, int finalWidth, int originalWidthBitmap, double ratioBitmap) {
        // Here k becomes the new width and l the new height, with ratioBitmap being height/width.
        // Example: 4000x3000 gives k = min(1936, 3000) = 1936 and l = 1936 * 0.75 = 1452. For
        // 2000x1500, k = min(1936, 1500) = 1500 and l = 1125.
        int k = (int) Math.min(finalWidth, originalWidthBitmap * 0.75);
        int l = (int) (k * ratioBitmap);
        return Bitmap.createScaledBitmap(bitmap, k, l, true);
    }

    /**
     * Keeps, in list order, the file names of photos whose files still exist. Missing files are
     * left out of the stored list.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            File photoFile = new File(mPathitems.get(i).getImagePath());
            if (photoFile.exists()) {
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }

    /**
     * Uploads each existing photo to a Storage path built from index + 1 and timeMillis, not from
     * its local name. The name is added to imageJsonOff before the upload starts, so the array
     * length equals the number of uploads started.
     */
    private void uploadImage() {
        jmlfotoupload = 0;
        imageJsonOff = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            File photoFile = new File(mPathitems.get(i).getImagePath());
            if (photoFile.exists()) {
                Uri file = Uri.fromFile(new File(mPathitems.get(i).getImagePath()));
                imageJsonOff.put(mPathitems.get(i).getImageName());
                StorageReference riversRef = storageReference.child(MainActivity.AlatBukti + "D1B/" + MainActivity.PathLevel + "/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg");

                riversRef.putFile(file).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Posted through a Handler created in the listener, which runs on the main
                        // thread, so the counter and dialog update happen there.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Success listeners are delivered on the main thread, so this
                                // counter is only changed there. The success dialog appears only
                                // once the number of finished uploads equals the number of photos
                                // sent. A failed upload keeps the count below that total.
                                jmlfotoupload++;
                                if (imageJsonOff.length() == jmlfotoupload) {
                                    pDialog.dismiss();
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText("Berhasil!")
                                                    .setContentText("Data anda berhasil disimpan :)").setConfirmText("OK").show();
                                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                            mllbtnSubmit.setEnabled(false);
                                        }
                                    });
                                }
                                // A snackbar is shown after each successful upload, not only the
                                // last one.
                                Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // A failed upload dismisses the progress dialog and shows "Failed"
                                // for that file.
                                pDialog.dismiss();
                                Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    // The progress callback reads the byte counts without using them.
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        taskSnapshot.getBytesTransferred();
                        taskSnapshot.getTotalByteCount();
                    }
                });
            }
        }
    }

    /**
     * Builds one Storage path per mPathitems entry, indexed from 1, without checking that the file
     * exists.
     */
    private void setImage() {
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti + "D1B/" + MainActivity.PathLevel + "/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so only the list action from menu_list is shown, with its icon
        // tinted red.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The list action opens the history screen with a slide transition. true is returned for every
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_list) {
            startActivity(new Intent(getActivity(), HistoryA2ps2bActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return true;
    }

    /**
     * Rewrites a numeric field with '.' thousands grouping on every change. It keeps the caret the
     * same distance from the end of the text, and detaches itself while rewriting so its own
     * setText does not re-enter it.
     */
    private class CurrencyTextWatcher implements TextWatcher {
        private final EditText currency;
        private boolean deletingDecimalPoint;
        /**
         * index is the caret's distance from the end, and current is the last text this watcher
         * wrote.
         */
        private int index = 0;
        private String current = "";
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText editText) {
            this.currency = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            isChangeZero = false;
            if(after > 0) {
                // When inserting, the distance is measured from the edit start; when deleting, one
                // less. Example: typing at the end of "1234" gives index 0, which keeps the caret
                // at the end.
                index = s.length() - (start);
            } else {
                index = s.length() - (start) - 1;
            }

            // Set when the removed character is '.'. afterTextChanged then also removes the digit
            // before it. Example: deleting the '.' of "1.234" gives index 3; the "1" is then
            // removed, leaving "234".
            if(count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // Deleting the only character, with nothing inserted, resets the field to "0".
            // Example: deleting the only digit of "5" leaves "0"; deleting the leading 1 of
            // "1.234" leaves "234".
            if(start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e("A2ps2bActivity", "EMPTY");
                isChangeZero = true;
            }

        }

        @Override
        public synchronized void afterTextChanged(Editable s) {
            // Text equal to the last formatted output is ignored, which also stops the rewrite
            // below from looping.
            if(!s.toString().equals(current)) {
                currency.removeTextChangedListener(this);

                if(deletingDecimalPoint) {
                    s.delete(s.length() - index - 1, s.length() - index);
                }

                // '$', ',' and '.' are all removed, so a typed decimal comma is dropped. For
                // example, "12,5" becomes "125". parsed is only used for logging.
                String cleanString = s.toString().replaceAll("[$,.]", "");
                double parsed = 0;
                if(cleanString != null && cleanString.length() > 0) {
                     parsed = Double.parseDouble(cleanString);
                }

                String formatted;

                // The single-character delete case writes "0" and puts the caret at the end.
                // current is not updated here.
                if(isChangeZero) {
                    formatted = "0";
                    currency.setText(formatted);
                    int end = currency.getText().length();
                    currency.setSelection(end);
                    isChangeZero = false;
                } else {
                    // An empty result stays empty instead of being formatted.
                    if (!cleanString.equals("")) {
                        formatted = formatDecimalSeparator(cleanString);
                    } else {
                        formatted = cleanString;
                    }

                    Log.e("A2ps2bActivity", "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);

                    current = formatted;
                    currency.setText(formatted);
                    // If the distance from the end is larger than the new text, the caret goes to
                    // the end. Otherwise it sits at length minus index. Example: "1234" becomes
                    // "1.234" with index 0, so the caret goes to position 5.
                    if(index > formatted.length()) {
                        currency.setSelection(formatted.length());
                    } else {
                        currency.setSelection(formatted.length() - index);
                    }
                }

                currency.addTextChangedListener(this);
            }
        }

        /**
         * Formats with '.' as the grouping separator and ',' as the decimal separator. Example:
         * "1234567" becomes "1.234.567". The value is parsed as a double first.
         */
        public String formatDecimalSeparator(String value) {
            DecimalFormat formatter = new DecimalFormat("###,###.##");
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
            otherSymbols.setDecimalSeparator(',');
            otherSymbols.setGroupingSeparator('.');
            formatter.setDecimalFormatSymbols(otherSymbols);
            return formatter.format(Double.parseDouble(value));
        }


    }
}
