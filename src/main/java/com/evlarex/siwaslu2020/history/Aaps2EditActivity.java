/*
 * Edits one saved AAPS2 report: six yes/no answers, a note and at most four evidence photos. These
 * are filled at start from the SQLite rows and shown in a three-column grid. Photos are appended
 * from a capture screen or a multi-select gallery pick, and one grid slot can be replaced, which
 * queues the old name for deletion. On submit, checkbox states become "1" or "0". Online, SendFile
 * posts the form, then deletes queued Storage files, uploads grid photos and updates SQLite;
 * offline, only SQLite is written. mPathitems is the grid list the submit paths read, while mMode,
 * mPathitemsEdit and imageJsonDel record how it changed.
 */
package com.evlarex.siwaslu2020.history;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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
import com.evlarex.siwaslu2020.adapter.AdapterImageEditAaps2;
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps2;
import com.evlarex.siwaslu2020.model.Aaps2;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Aaps2EditActivity extends AppCompatActivity {


    /**
     * Tag for the log lines written by CurrencyTextWatcher.
     */
    protected static final String TAG = Aaps2EditActivity.class.getSimpleName();

    CheckBox mcb_s1, mcb_s2, mcb_s3, mcb_s4, mcb_s5, mcb_s6;
    /**
     * Answer values "1" or "0" and the note text. Submit or SubmitOffline sets them just before
     * they are sent or stored, and SendFile reads them later from its background thread.
     */
    String s1, s2, s3, s4, s5, s6, Ket;
    EditText metKet;

    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto;
    RelativeLayout mrlTakeFullBodyPhoto;
    /**
     * Count of successful Storage uploads in the current uploadImage run. It is reset to 0 at the
     * start of each run and compared with the number of grid photos found on disk.
     */
    int jmlfotoupload;
    LinearLayout mllbtnSubmit;
    /**
     * Hidden until the input window check fails; it then shows the start or end date of the
     * window.
     */
    TextView mtvMessageAll;
    private ConnectionDetector cd;
    private AsymmetricRecyclerView recyclerView;
    /**
     * Input window and today's date, all as strings passed to Utils.compareDates. They are set
     * only when an access row for form "2" exists.
     */
    String tglmulai, tglselesai, today;
    /**
     * Record id from the launching intent's "idhis" extra; it becomes the last segment of the edit
     * URL.
     */
    String idhis, alatbukti = "";


    /**
     * Request codes that onActivityResult switches on. Here only REQUEST_CAMERA and
     * REQUEST_GALLERY are passed to startActivityForResult; results under the two edit codes
     * overwrite an existing grid slot instead of appending.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2, REQUEST_CAMERA_EDIT = 3, REQUEST_GALLERY_EDIT = 4;
    /**
     * Number of photos loaded or added so far, including gallery picks that failed to save. bipmap
     * names its file with countfoto + 1, and the capture screen receives the value as a string.
     */
    int countfoto = 0, countfotoedit = 0;
    /**
     * Public and static, so it holds whatever the most recent onCreate of this screen stored.
     */
    public static String timeMillis;
    /**
     * Status and message parsed from the server response; "200" means the edit was accepted.
     */
    private String  err_no, err_msg;
    GPSTracker gps;
    /**
     * These stay "0" until some submit gets a GPS fix. A later submit without a fix keeps the
     * earlier values.
     */
    String latitude = "0", longitude = "0";
    ArrayList<ItemImage> Pathitems = new ArrayList<>();

    /**
     * Holds the wrapper the grid adapter is built from. Callers clear it and add one fresh
     * ItemImageAdd before InitializeValues, which reads only index 0.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * The photos shown in the grid, in slot order. Validation counts it, replacements index into
     * it, and setImage and ImageOff derive the submitted name lists from it.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();

    /**
     * Every item added or swapped in during this session. Only its size is read: when it is
     * non-zero, uploads run after a successful post.
     */
    ArrayList<ItemImage> mPathitemsEdit = new ArrayList<>();
    /**
     * Filled in step with mPathitems when photos are appended, "edit" for photos loaded from
     * SQLite and "add" for new ones, and handed to the adapter. Replacing a slot leaves that
     * slot's entry as it was.
     */
    List<String> mMode = new ArrayList<>();

    /**
     * Names of photos replaced in a slot. After the server accepts the edit, deleteImage removes
     * each of them from Storage; entries accumulate and are never taken out here.
     */
    JSONArray imageJsonDel = new JSONArray();
    /**
     * Supplies the next camera or loaded item's position. After each camera add or load it grows
     * by the whole grid size, not by one.
     */
    int currentOffset = 0;
    /**
     * Maximum number of items the adapter is told to display; mTotal_Size is refreshed from
     * mPathitems in InitializeValues.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;


    /**
     * imageJsonI holds full Storage paths for the server's AlatBukti field, and imageJsonOff holds
     * bare file names for the SQLite row. setImage fills both; ImageOff fills only the second.
     */
    JSONArray imageJsonI = new JSONArray();
    JSONArray imageJsonOff = new JSONArray();


    FirebaseStorage storage;
    /**
     * Root reference of the default bucket; every evidence path is built as a child of it.
     */
    StorageReference storageReference;


    //sqlite
    SQLiteHelper sqldb;

    /**
     * One progress dialog reused by both save paths and dismissed from their result branches.
     */
    SweetAlertDialog pDialog;


    /**
     * Builds the screen in a fixed order. Views are looked up before loadDataOffline fills them,
     * and the save listener set first is swapped out when the input window check fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aaps2_edit);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        // This is one stamp per screen instance, shared by the file names of photos added here. It
        // keeps this session's files apart from files made in earlier sessions.
        timeMillis = Long.toString(System.currentTimeMillis());

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        sqldb = new SQLiteHelper(this);
        // getExtras() must return a bundle here. idhis is read once and used only by SendFile.
        Bundle bundle = getIntent().getExtras();
        idhis = bundle.getString("idhis");


        mcb_s1 = (CheckBox) findViewById(R.id.cb_s1);
        mcb_s2 = (CheckBox) findViewById(R.id.cb_s2);
        mcb_s3 = (CheckBox) findViewById(R.id.cb_s3);
        mcb_s4 = (CheckBox) findViewById(R.id.cb_s4);
        mcb_s5 = (CheckBox) findViewById(R.id.cb_s5);
        mcb_s6 = (CheckBox) findViewById(R.id.cb_s6);


        metKet = (EditText) findViewById(R.id.etKet);


        mivFotoFullBody = (ImageView) findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);

        recyclerView = (AsymmetricRecyclerView) findViewById(R.id.recyclerView);
        mtvMessageAll = (TextView) findViewById(R.id.tvMessageAll);


        // The save path is chosen at click time: a server post when ConnectionDetector reports a
        // connection, otherwise a SQLite write only.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    Submit();
                } else {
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


        // Runs before the window check, so stored answers and photos appear even when saving is
        // blocked. Its runOnUiThread calls run at once, because onCreate is already on the UI
        // thread.
        loadDataOffline();
        // Only the first access row for the current level and form "2" is used. With no row, no
        // date window applies and the save listener stays in place.
        List cmenuakses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "2");
        if (cmenuakses.size() != 0) {
            tglmulai = ((MenuAkses) cmenuakses.get(0)).gettglmulai();
            tglselesai = ((MenuAkses) cmenuakses.get(0)).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();


            // The dates are enforced only when the row's validasi is "1".
            if (((MenuAkses) cmenuakses.get(0)).getvalidasi().equals("1")) {

                // When compareDates(today, tglmulai) returns false, the message is shown and the
                // submit listener is replaced by one that only shows an error dialog. A view keeps
                // a single click listener, so the save listener set above no longer runs.
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(Aaps2EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });

                }


                // Checked independently of the start check. When both apply, this text and
                // listener are set last and take effect.
                if (Utils.compareDates(today, tglselesai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(Aaps2EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });

                }
            }
        }


        // Pan mode shifts the window so the focused note field stays visible, instead of resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


    }

    /**
     * Bottom dialog offering camera, gallery or cancel; each choice dismisses it after starting
     * its action.
     */
    private void showPictureDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflate and set the layout for the dialog
        dialog.setView(inflater.inflate(R.layout.activity_dialog_take_foto, null));
        // requestWindowFeature comes before show(), because the window decor is built when the
        // dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // The lookups follow show(), because the AlertDialog creates its content view only when
        // first shown; before that they would return null.
        LinearLayout mllFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        mllFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        mllMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        mllBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Starts a multi-select image pick restricted to one gallery app package; the answer arrives
     * in onActivityResult under REQUEST_GALLERY. When that app is missing, a snackbar offers to
     * open its store page instead, and nothing is picked.
     */
    public void choosePhotoFromGallary() {

        // Pick images through Google Photos when it is installed
        if (GlobalVariable.isGooglePhotosInstalled(this)) {

            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            pickPhoto.setType("image/*");

            // setPackage means only that package can answer the pick; the chooser still wraps it.
            pickPhoto.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);

            pickPhoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            // A failed launch is only logged, so the screen stays as it was.
            try {

                startActivityForResult(Intent.createChooser(pickPhoto, "Pilih Alat Bukti"), REQUEST_GALLERY);

            } catch (ActivityNotFoundException anf) {

                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");

                anf.printStackTrace();

            }

        } else {

            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu",

                    Snackbar.LENGTH_LONG).setAction("INSTALL", new View.OnClickListener() {

                @Override

                public void onClick(View view) {

                    Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);

                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(goToMarket);

                }

            });

            snackbar.setActionTextColor(Color.RED);

            // Given in milliseconds, this overrides the LENGTH_LONG passed to make.
            snackbar.setDuration(5000); //set how long the snack bar will show

            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");

        }

    }

    /**
     * Hands the capture screen the current count and the session stamp as strings.
     * onActivityResult then reads the new photo from the static CaptureAlatBuktiAaps2.fileaaps2,
     * not from the result intent.
     */
    private void takePhotoFromCamera() {

        Intent intent = new Intent(Aaps2EditActivity.this, CaptureAlatBuktiAaps2.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        intent.putExtra("timeMillis", timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Copies every SQLite AAPS2 row into the form. Answers only ever check boxes and never clear
     * them, and each row's note replaces the previous one, so with several rows the boxes show the
     * union and the note shows the last row. The getters must return non-null strings, because
     * equals is called on them.
     */
    private void loadDataOffline() {
        List aaps2List = sqldb.getAaps2All();

        for (int i = 0; i < aaps2List.size(); i++) {
            String s1 = ((Aaps2) aaps2List.get(i)).getPertanyaan1();
            String s2 = ((Aaps2) aaps2List.get(i)).getPertanyaan2();
            String s3 = ((Aaps2) aaps2List.get(i)).getPertanyaan3();
            String s4 = ((Aaps2) aaps2List.get(i)).getPertanyaan4();
            String s5 = ((Aaps2) aaps2List.get(i)).getPertanyaan5();
            String s6 = ((Aaps2) aaps2List.get(i)).getPertanyaan6();
            String ket = ((Aaps2) aaps2List.get(i)).getKeterangan();
            String ab = ((Aaps2) aaps2List.get(i)).getAlatBukti();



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
            metKet.setText(ket);


            try {
                // The stored photo list is a JSON array of bare file names. Each name is resolved
                // under the app data directory, in the same folder bipmap writes to. Any parse or
                // lookup error is swallowed, and the photos already added from that row stay.
                JSONArray jsonArray = new JSONArray(ab);

                for (int j = 0; j < jsonArray.length(); j++) {

                    mItemList.clear();
                    Pathitems.clear();
                    // As a side effect, the static fileaaps2 ends up pointing at the last loaded
                    // photo.
                    CaptureAlatBuktiAaps2.fileaaps2 = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" +MainActivity.gb.getDirAlatBukti()+"/" + jsonArray.getString(j));

                    ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps2.fileaaps2.getPath(), CaptureAlatBuktiAaps2.fileaaps2.getName());
                    item.setColumnSpan(1);
                    item.setRowSpan(1);
                    // currentOffset changes only after this loop, so all photos of one row get the
                    // same position. With an offset of 0 and three names, each gets position 1 and
                    // the offset then becomes 3.
                    item.setPosition(currentOffset + 1);

                    mPathitems.add(item);
                    // Loaded photos are tagged "edit" and counted in countfoto, so new file names
                    // are numbered after them.
                    mMode.add("edit");
                    countfoto++;
                }
            } catch (Exception e) {

            }

            // Runs immediately on the UI thread, once per row, and rebuilds the grid from the
            // items gathered so far.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();

                    currentOffset += mPathitems.size();

                    ItemImageAdd itemList = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());

                    mItemList.add(itemList);
                    InitializeValues();


                }
            });
        }
    }

    /**
     * Full-screen zoomable preview. When Islocal is "1", gambar is loaded as a file path; any
     * other value is passed to Picasso as a URL or path string. The nopic placeholder shows while
     * the image loads.
     */
    private void getfoto(String gambar, String Islocal) {
        final AlertDialog dialog = new AlertDialog.Builder(Aaps2EditActivity.this).create();
        // Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflate and set the layout for the dialog
        dialog.setView(inflater.inflate(R.layout.activity_image_preview, null));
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
            if (Islocal.equals("1")) {
                File fileimage = new File(gambar);
                Picasso.with(Aaps2EditActivity.this)
                        .load(fileimage)
                        .placeholder(R.drawable.nopic)
                        .fit().into(ivImage);
            } else {
                Picasso.with(Aaps2EditActivity.this)
                        .load(gambar)
                        .placeholder(R.drawable.nopic)
                        .fit().into(ivImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online save. Each box is converted to "1" or "0" and the note is read into the fields
     * SendFile sends. If the grid holds at most four photos and the user confirms, it shows
     * progress, takes a GPS fix when one is available and starts SendFile.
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

        Ket = metKet.getText().toString();

        if (InputValidation()) {

            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Konfirmasi!!!")
                    .setContentText("Apakah anda sudah yakin merubah data ini?")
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
                            // A new tracker is made on each confirm. Without a location, latitude
                            // and longitude keep their previous values, which are "0" until a fix
                            // is stored.
                            gps = new GPSTracker(Aaps2EditActivity.this);
                            if (gps.canGetLocation()) {

                                double dlatitude = gps.getLatitude();
                                double dlongitude = gps.getLongitude();

                                latitude = Double.toString(dlatitude);
                                longitude = Double.toString(dlongitude);
                            }
                            // SendFile's onPreExecute shows pDialog again, although it is already
                            // visible.
                            new SendFile().execute();

                        }
                    })
                    .show();


        }
    }

    /**
     * Shared error popup with a single OK button.
     */
    public void dialog(String title, String pesan) {
        new SweetAlertDialog(Aaps2EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(pesan)
                .setConfirmText("OK")
                .show();
    }

    /**
     * The only rule is the photo count, loaded photos included: five or more fail and show the
     * error, while zero photos pass.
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
     * Offline save with the same value mapping and validation as Submit. The confirm handler
     * instead writes the row to SQLite on the UI thread and then disables the button.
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

        Ket = metKet.getText().toString();

        if (InputValidation()) {

            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Simpan di HP")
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
                            gps = new GPSTracker(Aaps2EditActivity.this);
                            if (gps.canGetLocation()) {

                                double dlatitude = gps.getLatitude();
                                double dlongitude = gps.getLongitude();

                                latitude = Double.toString(dlatitude);
                                longitude = Double.toString(dlongitude);
                            }


                            final String DateTimeSubmit = Utils.getCurrentTimeUsingDate();
                            // ImageOff first narrows the stored photo list to files still present
                            // on disk.
                            ImageOff();
                            // The user id and time go into the two constructor slots after the
                            // photo list. The online path passes empty strings there and fills the
                            // following two slots instead; the final argument is "0" on both
                            // paths.
                            sqldb.updateAaps2(new Aaps2(0, s1, s2, s3, s4, s5, s6, Ket, imageJsonOff.toString(), MainActivity.user_id, DateTimeSubmit, "", "", latitude, longitude, "0"));
                            pDialog.dismiss();

                            // Already on the UI thread, so this runs at once. Greying and
                            // disabling the button blocks a second save from this screen.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    new SweetAlertDialog(Aaps2EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);

                                }
                            });


                        }
                    })
                    .show();

        }
    }


    /**
     * Rebuilds the grid from mItemList.get(0), so callers must add an ItemImageAdd first; with an
     * empty list, get(0) throws. The adapter receives the display cap of 10, the current total and
     * the mode list.
     */
    public void InitializeValues() {

        mTotal_Size = mPathitems.size();

        AdapterImageEditAaps2 adapter = new AdapterImageEditAaps2(this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size, mMode);

        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, adapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // The spacing decoration is added only on the first build, so repeated rebuilds do not
        // widen the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        }
        adapter.notifyDataSetChanged();

    }


    /**
     * Camera and gallery results append to mPathitems. The two edit codes overwrite one slot and
     * queue the old name in imageJsonDel. Each case that changes the list clears mItemList and
     * adds one fresh wrapper before InitializeValues, so get(0) sees the current list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    mItemList.clear();
                    Pathitems.clear();
                    // The new photo's file comes from the static fileaaps2; data is not read in
                    // this case.
                    ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps2.fileaaps2.getPath(), CaptureAlatBuktiAaps2.fileaaps2.getName());
                    item.setColumnSpan(1);
                    item.setRowSpan(1);
                    item.setPosition(currentOffset + 1);
                    mPathitems.add(item);
                    mPathitemsEdit.add(item);

                    mMode.add("add");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Adds the whole grid size. For example, with two photos already in
                            // the grid, the new photo gets position currentOffset + 1 and the
                            // offset then grows by 3.
                            currentOffset += mPathitems.size();

                            ItemImageAdd itemList = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());

                            mItemList.add(itemList);
                            InitializeValues();

                        }
                    });


                    // Counted so that the next file name and the next capture screen use a higher
                    // number.
                    countfoto++;
                }
                break;

            case REQUEST_GALLERY:

                if (resultCode == RESULT_OK) {

                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (data != null && data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                    if (data != null && data.getClipData() != null) {
                        mItemList.clear();
                        Pathitems.clear();
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {


                            try {
                                // Each pick is decoded at full size, then scaled and written by
                                // bipmap under a name numbered countfoto + 1. An empty path is
                                // turned into an IOException so the pick is skipped, but countfoto
                                // still grows, which leaves a gap in the numbering.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getClipData().getItemAt(i).getUri());

                                String path = bipmap(bitmap);
                                if (path.isEmpty()) throw new IOException();
                                File fotoupload = new File(path);


                                // Gallery items take their index in the pick as id. Unlike camera
                                // items, no span or position is set on them.
                                ItemImage item = new ItemImage(i + 1, path, fotoupload.getName());
                                mPathitems.add(item);
                                mPathitemsEdit.add(item);
                                mMode.add("add");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            countfoto++;
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd itemList = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());

                            mItemList.add(itemList);
                            InitializeValues();

                        }
                    });
                }
                break;

            case REQUEST_GALLERY_EDIT:

                if (resultCode == RESULT_OK) {
                    if (data != null) {

                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData clipData = data.getClipData();
                        Uri uri = data.getData();
                        if (clipData != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                    // bipmapedit names the file by slot and current time, so its
                                    // names differ from those of appended photos.
                                    String path = bipmapedit(bitmap);
                                    if (path.isEmpty()) throw new IOException();

                                    File fotoupload = new File(path);
                                    ItemImage item = new ItemImage(i + 1, path, fotoupload.getName());
                                    // The slot to replace is read from the static
                                    // AdapterImageEditAaps2.posisigaleri. Each picked image
                                    // overwrites that same slot. With two picks, the original name
                                    // and then the first pick's name are both queued for deletion,
                                    // and the slot ends up with the second pick.
                                    imageJsonDel.put(mPathitems.get(AdapterImageEditAaps2.posisigaleri).getImageName());

                                    mPathitems.set(AdapterImageEditAaps2.posisigaleri, item);

                                    // mMode keeps the slot's previous tag; only mPathitemsEdit
                                    // records the change.
                                    mPathitemsEdit.add(item);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd itemList = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());

                            mItemList.add(itemList);

                            InitializeValues();
                        }
                    });
                }

                break;

            case REQUEST_CAMERA_EDIT:
                if (resultCode == RESULT_OK) {
                    // The result intent must carry extras here. "countfoto" is the slot index as a
                    // string and shadows the field of that name; Integer.valueOf throws on
                    // anything that is not a number.
                    Bundle extras = data.getExtras();
                    String gambar = extras.getString("gambar_ok");
                    String countfoto = extras.getString("countfoto");
                    mItemList.clear();
                    Pathitems.clear();
                    ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps2.fileaaps2.getPath(), CaptureAlatBuktiAaps2.fileaaps2.getName());
                    item.setColumnSpan(1);
                    item.setRowSpan(1);
                    item.setPosition(currentOffset + 1);

                    // The replaced photo's name is queued before the slot is overwritten; the new
                    // file again comes from the static fileaaps2.
                    imageJsonDel.put(mPathitems.get(Integer.valueOf(countfoto)).getImageName());
                    mPathitems.set(Integer.valueOf(countfoto), item);

                    mPathitemsEdit.add(item);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            currentOffset += mPathitems.size();
                            ItemImageAdd itemList = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemList);
                            InitializeValues();

                        }
                    });
                }
                break;
        }

    }


    /**
     * Scales the bitmap, encodes it as JPEG at quality 90 and writes it to the evidence folder
     * under the app data directory as AlatBukti{countfoto + 1}_{timeMillis}.jpg; for example,
     * countfoto 2 gives AlatBukti3_ plus the session stamp. Callers increment countfoto
     * afterwards, which keeps names distinct within a session. It also points the static fileaaps2
     * at the file and returns its absolute path, or "" after an IOException.
     */
    public String bipmap(Bitmap bitmapOri) {


        int width = bitmapOri.getWidth();
        int height = bitmapOri.getHeight();

        // Both limits are 2592 pixels. Width over height and height over width are both passed, so
        // either scaling branch can keep the aspect ratio.
        Bitmap bitmap = getScaledBitmap(bitmapOri, width, height, 1.0 * width / height,
                1.0 * height / width, 2592, 2592);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // The whole JPEG is held in memory before it is written.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File fotodir = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/"+MainActivity.gb.getDirAlatBukti());

        // mkdirs also creates missing parent folders. If the folder cannot be made, createNewFile
        // below throws an IOException.
        if (!fotodir.exists()) {
            fotodir.mkdirs();
        }

        File f = null;
        try {
            f = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/"+MainActivity.gb.getDirAlatBukti()+"/", "AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");


            // createNewFile leaves an existing file in place, and the stream below then overwrites
            // its contents.
            f.createNewFile();
            //write the bytes in file
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());

                // Asks the media scanner to index the new file; the scan runs asynchronously and
                // no callback is given.
                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);

                // remember close de FileOutput
            } finally {
                // Closed in finally so the stream is released even when the write fails; that
                // IOException then reaches the outer catch.
                fo.close();
            }

            CaptureAlatBuktiAaps2.fileaaps2 = new File(f.getPath());
            return f.getAbsolutePath();


        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * The name is built from the slot index and the current time, so each replacement writes to
     * its own file.
     */
    public String bipmapedit(Bitmap bitmapOri) {


        int width = bitmapOri.getWidth();
        int height = bitmapOri.getHeight();

        Bitmap bitmap = getScaledBitmap(bitmapOri, width, height, 1.0 * width / height,
                1.0 * height / width, 2592, 2592);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File fotodir = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/"+MainActivity.gb.getDirAlatBukti());

        if (!fotodir.exists()) {
            fotodir.mkdirs();
        }
        File f = null;
        try {
            // Unlike bipmap, the number is slot + 1 and the stamp is the current time; slot 0
            // gives AlatBukti1_ plus the current milliseconds.
            f = new File(fotodir, "AlatBukti" + (AdapterImageEditAaps2.posisigaleri + 1) + "_" + System.currentTimeMillis() + ".jpg");


            f.createNewFile();
            //write the bytes in file
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());

                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);

                // remember close de FileOutput
            } finally {
                fo.close();
            }

            CaptureAlatBuktiAaps2.fileaaps2 = new File(f.getPath());
            return f.getAbsolutePath();


        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Scales only when a side exceeds the limit; smaller images come back as the same object.
     * widthRatio is width/height and heightRatio is height/width. A square image takes the height
     * branch.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int Ori_Width, int Ori_Height, double widthRatio, double heightRatio, int MAX_HEIGHT, int MAX_WIDTH) {

        if(Ori_Width>MAX_WIDTH||Ori_Height>MAX_HEIGHT) {

            // Example: 2000x2000 is within both limits and comes back unchanged, while 3000x2000
            // is strictly wider and goes to scaleDeminsFromWidth.
            if (Ori_Width > Ori_Height) {
                bitmap = scaleDeminsFromWidth(bitmap, MAX_WIDTH, Ori_Width, heightRatio);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, MAX_HEIGHT, Ori_Height, widthRatio);

            }

        }
        return bitmap;
    }

    /**
     * The portrait or square target height is 0.55 of the original height, capped at MAX_HEIGHT,
     * and the width follows from width/height. Example: 3000x4000 gives height min(2592, 2200) =
     * 2200 and width 2200 * 0.75 = 1650; the casts truncate.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int MAX_HEIGHT, int Ori_Height, double scale) {

        int height = (int) Math.min(MAX_HEIGHT, Ori_Height * 0.55);
        int width = (int) (height * scale);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

        return bitmap;
    }

    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int MAX_WIDTH, int Ori_Width, double scale) {

        // Landscape target width is 0.75 of the original width, capped at MAX_WIDTH, and height
        // keeps the aspect ratio. Example: 4000x3000 gives width min(2592, 3000) = 2592 and height
        // 2592 * 0.75 = 1944.
        int width = (int) Math.min(MAX_WIDTH, Ori_Width * 0.75);
        int height = (int) (width * scale);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

        return bitmap;
    }

    /**
     * Deletes each queued replaced name from Storage, under the same path that uploadImage and
     * setImage use. The deletions run in parallel and asynchronously. A success shows a snackbar,
     * a failure is ignored, and a JSON error ends the loop silently. imageJsonDel is read, not
     * emptied.
     */
    private void deleteImage(){
        try {
            // Iterates over a copy parsed from the queue's text, so items added later do not
            // change this pass.
            JSONArray jsonArray = new JSONArray(imageJsonDel.toString());

            for (int j = 0; j < jsonArray.length(); j++) {

                StorageReference desertRef = storageReference.child(MainActivity.AlatBukti+"A2/"+MainActivity.PathLevel+"/"+jsonArray.getString(j));

// Delete the file
                desertRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // File deleted successfully
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            public void run() {
                                Snackbar.make(findViewById(android.R.id.content), "Deleted", Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // Uh-oh, an error occurred!
                    }
                });

            }
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds imageJsonOff, in grid order, from the names of grid photos whose files exist.
     * Missing files are left out, so the stored row lists only photos present on the device.
     */
    private  void ImageOff(){
        imageJsonOff = new JSONArray();
        for(int s = 0; s < mPathitems.size(); s++) {
            File imageFile = new File(mPathitems.get(s).getImagePath());
            if (imageFile.exists()) {
                imageJsonOff.put(mPathitems.get(s).getImageName());
            }

        }
    }
    /**
     * Uploads every grid photo found on disk, not only the changed ones, each to the Storage path
     * built from its name. It does so only when at least one photo was added or replaced this
     * session. The uploads run in parallel, and each success is counted on the main thread.
     */
    private  void uploadImage(){
        jmlfotoupload=0;
        int jmlfotoada = 0;
        // Example: four grid items with one file missing give a target of 3.
        for (int k = 0; k < mPathitems.size(); k++) {
            if (new File(mPathitems.get(k).getImagePath()).exists()) {
                jmlfotoada++;
            }
        }
        final int jmlfototarget = jmlfotoada;
        if(mPathitemsEdit.size()!=0) {
            for (int i = 0; i < mPathitems.size(); i++) {

                File imageFile = new File(mPathitems.get(i).getImagePath());
                if (imageFile.exists()) {

                    Uri file = Uri.fromFile(imageFile);

                    StorageReference riversRef = storageReference.child(MainActivity.AlatBukti+"A2/"+MainActivity.PathLevel+"/"+mPathitems.get(i).getImageName());

                    // putFile to an existing name replaces the remote object, so unchanged photos
                    // are sent again under their current names.
                    riversRef.putFile(file)
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                    Handler handler = new Handler();
                                    handler.post(new Runnable() {
                                        public void run() {


                                            jmlfotoupload++;
                                            // The success dialog appears only once the count of
                                            // successful uploads equals the number of grid photos
                                            // found on disk. A failure dismisses the progress
                                            // dialog but does not change the count.
                                            if (jmlfototarget == jmlfotoupload) {
                                                pDialog.dismiss();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {


                                                        new SweetAlertDialog(Aaps2EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                                .setTitleText("Berhasil!")
                                                                .setContentText("Data anda berhasil disimpan :)")
                                                                .setConfirmText("OK")
                                                                .show();
                                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                        mllbtnSubmit.setEnabled(false);

                                                    }
                                                });

                                            }
                                            Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();


                                        }
                                    });
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    Handler handler = new Handler();
                                    handler.post(new Runnable() {
                                        public void run() {
                                            pDialog.dismiss();
                                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                        }
                                    });
                                    // Handle unsuccessful uploads
                                }
                            })
                            .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                    // Get the total bytes to upload
                                    long totalBytes = taskSnapshot.getTotalByteCount();
                                    // Get the bytes uploaded so far
                                    long uploadedBytes = taskSnapshot.getBytesTransferred();

                                }
                            });
                }
            }
        }
    }


    /**
     * Called by SendFile before the form is built. It fills imageJsonI with Storage paths for all
     * grid photos and imageJsonOff with their bare names. Unlike ImageOff, it does not check that
     * the files exist, so both the server and the SQLite row list every grid entry.
     */
    private void setImage(){
        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {

            imageJsonI.put(MainActivity.AlatBukti + "A2/"+MainActivity.PathLevel+"/"+mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());


        }
    }

    /**
     * The Up button closes the screen with a reverse slide. Every item, Up included, is then also
     * passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button, return to parent Activity
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reformats an EditText as a whole number with '.' grouping while the user types, keeping the
     * cursor the same distance from the end. '$', ',' and '.' are stripped before formatting, so
     * any typed separator is dropped and the digits after it join the number. For example, "12345"
     * becomes "12.345".
     */
    private class CurrencyTextWatcher implements TextWatcher {
        private final EditText currency;
        /**
         * Last formatted text; afterTextChanged skips its work when the text already equals it.
         */
        private String current = "";
        private boolean deletingDecimalPoint;
        /**
         * Number of characters after the edit point, measured before the change; it is used to
         * restore the cursor after reformatting.
         */
        private int index;
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public CurrencyTextWatcher(EditText etMoneyHtm) {
            currency = etMoneyHtm;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;
            if (after > 0) {
                // On insertion this counts the characters from start to the end; on deletion it
                // subtracts one more. Typing at the end of "1.234" gives 5 - 5 = 0.
                index = s.length() - start;
            } else {
                index = s.length() - start - 1;
            }

            // Remember whether a decimal point is being deleted.
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // Deleting the only character sets this flag. afterTextChanged then replaces the text
            // with "0", for example "5" becomes "0", while "12" with its first digit deleted
            // becomes "2".
            if (start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e(Aaps2EditActivity.TAG, "EMPTY");
                isChangeZero = true;
            }
        }

        @Override
        public synchronized void afterTextChanged(Editable s) {
            if (!s.toString().equals(current)) {
                // The listener is removed while the text is rewritten and added back at the end,
                // so setText does not trigger it again.
                currency.removeTextChangedListener(this);
                // When a '.' was deleted, the character before it goes too, so backspacing over a
                // separator removes a digit. For "1.234" with the cursor after the dot, index is
                // 3; after the deletion s is "1234", and delete(0, 1) leaves "234".
                if (deletingDecimalPoint) {
                    s.delete(s.length() - index - 1, s.length() - index);
                }
                String cleanString = s.toString().replaceAll("[$,.]", "");
                double parsed = 0.00;
                if (cleanString != null && cleanString.length() > 0) {
                    parsed = Double.parseDouble(cleanString);
                }
                if (isChangeZero) {
                    currency.setText("0");
                    int i = currency.getText().length();
                    currency.setSelection(i);
                    isChangeZero = false;
                } else {
                    String formatted = null;
                    if (!cleanString.equals("")) {
                        formatted = formatDecimalSeparator(cleanString);
                    } else {
                        formatted = cleanString;
                    }
                    Log.e(Aaps2EditActivity.TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);
                    current = formatted;
                    currency.setText(formatted);
                    // If index exceeds the new length, the cursor goes to the end; otherwise it
                    // sits index characters before the end. In the example above, "234" with index
                    // 3 puts the cursor at 0.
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
         * Uses ',' as the decimal separator and '.' for grouping, with at most two decimals. The
         * caller's input has no separators, so the results are whole numbers: "1234567" gives
         * "1.234.567". Double.parseDouble throws on an empty string, which afterTextChanged avoids
         * by checking first.
         */
        public String formatDecimalSeparator(String text) {
            DecimalFormat decimalFormat = new DecimalFormat("###,###.##");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            decimalFormat.setDecimalFormatSymbols(symbols);
            return decimalFormat.format(Double.parseDouble(text));
        }
    }

    /**
     * Builds and posts the edit form. The call is enqueued, so doInBackground returns true at once
     * and onPostExecute has nothing to do. All results are handled in the OkHttp callback, which
     * runs on an OkHttp worker thread.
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
            // The three timeouts come from string resources, in seconds; Integer.valueOf throws if
            // one of them is not a plain integer.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            final String DateTimeSubmit = Utils.getCurrentTimeUsingDate();

            MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1", s1)
                    .addFormDataPart("Pertanyaan2", s2)
                    .addFormDataPart("Pertanyaan3", s3)
                    .addFormDataPart("Pertanyaan4", s4)
                    .addFormDataPart("Pertanyaan5", s5)
                    .addFormDataPart("Pertanyaan6", s6)
                    .addFormDataPart("Keterangan", Ket)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOlehNama", MainActivity.NamaLengkap)
                    .addFormDataPart("UpdateWaktu", DateTimeSubmit);

            // setImage must run before the AlatBukti part is added. It also refreshes imageJsonOff
            // for the SQLite update after a success.
            setImage();
            requestBodyBuilder.addFormDataPart("AlatBukti", imageJsonI.toString());

            MultipartBody requestBody = requestBodyBuilder.build();


            // Request
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(Aaps2EditActivity.this) + "aaps2/edit/" + idhis)
                    .post(requestBody)
                    .build();

            // The request goes to the API base plus "aaps2/edit/" and idhis, with the API key in
            // the "Auth" header. onFailure covers network errors and timeouts only; HTTP error
            // codes arrive in onResponse.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once. A non-JSON body, or a missing "status" or
                    // "message" key, ends up in the catch below.
                    final String myResponse = response.body().string();

                    try {
                        JSONObject jObjHasil = new JSONObject(myResponse);

                        err_no = jObjHasil.getString("status").toString();
                        err_msg = jObjHasil.getString("message").toString();

                        if (err_no.equals("200")) {

                            // With no added or replaced photos, success is reported here;
                            // otherwise uploadImage reports it once every upload it counts has
                            // succeeded.
                            if(mPathitemsEdit.size()==0) {
                                pDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(Aaps2EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Berhasil!")
                                                .setContentText("Data anda berhasil disimpan :)")
                                                .setConfirmText("OK")
                                                .show();
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            }

                            // Remote deletions and uploads are started without waiting for them.
                            // The SQLite row is updated right away with the names setImage
                            // produced.
                            deleteImage();
                            uploadImage();
                            final String DateTimeSubmit = Utils.getCurrentTimeUsingDate();

                            // Here the user id and time go into the later pair of constructor
                            // slots, the reverse of SubmitOffline.
                            sqldb.updateAaps2(new Aaps2(0, s1, s2, s3, s4, s5, s6, Ket, imageJsonOff.toString(), "", "", MainActivity.user_id, DateTimeSubmit, latitude, longitude, "0"));

                        } else {
                            // Any status other than "200" shows the server's message and changes
                            // nothing locally.
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

        }
    }

}
