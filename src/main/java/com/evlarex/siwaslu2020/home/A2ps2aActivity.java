/*
 * Runs a data-entry screen for tallies of up to four candidates, plus evidence photos, and saves
 * the result to a server or to the phone. onCreateView binds the count fields and restores them
 * from the "pilguba2" preferences, which onStop writes back. It then reloads any record saved in
 * SQLite, applies the form's date window and fills the candidate rows from SQLite through
 * loadGubernurLocal. Live watchers keep tphp equal to dpt+dptb+dpk and sahtidaksah equal to
 * suara_sah+suara_tidak_sah. CurrencyTextWatcher regroups every field's digits with dots, so each
 * reader strips dots before parsing. Submit posts a multipart form and then uploads photos to
 * Firebase Storage; SubmitOffline writes one SQLite row instead. Both depend on jumlahcalon,
 * mPathitems, countfoto and timeMillis, which the camera, gallery and restore paths fill first.
 */
package com.evlarex.siwaslu2020.home;

import android.app.Activity;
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
import android.graphics.drawable.Drawable;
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
import com.evlarex.siwaslu2020.history.HistoryA2ps2aActivity;
import com.evlarex.siwaslu2020.model.A2ps2a;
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
 * Fragment rather than an Activity despite its name; all Android calls go through getActivity(),
 * so most methods assume the fragment is attached when they run.
 */
public class A2ps2aActivity extends Fragment {
    /**
     * Log tag used by CurrencyTextWatcher's diagnostic output.
     */
    public static final String TAG = "A2ps2aActivity";

    private ProgressDialog mProgressDialog;
    /**
     * Shared progress spinner. It is created in onCreateView and shown by the confirm handlers of
     * Submit and SubmitOffline. Whichever branch finishes the work dismisses it: network
     * callbacks, upload listeners, the offline save, or the restore and candidate loaders.
     */
    SweetAlertDialog pDialog;

    View rootView;
    /**
     * Count inputs. After CurrencyTextWatcher runs they hold dot-grouped text such as "12.345", so
     * every consumer calls replace(".", "") before using the value.
     */
    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04, met_dptb, met_dpk, met_dpt, met_suara_sah,
            met_suara_tidak_sah, met_sahtidaksah, met_tphp, metKet;
    /**
     * mrlnodata is the placeholder shown while there are no candidates; mrlTakeFullBodyPhoto opens
     * the photo source dialog.
     */
    RelativeLayout mrlTakeFullBodyPhoto, mrlnodata;
    /**
     * mllbtnSubmit is the submit control. Its click listener is replaced when the date window is
     * closed, and it is greyed and disabled after a save.
     */
    LinearLayout mllbtnSubmit, mllTakeFullBodyPhoto;
    /**
     * Name and alias labels for the four candidate rows, plus the banner texts for date-window and
     * offline-save messages.
     */
    TextView mtvNamapaslon01, mtvNamapaslon02, mtvNamapaslon03, mtvNamapaslon04,
            mtvAliaspaslon01, mtvAliaspaslon02, mtvAliaspaslon03, mtvAliaspaslon04,
            mtvMessageAll, mtvOffline, mtvOffline1;
    /**
     * Candidate photo views, filled by Picasso from a local file or a URL.
     */
    ImageView mivFotoFullBody, mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04;
    /**
     * Row containers for the four candidates. They stay as the layout defines them until a loader
     * sets them VISIBLE, one row per loaded candidate.
     */
    LinearLayout mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04;
    /**
     * Scroll container for the candidate section. It is hidden when no candidate is loaded.
     */
    NestedScrollView mnvGub;

    /**
     * Queried at click time and again inside Submit to choose between the network path and the
     * SQLite path.
     */
    private ConnectionDetector cd;// Internet Connection detector
    /**
     * Local database holding candidates, menu access windows and the saved tally record.
     */
    SQLiteHelper sqldb;
    /**
     * Recreated on each confirmed submit so latitude and longitude are read at that moment.
     */
    GPSTracker gps;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera capture from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;
    /**
     * Last "status" and "message" read from a server JSON reply. A status equal to "200" counts as
     * success.
     */
    private String err_msg, err_no;
    private String error_pesan = "", error_code = "0";
    /**
     * Dot-stripped copies of the inputs, captured by Submit and SubmitOffline just before
     * InputValidation reads them, and then sent or stored as they are.
     */
    String sdpt, sdptb, sdpk, paslon01, paslon02, paslon03, paslon04, tphp, ssuara_sah, ssuara_tidak_sah;
    /**
     * Coordinates start as "0" and keep that value, or the last fix, whenever
     * GPSTracker.canGetLocation() is false.
     */
    String ssahtidaksah, latitude = "0", longitude = "0";
    String stateFullBodyPhoto = "";
    String alatbukti = "";
    /**
     * Candidate photo state. foto and fotoori are scratch values for the row being processed;
     * fotocalonN holds the value from getFoto or the server's "Foto"; fotocalonNori holds
     * getFotoOri, which Submit sends as FotoPaslonN.
     */
    String foto, fotoori, namacalon01, namacalon02, namacalon03, namacalon04, fotocalon1, fotocalon2, fotocalon3,
            fotocalon4,
            fotocalon1ori,fotocalon2ori, fotocalon3ori, fotocalon4ori;
    /**
     * Display aliases. A stored alias of the literal text "null" becomes an empty string.
     */
    String aliascalon01, aliascalon02, aliascalon03, aliascalon04;

    /**
     * countfoto numbers new photo files; bipmap names the next one with countfoto + 1.
     * jmlfotoupload counts completed uploads in uploadImage.
     */
    int countfoto = 0,jmlfotoupload;
    FirebaseStorage storage;
    /**
     * Root of the default Firebase Storage bucket. uploadImage builds child paths from it.
     */
    StorageReference storageReference;
    /**
     * Taken once per view creation and used as a suffix in local file names, in the
     * CaptureAlatBuktiAaps5a extras, in setImage's posted paths and in uploadImage's storage
     * paths. All of these must share it for the posted AlatBukti list to name the uploaded
     * objects.
     */
    String timeMillis;
    /**
     * Preferences file "pilguba2" holding the raw field text between sessions.
     */
    SharedPreferences gubval;

    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    AddFormAdapter mAdapter;
    private AsymmetricRecyclerView recyclerView;
    /**
     * Normally holds one ItemImageAdd wrapping mPathitems; InitializeValues reads index 0 and
     * assumes the list is not empty.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Working list of evidence photos. Camera results append one item, gallery results append each
     * decoded pick, and the offline restore refills it from stored names. InputValidation requires
     * between 2 and 10 entries.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Running position counter for camera items. Each camera result adds the whole list size to
     * it, for example 0 becomes 1 after the first photo and 3 after the second.
     */
    int currentOffset = 0;
    /**
     * Display limit handed to AdapterImage together with the real total.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    /**
     * Input window dates from the menu access record, plus today's date for comparison with them.
     */
    String tglmulai, tglselesai, today;
    List<String> filefotoarr = new ArrayList<>();

