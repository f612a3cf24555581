/*
 * Edits one stored record of eight yes/no answers, a note and up to four evidence images. onCreate
 * fills the checkboxes, the note and the image grid from the local SQLite rows, then may swap the
 * submit listener for an error dialog according to a date window from the menu-access table.
 * Images come from a capture screen or the gallery, are rescaled and saved as JPEG files under the
 * app data directory, and are kept in mPathitems with a parallel mode list. With a connection, a
 * multipart form is posted with OkHttp; on status "200" replaced images are deleted from Firebase
 * Storage, existing files are uploaded and the local row is updated, while without a connection
 * only the local row is updated.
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
import com.evlarex.siwaslu2020.adapter.AdapterImageEditAaps4;
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps4;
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

/**
 * Every list and JSON array below belongs to this screen and is changed only by its own callbacks.
 * The form is submitted from the fields s1..s8 and Ket, which Submit and SubmitOffline fill before
 * anything reads them.
 */
public class Aaps4EditActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and used as the suffix of every image file name written in this
     * session, so a gallery pick with countfoto 2 becomes AlatBukti3_<timeMillis>.jpg. It is also
     * passed to the capture screen.
     */
    public static String timeMillis;
    protected static final String TAG = Aaps4EditActivity.class.getSimpleName();
    /**
     * s1..s8 hold "1" or "0" copied from the eight checkboxes at submit time; SendFile reads them
     * on a background thread, so they must be set before it runs.
     */
    String idhis,tglmulai,tglselesai,today,s1,s2,s3,s4,s5,s6,s7,s8,Ket;
    String alatbukti= "";
    SweetAlertDialog pDialog;
    /**
     * The four request codes pick the branch in onActivityResult: 1 and 2 append images, while 3
     * and 4 replace an existing slot.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA_EDIT = 3;
    private static final int REQUEST_GALLERY_EDIT = 4;
    private String err_no,err_msg;
    /**
     * Counts images loaded from the database plus images added here. It names the next gallery
     * file and is passed to the capture screen.
     */
    int countfoto = 0;
    int countfotoedit = 0;
    GPSTracker gps;
    /**
     * Kept as "0" strings when GPSTracker cannot give a location, and saved that way with the
     * record.
     */
    String latitude = "0",longitude="0";
    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto,mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    private ConnectionDetector cd;
    ArrayList<ItemImage> Pathitems = new ArrayList<ItemImage>();
    private AsymmetricRecyclerView recyclerView;
    /**
     * Rebuilt before each grid refresh. InitializeValues reads only element 0, so the list must
     * hold at least one entry when it is called.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Current images in grid order. mMode is kept parallel by index, with "edit" for images loaded
     * from the database and "add" for new ones; slot replacements change an entry here but leave
     * its mode unchanged.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();
    /**
     * Receives every image captured, picked or replaced in this session. A size of zero means the
     * success dialog is shown right after the post and uploadImage uploads nothing.
     */
    ArrayList<ItemImage> mPathitemsEdit = new ArrayList<ItemImage>();
    List<String> mMode = new ArrayList<String>();
    /**
     * File names of images that were replaced. After a successful post, deleteImage removes each
     * one from storage.
     */
    JSONArray imageJsonDel = new JSONArray();

    /**
     * Base for the position of new items. After each rebuild it grows by the whole list size. For
     * example, loading 2 images leaves it at 2; a new camera shot then gets position 3 and the
     * offset becomes 2+3=5.
     */
    int currentOffset = 0;
    /**
     * mMaxDisplay_Size is passed to the adapter as its display limit of 10. mTotal_Size is
     * refreshed from mPathitems in InitializeValues.
     */
    int mMaxDisplay_Size = 10, mTotal_Size = 0;
    TextView mtvMessageAll;
    SQLiteHelper sqldb;
    CheckBox mcb_s1,mcb_s2,mcb_s3,mcb_s4,mcb_s5,mcb_s6,mcb_s7,mcb_s8;
    EditText metKet;
    /**
     * imageJsonI holds full storage paths and is sent as the AlatBukti form field; imageJsonOff
     * holds bare file names and is saved in the local row.
     */
    JSONArray imageJsonI = new JSONArray();
    JSONArray imageJsonOff = new JSONArray();
    /**
     * Counts finished uploads. uploadImage compares it with the number of existing files to decide
     * when to show the success dialog.
     */
    int jmlfotoupload;
    FirebaseStorage storage;
    StorageReference storageReference;


    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aaps4_edit);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        timeMillis = Long.toString(System.currentTimeMillis());
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        sqldb = new SQLiteHelper(this);
        // The launching intent must carry extras with an "idhis" string, or getExtras() is null
        // and this line throws. The value is the last segment of the edit URL.
        idhis = getIntent().getExtras().getString("idhis");

        mcb_s1 = (CheckBox) findViewById(R.id.cb_s1);
        mcb_s2 = (CheckBox) findViewById(R.id.cb_s2);
        mcb_s3 = (CheckBox) findViewById(R.id.cb_s3);
        mcb_s4 = (CheckBox) findViewById(R.id.cb_s4);
        mcb_s5 = (CheckBox) findViewById(R.id.cb_s5);
        mcb_s6 = (CheckBox) findViewById(R.id.cb_s6);
        mcb_s7 = (CheckBox) findViewById(R.id.cb_s7);
        mcb_s8 = (CheckBox) findViewById(R.id.cb_s8);
        metKet = (EditText) findViewById(R.id.etKet);
        mivFotoFullBody = (ImageView) findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);
        recyclerView = (AsymmetricRecyclerView) findViewById(R.id.recyclerView);


        mtvMessageAll = (TextView) findViewById(R.id.tvMessageAll);


        // The online or offline path is chosen from the connection state at click time, not when
        // the screen is created.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cd.isConnectingToInternet()) {
                    Submit();
                }else {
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

        // Must run after the checkboxes, note field and recyclerView are bound, because it writes
        // into all three.
        loadDataOffline();

        // The first menu-access row for form "2" at the user's level gives the date window, which
        // applies only when its validasi is "1". Each check that holds replaces the submit
        // listener set above, so pressing submit then shows only an error dialog. If both hold,
        // the second check runs last and its text and listener are the ones kept.
        List menu = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"2");
        if(menu.size()!=0) {
            tglmulai = ((MenuAkses) menu.get(0)).gettglmulai();
            tglselesai = ((MenuAkses) menu.get(0)).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            if (((MenuAkses) menu.get(0)).getvalidasi().equals("1")) {
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(Aaps4EditActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(Aaps4EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }
        // Pan mode moves the window so the focused field stays visible above the keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }




    /**
     * Opens a bottom-anchored, transparent dialog offering camera, gallery or cancel. The option
     * views are looked up only after show(), because an AlertDialog installs its custom view when
     * it is first shown.
     */
    private void showPictureDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        LinearLayout mllFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllbtnBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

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
        mllbtnBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Works only when Google Photos is installed: the pick intent is bound to that package, allows
     * several images, and returns through REQUEST_GALLERY. Otherwise a snackbar offers an INSTALL
     * action that opens the store page.
     */
    public void choosePhotoFromGallary() {
        if (GlobalVariable.isGooglePhotosInstalled(Aaps4EditActivity.this)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                e.printStackTrace();

            }
        }else{
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(myAppLinkToMarket);
                        }
                    });

            // Changing action button text color
            snackbar.setActionTextColor(Color.RED);

            // The 5000 ms duration replaces the LENGTH_LONG given to make.
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }
    /**
     * Starts the capture screen with REQUEST_CAMERA and passes the image count and the session
     * timestamp.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(this, CaptureAlatBuktiAaps4.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        intent.putExtra("timeMillis", timeMillis);
        // The capture screen's file is not taken from the result intent; onActivityResult reads it
        // from the static CaptureAlatBuktiAaps4.fileaaps4.
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Reads every stored Aaps4 row. A "1" answer ticks its checkbox, but no box is ever unticked,
     * and the note is overwritten by each row so the last row's text stays. AlatBukti is parsed as
     * a JSON array of file names. Each name becomes an "edit" item and increments countfoto. A
     * value that does not parse leaves that row's images out, and the grid is still rebuilt.
     */
    private void loadDataOffline() {
        List Listaaps4 = sqldb.getAaps4All();
        for(int n = 0; n < Listaaps4.size(); n++) {
            String ps1 = ((Aaps4) Listaaps4.get(n)).getPertanyaan1();
            String ps2 = ((Aaps4) Listaaps4.get(n)).getPertanyaan2();
            String ps3 = ((Aaps4) Listaaps4.get(n)).getPertanyaan3();
            String ps4 = ((Aaps4) Listaaps4.get(n)).getPertanyaan4();
            String ps5 = ((Aaps4) Listaaps4.get(n)).getPertanyaan5();
            String ps6 = ((Aaps4) Listaaps4.get(n)).getPertanyaan6();
            String ps7 = ((Aaps4) Listaaps4.get(n)).getPertanyaan7();
            String ps8 = ((Aaps4) Listaaps4.get(n)).getPertanyaan8();
            String ket = ((Aaps4) Listaaps4.get(n)).getKeterangan();
            String ab = ((Aaps4) Listaaps4.get(n)).getAlatBukti();
            if (ps1.equals("1")) {
                mcb_s1.setChecked(true);
            }
            if (ps2.equals("1")) {
                mcb_s2.setChecked(true);
            }
            if (ps3.equals("1")) {
                mcb_s3.setChecked(true);
            }
            if (ps4.equals("1")) {
                mcb_s4.setChecked(true);
            }
            if (ps5.equals("1")) {
                mcb_s5.setChecked(true);
            }
            if (ps6.equals("1")) {
                mcb_s6.setChecked(true);
            }
            if (ps7.equals("1")) {
                mcb_s7.setChecked(true);
            }
            if (ps8.equals("1")) {
                mcb_s8.setChecked(true);
            }
            metKet.setText(ket);
            try {
                // For example, an AlatBukti of two names gives two slots under <parent of files
                // dir>/<gb dir>/<alat bukti dir>/. With currentOffset 0, both get position 1.
                JSONArray arrayfileaaps4 = new JSONArray(ab);
                for (int u = 0; u < arrayfileaaps4.length(); u++) {
                    mItemList.clear();
                    Pathitems.clear();
                    // The static field is reassigned for each name, so after the loop it points to
                    // the last loaded file.
                    CaptureAlatBuktiAaps4.fileaaps4 = new File(this.getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + arrayfileaaps4.getString(u));
                    ItemImage itemImage = new ItemImage(1, CaptureAlatBuktiAaps4.fileaaps4.getPath(), CaptureAlatBuktiAaps4.fileaaps4.getName());
                    itemImage.setColumnSpan(1);
                    itemImage.setRowSpan(1);
                    itemImage.setPosition(currentOffset + 1);
                    mPathitems.add(itemImage);
                    mMode.add("edit");
                    countfoto++;
                }
            } catch (Exception e){

            }
            // loadDataOffline runs on the UI thread from onCreate, so this Runnable runs at once.
            // The grid is then built from the items collected above.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    currentOffset = currentOffset + mPathitems.size();
                    ItemImageAdd itemImageAdd = new ItemImageAdd(0,mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(itemImageAdd);
                    InitializeValues();
                }
            });

        }
    }

    /**
     * Shows one image in a zoomable preview dialog. When offonline is "1", the path is loaded as a
     * local File; otherwise Picasso loads it as a URI string. The nopic drawable shows until the
     * load finishes.
     */
    private void getfoto(final String pathgambar, String offonline ) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView mImgPreview = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView mIvClose = (ImageView) dialog.findViewById(R.id.ivClose);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        try {
            if (offonline.equals("1")) {
                final File imgFile = new File(pathgambar);
                Picasso.with(this)
                        .load(imgFile)
                        .placeholder(R.drawable.nopic)
                        .fit().into(mImgPreview);
            }else{
                Picasso.with(this)
                        .load(pathgambar)
                        .placeholder(R.drawable.nopic)
                        .fit().into(mImgPreview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Copies the checkbox states into s1..s8 and the note into Ket, checks the image limit, and
     * asks for confirmation. Only after the user confirms are the location read and SendFile
     * started, and SendFile reads these fields.
     */
    private void Submit(){
        if(mcb_s1.isChecked()){ s1 = "1";}else{s1 = "0";}
        if(mcb_s2.isChecked()){ s2 = "1";}else{s2 = "0";}
        if(mcb_s3.isChecked()){ s3 = "1";}else{s3 = "0";}
        if(mcb_s4.isChecked()){ s4 = "1";}else{s4 = "0";}
        if(mcb_s5.isChecked()){ s5 = "1";}else{s5 = "0";}
        if(mcb_s6.isChecked()){ s6 = "1";}else{s6 = "0";}
        if(mcb_s7.isChecked()){ s7 = "1";}else{s7 = "0";}
        if(mcb_s8.isChecked()){ s8 = "1";}else{s8 = "0";}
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
                            // The location fields are replaced only when GPS can give one;
                            // otherwise the earlier values are kept, and those start as "0".
                            gps = new GPSTracker(Aaps4EditActivity.this);
                            // check if GPS enabled
                            if(gps.canGetLocation()){

                                double lat = gps.getLatitude();
                                double  lon = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);
                            }
                            // SendFile's onPreExecute shows the same progress dialog again, and
                            // the dialog stays up until a callback dismisses it.
                            new SendFile().execute();

                        }
                    })
                    .show();
        }

    }
    /**
     * Shared error dialog with one OK button, used by InputValidation.
     */
    public void dialog(String Judul,String Teks) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(Judul)
                .setContentText(Teks)
                .setConfirmText("OK")
                .show();
    }
    /**
     * The only rule is a maximum of four images. For example, five images show the error and
     * return false, while zero images pass.
     */
    private boolean InputValidation() {
        boolean validation = true;
        if (mPathitems.size() > 4) {
            dialog("Pesan Kesalahan", "Foto Alat Bukti maksimal 4 foto");
            validation = false;
        }
        return validation;
    }

    /**
     * Collects the form the same way as Submit, but on confirm writes only the local row through
     * updateAaps4 with id 0 and status "0". No network call is made, and replaced names stay in
     * imageJsonDel.
     */
    private void SubmitOffline(){
        if(mcb_s1.isChecked()){ s1 = "1";}else{s1 = "0";}
        if(mcb_s2.isChecked()){ s2 = "1";}else{s2 = "0";}
        if(mcb_s3.isChecked()){ s3 = "1";}else{s3 = "0";}
        if(mcb_s4.isChecked()){ s4 = "1";}else{s4 = "0";}
        if(mcb_s5.isChecked()){ s5 = "1";}else{s5 = "0";}
        if(mcb_s6.isChecked()){ s6 = "1";}else{s6 = "0";}
        if(mcb_s7.isChecked()){ s7 = "1";}else{s7 = "0";}
        if(mcb_s8.isChecked()){ s8 = "1";}else{s8 = "0";}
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
                            gps = new GPSTracker(Aaps4EditActivity.this);
                            // check if GPS enabled
                            if(gps.canGetLocation()){

                                double lat = gps.getLatitude();
                                double  lon = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);

                            }
                            String waktuinput = Utils.getCurrentTimeUsingDate();
                            // Must run before the Aaps4 is built, because it refills imageJsonOff
                            // with the names of files that still exist.
                            ImageOff();


                            // The user id and time go into the twelfth and thirteenth arguments,
                            // and the fourteenth and fifteenth are left empty. The online path in
                            // SendFile uses the opposite positions.
                            sqldb.updateAaps4(new Aaps4( 0,
                                    s1,
                                    s2,
                                    s3,
                                    s4,
                                    s5,
                                    s6,
                                    s7,
                                    s8,
                                    Ket,
                                    imageJsonOff.toString(),
                                    MainActivity.user_id,
                                    waktuinput,
                                    "",
                                    "",
                                    latitude,
                                    longitude,
                                    "0"));
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    new SweetAlertDialog(Aaps4EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();
                                    // Greying and disabling the button stops any further
                                    // submission from this screen instance.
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
     * Builds a new adapter on every call from the images of mItemList element 0, the mode list and
     * the size limits, then sets three columns. The spacing decoration is added only while none is
     * present; without that check, every refresh would add one more gap. An empty mItemList makes
     * get(0) throw.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();
        AdapterImageEditAaps4 adapter = new AdapterImageEditAaps4(Aaps4EditActivity.this, mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size, mMode);
        AsymmetricRecyclerViewAdapter<?> asymmetricRecyclerViewAdapter = new AsymmetricRecyclerViewAdapter<>(Aaps4EditActivity.this, recyclerView, adapter);
        recyclerView.setAdapter(asymmetricRecyclerViewAdapter);
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * The request code chooses the branch. Each branch that gets RESULT_OK rebuilds mItemList with
     * one ItemImageAdd over mPathitems and refreshes the grid, and a cancelled result changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA_EDIT: {
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String mGambarOK = bundle.getString("gambar_ok");
                    String posisi = bundle.getString("countfoto");
                    mItemList.clear();
                    Pathitems.clear();
                    // The loop runs once with i = 0, so the new item has id 1 and position
                    // currentOffset+1.
                    for(int i = 0;i<1;i++) {

                        ItemImage itemImage = new ItemImage(i+1, CaptureAlatBuktiAaps4.fileaaps4.getPath(), CaptureAlatBuktiAaps4.fileaaps4.getName());
                        itemImage.setColumnSpan(1);
                        itemImage.setRowSpan(1);
                        itemImage.setPosition(currentOffset + i+1);

                        // The "countfoto" extra is used as the slot index. For example, "1"
                        // replaces the second image and puts its old name in imageJsonDel. A
                        // missing or non-numeric extra makes Integer.valueOf throw.
                        imageJsonDel.put(mPathitems.get(Integer.valueOf(posisi)).getImageName());
                        mPathitems.set(Integer.valueOf(posisi),itemImage);
                        mPathitemsEdit.add(itemImage);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0,mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();
                        }
                    });

                }
                break;
            }

            // Appends the file left in CaptureAlatBuktiAaps4.fileaaps4 as an "add" item. countfoto
            // is incremented afterwards, so the next capture gets the next number.
            case REQUEST_CAMERA: {
                if (resultCode == RESULT_OK) {
                    mItemList.clear();
                    Pathitems.clear();
                    for(int i = 0;i<1;i++) {

                        ItemImage itemImage = new ItemImage(i+1, CaptureAlatBuktiAaps4.fileaaps4.getPath(), CaptureAlatBuktiAaps4.fileaaps4.getName());
                        itemImage.setColumnSpan(1);
                        itemImage.setRowSpan(1);
                        itemImage.setPosition(currentOffset + i+1);

                        mPathitems.add(itemImage);
                        mPathitemsEdit.add(itemImage);
                        mMode.add("add");
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0,mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();
                        }
                    });
                    countfoto++;
                }
                break;
            }
            // Each picked image is decoded, rescaled and saved by bipmap. A failed save throws
            // IOException and skips the item, but countfoto still increments. For example, with
            // countfoto 2, two picks write AlatBukti3_<t>.jpg and AlatBukti4_<t>.jpg.
            case REQUEST_GALLERY: {
                if (resultCode == RESULT_OK) {

                    if (data != null) {
                        // A result carrying ClipData adds each of its images. A result with just
                        // getData() is wrapped as ClipData and adds that one image. The grid below
                        // is rebuilt either way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData clipData = data.getClipData();
                        Uri mImageUri=data.getData();
                        if (clipData != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),data.getClipData().getItemAt(i).getUri());
                                    String pathfoto = bipmap(bitmap);
                                    if (pathfoto.isEmpty()) throw new IOException();
                                    final File imgfile = new File(pathfoto);

                                    ItemImage itemImage = new ItemImage(i + 1, pathfoto, imgfile.getName());
                                    mPathitems.add(itemImage);
                                    mPathitemsEdit.add(itemImage);
                                    mMode.add("add");

                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                countfoto++;
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();
                        }
                    });

                }
                break;
            }
            // Every picked image replaces the one slot in AdapterImageEditAaps4.posisigaleri, so
            // when several are picked, the last one stays. mMode is not touched, so the slot keeps
            // its earlier mode.
            case REQUEST_GALLERY_EDIT: {
                if (resultCode == RESULT_OK) {

                    if (data != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData clipData = data.getClipData();
                        Uri mImageUri=data.getData();
                        if (clipData != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),data.getClipData().getItemAt(i).getUri());
                                    // bipmapedit names the file after the slot. For example, slot
                                    // 0 always writes AlatBukti1_<t>.jpg, so a second replacement
                                    // of the same slot overwrites that file and gives an equal
                                    // name, which the check below keeps out of the delete list.
                                    String pathfoto = bipmapedit(bitmap);
                                    if (pathfoto.isEmpty()) throw new IOException();
                                    final File imgfile = new File(pathfoto);

                                    ItemImage itemImage = new ItemImage(i + 1, pathfoto, imgfile.getName());

                                    // The picked image replaces the slot recorded in
                                    // AdapterImageEditAaps4.posisigaleri, and the replaced name
                                    // goes to imageJsonDel unless it equals the new name.
                                    if (!mPathitems.get(AdapterImageEditAaps4.posisigaleri).getImageName().equals(itemImage.getImageName())) {
                                        imageJsonDel.put(mPathitems.get(AdapterImageEditAaps4.posisigaleri).getImageName());
                                    }

                                    mPathitems.set(AdapterImageEditAaps4.posisigaleri,itemImage);
                                    mPathitemsEdit.add(itemImage);

                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImageAdd);
                            InitializeValues();
                        }
                    });

                }
                break;
            }
        }
    }

    /**
     * Rescales the bitmap to the 2592 bound, compresses it to JPEG at quality 90 in memory, and
     * creates the evidence directory if it is missing. It writes
     * AlatBukti<countfoto+1>_<timeMillis>.jpg, overwriting any file with that name, tells the
     * media scanner, and stores the file in the static fileaaps4. It returns the absolute path, or
     * "" on IOException, which callers treat as failure.
     */
    public String bipmap(Bitmap bitmap){

        int destWidth = 2592;
        int destHeight = 2592;
        int width1 = bitmap.getWidth();
        int height1 = bitmap.getHeight();
        // For a 4000x3000 image, widthRatio is 1.333 and heightRatio is 0.75. They keep the aspect
        // ratio when the scaler picks one side.
        double widthRatio1 = 1.0 * width1 / height1;
        double heightRatio1 = 1.0 * height1 / width1;
        Bitmap bitmap1 = getScaledBitmap(bitmap, width1, height1, widthRatio1, heightRatio1, destHeight, destWidth);
        ByteArrayOutputStream bytefoto = new ByteArrayOutputStream();
        bitmap1.compress(Bitmap.CompressFormat.JPEG, 90, bytefoto);

        File file = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());

        if (!file.exists()) {
            file.mkdirs();
        }

        try {

            File destinationFile = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/","AlatBukti"+(countfoto+1)+"_"+timeMillis+".jpg");
            destinationFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(destinationFile);
            try {
                fos.write(bytefoto.toByteArray());
                MediaScannerConnection.scanFile(this,new String[]{destinationFile.getPath()},new String[]{"image/jpeg"},null);
            } finally {
                fos.close();
            }
            CaptureAlatBuktiAaps4.fileaaps4 = new File(destinationFile.getPath());
            return destinationFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Same steps as bipmap, except that the file number comes from the slot being replaced,
     * AdapterImageEditAaps4.posisigaleri+1, not from countfoto.
     */
    public String bipmapedit(Bitmap bitmap){

        int destWidth = 2592;
        int destHeight = 2592;
        int width1 = bitmap.getWidth();
        int height1 = bitmap.getHeight();
        double widthRatio1 = 1.0 * width1 / height1;
        double heightRatio1 = 1.0 * height1 / width1;
        Bitmap bitmap1 = getScaledBitmap(bitmap, width1, height1, widthRatio1, heightRatio1, destHeight, destWidth);
        ByteArrayOutputStream bytefoto = new ByteArrayOutputStream();
        bitmap1.compress(Bitmap.CompressFormat.JPEG, 90, bytefoto);

        File file = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());

        if (!file.exists()) {
            file.mkdirs();
        }

        try {

            File destinationFile = new File(file,"AlatBukti"+(AdapterImageEditAaps4.posisigaleri+1)+"_"+timeMillis+".jpg");
            destinationFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(destinationFile);
            try {
                fos.write(bytefoto.toByteArray());
                MediaScannerConnection.scanFile(this,new String[]{destinationFile.getPath()},new String[]{"image/jpeg"},null);
            } finally {
                fos.close();
            }
            CaptureAlatBuktiAaps4.fileaaps4 = new File(destinationFile.getPath());
            return destinationFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Images no larger than 2592 on both sides come back as the same Bitmap. A wider image is
     * scaled by width; a taller or square one is scaled by height. For example, a 3000x3000 image
     * goes the height way to 1650x1650.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int width1, int height1, double widthRatio, double heightRatio, int destHeight, int destWidth) {

        if (width1 > destWidth || height1 > destHeight) {

            if (width1 > height1) {
                bitmap = scaleDeminsFromWidth(bitmap, destWidth, width1, heightRatio);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, destHeight, height1, widthRatio);
            }

        }
        return bitmap;
    }
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int destWidth, int width, double heightRatio) {

        // The width limit comes from the source width. A 4000x3000 landscape image
        // gives min(2592, 4000*0.75=3000) = 2592 wide and 2592*0.75 = 1944 high.
        int finalWidth = (int) Math.min(destWidth, width * 0.75);
        // The height follows from the width and is truncated by the int cast. For example,
        // 5000x2000 gives a width of 2592 and a height of 2592*0.4 = 1036.8, which becomes 1036.
        int finalHeight = (int) (finalWidth * heightRatio);
        return Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);

    }
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int destHeight, int height, double widthRatio) {

        // The height limit is 0.55 of the source height. For example, 3000x4000 gives min(2592,
        // 2200) = 2200 high and 2200*0.75 = 1650 wide.
        int finalHeight = (int) Math.min(destHeight, height * 0.55);
        int finalWidth = (int) (finalHeight * widthRatio);

        return Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);

    }



    /**
     * doInBackground only builds the request and enqueues it, then returns true at once, so
     * onPostExecute has nothing to do. All results are handled in the OkHttp callback, which runs
     * on an OkHttp worker thread; its success dialogs are posted with runOnUiThread.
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
        protected Boolean doInBackground(Void... params) {

            // Each timeout is read from a string resource and parsed as whole seconds. A
            // non-numeric resource makes Integer.valueOf throw.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            String waktuedit = Utils.getCurrentTimeUsingDate();
            // The form carries the eight answers, the note, the user id as both InputOleh and
            // UpdateOleh, the user's full name and the edit time.
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM).
                            addFormDataPart("Pertanyaan1", s1).addFormDataPart("Pertanyaan2", s2).addFormDataPart("Pertanyaan3", s3)
                    .addFormDataPart("Pertanyaan4", s4)
                    .addFormDataPart("Pertanyaan5", s5).addFormDataPart("Pertanyaan6", s6)
                    .addFormDataPart("Pertanyaan7", s7).addFormDataPart("Pertanyaan8", s8)
                    .addFormDataPart("Keterangan", Ket)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOlehNama", MainActivity.NamaLengkap)
                    .addFormDataPart("UpdateWaktu", waktuedit);


            // setImage must run before the AlatBukti part is added, because it fills imageJsonI
            // with paths such as <AlatBukti>A4/<PathLevel>/<name>. It also refills imageJsonOff,
            // which the local update below saves.
            setImage();
            multipartBuilder.addFormDataPart("AlatBukti", imageJsonI.toString());

            MultipartBody postBodyImage = multipartBuilder.build();
            // The request goes to the API base plus "aaps4/edit/" plus idhis, with the API key in
            // the Auth header.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(Aaps4EditActivity.this)+"aaps4/edit/"+idhis)
                    .post(postBodyImage)
                    .build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A body that is not JSON, or that lacks "status" or "message", falls into the
                    // catch below and shows the text_jcul_convert message.
                    final String myResponse = response.body().string();
                    try {

                        JSONObject jsonObject = new JSONObject(myResponse);
                        err_no = (jsonObject.getString("status")).toString();
                        err_msg = (jsonObject.getString("message")).toString();
                        // status is compared as the string "200". Any other value shows the
                        // server's message and skips the storage and local-database steps.
                        if(err_no.equals("200")) {

                            // With no new or replaced images, the success dialog is shown here.
                            // Otherwise uploadImage shows it once its counter reaches the file
                            // count.
                            if(mPathitemsEdit.size() == 0) {
                                pDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        new SweetAlertDialog(Aaps4EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Berhasil!")
                                                .setContentText("Data anda berhasil disimpan :)")
                                                .setConfirmText("OK")
                                                .show();
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            }
                            // The deletes and uploads are only started here and finish later, so
                            // the local row below is updated before they complete.
                            deleteImage();
                            uploadImage();
                            String waktuedit = Utils.getCurrentTimeUsingDate();
                            sqldb.updateAaps4(new Aaps4( 0,
                                    s1,
                                    s2,
                                    s3,
                                    s4,
                                    s5,
                                    s6,
                                    s7,
                                    s8,
                                    Ket,
                                    imageJsonOff.toString(),
                                    "",
                                    "",
                                    MainActivity.user_id,
                                    waktuedit,
                                    latitude,
                                    longitude,
                                    "0"));

                        }else{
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
        protected void onPostExecute(Boolean success) {

        }
    }
    /**
     * Deletes each name in imageJsonDel from <AlatBukti>A4/<PathLevel>/<name> in Firebase Storage.
     * A success shows a "Deleted" snackbar, and a failed delete has no effect on the screen.
     */
    private void deleteImage() {
        try {
            JSONArray json = new JSONArray(imageJsonDel.toString());
            for(int i=0;i<json.length();i++) {
                StorageReference storageReferences = storageReference.child(MainActivity.AlatBukti+"A4/" + MainActivity.PathLevel + "/" + json.getString(i));

                storageReferences.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Task listeners added without an executor run on the main thread, so this
                        // Handler posts to the main looper.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Snackbar.make(findViewById(android.R.id.content), "Deleted", Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
            }
        }catch (Exception e) {
        }
    }
    /**
     * Lists only names whose files still exist on disk. For example, three slots with one file
     * gone produce two names.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            final File mImageFile = new File(mPathitems.get(i).getImagePath());

            if (mImageFile.exists()) {
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }
    /**
     * Counts the existing files first, because that count is the target for the success dialog.
     * When anything was added or replaced, it uploads every existing file in mPathitems, old ones
     * included, to <AlatBukti>A4/<PathLevel>/<name>. A failed upload dismisses the progress dialog
     * and shows "Failed"; the counter then stays below the target, so the success dialog is not
     * shown.
     */
    private void uploadImage() {
        jmlfotoupload = 0;
        int jmlada = 0;
        for (int i = 0; i < mPathitems.size(); i++) {
            if (new File(mPathitems.get(i).getImagePath()).exists()) jmlada++;
        }
        final int jmlfile = jmlada;
        if(mPathitemsEdit.size() != 0) {
            for (int i = 0; i < mPathitems.size(); i++) {
                final File mImageFile = new File(mPathitems.get(i).getImagePath());
                if( mImageFile.exists()){
                    Uri file = Uri.fromFile(mImageFile);
                    StorageReference storageReferences = storageReference.child(MainActivity.AlatBukti+"A4/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());

                    storageReferences.putFile(file)
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // This increment runs on the main looper, so
                                            // completions from parallel uploads are counted one at
                                            // a time.
                                            jmlfotoupload = jmlfotoupload + 1;

                                            // The success dialog waits until the count equals the
                                            // number of listed files that exist, for example four
                                            // completions for four images.
                                            if (jmlfile == jmlfotoupload) {
                                                pDialog.dismiss();
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        new SweetAlertDialog(Aaps4EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });

                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        }
                    });
                }
            }
        }

    }
    /**
     * Rebuilds both arrays in slot order from every entry, whether or not its file exists, unlike
     * ImageOff.
     */
    private void setImage() {
        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();
        for (int i = 0;i < mPathitems.size();i++) {
            imageJsonI.put(MainActivity.AlatBukti+"A4/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());
        }
    }
    /**
     * The Up button finishes the activity with the reverse slide animation, then still passes the
     * item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Respond to the action bar's Up/Home button

            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * A TextWatcher that reformats the digits of an EditText with '.' for grouping and ',' for
     * decimals. It keeps the cursor at the same distance from the end and turns an emptied field
     * into "0".
     */
    private class CurrencyTextWatcher implements TextWatcher {

        private final EditText currency;
        private boolean deletingDecimalPoint;
        private int index;
        private String current = "";
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;
            // index is the cursor's distance from the end. For example, typing at the end of
            // "1.234" gives 5-5 = 0, and deleting its last digit gives 5-4-1 = 0.
            if (after > 0) index = s.length() - start;
            else index = s.length() - start - 1;
            // When a '.' is deleted, the digit before it is removed too, so reformatting cannot
            // put the separator back. For example, deleting the '.' in "1.234" leaves "1234" with
            // index 3; deleting range 0..1 leaves "234".
            if (count > 0 && s.charAt(start) == '.') deletingDecimalPoint = true;
            else deletingDecimalPoint = false;
            // Deleting the only character marks the field to be reset to "0".
            if (start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e(Aaps4EditActivity.TAG, "EMPTY");
                isChangeZero = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public synchronized void afterTextChanged(Editable s) {
            if (!s.toString().equals(current)) {
                // The watcher removes itself while changing the text; otherwise setText would call
                // afterTextChanged again and recurse.
                currency.removeTextChangedListener(this);
                if (deletingDecimalPoint) {
                    s.delete(s.length() - index - 1, s.length() - index);
                }
                // '$', ',' and '.' are all stripped, so digits typed after a ',' join the whole
                // number. For example, "12,5" becomes "125".
                String cleanString = s.toString().replaceAll("[$,.]", "");

                // parsed is used only in the log line below.
                double parsed;
                if (cleanString != null && cleanString.length() > 0)
                    parsed = Double.parseDouble(cleanString);
                else parsed = 0.00;

                // An emptied field becomes "0" with the cursor at the end. current is not updated
                // here, so the next edit is formatted again.
                if (isChangeZero) {
                    currency.setText("0");
                    int position = currency.getText().length();
                    currency.setSelection(position);
                    isChangeZero = false;
                } else {
                    String formatted;
                    if (!cleanString.equals(""))
                        formatted = formatDecimalSeparator(cleanString);
                    else formatted = cleanString;
                    Log.e(Aaps4EditActivity.TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);
                    // current stores the formatted text, so the afterTextChanged call caused by
                    // this change is skipped by the equality check.
                    current = formatted;
                    currency.setText(formatted);
                    // The cursor is put back index characters from the end, or at the end when
                    // index is larger than the new text.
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
         * Parses the digit string and formats it with '.' grouping and up to two ',' decimals. For
         * example, "1234567" becomes "1.234.567".
         */
        public String formatDecimalSeparator(String decimal) {
            DecimalFormat formatRp = new DecimalFormat("###,###.##");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            formatRp.setDecimalFormatSymbols(symbols);
            return formatRp.format(Double.parseDouble(decimal));
        }
    }
}
