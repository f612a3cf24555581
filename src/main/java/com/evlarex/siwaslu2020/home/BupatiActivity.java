/*
 * Runs a report-entry screen: numeric fields, one panel per paslon row loaded for the current
 * kabupaten, and a grid of attached photos. CurrencyTextWatcher regroups typed digits with dots.
 * Extra watchers keep met_tphp equal to the sum of the DPT, DPTB and DPK fields, and
 * met_sahtidaksah equal to the sum of the two suara fields. Field text is saved to the "pilbup"
 * preferences in onStop and restored in onCreateView. Photos come from CaptureAlatBuktiAaps5b or a
 * Google Photos pick and are shown through InitializeValues. Submitting checks InputValidation,
 * then either posts a multipart form and uploads the photos to Firebase Storage, or stores an
 * Aaps5b row in SQLite that aaps5boffline reloads later.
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
import com.evlarex.siwaslu2020.history.HistoryAaps5bActivity;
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
 * Extends Fragment rather than Activity, so every context, resource and view lookup goes through
 * getActivity(). getActivity() returns null whenever the fragment is not attached to an activity.
 */
public class BupatiActivity extends Fragment {
    View rootView;

    private ProgressDialog mProgressDialog;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to tell a camera
     * capture apart from a gallery pick.
     */
    private final static int REQUEST_CAMERA = 1;
    private final static int REQUEST_GALLERY = 2;
    SweetAlertDialog pDialog;
    private String err_no;
    private String err_msg;
    private ConnectionDetector cd;
    String today,tglmulai,tglselesai;
    public static final String TAG = "Aaps5bActivity";
    private String error_pesan = "";
    private String error_code = "0";
    GPSTracker gps;
    /**
     * Sent as the Latitute and Longitute form parts and stored in the SQLite row. They stay "0"
     * unless GPSTracker reports a usable location when a save is confirmed. After that they keep
     * the last fix for later saves on the same screen.
     */
    String latitude = "0";
    String longitude = "0";
    ImageView mivFotoFullBody,mivpaslon01,mivpaslon02,mivpaslon03,mivpaslon04,mivpaslon05;
    EditText met_paslon01,met_paslon02,met_paslon03,met_paslon04,met_paslon05,
            met_dpt,met_dptb,met_dpk,met_tphp,met_suara_sah,met_suara_tidak_sah,met_sahtidaksah;
    RelativeLayout mrlTakeFullBodyPhoto,mrlnodata;
    LinearLayout mllTakeFullBodyPhoto,mllbtnSubmit,mllpaslon01,mllpaslon02,mllpaslon03,mllpaslon04,mllpaslon05;
    TextView mtvMessageAll,mtvOffline,mtvOffline1,mtvNamapaslon01,mtvAliaspaslon01,mtvNamapaslon02,mtvAliaspaslon02,
            mtvNamapaslon03,mtvAliaspaslon03,
            mtvNamapaslon04,mtvAliaspaslon04,
            mtvNamapaslon05,mtvAliaspaslon05;
    String paslon01,paslon02,paslon03,paslon04,paslon05,sdpt,sdptb,sdpk,tphp,ssuara_sah,ssuara_tidak_sah,ssahtidaksah;
    String fotocalon1,fotocalon2,fotocalon3,fotocalon4,fotocalon5;
    String fotocalon1ori,fotocalon2ori,fotocalon3ori,fotocalon4ori,fotocalon5ori;
    String namacalon01,namacalon02,namacalon03,namacalon04,namacalon05;
    String aliascalon01,aliascalon02,aliascalon03,aliascalon04,aliascalon05;
    String stateFullBodyPhoto = "";
    String alatbukti = "";
    /**
     * Running photo count. bipmap names each new file AlatBukti{countfoto+1}_{timeMillis}.jpg, and
     * the camera screen receives the value as an extra. It has to advance after every photo so
     * that names do not collide.
     */
    int countfoto = 0;
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    AddFormAdapter mAdapter;
    /**
     * Taken once per view creation. It is part of every local photo file name and of every storage
     * path built by setImage and uploadImage. Those two methods produce the same paths because
     * both read this one value.
     */
    String timeMillis;
    /**
     * Preferences file "pilbup", read in onCreateView. onStop writes it back and a successful
     * online submit clears it, both under the same et_* keys.
     */
    SharedPreferences bupval;
    /**
     * Scratch values for the row currently being read by the loaders. The Runnables in
     * loadBupatiLocal read these fields directly, so they must run before the next row overwrites
     * them.
     */
    String foto,fotoori;
    /**
     * Holds the ItemImageAdd wrapper that InitializeValues reads at index 0. Every path that
     * rebuilds the grid clears this list and then adds one new wrapper.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    MultipartBody.Builder buildernew;
    /**
     * Every attached photo, in the order it was added. The list drives the 2-to-10 photo rule,
     * setImage, ImageOff and uploadImage. Only aaps5boffline clears it, so camera and gallery
     * results add to earlier photos.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Running offset used to give each camera item a position. After each rebuild it grows by the
     * whole size of mPathitems.
     */
    int currentOffset = 0;
    private AsymmetricRecyclerView recyclerView;
    /**
     * Passed to AdapterImage: at most ten tiles are laid out, and mTotal_Size tells the adapter
     * how many photos exist in total.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    List<String> filefotoarr = new ArrayList<>();
    /**
     * Number of rows read by whichever loader ran. It decides which paslon panels are visible,
     * which paslon fields InputValidation requires, and how many Nilai/NamaPaslon/FotoPaslon parts
     * Submit sends. The loaders increment it instead of assigning it, so onCreateView resets it
     * first.
     */
    int jumlahcalon = 0;
    /**
     * Remote storage paths for the AlatBukti form part. setImage rebuilds it just before each
     * online submit.
     */
    JSONArray imageJsonI = new JSONArray();
    /**
     * Names of attached photos whose files exist. It is stored in the AlatBukti column of the
     * SQLite row, and uploadImage compares finished uploads against its length.
     */
    JSONArray imageJsonOff = new JSONArray();
    /**
     * Number of successful uploads in the current uploadImage run. It is reset to zero at the
     * start of each run.
     */
    int jmlfotoupload;
    SQLiteHelper sqldb;
    /**
     * Scroll container for the whole form. The loaders hide it when no row is found.
     */
    NestedScrollView mnvGub;


    public BupatiActivity() {}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view is looked up before the restore, listener and loader code below runs, because
        // all of that code dereferences these fields.
        rootView = inflater.inflate(R.layout.activity_bupati, container, false);
        // Without this call the framework would not call onCreateOptionsMenu and
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        // One progress dialog shared by all load and submit paths. Only the confirm handlers show
        // it; the other paths dismiss it whether or not it is showing.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        // Both counters are fields that the loaders and photo handlers increment. Resetting them
        // here makes each new view start counting from zero.
        countfoto = 0;
        jumlahcalon = 0;
        bupval = getActivity().getSharedPreferences("pilbup", Context.MODE_PRIVATE);
        // The timestamp is fixed here, so photos taken during one visit to the screen share one
        // suffix in both local and remote names.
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

        mllpaslon05 = (LinearLayout) rootView.findViewById(R.id.llpaslon05);
        mivpaslon05 = (ImageView) rootView.findViewById(R.id.ivpaslon05);
        mtvNamapaslon05 = (TextView) rootView.findViewById(R.id.tvNamapaslon05);
        mtvAliaspaslon05 = (TextView) rootView.findViewById(R.id.tvAliaspaslon05);
        met_paslon05 = (EditText) rootView.findViewById(R.id.et_paslon05);

        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mtvMessageAll = (TextView) rootView.findViewById(R.id.tvMessageAll);
        mtvOffline = (TextView) rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = (TextView) rootView.findViewById(R.id.tvOffline1);
        mnvGub = (NestedScrollView) rootView.findViewById(R.id.nvGub);
        mrlnodata = (RelativeLayout) rootView.findViewById(R.id.rlnodata);

