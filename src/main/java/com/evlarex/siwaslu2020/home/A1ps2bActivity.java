/*
 * Collects one form of numeric counts (one field per paslon slot plus the DPT, DPTB, DPK, TPHP and
 * suara sah/tidak sah fields), along with 2 to 10 photos, and either posts them to the server or
 * stores them in SQLite when there is no connection. onCreateView binds the views and restores
 * draft text from the "pilbupa1" preferences. It then attaches formatting and running-sum
 * watchers, reloads any locally saved record into the fields and photo grid, applies the input
 * date window, and fills up to five slots from local Bupati rows. Photos arrive through
 * onActivityResult into mPathitems, the list shared by the grid, InputValidation, setImage,
 * ImageOff and uploadImage. Submit and SubmitOffline both copy the field text with '.' removed
 * into String fields before InputValidation reads them, and onStop writes the draft text back to
 * the same preference keys.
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
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.evlarex.siwaslu2020.history.HistoryA1ps2bActivity;
import com.evlarex.siwaslu2020.model.A1ps2b;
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

public class A1ps2bActivity extends Fragment {
    /**
     * Log tag used by CurrencyTextWatcher's Log.e calls.
     */
    public static final String TAG = A1ps2bActivity.class.getSimpleName();
    /**
     * Created anew on each confirmed submit; its coordinates replace latitude and longitude only
     * when canGetLocation() is true.
     */
    GPSTracker gps;
    /**
     * A single progress dialog is shared by both submit paths, offline loading, the photo uploads
     * and the server callbacks, so any of them may dismiss it.
     */
    SweetAlertDialog pDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Checked on the submit click to choose Submit or SubmitOffline, and checked again inside
     * Submit before the request is built.
     */
    private ConnectionDetector cd;
    AddFormAdapter mAdapter;
    /**
     * Request codes that onActivityResult uses to tell the capture activity's result from the
     * gallery picker's result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    View rootView;
    /**
     * Source of the saved A1ps2b record, the menu access rows and the Bupati rows. Both save paths
     * call delA1ps2b before addA1ps2b, so each save replaces what was stored before.
     */
    SQLiteHelper sqldb;

    FirebaseStorage storage;
    /**
     * Draft store named "pilbupa1"; onCreateView reads the same "et_..." keys that onStop writes.
     */
    SharedPreferences bupval;

    TextView mtvMessageAll, mtvOffline, mtvOffline1;
    ImageView mivFotoFullBody, mivpaslon01, mivpaslon02, mivpaslon03, mivpaslon04, mivpaslon05;
    TextView mtvNamapaslon01, mtvAliaspaslon01, mtvNamapaslon02, mtvAliaspaslon02, mtvNamapaslon03, mtvAliaspaslon03,
            mtvNamapaslon04, mtvAliaspaslon04, mtvNamapaslon05, mtvAliaspaslon05;

    LinearLayout mllbtnSubmit, mllTakeFullBodyPhoto, mllpaslon01, mllpaslon02, mllpaslon03, mllpaslon04, mllpaslon05;
    RelativeLayout mrlTakeFullBodyPhoto, mrlnodata;

    EditText met_paslon01, met_paslon02, met_paslon03, met_paslon04, met_paslon05;

    /**
     * Filled from the server JSON "status" and "message" in Submit's onResponse; only a status of
     * "200" counts as success.
     */
    private String err_no;
    private String err_msg;
    private String error_pesan = "";
    private String error_code = "0";

    EditText met_dpt, met_dptb, met_dpk, met_tphp, met_suara_sah, met_suara_tidak_sah, met_sahtidaksah, metKet;
    /**
     * Hold the field text with the '.' grouping separators removed. Submit and SubmitOffline set
     * these before InputValidation checks them and before they are sent or stored; alatbukti
     * starts empty.
     */
    String paslon01, paslon02, paslon03, paslon04, paslon05, alatbukti = "", sdpt, sdptb, sdpk, tphp, ssuara_sah, ssuara_tidak_sah, ssahtidaksah;

    MultipartBody.Builder buildernew;
    /**
     * Sent or stored as "0" unless GPSTracker reports a location when the user confirms.
     */
    String latitude = "0";
    String longitude = "0";

    StorageReference storageReference;
    String stateFullBodyPhoto = "";

    /**
     * Per-slot name, alias and photo values, filled by loadBupatiLocal in row order. The *ori
     * photo values are the ones posted as FotoPaslonN.
     */
    String aliascalon01, aliascalon02, aliascalon03, aliascalon04, aliascalon05;
    String namacalon01, namacalon02, namacalon03, namacalon04, namacalon05;
    String fotocalon1, fotocalon2, fotocalon3, fotocalon4, fotocalon5;
    String fotocalon1ori, fotocalon2ori, fotocalon3ori, fotocalon4ori, fotocalon5ori;
    /**
     * foto and fotoori are scratch copies of the current Bupati row's photos. timeMillis is fixed
     * when the view is created and appears in every photo file name and storage path, so repeated
     * submits from one view reuse the same names.
     */
    String foto, fotoori, timeMillis;

    /**
     * Counts photos added so far; bipmap names the next gallery file with countfoto + 1, and the
     * capture activity receives the value as a string.
     */
    int countfoto = 0;

    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds at most one ItemImageAdd in normal use, wrapping mPathitems itself; InitializeValues
     * reads only element 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * The photos currently attached to the form. Camera and gallery results append to this list,
     * and the offline reload rebuilds it.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();

    /**
     * Grows by the list size on each refresh; a camera photo's position is currentOffset + 1.
     */
    int currentOffset = 0;
    /**
     * Display limit handed to AdapterImage, matching the ten-photo maximum in InputValidation.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;

    List<String> filefotoarr = new ArrayList<>();

    /**
     * imageJsonI holds storage paths sent as the AlatBukti form part. imageJsonOff holds local
     * file names stored in SQLite, which a1ps2boffline reads back.
     */
    JSONArray imageJsonI = new JSONArray();
    JSONArray imageJsonOff = new JSONArray();

    /**
     * Number of Bupati rows loaded for the current kabupaten. Only values 1 to 5 map to slots; the
     * count controls slot visibility, which paslon fields InputValidation requires, and how many
     * NilaiN parts Submit sends.
     */
    int jumlahcalon = 0;
    NestedScrollView mnvGub;
    /**
     * Start and end of the input window from the "5a" menu access row, plus the current time used
     * to compare against them.
     */
    String tglmulai, tglselesai, today;
    /**
     * Number of Firebase uploads that have finished successfully in the current uploadImage run.
     */
    int jmlfotoupload;
    private AsymmetricRecyclerView recyclerView;

    public A1ps2bActivity() {
    }

    /**
     * Sets up the form in a fixed order. Drafts are restored before any watcher is attached, so
     * restoring fires no formatting or sums. The offline record is loaded after the watchers, so
     * its values are reformatted. The date checks may then replace the submit listener, and the
     * slots are filled last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_a1ps2b, container, false);
        // Without this call onCreateOptionsMenu and onOptionsItemSelected would not be invoked for
        // this fragment.
        setHasOptionsMenu(true);

        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // Built once per view and reused, so a later setCancelable(false) or bar color stays in
        // effect for every following show().
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");

        // Reset because loadBupatiLocal and a1ps2boffline both increment these counters, and a
        // recreated view must start from zero.
        countfoto = 0;
        jumlahcalon = 0;
        bupval = getActivity().getSharedPreferences("pilbupa1", getActivity().MODE_PRIVATE);

        // Fixed stamp shared by bipmap file names, setImage paths, uploadImage paths and the
        // capture activity.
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

        // Each stored value is the text as it was displayed, separators included. A missing key
        // gives an empty field.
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

        // Default submit action; the date checks below may replace this listener with one that
        // only shows a dialog.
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



        // Each field gets a CurrencyTextWatcher first. DPT, DPTB, DPK and the two suara fields get
        // a second, summing watcher below. The formatter removes only itself while rewriting, so
        // the summing watcher still sees that rewrite.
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

        // Recomputes TPHP as DPT + DPTB + DPK. The new DPT text comes from s; the other two are
        // read from their views, and an empty value counts as 0. With DPT "1.200", DPTB "30" and
        // DPK empty, TPHP becomes nominal("1230").
        met_dpt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");

                Long total = Long.valueOf("0");
                String snildptb = met_dptb.getText().toString();
                String snildpk = met_dpk.getText().toString();
                String ssdptb = snildptb.replace(".", "");
                String ssdpk = snildpk.replace(".", "");
                String ssdpt = s.toString().replace(".", "");

                if (ssdptb.equals("")) {
                    ssdptb = "0";
                }

                if (ssdpk.equals("")) {
                    ssdpk = "0";
                }

                if (ssdpt.equals("")) {
                    ssdpt = "0";
                }
                total = Long.valueOf(ssdpt) + Long.valueOf(ssdptb) + Long.valueOf(ssdpk);

                // Setting TPHP also runs TPHP's own CurrencyTextWatcher on the text that nominal
                // returned.
                met_tphp.setText(MainActivity.nominal(Long.toString(total)));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Same sum as the DPT watcher, here taking the new DPTB text from s and reading DPT and
        // DPK from their views.
        met_dptb.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");

                Long total = Long.valueOf("0");
                String snildpt = met_dpt.getText().toString();
                String snildpk = met_dpk.getText().toString();
                String ssdpt = snildpt.replace(".", "");
                String ssdpk = snildpk.replace(".", "");
                String ssdptb = s.toString().replace(".", "");

                if (ssdpt.equals("")) {
                    ssdpt = "0";
                }

                if (ssdpk.equals("")) {
                    ssdpk = "0";
                }

                if (ssdptb.equals("")) {
                    ssdptb = "0";
                }

                total = Long.valueOf(ssdpt) + Long.valueOf(ssdptb) + Long.valueOf(ssdpk);

                met_tphp.setText(MainActivity.nominal(Long.toString(total)));

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Same sum again, taking the new DPK text from s.
        met_dpk.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");

                Long total = Long.valueOf("0");
                String snildpt = met_dpt.getText().toString();
                String snildptb = met_dptb.getText().toString();
                String ssdpt = snildpt.replace(".", "");
                String ssdptb = snildptb.replace(".", "");
                String ssdpk = s.toString().replace(".", "");

                if (ssdpt.equals("")) {
                    ssdpt = "0";
                }

                if (ssdptb.equals("")) {
                    ssdptb = "0";
                }

                if (ssdpk.equals("")) {
                    ssdpk = "0";
                }

                total = Long.valueOf(ssdpt) + Long.valueOf(ssdptb) + Long.valueOf(ssdpk);
                met_tphp.setText(MainActivity.nominal(Long.toString(total)));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Recomputes the combined field as suara sah + suara tidak sah, with empty values as 0.
        // Sah "1.000" and tidak sah "25" give nominal("1025").
        met_suara_sah.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");

                Long total = Long.valueOf("0");
                String stidaksah = met_suara_tidak_sah.getText().toString();
                String tidaksah = stidaksah.replace(".", "");
                String sah = s.toString().replace(".", "");

                if (tidaksah.equals("")) {
                    tidaksah = "0";
                }

                if (sah.equals("")) {
                    sah = "0";
                }

                total = Long.valueOf(sah) + Long.valueOf(tidaksah);

                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(total)));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Mirror of the watcher above, with the new tidak sah text from s and sah read from its
        // view.
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");

                Long total = Long.valueOf("0");
                String ssah = met_suara_sah.getText().toString();
                String sah = ssah.replace(".", "");
                String tidaksah = s.toString().replace(".", "");

                if (sah.equals("")) {
                    sah = "0";
                }

                if (tidaksah.equals("")) {
                    tidaksah = "0";
                }

                total = Long.valueOf(sah) + Long.valueOf(tidaksah);

                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(total)));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Runs after the watchers are attached, so the saved counts are reformatted and the two
        // totals are recomputed before being overwritten with their stored values.
        a1ps2boffline();

        // Only the first access row for form "5a" and the user's level is consulted; no rows means
        // no date restriction.
        List<MenuAkses> ma5a = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5a");
        if (ma5a.size() != 0) {
            tglmulai = ma5a.get(0).gettglmulai();
            tglselesai = ma5a.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            // The window applies only when the row's validasi is "1".
            if (ma5a.get(0).getvalidasi().equals("1")) {
                // When compareDates(today, tglmulai) is false, the message is shown and the submit
                // button only opens a dialog naming the start date.
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);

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

                // When compareDates(today, tglselesai) is true, the message and button are
                // switched to the end-date dialog; this runs after the start check, so its text
                // and listener win when both match.
                if (Utils.compareDates(today, tglselesai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);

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

        // Slot data is loaded last, after the offline values and the date rules.
        loadBupatiLocal();

        return rootView;
    }

    /**
     * Saves each field's displayed text, separators included, under the keys onCreateView reads.
     * commit() writes synchronously, so the draft is on disk before onStop returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences valueup = getActivity().getSharedPreferences("pilbupa1", getActivity().MODE_PRIVATE);

        if (met_paslon01.getText() != null) {
            SharedPreferences.Editor editor = valueup.edit();
            editor.putString("et_paslon01", met_paslon01.getText().toString());
            editor.commit();
        }

        if (met_paslon02.getText() != null) {
            SharedPreferences.Editor editor = valueup.edit();
            editor.putString("et_paslon02", met_paslon02.getText().toString());
            editor.commit();
        }

        if (met_paslon03.getText() != null) {
            SharedPreferences.Editor editor = valueup.edit();
            editor.putString("et_paslon03", met_paslon03.getText().toString());
            editor.commit();
        }

        if (met_paslon04.getText() != null) {
            SharedPreferences.Editor editor = valueup.edit();
            editor.putString("et_paslon04", met_paslon04.getText().toString());
            editor.commit();
        }

        if (met_paslon05.getText() != null) {
            SharedPreferences.Editor editor = valueup.edit();
            editor.putString("et_paslon05", met_paslon05.getText().toString());
            editor.commit();
        }

        if (met_dpt.getText() != null) {
            SharedPreferences.Editor editor = valueup.edit();
            editor.putString("et_dpt", met_dpt.getText().toString());
            editor.commit();
        }
        if (met_dptb.getText() != null) {
            SharedPreferences.Editor editor = valueup.edit();
            editor.putString("et_dptb", met_dptb.getText().toString());
            editor.commit();
        }
        if (met_dpk.getText() != null) {
            SharedPreferences.Editor editor = valueup.edit();
            editor.putString("et_dpk", met_dpk.getText().toString());
            editor.commit();
        }

        if (met_tphp.getText() != null) {
            SharedPreferences.Editor editor = valueup.edit();
            editor.putString("et_tphp", met_tphp.getText().toString());
            editor.commit();
        }



        if (met_suara_sah.getText() != null) {
            SharedPreferences.Editor editor = valueup.edit();
            editor.putString("et_suara_sah", met_suara_sah.getText().toString());
            editor.commit();
        }

        if (met_suara_tidak_sah.getText() != null) {
            SharedPreferences.Editor editor = valueup.edit();
            editor.putString("et_suara_tidak_sah", met_suara_tidak_sah.getText().toString());
            editor.commit();
        }

        if (met_sahtidaksah.getText() != null) {
            SharedPreferences.Editor editor = valueup.edit();
            editor.putString("et_sahtidaksah", met_sahtidaksah.getText().toString());
            editor.commit();
        }

    }

    /**
     * Reads a whole asset as UTF-8 text into one buffer sized from available() with a single read.
     * Returns null when the asset can't be opened or read.
     */
    public String getAssetsJSON(String fileName) {
        String json = null;
        try {

            InputStream is = getActivity().getAssets().open(fileName);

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

    private void saveImage(String url, String filename) {
        // Target folder is <parent of the files dir>/<gb.getDir()>/<idprovinsi>/<idkabupaten>,
        // created on first use.
        File storageDir = new File(getActivity().getFilesDir().getParentFile().getPath() + "/"
                + MainActivity.gb.getDir()
                + "/" +  MainActivity.idprovinsi
                + "/" +  MainActivity.idkabupaten);

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        // Starts a background Firebase download of url to filename and returns at once. Both
        // listeners are empty, so the caller never learns the outcome; a later loadBupatiLocal
        // finds the file only if the download finished.
        StorageReference imageRef = FirebaseStorage.getInstance().getReferenceFromUrl(url);
        File localFile = new File(storageDir + "/" + filename);

        imageRef.getFile(localFile)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // Local temp file has been created
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
    }

    /**
     * Decodes only "%2F" to '/', takes the text after the last '/', then cuts at the first '?' and
     * the first '#'. For "a/b%2Fc.jpg?x=1#y" this gives "c.jpg".
     */
    public static String getFileNameFromUrl(String url) {
        String decoded = url.replaceAll("%2F", "/");
        return decoded.substring(decoded.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }

    /**
     * Assigns the Bupati rows of MainActivity.idkabupaten to slots 1 to 5 in list order, using
     * jumlahcalon as the slot index. A row past the fifth still increments the count but fills no
     * slot. Called on the UI thread, so each runOnUiThread block runs immediately while foto still
     * holds the current row's value.
     */
    private void loadBupatiLocal() {
        List<Bupati> bupati = sqldb.getBupatiByKabupaten(MainActivity.idkabupaten);

        for (int i = 0; i < bupati.size(); i++) {

            foto = bupati.get(i).getFoto();
            fotoori = bupati.get(i).getFotoOri();

            // An alias stored as the literal text "null" is shown as empty.
            if (jumlahcalon == 0) {
                namacalon01 = bupati.get(i).getNama();

                if (bupati.get(i).getAlias().equals("null")) {
                    aliascalon01 = "";
                } else {
                    aliascalon01 = bupati.get(i).getAlias();
                }

                fotocalon1 = foto;
                fotocalon1ori = fotoori;

                // A photo value containing gb.getDir() is a local path. The existing file is shown
                // if present; otherwise a download starts and the remote fotocalon1ori is shown
                // meanwhile. Any other value is loaded as a URL.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
                                // The local file name is taken from foto, and fotoori is the
                                // download source, so the next load finds the file at the local
                                // path.
                                String filename = getFileNameFromUrl(foto);
                                saveImage(fotoori, filename);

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
                // Slots 2 to 5 repeat slot 1's logic with their own fields and ImageView.
                fotocalon2 = foto;
                fotocalon2ori = fotoori;

                namacalon02 = bupati.get(i).getNama();

                if (bupati.get(i).getAlias().equals("null")) {
                    aliascalon02 = "";
                } else {
                    aliascalon02 = bupati.get(i).getAlias();
                }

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
                                saveImage(fotoori, filename);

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

                namacalon03 = bupati.get(i).getNama();

                if (bupati.get(i).getAlias().equals("null")) {
                    aliascalon03 = "";
                } else {
                    aliascalon03 = bupati.get(i).getAlias();
                }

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
                                saveImage(fotoori, filename);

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

                namacalon04 = bupati.get(i).getNama();

                if (bupati.get(i).getAlias().equals("null")) {
                    aliascalon04 = "";
                } else {
                    aliascalon04 = bupati.get(i).getAlias();
                }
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
                                saveImage(fotoori, filename);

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
            } else if (jumlahcalon == 4) {
                fotocalon5 = foto;
                fotocalon5ori = fotoori;

                namacalon05 = bupati.get(i).getNama();

                if (bupati.get(i).getAlias().equals("null")) {
                    aliascalon05 = "";
                } else {
                    aliascalon05 = bupati.get(i).getAlias();
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon5.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            if (imgFile.exists()) {
                                Picasso.with(getActivity())
                                        .load(imgFile)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon05);

                            } else {
                                String filename = getFileNameFromUrl(foto);
                                saveImage(fotoori, filename);

                                Picasso.with(getActivity())
                                        .load(fotocalon5ori)
                                        .placeholder(R.drawable.no_calon)
                                        .centerInside()
                                        .fit()
                                        .into(mivpaslon05);
                            }
                        } else {
                            Picasso.with(getActivity())
                                    .load(fotocalon5)
                                    .placeholder(R.drawable.no_calon)
                                    .centerInside()
                                    .fit()
                                    .into(mivpaslon05);
                        }

                    }
                });
            }

            // The count is incremented before the refresh, so the block below shows exactly the
            // first jumlahcalon slots. After three rows, for example, slots 1 to 3 are visible
            // with their names and aliases.
            jumlahcalon++;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    pDialog.dismiss();

                    // A row exists whenever this runs, so the no-data view is hidden.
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

        // With no rows the loop never runs, and the whole form is hidden instead.
        if (jumlahcalon == 0) {
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom-anchored dialog offering camera, gallery or cancel; each choice closes it.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated without a parent and attached via setView, so the llFoto, llMedia
        // and llBatal lookups work only after show().
        View dialogview = inflater.inflate(R.layout.activity_dialog_take_foto, null);

        dialog.setView(dialogview);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(android.view.Gravity.BOTTOM);
        dialog.show();

        LinearLayout mllFoto = dialog.findViewById(R.id.llFoto);
        LinearLayout mllMedia = dialog.findViewById(R.id.llMedia);
        LinearLayout mllBatal = dialog.findViewById(R.id.llBatal);

        mllFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        mllMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        mllBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a multi-select image pick restricted to the Google Photos package. The result comes
     * back in onActivityResult under REQUEST_GALLERY. Without that app, a Snackbar offers to open
     * its store page instead.
     */
    public void choosePhotoFromGallary() {
        if (getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity())) {

            //  Implicit intent indicating that
            //  it should be handled by the google photos app only
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // Lets the user select several images at once; onActivityResult reads them through
            // ClipData.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            try {
                // The chooser wraps a package-restricted intent; if that activity can't be
                // resolved, the exception is only logged.
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                e.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                    "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG
            ).setAction("INSTALL", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            snackbar.setActionTextColor(Color.RED);
            // Sets an explicit 5000 ms duration, replacing the LENGTH_LONG passed to make().
            snackbar.setDuration(5 * 1000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * Starts the capture activity with the photo counter and shared timestamp as strings. After
     * RESULT_OK, onActivityResult reads the static CaptureAlatBuktiAaps5b.fileaaps5b, so that
     * field must point to the new photo by then.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureAlatBuktiAaps5b.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        intent.putExtra("timeMillis", timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows a file full-screen in a zoomable TouchImageView inside a transparent, fading dialog;
     * the close icon dismisses it.
     */
    private void getfoto(final File data) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogview = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogview);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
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
            // Any decoding failure is only logged, leaving the image view empty.
            ivImage.setImageBitmap(BitmapFactory.decodeFile(data.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads locally saved records into the form. The fields are overwritten for each row, so the
     * last row wins, and both save paths keep at most one row through delA1ps2b before addA1ps2b.
     * The offline labels become visible only when a row exists.
     */
    private void a1ps2boffline() {
        List<A1ps2b> a1ps2bListoff = sqldb.getA1ps2bOff();
        for (int i = 0; i < a1ps2bListoff.size(); i++) {
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);

            String soffp01 = a1ps2bListoff.get(i).getNilai1();
            String soffp02 = a1ps2bListoff.get(i).getNilai2();
            String soffp03 = a1ps2bListoff.get(i).getNilai3();
            String soffp04 = a1ps2bListoff.get(i).getNilai4();
            String soffp05 = a1ps2bListoff.get(i).getNilai5();
            String soffdpt = a1ps2bListoff.get(i).getNilaiDPT();
            String soffdptb = a1ps2bListoff.get(i).getNilaiDPTB();
            String soffdpk = a1ps2bListoff.get(i).getNilaiDPK();
            String soffdanatphp = a1ps2bListoff.get(i).getNilaiTPHP();
            String soffsuarasah = a1ps2bListoff.get(i).getNilaiSuaraSah();
            String soffsuaratidaksah = a1ps2bListoff.get(i).getNilaiSuaraTidakSah();
            String soffsuarasahtidaksah = a1ps2bListoff.get(i).getNilaiSuaraSahTidakSah();
            String soffalatbukti = a1ps2bListoff.get(i).getAlatBukti();


            // These setText calls run the formatting watchers, and the DPT/DPTB/DPK and suara
            // writes also run the summing watchers.
            met_paslon01.setText(MainActivity.nominal(soffp01));
            met_paslon02.setText(MainActivity.nominal(soffp02));
            met_paslon03.setText(MainActivity.nominal(soffp03));
            met_paslon04.setText(MainActivity.nominal(soffp04));
            // A region with fewer than five candidates stores the fifth count empty.
            if (!soffp05.isEmpty()) met_paslon05.setText(MainActivity.nominal(soffp05));
            met_dpt.setText(MainActivity.nominal(soffdpt));
            met_dptb.setText(MainActivity.nominal(soffdptb));
            met_dpk.setText(MainActivity.nominal(soffdpk));
            // TPHP is set after DPT, DPTB and DPK, so the stored TPHP replaces the sum those three
            // writes just produced; the combined suara field below is handled the same way.
            met_tphp.setText(MainActivity.nominal(soffdanatphp));
            met_suara_sah.setText(MainActivity.nominal(soffsuarasah));
            met_suara_tidak_sah.setText(MainActivity.nominal(soffsuaratidaksah));
            met_sahtidaksah.setText(MainActivity.nominal(soffsuarasahtidaksah));

            try {
                // The stored AlatBukti is a JSON array of file names. A parse failure is
                // swallowed, leaving mPathitems as it was when the failure happened.
                JSONArray jsonArray = new JSONArray(soffalatbukti);

                mItemList.clear();
                mPathitems.clear();

                for (int j = 0; j < jsonArray.length(); j++) {

                    // Each name is resolved under <parent of files
                    // dir>/<gb.getDir()>/<gb.getDirAlatBukti()>, the folder bipmap writes to. The
                    // static capture file field is overwritten along the way.
                    CaptureAlatBuktiAaps5b.fileaaps5b = new File(getActivity().getFilesDir().getParentFile().getPath() + "/"
                            + MainActivity.gb.getDir()
                            + "/" + MainActivity.gb.getDirAlatBukti()
                            + "/" + jsonArray.getString(j));

                    ItemImage model = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(), CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    mPathitems.add(model);
                    // Keeps countfoto in step with the restored photos, so the next gallery file
                    // is named with a higher number.
                    countfoto++;
                }

            } catch (Exception e) {
            }

            // Runs immediately because this is the UI thread. The single ItemImageAdd wraps
            // mPathitems itself, so later additions to that list show up on the next
            // InitializeValues.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    // Two restored photos, for example, move currentOffset from 0 to 2, and the
                    // next camera photo gets position 3.
                    currentOffset = currentOffset + mPathitems.size();
                    ItemImageAdd model = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(model);

                    InitializeValues();
                }
            });
        }
    }

    /**
     * Offline save. Strips separators, validates, asks for confirmation, then stores the record
     * with a final flag of "1" unless a record already exists. Either way the submit button is
     * greyed out and disabled.
     */
    private void SubmitOffline() {
        // "1.234" becomes "1234"; the stripped strings are what InputValidation and the database
        // see.
        paslon01 = met_paslon01.getText().toString().replace(".", "");
        paslon02 = met_paslon02.getText().toString().replace(".", "");
        paslon03 = met_paslon03.getText().toString().replace(".", "");
        paslon04 = met_paslon04.getText().toString().replace(".", "");
        paslon05 = met_paslon05.getText().toString().replace(".", "");
        sdpt = met_dpt.getText().toString().replace(".", "");
        sdptb = met_dptb.getText().toString().replace(".", "");
        sdpk = met_dpk.getText().toString().replace(".", "");
        tphp = met_tphp.getText().toString().replace(".","");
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

                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            // Location is looked up only after confirmation; if none is available,
                            // latitude and longitude keep their previous values.
                            gps = new GPSTracker(getActivity());

                            if (gps.canGetLocation()) {

                                double latitude1 = gps.getLatitude();
                                double longitude1 = gps.getLongitude();

                                latitude = Double.toString(latitude1);
                                longitude = Double.toString(longitude1);
                            }

                            String currenttime = Utils.getCurrentTimeUsingDate();

                            // Any existing A1ps2b row, saved online or offline, blocks a second
                            // local save.
                            if (sqldb.getA1ps2bAll().size() != 0) {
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
                                // Fills imageJsonOff with the names of the photo files that still
                                // exist, for the AlatBukti column.
                                ImageOff();

                                // Delete then add keeps the table to the single row that
                                // a1ps2boffline reloads.
                                sqldb.delA1ps2b();
                                sqldb.addA1ps2b(new A1ps2b(0,
                                        paslon01, paslon02,
                                        paslon03, paslon04,
                                        paslon05, sdpt,
                                        sdptb, sdpk,
                                        tphp, ssuara_sah,
                                        ssuara_tidak_sah,
                                        ssahtidaksah,
                                        imageJsonOff.toString(),
                                        MainActivity.user_id,
                                        currenttime,
                                        "",
                                        "",
                                        latitude,
                                        longitude,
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
     * Error-style dialog with one OK button, used for the photo-count messages in InputValidation.
     */
    public void dialog(String title, String content) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText("OK")
                .show();
    }

    /**
     * Online submit. After validation and confirmation it posts a multipart form; on status "200"
     * it uploads the photos and stores a local copy flagged "0". With no connection at this point
     * it shows a notice and falls back to SubmitOffline.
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
        tphp = met_tphp.getText().toString().replace(".","");
        ssuara_sah = met_suara_sah.getText().toString().replace(".", "");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".", "");
        ssahtidaksah = met_sahtidaksah.getText().toString().replace(".", "");

        if (InputValidation()) {
            // Connectivity is checked again here, since the click handler's check may have been
            // made earlier.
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

                                    double latitude1 = gps.getLatitude();
                                    double longitude1 = gps.getLongitude();

                                    latitude = Double.toString(latitude1);
                                    longitude = Double.toString(longitude1);
                                }

                                // Timeouts come from string resources parsed as integers and read
                                // as seconds; a non-numeric resource would throw here.
                                final OkHttpClient client = new OkHttpClient.Builder()
                                        .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                                        .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                                        .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                                        .build();

                                String currenttime = Utils.getCurrentTimeUsingDate();

                                // Location and user fields come from MainActivity statics. Photos
                                // are not attached to this request; only their planned storage
                                // paths are sent, in AlatBukti.
                                buildernew = new MultipartBody.Builder()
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
                                        .addFormDataPart("InputWaktu", currenttime);

                                // Must run before AlatBukti is added, because setImage rebuilds
                                // imageJsonI from the current mPathitems.
                                setImage();
                                buildernew.addFormDataPart("AlatBukti", imageJsonI.toString());

                                // Adds NilaiN, NamaPaslonN and FotoPaslonN only for the slots in
                                // use; with jumlahcalon 3 the parts for slots 1 to 3 are sent and
                                // slots 4 and 5 are left out.
                                for (int i = 0; i < jumlahcalon; i++) {
                                    if (i == 0) {
                                        buildernew.addFormDataPart("Nilai1", paslon01);
                                        buildernew.addFormDataPart("NamaPaslon1", namacalon01);
                                        buildernew.addFormDataPart("FotoPaslon1", fotocalon1ori);
                                    }

                                    if (i == 1) {
                                        buildernew.addFormDataPart("Nilai2", paslon02);
                                        buildernew.addFormDataPart("NamaPaslon2", namacalon02);
                                        buildernew.addFormDataPart("FotoPaslon2", fotocalon2ori);
                                    }

                                    if (i == 2) {
                                        buildernew.addFormDataPart("Nilai3", paslon03);
                                        buildernew.addFormDataPart("NamaPaslon3", namacalon03);
                                        buildernew.addFormDataPart("FotoPaslon3", fotocalon3ori);
                                    }

                                    if (i == 3) {
                                        buildernew.addFormDataPart("Nilai4", paslon04);
                                        buildernew.addFormDataPart("NamaPaslon4", namacalon04);
                                        buildernew.addFormDataPart("FotoPaslon4", fotocalon4ori);
                                    }

                                    if (i == 4) {
                                        buildernew.addFormDataPart("Nilai5", paslon05);
                                        buildernew.addFormDataPart("NamaPaslon5", namacalon05);
                                        buildernew.addFormDataPart("FotoPaslon5", fotocalon5ori);
                                    }
                                }

                                final RequestBody requestBody = buildernew.build();

                                // The API key goes in the "Auth" header, and the endpoint is the
                                // configured base URL plus "a1ps2b".
                                final Request request = new Request.Builder()
                                        .header("Auth", MainActivity.gb.getAPIKey())
                                        .url(MainActivity.gb.getUrlAPI(getActivity()) + "a1ps2b")
                                        .post(requestBody)
                                        .build();

                                // OkHttp runs these callbacks on a background thread, so dialogs
                                // are shown through runOnUiThread, and getActivity() is checked
                                // because the fragment may have been detached meanwhile.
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

                                        // The body is read once as a string and must be a JSON
                                        // object with "status" and "message"; anything else lands
                                        // in the catch below.
                                        String serverresponse = response.body().string();

                                        try {
                                            JSONObject json = new JSONObject(serverresponse);

                                            err_no = json.getString("status").toString();
                                            err_msg = json.getString("message").toString();

                                            if (err_no.equals("200")) {

                                                // With no photos nothing will be uploaded, so
                                                // success is reported here; otherwise uploadImage
                                                // reports it after the last upload.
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
                                                // Also refills imageJsonOff with the names of
                                                // existing photo files, which the local copy below
                                                // stores.
                                                uploadImage();

                                                String currenttime = Utils.getCurrentTimeUsingDate();

                                                // The stored copy carries the final flag "0", unlike
                                                // the offline save's "1".
                                                sqldb.delA1ps2b();
                                                sqldb.addA1ps2b(new A1ps2b(0,
                                                        paslon01, paslon02,
                                                        paslon03, paslon04,
                                                        paslon05, sdpt,
                                                        sdptb, sdpk,
                                                        tphp, ssuara_sah,
                                                        ssuara_tidak_sah,
                                                        ssahtidaksah,
                                                        imageJsonOff.toString(),
                                                        MainActivity.user_id,
                                                        currenttime,
                                                        "",
                                                        "",
                                                        latitude,
                                                        longitude,
                                                        "0"));

                                            } else {
                                                // A non-"200" status shows the server's message and
                                                // leaves the form enabled for another try.
                                                pDialog.dismiss();
                                                if (getActivity() != null) {
                                                    Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A body that isn't the expected JSON is reported with
                                            // the text_jcul_convert message.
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
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();

                // SubmitOffline re-reads the fields and validates again before saving locally.
                SubmitOffline();
            }
        }
    }

    /**
     * Runs every check without returning early, so each empty field gets its error marker at once.
     * Requires the separator-free strings to be set first. Paslon fields are required only for
     * slots 1 to jumlahcalon, and the photo count must be 2 to 10.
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

        // Exactly one of these jumlahcalon blocks matches; with 0 slots or more than 5, no paslon
        // field is required.
        if (jumlahcalon == 5) {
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
            if (TextUtils.isEmpty(paslon05)) {
                met_paslon05.setError("PASLON 05 harus diisi");
                isValid = false;
            }
        }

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

        // Eleven photos fail here; one photo fails the minimum check below.
        if (mPathitems.size() > 10) {
            dialog("Pesan Kesalahan", "Foto " + getString(R.string.c1hasilkec) + " maksimal 10 foto");
            isValid = false;
        }

        if (mPathitems.size() == 0) {
            dialog("Pesan Kesalahan", "Belum mengambil foto " + getString(R.string.c1hasilkec));
            isValid = false;
        }

        if (mPathitems.size() < 2) {
            dialog("Pesan Kesalahan", "Foto " + getString(R.string.c1hasilkec) + " minimal 2 foto");
            isValid = false;
        }

        return isValid;
    }

    /**
     * Rebuilds the photo grid from mItemList.get(0), so mItemList must hold at least one entry
     * first. A new adapter is created on every call, with a display limit of 10 and the current
     * photo count.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();

        AdapterImage adapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, adapter));
        recyclerView.invalidate();
        // The asymmetric grid lays out three columns.
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // Adding the spacing only when there is none stops it from stacking on every refresh.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Camera results append one photo; gallery results append each picked image after rescaling
     * and saving a copy. Both end by rewrapping mPathitems in mItemList and rebuilding the grid.
     * Cancelled results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // mItemList is cleared so the re-added wrapper is element 0; mPathitems is kept,
                // so photos accumulate.
                mItemList.clear();
                Pathitems.clear();

                ItemImage model = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(), CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                model.setColumnSpan(1);
                model.setRowSpan(1);
                // With three photos already shown and currentOffset 3, the new photo gets position
                // 4.
                model.setPosition(currentOffset + 1);
                mPathitems.add(model);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentOffset = currentOffset + mPathitems.size();
                        ItemImageAdd model = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(model);

                        InitializeValues();
                    }
                });
                // Counted after the grid refresh is scheduled; the capture activity receives the
                // updated value on its next launch.
                countfoto++;
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                    // Each picked image, whether from ClipData or the wrapped single URI above, is
                    // processed in order below.
                    if (data.getClipData() != null) {
                        mItemList.clear();
                        Pathitems.clear();

                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            try {
                                Uri uri = data.getClipData().getItemAt(i).getUri();

                                // The full-size bitmap is decoded, then bipmap scales it down and
                                // writes a JPEG copy into the app folder; the grid shows that
                                // copy.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                                String pathimages = bipmap(bitmap);
                                File file = new File(pathimages);
                                ItemImage model = new ItemImage(i + 1, pathimages, file.getName());
                                // A failed write returns "", and that image is skipped.
                                if (!pathimages.equals("")) {
                                    mPathitems.add(model);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Incremented for every picked item, even skipped ones, so the next
                            // file name never repeats a number.
                            countfoto++;
                        }
                    }
                }

                // This also runs when data is null, which just rebuilds the grid with the current
                // list.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ItemImageAdd model = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(model);

                        InitializeValues();
                    }
                });
            }
        }
    }

    /**
     * Shrinks the bitmap into a 1936-pixel box, encodes it as JPEG at quality 90 and writes it to
     * AlatBukti<countfoto + 1>_<timeMillis>.jpg in the AlatBukti folder. Returns the absolute
     * path, or "" on an IOException. With countfoto 2 the file is AlatBukti3_<timeMillis>.jpg.
     */
    public String bipmap(Bitmap bmap) {
        String pathimages = "";

        int bmp_w = bmap.getWidth();
        int bmp_h = bmap.getHeight();
        double wh_ratio = (double) bmp_w / (double) bmp_h;
        double hw_ratio = (double) bmp_h / (double) bmp_w;

        // The height and width limits are both 1936, so the box is square.
        Bitmap resizedBitmap = getScaledBitmap(bmap, bmp_w, bmp_h, wh_ratio, hw_ratio, 1936, 1936);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // Same folder that a1ps2boffline resolves the stored names against.
        File wallpaperDirectory = new File(getActivity().getFilesDir().getParentFile().getPath() + "/"
                + MainActivity.gb.getDir()
                + "/" + MainActivity.gb.getDirAlatBukti());

        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            // If the name already exists, createNewFile returns false and the stream below
            // overwrites the file from the start.
            File f = new File(wallpaperDirectory, "/AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            f.createNewFile();

            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // Registers the new JPEG with the media scanner; the callback is null, so the scan
                // is not awaited.
                MediaScannerConnection.scanFile(getActivity(), new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            // Points the shared static capture file at the last saved image, matching what the
            // camera path sets.
            CaptureAlatBuktiAaps5b.fileaaps5b = new File(f.getPath());
            return f.getAbsolutePath();

        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return pathimages;
    }

    /**
     * Leaves the bitmap as is when both sides fit within the limits, so 1000x1500 passes through
     * unchanged. Otherwise a landscape image is scaled by width, and a portrait or square one by
     * height.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bmp_w, int bmp_h, double wh_ratio, double hw_ratio, int hscaled, int wscaled) {
        if (bmp_w > wscaled || bmp_h > hscaled) {
            if (bmp_w > bmp_h) {
                bitmap = scaleDeminsFromWidth(bitmap, wscaled, bmp_w, hw_ratio);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, hscaled, bmp_h, wh_ratio);
            }
        }
        return bitmap;
    }

    /**
     * The new width is the smaller of w_scaled and 75% of the source width, and the height keeps
     * the aspect ratio. 4000x3000 gives min(1936, 3000) = 1936 and a height of 1936 * 0.75 = 1452.
     * A wide 3000x1000 image gives min(1936, 2250) = 1936, so it becomes 1936x645.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int w_scaled, int bmp_w, double hw_ratio) {
        int newWidth = (int) Math.min(w_scaled, (bmp_w * 0.75));
        return Bitmap.createScaledBitmap(
                bitmap,
                newWidth,
                (int) (newWidth * hw_ratio),
                true);
    }

    /**
     * The new height is the smaller of h_scaled and 55% of the source height, and the width keeps
     * the aspect ratio. A 3000x4000 image gives min(1936, 2200) = 1936 and a width of 1936 * 0.75
     * = 1452. A 2000x3000 image gives min(1936, 1650) = 1650 and a width of 1100.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int h_scaled, int bmp_h, double wh_ratio) {
        int newHeight = (int) Math.min(h_scaled, (bmp_h * 0.55));
        return Bitmap.createScaledBitmap(
                bitmap,
                (int) (newHeight * wh_ratio),
                newHeight,
                true);
    }

    /**
     * Rebuilds imageJsonOff from the photos whose files still exist, storing only the file names;
     * a1ps2boffline later turns them back into paths.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            File file = new File(mPathitems.get(i).getImagePath());
            if (file.exists()) {
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }

    /**
     * Starts one upload per existing file and refills imageJsonOff with their names at once,
     * before any upload completes. jmlfotoupload counts successful uploads. The success dialog,
     * and the dismissal of pDialog, happen only when that count equals the number of uploads
     * started. A failed upload dismisses pDialog.
     */
    private void uploadImage() {
        // Both the counter and the name list restart, so a second run doesn't mix its counts with
        // an earlier one.
        jmlfotoupload = 0;
        imageJsonOff = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            File file = new File(mPathitems.get(i).getImagePath());

            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                imageJsonOff.put(mPathitems.get(i).getImageName());

                // The object path uses the same formula as setImage,
                // <AlatBukti>C2B/<PathLevel>/AlatBukti<i + 1>_<timeMillis>.jpg, so each uploaded
                // object matches the path posted for that index.
                StorageReference fileRef = storageReference.child(MainActivity.AlatBukti
                        + "C2B/"
                        + MainActivity.PathLevel
                        + "/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg");

                UploadTask uploadTask = fileRef.putFile(uri);

                uploadTask
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // Firebase task listeners added without an executor run on the
                                // main thread, so this Handler posts to the main looper and
                                // jmlfotoupload is only changed there.
                                Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        // With three existing files, imageJsonOff holds three
                                        // names, and the third success completes the run.
                                        jmlfotoupload++;
                                        if (imageJsonOff.length() == jmlfotoupload) {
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

                                        // Shown after every successful upload, including the last
                                        // one.
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                // Each failure dismisses the progress dialog and shows "Failed".
                                // Uploads still running continue, but the total can no longer be
                                // reached, so the success dialog is not shown.
                                Handler handler = new Handler();
                                handler.post(new Runnable() {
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
     * Builds the storage paths sent as AlatBukti: one per entry in mPathitems, numbered by list
     * index rather than by local file name. Two photos give AlatBukti1_<timeMillis>.jpg and
     * AlatBukti2_<timeMillis>.jpg under the C2B/<PathLevel> prefix.
     */
    private void setImage() {
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti
                    + "C2B/"
                    + MainActivity.PathLevel
                    + "/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg");
        }
    }

    /**
     * Replaces whatever the host activity added with menu_list and tints the list action's icon
     * red.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops the items from stacking each time the menu is recreated.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);

        MenuItem item = menu.findItem(R.id.action_list);
        item.getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * The list action opens the history screen with a slide transition.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_list) {
            Intent regForm = new Intent(getActivity(), HistoryA1ps2bActivity.class);
            startActivity(regForm);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        // Returns true for every item, so this fragment consumes all selections, including ones it
        // does not handle.
        return true;
    }

    /**
     * Keeps a numeric field formatted with '.' every three digits while the user types, and
     * restores the caret to the same distance from the end. beforeTextChanged records the edit;
     * afterTextChanged rewrites the text with the watcher detached so the rewrite does not
     * re-enter it.
     */
    private class CurrencyTextWatcher implements TextWatcher {

        /**
         * The field this watcher formats, also the one it detaches from and reattaches to.
         */
        private final EditText currency;
        /**
         * The last text this watcher wrote. An incoming text equal to it is taken as its own echo
         * and ignored.
         */
        private String current = "";
        /**
         * Set when the only character is deleted, so afterTextChanged writes "0" instead of
         * leaving the field empty.
         */
        private boolean isChangeZero = false;
        /**
         * Set when the deleted character is '.'; afterTextChanged then also deletes the digit in
         * front of it.
         */
        private boolean deletingDecimalPoint;

        /**
         * Caret distance from the end of the text, used to put the caret back after reformatting.
         */
        private int index;

        public CurrencyTextWatcher(EditText edtView) {
            currency = edtView;
            isChangeZero = false;
        }

        private boolean isRemoveFirstZero = false;

        /**
         * Records, before the edit, where the caret is relative to the end, whether a '.' is being
         * deleted, and whether the only character is being removed.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;
            // Typing at the end of "1.234" has start 5, giving index 0. Backspace at the end has
            // start 4 and gives 5 - 4 - 1 = 0, so the caret stays at the end either way.
            if (after > 0) {
                index = s.length() - start;
            } else {
                // Delete back is pressed
                index = s.length() - start - 1;
            }

            if ((count > 0) && (s.charAt(start) == '.')) {
                // Remove decimal point
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // This fires when the only character is deleted. Deleting the "1" of "12" leaves
            // "2".
            if ((start == 0) && (count == 1) && (after == 0) && (s.length() == 1)) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Strips separators, reformats, writes the text back and restores the caret. An empty
         * result stays empty, except when the only character was deleted, in which case the field
         * becomes "0".
         */
        @Override
        public synchronized void afterTextChanged(Editable s) {
            // Stays empty when the field is cleared, and the empty text is written back as is.
            String result = "";

            // The check against current skips the call caused by this watcher's own setText.
            if (!s.toString().equals(current)) { //Some input is detected
                // Detached so the setText calls below do not call afterTextChanged again.
                currency.removeTextChangedListener(this);
                //Delete a decimal point if required
                if (deletingDecimalPoint) {
                    // Backspacing the '.' in "1.234" gives "1234" and an index of 3, so this
                    // deletes range 0 to 1 and leaves "234"; removing a separator removes the
                    // digit in front of it.
                    s.delete(s.length() - index - 1, s.length() - index);
                }
                // Removes '$', ',' and '.', so only digits remain and the ',' decimal separator
                // never survives.
                String cleanString = s.toString().replaceAll("[$,.]", "");

                double parsed;
                // parsed is only logged; the formatting below works on cleanString.
                if ((cleanString != null) && (cleanString.length() > 0)) {
                    parsed = Double.parseDouble(cleanString);
                } else {
                    parsed = 0.00;
                }

                //The only character was deleted: reset the field to "0"
                if (isChangeZero) {
                    // The caret goes to the end of the new "0"; current is not updated here.
                    currency.setText("0");
                    int pos = currency.getText().length();
                    currency.setSelection(pos);
                    isChangeZero = false;
                } else {
                    // An empty string is passed through unformatted, since parseDouble would throw
                    // on it.
                    if (!cleanString.equals("")) {
                        result = formatDecimalSeparator(cleanString); //Format the input result
                    } else {
                        result = cleanString;
                    }

                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + result);

                    // Recorded before setText, so the call caused by this write matches current
                    // and is skipped.
                    current = result;
                    currency.setText(result);

                    // Typing "4" at the end of "123" gives "1.234" with index 0, so the caret
                    // lands at position 5. An index past the new length puts the caret at the end.
                    if (index > result.length()) {
                        currency.setSelection(result.length());
                    } else {
                        currency.setSelection(result.length() - index);
                    }
                }
                // Reattached so the next user edit is formatted again.
                currency.addTextChangedListener(this);
            }

        }

        //Formats the number with '.' as grouping separator and ',' as decimal separator (Indonesian convention)
        public String formatDecimalSeparator(String amount) {
            // Groups in threes with '.' and allows up to two decimals after ','; "1234567" becomes
            // "1.234.567". Inputs are digits only, so results are whole numbers.
            DecimalFormat formatter = new DecimalFormat("###,###.##");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            formatter.setDecimalFormatSymbols(symbols);
            return formatter.format(Double.parseDouble(amount));
        }
    }
}