    /**
     * Number of candidates loaded. It decides which rows become visible, which PASLON fields
     * InputValidation requires, and how many Nilai/NamaPaslon/FotoPaslon parts Submit posts.
     */
    int jumlahcalon = 0;
    /**
     * imageJsonI lists the storage paths posted as AlatBukti; imageJsonOff lists the local file
     * names written into the SQLite row.
     */
    JSONArray imageJsonI = new JSONArray(), imageJsonOff = new JSONArray();

    /**
     * Builds the view in a fixed order. It binds fields, restores preference text before any
     * watcher exists, attaches formatting and total watchers, reloads any SQLite record, applies
     * the date window, and finally loads the candidates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_a2ps2a, container, false);

        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());

        /**
         * Initialize Firebase Stroage reference
         */
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();


        // The spinner is only built here; loadGubernurLocal and a2ps2aoffline dismiss it even if
        // it was never shown.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        // Both counters are reset because loadGubernurLocal adds to jumlahcalon and the offline
        // restore adds to countfoto; without the reset a recreated view would keep counting from
        // the previous values.
        countfoto = 0;
        jumlahcalon = 0;

        // Mode 0 is Context.MODE_PRIVATE; onStop writes the same file and keys.
        gubval = getActivity().getSharedPreferences("pilguba2", 0);
        timeMillis = Long.toString(System.currentTimeMillis());

