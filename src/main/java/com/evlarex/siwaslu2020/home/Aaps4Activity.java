/*
 * Collects an eight-item checkbox form, a free-text note and evidence photos, then either posts
 * them to a web API or saves them to local SQLite. Submit turns the checkboxes into "1"/"0"
 * strings and checks the photo count. With a connection it sends a multipart form in the
 * background, uploads each photo to Firebase Storage and rewrites the local row; without one,
 * SubmitOffline saves the row instead. Photos come back through onActivityResult, from a capture
 * activity or from Google Photos picks rescaled by bipmap, and all of them collect in mPathitems.
 * When the view is created, any stored row is loaded back into the form, and a date window may
 * replace the submit action.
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
import com.evlarex.siwaslu2020.history.HistoryAaps4Activity;
import com.evlarex.siwaslu2020.model.Aaps4;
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
 * Fields are shared by UI callbacks, the background send and the upload listeners. mPathitems is
 * the one list of chosen photos, and validation, remote naming, uploading and local saving all
 * read it.
 */
public class Aaps4Activity extends Fragment {
    public static final String TAG = Aaps4Activity.class.getSimpleName();
    View rootView;
    private ConnectionDetector cd;
    /**
     * Read when restoring stored rows and menu access, and written by both the online and offline
     * save paths.
     */
    SQLiteHelper sqldb;

    //json
    private String err_no, err_msg;
    //Firebase
    FirebaseStorage storage;
    /**
     * Root of the default Firebase Storage bucket; uploadImage builds each photo's child path from
     * it.
     */
    StorageReference storageReference;
    /**
     * Set once per onCreateView. Every local photo file from bipmap, the value passed to the
     * capture activity and every remote path in setImage and uploadImage share this suffix, and
     * the photo number in front of it keeps names apart.
     */
    String timeMillis;
    //progress
    SweetAlertDialog pDialog;
    /**
     * Date strings: today comes from Utils, and the start and end come from the menu-access row;
     * onCreateView compares them to decide whether submitting is blocked.
     */
    String today, tglmulai, tglselesai;
    //checkbox
    CheckBox mcb_s1,mcb_s2,mcb_s3,mcb_s4,mcb_s5,mcb_s6,mcb_s7,mcb_s8;
    //Photo
    int jmlfotoupload;
    LinearLayout mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    LinearLayout mllTakeFullBodyPhoto;
    ImageView mivFotoFullBody;
    /**
     * A snapshot of the form taken when submit is pressed: "1" for a ticked box, "0" otherwise,
     * plus the note text. SendFile reads these on its background thread and the offline save
     * stores them.
     */
    String s1, s2, s3,s4, s5,s6,s7,s8,Ket;
    //edittext
    EditText metKet;
    /**
     * Start at "0" and change only when GPSTracker reports a usable fix. A submit without a fix
     * therefore sends "0", or the coordinates from an earlier submit in the same fragment.
     */
    String latitude = "0", longitude = "0";
    GPSTracker gps;
    //Offline
    TextView mtvMessageAll;

