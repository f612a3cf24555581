/*
 * Drives a data-entry form of fourteen yes/no checkboxes, a free-text note and a set of evidence
 * photos, and sends it either to a server or into the local SQLite store. On view creation it
 * copies any stored record into the widgets and rebuilds its photo list, then checks an access
 * window for this level and form "3". That check can replace the submit handler with one that only
 * shows a date message. Photos come from a camera screen or a multi-pick in Google Photos, collect
 * in mPathitems and are shown in a three-column asymmetric grid. Submit reads the boxes into
 * s1..s14 and Ket and validates them; with a connection, SendFile posts a multipart form and then
 * uploads each photo to Firebase Storage, and without one SubmitOffline stores the record locally.
 * The one timeMillis value links local file names, storage paths and the AlatBukti list sent to
 * the server.
 */
package com.evlarex.siwaslu2020.home;

import static android.app.Activity.RESULT_OK;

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
import android.text.Editable;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.evlarex.siwaslu2020.history.HistoryAaps3Activity;
import com.evlarex.siwaslu2020.model.Aaps3;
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
 * A fragment whose fields hold the form state shared by the click handlers, the activity results,
 * the offline save and the network callbacks; Submit or SubmitOffline must fill the s1..s14, Ket
 * and location fields before SendFile or the database insert reads them.
 */
public class Aaps3Activity extends Fragment {

    /**
     * Log tag used by the text watcher's diagnostic log calls.
     */
    public static final String TAG = "Aaps3Activity";
    View rootView;
    private ProgressDialog mProgressDialog;
    /**
     * One progress dialog reused by both submit paths, SendFile and the upload callbacks; each of
     * those paths ends by dismissing it.
     */
    SweetAlertDialog pDialog;
    /**
     * Firebase Storage handles; uploadImage builds every photo path as a child of the root
     * reference.
     */
    FirebaseStorage storage;
    StorageReference storageReference;
    private ConnectionDetector cd;
    /**
     * Filled from the server's JSON reply in SendFile's onResponse; err_no decides success and
     * err_msg is shown on rejection.
     */
    private String err_msg, err_no;
    /**
     * Start and end dates of the input window, taken from the first access row in onCreateView and
     * quoted in the blocking click handlers' messages.
     */
    String tglmulai, tglselesai;
    /**
     * today is the comparison date for the access check; timeMillis is fixed once per view
     * creation, so every photo file and storage path from one form shares the same suffix.
     */
    String today, timeMillis;
    /**
     * Count of Firebase uploads that succeeded, reset to zero at the start of each uploadImage
     * call and compared with the number of photos sent.
     */
    int jmlfotoupload;
    SQLiteHelper sqldb;
    GPSTracker gps;
    /**
     * latitude and longitude start as "0" and keep their last value when GPSTracker cannot give a
     * location; s1..s14 hold "1" or "0" for each checkbox, set just before validation.
     */
    String latitude = "0", longitude = "0", s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14;
    /**
     * Ket holds the note text read at submit time and sent as Keterangan.
     */
    String Ket, stateFullBodyPhoto = "", alatbukti = "";
    /**
     * Number of photos taken, picked or restored so far; it is passed to the camera screen and
     * bipmap numbers new files with countfoto + 1.
     */
    int countfoto = 0;
    CheckBox mcb_s1, mcb_s2, mcb_s3, mcb_s4, mcb_s5, mcb_s6, mcb_s7, mcb_s8, mcb_s9, mcb_s10,
            mcb_s11, mcb_s12, mcb_s13, mcb_s14;
    EditText metKet;
    TextView mtvOffline, mtvOffline1, mtvMessageAkses;
    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;

    //Check Foto
    private static final int REQUEST_CAMERA = 1;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int REQUEST_GALLERY = 2;
    private AsymmetricRecyclerView recyclerView;
    /**
     * Cleared with mItemList on each camera or gallery result; the grid and every save path read
     * mPathitems instead.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<ItemImage>();
    /**
     * Holds a single ItemImageAdd wrapping mPathitems; both grid builders read element 0, so this
     * list must be non-empty when they run.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Every photo of the current form, in order, kept across camera and gallery results;
     * validation, upload, setImage and ImageOff all walk this list.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();
    /**
     * currentOffset advances the position given to new camera items, mMaxDisplay_Size caps how
     * many thumbnails the adapter is told to show, and mTotal_Size is refreshed to
     * mPathitems.size() before each adapter build.
     */
    int currentOffset = 0, mMaxDisplay_Size = 10, mTotal_Size = 0;
    /**
     * imageJsonI lists the storage paths sent to the server; imageJsonOff lists the file names of
     * photos still on disk, which the local record stores.
     */
    JSONArray imageJsonI = new JSONArray(), imageJsonOff = new JSONArray();