        met_dpt = (EditText) rootView.findViewById(R.id.et_dpt);
        met_dptb = (EditText) rootView.findViewById(R.id.et_dptb);
        met_dpk = (EditText) rootView.findViewById(R.id.et_dpk);
        met_tphp = (EditText) rootView.findViewById(R.id.et_tphp);
        met_suara_sah = (EditText) rootView.findViewById(R.id.et_suara_sah);
        met_suara_tidak_sah = (EditText) rootView.findViewById(R.id.et_suara_tidak_sah);
        met_sahtidaksah = (EditText) rootView.findViewById(R.id.et_sahtidaksah);
        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);

        mllpaslon01 = rootView.findViewById(R.id.llpaslon01);
        mivpaslon01 = rootView.findViewById(R.id.ivpaslon01);
        mtvNamapaslon01 = rootView.findViewById(R.id.tvNamapaslon01);
        mtvAliaspaslon01 = rootView.findViewById(R.id.tvAliaspaslon01);
        met_paslon01 = (EditText) rootView.findViewById(R.id.et_paslon01);

        mllpaslon02 = rootView.findViewById(R.id.llpaslon02);
        mivpaslon02 = rootView.findViewById(R.id.ivpaslon02);
        mtvNamapaslon02 = rootView.findViewById(R.id.tvNamapaslon02);
        mtvAliaspaslon02 = rootView.findViewById(R.id.tvAliaspaslon02);
        met_paslon02 = (EditText) rootView.findViewById(R.id.et_paslon02);

        mllpaslon03 = rootView.findViewById(R.id.llpaslon03);
        mivpaslon03 = rootView.findViewById(R.id.ivpaslon03);
        mtvNamapaslon03 = rootView.findViewById(R.id.tvNamapaslon03);
        mtvAliaspaslon03 = rootView.findViewById(R.id.tvAliaspaslon03);
        met_paslon03 = (EditText) rootView.findViewById(R.id.et_paslon03);

        mllpaslon04 = rootView.findViewById(R.id.llpaslon04);
        mivpaslon04 = rootView.findViewById(R.id.ivpaslon04);
        mtvNamapaslon04 = rootView.findViewById(R.id.tvNamapaslon04);
        mtvAliaspaslon04 = rootView.findViewById(R.id.tvAliaspaslon04);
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

        // These setText calls run before any watcher is attached below, so restored text is
        // neither reformatted nor used to recompute tphp or sahtidaksah.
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

        // Default submit action. Connectivity is checked at click time; the date-window checks
        // below may replace this listener.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet())
                    Submit();
                else
                    SubmitOffline();
            }
        });

        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showPictureDialog();

            }
        });

        // Formatting watchers are attached before the total watchers, and each field gets both.
        // When CurrencyTextWatcher rewrites a field it removes only itself, so the total watcher
        // on that field still fires on the rewritten text.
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

        // Recomputes tphp as dpt + dptb + dpk on every dpt change, using the new text s for dpt
        // and the current text of the other two. Example: dpt "1.200", dptb "30", dpk "" gives
        // 1200 + 30 + 0 = 1230, formatted by MainActivity.nominal.
        met_dpt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");

                // Parsing relies on each value being digits only once dots are removed; an empty
                // value becomes "0", and any other character would make Long.valueOf throw.
                Long total = Long.valueOf("0");
                String mdptb = met_dptb.getText().toString();
                String mdpk = met_dpk.getText().toString();
                mdptb = mdptb.replace(".", "");
                mdpk = mdpk.replace(".", "");

                String mdpt = s.toString().replace(".", "");
                mdptb = mdptb.equals("") ? "0" : mdptb;
                mdpk = mdpk.equals("") ? "0" : mdpk;
                mdpt = mdpt.equals("") ? "0" : mdpt;

                total = Long.valueOf(mdpt);
                total += Long.valueOf(mdptb);
                total += Long.valueOf(mdpk);

                // Setting tphp fires tphp's own CurrencyTextWatcher, which regroups the digits
                // again.
                met_tphp.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Same total as the dpt watcher, taking the new dptb text from s and reading dpt and dpk
        // from their fields.
        met_dptb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");

                Long total = Long.valueOf("0");
                String mdpt = met_dpt.getText().toString();
                String mdpk = met_dpk.getText().toString();
                mdpt = mdpt.replace(".", "");
                mdpk = mdpk.replace(".", "");

                String mdptb = s.toString().replace(".", "");
                mdpt = mdpt.equals("") ? "0" : mdpt;
                mdpk = mdpk.equals("") ? "0" : mdpk;
                mdptb = mdptb.equals("") ? "0" : mdptb;

                total = Long.valueOf(mdptb);
                total += Long.valueOf(mdpt);
                total += Long.valueOf(mdpk);

                met_tphp.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same total again, triggered by dpk. Together the three watchers keep tphp in step
        // whichever input changes.
        met_dpk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");

                Long total = Long.valueOf("0");

                String mdptb = met_dptb.getText().toString();
                String mdpt = met_dpt.getText().toString();
                mdptb = mdptb.replace(".", "");
                mdpt = mdpt.replace(".", "");

                mdptb = mdptb.equals("") ? "0" : mdptb;
                mdpt = mdpt.equals("") ? "0" : mdpt;

                String mdpk = s.toString().replace(".", "");
                mdpk = mdpk.equals("") ? "0" : mdpk;

                total = Long.valueOf(mdpk);
                total += Long.valueOf(mdpt);
                total += Long.valueOf(mdptb);

                met_tphp.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keeps sahtidaksah equal to suara_sah + suara_tidak_sah. Example: "150" and "5" give 155.
        met_suara_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long sahtitaksah = Long.valueOf("0");
                String tidak_sah = met_suara_tidak_sah.getText().toString();
                tidak_sah = tidak_sah.replace(".", "");
                String sah = s.toString().replace(".", "");
                tidak_sah = tidak_sah.equals("") ? "0" : tidak_sah;
                sah = sah.equals("") ? "0" : sah;

                sahtitaksah = Long.valueOf(sah);
                sahtitaksah += Long.valueOf(tidak_sah);

                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(sahtitaksah)));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirror of the suara_sah watcher, taking the new tidak_sah value from s so either input
        // refreshes the sum.
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                Long sahtitaksah = Long.valueOf("0");
                String sah = met_suara_sah.getText().toString();
                sah = sah.replace(".", "");
                String tidak_sah = s.toString().replace(".", "");
                tidak_sah = tidak_sah.equals("") ? "0" : tidak_sah;
                sah = sah.equals("") ? "0" : sah;

                sahtitaksah = Long.valueOf(tidak_sah);
                sahtitaksah += Long.valueOf(sah);

                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(sahtitaksah)));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Restore data that was saved on the phone while offline
        a2ps2aoffline();

        // Reads the access record for form "5a" at the user's level; only the first returned row
        // is consulted, and no row means no date restriction.
        List<MenuAkses> values;
        values = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5a");
        if (values.size() != 0) {
            tglmulai = values.get(0).gettglmulai();
            tglselesai = values.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            // The window is enforced only when the record's validasi is "1".
            if (values.get(0).getvalidasi().equals("1")) {
                // When compareDates(today, tglmulai) returns false, the banner shows the start
                // date and the submit listener is swapped for one that only shows an error dialog.
                boolean pre = Utils.compareDates(today, tglmulai);
                if (pre == false) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }

                // When compareDates(today, tglselesai) returns true, the end-date message and
                // blocking listener are applied. If both checks fire, this listener replaces the
                // earlier one because it is set last.
                boolean pos = Utils.compareDates(today, tglselesai);
                if (pos == true) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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

        // Runs last so jumlahcalon is final before the user can submit; it is called on the UI
        // thread, which matters for the runOnUiThread blocks inside.
        loadGubernurLocal(); // get Gubernur stored on sqlite

        return rootView;
    }

    /**
     * Saves every field's current text, dots included, under the same keys onCreateView reads.
     * Each field uses its own editor and commit, which writes synchronously.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Local copy of the same "pilguba2" preferences the gubval field points to.
        SharedPreferences gubval = getActivity().getSharedPreferences("pilguba2", 0);


        if (met_paslon01.getText() != null) {
            SharedPreferences.Editor e = gubval.edit();
            e.putString("et_paslon01", met_paslon01.getText().toString());
            e.commit();
        }

        if (met_paslon02.getText() != null) {
            SharedPreferences.Editor e = gubval.edit();
            e.putString("et_paslon02", met_paslon02.getText().toString());
            e.commit();
        }

        if (met_paslon03.getText() != null) {
            SharedPreferences.Editor e = gubval.edit();
            e.putString("et_paslon03", met_paslon03.getText().toString());
            e.commit();
        }

        if (met_paslon04.getText() != null) {
            SharedPreferences.Editor e = gubval.edit();
            e.putString("et_paslon04", met_paslon04.getText().toString());
            e.commit();
        }

        if (met_dpt.getText() != null) {
            SharedPreferences.Editor e = gubval.edit();
            e.putString("et_dpt", met_dpt.getText().toString());
            e.commit();
        }

        if (met_dptb.getText() != null) {
            SharedPreferences.Editor e = gubval.edit();
            e.putString("et_dptb", met_dptb.getText().toString());
            e.commit();
        }

        if (met_dpk.getText() != null) {
            SharedPreferences.Editor e = gubval.edit();
            e.putString("et_dpk", met_dpk.getText().toString());
            e.commit();
        }

        if (met_tphp.getText() != null) {
            SharedPreferences.Editor e = gubval.edit();
            e.putString("et_tphp", met_tphp.getText().toString());
            e.commit();
        }

        if (met_suara_sah.getText() != null) {
            SharedPreferences.Editor e = gubval.edit();
            e.putString("et_suara_sah", met_suara_sah.getText().toString());
            e.commit();
        }

        if (met_suara_tidak_sah.getText() != null) {
            SharedPreferences.Editor e = gubval.edit();
            e.putString("et_suara_tidak_sah", met_suara_tidak_sah.getText().toString());
            e.commit();
        }

        if (met_sahtidaksah.getText() != null) {
            SharedPreferences.Editor e = gubval.edit();
            e.putString("et_sahtidaksah", met_sahtidaksah.getText().toString());
            e.commit();
        }

    }


    /**
     * This function is used to load a json file from the assets folder
     */
    public String getAssetsJSON(String Filename) {

        // Reads a whole asset into one buffer sized by available() and decodes it as UTF-8; any
        // IOException is printed and null is returned.
        String json = null;
        try {

            InputStream is = getActivity().getAssets().open(Filename);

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
     * This function is used to download the Foto calon Gubernur into the app's storage
     */
    private void saveImageGub(String url, String filename) {
        // Target directory is <app data dir>/<gb.getDir()>/<idprovinsi>, created with any missing
        // parents. The path sits under the parent of getFilesDir(), not inside files/.
        File sdCardDirectory = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.idprovinsi);
        if (!sdCardDirectory.exists()) {
            sdCardDirectory.mkdirs();
        }

        // The URL is resolved as a Firebase Storage reference and downloaded asynchronously into
        // the target file. Both listeners are empty, so the caller never learns the outcome; a
        // later load finds the file only if the download finished.
        StorageReference httpsReference = FirebaseStorage.getInstance().getReferenceFromUrl(url);
        Log.d("httpsReference", httpsReference.getPath());
        httpsReference.getFile(new File(sdCardDirectory + "/" + filename)).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });

    }

    /**
     * This function is used to get File name from Url
     */
    public static String getFileNameFromUrl(String url) {
        // Extracts the last path segment after decoding %2F. Example:
        // "…/o/calon%2Fa.jpg?alt=media#t" becomes "…/o/calon/a.jpg?alt=media#t", then
        // "a.jpg?alt=media#t", and finally "a.jpg" once the query and fragment are cut.
        String fileNameWithoutExtn;
        url = url.replaceAll("%2F", "/");
        fileNameWithoutExtn = url.substring(url.lastIndexOf('/') + 1);
        return fileNameWithoutExtn.split("\\?")[0].split("#")[0];
    }

    /**
     * Fills candidate slots from SQLite rows for the current province in returned order. Slot k
     * goes to the row seen when jumlahcalon equals k-1, so only the first four rows fill slots;
     * later rows still raise jumlahcalon.
     */
    private void loadGubernurLocal() {
        List<Gubernur> values = sqldb.getGubernurByProvinsi(MainActivity.idprovinsi);
        for (int i = 0; i < values.size(); i++) {
            // foto and fotoori are shared fields. Because this runs on the UI thread, each
            // runOnUiThread block below executes immediately and still sees this row's values.
            foto = values.get(i).getFoto();
            fotoori = values.get(i).getFotoOri();
            if (jumlahcalon == 0) {
                namacalon01 = values.get(i).getNama();
                // The alias check calls equals on getAlias(), so a null alias would throw here;
                // only the literal text "null" is mapped to "".
                aliascalon01 = values.get(i).getAlias().equals("null")? "" : values.get(i).getAlias();
                fotocalon1 = foto;
                fotocalon1ori = fotoori;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A photo value containing gb.getDir() is treated as a local path. If the
                        // file exists it is loaded from disk. Otherwise a background download
                        // starts and the original URL is shown meanwhile. Any other value goes
                        // straight to Picasso.
                        if (fotocalon1.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            if (imgFile.exists()) {
                                Picasso.with(getActivity())
                                        .load(imgFile)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon01);
                            } else {
                                String filename = getFileNameFromUrl(foto);
                                saveImageGub(fotoori, filename);
                                Picasso.with(getActivity())
                                        .load(fotocalon1ori)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon01);

                            }
                        } else {
                            Picasso.with(getActivity())
                                    .load(fotocalon1)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon01);
                        }
                    }
                });
            } else if (jumlahcalon == 1) {
                fotocalon2 = foto;
                fotocalon2ori = fotoori;
                namacalon02 = values.get(i).getNama();
                aliascalon02 = values.get(i).getAlias().equals("null")? "" : values.get(i).getAlias();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon2.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            if (imgFile.exists()) {
                                Picasso.with(getActivity())
                                        .load(imgFile)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon02);
                            } else {
                                String filename = getFileNameFromUrl(foto);
                                saveImageGub(fotoori, filename);
                                Picasso.with(getActivity())
                                        .load(fotocalon2ori)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon02);

                            }
                        } else {
                            Picasso.with(getActivity())
                                    .load(fotocalon2)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon02);
                        }
                    }
                });
            } else if (jumlahcalon == 2) {
                fotocalon3 = foto;
                fotocalon3ori = fotoori;
                namacalon03 = values.get(i).getNama();
                aliascalon03 = values.get(i).getAlias().equals("null")? "" : values.get(i).getAlias();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon3.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            if (imgFile.exists()) {
                                Picasso.with(getActivity())
                                        .load(imgFile)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon03);
                            } else {
                                String filename = getFileNameFromUrl(foto);
                                saveImageGub(fotoori, filename);
                                Picasso.with(getActivity())
                                        .load(fotocalon3ori)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon03);

                            }
                        } else {
                            Picasso.with(getActivity())
                                    .load(fotocalon3)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon03);
                        }
                    }
                });
            } else if (jumlahcalon == 3) {
                fotocalon4 = foto;
                fotocalon4ori = fotoori;
                namacalon04 = values.get(i).getNama();
                aliascalon04 = values.get(i).getAlias().equals("null")? "" : values.get(i).getAlias();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon4.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            if (imgFile.exists()) {
                                Picasso.with(getActivity())
                                        .load(imgFile)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon04);
                            } else {
                                String filename = getFileNameFromUrl(foto);
                                saveImageGub(fotoori, filename);
                                Picasso.with(getActivity())
                                        .load(fotocalon4ori)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon04);

                            }
                        } else {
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
            // Counted for every row, whether or not it filled a slot, so validation and Submit see
            // the full row count.
            jumlahcalon++;
            // Refreshes the rows after each candidate. Row visibility is cumulative: after the
            // third row, rows one to three are visible with their labels set.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    // jumlahcalon was just incremented, so this block always takes the first
                    // branch; the case with no rows is handled after the loop.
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

                }
            });
        }
        // With no rows the loop body never runs, so this hides the candidate section and leaves
        // mrlnodata showing.
        if (jumlahcalon == 0)
            mnvGub.setVisibility(View.GONE);

    }


    /**
     * Server variant of the candidate loader. It GETs "gubernur?Provinsi=<id>" with the Auth
     * header and fills the same slots from the "data" array. OkHttp callbacks run off the UI
     * thread, so view work is posted with runOnUiThread.
     */
    private void loadGubernur() {
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "gubernur?Provinsi=" + MainActivity.idprovinsi)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    if (getActivity() != null) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    // body().string() reads and closes the body; it can be read only once.
                    String mMessage = response.body().string();
                    try {
                        JSONObject json = new JSONObject(mMessage);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        if (err_no.equals("200")) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                foto = obj.get("Foto").toString();
                                if (i == 0) {
                                    namacalon01 = obj.get("Nama").toString();
                                    // isNull is true for both a missing key and JSON null, and
                                    // either gives an empty alias.
                                    aliascalon01 = obj.isNull("Alias") ? "" : obj.get("Alias").toString();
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
                                } else if (i == 1) {
                                    fotocalon2 = foto;
                                    namacalon02 = obj.get("Nama").toString();
                                    aliascalon02 = obj.isNull("Alias") ? "" : obj.get("Alias").toString();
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
                                    fotocalon3 = foto;
                                    namacalon03 = obj.get("Nama").toString();
                                    aliascalon03 = obj.isNull("Alias") ? "" : obj.get("Alias").toString();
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
                                    fotocalon4 = foto;
                                    namacalon04 = obj.get("Nama").toString();
                                    aliascalon04 = obj.isNull("Alias") ? "" : obj.get("Alias").toString();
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
                                // Adds to whatever jumlahcalon already holds.
                                jumlahcalon++;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    if (jumlahcalon != 0) {
                                        mnvGub.setNestedScrollingEnabled(false);
                                        mrlnodata.setVisibility(View.GONE);
                                    } else {
                                        mnvGub.setNestedScrollingEnabled(true);
                                        mnvGub.setVisibility(View.GONE);
                                    }
                                    // Row visibility here follows the array length rather than
                                    // jumlahcalon, for one to four entries.
                                    if (jsonArray.length() == 1) {
                                        mllpaslon01.setVisibility(View.VISIBLE);
                                        mtvNamapaslon01.setText(namacalon01);
                                        mtvAliaspaslon01.setText(aliascalon01);
                                    }
                                    if (jsonArray.length() == 2) {
                                        mllpaslon01.setVisibility(View.VISIBLE);
                                        mllpaslon02.setVisibility(View.VISIBLE);
                                        mtvNamapaslon01.setText(namacalon01);
                                        mtvAliaspaslon01.setText(aliascalon01);
                                        mtvNamapaslon02.setText(namacalon02);
                                        mtvAliaspaslon02.setText(aliascalon02);
                                    }
                                    if (jsonArray.length() == 3) {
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
                                    if (jsonArray.length() == 4) {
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
        } else {
            pDialog.dismiss();
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Shows a custom dialog anchored to the bottom of the screen with camera, gallery and cancel
     * options; each option dismisses the dialog.
     */
    private void showPictureDialog() {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(getActivity())
                .create();
        final View v = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(v);
        // Window features must be requested before the dialog's content is installed, so this
        // comes before show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        // The option views are looked up after show(), because an AlertDialog creates its content
        // views when first shown.
        LinearLayout mllFoto  = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllMedia  = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        mllFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        mllMedia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v1) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        mllBatal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v1) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens a multi-select image picker restricted to the package named by
     * GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME, with results under REQUEST_GALLERY. If that
     * package is missing, a snackbar offers to open its store page instead.
     */
    public void choosePhotoFromGallary() {
        if (getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity())) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            galleryIntent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                // Started from the fragment, so onActivityResult below receives the result.
                startActivityForResult(Intent.createChooser(galleryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                e.printStackTrace();
            }
        } else {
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
            // Explicit duration of 5000 ms, replacing the LENGTH_LONG set at creation.
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }

    }

    /**
     * Starts the capture screen with countfoto and timeMillis as string extras. On success
     * onActivityResult reads the captured file from the static CaptureAlatBuktiAaps5a.fileaaps5a.
     */
    private void takePhotoFromCamera() {

        Intent i = new Intent(getActivity(), CaptureAlatBuktiAaps5a.class);
        i.putExtra("countfoto", Integer.toString(countfoto));
        i.putExtra("timeMillis", timeMillis);
        startActivityForResult(i, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows a full-screen fade-in preview of a file in a TouchImageView with a close button;
     * decode errors are printed and the view stays empty.
     */
    private void getfoto(File f) {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(getActivity())
                .create();
        final View v = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
        dialog.setView(v);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Uses the fade animation instead of the slide animation used by the picture dialog.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();


        TouchImageView mImageView = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView mivClose = dialog.findViewById(R.id.ivClose);
        mivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        try {
            mImageView.setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Loads the stored tally rows into the form. It is called after the watchers are attached, so
     * each setText here is reformatted and recomputes tphp and sahtidaksah. With several rows, the
     * last row's values stay.
     */
    private void a2ps2aoffline() {
        List<A2ps2a> valoff;
        valoff = sqldb.getA2ps2aOff();
        for (int i = 0; i < valoff.size(); i++) {
            // Banners that mark the form as already saved on the phone appear whenever at least
            // one row exists.
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);
            String nilai1 = valoff.get(i).getNilai1();
            String nilai2 = valoff.get(i).getNilai2();
            String nilai3 = valoff.get(i).getNilai3();
            String nilai4 = valoff.get(i).getNilai4();
            String nilaidpt = valoff.get(i).getNilaiDPT();
            String nilaidptb = valoff.get(i).getNilaiDPTB();
            String nilaidpk = valoff.get(i).getNilaiDPK();
            String nilaitphp = valoff.get(i).getNilaiTPHP();
            String nilaisuarasah = valoff.get(i).getNilaiSuaraSah();
            String nilaisuaratidaksah = valoff.get(i).getNilaiSuaraTidakSah();
            String nilaisuarasahtidak = valoff.get(i).getNilaiSuaraSahTidakSah();
            String alatbukti = valoff.get(i).getAlatBukti();
            // Stored values are plain digits; MainActivity.nominal formats them before display.
            met_paslon01.setText(MainActivity.nominal(nilai1));
            met_paslon02.setText(MainActivity.nominal(nilai2));
            met_paslon03.setText(MainActivity.nominal(nilai3));
            met_paslon04.setText(MainActivity.nominal(nilai4));
            met_dpt.setText(MainActivity.nominal(nilaidpt));
            met_dptb.setText(MainActivity.nominal(nilaidptb));
            met_dpk.setText(MainActivity.nominal(nilaidpk));
            met_tphp.setText(MainActivity.nominal(nilaitphp));
            met_suara_sah.setText(MainActivity.nominal(nilaisuarasah));
            met_suara_tidak_sah.setText(MainActivity.nominal(nilaisuaratidaksah));
            met_sahtidaksah.setText(MainActivity.nominal(nilaisuarasahtidak));

            try {
                // alatbukti holds a JSON array of file names. Each name is resolved under <app
                // data dir>/<gb.getDir()>/<gb.getDirAlatBukti()>, the same folder bipmap writes
                // to.
                JSONArray jsoa = new JSONArray(alatbukti);
                mItemList.clear();
                mPathitems.clear();
                for (int index = 0; index < jsoa.length(); index++) {
                    String filepath = getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + jsoa.getString(index);
                    // The static capture file is overwritten with each restored path, so it ends
                    // up pointing at the last one.
                    CaptureAlatBuktiAaps5a.fileaaps5a = new File(filepath);
                    ItemImage img = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    mPathitems.add(img);
                    // Advanced per restored photo so the next gallery file, named with countfoto +
                    // 1, does not reuse a restored number.
                    countfoto++;
                }
            } catch (Exception e) {
            }
            // Runs at once on the UI thread and renders the restored photos through
            // InitializeValues, which needs the item added just before it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    currentOffset += mPathitems.size();
                    ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(item);
                    InitializeValues();

                }
            });


        }
    }

    /**
     * Offline save. It strips dots, validates, and after confirmation records location and time.
     * If getA2ps2aAll returns any row, it refuses with an error dialog. Otherwise it clears the
     * table and inserts one row with the photo names. Both outcomes grey out and disable submit.
     */
    private void SubmitOffline() {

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
                            // The spinner cannot be cancelled while the save runs; each branch
                            // below dismisses it.
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double lat = gps.getLatitude();
                                double lon = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);
                            }

                            String InputWaktu = Utils.getCurrentTimeUsingDate();

                            // Any stored row blocks a second offline save, whatever its last
                            // column holds.
                            List<A2ps2a> a2ps2a = sqldb.getA2ps2aAll();
                            if (a2ps2a.size() != 0) {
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
                            } else {
                                // ImageOff must run before the insert because the row stores
                                // imageJsonOff.toString().
                                ImageOff();
                                sqldb.delA2ps2a();

                                // The final argument is "1" here and "0" in the row Submit writes
                                // after a server success.
                                sqldb.addA2ps2a(new A2ps2a(0, paslon01, paslon02, paslon03, paslon04, sdpt, sdptb, sdpk,
                                        tphp,
                                        ssuara_sah, ssuara_tidak_sah, ssahtidaksah,
                                        imageJsonOff.toString(),
                                        MainActivity.user_id,
                                        InputWaktu, "", "",
                                        latitude, longitude, "1"));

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
     * Error-style dialog used by InputValidation for photo count messages.
     */
    public void dialog(String title, String pesan) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(pesan)
                .setConfirmText("OK")
                .show();
    }

    /**
     * Online submit. It strips dots and validates. After confirmation it builds a multipart form
     * with counts, region, user, GPS and time, and adds the AlatBukti storage paths and
     * per-candidate parts. It POSTs to "a2ps2a". On status "200" it uploads the photos and
     * rewrites the SQLite row.
     */
    private void Submit() {
        // Reset before every attempt.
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
                                    double lat = gps.getLatitude();
                                    double lon = gps.getLongitude();
                                    latitude = Double.toString(lat);
                                    longitude = Double.toString(lon);
                                }

                                // Timeouts come from string resources parsed as whole seconds; a
                                // non-numeric resource would throw NumberFormatException.
                                OkHttpClient client = new OkHttpClient.Builder()
                                        .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                                        .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                                        .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                                        .build();

                                String InputWaktu = Utils.getCurrentTimeUsingDate();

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
                                        .addFormDataPart("InputWaktu", InputWaktu);

                                // setImage must run before the AlatBukti part is added so
                                // imageJsonI holds one storage path per current photo, in the same
                                // order uploadImage uses.
                                setImage();
                                requestBody.addFormDataPart("AlatBukti", imageJsonI.toString());
                                // Adds Nilai, NamaPaslon and FotoPaslon parts only for the first
                                // jumlahcalon slots, up to four. Example: with two candidates,
                                // only parts 1 and 2 are sent.
                                for (int i = 0; i < jumlahcalon; i++) {
                                    if(i==0){
                                        requestBody.addFormDataPart("Nilai1", paslon01);
                                        requestBody.addFormDataPart("NamaPaslon1",namacalon01);
                                        // The original photo value from getFotoOri is sent, not
                                        // the local path.
                                        requestBody.addFormDataPart("FotoPaslon1",fotocalon1ori);
                                    }
                                    if(i==1){
                                        requestBody.addFormDataPart("Nilai2", paslon02);
                                        requestBody.addFormDataPart("NamaPaslon2",namacalon02);
                                        requestBody.addFormDataPart("FotoPaslon2",fotocalon2ori);
                                    }
                                    if(i==2){
                                        requestBody.addFormDataPart("Nilai3", paslon03);
                                        requestBody.addFormDataPart("NamaPaslon3",namacalon03);
                                        requestBody.addFormDataPart("FotoPaslon3",fotocalon3ori);
                                    }
                                    if(i==3){
                                        requestBody.addFormDataPart("Nilai4", paslon04);
                                        requestBody.addFormDataPart("NamaPaslon4",namacalon04);
                                        requestBody.addFormDataPart("FotoPaslon4",fotocalon4ori);
                                    }
                                }

                                final MultipartBody requestBodyUpload = requestBody.build();

                                Request request = new Request.Builder()
                                        .header("Auth", MainActivity.gb.getAPIKey())
                                        .url(MainActivity.gb.getUrlAPI(getActivity()) + "a2ps2a")
                                        .post(requestBodyUpload)
                                        .build();

                                // Callbacks arrive on an OkHttp worker thread. The getActivity()
                                // checks avoid touching a detached fragment, and dialogs are
                                // posted to the UI thread.
                                client.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        pDialog.dismiss();
                                        if (getActivity() != null) {
                                            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                                        }

                                    }

                                    @Override
                                    public void onResponse(Call call, final Response response) throws IOException {
                                        String mMessage = response.body().string();

                                        Log.d("mMessage", mMessage);

                                        try {
                                            JSONObject json = new JSONObject(mMessage);
                                            err_no = json.getString("status").toString();
                                            err_msg = json.getString("message").toString();

                                            if (err_no.equals("200")) {

                                                // With no photos, uploadImage starts no upload, so
                                                // success is shown here; otherwise the success
                                                // dialog waits for the uploads.
                                                if (mPathitems.size() == 0) {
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
                                                // Uploads start asynchronously. The SQLite row below
                                                // is written right away with imageJsonOff as rebuilt
                                                // by uploadImage, before any upload completes.
                                                uploadImage();
                                                String waktuSimpan = Utils.getCurrentTimeUsingDate();

                                                // Clears the table before inserting, matching the
                                                // offline path's replace step.
                                                sqldb.delA2ps2a();
                                                sqldb.addA2ps2a(new A2ps2a(0, paslon01, paslon02, paslon03, paslon04, sdpt, sdptb, sdpk,
                                                        tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah,
                                                        imageJsonOff.toString(),
                                                        MainActivity.user_id,
                                                        waktuSimpan, "", "",
                                                        latitude, longitude, "0"));

                                            } else {
                                                pDialog.dismiss();
                                                if (getActivity() != null) {
                                                    Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Covers unreadable JSON, a missing status or message
                                            // key, and errors while scheduling uploads.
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
                // No connection at this point shows a snackbar and falls back to the offline save,
                // which validates and confirms again.
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                SubmitOffline();
            }

        }
    }


    /**
     * Runs every check without returning early, so all empty fields get an error mark at once.
     * Candidate fields are required only up to jumlahcalon, and a value of "0" counts as filled.
     * The photo count must be between 2 and 10. Example: zero photos fail both the zero check and
     * the under-two check, giving two dialogs.
     */
    private boolean InputValidation() {
        boolean isValid = true;
        if (TextUtils.isEmpty(sdpt)) {
            met_dpt.setError("Jumlah DPT harus diisi");
            isValid = false;
        }
        if (TextUtils.isEmpty(sdptb)) {
            met_dptb.setError("Jumlah DPTB harus diisi");
            isValid = false;
        }

        if (TextUtils.isEmpty(sdpk)) {
            met_dpk.setError("Jumlah DPTK harus diisi");
            isValid = false;
        }

        if (TextUtils.isEmpty(tphp)) {
            met_tphp.setError("Jumlah TPHP harus diisi");
            isValid = false;
        }

        if (TextUtils.isEmpty(ssuara_sah)) {
            met_suara_sah.setError("Jumlah suara sah harus diisi");
            isValid = false;
        }

        if (TextUtils.isEmpty(ssuara_tidak_sah)) {
            met_suara_tidak_sah.setError("Jumlah suara tidak sah harus diisi");
            isValid = false;
        }

        if (TextUtils.isEmpty(ssahtidaksah)) {
            met_sahtidaksah.setError("Jumlah suara sah dan tidak sah harus diisi");
            isValid = false;
        }
        // Exactly one of these blocks applies, and none applies when jumlahcalon is 0 or above 4.
        if (jumlahcalon == 4) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                isValid = false;
            }

            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                isValid = false;
            }

            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");
                isValid = false;
            }

            if (TextUtils.isEmpty(paslon04)) {
                met_paslon04.setError("PASLON 04 harus diisi");
                isValid = false;
            }
        }
        if (jumlahcalon == 3) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                isValid = false;
            }

            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                isValid = false;
            }

            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");
                isValid = false;
            }
        }
        if (jumlahcalon == 2) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                isValid = false;
            }

            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                isValid = false;
            }
        }
        if (jumlahcalon == 1) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                isValid = false;
            }
        }

        // Each photo check shows its own dialog, so more than one dialog can appear for a single
        // count.
        if (mPathitems.size() > 10 ) {
            dialog("Pesan Kesalahan", "Foto " + getString(R.string.c1hasilkabkota) +" maksimal 10 foto");
            isValid = false;
        }
        if (mPathitems.size() == 0 ) {
            dialog("Pesan Kesalahan", "Belum mengambil foto " + getString(R.string.c1hasilkabkota));
            isValid = false;
        }
        if (mPathitems.size() < 2 ) {
            dialog("Pesan Kesalahan", "Foto " + getString(R.string.c1hasilkabkota) +" minimal 2 foto");
            isValid = false;
        }

        return isValid;
    }

    /**
     * Rebuilds the photo grid with a new AdapterImage over mItemList.get(0).getImages(), so
     * mItemList must hold at least one item. It uses three columns, and spacing is added only once
     * because item decorations accumulate.
     */
    public void InitializeValues() {
        // The real photo count, which AdapterImage receives together with the display limit of 10.
        mTotal_Size = mPathitems.size();
        AdapterImage adapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, adapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));
        adapter.notifyDataSetChanged();

    }

    /**
     * Handles both photo sources. A camera result adds one item built from the static capture
     * file. A gallery result decodes, shrinks and saves each picked image. Either way mItemList is
     * rebuilt to one wrapper around mPathitems and the grid is refreshed.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                mItemList.clear();
                Pathitems.clear();
                // Reads the file that the capture screen, or bipmap, last stored in the static
                // field.
                ItemImage img = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                img.setColumnSpan(1);
                img.setRowSpan(1);
                // The position is currentOffset + 1 before the offset is advanced below; for the
                // first camera photo that is 1.
                img.setPosition(currentOffset + 1);
                mPathitems.add(img);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Adds the whole list size, not one. Example: after the first photo 0
                        // becomes 1, and after the second 1 + 2 = 3.
                        currentOffset += mPathitems.size();
                        ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(item);
                        InitializeValues();
                    }
                });
                // Advanced so the next file number does not repeat.
                countfoto++;
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                // Several photos arrive as ClipData. A single photo may arrive with just getData().
                if (data != null && data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                // Each pick is decoded from its content URI, written as a new JPEG by bipmap, and
                // added with id index + 1. A failed item is skipped but still advances countfoto,
                // so file numbers can have gaps.
                if (data != null && data.getClipData() != null) {
                    mItemList.clear();
                    Pathitems.clear();
                    for (int index = 0; index < data.getClipData().getItemCount(); index++) {
                        Bitmap bitmap = null;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(index).getUri());
                            String input = bipmap(bitmap);
                            // bipmap returns "" when it could not write the file; that is treated
                            // like a read failure and the item is skipped.
                            if (input.isEmpty()) throw new IOException();
                            File file = new File(input);
                            ItemImage itemImage = new ItemImage(index + 1, input, file.getName());
                            mPathitems.add(itemImage);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        countfoto++;
                    }
                }
                // Runs even when no image data arrived, re-rendering the current list with one
                // more wrapper added.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(item);
                        InitializeValues();
                    }
                });
            }
        }

    }

    /**
     * This function is used to bipmap the picture to small sized (Select from Gallery)
     */
    public String bipmap(Bitmap imageBitmap) {
        // Shrinks a gallery bitmap with a 1936 bound and compresses it to JPEG at quality 90. It
        // writes the result as AlatBukti<countfoto + 1>_<timeMillis>.jpg under <app data
        // dir>/<gb.getDir()>/<gb.getDirAlatBukti()> and returns the absolute path. Example:
        // countfoto 2 gives AlatBukti3_<timeMillis>.jpg.
        int width = imageBitmap.getWidth();
        int height = imageBitmap.getHeight();

        // Both ratios are passed on so either scaling branch can derive the other side.
        double ratioBitmap = (double) width / (double) height;
        double inverseRatioBitmap = (double) height / (double) width;

        imageBitmap = getScaledBitmap(imageBitmap, width, height, ratioBitmap, inverseRatioBitmap, 1936, 1936);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File mediaStorageDir = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        try {
            // A child name starting with "/" still resolves inside mediaStorageDir.
            File alatBukti = new File(mediaStorageDir, "/" + "AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            // createNewFile returns false for an existing file, and FileOutputStream then
            // truncates it, so a name clash overwrites the old photo.
            alatBukti.createNewFile();
            FileOutputStream fo = new FileOutputStream(alatBukti);
            try {
                fo.write(bytes.toByteArray());
                // Registers the new file with the media scanner as image/jpeg so other apps can
                // list it.
                MediaScannerConnection.scanFile(getActivity(), new String[]{alatBukti.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            // Updates the static capture file so the last written gallery photo is also the one a
            // later camera-path read would see.
            CaptureAlatBuktiAaps5a.fileaaps5a = new File(alatBukti.getPath());
            return alatBukti.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after an IOException, and tells the caller that no file exists.
        return "";
    }

    /**
     * Chooses a scaling direction from the longer side. A square image over the bound takes the
     * height branch.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double bitmapRatio, double inverseBitmapRatio, int maxHeight, int maxWidth) {

        // Scales only when a side exceeds the bound. The first side is compared with maxWidth and
        // the second with maxHeight, which are both 1936 at the only call site.
        if (bitmapWidth > maxWidth || bitmapHeight > maxHeight) {
            // Wider images scale by width; taller or square ones by height.
            if (bitmapWidth > bitmapHeight) {
                return scaleDeminsFromWidth(bitmap, maxWidth, bitmapWidth, inverseBitmapRatio);
            } else {
                return scaleDeminsFromHeight(bitmap, maxHeight, bitmapHeight, bitmapRatio);
            }
        } else {
            return bitmap;
        }
    }

    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int bitmapHeight, double bitmapRatio) {
        // Takes 0.55 of the height, capped at maxHeight. Example: 1500x2000 gives a height of
        // min(1936, 1100) = 1100 and a width of 1100 * 0.75 = 825.
        int newHeight = (int) Math.min(maxHeight, bitmapHeight * 0.55);
        // The width follows the original aspect ratio and is truncated to a whole pixel.
        int newWidth = (int) (newHeight * bitmapRatio);
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return bitmap;


    }

    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int bitmapWidth, double inverseBitmapRatio) {
        // Takes 0.75 of the value passed as bitmapWidth, capped at maxWidth. Example: 4000x3000
        // passes 4000, giving min(1936, 3000) = 1936 wide and 1936 * 0.75 = 1452 high.
        int newWidth = (int) Math.min(maxWidth, bitmapWidth * 0.75);
        // The height follows the original aspect via inverseBitmapRatio and is truncated to a
        // whole pixel.
        int newHeight = (int) (newWidth * inverseBitmapRatio);
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return bitmap;


    }

    /**
     * Collects the file names of photos whose files still exist. Missing files are dropped, so the
     * list stored with an offline save can be shorter than mPathitems.
     */
    private void ImageOff() {

        imageJsonOff = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            File a2ps2abukti = new File(mPathitems.get(i).getImagePath());
            if (a2ps2abukti.exists()) {
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }
    /**
     * Uploads each existing photo to
     * <MainActivity.AlatBukti>D1A/<PathLevel>/AlatBukti<a+1>_<timeMillis>.jpg. That is the same
     * formula setImage posts, and a is the index in mPathitems, so names stay aligned even when a
     * file is skipped. imageJsonOff is rebuilt with the names that were sent.
     */
    private void uploadImage() {

        jmlfotoupload = 0;
        imageJsonOff = new JSONArray();
        for (int a = 0; a < mPathitems.size() ; a++) {
            File a2ps2abukti = new File(mPathitems.get(a).getImagePath());
            if (a2ps2abukti.exists()) {
                Uri file = Uri.fromFile(a2ps2abukti);
                imageJsonOff.put(mPathitems.get(a).getImageName());
                StorageReference riversRef = storageReference.child(MainActivity.AlatBukti + "D1A/" +
                        MainActivity.PathLevel + "/AlatBukti" + (a + 1) + "_" + timeMillis + ".jpg");
                riversRef.putFile(file)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // Firebase task listeners run on the main thread by default, so
                                // this Handler posts back to the main thread and jmlfotoupload is
                                // only changed there.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        jmlfotoupload++;
                                        // Success is shown only once the completed count equals
                                        // the number of files sent, imageJsonOff.length(). Every
                                        // existing photo has to upload for the dialog to appear.
                                        if ((imageJsonOff.length() == jmlfotoupload))
                                        {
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

                                        // A short confirmation appears for each finished upload,
                                        // not once per submission.
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(final Exception e) {
                                // Handle unsuccessful uploads
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A failure dismisses the spinner and shows a snackbar;
                                        // the other uploads continue.
                                        pDialog.dismiss();
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                // Get the number of bytes that have been uploaded so far
                                long bytesTransferred = taskSnapshot.getBytesTransferred();
                                long totalByteCount = taskSnapshot.getTotalByteCount();
                            }
                        });
            }
        }
    }

    /**
     * Builds the storage paths for every photo index, with no check that the file exists, in the
     * same form uploadImage uses. Example: the second photo maps to
     * <AlatBukti>D1A/<PathLevel>/AlatBukti2_<timeMillis>.jpg.
     */
    private void setImage() {
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti + "D1A/" + MainActivity.PathLevel + "/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so entries from the host activity's menu do not appear alongside this one.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        MenuItem delete_item = menu.findItem(R.id.action_list);
        Drawable drawable = delete_item.getIcon();
        // Tints the list icon red through a color filter on its drawable.
        drawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Opens the history screen with a slide transition. The method returns true for every
        // item, so no item falls through to other handlers.
        if (menuItem.getItemId() == R.id.action_list) {
            Intent i = new Intent(getActivity(), HistoryA2ps2aActivity.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return true;
    }

    /**
     * Regroups a field's digits with '.' every three places after each edit and keeps the caret at
     * the same distance from the end. While rewriting it removes itself and re-adds itself
     * afterwards, so its own setText does not trigger it again.
     */
    private class CurrencyTextWatcher implements TextWatcher {

        /**
         * Set when the edit removes a '.' separator. afterTextChanged then also deletes the digit
         * just before it, so one backspace visibly changes the number.
         */
        private boolean deletingDecimalPoint;
        /**
         * Last text this watcher wrote; an unchanged text skips processing, which stops repeated
         * passes.
         */
        private String current = "";
        private final EditText currency;
        /**
         * Caret offset counted from the end of the text, so the caret can be restored after
         * separators are added or removed.
         */
        private int index;
        /**
         * Set when the only character is deleted; the field is then rewritten to "0" instead of
         * being left empty.
         */
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText currency1) {
            currency = currency1;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // Cleared on every edit so only the current change can trigger the "0" rewrite.
            isChangeZero = false;
            if (after > 0) {
                // Example: typing at the end of "1.234" gives start 5 and index 0. After "12.345"
                // is formatted, the caret goes to length minus 0, the end.
                index = s.length() - start;
            } else {
                index = s.length() - start - 1;
            }

            // Example: backspacing the '.' in "1.234" gives start 1, count 1 and after 0, so the
            // flag is set and index = 5 - 1 - 1 = 3.
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // Deleting the only character sets this flag. The field then becomes "0".
            if (start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        /**
         * Strips separators, parses for logging, and writes back either "0" or the regrouped text,
         * then restores the caret from index.
         */
        @Override
        public synchronized void afterTextChanged(Editable s) {
            if (!s.toString().equals(current)) {
                currency.removeTextChangedListener(this);
                if (deletingDecimalPoint) {
                    // Continuing the example, "1234" has length 4, so delete(0, 1) removes the "1"
                    // and leaves "234"; the caret lands at 3 - 3 = 0.
                    s.delete(s.length() - index - 1, s.length() - index);
                }

                // Removes '$', ',' and '.' characters, leaving the digits that were typed.
                String cleanString = s.toString().replaceAll("[$,.]", "");
                double re;

                // cleanString cannot be null here; an empty string gives 0 for the log line.
                if ((cleanString == null || cleanString.length() <= 0)) {
                    re = 0;
                } else {
                    re = Double.parseDouble(cleanString);
                }


                if (isChangeZero) {
                    // current is not updated on this branch, so the next edit is always processed.
                    currency.setText("0");
                    currency.setSelection(currency.getText().length());
                    isChangeZero = false;
                } else {
                    String formated = "";
                    if (!cleanString.equals("")) {
                        // Example: "1234567" becomes "1.234.567". An empty string is written back
                        // unchanged, leaving the field blank.
                        formated = formatDecimalSeparator(cleanString);
                    } else {
                        formated = cleanString;
                    }

                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + re + " FORMATTED: " + formated);

                    current = formated;
                    currency.setText(formated);
                    // If index is larger than the new text, the caret goes to the end; otherwise
                    // it sits index characters from the end.
                    if (index > formated.length()) {
                        currency.setSelection(formated.length());
                    } else {
                        currency.setSelection(formated.length() - index);
                    }
                }

                currency.addTextChangedListener(this);
            }
        }

        /**
         * Formats with pattern "###,###.##", using '.' for grouping and ',' for decimals. Inputs
         * here hold digits only, so only grouping appears in the output.
         */
        public String formatDecimalSeparator(String numberString) {
            String PATTERN = "###,###.##";
            DecimalFormat formatter = new DecimalFormat(PATTERN);

            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            formatter.setDecimalFormatSymbols(symbols);
            String output = formatter.format(Double.parseDouble(numberString));
            return output;
        }

    }

}
