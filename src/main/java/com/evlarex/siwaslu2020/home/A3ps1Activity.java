/*
 * Collects a nine-item yes/no checklist, a note and evidence photos, then saves them to a web API
 * or, without a connection, to a local SQLite table. Camera shots and downscaled gallery copies
 * both go into mPathitems, which drives the photo grid and both save paths. Opening the view
 * reloads stored local rows into the form and may swap the submit action for a date-window error.
 * Online submit posts a multipart form and, on status "200", uploads the files to Firebase Storage
 * and rewrites the local row. Fields such as s1 to s9, Ket, the coordinates, countfoto and
 * timeMillis carry values between these steps.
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
import com.evlarex.siwaslu2020.history.HistoryA3ps1Activity;
import com.evlarex.siwaslu2020.model.A3ps1;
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
 * Fragment hosting the form; its state lives in instance fields shared by the UI callbacks, the
 * background task and the network callbacks, plus the static timeMillis and
 * CaptureAlatBukti.fileaaps1.
 */
public class A3ps1Activity extends Fragment {
    /**
     * Log tag taken from the class's simple name.
     */
    public static final String TAG = A3ps1Activity.class.getSimpleName();
    /**
     * Request code that onActivityResult uses to tell a gallery pick apart from a camera result,
     * which uses REQUEST_CAMERA (1).
     */
    private static final int REQUEST_GALLERY = 2;
    /**
     * Checklist answers as "1" or "0" plus the note text; Submit or SubmitOffline fills them just
     * before saving, and SendFile and the SQLite rows read them later, so they reflect the form at
     * the last submit.
     */
    String s1, s2, s3, s4, s5, s6, s7, s8, s9, Ket;
    CheckBox mcb_s1, mcb_s2, mcb_s3, mcb_s4, mcb_s5, mcb_s6, mcb_s7, mcb_s8, mcb_s9;
    EditText metKet;
    ImageView mivFotoFullBody;
    GPSTracker gps;
    View rootView;
    /**
     * Running photo counter. bipmap uses it to number gallery copies, and it is passed to the
     * capture screen. It rises for each restored, captured or picked photo, including gallery
     * items that failed to load.
     */
    int countfoto = 0;
    private ConnectionDetector cd;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    private static final int REQUEST_CAMERA = 1;
    private ProgressDialog mProgressDialog;
    SweetAlertDialog pDialog;
    /**
     * Coordinates as strings. They stay "0" until the GPS tracker gives a fix at confirm time, and
     * that fix is then kept for later submits.
     */
    String latitude = "0", longitude = "0";
    FirebaseStorage storage;
    StorageReference storageReference;
    String alatbukti = "";
    SQLiteHelper sqldb;
    private String err_msg, err_no;
    TextView mtvOffline,mtvOffline1,mtvMessageAkses;
    /**
     * Static millisecond stamp set on each view creation. It is the shared suffix in gallery file
     * names and in the storage paths built by setImage and uploadImage, and it is handed to the
     * capture screen, so all photos of one session share it.
     */
    public static String timeMillis;
    ArrayList<ItemImage> Pathitems = new ArrayList<ItemImage>();
    /**
     * Wrapper list for the grid. InitializeValues and InitializeValuesPic read only element 0,
     * which is built from mPathitems.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Every evidence photo picked, captured or restored, in order. It grows across picks, and only
     * InputValidation limits it, at submit time.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();
    /**
     * Position base for camera items; see onActivityResult for how it advances.
     */
    int currentOffset = 0;
    /**
     * Display limit passed to AdapterImage together with the real total.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    private AsymmetricRecyclerView recyclerView;

    /**
     * Storage paths sent to the server in the AlatBukti form field; setImage rebuilds them on each
     * send.
     */
    JSONArray imageJsonI = new JSONArray();
    /**
     * Local file names written into the SQLite row; ImageOff or uploadImage rebuilds them.
     */
    JSONArray imageJsonOff = new JSONArray();
    String tglmulai, tglselesai, today;


