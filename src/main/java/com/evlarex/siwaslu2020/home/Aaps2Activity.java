/*
 * Collects one form with six yes/no checkboxes, a note and up to four photos, then sends it to a
 * server or keeps it on the device. onCreateView wires the views, restores any row kept in SQLite
 * through aaps2offline, and may swap the submit listener when the access dates from
 * getMenuAksesByLevelForm fail their checks. Photos come from a capture activity or a gallery pick
 * in onActivityResult, are kept in mPathitems and shown in an asymmetric grid. Submit posts a
 * multipart form with OkHttp inside SendFile; after a "200" status, uploadImage pushes each file
 * to Firebase Storage and the form is written back to SQLite. SubmitOffline writes the same values
 * to SQLite without the network, and both paths share s1 to s6, Ket, latitude, longitude,
 * timeMillis and mPathitems.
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
import com.evlarex.siwaslu2020.history.HistoryAaps2Activity;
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
 * Each call of onCreateView resets countfoto and timeMillis, while mPathitems and mItemList keep
 * whatever this fragment instance already holds.
 */
public class Aaps2Activity extends Fragment {

    View rootView;
    public static final String TAG = "Aaps2Activity";
    private ConnectionDetector cd;
    /**
     * Filled from the "status" and "message" keys of the server reply in SendFile; only a status
     * of "200" is treated as success.
     */
    private String err_no, err_msg;
    SQLiteHelper sqldb;
    LinearLayout mllbtnSubmit;
    TextView mtvOffline, mtvOffline1, mtvMessageAkses;
    /**
     * Start and end of the input window plus the current date, as strings from the first MenuAkses
     * row and Utils.getCurrentTimeUsingDate; they are only compared through Utils.compareDates.
     */
    String tglmulai, tglselesai, today;

    /**
     * One progress dialog is shared by the restore step, both save paths, the HTTP callback and
     * the Firebase listeners; each of them shows or dismisses this same instance.
     */
    SweetAlertDialog pDialog;

    /**
     * Request codes that onActivityResult uses to tell a capture result from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private ProgressDialog mProgressDialog;

    GPSTracker gps;
    /**
     * Sent as strings. They stay "0" until a confirm handler gets a GPS reading, and they keep the
     * last reading when a later attempt cannot get a location.
     */
    String latitude = "0";
    String longitude = "0";

    CheckBox mcb_s1, mcb_s2, mcb_s3, mcb_s4, mcb_s5, mcb_s6;
    EditText metKet;

    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto;
    RelativeLayout mrlTakeFullBodyPhoto;

    File fileaaps2_1, fileaaps2_2, fileaaps2_3, fileaaps2_4;

    String stateFullBodyPhoto = "";

    String alatbukti = "";

    /**
     * Running photo number used in file names. It is passed to the capture activity and raised for
     * each camera result, gallery item and restored file. bipmap names a file with countfoto + 1,
     * so after 2 photos the next file is AlatBukti3_<timeMillis>.jpg.
     */
    int countfoto = 0;
    ArrayList<ItemImage> Pathitems = new ArrayList<>();

    private AsymmetricRecyclerView recyclerView;
    /**
     * Holds ItemImageAdd wrappers around mPathitems. The grid setup reads only element 0, so this
     * list must not be empty when InitializeValues or InitializeValuesPic runs.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * Photos in the form, each an ItemImage with a path and a file name. InputValidation,
     * ImageOff, setImage and uploadImage all read this list, and the grid shows it through
     * mItemList.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Grows by the whole photo count each time the grid is rebuilt; a camera photo takes
     * currentOffset + 1 as its position.
     */
    int currentOffset = 0;
    /**
     * Passed to AdapterImage as its display limit, next to the real total in mTotal_Size.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;

    /**
     * timeMillis is fixed once per onCreateView and ends every file name and storage path for this
     * form. s1 to s6 hold "1" or "0" from the checkboxes, and Ket holds the note text; all are
     * read at save time.
     */
    String timeMillis, s1, s2, s3, s4, s5, s6, Ket;
    FirebaseStorage storage;
    StorageReference storageReference;


