/*
 * Lets the user edit one saved A2ps2a tally. onCreate loads the stored row and its photo list from
 * SQLite, shows up to four candidate slots from the local Gubernur table, and attaches watchers
 * that keep the two total fields equal to the sum of their inputs. Photos are added or replaced
 * through a picker dialog, the capture screen or the gallery; each result passes through
 * onActivityResult into mPathitems, and InitializeValues then rebuilds the grid. Submit posts the
 * values with OkHttp and, on status 200, deletes replaced photos from Firebase Storage, uploads
 * the current ones and updates the local row, while SubmitOffline only updates the local row.
 * jumlahcalon is set while the candidates load and decides which candidate fields are checked and
 * sent.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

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
import com.evlarex.siwaslu2020.adapter.AdapterImageEditAaps5a;
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps5a;
import com.evlarex.siwaslu2020.model.A2ps2a;
import com.evlarex.siwaslu2020.model.Gubernur;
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
 * All form state lives in fields that several paths share: UI listeners, the OkHttp callback
 * thread and Firebase listeners. Methods read the current field values instead of passing them
 * along, so the order in which fields are refreshed matters.
 */
public class A2ps2aEditActivity extends AppCompatActivity {

    /**
     * The currency watcher's log calls are the only users of this tag.
     */
    protected static final String TAG = A2ps2aEditActivity.class.getSimpleName();
    /**
     * Checked when submit is tapped, not when the screen opens, so connectivity at that moment
     * picks the online or the offline save.
     */
    private ConnectionDetector cd;

    /**
     * CurrencyTextWatcher fills these fields with digits grouped by '.', so every reader removes
     * the dots before it treats the text as a number.
     */
    EditText met_paslon01,met_paslon02,met_paslon03,met_paslon04,met_dpt,met_dptb,met_dpk,met_tphp,
    met_suara_sah,met_suara_tidak_sah,met_sahtidaksah;
    ImageView mivpaslon01,mivpaslon02,mivpaslon03,mivpaslon04,mivFotoFullBody;
    LinearLayout mllpaslon01,mllpaslon02,mllpaslon03,mllpaslon04,mllbtnSubmit,mllTakeFullBodyPhoto;
    RelativeLayout mrlTakeFullBodyPhoto;
    TextView mtvNamapaslon01,mtvNamapaslon02,mtvNamapaslon03,mtvNamapaslon04,mtvAliaspaslon01,
    mtvAliaspaslon02,mtvAliaspaslon03,mtvAliaspaslon04,mtvMessageAll;
    NestedScrollView mnvGub;
    SweetAlertDialog pDialog;
    /**
     * err_no and err_msg are overwritten by each JSON reply that gets parsed, from the server or
     * from the asset file, with its "status" and "message" values.
     */
    private String err_msg;

    private String error_pesan = "";
    private String err_no;
    private String error_code = "0";
    /**
     * Taken from the "idhis" intent extra and appended to the edit URL. onCreate calls getExtras()
     * without a null check, so the intent that starts this screen has to carry extras.
     */
    String idhis;

    /**
     * After Submit or SubmitOffline these hold the field values with their dots removed. They also
     * hold the candidate names, aliases and photo paths from loadGubernurLocal. Only alatbukti
     * starts as an empty string; the others start as null.
     */
    String foto,paslon01,paslon02,paslon03,paslon04,sdpt,sdptb,sdpk,tphp,ssuara_sah,ssuara_tidak_sah,ssahtidaksah,
            fotocalon1,fotocalon2,fotocalon3,fotocalon4,namacalon01,aliascalon01,aliascalon02,namacalon02,aliascalon03, namacalon03,aliascalon04,namacalon04,alatbukti = "";

    /**
     * The request codes tell the picker results apart in onActivityResult. Codes 1 and 2 append a
     * photo; codes 3 and 4 replace one that is already in the list.
     */
    private static final int REQUEST_CAMERA = 1;

    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA_EDIT = 3;

    private static final int REQUEST_GALLERY_EDIT = 4;
    SQLiteHelper sqldb;
    String stateFullBodyPhoto = "";
    /**
     * Counts the photos that were loaded or added. It becomes the number in bipmap's
     * "AlatBukti<n>_" file name and the "countfoto" extra sent to the capture screen. It only ever
     * grows, so new file numbers keep rising within a visit.
     */
    int countfoto = 0;
    /**
     * Set to 0 before the picker opens and sent as the "countfoto" extra by
     * takePhotoFromCameraEdit.
     */
    int countfotoedit = 0;
    /**
     * Latitude and longitude stay "0" until SubmitOffline gets a GPS fix. The online path writes
     * whatever values they hold at that point into the local row.
     */
    String latitude = "0";
    String longitude = "0";

    /**
     * A static stamp set in each onCreate. It ends every photo file name written here and is also
     * passed to the capture screen, so files from different visits get different names.
     */
    public static String timeMillis;

    GPSTracker gps;

    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Wraps mPathitems in one ItemImageAdd. InitializeValues reads only element 0, so every path
     * adds an item before it calls InitializeValues.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * The photo list in display order. Validation, setImage, ImageOff and uploadImage all read
     * from it, and the edit results replace its entries in place.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Holds the photos added or replaced during this visit. When it is empty, a 200 reply shows
     * success at once; otherwise the success dialog waits for uploadImage.
     */
    ArrayList<ItemImage> mPathitemsEdit = new ArrayList<>();
    /**
     * Holds one mode per photo for the adapter: "edit" for photos loaded from the row and "add"
     * for new ones. Replacing a photo leaves the slot's old entry in place.
     */
    List<String> mMode = new ArrayList<>();
    /**
     * Names of the photos that were replaced. deleteImage removes them from storage only after a
     * successful online submit, and nothing here clears the list.
     */
    JSONArray imageJsonDel = new JSONArray();


    //set the global variables

    int currentOffset = 0;
    /**
     * The display cap given to the adapter. It matches the ten-photo maximum in InputValidation.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    /**
     * Bare file names for the local row. ImageOff rebuilds it from files that exist, and setImage
     * rebuilds it from every photo.
     */
    JSONArray imageJsonOff = new JSONArray();

    private AsymmetricRecyclerView recyclerView;
    /**
     * Keeps the spacing decoration from being added again each time InitializeValues runs, which
     * would stack the padding.
     */
    private boolean spacesDecorationAdded = false;

    /**
     * Counts the candidate rows read by loadGubernurLocal. Validation and the Nilai form parts
     * follow this count, so a field past the count is neither checked nor sent.
     */
    int jumlahcalon = 0;

    FirebaseStorage storage;
    /**
     * The root of the default Firebase Storage bucket. Uploads and deletes both build their paths
     * under MainActivity.AlatBukti + "D1A/" + MainActivity.PathLevel.
     */
    StorageReference storageReference;

    /**
     * Full storage paths, one per photo, sent as the "AlatBukti" form field. setImage rebuilds it
     * right before each request.
     */
    JSONArray imageJsonI = new JSONArray();