    /**
     * Inflates the form, binds views and helpers, wires the submit and photo buttons, restores any
     * stored local rows and then applies the access date window. The window check runs last so
     * that its listeners replace the default submit listener.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_a3ps1, container, false);
        // Reset before a3ps1offline, which counts restored photos upward from here.
        countfoto = 0;
        // Lets onCreateOptionsMenu add the history action.
        setHasOptionsMenu(true);
        storage = FirebaseStorage.getInstance();
        // Create a storage reference from our app
        storageReference = FirebaseStorage.getInstance().getReference();
        mcb_s1 = (CheckBox) rootView.findViewById(R.id.cb_s1);
        mcb_s2 = (CheckBox) rootView.findViewById(R.id.cb_s2);
        mcb_s3 = (CheckBox) rootView.findViewById(R.id.cb_s3);
        mcb_s4 = (CheckBox) rootView.findViewById(R.id.cb_s4);
        mcb_s5 = (CheckBox) rootView.findViewById(R.id.cb_s5);
        mcb_s6 = (CheckBox) rootView.findViewById(R.id.cb_s6);
        mcb_s7 = (CheckBox) rootView.findViewById(R.id.cb_s7);
        mcb_s8 = (CheckBox) rootView.findViewById(R.id.cb_s8);
        mcb_s9 = (CheckBox) rootView.findViewById(R.id.cb_s9);
        metKet = (EditText) rootView.findViewById(R.id.etKet);
        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mtvOffline=(TextView)rootView.findViewById(R.id.tvOffline);
        mtvOffline1=(TextView)rootView.findViewById(R.id.tvOffline1);
        mtvMessageAkses=(TextView)rootView.findViewById(R.id.tvMessageAkses);
        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());
        // One progress dialog reused by both save paths and by the network callbacks.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");
        recyclerView = (AsymmetricRecyclerView) rootView.findViewById(R.id.recyclerView);
        // A fresh stamp for each view creation; photos saved under an earlier view keep their old
        // suffix.
        timeMillis=Long.toString(System.currentTimeMillis());
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });
        // Runs before the date check, so the form is filled even when submitting is blocked
        // afterwards.
        a3ps1offline();

        // Access rules for this user's level and form "1". Only the first row is used, and an
        // empty result leaves submitting open.
        List<MenuAkses> menuAksesList =sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"1");
        if (menuAksesList.size()!=0) {
            tglmulai=menuAksesList.get(0).gettglmulai();
            tglselesai=menuAksesList.get(0).gettglselesai();
            today=   Utils.getCurrentTimeUsingDate();

            // Dates are enforced only when validasi is "1".
            if (menuAksesList.get(0).getvalidasi().equals("1")){
                // When compareDates(today, tglmulai) is false, the submit button stops calling
                // Submit and shows the start date instead; the message presents this as input not
                // yet open.
                if (!Utils.compareDates(today,tglmulai)){
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Pada Tanggal "+tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal "+tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
                // When compareDates(today, tglselesai) is true, the end-date listener is
                // installed. If both conditions hold, it replaces the start-date listener and its
                // message overwrites the banner.
                if (Utils.compareDates(today,tglselesai)){
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai)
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
     * Bottom sheet offering camera, gallery or cancel. Each choice dismisses the sheet after
     * starting its action.
     */
    private void showPictureDialog() {

        // The buttons are looked up after show(), once the dialog has installed the inflated
        // content.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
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


    /**
     * Starts a multi-select image pick limited to the Google Photos package. Without that app, it
     * shows a snackbar whose INSTALL action opens the store page. Picked images come back to
     * onActivityResult under REQUEST_GALLERY.
     */
    public void choosePhotoFromGallary() {

        // Check if Google Photos is installed before starting the intent
        if (getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity())) {
            // First, create an intent that indicates the Google Photos package
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // Set the MIME type to "image/*" for all images or another type for other media
            i.setType("image/*");
            // Limiting the intent to this package is why the install check comes first; if no
            // activity matches anyway, the catch only logs.
            i.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // Allows several images in one pick; they come back as ClipData.
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            try {
                // Start the intent
                startActivityForResult(Intent.createChooser(i, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {

            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Store link built from the same package name.
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            // 5000 ms replaces the LENGTH_LONG given to make().
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");

        }

    }

    /**
     * Opens the capture screen and hands it the photo count and the session stamp. On RESULT_OK,
     * onActivityResult reads the saved file from CaptureAlatBukti.fileaaps1.
     */
    private void takePhotoFromCamera() {
        Intent takePictureIntent = new Intent(getActivity(), CaptureAlatBukti.class);
        takePictureIntent.putExtra("countfoto", Integer.toString(countfoto));
        takePictureIntent.putExtra("timeMillis", timeMillis);
        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows one image file full-size in a zoomable dialog that the close icon dismisses. A file
     * that cannot be decoded leaves the image empty.
     */
    private void getfoto(final File path) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogView);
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
            ivImage.setImageBitmap(BitmapFactory.decodeFile(path.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Restores saved local rows into the form. For each row from getA3ps1Off it shows the offline
     * banners, ticks boxes stored as "1", fills a non-empty note, rebuilds photo paths from the
     * stored JSON list of file names and refreshes the grid. Boxes are only ticked here, never
     * cleared, so ticks from several rows combine. An empty result leaves the form untouched.
     */
    private void a3ps1offline() {

        List<A3ps1> a3ps1Listoff = sqldb.getA3ps1Off();
        for (int a = 0; a < a3ps1Listoff.size(); a++) {
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);

            String pertanyaan1 = a3ps1Listoff.get(a).getPertanyaan1();
            String pertanyaan2 = a3ps1Listoff.get(a).getPertanyaan2();
            String pertanyaan3 = a3ps1Listoff.get(a).getPertanyaan3();
            String pertanyaan4 = a3ps1Listoff.get(a).getPertanyaan4();
            String pertanyaan5 = a3ps1Listoff.get(a).getPertanyaan5();
            String pertanyaan6 = a3ps1Listoff.get(a).getPertanyaan6();
            String pertanyaan7 = a3ps1Listoff.get(a).getPertanyaan7();
            String pertanyaan8 = a3ps1Listoff.get(a).getPertanyaan8();
            String pertanyaan9 = a3ps1Listoff.get(a).getPertanyaan9();
            String keterangan = a3ps1Listoff.get(a).getKeterangan();
            String alatBukti = a3ps1Listoff.get(a).getAlatBukti();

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
            if (!keterangan.equals("")) {
                metKet.setText(keterangan);
            }
            try {
                // The stored evidence is a JSON array of bare file names. Malformed JSON falls
                // into the empty catch and leaves the photo lists as they were.
                JSONArray array = new JSONArray(alatBukti);
                // Cleared so that one row's photos replace those of an earlier row instead of
                // being appended to them.
                mItemList.clear();
                mPathitems.clear();
                for (int b = 0; b < array.length(); b++) {
                    // Names are resolved in the same folder that bipmap writes to; afterwards the
                    // static fileaaps1 points at the last restored file.
                    CaptureAlatBukti.fileaaps1 = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + array.getString(b));
                    ItemImage itemImage = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                    mPathitems.add(itemImage);
                    // Counts restored photos so that new gallery copies get later numbers.
                    countfoto++;
                }


            } catch (Exception e) {

            }
            // Called from onCreateView on the main thread, so this runs at once, inside the loop,
            // for every row.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    {
                        pDialog.dismiss();
                        // Adds the restored count to the camera position base.
                        currentOffset += mPathitems.size();
                        ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(itemImageAdd);
                        InitializeValuesPic();

                    }

                }


            });
        }
    }

