/*
 * Collects one form of vote counts and photos for up to four paslon slots, then either posts it to
 * a REST endpoint and uploads the photos to Firebase Storage, or stores it in local SQLite when
 * offline. onCreateView restores draft text from the "pilgub" SharedPreferences, attaches
 * formatting and summing watchers, reloads any stored record, applies the input date window and
 * fills the slots from SQLite. onStop writes the drafts back. Photos from the camera activity or
 * the gallery build up in mPathitems, which validation, the grid and both submit paths read. On
 * the online path setImage names the remote photo paths before the POST, and uploadImage writes to
 * those same names after a "200" reply.
 */
package com.evlarex.siwaslu2020.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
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
import com.evlarex.siwaslu2020.history.HistoryAaps5aActivity;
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

import static android.app.Activity.RESULT_OK;
import static android.content.Context.MODE_PRIVATE;
import static cn.pedant.SweetAlert.SweetAlertDialog.ERROR_TYPE;
import static cn.pedant.SweetAlert.SweetAlertDialog.PROGRESS_TYPE;
import static cn.pedant.SweetAlert.SweetAlertDialog.SUCCESS_TYPE;
import static cn.pedant.SweetAlert.SweetAlertDialog.WARNING_TYPE;

/**
 * Fragment whose fields carry all form state between the lifecycle methods, the text watchers, the
 * dialogs and the OkHttp and Firebase callbacks, so a callback that runs later reads whatever the
 * fields hold at that moment. Two fields drive most other methods. jumlahcalon decides how many
 * slots are shown, validated and sent. mPathitems holds every attached photo.
 */
public class GubernurActivity extends Fragment {

    public static final String TAG = "Aaps5aActivity";
    /**
     * onActivityResult uses these request codes to tell a result from the capture activity apart
     * from a gallery pick, so the two values must stay distinct.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private String error_pesan = "";
    /**
     * Reset to "0" at the start of each Submit call.
     */
    private String error_code = "0";


    private ProgressDialog mProgressDialog;
    SQLiteHelper sqldb;
    private ConnectionDetector cd;
    /**
     * Shared progress dialog built once in onCreateView. The confirm handlers show it, and the
     * network, upload and loading code dismisses it.
     */
    SweetAlertDialog pDialog;

    /**
     * Set once per created view from the current clock. Every photo file name and remote photo
     * path of the session ends with it, which is how setImage and uploadImage arrive at matching
     * names.
     */
    String timeMillis, today;
    View rootView;
    /**
     * Draft store that keeps each field's text under an "et_" key. onCreateView reads it, onStop
     * writes it, and a successful save blanks it.
     */
    SharedPreferences gubval;

    EditText met_dpt, met_dptb, met_dpk, met_tphp, met_suara_sah, met_suara_tidak_sah, met_sahtidaksah;
    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04;
    RelativeLayout mrlTakeFullBodyPhoto, mrlnodata;
    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    /**
     * Both stay "0" unless GPSTracker reports it can get a location when a submit is confirmed.
     * They are sent and stored as strings, e.g. "-6.2".
     */
    String latitude = "0", longitude = "0";
    GPSTracker gps;
    TextView mtvMessageAll, mtvNamapaslon01, mtvNamapaslon02, mtvNamapaslon03, mtvNamapaslon04, mtvOffline, mtvOffline1, mtvAliaspaslon01, mtvAliaspaslon02, mtvAliaspaslon03, mtvAliaspaslon04;
    private String err_no, err_msg;
    String tglmulai, tglselesai;
    NestedScrollView mnvGub;
    /**
     * Original picture URLs per slot. They are sent as the FotoPaslonN form parts and are the
     * source for re-downloading a slot picture whose local file is missing.
     */
    String fotoori, fotocalon1ori, fotocalon2ori, fotocalon3ori, fotocalon4ori;

    String paslon01, paslon02, paslon03, paslon04;
    /**
     * Field text with every "." removed. Submit or SubmitOffline fills these right before
     * InputValidation reads them, e.g. "12.345" becomes "12345".
     */
    String sdpt, sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah;
    String foto;
    String namacalon01, namacalon02, namacalon03, namacalon04;
    String aliascalon01, aliascalon02, aliascalon03, aliascalon04;
    String fotocalon1, fotocalon2, fotocalon3, fotocalon4;
    LinearLayout mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04;
    ImageView mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04;
    private AsymmetricRecyclerView recyclerView;
    AddFormAdapter mAdapter;
    /**
     * Running photo count. bipmap names the next gallery file AlatBukti(countfoto +
     * 1)_timeMillis.jpg, and the capture activity receives the count as a string extra, so it must
     * rise after each photo to keep names unique. aaps5aoffline also adds one per restored photo.
     */
    int countfoto = 0;
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * InitializeValues builds the grid only from element 0 of this list, a wrapper around
     * mPathitems that the camera, gallery and restore paths replace after each change.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Every attached photo in the order added. InputValidation requires 2 to 10 entries, and
     * setImage, ImageOff and uploadImage walk it by index.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Grows by mPathitems.size() on camera results and on restore. New camera and gallery items
     * get position currentOffset + 8.
     */
    int currentOffset = 0;
    /**
     * Passed to AdapterImage as its display limit, together with mTotal_Size.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    FirebaseStorage storage;
    StorageReference storageReference;
    List<String> filefotoarr = new ArrayList<>();
    /**
     * Number of rows read into slots. onCreateView sets it to 0, and loadGubernurLocal raises it
     * once per row. Validation and the per-slot form parts use it: with 2 rows only paslon fields
     * 01 and 02 are required and sent.
     */
    int jumlahcalon = 0;
    /**
     * Count of finished uploads in the current uploadImage run. It is compared with
     * imageJsonOff.length() to detect that all uploads are done.
     */
    int jmlfotoupload;
    /**
     * Remote photo paths built by setImage and sent as the AlatBukti form part.
     */
    JSONArray imageJsonI = new JSONArray();
    /**
     * Local photo file names, kept in the SQLite record as a JSON array string. ImageOff and
     * uploadImage rebuild it.
     */
    JSONArray imageJsonOff = new JSONArray();

