/*
 * Runs a registration form that collects personal details, a four-level region choice, an optional
 * profile photo and a registration code, then posts the account to the server's pengguna endpoint
 * and signs the user in on the device. Region lists come from bundled JSON assets, or from HTTP
 * endpoints when the online checkbox is ticked. Each spinner's selection stores its name and id in
 * static fields and starts loading the next level's list. Submitting validates the snapshot of the
 * inputs, asks for confirmation, checks the code against the Firestore registrasi collection and
 * then sends a multipart form through SendFile. On success the credentials go into
 * SharedPreferences and SQLite, the photo is uploaded to Firebase Storage under the same path sent
 * in the form, and the app restarts at SplashScreen. The one progress dialog, pDialog, is shown by
 * whichever step starts work and is dismissed in that work's callbacks.
 */
package com.evlarex.siwaslu2020.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.SplashScreen;
import com.evlarex.siwaslu2020.home.CaptureFoto;
import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.model.Pengguna;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.GPSTracker;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.RoundedTransformation;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.squareup.picasso.Picasso;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps form widgets, parallel region lists and request state as instance fields. The chosen
 * region values are static, so they outlive this instance and are shared by every instance of the
 * class.
 */
public class RegisterActivity extends AppCompatActivity {
    EditText metNamaLenkap;
    RadioButton mrbMan, mrbWomen;
    EditText metMobile;
    EditText metEmail;
    EditText metPassword;
    EditText metRePassword;
    EditText metTps;
    EditText metKodePendaftaran;
    LinearLayout mllkabupaten, mllkecamatan, mllkelurahan, mlltps, mllbtnSubmit;
    SearchableSpinner msProvisi, msKabupaten, msKecamatan, msKelurahan;
    /**
     * Each level keeps a display name and an id. Id "0" belongs to the placeholder row at index 0,
     * and InputValidation treats "0" as nothing chosen. Because these fields are static, a choice
     * made on an earlier visit stays here until a spinner selection overwrites it.
     */
    public static String selectprovinsi = "", selectidprovinsi = "0";
    public static String selectkabupaten = "", selectidkabupaten = "0";
    public static String selectkecamatan = "", selectidkecamatan = "0";
    public static String selectkelurahan = "", selectidkelurahan = "0";
    /**
     * The lists come in parallel pairs: entry i of a names list belongs to entry i of its id list.
     * The spinner listeners index both lists with the same position, so every clear or add must
     * touch both. After a successful load, index 0 holds the placeholder row with id "0".
     */
    private ArrayList<String> listProvinsi, listIDProvinsi, listKabupaten, listIDKabupaten, listKecamatan, listIDKecamatan, listKelurahan, listIDKelurahan;

    ImageView mivFotoFullBody;

    Toolbar toolbar;

    /**
     * Local image that is uploaded after registration. It is set from CaptureFoto.filefoto after
     * the camera returns, or from bipmap's output after a gallery pick.
     */
    File fullBodyFileUser;
    Uri photoURI;

    /**
     * err_no and err_msg are shared by every loader and request callback. Read them only in the
     * same callback that has just set them, because another response may overwrite them.
     */
    String error_pesan = "", err_no, err_msg;
    SweetAlertDialog pDialog;

    private ConnectionDetector cd;
    private SharedPreferences pref;
    SQLiteHelper sqldb;

    /**
     * onActivityResult matches only CAMERA and GALLERY. These two codes are not compared against
     * anything there.
     */
    final private static int GALLERY_REQUEST_CODE = 101;
    private static final int GALLERY = 2;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int CAMERA = 1;

    /**
     * Snapshot of the form taken by Submit. The request builders read these fields, not the
     * widgets. gender keeps its earlier value (null at first) when neither radio button is
     * checked. photo first holds the relative storage path and is then replaced by the full URL on
     * success.
     */
    String idlevel, namalengkap, gender, nohp, email, password, repassword, photo, tps, kodependafataran,UID;
    /**
     * false means the field is masked. Each tap on that field's eye icon flips its flag.
     */
    boolean showpas, reshowpas;

    FirebaseFirestore firestore;
    StorageReference storageReference;
    /**
     * Set once in onCreate. It names the saved gallery file, is passed to CaptureFoto, and forms
     * the storage path sent in the form and used for the upload, so all of these refer to one
     * photo name per screen instance.
     */
    String timeMillis;

    GPSTracker gps;
    /**
     * latitude and longitude stay "0" unless GPSTracker reports a location during a code check.
     * They are sent as LastLat and LastLng.
     */
    String error_code, latitude = "0", longitude = "0", imei = "", message = "";
    String currentPhotoPath;

    CheckBox mrbOnline;

    /**
     * Source of the API base URL, the Auth header key, the photo URL prefix and the directory
     * names used by bipmap.
     */
    GlobalVariable globalVariable = new GlobalVariable();

    /**
     * Becomes "foto" once a photo file is ready. The form builders add the Photo field, and the
     * success path uploads the file, only when it equals that value.
     */
    private String keywordPhotoUser = "";

