/*
 * Presents a form of ten checkboxes, a remarks field and up to four evidence photos, then submits
 * it to the server when ConnectionDetector reports internet, or otherwise saves it to local
 * SQLite. onCreateView wires the views and restores a saved entry through a2ps1offline. It then
 * may replace the submit handler with an error dialog when the access dates read from SQLite fall
 * outside the allowed window. Photos arrive through onActivityResult from the capture activity or
 * a Google Photos pick, are collected in mPathitems and drawn by AsymmetricRecyclerView. SendFile
 * posts the answers with OkHttp and, on status 200, uploads each existing photo to Firebase
 * Storage and records the entry in SQLite, while SubmitOffline writes only the SQLite row.
 */
package com.evlarex.siwaslu2020.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import com.evlarex.siwaslu2020.adapter.AdapterImage;
import com.evlarex.siwaslu2020.history.HistoryA2ps1Activity;
import com.evlarex.siwaslu2020.model.A2ps1;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * Fragment holding the whole form state: the answer strings are copied from the views at each
 * submit, and mPathitems is the list of chosen photos that validation, the grid, the uploads and
 * the offline save all read.
 */
public class A2ps1Activity extends Fragment {

    /**
     * Class name used as a log tag.
     */
    public static final String TAG = A2ps1Activity.class.getSimpleName();
    View rootView;
    /**
     * Request codes that onActivityResult switches on to tell a capture-activity result from a
     * gallery pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    /**
     * Each of s1 to s10 is "1" or "0", filled from the matching checkbox by Submit or
     * SubmitOffline just before sending; tglmulai, tglselesai and today hold the access-window
     * dates read in onCreateView.
     */
    String s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, Ket, tglmulai, tglselesai, today;
    /**
     * Filled from the server's JSON reply in SendFile; err_msg is shown in a snackbar whenever the
     * status is not "200".
     */
    private String err_msg, err_no;
    EditText metKet;
    ImageView mivFotoFullBody;
    CheckBox mcb_s1, mcb_s2, mcb_s3, mcb_s4, mcb_s5, mcb_s6, mcb_s7, mcb_s8, mcb_s9, mcb_s10;
    TextView mtvMessageAkses, mtvOffline, mtvOffline1;
    RelativeLayout mrlTakeFullBodyPhoto;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    SQLiteHelper sqldb;
    /**
     * Latitude and longitude stay at the text "0" unless GPSTracker reports it can get a location
     * when the user confirms; they are sent as text on both the online and offline paths.
     */
    String latitude = "0", longitude = "0", alatbukti = "";
    /**
     * countfoto counts photos added in this view, is passed to the capture activity and names the
     * next file bipmap saves; jmlfotoupload counts finished Firebase uploads so the success dialog
     * can wait for all of them.
     */
    int countfoto = 0, jmlfotoupload;
    /**
     * Static, so it is shared by every instance of this fragment; it is reset in each onCreateView
     * and embedded in the local file names and the Firebase storage paths of the session.
     */
    public static String timeMillis;
    private ProgressDialog mProgressDialog;
    /**
     * Progress dialog reused by both submit paths; it is shown when the user confirms and
     * dismissed by whichever callback finishes or fails the work.
     */
    SweetAlertDialog pDialog;
    private ConnectionDetector cd;

    GPSTracker gps;

    /**
     * Root reference of Firebase Storage; uploadImage builds each photo's object path beneath it.
     */
    StorageReference storageReference;
    FirebaseStorage storage;

    ArrayList<ItemImage> Pathitems = new ArrayList<>();

    private AsymmetricRecyclerView recyclerView;
    /**
     * InitializeValues and InitializeValuesPic read element 0, so an ItemImageAdd must be added
     * before either is called; each one added here wraps the same mPathitems list.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<ItemImageAdd>();

    /**
     * Chosen evidence photos as path and name pairs. InputValidation caps the list at four, and
     * setImage and uploadImage walk it in order, so a photo's position i decides its storage name
     * AlatBukti(i+1).
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Grows by the list size at each grid refresh and seeds a camera photo's position; the two
     * sizes below go to AdapterImage as the display limit and the total count.
     */
    int currentOffset = 0;
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;

