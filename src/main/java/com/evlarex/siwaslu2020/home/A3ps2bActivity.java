/*
 * Runs a fragment form that collects the numbered paslon counts and seven total fields, attaches
 * evidence photos, and saves the result either to a web API or to the local SQLite store.
 * onCreateView restores the last typed values from the "pilbupa3" preferences and then overlays
 * any stored offline record. It also applies the input window for form "5a" and fills up to five
 * paslon slots from the local Bupati rows; onStop writes the fields back to the same preferences.
 * Photos come from a capture activity or from Google Photos and collect in mPathitems, named from
 * countfoto and timeMillis. The submit button calls Submit when a connection is reported and
 * SubmitOffline otherwise; both strip the dot separators that CurrencyTextWatcher inserts and run
 * InputValidation first.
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
import com.evlarex.siwaslu2020.history.HistoryA3ps2bActivity;
import com.evlarex.siwaslu2020.model.A3ps2b;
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
 * Keeps all form state in instance fields shared by the lifecycle callbacks, the dialogs, the
 * Firebase listeners and the OkHttp callback. Most methods call getActivity() directly, so they
 * expect the fragment to still be attached to its host when they run.
 */
public class A3ps2bActivity extends Fragment {
    public static final String TAG = "A3ps2bActivity";
    /**
     * Request codes that onActivityResult tells apart. REQUEST_CAMERA marks a result from
     * CaptureAlatBuktiAaps5b, and REQUEST_GALLERY marks a result from the Google Photos picker.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    View rootView;
    private ConnectionDetector cd;
    private ProgressDialog mProgressDialog;
    StorageReference storageReference;
    FirebaseStorage storage;
    MultipartBody.Builder buildernew;
    /**
     * One progress dialog, created in onCreateView. Both submit paths show it after the confirm
     * button, and it is dismissed on every outcome of those paths and in the two loaders.
     */
    SweetAlertDialog pDialog;
    GPSTracker gps;
    SQLiteHelper sqldb;
    /**
     * Preferences file "pilbupa3" that mirrors every numeric field. onCreateView restores each
     * EditText from it and onStop writes each one back under the same key, for example "et_dpt"
     * for met_dpt.
     */
    SharedPreferences bupval;
    EditText metKet,met_paslon01, met_paslon02, met_paslon03,met_paslon04,met_paslon05,

            met_dpt,met_dptb,met_dpk,met_tphp,met_suara_sah,met_suara_tidak_sah,met_sahtidaksah;

    ImageView mivFotoFullBody,mivpaslon01,mivpaslon02,mivpaslon03,mivpaslon04,mivpaslon05;

    TextView mtvNamapaslon01,mtvAliaspaslon01,mtvNamapaslon02,mtvAliaspaslon02,mtvNamapaslon03,mtvAliaspaslon03,
            mtvNamapaslon04,mtvAliaspaslon04,mtvNamapaslon05,mtvAliaspaslon05,mtvMessageAll,mtvOffline,mtvOffline1;

    LinearLayout mllbtnSubmit, mllTakeFullBodyPhoto,mllpaslon01,mllpaslon02,mllpaslon03,mllpaslon04,mllpaslon05;
    RelativeLayout mrlTakeFullBodyPhoto,mrlnodata;
    NestedScrollView mnvGub;

    /**
     * The paslon and total strings are dot-free copies of the fields, filled by Submit and
     * SubmitOffline just before InputValidation reads them. The namacalon, aliascalon and
     * fotocalon slots are filled by loadBupatiLocal in row order.
     */
    String aliascalon01,aliascalon02,aliascalon03,aliascalon04,aliascalon05,
            namacalon01,namacalon02,namacalon03,namacalon04,namacalon05,
            paslon01,paslon02,paslon03,paslon04,paslon05,sdpt,sdptb,sdpk,tphp,ssuara_sah,ssuara_tidak_sah,
            ssahtidaksah,

    tglmulai,tglselesai,today,timeMillis;

    /**
     * error_code starts at "0", and Submit resets it to "0" on each call. The error dialog built
     * from error_pesan is shown only when error_code is something other than "0".
     */
    private String err_no,err_msg,error_pesan="",error_code="0";

    AddFormAdapter mAdapter;

    /**
     * These stay "0" unless GPSTracker reports that it can get a location when a submit is
     * confirmed. After that they keep the last fix for any later submit in the same view.
     */
    String latitude="0",longitude="0";

    String stateFullBodyPhoto = "";

    String alatbukti="";

    /**
     * Count of photos taken, picked or reloaded so far. bipmap names the next gallery file
     * AlatBukti<countfoto+1>, and the capture activity receives it as an extra. Every added photo
     * therefore bumps it once, so names do not collide within one timeMillis.
     */
    int countfoto =0;

    String foto,fotoori,
            fotocalon1,fotocalon1ori,
            fotocalon2,fotocalon2ori,
            fotocalon3,fotocalon3ori,
            fotocalon4,fotocalon4ori,
            fotocalon5,fotocalon5ori;

    ArrayList<ItemImage> Pathitems = new ArrayList<ItemImage>();

    private List<ItemImageAdd> mItemList = new ArrayList<>();
    private AsymmetricRecyclerView recyclerView;

    /**
     * Photos shown in the grid and read by position in ImageOff, uploadImage and setImage. Camera
     * and gallery results append to it, and a3ps2boffline clears it before it rebuilds the list
     * from a stored record.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();
    /**
     * Numbers the position of the next camera photo. It grows by the whole size of mPathitems on
     * each capture, so three captures get positions 1, 2 and 4, with the offset going from 0 to 1,
     * to 3, to 6.
     */
    int currentOffset = 0;
    /**
     * Passed to AdapterImage together with mTotal_Size. mTotal_Size is reset to the size of
     * mPathitems in every InitializeValues call.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    List<String> filefotoarr   = new ArrayList<String>();

    /**
     * Number of Bupati rows loadBupatiLocal has read. It decides which paslon slot the next row
     * fills, how many slots are shown and validated, and how many Nilai, NamaPaslon and FotoPaslon
     * parts Submit sends.
     */
    int jumlahcalon=0;

    /**
     * imageJsonI holds the Firebase Storage paths sent as AlatBukti in the online form, and
     * setImage builds it. imageJsonOff holds the bare file names stored in SQLite, and ImageOff or
     * uploadImage builds it.
     */
    JSONArray imageJsonI = new JSONArray();
    JSONArray imageJsonOff = new JSONArray();