    /**
     * The steps run in a fixed order. Views are bound, drafts restored and watchers attached. Then
     * aaps5aoffline overwrites the fields with a stored record, the date window may replace the
     * submit handler, and loadGubernurLocal fills the slots last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView     = inflater.inflate(R.layout.activity_gubernur, container, false);
        setHasOptionsMenu(true);

        cd              = new ConnectionDetector(getActivity());
        sqldb           = new SQLiteHelper(getActivity());
        storage         = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        // Created here but shown only after a submit is confirmed. The loaders dismiss it without
        // showing it first, and Dialog.dismiss on a dialog that is not showing has no effect.
        pDialog = new SweetAlertDialog(getActivity(), PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");
        countfoto = 0;
        jumlahcalon = 0;
        // Same preferences file that onStop, SubmitOffline and Submit write to.
        gubval = getActivity().getSharedPreferences("pilgub", MODE_PRIVATE);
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
        met_paslon01 = (EditText)rootView.findViewById(R.id.et_paslon01);

        mllpaslon02 = (LinearLayout) rootView.findViewById(R.id.llpaslon02);
        mivpaslon02 = (ImageView) rootView.findViewById(R.id.ivpaslon02);
        mtvNamapaslon02 = (TextView) rootView.findViewById(R.id.tvNamapaslon02);
        mtvAliaspaslon02 = (TextView) rootView.findViewById(R.id.tvAliaspaslon02);
        met_paslon02 = (EditText)rootView.findViewById(R.id.et_paslon02);

        mllpaslon03 = (LinearLayout) rootView.findViewById(R.id.llpaslon03);
        mivpaslon03 = (ImageView) rootView.findViewById(R.id.ivpaslon03);
        mtvNamapaslon03 = (TextView) rootView.findViewById(R.id.tvNamapaslon03);
        mtvAliaspaslon03 = (TextView) rootView.findViewById(R.id.tvAliaspaslon03);
        met_paslon03 = (EditText)rootView.findViewById(R.id.et_paslon03);

        mllpaslon04 = (LinearLayout) rootView.findViewById(R.id.llpaslon04);
        mivpaslon04 = (ImageView) rootView.findViewById(R.id.ivpaslon04);
        mtvNamapaslon04 = (TextView) rootView.findViewById(R.id.tvNamapaslon04);
        mtvAliaspaslon04 = (TextView) rootView.findViewById(R.id.tvAliaspaslon04);
        met_paslon04 = (EditText)rootView.findViewById(R.id.et_paslon04);

        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mtvMessageAll = (TextView) rootView.findViewById(R.id.tvMessageAll);
        mtvOffline = (TextView)rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = (TextView)rootView.findViewById(R.id.tvOffline1);
        mnvGub = (NestedScrollView)rootView.findViewById(R.id.nvGub);
        mrlnodata = (RelativeLayout) rootView.findViewById(R.id.rlnodata);
        recyclerView = (AsymmetricRecyclerView) rootView.findViewById(R.id.recyclerView);




        // Drafts are restored before any watcher is attached. The text is shown exactly as saved,
        // and no formatting, TPHP sum or combined sum runs for it.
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

        // The branch is chosen at click time from cd.isConnectingToInternet(), so the same button
        // saves locally or posts depending on connectivity at that moment. The date-window checks
        // below may replace this listener.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    Submit();
                }else{
                    SubmitOffline();
                }
            }
        });

        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });

        // Formatting watchers are attached first. Android calls every watcher's onTextChanged
        // before any afterTextChanged, so the sum watchers below see the edited text before it is
        // reformatted, which is why they strip dots themselves.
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
        // TPHP is kept as the sum of DPT, DPTB and DPK
        met_dpt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The other two fields are read as currently shown, with grouping dots removed and
                // empty text taken as 0. Example: DPT typed to "1.200", DPTB "30" and DPK empty
                // give 1200 + 30 + 0 = 1230, which goes through MainActivity.nominal into TPHP.
                // That setText also runs TPHP's own formatting watcher. After dots are removed,
                // Long.valueOf needs digits only.
                System.out.println("Text ["+s+"]");
                String DPTB,DPK,jDPTB,jDPK;
                Long INTDPT,INTDPTB,INTDPK;
                jDPTB = met_dptb.getText().toString();
                jDPK = met_dpk.getText().toString();
                DPTB = jDPTB.replace(".","");
                DPK = jDPK.replace(".","");
                String SNilai = s.toString().replace(".","");

                if(DPTB.equals("")){DPTB = "0";}
                if(DPK.equals("")){DPK = "0";}

                if(!SNilai.equals("")){
                    INTDPT = Long.valueOf(SNilai.toString());
                }else{
                    INTDPT = Long.valueOf("0");
                }

                INTDPTB = Long.valueOf(DPTB);
                INTDPK = Long.valueOf(DPK);

                Long Nilai = INTDPT + INTDPTB + INTDPK;
                met_tphp.setText(MainActivity.nominal(Long.toString(Nilai)));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        met_dptb.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same sum as the DPT watcher, with DPTB taken from the edited text and DPT and
                // DPK read from their fields. For DPT "1.200", DPTB "45" and DPK "5" the result is
                // 1250.
                System.out.println("Text ["+s+"]");
                String DPT,DPK,jDPT,jDPK;
                Long INTDPT,INTDPTB,INTDPK;
                jDPT = met_dpt.getText().toString();
                jDPK = met_dpk.getText().toString();
                DPT = jDPT.replace(".","");
                DPK = jDPK.replace(".","");
                String SNilai = s.toString().replace(".","");
                if(DPT.equals("")){DPT = "0";}
                if(DPK.equals("")){DPK = "0";}

                if(!SNilai.equals("")){
                    INTDPTB = Long.valueOf(SNilai.toString());
                }else{
                    INTDPTB = Long.valueOf("0");
                }
                INTDPT = Long.valueOf(DPT);
                INTDPK = Long.valueOf(DPK);
                Long Nilai = INTDPT + INTDPTB + INTDPK;
                met_tphp.setText(MainActivity.nominal(Long.toString(Nilai)));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        met_dpk.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same sum again, with DPK taken from the edited text. Clearing DPK to "" counts
                // it as 0, so TPHP falls back to DPT + DPTB.
                System.out.println("Text ["+s+"]");
                String DPT,DPTB,jDPT,jDPTB;
                Long INTDPT,INTDPTB,INTDPK;
                jDPT = met_dpt.getText().toString();
                jDPTB = met_dptb.getText().toString();
                DPT = jDPT.replace(".","");
                DPTB = jDPTB.replace(".","");

                String SNilai = s.toString().replace(".","");
                if(DPT.equals("")){DPT = "0";}
                if(DPTB.equals("")){DPTB = "0";}

                if(!SNilai.equals("")){
                    INTDPK = Long.valueOf(SNilai.toString());
                }else{
                    INTDPK = Long.valueOf("0");
                }
                INTDPT = Long.valueOf(DPT);
                INTDPTB = Long.valueOf(DPTB);
                Long Nilai = INTDPT + INTDPTB + INTDPK;
                met_tphp.setText(MainActivity.nominal(Long.toString(Nilai)));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The combined field is kept as valid votes plus invalid votes. For example, suara sah
        // "250" and tidak sah "12" give 262.
        met_suara_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Dots are stripped and empty text counts as 0 on both sides. The edited text is
                // the valid count, and the invalid count is read from its field. Valid "1.250"
                // with invalid "" gives 1250 + 0 = 1250.
                System.out.println("Text ["+s+"]");
                String TIDAKSAH,jTIDAKSAH;
                Long INTTIDAKSAH,INTSAH;
                jTIDAKSAH = met_suara_tidak_sah.getText().toString();
                TIDAKSAH = jTIDAKSAH.replace(".","");

                String SNilai = s.toString().replace(".","");
                if(TIDAKSAH.equals("")){TIDAKSAH = "0";}

                if(!SNilai.equals("")){
                    INTSAH = Long.valueOf(SNilai.toString());
                }else{
                    INTSAH = Long.valueOf("0");
                }
                INTTIDAKSAH = Long.valueOf(TIDAKSAH);

                Long Nilai = INTSAH + INTTIDAKSAH;
                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(Nilai)));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the valid-count watcher: the edited text is the invalid count, and the
                // valid count comes from its field. Invalid "3" with valid "1.250" gives 3 + 1250
                // = 1253, written through MainActivity.nominal.
                System.out.println("Text ["+s+"]");
                String SAH,jSAH;
                Long INTSAH,INTTIDAKSAH;
                jSAH = met_suara_sah.getText().toString();
                SAH = jSAH.replace(".","");

                String SNilai = s.toString().replace(".","");
                if(SAH.equals("")){SAH = "0";}

                if(!SNilai.equals("")){
                    INTTIDAKSAH = Long.valueOf(SNilai.toString());
                }else{
                    INTTIDAKSAH = Long.valueOf("0");
                }
                INTSAH = Long.valueOf(SAH);

                Long Nilai = INTTIDAKSAH + INTSAH;
                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(Nilai)));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after the watchers are attached, so restoring a stored record fires them. DPT, DPTB
        // and DPK are set before TPHP, and the valid and invalid counts before the combined field,
        // so the stored totals overwrite the sums the watchers just wrote.
        aaps5aoffline();
        // Date window for form "5a" at the user's level. The checks apply only when the first
        // access row has validation "1". Each failing check shows a message and swaps the submit
        // listener for an error dialog. When both fail, the second check's text and listener
        // remain.
        List<MenuAkses> CMA = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5a");
        if(CMA.size()!=0) {
            tglmulai = CMA.get(0).gettglmulai();
            tglselesai = CMA.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            if(CMA.get(0).getvalidasi().equals("1")){
                if (Utils.compareDates(today, tglmulai) == false) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal "+tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(getActivity(),ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal "+tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }

                if (Utils.compareDates(today, tglselesai) == true) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(getActivity(),ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }

        // Runs last, so jumlahcalon already holds the slot count before any submit can happen.
        loadGubernurLocal();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences gubv = getActivity().getSharedPreferences("pilgub", MODE_PRIVATE);
        if (met_paslon01.getText() != null) {
            SharedPreferences.Editor ed = gubv.edit();
            ed.putString("et_paslon01", met_paslon01.getText().toString());
            ed.commit();
        }

        if (met_paslon02.getText() != null) {
            SharedPreferences.Editor ed = gubv.edit();
            ed.putString("et_paslon02", met_paslon02.getText().toString());
            ed.commit();
        }

        if (met_paslon03.getText() != null) {
            SharedPreferences.Editor ed = gubv.edit();
            ed.putString("et_paslon03", met_paslon03.getText().toString());
            ed.commit();
        }

        if (met_paslon04.getText() != null) {
            SharedPreferences.Editor ed = gubv.edit();
            ed.putString("et_paslon04", met_paslon04.getText().toString());
            ed.commit();
        }

        if (met_dpt.getText() != null) {
            SharedPreferences.Editor ed = gubv.edit();
            ed.putString("et_dpt", met_dpt.getText().toString());
            ed.commit();
        }
        if (met_dptb.getText() != null) {
            SharedPreferences.Editor ed = gubv.edit();
            ed.putString("et_dptb", met_dptb.getText().toString());
            ed.commit();
        }
        if (met_dpk.getText() != null) {
            SharedPreferences.Editor ed = gubv.edit();
            ed.putString("et_dpk", met_dpk.getText().toString());
            ed.commit();
        }
        if (met_tphp.getText() != null) {
            SharedPreferences.Editor ed = gubv.edit();
            ed.putString("et_tphp",met_tphp.getText().toString());
            ed.commit();
        }
        if (met_suara_sah.getText() != null) {
            SharedPreferences.Editor ed = gubv.edit();
            ed.putString("et_suara_sah",met_suara_sah.getText().toString());
            ed.commit();
        }

        if (met_suara_tidak_sah.getText() != null) {
            SharedPreferences.Editor ed = gubv.edit();
            ed.putString("et_suara_tidak_sah",met_suara_tidak_sah.getText().toString());
            ed.commit();
        }

        if (met_sahtidaksah.getText() != null) {
            SharedPreferences.Editor ed = gubv.edit();
            ed.putString("et_sahtidaksah",met_sahtidaksah.getText().toString());
            ed.commit();
        }


    }

    /**
     * Keeps a field's digits grouped with "." separators as the user types, e.g. "1234567" shows
     * as "1.234.567". beforeTextChanged records the cursor's distance from the end and whether a
     * separator is being deleted. afterTextChanged strips separators, reformats and puts the
     * cursor back the same distance from the end.
     */
    private class CurrencyTextWatcher implements TextWatcher {