    /**
     * Storage paths built by setImage and sent as the AlatBukti form field.
     */
    JSONArray imageJsonI = new JSONArray();
    /**
     * File names only, for photos whose file exists. ImageOff or uploadImage fills it, and it is
     * stored in SQLite as the AlatBukti value that aaps2offline later parses.
     */
    JSONArray imageJsonOff = new JSONArray();
    /**
     * Count of finished Firebase uploads, compared with imageJsonOff.length() to decide when the
     * whole batch is done.
     */
    int jmlfotoupload;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_aaps2, container, false);

        // Photo numbering restarts for each new view; aaps2offline then raises it by the number of
        // restored files.
        countfoto = 0;

        // Without this call the host would not call onCreateOptionsMenu, and the history action
        // would not appear.
        setHasOptionsMenu(true);

        // Firebase
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // One timestamp per view, so a later visit names its files differently from earlier ones
        // even when countfoto starts again at 0.
        timeMillis = Long.toString(System.currentTimeMillis());

        cd = new ConnectionDetector(getActivity());

        sqldb = new SQLiteHelper(getActivity());
        // Created once and reused, so every save shows and dismisses this same dialog.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        mcb_s1 = (CheckBox) rootView.findViewById(R.id.cb_s1);
        mcb_s2 = (CheckBox) rootView.findViewById(R.id.cb_s2);
        mcb_s3 = (CheckBox) rootView.findViewById(R.id.cb_s3);
        mcb_s4 = (CheckBox) rootView.findViewById(R.id.cb_s4);
        mcb_s5 = (CheckBox) rootView.findViewById(R.id.cb_s5);
        mcb_s6 = (CheckBox) rootView.findViewById(R.id.cb_s6);
        metKet = (EditText) rootView.findViewById(R.id.etKet);

        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);

        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mtvOffline = (TextView) rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = (TextView) rootView.findViewById(R.id.tvOffline1);
        mtvMessageAkses = (TextView) rootView.findViewById(R.id.tvMessageAkses);

        recyclerView = (AsymmetricRecyclerView) rootView.findViewById(R.id.recyclerView);

        // Default submit route: the online submit when a connection is reported, otherwise the
        // on-device save. The access checks below may replace this listener.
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

        // Runs before the access checks, so a saved form is shown even when input is closed.
        aaps2offline();

        // Looks up access for form "2" at the current level. With no row, the default listener
        // stays and no date rule applies.
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "2");
        if (menuAkses.size() != 0) {
            tglmulai = menuAkses.get(0).gettglmulai();
            tglselesai = menuAkses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            // The dates are enforced only when validasi is "1".
            if (menuAkses.get(0).getvalidasi().equals("1")) {
                // When compareDates(today, tglmulai) is false, the submit button gets a listener
                // that only shows the start date, so neither save path can run.
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK").show();
                        }
                    });
                }

                // When compareDates(today, tglselesai) is true, the end-date listener replaces the
                // button's listener. If both tests hit, this later listener is the one left in
                // place.
                if (Utils.compareDates(today, tglselesai)) {
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK").show();
                        }
                    });
                }
            }

        }

        return rootView;
    }

    /**
     * Opens a chooser pinned to the bottom with camera, gallery and cancel rows; each row
     * dismisses the dialog after starting its action.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        dialog.setView(inflater.inflate(R.layout.activity_dialog_take_foto, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        // The rows are looked up after show() because the dialog builds its content view when it
        // is first shown.
        LinearLayout mllFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        mllFoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        mllMedia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        mllBatal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Gallery picking goes through the single app named by
     * GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME and allows several images at once; results come
     * back to onActivityResult with REQUEST_GALLERY. When that app is not installed, a snackbar
     * offers a market link for the same package instead.
     */
    public void choosePhotoFromGallary() {
        if (getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity())) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // Several images can come back as ClipData; onActivityResult handles both that and a
            // single URI.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {
            final Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG).setAction("INSTALL", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }
            });
            snackbar.setActionTextColor(Color.RED);
            // Replaces LENGTH_LONG with an explicit 5000 ms, so the install action stays visible
            // for that long.
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * The capture activity receives the current photo number and the session timestamp as strings.
     * onActivityResult then reads the new photo from the static CaptureAlatBuktiAaps2.fileaaps2.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureAlatBuktiAaps2.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        intent.putExtra("timeMillis", timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows one image file full screen in a zoomable TouchImageView with a close button.
     */
    private void getfoto(final File namafile) {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        dialog.setView(inflater.inflate(R.layout.activity_image_preview, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView ivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        try {
            // BitmapFactory.decodeFile returns null rather than throwing when the file cannot be
            // decoded, which leaves the view empty.
            Bitmap myBitmap = BitmapFactory.decodeFile(namafile.getPath());
            ivImage.setImageBitmap(myBitmap);
        } catch (Exception c) {
            c.printStackTrace();
        }

    }

    /**
     * Restores the form from the rows of getAaps2Off. Boxes whose stored value is "1" are ticked,
     * a non-empty note is copied, and the AlatBukti JSON of file names is turned back into paths.
     * Each row clears the photo lists first, so with several rows the last row's photos remain,
     * while ticks from earlier rows stay set. With no rows nothing changes.
     */
    private void aaps2offline() {

        List<Aaps2> aaps2Off = sqldb.getAaps2Off();

        for (int i = 0; i < aaps2Off.size(); i++) {
            // The offline notices are shown as soon as any stored row exists.
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);
            String pertanyaan1 = aaps2Off.get(i).getPertanyaan1();
            String pertanyaan2 = aaps2Off.get(i).getPertanyaan2();
            String pertanyaan3 = aaps2Off.get(i).getPertanyaan3();
            String pertanyaan4 = aaps2Off.get(i).getPertanyaan4();
            String pertanyaan5 = aaps2Off.get(i).getPertanyaan5();
            String pertanyaan6 = aaps2Off.get(i).getPertanyaan6();
            String Ket = aaps2Off.get(i).getKeterangan();
            String AlatBukti = aaps2Off.get(i).getAlatBukti();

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

            if (!Ket.equals("")) {
                metKet.setText(Ket);
            }

            try {
                JSONArray alatBukti = new JSONArray(AlatBukti);
                mItemList.clear();
                mPathitems.clear();
                for (int j = 0; j < alatBukti.length(); j++) {
                    // Paths follow the layout bipmap writes to: the parent of getFilesDir, then
                    // gb.getDir(), then gb.getDirAlatBukti(), then the stored name. The static
                    // fileaaps2 is left pointing at the last restored file.
                    CaptureAlatBuktiAaps2.fileaaps2 = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + alatBukti.getString(j));
                    ItemImage im = new ItemImage(1, CaptureAlatBuktiAaps2.fileaaps2.getPath(), CaptureAlatBuktiAaps2.fileaaps2.getName());
                    mPathitems.add(im);
                    // Each restored photo advances the counter, so new files get the next free
                    // number.
                    countfoto = countfoto + 1;
                }
            } catch (Exception e) {
            }

            // onCreateView runs on the main thread, so this runnable executes at once. It wraps
            // mPathitems itself, not a copy, in the item the grid reads.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    currentOffset = currentOffset + mPathitems.size();
                    ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(itemImageAdd);
                    InitializeValuesPic();

                }
            });
        }
    }

    /**
     * Reads the six checkboxes into "1"/"0" strings and the note into Ket, checks the photo count,
     * then asks for confirmation. On confirm it shows the progress dialog, takes a GPS fix when
     * one is available and starts SendFile. Connectivity is checked again here, so a connection
     * lost after the click falls through to the on-device save.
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

        // Validasi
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
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                pDialog.setCancelable(false);
                                pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                                pDialog.show();

                                gps = new GPSTracker(getActivity());
                                if (gps.canGetLocation()) {
                                    double latitude2 = gps.getLatitude();
                                    double longitude2 = gps.getLongitude();

                                    latitude = Double.toString(latitude2);
                                    longitude = Double.toString(longitude2);
                                }

                                new SendFile().execute();
                            }
                        })
                        .show();
            } else {
                // Shows the no-connection notice and hands over to SubmitOffline, which reads the
                // fields again and asks its own confirmation.
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                SubmitOffline();
            }
        }
    }

    /**
     * On-device save with the same field reading and validation as Submit, followed by a
     * confirmation titled for saving on the phone.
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

        // Validasi
        if (InputValidation()) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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

                            // Any row returned by getAaps2All blocks a second save and locks the
                            // button.

                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double latitude2 = gps.getLatitude();
                                double longitude2 = gps.getLongitude();

                                latitude = Double.toString(latitude2);
                                longitude = Double.toString(longitude2);
                            }

                            // The saved time comes from the same date helper used by the access
                            // checks.
                            String InputWaktu = Utils.getCurrentTimeUsingDate();

                            if (sqldb.getAaps2All().size() != 0) {
                                pDialog.dismiss();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText("Error!")
                                                .setContentText("Data sudah pernah diinput")
                                                .setConfirmText("OK").show();
                                        mtvOffline.setVisibility(View.VISIBLE);
                                        mtvOffline1.setVisibility(View.VISIBLE);
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            } else {

                                // ImageOff has to run before the Aaps2 row is built, since the row
                                // stores imageJsonOff as its photo list.
                                ImageOff();
                                // delAaps2 runs before addAaps2; SendFile uses the same pair after
                                // a successful post.
                                sqldb.delAaps2();
                                // The last argument is "1" here. Rows written after a server
                                // success in SendFile carry "0" instead.
                                Aaps2 aaps2 = new Aaps2(0, s1, s2, s3, s4, s5, s6, Ket, imageJsonOff.toString(),
                                        MainActivity.user_id, InputWaktu, "", "", latitude, longitude, "1");
                                sqldb.addAaps2(aaps2);

                                pDialog.dismiss();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Simpan di HP!")
                                                .setContentText("Data anda berhasil di simpan di HP anda:)")
                                                .setConfirmText("OK").show();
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
     * Shows an error-style alert with the given title and text and a single OK button;
     * InputValidation uses it for its message.
     */
    public void dialog(String judul, String content) {
        SweetAlertDialog sweetalert = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(judul)
                .setContentText(content)
                .setConfirmText("OK");

        sweetalert.show();

    }

    /**
     * The only rule is the photo count. Five or more photos show an error and return false, while
     * 0 to 4 pass, so a form with no photo is accepted.
     */
    private boolean InputValidation() {
        boolean valid = true;

        if (mPathitems.size()>4) {
            dialog("Pesan Kesalahan","Foto Alat Bukti maksimal 4 foto");
            valid = false;
        }
        return valid;
    }

    /**
     * Scales a picked image, encodes it as JPEG at quality 90 and writes it as AlatBukti<countfoto
     * + 1>_<timeMillis>.jpg in the gb.getDirAlatBukti() directory. It returns the absolute path,
     * or "" when writing fails. The caller must advance countfoto after each call, or the next
     * image would overwrite this file.
     */
    public String bipmap(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Both ratios are computed as doubles; a 4000x3000 image gives wh 1.333 and hw 0.75.
        double wh = (double) width / height;
        double hw = (double) height / width;

        // 1936 is passed as both the height cap and the width cap.
        bitmap = getScaledBitmap(bitmap, width, height, wh, hw, 1936, 1936);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File wallpaperDirectory = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti());
        // Creates the directory chain on first use, so the file can be opened.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, "/AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // Tells the media scanner about the new JPEG so it can be indexed.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }

            // Also records the file in the shared static that the camera path reads.
            CaptureAlatBuktiAaps2.fileaaps2 = new File(f.getPath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Scales portrait or square images by height: the new height is min(maxHeight, 55% of the real
     * height), and the width follows the ratio. A 3000x4000 image gives 1936 high and 1936 * 0.75
     * = 1452 wide; 1500x3000 gives min(1936, 1650) = 1650 high and 825 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap realImage, int maxHeight, int realHeight, double widthRatio) {
        int height = (int) Math.min(maxHeight, realHeight * 0.55);
        int width = (int) (height * widthRatio);

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height, true);
        return newBitmap;
    }

    /**
     * The width cap takes 75% of the original width. Example: 4000x3000 gives
     * min(1936, 3000) = 1936 and a height of 1936 * 0.75 = 1452; 2500x1000 gives 1875x750.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap realImage, int maxWidth, int realWidth, double heightRatio) {
        int width = (int) Math.min(maxWidth, realWidth * 0.75);
        int height = (int) (width * heightRatio);

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height, true);
        return newBitmap;
    }

    // wh is width / height, hw is height / width
    private static Bitmap getScaledBitmap(Bitmap bm, int realWidth, int realHeight, double wh, double hw, int maxHeight, int maxWidth) {
        Bitmap bitmap = null;

        if (realWidth > maxWidth || realHeight > maxHeight) {
            if (realWidth > realHeight) {
                bitmap = scaleDeminsFromWidth(bm, maxWidth, realWidth, hw);
            } else {
                bitmap = scaleDeminsFromHeight(bm, maxHeight, realHeight, wh);
            }
        } else {
            bitmap = bm;
        }
        return bitmap;
    }

    /**
     * Runs the form post: onPreExecute shows the progress dialog, and doInBackground builds and
     * enqueues the request. Because enqueue is asynchronous, doInBackground returns true at once
     * and all outcome handling happens in the OkHttp callback, which is why onPostExecute is
     * empty.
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
        protected Boolean doInBackground(Void... arg0) {

            // Connect, write and read timeouts come from string resources, parsed as whole
            // seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String InputWaktu = Utils.getCurrentTimeUsingDate();

            // The form carries the checkbox strings, the note, the region ids and names held in
            // MainActivity, the user's name and phone, the GPS strings, the user id and the submit
            // time.
            MultipartBody.Builder requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1", s1)
                    .addFormDataPart("Pertanyaan2", s2)
                    .addFormDataPart("Pertanyaan3", s3)
                    .addFormDataPart("Pertanyaan4", s4)
                    .addFormDataPart("Pertanyaan5", s5)
                    .addFormDataPart("Pertanyaan6", s6)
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
                    .addFormDataPart("InputWaktu", InputWaktu);

            // setImage must run before the AlatBukti part is added, so the list matches the
            // current mPathitems.
            setImage();
            requestBody.addFormDataPart("AlatBukti", imageJsonI.toString());

            MultipartBody requestBodyEnd = requestBody.build();
            // The value of gb.getAPIKey() goes in an Auth header, and "aaps2" is appended to the
            // base URL from gb.getUrlAPI.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps2")
                    .post(requestBodyEnd)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure leaves the stored row untouched and only reports the
                    // error.
                    pDialog.dismiss();
                    if (getActivity() != null) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once as a string and parsed as a JSON object holding status
                    // and message.
                    String responseData = response.body().string();

                    try {
                        JSONObject json = new JSONObject(responseData);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        if (err_no.equals("200")) {

                            // With no photos there is nothing to upload, so success is shown here;
                            // otherwise the Firebase success listener shows it after the last
                            // upload.
                            if (mPathitems.size() == 0) {
                                pDialog.dismiss();
                                if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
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
                            }
                            // Starts the uploads and refills imageJsonOff with the names of the
                            // files sent, before the local row below is written with that list.
                            uploadImage();

                            String InputWaktu = Utils.getCurrentTimeUsingDate();
                            sqldb.delAaps2();
                            Aaps2 aaps2 = new Aaps2(0, s1, s2, s3, s4, s5, s6, Ket, imageJsonOff.toString(),
                                    MainActivity.user_id, InputWaktu, "", "", latitude, longitude, "0");
                            // The accepted form is written through the same delAaps2 and addAaps2
                            // pair, flagged "0".
                            sqldb.addAaps2(aaps2);
                        } else {
                            // Any status other than "200" shows the server's own message.
                            pDialog.dismiss();
                            if (getActivity() != null) {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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

    /**
     * Rebuilds the grid adapter over the photos in mItemList's first item, with the display limit
     * and the real total, in three columns. The spacing decoration is added only when none exists,
     * so repeated rebuilds do not stack gaps.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();

        final AdapterImage adapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);

        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, adapter));

        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps as InitializeValues; aaps2offline calls this one after restoring saved photos.
     */
    public void InitializeValuesPic() {
        mTotal_Size = mPathitems.size();

        final AdapterImage adapter = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);

        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, adapter));

        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the two photo sources for RESULT_OK only. A camera result appends the file from
     * CaptureAlatBuktiAaps2.fileaaps2; a gallery result re-encodes each picked image through
     * bipmap and appends it. mItemList is rebuilt around the growing mPathitems, so earlier photos
     * stay in the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {

                mItemList.clear();
                Pathitems.clear();

                ItemImage im = new ItemImage(1, CaptureAlatBuktiAaps2.fileaaps2.getPath(), CaptureAlatBuktiAaps2.fileaaps2.getName());
                im.setColumnSpan(1);
                im.setRowSpan(1);
                // Positions continue from currentOffset, which grows by the full list size on each
                // rebuild.
                im.setPosition(currentOffset + 1);
                mPathitems.add(im);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentOffset = currentOffset + mPathitems.size();
                        ItemImageAdd itemImageAdd = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(itemImageAdd);
                        InitializeValues();
                    }
                });

                // The counter moves only after a successful capture, ready for the next file name.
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

                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {

                            try {
                                // Each URI is decoded to a full Bitmap and rewritten as a JPEG in
                                // this app's directory, so the stored path points there and not at
                                // the picked source.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                String pathGambar = bipmap(bitmap);
                                // An empty path from bipmap is treated like a read failure, and
                                // the item is skipped.
                                if (pathGambar.isEmpty()) throw new IOException();
                                File filegambar = new File(pathGambar);
                                // The item id is the index within this pick, starting at 1.
                                ItemImage im = new ItemImage(i + 1, pathGambar, filegambar.getName());
                                mPathitems.add(im);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Incremented even when an item failed, so numbering moves on past it.
                            countfoto = countfoto + 1;
                        }
                    }
                }

                // The grid is rebuilt after any OK gallery result, even when no photo was added.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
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
     * Collects the names of photos whose files still exist into a fresh imageJsonOff. A missing
     * file is left out, so the stored list can be shorter than mPathitems.
     */
    private void ImageOff() {
        imageJsonOff = new JSONArray();
        for (int v = 0; v < mPathitems.size(); v++) {
            File savedFileOff = new File(mPathitems.get(v).getImagePath());
            if (savedFileOff.exists()) {
                imageJsonOff.put(mPathitems.get(v).getImageName());
            }
        }
    }

    // Firebase
    private void uploadImage() {

        // Reset so the count covers only this round of uploads.
        jmlfotoupload = 0;

        imageJsonOff = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            File savedFileOff = new File(mPathitems.get(i).getImagePath());
            Uri uri = null;
            if (savedFileOff.exists()) {
                uri = Uri.fromFile(savedFileOff);

                imageJsonOff.put(mPathitems.get(i).getImageName());

                StorageReference ref = storageReference.child(MainActivity.AlatBukti
                        + "A2/"
                        + MainActivity.PathLevel
                        + "/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg");

                ref.putFile(uri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // The success dialog and button lock appear only once the success count
                        // equals the number of photos sent. A photo whose file is missing is
                        // skipped and not expected.
                        jmlfotoupload = jmlfotoupload + 1;
                        if (imageJsonOff.length() == jmlfotoupload) {
                            pDialog.dismiss();
                            getActivity().runOnUiThread(new Runnable() {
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
                        // A short "Uploaded" snackbar appears for each finished upload, in
                        // addition to the final dialog.
                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The dismissal and the failure notice are posted through a Handler on the
                        // callback thread's looper.
                        new Handler().post(new Runnable() {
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
                        taskSnapshot.getBytesTransferred();
                        taskSnapshot.getTotalByteCount();
                    }
                });
            }
        }
    }

    /**
     * Builds one storage path per photo in mPathitems, by index, in the same form uploadImage
     * uses.
     */
    private void setImage() {
        imageJsonI = new JSONArray();

        for (int v = 0; v < mPathitems.size(); v++) {
            imageJsonI.put(MainActivity.AlatBukti
                    + "A2/"
                    + MainActivity.PathLevel
                    + "/AlatBukti" + (v + 1) + "_" + timeMillis + ".jpg");
        }
    }

    /**
     * Replaces the host's menu with menu_list and tints the list action red.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);

        MenuItem menuItem = menu.findItem(R.id.action_list);
        menuItem.getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The list action opens HistoryAaps2Activity with a slide transition; any item, matched or
     * not, is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_list) {
            Intent intent = new Intent(getActivity(), HistoryAaps2Activity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        return true;
    }

    /**
     * Formats a numeric EditText while typing, with '.' as thousands separator, and keeps the
     * cursor at the same distance from the end of the text.
     */
    private class CurrencyTextWatcher implements TextWatcher {
        private final EditText currency;

        /**
         * Last formatted text; afterTextChanged ignores a change that equals it.
         */
        private String current = "";
        /**
         * Distance from the edit point to the end of the text before the edit, used to put the
         * cursor back after reformatting.
         */
        private int index;
        private boolean deletingDecimalPoint;

        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText currencyView) {
            currency = currencyView;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            isChangeZero = false;
            // For an insert the distance counts from the edit start; for a deletion it is one
            // less. Typing at position 2 of "1.234" gives 5 - 2 = 3.
            if (after > 0) {
                index = charSequence.length() - start;
            } else {
                index = charSequence.length() - start - 1;
            }
            // Marks edits that remove a '.', which the formatter inserts as a group separator.
            if (count > 0 && charSequence.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // Deleting the only character sets isChangeZero, and afterTextChanged then replaces
            // the field with "0".
            if (start == 0 && count == 1 && after == 0 && charSequence.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }
        }

        @Override
        public synchronized void afterTextChanged(Editable editable) {
            if (!editable.toString().equals(current)) {
                // The listener is removed while the text is rewritten, so setText does not call it
                // again; it is added back at the end.
                currency.removeTextChangedListener(this);
                if (deletingDecimalPoint) {
                    // Reformatting would just put a removed separator back, so the digit before it
                    // is deleted too. Backspacing the '.' in "1.234" gives index 3 and "1234", and
                    // this removes "1", leaving "234".
                    editable.delete(editable.length() - index - 1, editable.length() - index);
                }

                // Strips '$', ',' and '.', leaving the digits to reformat.
                String cleanString = editable.toString().replaceAll("[$,.]", "");
                double parsed;
                if (cleanString != null && cleanString.length() > 0) {
                    parsed = Double.parseDouble(cleanString);
                } else {
                    parsed = 0.00;
                }

                String formatted;
                if (isChangeZero) {
                    formatted = "0";
                    currency.setText(formatted);
                    int pos = currency.getText().length();
                    currency.setSelection(pos);
                    isChangeZero = false;
                } else {
                    // An empty string stays empty rather than becoming "0".
                    formatted = !cleanString.equals("") ? formatDecimalSeparator(cleanString) : cleanString;

                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);
                    current = formatted;
                    currency.setText(formatted);

                    // An index past the end of the shorter formatted text puts the cursor at the
                    // end; otherwise the cursor keeps its distance from the end. Typing "4" after
                    // "123" gives index 0, so "1.234" ends with the cursor at position 5.
                    if (index > formatted.length()) {
                        currency.setSelection(formatted.length());
                    } else {
                        currency.setSelection(formatted.length() - index);
                    }
                }

                currency.addTextChangedListener(this);
            }
        }

        public String formatDecimalSeparator(String input) {

            // Formats digits with '.' grouping and ',' as the decimal mark, up to two decimals;
            // "1234567" becomes "1.234.567".
            DecimalFormat formatter = new DecimalFormat("###,###.##");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            // Both separators are set explicitly, so these marks do not follow the device locale.
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            formatter.setDecimalFormatSymbols(symbols);
            String formatted = formatter.format(Double.parseDouble(input));
            return formatted;

        }
    }
}