    /**
     * Builds the view and wires it up in a fixed order. It binds the views, restores the
     * preferences, attaches the formatting and summing watchers, overlays the offline record,
     * applies the input window and finally loads the paslon slots.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate layout
        rootView = inflater.inflate(R.layout.activity_a3ps2b, container, false);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment and the history menu item appears.
        setHasOptionsMenu(true);

        cd= new ConnectionDetector(getActivity());
        sqldb= new SQLiteHelper (getActivity());

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");

        // Both counters are reset because the fragment can create its view again. Without the
        // reset, a second run over three rows would begin at slot 4 and fill slots 4, 5 and then
        // none.
        countfoto=0;
        jumlahcalon=0;

        bupval = (getActivity()).getSharedPreferences("pilbupa3", Context.MODE_PRIVATE);

        // Captured once per view. Every photo file name and every Storage path built in this
        // session ends with the same value, which lets setImage predict the names that uploadImage
        // writes.
        timeMillis   = Long.toString(System.currentTimeMillis());

        met_dpt = (EditText) rootView.findViewById(R.id.et_dpt);
        met_dptb = (EditText) rootView.findViewById(R.id.et_dptb);
        met_dpk = (EditText) rootView.findViewById(R.id.et_dpk);
        met_tphp = (EditText) rootView.findViewById(R.id.et_tphp);
        met_suara_sah = (EditText) rootView.findViewById(R.id.et_suara_sah);
        met_suara_tidak_sah = (EditText) rootView.findViewById(R.id.et_suara_tidak_sah);
        met_sahtidaksah = (EditText) rootView.findViewById(R.id.et_sahtidaksah);

        mivFotoFullBody  = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);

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

        mtvMessageAll= (TextView) rootView.findViewById(R.id.tvMessageAll);
        mtvOffline= (TextView) rootView.findViewById(R.id.tvOffline);
        mtvOffline1= (TextView) rootView.findViewById(R.id.tvOffline1);

        mnvGub= (NestedScrollView) rootView.findViewById(R.id.nvGub);
        mrlnodata= (RelativeLayout) rootView.findViewById(R.id.rlnodata);

        recyclerView = (AsymmetricRecyclerView) rootView.findViewById(R.id.recyclerView);

        // Restores what onStop saved. An absent key gives an empty field, which InputValidation
        // reports as missing.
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

        // Chooses the path at click time. The time-window block below may later replace this
        // listener with one that only shows an error.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the connection state each time the button is clicked.
                if(cd.isConnectingToInternet()) {
                    Submit();
                }else{
                    SubmitOffline();
                }
            }
        });

        // Opens the bottom sheet that offers the camera, the gallery or cancel for an evidence
        // photo.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        // Each field gets its own CurrencyTextWatcher instance, because the watcher keeps
        // per-field cursor and last-text state.
        met_paslon01.addTextChangedListener(new A3ps2bActivity.CurrencyTextWatcher(met_paslon01));
        met_paslon02.addTextChangedListener(new A3ps2bActivity.CurrencyTextWatcher(met_paslon02));
        met_paslon03.addTextChangedListener(new A3ps2bActivity.CurrencyTextWatcher(met_paslon03));
        met_paslon04.addTextChangedListener(new A3ps2bActivity.CurrencyTextWatcher(met_paslon04));
        met_paslon05.addTextChangedListener(new A3ps2bActivity.CurrencyTextWatcher(met_paslon05));

        // The totals use the same dot grouping as the paslon fields, so every reader strips "."
        // before parsing.
        met_dpt.addTextChangedListener(new A3ps2bActivity.CurrencyTextWatcher(met_dpt));
        met_dptb.addTextChangedListener(new A3ps2bActivity.CurrencyTextWatcher(met_dptb));
        met_dpk.addTextChangedListener(new A3ps2bActivity.CurrencyTextWatcher(met_dpk));
        met_tphp.addTextChangedListener(new A3ps2bActivity.CurrencyTextWatcher(met_tphp));

        met_suara_sah.addTextChangedListener(new A3ps2bActivity.CurrencyTextWatcher(met_suara_sah));
        met_suara_tidak_sah.addTextChangedListener(new A3ps2bActivity.CurrencyTextWatcher(met_suara_tidak_sah));
        // met_sahtidaksah is formatted too, so a value the summing watchers write through
        // MainActivity.nominal is also passed through CurrencyTextWatcher.
        met_sahtidaksah.addTextChangedListener(new A3ps2bActivity.CurrencyTextWatcher(met_sahtidaksah));

        // Keep the total of valid and invalid votes in sync
        met_suara_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long no1 = Long.valueOf("0");

                // Strips grouping dots from both sides and treats an empty side as 0. For example,
                // "1.200" and "35" give 1200 + 35 = 1235, which goes to met_sahtidaksah. Any
                // character other than digits and dots makes Long.valueOf throw
                // NumberFormatException.
                String newString = met_suara_tidak_sah.getText().toString().replace(".","");
                String newString1 = s.toString().replace(".","");

                if (newString.equals("")) {
                    newString = "0";
                }

                if (newString1.equals("")) {
                    newString1 = "0";
                }
                no1 = Long.valueOf(newString1.toString()) + Long.valueOf(newString);

                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(no1)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Mirror of the watcher above, so a change to either field recomputes the total from both
        // current values.
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long no1 = Long.valueOf("0");

                String newString = met_suara_sah.getText().toString().replace(".","");
                String newString1 = s.toString().replace(".","");

                if (newString.equals("")) {
                    newString = "0";
                }

                if (newString1.equals("")) {
                    newString1 = "0";
                }

                // Sums the two counts as longs. The typed field comes from s, and the other field
                // is read from its EditText.
                no1 = Long.valueOf(newString1.toString()) + Long.valueOf(newString);

                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(no1)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs after the watchers are attached, so the stored values get formatted, and after the
        // preference restore, so a stored record overrides the preferences.
        a3ps2boffline();

        // Only the first access row for this level and form "5a" is used. With no row, or with
        // getvalidasi() other than "1", the button keeps its normal submit listener.
        List<MenuAkses> totalDataAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"5a");
        if(totalDataAkses.size()!=0){
            tglmulai  = totalDataAkses.get(0).gettglmulai();
            tglselesai  = totalDataAkses.get(0).gettglselesai();
            today     = Utils.getCurrentTimeUsingDate();
            if(totalDataAkses.get(0).getvalidasi().equals("1")){
                // When compareDates(today, tglmulai) is false, the message is shown and the submit
                // listener is replaced by one that only shows the start-date error.
                if(!Utils.compareDates(today,tglmulai) ) {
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
                // When compareDates(today, tglselesai) is true, the end message replaces the
                // listener. Because this check runs second, its listener and text win when both
                // checks apply.
                if(Utils.compareDates(today,tglselesai) ) {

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

        // Runs last, so the slots and the empty-state views are set after the rest of the form is
        // ready.
        loadBupatiLocal();

        return rootView;
    }

    /**
     * Saves all twelve fields to "pilbupa3" under the keys onCreateView reads. Each field is
     * committed separately and synchronously, even when its text is empty.
     */
    @Override
    public void onStop() {
        super.onStop();

        SharedPreferences bupval = getActivity().getSharedPreferences("pilbupa3", Context.MODE_PRIVATE);
        if(met_paslon01.getText()!=null){
            SharedPreferences.Editor edit = bupval.edit();
            edit.putString("et_paslon01", met_paslon01.getText().toString());
            edit.commit();
        }
        if(met_paslon02.getText()!=null){
            SharedPreferences.Editor edit = bupval.edit();
            edit.putString("et_paslon02", met_paslon02.getText().toString());
            edit.commit();
        }
        if(met_paslon03.getText()!=null){
            SharedPreferences.Editor edit = bupval.edit();
            edit.putString("et_paslon03", met_paslon03.getText().toString());
            edit.commit();
        }
        if(met_paslon04.getText()!=null){
            SharedPreferences.Editor edit = bupval.edit();
            edit.putString("et_paslon04", met_paslon04.getText().toString());
            edit.commit();
        }
        if(met_paslon05.getText()!=null){
            SharedPreferences.Editor edit = bupval.edit();
            edit.putString("et_paslon05", met_paslon05.getText().toString());
            edit.commit();
        }

        if(met_dpt.getText()!=null){
            SharedPreferences.Editor edit = bupval.edit();
            edit.putString("et_dpt", met_dpt.getText().toString());
            edit.commit();
        }
        if(met_dptb.getText()!=null){
            SharedPreferences.Editor edit = bupval.edit();
            edit.putString("et_dptb", met_dptb.getText().toString());
            edit.commit();
        }
        if(met_dpk.getText()!=null){
            SharedPreferences.Editor edit = bupval.edit();
            edit.putString("et_dpk", met_dpk.getText().toString());
            edit.commit();
        }
        if(met_tphp.getText()!=null){
            SharedPreferences.Editor edit = bupval.edit();
            edit.putString("et_tphp", met_tphp.getText().toString());
            edit.commit();
        }
        if(met_suara_sah.getText()!=null){
            SharedPreferences.Editor edit = bupval.edit();
            edit.putString("et_suara_sah", met_suara_sah.getText().toString());
            edit.commit();
        }
        if(met_suara_tidak_sah.getText()!=null){
            SharedPreferences.Editor edit = bupval.edit();
            edit.putString("et_suara_tidak_sah", met_suara_tidak_sah.getText().toString());
            edit.commit();
        }
        if(met_sahtidaksah.getText()!=null){
            SharedPreferences.Editor edit = bupval.edit();
            edit.putString("et_sahtidaksah", met_sahtidaksah.getText().toString());
            edit.commit();
        }

    }