        /**
         * Last text this watcher wrote. afterTextChanged does nothing when the field already
         * equals it, which stops the watcher from reprocessing its own output.
         */
        private String current = "";
        private boolean deletingDecimalPoint;
        /**
         * Cursor distance from the end of the text, measured before the edit so it still holds
         * after separators are added or removed.
         */
        private int index;
        /**
         * Set when the only character is deleted, so that afterTextChanged writes "0" instead of
         * leaving the field empty.
         */
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;
        private final EditText currency;

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // Examples in "1.234". Typing a digit at the end has start 5 and after 1, so index is
            // 5 - 5 = 0 and the cursor returns to the end. Deleting the last digit has start 4,
            // count 1 and after 0, so index is 5 - 4 - 1 = 0.
            isChangeZero = false;
            if (after > 0)
                index = s.length() - start;
            else
                index = s.length() - start - 1;

            // Example: backspace over the dot in "1.234" (start 1, count 1) sets this flag and
            // index 5 - 1 - 1 = 3. afterTextChanged then deletes range 0..1 of "1234", leaving
            // "234". Removing only the separator would be undone, since "1234" reformats to
            // "1.234".
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // Deleting the only character with nothing typed in its place turns the field into
            // "0". Deleting the first of several characters keeps the rest.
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
                // Removing the watcher first keeps the setText calls below from re-entering this
                // method. It is added back at the end.
                currency.removeTextChangedListener(this);

                if (deletingDecimalPoint) {
                    s.delete(s.length() - index - 1, s.length() - index);
                }


                // Removes "$", "," and "." so only digits remain. parsed is used only in the log
                // line.
                String cleanString = s.toString().replaceAll("[$,.]", "");

                double parsed = 0.0;
                if (cleanString != null && cleanString.length() > 0) {
                    parsed = Double.parseDouble(cleanString);
                }

                // Writes "0" with the cursor at its end, then clears the flag so the next edit
                // formats normally.
                if (isChangeZero) {
                    currency.setText("0");
                    int textlen = currency.getText().length();
                    currency.setSelection(textlen);
                    isChangeZero = false;
                } else {
                    String formatted = "";

                    // An empty clean string leaves the field blank instead of formatting, e.g.
                    // after selecting and deleting all of "12".
                    if (!cleanString.equals("")) {
                        formatted = formatDecimalSeparator(cleanString);
                    }

                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);

                    current = formatted;
                    currency.setText(formatted);
                    // Puts the cursor index characters from the end. For "12.345" with index 3 it
                    // lands at 6 - 3 = 3, right after "12.". When index exceeds the new length,
                    // the difference would be negative, so the cursor goes to the end instead.
                    if (index > formatted.length()) {
                        currency.setSelection(formatted.length());
                    } else {
                        currency.setSelection(formatted.length() - index);
                    }
                }