    private ProgressDialog mProgressDialog;
    /**
     * Number of photos added during this view. It starts with the restored photos, grows by one
     * per camera result and per gallery item (even a failed one), and gives the next local file
     * number as countfoto + 1.
     */
    int countfoto = 0;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds one ItemImageAdd wrapping mPathitems. The grid builders read only index 0, so every
     * caller clears the list before adding a fresh wrapper.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Position base for camera photos: a new item gets currentOffset + 1, and the offset then
     * moves to the list size.
     */
    int currentOffset = 0;
    /**
     * Passed to AdapterImage together with mTotal_Size, which is refreshed to the current photo
     * count on every grid rebuild.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;

    private AsymmetricRecyclerView recyclerView;
    /**
     * imageJsonI holds the remote storage paths sent as the AlatBukti form field. imageJsonOff
     * holds the local file names of photos that exist on disk and is stored in the SQLite row.
     */
    JSONArray imageJsonI = new JSONArray();
    JSONArray imageJsonOff = new JSONArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_aaps4, container, false);
        // Reset on every view creation, so numbering restarts before aaps4offline counts any
        // restored photos.
        countfoto = 0;
        // Needed so that onCreateOptionsMenu is called and the history action appears.
        setHasOptionsMenu(true);
        //Firebase
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        timeMillis = Long.toString(System.currentTimeMillis());

        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());

        // One progress dialog is reused by the online submit, SendFile and the upload callbacks;
        // each path that finishes or fails dismisses it.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");
        // checkbox
        mcb_s1 = rootView.findViewById(R.id.cb_s1);
        mcb_s2 = rootView.findViewById(R.id.cb_s2);
        mcb_s3 = rootView.findViewById(R.id.cb_s3);
        mcb_s4 = rootView.findViewById(R.id.cb_s4);
        mcb_s5 = rootView.findViewById(R.id.cb_s5);
        mcb_s6 = rootView.findViewById(R.id.cb_s6);
        mcb_s7 = rootView.findViewById(R.id.cb_s7);
        mcb_s8 = rootView.findViewById(R.id.cb_s8);


        // add foto
        recyclerView = (AsymmetricRecyclerView) rootView.findViewById(R.id.recyclerView);
        //edittext
        metKet =  rootView.findViewById(R.id.etKet);
        //Object
        mivFotoFullBody =  rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto =  rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto =  rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit =  rootView.findViewById(R.id.llbtnSubmit);
        //offline
        mtvMessageAll = rootView.findViewById(R.id.tvMessageAll);
        // Default submit action; the date checks below may replace this listener with one that
        // only shows an error.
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

        // Runs after all views are looked up, because it ticks checkboxes and fills the note and
        // photo grid. It also runs before the date checks, so stored values are shown even when
        // submitting is then blocked.
        aaps4offline();

        // Looks up the access record for the user's level and form "4". With no record, none of
        // the date checks run and submitting stays enabled.
        List<MenuAkses> ma = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "4");
        if (ma.size() != 0) {
            tglmulai = ma.get(0).gettglmulai();
            tglselesai = ma.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            // The window is enforced only when validasi is "1". Both checks run in turn. If both
            // match, the end-date message and listener, set second, replace the start-date ones. A
            // replaced listener never calls Submit, so neither the online nor the offline save can
            // happen.
            if (ma.get(0).getvalidasi().equals("1")) {
                // A false compareDates result for today against the start date shows the
                // start-date message and swaps in the blocking listener.
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal "+tglmulai);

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

                // A true compareDates result for today against the end date shows the end-date
                // message and swaps in the blocking listener.
                if (Utils.compareDates(today, tglselesai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai);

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
     * Offers camera, gallery or cancel in a bottom-aligned dialog; each choice dismisses the
     * dialog after starting its request.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        // Requested before show(), because window features must be set before the dialog builds
        // its content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        // Looked up only after show(), because the dialog installs the view passed to setView
        // while it is being shown; before that these lookups would find nothing.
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
     * Works only when the helper reports Google Photos installed. The pick intent is pinned to
     * that package and allows multiple selection, and the result comes back to onActivityResult
     * with REQUEST_GALLERY.
     */
    public void choosePhotoFromGallary() {
        if (getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity())) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");

            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                // If no activity can handle the chooser, the exception is caught and logged, and
                // nothing else happens.
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (
                    ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {
            // Without Google Photos, a snackbar offers an INSTALL action that opens the store page
            // for the package through a market: URI.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                    "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            // Replaces LENGTH_LONG with an explicit 5000 milliseconds.
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * Passes the current count and timeMillis as strings to the capture screen. The result returns
     * with REQUEST_CAMERA, and onActivityResult then reads the photo from the static
     * CaptureAlatBuktiAaps4.fileaaps4.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureAlatBuktiAaps4.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        intent.putExtra("timeMillis", timeMillis);

        startActivityForResult(intent, REQUEST_CAMERA);
        // Called right after starting the activity, so the slide animation applies to this
        // transition.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows a zoomable full-screen preview of one photo file. decodeFile returns null for an
     * unreadable file, so the view is just left empty; the catch only prints other exceptions.
     */
    private void getfoto(File item) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView ivImage = dialog.findViewById(R.id.ivImage);
        ImageView mivClose = dialog.findViewById(R.id.ivClose);

        mivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        try {
            ivImage.setImageBitmap(BitmapFactory.decodeFile(item.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores saved form data from getAaps4Off. For each row it shows the offline message, ticks
     * every box whose stored value is "1" (boxes are never unticked), copies a non-empty note, and
     * turns the stored AlatBukti JSON array of names into photo entries. For example, a row
     * holding ["AlatBukti1_T.jpg","AlatBukti2_T.jpg"] yields two grid items and leaves countfoto
     * at 2.
     */
    private void aaps4offline() {
        //data offline
        List<Aaps4> aaps4List = sqldb.getAaps4Off();

        // With no stored rows the loop never runs, so the form stays empty and the message stays
        // hidden.
        for (int i = 0; i < aaps4List.size(); i++) {
            mtvMessageAll.setVisibility(View.VISIBLE);
            mtvMessageAll.setText(R.string.offline);

            String s1 = aaps4List.get(i).getPertanyaan1();
            String s2 = aaps4List.get(i).getPertanyaan2();
            String s3 = aaps4List.get(i).getPertanyaan3();
            String s4 = aaps4List.get(i).getPertanyaan4();
            String s5 = aaps4List.get(i).getPertanyaan5();
            String s6 = aaps4List.get(i).getPertanyaan6();
            String s7 = aaps4List.get(i).getPertanyaan7();
            String s8 = aaps4List.get(i).getPertanyaan8();
            String ket = aaps4List.get(i).getKeterangan();
            String alatbukti = aaps4List.get(i).getAlatBukti();

            if (s1.equals("1")) {
                mcb_s1.setChecked(true);
            }

            if (s2.equals("1")) {
                mcb_s2.setChecked(true);
            }

            if (s3.equals("1")) {
                mcb_s3.setChecked(true);
            }

            if (s4.equals("1")) {
                mcb_s4.setChecked(true);
            }

            if (s5.equals("1")) {
                mcb_s5.setChecked(true);
            }

            if (s6.equals("1")) {
                mcb_s6.setChecked(true);
            }

            if (s7.equals("1")) {
                mcb_s7.setChecked(true);
            }

            if (s8.equals("1")) {
                mcb_s8.setChecked(true);
            }

            // An empty stored note leaves the field as it is.
            if (!ket.equals("")) {
                metKet.setText(ket);
            }

            // A parse failure is swallowed. mPathitems then holds whatever was added before the
            // failure, and the grid is still rebuilt below.
            try {
                JSONArray imgJson = new JSONArray(alatbukti);
                // Cleared for each row, so only the current row's photos end up in the grid.
                mItemList.clear();
                mPathitems.clear();
                for (int j = 0; j < imgJson.length(); j++) {
                    // Rebuilds the same directory that bipmap writes into and appends the stored
                    // name. As a side effect, the static CaptureAlatBuktiAaps4.fileaaps4 ends up
                    // pointing at the last restored file.
                    CaptureAlatBuktiAaps4.fileaaps4 = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + imgJson.getString(j));
                    ItemImage itemImage = new ItemImage(1, CaptureAlatBuktiAaps4.fileaaps4.getPath(),CaptureAlatBuktiAaps4.fileaaps4.getName());
                    mPathitems.add(itemImage);
                    // Counts restored photos, so a newly added photo's file number continues after
                    // them.
                    countfoto++;
                }
            } catch (Exception e) {

            }

            // onCreateView already runs on the UI thread, so runOnUiThread executes this at once.
            // The wrapper is therefore in mItemList before InitializeValuesPic reads index 0.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();
                    currentOffset += mPathitems.size();
                    ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(itemImageAdd);
                    InitializeValuesPic();
                }
            });
        }
    }
    /**
     * Reached only from Submit when there is no connection. It maps the checkboxes again,
     * validates, asks for confirmation and then stores a single local row.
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

        Ket = metKet.getText().toString();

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
                        public void onClick(final SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));

                            // A new tracker is made on each confirmation; coordinates change only
                            // if it can get a location.
                            gps = new GPSTracker(getActivity());
                            // Check if GPS enabled
                            if (gps.canGetLocation()) {
                                double lat = gps.getLatitude();
                                double lng = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lng);
                            }

                            // Time of confirmation, stored with the row.
                            final String InputWaktu = Utils.getCurrentTimeUsingDate();
                            // Any existing row blocks a second local save. The error dialog is
                            // shown and the button is greyed and disabled, as after a successful
                            // save.
                            List<Aaps4> s = sqldb.getAaps4All();
                            if (s.size() != 0) {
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
                            } else {
                                // Must run before addAaps4, because the row stores imageJsonOff,
                                // the names of photos still on disk.
                                ImageOff();

                                sqldb.delAaps4();//delete all data Aaps4

                                //input data1
                               sqldb.addAaps4(new Aaps4(0, s1, s2, s3,s4,s5,s6,s7,s8, Ket, imageJsonOff.toString(), MainActivity.user_id, InputWaktu, "", "", latitude, longitude,"1"));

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
                    }).show();
        }
    }
    /**
     * Entry point of the submit button. The field values are captured before any dialog opens, so
     * ticking boxes while the confirmation is showing does not change what is sent.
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

        Ket = metKet.getText().toString();

        // Validation comes first, so more than four photos stops both the online and the offline
        // path before connectivity is checked.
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
                            public void onClick(final SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                pDialog.setCancelable(false);
                                pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                                // The progress dialog appears as soon as the user confirms, before
                                // GPS is read and the request is built.
                                pDialog.show();

                                gps = new GPSTracker(getActivity());
                                // Check if GPS enabled
                                if (gps.canGetLocation()) {
                                    double lat = gps.getLatitude();
                                    double lng = gps.getLongitude();
                                    latitude = Double.toString(lat);
                                    longitude = Double.toString(lng);
                                }

                                // Starts the background send; the server reply is handled inside
                                // SendFile's network callbacks.
                                new SendFile().execute();
                            }
                        }).show();
            } else {
                // No Connection
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                // Falls back to a local save. SubmitOffline repeats the checkbox mapping and
                // validation, then asks the user to confirm.
                SubmitOffline();
            }
        }
    }

    /**
     * Shows an error-style dialog with a single OK button; InputValidation uses it for its
     * message.
     */
    public void dialog(String title, String body){
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(body)
                .setConfirmText("OK")
                .show();
    }

    /**
     * The only rule is a photo limit: 4 photos pass, 5 fail with a message, and 0 pass. The count
     * includes restored photos, because it reads mPathitems.
     */
    private boolean InputValidation() {
        boolean valid = true;

        if ( mPathitems.size() > 4) {
            dialog("Pesan Kesalahan","Foto Alat Bukti maksimal 4 foto");
            valid = false;
        }else {
            valid = true;
        }

        return valid;
    }

    /**
     * Downscales when either side exceeds 1936, compresses to JPEG at quality 90, and writes the
     * bytes into the app's data directory under a name built from countfoto and timeMillis.
     * Smaller images are written unscaled. Returns the absolute path, or "" on an IOException,
     * which onActivityResult treats as a failed item.
     */
    public String bipmap(Bitmap bitmapimage) {
        String outputPath = "";
        int origWidth = bitmapimage.getWidth();
        int origHeight = bitmapimage.getHeight();
        final int destWidth = 1936;
        final int destHeight = 1936;


        // choisir entre l'orientation portrait ou paysage
        if (origWidth > destWidth || origHeight > destHeight) {
            double ratioW = (double) origWidth * 1.0 / (double) origHeight;
            double ratioH = (double) origHeight * 1.0 / (double) origWidth;
            bitmapimage = getScaledBitmap(bitmapimage, origWidth, origHeight, ratioW, ratioH, destHeight, destWidth);
        }

        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmapimage.compress(Bitmap.CompressFormat.JPEG, 90, bStream);
        byte[] bytesArray = bStream.toByteArray();

        // Same directory aaps4offline rebuilds from stored names; it is created when missing.
        File file = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());

        if (!file.exists()) {
            file.mkdirs();
        }

        try {
            // With countfoto 2 and timeMillis T, this gives AlatBukti3_T.jpg. onActivityResult
            // increments countfoto after each item, so names within one pick differ.
            File files = new File(file, "/AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            // createNewFile returns false when the name already exists; the stream below then
            // overwrites that file.
            files.createNewFile();
            FileOutputStream fo = new FileOutputStream(files);
            try {
                fo.write(bytesArray);

                // Media scan with a null callback; it runs asynchronously and its result is not
                // awaited.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{files.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                // The stream is closed even if the write throws; that exception then reaches the
                // outer catch and yields "".
                fo.close();
            }

            CaptureAlatBuktiAaps4.fileaaps4 = new File(files.getPath());
            outputPath = files.getAbsolutePath();
        } catch (IOException e) {
            outputPath = "";
            e.printStackTrace();
        }

        return outputPath;
    }

    /**
     * Checks the bound again and scales by the longer side. Equal sides go to the height branch.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmapimage, int origWidth, int origHeight, double ratioW, double ratioH, int destHeight, int destWidth) {
        if (origWidth > destWidth || origHeight > destHeight) {
            // Example: a 4000x3000 landscape gives ratioH 0.75. The width becomes min(1936,
            // 0.75*4000=3000) = 1936 and the height becomes (int)(0.75*1936) = 1452.
            if (origWidth > origHeight) {
                bitmapimage = scaleDeminsFromWidth(bitmapimage, destWidth, origWidth, ratioH);
            } else {

                // cela entre egalement si les deux ont la meme valeur
                bitmapimage = scaleDeminsFromHeight(bitmapimage, destHeight, origHeight, ratioW);
            }
        }
        return bitmapimage;
    }

    /**
     * Height becomes the smaller of the limit and 55% of the original, and width follows from the
     * aspect ratio. Example: 2000x2000 gives min(1936, 1100) = 1100, so 1100x1100.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmapimage, int destHeight, int origHeight, double ratioW) {
        origHeight = (int) Math.min(destHeight, 0.55 * origHeight);  // 0.55 * origHeight => 55% de l'original
        int destWidth = (int) (ratioW * origHeight);
        return Bitmap.createScaledBitmap(bitmapimage, destWidth, origHeight, true);


    }

    /**
     * Width becomes the smaller of the limit and 75% of the original, and height follows from the
     * aspect ratio. Example: 2500x1000 gives min(1936, 1875) = 1875 and ratioH 0.4, so 1875x750.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmapimage, int destWidth, int origWidth, double ratioH) {
        origWidth = (int) Math.min(destWidth, 0.75 * origWidth);  // fixe la largeur de l'image 75% de l'originale
        int destHeight = (int) (ratioH * origWidth);
        return Bitmap.createScaledBitmap(bitmapimage, origWidth, destHeight, true);
    }

    /**
     * Rebuilds the photo grid from the wrapper at mItemList index 0, so callers must add that
     * wrapper first. A new adapter is made on every call. The spacing decoration is added only
     * while none exists; otherwise the spacing would stack on each rebuild.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();

        AdapterImage adapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(
        ), mMaxDisplay_Size, mTotal_Size);
        AsymmetricRecyclerViewAdapter<ItemImage> asymmetricAdapter = new AsymmetricRecyclerViewAdapter<>(getActivity(),
                recyclerView, adapter);
        recyclerView.setAdapter(asymmetricAdapter);
        recyclerView.invalidate();

        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));
        adapter.notifyDataSetChanged();
    }

    /**
     * Same rebuild as InitializeValues, but resolves the spacing through the fragment's own
     * resources; aaps4offline uses it while the view is being created.
     */
    public void InitializeValuesPic() {
        mTotal_Size = mPathitems.size();

        AdapterImage adapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(
        ), mMaxDisplay_Size, mTotal_Size);
        AsymmetricRecyclerViewAdapter<ItemImage> asymmetricAdapter = new AsymmetricRecyclerViewAdapter<>(getActivity(),
                recyclerView, adapter);
        recyclerView.setAdapter(asymmetricAdapter);
        recyclerView.invalidate();

        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // Cleared because the grid reads only the wrapper at index 0.
                mItemList.clear();
                Pathitems.clear();
                ItemImage itemImage = new ItemImage(1, CaptureAlatBuktiAaps4.fileaaps4.getPath(),CaptureAlatBuktiAaps4.fileaaps4.getName());
                itemImage.setColumnSpan(1);
                itemImage.setRowSpan(1);
                // Example: with two photos already shown (currentOffset 2), the new photo gets
                // position 3.
                itemImage.setPosition(currentOffset + 1);
                mPathitems.add(itemImage);

                // onActivityResult runs on the UI thread, so this runs at once. countfoto is
                // incremented afterwards but before the next photo is taken.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        currentOffset = mPathitems.size();
                        ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(itemImageAdd);
                        InitializeValues();
                    }
                });
                countfoto++;
            }
        }else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                    ClipData clipData = data.getClipData();
                    Uri imageUri = data.getData();

                    if (clipData != null) {

                        mItemList.clear();
                        Pathitems.clear();
                        // Each picked URI is decoded, rescaled and copied into app storage by
                        // bipmap, so the grid and the uploads use local files and never the
                        // content URIs.
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                String path = bipmap(bitmap);
                                // A decode or write failure skips the item, but countfoto still
                                // increases below. For example, a pick of three starting at 0
                                // where the second fails leaves AlatBukti1 and AlatBukti3.
                                if (path.isEmpty()) throw new IOException();
                                File file = new File(path);
                                // The id is the position within this pick, not within all photos.
                                ItemImage itemImage = new ItemImage(i + 1, path,file.getName());
                                mPathitems.add(itemImage);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            countfoto++;
                        }
                    }
                }

                // Runs for every OK gallery result, including one with no data, and rebuilds the
                // grid from mPathitems.
                getActivity().runOnUiThread(new Runnable() {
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
     * Lists, in list order, the file names of photos that still exist on disk; missing files are
     * dropped. The offline save stores the result.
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
     * For each photo found on disk, it records the name in imageJsonOff and starts an upload.
     * Uploads run at the same time, and their listeners run on the main thread. imageJsonOff is
     * complete before any callback fires, so the success count is compared against the full total.
     */
    private void uploadImage() {
        jmlfotoupload = 0;
        imageJsonOff = new JSONArray();
        for (int j = 0; j < mPathitems.size(); j++) {
            File file = new File(mPathitems.get(j).getImagePath());
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                imageJsonOff.put(mPathitems.get(j).getImageName());

                // Uses list position j + 1, not the local file number, matching setImage. Example:
                // the first photo goes to MainActivity.AlatBukti + "A4/" + PathLevel +
                // "/AlatBukti1_T.jpg".
                StorageReference alatBuktiREf = storageReference.child(MainActivity.AlatBukti + "A4" + "/" + MainActivity.PathLevel + "/AlatBukti" + (j + 1) + "_" + timeMillis + ".jpg");
                alatBuktiREf.putFile(uri)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // Success callbacks are counted. The progress dialog closes and
                                // the button is disabled only when the count equals
                                // the number of photos sent. A failed upload leaves the count
                                // short, so that branch is never reached.
                                jmlfotoupload +=1;
                                if(imageJsonOff.length() == jmlfotoupload){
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

                                // A Handler built without a looper uses the current thread's
                                // looper; here that is the main thread the listener runs on.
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
                            public void onFailure(@NonNull Exception e) {
                                // On any failed upload the progress dialog closes and a short
                                // "Failed" snackbar is shown; the success dialog then never
                                // appears.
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
                                final double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            }
                        });
            }
        }
    }

    /**
     * Builds one remote path per mPathitems entry, using the same position-based pattern as
     * uploadImage. For example, two photos give [".../AlatBukti1_T.jpg", ".../AlatBukti2_T.jpg"].
     */
    private void setImage(){
        imageJsonI = new JSONArray();
        for (int j = 0; j < mPathitems.size(); j++) {
            imageJsonI.put(MainActivity.AlatBukti + "A4" + "/" + MainActivity.PathLevel + "/AlatBukti" + (j + 1) + "_" + timeMillis + ".jpg");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu, so only menu_list's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        MenuItem hist = menu.findItem(R.id.action_list);
        // Tints the history icon red by applying a color filter to its drawable.
        hist.getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the history screen with the same slide animation as the capture screen.
        if (item.getItemId() == R.id.action_list) {
            Intent list = new Intent(getActivity(), HistoryAaps4Activity.class);
            startActivity(list);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        // Returns true for every item, so all menu selections are treated as handled here.
        return true;
    }

    /**
     * The background step only builds and enqueues the request. The reply is handled in OkHttp
     * callbacks, not in onPostExecute.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Timeouts are read from string resources as seconds; Integer.valueOf throws if a
            // value is not a whole number.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            // Send time for the form; a fresh timestamp is taken again for the local row after
            // success.
            String InputWaktu = Utils.getCurrentTimeUsingDate();

            MultipartBody.Builder body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1", s1)
                    .addFormDataPart("Pertanyaan2", s2)
                    .addFormDataPart("Pertanyaan3", s3)
                    .addFormDataPart("Pertanyaan4", s4)
                    .addFormDataPart("Pertanyaan5", s5)
                    .addFormDataPart("Pertanyaan6", s6)
                    .addFormDataPart("Pertanyaan7", s7)
                    .addFormDataPart("Pertanyaan8", s8)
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
                    .addFormDataPart("InputWaktu", InputWaktu)
            ;

            // Must run before the AlatBukti part is added, so that the array matches the current
            // photos.
            setImage();
            body.addFormDataPart("AlatBukti", imageJsonI.toString());

            final MultipartBody requestBody = body.build();

            // Sends the key from MainActivity.gb as an "Auth" header to the base URL from
            // MainActivity.gb with "aaps4" appended.
            final Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps4")
                    .post(requestBody)
                    .build();

            // enqueue returns at once, so doInBackground returns true before any reply arrives;
            // the callbacks run on an OkHttp worker thread.
            final Call summit = client.newCall(request);
            summit.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    pDialog.dismiss();
                    if (getActivity() != null) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body as text, expecting a JSON object with "status" and
                    // "message".
                    final String jsonStr = response.body().string();

                    try {
                        JSONObject jObj = new JSONObject(jsonStr);
                        // getString turns a numeric status into text, so both 200 and "200" pass
                        // the check below.
                        err_no = jObj.getString("status").toString();
                        err_msg = jObj.getString("message").toString();

                        if (err_no.equals("200")) {
                            // With no photos the success dialog is shown here, because uploadImage
                            // will start no uploads and so never reaches its own success branch.
                            if (mPathitems.size() == 0){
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

                            // Runs before addAaps4 so that imageJsonOff holds the names of the
                            // photos being uploaded.
                            uploadImage();
                            final String InputWaktu = Utils.getCurrentTimeUsingDate();

                            // The local row is rewritten with last argument "0", unlike the
                            // offline save's "1".
                            sqldb.delAaps4();//delete all data Aaps4

                            //input data
                            sqldb.addAaps4(new Aaps4(0, s1, s2, s3,s4,s5,s6,s7,s8, Ket, imageJsonOff.toString(), MainActivity.user_id, InputWaktu, "", "", latitude, longitude,"0"));
                        } else {
                            pDialog.dismiss();
                            if (getActivity() != null) {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception je) {
                        je.printStackTrace();
                        pDialog.dismiss();
                        if (getActivity() != null) {
                            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

}