        recyclerView = (AsymmetricRecyclerView) rootView.findViewById(R.id.recyclerView);

        // Restores what onStop saved under the same keys. No watcher is attached yet, so these
        // values appear exactly as stored and met_tphp is not recomputed from its parts.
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

        // The connection is tested on every click rather than once, so the same button saves
        // online or offline depending on the state at that moment. The date checks further down
        // can replace this listener.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()){
                    Submit();
                }else{
                    SubmitOffline();
                }
            }
        });

        // The photo area opens a three-choice dialog: camera, gallery or cancel.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        // Every numeric field gets its own formatter, so all field text carries dot grouping. Each
        // consumer strips the dots before parsing or sending a value.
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
        // Recomputes met_tphp as DPT + DPTB + DPK on every edit of DPT. All watchers'
        // onTextChanged run before any afterTextChanged, so this sees the raw edit first and then
        // the regrouped text when the formatter calls setText. Stripping dots gives the same sum
        // both times.
        met_dpt.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                System.out.println("Text ["+s+"]");
                Long sdpttmp = Long.valueOf("0");
                String sdptbs = met_dptb.getText().toString();
                String sdpks = met_dpk.getText().toString();
                String sdptbss = sdptbs.replace(".", "");
                String sdpkss = sdpks.replace(".", "");
                String sdpts = s.toString().replace(".", "");
                // Empty fields count as zero. Example: DPT "1.200", DPTB "30", DPK "" give 1200 +
                // 30 + 0 = 1230.
                if(sdptbss.equals("")){sdptbss = "0";}
                if(sdpkss.equals("")){sdpkss = "0";}
                if(sdpts.equals("")){sdpts = "0";}
                // Long.valueOf accepts only an optional sign followed by digits. Any other
                // character left after dot removal, such as a comma, makes it throw
                // NumberFormatException.
                sdpttmp = Long.valueOf(sdpts.toString()) + Long.valueOf(sdptbss)+ Long.valueOf(sdpkss);
                // Writing met_tphp fires that field's own CurrencyTextWatcher, so the sum is
                // regrouped like typed input.
                met_tphp.setText(MainActivity.nominal(Long.toString(sdpttmp)));

            }
        });
        // Same sum as the DPT watcher, except that DPTB comes from the new text and DPT and DPK
        // are read from their fields.
        met_dptb.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                System.out.println("Text ["+s+"]");
                Long sdpttmp = Long.valueOf("0");
                String sdpts = met_dpt.getText().toString();
                String sdpks = met_dpk.getText().toString();
                String sdptss = sdpts.replace(".", "");
                String sdpkss = sdpks.replace(".", "");
                String sdptbs = s.toString().replace(".", "");
                if(sdptss.equals("")){sdptss = "0";}
                if(sdpkss.equals("")){sdpkss = "0";}
                if(sdptbs.equals("")){sdptbs = "0";}
                sdpttmp = Long.valueOf(sdptbs.toString()) + Long.valueOf(sdptss)+ Long.valueOf(sdpkss);
                met_tphp.setText(MainActivity.nominal(Long.toString(sdpttmp)));

            }
        });
        // Same sum again, triggered by DPK, with DPT and DPTB read from their fields.
        met_dpk.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                System.out.println("Text ["+s+"]");
                Long sdpttmp = Long.valueOf("0");
                String sdpts = met_dpt.getText().toString();
                String sdptbs = met_dptb.getText().toString();
                String sdptss = sdpts.replace(".", "");
                String sdptbss = sdptbs.replace(".", "");
                String sdpks = s.toString().replace(".", "");
                if(sdptss.equals("")){sdptss = "0";}
                if(sdptbss.equals("")){sdptbss = "0";}
                if(sdpks.equals("")){sdpks = "0";}
                sdpttmp = Long.valueOf(sdpks.toString()) + Long.valueOf(sdptss)+ Long.valueOf(sdptbss);
                met_tphp.setText(MainActivity.nominal(Long.toString(sdpttmp)));
            }
        });
        // Keeps met_sahtidaksah equal to suara_sah plus suara_tidak_sah. Example: "1.500" and "20"
        // give 1500 + 20 = 1520; an empty field counts as 0.
        met_suara_sah.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                System.out.println("Text ["+s+"]");
                Long totalSuara = Long.valueOf("0");
                String suaraTidakSah = met_suara_tidak_sah.getText().toString();
                String suaraTidakSahClean = suaraTidakSah.replace(".", "");
                String suaraSah = s.toString().replace(".", "");
                if(suaraTidakSahClean.equals("")){suaraTidakSahClean = "0";}
                if(suaraSah.equals("")){suaraSah = "0";}
                totalSuara = Long.valueOf(suaraSah.toString()) + Long.valueOf(suaraTidakSahClean);
                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(totalSuara)));

            }
        });
        // Mirror of the watcher above, triggered when suara_tidak_sah changes.
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                System.out.println("Text ["+s+"]");
                Long totalSuara = Long.valueOf("0");
                String suaraSah = met_suara_sah.getText().toString();
                String suaraSahClean = suaraSah.replace(".", "");
                String suaraTidakSah = s.toString().replace(".", "");
                if(suaraSahClean.equals("")){suaraSahClean = "0";}
                if(suaraTidakSah.equals("")){suaraTidakSah = "0";}
                totalSuara = Long.valueOf(suaraTidakSah.toString()) + Long.valueOf(suaraSahClean);
                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(totalSuara)));

            }
        });

        // Runs after the preference restore, so any row loaded here overwrites the restored field
        // text. It also fills the photo grid.
        aaps5boffline();
        // The input window comes from the first MenuAkses row for this level and form "5a". If
        // there is no row, or validasi is not "1", the submit button keeps its normal listener.
        List<MenuAkses> getMenuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"5a");
        if(getMenuAkses.size() != 0){
            tglmulai = getMenuAkses.get(0).gettglmulai();
            tglselesai = getMenuAkses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            if(getMenuAkses.get(0).getvalidasi().equals("1")){
                // When Utils.compareDates(today, tglmulai) is false, the submit listener is
                // replaced by one that only shows the start-date message. A View holds one click
                // listener, so the Submit/SubmitOffline handler is no longer reachable.
                if(!(Utils.compareDates(today,tglmulai))){
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal "+tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal "+tglmulai)
                                    .setConfirmText("OK").show();
                        }
                    });
                }
                // When Utils.compareDates(today, tglselesai) is true, the listener is replaced
                // again. If both checks fire, this end-date listener is the one that remains,
                // because it is set last.
                if(Utils.compareDates(today,tglselesai)){
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai)
                                    .setConfirmText("OK").show();
                        }
                    });
                }
            }
        }

        // Reads the rows for MainActivity.idkabupaten from SQLite. jumlahcalon was reset above, so
        // it counts only these rows.
        loadBupatiLocal();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves each field under the key onCreateView reads, so a half-filled form survives
        // leaving the screen. A successful online submit clears these keys, but this method runs
        // again on the next stop and writes back whatever the fields then hold.
        SharedPreferences prefs = getActivity().getSharedPreferences("pilbup", Context.MODE_PRIVATE);
        if(met_paslon01.getText() != null) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("et_paslon01",met_paslon01.getText().toString());
            // commit writes synchronously. Each field uses its own editor and commit, so twelve
            // separate writes happen per stop.
            ed.commit();
        }
        if(met_paslon02.getText() != null) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("et_paslon02",met_paslon02.getText().toString());
            ed.commit();
        }
        if(met_paslon03.getText() != null) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("et_paslon03",met_paslon03.getText().toString());
            ed.commit();
        }
        if(met_paslon04.getText() != null) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("et_paslon04",met_paslon04.getText().toString());
            ed.commit();
        }
        if(met_paslon05.getText() != null) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("et_paslon05",met_paslon05.getText().toString());
            ed.commit();
        }
        if(met_dpt.getText() != null) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("et_dpt",met_dpt.getText().toString());
            ed.commit();
        }
        if(met_dptb.getText() != null) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("et_dptb",met_dptb.getText().toString());
            ed.commit();
        }
        if(met_dpk.getText() != null) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("et_dpk",met_dpk.getText().toString());
            ed.commit();
        }
        if(met_tphp.getText() != null) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("et_tphp",met_tphp.getText().toString());
            ed.commit();
        }
        if(met_suara_sah.getText() != null) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("et_suara_sah",met_suara_sah.getText().toString());
            ed.commit();
        }
        if(met_suara_tidak_sah.getText() != null) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("et_suara_tidak_sah",met_suara_tidak_sah.getText().toString());
            ed.commit();
        }
        if(met_sahtidaksah.getText() != null) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("et_sahtidaksah",met_sahtidaksah.getText().toString());
            ed.commit();
        }
    }

    /**
     * Returns a whole asset as UTF-8 text, or null after any IOException, such as a missing file.
     * The buffer is sized from available() and filled by one read call, so the string holds
     * exactly what that single read returned.
     */
    public String getAssetsJSON(String name) {
        String json = null;
        try {

            InputStream is = getActivity().getAssets().open(name);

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
     * Starts a background download of a Firebase Storage object into <app data
     * dir>/<MainActivity.gb.getDir()>/<idprovinsi>/<idkabupaten>/<destinationFile>. Both handlers
     * are empty, so the caller never learns the outcome. A later load sees the file only when
     * File.exists() turns true.
     */
    private void saveImage(String imageUrl, String destinationFile) {
        File sd = getActivity().getFilesDir().getParentFile();
        File dir = new File (
                sd.getPath()
                        + "/" + MainActivity.gb.getDir()
                        + "/" + MainActivity.idprovinsi
                        + "/" + MainActivity.idkabupaten);
        // The folder chain is created first because the download writes straight into a file
        // inside it.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        FirebaseStorage storage =  FirebaseStorage.getInstance();
        StorageReference httpsReference = storage.getReferenceFromUrl(imageUrl);
        Log.d("httpsReference", httpsReference.getPath());
        httpsReference.getFile(new File(dir + "/" + destinationFile)).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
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
     * Returns the last path segment of a URL without its query or fragment. Encoded slashes count
     * as separators. Example: "o/a%2Fb%2Fpic.jpg?alt=media" becomes "o/a/b/pic.jpg?alt=media",
     * then "pic.jpg".
     */
    public static String getFileNameFromUrl(String url){
        url = url.replaceAll("%2F","/");
        return url.substring(url.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }
    /**
     * Fills up to five paslon slots from SQLite rows for the current kabupaten, in query order.
     * For each row it loads the picture into the slot's ImageView, then refreshes which panels are
     * visible. Called from onCreateView on the main thread, where runOnUiThread runs its Runnable
     * immediately. That is why the Runnables can read foto and fotoori for the row just read.
     */
    private void loadBupatiLocal(){

        List<Bupati> bupatis = sqldb.getBupatiByKabupaten(MainActivity.idkabupaten);
        for (int i = 0; i < bupatis.size(); i++){
            foto = bupatis.get(i).getFoto();
            fotoori = bupatis.get(i).getFotoOri();
            // The slot is picked from jumlahcalon before it is incremented. Rows beyond the fifth
            // still raise the count but are not stored in any slot.
            if(jumlahcalon == 0){
                namacalon01 = bupatis.get(i).getNama();
                // The literal text "null" from the database is treated as no alias and shown as an
                // empty string.
                aliascalon01 = bupatis.get(i).getAlias().equals("null") ? "" : bupatis.get(i).getAlias();
                fotocalon1 = foto;
                fotocalon1ori = fotoori;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Slot one tests the path against MainActivity.gb.getPackageName(); slots
                        // two to five test it against MainActivity.gb.getDir(). A match treats
                        // foto as a local file path, not a remote address.
                        String ad = fotocalon1.indexOf(MainActivity.gb.getPackageName())!=-1?"ada":"tidak ada";
                        if (ad.equals("ada")){
                            Log.d("adapackge",ad);
                            Log.d("fotocalon1",fotocalon1);
                            File file = new File(foto);
                            // If the local copy exists it is shown directly. Otherwise the file
                            // name is taken from foto, a download of fotoori into the kabupaten
                            // folder is started for next time, and the image is shown from fotoori
                            // in the meantime.
                            if(file.exists()){
                                Picasso.with(getActivity()).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                            }else{
                                Log.d("adapackge","tidak ada"+ad);
                                String destinationFile = getFileNameFromUrl(foto);
                                saveImage(fotoori, destinationFile);
                                Picasso.with(getActivity()).load(fotocalon1ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                            }

                        }else{
                            // No marker in the path: Picasso loads foto as given, so it must be a
                            // form Picasso can load from a string.
                            Picasso.with(getActivity()).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        }

                    }
                });


            }
            else if(jumlahcalon == 1){
                namacalon02 = bupatis.get(i).getNama();
                aliascalon02 = bupatis.get(i).getAlias().equals("null") ? "" : bupatis.get(i).getAlias();
                fotocalon2 = foto;
                fotocalon2ori = fotoori;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String ad = fotocalon2.indexOf(MainActivity.gb.getDir())!=-1?"ada":"tidak ada";
                        if (ad.equals("ada")){
                            File file = new File(foto);
                            if(file.exists()){
                                Picasso.with(getActivity()).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                            }else{
                                String destinationFile = getFileNameFromUrl(foto);
                                saveImage(fotoori, destinationFile);
                                Picasso.with(getActivity()).load(fotocalon2ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                            }

                        }else{
                            Picasso.with(getActivity()).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }

                    }
                });

            }
            else if(jumlahcalon == 2){
                namacalon03 = bupatis.get(i).getNama();
                aliascalon03 = bupatis.get(i).getAlias().equals("null") ? "" : bupatis.get(i).getAlias();
                fotocalon3 = foto;
                fotocalon3ori = fotoori;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String ad = fotocalon3.indexOf(MainActivity.gb.getDir())!=-1?"ada":"tidak ada";
                        if (ad.equals("ada")){
                            File file = new File(foto);
                            if(file.exists()){
                                Picasso.with(getActivity()).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                            }else{
                                String destinationFile = getFileNameFromUrl(foto);
                                saveImage(fotoori, destinationFile);
                                Picasso.with(getActivity()).load(fotocalon3ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                            }

                        }else{
                            Picasso.with(getActivity()).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        }
                    }
                });

            }
            else if(jumlahcalon == 3){
                namacalon04 = bupatis.get(i).getNama();
                aliascalon04 = bupatis.get(i).getAlias().equals("null") ? "" : bupatis.get(i).getAlias();
                fotocalon4 = foto;
                fotocalon4ori = fotoori;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String ad = fotocalon4.indexOf(MainActivity.gb.getDir())!=-1?"ada":"tidak ada";
                        if (ad.equals("ada")){
                            File file = new File(foto);
                            if(file.exists()){
                                Picasso.with(getActivity()).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                            }else{
                                String destinationFile = getFileNameFromUrl(foto);
                                saveImage(fotoori, destinationFile);
                                Picasso.with(getActivity()).load(fotocalon4ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                            }

                        }else{
                            Picasso.with(getActivity()).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        }
                    }
                });

            }
            else if(jumlahcalon == 4){
                namacalon05 = bupatis.get(i).getNama();
                aliascalon05 = bupatis.get(i).getAlias().equals("null") ? "" : bupatis.get(i).getAlias();
                fotocalon5 = foto;
                fotocalon5ori = fotoori;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String ad = fotocalon5.indexOf(MainActivity.gb.getDir())!=-1?"ada":"tidak ada";
                        if (ad.equals("ada")){
                            File file = new File(foto);
                            if(file.exists()){
                                Picasso.with(getActivity()).load(file).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                            }else{
                                String destinationFile = getFileNameFromUrl(foto);
                                saveImage(fotoori, destinationFile);
                                Picasso.with(getActivity()).load(fotocalon5ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                            }
                        }else{
                            Picasso.with(getActivity()).load(fotocalon5).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                        }
                    }
                });

            }

            // Incremented after the slot is chosen, so it always equals the number of rows read so
            // far.
            jumlahcalon++;

            // Runs after every row; the run for the final count decides the panels. With five rows
            // all five panels show. With more rows no branch matches, so the panels stay as the
            // fifth row left them.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    // A single loaded row is enough to hide the no-data layout.
                    if(jumlahcalon!=0){mrlnodata.setVisibility(View.GONE);}else{mnvGub.setVisibility(View.GONE);}
                    // Each branch sets every panel up to the current count, not just the newest
                    // one, so the outcome depends only on the final count.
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
        // With no rows the whole form is hidden, leaving only the no-data layout visible.
        if(jumlahcalon==0){
            mnvGub.setVisibility(View.GONE);
        }


    }
    /**
     * Fills the slots from the asset "bupati/<idprovinsi>.json" instead of SQLite. It expects
     * {status, message, data:[{Foto, Nama, Alias}]} and processes only status "200". Only the
     * first four rows get a slot and a panel. A null result from getAssetsJSON or malformed JSON
     * ends in the Throwable catch, which only dismisses the dialog.
     */
    private void loadBupatiLocalByjson(){
        String data = getAssetsJSON("bupati/"+MainActivity.idprovinsi+".json");
        try {
            JSONObject jsonRootObject = new JSONObject(data.toString());
            err_no = jsonRootObject.getString("status").toString();
            err_msg = jsonRootObject.getString("message").toString();
            if(err_no.equals("200")){
                pDialog.dismiss();
                JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonData = jsonArray.getJSONObject(i);
                    foto = jsonData.getString("Foto");
                    // Each slot has its own fotocalonN field, and the Runnable reads that field
                    // rather than foto. The value stays right even if the Runnable runs after
                    // later rows.
                    if(jumlahcalon==0){
                        namacalon01 = jsonData.getString("Nama").toString();
                        // isNull is true for a missing key as well as JSON null, and both give an
                        // empty alias.
                        aliascalon01 = jsonData.isNull("Alias") ? "" : jsonData.get("Alias").toString();
                        fotocalon1 = foto;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(getActivity()).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                            }
                        });

                    }
                    else if(jumlahcalon==1){
                        fotocalon2 = foto;
                        namacalon02 = jsonData.getString("Nama").toString();
                        aliascalon02 = jsonData.isNull("Alias") ? "" : jsonData.get("Alias").toString();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(getActivity()).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                            }
                        });

                    }
                    else if(jumlahcalon==2){
                        fotocalon3 = foto;
                        namacalon03 = jsonData.getString("Nama").toString();
                        aliascalon03 = jsonData.isNull("Alias") ? "" : jsonData.get("Alias").toString();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(getActivity()).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                            }
                        });

                    }
                    else if(jumlahcalon==3){
                        fotocalon4 = foto;
                        namacalon04 = jsonData.getString("Nama").toString();
                        aliascalon04 = jsonData.isNull("Alias") ? "" : jsonData.get("Alias").toString();

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(getActivity()).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                            }
                        });

                    }

                    // A fifth or later row is counted but has no slot. The panel refresh below
                    // covers counts one to four only.
                    jumlahcalon++;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            if(jumlahcalon!=0){mrlnodata.setVisibility(View.GONE);}else{mnvGub.setVisibility(View.GONE);}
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
            }


        } catch (Throwable tx) {
            pDialog.dismiss();
        }
        if(jumlahcalon==0){
            mnvGub.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches rows for MainActivity.idprovinsi with a GET to the "gubernur" endpoint, sending the
     * Auth header, and fills up to four slots. OkHttp calls both onFailure and onResponse on a
     * background thread. That is why every view change here is wrapped in runOnUiThread.
     */
    private void loadGubernur(){
        if (cd.isConnectingToInternet()){
            OkHttpClient httpClient = new OkHttpClient();
            Request req = new Request.Builder()
                    .header("Auth",MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity())+"gubernur?Provinsi="+MainActivity.idprovinsi)
                    .get()
                    .build();
            httpClient.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // The Snackbar is shown only while the fragment is still attached.
                    pDialog.dismiss();
                    if(getActivity() != null){
                        Snackbar.make(getActivity().findViewById( android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // body().string() reads and closes the body, so it can be read only once; the
                    // text is kept in responStr.
                    final String responStr=response.body().string();

                    try {
                        JSONObject jsonRootObject = new JSONObject(responStr.toString());
                        err_no = jsonRootObject.getString("status").toString();
                        err_msg = jsonRootObject.getString("message").toString();
                        // Any status other than "200" shows the server's message instead of
                        // filling the slots.
                        if(err_no.equals("200")){
                            JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonData = jsonArray.getJSONObject(i);
                                foto = jsonData.get("Foto").toString();
                                // Slots follow the array index i rather than jumlahcalon.
                                // jumlahcalon is still incremented for each row, so validation and
                                // submit see the count.
                                if(i==0){
                                    namacalon01 = jsonData.get("Nama").toString();
                                    aliascalon01 = jsonData.isNull("Alias") ? "" : jsonData.get("Alias").toString();
                                    fotocalon1 = foto;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Picasso.with(getActivity()).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                                        }
                                    });

                                }
                                else if(i==1){
                                    fotocalon2 = foto;
                                    namacalon02 = jsonData.get("Nama").toString();
                                    aliascalon02 = jsonData.isNull("Alias") ? "" : jsonData.get("Alias").toString();
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Picasso.with(getActivity()).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                                        }
                                    });

                                }
                                else if(i==2){
                                    fotocalon3 = foto;
                                    namacalon03 = jsonData.get("Nama").toString();
                                    aliascalon03 = jsonData.isNull("Alias") ? "" : jsonData.get("Alias").toString();
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Picasso.with(getActivity()).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                                        }
                                    });

                                }
                                else if(i==3){
                                    fotocalon4 = foto;
                                    namacalon04 = jsonData.get("Nama").toString();
                                    aliascalon04 = jsonData.isNull("Alias") ? "" : jsonData.get("Alias").toString();
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Picasso.with(getActivity()).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                                        }
                                    });
                                }

                                jumlahcalon++;

                            }

                            // One UI update after the loop. Panel visibility comes from the array
                            // length, one to four, and nested scrolling is turned off when rows
                            // exist.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    if(jumlahcalon!=0){
                                        mnvGub.setNestedScrollingEnabled(false);
                                        mrlnodata.setVisibility(View.GONE);
                                    }else{
                                        mnvGub.setNestedScrollingEnabled(true);
                                        mnvGub.setVisibility(View.GONE);
                                    }
                                    if(jsonArray.length()==1){
                                        mllpaslon01.setVisibility(View.VISIBLE);
                                        mtvNamapaslon01.setText(namacalon01);
                                        mtvAliaspaslon01.setText(aliascalon01);
                                    }
                                    if(jsonArray.length()==2){
                                        mllpaslon01.setVisibility(View.VISIBLE);
                                        mllpaslon02.setVisibility(View.VISIBLE);
                                        mtvNamapaslon01.setText(namacalon01);
                                        mtvAliaspaslon01.setText(aliascalon01);
                                        mtvNamapaslon02.setText(namacalon02);
                                        mtvAliaspaslon02.setText(aliascalon02);
                                    }
                                    if(jsonArray.length()==3){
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
                                    if(jsonArray.length()==4){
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
                        }else{
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }


                    } catch (Throwable tx) {
                        pDialog.dismiss();
                    }


                }
            });
        }else{
            // With no connection no request is made; a Snackbar reports it.
            pDialog.dismiss();
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }

    }
    /**
     * Shows a dialog anchored to the bottom edge, with a transparent window background, offering
     * camera, gallery or cancel.
     */
    private void showPictureDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        final View dialogLayout = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto,null);
        dialog.setView(dialogLayout);
        // Window features must be requested before the dialog is shown, so this comes before
        // show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();


        // The option views are looked up only after show(). An AlertDialog installs its content
        // when it is first shown, and findViewById would return null before that.
        LinearLayout llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the dialog itself. The chosen activity's result arrives in
                // onActivityResult.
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
     * Opens a multi-select image pick limited to the Google Photos package; results come back
     * under REQUEST_GALLERY. When GlobalVariable.isGooglePhotosInstalled is false, a Snackbar with
     * an INSTALL action opens the package's store page instead.
     */
    public void choosePhotoFromGallary() {
        if((getActivity() != null) && GlobalVariable.isGooglePhotosInstalled(getActivity())){
            Intent galleryIntent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // Set type to images
            galleryIntent.setType("image/*");

            // Direct the intent to Photos to avoid app disambiguation
            galleryIntent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);

            // Allow multiple images to be selected from Google Photos
            galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                // Start Google Photos
                startActivityForResult(
                        Intent.createChooser(galleryIntent, "Pilih Alat Bukti"),
                        REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                // A chooser that cannot be started is only logged; no message reaches the user.
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today." );
                ex.printStackTrace();
            }
        } else {
            // The action text is red, and the duration is set explicitly after construction,
            // replacing LENGTH_LONG.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            snackbar.setDuration(5000); // 5 seconds

            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today." );
        }
    }
    /**
     * Starts CaptureAlatBuktiAaps5b with countfoto and timeMillis as string extras. The captured
     * file does not come back in the result Intent. onActivityResult reads the static
     * CaptureAlatBuktiAaps5b.fileaaps5b instead, so that field must point at the new file when
     * RESULT_OK arrives.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureAlatBuktiAaps5b.class);
        intent.putExtra("countfoto",Integer.toString(countfoto));
        intent.putExtra("timeMillis",timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        // The slide transition applies to the activity just started, so it has to follow
        // startActivityForResult.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Shows one image file in a transparent dialog with a close icon. BitmapFactory.decodeFile
     * returns null for a file it cannot decode, which leaves the view empty rather than throwing.
     */
    private void getfoto(File file) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        final View dialogLayout = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        // Looked up after show() for the same reason as in showPictureDialog.
        TouchImageView mIvImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView mIvClose = (ImageView) dialog.findViewById(R.id.ivClose);


        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        try {
            mIvImage.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Refills the form from rows returned by sqldb.getAaps5bOff(). For each row it shows the
     * offline labels, writes the stored values into the fields, and rebuilds the photo list from
     * the stored AlatBukti names. When several rows come back, each overwrites the fields, so the
     * last row's values remain.
     */
    private void aaps5boffline(){
        List<Aaps5b> aaps5bs = sqldb.getAaps5bOff();
        for (int i = 0; i < aaps5bs.size(); i++){
            // The offline labels become visible only when at least one row exists.
            mtvOffline.setVisibility(View.VISIBLE);mtvOffline1.setVisibility(View.VISIBLE);
            String nilai1 = aaps5bs.get(i).getNilai1();
            String nilai2 = aaps5bs.get(i).getNilai2();
            String nilai3 = aaps5bs.get(i).getNilai3();
            String nilai4 = aaps5bs.get(i).getNilai4();
            String nilai5 = aaps5bs.get(i).getNilai5();
            String nilaiDPT = aaps5bs.get(i).getNilaiDPT();
            String nilaiDPTB = aaps5bs.get(i).getNilaiDPTB();
            String nilaiDPK = aaps5bs.get(i).getNilaiDPK();
            String nilaiTPHP = aaps5bs.get(i).getNilaiTPHP();
            String nilaiSuaraSah = aaps5bs.get(i).getNilaiSuaraSah();
            String nilaiSuaraTidakSah = aaps5bs.get(i).getNilaiSuaraTidakSah();
            String nilaiSuaraSahTidakSah = aaps5bs.get(i).getNilaiSuaraSahTidakSah();
            String alatBukti = aaps5bs.get(i).getAlatBukti();
            // Empty values for paslon two to five become "0" before formatting. nilai1 is passed
            // on as stored.
            nilai2 = nilai2.isEmpty() ? "0" : nilai2;
            nilai3 = nilai3.isEmpty() ? "0" : nilai3;
            nilai4 = nilai4.isEmpty() ? "0" : nilai4;
            nilai5 = nilai5.isEmpty() ? "0" : nilai5;

            // Setting these texts fires the watchers, so TPHP and the combined total are first
            // recomputed from their parts. The stored TPHP and combined values are set after their
            // parts and replace the computed ones.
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

            try{
                // AlatBukti holds a JSON array of file names. Each name is resolved in the folder
                // built from MainActivity.gb.getDir() and getDirAlatBukti(), the same folder
                // bipmap writes into.
                JSONArray imgjson = new JSONArray(alatBukti);
                mItemList.clear();mPathitems.clear();
                for(int y = 0; y < imgjson.length(); y++){
                    // The static fileaaps5b is reassigned for every name and is left pointing at
                    // the last one.
                    CaptureAlatBuktiAaps5b.fileaaps5b = new File(getActivity().getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti()+"/"+imgjson.getString(y));
                    ItemImage itemImage = new ItemImage(1,CaptureAlatBuktiAaps5b.fileaaps5b.getPath(),CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    mPathitems.add(itemImage);
                    // countfoto advances once per restored photo, so later captures get higher
                    // numbers in their names.
                    countfoto++;
                }
            }catch (Exception ex){}

            // Runs immediately because this is the main thread. The add just before
            // InitializeValues guarantees that mItemList.get(0) exists.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    currentOffset = currentOffset + mPathitems.size();
                    ItemImageAdd itemImageAsym = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(itemImageAsym);
                    InitializeValues();
                }
            });

        }
    }
    /**
     * Offline save path, used when the click finds no connection. It validates, asks for
     * confirmation, refuses if any Aaps5b row already exists, and otherwise replaces the table
     * contents with one row. The trailing flag on that row is "1".
     */
    private void SubmitOffline(){

        // Grouping dots are stripped so that plain digits are stored: "1.234" becomes "1234".
        // InputValidation reads these fields, so they have to be filled before it runs.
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

        // InputValidation sets field errors and shows its own dialogs; this method only needs its
        // result.
        boolean valid = InputValidation();
        if (!error_code.equals("0")){
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (valid){
            // Nothing is saved until the user confirms. Cancelling only closes the dialog.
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
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();

                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            // The GPS lookup happens at confirm time. The local doubles shadow the
                            // String fields, hence the BupatiActivity.this qualifier when storing
                            // them.
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {

                                double latitude = gps.getLatitude();
                                double longitude = gps.getLongitude();
                                BupatiActivity.this.latitude = Double.toString(latitude);
                                BupatiActivity.this.longitude = Double.toString(longitude);

                            }

                            String Waktu = Utils.getCurrentTimeUsingDate();
                            // Only one report is kept. If the table already holds any Aaps5b row,
                            // saving is refused and the button is disabled.
                            if(sqldb.getAaps5bAll().size()!=0){
                                pDialog.dismiss();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText("Error!")
                                                .setContentText("Data sudah pernah diinput")
                                                .setConfirmText("OK").show();
                                        mtvMessageAll.setText(R.string.offline);
                                        mtvMessageAll.setVisibility(View.VISIBLE);
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        // setEnabled(false) blocks further clicks until the
                                        // fragment view is created again.
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });

                            }else{
                                // ImageOff has to run before the insert because the row stores
                                // imageJsonOff. Deleting first leaves the new row as the only one.
                                // Its final argument is "1", while a successful online submit
                                // writes "0".
                                ImageOff();
                                sqldb.delAaps5b();
                                sqldb.addAaps5b(new Aaps5b(0, paslon01,paslon02,paslon03,paslon04,paslon05,sdpt,sdptb,sdpk,tphp,ssuara_sah,ssuara_tidak_sah,ssahtidaksah,imageJsonOff.toString(),MainActivity.user_id,Waktu,"","",latitude,longitude,"1"));
                                pDialog.dismiss();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Simpan di HP!")
                                                .setContentText("Data anda berhasil di simpan di HP anda:)")
                                                .setConfirmText("OK").show();
                                        // After a local save the same offline message is shown and
                                        // the button is disabled, exactly as in the refusal
                                        // branch.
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
     * Error-styled dialog with one OK button, used by the validation and offline paths.
     */
    public void dialog(String title, String content) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText("OK").show();

    }
    /**
     * Online submit path. It validates, asks for confirmation, then posts the form with the paslon
     * parts for each loaded slot and the photo storage paths. On status "200" it clears saved
     * preferences, uploads the photos and stores a local row with flag "0".
     */
    private void Submit(){
        // Reset on every attempt, so a value left from an earlier run does not carry over.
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

        // Validation runs before the connection check. It may show several dialogs and mark
        // several fields in one pass.
        if (InputValidation()){
            // The connection is checked again because it may have changed since the click handler
            // chose this path.
            if (cd.isConnectingToInternet()){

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
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();

                                pDialog.setCancelable(false);
                                pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                                pDialog.show();

                                gps = new GPSTracker(getActivity());
                                if (gps.canGetLocation()) {

                                    double latitude = gps.getLatitude();
                                    double longitude = gps.getLongitude();
                                    BupatiActivity.this.latitude = Double.toString(latitude);
                                    BupatiActivity.this.longitude = Double.toString(longitude);

                                }

                                // Timeouts come from string resources parsed as whole seconds. A
                                // non-numeric resource makes Integer.valueOf throw.
                                OkHttpClient httpClient= new OkHttpClient.Builder()
                                        .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                                        .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                                        .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                                        .build();
                                final String Waktu = Utils.getCurrentTimeUsingDate();
                                // Part names are what the server receives, so Latitute, Longitute
                                // and the other keys are sent with exactly this spelling. Region
                                // and user values come from static MainActivity fields.
                                MultipartBody.Builder builder1 = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("NilaiDPT",sdpt)
                                        .addFormDataPart("NilaiDPTB",sdptb)
                                        .addFormDataPart("NilaiDPK",sdpk)
                                        .addFormDataPart("NilaiTPHP",tphp)
                                        .addFormDataPart("NilaiSuaraSah",ssuara_sah)
                                        .addFormDataPart("NilaiSuaraTidakSah",ssuara_tidak_sah)
                                        .addFormDataPart("NilaiSuaraSahTidakSah",ssahtidaksah)
                                        // Provinsi
                                        .addFormDataPart("ProvinsiId",MainActivity.idprovinsi)
                                        .addFormDataPart("ProvinsiNama",MainActivity.namaProvinsi)
                                        // Kabupaten
                                        .addFormDataPart("KabupatenId",MainActivity.idkabupaten)
                                        .addFormDataPart("KabupatenNama",MainActivity.namaKabupaten)
                                        // Kecamatan
                                        .addFormDataPart("KecamatanId",MainActivity.idkecamatan)
                                        .addFormDataPart("KecamatanNama",MainActivity.namaKecamatan)
                                        // Kelurahan
                                        .addFormDataPart("KelurahanId",MainActivity.idkelurahan)
                                        .addFormDataPart("KelurahanNama",MainActivity.namaKelurahan)
                                        // Tps
                                        .addFormDataPart("Tps",MainActivity.idtps)
                                        .addFormDataPart("InputOlehNama",MainActivity.NamaLengkap)
                                        .addFormDataPart("Telepon",MainActivity.NomorTelepon)
                                        .addFormDataPart("Latitute", BupatiActivity.this.latitude)
                                        .addFormDataPart("Longitute", BupatiActivity.this.longitude)
                                        // Other
                                        .addFormDataPart("InputOleh",MainActivity.user_id)
                                        .addFormDataPart("InputWaktu",Waktu);

                                // setImage rebuilds imageJsonI from mPathitems, so it must run
                                // before the AlatBukti part is added. The paths it lists are the
                                // ones uploadImage writes to later, which means the form names the
                                // photos before their uploads finish.
                                setImage();
                                builder1.addFormDataPart("AlatBukti",imageJsonI.toString());
                                // Paslon parts are sent only for loaded slots. With jumlahcalon 3,
                                // the parts Nilai1..3, NamaPaslon1..3 and FotoPaslon1..3 are
                                // added. FotoPaslonN carries the fotocalonNori value.
                                for(int i = 0; i<jumlahcalon; i++){
                                    if(i==0){
                                        builder1.addFormDataPart("Nilai1",paslon01);
                                        builder1.addFormDataPart("NamaPaslon1",namacalon01);
                                        builder1.addFormDataPart("FotoPaslon1",fotocalon1ori);
                                    }
                                    if(i==1){
                                        builder1.addFormDataPart("Nilai2",paslon02);
                                        builder1.addFormDataPart("NamaPaslon2",namacalon02);
                                        builder1.addFormDataPart("FotoPaslon2",fotocalon2ori);
                                    }
                                    if(i==2){
                                        builder1.addFormDataPart("Nilai3",paslon03);
                                        builder1.addFormDataPart("NamaPaslon3",namacalon03);
                                        builder1.addFormDataPart("FotoPaslon3",fotocalon3ori);
                                    }
                                    if(i==3){
                                        builder1.addFormDataPart("Nilai4",paslon04);
                                        builder1.addFormDataPart("NamaPaslon4",namacalon04);
                                        builder1.addFormDataPart("FotoPaslon4",fotocalon4ori);
                                    }
                                    if(i==4){
                                        builder1.addFormDataPart("Nilai5",paslon05);
                                        builder1.addFormDataPart("NamaPaslon5",namacalon05);
                                        builder1.addFormDataPart("FotoPaslon5",fotocalon5ori);
                                    }

                                }

                                MultipartBody postBodyImage = builder1.build();

                                final MultipartBody finalPostBodyImage = postBodyImage;
                                Request req = new Request.Builder()
                                        .header("Auth",MainActivity.gb.getAPIKey())
                                        .url(MainActivity.gb.getUrlAPI(getActivity())+"aaps5b")
                                        .post(finalPostBodyImage)
                                        .build();
                                // The request runs asynchronously. The progress dialog stays up
                                // until a callback or the uploads dismiss it.
                                httpClient.newCall(req).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, final IOException e) {
                                        pDialog.dismiss();
                                        if(getActivity() != null){
                                            Snackbar.make(getActivity().findViewById( android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onResponse(Call call, final Response response) throws IOException {
                                        // Runs on an OkHttp background thread. The success dialogs
                                        // are posted to the UI thread.
                                        final String responStr=response.body().string();
                                        try {
                                            final JSONObject jsonRootObject = new JSONObject(responStr.toString());
                                            err_no = jsonRootObject.getString("status").toString();
                                            err_msg = jsonRootObject.getString("message").toString();
                                            // Status "200" means the server accepted the report.
                                            // Only then are the saved preferences cleared and the
                                            // photos uploaded.
                                            if(err_no.equals("200")){
                                                SharedPreferences prefs = getActivity().getSharedPreferences("pilbup", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor ed = prefs.edit();
                                                ed.putString("et_paslon01","");
                                                ed.putString("et_paslon02","");
                                                ed.putString("et_paslon03","");
                                                ed.putString("et_paslon04","");
                                                ed.putString("et_paslon05","");
                                                ed.putString("et_dpt","");
                                                ed.putString("et_dptb","");
                                                ed.putString("et_dpk","");
                                                ed.putString("et_tphp","");
                                                ed.putString("et_suara_sah","");
                                                ed.putString("et_suara_tidak_sah","");
                                                ed.putString("et_sahtidaksah","");
                                                ed.commit();

                                                // With no photos the success dialog appears here.
                                                // Otherwise it waits for uploadImage's final success
                                                // callback.
                                                if(mPathitems.size()==0){
                                                    pDialog.dismiss();
                                                    if (getActivity() != null) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                                    .setTitleText("Berhasil!")
                                                                    .setContentText("Data anda berhasil disimpan :)")
                                                                    .setConfirmText("OK").show();
                                                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                            mllbtnSubmit.setEnabled(false);
                                                        }
                                                    });
                                                    }
                                                }

                                                // uploadImage rebuilds imageJsonOff synchronously
                                                // before any upload finishes, so it has to run
                                                // before the row below is written with that array.
                                                uploadImage();

                                                String Waktu = Utils.getCurrentTimeUsingDate();
                                                sqldb.delAaps5b();
                                                // The row stores the submitted values and the names
                                                // of the photos that existed, with a final flag of
                                                // "0".
                                                sqldb.addAaps5b(new Aaps5b(0, paslon01,paslon02,paslon03,paslon04,paslon05,sdpt,sdptb,sdpk,tphp,ssuara_sah,ssuara_tidak_sah,ssahtidaksah,imageJsonOff.toString(),MainActivity.user_id,Waktu,"","",latitude,longitude,"0"));

                                            }else{
                                                pDialog.dismiss();
                                                if (getActivity() != null) {
                                                    Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception tx) {
                                            tx.printStackTrace();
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



            }else {
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
            }
        }

    }
    /**
     * Checks every rule and marks every failing field before returning, instead of stopping at the
     * first failure. It reads the dot-stripped String fields, not the EditTexts, so callers must
     * fill those fields first.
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

        // Paslon fields are required only up to jumlahcalon. With no loaded rows, or more than
        // five, none of them is checked.
        if (jumlahcalon==5){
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
        if (jumlahcalon==4){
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
        if (jumlahcalon==3){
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
        if (jumlahcalon==2){
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                valid = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                valid = false;
            }
        }
        if (jumlahcalon==1){
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                valid = false;
            }
        }

        // Photo count rules for mPathitems. More than 10 fails, none fails, and fewer than 2
        // fails, each with its own dialog. With 0 photos both the empty and the minimum dialogs
        // appear; with 1 only the minimum one; 2 to 10 pass.
        if(mPathitems.size()>10){
            dialog("Pesan Kesalahan", "Foto "+getString(R.string.c1tps)+" maksimal 10 foto");
            valid = false;
        }
        if(mPathitems.size()==0){
            dialog("Pesan Kesalahan", "Belum mengambil foto "+getString(R.string.c1tps));
            valid = false;
        }
        if(mPathitems.size()<2){
            dialog("Pesan Kesalahan", "Foto "+getString(R.string.c1tps)+" minimal 2 foto");
            valid = false;
        }


        return valid;
    }
    /**
     * Rebuilds the photo grid from mItemList.get(0), so mItemList must hold at least one entry. A
     * new AdapterImage is created each call, with mTotal_Size as the total count, and wrapped for
     * a three-column asymmetric layout.
     */
    public void InitializeValues(){
        mTotal_Size = mPathitems.size();
        AdapterImage adapterSample = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        AsymmetricRecyclerViewAdapter mAdapter = new AsymmetricRecyclerViewAdapter(getActivity(), recyclerView, adapterSample);
        recyclerView.setAdapter(mAdapter);
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // The spacing decoration is added only when none exists. Otherwise every rebuild would add
        // another layer of spacing.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));
        adapterSample.notifyDataSetChanged();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK){
                    // Camera result: the new file is read from the static
                    // CaptureAlatBuktiAaps5b.fileaaps5b and appended, and earlier photos stay in
                    // mPathitems. Example: three captures in a row get positions 1, 2 and 4, as
                    // currentOffset goes 0, 1, 3, 6.
                    mItemList.clear();
                    Pathitems.clear();
                    ItemImage itemImage = new ItemImage(1,CaptureAlatBuktiAaps5b.fileaaps5b.getPath(),CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    itemImage.setColumnSpan(1);itemImage.setRowSpan(1);itemImage.setPosition(currentOffset +1);
                    mPathitems.add(itemImage);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd itemImageAsym = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImageAsym);
                            InitializeValues();
                        }
                    });
                    // Advances so that the next capture receives a new count in its extras.
                    countfoto++;

                }
                break;
            case REQUEST_GALLERY:
                if(resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        // Each picked URI is decoded, rescaled and written by bipmap. A failed
                        // write returns "", is turned into an IOException and skipped. countfoto
                        // still advances, so the next file name is new.
                        if (data.getClipData() != null) {
                            String bmpPath;File photoupload;
                            mItemList.clear();
                            Pathitems.clear();
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    // MediaStore.Images.Media.getBitmap loads the full-size image
                                    // into memory before bipmap scales it down.
                                    bmpPath = bipmap(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri()));
                                    if (bmpPath.isEmpty()) throw new IOException();
                                    photoupload = new File(bmpPath);
                                    // ItemImage ids restart at 1 for each pick, whatever photos
                                    // are already in the list.
                                    ItemImage itemImage = new ItemImage(i+1,bmpPath,photoupload.getName());
                                    mPathitems.add(itemImage);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                countfoto++;
                            }

                        }
                    }
                    // Runs even when data is null, rebuilding the grid from the current
                    // mPathitems.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd itemImageAsym = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImageAsym);
                            InitializeValues();
                        }
                    });


                }
                break;
        }

    }
    /**
     * Shrinks the bitmap when a side exceeds 1936, so both sides of the result are at most 1936.
     * It encodes the bitmap as JPEG at quality 90 and writes it into the alat bukti folder. It
     * returns the absolute path, or "" when the file cannot be written.
     */
    public String bipmap(Bitmap bmIn) {
        int width = bmIn.getWidth();
        int height = bmIn.getHeight();
        int maxHeight = 1936;
        int maxWidth = 1936;
        //scale
        double rasioWH =  (double)width /(double)height * 1.0f;
        double rasioHW =  (double)height /(double)width * 1.0f;

        Bitmap decoded = getScaledBitmap(bmIn, width, height, rasioWH,rasioHW,maxHeight,maxWidth);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole JPEG is encoded into memory first and then written with one call.
        decoded.compress(Bitmap.CompressFormat.JPEG, 90, out);

        File sd = new File(getActivity().getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti());
        if (!sd.exists()) {
            sd.mkdirs();
        }
        File image = null;
        try {
            // Example: countfoto 2 and timeMillis T give AlatBukti3_T.jpg. An existing file with
            // the same count and timestamp would be overwritten.
            image = new File(sd, "/AlatBukti"+ (countfoto+1) + "_" + timeMillis +".jpg");
            image.createNewFile();
            FileOutputStream fo = new FileOutputStream(image);
            try {
                fo.write(out.toByteArray());
                //add file to mediascan
                MediaScannerConnection.scanFile(getActivity(), new String[]{image.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            // Points the shared static at the written file, the same field the camera screen sets,
            // so readers of fileaaps5b see the newest image.
            CaptureAlatBuktiAaps5b.fileaaps5b = new File(image.getPath());

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return image.getAbsolutePath();
    }
    /**
     * Leaves bitmaps within 1936×1936 untouched; 1900×1000, for example, keeps its size. Larger
     * bitmaps are scaled from the width when landscape and from the height when portrait or
     * square, keeping the aspect ratio.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight,
                                          double rasioWidth, double rasioHeight,
                                          int maxHeight, int maxWidth) {


        if (bitmapWidth > maxWidth || bitmapHeight > maxHeight) {

            if (bitmapWidth > bitmapHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, bitmapWidth, rasioHeight);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, bitmapHeight, rasioWidth);
            }
        }

        return bitmap;
    }
    /**
     * The new height is the smaller of maxHeight and 55% of the old height, and the width follows
     * the ratio. Example: 3000×4000 gives min(1936, 2200) = 1936 high and 1936 × 0.75 = 1452 wide;
     * 1000×2000 gives 1100 high and 550 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int bitmapHeight, double rasioWidth) {
        int rescaledHeight = (int) Math.min(maxHeight, bitmapHeight * 0.55);
        int rescaledWidth = (int) (rescaledHeight * rasioWidth );

        return Bitmap.createScaledBitmap(bitmap, rescaledWidth, rescaledHeight, true);
    }
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int bitmapWidth,
                                               double rasioHeight) {
        // The width is capped by 0.75 times the width. Example: 4000×3000 gives min(1936, 3000) =
        // 1936 wide and 1936 × 0.75 = 1452 high. 2000×1000 gives min(1936, 1500) = 1500 wide and 750
        // high.
        int rescaledWidth = (int) Math.min(maxWidth, bitmapWidth * 0.75);
        // The cast truncates any fraction, so the height can come out one pixel lower than the
        // exact ratio.
        int rescaledHeight = (int) (rescaledWidth * rasioHeight);

        return Bitmap.createScaledBitmap(bitmap, rescaledWidth, rescaledHeight, true);
    }
    /**
     * Rebuilds imageJsonOff from scratch with the names of attached photos whose files still
     * exist. Missing files are left out, so the array can be shorter than mPathitems.
     */
    private void ImageOff(){
        imageJsonOff = new JSONArray();
        for(int i=0;i<mPathitems.size();i++){
            File fileImage = new File(mPathitems.get(i).getImagePath());
            if(fileImage.exists()){
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }
    /**
     * Uploads each attached photo whose file exists to Firebase Storage, and rebuilds imageJsonOff
     * with their names in the same pass. The success dialog appears only when the success count
     * reaches that array's length. One failed upload keeps the count below the length, so that
     * dialog never appears and "Failed" is shown instead.
     */
    private void uploadImage(){
        jmlfotoupload = 0;
        imageJsonOff = new JSONArray();
        for(int i=0;i<mPathitems.size();i++) {
            File fileImage = new File(mPathitems.get(i).getImagePath());
            if(fileImage.exists()){
                Uri file = Uri.fromFile(fileImage);
                imageJsonOff.put(mPathitems.get(i).getImageName());
                // Index i counts every item in mPathitems, including ones whose file is missing.
                // Each path therefore matches the one setImage put in the form for the same item.
                StorageReference storageRef = storageReference.child(MainActivity.AlatBukti+"A5B/"+MainActivity.PathLevel+"/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg");
                storageRef.putFile(file)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                // Firebase Task listeners run on the main thread by default, so
                                // this counter is only ever changed from that thread.
                                jmlfotoupload++;
                                // The success dialog appears only once the number of finished
                                // uploads equals the number of photos sent.
                                if (imageJsonOff.length() == jmlfotoupload) {
                                    pDialog.dismiss();
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                    .setTitleText("Berhasil!")
                                                    .setContentText("Data anda berhasil disimpan :)")
                                                    .setConfirmText("OK").show();
                                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                            mllbtnSubmit.setEnabled(false);
                                        }
                                    });

                                }
                                // An "Uploaded" Snackbar is posted for every finished upload, in
                                // addition to the final dialog.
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
                                // Handle unsuccessful uploads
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
                                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            }
                        });

            }

        }


    }
    /**
     * Builds the storage paths AlatBukti<n>_<timeMillis>.jpg under MainActivity.AlatBukti + "A5B/"
     * + MainActivity.PathLevel, for n from 1 to mPathitems.size(). Example: three photos with
     * timeMillis T give AlatBukti1_T.jpg to AlatBukti3_T.jpg.
     */
    private void setImage(){
        imageJsonI = new JSONArray();
        for(int i = 0; i<mPathitems.size(); i++){
            imageJsonI.put(MainActivity.AlatBukti+"A5B/"+MainActivity.PathLevel+"/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg");
        }


    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by other menus before inflating menu_list, then tints the list
        // action's icon red.
        menu.clear();
        inflater.inflate(R.menu.menu_list,menu);
        MenuItem nav_list = menu.findItem(R.id.action_list);
        nav_list.getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }
    /**
     * The list action opens HistoryAaps5bActivity with a slide transition. Every item returns
     * true, so each one counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_list) {
            startActivity(new Intent(getActivity(), HistoryAaps5bActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return true;
    }
    /**
     * Formats one EditText as a whole number with a dot every three digits while the user types.
     * beforeTextChanged records how far the cursor sits from the end of the text. afterTextChanged
     * regroups the digits and puts the cursor back at the same distance from the end.
     */
    private class CurrencyTextWatcher implements TextWatcher {
        /**
         * Last text this watcher wrote. Text equal to it is left alone.
         */
        private String current = "";
        private final EditText currency;
        /**
         * Distance from the end of the text to the edit point, measured before the change.
         */
        private int index;
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;
        private boolean deletingDecimalPoint;
        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;
            if (after > 0){
                // On insertion, index counts the characters after the edit start; on deletion it
                // is one less. Example: appending '5' to "1.234" gives start 5 and index 0, so the
                // cursor returns to the end.
                index = s.length() - start;
            }else{
                index = s.length() - start -1;
            }
            // Deleting a lone '.' would simply be restored by regrouping. This flag makes
            // afterTextChanged remove the digit in front of the dot instead.
            if (count > 0 && s.charAt(start) == '.'){
                deletingDecimalPoint = true;
            }else{
                deletingDecimalPoint = false;
            }

            // Deleting the only character sets isChangeZero. afterTextChanged then sets the field
            // to "0" with the cursor at the end instead of regrouping.
            if (start == 0 && count == 1 && after == 0 && s.length() == 1){
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public synchronized void afterTextChanged(Editable s) {
            double real = 0;
            // Text this watcher wrote itself is skipped. The watcher also removes itself during
            // setText, so its own change does not re-enter this method.
            if (!s.toString().equals(current)) {
                currency.removeTextChangedListener(this);
                if (deletingDecimalPoint) {
                    // Example: backspacing right after the dot in "1.234" leaves "1234" with index
                    // 3. Deleting the range 0 to 1 gives "234", and the cursor lands at position
                    // 0.
                    s.delete(s.length() - index - 1, s.length() - index);
                }

                // '$', ',' and '.' are stripped before parsing. Any other non-digit makes
                // Double.parseDouble throw NumberFormatException. Values above 2^53 cannot be held
                // exactly in a double.
                String text = s.toString().replaceAll("[$,.]", "");
                if (text != null && text.length() > 0){
                    // real is used only in the log line below.
                    real = Double.parseDouble(text);
                }
                if(isChangeZero){
                    currency.setText("0");
                    int pos = currency.getText().length();
                    currency.setSelection(pos);
                    isChangeZero = false;
                }else {
                    String formated = "";
                    if (!text.equals("")){
                        formated = formatDecimalSeparator(text);
                    }
                    Log.e(TAG, "TEXT: "+text+" REAL: "+real+" FORMATTED: "+formated);
                    current = formated;
                    currency.setText(formated);
                    // If index exceeds the new length the cursor goes to the end. Otherwise it
                    // goes to current.length() - index: typing "12345" over "1.234" gives "12.345"
                    // with index 0, so the cursor lands at 6.
                    if (index > current.length()){
                        currency.setSelection(current.length());
                    }else{
                        currency.setSelection(current.length() - index);
                    }

                }
                currency.addTextChangedListener(this);
            }
        }
        /**
         * Groups with '.' and would use ',' for up to two fraction digits. The caller strips
         * separators first, so the input is a whole number: "1234567" becomes "1.234.567".
         * DecimalFormatSymbols starts from the default locale, and only these two symbols are
         * overridden.
         */
        public String formatDecimalSeparator(String text) {
            DecimalFormat fmt = new DecimalFormat("###,###.##");
            char separator = '.';
            char customSeparator = ',';
            DecimalFormatSymbols fmtSymbols = new DecimalFormatSymbols();
            fmtSymbols.setDecimalSeparator(customSeparator);
            fmtSymbols.setGroupingSeparator(separator);
            fmt.setDecimalFormatSymbols(fmtSymbols);
            return fmt.format(Double.parseDouble(text));

        }
    }
}