                // Re-registers so the next user edit is formatted.
                currency.addTextChangedListener(this);
            }
        }

        /**
         * Formats a digits-only string with "." grouping and "," decimal separators. The input
         * carries no separator, so no decimal part appears, e.g. "1000000" becomes "1.000.000".
         * The value passes through a double, which holds whole numbers exactly only up to 2^53.
         */
        public String formatDecimalSeparator(String text) {

            DecimalFormat df2 = new DecimalFormat("###,###.##");
            DecimalFormatSymbols sym = new DecimalFormatSymbols();
            sym.setDecimalSeparator(',');
            sym.setGroupingSeparator('.');
            df2.setDecimalFormatSymbols(sym);

            String formated = df2.format(Double.parseDouble(text));

            return formated;
        }
    }


    /**
     * Reads the whole asset with a single read into a buffer sized by available(), then decodes it
     * as UTF-8. Returns null when opening or reading throws IOException.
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

    /**
     * Starts an asynchronous Firebase Storage download of the URL into <files
     * parent>/<gb.getDir()>/<idprovinsi>/filename, creating the folder first. Both listeners are
     * empty, so callers learn nothing of the outcome, and the caller keeps showing the picture
     * from its URL meanwhile.
     */
    private void saveImageGub(String url,String filename){
        File filephoto = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.idprovinsi);
        if (!filephoto.exists()) {
            filephoto.mkdirs();
        }

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference httpsReference = storage.getReferenceFromUrl(url);
        Log.d("httpsReference",httpsReference.getPath());
        File finalfile = new File(filephoto + "/" + filename);

        httpsReference.getFile(finalfile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
            }
        });
    }

    /**
     * Decodes "%2F" to "/" and keeps the text after the last "/", cutting at "?" and then "#". For
     * "a%2Fb%2Fpic.jpg?alt=media" it returns "pic.jpg".
     */
    public static String getFileNameFromUrl(String url) {
        String newurl = url.replaceAll("%2F","/");
        return newurl.substring(newurl.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }

    /**
     * Reads this province's rows and assigns the first four to slots 01-04 by the running count
     * jumlahcalon. A fifth row still raises the count but fills no slot. This is called from
     * onCreateView on the main thread, where runOnUiThread runs its runnable at once, so each
     * runnable reads the foto and fotoori of the row just read.
     */
    private void loadGubernurLocal() {
        List<Gubernur> CG = sqldb.getGubernurByProvinsi(MainActivity.idprovinsi);
        for (int i=0; i<CG.size(); i++)
        {
            foto = CG.get(i).getFoto();
            fotoori = CG.get(i).getFotoOri();
            if(jumlahcalon==0){
                namacalon01  = CG.get(i).getNama();
                // Alias text "null" is shown as empty. The same rule applies to every slot.
                aliascalon01 = CG.get(i).getAlias().equals("null") ? "" : CG.get(i).getAlias();
                fotocalon1 = foto;
                fotocalon1ori = fotoori;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Slot 01 treats the picture as a local file when its path contains
                        // gb.getPackageName(), while slots 02-04 test gb.getDir() instead. A local
                        // path whose file is gone starts a download from the stored original URL
                        // and shows the picture from that URL. Any other value is loaded directly
                        // by Picasso with the no_calon placeholder.
                        if(fotocalon1.indexOf(MainActivity.gb.getPackageName()) != -1) {
                            File target =  new File(foto);
                            if(target.exists()){
                                Picasso.with(getActivity())
                                        .load(target)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon01);
                            }else{
                                String filename = getFileNameFromUrl(foto);
                                saveImageGub(fotoori,filename);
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

            }else if(jumlahcalon==1){
                namacalon02  = CG.get(i).getNama();
                aliascalon02 = CG.get(i).getAlias().equals("null") ? "" : CG.get(i).getAlias();
                fotocalon2 = foto;
                fotocalon2ori = fotoori;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon2.indexOf(MainActivity.gb.getDir()) != -1) {
                            File target =  new File(foto);
                            if(target.exists()){
                                Picasso.with(getActivity())
                                        .load(target)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon02);
                            }else{
                                String filename = getFileNameFromUrl(foto);
                                saveImageGub(fotoori,filename);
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
            }else if(jumlahcalon==2){
                namacalon03  = CG.get(i).getNama();
                aliascalon03 = CG.get(i).getAlias().equals("null") ? "" : CG.get(i).getAlias();
                fotocalon3 = foto;
                fotocalon3ori = fotoori;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon3.indexOf(MainActivity.gb.getDir()) != -1) {
                            File target =  new File(foto);
                            if(target.exists()){
                                Picasso.with(getActivity())
                                        .load(target)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon03);
                            }else{
                                String filename = getFileNameFromUrl(foto);
                                saveImageGub(fotoori,filename);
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
            }else if(jumlahcalon==3){
                namacalon04  = CG.get(i).getNama();
                aliascalon04 = CG.get(i).getAlias().equals("null") ? "" : CG.get(i).getAlias();
                fotocalon4 = foto;
                fotocalon4ori = fotoori;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(fotocalon4.indexOf(MainActivity.gb.getDir()) != -1) {
                            File target =  new File(foto);
                            if(target.exists()){
                                Picasso.with(getActivity())
                                        .load(target)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon04);
                            }else{
                                String filename = getFileNameFromUrl(foto);
                                saveImageGub(fotoori,filename);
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
            // Raised once per row, including rows past the fourth.
            jumlahcalon++;

            // After each row, the visible slots match the count so far, each showing name and
            // alias. With 3 rows, slot 01 appears after the first, 02 after the second and 03
            // after the third. Once any row exists, the empty-state layout is hidden.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    if(jumlahcalon!=0){
                        mrlnodata.setVisibility(View.GONE);
                    }else{
                        mnvGub.setVisibility(View.GONE);
                    }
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
                }
            });

        }
        // With no rows the loop never runs, so the form's scroll view is hidden here instead.
        if(jumlahcalon==0) {
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Network counterpart of loadGubernurLocal: a GET to the "gubernur" endpoint for idprovinsi
     * with the Auth header, handled on OkHttp's callback thread. A status "200" reply fills slots
     * 01-04 by array index and raises jumlahcalon per element. Slot visibility then follows the
     * array length, which matches only lengths 1 to 4. Other statuses show the server message, and
     * a parse error only dismisses the dialog.
     */
    private void loadGubernur(){
        if(cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("Auth",MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity())+"gubernur?Provinsi="+MainActivity.idprovinsi)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    if (getActivity() != null && getActivity() != null) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String jsonData = response.body().string();

                    try {
                        JSONObject Jobject = new JSONObject(jsonData);
                        err_no = Jobject.getString("status").toString();
                        err_msg = Jobject.getString("message").toString();

                        if (err_no.equals("200")) {
                            JSONArray Jarray = Jobject.getJSONArray("data");
                            for (int i = 0; i < Jarray.length(); i++) {
                                JSONObject Jasonobject = null;
                                Jasonobject = Jarray.getJSONObject(i);
                                foto   = Jasonobject.get("Foto").toString();
                                if(i==0){
                                    namacalon01 = Jasonobject.get("Nama").toString();
                                    // isNull is true both for a missing key and for JSON null, so
                                    // either gives an empty alias.
                                    aliascalon01 = Jasonobject.isNull("Alias") ? "" : Jasonobject.get("Alias").toString();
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
                                }else if(i==1){
                                    fotocalon2 = foto;
                                    namacalon02 = Jasonobject.get("Nama").toString();
                                    aliascalon02 = Jasonobject.isNull("Alias") ? "" : Jasonobject.get("Alias").toString();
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
                                }else if(i==2){
                                    fotocalon3 = foto;
                                    namacalon03 = Jasonobject.get("Nama").toString();
                                    aliascalon03 = Jasonobject.isNull("Alias") ? "" : Jasonobject.get("Alias").toString();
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
                                }else if(i==3){
                                    fotocalon4 = foto;
                                    namacalon04 = Jasonobject.get("Nama").toString();
                                    aliascalon04 = Jasonobject.isNull("Alias") ? "" : Jasonobject.get("Alias").toString();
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

                            // View changes must run on the main thread, so the visibility and text
                            // updates are posted there after the loop has set every slot field.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    if(jumlahcalon!=0){
                                        // Nested scrolling is turned off when slots exist and back
                                        // on when the reply is empty, in which case the scroll
                                        // view is also hidden.
                                        mnvGub.setNestedScrollingEnabled(false);
                                        mrlnodata.setVisibility(View.GONE);
                                    }else{
                                        mnvGub.setNestedScrollingEnabled(true);
                                        mnvGub.setVisibility(View.GONE);
                                    }
                                    if(Jarray.length()==1){
                                        mllpaslon01.setVisibility(View.VISIBLE);
                                        mtvNamapaslon01.setText(namacalon01);
                                        mtvAliaspaslon01.setText(aliascalon01);
                                    }
                                    if(Jarray.length()==2){
                                        mllpaslon01.setVisibility(View.VISIBLE);
                                        mllpaslon02.setVisibility(View.VISIBLE);
                                        mtvNamapaslon01.setText(namacalon01);
                                        mtvAliaspaslon01.setText(aliascalon01);
                                        mtvNamapaslon02.setText(namacalon02);
                                        mtvAliaspaslon02.setText(aliascalon02);
                                    }
                                    if(Jarray.length()==3){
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
                                    if(Jarray.length()==4){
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
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }

                    } catch (Throwable t) {
                        pDialog.dismiss();

                    }
                }
            });
        }else {
            // Offline: the request is never sent, and the no-connection message is shown right
            // away.
            pDialog.dismiss();
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Bottom-aligned, untitled dialog with camera, gallery and cancel options. The option views
     * are looked up after show(), once the dialog has built its content. Each choice dismisses the
     * dialog after starting its action.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        final LinearLayout LLFoto  = (LinearLayout) dialog.findViewById(R.id.llFoto);
        final LinearLayout LLMedia  = (LinearLayout) dialog.findViewById(R.id.llMedia);
        final LinearLayout LLBatal  = (LinearLayout) dialog.findViewById(R.id.llBatal);

        LLFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });
        LLMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });
        LLBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Multi-select pick limited to the Google Photos package, with the result coming back under
     * REQUEST_GALLERY. Without that app, a Snackbar offers an INSTALL action that opens its store
     * page through a market URI. If no activity can handle the pick, the exception is only logged.
     */
    public void choosePhotoFromGallary() {

        if (getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity())) {
            Intent intent;
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                Log.d("googlephoto","You don't have Google Photos installed! Download it from the play store today.");
                e.printStackTrace();
            }

        } else {

            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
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
            Log.d("googlephoto","You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * Opens CaptureAlatBuktiAaps5a with countfoto and timeMillis as string extras.
     * onActivityResult then reads the static CaptureAlatBuktiAaps5a.fileaaps5a to find the new
     * file.
     */
    private void takePhotoFromCamera() {
        Intent t = null;
        t = new Intent(getActivity(), CaptureAlatBuktiAaps5a.class);
        t.putExtra("countfoto", Integer.toString(countfoto));
        t.putExtra("timeMillis", timeMillis);
        startActivityForResult(t, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows the file in a zoomable view with a close icon. decodeFile returns null when the file
     * cannot be decoded, which leaves the view empty.
     */
    private void getfoto(File path) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();
        TouchImageView TIVimage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView close = (ImageView) dialog.findViewById(R.id.ivClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            TIVimage.setImageBitmap(BitmapFactory.decodeFile(path.getPath()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads stored records and writes each one's values into the fields, so with several rows the
     * last one wins. Any row makes both offline labels visible. Empty slot values 2-4 become "0"
     * before MainActivity.nominal formats them, while slot 1 is passed on as stored.
     */
    private void aaps5aoffline() {
        List<Aaps5a> CAA = sqldb.getAaps5aOff();
        for (int i = 0; i < CAA.size(); i++) {
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);
            String loNilai1 = CAA.get(i).getNilai1();
            String loNilai2 = CAA.get(i).getNilai2();
            String loNilai3 = CAA.get(i).getNilai3();
            String loNilai4 = CAA.get(i).getNilai4();
            String loNilaiDPT = CAA.get(i).getNilaiDPT();
            String loNilaiDPTB = CAA.get(i).getNilaiDPTB();
            String loNilaiDPK = CAA.get(i).getNilaiDPK();
            String loNilaiTPHP = CAA.get(i).getNilaiTPHP();
            String loNilaiSuaraSah = CAA.get(i).getNilaiSuaraSah();
            String loNilaiSuaraTidakSah = CAA.get(i).getNilaiSuaraTidakSah();
            String loNilaiSuaraSahTidakSah = CAA.get(i).getNilaiSuaraSahTidakSah();
            String loalatbukti = CAA.get(i).getAlatBukti();

            if (loNilai2.isEmpty()) {
                loNilai2 = "0";
            }

            if (loNilai3.isEmpty()) {
                loNilai3 = "0";
            }

            if (loNilai4.isEmpty()) {
                loNilai4 = "0";
            }


            met_paslon01.setText(MainActivity.nominal(loNilai1));
            met_paslon02.setText(MainActivity.nominal(loNilai2));
            met_paslon03.setText(MainActivity.nominal(loNilai3));
            met_paslon04.setText(MainActivity.nominal(loNilai4));
            met_dpt.setText(MainActivity.nominal(loNilaiDPT));
            met_dptb.setText(MainActivity.nominal(loNilaiDPTB));
            met_dpk.setText(MainActivity.nominal(loNilaiDPK));
            met_tphp.setText(MainActivity.nominal(loNilaiTPHP));
            met_suara_sah.setText(MainActivity.nominal(loNilaiSuaraSah));
            met_suara_tidak_sah.setText(MainActivity.nominal(loNilaiSuaraTidakSah));
            met_sahtidaksah.setText(MainActivity.nominal(loNilaiSuaraSahTidakSah));

            // The stored photo list is a JSON array of file names, resolved under <files
            // parent>/<gb.getDir()>/<gb.getDirAlatBukti()>. Each name is added to mPathitems and
            // counted in countfoto, and the static fileaaps5a is left pointing at the last one. If
            // the array fails to parse, nothing is logged and both lists keep their earlier
            // contents.
            try {
                JSONArray salatbukti = new JSONArray(loalatbukti);
                mItemList.clear();
                mPathitems.clear();
                for(int b=0;b < salatbukti.length();b++){
                    CaptureAlatBuktiAaps5a.fileaaps5a = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + salatbukti.getString(b));
                    ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    mPathitems.add(item);
                    countfoto++;
                }
            }catch (Exception ex){}
            // Runs at once on the main thread. It wraps mPathitems in a new ItemImageAdd and
            // rebuilds the grid, so restored photos appear and count toward validation.
            getActivity().runOnUiThread(new Runnable() {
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
     * Validates the dot-free values and, after confirmation, saves one local record. If
     * getAaps5aAll returns any row, the save is refused with an error dialog and the button is
     * disabled. Otherwise the drafts are blanked, the photo names are collected by ImageOff, the
     * table is cleared and a new Aaps5a is stored with last argument "1". The button is then
     * disabled and the offline message shown.
     */
    private void SubmitOffline() {
        paslon01  = met_paslon01.getText().toString().replace(".","");
        paslon02  = met_paslon02.getText().toString().replace(".","");
        paslon03  = met_paslon03.getText().toString().replace(".","");
        paslon04  = met_paslon04.getText().toString().replace(".","");
        sdpt = met_dpt.getText().toString().replace(".","");
        sdptb = met_dptb.getText().toString().replace(".","");
        sdpk = met_dpk.getText().toString().replace(".","");
        tphp = met_tphp.getText().toString().replace(".","");
        ssuara_sah = met_suara_sah.getText().toString().replace(".","");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".","");
        ssahtidaksah = met_sahtidaksah.getText().toString().replace(".","");
        if (InputValidation()) {
            new SweetAlertDialog(getActivity(), WARNING_TYPE)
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
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                    pDialog.setCancelable(false);
                    pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                    pDialog.show();
                    // Location is read once, at confirm time. If it cannot be read, the earlier
                    // values are kept, starting from "0".
                    gps = new GPSTracker(getActivity());
                    // check if GPS enabled
                    if(gps.canGetLocation()){
                        double xlat = gps.getLatitude();
                        double xlon = gps.getLongitude();
                        latitude = Double.toString(xlat);
                        longitude= Double.toString(xlon);
                    }
                    String now = Utils.getCurrentTimeUsingDate();
                    int jumlahdata = sqldb.getAaps5aAll().size();
                    // A single stored record is the limit. With any existing row, nothing is
                    // written and the button is disabled just as after a successful save.
                    if(jumlahdata!=0){
                        pDialog.dismiss();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SweetAlertDialog(getActivity(), ERROR_TYPE)
                                        .setTitleText("Error!")
                                        .setContentText("Data sudah pernah diinput")
                                        .setConfirmText("OK")
                                        .show();
                                mtvMessageAll.setText(R.string.offline);
                                mtvMessageAll.setVisibility(View.VISIBLE);
                                mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                mllbtnSubmit.setEnabled(false);
                            }
                        });
                    }else {
                        // Blanking the drafts means the next onCreateView restores no draft text,
                        // and aaps5aoffline fills the fields from the stored record instead.
                        SharedPreferences gubv = getActivity().getSharedPreferences("pilgub", MODE_PRIVATE);
                        if (met_paslon01.getText() != null) {
                            SharedPreferences.Editor ed = gubv.edit();
                            ed.putString("et_paslon01", "");
                            ed.commit();
                        }

                        if (met_paslon02.getText() != null) {
                            SharedPreferences.Editor ed = gubv.edit();
                            ed.putString("et_paslon02", "");
                            ed.commit();
                        }

                        if (met_paslon03.getText() != null) {
                            SharedPreferences.Editor ed = gubv.edit();
                            ed.putString("et_paslon03", "");
                            ed.commit();
                        }

                        if (met_paslon04.getText() != null) {
                            SharedPreferences.Editor ed = gubv.edit();
                            ed.putString("et_paslon04", "");
                            ed.commit();
                        }

                        if (met_dpt.getText() != null) {
                            SharedPreferences.Editor ed = gubv.edit();
                            ed.putString("et_dpt", "");
                            ed.commit();
                        }
                        if (met_dptb.getText() != null) {
                            SharedPreferences.Editor ed = gubv.edit();
                            ed.putString("et_dptb", "");
                            ed.commit();
                        }
                        if (met_dpk.getText() != null) {
                            SharedPreferences.Editor ed = gubv.edit();
                            ed.putString("et_dpk", "");
                            ed.commit();
                        }
                        if (met_tphp.getText() != null) {
                            SharedPreferences.Editor ed = gubv.edit();
                            ed.putString("et_tphp","");
                            ed.commit();
                        }
                        if (met_suara_sah.getText() != null) {
                            SharedPreferences.Editor ed = gubv.edit();
                            ed.putString("et_suara_sah","");
                            ed.commit();
                        }

                        if (met_suara_tidak_sah.getText() != null) {
                            SharedPreferences.Editor ed = gubv.edit();
                            ed.putString("et_suara_tidak_sah","");
                            ed.commit();
                        }

                        if (met_sahtidaksah.getText() != null) {
                            SharedPreferences.Editor ed = gubv.edit();
                            ed.putString("et_sahtidaksah","");
                            ed.commit();
                        }

                        // ImageOff must run before the record is built, because the record stores
                        // imageJsonOff as its photo list.
                        ImageOff();
                        // Deleting before adding keeps the table at a single row.
                        sqldb.delAaps5a();
                        sqldb.addAaps5a(new Aaps5a(0, paslon01, paslon02, paslon03, paslon04,sdpt,sdptb,sdpk,tphp,ssuara_sah,ssuara_tidak_sah,ssahtidaksah,imageJsonOff.toString(),MainActivity.user_id,now,"","",latitude,longitude,"1"));
                        pDialog.dismiss();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SweetAlertDialog(getActivity(), SUCCESS_TYPE)
                                        .setTitleText("Simpan di HP!")
                                        .setContentText("Data anda berhasil di simpan di HP anda:)")
                                        .setConfirmText("OK")
                                        .show();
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
     * Error dialog with one OK button, used by InputValidation for the photo-count messages.
     */
    public void dialog(String title, String message){
        new SweetAlertDialog(getActivity(),ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("OK")
                .show();
    }

    /**
     * Online path. Values are read without dots and validated. After confirmation, GPS is read and
     * a multipart POST to "aaps5a" is built and sent. A status "200" reply blanks the drafts,
     * starts uploadImage and replaces the local record with one whose last argument is "0".
     */
    private void Submit() {
        error_code = "0";
        paslon01  = met_paslon01.getText().toString().replace(".","");
        paslon02  = met_paslon02.getText().toString().replace(".","");
        paslon03  = met_paslon03.getText().toString().replace(".","");
        paslon04  = met_paslon04.getText().toString().replace(".","");
        sdpt = met_dpt.getText().toString().replace(".","");
        sdptb = met_dptb.getText().toString().replace(".","");
        sdpk = met_dpk.getText().toString().replace(".","");
        tphp = met_tphp.getText().toString().replace(".","");
        ssuara_sah = met_suara_sah.getText().toString().replace(".","");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".","");
        ssahtidaksah = met_sahtidaksah.getText().toString().replace(".","");
        if (InputValidation()) {
            // Connectivity is checked again here, and offline a Snackbar is shown instead of the
            // confirm dialog.
            if(cd.isConnectingToInternet()) {
                new SweetAlertDialog(getActivity(), WARNING_TYPE)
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
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        pDialog.setCancelable(false);
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                        pDialog.show();

                        gps = new GPSTracker(getActivity());
                        // check if GPS enabled
                        if(gps.canGetLocation()){

                            double xlat = gps.getLatitude();
                            double xlon = gps.getLongitude();

                            latitude = Double.toString(xlat);
                            longitude= Double.toString(xlon);
                        }

                        // Timeouts come from string resources, parsed as whole seconds.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                                .build();

                        String nowtime = Utils.getCurrentTimeUsingDate();
                        MultipartBody.Builder builder = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("NilaiDPT",sdpt)
                                .addFormDataPart("NilaiDPTB",sdptb)
                                .addFormDataPart("NilaiDPK",sdpk)
                                .addFormDataPart("NilaiTPHP",tphp)
                                .addFormDataPart("NilaiSuaraSah",ssuara_sah)
                                .addFormDataPart("NilaiSuaraTidakSah",ssuara_tidak_sah)
                                .addFormDataPart("NilaiSuaraSahTidakSah",ssahtidaksah)
                                .addFormDataPart("ProvinsiId", MainActivity.idprovinsi)
                                .addFormDataPart("ProvinsiNama", MainActivity.namaProvinsi)
                                .addFormDataPart("KabupatenId", MainActivity.idkabupaten)
                                .addFormDataPart("KabupatenNama", MainActivity.namaKabupaten)
                                .addFormDataPart("KecamatanId", MainActivity.idkecamatan)
                                .addFormDataPart("KecamatanNama", MainActivity.namaKecamatan)
                                .addFormDataPart("KelurahanId", MainActivity.idkelurahan)
                                .addFormDataPart("KelurahanNama",MainActivity.namaKelurahan)
                                .addFormDataPart("Tps", MainActivity.idtps)
                                .addFormDataPart("InputOlehNama", MainActivity.NamaLengkap)
                                .addFormDataPart("Telepon", MainActivity.NomorTelepon)
                                .addFormDataPart("Latitute", latitude)
                                .addFormDataPart("Longitute", longitude)
                                .addFormDataPart("InputOleh", MainActivity.user_id)
                                .addFormDataPart("InputWaktu",nowtime);

                        // setImage must run before this part, so that AlatBukti lists one remote
                        // path per photo in mPathitems, named like uploadImage's targets.
                        setImage();
                        builder.addFormDataPart("AlatBukti",imageJsonI.toString());


                        // Only the first jumlahcalon slots are sent. With 3, it adds Nilai1-3,
                        // NamaPaslon1-3 and FotoPaslon1-3 and leaves slot 4 out entirely. The
                        // photo parts carry the original URL fields, not local paths.
                        for (int n=0; n<jumlahcalon;n++) {
                            if(n==0){
                                builder.addFormDataPart("Nilai1",paslon01);
                                builder.addFormDataPart("NamaPaslon1",namacalon01);
                                builder.addFormDataPart("FotoPaslon1",fotocalon1ori);
                            }
                            if(n==1){
                                builder.addFormDataPart("Nilai2",paslon02);
                                builder.addFormDataPart("NamaPaslon2",namacalon02);
                                builder.addFormDataPart("FotoPaslon2",fotocalon2ori);
                            }
                            if(n==2){
                                builder.addFormDataPart("Nilai3",paslon03);
                                builder.addFormDataPart("NamaPaslon3",namacalon03);
                                builder.addFormDataPart("FotoPaslon3",fotocalon3ori);
                            }
                            if(n==3){
                                builder.addFormDataPart("Nilai4",paslon04);
                                builder.addFormDataPart("NamaPaslon4",namacalon04);
                                builder.addFormDataPart("FotoPaslon4",fotocalon4ori);
                            }
                        }

                        RequestBody requestBody = builder.build();
                        Request request = new Request.Builder()
                                .header("Auth",MainActivity.gb.getAPIKey())
                                .url(MainActivity.gb.getUrlAPI(getActivity())+"aaps5a")
                                .post(requestBody)
                                .build();
                        // Both callbacks run on OkHttp's thread, not the main thread.
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                pDialog.dismiss();
                                if (getActivity() != null && getActivity() != null) {
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {

                                // The body is read in full as a string and must be a JSON object
                                // with "status" and "message".
                                String jsonData = response.body().string();
                                try {
                                    JSONObject Jobject = new JSONObject(jsonData);
                                    err_no = Jobject.getString("status").toString();
                                    err_msg = Jobject.getString("message").toString();
                                    if (err_no.equals("200")) {
                                        SharedPreferences gubv = getActivity().getSharedPreferences("pilgub", MODE_PRIVATE);
                                        if (met_paslon01.getText() != null) {
                                            SharedPreferences.Editor ed = gubv.edit();
                                            ed.putString("et_paslon01", "");
                                            ed.commit();
                                        }

                                        if (met_paslon02.getText() != null) {
                                            SharedPreferences.Editor ed = gubv.edit();
                                            ed.putString("et_paslon02", "");
                                            ed.commit();
                                        }

                                        if (met_paslon03.getText() != null) {
                                            SharedPreferences.Editor ed = gubv.edit();
                                            ed.putString("et_paslon03", "");
                                            ed.commit();
                                        }

                                        if (met_paslon04.getText() != null) {
                                            SharedPreferences.Editor ed = gubv.edit();
                                            ed.putString("et_paslon04", "");
                                            ed.commit();
                                        }

                                        if (met_dpt.getText() != null) {
                                            SharedPreferences.Editor ed = gubv.edit();
                                            ed.putString("et_dpt", "");
                                            ed.commit();
                                        }
                                        if (met_dptb.getText() != null) {
                                            SharedPreferences.Editor ed = gubv.edit();
                                            ed.putString("et_dptb", "");
                                            ed.commit();
                                        }
                                        if (met_dpk.getText() != null) {
                                            SharedPreferences.Editor ed = gubv.edit();
                                            ed.putString("et_dpk", "");
                                            ed.commit();
                                        }
                                        if (met_tphp.getText() != null) {
                                            SharedPreferences.Editor ed = gubv.edit();
                                            ed.putString("et_tphp","");
                                            ed.commit();
                                        }
                                        if (met_suara_sah.getText() != null) {
                                            SharedPreferences.Editor ed = gubv.edit();
                                            ed.putString("et_suara_sah","");
                                            ed.commit();
                                        }

                                        if (met_suara_tidak_sah.getText() != null) {
                                            SharedPreferences.Editor ed = gubv.edit();
                                            ed.putString("et_suara_tidak_sah","");
                                            ed.commit();
                                        }

                                        if (met_sahtidaksah.getText() != null) {
                                            SharedPreferences.Editor ed = gubv.edit();
                                            ed.putString("et_sahtidaksah","");
                                            ed.commit();
                                        }

                                        // With no photos, the success dialog appears here.
                                        // Otherwise uploadImage shows it once its upload count
                                        // reaches the number of photos sent.
                                        if (mPathitems.size() == 0) {
                                            pDialog.dismiss();
                                            if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new SweetAlertDialog(getActivity(), SUCCESS_TYPE)
                                                            .setTitleText("Berhasil!")
                                                            .setContentText("Data anda berhasil disimpan :)")
                                                            .setConfirmText("OK")
                                                            .show();
                                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                    mllbtnSubmit.setEnabled(false);
                                                }
                                            });
                                            }
                                        }

                                        // uploadImage rebuilds imageJsonOff, so the local record
                                        // stored next lists the photo files that existed when the
                                        // uploads started.
                                        uploadImage();
                                        String now = Utils.getCurrentTimeUsingDate();
                                        sqldb.delAaps5a();
                                        // The last argument is "0" here, while SubmitOffline
                                        // stores "1".
                                        Aaps5a cA = new Aaps5a(0, paslon01, paslon02, paslon03, paslon04,sdpt,sdptb,sdpk,tphp,ssuara_sah,ssuara_tidak_sah,ssahtidaksah,imageJsonOff.toString(),MainActivity.user_id,now,"","",latitude,longitude,"0");
                                        sqldb.addAaps5a(cA);
                                    } else {
                                        // Any status other than "200" shows the server's message
                                        // and leaves the drafts and the local record unchanged.
                                        pDialog.dismiss();
                                        if (getActivity() != null) {
                                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (Exception  ex) {
                                    ex.printStackTrace();
                                    pDialog.dismiss();
                                    if (getActivity() != null) {
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                    }
                }).show();
            }else {
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Runs every check without stopping at the first failure, marks each empty field with an error
     * and returns false if any check fails. Slot fields are required only up to jumlahcalon, so
     * with 0 rows or more than 4 none are checked. Photo count must be 2 to 10. With 0 photos both
     * the "none yet" and "minimum 2" dialogs appear, with 1 only the minimum one, and with 11 only
     * the maximum one.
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

        if(jumlahcalon==4){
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

        if(jumlahcalon==3){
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

        if(jumlahcalon==2){
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                valid = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                valid = false;
            }
        }

        if(jumlahcalon==1){
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                valid = false;
            }
        }

        if(mPathitems.size()>10){
            dialog("Pesan Kesalahan", "Foto "+getString(R.string.c1tps)+" maksimal 10 foto");
            valid = false;
        }

        if (mPathitems.size() == 0) {
            dialog("Pesan Kesalahan", "Belum mengambil foto "+getString(R.string.c1tps));
            valid = false;
        }

        if (mPathitems.size() < 2) {
            dialog("Pesan Kesalahan", "Foto "+getString(R.string.c1tps)+" minimal 2 foto");
            valid = false;
        }

        return valid;
    }

    /**
     * Builds a fresh AdapterImage from mItemList element 0 each time and wraps it for the 3-column
     * asymmetric grid, so mItemList must hold at least one entry. The spacing decoration is added
     * only when none exists, so repeated rebuilds do not stack spacing.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();
        AdapterImage adapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, adapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(3);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                mItemList.clear();
                Pathitems.clear();
                // The capture activity reports its file only through the static
                // CaptureAlatBuktiAaps5a.fileaaps5a. bipmap and aaps5aoffline assign it too, so
                // here it must still hold the capture's file.
                ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                item.setColumnSpan(1);
                item.setRowSpan(1);
                item.setPosition(currentOffset + 8);
                mPathitems.add(item);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentOffset += mPathitems.size();
                        ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(itemImageAdd);
                        InitializeValues();
                    }
                });

                // Raised after the photo is added, so the next capture or gallery file gets a new
                // number.
                countfoto++;
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == RESULT_OK) {
                // A single pick that comes back only through getData() is wrapped as ClipData
                // first, so it is read the same way.
                if (data != null && data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                if (data != null && data.getClipData() != null) {
                    mItemList.clear();
                    Pathitems.clear();

                    // bipmap decodes, rescales and writes each picked image to app storage, naming
                    // it from countfoto. countfoto rises after each item, so two picks with
                    // countfoto 4 become AlatBukti5_ and AlatBukti6_ files. An item that fails to
                    // load or save is logged and skipped, but still raises countfoto.
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        try {
                            String picturePath = null;
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                            picturePath = bipmap(bitmap);
                            if (picturePath.isEmpty()) throw new IOException();
                            File f = new File(picturePath);
                            ItemImage item = new ItemImage(i + 1, picturePath, f.getName());
                            item.setColumnSpan(1);
                            item.setRowSpan(1);
                            item.setPosition(currentOffset + 8);
                            mPathitems.add(item);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        countfoto++;

                    }

                }
                // Wraps the updated mPathitems and rebuilds the grid on the main thread. This also
                // runs when no images came back.
                getActivity().runOnUiThread(new Runnable() {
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
     * Shrinks the bitmap through getScaledBitmap so neither side exceeds 1936 pixels, then encodes
     * it as JPEG at quality 90 in memory. It writes the bytes to <files
     * parent>/<gb.getDir()>/<gb.getDirAlatBukti()>/AlatBukti(countfoto + 1)_timeMillis.jpg, asks
     * the media scanner to index the file and points CaptureAlatBuktiAaps5a.fileaaps5a at it.
     * Returns the absolute path, or "" when writing fails, which onActivityResult treats as a
     * failed item.
     */
    public String bipmap(Bitmap bitmap) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        double originalImageRatioWidth = (double) originalWidth / originalHeight;
        double originalImageRatioHeight = (double) originalHeight / originalWidth;
        int maxHeight = 1936;
        int maxWidth = 1936;
        bitmap = getScaledBitmap(bitmap, originalWidth, originalHeight, originalImageRatioWidth, originalImageRatioHeight,maxHeight, maxWidth);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            // The name depends on countfoto and timeMillis, so callers must raise countfoto
            // between calls or the next image replaces this file.
            File f = new File(wallpaperDirectory + "/", "AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            f.createNewFile();
            //write the bytes in file
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                MediaScannerConnection.scanFile(getActivity(), new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            CaptureAlatBuktiAaps5a.fileaaps5a = new File(f.getPath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }


    /**
     * Leaves images within 1936×1936 untouched. Wider-than-tall images are scaled from the width,
     * and all others, squares included, from the height. Example: 2000×2000 takes the height
     * branch, giving min(1936, 2000 × 0.55 = 1100) = 1100 high and 1100 × 1.0 = 1100 wide.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double
            imageRatioWidth, double imageRatioHeight, int maxHeight, int maxWidth) {
        if (bitmapWidth > maxWidth || bitmapHeight > maxHeight) {
            if (bitmapWidth > bitmapHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, bitmapWidth, imageRatioHeight);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, bitmapHeight, imageRatioWidth);
            }
        }
        return bitmap;
    }

    /**
     * Height becomes min(maxHeight, 0.55 × the original height), and width is that height times
     * width/height. For 3000×4000: min(1936, 2200) = 1936 high and 1936 × 0.75 = 1452 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int bitmapHeight, double ratio) {
        bitmapHeight = (int) Math.min(maxHeight, (bitmapHeight * 0.55));
        int bitmapWidth = (int) (bitmapHeight * ratio);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
        return bitmap;
    }

    /**
     * Width becomes min(maxWidth, 0.75 × the original width), and height is that width times
     * height/width. For 4000×3000: min(1936, 3000) = 1936 wide and 1936 × 0.75 = 1452 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int bitmapHeight, double ratio) {
        // When called from getScaledBitmap, the parameter named bitmapHeight carries the original
        // width. The value computed here becomes the new width before the ratio turns it into the
        // height.
        bitmapHeight = (int) Math.min(maxWidth, (bitmapHeight * 0.75));
        int bitmapWidth = bitmapHeight;
        bitmapHeight = (int) (bitmapHeight * ratio);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
        return bitmap;
    }

    /**
     * Rebuilds imageJsonOff from scratch with the file names of photos whose files still exist, in
     * list order. Names of missing files are left out without any message.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();
        for (int c = 0; c < mPathitems.size(); c++) {
            File path = new File(mPathitems.get(c).getImagePath());
            if(path.exists()) {
                imageJsonOff.put(mPathitems.get(c).getImageName());
            }
        }
    }

    /**
     * Uploads each existing photo file to the remote path setImage sent for the same index, and
     * collects the local names in imageJsonOff. Uploads run at the same time. Each success raises
     * jmlfotoupload and shows an "Uploaded" Snackbar. Each failure dismisses the progress dialog
     * and shows "Failed".
     */
    private void uploadImage() {
        jmlfotoupload = 0;
        imageJsonOff = new JSONArray();
        for (int a = 0; a < mPathitems.size(); a++) {
            File path = new File(mPathitems.get(a).getImagePath());
            if(path.exists()) {
                Uri file = Uri.fromFile(path);
                imageJsonOff.put(mPathitems.get(a).getImageName());
                // The number comes from the list position (a + 1), not from a count of existing
                // files. If the second of three files is missing, the others go to AlatBukti1 and
                // AlatBukti3.
                StorageReference storageRef = storageReference.child(MainActivity.AlatBukti + "A5A/" + MainActivity.PathLevel + "/AlatBukti" + (a + 1) + "_" + timeMillis + ".jpg");
                storageRef.putFile(file)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // The success dialog and the disabled button appear only when the
                                // number of successful uploads equals the photos sent.
                                jmlfotoupload++;
                                if (imageJsonOff.length() == jmlfotoupload) {
                                    pDialog.dismiss();
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new SweetAlertDialog(getActivity(), SUCCESS_TYPE)
                                                    .setTitleText("Berhasil!")
                                                    .setContentText("Data anda berhasil disimpan :)")
                                                    .setConfirmText("OK")
                                                    .show();
                                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                            mllbtnSubmit.setEnabled(false);
                                        }
                                    });
                                }
                                // Firebase task listeners added without an executor run on the
                                // main thread, so this Handler posts to the main looper.
                                new Handler().post(new Runnable() {

                                    @Override
                                    public void run() {
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                                // Each failed upload dismisses the progress dialog and shows its
                                // own "Failed" Snackbar. The success dialog is then not shown for
                                // this run.
                                new Handler().post(new Runnable() {

                                    @Override
                                    public void run() {
                                        pDialog.dismiss();
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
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

    /**
     * Example: two photos with timeMillis T give <AlatBukti>A5A/<PathLevel>/AlatBukti1_T.jpg and
     * ...AlatBukti2_T.jpg. Every entry is named whether or not its file exists.
     */
    private void setImage(){
        imageJsonI = new JSONArray();
        for (int b = 0; b < mPathitems.size(); b++) {
            imageJsonI.put(MainActivity.AlatBukti+"A5A/"+MainActivity.PathLevel+"/AlatBukti"+(b+1)+"_"+timeMillis+".jpg");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu before inflating menu_list, then tints the list
        // icon red.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only action_list opens the history screen, with a slide transition. Every item, handled
        // or not, returns true.
        switch (menuItem.getItemId()) {
            case R.id.action_list:
                Intent historyList = new Intent(getActivity(), HistoryAaps5aActivity.class);
                startActivity(historyList);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return true;
    }

}