    /**
     * today and the form's start and end dates, used by the input-window check at the end of
     * onCreate.
     */
    String today,tglmulai,tglselesai;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2ps2a_edit);

        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        // Has to be set before any photo file is written, because bipmap, bipmapedit and the
        // capture intent all read it.
        timeMillis = Long.toString(System.currentTimeMillis());
        // One progress dialog serves the whole screen. The submit paths show it, and the loaders
        // and network callbacks dismiss it.
        pDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(this);

        jumlahcalon = 0;
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        idhis = getIntent().getExtras().getString("idhis");


        mnvGub = findViewById(R.id.nvGub);
        mllpaslon01 = findViewById(R.id.llpaslon01);
        mivpaslon01 = findViewById(R.id.ivpaslon01);
        mtvNamapaslon01 = findViewById(R.id.tvNamapaslon01);
        mtvAliaspaslon01 = findViewById(R.id.tvAliaspaslon01);
        met_paslon01 = findViewById(R.id.et_paslon01);

        mllpaslon02 = findViewById(R.id.llpaslon02);
        mivpaslon02 = findViewById(R.id.ivpaslon02);
        mtvNamapaslon02 = findViewById(R.id.tvNamapaslon02);
        mtvAliaspaslon02 = findViewById(R.id.tvAliaspaslon02);
        met_paslon02 = findViewById(R.id.et_paslon02);

        mllpaslon03 = findViewById(R.id.llpaslon03);
        mivpaslon03 = findViewById(R.id.ivpaslon03);
        mtvNamapaslon03 = findViewById(R.id.tvNamapaslon03);
        mtvAliaspaslon03 = findViewById(R.id.tvAliaspaslon03);
        met_paslon03 = findViewById(R.id.et_paslon03);

        mllpaslon04 = findViewById(R.id.llpaslon04);
        mivpaslon04 = findViewById(R.id.ivpaslon04);
        mtvNamapaslon04 = findViewById(R.id.tvNamapaslon04);
        mtvAliaspaslon04 = findViewById(R.id.tvAliaspaslon04);
        met_paslon04 = findViewById(R.id.et_paslon04);

        met_dpt = findViewById(R.id.et_dpt);
        met_dptb = findViewById(R.id.et_dptb);
        met_dpk = findViewById(R.id.et_dpk);
        met_tphp = findViewById(R.id.et_tphp);
        met_suara_sah = findViewById(R.id.et_suara_sah);
        met_suara_tidak_sah = findViewById(R.id.et_suara_tidak_sah);
        met_sahtidaksah = findViewById(R.id.et_sahtidaksah);
        mivFotoFullBody = findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = findViewById(R.id.llbtnSubmit);
        mtvMessageAll = findViewById(R.id.tvMessageAll);


        recyclerView = findViewById(R.id.recyclerView);

        // Picks the online or offline save each time submit is tapped. The input-window check
        // further down may replace this listener.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {
                    Submit();
                }else{
                    SubmitOffline();
                }
            }
        });
        // Tapping the photo area opens the add picker; countfotoedit is reset first.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                countfotoedit = 0;
                showPictureDialog();
            }
        });


        // Each numeric field gets its own watcher instance, because the watcher keeps per-field
        // cursor and text state.
        met_paslon01.addTextChangedListener(new CurrencyTextWatcher(met_paslon01));
        met_paslon02.addTextChangedListener(new CurrencyTextWatcher(met_paslon02));
        met_paslon03.addTextChangedListener(new CurrencyTextWatcher(met_paslon03));
        met_paslon04.addTextChangedListener(new CurrencyTextWatcher(met_paslon04));

        met_dpt.addTextChangedListener(new CurrencyTextWatcher(met_dpt));
        met_dptb.addTextChangedListener(new CurrencyTextWatcher(met_dptb));
        met_dpk.addTextChangedListener(new CurrencyTextWatcher(met_dpk));
        met_tphp.addTextChangedListener(new CurrencyTextWatcher(met_tphp));
        met_suara_sah.addTextChangedListener(new CurrencyTextWatcher(met_suara_sah));
        met_suara_tidak_sah.addTextChangedListener(new CurrencyTextWatcher(met_suara_tidak_sah));
        met_sahtidaksah.addTextChangedListener(new CurrencyTextWatcher(met_sahtidaksah));

        // Registered after the currency watcher, so it runs in onTextChanged, before that watcher
        // regroups the text in afterTextChanged. Dots are removed first, so typing 5 after "1.234"
        // gives "1.2345", which sums as 12345. The sum is tphp = dpt + dptb + dpk. For example,
        // dpt "1.000", dptb "250" and an empty dpk give 1000 + 250 + 0 = 1250.
        met_dpt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long number1 = Long.valueOf("0");


                String dptb = met_dptb.getText().toString();
                String dpk = met_dpk.getText().toString();
                String dpt = s.toString();

                dptb = dptb.replace(".", "");
                dpk = dpk.replace(".", "");
                dpt = dpt.replace(".","");


                // A blank field counts as 0 so that Long.valueOf does not throw on an empty
                // string.
                if (dptb.equals("")){
                    dptb = "0";
                }
                if (dpk.equals("")){
                    dpk = "0";
                }
                if (dpt.equals("")){
                    dpt = "0";
                }

                Long number2 = Long.valueOf(dptb);
                Long number3 = Long.valueOf(dpk);
                Long number4 = Long.valueOf(dpt);



                Long n = number4 + number2 + number3;

                // Setting tphp fires tphp's own currency watcher, which regroups the result.
                met_tphp.setText(MainActivity.nominal(Long.toString(n)));


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // The same sum as the dpt watcher, fired by dptb, with dptb taken from the changing text
        // and the other two read from their fields.
        met_dptb.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long number1 = Long.valueOf("0");


                String dpt = met_dpt.getText().toString();
                String dpk = met_dpk.getText().toString();
                String dptb = s.toString();

                dpt = dpt.replace(".", "");
                dpk = dpk.replace(".", "");
                dptb = dptb.replace(".","");


                if (dpt.equals("")){
                    dpt = "0";
                }
                if (dpk.equals("")){
                    dpk = "0";
                }
                if (dptb.equals("")){
                    dptb = "0";
                }

                Long number2 = Long.valueOf(dpt);
                Long number3 = Long.valueOf(dpk);
                Long number4 = Long.valueOf(dptb);



                Long n = number4 + number2 + number3;

                met_tphp.setText(MainActivity.nominal(Long.toString(n)));


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // The same sum again, fired by dpk.
        met_dpk.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long number1 = Long.valueOf("0");


                String dpt = met_dpt.getText().toString();
                String dptb = met_dptb.getText().toString();
                String dpk = s.toString();

                dpt = dpt.replace(".", "");
                dptb = dptb.replace(".", "");
                dpk = dpk.replace(".","");


                if (dpt.equals("")){
                    dpt = "0";
                }
                if (dptb.equals("")){
                    dptb = "0";
                }
                if (dpk.equals("")){
                    dpk = "0";
                }

                Long number2 = Long.valueOf(dpt);
                Long number3 = Long.valueOf(dptb);
                Long number4 = Long.valueOf(dpk);



                Long n = number4 + number2 + number3;

                met_tphp.setText(MainActivity.nominal(Long.toString(n)));


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Keeps sahtidaksah equal to suara_sah + suara_tidak_sah. For example, 150 and 12 give
        // 162, and a blank side counts as 0.
        met_suara_sah.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long number1 = Long.valueOf("0");


                String suara_tisak_sah = met_suara_tidak_sah.getText().toString();
                String suara_sah = s.toString();

                suara_tisak_sah = suara_tisak_sah.replace(".", "");
                suara_sah = suara_sah.replace(".","");


                if (suara_tisak_sah.equals("")){
                    suara_tisak_sah = "0";
                }
                if (suara_sah.equals("")){
                    suara_sah = "0";
                }

                Long number2 = Long.valueOf(suara_tisak_sah);
                Long number3 = Long.valueOf(suara_sah);



                Long n = number3 + number2;

                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(n)));


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // The mirror of the suara_sah watcher, fired by the other addend.
        met_suara_tidak_sah.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long number1 = Long.valueOf("0");


                String suara_sah = met_suara_sah.getText().toString();
                String suara_tidak_sah = s.toString();

                suara_tidak_sah = suara_tidak_sah.replace(".", "");
                suara_sah = suara_sah.replace(".","");


                if (suara_sah.equals("")){
                    suara_sah = "0";
                }
                if (suara_tidak_sah.equals("")){
                    suara_tidak_sah = "0";
                }

                Long number2 = Long.valueOf(suara_sah);
                Long number3 = Long.valueOf(suara_tidak_sah);



                Long n = number3 + number2;

                met_sahtidaksah.setText(MainActivity.nominal(Long.toString(n)));


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }

        });



        // The stored values are loaded before the candidates, so jumlahcalon is still 0 while the
        // fields are filled and only reaches its final value in loadGubernurLocal.
        loadDataOffline();
        loadGubernurLocal();

        // Looks up the input window for form "5a" at the user's level. Only the first matching row
        // is used.
        final List<MenuAkses> menuaksesvalidasi = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5a");
        if (menuaksesvalidasi.size() != 0) {
            tglmulai = menuaksesvalidasi.get(0).gettglmulai();
            tglselesai = menuaksesvalidasi.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            // The window applies only when validasi is "1". The two checks are independent; when
            // both match, the second one replaces the message and the submit listener set by the
            // first.
            if (menuaksesvalidasi.get(0).getvalidasi().equals("1")){
                // If today is not past the start date per Utils.compareDates, submit only shows
                // the start date instead of saving.
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(A2ps2aEditActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Waktu Input").setContentText("Waktu Penginputan Pada Tanggal " + tglmulai).setConfirmText("OK").show();
                        }
                    });
                }
                // Once the end date has passed, submit only shows the end date.
                if (Utils.compareDates(today, tglselesai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(A2ps2aEditActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Waktu Input").setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai).setConfirmText("OK").show();
                        }
                    });
                }
            }

        }


        // Pans the window so the focused field stays visible above the keyboard.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Opens the same bottom picker as showPictureDialog, but its options go to the edit variants
     * of camera and gallery.
     */
    private void showPictureDialogEdit(){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        alertDialog.setView(dialogLayout);

        // A window feature has to be requested before the dialog is shown, so this comes before
        // show().
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);

        alertDialog.show();

        // The option rows exist only once the dialog is shown, which is why the lookups come after
        // show().
        LinearLayout lfoto = (LinearLayout) alertDialog.findViewById(R.id.llFoto);
        LinearLayout lmedia = (LinearLayout) alertDialog.findViewById(R.id.llMedia);
        LinearLayout lbatal = (LinearLayout) alertDialog.findViewById(R.id.llBatal);

        lfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCameraEdit();
                alertDialog.dismiss();
            }
        });
        lmedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallaryEdit();
                alertDialog.dismiss();
            }
        });
        lbatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


    }

    /**
     * Opens a transparent dialog anchored at the bottom with camera, gallery and cancel options;
     * the first two lead to the add paths.
     */
    private void showPictureDialog(){

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        alertDialog.setView(dialogLayout);

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);

        alertDialog.show();

        LinearLayout lfoto = (LinearLayout) alertDialog.findViewById(R.id.llFoto);
        LinearLayout lmedia = (LinearLayout) alertDialog.findViewById(R.id.llMedia);
        LinearLayout lbatal = (LinearLayout) alertDialog.findViewById(R.id.llBatal);

        lfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                alertDialog.dismiss();
            }
        });
        lmedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                alertDialog.dismiss();
            }
        });
        lbatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * When Google Photos is installed, the pick is restricted to that package and allows several
     * images, and the result arrives as REQUEST_GALLERY. Otherwise a snackbar offers a market link
     * to install it.
     */
    public void choosePhotoFromGallary() {
        //check whether google photos is installed or not
        //if yes open google photos else show dialog to download google photos
        if (GlobalVariable.isGooglePhotosInstalled(this))
        {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            galleryIntent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);


            try
            {
                startActivityForResult(Intent.createChooser(galleryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            }
            catch (ActivityNotFoundException e)
            {
                Log.d("googlephoto","You don't have Google Photos installed! Download it from the play store today.");
                e.printStackTrace();
            }
        }
        else
        {
            //encourage to install google photos
            Snackbar snakbar = Snackbar.make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME;
                            Uri localUri = Uri.parse("market://details?id=" + str);
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            A2ps2aEditActivity.this.startActivity(localIntent);
                        }
                    });
            snakbar.setActionTextColor(Color.RED);
            // The explicit 5000 ms duration overrides the LENGTH_LONG passed to make().
            snakbar.setDuration(5000);
            snakbar.show();

            Log.d("googlephoto","You don't have Google Photos installed! Download it from the play store today.");
        }

    }
    /**
     * No package restriction here. Results come back under REQUEST_GALLERY_EDIT, so they replace
     * the selected photo.
     */
    public void choosePhotoFromGallaryEdit() {


        Intent galleryIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);


        startActivityForResult(Intent.createChooser(galleryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY_EDIT);

    }
    /**
     * Passes the running photo count and timeMillis to the capture screen. On RESULT_OK,
     * onActivityResult reads the new file from the static CaptureAlatBuktiAaps5a.fileaaps5a.
     */
    private void takePhotoFromCamera() {

        Intent captureIntent = new Intent(this, CaptureAlatBuktiAaps5a.class);
        captureIntent.putExtra("countfoto",Integer.toString(countfoto));
        captureIntent.putExtra("timeMillis", timeMillis);
        startActivityForResult(captureIntent, REQUEST_CAMERA);    //olah di onactivity result
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


    }
    /**
     * Sends countfotoedit but no timeMillis, and starts the screen with REQUEST_CAMERA, so
     * onActivityResult handles its result through the append branch.
     */
    private void takePhotoFromCameraEdit() {

        Intent captureIntent = new Intent(this, CaptureAlatBuktiAaps5a.class);
        captureIntent.putExtra("countfoto",Integer.toString(countfotoedit));
        startActivityForResult(captureIntent, REQUEST_CAMERA);    //olah di onactivity result
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


    }


    /**
     * Shows a zoomable preview. When state is "1", text is a local path loaded as a File; any
     * other state passes text to Picasso as a string. Exceptions are only logged.
     */
    private void getfoto(String text,String state) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        alertDialog.setView(dialogLayout);

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;

        alertDialog.show();

        TouchImageView iv_preview = (TouchImageView) alertDialog.findViewById(R.id.ivImage);


        ImageView ivclose = (ImageView) alertDialog.findViewById(R.id.ivClose);

        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        try {
            if (state.equals("1")) {
                File imgFile = new File(text);
                Picasso.with(this).load(imgFile).placeholder(R.drawable.nopic).fit().into(iv_preview);
            }else{
                Picasso.with(this).load(text).placeholder(R.drawable.nopic).fit().into(iv_preview);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reads the whole asset in one read, using a buffer sized by available(), and decodes it as
     * UTF-8. Returns null on IOException.
     */
    public String getAssetsJSON(String file) {
        String json = null;
        try {
            InputStream is = getAssets().open(file);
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

    /**
     * Fills the candidate slots from the SQLite rows for MainActivity.idprovinsi, one slot per row
     * in order, and counts the rows in jumlahcalon.
     */
    private void loadGubernurLocal(){

        List<Gubernur> dataGubernur = sqldb.getGubernurByProvinsi(MainActivity.idprovinsi);

        for (int z=0; z<dataGubernur.size(); z++) {

            // foto is a shared field holding the current row's photo. The runnables below can read
            // it because onCreate runs on the UI thread, and runOnUiThread runs them at once
            // there, before the next row overwrites it.
            foto = dataGubernur.get(z).getFoto();

            if (jumlahcalon == 0) {
                namacalon01 = dataGubernur.get(z).getNama();
                // An alias stored as the text "null" is shown as blank.
                aliascalon01 = (dataGubernur.get(z).getAlias().equals("null")) ? "" : dataGubernur.get(z).getAlias();
                fotocalon1 = foto;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A path that contains gb.getDir() is loaded from a local file; any other
                        // value goes to Picasso as a URL string.
                        if (fotocalon1.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(A2ps2aEditActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        }else{
                            Picasso.with(A2ps2aEditActivity.this).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                        }
                    }
                });

            } else if (jumlahcalon == 1) {
                fotocalon2 = foto;
                namacalon02 = dataGubernur.get(z).getNama();
                aliascalon02 = (dataGubernur.get(z).getAlias().equals("null")) ? "" : dataGubernur.get(z).getAlias();


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon2.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(A2ps2aEditActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }else{
                            Picasso.with(A2ps2aEditActivity.this).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                        }
                    }
                });


            } else if (jumlahcalon == 2) {
                fotocalon3 = foto;
                namacalon03 = dataGubernur.get(z).getNama();
                aliascalon03 = (dataGubernur.get(z).getAlias().equals("null")) ? "" : dataGubernur.get(z).getAlias();



                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon3.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(A2ps2aEditActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        }else{
                            Picasso.with(A2ps2aEditActivity.this).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                        }
                    }
                });

            } else if (jumlahcalon == 3) {
                fotocalon4 = foto;
                namacalon04 = dataGubernur.get(z).getNama();
                aliascalon04 = (dataGubernur.get(z).getAlias().equals("null")) ? "" : dataGubernur.get(z).getAlias();



                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fotocalon4.indexOf(MainActivity.gb.getDir()) != -1) {
                            File imgFile = new File(foto);
                            Picasso.with(A2ps2aEditActivity.this).load(imgFile).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        }else{
                            Picasso.with(A2ps2aEditActivity.this).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                        }
                    }
                });



            }
            // The count rises after each row. A fifth or later row still counts but fills no slot,
            // and none of the reveal branches below match it.
            jumlahcalon++;

            // Runs right after each row. It reveals slots 1 up to the current count and sets their
            // names, so after the third row slots 1 to 3 are visible.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    pDialog.dismiss();

                    if (jumlahcalon == 1){

                        mllpaslon01.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);

                    }
                    if (jumlahcalon == 2){

                        mllpaslon01.setVisibility(View.VISIBLE);
                        mllpaslon02.setVisibility(View.VISIBLE);
                        mtvNamapaslon01.setText(namacalon01);
                        mtvAliaspaslon01.setText(aliascalon01);

                        mtvNamapaslon02.setText(namacalon02);
                        mtvAliaspaslon02.setText(aliascalon02);

                    }
                    if (jumlahcalon == 3){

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
                    if (jumlahcalon == 4){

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
                }
            });



        }
        // With no candidate rows, the whole candidate block is hidden.
        if (jumlahcalon == 0){
            mnvGub.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the same slots from the asset "gubernur/<idprovinsi>.json", which must have status
     * "200" and a data array of objects with Foto, Nama and Alias. A missing asset makes
     * getAssetsJSON return null, so toString() throws and the Throwable catch dismisses the
     * dialog.
     */
    private void loadGubernurLocalByJSON(){
        String jsonFileString = getAssetsJSON("gubernur/"+MainActivity.idprovinsi+".json");
        try {
            JSONObject obj = new JSONObject(jsonFileString.toString());
            err_no = obj.getString("status").toString();
            err_msg = obj.getString("message").toString();
            if (err_no.equals("200")){
                pDialog.dismiss();
                JSONArray m_jArry = obj.getJSONArray("data");
                for(int i = 0; i < m_jArry.length(); i++){
                    JSONObject jo_inside = m_jArry.getJSONObject(i);

                    foto = jo_inside.getString("Foto");

                    if (jumlahcalon == 0) {
                        namacalon01 = jo_inside.getString("Nama").toString();
                        // A JSON null alias is shown as blank.
                        aliascalon01 = jo_inside.isNull("Alias") ? "" : jo_inside.get("Alias").toString();
                        fotocalon1 = foto;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(A2ps2aEditActivity.this).load(fotocalon1).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon01);
                            }
                        });

                    } else if (jumlahcalon == 1) {
                        fotocalon2 = foto;
                        namacalon02 = jo_inside.getString("Nama").toString();
                        aliascalon02 = jo_inside.isNull("Alias") ? "" : jo_inside.get("Alias").toString();


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(A2ps2aEditActivity.this).load(fotocalon2).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon02);
                            }
                        });


                    } else if (jumlahcalon == 2) {
                        fotocalon3 = foto;
                        namacalon03 = jo_inside.getString("Nama").toString();
                        aliascalon03 = jo_inside.isNull("Alias") ? "" : jo_inside.get("Alias").toString();



                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(A2ps2aEditActivity.this).load(fotocalon3).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon03);
                            }
                        });

                    } else if (jumlahcalon == 3) {
                        fotocalon4 = foto;
                        namacalon04 = jo_inside.getString("Nama").toString();
                        aliascalon04 = jo_inside.isNull("Alias") ? "" : jo_inside.get("Alias").toString();



                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(A2ps2aEditActivity.this).load(fotocalon4).placeholder(R.drawable.no_calon).centerInside().fit().into(mivpaslon04);
                            }
                        });



                    }
                    jumlahcalon++;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            pDialog.dismiss();

                            if (jumlahcalon == 1){

                                mllpaslon01.setVisibility(View.VISIBLE);
                                mtvNamapaslon01.setText(namacalon01);
                                mtvAliaspaslon01.setText(aliascalon01);

                            }
                            if (jumlahcalon == 2){

                                mllpaslon01.setVisibility(View.VISIBLE);
                                mllpaslon02.setVisibility(View.VISIBLE);
                                mtvNamapaslon01.setText(namacalon01);
                                mtvAliaspaslon01.setText(aliascalon01);

                                mtvNamapaslon02.setText(namacalon02);
                                mtvAliaspaslon02.setText(aliascalon02);

                            }
                            if (jumlahcalon == 3){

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
                            if (jumlahcalon == 4){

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
                        }
                    });

                }
            }


        } catch (Throwable t) {
            pDialog.dismiss();

        }
        // As in loadGubernurLocal, zero candidates hide the block.
        if (jumlahcalon == 0){
            mnvGub.setVisibility(View.GONE);
        }


    }


    /**
     * Copies every stored A2ps2a row into the form. Each row overwrites the same fields, so with
     * several rows the last one is what appears.
     */
    private void loadDataOffline() {
        List<A2ps2a> a2ps2a = sqldb.getA2ps2aAll();

        for (int z = 0; z < a2ps2a.size(); z++) {

            String nilai_01 = a2ps2a.get(z).getNilai1();
            String nilai_02 = a2ps2a.get(z).getNilai2();
            String nilai_03 = a2ps2a.get(z).getNilai3();
            String nilai_04 = a2ps2a.get(z).getNilai4();
            String nilai_dpt = a2ps2a.get(z).getNilaiDPT();
            String nilai_dptb = a2ps2a.get(z).getNilaiDPTB();
            String nilai_dpk = a2ps2a.get(z).getNilaiDPK();
            String nilai_tphp = a2ps2a.get(z).getNilaiTPHP();
            String nilai_suara_sah = a2ps2a.get(z).getNilaiSuaraSah();
            String nilai_suara_tidak_sah = a2ps2a.get(z).getNilaiSuaraTidakSah();
            String nilai_sah_tidak_sah = a2ps2a.get(z).getNilaiSuaraSahTidakSah();
            String alatbukti = a2ps2a.get(z).getAlatBukti();



            // Values 02 to 04 fall back to "0" when they are empty; value 01 is passed on as
            // stored.
            if (nilai_02.isEmpty()){
                nilai_02 = "0";
            }
            if (nilai_03.isEmpty()){
                nilai_03 = "0";
            }
            if (nilai_04.isEmpty()){
                nilai_04 = "0";
            }
            met_paslon01.setText(MainActivity.nominal(nilai_01));
            met_paslon02.setText(MainActivity.nominal(nilai_02));
            met_paslon03.setText(MainActivity.nominal(nilai_03));
            met_paslon04.setText(MainActivity.nominal(nilai_04));
            // Setting dpt, dptb and dpk fires the sum watchers, which overwrite tphp. The stored
            // tphp is set after them, so the saved value wins. sahtidaksah is handled the same
            // way.
            met_dpt.setText(MainActivity.nominal(nilai_dpt));
            met_dptb.setText(MainActivity.nominal(nilai_dptb));
            met_dpk.setText(MainActivity.nominal(nilai_dpk));
            met_tphp.setText(MainActivity.nominal(nilai_tphp));
            met_suara_sah.setText(MainActivity.nominal(nilai_suara_sah));
            met_suara_tidak_sah.setText(MainActivity.nominal(nilai_suara_tidak_sah));
            met_sahtidaksah.setText(MainActivity.nominal(nilai_sah_tidak_sah));

            try {
                // alatbukti is a JSON array of file names. Each name is resolved under the app
                // data directory in gb.getDir()/gb.getDirAlatBukti(). If parsing fails, the catch
                // leaves the photo list unchanged.
                JSONArray alatbukti_ar = new JSONArray(alatbukti);

                mItemList.clear();
                mPathitems.clear();
                for (int y = 0; y < alatbukti_ar.length(); y++) {
                    // This also leaves the static CaptureAlatBuktiAaps5a.fileaaps5a pointing at
                    // the last loaded file.
                    CaptureAlatBuktiAaps5a.fileaaps5a = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti()+"/"+alatbukti_ar.getString(y));

                    ItemImage item = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    mPathitems.add(item);
                    // Loaded photos are marked "edit" so the adapter can tell them from photos
                    // added in this visit.
                    mMode.add("edit");

                    // Raising the count for every loaded photo makes the first new file number
                    // follow them. With 3 loaded photos, the next gallery file is
                    // AlatBukti4_<timeMillis>.jpg.
                    countfoto++;
                }

            } catch (Exception e) {
                // a malformed image list leaves the photo list as it is
            }

            // Runs at once on the UI thread. It wraps mPathitems for the grid and builds the grid,
            // so mItemList has its element 0 before InitializeValues reads it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();

                    currentOffset = currentOffset + mPathitems.size();
                    ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(itemImageAdd);

                    InitializeValues();
                }
            });

        }
    }

    int jmlfotoupload;
    /**
     * Reads the fields with their dots removed, validates them, asks for confirmation, and only
     * then starts SendFile behind the progress dialog.
     */
    private void Submit(){

        paslon01 = met_paslon01.getText().toString().replace(".", "");
        paslon02 = met_paslon02.getText().toString().replace(".", "");
        paslon03 = met_paslon03.getText().toString().replace(".", "");
        paslon04 = met_paslon04.getText().toString().replace(".", "");
        sdpt = met_dpt.getText().toString().replace(".", "");
        sdptb = met_dptb.getText().toString().replace(".", "");
        sdpk = met_dpk.getText().toString().replace(".", "");
        tphp = met_tphp.getText().toString().replace(".", "");
        ssuara_sah = met_suara_sah.getText().toString().replace(".", "");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".", "");
        ssahtidaksah = met_sahtidaksah.getText().toString().replace(".", "");

        // Validation works on the field values just read, so a failed check only marks fields and
        // shows dialogs, and nothing is sent.
        if (InputValidation()) {

            new SweetAlertDialog(A2ps2aEditActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                            // Sending happens in SendFile; this confirm handler returns before the
                            // server replies.
                            new SendFile().execute();


                        }
                    })
                    .show();

        }
    }
    /**
     * Saves the edit only to the local row, after the same validation and a confirmation. The
     * server and storage are not touched.
     */
    private void SubmitOffline(){
        paslon01 = met_paslon01.getText().toString().replace(".", "");
        paslon02 = met_paslon02.getText().toString().replace(".", "");
        paslon03 = met_paslon03.getText().toString().replace(".", "");
        paslon04 = met_paslon04.getText().toString().replace(".", "");
        sdpt = met_dpt.getText().toString().replace(".", "");
        sdptb = met_dptb.getText().toString().replace(".", "");
        sdpk = met_dpk.getText().toString().replace(".", "");
        tphp = met_tphp.getText().toString().replace(".", "");
        ssuara_sah = met_suara_sah.getText().toString().replace(".", "");
        ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".", "");
        ssahtidaksah = met_sahtidaksah.getText().toString().replace(".", "");

        if (InputValidation()) {

            new SweetAlertDialog(A2ps2aEditActivity.this, SweetAlertDialog.WARNING_TYPE)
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


                            // create class object
                            gps = new GPSTracker(A2ps2aEditActivity.this);

                            // check if GPS enabled
                            if (gps.canGetLocation()) {

                                double lat = gps.getLatitude();
                                double lon = gps.getLongitude();

                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);


                            }

                            // The fields are read again inside the confirm handler, so the saved
                            // values are those present when Ya is tapped.
                            String now = Utils.getCurrentTimeUsingDate();
                            paslon01 = met_paslon01.getText().toString().replace(".", "");
                            paslon02 = met_paslon02.getText().toString().replace(".", "");
                            paslon03 = met_paslon03.getText().toString().replace(".", "");
                            paslon04 = met_paslon04.getText().toString().replace(".", "");
                            sdpt = met_dpt.getText().toString().replace(".", "");
                            sdptb = met_dptb.getText().toString().replace(".", "");
                            sdpk = met_dpk.getText().toString().replace(".", "");
                            tphp = met_tphp.getText().toString().replace(".", "");
                            ssuara_sah = met_suara_sah.getText().toString().replace(".", "");
                            ssuara_tidak_sah = met_suara_tidak_sah.getText().toString().replace(".", "");
                            ssahtidaksah = met_sahtidaksah.getText().toString().replace(".", "");
                            // ImageOff runs first so that imageJsonOff lists only the photo files
                            // that still exist when the row is written.
                            ImageOff();


                            // Written with id 0. The user id and time go in different constructor
                            // positions here than in the update after a 200 reply.
                            sqldb.updateA2ps2a(new A2ps2a(0, paslon01, paslon02, paslon03, paslon04,
                                    sdpt, sdptb, sdpk, tphp,
                                    ssuara_sah, ssuara_tidak_sah, ssahtidaksah,
                                    imageJsonOff.toString(), MainActivity.user_id, now, "", "",
                                    latitude, longitude, "0"));

                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    new SweetAlertDialog(A2ps2aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();



                                    // The button is greyed and disabled, so a second save needs
                                    // the screen to be opened again.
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
     * Shared error popup with a single OK button.
     */
    public void dialog(String title, String kesalahan) {
        new SweetAlertDialog(A2ps2aEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(kesalahan)
                .setConfirmText("OK")
                .show();
    }



    /**
     * Every check runs without returning early, so all empty fields get their error marks in one
     * pass. Only the first jumlahcalon candidate fields are required. The photo rule needs at
     * least 2 and at most 10 photos; with an empty list, the no-photo dialog and the minimum
     * dialog both appear.
     */
    private boolean InputValidation() {
        boolean result = true;


        // With 4 candidates, all four candidate fields must be filled.
        if (jumlahcalon == 4){

            if (TextUtils.isEmpty(paslon01)){
                met_paslon01.setError("PASLON 01 harus diisi");
                result = false;
            }
            if (TextUtils.isEmpty(paslon02)){
                met_paslon02.setError("PASLON 02 harus diisi");
                result = false;
            }
            if (TextUtils.isEmpty(paslon03)){
                met_paslon03.setError("PASLON 03 harus diisi");
                result = false;
            }
            if (TextUtils.isEmpty(paslon04)){
                met_paslon04.setError("PASLON 04 harus diisi");
                result = false;
            }

        }
        if (jumlahcalon == 3){

            if (TextUtils.isEmpty(paslon01)){
                met_paslon01.setError("PASLON 01 harus diisi");
                result = false;
            }
            if (TextUtils.isEmpty(paslon02)){
                met_paslon02.setError("PASLON 02 harus diisi");
                result = false;
            }
            if (TextUtils.isEmpty(paslon03)){
                met_paslon03.setError("PASLON 03 harus diisi");
                result = false;
            }

        }
        if (jumlahcalon == 2){

            if (TextUtils.isEmpty(paslon01)){
                met_paslon01.setError("PASLON 01 harus diisi");
                result = false;
            }
            if (TextUtils.isEmpty(paslon02)){
                met_paslon02.setError("PASLON 02 harus diisi");
                result = false;
            }

        }
        if (jumlahcalon == 1){

            if (TextUtils.isEmpty(paslon01)){
                met_paslon01.setError("PASLON 01 harus diisi");
                result = false;
            }


        }

        // The totals and counts are required whatever the candidate count.
        if (TextUtils.isEmpty(sdpt)){
            met_dpt.setError("Jumlah DPT harus diisi");
            result = false;
        }
        if (TextUtils.isEmpty(sdptb)){
            met_dptb.setError("Jumlah DPTB harus diisi");
            result = false;
        }
        if (TextUtils.isEmpty(sdpk)){
            met_dpk.setError("Jumlah DPTK harus diisi");
            result = false;
        }
        if (TextUtils.isEmpty(tphp)){
            met_tphp.setError("Jumlah TPHP harus diisi");
            result = false;
        }
        if (TextUtils.isEmpty(ssuara_sah)){
            met_suara_sah.setError("Jumlah suara sah harus diisi");
            result = false;
        }
        if (TextUtils.isEmpty(ssuara_tidak_sah)){
            met_suara_tidak_sah.setError("Jumlah suara tidak sah harus diisi");
            result = false;
        }
        if (TextUtils.isEmpty(ssahtidaksah)){
            met_sahtidaksah.setError("Jumlah suara sah dan tidak sah harus diisi");
            result = false;
        }



        // More than ten photos fails.
        if (mPathitems.size() > 10){
            if (mPathitems.size() > 10){
                dialog("Pesan Kesalahan","Foto " + getString(R.string.c1hasilkabkota) +" maksimal 10 foto");
                result = false;
            }
        }
        if (mPathitems.size() == 0){
            dialog("Pesan Kesalahan","Belum mengambil foto " + getString(R.string.c1hasilkabkota));
            result = false;
        }
        // One photo fails here, and so does zero.
        if (mPathitems.size() < 2) {
            dialog("Pesan Kesalahan","Foto " + getString(R.string.c1hasilkabkota) +" minimal 2 foto");
            result = false;
        }
        return result;
    }



    /**
     * doInBackground only builds the request and hands it to OkHttp's enqueue, which returns at
     * once. The reply is handled on OkHttp's callback thread, and onPostExecute does nothing, so
     * the task ends before the server answers.
     */
    private class SendFile extends AsyncTask<Void,Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The timeouts come from string resources parsed as whole seconds; Integer.valueOf
            // throws if a resource is not numeric.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String now = Utils.getCurrentTimeUsingDate();
            // InputOleh and UpdateOleh both carry the current user id, and UpdateWaktu is the time
            // the request is built.
            final MultipartBody.Builder bodybuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("NilaiDPT",sdpt)
                    .addFormDataPart("NilaiDPTB",sdptb)
                    .addFormDataPart("NilaiDPK",sdpk)
                    .addFormDataPart("NilaiTPHP",tphp)
                    .addFormDataPart("NilaiSuaraSah",ssuara_sah)
                    .addFormDataPart("NilaiSuaraTidakSah",ssuara_tidak_sah)
                    .addFormDataPart("NilaiSuaraSahTidakSah",ssahtidaksah)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateOlehNama", MainActivity.NamaLengkap)
                    .addFormDataPart("UpdateWaktu", now);


            // setImage must run before the "AlatBukti" part is added, because it rebuilds
            // imageJsonI from the current photo list.
            setImage();
            bodybuilder.addFormDataPart("AlatBukti",
                    imageJsonI.toString());


            // Adds Nilai parts only for the counted candidates. With 2 candidates, only Nilai1 and
            // Nilai2 are sent.
            for (int x=0;x<jumlahcalon;x++){
                if (x == 0){
                    bodybuilder.addFormDataPart("Nilai1",
                            paslon01);
                }
                if (x == 1){
                    bodybuilder.addFormDataPart("Nilai2",
                            paslon02);
                }
                if (x == 2){
                    bodybuilder.addFormDataPart("Nilai3",
                            paslon03);
                }
                if (x == 3){
                    bodybuilder.addFormDataPart("Nilai4",
                            paslon04);
                }
            }


            MultipartBody requestBody = bodybuilder.build();

            // The API key goes in the "Auth" header, and idhis selects the record in the path
            // "a2ps2a/edit/<idhis>".
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(A2ps2aEditActivity.this)+"a2ps2a/edit/"+idhis)
                    .post(requestBody)
                    .build();

            // The call is asynchronous, so both callbacks run after doInBackground has already
            // returned true.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure closes the progress dialog and shows the connection
                    // message; the local row stays unchanged.
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string before parsing.
                    final String myResponse = response.body().string();

                    try {
                        JSONObject obj = new JSONObject(myResponse);
                        err_no = obj.getString("status").toString();
                        err_msg = obj.getString("message").toString();

                        // Only status "200" counts as success. Any other status shows the server's
                        // message.
                        if (err_no.equals("200")){

                            // With no photos added or replaced, success is shown at once.
                            // Otherwise uploadImage shows it once every upload has finished.
                            if (mPathitemsEdit.size()==0){
                                pDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(A2ps2aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Berhasil!")
                                                .setContentText("Data anda berhasil disimpan :)")
                                                .setConfirmText("OK")

                                                .show();

                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);


                                    }
                                });
                            }
                            // Both calls start Firebase tasks and return at once, so the local
                            // update below runs before they finish.
                            deleteImage();
                            uploadImage();

                            String now = Utils.getCurrentTimeUsingDate();
                            // imageJsonOff comes from setImage here, so the local row lists every
                            // photo name, including photos whose file is missing.
                            sqldb.updateA2ps2a(new A2ps2a(0, paslon01, paslon02, paslon03, paslon04,
                                    sdpt, sdptb, sdpk, tphp,
                                    ssuara_sah, ssuara_tidak_sah, ssahtidaksah,
                                    imageJsonOff.toString(), "", "", MainActivity.user_id, now,
                                    latitude, longitude, "0"));

                        }else{
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();

                        }

                    }catch (Exception e){
                        // A reply that is not the expected JSON, or lacks status or message, ends
                        // here with the conversion message.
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














    /**
     * Scales the picked image down to at most 1936 px, writes it as JPEG at quality 90 into the
     * alat bukti folder, and returns the file's path. An image of 4000x3000 becomes 1936x1452; one
     * of 1200x900 is written at full size.
     */
    public String bipmap(Bitmap output) {
        int w = output.getWidth();
        int h = output.getHeight();
        Bitmap converetdImage = getScaledBitmap(output, w, h, 1.0*w/h, 1.0*h/w, 1936, 1936);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        converetdImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File folder = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        // mkdirs creates the folder chain on first use.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        try {
            // The file number is countfoto + 1, so with countfoto 3 the file is
            // AlatBukti4_<timeMillis>.jpg. The caller raises countfoto after each image, so
            // several picks get distinct names.
            File f = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti()+"/", "AlatBukti"+(countfoto + 1)+"_"+timeMillis+".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // The media scanner is told about the new JPEG file.
                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            // The static file points at the newest photo, the same place the camera path reads
            // from.
            CaptureAlatBuktiAaps5a.fileaaps5a = new File(f.getPath());

            // On IOException the method returns an empty string; the callers treat that as a
            // failure and skip the image.
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Like bipmap, but the cap is 2592 px and the file number comes from the grid position being
     * replaced, AdapterImageEditAaps5a.posisigaleri.
     */
    public String bipmapedit(Bitmap output) {
        int w = output.getWidth();
        int h = output.getHeight();
        Bitmap converetdImage = getScaledBitmap(output, w, h, 1.0*w/h, 1.0*h/w, 2592, 2592);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        converetdImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File folder = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        if (!folder.exists()) {
            folder.mkdirs();
        }

        try {
            // Replacing the photo at position 2 writes AlatBukti3_<timeMillis>.jpg, so replacing
            // the same slot again in one visit reuses that name.
            File f = new File(folder, "AlatBukti"+(AdapterImageEditAaps5a.posisigaleri + 1)+"_"+timeMillis+".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            CaptureAlatBuktiAaps5a.fileaaps5a = new File(f.getPath());

            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * target caps the height and target1 caps the width. The bitmap comes back unchanged when it
     * fits both. Otherwise a landscape image scales from its width; a portrait or square one
     * scales from its height.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double perbandinganlebar, double perbandingantinggi, int target, int target1){

        if (bitmapWidth > target1 || bitmapHeight > target) {
            if (bitmapWidth > bitmapHeight){
                bitmap = scaleDeminsFromWidth(bitmap, target1, bitmapWidth, perbandingantinggi);
            }
            else{
                bitmap = scaleDeminsFromHeight(bitmap, target, bitmapHeight, perbandinganlebar);
            }
        }

        return bitmap;

    }

    /**
     * The height is the smaller of the cap and 55% of the original, and the width follows the
     * aspect ratio. For 3000x4000 with a 1936 cap, the height is min(1936, 2200) = 1936 and the
     * width is 1936 * 0.75 = 1452. For 2000x3000 the height is min(1936, 1650) = 1650 and the
     * width is 1100.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap realImage, int maxImageSize, int bitmapHeight, double perbandinganlebar) {
        int height = (int) Math.min(maxImageSize, bitmapHeight*0.55);
        int width = (int) (height * perbandinganlebar);
        return Bitmap.createScaledBitmap(realImage, width, height, true);
    }

    private static Bitmap scaleDeminsFromWidth(Bitmap realImage, int maxImageSize, int bitmapWidth, double perbandingantinggi) {
        // The width is capped by both maxImageSize and 0.75 of the original width, and the height
        // then follows the aspect ratio. For 4000x3000 with a 1936 cap, the result is min(1936,
        // 3000) = 1936 wide and 1936 * 0.75 = 1452 high. For 2000x1500 it is min(1936, 1500) =
        // 1500 wide and 1125 high, so an image just over the cap still shrinks to 75%.
        int width = (int) Math.min(maxImageSize, bitmapWidth*0.75);
        int height = (int) (width * perbandingantinggi);
        return Bitmap.createScaledBitmap(realImage, width, height, true);
    }

    /**
     * Rebuilds the whole photo grid from mItemList's element 0 each time it is called. Every
     * caller adds an ItemImageAdd first; with an empty mItemList, get(0) would throw.
     */
    public void InitializeValues() {

        // The total count and the display cap of 10 go to the adapter alongside the list and the
        // per-photo modes.
        mTotal_Size = mPathitems.size();

        // mMode is passed alongside the images, so its entries follow the grid positions.
        final AdapterImageEditAaps5a adapter_a = new AdapterImageEditAaps5a(this,  mItemList.get(0).getImages(), mMaxDisplay_Size,mTotal_Size,mMode);

        final AsymmetricRecyclerViewAdapter<?> asymmetricAdapter = new AsymmetricRecyclerViewAdapter<>(this, recyclerView, adapter_a);


        recyclerView.setAdapter(asymmetricAdapter);

        recyclerView.invalidate();

        // How many columns the RecyclerView should have
        int columncount = 3;
        // The asymmetric grid lays out three columns.
        recyclerView.setRequestedColumnCount(columncount);

        recyclerView.setDebugging(true);

        // Adds spacing around every item, once for this RecyclerView
        if (!spacesDecorationAdded) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
            spacesDecorationAdded = true;
        }
        // Tells the new adapter to bind all items.
        adapter_a.notifyDataSetChanged();

    }

    /**
     * Appends or replaces photos by request code. Each branch ends by wrapping mPathitems and
     * calling InitializeValues, so the grid always shows the current list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The new photo is read from the static CaptureAlatBuktiAaps5a.fileaaps5a, not from
            // the result intent.
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {

                    mItemList.clear();
                    Pathitems.clear();
                    ItemImage ab1 = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    ab1.setColumnSpan(1);
                    ab1.setRowSpan(1);
                    // currentOffset grows by the full list size each time a result arrives, so
                    // this position tracks currentOffset rather than the photo's index.
                    ab1.setPosition(currentOffset + 1);

                    mPathitems.add(ab1);
                    mPathitemsEdit.add(ab1);
                    // Camera photos are marked "add" and also go to mPathitemsEdit, so a 200 reply
                    // waits for uploads.
                    mMode.add("add");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImageAdd);

                            InitializeValues();
                        }
                    });

                    // The count rises after the item is built, keeping file numbers ahead of the
                    // photos already taken.
                    countfoto++;


                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {

                    // A result carries its images as ClipData or, for a single pick, only through
                    // getData().
                    if (data != null) {
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData clip_data = data.getClipData();
                        Uri uri = data.getData();



                        if (clip_data != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            for (int y = 0; y < data.getClipData().getItemCount(); y++) {
                                try {

                                    // Each URI is decoded at full size and then scaled and written
                                    // by bipmap. A failed image is skipped, but countfoto still
                                    // rises, so the next file number is not reused.
                                    String path = bipmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getClipData().getItemAt(y).getUri()));
                                    if (path.isEmpty()) throw new IOException();

                                    File ff = new File(path);


                                    // The first argument is the image's 1-based position within
                                    // this pick.
                                    ItemImage ab = new ItemImage((y + 1), path, ff.getName());

                                    mPathitems.add(ab);
                                    mPathitemsEdit.add(ab);
                                    mMode.add("add");

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                countfoto++;
                            }

                        }
                    }

                    // Runs even when data was null or every image failed, and then rebuilds the
                    // grid from the current list.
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
            // The result's "countfoto" extra is the index of the slot being replaced, and it must
            // be a valid index into mPathitems. The new file is taken from the static capture
            // file.
            case REQUEST_CAMERA_EDIT:
                if (resultCode == RESULT_OK) {

                    Bundle b = data.getExtras();

                    String mSavedTime = b.getString("gambar_ok");
                    String mCountFoto = b.getString("countfoto");

                    mItemList.clear();
                    Pathitems.clear();
                    ItemImage ab1 = new ItemImage(1, CaptureAlatBuktiAaps5a.fileaaps5a.getPath(), CaptureAlatBuktiAaps5a.fileaaps5a.getName());
                    ab1.setColumnSpan(1);
                    ab1.setRowSpan(1);
                    ab1.setPosition(currentOffset + 1);

                    // The old name is queued for deletion before the slot is overwritten. With
                    // index "1", the second photo's name is queued and the new photo takes its
                    // place.
                    imageJsonDel.put(mPathitems.get(Integer.valueOf(mCountFoto)).getImageName());

                    // The slot's entry in mMode stays as it was, so a replaced loaded photo keeps
                    // "edit".
                    mPathitems.set(Integer.valueOf(mCountFoto),ab1);
                    mPathitemsEdit.add(ab1);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(itemImageAdd);

                            InitializeValues();
                        }
                    });


                }
                break;
            // Every picked image replaces the same slot, AdapterImageEditAaps5a.posisigaleri, in
            // turn.
            case REQUEST_GALLERY_EDIT:
                if (resultCode == RESULT_OK) {

                    if (data != null) {
                        // A single pick that comes back only through getData() is wrapped as
                        // ClipData first, so it is read the same way.
                        if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                        ClipData clip_data = data.getClipData();
                        Uri uri = data.getData();


                        if (clip_data != null) {
                            mItemList.clear();
                            Pathitems.clear();
                            for (int y = 0; y < data.getClipData().getItemCount(); y++) {
                                try {
                                    String path = bipmapedit(MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getClipData().getItemAt(y).getUri()));
                                    if (path.isEmpty()) throw new IOException();

                                    File ff = new File(path);


                                    ItemImage ab = new ItemImage((y + 1), path, ff.getName());


                                    // Each pass queues the current occupant of the slot for
                                    // deletion. With three picks, the original name and the first
                                    // two new names are queued, and the third image stays in the
                                    // slot.
                                    imageJsonDel.put(mPathitems.get(AdapterImageEditAaps5a.posisigaleri).getImageName());


                                    mPathitems.set(AdapterImageEditAaps5a.posisigaleri,ab);
                                    mPathitemsEdit.add(ab);

                                } catch (IOException e) {
                                    e.printStackTrace();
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

    /**
     * Deletes each queued name from storage under the same AlatBukti "D1A/" PathLevel prefix used
     * for uploads. It works on a copy of the queue. Each success shows "Deleted"; failures and
     * JSON errors are ignored.
     */
    private void deleteImage(){

        try {

            JSONArray imageDeletes = new JSONArray(imageJsonDel.toString());

            for (int b = 0; b < imageDeletes.length(); b++) {

                StorageReference desertRef = storageReference.child(MainActivity.AlatBukti+"D1A/"+MainActivity.PathLevel+"/"+imageDeletes.getString(b));

                desertRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        // Firebase runs its listeners on the main thread by default, so this
                        // no-argument Handler posts back to the main looper.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                final String informasi = "Deleted";
                                final Snackbar sb = Snackbar.make(findViewById(android.R.id.content), informasi, Snackbar.LENGTH_LONG);
                                sb.show();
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
        }catch (Exception e){

        }
    }

    /**
     * Rebuilds imageJsonOff from the photos whose files still exist, in list order, for the
     * offline save.
     */
    private void ImageOff() {

        imageJsonOff = new JSONArray();

        for (int i = 0; i < mPathitems.size(); i++) {


            if (new File(mPathitems.get(i).getImagePath()).exists()) {
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }

        }

    }


    /**
     * When anything was added or replaced, every photo whose file exists is uploaded again, not
     * only the changed ones. The success dialog appears only once the number of successful uploads
     * equals the number of photos whose file exists. A failed upload keeps that count short.
     */
    private void uploadImage(){
        // The counter restarts on every call, so photos counted in an earlier submit do not count
        // toward this one.
        jmlfotoupload = 0;
        // When nothing was added or replaced, nothing is uploaded; the 200 handler has already
        // shown success.
        if(mPathitemsEdit.size() != 0) {
                int jmlada = 0;
                for (int i = 0; i < mPathitems.size(); i++) {
                    if (new File(mPathitems.get(i).getImagePath()).exists()) {
                        jmlada++;
                    }
                }
                // Copied into a final local so that the success callbacks can compare against it.
                final int jmlfotoada = jmlada;
                for (int i = 0; i < mPathitems.size(); i++) {
                    File file = new File(mPathitems.get(i).getImagePath());
                    if (file.exists()) {
                        Uri imageUri = Uri.fromFile(file);
                        // The object path matches the names in setImage's list, so each upload
                        // overwrites any object of the same name.
                        StorageReference riversRef = storageReference.child(MainActivity.AlatBukti+"D1A/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
                        riversRef.putFile(imageUri)
                                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                    @Override
                                    public void onSuccess(final UploadTask.TaskSnapshot taskSnapshot) {

                                        Handler handler = new Handler();
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Incremented inside a Handler post on the main
                                                // looper, so the callbacks update the count one at a
                                                // time.
                                                jmlfotoupload = jmlfotoupload + 1;


                                                // Success is shown only when the count of finished
                                                // uploads reaches the count of existing files. With
                                                // 4 files and one failure, the count stops at 3 and
                                                // the success dialog never appears.
                                                if (jmlfotoada == jmlfotoupload) {
                                                    pDialog.dismiss();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            new SweetAlertDialog(A2ps2aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                                    .setTitleText("Berhasil!")
                                                                    .setContentText("Data anda berhasil disimpan :)")
                                                                    .setConfirmText("OK")

                                                                    .show();


                                                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                            mllbtnSubmit.setEnabled(false);
                                                        }
                                                    });


                                                }
                                                final String informasi = "Uploaded";
                                                final Snackbar sb = Snackbar.make(findViewById(android.R.id.content), informasi, Snackbar.LENGTH_LONG);
                                                sb.show();


                                            }
                                        });


                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                // Handle unsuccessful uploads
                                Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A failure closes the progress dialog and shows "Failed";
                                        // the other uploads continue.
                                        pDialog.dismiss();

                                        final String informasi = "Failed";
                                        final Snackbar sb = Snackbar.make(findViewById(android.R.id.content), informasi, Snackbar.LENGTH_LONG);
                                        sb.show();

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
     * Builds both photo lists from every entry in mPathitems, without the existence check that
     * ImageOff makes. The file AlatBukti4_<t>.jpg becomes AlatBukti + "D1A/" + PathLevel +
     * "/AlatBukti4_<t>.jpg" in imageJsonI and stays bare in imageJsonOff.
     */
    private void setImage() {

        imageJsonOff = new JSONArray();
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti+"D1A/" + MainActivity.PathLevel + "/" + mPathitems.get(i).getImageName());
            imageJsonOff.put(mPathitems.get(i).getImageName());
        }

    }

    /**
     * The toolbar's home arrow closes the screen with the reverse slide animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Regroups a field's digits with '.' as the thousands separator as the user types, and keeps
     * the cursor at the same distance from the end. While it rewrites the text it detaches itself,
     * so its own setText does not call it again.
     */
    private class CurrencyTextWatcher implements TextWatcher {

        private final EditText currency;
        /**
         * Set when the only character is deleted; afterTextChanged then writes "0" instead of
         * leaving the field empty.
         */
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText editText) {
            this.currency = editText;
        }

        /**
         * Runs before each edit and records how far the edit point is from the end of the text,
         * and whether a separator is being deleted.
         */
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;
            /*
            The `index` variable will hold on to the number of digits till the end of the String. this value will be needed after the formatting processes of the incoming changing String.
            */
            if (after > 0) {    // if any character is replaced or added
                // Typing at the end of "1.234" has start 5 and length 5, so index is 0 and the
                // cursor stays at the end after regrouping.
                index = s.length() - start;
            } else {
                // Backspacing the last digit of "1.234" has start 4, so index = 5 - 4 - 1 = 0.
                index = s.length() - start - 1;
            }

            // Backspacing the dot in "1.234" sets the flag with index = 5 - 1 - 1 = 3.
            // afterTextChanged then removes the range (4 - 3 - 1, 4 - 3) from "1234", which is the
            // "1", leaving "234".
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // One character at position 0 is being removed with nothing in its place, so the field
            // is about to become empty.
            if (s.length() == 1 && start == 0 && count == 1 && after == 0) { // EMPTY
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }

        }

        /**
         * The last text this watcher wrote. When the text equals it, afterTextChanged skips all
         * work.
         */
        private String current = "";

        /**
         * Distance from the cursor to the end of the text, measured before the edit.
         */
        private int index;
        private boolean deletingDecimalPoint;

        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }


        /**
         * The listener is removed before any change and added back at the end. Without that, each
         * setText would call this method again without end.
         */
        public synchronized void afterTextChanged(Editable s) {
            // makes sure only apply the these editings if initialization not triggered by this handler itself.
            // otherwise will be stackoverflow error triggering infinite loop.
            if (!s.toString().equals(current)) {
                currency.removeTextChangedListener(this);  // remove this listener so that it won't get triggered.
                // when a group separator was deleted, also delete the digit next to it
                if (deletingDecimalPoint) {
                    s.delete(s.length() - index - 1, s.length() - index);
                }
                // removing "$" and possible group separator ",", "."  by the following regular expression.
                String original = s.
                        toString().replaceAll("[$,.]", "");
                double real_value;
                // An empty string after stripping counts as 0.
                if (original == null || original.length() <= 0) {
                    real_value = 0;
                } else {
                    real_value = Double.parseDouble(original);
                }


                // The field shows "0" with the cursor at its end. current is not updated, so the
                // next edit is processed normally.
                if (isChangeZero) {
                    currency.setText("0");
                    int position = currency.getText().length();
                    currency.setSelection(position);
                    isChangeZero = false;

                } else {

                    String formated = "";
                    if (!original.equals("")){
                        // Digits only reach the formatter, so the output holds group separators
                        // but never a fraction. For example, "1234567" becomes "1.234.567".
                        formated = formatDecimalSeparator(original);
                    } else {
                        formated = original;
                    }
                    Log.e(TAG, "TEXT: " + original + " REAL: " + real_value + " FORMATTED: " + formated);
                    // current is stored before setText so that later calls with the same text
                    // return early.
                    current = formated;
                    currency.setText(formated);
                    // keep the cursor at the same distance from the end of the text
                    if (index > formated.length()) {
                        // An index longer than the new text would give a negative position, so the
                        // cursor goes to the end instead.
                        currency.setSelection(formated.length());
                    } else {
                        currency.setSelection(formated.length() - index);
                    }
                }

                // Attached again only after the text and cursor are final, so later typing is
                // handled.
                currency.addTextChangedListener(this);   // attach this listener again
            }
        }

        public String formatDecimalSeparator(String s) {
            // Formats with '.' for grouping and ',' for decimals. The input here has no separators
            // left, so "250000" becomes "250.000".
            DecimalFormat formatter = new DecimalFormat("###,###.##");

            DecimalFormatSymbols symbols = new DecimalFormatSymbols();

            symbols.setDecimalSeparator(','); //changed to `,` here.

            symbols.setGroupingSeparator('.');
            formatter.setDecimalFormatSymbols(symbols);
            return formatter.format(Double.parseDouble(s));
        }


    }

}