    /**
     * Reads a whole asset into memory, sized by available(), and decodes it as UTF-8. It returns
     * null when opening or reading throws IOException.
     */
    public String getAssetsJSON(String fileName){
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();

        }

        return  json;
    }

    /**
     * Starts a background download of a Storage object, given by its URL, into a folder under the
     * app data directory. The path is made of gb.getDir(), then the province id, then the
     * kabupaten id. The success and failure listeners do nothing, so the caller carries on with
     * the remote image in the meantime.
     */
    private void saveImage(String urlImage,String fileName) {
        File folder = new File(getActivity().getFilesDir().getParentFile().getPath() +
                "/" + MainActivity.gb.getDir() + "/" +MainActivity.idprovinsi +"/" +MainActivity.idkabupaten);

        // mkdirs also creates any missing parent directory, so the download target exists before
        // getFile runs.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference httpsReference =storage.getReferenceFromUrl(urlImage);
        File file = new File(folder+"/"+fileName);
        httpsReference.getFile(file).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Local temp file has been created

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });

    }

    /**
     * Turns an encoded Storage URL into its last path segment. For example,
     * "dir%2Fsub%2Fpic.jpg?alt=media" becomes "dir/sub/pic.jpg?alt=media", then
     * "pic.jpg?alt=media", and finally "pic.jpg" once the query and fragment are cut off.
     */
    public static String getFileNameFromUrl(String url) {
        String decoded = url.replaceAll("%2F","/");
        return decoded.substring(decoded.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }

    /**
     * Fills up to five slots from the Bupati rows of the current kabupaten, in list order. Rows
     * after the fifth still raise jumlahcalon but fill no slot, so no slot is shown or validated
     * for them.
     */
    private void loadBupatiLocal(){
        final List<Bupati> bups= sqldb.getBupatiByKabupaten(MainActivity.idkabupaten);
        for (int i=0;i<bups.size();i++) {

            foto = bups.get(i).getFoto();
            fotoori = bups.get(i).getFotoOri();

            // jumlahcalon acts as the slot index here: the first row goes to slot 01 and the fifth
            // to slot 05. An alias stored as the text "null" is shown as empty.
            if(jumlahcalon ==0){
                namacalon01 = bups.get(i).getNama();
                aliascalon01 = bups.get(i).getAlias().equals("null")? "" :  bups.get(i).getAlias();
                fotocalon1 = foto;
                fotocalon1ori = fotoori;

                // onCreateView runs on the UI thread, and runOnUiThread runs the Runnable at once
                // when called from that thread. That is why the shared foto field still holds this
                // row's value inside it.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // A photo path that contains gb.getDir() counts as a local copy. If the
                        // file exists it is shown from disk; otherwise it is downloaded with
                        // saveImage and the remote original is shown meanwhile.
                        if(fotocalon1.indexOf(MainActivity.gb.getDir()) !=-1){
                            File fileold = new File(foto);
                            if(fileold.exists()){
                                Picasso.with(getActivity()).load(fileold).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                            }else{
                                // The local file name is the last segment of the stored path,
                                // which saveImage uses as the name of the downloaded copy.
                                String fileName = getFileNameFromUrl(foto);
                                saveImage(fotoori,fileName);
                                Picasso.with(getActivity()).load(fotocalon1ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                            }
                        }else{
                            // Any path without the local directory is given to Picasso as is, with
                            // no_calon as the placeholder.
                            Picasso.with(getActivity()).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        }
                    }
                });
            }else if(jumlahcalon ==1){

                fotocalon2 = foto;
                fotocalon2ori = fotoori;
                namacalon02 = bups.get(i).getNama();
                aliascalon02 = bups.get(i).getAlias().equals("null")? "" :  bups.get(i).getAlias();

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if(fotocalon2.indexOf(MainActivity.gb.getDir()) !=-1){
                            File fileold = new File(foto);
                            if(fileold.exists()){
                                Picasso.with(getActivity()).load(fileold).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                            }else{
                                String fileName = getFileNameFromUrl(foto);
                                saveImage(fotoori,fileName);
                                Picasso.with(getActivity()).load(fotocalon2ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                            }
                        }else{
                            Picasso.with(getActivity()).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }
                    }
                });
            }else if(jumlahcalon ==2){

                fotocalon3 = foto;
                fotocalon3ori = fotoori;
                namacalon03 = bups.get(i).getNama();
                aliascalon03 = bups.get(i).getAlias().equals("null")? "" :  bups.get(i).getAlias();

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if(fotocalon3.indexOf(MainActivity.gb.getDir()) !=-1){
                            File fileold = new File(foto);
                            if(fileold.exists()){
                                Picasso.with(getActivity()).load(fileold).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                            }else{
                                String fileName = getFileNameFromUrl(foto);
                                saveImage(fotoori,fileName);
                                Picasso.with(getActivity()).load(fotocalon3ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                            }
                        }else{
                            Picasso.with(getActivity()).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        }
                    }
                });
            }else if(jumlahcalon ==3){

                fotocalon4 = foto;
                fotocalon4ori = fotoori;
                namacalon04 = bups.get(i).getNama();
                aliascalon04 = bups.get(i).getAlias().equals("null")? "" :  bups.get(i).getAlias();

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if(fotocalon4.indexOf(MainActivity.gb.getDir()) !=-1){
                            File fileold = new File(foto);
                            if(fileold.exists()){
                                Picasso.with(getActivity()).load(fileold).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                            }else{
                                String fileName = getFileNameFromUrl(foto);
                                saveImage(fotoori,fileName);
                                Picasso.with(getActivity()).load(fotocalon4ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                            }
                        }else{
                            Picasso.with(getActivity()).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        }
                    }
                });
            }else if(jumlahcalon ==4){

                fotocalon5 = foto;
                fotocalon5ori = fotoori;
                namacalon05 = bups.get(i).getNama();
                aliascalon05 = bups.get(i).getAlias().equals("null")? "" :  bups.get(i).getAlias();

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if(fotocalon5.indexOf(MainActivity.gb.getDir()) !=-1){
                            File fileold = new File(foto);
                            if(fileold.exists()){
                                Picasso.with(getActivity()).load(fileold).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                            }else{
                                String fileName = getFileNameFromUrl(foto);
                                saveImage(fotoori,fileName);
                                Picasso.with(getActivity()).load(fotocalon5ori).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                            }
                        }else{
                            Picasso.with(getActivity()).load(fotocalon5).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon05);
                        }
                    }
                });
            }
            // Incremented after the slot is filled, so the Runnable below sees the number of rows
            // read so far, from 1 to 5 for the first five rows.
            jumlahcalon++;

            // Redraws the visible slots after each row. After the second row, for example, slots
            // 01 and 02 are visible with their name and alias; from the sixth row on, none of the
            // branches match.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();
                    // Inside the loop jumlahcalon is at least 1, so this hides the no-data view
                    // once any row exists.
                    if(jumlahcalon != 0) {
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
                    if(jumlahcalon==5) {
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
        // With no rows at all, the form scroll view is hidden and rlnodata keeps the visibility it
        // has in the layout.
        if(jumlahcalon==0) {
            mnvGub.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the photo source dialog anchored at the bottom. The views are looked up only after
     * show(), because the dialog's content view exists only after it is shown.
     */
    private void showPictureDialog(){
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
        View view = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        LinearLayout btnTakeCamera               = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout btnTakeGallery              = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout btnCancel                   = (LinearLayout) dialog.findViewById(R.id.llBatal);

        // Each choice starts its action first and then dismisses the sheet.
        btnTakeCamera.setOnClickListener(new View.OnClickListener()
        {
            @Override

            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });
        btnTakeGallery.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Picks images only through the Google Photos package, with multiple selection allowed. When
     * that app is absent or the fragment is detached, it shows a Snackbar whose action opens the
     * store page for the package.
     */
    public void choosePhotoFromGallary() {
        if (getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity())) {
            Intent openGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            openGalleryIntent.setType("image/*");
            openGalleryIntent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            openGalleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
            // startActivityForResult on the fragment routes the result back to this fragment's
            // onActivityResult with REQUEST_GALLERY.
            try {
                startActivityForResult(Intent.createChooser(openGalleryIntent,"Pilih Alat Bukti"),REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");

                e.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(myAppLinkToMarket);
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            // setDuration overrides LENGTH_LONG, so the install prompt stays for 5000 ms.
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * Opens the capture activity and passes countfoto and timeMillis, the two values used in photo
     * names. onActivityResult later reads the captured file from the static
     * CaptureAlatBuktiAaps5b.fileaaps5b.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(),CaptureAlatBuktiAaps5b.class);
        intent.putExtra("countfoto",Integer.toString(countfoto));
        intent.putExtra("timeMillis",timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows one image file full size in a zoomable preview dialog. If decoding or display throws,
     * the exception is printed and the dialog stays open without the image.
     */
    private void getfoto(File file) {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity()).create();
        View view = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
        alertDialog.setView(view);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        alertDialog.show();

        TouchImageView image = (TouchImageView) alertDialog.findViewById(R.id.ivImage);
        ImageView close = (ImageView) alertDialog.findViewById(R.id.ivClose);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        try {
            Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
            image.setImageBitmap(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads every stored offline record into the form and shows the offline labels. Each record
     * overwrites the fields and the photo list, so with several records the last one wins.
     */
    private void a3ps2boffline(){
        final List<A3ps2b> a3ps2b = sqldb.getA3ps2bOff();
        for (int i=0;i<a3ps2b.size();i++) {
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);
            String Value1 = a3ps2b.get(i).getNilai1();
            String Value2 = a3ps2b.get(i).getNilai2();
            String Value3 = a3ps2b.get(i).getNilai3();
            String Value4 = a3ps2b.get(i).getNilai4();
            String Value5 = a3ps2b.get(i).getNilai5();

            String ValueDPT = a3ps2b.get(i).getNilaiDPT();
            String ValueDPTB = a3ps2b.get(i).getNilaiDPTB();
            String ValueDPK = a3ps2b.get(i).getNilaiDPK();
            String ValueTPHP = a3ps2b.get(i).getNilaiTPHP();
            String ValueSuaraSah = a3ps2b.get(i).getNilaiSuaraSah();
            String ValueSuaraTidakSah = a3ps2b.get(i).getNilaiSuaraTidakSah();
            String ValueSuaraSahTidakSah = a3ps2b.get(i).getNilaiSuaraSahTidakSah();

            String ValueAlat = a3ps2b.get(i).getAlatBukti();

            met_paslon01.setText(MainActivity.nominal(Value1));
            met_paslon02.setText(MainActivity.nominal(Value2));
            met_paslon03.setText(MainActivity.nominal(Value3));
            met_paslon04.setText(MainActivity.nominal(Value4));
            // A region with fewer than five candidates stores the fifth count empty.
            if (!Value5.isEmpty()) met_paslon05.setText(MainActivity.nominal(Value5));

            met_dpt.setText(MainActivity.nominal(ValueDPT));
            met_dptb.setText(MainActivity.nominal(ValueDPTB));
            met_dpk.setText(MainActivity.nominal(ValueDPK));
            met_tphp.setText(MainActivity.nominal(ValueTPHP));
            met_suara_sah.setText(MainActivity.nominal(ValueSuaraSah));
            met_suara_tidak_sah.setText(MainActivity.nominal(ValueSuaraTidakSah));
            met_sahtidaksah.setText(MainActivity.nominal(ValueSuaraSahTidakSah));

            try {
                // AlatBukti holds a JSON array of file names. Each name is resolved under
                // gb.getDir() and then gb.getDirAlatBukti(). Invalid JSON throws into the empty
                // catch, leaving whatever was added before the failure.
                JSONArray resultArray = new JSONArray(ValueAlat);
                mItemList.clear();
                mPathitems.clear();
                for (int k = 0; k < resultArray.length(); k++) {
                    CaptureAlatBuktiAaps5b.fileaaps5b = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" +
                            MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + resultArray.getString(k));
                    ItemImage pathitem = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(),CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                    mPathitems.add(pathitem);
                    // Reloaded photos count toward countfoto, so the next new photo gets the next
                    // number rather than one already on disk.
                    countfoto++;
                }
            } catch (Exception e) {
            }
            // The grid is rebuilt from the reloaded list. currentOffset grows by the list size,
            // and InitializeValues reads the ItemImageAdd just added at index 0.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();
                    currentOffset += mPathitems.size();
                    ItemImageAdd additems = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(additems);
                    InitializeValues();
                }
            });

        }

    }

    /**
     * Saves the form to SQLite without network access. It keeps at most one stored record: if
     * getA3ps2bAll() is not empty it refuses and disables the button. Otherwise it replaces the
     * table contents with a record whose last argument is "1".
     */
    private void SubmitOffline() {

        // Removes the grouping dots so the stored values are plain digits, for example "12.345"
        // becomes "12345". Empty fields stay empty and are reported by InputValidation.
        paslon01 = met_paslon01.getText().toString().replace(".","");
        paslon02 = met_paslon02.getText().toString().replace(".","");
        paslon03 = met_paslon03.getText().toString().replace(".","");
        paslon04 = met_paslon04.getText().toString().replace(".","");
        paslon05 = met_paslon05.getText().toString().replace(".","");

        sdpt = met_dpt.getText().toString().replace(".","");
        sdptb = met_dptb.getText().toString().replace(".","");
        sdpk = met_dpk.getText().toString().replace(".","");
        tphp = met_tphp.getText().toString().replace(".","");
        ssuara_sah = met_suara_sah.getText().toString().replace(".","");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".","");
        ssahtidaksah = met_sahtidaksah.getText().toString().replace(".","");

        // InputValidation marks every empty field with setError and returns false, in which case
        // no confirm dialog appears.
        boolean b = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }

        final boolean d =b;
        if(d) {
            SweetAlertDialog alert = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            // The location is read only after the user confirms, so the saved
                            // record carries the position at the time of saving.
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double lat = gps.getLatitude();
                                double lon = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);
                            }

                            final String InputWaktu = Utils.getCurrentTimeUsingDate();

                            // Any existing record blocks a second save, whether it was saved
                            // offline or recorded after an online submit. The offline message is
                            // still shown and the button is greyed out.
                            if(sqldb.getA3ps2bAll().size()!=0){
                                pDialog.dismiss();
                                getActivity().runOnUiThread(new Runnable() {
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
                            }else {

                                // Must run before addA3ps2b, because the record stores
                                // imageJsonOff. Only names of files that still exist are kept.
                                ImageOff();

                                // The table is cleared before the insert, so exactly one record
                                // remains after a save.
                                sqldb.delA3ps2b();
                                sqldb.addA3ps2b(new A3ps2b(0, paslon01, paslon02, paslon03,paslon04, paslon05,
                                        sdpt,sdptb,sdpk,tphp,ssuara_sah,ssuara_tidak_sah,ssahtidaksah,imageJsonOff.toString(),
                                        MainActivity.user_id, InputWaktu,
                                        "", "", latitude,longitude,"1"));
                                pDialog.dismiss();
                                getActivity().runOnUiThread(new Runnable() {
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
                    });
            alert.show();
        }
    }


    /**
     * Shows a custom two-text dialog with one OK button that closes it. The views are looked up
     * after show(), once the content exists.
     */
    public void dialog(String title, String message)
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        View dialogLayout = getLayoutInflater().inflate(R.layout.activity_dialog, null);
        alertDialog.setView(dialogLayout);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
        LinearLayout yesBtn = (LinearLayout) alertDialog.findViewById(R.id.llok);
        TextView mtvContent = (TextView) alertDialog.findViewById(R.id.tvContent);
        TextView mtvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
        mtvContent.setText(message);
        mtvTitle.setText(title);
        yesBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Sends the form to the server as multipart data. Only after a "200" status does it start the
     * photo uploads and store a local record with last argument "0", which then also blocks later
     * offline saves.
     */
    private void Submit() {
        // Reset so that an error code left over from an earlier attempt does not raise the error
        // dialog for this one.
        error_code = "0";

        paslon01 = met_paslon01.getText().toString().replace(".","");
        paslon02 = met_paslon02.getText().toString().replace(".","");
        paslon03 = met_paslon03.getText().toString().replace(".","");
        paslon04 = met_paslon04.getText().toString().replace(".","");
        paslon05 = met_paslon05.getText().toString().replace(".","");

        sdpt = met_dpt.getText().toString().replace(".","");
        sdptb = met_dptb.getText().toString().replace(".","");
        sdpk = met_dpk.getText().toString().replace(".","");
        tphp = met_tphp.getText().toString().replace(".","");
        ssuara_sah = met_suara_sah.getText().toString().replace(".","");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".","");
        ssahtidaksah = met_sahtidaksah.getText().toString().replace(".","");

        boolean b = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }

        final boolean d =b;
        if(d) {
            // The connection is checked again here. If it has dropped, the code falls back to
            // SubmitOffline in the else branch.
            if(cd.isConnectingToInternet()){
                SweetAlertDialog alert  =  new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick (final SweetAlertDialog sDialog){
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

                                // The timeouts come from string resources parsed as whole seconds.
                                // A resource that is not an integer makes Integer.valueOf throw
                                // before any request is built.
                                OkHttpClient client = new OkHttpClient.Builder()
                                        .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                                        .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                                        .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                                        .build();

                                final String InputWaktu = Utils.getCurrentTimeUsingDate();

                                // A local builder, separate from the buildernew field, so every
                                // confirm starts from an empty form body.
                                MultipartBody.Builder buildernew = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM);

                                buildernew.addFormDataPart("NilaiDPT", sdpt);
                                buildernew.addFormDataPart("NilaiDPTB", sdptb);
                                buildernew.addFormDataPart("NilaiDPK", sdpk);
                                buildernew.addFormDataPart("NilaiTPHP", tphp);
                                buildernew.addFormDataPart("NilaiSuaraSah", ssuara_sah);
                                buildernew.addFormDataPart("NilaiSuaraTidakSah", ssuara_tidak_sah);
                                buildernew.addFormDataPart("NilaiSuaraSahTidakSah", ssahtidaksah);

                                buildernew.addFormDataPart("ProvinsiId", MainActivity.idprovinsi);
                                buildernew.addFormDataPart("ProvinsiNama", MainActivity.namaProvinsi);

                                buildernew.addFormDataPart("KabupatenId", MainActivity.idkabupaten);
                                buildernew.addFormDataPart("KabupatenNama", MainActivity.namaKabupaten);

                                buildernew.addFormDataPart("KecamatanId", MainActivity.idkecamatan);
                                buildernew.addFormDataPart("KecamatanNama", MainActivity.namaKecamatan);

                                buildernew.addFormDataPart("KelurahanId", MainActivity.idkelurahan);
                                buildernew.addFormDataPart("KelurahanNama", MainActivity.namaKelurahan);

                                buildernew.addFormDataPart("Tps", MainActivity.idtps);
                                buildernew.addFormDataPart("InputOlehNama",MainActivity.NamaLengkap);
                                buildernew.addFormDataPart("Telepon", MainActivity.NomorTelepon);

                                // The "Latitute" and "Longitute" part names are sent exactly as
                                // written, and they keep "0" when no location was available.
                                buildernew.addFormDataPart("Latitute", latitude);
                                buildernew.addFormDataPart("Longitute", longitude);
                                buildernew.addFormDataPart("InputOleh", MainActivity.user_id);
                                buildernew.addFormDataPart("InputWaktu", InputWaktu);

                                // Builds imageJsonI right before it is serialised. It lists one
                                // Storage path per photo in mPathitems, using the same name
                                // pattern that uploadImage later writes to.
                                setImage();

                                buildernew.addFormDataPart("AlatBukti", imageJsonI.toString());
                                // Sends parts only for slots that exist. With three rows, for
                                // example, Nilai1 to Nilai3, NamaPaslon1 to NamaPaslon3 and
                                // FotoPaslon1 to FotoPaslon3 are sent, and the fourth and fifth
                                // are left out.
                                for (int i=0;i<jumlahcalon;i++) {
                                    if(i==0){
                                        buildernew.addFormDataPart("Nilai1", paslon01);
                                        buildernew.addFormDataPart("NamaPaslon1", namacalon01);
                                        buildernew.addFormDataPart("FotoPaslon1", fotocalon1ori);
                                    }
                                    if(i==1){
                                        buildernew.addFormDataPart("Nilai2", paslon02);
                                        buildernew.addFormDataPart("NamaPaslon2", namacalon02);
                                        buildernew.addFormDataPart("FotoPaslon2", fotocalon2ori);
                                    }
                                    if(i==2){
                                        buildernew.addFormDataPart("Nilai3", paslon03);
                                        buildernew.addFormDataPart("NamaPaslon3", namacalon03);
                                        buildernew.addFormDataPart("FotoPaslon3", fotocalon3ori);
                                    }
                                    if(i==3){
                                        buildernew.addFormDataPart("Nilai4", paslon04);
                                        buildernew.addFormDataPart("NamaPaslon4", namacalon04);
                                        buildernew.addFormDataPart("FotoPaslon4", fotocalon4ori);
                                    }
                                    if(i==4){
                                        buildernew.addFormDataPart("Nilai5", paslon05);
                                        buildernew.addFormDataPart("NamaPaslon5", namacalon05);
                                        buildernew.addFormDataPart("FotoPaslon5", fotocalon5ori);
                                    }
                                }
                                MultipartBody requestBody = buildernew.build();
                                // The Auth header and the base URL come from gb, and the endpoint
                                // is that base plus "a3ps2b".
                                Request request = new Request.Builder()
                                        .header("Auth", MainActivity.gb.getAPIKey())
                                        .url(MainActivity.gb.getUrlAPI(getActivity()) + "a3ps2b")
                                        .post(requestBody)
                                        .build();

                                // enqueue runs the callbacks on an OkHttp worker thread, which is
                                // why UI changes in onResponse go through runOnUiThread.
                                client.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {

                                        pDialog.dismiss();
                                        if (getActivity() != null)
                                            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // The body is read in full as a string. A body that is not
                                        // JSON, or that lacks "status" or "message", falls to the
                                        // catch block below.
                                        String res_retrofit = response.body().string();
                                        JSONObject obj_not = null;
                                        try {
                                            obj_not = new JSONObject(res_retrofit);
                                            err_no = obj_not.getString("status").toString();
                                            err_msg = obj_not.getString("message").toString();

                                            // The status is compared as a string, so a numeric 200
                                            // also matches once getString turns it into "200". Any
                                            // other value shows the server's message in a
                                            // Snackbar.
                                            if (err_no.equals("200")) {
                                                // Uploads start only after the server has accepted
                                                // the form. This call also rebuilds imageJsonOff,
                                                // which the record below stores, so it must stay
                                                // before addA3ps2b.
                                                uploadImage();
                                                pDialog.dismiss();

                                                final String InputWaktu = Utils.getCurrentTimeUsingDate();

                                                // Replaces any earlier record, including an offline
                                                // one, so a3ps2boffline will not reload the offline
                                                // data on the next view.
                                                sqldb.delA3ps2b();
                                                sqldb.addA3ps2b(new A3ps2b(0, paslon01, paslon02, paslon03,paslon04, paslon05,
                                                        sdpt,sdptb,sdpk,tphp,ssuara_sah,ssuara_tidak_sah,ssahtidaksah,imageJsonOff.toString(),
                                                        MainActivity.user_id, InputWaktu,
                                                        "", "", latitude,longitude,"0"));
                                                if (getActivity() != null) {
                                                // Success feedback hides the offline labels and
                                                // greys out and disables the button, so the same
                                                // form is not sent twice from this view.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                                .setTitleText("Berhasil!")
                                                                .setContentText("Data anda berhasil disimpan :)")
                                                                .setConfirmText("OK")
                                                                .show();

                                                        mtvOffline.setVisibility(View.GONE);
                                                        mtvOffline1.setVisibility(View.GONE);
                                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                        mllbtnSubmit.setEnabled(false);
                                                    }
                                                });
                                                }
                                            } else {
                                                pDialog.dismiss();
                                                if (getActivity() != null) {
                                                    Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Covers JSON parsing and the local save. The progress
                                            // dialog is closed and a conversion error Snackbar is
                                            // shown.
                                            e.printStackTrace();
                                            pDialog.dismiss();
                                            if (getActivity() != null) {
                                                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                });

                            }
                        });

                alert.show();


            }else{
                // Reached when the connection dropped between the click and this check. A Snackbar
                // reports it and the same data goes through the offline path instead.
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                SubmitOffline();
            }
        }
    }

    /**
     * Checks that every field is non-empty after dot stripping; it does not check the values
     * themselves. The seven totals are always required, and paslon fields only for the first
     * jumlahcalon slots, so zero rows or more than five rows check none of them.
     */
    private boolean InputValidation() {
        boolean d = true;
        if (TextUtils.isEmpty(sdpt)) {
            met_dpt.setError("Jumlah DPT harus diisi");
            d = false;
        }
        if (TextUtils.isEmpty(sdptb)) {
            met_dptb.setError("Jumlah DPTB harus diisi");
            d = false;
        }
        if (TextUtils.isEmpty(sdpk)) {
            met_dpk.setError("Jumlah DPTK harus diisi");
            d = false;
        }
        if (TextUtils.isEmpty(tphp)) {
            met_tphp.setError("Jumlah TPHP harus diisi");
            d = false;
        }
        if (TextUtils.isEmpty(ssuara_sah)) {
            met_suara_sah.setError("Jumlah suara sah harus diisi");
            d = false;
        }
        if (TextUtils.isEmpty(ssuara_tidak_sah)) {
            met_suara_tidak_sah.setError("Jumlah suara tidak sah harus diisi");
            d = false;
        }
        if (TextUtils.isEmpty(ssahtidaksah)) {
            met_sahtidaksah.setError("Jumlah suara sah dan tidak sah harus diisi");
            d = false;
        }

        // The branches are exclusive by count. For example, four rows require paslon01 to paslon04
        // and never look at paslon05, which may then be left empty.
        if(jumlahcalon==5) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                d = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                d = false;
            }
            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");
                d = false;
            }
            if (TextUtils.isEmpty(paslon04)) {
                met_paslon04.setError("PASLON 04 harus diisi");
                d = false;
            }
            if (TextUtils.isEmpty(paslon05)) {
                met_paslon05.setError("PASLON 05 harus diisi");
                d = false;
            }
        }
        if(jumlahcalon==4) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                d = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                d = false;
            }
            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");
                d = false;
            }
            if (TextUtils.isEmpty(paslon04)) {
                met_paslon04.setError("PASLON 04 harus diisi");
                d = false;
            }
        }
        if(jumlahcalon==3) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                d = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                d = false;
            }
            if (TextUtils.isEmpty(paslon03)) {
                met_paslon03.setError("PASLON 03 harus diisi");
                d = false;
            }

        }
        if(jumlahcalon==2) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                d = false;
            }
            if (TextUtils.isEmpty(paslon02)) {
                met_paslon02.setError("PASLON 02 harus diisi");
                d = false;
            }
        }
        if(jumlahcalon==1) {
            if (TextUtils.isEmpty(paslon01)) {
                met_paslon01.setError("PASLON 01 harus diisi");
                d = false;
            }

        }

        return d;
    }

    /**
     * Rebuilds the photo grid from the images of the first ItemImageAdd, so mItemList must hold at
     * least one entry before this is called. Both callers add one just before calling it.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();
        AdapterImage adapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(),
                mMaxDisplay_Size, mTotal_Size);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView,
                adapter));

        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);

        // The spacing decoration is added only once, so repeated rebuilds do not stack extra
        // spacing between the cells.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(
                new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));

        adapter.notifyDataSetChanged();
    }

    /**
     * Adds the new photos to mPathitems and rebuilds the grid. Camera results append one file,
     * taken from the static fileaaps5b; gallery results append one file per picked item after
     * scaling and copying it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {

            if (resultCode == Activity.RESULT_OK) {
                // mItemList is cleared so that the rebuilt ItemImageAdd becomes the only entry,
                // which InitializeValues reads at index 0.
                mItemList.clear();
                Pathitems.clear();

                ItemImage pathitem = new ItemImage(1, CaptureAlatBuktiAaps5b.fileaaps5b.getPath(),
                        CaptureAlatBuktiAaps5b.fileaaps5b.getName());
                pathitem.setColumnSpan(1);
                pathitem.setRowSpan(1);
                // For example, with currentOffset 3 the new photo gets position 4.
                pathitem.setPosition(currentOffset + 1);

                mPathitems.add(pathitem);

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        currentOffset += mPathitems.size();

                        ItemImageAdd additems = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(additems);

                        InitializeValues();
                    }
                });
                // Counted after the capture, so the next capture or gallery import receives the
                // next photo number.
                countfoto++;

            }

        }
        else if(requestCode == REQUEST_GALLERY){
            if (resultCode == Activity.RESULT_OK) {
                // A single pick that comes back only through getData() is wrapped as ClipData
                // first, so it is read the same way.
                if (data != null && data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                if (data != null && data.getClipData() != null) {
                    mItemList.clear();
                    Pathitems.clear();
                    // Each picked item is decoded, scaled and written as a new JPEG. An
                    // IOException skips that item but still advances countfoto, which leaves a gap
                    // in the numbering.
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        try {
                            File fileall;
                            Uri selectedImage = data.getClipData().getItemAt(i).getUri();
                            Bitmap picBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                            String picPath = bipmap(picBitmap);
                            // bipmap returns an empty string when writing fails. Throwing here
                            // sends that item to the catch, so no entry points to a file that was
                            // not written.
                            if (picPath.isEmpty()) throw new IOException();
                            File f = new File(picPath);
                            fileall = f;
                            // Gallery items get ids counting from 1 in pick order, whereas camera
                            // items always get id 1.
                            ItemImage pathitem = new ItemImage(i+1, picPath, fileall.getName());
                            mPathitems.add(pathitem);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        countfoto++;
                    }
                }

                // Runs even when no ClipData came back, so the grid is redrawn from the current
                // mPathitems.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        ItemImageAdd additems = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(additems);

                        InitializeValues();
                    }
                });
            }
        }
    }

    /**
     * Scales the bitmap to at most 1936 pixels per side, compresses it to JPEG at quality 90, and
     * writes it under gb.getDir() and gb.getDirAlatBukti(). It returns the absolute path, or an
     * empty string when an IOException is thrown.
     */
    public String bipmap(Bitmap bitmap){

        Bitmap bmap=bitmap;

        int width= bmap.getWidth();
        int height = bmap.getHeight();

        double w=width;
        double h=height;
        // The ratios are passed so that each scaling branch keeps the aspect ratio: width over
        // height for the height branch, height over width for the width branch.
        Bitmap scaledBitmap = getScaledBitmap(bmap,
                width, height, w * 1.0/h, h * 1.0/w,
                1936, 1936);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);

        File mFolder = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" +
                MainActivity.gb.getDir() + "/"+ MainActivity.gb.getDirAlatBukti());
        if (!mFolder.exists())
            mFolder.mkdirs();

        String mFilename = "";
        File mFile = null;
        try {
            // With countfoto 2, the file is named AlatBukti3_<timeMillis>.jpg. The leading slash
            // is harmless, because new File(folder, name) joins the two parts anyway.
            mFilename = "/AlatBukti"+ (countfoto + 1)+"_"+timeMillis+".jpg";
            mFile = new File(mFolder, mFilename);
            mFile.createNewFile();
            FileOutputStream fo = new FileOutputStream(mFile);
            try {
                fo.write(byteArrayOutputStream.toByteArray());
                // Tells the media scanner about the new JPEG after its bytes are written; the
                // stream is closed in the finally block in every case.
                MediaScannerConnection.scanFile(getActivity(), new String[]{mFile.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            // Updates the shared static file field the capture flow also uses, so it points at the
            // last file written.
            CaptureAlatBuktiAaps5b.fileaaps5b = new File(mFile.getPath());
            return mFile.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Returns the bitmap unchanged when both sides fit. Example: 4000×3000 goes to the width
     * branch and becomes min(1936, 4000*0.75)=1936 wide by 1452 high. 3000×4000 goes to the height
     * branch and becomes 1936 high by 1452 wide. A 2000×2000 square takes the height branch:
     * min(1936, 1100)=1100, so the result is 1100×1100.
     */
    private static Bitmap getScaledBitmap(Bitmap b,
                                          int reqWidth, int reqHeight,
                                          double widthScale, double heightScale,
                                          int maxHeight, int maxWidth) {
        if ((reqWidth > maxWidth) || (reqHeight > maxHeight)) {
            b = (reqWidth > reqHeight) ?
                    scaleDeminsFromWidth(b, maxWidth, reqWidth, heightScale) :
                    scaleDeminsFromHeight(b, maxHeight, reqHeight, widthScale);
        }
        return b;
    }

    /**
     * Used for portrait or square images that are too large. For example, 1000×3000 gives
     * min(1936, 1650)=1650 high and 1650×(1000/3000)=550 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap b,
                                                int maxHeight, int reqHeight, double widthScale) {
        int scaledHeight = (int) Math.min(maxHeight, reqHeight * 0.55);
        b = Bitmap.createScaledBitmap(b,
                (int) ((scaledHeight * widthScale)),
                scaledHeight, true);
        return b;
    }

    /**
     * Used when the width is larger. For example, 5000×1000 gives min(1936, 3750)=1936 wide and
     * 1936×0.2 = 387 high after truncation.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap b,
                                               int maxWidth, int reqWidth, double heightScale) {
        int scaledWidth = (int) Math.min(maxWidth, reqWidth * 0.75);
        b = Bitmap.createScaledBitmap(b, scaledWidth,
                (int) ((scaledWidth * heightScale)), true);
        return b;
    }

    /**
     * Rebuilds imageJsonOff from the names of the listed files that still exist on disk, keeping
     * their order. With no photos, the stored array is empty.
     */
    private void ImageOff(){

        imageJsonOff = new JSONArray();

        for (int i=0;i<mPathitems.size();i++){
            File file = new File(mPathitems.get(i).getImagePath());
            if(file.exists()){
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }

    /**
     * For each listed file that exists, records its name in imageJsonOff and starts an
     * asynchronous upload to the Storage root reference. The path is AlatBukti + "E1B/" +
     * PathLevel + "/AlatBukti<i+1>_<timeMillis>.jpg", the same pattern setImage sent in the form.
     */
    private void uploadImage() {
        imageJsonOff = new JSONArray();

        for (int i=0;i<mPathitems.size();i++){
            final File file = new File(mPathitems.get(i).getImagePath());
            if(file.exists()){
                        Uri uri = Uri.fromFile(file);
                        imageJsonOff.put(mPathitems.get(i).getImageName());

                        // The object name uses the list position, not the local file name. The
                        // first photo, for example, is stored as AlatBukti1_<timeMillis>.jpg
                        // whatever it was called locally.
                        StorageReference riversRef = storageReference.child(MainActivity.AlatBukti + "E1B/" + MainActivity.PathLevel +"/AlatBukti" + (i + 1)+"_"+timeMillis+".jpg");
                        UploadTask uploadTask = riversRef.putFile(uri);
                        uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // Each upload reports its own result with a "Uploaded" or "Failed"
                                // Snackbar, so several photos give several messages.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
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
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                    }
                                });

                            }
                        })
                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>()
                        {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                // Percentage sent so far; for example, 512 of 2048 bytes gives
                                // 25.0.
                                double progress = (100.0 * (double)taskSnapshot.getBytesTransferred()) / (double)taskSnapshot.getTotalByteCount();
                            }
                        });
            }
        }
    }

    /**
     * Builds the list of Storage paths sent as AlatBukti, one per photo in mPathitems, numbered
     * from 1 in list order.
     */
    private void setImage() {
        imageJsonI = new JSONArray();
        for (int i=0;i<mPathitems.size();i++){
            imageJsonI.put(MainActivity.AlatBukti + "E1B/" + MainActivity.PathLevel +"/AlatBukti" + (i + 1)+"_"+timeMillis+".jpg");
        }
    }

    /**
     * Clears any items added by the host before inflating this menu, then tints the list icon red.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(R.menu.menu_list, menu);
        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the history screen for this form with a slide transition. The method returns true
        // for every item, so this fragment consumes every selection.
        if (item.getItemId() == R.id.action_list){
            startActivity(new Intent(getActivity(), HistoryA3ps2bActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return true;
    }

    /**
     * Reformats its EditText with dots as grouping separators after each edit and tries to keep
     * the cursor the same distance from the end. For example, typing "4" after "123" gives "1.234"
     * with the cursor at the end.
     */
    private class CurrencyTextWatcher implements TextWatcher {

        /**
         * Number of characters to the right of the edit point, measured before the change.
         * afterTextChanged uses it to place the cursor and to find the digit to drop.
         */
        private int index;
        /**
         * Last text this watcher wrote. afterTextChanged skips any text equal to it, which stops
         * the watcher's own setText from being formatted again.
         */
        private String current = "";
        private final EditText currency;
        private boolean deletingDecimalPoint;
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }


        /**
         * An insert at the end, for example s "123" with start 3 and after 1, gives index 0. A
         * deletion subtracts one more, so that index still counts the characters right of the
         * cursor after the removal.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;
            if (after > 0) {
                index = s.length() - start;
            } else {
                index = s.length() - start - 1;
            }

            // Marks an edit that removes or replaces a "." so that afterTextChanged can also drop
            // the digit to the left of it.
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }
            // Deleting the only character, for example "5" becoming empty, sets isChangeZero so
            // the field shows "0" instead of being left empty.
            if (start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }


        /**
         * Works on a copy of the edit with the listener detached. It strips "$", "," and ".",
         * formats the digits again and restores the cursor, then attaches the listener again.
         */
        @Override
        public synchronized void afterTextChanged(Editable s) {
            if (!s.toString().equals(current)) {
                // Detached so that the setText and delete calls below do not re-enter this
                // watcher.
                currency.removeTextChangedListener(this);
                if (deletingDecimalPoint) {
                    // Trace: "1.234" with a backspace just after the dot becomes "1234" with index
                    // 3, so delete(0, 1) removes the "1" and the result is formatted as "234".
                    s.delete(s.length() - index - 1, s.length() - index);
                }
                // Every separator is removed, so only digits remain for normal input. Any other
                // character makes Double.parseDouble throw.
                String cleanString = s.toString().replaceAll("[$,.]", "");

                double parsed;
                if (cleanString == null || cleanString.length() <= 0) {
                    parsed = 0.00;
                } else {
                    parsed = Double.parseDouble(cleanString);
                }
                // In this branch current is not updated, so the next edit is compared with the
                // last formatted value.
                if (isChangeZero) {
                    currency.setText("0");
                    int pos = currency.getText().length();
                    currency.setSelection(pos);
                    isChangeZero = false;
                } else {
                    String formatted;
                    if (!cleanString.equals("")) {
                        formatted = formatDecimalSeparator(cleanString);
                    } else {
                        formatted = cleanString;
                    }

                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);
                    current = formatted;
                    currency.setText(current);

                    // Keeps the same number of characters to the right of the cursor. When index
                    // is longer than the new text, the cursor goes to the end instead of a
                    // negative position.
                    if (index > current.length()) {
                        currency.setSelection(current.length());
                    } else {
                        currency.setSelection(current.length() - index);
                    }
                }
                currency.addTextChangedListener(this);
            }
        }


        /**
         * Formats a digit string with "." for grouping and "," for decimals. For example,
         * "1234567" gives "1.234.567". Input comes from afterTextChanged with separators already
         * stripped, so a decimal part never appears.
         */
        public String formatDecimalSeparator(String text) {

            DecimalFormat format = new DecimalFormat("###,###.##");
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
            otherSymbols.setDecimalSeparator(',');
            otherSymbols.setGroupingSeparator('.');
            format.setDecimalFormatSymbols(otherSymbols);

            return format.format(Double.parseDouble(text));
        }

    }


}