    /**
     * Entry point of the submit button. Reads the checkboxes into s1 to s9 and the note into Ket,
     * then checks the photo limit. With a connection it asks for confirmation, records GPS if
     * available and starts SendFile. Without one it hands over to SubmitOffline, which rereads the
     * form and asks again.
     */
    private void Submit() {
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


        // The note is sent as typed; an empty note is accepted.
        Ket = metKet.getText().toString();
        // Validation runs before the connection check, so both paths enforce the photo limit.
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
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                pDialog.setCancelable(false);
                                pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                                pDialog.show();
                                // A new tracker for each confirm. If it cannot locate, the
                                // previous coordinates (initially "0") are sent.
                                gps = new GPSTracker(getActivity());

                                if (gps.canGetLocation()) {

                                    double latitudemap = gps.getLatitude();
                                    double longitudemap = gps.getLongitude();
                                    latitude = Double.toString(latitudemap);
                                    longitude = Double.toString(longitudemap);

                                }
                                // The progress dialog is already showing here;
                                // SendFile.onPreExecute shows it again.
                                new SendFile().execute();
                            }
                        })
                        .show();


            } else {
                // Closes any progress dialog left open before the offline flow starts.
                pDialog.dismiss();
                SubmitOffline();
            }
        }


    }

    /**
     * Offline save. Rereads the form like Submit, validates and confirms, then writes one SQLite
     * row with id 50 and final field "1", holding the names of photo files that still exist.
     * Afterwards both banners are shown and the submit button is greyed and disabled.
     */
    private void SubmitOffline() {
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


        Ket = metKet.getText().toString();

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
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();
                            gps = new GPSTracker(getActivity());

                            if (gps.canGetLocation()) {

                                double latitudemap = gps.getLatitude();
                                double longitudemap = gps.getLongitude();
                                latitude = Double.toString(latitudemap);
                                longitude = Double.toString(longitudemap);

                            }
                            // Timestamp for the row, from the same helper the online submit uses.
                            String DateNowServer = Utils.getCurrentTimeUsingDate();
                            // Any row returned by getA3ps1All stops the local save, shows "already
                            // entered" and disables the submit button.
                            if (sqldb.getA3ps1All().size() != 0) {
                                pDialog.dismiss();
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
                                // Fills imageJsonOff with the names of photos whose files exist;
                                // missing files are left out of the row.
                                ImageOff();
                                // delA3ps1 runs before the insert, in the same order as the online
                                // save.
                                sqldb.delA3ps1();
                                // Compared with the online save's row, this one uses id 0 → 50 and
                                // final field "0" → "1"; the two empty fields are blank in both.
                                sqldb.addA3ps1(new A3ps1(50, s1, s2, s3, s4, s5, s6, s7, s8, s9, Ket, imageJsonOff.toString(),
                                        MainActivity.user_id, DateNowServer, "", "", latitude, longitude, "1"));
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
     * Error-type alert with a single OK button; InputValidation uses it.
     */
    public void dialog(String title, String msg) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(msg)
                .setConfirmText("OK")
                .show();
    }

    /**
     * Returns false and shows an error when more than four photos are collected: five photos fail,
     * while four or none pass. No other input is checked.
     */
    private boolean InputValidation() {
        boolean status = true;
        if (mPathitems.size() > 4) {
            status = false;
            dialog("Pesan Kesalahan", "Foto Alat Bukti maksimal 4 foto");

        }

        return status;

    }

    /**
     * Rebuilds the photo grid from the first entry of mItemList: a new AdapterImage with display
     * limit 10 and the current total, wrapped for the asymmetric three-column layout. Used after
     * camera and gallery results, and mItemList must hold at least one entry.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();
        final AdapterImage dataAdapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        final AsymmetricRecyclerViewAdapter<?> adapter = new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, dataAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // Spacing is added only once; without the count check, every refresh would stack another
        // decoration and widen the gaps.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Same grid rebuild as InitializeValues, used when local rows are restored; the only
     * difference is that it reads the spacing size through the fragment's getResources.
     */
    public void InitializeValuesPic() {
        mTotal_Size = mPathitems.size();
        final AdapterImage dataAdapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        final AsymmetricRecyclerViewAdapter<?> adapter = new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, dataAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        dataAdapter.notifyDataSetChanged();
    }


    /**
     * Handles results from the capture screen and the gallery. Both kinds add to mPathitems, which
     * keeps the earlier photos, then wrap the list for the grid and rebuild it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // The captured file is read from the static CaptureAlatBukti.fileaaps1, which the
            // capture screen has to set before returning.
            if (resultCode == Activity.RESULT_OK) {
                mItemList.clear();
                Pathitems.clear();

                ItemImage itemImage = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                itemImage.setColumnSpan(1);
                itemImage.setRowSpan(1);
                // The position is currentOffset + 1, but the offset then grows by the whole list
                // size. Starting from 0, the first capture gets position 1 and the offset becomes
                // 1; the second gets position 2 and the offset becomes 3.
                itemImage.setPosition(currentOffset + 1);
                mPathitems.add(itemImage);

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        {
                            currentOffset += mPathitems.size();
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();

                        }

                    }
                });
                // Raised so that the next capture screen receives the new count.
                countfoto = countfoto + 1;
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {

                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                    ClipData clipData = data.getClipData();
                    data.getData();
                    if (clipData != null) {
                        mItemList.clear();
                        Pathitems.clear();
                        // Each picked URI is decoded at full size and then scaled and copied into
                        // the app folder by bipmap. An item whose copy fails is skipped but still
                        // raises countfoto, so the numbering can jump.
                        for (int b = 0; b < data.getClipData().getItemCount(); b++) {
                            try {
                                Bitmap bitmap = null;
                                bitmap = MediaStore.Images.Media
                                        .getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(b).getUri());
                                String PathGallery = bipmap(bitmap);
                                // bipmap returns "" on a write error; throwing here sends that
                                // case to the same skip as a decode failure.
                                if (PathGallery.isEmpty()) throw new IOException();
                                File file = new File(PathGallery);
                                // Gallery items are numbered from 1 within each pick, not after
                                // the existing photos.
                                ItemImage itemImage = new ItemImage(b + 1, PathGallery, file.getName());
                                mPathitems.add(itemImage);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            countfoto++;
                        }

                    }
                }
                // Runs even when no data came back, adding another wrapper; the grid reads only
                // the first.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        {
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();

                        }

                    }


                });

            }

        }
    }

    /**
     * Copies a picked image into the app's evidence folder. It scales the image down when a side
     * exceeds 1936 px, compresses it to JPEG at quality 90, writes it as
     * AlatBukti<countfoto+1>_<timeMillis>.jpg, registers it with the media scanner and points
     * CaptureAlatBukti.fileaaps1 at it. Returns the absolute path, or "" if writing fails.
     */
    public String bipmap(Bitmap bitmap) {
        String filePath;
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        // Both caps are 1936, passed as height and then width; the two ratios let either scaling
        // branch keep the aspect ratio.
        Bitmap out = getScaledBitmap(bitmap, bmpWidth, bmpHeight, bmpWidth * 1.0d / bmpHeight, bmpHeight * 1.0d / bmpWidth, 1936, 1936);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The whole JPEG is built in memory and then written in a single call below.
        out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        // The same folder that a3ps1offline resolves stored names against, so the saved names can
        // be found again.
        File dir = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!dir.exists())
            dir.mkdirs();
        try {
            // With countfoto 2 and stamp T the file is AlatBukti3_T.jpg. An existing file of that
            // name is reused, and the stream overwrites it.
            File file = new File(dir, "/AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            file.createNewFile();
            FileOutputStream f = new FileOutputStream(file);
            try {
                f.write(stream.toByteArray());
                MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                // Closed in finally so the stream is released even when the write or the scan call
                // throws.
                f.close();
            }
            // Also exposes the path through the static field that camera results use.
            CaptureAlatBukti.fileaaps1 = new File(file.getPath());
            filePath = file.getAbsolutePath();
        } catch (IOException e2) {
            e2.printStackTrace();
            filePath = "";
        }
        return filePath;
    }

    /**
     * Returns the bitmap unchanged when both sides fit the caps. Otherwise it scales from the
     * longer side: by width for landscape, by height for portrait or square.
     */
    private static Bitmap getScaledBitmap(Bitmap preBitmap, int preWidth, int preHeight, double ratioWH, double ratioHW, int maxHeight, int maxWidth) {
        // For example, 1600x1200 fits under 1936 on both sides and is kept as is.
        if (preWidth > maxWidth || preHeight > maxHeight) {
            if (preWidth > preHeight) {
                return scaleDeminsFromWidth(preBitmap, maxWidth, preWidth, ratioHW);
            }
            return scaleDeminsFromHeight(preBitmap, maxHeight, preHeight, ratioWH);
        }
        return preBitmap;
    }

    /**
     * Portrait or square: the height becomes the lesser of the cap and 55% of the original, and
     * the width follows the ratio. A 3000x4000 image gives min(1936, 2200) = 1936 high and 1936 *
     * 0.75 = 1452 wide; a 2000x2000 square becomes 1100x1100.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap preBitmap, int maxHeight, int preHeight, double ratioWH) {
        int height = (int) Math.min(maxHeight, preHeight * 0.55d);
        return Bitmap.createScaledBitmap(preBitmap, (int) (height * ratioWH), height, true);
    }

    private static Bitmap scaleDeminsFromWidth(Bitmap preBitmap, int maxWidth, int preWidth, double ratioHW) {
        // The width is capped at the lesser of the cap and 75% of the original width, and the
        // height follows the aspect ratio. For 4000x3000: min(1936, 3000) = 1936 wide, 1936 * 0.75
        // = 1452 high.
        int width = (int) Math.min(maxWidth, preWidth * 0.75d);
        return Bitmap.createScaledBitmap(preBitmap, width, (int) (width * ratioHW), true);
    }

    /**
     * Rebuilds imageJsonOff from the names of collected photos whose files still exist, for the
     * local row.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();
        for (int a = 0; a < mPathitems.size(); a++) {
            File file = new File(mPathitems.get(a).getImagePath());
            if (file.exists()) {
                imageJsonOff.put(mPathitems.get(a).getImageName());
            }

        }
    }

    /**
     * Uploads each collected photo whose file exists to Firebase Storage and records its name in
     * imageJsonOff for the local row. Uploads run asynchronously and each ends with an "Uploaded"
     * or "Failed" snackbar; nothing here waits for them.
     */
    private void uploadImage() {
        imageJsonOff = new JSONArray();
        for (int a = 0; a < mPathitems.size(); a++) {
            File file = new File(mPathitems.get(a).getImagePath());
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                imageJsonOff.put(mPathitems.get(a).getImageName());
                // Path from the folder prefix, "E1/", the level path and
                // AlatBukti<index+1>_<timeMillis>.jpg, built with the same pattern and index as
                // setImage uses for the server.
                StorageReference ref = storageReference.child(MainActivity.AlatBukti + "E1/" + MainActivity.PathLevel + "/AlatBukti" + (a + 1) + "_" + timeMillis + ".jpg");
                ref.putFile(uri)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    public void run() {

                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();

                                    }
                                });
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    public void run() {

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
     * Fills imageJsonI with one storage path per entry in mPathitems; no file is read here.
     */
    private void setImage() {
        imageJsonI = new JSONArray();
        for (int a = 0; a < mPathitems.size(); a++) {
            // With two photos and stamp T, the array ends up with paths ending AlatBukti1_T.jpg
            // and AlatBukti2_T.jpg.
            imageJsonI.put(MainActivity.AlatBukti + "E1/" + MainActivity.PathLevel + "/AlatBukti" + (a + 1) + "_" + timeMillis + ".jpg");

        }
    }

    /**
     * Sends the form to the API. doInBackground only builds and enqueues an OkHttp call and
     * returns true at once. The reply is handled in the Callback on OkHttp's thread, and
     * onPostExecute does nothing.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {

        /**
         * Shows the non-cancelable progress dialog; each branch of the callback below dismisses
         * it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //STARTING PROGRESS BAR
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Timeouts come from string resources parsed as whole seconds; a non-numeric value
            // throws NumberFormatException on the background thread.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS);

            OkHttpClient client = builder.build();
            String DateNowServer = Utils.getCurrentTimeUsingDate();
            // Form fields: the nine answers, the note, region ids and names, TPS, user details,
            // coordinates and the submit time. Region and user values are read from MainActivity's
            // static fields at send time.
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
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
                    .addFormDataPart("InputWaktu", DateNowServer);

            // The evidence paths are built first; the files themselves are uploaded only after the
            // server accepts the record.
            setImage();
            multipartBuilder.addFormDataPart("AlatBukti", imageJsonI.toString());
            MultipartBody requestBody = multipartBuilder.build();

            // The API key goes in the "Auth" header; the endpoint is the configured base URL plus
            // "a3ps1".
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "a3ps1")
                    .post(requestBody)
                    .build();
            Call call = client.newCall(request);
            // enqueue returns immediately, so doInBackground finishes before any reply arrives.
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                    // Network failure: the dialog closes and, if the fragment is still attached,
                    // the server-connection message is shown.
                    pDialog.dismiss();
                    if (getActivity() != null){
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String jsonData = response.body().string();

                    try {
                        final JSONObject jObj = new JSONObject(jsonData);
                        err_no = jObj.getString("status").toString();
                        err_msg = jObj.getString("message").toString();
                        // Only status "200" counts as success. Any other status shows the server's
                        // message and leaves the button active.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            // The upload starts only after the server accepted the record; it also
                            // fills imageJsonOff for the row below.
                            uploadImage();
                            String DateNowServer = Utils.getCurrentTimeUsingDate();
                            // Replaces the local row with a copy flagged "0" with id 0, unlike the
                            // offline save's "1".
                            sqldb.delA3ps1();
                            sqldb.addA3ps1(new A3ps1(0, s1, s2, s3, s4, s5, s6, s7, s8, s9, Ket, imageJsonOff.toString(),
                                    MainActivity.user_id, DateNowServer, "", "", latitude, longitude, "0"));
                            // The fragment may have detached while the request ran. In that case
                            // no dialog is shown, but the row has already been written.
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
                        } else {
                            pDialog.dismiss();
                            if (getActivity() != null) {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                            }

                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON, or that lacks status or message, ends
                        // here with the conversion-error message.
                        e.printStackTrace();
                        pDialog.dismiss();
                        if (getActivity() != null) {
                            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });

            // onPostExecute ignores this value.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

    /**
     * Clears the items the host added before inflating this fragment's menu, then tints the list
     * icon red.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        MenuItem item = menu.findItem(R.id.action_list);
        item.getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Opens the history screen for the list action. Every item, including unknown ones, returns
     * true and is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_list) {
            Intent intent = new Intent(getActivity(), HistoryA3ps1Activity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return true;
        }
        return true;
    }
}
