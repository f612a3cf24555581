/*
 * Runs a form for the vote counts of up to four candidates and for the DPT, DPTB, DPK, TPHP and
 * vote totals, with evidence photos, and saves it to a server or to SQLite. onCreateView restores
 * the text that onStop saved, attaches formatting and summing watchers, restores any SQLite
 * record, applies the input date window and loads candidates. Online, Submit posts a multipart
 * form and, once accepted, uploads the photos to Firebase Storage and keeps a local copy; offline,
 * SubmitOffline writes SQLite only. mPathitems, filled by camera and gallery results, feeds the
 * grid, validation and both saves. jumlahcalon, set while candidates load, decides which candidate
 * fields are required and sent.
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
import com.evlarex.siwaslu2020.history.HistoryA3ps2aActivity;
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
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most fields are package-private and shared between the UI thread and OkHttp callback threads.
 * Loaders and submit callbacks write candidate data, err_no/err_msg and the photo lists. Runnables
 * posted to the UI thread read those fields when they run, not when they are posted.
 */
public class A3ps2aActivity extends Fragment {
    public static final String TAG = "A3ps2aActivity";

    /**
     * Created in onCreateView and shown only after a save is confirmed in Submit or SubmitOffline;
     * loaders and callbacks call dismiss on it whether or not it is showing.
     */
    SweetAlertDialog pDialog;

    /**
     * Count fields hold text grouped with '.' by CurrencyTextWatcher; every reader strips the dots
     * before parsing or sending, so the digits alone carry the value.
     */
    EditText metKet,met_dpt,met_dptb,met_dpk,met_tphp,met_suara_sah,met_suara_tidak_sah,met_sahtidaksah,met_paslon01,met_paslon02,met_paslon03,met_paslon04;
    LinearLayout mllbtnSubmit;

    private String error_pesan = "";
    private String error_code = "0";
    GPSTracker gps;
    private ConnectionDetector cd;
    /**
     * Status and message of the most recent parsed JSON response, written from OkHttp callback
     * threads as well as the UI thread; only the status "200" is treated as success.
     */
    private String err_no;
    private String err_msg;

    RelativeLayout mrlTakeFullBodyPhoto,mrlnodata;
    ImageView mivFotoFullBody,mivpaslon01,mivpaslon02,mivpaslon03,mivpaslon04;
    LinearLayout mllTakeFullBodyPhoto,mllpaslon01,mllpaslon02,mllpaslon03,mllpaslon04;
    String stateFullBodyPhoto = "";

    View rootView;
    TextView mtvMessageAll,mtvOffline,mtvOffline1;
    /**
     * Request codes that onActivityResult uses to tell a capture-activity result from a gallery
     * pick.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;
    String alatbukti="";

    /**
     * Preferences file "pilguba3" holding each field's displayed text under "et_" plus the field
     * name; onStop writes it and onCreateView reads it back.
     */
    SharedPreferences gubval;
    /**
     * Count of evidence photos handled by this fragment, starting with those restored by
     * a3ps2aoffline. It is sent to the capture activity, and bipmap names gallery files with
     * countfoto + 1, so it has to grow with every photo to keep those file names distinct.
     */
    int countfoto=0;
    /**
     * timeMillis is fixed once per onCreateView and ends every local evidence file name and every
     * storage path, so all photos from one view share one suffix and differ only by their number.
     */
    String today, tglmulai, tglselesai, timeMillis;
    ArrayList<ItemImage> Pathitems = new ArrayList<ItemImage>();

    private AsymmetricRecyclerView recyclerView;
    /**
     * Holds ItemImageAdd wrappers around mPathitems; InitializeValues reads only element 0, so
     * callers clear this list before adding a fresh wrapper.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<ItemImageAdd>();

    AddFormAdapter mAdapter;
    SQLiteHelper sqldb;
    FirebaseStorage storage; StorageReference storageReference;

    //recyclerview
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Position base for camera photos: each new camera item gets currentOffset + 1, and the value
     * is then set to the photo count, so after two photos the next one gets position 3.
     */
    int currentOffset = 0;
    /**
     * mMaxDisplay_Size and mTotal_Size are passed to AdapterImage with the photo list; mTotal_Size
     * is refreshed from mPathitems on every InitializeValues call.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    List<String> filefotoarr=new ArrayList<String>();

    /**
     * Storage paths sent as the AlatBukti form field; setImage rebuilds it from scratch before
     * each online submit.
     */
    JSONArray imageJsonI = new JSONArray();

    private ProgressDialog mProgressDialog;
    TextView mtvNamapaslon01,mtvAliaspaslon01,mtvNamapaslon02,mtvAliaspaslon02,mtvNamapaslon03,mtvAliaspaslon03,mtvNamapaslon04,mtvAliaspaslon04;
    String sdpt,sdptb,sdpk,tphp,ssuara_sah,ssuara_tidak_sah,ssahtidaksah;
    /**
     * Bare file names of the evidence photos, stored in the SQLite record; ImageOff fills it for
     * an offline save and uploadImage for an online one, each starting from a new array.
     */
    JSONArray imageJsonOff = new JSONArray();
    /**
     * Digit-only copies of the field text, taken at the start of Submit and SubmitOffline and then
     * read by InputValidation, the form builder and the SQLite record.
     */
    String paslon01,paslon02,paslon03,paslon04;
    /**
     * Stays "0" unless GPSTracker reports it can get a location when a save is confirmed; a later
     * save without a fix reuses the last values read.
     */
    String latitude = "0",longitude = "0";
    NestedScrollView mnvGub;
    /**
     * Count of successful uploads. After each success it is compared with the number of names
     * uploadImage queued, to decide when to show the final success dialog.
     */
    int jmlfotoupload;

    /**
     * Number of candidates loaded. The name, alias and photo fields for slots 1 to 4 follow it. It
     * decides which candidate fields InputValidation requires and how many candidate parts Submit
     * posts, and a zero hides the form.
     */
    int jumlahcalon = 0;
    /**
     * Per-slot candidate data: name, alias (empty when absent), the photo value shown and the
     * original photo URL. foto and fotoori hold the record being processed and are read by the
     * runnables posted in the loading loops.
     */
    String namacalon01,aliascalon01,fotocalon1,fotocalon1ori,fotoori;
    String namacalon02,aliascalon02,fotocalon2,fotocalon2ori;
    String namacalon03,aliascalon03,fotocalon3,fotocalon3ori;
    String namacalon04,aliascalon04,fotocalon4,fotocalon4ori;
    String foto;

