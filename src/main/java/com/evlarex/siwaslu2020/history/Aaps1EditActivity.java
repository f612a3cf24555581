/*
 * Lets the user change a saved Aaps1 record named by the "idhis" intent extra. It fills the
 * checkboxes, the note and a photo grid from local SQLite rows, lets photos be added or replaced
 * through a capture screen or Google Photos, and saves online or offline depending on connectivity
 * at the moment of the click. Online, SendFile posts the answers and photo paths as a multipart
 * form; on status "200" it deletes replaced photos from Firebase Storage, uploads the photos and
 * updates the local row, while offline only the local row is updated. mPathitems is the shared
 * ordered photo list: mMode tags each entry, and mPathitemsEdit records additions and
 * replacements, which decides whether any upload runs. New image files are named from countfoto
 * and timeMillis, so countfoto is advanced past every file number already in use.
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
import android.util.Log;
import android.view.Gravity;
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
import com.evlarex.siwaslu2020.adapter.AdapterImageEdit;
import com.evlarex.siwaslu2020.home.CaptureAlatBukti;
import com.evlarex.siwaslu2020.model.Aaps1;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.model.ItemImageAdd;
import com.evlarex.siwaslu2020.model.MenuAkses;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.GPSTracker;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.SpacesItemDecoration;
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

public class Aaps1EditActivity extends AppCompatActivity {
    protected static final String TAG = "Aaps1EditActivity";
    /**
     * Request codes matched in onActivityResult. The two _EDIT results replace the photo at an
     * existing index instead of appending one.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA_EDIT = 3;
    private static final int REQUEST_GALLERY_EDIT = 4;

    /**
     * Filled as "1" or "0" from the checkboxes and from the note field by Submit or SubmitOffline
     * before anything is sent or saved. SendFile reads them on its background thread, so they have
     * to be set first.
     */
    String s1, s2, s3, Ket;
    SQLiteHelper sqldb;
    String alatbukti = "";

    LinearLayout mllbtnSubmit;
    /**
     * Set once per onCreate and used as the suffix of every image file name made in this session,
     * both here and by the capture screen it is passed to.
     */
    public static String timeMillis;

    private ConnectionDetector cd;
    SweetAlertDialog pDialog;
    /**
     * countfoto counts the file numbers used so far for taken, loaded or picked photos. New file names use countfoto +
     * 1.
     */
    int countfoto = 0, countfotoedit = 0;
    /**
     * Status and message strings taken from the server's JSON reply in SendFile; only the status
     * "200" counts as success.
     */
    private String err_msg, err_no;
    GPSTracker gps;
    /**
     * Stay "0" when GPSTracker reports that no location is available, and are saved that way.
     */
    String latitude = "0";
    String longitude = "0";

    /*Firebase Config*/
    FirebaseStorage storage;
    StorageReference storageReference;

    /*Form data*/
    CheckBox mcb_s1, mcb_s2, mcb_s3;
    EditText metKet;
    LinearLayout mllTakeFullBodyPhoto;
    ImageView mivFotoFullBody;
    RelativeLayout mrlTakeFullBodyPhoto;

    /*Staggered View*/
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Cleared before each photo change and refilled with a single ItemImageAdd that wraps
     * mPathitems; InitializeValues reads only entry 0, so the list must not be empty when it runs.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    private AsymmetricRecyclerView recyclerView;

    /*Date baru*/
    ArrayList<ItemImage> mPathitems = new ArrayList<>(), mPathitemsEdit = new ArrayList<>();
    /**
     * One tag per mPathitems entry, "edit" for photos loaded from the database and "add" for new
     * ones. Replacements keep the old tag because they overwrite an index rather than append, so
     * both lists stay the same length.
     */
    List<String> mMode = new ArrayList<>();

    /**
     * currentOffset grows by the list size after each rebuild and feeds item positions. The grid
     * adapter gets 10 as its display size and mTotal_Size as its total. jmlfotoupload counts
     * finished uploads in uploadImage.
     */
    int currentOffset = 0, mMaxDisplay_Size = 10, mTotal_Size = 0, jmlfotoupload;

    TextView mtvMessageAll;

    /*Olah JSON*/
    JSONArray imageJsonI = new JSONArray(), imageJsonDel = new JSONArray(), imageJsonOff = new JSONArray();
    //Data sudah di input
    String idhis;
    /**
     * tglmulai and tglselesai come from the first menu access row; today is compared with both to
     * decide whether submitting is allowed.
     */
    String tglmulai, tglselesai, today;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aaps1_edit);
        cd = new ConnectionDetector(Aaps1EditActivity.this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        timeMillis = Long.toString(System.currentTimeMillis());
        // One progress dialog is shared by the submit flows, SendFile and the upload callbacks;
        // loadDataOffline also dismisses it.
        pDialog = new SweetAlertDialog(Aaps1EditActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        sqldb = new SQLiteHelper(Aaps1EditActivity.this);
        // getExtras() returns null when the starting intent carried no extras, so this line
        // requires the caller to supply "idhis".
        idhis = getIntent().getExtras().getString("idhis");

        /*Data form*/
        mcb_s1 = (CheckBox) findViewById(R.id.cb_s1);
        mcb_s2 = (CheckBox) findViewById(R.id.cb_s2);
        mcb_s3 = (CheckBox) findViewById(R.id.cb_s3);
        metKet = (EditText) findViewById(R.id.etKet);
        mivFotoFullBody = (ImageView) findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);
        recyclerView = (AsymmetricRecyclerView) findViewById(R.id.recyclerView);
        mtvMessageAll = (TextView) findViewById(R.id.tvMessageAll);

        // Connectivity is checked at click time, so the same button posts to the server or saves
        // on the device depending on the network at that moment.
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

        // Runs before the date check, so the form is filled with stored data even when submitting
        // is later blocked.
        loadDataOffline();

        // Reads access rows for the current level and form "1". Only the first row counts, and an
        // empty result leaves the submit button unrestricted.
        List<MenuAkses> mn = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");

        if (mn.size() != 0) {
            tglmulai = mn.get(0).gettglmulai();
            tglselesai = mn.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            // The date window is enforced only when validasi is "1"; the result of
            // Utils.compareDates decides each case.
            if (mn.get(0).getvalidasi().equals("1")) {
                // The empty branch keeps the normal submit listener. Otherwise the start-date
                // message is shown and the button is rebound to an error dialog.
                if (Utils.compareDates(today, tglmulai)) {

                } else {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);

                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(Aaps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
                // Runs after the start-date check, so when both apply, this message and listener
                // replace the earlier ones.
                if (Utils.compareDates(today, tglselesai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);


                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(Aaps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }


        // Pan mode shifts the window so the focused note field stays above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }



    /**
     * Shows a borderless bottom dialog with camera, gallery and cancel choices. The views are
     * looked up after show() because an AlertDialog installs its content view only when shown, and
     * findViewById before that returns null.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        dialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null));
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
                // The dialog is dismissed after the intent is started, so the next screen opens
                // from the form either way.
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
     * Works only when Google Photos is installed. The pick intent is limited to that package,
     * allows several images, and returns under REQUEST_GALLERY. Without the app, a five-second
     * Snackbar offers an action that opens its market page.
     */
    public void choosePhotoFromGallary() {
        if (GlobalVariable.isGooglePhotosInstalled(this)) {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhoto.setType("image/*");
            pickPhoto.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            pickPhoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                // Wrapping in a chooser still throws ActivityNotFoundException if nothing can
                // handle the intent, which is caught and only logged.
                startActivityForResult(Intent.createChooser(pickPhoto, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {
            Snackbar
                    .make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uriMarket = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uriMarket);
                            startActivity(gotoMarket);
                        }
                    })
                    .setActionTextColor(Color.RED)
                    .setDuration(5000)
                    .show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }


    }

    /**
     * Passes the current countfoto and timeMillis as strings so the capture screen can number its
     * file. On RESULT_OK, onActivityResult takes the new file from the static
     * CaptureAlatBukti.fileaaps1, not from the returned intent.
     */
    private void takePhotoFromCamera() {

        Intent intent = new Intent(Aaps1EditActivity.this, CaptureAlatBukti.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        intent.putExtra("timeMillis", timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Fills the form from every stored Aaps1 row. Checkboxes are only ever set to checked, and the
     * last row's note wins. The photo column is a JSON array of file names resolved under the app
     * data directory. Each name becomes an "edit" item and advances countfoto, so after loading
     * ["a.jpg","b.jpg"] countfoto is 2 and the next gallery file is AlatBukti3_<timeMillis>.jpg.
     */
    private void loadDataOffline() {
        List<Aaps1> mAaps1List = sqldb.getAaps1All();
        for (int i = 0; i < mAaps1List.size(); i++) {
            String pertanyaan1 = mAaps1List.get(i).getPertanyaan1();
            String pertanyaan2 = mAaps1List.get(i).getPertanyaan2();
            String pertanyaan3 = mAaps1List.get(i).getPertanyaan3();
            String Keterangan = mAaps1List.get(i).getKeterangan();
            String fotoalatbukti = mAaps1List.get(i).getAlatBukti();

            if (pertanyaan1.equals("1")) {
                mcb_s1.setChecked(true);
            }

            if (pertanyaan2.equals("1")) {
                mcb_s2.setChecked(true);
            }

            if (pertanyaan3.equals("1")) {
                mcb_s3.setChecked(true);
            }
            metKet.setText(Keterangan);

            // A column that is not valid JSON, or that fails midway, is swallowed; items already
            // added stay in the list.
            try {
                JSONArray jadiin = new JSONArray(fotoalatbukti);
                for (int j = 0; j < jadiin.length(); j++) {

                    mItemList.clear();
                    Pathitems.clear();

                    // The static field is reused here as a scratch holder for each resolved path.
                    CaptureAlatBukti.fileaaps1 = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + jadiin.getString(j));
                    Log.d("fileaaps1", CaptureAlatBukti.fileaaps1.getPath());
                    ItemImage item = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                    item.setColumnSpan(1);
                    item.setRowSpan(1);
                    item.setPosition(currentOffset + 1);
                    mPathitems.add(item);
                    mMode.add("edit");

                    countfoto++;

                }
            } catch (Exception e) {

            }

            // Called on the UI thread from onCreate, so runOnUiThread runs this right away rather
            // than later.
            runOnUiThread(new Runnable() {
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
     * Copies the checkbox states and the note into the fields SendFile reads, checks the photo
     * count, and asks for confirmation. On confirm it shows progress, takes a GPS fix when one is
     * available, and starts SendFile, which does the network work.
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

        Ket = metKet.getText().toString();


        // Nothing is sent and no dialog appears beyond the validation error when there are too
        // many photos.
        if (InputValidation()) {
            new SweetAlertDialog(Aaps1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            gps = new GPSTracker(Aaps1EditActivity.this);

                            if (gps.canGetLocation()) {
                                double lat = gps.getLatitude();
                                double lon = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);
                            }

                            new SendFile().execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Shared error popup with a single OK button, used by InputValidation.
     */
    public void dialog(String title, String message) {
        new SweetAlertDialog(Aaps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("OK")
                .show();
    }

    /**
     * Checks only the photo count: four photos pass and five fail, with an error dialog.
     */
    private boolean InputValidation() {
        /*Cek jumlah Foto Maksimal 4*/
        if (mPathitems.size() > 4) {
            dialog("Pesan Kesalahan", "Foto Alat Bukti maksimal 4 foto");
            return false;
        }

        return true;
    }

    /**
     * Offline twin of Submit. It reads the same fields, then writes straight to SQLite on the UI
     * thread instead of calling the server.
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

        Ket = metKet.getText().toString();

        if (InputValidation()) {
            new SweetAlertDialog(Aaps1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            gps = new GPSTracker(Aaps1EditActivity.this);

                            if (gps.canGetLocation()) {
                                double lat = gps.getLatitude();
                                double lon = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);
                            }


                            String Waktu = Utils.getCurrentTimeUsingDate();
                            // ImageOff runs first so the stored list holds only names whose files
                            // still exist on the device.
                            ImageOff();
                            // Here the user id and time fill the two positions right after the
                            // photo list, while SendFile's update leaves those two empty and fills
                            // the next two.
                            sqldb.updateAaps1(new Aaps1(0, s1, s2, s3, Ket, imageJsonOff.toString(), MainActivity.user_id, Waktu, "", "", latitude, longitude, "0"));

                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(Aaps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();

                                    // Greying and disabling the button after a save stops a second
                                    // save from the same screen.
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
     * Rebuilds the grid from scratch on each call: a new AdapterImageEdit over entry 0's images,
     * the mode list and the totals, wrapped for a three-column asymmetric layout.
     */
    public void InitializeValues() {

        mTotal_Size = mPathitems.size();
        AdapterImageEdit adapter = new AdapterImageEdit(Aaps1EditActivity.this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size, mMode);

        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(Aaps1EditActivity.this, recyclerView, adapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // setAdapter is repeated on every change, but the spacing decoration is added only once;
        // adding it again would stack the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A captured photo is appended as "add" and also put into mPathitemsEdit so an upload runs
        // later. countfoto is advanced so the next file name does not repeat.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {

                mItemList.clear();
                Pathitems.clear();

                ItemImage item = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                item.setColumnSpan(1);
                item.setRowSpan(1);
                item.setPosition(currentOffset + 1);
                mPathitems.add(item);
                mPathitemsEdit.add(item);
                mMode.add("add");
                countfoto++;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentOffset += mPathitems.size();

                        ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(item);

                        InitializeValues();

                    }
                });
            }

        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == RESULT_OK) {
                String bitmapfile;

                if (data != null) {

                    // ClipData is read first. A result that carries a single image through getData
                    // alone is read from that URI.
                    if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                    ClipData clipData = data.getClipData();
                    Uri uri = data.getData();

                    if (clipData != null) {
                        mItemList.clear();
                        Pathitems.clear();
                        for (int k = 0; k < data.getClipData().getItemCount(); k++) {
                            try {
                                bitmapfile = bipmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getClipData().getItemAt(k).getUri()));
                                if (bitmapfile.isEmpty()) throw new IOException();

                                File file2 = new File(bitmapfile);
                                // Ids follow the pick order, starting at 1 within this batch.
                                ItemImage item = new ItemImage(k + 1, bitmapfile, file2.getName());
                                mPathitems.add(item);
                                mPathitemsEdit.add(item);
                                mMode.add("add");
                            } catch (IOException e) {


                                e.printStackTrace();
                            }
                            countfoto++;
                        }
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(item);
                        InitializeValues();
                    }
                });


            }
        } else if (requestCode == REQUEST_CAMERA_EDIT) {

            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                String fotok = bundle.getString("gambar_ok");
                String countfoto = bundle.getString("countfoto");

                mItemList.clear();
                Pathitems.clear();

                ItemImage item = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                item.setColumnSpan(1);
                item.setRowSpan(1);
                item.setPosition(currentOffset + 1);
                // The old name is queued before the overwrite so deleteImage can remove it from
                // storage after a successful post.
                imageJsonDel.put(mPathitems.get(Integer.valueOf(countfoto)).getImageName());
                // set keeps the list length and the mMode entry unchanged, and countfoto is not
                // advanced on this path.
                mPathitems.set(Integer.valueOf(countfoto), item);
                mPathitemsEdit.add(item);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentOffset += mPathitems.size();

                        ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(item);

                        InitializeValues();

                    }
                });
            }
        } else if (requestCode == REQUEST_GALLERY_EDIT) {
            if (resultCode == RESULT_OK) {
                String bitmapfile;

                if (data != null) {

                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                    ClipData clipData = data.getClipData();
                    Uri uri = data.getData();

                    if (clipData != null) {
                        mItemList.clear();
                        Pathitems.clear();
                        for (int k = 0; k < data.getClipData().getItemCount(); k++) {
                            try {
                                // bipmapedit advances countfoto itself, so this loop does not.
                                bitmapfile = bipmapedit(MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getClipData().getItemAt(k).getUri()));
                                if (bitmapfile.isEmpty()) throw new IOException();
                                File file2 = new File(bitmapfile);
                                ItemImage item = new ItemImage(k + 1, bitmapfile, file2.getName());
                                imageJsonDel.put(mPathitems.get(Integer.valueOf(AdapterImageEdit.posisigaleri)).getImageName());
                                mPathitems.set(Integer.valueOf(AdapterImageEdit.posisigaleri), item);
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
                        ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(item);
                        InitializeValues();
                    }
                });
            }
        }
    }


    /**
     * Scales the bitmap, encodes it as JPEG at quality 90, and writes it as
     * AlatBukti<countfoto+1>_<timeMillis>.jpg. With countfoto 2 the name is
     * AlatBukti3_<timeMillis>.jpg, and the caller then advances countfoto. On success it also sets
     * CaptureAlatBukti.fileaaps1 and returns the absolute path; on an IOException it returns "",
     * which callers treat as failure.
     */
    public String bipmap(Bitmap bm) {
        int bwidth = bm.getWidth();
        int bheight = bm.getHeight();
        double factorH = 1.0 * bwidth / bheight;
        double factorW = 1.0 * bheight / bwidth;

        int maxWidth = 2592;
        int maxHeight = 2592;

        bm = getScaledBitmap(bm, bwidth, bheight, factorH, factorW, maxWidth, maxHeight);


        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // mkdirs creates any missing parent folders so the file below can be created.
        File FileDirectory = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!FileDirectory.exists()) {
            FileDirectory.mkdirs();
        }

        try {
            File newImage = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/", "AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            newImage.createNewFile();
            FileOutputStream fo = new FileOutputStream(newImage);
            try {
                fo.write(bytes.toByteArray());

                // Asks the media scanner to index the new JPEG; the null callback means no
                // completion is awaited.
                MediaScannerConnection.scanFile(this, new String[]{newImage.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            CaptureAlatBukti.fileaaps1 = new File(newImage.getPath());
            return newImage.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same encoding and folder as bipmap, used for gallery replacements. It pre-increments
     * countfoto: with countfoto 3, the file is AlatBukti4_<timeMillis>.jpg and countfoto ends at
     * 4.
     */
    public String bipmapedit(Bitmap bm) {
        int bwidth = bm.getWidth();
        int bheight = bm.getHeight();
        double factorH = 1.0 * bwidth / bheight;
        double factorW = 1.0 * bheight / bwidth;

        int maxWidth = 2592;
        int maxHeight = 2592;

        bm = getScaledBitmap(bm, bwidth, bheight, factorH, factorW, maxWidth, maxHeight);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File FileDirectory = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!FileDirectory.exists()) {
            FileDirectory.mkdirs();
        }

        try {
            // Numbered from countfoto like bipmap, so within one session it does not match a
            // name already used.
            File newImage = new File(FileDirectory, "AlatBukti" + (++countfoto) + "_" + timeMillis + ".jpg");
            newImage.createNewFile();
            FileOutputStream fo = new FileOutputStream(newImage);
            try {
                fo.write(bytes.toByteArray());
                MediaScannerConnection.scanFile(this, new String[]{newImage.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            CaptureAlatBukti.fileaaps1 = new File(newImage.getPath());
            return newImage.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * widthRatio is width/height and heightRatio is height/width. A landscape 4000x3000 goes by
     * width: min(2592, 4000*0.75=3000) = 2592 wide, 2592*0.75 = 1944 high. A portrait 3000x4000
     * goes by height: min(2592, 4000*0.55=2200) = 2200 high, 1650 wide. Squares take the height
     * path.
     */
    private static Bitmap getScaledBitmap(Bitmap bm, int bwidth, int bheight, double widthRatio, double heightRatio, int maxWidth, int maxHeight) {
        // Scaling happens only when a side exceeds 2592, so a 2000x1500 image is kept at its own
        // size. Both limits are equal, so comparing width with maxHeight gives the same result as
        // comparing it with maxWidth.
        if (bwidth > maxHeight || bheight > maxWidth) {
            if (bwidth > bheight) {
                bm = scaleDeminsFromWidth(bm, maxHeight, bheight, heightRatio);
            } else {
                bm = scaleDeminsFromHeight(bm, maxWidth, bheight, widthRatio);
            }
        }
        return bm;
    }


    /**
     * Height is capped at 55% of the original height and at the limit, and width follows the
     * ratio. A 2000x2700 image becomes min(2592, 1485) = 1485 high and 1485*0.74 = 1100 wide. A
     * 3000x6000 image becomes 2592 high and 1296 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap img, int max_allowed_height, int bheight, double widthRatio) {

        int checkHeight = (int) Math.min(max_allowed_height, (bheight * .55));
        int scaledWidth = (int) (checkHeight * widthRatio);
        img = Bitmap.createScaledBitmap(img, scaledWidth, checkHeight, true);
        return img;
    }

    private static Bitmap scaleDeminsFromWidth(Bitmap img, int allowed_width, int bwidth, double heightRatio) {
        // The width target comes from the image width (width * 0.75).
        int checkWidth = (int) Math.min(allowed_width, (img.getWidth() * .75));
        // Height follows the width through the height/width ratio. A 5000x2000 image gives
        // min(2592, 3750) = 2592 wide and 2592*0.4 = 1036 high.
        int scaledHeight = (int) (checkWidth * heightRatio);
        img = Bitmap.createScaledBitmap(img, checkWidth, scaledHeight, true);
        return img;
    }


    /**
     * Deletes each queued replaced name from the same storage folder that uploadImage writes to,
     * so old server copies are removed. Each success shows a "Deleted" Snackbar, and failures are
     * ignored. The array is copied through its string form before the loop.
     */
    private void deleteImage() {
        try {
            JSONArray jadiin = new JSONArray(imageJsonDel.toString());

            for (int j = 0; j < jadiin.length(); j++) {
                StorageReference desertRef = storageReference.child(MainActivity.AlatBukti + "A1/" + MainActivity.PathLevel + "/" + jadiin.getString(j));
                desertRef.delete()
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // A Handler built with no arguments posts to the looper of the
                                // thread running the listener.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Snackbar.make(findViewById(android.R.id.content), "Deleted", Snackbar.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {

                    }
                });
            }
        } catch (Exception e) {

        }

    }

    /**
     * Rebuilds the offline photo list in mPathitems order, keeping only names whose file exists on
     * the device. A photo whose local file is gone is left out of the saved row.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();

        for (int i = 0; i < mPathitems.size(); i++) {
            File imageFile = new File(mPathitems.get(i).getImagePath());
            if (imageFile.exists()) {
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }

    /**
     * Runs only when something was added or replaced, but then uploads every photo whose file
     * exists, not just the new ones. Existing files are counted first so the callbacks know when
     * the last one has finished: with three files, the third success shows the dialog. A failed
     * upload shows a Snackbar, and the count then never reaches the total.
     */
    private void uploadImage() {
        jmlfotoupload = 0;
        if (mPathitemsEdit.size() != 0) {
            int jmlada = 0;
            for (int k = 0; k < mPathitems.size(); k++) {
                if (new File(mPathitems.get(k).getImagePath()).exists()) jmlada++;
            }
            final int jmlfotoada = jmlada;
            for (int k = 0; k < mPathitems.size(); k++) {
                if (new File(mPathitems.get(k).getImagePath()).exists()) {
                    Uri file = Uri.fromFile(new File(mPathitems.get(k).getImagePath()));
                    // Same path scheme as setImage and deleteImage, so the server list, uploads
                    // and deletions name the same objects.
                    StorageReference ref = storageReference.child(MainActivity.AlatBukti + "A1/" + MainActivity.PathLevel + "/" + mPathitems.get(k).getImageName());

                    UploadTask uploadTask = ref.putFile(file);

                    uploadTask
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    jmlfotoupload++;
                                    // The success dialog appears only once the number of finished
                                    // uploads equals the number of photos whose file exists.
                                    if (jmlfotoada == jmlfotoupload) {
                                        pDialog.dismiss();

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new SweetAlertDialog(Aaps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText("Berhasil!")
                                                        .setContentText("Data anda berhasil disimpan :)")
                                                        .setConfirmText("OK")
                                                        .show();

                                                mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                mllbtnSubmit.setEnabled(false);
                                            }
                                        });
                                    }
                                    // Each upload success also dismisses the progress dialog and
                                    // shows an "Uploaded" Snackbar, whether or not it is the last
                                    // one.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            pDialog.dismiss();
                                            Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG)

                                                    .show();
                                        }
                                    });

                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception exception) {
                                    pDialog.dismiss();
                                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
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
    }


    /**
     * Builds both lists from every mPathitems entry, with no check that the file exists, unlike
     * ImageOff. imageJsonI gets full storage paths for the API, and imageJsonOff gets the bare
     * names that SendFile then saves locally.
     */
    private void setImage() {
        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();

        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti + "A1/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());
        }

    }

    /**
     * The home arrow closes the screen with a slide animation. The case has no break, so control
     * falls through to the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the edit to the server. Submit has already stored the fields; this task builds the
     * request and queues it, and all results are handled in OkHttp's callback rather than in
     * onPostExecute.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Repeats the progress setup from Submit's confirm listener; showing an already
            // visible dialog has no further effect.
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }


        @Override
        protected Boolean doInBackground(Void... params) {

            // Timeouts are read from string resources, parsed as integers and applied in seconds;
            // a non-numeric resource would throw here.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            String Waktu = Utils.getCurrentTimeUsingDate();

            MultipartBody.Builder requestBody
                    = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1", s1)
                    .addFormDataPart("Pertanyaan2", s2)
                    .addFormDataPart("Pertanyaan3", s3)
                    .addFormDataPart("Keterangan", Ket)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOlehNama", MainActivity.NamaLengkap)
                    .addFormDataPart("UpdateWaktu", Waktu);

            // Must run before AlatBukti is added, because it fills imageJsonI from the current
            // photo list.
            setImage();

            requestBody.addFormDataPart("AlatBukti", imageJsonI.toString());


            // The Auth header carries the API key. The record id is the last path segment of the
            // edit URL.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(Aaps1EditActivity.this) + "aaps1/edit/" + idhis)
                    .post(requestBody.build())
                    .build();


            // enqueue returns at once, so doInBackground reports true before any response arrives.
            // The callbacks run on an OkHttp worker thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responses = response.body().string();
                    // response is not running on the application thread, so should not try to modify the view
                    try {
                        JSONObject jObject = new JSONObject(responses);

                        // Both keys must be present, or getString throws and the parse-error
                        // Snackbar is shown.
                        err_no = jObject.getString("status").toString();
                        err_msg = jObject.getString("message").toString();
                        if (err_no.equals("200")) {
                            // With nothing added or replaced no upload starts, so the success
                            // dialog is shown here. Otherwise the last upload success in
                            // uploadImage shows it.
                            if (mPathitemsEdit.size() == 0) {
                                pDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(Aaps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Berhasil!")
                                                .setContentText("Data anda berhasil disimpan :)")
                                                .setConfirmText("OK")
                                                .show();

                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            }

                            // Deletion and upload only start here and finish later; the local
                            // update below does not wait for them.
                            deleteImage();
                            uploadImage();

                            String Waktu = Utils.getCurrentTimeUsingDate();

                            // imageJsonOff at this point comes from setImage, so every listed
                            // photo is saved, existing file or not.
                            sqldb.updateAaps1(new Aaps1(0, s1, s2, s3, Ket, imageJsonOff.toString(), "", "", MainActivity.user_id, Waktu, latitude, longitude, "0"));

                        } else {
                            // Any status other than "200" shows the server's message and leaves
                            // local data unchanged.
                            pDialog.dismiss();
                            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }
            });

            return true;
        }

        /**
         * Nothing happens here because the request result arrives through the OkHttp callback.
         */
        @Override
        protected void onPostExecute(Boolean result) {
        }
    }
}