    /**
     * imageJsonI holds the storage paths sent to the server and is built by setImage; imageJsonOff
     * holds bare file names for the SQLite row and is rebuilt by ImageOff or uploadImage before
     * each save.
     */
    JSONArray  imageJsonI =  new JSONArray();
    JSONArray  imageJsonOff = new JSONArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the fragment system attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.activity_a2ps1, container, false);
        // Numbering restarts at zero for each view; a2ps1offline below then adds one per restored
        // photo, so new files continue after them.
        countfoto = 0;
        // Needed for onCreateOptionsMenu and onOptionsItemSelected below to be called for this
        // fragment.
        setHasOptionsMenu(true);
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());
        // One progress dialog per view, reused by Submit, SubmitOffline and SendFile.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");

        // A fresh timestamp per view creation; every file saved and every object uploaded in this
        // session carries it.
        timeMillis = Long.toString(System.currentTimeMillis());

        mcb_s1 = (CheckBox) rootView.findViewById(R.id.cb_s1);
        mcb_s2 = (CheckBox) rootView.findViewById(R.id.cb_s2);
        mcb_s3 = (CheckBox) rootView.findViewById(R.id.cb_s3);
        mcb_s4 = (CheckBox) rootView.findViewById(R.id.cb_s4);
        mcb_s5 = (CheckBox) rootView.findViewById(R.id.cb_s5);
        mcb_s6 = (CheckBox) rootView.findViewById(R.id.cb_s6);
        mcb_s7 = (CheckBox) rootView.findViewById(R.id.cb_s7);
        mcb_s8 = (CheckBox) rootView.findViewById(R.id.cb_s8);
        mcb_s9 = (CheckBox) rootView.findViewById(R.id.cb_s9);
        mcb_s10 = (CheckBox) rootView.findViewById(R.id.cb_s10);
        metKet = (EditText) rootView.findViewById(R.id.etKet);

        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mtvOffline = (TextView) rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = (TextView) rootView.findViewById(R.id.tvOffline1);
        mtvMessageAkses = (TextView) rootView.findViewById(R.id.tvMessageAkses);

        recyclerView = (AsymmetricRecyclerView) rootView.findViewById(R.id.recyclerView);

        // Default submit handler; the access-window checks below may swap it for one that only
        // shows an error.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });

        // Tapping the photo area opens the bottom sheet for choosing camera or gallery.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        // Runs before the access checks, so a locally saved entry reappears with its boxes,
        // remarks and photos even when input is closed.
        a2ps1offline();

        // Access rules for this user level and form "1". Only the first row is used, and with no
        // row at all the form stays open with the default handler.
        List<MenuAkses> ma = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if (ma.size() != 0) {
            tglmulai = ma.get(0).gettglmulai();
            tglselesai = ma.get(0).gettglselesai();

            today = Utils.getCurrentTimeUsingDate();

            // The dates are enforced only when validasi is exactly "1"; any other value leaves
            // submission open at any time.
            if (ma.get(0).getvalidasi().equals("1")) {
                // When compareDates(today, tglmulai) is false, the start-date message is shown and
                // the submit button is rebound so it only reports the start date.
                boolean x = Utils.compareDates(today, tglmulai);
                if (!x) {
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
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

                // Checked independently of the start check. If both conditions hold, this later
                // text and listener replace the earlier ones, so the end-date message is what the
                // user sees.
                boolean y = Utils.compareDates(today, tglselesai);
                if (y) {
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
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

        return rootView;
    }

    /**
     * Shows a bottom-anchored, transparent, untitled dialog with three actions: camera, gallery
     * and cancel. Each action dismisses it, and the first two start their pick first.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        // Window features must be requested before the dialog shows its content, so this setup
        // comes before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // The lookups follow show so that the inflated layout is already attached to the dialog
        // when they run.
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
     * Opens Google Photos for a multi-select pick when it is installed, with the result coming
     * back under REQUEST_GALLERY. Otherwise shows a snackbar whose INSTALL action opens the store
     * page for that package.
     */
    public void choosePhotoFromGallary() {
        //Create Intent
        if(getActivity()!= null && GlobalVariable.isGooglePhotosInstalled(getActivity())){

            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            i.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // Multiple selection makes the picks come back as ClipData, which the REQUEST_GALLERY
            // branch reads item by item.
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                //And start GooglePhotos
                startActivityForResult(Intent.createChooser(i,"Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                // Only reached if no activity can handle the chooser; the pick is then abandoned
                // without any message to the user.
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else{
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The market scheme opens the package's page in the installed store
                            // app.
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            // Replaces the LENGTH_LONG passed to make with five thousand milliseconds.
            snackbar.setDuration(5000);
            snackbar.show();

            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * Starts CaptureAlatBukti with the current photo count and session timestamp. The
     * REQUEST_CAMERA branch of onActivityResult then reads the new photo from the static
     * CaptureAlatBukti.fileaaps1 rather than from the result intent.
     */
    private void takePhotoFromCamera() {
        Intent cameraIntent = new Intent(getActivity(), CaptureAlatBukti.class);
        cameraIntent.putExtra("countfoto", Integer.toString(countfoto));
        cameraIntent.putExtra("timeMillis", timeMillis);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
        // Must follow startActivityForResult so the slide animation applies to that transition.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows one image file full screen in a zoomable TouchImageView with a close button; decoding
     * problems are only logged.
     */
    private void getfoto(final File image_file) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView mivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView mivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        mivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        try {
            // decodeFile loads the image at full size and returns null for an unreadable file,
            // which just leaves the view empty.
            Bitmap bitmap = BitmapFactory.decodeFile(image_file.getPath());
            mivImage.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the locally saved entries and pushes each one into the form. A "1" field checks its
     * box, a non-empty Keterangan fills the remarks, and the AlatBukti JSON array of file names
     * becomes ItemImage entries under the app's evidence directory. With no saved rows nothing is
     * touched, including the offline labels.
     */
    private void a2ps1offline() {
        List<A2ps1> a2ps1 = sqldb.getA2ps1Off();
        for (int x = 0; x < a2ps1.size(); x++) {

            // The offline labels appear as soon as at least one saved row exists.
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);

            String pertanyaan1 = a2ps1.get(x).getPertanyaan1();
            String pertanyaan2 = a2ps1.get(x).getPertanyaan2();
            String pertanyaan3 = a2ps1.get(x).getPertanyaan3();
            String pertanyaan4 = a2ps1.get(x).getPertanyaan4();
            String pertanyaan5 = a2ps1.get(x).getPertanyaan5();
            String pertanyaan6 = a2ps1.get(x).getPertanyaan6();
            String pertanyaan7 = a2ps1.get(x).getPertanyaan7();
            String pertanyaan8 = a2ps1.get(x).getPertanyaan8();
            String pertanyaan9 = a2ps1.get(x).getPertanyaan9();
            String pertanyaan10 = a2ps1.get(x).getPertanyaan10();
            String keterangan = a2ps1.get(x).getKeterangan();
            String alatbukti = a2ps1.get(x).getAlatBukti();


            // Only "1" checks a box; any other value leaves the box as it is and never unchecks
            // it.
            if (pertanyaan1.equals("1")) {
                mcb_s1.setChecked(true);
            }
            if (pertanyaan2.equals("1")) {
                mcb_s2.setChecked(true);
            }
            if (pertanyaan3.equals("1")) {
                mcb_s3.setChecked(true);
            }
            if (pertanyaan4.equals("1")) {
                mcb_s4.setChecked(true);
            }
            if (pertanyaan5.equals("1")) {
                mcb_s5.setChecked(true);
            }
            if (pertanyaan6.equals("1")) {
                mcb_s6.setChecked(true);
            }
            if (pertanyaan7.equals("1")) {
                mcb_s7.setChecked(true);
            }
            if (pertanyaan8.equals("1")) {
                mcb_s8.setChecked(true);
            }
            if (pertanyaan9.equals("1")) {
                mcb_s9.setChecked(true);
            }
            if (pertanyaan10.equals("1")) {
                mcb_s10.setChecked(true);
            }
            // An empty saved remark leaves the field as it is.
            if (!keterangan.equals("")) {
                metKet.setText(keterangan);
            }

            // Each row clears and rebuilds the photo list, so with several rows only the last
            // row's photos remain. An empty or malformed array ends in the empty catch with the
            // list as far as it got.
            try {
                JSONArray j = new JSONArray(alatbukti);
                mItemList.clear();
                mPathitems.clear();

                for (int s = 0; s < j.length(); s++) {
                    // The path is rebuilt as app data dir / gb.getDir() / gb.getDirAlatBukti() /
                    // name, the same directory bipmap writes to; the static
                    // CaptureAlatBukti.fileaaps1 is overwritten along the way.
                    CaptureAlatBukti.fileaaps1 = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" +j.getString(s));

                    ItemImage item = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                    mPathitems.add(item);

                    // Keeps numbering continuous. Example: two restored photos leave countfoto at
                    // 2, so the next gallery pick is saved as AlatBukti3_ followed by timeMillis
                    // and .jpg.
                    countfoto++;
                }
            } catch (Exception e) {}

            // Called from onCreateView on the main thread, so runOnUiThread runs this at once; it
            // adds the wrapper that InitializeValuesPic reads at index 0.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();

                    currentOffset += mPathitems.size();
                    ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(item);
                    InitializeValuesPic();
                }
            });
        }
    }
    //region submit
    private void Submit() {

        // Copies each checkbox into s1 to s10 as "1" or "0" and the remarks into Ket, then checks
        // the photo count. With internet it asks for confirmation, reads the location and starts
        // SendFile; without internet it hands over to SubmitOffline.
        if (mcb_s1.isChecked()) {
            s1 = "1";
        } else {
            s1 = "0";
        }
        if (mcb_s2.isChecked()) {
            s2 = "1";
        } else {
            s2 = "0";
        }
        if (mcb_s3.isChecked()) {
            s3 = "1";
        } else {
            s3 = "0";
        }
        if (mcb_s4.isChecked()) {
            s4 = "1";
        } else {
            s4 = "0";
        }
        if (mcb_s5.isChecked()) {
            s5 = "1";
        } else {
            s5 = "0";
        }
        if (mcb_s6.isChecked()) {
            s6 = "1";
        } else {
            s6 = "0";
        }
        if (mcb_s7.isChecked()) {
            s7 = "1";
        } else {
            s7 = "0";
        }
        if (mcb_s8.isChecked()) {
            s8 = "1";
        } else {
            s8 = "0";
        }
        if (mcb_s9.isChecked()) {
            s9 = "1";
        } else {
            s9 = "0";
        }
        if (mcb_s10.isChecked()) {
            s10 = "1";
        } else {
            s10 = "0";
        }
        Ket = metKet.getText().toString();

        // Check the number of evidence photos
        if (InputValidation()) {
            // Connectivity is checked before any dialog appears; without it SubmitOffline shows
            // its own confirmation and re-reads the fields itself.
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
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();

                                // Showing progress dialog
                                pDialog.setCancelable(false);
                                pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                                pDialog.show();
                                // The location is read only after the user confirms, right before
                                // sending; if GPSTracker cannot get one, the previous or default
                                // "0" values are sent.
                                gps = new GPSTracker(getActivity());
                                if (gps.canGetLocation()) {
                                    double latitude1, longitude1;
                                    latitude1 = gps.getLatitude();
                                    longitude1 = gps.getLongitude();
                                    latitude = Double.toString(latitude1);
                                    longitude = Double.toString(longitude1);
                                }

                                // onPreExecute shows pDialog again; doInBackground only enqueues
                                // the request, and the reply is handled on an OkHttp thread.
                                new SendFile().execute();
                            }
                        })
                        .show();


            } else {
                // Dismissed before the offline confirmation so no progress dialog covers it.
                pDialog.dismiss();
                SubmitOffline();
            }

        }
    }

    /**
     * Repeats the field copy and photo check of Submit. After confirmation it either saves one
     * SQLite row holding the answers, the photo file names, the user, the time and the location,
     * with last field "1", or refuses when a row already exists. Either way the offline labels are
     * shown and the submit button is greyed out and disabled.
     */
    private  void SubmitOffline(){

        if (mcb_s1.isChecked()) {
            s1 = "1";
        } else {
            s1 = "0";
        }
        if (mcb_s2.isChecked()) {
            s2 = "1";
        } else {
            s2 = "0";
        }
        if (mcb_s3.isChecked()) {
            s3 = "1";
        } else {
            s3 = "0";
        }
        if (mcb_s4.isChecked()) {
            s4 = "1";
        } else {
            s4 = "0";
        }
        if (mcb_s5.isChecked()) {
            s5 = "1";
        } else {
            s5 = "0";
        }
        if (mcb_s6.isChecked()) {
            s6 = "1";
        } else {
            s6 = "0";
        }
        if (mcb_s7.isChecked()) {
            s7 = "1";
        } else {
            s7 = "0";
        }
        if (mcb_s8.isChecked()) {
            s8 = "1";
        } else {
            s8 = "0";
        }
        if (mcb_s9.isChecked()) {
            s9 = "1";
        } else {
            s9 = "0";
        }
        if (mcb_s10.isChecked()) {
            s10 = "1";
        } else {
            s10 = "0";
        }
        Ket = metKet.getText().toString();
        // Check the number of evidence photos
        if (InputValidation()) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Simpan Local")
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
                            // Showing progress dialog

                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double latitude1, longitude1;
                                latitude1 = gps.getLatitude();
                                longitude1 = gps.getLongitude();
                                latitude = Double.toString(latitude1);
                                longitude = Double.toString(longitude1);
                            }

                            String date = Utils.getCurrentTimeUsingDate();
                            // Any existing row, whether written by an earlier online or offline
                            // submit, blocks another offline save.
                            if (sqldb.getA2ps1All().size() != 0) {
                            pDialog.dismiss();
                            // The confirm listener already runs on the main thread, so this runs
                            // at once.
                            getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText("Error!")
                                                .setContentText("Data sudah pernah diinput")
                                                .setConfirmText("OK")
                                                .show();

                                        mtvOffline.setVisibility(View.VISIBLE);
                                        mtvOffline1.setVisibility(View.VISIBLE);
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            } else {
                                // ImageOff runs first so imageJsonOff lists exactly the current
                                // photo files that exist when the row is built; delA2ps1 runs
                                // before addA2ps1.
                                ImageOff();
                                sqldb.delA2ps1();
                                sqldb.addA2ps1(new A2ps1(
                                        50, s1, s2, s3, s4, s5, s6, s7, s8, s9,s10,
                                        Ket,imageJsonOff.toString(),MainActivity.user_id, date, "", "", latitude, longitude, "1"
                                ));
                                pDialog.dismiss();

                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Simpan di HP!")
                                                .setContentText("Data anda berhasil di simpan di HP anda:)")
                                                .setConfirmText("OK")
                                                .show();

                                        mtvOffline.setVisibility(View.VISIBLE);
                                        mtvOffline1.setVisibility(View.VISIBLE);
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
     * Shows an error-type dialog with the given title and message and a single OK button;
     * InputValidation uses it to report problems.
     */
    public void dialog(String title,String message){
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("OK")
                .show();
    }

    /**
     * The only rule is the photo cap: five or more photos fail with an error dialog, and zero
     * photos pass.
     */
    private boolean InputValidation() {
        boolean isValidated = true;

        if(mPathitems.size() > 4){
           dialog("Pesan Kesalahan","Foto Alat Bukti maksimal 4 foto");
            isValidated = false;
        }

        return isValidated;
    }

    /**
     * Rebuilds the photo grid from scratch: a new AdapterImage over the images of mItemList
     * element 0, wrapped in AsymmetricRecyclerViewAdapter with three columns.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();
        AdapterImage mAdapterImage = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, mAdapterImage));

        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // Decorations accumulate with every addItemDecoration call, so spacing is added only when
        // none is present yet.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));
        }
        mAdapterImage.notifyDataSetChanged();
    }

    /**
     * Same grid rebuild as InitializeValues, used after restoring saved photos; it reads the
     * spacing dimension through the fragment's resources.
     */
    public void InitializeValuesPic() {
        mTotal_Size = mPathitems.size();
        AdapterImage mAdapterImage = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, mAdapterImage));

        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        mAdapterImage.notifyDataSetChanged();
    }

    /**
     * Appends new photos to mPathitems and redraws the grid. Results other than RESULT_OK are
     * ignored, so a cancelled capture or pick changes nothing.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // Cleared so that the wrapper added below becomes element 0, the one the grid
                    // reads.
                    mItemList.clear();
                    Pathitems.clear();
                    // The capture activity hands back its file through the static field; the
                    // result intent is not read in this branch.
                    ItemImage item = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                    item.setColumnSpan(1);
                    item.setRowSpan(1);
                    // Example: with currentOffset 0 the first camera photo gets position 1, and
                    // the refresh below then raises currentOffset by the list size.
                    item.setPosition(currentOffset + 1);
                    mPathitems.add(item);

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            currentOffset += mPathitems.size();
                            ItemImageAdd itemImage = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImage);
                            InitializeValues();
                        }
                    });
                    // Advances numbering so the capture activity receives the next count on its
                    // following run.
                    countfoto++;
                }
                break;

            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // With a null intent no photos are added, and the grid is redrawn below with
                    // the unchanged list.
                    if (data != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData clipData = data.getClipData();
                        Uri selectedImageUri = data.getData();

                        // mItemList is cleared only here, so a null intent leaves the earlier
                        // wrapper in place at element 0.
                        if (clipData != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            // Google Photos is started with EXTRA_ALLOW_MULTIPLE, so picks arrive
                            // as ClipData. A result carrying just getData was wrapped as ClipData
                            // above.
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                // Each picked image is decoded at full size, downscaled and
                                // re-saved as JPEG by bipmap into the evidence directory, so
                                // mPathitems refers to app-owned copies rather than the picked
                                // URIs.
                                try {
                                    String ipath = bipmap(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri()));
                                    File imageFile = new File(ipath);
                                    ItemImage item = new ItemImage(i + 1, ipath, imageFile.getName());
                                    // bipmap returns an empty path when writing fails; such picks
                                    // are left out of the list but still advance countfoto below.
                                    if (!ipath.equals("")) {
                                        mPathitems.add(item);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Advancing per pick gives each saved copy a distinct number
                                // within the session. Example: countfoto 0 and three picks produce
                                // AlatBukti1, AlatBukti2 and AlatBukti3 with the same timestamp.
                                countfoto++;
                            }
                        }

                    }
                    // Runs whether or not the intent carried photos, adding a wrapper and
                    // redrawing the grid.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            ItemImageAdd itemImage = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImage);
                            InitializeValues();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Downscales the bitmap through getScaledBitmap, encodes it as JPEG at quality 90 and writes
     * it to the evidence directory as AlatBukti, countfoto plus one, an underscore and timeMillis.
     * It then has the media scanner index the file and points CaptureAlatBukti.fileaaps1 at it.
     * Returns the absolute path, or an empty string on IOException.
     */
    public String bipmap(Bitmap bitmap) {
        int lebar = bitmap.getWidth();
        int tinggi = bitmap.getHeight();
        // Both aspect ratios are computed up front. Example: 4000x3000 gives widthProperty 1.333
        // and heightProperty 0.75.
        double widthProperty = ((double) lebar) * 1.0D / (double) tinggi;
        double heightProperty = ((double) tinggi) * 1.0D / (double) lebar;
        // Both bounds are 1936 pixels; an image within them on both sides is written unscaled.
        int maxHeight = 1936;
        int maxWidth = 1936;
        Bitmap picture = getScaledBitmap(bitmap, lebar, tinggi, widthProperty, heightProperty, maxHeight, maxWidth);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // The same directory that a2ps1offline rebuilds paths in, under the parent of the app's
        // files directory.
        File sdCardDirectory = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());

        if (!sdCardDirectory.exists()) {
            sdCardDirectory.mkdirs();
        }

        try {
            // Example: countfoto 2 gives AlatBukti3_ followed by timeMillis and .jpg. The caller
            // increments countfoto after each pick, which keeps names distinct within the session.
            File image = new File(sdCardDirectory + "/", "AlatBukti" + (countfoto + 1) + "_"+ timeMillis + ".jpg");
            // If a file of that name already exists, createNewFile leaves it, and the
            // FileOutputStream below truncates and rewrites it.
            image.createNewFile();
            FileOutputStream fo = new FileOutputStream(image);
            try {
                fo.write(bytes.toByteArray());
                // Indexing the file lets media-store based apps see it; a null callback means
                // nothing waits for the scan to end.
                MediaScannerConnection.scanFile(getActivity(), new String[]{image.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }

            // Keeps the static field pointing at the newest saved file, the same field the camera
            // branch reads.
            CaptureAlatBukti.fileaaps1 = new File(image.getPath());
            return image.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Leaves images within maxWidth and maxHeight untouched and scales larger ones by their longer
     * side. widthProperty is width over height and heightProperty is height over width, so each
     * helper multiplies its new side length by the matching ratio and keeps the aspect ratio.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double widthProperty, double heightProperty, int maxHeight, int maxWidth) {
        Bitmap localBitmap;
        if ((bitmapWidth > maxWidth) || (bitmapHeight > maxHeight)) {
            // Only strictly wider images take this branch. Square and portrait images go to
            // scaleDeminsFromHeight. Worked examples: 4000x3000 gives 1936x1452, and 2400x1200
            // gives 1800x900.
            if (bitmapWidth > bitmapHeight) {
                localBitmap = scaleDeminsFromWidth(bitmap, maxWidth, bitmapWidth, heightProperty);
                return localBitmap;
            }
            localBitmap = scaleDeminsFromHeight(bitmap, maxHeight, bitmapHeight, widthProperty);
            return localBitmap;
        }
        return bitmap;
    }

    /**
     * The new height is the smaller of maxHeight and 55 percent of the original, and the new width
     * is that height times width over height. Example: 3000x4000 gives min(1936, 2200), which is
     * 1936 high and 1452 wide; 1500x2000 gives 1100 high and 825 wide; a square 2000x2000 gives
     * 1100x1100.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int bitmapHeight, double widthProperty) {
        int toDemins = (int) Math.min(maxHeight, bitmapHeight * 0.55D);
        int toWidth = (int) (toDemins * widthProperty);
        Bitmap localBitmap = Bitmap.createScaledBitmap(bitmap, toWidth, toDemins, true);
        return localBitmap;
    }

    /**
     * The new width is the smaller of maxWidth and 75 percent of the original, and the new height
     * is that width times height over width; the int casts truncate. Example: 3000x2000 gives
     * min(1936, 2250), which is 1936 wide and 1290 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int bitmapWidth, double heightProperty) {
        int toDemins = (int) Math.min(maxWidth, bitmapWidth * 0.75D);
        int toHeight = (int) (toDemins * heightProperty);
        Bitmap localBitmap = Bitmap.createScaledBitmap(bitmap, toDemins, toHeight, true);
        return localBitmap;
    }

    /**
     * Rebuilds imageJsonOff from the bare file names of the photos whose files still exist, in
     * list order; missing files are left out. Example: two existing files give a JSON array
     * holding those two names.
     */
    private void ImageOff(){
        imageJsonOff =  new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            File fileupload = new File(mPathitems.get(i).getImagePath());
            if (fileupload.exists()) {
                String f = mPathitems.get(i).getImageName();
                imageJsonOff.put(f);
            }
        }
    }

    /**
     * Counts the photos whose files exist. uploadImage uses it as the number of successful uploads
     * to wait for, and SendFile uses it to see that no upload will start.
     */
    private int jumlahFotoAda() {
        int jml = 0;
        for (int i = 0; i < mPathitems.size(); i++) {
            if (new File(mPathitems.get(i).getImagePath()).exists()) {
                jml++;
            }
        }
        return jml;
    }

    /**
     * Starts one Firebase Storage upload per existing photo file and, in the same pass, rebuilds
     * imageJsonOff with their names for the SQLite row SendFile saves next. The uploads run
     * asynchronously, so this returns before any finishes; completion is detected by counting
     * successes against jmlfile.
     */
    private void uploadImage(){
        jmlfotoupload = 0;
        // Counted before any upload starts, so a file that disappears mid-loop is still counted
        // here.
        final int jmlfile = jumlahFotoAda();
        imageJsonOff =  new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            File fileupload = new File(mPathitems.get(i).getImagePath());
            if (fileupload.exists()) {
                Uri file = Uri.fromFile(fileupload);
                String f = mPathitems.get(i).getImageName();
                imageJsonOff.put(f);

                // The storage name uses list position i+1 rather than the local file name, so it
                // matches the path setImage sent for the same index. Example: the second photo
                // with timestamp T is stored as AlatBukti + "D1/" + PathLevel +
                // "/AlatBukti2_T.jpg".
                StorageReference riversRef = storageReference.child(MainActivity.AlatBukti+"D1/" + MainActivity.PathLevel + "/" + "AlatBukti" + (i + 1) + "_"+ timeMillis + ".jpg");

                // Each upload gets its own success, failure and progress listeners; they run
                // independently, so results may arrive in any order.
                riversRef.putFile(file)
                        // Register observers to listen for when the upload is done or if it fails
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // Firebase task listeners added without an executor run on the
                                // main thread, so these posted runnables update jmlfotoupload one
                                // at a time.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        jmlfotoupload++;
                                        // The success dialog appears only after every existing
                                        // photo file has reported a successful upload. A failed
                                        // upload shows a "Failed" snackbar and dismisses pDialog.
                                        if (jmlfile == jmlfotoupload) {
                                            pDialog.dismiss();
                                            getActivity().runOnUiThread(new Runnable() {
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

                                        // Every successful file shows an Uploaded snackbar,
                                        // including the last one, whose success dialog appears at
                                        // the same moment.
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            // A failure ends the progress dialog at once; the other uploads keep
                            // running, and the success dialog cannot appear because the success
                            // count stays short of jmlfile.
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
     * Builds imageJsonI from the storage paths that uploadImage will later use for each existing
     * photo, with the same AlatBukti(i+1)_timeMillis naming. The server record therefore names the
     * objects before they are uploaded.
     */
    private void setImage(){
        imageJsonI =  new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            if (new File(mPathitems.get(i).getImagePath()).exists()) {
                String f = MainActivity.AlatBukti+"D1/" + MainActivity.PathLevel + "/" + "AlatBukti" + (i + 1) + "_"+ timeMillis + ".jpg";
                imageJsonI.put(f);
            }
        }
    }

    /**
     * Clears items added before this point and inflates menu_list, then tints the list icon red
     * with SRC_ATOP so the icon's shape keeps its alpha.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);

        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The list action opens the A2ps1 history screen with a slide animation; true is returned for
     * every item, so each selection counts as consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_list) {
            Intent intent = new Intent(getActivity(), HistoryA2ps1Activity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        return true;
    }


    /**
     * AsyncTask whose background step only builds and enqueues the OkHttp request. The reply is
     * handled in the enqueue callback on an OkHttp thread, which dismisses pDialog, shows the
     * outcome and, on success, starts the photo uploads.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {
        /**
         * Shows pDialog as non-cancelable; the confirm listener in Submit has already shown the
         * same dialog.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        protected Boolean doInBackground(Void... voids) {
            // Connect, write and read timeouts are in seconds and are parsed from string resources
            // with Integer.valueOf.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String date = Utils.getCurrentTimeUsingDate();
            // Multipart form with the ten answers, the remarks, the region ids and names and user
            // details from MainActivity's static fields, the coordinates and the current time.
            MultipartBody.Builder requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1", s1)
                    .addFormDataPart("Pertanyaan2", s2)
                    .addFormDataPart("Pertanyaan3", s3)
                    .addFormDataPart("Pertanyaan4", s4)
                    .addFormDataPart("Pertanyaan5", s5)
                    .addFormDataPart("Pertanyaan6", s6)
                    .addFormDataPart("Pertanyaan7", s7)
                    .addFormDataPart("Pertanyaan8", s8)
                    .addFormDataPart("Pertanyaan9", s9)
                    .addFormDataPart("Pertanyaan10", s10)
                    .addFormDataPart("Keterangan", Ket)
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
                    .addFormDataPart("InputWaktu", date);

                // AlatBukti carries the JSON array of planned storage paths, not the image bytes;
                // the files go to Firebase separately after a 200 reply.
                setImage();
                requestBody.addFormDataPart("AlatBukti", imageJsonI.toString());

            MultipartBody body = requestBody.build();

            // The Auth header and base URL come from MainActivity.gb, and the endpoint is the base
            // URL followed by a2ps1.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity())+"a2ps1")
                    .post(body)
                    .build();

            // enqueue returns at once; exactly one of the two callbacks below runs later on an
            // OkHttp thread.
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // Network-level failure: the snackbar is shown only while the fragment is
                    // still attached to an activity.
                    pDialog.dismiss();
                    if (getActivity() != null) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // body().string() reads the whole reply. It must be a JSON object with status
                    // and message, and anything else lands in the catch below.
                    String string = response.body().string();
                    final String msg = string;
                    try {
                        JSONObject json = new JSONObject(msg);
                        // The status is read and compared as the text "200", so a numeric JSON
                        // value still matches after getString.
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        if (err_no.equals("200")) {
                            // With no existing photo files, uploadImage starts no uploads, so
                            // none of its success listeners can show the dialog. The success
                            // dialog has to be shown here instead.
                            if(jumlahFotoAda() == 0){
                                pDialog.dismiss();
                                if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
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

                            // Called in both cases; with no existing files it starts nothing. The
                            // SQLite row is written right after, with the names uploadImage just
                            // collected and before any upload finishes, with 0 first and "0" last.
                            uploadImage();
                            String date = Utils.getCurrentTimeUsingDate();
                            sqldb.delA2ps1();
                            sqldb.addA2ps1(new A2ps1(
                                    0, s1, s2, s3, s4, s5, s6, s7, s8, s9,s10,
                                    Ket, imageJsonOff.toString(), MainActivity.user_id, date, "", "", latitude, longitude, "0"
                            ));
                        } else {
                            // The server answered with a status other than "200"; its message is
                            // shown on the main thread if the fragment is still attached.
                            pDialog.dismiss();
                            final Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Snackbar.make(activity.findViewById(android.R.id.content), err_msg , Snackbar.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }

                    } catch (Exception e) {
                        // Any error while handling the reply, whether from JSON parsing,
                        // uploadImage or SQLite, ends here with the conversion message.
                        e.printStackTrace();
                        pDialog.dismiss();
                        final Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
            });
            // Returns right after enqueueing, long before the reply arrives, so the result carries
            // no outcome.
            return true;
        }

        /**
         * Left empty because all outcome handling happens in the OkHttp callback.
         */
        protected void onPostExecute(Boolean result) {

        }
    }
}