    /**
     * Order matters here. Saved text is restored before any watcher is attached, so it is neither
     * reformatted nor summed. Watchers are attached before a3ps2aoffline, so its values pass
     * through them. The date window check can replace the submit listener, and candidates load
     * last.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_a3ps2a, container, false);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);

        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        // Counters are reset because a fragment instance can have its view created again while its
        // fields persist; otherwise jumlahcalon would keep counting from the previous load and
        // fill the wrong slots.
        countfoto = 0;
        jumlahcalon = 0;
        gubval = getActivity().getSharedPreferences("pilguba3", Context.MODE_PRIVATE);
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

        // These setText calls run before any TextWatcher is added, so the saved text, dots
        // included, is shown exactly as onStop stored it.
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

        // Default submit handler; the date window block further down may replace it with one that
        // only shows an error dialog.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses the server path when isConnectingToInternet() reports a connection and
                // the SQLite path otherwise; Submit checks again itself and falls back to
                // SubmitOffline.
                if(cd.isConnectingToInternet()){ Submit(); }else{SubmitOffline();}
            }
        });

        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        // Each field gets its own watcher instance because the watcher keeps per-field state, such
        // as the last text it wrote and the cursor distance from the end.
        met_paslon01.addTextChangedListener(new A3ps2aActivity.CurrencyTextWatcher(met_paslon01));
        met_paslon02.addTextChangedListener(new A3ps2aActivity.CurrencyTextWatcher(met_paslon02));
        met_paslon03.addTextChangedListener(new A3ps2aActivity.CurrencyTextWatcher(met_paslon03));
        met_paslon04.addTextChangedListener(new A3ps2aActivity.CurrencyTextWatcher(met_paslon04));

        // The formatting watcher is added before each sum watcher. Android calls every watcher's
        // onTextChanged before any afterTextChanged, so a sum first sees the raw typed text and
        // runs again when the formatter writes the grouped text. Both runs give the same total
        // because the dots are stripped.
        met_dpt.addTextChangedListener(new A3ps2aActivity.CurrencyTextWatcher(met_dpt));
        met_dptb.addTextChangedListener(new A3ps2aActivity.CurrencyTextWatcher(met_dptb));
        met_dpk.addTextChangedListener(new A3ps2aActivity.CurrencyTextWatcher(met_dpk));
        met_tphp.addTextChangedListener(new A3ps2aActivity.CurrencyTextWatcher(met_tphp));
        met_suara_sah.addTextChangedListener(new A3ps2aActivity.CurrencyTextWatcher(met_suara_sah));
        met_suara_tidak_sah.addTextChangedListener(new A3ps2aActivity.CurrencyTextWatcher(met_suara_tidak_sah));
        met_sahtidaksah.addTextChangedListener(new A3ps2aActivity.CurrencyTextWatcher(met_sahtidaksah));

        // TPHP = DPT + DPTB + DPK
        met_dpt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes TPHP as DPT + DPTB + DPK, taking DPT from the new text s and the
                // other two from their fields. Dots are removed and empty values count as 0, so
                // DPT "1.200", an empty DPTB and DPK "35" give 1235, which MainActivity.nominal
                // formats for display. Text holding anything but digits and dots would make
                // Long.valueOf throw.
                System.out.println("Text ["+s+"]");
                Long total = Long.valueOf("0");
                String sdptb = met_dptb.getText().toString();
                String sdpk = met_dpk.getText().toString();

                String sdptbr = sdptb.replace(".","");
                String sdpkr = sdpk.replace(".","");

                String ss = s.toString();
                String ssr = ss.replace(".","");

                sdptb = sdptbr.equals("") ? "0" : sdptbr;
                sdpk = sdpkr.equals("") ? "0" : sdpkr;
                ss = ssr.equals("") ? "0" : ssr;

                total = Long.valueOf(ss) + Long.valueOf(sdptb) + Long.valueOf(sdpk);

                // Writing TPHP fires TPHP's own formatting watcher, which regroups the text. A
                // value typed directly into TPHP is overwritten by the next change to any of the
                // three inputs.
                met_tphp.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        met_dptb.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same sum as the DPT watcher, with DPTB taken from s: DPTB "10", DPT "1.200" and
                // an empty DPK give 1210.
                System.out.println("Text ["+s+"]");
                Long total = Long.valueOf("0");
                String sdpt = met_dpt.getText().toString();
                String sdpk = met_dpk.getText().toString();

                String sdptr = sdpt.replace(".","");
                String sdpkr = sdpk.replace(".","");

                String ss = s.toString();
                String ssr = ss.replace(".","");

                sdpt = sdptr.equals("") ? "0" : sdptr;
                sdpk = sdpkr.equals("") ? "0" : sdpkr;
                ss = ssr.equals("") ? "0" : ssr;

                total = Long.valueOf(ss) + Long.valueOf(sdpt) + Long.valueOf(sdpk);

                met_tphp.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        met_dpk.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same sum again, with DPK taken from s; between them, the three watchers keep
                // TPHP equal to the sum whichever input changes last.
                System.out.println("Text ["+s+"]");
                Long total = Long.valueOf("0");
                String sdpt = met_dpt.getText().toString();
                String sdptb = met_dptb.getText().toString();

                String sdptr = sdpt.replace(".","");
                String sdptbr = sdptb.replace(".","");

                String ss = s.toString();
                String ssr = ss.replace(".","");

                sdpt = sdptr.equals("") ? "0" : sdptr;
                sdptb = sdptbr.equals("") ? "0" : sdptbr;
                ss = ssr.equals("") ? "0" : ssr;

                total = Long.valueOf(ss) + Long.valueOf(sdpt) + Long.valueOf(sdptb);

                met_tphp.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // total = suara sah + suara tidak sah
        met_suara_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the combined total as valid plus invalid votes, with the valid votes
                // taken from s; "1.500" and "20" put 1520 into met_sahtidaksah.
                System.out.println("Text ["+s+"]");
                Long total = Long.valueOf("0");
                String stidaksah = met_suara_tidak_sah.getText().toString();

                String stidaksahr = stidaksah.replace(".","");

                String ss = s.toString();
                String ssr = ss.replace(".","");

                stidaksah = stidaksahr.equals("") ? "0" : stidaksahr;
                ss = ssr.equals("") ? "0" : ssr;

                total = Long.valueOf(ss) + Long.valueOf(stidaksah);

                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the valid-vote watcher, with the invalid votes taken from s, so a
                // change to either input keeps the combined total current.
                System.out.println("Text ["+s+"]");
                Long total = Long.valueOf("0");
                String ssah = met_suara_sah.getText().toString();

                String ssahr = ssah.replace(".","");

                String ss = s.toString();
                String ssr = ss.replace(".","");

                ssah = ssahr.equals("") ? "0" : ssahr;
                ss = ssr.equals("") ? "0" : ssr;

                total = Long.valueOf(ss) + Long.valueOf(ssah);

                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Runs after every watcher is attached, so each restored value is regrouped and the sums
        // recompute. Because TPHP and the combined total are set after their inputs, the stored
        // totals are what remain shown.
        a3ps2aoffline();

        // Date window for this form. Only the first access row for the current level and form "5a"
        // is used, and with no rows the default submit handler stays in place.
        List<MenuAkses> menuakses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5a");
        if(menuakses.size()!=0) {
            tglmulai = menuakses.get(0).gettglmulai();
            tglselesai = menuakses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // The window applies only when the row's validation flag is "1". The start and end
            // checks are independent; if both match, the end-date message and listener are set
            // second and are the ones that remain.
            if(menuakses.get(0).getvalidasi().equals("1")) {
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    // Replaces the submit handler, so neither Submit nor SubmitOffline can run
                    // from this view; the dialog repeats the message shown in mtvMessageAll.
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });

                }

                if (Utils.compareDates(today, tglselesai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    // Same replacement for the end of the window, made when
                    // Utils.compareDates(today, tglselesai) is true rather than false.
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }

        }

        // Loads candidates from SQLite after the offline restore; the candidate count it sets is
        // what InputValidation and Submit rely on later.
        loadGubernurLocal();
        return rootView;
    }
    /**
     * Saves each field's displayed text, grouping dots included, to the "pilguba3" preferences so
     * that onCreateView can show it again. Each field gets its own editor and a synchronous
     * commit.
     */
    @Override
    public void onStop() {
        super.onStop();

        SharedPreferences pref = getActivity().getSharedPreferences("pilguba3", Context.MODE_PRIVATE);

        if(met_paslon01.getText() != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("et_paslon01",met_paslon01.getText().toString());
            editor.commit();
        }
        if(met_paslon02.getText() != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("et_paslon02",met_paslon02.getText().toString());
            editor.commit();
        }
        if(met_paslon03.getText() != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("et_paslon03",met_paslon03.getText().toString());
            editor.commit();
        }
        if(met_paslon04.getText() != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("et_paslon04",met_paslon04.getText().toString());
            editor.commit();
        }
        if(met_dpt.getText() != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("et_dpt",met_dpt.getText().toString());
            editor.commit();
        }
        if(met_dptb.getText() != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("et_dptb",met_dptb.getText().toString());
            editor.commit();
        }
        if(met_dpk.getText() != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("et_dpk",met_dpk.getText().toString());
            editor.commit();
        }
        if(met_tphp.getText() != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("et_tphp",met_tphp.getText().toString());
            editor.commit();
        }
        if(met_suara_sah.getText() != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("et_suara_sah",met_suara_sah.getText().toString());
            editor.commit();
        }
        if(met_suara_tidak_sah.getText() != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("et_suara_tidak_sah",met_suara_tidak_sah.getText().toString());
            editor.commit();
        }
        if(met_sahtidaksah.getText() != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("et_sahtidaksah",met_sahtidaksah.getText().toString());
            editor.commit();
        }
    }
    /**
     * Reads a whole asset file as UTF-8 into a buffer sized by available(), with a single read
     * call; returns null when the asset cannot be opened or read.
     */
    public String getAssetsJSON(String JSONName) {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(JSONName);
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
     * Downloads the Firebase Storage object behind downloadUrl into a per-province folder,
     * creating the folder first. The success and failure listeners do nothing, so the caller
     * learns nothing of the result, and a later load finds the file only if the download has
     * finished.
     */
    private void saveImageGub(final String downloadUrl, String name){
        // The folder path is the parent of getFilesDir(), then the segment returned by
        // MainActivity.gb.getDir(), then MainActivity.idprovinsi.
        File direct = new File( getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.idprovinsi);
        if(!direct.exists())
        {
            direct.mkdirs();
        }
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference httpsReference = storage.getReferenceFromUrl(downloadUrl);
        Log.d("httpsReference",httpsReference.getPath());
        String PATHE = direct+"/"+name;
        File localFile = new File(PATHE);
        httpsReference.getFile(localFile)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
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
     * Returns the last path segment with any query or fragment cut off, after turning encoded
     * "%2F" separators into '/'. "a%2Fb%2Fc.jpg?x=1#y" becomes "a/b/c.jpg?x=1#y", then
     * "c.jpg?x=1#y", then "c.jpg". With no '/' at all, lastIndexOf gives -1 and the whole string
     * is kept; a lowercase "%2f" is not replaced.
     */
    public static String getFileNameFromUrl(String url) {
        url = url.replaceAll("%2F","/");
        int startIndex = url.lastIndexOf('/') + 1;
        String hasil = url.substring(startIndex);
        String[] items = hasil.split("\\?"); String images = items[0];
        String[] items2 = images.split("#"); String images2 = items2[0];
        return images2;
    }
    /**
     * Fills candidate slots, in list order, from the SQLite rows for MainActivity.idprovinsi. It
     * runs on the UI thread from onCreateView, and runOnUiThread runs a runnable at once when
     * called on the UI thread. So every runnable here executes inside its own loop iteration and
     * reads foto, fotoori and jumlahcalon for the current row.
     */
    private void loadGubernurLocal(){
        final List<Gubernur> records = sqldb.getGubernurByProvinsi(MainActivity.idprovinsi);
        for (int i = 0; i < records.size(); i++) {
            foto = records.get(i).getFoto();
            fotoori = records.get(i).getFotoOri();
            if(jumlahcalon == 0){
                namacalon01 = records.get(i).getNama();
                // A stored alias equal to the text "null" is shown as empty.
                aliascalon01 = records.get(i).getAlias().equals("null") ? "" : records.get(i).getAlias();
                fotocalon1 = foto;
                fotocalon1ori = fotoori;
            }else if(jumlahcalon == 1){
                fotocalon2 = foto;
                fotocalon2ori = fotoori;
                namacalon02 = records.get(i).getNama();
                aliascalon02 = records.get(i).getAlias().equals("null") ? "" : records.get(i).getAlias();
            }else if(jumlahcalon == 2){
                fotocalon3 = foto;
                fotocalon3ori = fotoori;
                namacalon03 = records.get(i).getNama();
                aliascalon03 = records.get(i).getAlias().equals("null") ? "" : records.get(i).getAlias();
            }else if(jumlahcalon == 3){
                fotocalon4 = foto;
                fotocalon4ori = fotoori;
                namacalon04 = records.get(i).getNama();
                aliascalon04 = records.get(i).getAlias().equals("null") ? "" : records.get(i).getAlias();
            }

            if(jumlahcalon == 0){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A photo value containing the gb.getDir() segment is treated as a local
                        // path. The file is shown if it exists; otherwise the original is
                        // downloaded into the province folder for later and the original URL is
                        // shown now. Any other value is loaded by Picasso as given. new File(foto)
                        // matches fotocalon1 here because the runnable runs within the same
                        // iteration.
                        if(fotocalon1.indexOf(MainActivity.gb.getDir()) != -1){
                            File file = new File(foto);
                            if(file.exists()){
                                Picasso.with(getActivity()).load(file)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon01);
                            }else {
                                String filename = getFileNameFromUrl(foto);
                                saveImageGub(fotoori, filename);
                                Picasso.with(getActivity()).load(fotocalon1ori)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon01);
                            }
                        }else{
                            Picasso.with(getActivity()).load(fotocalon1)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                        }

                    }
                });

            }else if(jumlahcalon == 1){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same local-or-remote choice as slot 1, for the second row and
                        // mivpaslon02.
                        if(fotocalon2.indexOf(MainActivity.gb.getDir()) != -1){
                            File file = new File(foto);
                            if(file.exists()){
                                Picasso.with(getActivity()).load(file)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon02);
                            }else {
                                String filename = getFileNameFromUrl(foto);
                                saveImageGub(fotoori, filename);
                                Picasso.with(getActivity()).load(fotocalon2ori)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon02);
                            }
                        }else{
                            Picasso.with(getActivity()).load(fotocalon2)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                        }

                    }
                });

            }else if(jumlahcalon == 2){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same choice for the third row and mivpaslon03.
                        if(fotocalon3.indexOf(MainActivity.gb.getDir()) != -1){
                            File file = new File(foto);
                            if(file.exists()){
                                Picasso.with(getActivity()).load(file)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon03);
                            }else {
                                String filename = getFileNameFromUrl(foto);
                                saveImageGub(fotoori, filename);
                                Picasso.with(getActivity()).load(fotocalon3ori)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon03);
                            }
                        }else{
                            Picasso.with(getActivity()).load(fotocalon3)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                        }

                    }
                });

            }else if(jumlahcalon == 3){

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same choice for the fourth row and mivpaslon04.
                        if(fotocalon4.indexOf(MainActivity.gb.getDir()) != -1){
                            File file = new File(foto);
                            if(file.exists()){
                                Picasso.with(getActivity()).load(file)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon04);
                            }else {
                                String filename = getFileNameFromUrl(foto);
                                saveImageGub(fotoori, filename);
                                Picasso.with(getActivity()).load(fotocalon4ori)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon04);
                            }
                        }else{
                            Picasso.with(getActivity()).load(fotocalon4)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon04);
                        }

                    }
                });
            }
            // Counted for every row, so a fifth row still raises the count but fills no slot,
            // posts no photo load and changes no panel.
            jumlahcalon++;

            // Runs once per row with the count so far and shows one more panel each time; after
            // the first row the no-data view is hidden. With four or more rows, the run at count 4
            // leaves all four panels visible.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    if(jumlahcalon != 0){
                        mrlnodata.setVisibility(View.GONE);
                    }else{
                        mnvGub.setVisibility(View.GONE);
                    }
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
        // With no rows the loop never ran, so the form is hidden and the no-data view is left as
        // the layout set it.
        if(jumlahcalon == 0){
            mnvGub.setVisibility(View.GONE);
        }
    }
    /**
     * Fills the same slots from the bundled asset "gubernur/<idprovinsi>.json", which must hold
     * status "200" and a data array of objects with Foto, Nama and an optional Alias. A missing
     * asset makes getAssetsJSON return null. The resulting exception, like any parse error, is
     * caught by the Throwable handler, which only dismisses pDialog. Photos are loaded by Picasso
     * as given, with no local-file check.
     */
    private void loadGubernurLocalByJSON(){
        String jsonString = getAssetsJSON("gubernur/"+MainActivity.idprovinsi+".json");
        try{
            JSONObject respObj = new JSONObject(jsonString.toString());

            err_no = respObj.getString("status").toString();
            err_msg = respObj.getString("message").toString();

            if(err_no.equals("200")){
                pDialog.dismiss();
                JSONArray respData = respObj.getJSONArray("data");
                for(int i=0; i< respData.length(); i++){
                    JSONObject jsonObject = respData.getJSONObject(i);
                    foto = jsonObject.getString("Foto");
                    if(jumlahcalon == 0){
                        namacalon01 = jsonObject.getString("Nama").toString();
                        // isNull covers both a missing Alias key and a JSON null, unlike the
                        // SQLite path, which compares against the text "null".
                        aliascalon01 = jsonObject.isNull("Alias") ? "" : jsonObject.get("Alias").toString();
                        fotocalon1 = foto;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(getActivity()).load(fotocalon1)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon01);
                            }
                        });

                    }else if(jumlahcalon == 1){

                        fotocalon2 = foto;
                        namacalon02 = jsonObject.getString("Nama").toString();
                        aliascalon02 = jsonObject.isNull("Alias") ? "" : jsonObject.get("Alias").toString();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(getActivity()).load(fotocalon2)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon02);
                            }
                        });

                    }else if(jumlahcalon == 2){
                        fotocalon3 = foto;
                        namacalon03 = jsonObject.getString("Nama").toString();
                        aliascalon03 = jsonObject.isNull("Alias") ? "" : jsonObject.get("Alias").toString();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(getActivity()).load(fotocalon3)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon03);
                            }
                        });
                    }else if(jumlahcalon == 3){
                        fotocalon4 = foto;
                        namacalon04 = jsonObject.getString("Nama").toString();
                        aliascalon04 = jsonObject.isNull("Alias") ? "" : jsonObject.get("Alias").toString();

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(getActivity()).load(fotocalon4)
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
                            if(jumlahcalon != 0){
                                mrlnodata.setVisibility(View.GONE);
                            }else{
                                mnvGub.setVisibility(View.GONE);
                            }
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

        }catch (Throwable t){
            pDialog.dismiss();
        }
        // Zero candidates, including an error caught before the first row, hides the form.
        if(jumlahcalon == 0){
            mnvGub.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches candidates from the API with a GET request carrying the Auth header and the province
     * id. The callback runs on an OkHttp thread: slots are chosen by array index, each photo load
     * is posted to the UI thread, and one final runnable sets panel visibility from the array
     * length. Without a connection it only shows a snackbar.
     */
    private void loadGubernur(){
        if(cd.isConnectingToInternet()){
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().header("Auth", MainActivity.gb.getAPIKey()).url(MainActivity.gb.getUrlAPI(getActivity()) + "gubernur?Provinsi="+MainActivity.idprovinsi).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    if( getActivity() != null ) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }

                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read as text before parsing; any exception while parsing
                    // or handling it is caught below, and the only response is to dismiss pDialog.
                    final String responseData = response.body().string();
                    try{
                        JSONObject respObj = new JSONObject(responseData);

                        err_no = respObj.getString("status").toString();
                        err_msg = respObj.getString("message").toString();

                        if(err_no.equals("200")){
                            JSONArray respData = respObj.getJSONArray("data");
                            for(int i=0; i< respData.length(); i++){
                                JSONObject jsonObject = respData.getJSONObject(i);
                                foto = jsonObject.get("Foto").toString();
                                // Slots follow the array index rather than jumlahcalon, but
                                // jumlahcalon is still incremented once per element on top of
                                // whatever value it already holds.
                                if(i == 0){

                                    namacalon01 = jsonObject.get("Nama").toString();
                                    aliascalon01 = jsonObject.isNull("Alias") ? "" : jsonObject.get("Alias").toString();
                                    fotocalon1 = foto;

                                    // Each posted runnable reads its own slot field when it runs,
                                    // so later rows do not change which photo it loads.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Picasso.with(getActivity()).load(fotocalon1)
                                                    .placeholder(R.drawable.no_calon)
                                                    .centerInside()
                                                    .fit()
                                                    .into(mivpaslon01);
                                        }
                                    });

                                }else if(i == 1){
                                    fotocalon2 = foto;
                                    namacalon02 = jsonObject.get("Nama").toString();
                                    aliascalon02 = jsonObject.isNull("Alias") ? "" : jsonObject.get("Alias").toString();

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Picasso.with(getActivity()).load(fotocalon2)
                                                    .placeholder(R.drawable.no_calon)
                                                    .centerInside()
                                                    .fit()
                                                    .into(mivpaslon02);
                                        }
                                    });
                                }else if(i == 2){
                                    fotocalon3 = foto;
                                    namacalon03 = jsonObject.get("Nama").toString();
                                    aliascalon03 = jsonObject.isNull("Alias") ? "" : jsonObject.get("Alias").toString();

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Picasso.with(getActivity()).load(fotocalon3)
                                                    .placeholder(R.drawable.no_calon)
                                                    .centerInside()
                                                    .fit()
                                                    .into(mivpaslon03);
                                        }
                                    });
                                }else if(i == 3){
                                    fotocalon4 = foto;
                                    namacalon04 = jsonObject.get("Nama").toString();
                                    aliascalon04 = jsonObject.isNull("Alias") ? "" : jsonObject.get("Alias").toString();

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Picasso.with(getActivity()).load(fotocalon4)
                                                    .placeholder(R.drawable.no_calon)
                                                    .centerInside()
                                                    .fit()
                                                    .into(mivpaslon04);
                                        }
                                    });
                                }
                                jumlahcalon++;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    // Nested scrolling is turned off when candidates exist, and
                                    // turned on when there are none, in which case the form is
                                    // hidden anyway.
                                    if(jumlahcalon != 0){
                                        mnvGub.setNestedScrollingEnabled(false);
                                        mrlnodata.setVisibility(View.GONE);
                                    }else{
                                        mnvGub.setNestedScrollingEnabled(true);
                                        mnvGub.setVisibility(View.GONE);
                                    }
                                    // The number of panels follows respData.length(); a length
                                    // above 4 matches none of these branches, so no panel is shown
                                    // in that case.
                                    if(respData.length() == 1){
                                        mllpaslon01.setVisibility(View.VISIBLE);
                                        mtvNamapaslon01.setText(namacalon01);
                                        mtvAliaspaslon01.setText(aliascalon01);
                                    }
                                    if(respData.length() == 2){
                                        mllpaslon01.setVisibility(View.VISIBLE);
                                        mllpaslon02.setVisibility(View.VISIBLE);
                                        mtvNamapaslon01.setText(namacalon01);
                                        mtvAliaspaslon01.setText(aliascalon01);
                                        mtvNamapaslon02.setText(namacalon02);
                                        mtvAliaspaslon02.setText(aliascalon02);

                                    }
                                    if(respData.length() == 3){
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
                                    if(respData.length() == 4){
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
                            // A status other than "200" shows the server's message.
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content),
                                    err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    }catch (Throwable t){
                        pDialog.dismiss();
                    }
                }
            });
        }else{
            // With no connection, pDialog is dismissed and the no-connection text is shown; no
            // request is made.
            pDialog.dismiss();
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }

    }

    //TakeAlatBukti
    private void showPictureDialog() {
        // Shows a dialog anchored to the bottom with camera, gallery and cancel choices. The
        // option views are looked up after show() because an AlertDialog installs its content view
        // only once it is created, which show() does; before that, findViewById returns null. Each
        // choice dismisses the dialog, and the camera and gallery choices first start their
        // activity.
        AlertDialog bottomSheetDialog = new AlertDialog.Builder(getActivity()).create();

        bottomSheetDialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null));
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomSheetDialog.show();

        LinearLayout mllFoto,mllMedia,mllBatal;

        mllFoto = (LinearLayout)bottomSheetDialog.findViewById(R.id.llFoto);
        mllMedia = (LinearLayout)bottomSheetDialog.findViewById(R.id.llMedia);
        mllBatal = (LinearLayout)bottomSheetDialog.findViewById(R.id.llBatal);

        mllFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                bottomSheetDialog.dismiss();
            }
        });

        mllMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallary();
                bottomSheetDialog.dismiss();
            }
        });
        mllBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
    }
    /**
     * Opens a multi-select image pick limited to the Google Photos package; the result comes back
     * to onActivityResult with REQUEST_GALLERY. When that app is not found, a snackbar offers an
     * INSTALL action that opens its store page.
     */
    public void choosePhotoFromGallary() {
        if(getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity()))
        {
            //memilih foto di google photo

            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // EXTRA_ALLOW_MULTIPLE makes several picks arrive as ClipData, which onActivityResult
            // reads.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try
            {
                // If no activity handles the chooser, the exception is only logged and the user
                // sees nothing.
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            }catch (ActivityNotFoundException a)
            {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                a.printStackTrace();
            }
        }
        else
        {
            Snackbar mSnackBar =  Snackbar.make(getActivity().findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri); startActivity(goToMarket);
                        }
                    });
            mSnackBar.setActionTextColor(Color.RED);
            // setDuration(5000) replaces LENGTH_LONG, so the snackbar stays for 5000 ms.
            mSnackBar.setDuration(5000);
            mSnackBar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }

    }
    /**
     * Starts the capture activity with countfoto and timeMillis as string extras. On RESULT_OK,
     * onActivityResult reads the new photo from the static CaptureAlatBuktiAaps5a.fileaaps5a, so
     * that field has to point to the photo when the activity returns.
     */
    private void takePhotoFromCamera() {
        Intent cameraIntent = new Intent(getActivity(), CaptureAlatBuktiAaps5a.class);
        cameraIntent.putExtra("countfoto",Integer.toString(countfoto));
        cameraIntent.putExtra("timeMillis",timeMillis);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Shows one image file full screen in a fading dialog with a close button. decodeFile decodes
     * at full size and returns null on failure, which leaves the TouchImageView empty; exceptions
     * are only printed.
     */
    private void getfoto(File imageFile){
        AlertDialog bottomSheetDialog = new AlertDialog.Builder(getActivity()).create();
        bottomSheetDialog.setView(getLayoutInflater().inflate(R.layout.activity_image_preview, null));
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        bottomSheetDialog.show();

        TouchImageView mivImage;
        ImageView mivClose;

        mivImage = (TouchImageView) bottomSheetDialog.findViewById(R.id.ivImage);
        mivClose = (ImageView) bottomSheetDialog.findViewById(R.id.ivClose);

        mivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        try {
            String filePath = imageFile.getPath();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            mivImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            //failed to convert Photo
        }
    }
    //SQlite
    private void a3ps2aoffline() {
        // Restores the offline record. For each row it shows the offline notices, fills every
        // field through MainActivity.nominal, rebuilds mPathitems from the file names in AlatBukti
        // under the evidence folder, and adds one to countfoto per name. With several rows, each
        // one clears the lists again, so the last row's values and photos remain.
        final List<A3ps2a> records = sqldb.getA3ps2aOff();
        for (int i = 0; i < records.size(); i++) {
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);
            String snilai1 = records.get(i).getNilai1();
            String snilai2 = records.get(i).getNilai2();
            String snilai3 = records.get(i).getNilai3();
            String snilai4 = records.get(i).getNilai4();
            String snilaiDPT = records.get(i).getNilaiDPT();
            String snilaiDPTB = records.get(i).getNilaiDPTB();
            String snilaiDPK = records.get(i).getNilaiDPK();
            String snilaiTPHP = records.get(i).getNilaiTPHP();
            String snilaiSuaraSah = records.get(i).getNilaiSuaraSah();
            String snilaiSuaraTidakSah = records.get(i).getNilaiSuaraTidakSah();
            String snilaiSuaraSahTidakSah = records.get(i).getNilaiSuaraSahTidakSah();
            String salatbukti = records.get(i).getAlatBukti();

            met_paslon01.setText(MainActivity.nominal(snilai1));
            met_paslon02.setText(MainActivity.nominal(snilai2));
            met_paslon03.setText(MainActivity.nominal(snilai3));
            met_paslon04.setText(MainActivity.nominal(snilai4));
            met_dpt.setText(MainActivity.nominal(snilaiDPT));
            met_dptb.setText(MainActivity.nominal(snilaiDPTB));
            met_dpk.setText(MainActivity.nominal(snilaiDPK));
            met_tphp.setText(MainActivity.nominal(snilaiTPHP));
            met_suara_sah.setText(MainActivity.nominal(snilaiSuaraSah));
            met_suara_tidak_sah.setText(MainActivity.nominal(snilaiSuaraTidakSah));
            met_sahtidaksah.setText(MainActivity.nominal(snilaiSuaraSahTidakSah));

            try {

                // A value that is not a JSON array throws before the lists are cleared. The error
                // is swallowed, the lists keep their contents, and the wrapper below is still
                // added.
                JSONArray ja = new JSONArray(salatbukti);
                mItemList.clear();
                mPathitems.clear();
                for(int ii=0; ii < ja.length(); ii++){
                    //create file from existing
                    CaptureAlatBuktiAaps5a.fileaaps5a = new File( getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + ja.getString(ii));
                    // Files are referenced by name only and are not checked for existence; as a
                    // side effect, the static fileaaps5a ends up pointing at the last restored
                    // file.
                    ItemImage item = new ItemImage(1,CaptureAlatBuktiAaps5a.fileaaps5a.getPath(),CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    mPathitems.add(item);
                    countfoto++;
                }
            } catch (Exception e) {
            }
            // Called from onCreateView on the UI thread, so this runs immediately. currentOffset
            // grows by the restored count, and the grid is rebuilt from the single new wrapper.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    currentOffset = currentOffset + mPathitems.size(); //increase currentOffset value.
                    ItemImageAdd itemImageAdd = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                    mItemList.add(itemImageAdd); //Added Pathitem arrrayList to PathItemList
                    InitializeValues();
                }
            });
        }
    }
    /**
     * Saves the form to SQLite instead of the server. After validation and a confirm dialog, it
     * reads a location if one is available. It refuses when getA3ps2aAll already returns a row;
     * otherwise it stores one record with the photo names and disables the submit button.
     */
    private void SubmitOffline(){
        paslon01 = met_paslon01.getText().toString().replace(".","");
        paslon02 = met_paslon02.getText().toString().replace(".","");
        paslon03 = met_paslon03.getText().toString().replace(".","");
        paslon04 = met_paslon04.getText().toString().replace(".","");
        sdpt = met_dpt.getText().toString().replace(".","");
        sdptb = met_dptb.getText().toString().replace(".","");
        sdpk = met_dpk.getText().toString().replace(".","");
        tphp = met_tphp.getText().toString().replace(".","");
        ssuara_sah = met_suara_sah.getText().toString().replace(".","");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".","");
        ssahtidaksah = met_sahtidaksah.getText().toString().replace(".","");

        if(InputValidation()){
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

                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double latitude1 = gps.getLatitude();
                                double longitude1 = gps.getLongitude();
                                latitude = Double.toString(latitude1);
                                longitude = Double.toString(longitude1);
                            }


                            final String currentDateandTime = Utils.getCurrentTimeUsingDate();

                            //checkdata
                            final List<A3ps2a> recordscek = sqldb.getA3ps2aAll();
                            // Any existing row blocks a second offline save; the button is greyed
                            // and disabled, so the save cannot be retried from this view.
                            if(recordscek.size()!= 0){
                                pDialog.dismiss();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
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


                            }else{
                                // ImageOff has to run before the record is built, because the
                                // record stores imageJsonOff as its evidence list.
                                ImageOff();

                                sqldb.delA3ps2a();
                                // Arguments in constructor order: id 0, the four candidate values,
                                // the seven counts, the photo names, the user id, the save time,
                                // two empty strings, the coordinates and the flag "1". Submit
                                // writes the same record with "0" after the server accepts it.
                                sqldb.addA3ps2a(new A3ps2a(0, paslon01, paslon02,
                                        paslon03, paslon04, sdpt, sdptb,
                                        sdpk, tphp, ssuara_sah,
                                        ssuara_tidak_sah, ssahtidaksah,
                                        imageJsonOff.toString(),
                                        MainActivity.user_id, currentDateandTime,
                                        "", "",
                                        latitude,longitude,
                                        "1"));

                                pDialog.dismiss();

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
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
                    })
                    .show();
        }
    }
    /**
     * Error dialog helper with an OK button; InputValidation uses it for the photo-count messages.
     */
    public void dialog(String bTitle,String bcontain){
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(bTitle)
                .setContentText(bcontain)
                .setConfirmText("OK")
                .show();
    }
    /**
     * Server path. Values are stripped of dots and validated. With a connection and after
     * confirmation, it posts one multipart form to the "a3ps2a" endpoint and, on status "200",
     * uploads the photos to Firebase Storage and saves a local copy. Without a connection it shows
     * a snackbar and falls back to SubmitOffline, which validates again.
     */
    private void Submit(){
        error_code = "0";

        paslon01 = met_paslon01.getText().toString().replace(".","");
        paslon02 = met_paslon02.getText().toString().replace(".","");
        paslon03 = met_paslon03.getText().toString().replace(".","");
        paslon04 = met_paslon04.getText().toString().replace(".","");
        sdpt = met_dpt.getText().toString().replace(".","");
        sdptb = met_dptb.getText().toString().replace(".","");
        sdpk = met_dpk.getText().toString().replace(".","");
        tphp = met_tphp.getText().toString().replace(".","");
        ssuara_sah = met_suara_sah.getText().toString().replace(".","");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".","");
        ssahtidaksah = met_sahtidaksah.getText().toString().replace(".","");

        if(InputValidation()){
            if(cd.isConnectingToInternet()){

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
                                if (gps.canGetLocation()) {
                                    double latitude1 = gps.getLatitude();
                                    double longitude1 = gps.getLongitude();
                                    latitude = Double.toString(latitude1);
                                    longitude = Double.toString(longitude1);
                                }

                                // Timeouts are read from string resources and parsed as whole
                                // seconds; a non-numeric resource makes Integer.valueOf throw.
                                OkHttpClient client = new OkHttpClient.Builder()
                                        .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                                        .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                                        .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                                        .build();
                                // Time sent as InputWaktu; the SQLite copy takes its own time when
                                // the response arrives.
                                final String currentDateandTime = Utils.getCurrentTimeUsingDate();
                                MultipartBody.Builder formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                                formBuilder.addFormDataPart("NilaiDPT", sdpt);
                                formBuilder.addFormDataPart("NilaiDPTB", sdptb);
                                formBuilder.addFormDataPart("NilaiDPK", sdpk);
                                formBuilder.addFormDataPart("NilaiTPHP", tphp);
                                formBuilder.addFormDataPart("NilaiSuaraSah", ssuara_sah);
                                formBuilder.addFormDataPart("NilaiSuaraTidakSah", ssuara_tidak_sah);
                                formBuilder.addFormDataPart("NilaiSuaraSahTidakSah", ssahtidaksah);
                                // Region ids and names, the user's name and the phone number are
                                // read from static fields of MainActivity as they stand at confirm
                                // time.
                                formBuilder.addFormDataPart("ProvinsiId", MainActivity.idprovinsi);
                                formBuilder.addFormDataPart("ProvinsiNama", MainActivity.namaProvinsi);
                                formBuilder.addFormDataPart("KabupatenId", MainActivity.idkabupaten);
                                formBuilder.addFormDataPart("KabupatenNama", MainActivity.namaKabupaten);
                                formBuilder.addFormDataPart("KecamatanId", MainActivity.idkecamatan);
                                formBuilder.addFormDataPart("KecamatanNama", MainActivity.namaKecamatan);
                                formBuilder.addFormDataPart("KelurahanId", MainActivity.idkelurahan);
                                formBuilder.addFormDataPart("KelurahanNama", MainActivity.namaKelurahan);
                                formBuilder.addFormDataPart("Tps", MainActivity.idtps);
                                formBuilder.addFormDataPart("InputOlehNama", MainActivity.NamaLengkap);
                                formBuilder.addFormDataPart("Telepon", MainActivity.NomorTelepon);
                                formBuilder.addFormDataPart("Latitute", latitude);
                                formBuilder.addFormDataPart("Longitute", longitude);
                                formBuilder.addFormDataPart("InputOleh", MainActivity.user_id);
                                formBuilder.addFormDataPart("InputWaktu", currentDateandTime);

                                // setImage has to run before the AlatBukti part is added. It names
                                // each path AlatBukti<i+1>_<timeMillis>.jpg, the same formula
                                // uploadImage uses, so the posted paths match the uploaded objects
                                // as long as every listed file exists. uploadImage skips a missing
                                // file, while setImage still lists it.
                                setImage();
                                formBuilder.addFormDataPart("AlatBukti", imageJsonI.toString());
                                // Posts the value, name and original photo URL for each loaded
                                // candidate, up to four. With jumlahcalon 2, only Nilai1/2,
                                // NamaPaslon1/2 and FotoPaslon1/2 are sent. The FotoPaslon values
                                // are the original photos that loadGubernurLocal read.
                                for(int i=0; i< jumlahcalon; i++) {
                                    if(i == 0){
                                        formBuilder.addFormDataPart("Nilai1", paslon01);
                                        formBuilder.addFormDataPart("NamaPaslon1", namacalon01);
                                        formBuilder.addFormDataPart("FotoPaslon1", fotocalon1ori);
                                    }
                                    if(i == 1){
                                        formBuilder.addFormDataPart("Nilai2", paslon02);
                                        formBuilder.addFormDataPart("NamaPaslon2", namacalon02);
                                        formBuilder.addFormDataPart("FotoPaslon2", fotocalon2ori);
                                    }
                                    if(i == 2){
                                        formBuilder.addFormDataPart("Nilai3", paslon03);
                                        formBuilder.addFormDataPart("NamaPaslon3", namacalon03);
                                        formBuilder.addFormDataPart("FotoPaslon3", fotocalon3ori);
                                    }
                                    if(i == 3){
                                        formBuilder.addFormDataPart("Nilai4", paslon04);
                                        formBuilder.addFormDataPart("NamaPaslon4", namacalon04);
                                        formBuilder.addFormDataPart("FotoPaslon4", fotocalon4ori);
                                    }
                                }
                                MultipartBody formBody = formBuilder.build();
                                // Posted to the "a3ps2a" path of the API base URL, with the same
                                // Auth header the candidate request uses.
                                Request request = new Request.Builder().header("Auth", MainActivity.gb.getAPIKey()).url(MainActivity.gb.getUrlAPI(getActivity()) + "a3ps2a")
                                        .post(formBody)
                                        .build();

                                client.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        pDialog.dismiss();
                                        if( getActivity() != null ) {
                                            Snackbar.make(getActivity().findViewById(android.R.id.content),
                                                    getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                                        }

                                    }
                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // Runs on an OkHttp worker thread; the whole body is read
                                        // as text and is expected to be a JSON object with status
                                        // and message.
                                        final String responseData = response.body().string();
                                        try{
                                            JSONObject respObj = new JSONObject(responseData);

                                            err_no = respObj.getString("status").toString();
                                            err_msg = respObj.getString("message").toString();

                                            // On "200" the form has been accepted. uploadImage
                                            // runs before the SQLite record is written because it
                                            // rebuilds imageJsonOff from the files that exist, and
                                            // the record stores that list; the record is written
                                            // with flag "0".
                                            if (err_no.equals("200")) {

                                                // With no photos, the success dialog is shown here;
                                                // otherwise uploadImage shows it when the last
                                                // upload succeeds. InputValidation requires at least
                                                // two photos before any request is sent.
                                                if(mPathitems.size() == 0){
                                                    pDialog.dismiss();
                                                    if (getActivity() != null) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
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

                                                uploadImage();

                                                // A new timestamp, taken when the response arrives,
                                                // shadows the one sent in the form.
                                                final String currentDateandTime = Utils.getCurrentTimeUsingDate();

                                                sqldb.delA3ps2a();
                                                sqldb.addA3ps2a(new A3ps2a (0,paslon01,paslon02,paslon03,paslon04,sdpt,sdptb,sdpk,tphp,
                                                        ssuara_sah, ssuara_tidak_sah, ssahtidaksah, imageJsonOff.toString(),
                                                        MainActivity.user_id, currentDateandTime,
                                                        "", "",
                                                        latitude,longitude,
                                                        "0"));


                                            }else{
                                                // The server rejected the data: pDialog is dismissed
                                                // and err_msg is shown; nothing is stored and no
                                                // photo is uploaded.
                                                pDialog.dismiss();
                                                if (getActivity() != null) {
                                                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                                                            err_msg, Snackbar.LENGTH_LONG).show();
                                                }
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            pDialog.dismiss();
                                            if (getActivity() != null) {
                                                Snackbar.make(getActivity().findViewById(android.R.id.content),
                                                        getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                });
                            }
                        })
                        .show();
            }else{
                // Reached when isConnectingToInternet() reports no connection here, although the
                // click handler found one; the progress dialog has not been shown yet at this
                // point.
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content),
                        getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                SubmitOffline();
            }
        }
    }

    /**
     * Checks only that values are present and that the photo count is within bounds; the totals
     * are not compared. Every check runs, so all empty fields get their error at once, and it
     * returns false if any check failed. Candidate fields are required up to jumlahcalon; with 0
     * or more than 4 candidates, none are checked.
     */
    private boolean InputValidation(){

        boolean status=true;
        String em="";

        if (TextUtils.isEmpty(sdpt)) {
            status = false;
            em="Jumlah DPT harus diisi";
            met_dpt.setError(em);
        }
        if (TextUtils.isEmpty(sdptb)) {
            status = false;
            em="Jumlah DPTB harus diisi";
            met_dptb.setError(em);
        }
        if (TextUtils.isEmpty(sdpk)) {
            status = false;
            em="Jumlah DPTK harus diisi";
            met_dpk.setError(em);
        }
        if (TextUtils.isEmpty(tphp)) {
            status = false;
            em="Jumlah TPHP harus diisi";
            met_tphp.setError(em);
        }

        if (TextUtils.isEmpty(ssuara_sah)) {
            status = false;
            em="Jumlah suara sah harus diisi";
            met_suara_sah.setError(em);
        }

        if (TextUtils.isEmpty(ssuara_tidak_sah)) {
            status = false;
            em="Jumlah suara tidak sah harus diisi";
            met_suara_tidak_sah.setError(em);
        }

        if (TextUtils.isEmpty(ssahtidaksah)) {
            status = false;
            em="Jumlah suara sah dan tidak sah harus diisi";
            met_sahtidaksah.setError(em);
        }
        if(jumlahcalon == 4) {
            if (TextUtils.isEmpty(paslon01)) {
                status = false;
                em="PASLON 01 harus diisi";
                met_paslon01.setError(em);
            }
            if (TextUtils.isEmpty(paslon02)) {
                status = false;
                em="PASLON 02 harus diisi";
                met_paslon02.setError(em);
            }
            if (TextUtils.isEmpty(paslon03)) {
                status = false;
                em="PASLON 03 harus diisi";
                met_paslon03.setError(em);
            }
            if (TextUtils.isEmpty(paslon04)) {
                status = false;
                em="PASLON 04 harus diisi";
                met_paslon04.setError(em);
            }
        }
        if(jumlahcalon == 3) {
            if (TextUtils.isEmpty(paslon01)) {
                status = false;
                em="PASLON 01 harus diisi";
                met_paslon01.setError(em);
            }
            if (TextUtils.isEmpty(paslon02)) {
                status = false;
                em="PASLON 02 harus diisi";
                met_paslon02.setError(em);
            }
            if (TextUtils.isEmpty(paslon03)) {
                status = false;
                em="PASLON 03 harus diisi";
                met_paslon03.setError(em);
            }
        }
        if(jumlahcalon == 2) {
            if (TextUtils.isEmpty(paslon01)) {
                status = false;
                em="PASLON 01 harus diisi";
                met_paslon01.setError(em);
            }
            if (TextUtils.isEmpty(paslon02)) {
                status = false;
                em="PASLON 02 harus diisi";
                met_paslon02.setError(em);
            }
        }
        if(jumlahcalon == 1) {
            if (TextUtils.isEmpty(paslon01)) {
                status = false;
                em="PASLON 01 harus diisi";
                met_paslon01.setError(em);
            }
        }

        // More than 10 photos blocks the save.
        if(mPathitems.size() > 10 || mPathitems.size() > 10) {
            status = false;
            em="Foto " +getString( R.string.c1hasilprov)+ " maksimal 10 foto";
            dialog("Pesan Kesalahan",em);
        }
        // With no photos, both this check and the next one fire, so two error dialogs appear; a
        // single photo triggers only the minimum-of-two message.
        if(mPathitems.size() == 0) {
            status = false;
            em="Belum mengambil foto "+getString( R.string.c1hasilprov);
            dialog("Pesan Kesalahan",em);
        }
        if(mPathitems.size() < 2) {
            status = false;
            em="Foto " +getString( R.string.c1hasilprov)+ " minimal 2 foto";
            dialog("Pesan Kesalahan",em);
        }

        return status;
    }

    //RecyclerView
    public void InitializeValues() {
        // Rebuilds the photo grid from the first wrapper in mItemList, so a wrapper has to be
        // added before the call. The adapter is replaced on every call and the grid uses three
        // columns. The spacing decoration is added only when none exists, so repeated calls do not
        // widen the gaps.
        mTotal_Size = mPathitems.size();
        AdapterImage adapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);

        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, adapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));
        adapter.notifyDataSetChanged();
    }
    /**
     * Adds new evidence photos to mPathitems and rebuilds the grid, keeping the photos already
     * there; results with other codes or without RESULT_OK change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the wrapper list is cleared; the camera photo is appended to mPathitems.
                // With two photos already and currentOffset 2, the new item gets position 3 and
                // currentOffset becomes 3.
                mItemList.clear(); Pathitems.clear();
                ItemImage item = new ItemImage(1,CaptureAlatBuktiAaps5a.fileaaps5a.getPath(),CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                item.setColumnSpan(1); item.setRowSpan(1);
                item.setPosition(currentOffset + 1);
                mPathitems.add(item);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentOffset = mPathitems.size(); //increase currentOffset value.
                        ItemImageAdd itemImageAdd = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                        mItemList.add(itemImageAdd); //Added Pathitem arrrayList to PathItemList
                        InitializeValues();
                    }
                });
                // Counted after the grid update, which runs inline on the UI thread; the next
                // capture receives the larger count as its extra.
                countfoto++;
            }
        }
        if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                // Selected photos arrive as ClipData; a single pick that comes back only through
                // getData() is wrapped as ClipData first. Each picked image is decoded, scaled and
                // saved by bipmap. An item that fails to load is skipped but still increments
                // countfoto.
                if (data != null && data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                // mItemList is cleared only when clip data is present.
                if (data != null && data.getClipData() != null) {
                    mItemList.clear(); Pathitems.clear();
                    int size = data.getClipData().getItemCount();
                    for(int j = 0;j < size;j++) {
                        try {
                            // getBitmap decodes the picked image at full size before bipmap scales
                            // it; the item id is the image's index in this pick plus one, not its
                            // place in mPathitems.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(j).getUri());
                            String pathfile = bipmap(bitmap);
                            // bipmap returns an empty string when writing fails; throwing here
                            // sends the item to the catch below, so it is skipped.
                            if (pathfile.isEmpty()) throw new IOException();
                            File file = new File(pathfile);
                            ItemImage item = new ItemImage(j+1,pathfile,file.getName());
                            mPathitems.add(item);
                        }catch(IOException e) {
                            e.printStackTrace();
                        }
                        countfoto++;
                    }
                }
                // Runs inline on the UI thread and rebuilds the grid with a wrapper around the
                // whole list, old and new photos together.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ItemImageAdd itemImageAdd = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                        mItemList.add(itemImageAdd); //Added Pathitem arrrayList to PathItemList
                        InitializeValues();
                    }
                });
            }
        }

    }
    /**
     * Scales the bitmap to the 1936-pixel bound through getScaledBitmap, encodes it as JPEG at
     * quality 90 and writes it to the evidence folder as AlatBukti<countfoto +
     * 1>_<timeMillis>.jpg; with countfoto 2 the name starts AlatBukti3_. It asks the media scanner
     * to index the file and points the static fileaaps5a at it. It returns the absolute path, or
     * an empty string on an I/O error. An existing file with the same name is overwritten.
     */
    public String bipmap(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int newWidth = 1936;
        int newHeight = 1936;

        // Both ratios are passed on so that each scaling branch can derive the other side: width
        // over height for the height branch, height over width for the width branch.
        double ratioBitmap = (double) width / (double) height;
        double ratioHeightToWidth = (double) height / (double) width;

        Bitmap compressedImage = getScaledBitmap(bitmap, width, height, ratioBitmap, ratioHeightToWidth, newHeight, newWidth);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        compressedImage.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        // The evidence folder is the parent of getFilesDir(), followed by the segments from
        // gb.getDir() and gb.getDirAlatBukti(); a3ps2aoffline rebuilds paths under the same folder
        // from the stored names.
        File direct = new File( getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() +"/"+ MainActivity.gb.getDirAlatBukti());
        if(!direct.exists())
        {
            direct.mkdirs();
        }
        File dest = null;
        try {
            dest = new File(direct, "/AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            dest.createNewFile();
            FileOutputStream fo = new FileOutputStream(dest);
            try {
                fo.write(stream.toByteArray());
                MediaScannerConnection.scanFile(getActivity(), new String[]{dest.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            CaptureAlatBuktiAaps5a.fileaaps5a = new File(dest.getPath());
            return dest.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Leaves the bitmap untouched when both sides fit within the bounds, so 1500x1000 stays as it
     * is. Otherwise, an image wider than it is tall is scaled from its width, and any other image,
     * square included, from its height: 3000x4000 gives min(1936, 2200) = 1936 high and 1452 wide.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bWidth, int bHeight, double ratioBitmap, double ratioHeightToWidth, int finalHeight, int finalWidth){
        boolean b = bWidth > finalWidth || bHeight > finalHeight;
        if(b){
            if(bWidth > bHeight){
                //horizontal image, width is the one to resize
                bitmap = scaleDeminsFromWidth(bitmap, finalWidth, bWidth, ratioHeightToWidth);
            }else{
                //vertical image, height is the one to resize
                bitmap = scaleDeminsFromHeight(bitmap, finalHeight, bHeight, ratioBitmap);
            }
        }
        return bitmap;
    }
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int finalHeight, int bHeight, double ratioBitmap){
        // Height is capped at 55% of the original height and width follows the ratio, with the
        // casts truncating. 1000x2000 gives min(1936, 1100) = 1100 high and 550 wide, and a square
        // 2000x2000 gives 1100 by 1100.
        finalHeight = (int) Math.min(finalHeight, bHeight * 0.55);
        int finalWidth = (int)(finalHeight * ratioBitmap);
        bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
        return bitmap;
    }
    /**
     * Counterpart of scaleDeminsFromHeight for images wider than they are tall: height is derived
     * from the capped width so the aspect ratio holds, and the int casts drop any fraction.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int finalWidth, int bWidth, double ratioHeightToWidth) {
        // Width is capped at 75% of the original width. A 4000x3000 image gives min(1936, 3000) =
        // 1936 wide and 1452 high. A 2000x1000 image gives min(1936, 1500) = 1500 wide and 750 high.
        finalWidth = (int) Math.min(finalWidth, bWidth * 0.75);
        int finalHeight = (int) (finalWidth * ratioHeightToWidth);
        bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
        return bitmap;
    }
    /**
     * Lists, in list order, the names of photos whose files still exist; a photo whose file is
     * gone is left out of the offline record.
     */
    private void ImageOff(){
        imageJsonOff = new JSONArray();
        for(int i=0; i< mPathitems.size(); i++){
            File file = new File(mPathitems.get(i).getImagePath());
            if(file.exists()){
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }
    /**
     * Uploads every existing photo file to Firebase Storage under MainActivity.AlatBukti + "E1A/"
     * + MainActivity.PathLevel, named AlatBukti<i+1>_<timeMillis>.jpg by list position. It records
     * each file's own name in imageJsonOff. The uploads run in parallel, and their listeners run
     * on the main thread.
     */
    private void uploadImage() {
        jmlfotoupload=0;
        imageJsonOff = new JSONArray();
        for(int i=0; i< mPathitems.size(); i++){
            File file = new File(mPathitems.get(i).getImagePath());
            if(file.exists()){
                Uri uri = Uri.fromFile(file);
                imageJsonOff.put(mPathitems.get(i).getImageName());
                StorageReference filePath = storageReference.child(MainActivity.AlatBukti+"E1A/"+MainActivity.PathLevel+ "/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg");
                filePath.putFile(uri)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // Each success raises the count; when it equals the number of
                                // queued names, pDialog is dismissed and the success dialog is
                                // shown. Every success also shows an "Uploaded" snackbar.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //dismiss progressbar
                                        jmlfotoupload++;
                                        if(imageJsonOff.length() == jmlfotoupload){
                                            pDialog.dismiss();

                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText("Berhasil!")
                                                            .setContentText("Data anda berhasil disimpan :)")
                                                            .setConfirmText("OK")
                                                            .show();
                                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                    mllbtnSubmit.setEnabled(false);
                                                }
                                            });

                                        }
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                // A failure dismisses pDialog and shows "Failed". The other
                                // uploads keep going, but the count can no longer reach the total,
                                // so the success dialog does not appear.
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
     * Builds one storage path per photo, in list order, whether or not its file exists. Three
     * photos give paths ending in AlatBukti1_, AlatBukti2_ and AlatBukti3_, each followed by
     * timeMillis and .jpg.
     */
    private void setImage() {
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti+"E1A/"+MainActivity.PathLevel+ "/AlatBukti" + (i+1) + "_" + timeMillis + ".jpg");
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu before inflating menu_list, so only this fragment's
        // list action is shown, and tints that action's icon red.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The list action opens HistoryA3ps2aActivity with a slide transition. True is returned
        // for every item, marking each selection as handled.
        if (id == R.id.action_list) {
            Intent intent = new Intent(getActivity(), HistoryA3ps2aActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        return true;
    }

    /**
     * Regroups a digit field as it is typed, using '.' between thousands, and puts the cursor back
     * at the same distance from the end of the text. beforeTextChanged records that distance and
     * the kind of edit. afterTextChanged rewrites the text with the watcher detached, so its own
     * change does not re-enter it.
     */
    private class CurrencyTextWatcher implements TextWatcher {
        private final EditText currency;
        /**
         * Text this watcher last wrote; a change that produces exactly this text is ignored.
         */
        private String current = "";
        /**
         * Set when the edit deletes the only character; afterTextChanged then writes "0" instead
         * of formatting.
         */
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;
        /**
         * Cursor distance from the end of the text, measured on the text before the edit.
         */
        private int index;
        /**
         * True when the edit removes a '.' separator, which formatting would otherwise put
         * straight back.
         */
        private boolean deletingDecimalPoint;

        public CurrencyTextWatcher(EditText editText) {
            currency = editText;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;

            // For an insertion, the distance counts from the edit point; for a pure deletion, one
            // more character is subtracted. Deleting the last digit of "1.234" (start 4) gives (5
            // - 4) - 1 = 0, so the cursor stays at the end.
            if (after > 0) {
                index = s.length() - start;
            } else {
                index = (s.length() - start) - 1;
            }

            // Only the character at start is checked, so removing a range that begins with '.'
            // also counts.
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // Deleting the only character, with nothing typed in its place, marks the field to be
            // reset to "0" instead of reformatted. Removing the leading "1" of "1.234" gives
            // "234".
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
            String str = s.toString();

            if (str.equals(current)) {
                return;
            }

            // Detached while rewriting, so the setText below does not call this watcher again; the
            // other watchers on the field stay attached and see the rewritten text.
            currency.removeTextChangedListener(this);

            // Deleting a separator also removes the digit before it. For "12.345" with the '.'
            // deleted, index is (6 - 2) - 1 = 3 and the text is "12345". delete(1, 2) leaves
            // "1345", which formats to "1.345" with the cursor at 5 - 3 = 2, just before the 3.
            if (deletingDecimalPoint) {
                s.delete(s.length() - index - 1, (s.length() - index));
            }


            // Removes '$', ',' and '.' before parsing; parsed is used only in the log line below.
            String cleanString = s.toString().replaceAll("[$,.]", "");
            double parsed = 0;
            if (cleanString != null && cleanString.length() > 0){
                parsed = Double.parseDouble(cleanString);
            }


            // Deleting the only character shows "0" with the cursor at its end; current is left
            // unchanged.
            if(isChangeZero){
                currency.setText("0");
                int selectionIndex = currency.getText().length();
                currency.setSelection(selectionIndex);
                isChangeZero = false;
            }
            else {
                String formatted = "";
                // Empty input stays empty rather than becoming "0".
                if (!cleanString.equals("")) {
                    formatted = formatDecimalSeparator(cleanString);
                }
                Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);
                current = formatted;
                currency.setText(formatted);

                // Puts the cursor index characters from the end. When index exceeds the new
                // length, the cursor goes to the end instead, since formatted.length() - index
                // would be negative.
                if (index > formatted.length()) {
                    currency.setSelection(formatted.length());
                } else {
                    currency.setSelection(formatted.length() - index);
                }
            }

            currency.addTextChangedListener(this);
        }

        /**
         * Formats an all-digit string with '.' as the grouping separator and ',' as the decimal
         * separator, so "1234567" becomes "1.234.567". The input here has no separators, so only
         * grouping applies.
         */
        public String formatDecimalSeparator(String cleanString) {
            DecimalFormat decimalFormatter = new DecimalFormat("###,###.##");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            decimalFormatter.setDecimalFormatSymbols(symbols);

            return decimalFormatter.format(Double.parseDouble(cleanString));
        }
    }

}