    /**
     * Builds the screen and binds its views. It reads the required idlevel extra, installs the
     * cascading spinner listeners and the password eye toggles, and starts the asset province
     * load. It also stores a fresh encrypted guid. Nothing is submitted until the submit button is
     * tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration);

        keywordPhotoUser = "";

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        timeMillis = Long.toString(System.currentTimeMillis());

        cd = new ConnectionDetector(this);

        storageReference = FirebaseStorage.getInstance().getReference();
        firestore = FirebaseFirestore.getInstance();

        Utils.setupActionBar(this, R.id.toolbar, true, "Registrasi Pengawasan", "Pendaftaran untuk pengawasan", R.drawable.logo);

        pref = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
        // One progress dialog is shared by every loader, the code checks and submission. It is not
        // cancelable while shown, so each path that shows it relies on its own callback to dismiss
        // it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(this);

        mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);

        metNamaLenkap = (EditText) findViewById(R.id.etNamaLenkap);
        mrbMan = (RadioButton) findViewById(R.id.rbMan);
        mrbWomen = (RadioButton) findViewById(R.id.rbWomen);
        metMobile =  (EditText) findViewById(R.id.etMobile);
        metEmail =  (EditText) findViewById(R.id.etEmail);
        metPassword = (EditText) findViewById(R.id.etPassword);
        metRePassword = (EditText) findViewById(R.id.etRePassword);
        msProvisi = (SearchableSpinner) findViewById(R.id.sProvisi);
        msKabupaten = (SearchableSpinner) findViewById(R.id.sKabupaten);
        msKecamatan = (SearchableSpinner) findViewById(R.id.sKecamatan);
        msKelurahan = (SearchableSpinner) findViewById(R.id.sKelurahan);
        metTps = findViewById(R.id.etTps);
        metKodePendaftaran =  (EditText) findViewById(R.id.etKodePendaftaran);

        mivFotoFullBody = findViewById(R.id.ivFotoFullBody);

        mrbOnline = findViewById(R.id.cb_online);

        mllkabupaten = (LinearLayout) findViewById(R.id.llkabupaten);
        mllkecamatan = (LinearLayout) findViewById(R.id.llkecamatan);
        mllkelurahan = (LinearLayout) findViewById(R.id.llkelurahan);
        mlltps = (LinearLayout) findViewById(R.id.lltps);

        // getExtras() must be non-null and must hold idlevel. A missing bundle throws here, and a
        // missing key throws at the equals call below.
        idlevel = getIntent().getExtras().getString("idlevel");

        // Level "2" hides the TPS row. Only level "1" requires TPS in InputValidation and sends it
        // in the form.
        if (idlevel.equals("2")) {
            mlltps.setVisibility(View.GONE);
        }

        Log.d("idlevel", idlevel);

        listProvinsi = new ArrayList<>();
        listIDProvinsi = new ArrayList<>();
        listKabupaten = new ArrayList<>();
        listIDKabupaten = new ArrayList<>();
        listKecamatan = new ArrayList<>();
        listIDKecamatan = new ArrayList<>();
        listKelurahan = new ArrayList<>();
        listIDKelurahan = new ArrayList<>();

        msProvisi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    selectprovinsi = listProvinsi.get(i);
                    selectidprovinsi = listIDProvinsi.get(i);

                    ArrayList<String> shownKabupaten = new ArrayList<String>(listKabupaten);
                    if (!selectidprovinsi.equals("0")) {
                        if (mrbOnline.isChecked()){
                            new KabupatenApi().execute();
                        }else {
                            new Kabupaten().execute();
                        }
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_dropdown_item, shownKabupaten);
                    msKabupaten.setAdapter(dataAdapter);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        msKabupaten.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    selectkabupaten = listKabupaten.get(i);
                    selectidkabupaten = listIDKabupaten.get(i);

                    ArrayList<String> shownKecamatan = new ArrayList<String>(listKecamatan);
                    if (!selectidkabupaten.equals("0")) {
                        if (mrbOnline.isChecked()){
                            new KecamatanApi().execute();
                        }else {
                            new Kecamatan().execute();
                        }
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_dropdown_item, shownKecamatan);
                    msKecamatan.setAdapter(dataAdapter);
                } catch (NullPointerException e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        msKecamatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    selectkecamatan = listKecamatan.get(i);
                    selectidkecamatan = listIDKecamatan.get(i);
                    ArrayList<String> shownKelurahan = new ArrayList<String>(listKelurahan);
                    if (!selectidkecamatan.equals("0")) {
                        if (mrbOnline.isChecked()){
                            new KelurahanApi().execute();
                        }else {
                            new Kelurahan().execute();
                        }
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_dropdown_item, shownKelurahan);
                    msKelurahan.setAdapter(dataAdapter);
                } catch (NullPointerException e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        msKelurahan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    selectkelurahan = listKelurahan.get(i);
                    selectidkelurahan = listIDKelurahan.get(i);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A connection check gates the whole submission. Offline, only a Snackbar appears,
                // and no validation runs.
                if (cd.isConnectingToInternet())
                    Submit();
                else
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
            }
        });

        metPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // getCompoundDrawables() returns left, top, right and bottom in that order, so
                // index 2 is the eye icon on the right. That drawable must be set, or getBounds()
                // below fails.
                final int DRAWABLE_RIGHT = 2;

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the icon when its raw X is within the icon's
                    // width of the view's right edge. For example, with the right edge at 1000 and
                    // an icon 60 wide, releases at x ≥ 940 toggle visibility.
                    if (motionEvent.getRawX() >= (metPassword.getRight() - metPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // Flips between masked and plain text and swaps the icon: an open eye
                        // while masked, a closed eye while shown. Returning true consumes the
                        // touch, so the EditText does not also handle that release.
                        if (showpas) {
                            metPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            metPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock,
                                    0, R.drawable.ic_eye_open, 0);
                            showpas = false;
                        } else {
                            showpas = true;
                            metPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            metPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock,
                                    0, R.drawable.ic_eye_close, 0);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        metRePassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final int DRAWABLE_RIGHT = 2;

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Same hit test and toggle for the repeat-password field, tracked by reshowpas
                    // instead of showpas.
                    if (motionEvent.getRawX() >= (metRePassword.getRight() - metRePassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        if (reshowpas) {
                            metRePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            metRePassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock,
                                    0, R.drawable.ic_eye_open, 0);
                            reshowpas = false;
                        } else {
                            reshowpas = true;
                            metRePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            metRePassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock,
                                    0, R.drawable.ic_eye_close, 0);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Starts the asset province load. Ticking the online checkbox later replaces this list
        // with the server's.
        new Loaddata().execute();

        mrbOnline.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Either way, all four level lists are cleared back to the single placeholder row
                // before the new province load, so no rows from the other source remain. The
                // static select* values are not reset here; they change only when a spinner
                // reports a selection.
                if (b) {
                    listIDProvinsi.clear();
                    listProvinsi.clear();
                    listIDKabupaten.clear();
                    listKabupaten.clear();
                    listIDKecamatan.clear();
                    listKecamatan.clear();
                    listIDKelurahan.clear();
                    listKelurahan.clear();
                    listProvinsi.add("Pilih Salah Satu");
                    listIDProvinsi.add("0");
                    listKabupaten.add("Pilih Salah Satu");
                    listIDKabupaten.add("0");
                    listKecamatan.add("Pilih Salah Satu");
                    listIDKecamatan.add("0");
                    listKelurahan.add("Pilih Salah Satu");
                    listIDKelurahan.add("0");
                    new LoadprovinsiApi().execute();
                }else {
                    listIDProvinsi.clear();
                    listProvinsi.clear();
                    listIDKabupaten.clear();
                    listKabupaten.clear();
                    listIDKecamatan.clear();
                    listKecamatan.clear();
                    listIDKelurahan.clear();
                    listKelurahan.clear();
                    listProvinsi.add("Pilih Salah Satu");
                    listIDProvinsi.add("0");
                    listKabupaten.add("Pilih Salah Satu");
                    listIDKabupaten.add("0");
                    listKecamatan.add("Pilih Salah Satu");
                    listIDKecamatan.add("0");
                    listKelurahan.add("Pilih Salah Satu");
                    listIDKelurahan.add("0");
                    new Loaddata().execute();
                }
            }
        });

        // A random UUID is stored encrypted under "guid". commit() writes synchronously, so the
        // value is on disk before onCreate returns.
        UID = UUID.randomUUID().toString();

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("guid", Utils.encryption(UID));
        editor.commit();

        mivFotoFullBody.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

    }

    /**
     * Shows a full-width dialog at the bottom of the screen with camera, gallery and cancel
     * choices. Each choice dismisses the dialog, and the first two start the matching picker.
     */
    private void showPictureDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialog_take_foto);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        LinearLayout layoutFoto = dialog.findViewById(R.id.llFoto);
        LinearLayout layoutMedia = dialog.findViewById(R.id.llMedia);
        LinearLayout layoutBatal = dialog.findViewById(R.id.llBatal);

        layoutFoto.setOnClickListener(new View.OnClickListener() {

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
     * Opens the photo picker of the package named by GlobalVariable, with result code GALLERY.
     * When that package is not installed, it offers a store link instead.
     */
    public void choosePhotoFromGallary() {
        boolean isInstalled = GlobalVariable.isGooglePhotosInstalled(this);
        if (isInstalled) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // Multiple selection is allowed. onActivityResult processes each returned item, but
            // every item is written to the same file name, so only the last one remains.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                // ActivityNotFoundException is logged and swallowed, so no result arrives and the
                // current photo is kept.
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), GALLERY);
            }
            catch (ActivityNotFoundException e) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                e.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan " +
                    "install dulu", Snackbar.LENGTH_LONG).setAction("INSTALL", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Store details URI for the same package name. setDuration(5000) below
                    // replaces LENGTH_LONG, so the offer stays for five seconds.
                    Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }
            });
            snackbar.setActionTextColor(Color.RED);
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * Starts CaptureFoto with timeMillis, presumably so it can name its file. The captured file is
     * read back from CaptureFoto's static filefoto field, not from the result intent.
     */
    private void takePhotoFromCamera() {
        Intent takePicture = new Intent(this, CaptureFoto.class);
        takePicture.putExtra("timeMillis", timeMillis);
        startActivityForResult(takePicture, CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Only RESULT_OK results change anything. Cancelled pickers leave the previous photo and
     * keywordPhotoUser untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA:
                if (resultCode == RESULT_OK) {
                    keywordPhotoUser = "foto";
                    fullBodyFileUser = CaptureFoto.filefoto;
                    // Preview is resized to 180×180 and shaped by RoundedTransformation. The
                    // upload later uses the full file, not this preview.
                    Picasso.with(this)
                            .load(fullBodyFileUser)
                            .transform(new RoundedTransformation(150, 0))
                            .resize(180,180)
                            .into(mivFotoFullBody);
                }
                break;
            case GALLERY:
                if (resultCode == RESULT_OK) {
                    if (null != data) { // checking empty selection
                        // A single pick that comes back only through getData() is wrapped as ClipData
                        // first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        if (null != data.getClipData()) { // checking multiple selection or not
                            // Each item is decoded, scaled and written by bipmap to the same
                            // FotoUser_<timeMillis>.jpg, and the preview reloads each time. With
                            // three picks, the file ends up holding the third. An IOException for
                            // one item skips only that item.
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                    String path = bipmap(bitmap);
                                    fullBodyFileUser = new File(path);
                                    keywordPhotoUser = "foto";
                                    Picasso.with(this)
                                            .load(fullBodyFileUser)
                                            .transform(new RoundedTransformation(150, 0))
                                            .resize(180, 180)
                                            .into(mivFotoFullBody);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Scales the bitmap to fit a 512 cap, compresses it to JPEG at quality 90, writes it under the
     * app data's parent directory, and asks the media scanner to index it. Returns the absolute
     * path, or "" when writing fails.
     */
    public String bipmap(Bitmap bitmap){
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // Both ratios are passed so either scaling branch can derive the other side. For a
        // 4000×3000 image, bitmapRatio is 1.333 and invBitmapRatio is 0.75.
        double bitmapRatio = (double)width / (double) height,invBitmapRatio = (double)height / (double) width;
        bitmap = getScaledBitmap(bitmap, width, height, bitmapRatio, invBitmapRatio, 512, 512);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // Directory is <parent of filesDir>/<getDir()>/<getDirAlatBukti()>. mkdirs() creates any
        // missing levels, and its result is not checked.
        File wallpaperDirectory = new File(this.getFilesDir().getParentFile().getPath() +  "/"+globalVariable.getDir()+ "/"+globalVariable.getDirAlatBukti());

        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {
            // Fixed name per screen instance. If the file already exists, createNewFile() returns
            // false and FileOutputStream then truncates and overwrites it.
            File f = new File(wallpaperDirectory, "FotoUser_" + timeMillis + ".jpg");
            f.createNewFile();
            FileOutputStream fo = null;
            fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                // Closing in finally releases the stream even when the write or the scan request
                // throws.
                fo.close();
            }
            // Also sets fullBodyFileUser and the photo flag here, so callers that ignore the
            // return value still see the new file.
            fullBodyFileUser = new File(f.getPath());
            keywordPhotoUser = "foto";
            return f.getAbsolutePath();

        }
        catch (IOException e1) {
            e1.printStackTrace();
        }
        // Reached only on IOException. The empty string comes back, and this method leaves
        // fullBodyFileUser and keywordPhotoUser unchanged.
        return "";
    }

    /**
     * Images no larger than the cap on both sides come back as the same object. Otherwise,
     * landscape images scale from the width and portrait or square ones from the height. For
     * example, 4000×3000 becomes 512×384, and 3000×4000 becomes 384×512.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int width, int height, double bitmapRatio,
                                          double bitmapInvRatio, int maxHeight, int maxWidth) {

        if (width > maxWidth || height > maxHeight) {

            if (width > height) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, width, bitmapInvRatio);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, height, bitmapRatio);
            }
        }
        return bitmap;
    }

    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int height, double bitmapRatio) {
        // scale to the max possible height to allow for a sharper image
        height = (int) Math.min(maxHeight, height * 0.55);
        int newWidth = (int) (height * bitmapRatio);
        return Bitmap.createScaledBitmap(bitmap, newWidth, height, true);
    }

    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int width, double bitmapInvRatio) {
        // scale to the max possible width to allow for a sharper image
        width = (int) Math.min(maxWidth, width * 0.75);
        int newHeight = (int) (width * bitmapInvRatio);
        return Bitmap.createScaledBitmap(bitmap, width, newHeight, true);
    }

    /**
     * Reads a whole asset into a UTF-8 string. The buffer is sized from available(), and a single
     * read() fills it. Returns null when the asset cannot be opened or read; callers then throw at
     * x.toString() into their catch-all blocks.
     */
    public String getAssetsJSON(String filename) {
        String j = null;
        try {
            InputStream is = getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            j = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return j;
    }

    /**
     * Fills a region list from the server's rows on the main thread and binds a new adapter to
     * it. RegisterOnGoogleActivity's server loaders use it too.
     */
    static void showApiList(final Activity activity, JSONArray data, String key, final ArrayList<String> listID, final ArrayList<String> list, final Spinner spinner) throws JSONException {
        final ArrayList<String> ids = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject data_obj = data.getJSONObject(i);
            ids.add(data_obj.getString("id"));
            names.add(data_obj.getString(key));
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The shared lists are mutated only inside this UI-thread runnable, together with
                // the new adapter, so a spinner never sees a list changed under it from the
                // network thread.
                listID.clear();
                list.clear();
                list.add("Pilih Salah Satu");
                listID.add("0");
                listID.addAll(ids);
                list.addAll(names);
                spinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, list));
            }
        });
    }

    /**
     * Requests the province list with the Auth header. OkHttp runs the callback on its own worker
     * thread, so the rows reach the spinner through showApiList. The status field is compared as
     * the string "200"; any other status shows the server's message. Parsing failures, including
     * missing fields, only dismiss the dialog.
     */
    private void loadprovinsiapi(){
        System.out.println("prov : "+globalVariable.getUrlAPI(this));
        OkHttpClient client = new OkHttpClient();

        String url = globalVariable.getUrlAPI(this)+"provinsi?sni=1";

        client.newCall(new Request.Builder()
                .header("Auth", globalVariable.getAPIKey())
                .url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // body().string() reads the body once. A non-JSON body throws into the catch
                    // below.
                    JSONObject jo = new JSONObject(response.body().string().toString());
                    err_no = jo.getString("status").toString();
                    err_msg = jo.getString("message").toString();

                    if (err_no.equals("200")) {
                        JSONArray data = jo.getJSONArray("data");

                        pDialog.dismiss();
                        showApiList(RegisterActivity.this, data, "provinsi", listIDProvinsi, listProvinsi, msProvisi);
                    } else {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same request shape for the kabupaten of one province. The id is appended to the query string
     * as given, and the rows are read with the "kabupaten" name key.
     */
    private void loadkabupatenapi(final String provinsi){
        System.out.println("kab : "+globalVariable.getUrlAPI(this));
        OkHttpClient client = new OkHttpClient();

        String url = globalVariable.getUrlAPI(this)+"kabupaten?provinsi_id="+provinsi+"&sni=1";

        client.newCall(new Request.Builder()
                .header("Auth", globalVariable.getAPIKey())
                .url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    JSONObject jo = new JSONObject(response.body().string().toString());
                    err_no = jo.getString("status").toString();
                    err_msg = jo.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        JSONArray data = jo.getJSONArray("data");

                        showApiList(RegisterActivity.this, data, "kabupaten", listIDKabupaten, listKabupaten, msKabupaten);
                    } else {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Requests the kecamatan of one kabupaten. Success rebinds msKecamatan through showApiList,
     * and a non-200 status shows the server's message.
     */
    private void loadkecamatanapi(final String kab){
        System.out.println("kec : "+globalVariable.getUrlAPI(this));
        OkHttpClient client = new OkHttpClient();

        final String url = globalVariable.getUrlAPI(this)+"kecamatan?kabupaten_id="+kab+"&sni=1";

        client.newCall(new Request.Builder()
                .header("Auth", globalVariable.getAPIKey())
                .url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jo = new JSONObject(response.body().string().toString());
                    err_no = jo.getString("status").toString();
                    err_msg = jo.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        JSONArray data = jo.getJSONArray("data");

                        showApiList(RegisterActivity.this, data, "kecamatan", listIDKecamatan, listKecamatan, msKecamatan);
                    } else {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Requests the kelurahan of one kecamatan. Unlike the other three requests, this URL carries
     * no sni parameter.
     */
    private void loadkelurahanapi(final String kec){
        System.out.println("kec : "+globalVariable.getUrlAPI(this));
        OkHttpClient client = new OkHttpClient();

        String url = globalVariable.getUrlAPI(this)+"kelurahan?kecamatan_id="+kec;

        client.newCall(new Request.Builder()
                .header("Auth", globalVariable.getAPIKey())
                .url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jo = new JSONObject(response.body().string().toString());
                    err_no = jo.getString("status").toString();
                    err_msg = jo.getString("message").toString();

                    if (err_no.equals("200")) {
                        JSONArray data = jo.getJSONArray("data");

                        pDialog.dismiss();
                        showApiList(RegisterActivity.this, data, "kelurahan", listIDKelurahan, listKelurahan, msKelurahan);
                    } else {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs on Loaddata's background thread and fills listProvinsi in place; Loaddata.onPostExecute
     * then binds it. When the asset is missing, x is null and the catch leaves the lists as they
     * were, with no message.
     */
    private void loadprovinsi() {
        String x = getAssetsJSON("provinsi.json");
        try {
            JSONObject jo = new JSONObject(x.toString());
            err_no = jo.getString("status").toString();
            err_msg = jo.getString("message").toString();

            if (err_no.equals("200")) {
                listIDProvinsi.clear();
                listProvinsi.clear();
                listProvinsi.add("Pilih Salah Satu");
                listIDProvinsi.add("0");
                JSONArray data = jo.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject data_obj = data.getJSONObject(i);
                    listIDProvinsi.add(data_obj.getString("id").toString());
                    listProvinsi.add(data_obj.getString("provinsi").toString());
                }
            } else {
                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Scans the whole kabupaten asset and keeps rows whose provinsi_id equals the given id. For
     * example, province "11" keeps only rows with provinsi_id "11", behind the placeholder row.
     * The dialog is dismissed here and again by Kabupaten.onPostExecute.
     */
    private void loadkabupaten(String provinsi) {
        String x = getAssetsJSON("kabupaten.json");

        try {
            JSONObject jo = new JSONObject(x.toString());
            err_no = jo.getString("status").toString();
            err_msg = jo.getString("message").toString();

            if (err_no.equals("200")) {
                pDialog.dismiss();
                listIDKabupaten.clear();
                listKabupaten.clear();
                listKabupaten.add("Pilih Salah Satu");
                listIDKabupaten.add("0");

                JSONArray data = jo.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    JSONObject data_obj = data.getJSONObject(i);
                    if (data_obj.getString("provinsi_id").equals(provinsi)) {
                        listIDKabupaten.add(data_obj.getString("id").toString());
                        listKabupaten.add(data_obj.getString("kabupaten").toString());
                    }
                }
                pDialog.dismiss();
            } else {
                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable t) {
            pDialog.dismiss();
            // Shown for any failure in this block, including a missing asset file, not only
            // malformed JSON.
            Snackbar.make(findViewById(android.R.id.content), "Could not parse malformed JSON:", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Same filtering over the kecamatan asset by kabupaten_id. Failures dismiss the dialog, and
     * the list keeps its earlier contents.
     */
    private void loadkecamatan(String idkabupaten) {
        String x = getAssetsJSON("kecamatan.json");
        try {
            JSONObject jo = new JSONObject(x.toString());
            err_no = jo.getString("status").toString();
            err_msg = jo.getString("message").toString();

            if (err_no.equals("200")) {
                listIDKecamatan.clear();
                listKecamatan.clear();
                listKecamatan.add("Pilih Salah Satu");
                listIDKecamatan.add("0");
                JSONArray data = jo.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    JSONObject data_obj = data.getJSONObject(i);
                    if (data_obj.getString("kabupaten_id").equals(idkabupaten)) {
                        listIDKecamatan.add(data_obj.getString("id").toString());
                        listKecamatan.add(data_obj.getString("kecamatan").toString());
                    }
                }
            } else {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable t) {
            pDialog.dismiss();
        }
    }

    private void loadkelurahan(String idkecamatan) {
        // Each kecamatan has its own asset file, named by its id. For id "1101" this reads
        // kelurahan/1101.json, and the rows inside are still filtered by kecamatan_id.
        String x = getAssetsJSON("kelurahan/" + idkecamatan + ".json");
        try {

            JSONObject jo = new JSONObject(x.toString());

            err_no = jo.getString("status").toString();
            err_msg = jo.getString("message").toString();

            if (err_no.equals("200")) {
                listIDKelurahan.clear();
                listKelurahan.clear();
                listKelurahan.add("Pilih Salah Satu");
                listIDKelurahan.add("0");

                JSONArray data = jo.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    JSONObject data_obj = data.getJSONObject(i);
                    if (data_obj.getString("kecamatan_id").equals(idkecamatan)) {
                        listIDKelurahan.add(data_obj.getString("id").toString());
                        listKelurahan.add(data_obj.getString("kelurahan").toString());
                    }
                }
            } else {
                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable t) {
            // A missing or malformed file leaves only the placeholder row, so the kelurahan
            // spinner offers nothing to pick and validation then stops at "Kelurahan".
            listIDKelurahan.clear();
            listKelurahan.clear();
            listKelurahan.add("Pilih Salah Satu");
            listIDKelurahan.add("0");
        }
    }

    /**
     * Server province load behind the progress dialog. doInBackground only enqueues the request,
     * so onPostExecute runs before any response arrives. It binds listProvinsi, which after the
     * checkbox reset holds just the placeholder; showApiList rebinds later with the real rows.
     */
    class LoadprovinsiApi extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            loadprovinsiapi();
            return null;
        }

        protected void onPostExecute(String file_url) {
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                public void run() {
                    // onPostExecute already runs on the UI thread, so runOnUiThread executes this
                    // runnable immediately.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_dropdown_item, listProvinsi);
                    msProvisi.setAdapter(dataAdapter);
                }
            });
        }

    }

    /**
     * Asset province load. It shows no progress dialog because loadprovinsi never dismisses one.
     */
    class Loaddata extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {
            loadprovinsi();
            return null;
        }

        protected void onPostExecute(String file_url) {
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                public void run() {
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_dropdown_item, listProvinsi);
                    msProvisi.setAdapter(dataAdapter);
                }
            });
        }

    }

    /**
     * Reads the static selectidprovinsi when doInBackground runs, not when the task was created,
     * so a quicker second selection wins. onPostExecute is empty because showApiList binds the
     * spinner and the callback dismisses the dialog.
     */
    class KabupatenApi extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            loadkabupatenapi(selectidprovinsi);
            return null;
        }

        protected void onPostExecute(String file_url) {
        }

    }

    /**
     * Asset kabupaten load behind the progress dialog. The filtering runs in the background, and
     * onPostExecute dismisses the dialog and binds the filled list.
     */
    class Kabupaten extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            loadkabupaten(selectidprovinsi);
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                public void run() {
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_dropdown_item, listKabupaten);
                    msKabupaten.setAdapter(dataAdapter);
                }
            });
        }

    }

    /**
     * Server kecamatan load for the current selectidkabupaten. The OkHttp callback does all
     * completion work.
     */
    class KecamatanApi extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            loadkecamatanapi(selectidkabupaten);
            return null;
        }

        protected void onPostExecute(String file_url) {
        }

    }

    /**
     * Asset kecamatan load. The list is filled in the background and bound in onPostExecute.
     */
    class Kecamatan extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            loadkecamatan(selectidkabupaten);
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String file_url) {
            // updating UI from Background Thread
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_dropdown_item, listKecamatan);
                    msKecamatan.setAdapter(dataAdapter);
                }
            });
        }

    }

    /**
     * Server kelurahan load for the current selectidkecamatan. The OkHttp callback does all
     * completion work.
     */
    class KelurahanApi extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            loadkelurahanapi(selectidkecamatan);
            return null;
        }

        protected void onPostExecute(String file_url) {
        }

    }

    /**
     * Asset kelurahan load from the per-kecamatan file. The dialog is dismissed and the spinner
     * rebound in onPostExecute.
     */
    class Kelurahan extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            loadkelurahan(selectidkecamatan);
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String file_url) {
            // updating UI from Background Thread
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_dropdown_item, listKelurahan);
                    msKelurahan.setAdapter(dataAdapter);
                }
            });
        }

    }

    /**
     * Copies the widgets into fields, validates them, and asks for confirmation. Only a confirmed
     * form moves on to the code check, and every later step reads the copied fields.
     */
    private void Submit() {
        error_code = "0";
        namalengkap = metNamaLenkap.getText().toString();
        // With neither radio button checked, gender keeps its previous value; on a first submit
        // that is null, which InputValidation rejects.
        if (mrbMan.isChecked()) {
            gender = "L";
        } else if (mrbWomen.isChecked()) {
            gender = "P";
        }
        nohp = metMobile.getText().toString();
        email = metEmail.getText().toString();
        password = metPassword.getText().toString();
        repassword = metRePassword.getText().toString();
        tps = metTps.getText().toString();
        kodependafataran = metKodePendaftaran.getText().toString();

        if (InputValidation()) {

            // Choosing "Tidak" only closes the alert. Choosing "Ya" closes it and starts
            // cekKodeReg, which shows the progress dialog.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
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
                            cekKodeReg();
                        }
                    })
                    .show();
        }
    }

    /**
     * Posts the registration as a multipart form to the pengguna endpoint. On status "200" it
     * stores the login, caches the user in SQLite, uploads the photo, and offers to continue to
     * SplashScreen.
     */
    private void addPengguna(){
        String inputTgl = Utils.getCurrentTimeUsingDate();

        // Timeouts are seconds read from string resources. A non-integer resource throws
        // NumberFormatException before any request is made.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                .build();

        // Region fields send both id and name for each level. Aktif is always "1". LastLat and
        // LastLng carry "0" unless GPS gave a fix.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("IdLevel", idlevel)
                .addFormDataPart("NamaLengkap", namalengkap)
                .addFormDataPart("Telepon", nohp)
                .addFormDataPart("Email", email)
                .addFormDataPart("Passw", password)
                .addFormDataPart("LP", gender)
                .addFormDataPart("Provinsi", selectidprovinsi)
                .addFormDataPart("NamaProvinsi", selectprovinsi)
                .addFormDataPart("KabKota", selectidkabupaten)
                .addFormDataPart("NamaKabupaten", selectkabupaten)
                .addFormDataPart("Kecamatan", selectidkecamatan)
                .addFormDataPart("NamaKecamatan", selectkecamatan)
                .addFormDataPart("Kelurahan", selectidkelurahan)
                .addFormDataPart("NamaKelurahan", selectkelurahan)
                .addFormDataPart("InputTgl", inputTgl)
                .addFormDataPart("LastLat", latitude)
                .addFormDataPart("LastLng", longitude)
                .addFormDataPart("Aktif", "1")
                ;
        // The relative storage path is built from the province id and timeMillis. Province "31"
        // with timeMillis T gives img/user/31/FotoUser_T.jpg, the same path the upload uses below.
        if (keywordPhotoUser.equals("foto")) {
            photo = "img/user/" + selectidprovinsi + "/";
            photo = photo + "FotoUser_" + timeMillis + ".jpg";
            builder.addFormDataPart("Photo", photo);
        }
        if (idlevel.equals("1")) {
            builder.addFormDataPart("Tps", tps);
        }
        MultipartBody requestBodyLast = builder.build();

        Request request = new Request.Builder()
                .header("Auth", globalVariable.getAPIKey())
                .url(globalVariable.getUrlAPI(getApplicationContext()) + "pengguna")
                .post(requestBodyLast)
                .build();

        // Callbacks run on an OkHttp worker thread. The photo upload and the success dialog are
        // posted to the UI thread below.
        client.newCall(request).enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage", mMessage);
                try {
                    JSONObject obj = new JSONObject(mMessage);
                    err_no = obj.getString("status").toString();
                    err_msg = obj.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        JSONObject data = obj.getJSONObject("data");
                        final String confirmed_id = data.getString("ID");
                        final String status_aktif = data.getString("Aktif");
                        final String waktu_aktif = data.getString("AktifTgl");

                        // Values are stored through Utils.encryption, and the login flag's key is
                        // encrypted too, so readers must encrypt "isLogin" to find it. commit()
                        // writes before the SQLite step.
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("IdLevel", Utils.encryption(idlevel));
                        editor.putString("user_id", Utils.encryption(confirmed_id));
                        editor.putString("username", Utils.encryption(email));
                        editor.putString("password", Utils.encryption(password));
                        editor.putString("tipelogin", "Bawaslu");
                        editor.putBoolean(Utils.encryption("isLogin"), true);
                        editor.commit();

                        if (keywordPhotoUser.equals("foto")) {
                            // Slashes in the path are percent-encoded and "?alt=media" is appended
                            // to getUrlPhoto(). For example, img/user/31/FotoUser_T.jpg becomes
                            // img%2Fuser%2F31%2FFotoUser_T.jpg?alt=media after the prefix.
                            photo = globalVariable.getUrlPhoto() + photo.replaceAll("/", "%2F") + "?alt=media";
                        } else {
                            photo = "";
                        }

                        // Cached locally with an MD5 of the password. Integer.valueOf needs a
                        // numeric ID; a non-numeric one throws into the catch below after the
                        // preferences are already committed.
                        sqldb.addPengguna(new Pengguna(Integer.valueOf(confirmed_id), idlevel, "Bawaslu", namalengkap, "", nohp, email, "", "", gender, "", Utils.md5(password), "", photo, selectidprovinsi, selectprovinsi, selectidkabupaten, selectkabupaten, selectidkecamatan, selectkecamatan, selectidkelurahan, selectkelurahan, tps, status_aktif, "0", "", "", waktu_aktif));

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (keywordPhotoUser.equals("foto")) {
                                    Uri file = Uri.fromFile(fullBodyFileUser);

                                    StorageReference fileUser = storageReference.child("img/user/" + selectidprovinsi + "/FotoUser_" + timeMillis + ".jpg");
                                    // The upload is started and not awaited. Its listeners do
                                    // nothing with the result, and the success dialog appears
                                    // whether or not the upload finishes.
                                    fileUser.putFile(file)
                                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                                @Override
                                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                                }
                                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception exception) {
                                                }
                                            })
                                            .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {

                                                @Override
                                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                                    // These calls read the progress values and discard
                                                    // them.
                                                    taskSnapshot.getBytesTransferred();
                                                    taskSnapshot.getTotalByteCount();
                                                }
                                            });

                                }

                                new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Berhasil!")
                                        .setContentText("Pendaftaran berhasil, Silahkan  masuk :)")
                                        .setConfirmText("Masuk")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                                // Continuing goes to SplashScreen and finishes this
                                                // screen, so Back cannot return to the filled form.
                                                Intent pageBerhasil = new Intent(RegisterActivity.this, SplashScreen.class);
                                                startActivity(pageBerhasil);
                                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        });


                    } else {
                        // A non-200 status shows the server's message, and the form stays filled
                        // for another try.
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
    }

    /**
     * Sends the same form as addPengguna, handles the same response, and applies the same success
     * steps. doInBackground only enqueues the call and returns true at once, so onPostExecute runs
     * before the response and the progress dialog stays until the OkHttp callback.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Boolean doInBackground(Void... args) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String inputTgl = Utils.getCurrentTimeUsingDate();

            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("IdLevel", idlevel)
                    .addFormDataPart("NamaLengkap", namalengkap)
                    .addFormDataPart("Telepon", nohp)
                    .addFormDataPart("Email", email)
                    .addFormDataPart("Passw", password)
                    .addFormDataPart("LP", gender)
                    .addFormDataPart("Provinsi", selectidprovinsi)
                    .addFormDataPart("NamaProvinsi", selectprovinsi)
                    .addFormDataPart("KabKota", selectidkabupaten)
                    .addFormDataPart("NamaKabupaten", selectkabupaten)
                    .addFormDataPart("Kecamatan", selectidkecamatan)
                    .addFormDataPart("NamaKecamatan", selectkecamatan)
                    .addFormDataPart("Kelurahan", selectidkelurahan)
                    .addFormDataPart("NamaKelurahan", selectkelurahan)
                    .addFormDataPart("InputTgl", inputTgl)
                    .addFormDataPart("LastLat", latitude)
                    .addFormDataPart("LastLng", longitude)
                    .addFormDataPart("Aktif", "1")
                    ;
            // Same photo path rule as in addPengguna, so the Photo field and the later upload name
            // one object.
            if (keywordPhotoUser.equals("foto")) {
                photo = "img/user/" + selectidprovinsi + "/";
                photo = photo + "FotoUser_" + timeMillis + ".jpg";
                builder.addFormDataPart("Photo", photo);
            }
            if (idlevel.equals("1")) {
                builder.addFormDataPart("Tps", tps);
            }

            MultipartBody requestBodyLast = builder.build();

            Request request = new Request.Builder()
                    .header("Auth", globalVariable.getAPIKey())
                    .url(globalVariable.getUrlAPI(getApplicationContext()) + "pengguna")
                    .post(requestBodyLast)
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback()
            {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String mMessage = response.body().string();
                    Log.d("mMessage", mMessage);
                    try {
                        JSONObject obj = new JSONObject(mMessage);
                        err_no = obj.getString("status").toString();
                        err_msg = obj.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            JSONObject data = obj.getJSONObject("data");
                            final String confirmed_id = data.getString("ID");
                            final String status_aktif = data.getString("Aktif");
                            final String waktu_aktif = data.getString("AktifTgl");

                            // Same encrypted preference keys and values as addPengguna. This
                            // commit happens before the numeric ID conversion in the SQLite step.
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("IdLevel", Utils.encryption(idlevel));
                            editor.putString("user_id", Utils.encryption(confirmed_id));
                            editor.putString("username", Utils.encryption(email));
                            editor.putString("password", Utils.encryption(password));
                            editor.putString("tipelogin", "Bawaslu");
                            editor.putBoolean(Utils.encryption("isLogin"), true);
                            editor.commit();

                            if (keywordPhotoUser.equals("foto")) {
                                // Turns the relative path into the full URL stored in SQLite.
                                // Without a photo, an empty string is stored.
                                photo = globalVariable.getUrlPhoto() + photo.replaceAll("/", "%2F") + "?alt=media";
                            } else {
                                photo = "";
                            }

                            sqldb.addPengguna(new Pengguna(Integer.valueOf(confirmed_id), idlevel, "Bawaslu", namalengkap, "", nohp, email, "", "", gender, "", Utils.md5(password), "", photo, selectidprovinsi, selectprovinsi, selectidkabupaten, selectkabupaten, selectidkecamatan, selectkecamatan, selectidkelurahan, selectkelurahan, tps, status_aktif, "0", "", "", waktu_aktif));

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (keywordPhotoUser.equals("foto")) {
                                        Uri file = Uri.fromFile(fullBodyFileUser);

                                        StorageReference fileUser = storageReference.child("img/user/" + selectidprovinsi + "/FotoUser_" + timeMillis + ".jpg");
                                        // Upload started on the UI thread without waiting. The
                                        // success dialog below does not depend on it.
                                        fileUser.putFile(file)
                                                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                                    @Override
                                                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                                    }
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(@NonNull Exception exception) {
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

                                    new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Pendaftaran berhasil, Silahkan  masuk :)")
                                            .setConfirmText("Masuk")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                    Intent pageBerhasil = new Intent(RegisterActivity.this, SplashScreen.class);
                                                    startActivity(pageBerhasil);
                                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                    finish();
                                                }
                                            })
                                            .show();
                                }
                            });


                        } else {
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
            // Returned right after enqueueing. It says nothing about the server's answer.
            return true;
        }

        protected void onPostExecute(Boolean result) {
        }
    }

    /**
     * Shows the progress dialog, records a GPS fix if available, then fetches the whole Firestore
     * registrasi collection and compares the entered code with each document's kode. The first
     * match starts SendFile; no match or a failed fetch dismisses the dialog with a message.
     */
    private void cekKodeReg() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        gps = new GPSTracker(this);
        // Without a location, latitude and longitude keep their earlier values, "0" on a first
        // attempt.
        if (gps.canGetLocation()){
            double lat = gps.getLatitude();
            double longi = gps.getLongitude();
            latitude = Double.toString(lat);
            longitude = Double.toString(longi);
        }

        firestore.collection("registrasi").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    // Runs on every successful fetch, before any comparison, so it runs even when
                    // no code matches.
                    sqldb.delBanner();
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        // Every document needs a kode field. A missing one makes get() return
                        // null, and toString() then throws inside this callback.
                        String kodeReg = document.getData().get("kode").toString();

                        Log.d("kodereg", kodeReg);
                        Log.d("kodependafataran", kodependafataran);

                        // String.matches treats the stored kode as a regular expression that must
                        // match the whole input. Stored "AB12" accepts only "AB12", but a stored
                        // "AB.2" would also accept "ABX2".
                        if (kodependafataran.matches(kodeReg)) {
                            new SendFile().execute();
                            // Returning after the first match ensures SendFile is started at most
                            // once per check.
                            return;
                        }
                    }
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), "kode tidak tersedia/sudah expired", Snackbar.LENGTH_LONG).show();

                } else {
                    Log.w("FAF", "Error getting documents.", task.getException());
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Checks the entered code against the single kode in the koderegistrasi.json asset, with the
     * same regex whole match, and starts SendFile on a match. A non-200 status or a parsing
     * failure does nothing further, and the progress dialog stays as it is.
     */
    private void cekKodeRegjson() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        gps = new GPSTracker(this);
        if (gps.canGetLocation()){
            double lat = gps.getLatitude();
            double longi = gps.getLongitude();
            latitude = Double.toString(lat);
            longitude = Double.toString(longi);
        }

        String x = getAssetsJSON("koderegistrasi.json");
        Log.d("mMessage", x);
        try {
            JSONObject jo = new JSONObject(x.toString());
            err_no = jo.getString("status").toString();
            err_msg = jo.getString("message").toString();

            if (err_no.equals("200")) {

                JSONObject data = jo.getJSONObject("data");
                String kodeReg = data.getString("kode");

                Log.d("kodereg", kodeReg);
                Log.d("kodependafataran", kodependafataran);

                if (kodependafataran.matches(kodeReg)) {
                    new SendFile().execute();
                }else{
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), "kode tidak tersedia/sudah expired", Snackbar.LENGTH_LONG).show();
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Asks the server to look up the entered code with a GET request. The code is appended to the
     * query string as typed. On status "200" it replaces kodependafataran with the server's kode
     * and runs addPengguna on the UI thread, which only enqueues its own request.
     */
    private void cekKodeRegApi() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        gps = new GPSTracker(this);
        if (gps.canGetLocation()){
            double lat = gps.getLatitude();
            double longi = gps.getLongitude();
            latitude = Double.toString(lat);
            longitude = Double.toString(longi);
        }

        // Offline, the dialog is dismissed at once and a no-connection Snackbar is shown.
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();

            final String url = globalVariable.getUrlAPI(this)+"kode_registrasi?kode="+kodependafataran;

            client.newCall(new Request.Builder()
                    .header("Auth", globalVariable.getAPIKey())
                    .url(url).get().build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();

                    try {
                        JSONObject obj = new JSONObject(responseData);
                        err_no = obj.getString("status").toString();
                        err_msg = obj.getString("message").toString();

                        if (err_no.equals("200")) {
                            JSONObject data = obj.getJSONObject("data");
                            kodependafataran = data.getString("kode");

                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    addPengguna();
                                }
                            });
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        pDialog.dismiss();
                    }
                }
            });
        } else {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Checks the Submit snapshot. Every text check runs, so each empty field gets its own inline
     * error. The gender and region checks form an else-if chain, so only the first missing choice
     * opens an error dialog. Example: empty name with no province chosen marks the name field,
     * opens the "Provinsi" dialog, and returns false.
     */
    private boolean InputValidation() {
        boolean valid = true;

        if (TextUtils.isEmpty(namalengkap)) {
            metNamaLenkap.setError("Nama lengkap harus diisi");
            valid = false;
        }

        if (TextUtils.isEmpty(nohp)) {
            metMobile.setError("Nomor handphone harus diisi");
            valid = false;
        }

        if (TextUtils.isEmpty(email)) {
            metEmail.setError("Email harus diisi");
            valid = false;
        }

        if (TextUtils.isEmpty(password)) {
            metPassword.setError("Password harus diisi");
            valid = false;
        }

        if (TextUtils.isEmpty(repassword)) {
            metRePassword.setError("Ulangin Password harus diisi");
            valid = false;
        }

        // Two empty passwords are equal and pass here; the emptiness checks above already rejected
        // them.
        if (!password.equals(repassword)) {
            metRePassword.setError("Password tidak sama harus diisi");
            valid = false;
        }

        // TPS is required only for level "1", matching the form builders that send Tps only for
        // that level.
        if (idlevel.equals("1")) {
            if (TextUtils.isEmpty(tps)) {
                metTps.setError("TPS harus diisi");
                valid = false;
            }
        }

        if (TextUtils.isEmpty(gender)) {
            valid = false;
            dialog("Pesan Kesalahan", "Jenis kelamin belum dipilih");
        } else if (selectidprovinsi.equals("0")){
            valid = false;
            dialog("Pesan Kesalahan", "Provinsi belum dipilih");
        }else if (selectidkabupaten.equals("0")){
            valid = false;
            dialog("Pesan Kesalahan", "Kabupaten belum dipilih");
        }else if (selectidkecamatan.equals("0")){
            valid = false;
            dialog("Pesan Kesalahan", "Kecamatan belum dipilih");
        }else if (selectidkelurahan.equals("0")){
            valid = false;
            dialog("Pesan Kesalahan", "Kelurahan belum dipilih");
        }

        return valid;
    }

    /**
     * Red error alert with an OK button. Callers use it for the single missing-choice message.
     */
    public void dialog(String title, String content) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText("OK")
                .show();
    }

    /**
     * Shows a custom dialog whose content is rendered as HTML through Html.fromHtml, so markup in
     * content is interpreted, not shown literally. The views are looked up after show(), and OK
     * only dismisses the dialog.
     */
    public void dialogkoten(String title, String content) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_konten, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        LinearLayout llOk = dialog.findViewById(R.id.llok);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvContent.setText(Html.fromHtml(content));
        tvTitle.setText(title);

        llOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Back signs out of Google, clears user_id, sets the encrypted login flag to false, and
     * returns to LoginActivity. Any other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
            // OnCompleteListener fires whether sign-out succeeded or failed, so the local logout
            // and navigation happen either way.
            mGoogleSignInClient.signOut().addOnCompleteListener(
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("user_id", "");
                            editor.putBoolean(Utils.encryption("isLogin"), false);
                            editor.commit();
                            Intent logout = new Intent(RegisterActivity.this, LoginActivity.class);
                            startActivity(logout);
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                            finish();
                        }
                    });
            // Back is consumed at once. The screen stays until the sign-out task completes and its
            // listener finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                        GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
                mGoogleSignInClient.signOut().addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("user_id", "");
                                editor.putBoolean(Utils.encryption("isLogin"), false);
                                editor.commit();
                                Intent logout = new Intent(RegisterActivity.this, LoginActivity.class);
                                startActivity(logout);
                                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                                finish();
                            }
                        });
                // After starting sign-out, the item still falls through to the superclass handler.
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