    /**
     * Builds the form in a fixed order: inflate and bind every view, attach the default handlers,
     * copy any stored record into the widgets, then run the access check. The check must come
     * after the default submit listener, because its listeners replace that one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_aaps3, container, false);
        // Reset because aaps3offline counts the restored photos again from zero.
        countfoto = 0;
        // Needed for the host to call onCreateOptionsMenu and onOptionsItemSelected below.
        setHasOptionsMenu(true);

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        // Taken once here, so photos added later in this view all share this suffix in file and
        // storage names.
        timeMillis = Long.toString(System.currentTimeMillis());
        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());
        // Created once with the "Mohon Tunggu" title; each path sets its colour and cancelability
        // just before showing it.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        //CheckBox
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
        mcb_s11 = (CheckBox) rootView.findViewById(R.id.cb_s11);
        mcb_s12 = (CheckBox) rootView.findViewById(R.id.cb_s12);
        mcb_s13 = (CheckBox) rootView.findViewById(R.id.cb_s13);
        mcb_s14 = (CheckBox) rootView.findViewById(R.id.cb_s14);
        metKet = (EditText) rootView.findViewById(R.id.etKet);
        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mtvOffline = (TextView) rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = (TextView) rootView.findViewById(R.id.tvOffline1);
        mtvMessageAkses = (TextView) rootView.findViewById(R.id.tvMessageAkses);
        recyclerView = (AsymmetricRecyclerView) rootView.findViewById(R.id.recyclerView);

        // Default submit action; the access check below may replace it with a handler that only
        // shows a message.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });

        // Tapping the photo area opens the camera or gallery choice.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        // Runs after all views are bound because it writes into the checkboxes, the note and the
        // grid.
        aaps3offline();

        //Akses Validasi
        List<MenuAkses> akses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "3");
        if (akses.size() != 0) {
            tglmulai = akses.get(0).gettglmulai();
            tglselesai = akses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            // The date checks apply only when the row's validasi flag is exactly "1".
            if (akses.get(0).getvalidasi().equals("1")) {
                // When Utils.compareDates(today, tglmulai) returns false, the notice is shown and
                // Submit is swapped for a dialog quoting the start date.
                if (!Utils.compareDates(today, tglmulai)) {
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
                // Tested after the start check, so when both conditions hold, the end-date message
                // and handler overwrite the start-date ones.
                if (Utils.compareDates(today, tglselesai)) {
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
     * Shows a transparent, bottom-aligned dialog with three rows: camera, gallery, cancel. Each
     * row dismisses the dialog, and the first two start their picker first.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View dialogView = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogView);
        // Must be set before show() installs the window content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // The rows are looked up only after show(), once the dialog has installed dialogView.
        LinearLayout layoutTakePhoto = (LinearLayout) dialog.findViewById(R.id.llFoto),
                layoutMedia = (LinearLayout) dialog.findViewById(R.id.llMedia),
                layoutBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        layoutTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        layoutMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        layoutBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a multi-select image picker limited to the Google Photos app when GlobalVariable
     * reports it installed. Otherwise it shows a snackbar whose INSTALL action opens the app's
     * store page. The chosen images return to onActivityResult under REQUEST_GALLERY.
     */
    public void choosePhotoFromGallary() {
        if (getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity())) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Restricting the intent to this one package means only that app can answer the pick.
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // Allows several images in one pick; they then come back as ClipData, which
            // onActivityResult reads item by item.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                Log.d("googlephoto", "You don't have Google Photos installed! " +
                        "Download it from the play store today.");
                e.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Responds to click on the action
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            // The explicit 5000 ms replaces the LENGTH_LONG given to make().
            snackbar.setDuration(5000);
            snackbar.show();

            Log.d("googlephoto", "You don't have Google Photos installed! " +
                    "Download it from the play store today.");
        }
    }

    /**
     * Starts the capture screen with the current photo count and timeMillis as string extras, so
     * the new file can follow the same naming. The result arrives under REQUEST_CAMERA, where the
     * path is read from CaptureAlatBuktiAaps3.fileaaps3.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureAlatBuktiAaps3.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        intent.putExtra("timeMillis", timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows the given image file full-screen in a zoomable view with a close button. Exceptions
     * from loading the bitmap are caught and printed, and the dialog stays open.
     */
    private void getfoto(File fget) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View dialogView = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fade animation here, unlike the slide-up picker dialog.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView ivImagePreview = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        try {
            ivImagePreview.setImageBitmap(BitmapFactory.decodeFile(fget.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each stored record from getAaps3Off into the form. Boxes whose value is "1" are
     * checked, a non-empty note replaces the text, and the record's photo-name list is rebuilt
     * into mPathitems and the grid. Boxes are only ever checked here, so with several rows a box
     * ends checked if any row has "1". With no rows nothing changes and the grid is not built.
     */
    private void aaps3offline() {
        List<Aaps3> data = sqldb.getAaps3Off();
        for (int i = 0; i < data.size(); i++) {
            // The offline notices appear only when at least one stored row exists.
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);

            String p1 = data.get(i).getPertanyaan1();
            String p2 = data.get(i).getPertanyaan2();
            String p3 = data.get(i).getPertanyaan3();
            String p4 = data.get(i).getPertanyaan4();
            String p5 = data.get(i).getPertanyaan5();
            String p6 = data.get(i).getPertanyaan6();
            String p7 = data.get(i).getPertanyaan7();
            String p8 = data.get(i).getPertanyaan8();
            String p9 = data.get(i).getPertanyaan9();
            String p10 = data.get(i).getPertanyaan10();
            String p11 = data.get(i).getPertanyaan11();
            String p12 = data.get(i).getPertanyaan12();
            String p13 = data.get(i).getPertanyaan13();
            String p14 = data.get(i).getPertanyaan14();
            String k = data.get(i).getKeterangan();
            String ab = data.get(i).getAlatBukti();

            // Only the exact string "1" checks a box; any other value leaves it as it was.
            if (p1.equals("1")) {
                mcb_s1.setChecked(true);
            }
            if (p2.equals("1")) {
                mcb_s2.setChecked(true);
            }
            if (p3.equals("1")) {
                mcb_s3.setChecked(true);
            }
            if (p4.equals("1")) {
                mcb_s4.setChecked(true);
            }
            if (p5.equals("1")) {
                mcb_s5.setChecked(true);
            }
            if (p6.equals("1")) {
                mcb_s6.setChecked(true);
            }
            if (p7.equals("1")) {
                mcb_s7.setChecked(true);
            }
            if (p8.equals("1")) {
                mcb_s8.setChecked(true);
            }
            if (p9.equals("1")) {
                mcb_s9.setChecked(true);
            }
            if (p10.equals("1")) {
                mcb_s10.setChecked(true);
            }
            if (p11.equals("1")) {
                mcb_s11.setChecked(true);
            }
            if (p12.equals("1")) {
                mcb_s12.setChecked(true);
            }
            if (p13.equals("1")) {
                mcb_s13.setChecked(true);
            }
            if (p14.equals("1")) {
                mcb_s14.setChecked(true);
            }
            // An empty stored note leaves the current text in place.
            if (!k.equals("")) {
                metKet.setText(k);
            }

            // The stored AlatBukti string is parsed as a JSON array of file names such as
            // AlatBukti1_<timeMillis>.jpg. A value that is not a JSON array throws before the
            // lists are cleared, so they keep their contents, and the exception is ignored.
            try {
                JSONArray album = new JSONArray(ab);

                // Cleared per record so the grid shows only this record's photos.
                mItemList.clear();
                mPathitems.clear();
                for (int i1 = 0; i1 < album.length(); i1++) {
                    // Each name is resolved under the parent of the app's files directory, then
                    // the two folder names from MainActivity, the same directory bipmap writes to.
                    String apath = getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + album.getString(i1);
                    // The shared static file is overwritten for each photo and ends on the last
                    // one restored.
                    CaptureAlatBuktiAaps3.fileaaps3 = new File(apath);
                    ItemImage p = new ItemImage(1, CaptureAlatBuktiAaps3.fileaaps3.getPath(), CaptureAlatBuktiAaps3.fileaaps3.getName());
                    mPathitems.add(p);
                    // Counting restored photos makes new ones number after them; with two
                    // restored, the next gallery file is AlatBukti3_<timeMillis>.jpg.
                    countfoto++;
                }

            } catch (Exception e) {
            }

            // onCreateView runs on the main thread, so this Runnable executes at once, before the
            // next record is read.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    // Advances by the whole restored list; with three photos, currentOffset
                    // becomes 3 and the next camera item gets position 4.
                    currentOffset = currentOffset + mPathitems.size();
                    // The list itself and its size, given twice, form the single wrapper that the
                    // grid builder reads from index 0.
                    ItemImageAdd ix = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(ix);
                    InitializeValuesPic();
                }
            });
        }
    }

    /**
     * Converts each checkbox to "1" or "0", reads the note and validates the photo count. With a
     * connection it asks for confirmation, takes a location and runs SendFile. Without one it
     * shows a no-connection snackbar and passes to SubmitOffline, which repeats the reading and
     * validation itself.
     */
    private void Submit() {
        // Every box maps the same way: checked gives "1", unchecked gives "0".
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
        if (mcb_s11.isChecked()) {
            s11 = "1";
        } else {
            s11 = "0";
        }
        if (mcb_s12.isChecked()) {
            s12 = "1";
        } else {
            s12 = "0";
        }
        if (mcb_s13.isChecked()) {
            s13 = "1";
        } else {
            s13 = "0";
        }
        if (mcb_s14.isChecked()) {
            s14 = "1";
        } else {
            s14 = "0";
        }
        Ket = metKet.getText().toString();
        // A failed validation returns after the fields are updated, and nothing is sent or stored.
        if (!InputValidation()) {
            return;
        }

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
                            // Confirming closes the question, shows the progress dialog and
                            // records the position before the upload starts.
                            sDialog.dismiss();
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            // A new tracker is made on each confirm; if it cannot give a location,
                            // the earlier values (initially "0") are sent.
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double lat = gps.getLatitude();
                                double lon = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);
                            }

                            // SendFile's onPreExecute shows the same progress dialog again before
                            // the request is built.
                            new SendFile().execute();
                        }
                    })
                    .show();
        } else {
            pDialog.dismiss();
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
            // The offline path starts only after the no-connection snackbar is shown, and asks its
            // own confirmation.
            SubmitOffline();
        }
    }

    /**
     * Saves the form on the phone. It reads the boxes and note again so it can run without Submit,
     * validates, and asks for confirmation. It then inserts one Aaps3 row with status "1" only
     * when the table is empty. If any row already exists it reports the data as already entered.
     * Either way the submit button is greyed out and disabled.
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
        if (mcb_s10.isChecked()) {
            s10 = "1";
        } else {
            s10 = "0";
        }
        if (mcb_s11.isChecked()) {
            s11 = "1";
        } else {
            s11 = "0";
        }
        if (mcb_s12.isChecked()) {
            s12 = "1";
        } else {
            s12 = "0";
        }
        if (mcb_s13.isChecked()) {
            s13 = "1";
        } else {
            s13 = "0";
        }
        if (mcb_s14.isChecked()) {
            s14 = "1";
        } else {
            s14 = "0";
        }
        Ket = metKet.getText().toString();
        if (!InputValidation()) {
            return;
        }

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
                            double lat = gps.getLatitude();
                            double lon = gps.getLongitude();
                            latitude = Double.toString(lat);
                            longitude = Double.toString(lon);
                        }

                        //Databases************************************************************************
                        String timeStamp = Utils.getCurrentTimeUsingDate();
                        // Any existing row, whether written here or after an online submit, blocks
                        // a second local save.
                        List<Aaps3> aaps3 = sqldb.getAaps3All();
                        if (aaps3.size() != 0) {
                            pDialog.dismiss();
                            // The confirm handler already runs on the main thread, so this
                            // Runnable runs immediately.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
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
                            // ImageOff must run first so imageJsonOff holds the names of the photo
                            // files still on disk when the row is built.
                            ImageOff();
                            // Clearing before the insert leaves this record as the only row in the
                            // table.
                            sqldb.delAaps3();
                            // Arguments in order: id 0, the fourteen answers, note, JSON list of
                            // photo file names, user id, save time, two empty strings, latitude,
                            // longitude and the status "1"; SendFile writes "0" in the last place
                            // after a server success.
                            sqldb.addAaps3(new Aaps3(0,
                                    s1,
                                    s2,
                                    s3,
                                    s4,
                                    s5,
                                    s6,
                                    s7,
                                    s8,
                                    s9,
                                    s10,
                                    s11,
                                    s12,
                                    s13,
                                    s14,
                                    Ket,
                                    imageJsonOff.toString(),
                                    MainActivity.user_id,
                                    timeStamp,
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
                                    mtvOffline.setVisibility(View.VISIBLE);
                                    mtvOffline1.setVisibility(View.VISIBLE);
                                    // Greying and disabling the button stops a second submission
                                    // from this view.
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });
                        }
                    }
                })
                .show();
    }

    /**
     * Shows an error-style alert with the given title and message and a single OK button.
     */
    public void dialog(String title, String message) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("OK")
                .show();
    }

    /**
     * The only rule is a maximum of four photos: four passes, five fails with an error dialog. An
     * empty photo list and unchecked boxes are both accepted.
     */
    private boolean InputValidation() {
        boolean valid = true;
        if (mPathitems.size() > 4) {
            dialog("Pesan Kesalahan", "Foto Alat Bukti maksimal 4 foto");
            valid = false;
        }
        return valid;
    }

    /**
     * Resizes a picked bitmap, encodes it as a JPEG at quality 90 and writes it to the evidence
     * directory as AlatBukti<countfoto+1>_<timeMillis>.jpg. It then registers the file with the
     * media scanner, points the static fileaaps3 at it and returns its absolute path. On an
     * IOException it returns "", which the gallery handler treats as a failure.
     */
    public String bipmap(Bitmap mBitmap) {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        Bitmap bmOut = null;

        // ax and ay are the two aspect ratios, and only images with a side above 1936 px are
        // scaled. A 4000x3000 image gives width min(1936, 4000*0.75=3000)=1936 and height
        // 1936*0.75=1452. A 3000x4000 image gives height min(1936, 2200)=1936 and width 1452. A
        // 3000x3000 image takes the height branch and becomes 1650x1650.
        bmOut = getScaledBitmap(mBitmap, width, height, 1.0 * width / height, 1.0 * height / width, 1936, 1936);
        // The image is compressed into memory first and written to the file in one call.
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bmOut.compress(Bitmap.CompressFormat.JPEG, 90, bs);


        File dir = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        // The directory is created on first use, including any missing parents.
        if (!dir.exists())
            dir.mkdirs();
        try {
            // With countfoto at 2 the file is AlatBukti3_<timeMillis>.jpg. An existing file of
            // that name is kept by createNewFile and then overwritten by the stream.
            File file = new File(dir, "/AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            try {
                fo.write(bs.toByteArray());
                // Registers the new JPEG with the media scanner so other apps can index it.
                MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                // The stream is closed even if the write throws; the IOException then reaches the
                // outer catch.
                fo.close();
            }
            CaptureAlatBuktiAaps3.fileaaps3 = new File(file.getPath());
            return file.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the bitmap unchanged when both sides are within the limits; for example, 1920x1080
     * is not scaled. ax greater than ay means wider than tall.
     */
    private static Bitmap getScaledBitmap(Bitmap bm, int width, int height, double ax, double ay, int max_height, int max_width) {
        if (width > max_width || height > max_height) {
            if (ax > ay) {
                // This branch sizes from the original width, the other from the height.
                return scaleDeminsFromWidth(bm, max_width, width, ay);
            } else {
                return scaleDeminsFromHeight(bm, max_height, height, ax);
            }
        } else {
            return bm;
        }
    }

    /**
     * Caps the new height at 55% of the original height or max_height, whichever is smaller, and
     * takes the width from ax. For 1200x2000, ax is 0.6, the height becomes min(1936, 1100) = 1100
     * and the width becomes 660.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bm, int max_height, int height, double ax) {
        int new_height = Math.min(max_height, (int) (height * 0.55));
        int new_width = (int) (new_height * ax);
        return Bitmap.createScaledBitmap(bm, new_width, new_height, true);
    }

    /**
     * The new width is capped at 75% of the original width or max_width, whichever is smaller.
     * The height then follows from ay (height/width).
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bm, int max_width, int width, double ay) {
        // For 2000x1000, ay is 0.5, the width becomes min(1936, 1500) = 1500 and the height 750;
        // the int casts truncate any fraction.
        int new_width = Math.min(max_width, (int) (width * 0.75));
        int new_height = (int) (new_width * ay);
        return Bitmap.createScaledBitmap(bm, new_width, new_height, true);
    }

    /**
     * Rebuilds the grid from the first wrapper in mItemList. A new AdapterImage wrapped in the
     * asymmetric adapter replaces the old one on every call, with the total refreshed from
     * mPathitems first. mItemList must already hold a wrapper, or get(0) throws.
     */
    public void InitializeValues() {

        mTotal_Size = mPathitems.size();
        // The adapter is given a display cap of 10 and the real total, so it can tell how many
        // photos lie past the shown ones.
        AdapterImage myAdapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        AsymmetricRecyclerViewAdapter mAdapter = new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, myAdapter);
        recyclerView.setAdapter(mAdapter);

        recyclerView.invalidate();
        // The grid lays items out in three columns.
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // The spacing decoration is added only once.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));

        myAdapter.notifyDataSetChanged();
    }

    /**
     * Does the same rebuild as InitializeValues; it is called from the restore path in
     * aaps3offline.
     */
    public void InitializeValuesPic() {

        mTotal_Size = mPathitems.size();
        AdapterImage myAdapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        AsymmetricRecyclerViewAdapter mAdapter = new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, myAdapter);
        recyclerView.setAdapter(mAdapter);

        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));

        myAdapter.notifyDataSetChanged();
    }

    /**
     * Adds photos to the form after the camera or gallery returns. Results other than RESULT_OK
     * are ignored. In both cases mPathitems keeps its earlier photos and gains the new ones, and
     * mItemList is reset to one wrapper before the grid is rebuilt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera path reads the captured file from the static CaptureAlatBuktiAaps3.fileaaps3
        // instead of the result intent.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // Clearing mItemList while keeping mPathitems makes the new photo an append to the
                // existing list.
                mItemList.clear();
                Pathitems.clear();
                ItemImage p = new ItemImage(1, CaptureAlatBuktiAaps3.fileaaps3.getPath(), CaptureAlatBuktiAaps3.fileaaps3.getName());
                p.setColumnSpan(1);
                p.setRowSpan(1);
                // Position is one past currentOffset; with one restored photo (currentOffset 1)
                // the new item gets 2, and currentOffset then grows by the full list size to 3.
                p.setPosition(currentOffset + 1);
                mPathitems.add(p);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentOffset = currentOffset + mPathitems.size();
                        ItemImageAdd ix = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(ix);
                        InitializeValues();
                    }
                });
                // Advances the count so the next capture or pick is numbered after this photo.
                countfoto++;
            }
        }
        // The gallery path copies each picked image through bipmap, so the form only refers to
        // files in its own directory.
        if (requestCode == REQUEST_GALLERY) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                    // After the wrap above, a single-image or multi-image pick both arrive as
                    // ClipData.
                    ClipData clipData = data.getClipData();
                    Uri fileUri = data.getData();
                    if (clipData != null) {
                        mItemList.clear();
                        Pathitems.clear();
                        // Each pick is decoded at full size, resized and saved. For two picks with
                        // countfoto at 0, the files are AlatBukti1 and AlatBukti2 and the items
                        // get ids 1 and 2. A failed item is skipped, but countfoto still grows,
                        // leaving a gap in the numbering.
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                String path = bipmap(bitmap);
                                // An empty path is turned into an IOException so the shared catch
                                // skips that item.
                                if (path.isEmpty()) throw new IOException();
                                File file = new File(path);
                                ItemImage p = new ItemImage(i + 1, path, file.getName());
                                mPathitems.add(p);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            countfoto++;
                        }
                    }
                }
                // The grid is rebuilt after any OK gallery result, from whatever mPathitems now
                // holds.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ItemImageAdd ix = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(ix);
                        InitializeValues();
                    }
                });
            }
        }
    }

    /**
     * Puts into imageJsonOff the file names of photos whose files still exist, in list order; with
     * three photos and one file deleted, it holds two names.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();
        for (int inc = 0; inc < mPathitems.size(); inc++) {
            String img = mPathitems.get(inc).getImagePath();
            File imgfile = new File(img);
            if (imgfile.exists()) {
                imageJsonOff.put(mPathitems.get(inc).getImageName());
            }
        }
    }

    /**
     * Starts one Firebase upload per photo file that still exists, storing it as
     * AlatBukti<index+1>_<timeMillis>.jpg under the A3 folder for the user's level. The stored
     * name is the same as the one setImage sent to the server. Each file name is also added to
     * imageJsonOff synchronously, before any upload finishes. The uploads run in parallel, and
     * only their callbacks change jmlfotoupload and the dialogs.
     */
    private void uploadImage() {
        int inc;
        jmlfotoupload = 0;
        imageJsonOff = new JSONArray();
        for (inc = 0; inc < mPathitems.size(); inc++) {
            String img = mPathitems.get(inc).getImagePath();
            File imgfile = new File(img);
            if (imgfile.exists()) {
                Uri path = Uri.fromFile(imgfile);
                imageJsonOff.put(mPathitems.get(inc).getImageName());
                // The storage name uses the list index, not the local file name, so a restored or
                // gallery photo is renamed in storage.
                StorageReference uploader = storageReference.child(MainActivity.AlatBukti + "A3/" + MainActivity.PathLevel + "/AlatBukti" + (inc + 1) + "_" + timeMillis + ".jpg");
                uploader.putFile(path).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        jmlfotoupload++;
                        // The success dialog appears only once the number of successful uploads
                        // equals the number of photos sent. Each upload reports
                        // independently, so the last one to finish triggers it.
                        if (imageJsonOff.length() == jmlfotoupload) {
                            // The progress dialog stays up until the last upload succeeds; a
                            // failure dismisses it in the failure listener instead.
                            pDialog.dismiss();
                            (getActivity()).runOnUiThread(new Runnable() {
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
                        // Each successful upload also shows its own "Uploaded" snackbar, so
                        // several photos give several snackbars.
                        final Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // A failed upload does not count toward jmlfotoupload, so the success
                        // dialog is not shown for that submission.
                        final Handler handler = new Handler();
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                pDialog.dismiss();
                                Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        int currentProgress = (int) progress;
                    }
                });
            }
        }
    }

    /**
     * Builds imageJsonI with one storage path per item in mPathitems, whether or not its file
     * exists. Two photos give two paths ending AlatBukti1_<timeMillis>.jpg and
     * AlatBukti2_<timeMillis>.jpg, the names uploadImage uses for the same indexes.
     */
    private void setImage() {
        imageJsonI = new JSONArray();
        for (int inc = 0; inc < mPathitems.size(); inc++) {
            imageJsonI.put(MainActivity.AlatBukti + "A3/" + MainActivity.PathLevel + "/AlatBukti" + (inc + 1) + "_" + timeMillis + ".jpg");
        }
    }

    /**
     * Reformats an EditText as the user types, grouping digits with '.' and keeping the cursor the
     * same distance from the end. beforeTextChanged records where the edit is and whether a '.' is
     * being removed. afterTextChanged uses those fields to rewrite the text while detached from
     * the field.
     */
    private class CurrencyTextWatcher implements TextWatcher {

        /**
         * deletingDecimalPoint and index are set in beforeTextChanged and read in the following
         * afterTextChanged call.
         */
        private boolean deletingDecimalPoint;
        private final EditText currency;
        private int index;
        /**
         * Last text written by the watcher; afterTextChanged ignores an editable equal to it.
         */
        private String current = "";
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;

        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;
            if (after > 0) {
                // index is the number of characters right of the edit. Typing at the end of
                // "1.234" (length 5, start 5) gives 0; deleting the '.' at start 1 gives 5 - 1 - 1
                // = 3.
                index = s.length() - start;
            } else {
                index = s.length() - start - 1;
            }
            // Records whether the removed character was a '.', which is this watcher's grouping
            // separator.
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // Deleting the only character resets the field to "0".
            if (start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public synchronized void afterTextChanged(Editable editable) {
            if (!editable.toString().equals(current)) {
                // Detached while the text is rewritten so its own setText calls do not trigger it
                // again; it is attached again at the end.
                currency.removeTextChangedListener(this);

                if (deletingDecimalPoint) {
                    // Removing only a grouping '.' would be undone by reformatting, so the digit
                    // before it is removed too. For "1.234" with the '.' deleted, index 3 removes
                    // the "1" and leaves "234".
                    editable.delete(editable.length() - index - 1, editable.length() - index);
                }

                // Strips '$', ',' and '.' so only digits remain; "12.345" with a 6 typed at the
                // end becomes "123456", which is formatted as "123.456".
                String cleanString = editable.toString().replaceAll("[$,.]", "");
                double parsed = 0;
                if (cleanString != null && cleanString.length() > 0) {
                    parsed = Double.parseDouble(cleanString);
                }

                String formatted = "";
                // When the only character was deleted, the field becomes "0" with the cursor at
                // the end; current is not updated in this branch.
                if (isChangeZero) {
                    currency.setText("0");
                    int sel = currency.getText().length();
                    currency.setSelection(sel);
                    isChangeZero = false;
                } else {
                    if (!cleanString.equals("")) {
                        formatted = formatDecimalSeparator(cleanString);
                    } else {
                        formatted = cleanString;
                    }
                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);
                    current = formatted;
                    currency.setText(formatted);
                    // Keeps the cursor index characters from the end; if index exceeds the new
                    // length, the cursor goes to the end instead.
                    if (index > formatted.length()) {
                        currency.setSelection(formatted.length());
                    } else {
                        currency.setSelection(formatted.length() - index);
                    }
                }

                currency.addTextChangedListener(this);
            }
        }

        /**
         * Formats a digit string with '.' between groups of three and ',' before up to two
         * decimals; "1234567" gives "1.234.567".
         */
        public String formatDecimalSeparator(String input) {
            DecimalFormat formatter = new DecimalFormat("###,###.##");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            formatter.setDecimalFormatSymbols(symbols);
            return formatter.format(Double.parseDouble(input));
        }
    }

    /**
     * *********************** START DYNAMIC MENU ****************************************
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means this fragment's inflated menu replaces any items already present.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        MenuItem item = menu.findItem(R.id.action_list);
        // The list icon is tinted red with SRC_ATOP.
        item.getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_list) {
            // The list action opens the history screen with a slide transition.
            startActivity(new Intent(getActivity(), HistoryAaps3Activity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        // Returns true for every item, so all selections are reported as handled here.
        return true;
    }

    /*****************************END DYNAMIC MENU ****************************************/

    /*****************************START SendFile ****************************************/
    private class SendFile extends AsyncTask<Void, Void, Boolean> {

        /**
         * Shows the shared progress dialog before the request is built; the dialog is dismissed in
         * the HTTP or upload callbacks, not in onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // Timeouts come from string resources parsed as whole seconds; a value that is not an
            // integer throws NumberFormatException.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            //----------------------------------------------------

            //----------------------TimeStamp---------------------------
            final String timeStamp = Utils.getCurrentTimeUsingDate();
            //------------------------------------------------------

            MultipartBody.Builder formBuilder = new MultipartBody.Builder()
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
                    .addFormDataPart("Pertanyaan11", s11)
                    .addFormDataPart("Pertanyaan12", s12)
                    .addFormDataPart("Pertanyaan13", s13)
                    .addFormDataPart("Pertanyaan14", s14)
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
                    .addFormDataPart("InputWaktu", timeStamp);

            // setImage runs just before the AlatBukti part is added, so the list matches
            // mPathitems at send time.
            setImage();

            formBuilder.addFormDataPart("AlatBukti", imageJsonI.toString());
            MultipartBody formBody = formBuilder.build();

            // The request carries an Auth header and posts the form to the base URL from
            // MainActivity with "aaps3" appended.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps3")
                    .post(formBody)
                    .build();

            // enqueue returns at once and the callbacks run on an OkHttp thread. doInBackground
            // therefore finishes before the server answers, and the UI work inside the callbacks
            // goes through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {


                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure dismisses the progress dialog and, if the fragment is
                    // still attached, shows the server-connection message.
                    pDialog.dismiss();
                    if (getActivity() != null)
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body is read once as a string and parsed as JSON below.
                    String hasil = response.body().string();

                    JSONObject json;
                    try {
                        json = new JSONObject(hasil);
                        // The reply must have "status" and "message"; a missing key or a non-JSON
                        // body ends in the catch below with the conversion-error snackbar.
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        // Only the exact status "200" counts as success; any other value shows the
                        // server's message.
                        if (err_no.equals("200")) {
                            // With no photos the success dialog is shown at once; otherwise it
                            // waits for the last upload to finish.
                            if (mPathitems.size() == 0) {
                                pDialog.dismiss();
                                (getActivity()).runOnUiThread(new Runnable() {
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
                            // Called even with no photos; the loop then does nothing, imageJsonOff
                            // stays empty and the local row stores "[]".
                            uploadImage();
                            String timeStamp = Utils.getCurrentTimeUsingDate();
                            // Replaces the local table with this submission, status "0" in the
                            // last field. That existing row makes a later SubmitOffline report the
                            // data as already entered.
                            sqldb.delAaps3();
                            sqldb.addAaps3(new Aaps3(0,
                                    s1,
                                    s2,
                                    s3,
                                    s4,
                                    s5,
                                    s6,
                                    s7,
                                    s8,
                                    s9,
                                    s10,
                                    s11,
                                    s12,
                                    s13,
                                    s14,
                                    Ket,
                                    imageJsonOff.toString(),
                                    MainActivity.user_id,
                                    timeStamp,
                                    "",
                                    "",
                                    latitude,
                                    longitude,
                                    "0"));
                        } else {
                            // A rejected submission leaves the local store unchanged and shows
                            // err_msg if the fragment is attached.
                            pDialog.dismiss();
                            if (getActivity() != null)
                                Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        if (getActivity() != null)
                            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                    }
                }

            });
            // Always true, because the real outcome is handled in the enqueued callback.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

        }
    }
    /*****************************END SendFile ****************************************/
}
